/*
 * Loads the group cash banner on its own and reports it through groupCashBanner as loading, then
 * success or error. It skips the cta check and follow-up loads that fetchAllData performs.
 */
package com.telvaza.homepage.groupLoan

import com.telvaza.ApiDelegate
import com.telvaza.GroupLoanViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.homepage.model.GroupCashBannerRequest
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.HttpException

suspend fun getGroupCashBanner(viewModel: GroupLoanViewModel, groupCashBannerRequest: GroupCashBannerRequest) {
    viewModel.groupCashBanner.value = Resource.loading(null)
    try {
        // The request runs inline without coroutineScope, so its exceptions go straight to the
        // catch below.
        val apiService = ApiDelegate(RetrofitBuilder.apiServiceGateway)
        val result = apiService.requestGroupCashBanner(groupCashBannerRequest)
        viewModel.groupCashBanner.value = Resource.success(result)
    } catch (e: Exception) {
        // Failures are recorded to Crashlytics. HTTP errors use the error-body message, and other
        // exceptions use their toString text.
        FirebaseCrashlytics.getInstance().recordException(e)
        if (e is HttpException) {
            val responseBody = e.response()
            val message = UtilKT.extractErrorMessage(responseBody?.errorBody())
            viewModel.groupCashBanner.value = Resource.error(message, null)
        } else {
            viewModel.groupCashBanner.value = Resource.error(e.toString(), null)
        }
    }
}
