/*
 * Requests link data for a reference ID and category from the gateway service and posts it as
 * success on dataRefresh. No loading state is posted before the request. Failures are recorded to
 * Crashlytics and posted as an error, with HTTP errors using the message extracted from the error
 * body.
 */
package com.telvaza.homepage

import com.telvaza.ApiDelegate
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.HttpException

suspend fun generateSetuLink(referenceId: String, categoryName: String, viewModel: HomeFragmentViewModel){
    try {
        val body = ApiDelegate(RetrofitBuilder.apiServiceGateway).generateSetuLinkData(referenceId, categoryName)
        // Overwrites whatever categoryName the response carried with the caller's value.
        body.categoryName = categoryName
        viewModel.dataRefresh.value = Resource.success(body)
    } catch (exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
        if (exception is HttpException) {
            val errorMessage = UtilKT.extractErrorMessage(exception.response()?.errorBody())

            viewModel.dataRefresh.value =   ( Resource.error(errorMessage, null) )
        } else {

            viewModel.dataRefresh.value =(Resource.error(exception.toString(), null) )
        }
    }
}
