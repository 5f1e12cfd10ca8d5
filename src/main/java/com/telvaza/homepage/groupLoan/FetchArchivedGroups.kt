/*
 * Refreshes archived invitations on their own. archivedInvites goes to loading, and then
 * fetchArchivedGroupsResult sets success; if an exception is thrown instead, it is recorded to
 * Crashlytics and set as an error.
 */
package com.telvaza.homepage.groupLoan

import com.telvaza.GroupLoanViewModel
import com.telvaza.Resource
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import retrofit2.HttpException

suspend fun fetchArchivedGroups(viewModel: GroupLoanViewModel) {
    viewModel.archivedInvites.value = Resource.loading(null)
    try {
        coroutineScope { fetchArchivedGroupsResult(viewModel) }
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        // HTTP failures carry the error-body message, and other exceptions fall back to their
        // toString text.
        if (e is HttpException) {
            val responseBody = e.response()
            val message = UtilKT.extractErrorMessage(responseBody?.errorBody())
            viewModel.archivedInvites.value = Resource.error(message, null)
        } else {
            viewModel.archivedInvites.value = Resource.error(e.toString(), null)
        }
    }
}
