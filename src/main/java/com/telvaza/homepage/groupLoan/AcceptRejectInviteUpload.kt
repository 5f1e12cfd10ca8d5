/*
 * Sends the invitation action through the apiServiceGatewayOneMin gateway and sets the result as
 * success on actionForInviteData, while any failure propagates to the caller.
 */
package com.telvaza.homepage.groupLoan

import com.telvaza.ApiDelegate
import com.telvaza.GroupLoanViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import okhttp3.RequestBody

suspend fun acceptRejectInviteUpload(
    invitationId: String,
    actionType: String,
    requestBody: RequestBody,
    groupRefNo: String,
    groupChatId: String,
    viewModel: GroupLoanViewModel
) {
    val apiService = ApiDelegate(RetrofitBuilder.apiServiceGatewayOneMin)
    val result = apiService.inviteGroupAction(invitationId, actionType, requestBody)
    // The invitation gets the caller's group reference and chat id, and groupLink is set to the
    // invitation id. If result, data or invitation is null, these writes are skipped and the
    // result is still set as success.
    result?.data?.invitation?.groupRefNo = groupRefNo
    result?.data?.invitation?.groupChatId = groupChatId
    result?.data?.invitation?.groupLink = invitationId
    viewModel.actionForInviteData.value = Resource.success(result)
}
