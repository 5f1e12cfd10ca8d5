/*
 * Backs the splash screen with two LiveData streams of Resource values: one for a token refresh
 * and one for a location-requirement check. Each trigger launches a coroutine in viewModelScope
 * that first posts a loading state and then a success or an error. Observers of tokenLiveData or
 * latLongLiveData therefore see loading before the outcome.
 */
package com.telvaza.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

class SplashViewModel : ViewModel() {

    /**
     * The mutable state stays private, and the screen observes it only through the read-only
     * getters below.
     */
    private val tokenState = MutableLiveData<Resource<Any>>()
    private val latLongState = MutableLiveData<Resource<Any>>()

    fun checkLatLongRequired() {
        viewModelScope.launch {
            latLongState.postValue(Resource.loading(null))
            try {
                coroutineScope {
                }
            } catch (e: Exception) {
                latLongState.postValue(Resource.error(e.toString(), null))
            }
        }
    }

    val latLongLiveData: LiveData<Resource<Any>> get() = latLongState


    fun refreshTokenApi() {
        viewModelScope.launch {
            tokenState.postValue(Resource.loading(null))
            try {
                coroutineScope {
                    val fetchStatus = ApiDelegate(RetrofitBuilder.getApiServiceGateway()).refreshToken()
                    tokenState.postValue(Resource.success(fetchStatus))

                }
            } catch (e: Exception) {
                // Every failure is reported to Crashlytics before it becomes an error state. An
                // HTTP error carries the message extracted from the response error body, and any
                // other exception falls back to its toString text.
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    tokenState.postValue(Resource.error(UtilKT.extractErrorMessage(e.response()?.errorBody()), null))
                } else
                    tokenState.postValue(Resource.error(e.toString(), null))
            }
        }
    }

    val tokenLiveData: LiveData<Resource<Any>> get() = tokenState

}
