/*
 * Submits a customer's reference contact details and publishes the outcome as a loading Resource
 * followed by a success or error Resource. Because detailData is a var, each write in
 * postReferanceDetails goes to whichever MutableLiveData the field holds at that moment. clearData
 * swaps in a fresh instance, so observers must re-read detailDataLiveData or getDetailData after
 * clearing.
 */
package com.telvaza.ui.voucher.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.shop.model.ContactRequestData
import com.telvaza.shop.model.ReferenceResponse
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

class ReferanceDetailViewModel:BaseViewModel() {

    private var detailData = MutableLiveData<Resource<ReferenceResponse>?>()
    val detailDataLiveData: LiveData<Resource<ReferenceResponse>?> get() = detailData

    /**
     * The cast only drops the nullable element type; every value stored by this class is non-null,
     * so observers still get non-null Resources.
     */
    @Suppress("UNCHECKED_CAST")
    fun getDetailData(): LiveData<Resource<ReferenceResponse>> = detailData as LiveData<Resource<ReferenceResponse>>


    fun clearData() {
        // Observers already attached keep the old instance and receive nothing more; a request
        // started before this call delivers its later result to the new instance.
        detailData = MutableLiveData<Resource<ReferenceResponse>?>()
    }

    fun postReferanceDetails(contactRequestData: ContactRequestData) {
        viewModelScope.launch {

            detailData.value = Resource.loading(null)
            try {
                coroutineScope {
                    val apiDelegate =
                        ApiDelegate(RetrofitBuilder.getApiServiceTXNTokenGatewayOneMin())
                    val data = apiDelegate.addReference(contactRequestData)
                    detailData.value = Resource.success(data)
                }
            } catch (e: Exception) {
                // Crash reporting happens before the error is published, for HTTP and non-HTTP
                // failures alike.
                FirebaseCrashlytics.getInstance().recordException(e)
                when (e) {
                    is HttpException -> {
                        val errorBody = e.response()?.errorBody()
                        val errorMessage = UtilKT.extractErrorMessage(errorBody)
                        detailData.value = Resource.error(errorMessage, null)
                    }

                    else -> detailData.value = Resource.error(e.toString(), null)
                }
            }
        }
    }
}
