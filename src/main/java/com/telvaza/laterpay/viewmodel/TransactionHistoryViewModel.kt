/*
 * Requests a page of transaction history, optionally bounded by from and to dates, and publishes
 * the result as a Resource through transactionHistoryLiveData. getTransactionHistory builds the
 * query map and then runs the same loading, success or error flow as the other view models.
 */
package com.telvaza.laterpay.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.laterpay.model.response.TransactionHistoryResponse
import com.telvaza.util.UtilKT
import kotlinx.coroutines.launch
import retrofit2.HttpException

class TransactionHistoryViewModel : BaseViewModel() {
    private var state = MutableLiveData<Resource<TransactionHistoryResponse>>()

    val transactionHistoryLiveData: LiveData<Resource<TransactionHistoryResponse>>
        get() = state

    /**
     * The defaults ask for page 1 with 5 entries, so getTransactionHistory("", "") sends only
     * page=1 and limit=5.
     */
    fun getTransactionHistory(fromDate: String, toDate: String, page: Int = 1, limit: Int = 5) {
        val paramMap = hashMapOf<String, Any?>()
        // An empty date string leaves its key out of the map entirely rather than sending an empty
        // value.
        if (fromDate.length > 0)
            paramMap.put("from_date", fromDate)
        if (toDate.length > 0)
            paramMap.put("to_date", toDate)
        // Page and limit are sent as text, not numbers.
        paramMap.put("page", page.toString())
        paramMap.put("limit", limit.toString())
        state.value = Resource.loading(null)
        viewModelScope.launch {
            try {
                val api = ApiDelegate(RetrofitBuilder.getApiServiceGateway())
                val response = api.getBnplTransactionsWithParams(paramMap)
                state.value = Resource.success(response)
            } catch (it: Exception) {
                if (it is HttpException) {
                    val errorMsg = UtilKT.extractErrorMessage(it.response()?.errorBody())
                    state.value = Resource.error(errorMsg, null)
                } else {
                    state.value = Resource.error(it.toString(), null)
                }
            }
        }
    }

}
