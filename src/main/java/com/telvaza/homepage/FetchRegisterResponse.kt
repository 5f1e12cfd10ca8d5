/*
 * Sets refreshState to loading, then runs the inner register call, which posts success itself. Any
 * exception it throws is recorded to Crashlytics and becomes an error state. HTTP failures carry
 * the message extracted from the response's error body, and other exceptions carry their toString
 * text.
 */
package com.telvaza.homepage

import com.telvaza.Resource
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import okhttp3.RequestBody
import retrofit2.HttpException

suspend fun fetchRegisterResponse(viewModel: HomeFragmentViewModel,body: RequestBody){
    viewModel.refreshState.value = (Resource.loading(null))

    try {
        coroutineScope {
            fetchRegisterResponseInner(viewModel,body)
        }

    } catch (exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
        if (exception is HttpException) {
            val errorMessage = UtilKT.extractErrorMessage(exception.response()?.errorBody())

            viewModel.refreshState.value =   ( Resource.error(errorMessage, null) )
        } else {

            viewModel.refreshState.value =(Resource.error(exception.toString(), null) )
        }
    }
}
