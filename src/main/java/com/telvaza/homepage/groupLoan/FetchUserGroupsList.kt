/*
 * Returns the groups for userId without touching the viewModel, as one of fetchAllData's
 * concurrent requests.
 */
package com.telvaza.homepage.groupLoan

import com.telvaza.ApiDelegate
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.homepage.model.UsersGroupsResponse

suspend fun fetchUserGroupsList(userId :String): UsersGroupsResponse? {
    val apiService = ApiDelegate(RetrofitBuilder.apiServiceGateway)
    return apiService.getUsersGroups(userId)
}
