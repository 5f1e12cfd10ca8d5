/*
 * Runs one fetch of foreclosure details for a loan id and reports each stage through the view
 * model's state: loading first, then success with the response, or an error. Every caught
 * exception is first recorded in Crashlytics. An HttpException is reported with the message
 * extracted from the server's error body, and any other exception is reported by its toString.
 */
package com.telvaza.jlg.viewmodel

import com.telvaza.ApiDelegate
import com.telvaza.ForeclosureViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import retrofit2.HttpException

class ForeclosureDetailsFetch(private val stateLiveData: ForeclosureViewModel, private val loanId: String) {

    suspend fun fetchForeclosureDetails() {

        stateLiveData.state.value = Resource.loading(null)
        try {
            // coroutineScope rethrows a failure from inside this block, so an exception from the
            // API call reaches the catch below and success is never posted.
            coroutineScope {
                val apiDelegate = ApiDelegate(RetrofitBuilder.apiServiceGateway)
                val responseModel = apiDelegate.fetchByKey(loanId)
                stateLiveData.state.value = Resource.success(data = responseModel)
            }
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            when (exception) {
                is HttpException -> {
                    val errorResponse = exception.response()
                    val errorMessageFromServer = UtilKT.extractErrorMessage(errorResponse?.errorBody())

                    stateLiveData.state.value =
                        Resource.error(errorMessageFromServer, null) // Show the error message from the server
                }
                else -> {
                    stateLiveData.state.value =
                        Resource.error(data = null, message = exception.toString())
                }
            }
        }
    }
}
