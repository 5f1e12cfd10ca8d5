package com.telvaza.laterpay.viewmodel

import androidx.lifecycle.LiveData
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.MutableLiveData
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.laterpay.model.response.GetLineResponse
import com.telvaza.launch
import com.telvaza.util.UtilKT
import com.telvaza.viewModelScope
import kotlinx.coroutines.coroutineScope
import retrofit2.HttpException

class LaterPayHomeViewModel : BaseViewModel() {
    private val lineState = MutableLiveData<Resource<GetLineResponse>>()

    fun callGetLineApi() {
        // Loading is set before launching, so observers see it as soon as this call returns.
        lineState.value = Resource.loading(null)
        viewModelScope.launch {
            coroutineScope {
                try {
                    val response = ApiDelegate(RetrofitBuilder.apiServiceGateway)
                        .fetchAccounts<GetLineResponse>()
                    lineState.value = Resource.success(response)

                } catch (e: Exception) {
                    // HTTP failures take their message from the error body. Other exceptions
                    // expose their string form.
                    if (e is HttpException) {
                        val errorBody = e.response()?.d()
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
     * Observers get a read-only LiveData, so only this class posts states.
     */
    fun getLineState(): LiveData<Resource<GetLineResponse>> {
        return lineState
    }
}
