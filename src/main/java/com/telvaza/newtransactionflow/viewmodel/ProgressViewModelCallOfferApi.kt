/*
 * Fetches new offers on the view model's coroutine scope and posts the result to stateLiveData as
 * a Resource. On success that is the offers; on an HTTP failure it is a message read from the
 * error body; for any other exception it is the exception's text.
 */
package com.telvaza.newtransactionflow.viewmodel

import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import retrofit2.HttpException

fun ProgressViewModel.callOfferApi() {
    viewModelScope.launch {
        try {


            stateLiveData.value =
                Resource.success(
                    ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGatewayOneMin).newOffers()
                )

        } catch (e: Exception) {
            // Each caught exception is reported to Crashlytics before the error state is set.
            FirebaseCrashlytics.getInstance().recordException(e)
            if (e is HttpException) {
                stateLiveData.value = Resource.error(
                    UtilKT.extractErrorMessage(
                        e.response()?.errorBody()
                    ), null
                )
            } else {
                stateLiveData.value = Resource.error(e.toString(), null)
            }
        }
    }
}
