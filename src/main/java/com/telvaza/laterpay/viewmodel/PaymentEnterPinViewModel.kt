/*
 * Runs three gateway calls for a PIN-confirmed payment, and each call publishes a Resource to its
 * own LiveData: first loading, then success with the response or error with a message.
 * fetchPaymentInitiate posts an initiation body. fetchPinWithSaltApi validates the stored account,
 * salt and transaction values. fetchPaymentComplete sends a salted SHA-256 PIN hash with the
 * transaction id. Every call runs in viewModelScope through a new ApiDelegate over
 * RetrofitBuilder.apiServiceGateway. clearData swaps in new LiveData objects, so observers must
 * subscribe again after it.
 */
package com.telvaza.laterpay.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.laterpay.model.request.CompleteTransactinRequest
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import retrofit2.HttpException

class PaymentEnterPinViewModel : BaseViewModel()  {
    /**
     * Each result holder is a var so clearData can replace it, and the public getters read
     * whichever object is current on every access.
     */
    private var initiateResult = MutableLiveData<Any>()
    private var pinWithSaltResult = MutableLiveData<Any>()
    private var completeResult = MutableLiveData<Any>()
    private var accountId: String = ""
    private var salt: String = ""
    private var transactionId: String = ""

    val completeLiveData: LiveData<Any>
        get () = completeResult

    val pinWithSaltLiveData: LiveData<Any>
        get () = pinWithSaltResult

    val initiateLiveData: LiveData<Any>
        get () = initiateResult

    /**
     * Observers still attached to the old objects receive nothing further, which drops stale
     * results, but views must observe the getters again after calling this.
     */
    fun clearData() {
        initiateResult = MutableLiveData<Any>()
        pinWithSaltResult = MutableLiveData<Any>()
        completeResult = MutableLiveData<Any>()
    }

    fun fetchPaymentComplete(pin: String, salt: String, fbTransactionId: String) {
        // The PIN is hashed together with its salt before it is sent
        val encryptAllPin = pin + salt
        // For example, pin 1234 with salt ab is hashed as the single string 1234ab, so the server
        // must concatenate in the same order to compare.
        val encryptedPin = ChangePinViewModel().hashSha256(encryptAllPin) ?: ""
        val model = CompleteTransactinRequest(fbTransactionId, encryptedPin)
        viewModelScope.launch {
            // postValue is used because it is safe off the main thread, but if success is posted
            // quickly afterwards only the later value may reach observers.
            completeResult.postValue(Resource.loading(null))
            try {
                coroutineScope {
                    val apiServiceGateway = ApiDelegate(RetrofitBuilder.apiServiceGateway)
                    val response = apiServiceGateway.completeTransaction(model)
                    completeResult.postValue(Resource.success(response))
                }
            }catch (e: Exception){
                FirebaseCrashlytics.getInstance().recordException(e)
                // Both branches build the message from the HTTP error body in the same way, and
                // any non-HTTP failure is reported with its toString text instead.
                if (e is  HttpException) {
                    if (e.response()?.errorBody() != null && e.response()?.code() == 400) {
                        val message = UtilKT.extractErrorMessage(e.response()?.errorBody())
                        completeResult.postValue(Resource.error(message, null))
                    } else {
                        val message = UtilKT.extractErrorMessage(e.response()?.errorBody())
                        completeResult.postValue(Resource.error(message, null))
                    }
                }else{
                    completeResult.postValue(Resource.error(e.toString(), null))
                }
            }
        }
    }

    fun fetchPinWithSaltApi() {
        // Here loading is posted before the coroutine is launched, while the other two calls post
        // it inside the coroutine.
        pinWithSaltResult.postValue(Resource.loading(null))
        viewModelScope.launch {
            coroutineScope {
                try {
                    val apiServiceGateway = ApiDelegate(RetrofitBuilder.apiServiceGateway)
                    // The stored accountId, salt and transactionId fields are read at call time,
                    // so their current values decide what is validated.
                    val response = apiServiceGateway.validateThreeFields(accountId, salt, transactionId)
                    pinWithSaltResult.postValue(Resource.success(response))
                }catch (e: Exception){
                    if (e is  HttpException) {
                        val message = UtilKT.extractErrorMessage(e.response()?.errorBody())
                        pinWithSaltResult.postValue(Resource.error(message, null))
                    }else{
                        pinWithSaltResult.postValue(Resource.error(e.toString(), null))
                    }

                }
            }
        }
    }

    fun fetchPaymentInitiate(body : RequestBody){
        viewModelScope.launch {
            initiateResult.postValue(Resource.loading(null))
            try {
                coroutineScope {
                    val apiServiceGateway = ApiDelegate(RetrofitBuilder.apiServiceGateway)
                    // The body is forwarded unchanged, so the caller sets its content type and
                    // fields.
                    val response = apiServiceGateway.initiateBnplTransaction(body)
                    initiateResult.postValue(Resource.success(response))
                }
            }catch (e: Exception){
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val message = UtilKT.extractErrorMessage(e.response()?.errorBody())
                    initiateResult.postValue(Resource.error(message, null))
                }else{
                    initiateResult.postValue(Resource.error(e.toString(), null))
                }

            }
        }
    }


}
