/*
 * Loads line data from the gateway each time callGetLineApi is called and publishes loading, then
 * success or error, into lineState. Callers observe the result through getLineState, which returns
 * the same object as read-only LiveData.
 */
package com.telvaza.laterpay.viewmodel

import androidx.lifecycle.LiveData
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import androidx.lifecycle.MutableLiveData
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.laterpay.model.response.GetLineResponse
import kotlinx.coroutines.launch
import com.telvaza.util.UtilKT
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.coroutineScope
import retrofit2.HttpException

class LaterPayHomeViewModel : BaseViewModel() {
    private val lineState = MutableLiveData<Resource<GetLineResponse>>()

    fun callGetLineApi() {
        // Loading is set before the coroutine launches, so it must be called on the main thread,
        // and observers see it at once.
        lineState.value = Resource.loading(null)
        viewModelScope.launch {
            coroutineScope {
                // The try sits inside coroutineScope, so any exception from the call becomes an
                // error state here and does not cancel viewModelScope.
                try {
                    val response = ApiDelegate(RetrofitBuilder.apiServiceGateway)
                        .getBnplLine()
                    lineState.value = Resource.success(response)

                } catch (e: Exception) {
                    // Error bodies of HTTP failures are parsed for a message; other exceptions are
                    // shown through their toString.
                    if (e is HttpException) {
                        val errorBody = e.response()?.errorBody()
                        val errorMessage = UtilKT.extractErrorMessage(errorBody)
                        lineState.value = Resource.error(errorMessage, null)
                    } else {
                        lineState.value = Resource.error("${e}", null)
                    }
                }
            }
        }
    }

    /**
     * Returns the same object as lineState, typed as LiveData, so callers can only read it.
     */
    fun getLineState(): LiveData<Resource<GetLineResponse>> {
        return lineState
    }
}
