/*
 * Requests payment options for a scanned QR code and amount, then posts loading, success or error
 * as a Resource to LiveData. It also holds a separate QRCodeResult holder that other code can set
 * directly, and it remembers the last QR code submitted. Failures are reported to Crashlytics and
 * turned into a message from the HTTP error body or from the exception text.
 */
package com.telvaza.laterpay.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.laterpay.model.response.PaymentOptionsResponseModel
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.HashMap
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.HttpException

class ScanQRViewModel: BaseViewModel() {


    /**
     * Set synchronously before the request starts, so it holds the latest code even while that
     * request is loading or after it fails.
     */
    var lastQrCode = ""
        private set
    private var paymentOptionsData =  MutableLiveData<QRCodeResult>()

    /**
     * Hands out the mutable holder so outside code can post a QRCodeResult; getPaymentOptions
     * returns a read-only view of the same object.
     */
    fun getPaymentOptionsMutable():MutableLiveData<QRCodeResult> = paymentOptionsData

    fun getPaymentOptions(): LiveData<QRCodeResult> = paymentOptionsData


    private var paymentOptionsResult =  MutableLiveData<Resource<PaymentOptionsResponseModel>>()

    fun getPaymentOptionsResponse(): LiveData<Resource<PaymentOptionsResponseModel>> = paymentOptionsResult


    fun fetchPaymentOptions(amount: Double, qrCode:String) {

        // Builds a flat JSON object of string values. The amount goes through Double.toString, so
        // 250.0 becomes "250.0" and 1e7 becomes "1.0E7".
        val requestBody = HashMap<String, String>()
        requestBody["reason"] = "SCAN_AND_PAY"
        requestBody["actual_amount"] = amount.toString()
        requestBody["qr_code"] = qrCode
        lastQrCode = qrCode

        // The cast selects JSONObject's Map constructor; the body is sent as UTF-8 JSON.
        val body = JSONObject(requestBody as Map<*, *>).toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())


            viewModelScope.launch {
                paymentOptionsResult.postValue(Resource.loading(null))
                try {

                    coroutineScope {


                        val apiService = ApiDelegate(RetrofitBuilder.getApiServiceGateway())

                        val response=apiService.getPaymentOptions(body)
                        paymentOptionsResult.postValue(Resource.success(response))

                    }


                } catch(e: Exception) {
                    // Every failure is recorded before mapping; HTTP errors use the message
                    // extracted from the body, and anything else uses toString.
                    FirebaseCrashlytics.getInstance().recordException(e)

                   if (e is HttpException) {

                       val errorBody = UtilKT.extractErrorMessage(e.response()?.errorBody())

                       paymentOptionsResult.postValue(Resource.error(errorBody, null))
                   } else {
                       paymentOptionsResult.postValue(Resource.error(e.toString(), null))
                   }
                }

            }


    }

}
