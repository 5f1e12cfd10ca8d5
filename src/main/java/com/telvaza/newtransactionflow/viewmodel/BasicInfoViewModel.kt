/*
 * Creates a transaction from a CreateTransactionNewRequest and publishes the outcome on
 * createTransactionState. Loading comes first, then success with the response, or error carrying
 * the server's error-body message for HTTP failures and the exception text otherwise. Every
 * failure is also recorded to Crashlytics.
 */
package com.telvaza.newtransactionflow.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.jlg.model.response.CreateTransactionNewResponse
import androidx.lifecycle.MutableLiveData
import com.telvaza.model.request.CreateTransactionNewRequest
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import retrofit2.HttpException

class BasicInfoViewModel : BaseViewModel() {
    /**
     * This holder is a val and is never replaced. Observers can keep one reference, and the last
     * result is replayed to new observers.
     */
    private val _createTransactionState = MutableLiveData<Resource<CreateTransactionNewResponse>>()
    val createTransactionState: LiveData<Resource<CreateTransactionNewResponse>> get() = _createTransactionState

    fun createTransaction(request: CreateTransactionNewRequest) {
        this.viewModelScope.launch {
            _createTransactionState.setValue(Resource.loading(null))
            try {
                // This uses the plain gateway service, not the token gateway service used by the
                // address calls. A new ApiDelegate is built on each call.
                val result = ApiDelegate(RetrofitBuilder.getGatewayService()).createTransaction(request)
                _createTransactionState.setValue(Resource.success(result))
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val errorResponse =
                        UtilKT.extractErrorMessage(e.response()?.errorBody())
                    _createTransactionState.setValue(Resource.error(errorResponse, null))
                } else {
                    _createTransactionState.setValue(Resource.error(e.toString(), null))
                }
            }
        }
    }
}
