/*
 * Refreshes the user's group list on its own. groupsForUser goes to loading, then to success from
 * fetchUserGroupsResult, or to an error once the exception is recorded to Crashlytics.
 */
package com.telvaza.homepage.groupLoan

import com.telvaza.GroupLoanViewModel
import com.telvaza.Resource
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import retrofit2.HttpException

suspend fun fetchUserGroups(viewModel: GroupLoanViewModel,userId: String) {
     viewModel.groupsForUser.value = Resource.loading(null)
        try {
            coroutineScope { fetchUserGroupsResult(userId,viewModel) }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            // An HTTP error's message comes from its response error body, and any other exception
            // is shown by its toString text.
            if (e is HttpException) {
                val responseBody = e.response()
                val message = UtilKT.extractErrorMessage(responseBody?.errorBody())
                viewModel.groupsForUser.value = Resource.error(message, null)
            } else {
                viewModel.groupsForUser.value = Resource.error(e.toString(), null)
            }
    }
}
