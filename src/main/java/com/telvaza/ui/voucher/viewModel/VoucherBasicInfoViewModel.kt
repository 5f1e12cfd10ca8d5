/*
 * Creates a voucher transaction from a prepared request and exposes the outcome as one LiveData
 * stream. Each createVoucherTransaction call sets loading, awaits the response, and then sets
 * either success or an error. The error message comes from the HTTP error body or from the
 * exception's text.
 */
package com.telvaza.ui.voucher.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.jlg.model.response.CreateTransactionNewResponse
import com.telvaza.ui.voucher.model.CreateVoucherTransactionRequest
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import retrofit2.HttpException

class VoucherBasicInfoViewModel : BaseViewModel() {
    private val transactionResult = MutableLiveData<Resource<CreateTransactionNewResponse>>()

    /**
     * Read-only view of transactionResult, so callers cannot push values into it.
     */
    fun getTransactionResult(): LiveData<Resource<CreateTransactionNewResponse>> = transactionResult

    fun createVoucherTransaction(request: CreateVoucherTransactionRequest) {

        viewModelScope.launch {
            transactionResult.value = Resource.loading(null)
            try {
                // Uses getApiServiceGateway, not the getApiServiceTXNTokenGatewayOneMin service
                // used by the sibling view models.
                val apiDelegate = ApiDelegate(RetrofitBuilder.getApiServiceGateway())
                val response = apiDelegate.createVoucherTransaction(request)
                transactionResult.value = Resource.success(response)

            } catch (e: Exception) {
                // Recorded before the error is published, so the report exists even when no
                // observer is attached.
                FirebaseCrashlytics.getInstance().recordException(e)
                when (e) {
                    is HttpException -> {
                        val errorBody = e.response()?.errorBody()
                        val errorMessage = UtilKT.extractErrorMessage(errorBody)
                        transactionResult.value = Resource.error(errorMessage, null)
                    }

                    else -> {
                        transactionResult.value = Resource.error(e.toString(), null)
                    }
                }
            }
        }
    }
}
