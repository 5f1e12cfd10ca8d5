/*
 * Runs three separate request streams for a loan screen: the loan list, the NOC for one loan
 * reference, and foreclosure details for one loan reference. Each fetch method launches in
 * viewModelScope, publishes loading, calls the gateway through a new ApiDelegate, then publishes
 * success or an error message. The result goes into that stream's own MutableLiveData, which the
 * matching getter exposes read-only. Every failure is recorded in Crashlytics before the error
 * state is set.
 */
package com.telvaza.model

import androidx.lifecycle.LiveData
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import androidx.lifecycle.MutableLiveData
import com.telvaza.Resource
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import retrofit2.HttpException

class LoanListViewModel() : BaseViewModel() {
    private var loanListResponse = MutableLiveData<Resource<LoanListResponseModel>>()
    private var downloadNocResponse = MutableLiveData<Resource<DownloadNocModel>>()
    private var foreclosureResponse =
        MutableLiveData<Resource<LoanForeclosureDetailResponseModel>>()

    /**
     * Swaps in new holders instead of resetting values, so observers of the old LiveData get
     * nothing further and callers must call the getters again. A fetch still in flight reads the
     * field on each write, so its result lands in the new holder.
     */
    fun clearData() {
        loanListResponse = MutableLiveData()
        downloadNocResponse = MutableLiveData()
        foreclosureResponse =
            MutableLiveData()
    }

    fun fetchLoanList() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so this value is set at once and
            // observers see loading before the request starts.
            loanListResponse.value = Resource.loading(null)
            try {
                // coroutineScope rethrows any failure from the block, so the catch below handles
                // it.
                coroutineScope {
                    val response = ApiDelegate(RetrofitBuilder.getApiServiceGateway()).getLoanListData()
                    loanListResponse.value = Resource.success(response)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                // For an HTTP error status, UtilKT builds the message from the error body,
                // receiving null if response() is null. Any other exception becomes its toString
                // text, the class name followed by its message.
                if (e is HttpException) {
                    val errCode = e.response()
                    loanListResponse.value = Resource.error(
                        UtilKT.extractErrorMessage(errCode?.errorBody()),
                        null
                    )
                } else {
                    loanListResponse.value = Resource.error(e.toString(), null)
                }
            }
        }
    }

    fun getLoanList(): LiveData<Resource<LoanListResponseModel>> {
        return loanListResponse
    }


    fun fetchNoc(loanRefNo: String) {
        viewModelScope.launch {
            downloadNocResponse.value = Resource.loading(null)
            try {
                coroutineScope {
                    val response =
                        ApiDelegate(RetrofitBuilder.getApiServiceGateway()).downloadNoc(loanRefNo)
                    downloadNocResponse.value = Resource.success(response)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val errCode = e.response()
                    downloadNocResponse.value = Resource.error(
                        UtilKT.extractErrorMessage(errCode?.errorBody()),
                        null
                    )
                } else {
                    downloadNocResponse.value = Resource.error(e.toString(), null)
                }
            }
        }
    }

    /**
     * Only returns the stream filled by fetchNoc and starts no download itself.
     */
    fun downloadNoc(): LiveData<Resource<DownloadNocModel>> {
        return downloadNocResponse
    }

    fun fetchForeclosureDetails(loanRefNo: String) {
        viewModelScope.launch {
            foreclosureResponse.value = Resource.loading(null)
            try {
                coroutineScope {
                    val response =
                        ApiDelegate(RetrofitBuilder.getApiServiceGateway()).fetchByKey(loanRefNo)
                    foreclosureResponse.value = Resource.success(response)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val errCode = e.response()
                    foreclosureResponse.value = Resource.error(
                        UtilKT.extractErrorMessage(errCode?.errorBody()),
                        null
                    )
                } else {
                    foreclosureResponse.value = Resource.error(e.toString(), null)
                }
            }
        }
    }

    fun getForeclosureDetails(): LiveData<Resource<LoanForeclosureDetailResponseModel>> {
        return foreclosureResponse
    }
}
