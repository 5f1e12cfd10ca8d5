/*
 * Fetches payable arrears details from the gateway service and reports them on profileState. It
 * posts loading first, then success or error. Any exception is recorded to Crashlytics. HTTP
 * errors post the message extracted from the error body, and other exceptions post their toString
 * text.
 */
package com.telvaza.homepage

import com.telvaza.ApiDelegate
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.HttpException

suspend fun getUserPayableDetails(viewModel: HomeFragmentViewModel) {
    viewModel.profileState.value = (Resource.loading(null))

    try {

        val body = ApiDelegate(RetrofitBuilder.apiServiceGateway).getPayableArrearsDetails()
        viewModel.profileState.value = Resource.success(body)


    } catch (exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
        if (exception is HttpException) {
            // response() can be null, so the error body handed to the extractor may be null.
            val errorMessage = UtilKT.extractErrorMessage(exception.response()?.errorBody())

            viewModel.profileState.value =   (Resource.error(errorMessage, null))
        } else {

            viewModel.profileState.value =(Resource.error(exception.toString(), null))
        }
    }

}
