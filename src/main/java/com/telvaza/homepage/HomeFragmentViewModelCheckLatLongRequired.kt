/*
 * Sets summaryState to loading, then builds a gateway ApiDelegate inside a coroutine scope; any
 * exception other than cancellation becomes an error state carrying the exception's text.
 */
package com.telvaza.homepage

import com.telvaza.ApiDelegate
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope

internal suspend fun HomeFragmentViewModel.checkLatLongRequired() {
        summaryState.value = Resource.loading(null)
        try {
            coroutineScope {
                // The client is only created; no request is sent.
                ApiDelegate(RetrofitBuilder.apiServiceGateway).apply {

                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops normally rather than being shown as
            // an error.
            if (e is CancellationException) throw e
            summaryState.value = Resource.error("$e", null)
        }
    }
