/*
 * Requests the group cash banner and returns the response unchanged. fetchAllData awaits it first
 * and reads its cta to decide what else to load.
 */
package com.telvaza.homepage.groupLoan

import com.telvaza.ApiDelegate
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.homepage.model.GroupCashBannerRequest
import com.telvaza.homepage.model.GroupCashBannerResponse

suspend fun fetchGroupCashBanner(groupCashRequest: GroupCashBannerRequest): GroupCashBannerResponse {
    val apiService = ApiDelegate(RetrofitBuilder.apiServiceGateway)
    return apiService.requestGroupCashBanner(groupCashRequest)
}
