/*
 * Requests the groups for userId and sets them as success on groupsForUser, leaving exceptions for
 * fetchUserGroups to catch.
 */
package com.telvaza.homepage.groupLoan

import com.telvaza.ApiDelegate
import com.telvaza.GroupLoanViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder

suspend fun fetchUserGroupsResult(userId: String,viewModel: GroupLoanViewModel) {
    val apiService = ApiDelegate(RetrofitBuilder.apiServiceGateway)
    val result = apiService.getUsersGroups(userId)
    viewModel.groupsForUser.value = Resource.success(result)
}
