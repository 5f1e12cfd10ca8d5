package com.telvaza.laterpay.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.HashUtil
import com.telvaza.Resource
import com.telvaza.ResultLiveData
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.laterpay.model.request.CompleteTransactinRequest
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import retrofit2.HttpException

class PaymentEnterPinViewModel : BaseViewModel()  {
    private var initiateResult = ResultLiveData<Any>()
    private var pinWithSaltResult = ResultLiveData<Any>()
    private var completeResult = ResultLiveData<Any>()
    private var accountId: String = ""
    private var salt: String = ""
    private var transactionId: String = ""

    val completeLiveData: LiveData<Any>
        get () = completeResult

    val pinWithSaltLiveData: LiveData<Any>
        get () = pinWithSaltResult

    /**
     * Each result is replaced with a new object rather than reset, so observers of the old
     * LiveData get no later updates and callers must read the getters again after clearing.
     */
    fun clearData() {
        initiateResult = ResultLiveData<Any>()
        pinWithSaltResult = ResultLiveData<Any>()
        completeResult = ResultLiveData<Any>()
    }

    /**
     * The salt parameter, not the salt field, is appended after the PIN before hashing.
     */
    fun fetchPaymentComplete(pin: String, salt: String, fbTransactionId: String) {
        // The PIN is hashed together with its salt before it is sent
        val encryptAllPin = pin + salt
        // If the hash comes back null, the request still goes out with an empty PIN rather than
        // stopping here.
        val encryptedPin = HashUtil.hash(encryptAllPin) ?: ""
        val model = CompleteTransactinRequest(fbTransactionId, encryptedPin)
        viewModelScope.launch {
            completeResult.publish(Resource.loading(null))
            try {
                coroutineScope {
                    val apiServiceGateway = ApiDelegate(RetrofitBuilder.apiServiceGateway)
                    val response = apiServiceGateway.completeTransaction(model)
                    completeResult.publish(Resource.success(response))
                }
            }catch (e: Exception){
                // Every failure is reported to Crashlytics before the error is published.
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is  HttpException) {
                    // Both branches publish the message taken from the error body, whatever the
                    // status code.
                    if (e.response()?.errorBody() != null && e.response()?.code() == 400) {
                        val message = UtilKT.extractErrorMessage(e.response()?.errorBody())
                        completeResult.publish(Resource.error(message, null))
                    } else {
                        val message = UtilKT.extractErrorMessage(e.response()?.errorBody())
                        completeResult.publish(Resource.error(message, null))
                    }
                }else{
                    // Non-HTTP failures surface the exception's toString() as the message.
                    completeResult.publish(Resource.error(e.toString(), null))
                }
            }
        }
    }

    fun fetchPinWithSaltApi() {
        // Loading is published at once on the calling thread, before the coroutine starts, so
        // observers see it even if the launch is delayed.
        pinWithSaltResult.publish(Resource.loading(null))
        viewModelScope.launch {
            coroutineScope {
                try {
                    val apiServiceGateway = ApiDelegate(RetrofitBuilder.apiServiceGateway)
                    val response = apiServiceGateway.validateThreeFields(accountId, salt, transactionId)
                    pinWithSaltResult.publish(Resource.success(response))
                }catch (e: Exception){
                    // Failures here are not reported to Crashlytics.
                    if (e is  HttpException) {
                        val message = UtilKT.extractErrorMessage(e.response()?.errorBody())
                        pinWithSaltResult.publish(Resource.error(message, null))
                    }else{
                        pinWithSaltResult.publish(Resource.error(e.toString(), null))
                    }

                }
            }
        }
    }

    fun fetchPaymentInitiate(body : RequestBody){
        viewModelScope.launch {
            initiateResult.publish(Resource.loading(null))
            try {
                coroutineScope {
                    val apiServiceGateway = ApiDelegate(RetrofitBuilder.apiServiceGateway)
                    val response = apiServiceGateway.uploadBody(body)
                    initiateResult.publish(Resource.success(response))
                }
            }catch (e: Exception){
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val message = UtilKT.extractErrorMessage(e.response()?.errorBody())
                    initiateResult.publish(Resource.error(message, null))
                }else{
                    initiateResult.publish(Resource.error(e.toString(), null))
                }

            }
        }
    }


}
