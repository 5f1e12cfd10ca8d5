/*
 * Runs the e-mandate create and verify requests on one Retrofit service through ApiDelegate, and
 * publishes each outcome as a Resource through read-only LiveData. Each call first posts loading,
 * then either success with the response or an error message. HTTP errors take their message from
 * the response error body, other failures from the exception's toString, and every failure is
 * recorded in Crashlytics. The two flows keep separate state, so one never overwrites the other's
 * result.
 */
package com.telvaza.autodebit

import androidx.lifecycle.LiveData
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import androidx.lifecycle.MutableLiveData
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.EasyLoans.model.CreateEmandateResponse
import com.telvaza.util.UtilKT
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

class SetUpAutoDebitViewModel : BaseViewModel() {

    /**
     * Only this class writes the backing field; observers read it through createEmandateResponse.
     */
    private val createResult = MutableLiveData<Resource<CreateEmandateResponse>>()
    val createEmandateResponse:
            LiveData<Resource<CreateEmandateResponse>>
        get() = createResult

    fun createEmandate(params: java.util.HashMap<String, Any?>) { // request params
        viewModelScope.launch {
            // Set before the request so observers can show progress; a repeated call resets the
            // state to loading.
            createResult.value = Resource.loading(null)
            try {
                // An exception from the delegate call is rethrown out of coroutineScope and
                // reaches the catch below.
                val result =   coroutineScope {
                    ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGatewayOneMin)
                        .createEmandate(params)
                }

                createResult.value = Resource.success(result)


            } catch (e: Exception) {
                // Every failure is recorded here before the error state is published.
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    // For non-success HTTP statuses the message comes from the error body; a
                    // missing response passes null.
                    val errorMessage = UtilKT.extractErrorMessage(e.response()?.errorBody())
                    createResult.value = Resource.error(errorMessage, null)
                } else {
                    // Non-HTTP failures, such as I/O errors, expose the exception class and
                    // message through toString.
                    createResult.value = Resource.error(e.toString(), null)
                }
            }
        }
    }

    /**
     * Independent of createResult, so verify results never replace create results.
     */
    private val verifyResult = MutableLiveData<Resource<VerifyEmandateResponse>>()
    val verifyEmandateResponse:
            LiveData<Resource<VerifyEmandateResponse>>
        get() = verifyResult

    /**
     * Same flow as createEmandate on the same service, but through verifyEmandateStatus.
     */
    fun verifyEmandate(params: java.util.HashMap<String, Any?>) { // request params
        viewModelScope.launch {
            verifyResult.value = Resource.loading(null)
            try {

                val result =   coroutineScope {
                    ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGatewayOneMin)
                        .verifyEmandateStatus(params)
                }

                verifyResult.value = Resource.success(result)


            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val errorMessage = UtilKT.extractErrorMessage(e.response()?.errorBody())
                    verifyResult.value = Resource.error(errorMessage, null)
                } else {
                    verifyResult.value = Resource.error(e.toString(), null)
                }
            }
        }
    }
}
