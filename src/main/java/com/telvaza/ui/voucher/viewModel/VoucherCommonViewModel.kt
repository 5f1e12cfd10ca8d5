/*
 * Drives the voucher screens by running each voucher API call in viewModelScope and publishing its
 * outcome through one LiveData per request type. Each fetch method first posts a loading Resource,
 * then either a success Resource holding the response or an error Resource holding a message, and
 * reports every failure to Firebase Crashlytics. The four holders are shared mutable fields, and
 * clearData swaps them all for fresh instances.
 */
package com.telvaza.ui.voucher.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.ui.voucher.model.GenerateVoucherResponse
import com.telvaza.ui.voucher.model.VoucherBannerRequest
import com.telvaza.ui.voucher.model.VoucherBannerResponse
import com.telvaza.ui.voucher.model.VoucherDetailsResponse
import com.telvaza.util.UtilKT
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

class VoucherCommonViewModel : BaseViewModel() {

    /**
     * These are var so clearData can replace them. Each launched coroutine reads the field again
     * on every assignment, so a request still running when clearData is called writes its later
     * states into the new holder.
     */
    private var generateVoucherState: MutableLiveData<Resource<GenerateVoucherResponse>> = MutableLiveData()
    private var getVoucherState: MutableLiveData<Resource<GenerateVoucherResponse>> = MutableLiveData()
    private var bannerState = MutableLiveData<Resource<VoucherBannerResponse>>()
    private var voucherDetailsState: MutableLiveData<Resource<VoucherDetailsResponse>> = MutableLiveData()


    /**
     * Replacing the holders rather than resetting them means no stale value is redelivered.
     * Observers of the old instances stop getting updates, so callers must call the getters again
     * and re-observe after this.
     */
    fun clearData(){
        generateVoucherState = MutableLiveData()
        getVoucherState = MutableLiveData()
        bannerState = MutableLiveData()
        voucherDetailsState = MutableLiveData()
    }

    fun getBannerState(): LiveData<Resource<VoucherBannerResponse>> {
        return bannerState
    }

    fun fetchVoucherBanner(params: VoucherBannerRequest) {
        // viewModelScope runs on the main dispatcher, which is why value can be set directly here
        // instead of through postValue.
        viewModelScope.launch {
            bannerState.value = Resource.loading(null)
            try {
                val resp = ApiDelegate(RetrofitBuilder.getApiServiceGateway()).requestVoucherBanner(params)
                bannerState.value = Resource.success(resp)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                // An HTTP failure gets its message from the server's error body. Any other
                // exception falls through to toString, which gives the exception class name plus
                // its message.
                if (e is HttpException) {
                    val error = UtilKT.extractErrorMessage(e.response()?.errorBody())
                    bannerState.value = Resource.error(error, null)
                } else {
                    bannerState.value = Resource.error(e.toString(), null)
                }
            }
        }
    }

    fun getVoucherDetailsState(): LiveData<Resource<VoucherDetailsResponse>> {
        return voucherDetailsState
    }

    /**
     * Follows the same loading, success and error flow as fetchVoucherBanner, for the given
     * transaction id.
     */
    fun getVoucherDetails(fbTransactionId: String) {
        viewModelScope.launch {
            voucherDetailsState.value = Resource.loading(null)
            try {
                val resp = ApiDelegate(RetrofitBuilder.getApiServiceGateway()).voucherDetails(fbTransactionId )
                voucherDetailsState.value = Resource.success(resp)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val error = UtilKT.extractErrorMessage(e.response()?.errorBody())
                    voucherDetailsState.value = Resource.error(error, null)
                } else {
                    voucherDetailsState.value = Resource.error(e.toString(), null)
                }
            }
        }
    }

    fun generateVoucher(map: HashMap<String, Any?>) {
        viewModelScope.launch {
            generateVoucherState.value = Resource.loading(null)
            try {
                // coroutineScope waits for the request and rethrows its failure here, so the
                // surrounding catch still turns that failure into an error state.
                coroutineScope {
                    // Uses the token gateway service, not the plain gateway used by the banner and
                    // details calls.
                    val resp = ApiDelegate(RetrofitBuilder.getApiServiceTXNTokenGatewayOneMin()).submitFormMap(map)
                    generateVoucherState.value = Resource.success(resp)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val error = UtilKT.extractErrorMessage(e.response()?.errorBody())
                    generateVoucherState.value = Resource.error(error, null)
                } else {
                    generateVoucherState.value = Resource.error(e.toString(), null)
                }
            }
        }
    }

    /**
     * Fetches one voucher by the two ids and publishes it to getVoucherState, using the same flow
     * and gateway as generateVoucher.
     */
    fun getVoucher(firstId: String, secondId: String) {
        viewModelScope.launch {
            getVoucherState.value = Resource.loading(null)
            try {
                coroutineScope {
                    val resp = ApiDelegate(RetrofitBuilder.getApiServiceTXNTokenGatewayOneMin()).fetchByPair(firstId, secondId)
                    getVoucherState.value = Resource.success(resp)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val error = UtilKT.extractErrorMessage(e.response()?.errorBody())
                    getVoucherState.value = Resource.error(error, null)
                } else {
                    getVoucherState.value = Resource.error(e.toString(), null)
                }
            }
        }
    }



}
