/*
 * Fetches payment options for a scanned QR code and starts a pay-later transaction, publishing
 * each call's progress through LiveData. Each fetch method builds a flat JSON body from a string
 * map. It then launches a coroutine in viewModelScope that posts loading, then either success with
 * the response or an error message. Both calls go through ApiDelegate over
 * RetrofitBuilder.apiServiceGateway, and failures are recorded to Crashlytics before the error is
 * posted. clearData swaps in new LiveData objects, so callers must read the public properties
 * again afterwards.
 */
package com.telvaza.laterpay.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.app.kisshtpayment.model.BnplInitiateResponseModel
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.laterpay.model.response.PaymentOptionsResponseModel
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.HttpException

class MakePaymentViewModel : BaseViewModel() {
    private var _paymentOptions : MutableLiveData<Resource<PaymentOptionsResponseModel>> = MutableLiveData()
    private var _paymentInitiate : MutableLiveData<Resource<BnplInitiateResponseModel>> = MutableLiveData()
    val paymentInitiate : LiveData<Resource<BnplInitiateResponseModel>>
        get() = _paymentInitiate
    val paymentOptions : LiveData<Resource<PaymentOptionsResponseModel>>
        get() = _paymentOptions
    /**
     * The public getters return whatever object the backing field holds now, so observers attached
     * before this call stay on the old instances and receive no later updates.
     */
    fun clearData() {
        _paymentOptions = MutableLiveData()
        _paymentInitiate = MutableLiveData()
    }
    fun fetchPaymentInitiate(
        amount: String,
        latitude: Double,
        longitude: Double,
        skuDescription: String,
        upiHandleReferenceNo: String
    ) {
        // The merchant order id is "SPMO" followed by 16 random digits, 20 characters in all, and
        // it is made fresh on every call.
        val rnd = "SPMO" + generateRandomString(16)
        val map = HashMap<String, String>()
        map["product_value"] = amount
        map["transaction_type"] = "KISSHT_APP_SCAN_AND_PAY"
        map["merchant_order_id"] = rnd
        map["upi_handle_reference_number"] = upiHandleReferenceNo
        map["sku_description"] = skuDescription
        // Every value in the body is a string, so coordinates are sent in Double.toString form,
        // for example 12.5 becomes "12.5".
        map["latitude"] = latitude.toString()
        map["longitude"] = longitude.toString()

        // JSONObject built from a HashMap does not keep insertion order, so the key order in the
        // body is not fixed.
        val jsonRequest : String = JSONObject(map).toString()
        val requestBody : RequestBody = jsonRequest.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())


        viewModelScope.launch {
            // postValue is used because the coroutine may not run on the main thread. If several
            // values are posted before the main thread runs, observers may see only the last one.
            _paymentInitiate.postValue(Resource.loading(null))
            try {
                coroutineScope {
                    val apiService = ApiDelegate(RetrofitBuilder.apiServiceGateway)
                    val response = apiService.initiateBnplTransaction(requestBody)
                    _paymentInitiate.postValue(Resource.success(response))
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                // An HttpException carries the server's non-success response, so its error body is
                // turned into a message. Any other failure is reported through its toString, which
                // gives the class name and message.
                if (e is HttpException) {
                    val error = e.response()?.errorBody()
                    val msg = UtilKT.extractErrorMessage(error)
                    _paymentInitiate.postValue(Resource.error(msg, null))
                } else {
                    _paymentInitiate.postValue(Resource.error(e.toString(), null))
                }
            }
        }
    }
    fun fetchPaymentOptions(
        amount: Double,
        qrCode: String
    ) {
        val map = HashMap<String, String>()
        map["reason"] = "SCAN_AND_PAY"
        // A Double always has a decimal part when turned into a string, so an amount of 150 is
        // sent as "150.0".
        map["actual_amount"] = amount.toString()
        map["qr_code"] = qrCode

        val jsonRequest : String = JSONObject(map).toString()
        val requestBody : RequestBody = jsonRequest.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())


        viewModelScope.launch {
            _paymentOptions.postValue(Resource.loading(null))
            try {
                coroutineScope {
                    val apiService = ApiDelegate(RetrofitBuilder.apiServiceGateway)
                    val response = apiService.getPaymentOptions(requestBody)
                    _paymentOptions.postValue(Resource.success(response))
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val error = e.response()?.errorBody()
                    val msg = UtilKT.extractErrorMessage(error)
                    _paymentOptions.postValue(Resource.error(msg, null))
                } else {
                    _paymentOptions.postValue(Resource.error(e.toString(), null))
                }
            }
        }
    }
    // Builds a string of the given length made of random decimal digits.
    fun generateRandomString(length: Int): String {
        // A length of zero or less gives an empty range and so an empty string.
        val charPool: CharRange = '0'..'9'
        return (1..length).map { charPool.random() }.joinToString("")
    }

}
