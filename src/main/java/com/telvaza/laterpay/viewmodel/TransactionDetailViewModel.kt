/*
 * Fetches one transaction's detail by its id and publishes loading, success or error states
 * through transactionDetailLiveData, which shows the private state as read-only.
 */
package com.telvaza.laterpay.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.laterpay.model.response.TransactionDetailResponse
import com.telvaza.util.UtilKT
import kotlinx.coroutines.launch
import retrofit2.HttpException

class TransactionDetailViewModel : BaseViewModel() {
    private var state = MutableLiveData<Resource<TransactionDetailResponse>>()

    fun callTransactionDetailApi(fbTransactionId: String) {
        // Loading is set on the calling thread before launch, so this method must be called from
        // the main thread, as LiveData.setValue requires.
        state.value = Resource.loading(null)
        viewModelScope.launch {
            try {
                val api = ApiDelegate(RetrofitBuilder.getApiServiceGateway())
                val response = api.getBnplTransactionDetail(fbTransactionId)
                state.value = Resource.success(response)
            } catch (it: Exception) {
                if (it is HttpException) {
                    // An HTTP error is reported with the message taken from its error body, and
                    // unlike SpendDetailsViewModel, nothing is sent to Crashlytics.
                    val errorMsg = UtilKT.extractErrorMessage(it.response()?.errorBody())
                    state.value = Resource.error(errorMsg, null)
                } else {
                    state.value = Resource.error(it.toString(), null)
                }
            }
        }
    }

    val transactionDetailLiveData: LiveData<Resource<TransactionDetailResponse>>
        get() = state
}
