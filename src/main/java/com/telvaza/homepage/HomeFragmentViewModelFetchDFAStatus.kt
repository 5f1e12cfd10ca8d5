/*
 * Loads transaction parameters from the client service and reports them through lastUpdate as
 * loading, then success or error. Error handling matches createTransaction: cancellation is
 * rethrown, other exceptions go to Crashlytics, HTTP errors are mapped from the error body, and
 * the rest use their string form.
 */
package com.telvaza.homepage

import com.telvaza.ApiDelegate
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import retrofit2.HttpException

internal suspend fun HomeFragmentViewModel.fetchDFAStatus() {
        lastUpdate.value = Resource.loading(null)
        try {
            coroutineScope {
                // A new ApiDelegate is built on each call, and success is written only if this
                // call returns.
                val data = ApiDelegate(RetrofitBuilder.apiServiceClient).getTransactionParams()
                lastUpdate.value = Resource.success(data)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // Every other failure is recorded before being mapped.
            FirebaseCrashlytics.getInstance().recordException(e)
            if (e is HttpException) {
                val error = UtilKT.extractErrorMessage(e.response()?.errorBody())
                lastUpdate.value = Resource.error(error, null)
            } else {
                // "$e" uses toString, which for a Throwable is the class name, then ": " and the
                // message when one is set.
                lastUpdate.value = Resource.error("$e", null)
            }
        }
    }
