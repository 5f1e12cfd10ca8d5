/*
 * Returns invitations for the given id without touching the viewModel. fetchAllData passes its
 * inviteeId here and runs this concurrently.
 */
package com.telvaza.homepage.groupLoan

import com.telvaza.ApiDelegate
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.homepage.model.InvitationsResponse

suspend fun fetchPendingInvites(invitationId: String): InvitationsResponse? {
    val apiService = ApiDelegate(RetrofitBuilder.apiServiceGateway)
    return apiService.getInvitation(invitationId)
}
