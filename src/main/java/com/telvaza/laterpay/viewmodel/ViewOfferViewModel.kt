/*
 * Fetches BNPL offers from the gateway and exposes the outcome through bnplOfferLiveData as
 * loading, then success or error.
 */
package com.telvaza.laterpay.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.laterpay.model.response.GetBnplOfferResponse
import com.telvaza.util.UtilKT
import kotlinx.coroutines.launch
import retrofit2.HttpException

class ViewOfferViewModel : BaseViewModel() {
    /**
     * Declared val, unlike the var state in the other view models, so the LiveData instance that
     * observers hold can never be replaced.
     */
    private val state = MutableLiveData<Resource<GetBnplOfferResponse>>()

    fun callGetBnplOffer() {
        state.value = Resource.loading(null)
        viewModelScope.launch {
            try {
                // A new ApiDelegate is built around the gateway service on each call.
                val api = ApiDelegate(RetrofitBuilder.getApiServiceGateway())
                val response = api.getBnplOffers()
                state.value = Resource.success(response)
            } catch (it: Exception) {
                if (it is HttpException) {
                    val errorMsg = UtilKT.extractErrorMessage(it.response()?.errorBody())
                    state.value = Resource.error(errorMsg, null)
                } else {
                    // Non-HTTP failures, such as network exceptions, surface as the exception's
                    // toString text.
                    state.value = Resource.error(it.toString(), null)
                }
            }
        }
    }

    val bnplOfferLiveData: LiveData<Resource<GetBnplOfferResponse>>
        get() = state
}
