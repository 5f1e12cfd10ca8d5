/*
 * Sends acceptance of one terms id and publishes loading, then success with the response or an
 * error, on the terms view model's state. Unlike the foreclosure fetch, every exception, HTTP ones
 * included, becomes an error whose message is the exception's toString, and nothing goes to
 * Crashlytics.
 */
package com.telvaza.jlg.viewmodel

import com.telvaza.ApiDelegate
import com.telvaza.Resource
import com.telvaza.TermsViewModel
import com.telvaza.data.api.RetrofitBuilder
import kotlinx.coroutines.coroutineScope

class TermsAcceptCall(private val stateLiveData: TermsViewModel, private val termsId: String) {

    suspend fun acceptTermsApi() {
        stateLiveData.state.value = Resource.loading(null)
        try {
            coroutineScope {
                val apiDelegate = ApiDelegate(RetrofitBuilder.apiServiceGateway)
                val responseModel = apiDelegate.acceptGroupTCAPI(termsId)
                stateLiveData.state.value = Resource.success(data = responseModel)
            }
        } catch (exception: Exception) {
            stateLiveData.state.value =
                Resource.error(data = null, message = exception.toString())
        }
    }
}
