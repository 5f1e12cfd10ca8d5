/*
 * Performs an accept or reject action on a group invitation and reports its state through
 * viewModel.actionForInviteData. The field moves to loading, then to success (set by
 * acceptRejectInviteUpload) or to an error built from whatever was thrown.
 */
package com.telvaza.homepage.groupLoan

import com.telvaza.GroupLoanViewModel
import com.telvaza.Resource
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import okhttp3.RequestBody
import retrofit2.HttpException

suspend fun acceptRejectInvite(viewModel: GroupLoanViewModel, invitationId: String, actionType: String, requestBody: RequestBody, groupRefNo: String, groupChatId: String): Unit = run {
    // Loading is set before the request starts, so observers see it even when the call fails at
    // once.
    viewModel.actionForInviteData.value = Resource.loading(null)
    try {
        coroutineScope {
            acceptRejectInviteUpload(
                    invitationId,
                    actionType,
                    requestBody,
                    groupRefNo, groupChatId,
                    viewModel)
        }
    } catch (e: Exception) {
        // Every failure is recorded to Crashlytics. An HTTP error's message comes from its
        // response error body through UtilKT, and any other exception is shown by its toString
        // text.
        FirebaseCrashlytics.getInstance().recordException(e)
        if (e is HttpException) {
            val responseBody = e.response()
            val message = UtilKT.extractErrorMessage(responseBody?.errorBody())
            viewModel.actionForInviteData.value = Resource.error(message, null)
        } else {
            viewModel.actionForInviteData.value = Resource.error(e.toString(), null)
        }
    }
}
