/*
 * Fetches two network results, a credit line lookup and a settlement status check, and publishes
 * each to observers as a Resource wrapper in LiveData. Each call posts loading, builds an
 * ApiDelegate over the gateway service, then posts either success with the response or error with
 * a message. The message comes from the HTTP error body or, for other failures, from the exception
 * text. Settlement failures are also reported to Crashlytics, and clearData swaps out both
 * holders.
 */
package com.telvaza.laterpay.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.laterpay.model.response.CompleteTransactionResponse
import com.telvaza.laterpay.model.response.GetLineResponse
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

class PaymentStatusViewModel : BaseViewModel() {


    /**
     * Declared var so clearData can replace it; the getters return whichever instance is current
     * when they are called.
     */
    private var settlementLiveData =  MutableLiveData<Resource<CompleteTransactionResponse>>()
    private var lineLiveData =  MutableLiveData<Resource<GetLineResponse>>()

    fun getLineData(): LiveData<Resource<GetLineResponse>> = lineLiveData

    fun getSettlementData(): LiveData<Resource<CompleteTransactionResponse>> = settlementLiveData

    /**
     * Replaces both holders instead of resetting their values, so an observer still attached to an
     * old instance receives no further posts; callers must call the getters again and re-observe.
     */
    fun clearData() {
        settlementLiveData =  MutableLiveData()
        lineLiveData =  MutableLiveData()
    }

    fun callGetLineApi() {
        // Posted before the launch, so loading is queued ahead of any result the coroutine posts.
        lineLiveData.postValue(Resource.loading(null))
        viewModelScope.launch() {
            coroutineScope {
                try {

                    val apiService = ApiDelegate(RetrofitBuilder.getApiServiceGateway())

                    val response=apiService.getBnplLine()
                    lineLiveData.postValue(Resource.success(response))


                } catch (e: Exception) {
                    // HttpException covers non-2xx responses, whose message is pulled from the
                    // error body by UtilKT; any other exception, such as an I/O or parsing
                    // failure, falls back to its toString text.
                    if (e is HttpException) {
                        val errorBody = UtilKT.extractErrorMessage(e.response()?.errorBody())
                        lineLiveData.postValue(
                            Resource.error(errorBody, null)
                        )
                    } else {
                        lineLiveData.postValue(
                            Resource.error(e.toString(), null)
                        )
                    }
                }

            }
        }
    }

    fun fetchSettlementStatus(fbTransactionId: String) {

        viewModelScope.launch() {
            settlementLiveData.postValue(Resource.loading(null))

            try {

                coroutineScope {

                    val apiService = ApiDelegate(RetrofitBuilder.getApiServiceGateway())

                    val response=apiService.getBnplSettlementStatus(fbTransactionId)
                    settlementLiveData.postValue(Resource.success(response))
                }


            } catch (e: Exception) {
                // Every failure, HTTP or not, is reported to Crashlytics before it is mapped to an
                // error Resource.
                FirebaseCrashlytics.getInstance().recordException(e)

                if (e is HttpException) {


                    // Only a 400 with a body is parsed for a responseCode. For example, a 400
                    // whose parsed code is 110 yields "Invalid pin", while a 400 with any other
                    // code, or a 500, yields the message extracted from the body.
                    if (e.response()?.errorBody() != null && e.response()?.code() == 400) {

                        val errorResponse = UtilKT.parseErrorBody(e.response()?.errorBody())
                        if (errorResponse?.responseCode == 110) {
                            settlementLiveData.postValue(Resource.error("Invalid pin", null))

                        } else {
                            val errorBody = UtilKT.extractErrorMessage(e.response()?.errorBody())

                            settlementLiveData.postValue(Resource.error(errorBody, null))

                        }
                    } else {
                        val errorBody = UtilKT.extractErrorMessage(e.response()?.errorBody())

                        settlementLiveData.postValue(Resource.error(errorBody, null))
                    }

                } else {
                    settlementLiveData.postValue(Resource.error(e.toString(), null))
                }
            }

        }
    }
}
