/*
 * Uploads a request body through the client service and publishes the outcome on fetchState,
 * moving from loading to success or error. Cancellation is rethrown untouched. Other exceptions
 * are sent to Crashlytics; HTTP failures take their message from the error body, and the rest use
 * the exception's text.
 */
package com.telvaza.homepage

import com.telvaza.ApiDelegate
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import okhttp3.RequestBody
import retrofit2.HttpException

internal suspend fun HomeFragmentViewModel.createTransaction(requestBody: RequestBody) {
        fetchState.value = Resource.loading(null)
        try {
            coroutineScope {
                val data = ApiDelegate(RetrofitBuilder.apiServiceClient).uploadPhotoBody(requestBody)
                fetchState.value = Resource.success(data)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // Every other failure is recorded, HTTP or not, before being turned into an error state.
            FirebaseCrashlytics.getInstance().recordException(e)
            if (e is HttpException) {
                // response() may be null, and then a null body is passed to extractErrorMessage.
                val error = UtilKT.extractErrorMessage(e.response()?.errorBody())
                fetchState.value = Resource.error(error, null)
            } else {
                fetchState.value = Resource.error("$e", null)
            }
        }
    }
