/*
 * Requests invitations with the literal "archived" argument and sets them as success on
 * archivedInvites, leaving exceptions to the caller.
 */
package com.telvaza.homepage.groupLoan

import com.telvaza.ApiDelegate
import com.telvaza.GroupLoanViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder

suspend fun fetchArchivedGroupsResult(viewModel: GroupLoanViewModel) {
    val apiService = ApiDelegate(RetrofitBuilder.apiServiceGateway)
    val result = apiService.getInvitation("archived")
    viewModel.archivedInvites.value = Resource.success(result)
}
