/*
 * Requests invitations for userId (the same call the archived fetches make with "archived") and
 * sets them as success on pendingInvites.
 */
package com.telvaza.homepage.groupLoan

import com.telvaza.ApiDelegate
import com.telvaza.GroupLoanViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder

suspend fun fetchPendingInvitationsResult(userId: String,viewModel: GroupLoanViewModel) {
    val apiService = ApiDelegate(RetrofitBuilder.apiServiceGateway)
    val result = apiService.getInvitation(userId)
    viewModel.pendingInvites.value = Resource.success(result)
}
