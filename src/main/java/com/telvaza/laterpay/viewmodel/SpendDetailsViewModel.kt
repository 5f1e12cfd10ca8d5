/*
 * Loads spend details from the gateway API and publishes them as a Resource through LiveData,
 * moving from loading to success or error. fetchSpendDetails drives each request, and observers
 * read spendDetailsLiveData, which exposes the same private state as read-only.
 */
package com.telvaza.laterpay.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.laterpay.model.response.SpendDetailsResponseModel
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

class SpendDetailsViewModel : BaseViewModel() {
    private var state = MutableLiveData<Resource<SpendDetailsResponseModel>>()

    fun fetchSpendDetails() {
        viewModelScope.launch {
            // Loading is set inside the coroutine, so it is the first value each request writes.
            state.value = Resource.loading(null)
            try {
                coroutineScope {
                    val api = ApiDelegate(RetrofitBuilder.getApiServiceGateway())
                    val response = api.getBnplSpendDetails()
                    state.value = Resource.success(response)
                }
            } catch (it: Exception) {
                // Every failure is reported to Crashlytics before it is mapped, and HTTP errors
                // are included.
                FirebaseCrashlytics.getInstance().recordException(it)
                if (it is HttpException) {
                    // For HTTP failures the message comes from the error body, and any other
                    // exception falls back to its toString text.
                    val errorMsg = UtilKT.extractErrorMessage(it.response()?.errorBody())
                    state.value = Resource.error(errorMsg, null)
                } else {
                    state.value = Resource.error(it.toString(), null)
                }
            }
        }
    }

    val spendDetailsLiveData: LiveData<Resource<SpendDetailsResponseModel>>
        get() = state
}
