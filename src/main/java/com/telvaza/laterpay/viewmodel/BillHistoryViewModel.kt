/*
 * Builds a request map from an optional date range, paging values and statement date, then loads
 * statements through ApiDelegate and publishes the outcome as a Resource. The data goes from
 * fetchBillHistory's arguments into the map, then into a coroutine on viewModelScope, and ends as
 * loading, then success or error, in billHistoryState. Observers read that state through the
 * read-only billHistoryLiveData.
 */
package com.telvaza.laterpay.viewmodel

import androidx.lifecycle.LiveData
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import androidx.lifecycle.MutableLiveData
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.laterpay.model.response.BillHistoryResponseModel
import kotlinx.coroutines.launch
import com.telvaza.util.UtilKT
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import retrofit2.HttpException

class BillHistoryViewModel : BaseViewModel() {

    /**
     * Only this class writes the state; outside code sees it read-only through
     * billHistoryLiveData.
     */
    private var billHistoryState = MutableLiveData<Resource<BillHistoryResponseModel>>()

    val billHistoryLiveData: LiveData<Resource<BillHistoryResponseModel>>
        get() = billHistoryState

    fun fetchBillHistory(
        statementDate: String?,
        fromDate: String,
        toDate: String,
        page: Int,
        limit: Int
    ) {
        val requestMap = HashMap<String, Any?>().apply {
            // The range is sent only as a pair: if fromDate is "" and toDate is not, neither key
            // is added.
            if (fromDate.isNotEmpty() && toDate.isNotEmpty()) {
                put("from_date", fromDate)
                put("to_date", toDate)
            }
            // A limit of 0 turns paging off and drops page too; otherwise both go as strings, e.g.
            // page 2 and limit 20 become "2" and "20".
            if (limit != 0) {
                put("page", "$page")
                put("limit", "$limit")
            }
            // A null statementDate leaves the key out, but an empty string is still sent.
            statementDate?.let {
                put("statement_date", it)
            }
        }

        viewModelScope.launch {
            billHistoryState.value = Resource.loading(null)
            try {
                coroutineScope {
                    val apiService = RetrofitBuilder.apiServiceGateway
                    val response = ApiDelegate(apiService)
                        .getBnplStatementsWithParams(requestMap)
                    billHistoryState.value = Resource.success(response)
                }
            } catch (e: Exception) {
                // Each failure is recorded in Crashlytics before it becomes an error state.
                FirebaseCrashlytics.getInstance().recordException(e)
                // HTTP failures take their message from the error body, and any other exception
                // uses its toString.
                if (e is HttpException) {
                    val errorBody = e.response()?.errorBody()
                    val errorMessage = UtilKT.extractErrorMessage(errorBody)
                    billHistoryState.value = Resource.error(errorMessage, null)

                } else {
                    billHistoryState.value = Resource.error("${e}", null)
                }
            }
        }
    }
}
