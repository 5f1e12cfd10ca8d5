/*
 * Returns archived invitations without touching the viewModel, so fetchAllData can run it as one
 * of its concurrent requests.
 */
package com.telvaza.homepage.groupLoan

import com.telvaza.ApiDelegate
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.homepage.model.InvitationsResponse

suspend fun fetchArchivedInvitations(): InvitationsResponse? {
    val apiService = ApiDelegate(RetrofitBuilder.apiServiceGateway)
    return apiService.getInvitation("archived")
}
