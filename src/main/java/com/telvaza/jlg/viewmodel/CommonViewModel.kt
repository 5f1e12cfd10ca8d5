/*
 * Runs a set of backend calls and gives each outcome to its observers as a LiveData holding a
 * Resource. Each call method launches a coroutine in viewModelScope and sets its LiveData to
 * loading. It then awaits one ApiDelegate request and sets success with the returned data, or
 * error with a message. A caught exception is recorded to Crashlytics first: HTTP errors carry the
 * message UtilKT extracts from the error body, and other exceptions carry their toString.
 * clearData swaps in new holders, so observers must fetch the LiveData from the getters again
 * after calling it.
 */
package com.telvaza.jlg.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException
import retrofit2.Response

class CommonViewModel : BaseViewModel() {
    /**
     * Each field backs one request. They are vars so clearData can replace the whole holder
     * instead of resetting its value.
     */
    private var transactionEligibility = MutableLiveData<Resource<Any>>()
    private var userUpdate = MutableLiveData<Resource<Any>>()
    private var status = MutableLiveData<Resource<Any>>()
    private var disbursalType = MutableLiveData<Resource<Any>>()
    private var groupDetail = MutableLiveData<Resource<Any>>()
    private var patchConsent = MutableLiveData<Resource<Any>>()
    private var applicationEligibility = MutableLiveData<Resource<Any>>()

    /**
     * Returns the holder current at call time. An observer attached to it keeps watching that same
     * instance even after clearData replaces the field.
     */
    fun getTransactionEligibility(): LiveData<Resource<Any>> {
        return transactionEligibility
    }

    fun getApplicationEligibility(): LiveData<Resource<Any>> {
        return applicationEligibility
    }

    fun getDisbursalType(): LiveData<Resource<Any>> {
        return disbursalType
    }

    fun getUserUpdate(): LiveData<Resource<Any>> {
        return userUpdate
    }

    fun getPatchConsent(): LiveData<Resource<Any>> {
        return patchConsent
    }

    /**
     * Every holder is replaced with a fresh one that has no value, so a screen observing
     * afterwards gets no stale success or error. Observers still attached to the old holders
     * receive nothing from any later call.
     */
    fun clearData() {
        transactionEligibility = MutableLiveData()
        userUpdate = MutableLiveData()
        status = MutableLiveData()
        disbursalType = MutableLiveData()
        groupDetail = MutableLiveData()
        patchConsent = MutableLiveData()
        applicationEligibility = MutableLiveData()
    }

    /**
     * Loading is set before the request, so observers see loading first and then either success or
     * error from the same call.
     */
    fun callDisbursalTypeApi() {
        viewModelScope.launch {
            disbursalType.value = Resource.loading(null)
            try {
                // coroutineScope makes an exception from the request surface at this point, so the
                // catch below handles it inside this coroutine.
                val data = coroutineScope {
                    ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGatewayOneMin).getDisbursalTypes()
                }
                disbursalType.value = Resource.success(data)
            } catch (e: Exception) {
                // The exception is recorded before it is turned into a message for observers.
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    // If response() is null, the null-safe call passes null on to
                    // extractErrorMessage.
                    val errorResponse = UtilKT.extractErrorMessage(e.response()?.errorBody())
                    disbursalType.value = Resource.error(errorResponse, null)
                } else {
                    disbursalType.value = Resource.error(e.toString(), null)
                }
            }
        }
    }

    /**
     * Uses the same apiServiceTXNTokenGatewayOneMin service as the disbursal call, with the same
     * loading, success and error sequence.
     */
    fun checkTransactionEligibility() {
        viewModelScope.launch {
            transactionEligibility.value = Resource.loading(null)
            try {
                val data =
                    coroutineScope {
                        ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGatewayOneMin).checkTxnEligibility()
                    }
                transactionEligibility.value = Resource.success(data)
            } catch (e: Exception) {
                // Unlike the other call methods, this one also prints the stack trace before
                // recording it.
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val code: Response<*>? = e.response()
                    // A 302 answer is reported to observers as "202"
                    if (code != null && code.code() == 302) {
                        val errorResponse = UtilKT.extractErrorMessage(code.errorBody())
                        transactionEligibility.value = Resource.error("202", null)
                    } else {
                        // Any other code, and also a missing response, gives observers the message
                        // extracted from the error body.
                        val errorResponse = UtilKT.extractErrorMessage(code?.errorBody())
                        transactionEligibility.value = Resource.error(errorResponse, null)
                    }
                } else {
                    transactionEligibility.value = Resource.error(e.toString(), null)
                }
            }
        }
    }

    /**
     * Observers should compare the error message with code strings: 302 or 202 gives "202", 400
     * gives "400", and any code of 500 or more gives "500". Every other failure gives the
     * extracted body message, or the exception's toString for non-HTTP failures.
     */
    fun checkApplicationEligibility() {
        viewModelScope.launch {
            applicationEligibility.value = Resource.loading(null)
            try {
                val data = coroutineScope {
                    ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGatewayOneMin).checkApplication()
                }
                applicationEligibility.value = Resource.success(data)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val code: Response<*>? = e.response()
                    val errorResponse = UtilKT.extractErrorMessage(code?.errorBody())
                    val errorCode = code?.code()
                    errorResponse + ", Code: $errorCode"

                    // Known status codes are passed on as plain code strings
                    when {
                        // The branches are tried in order. A 503 fails the first three tests and
                        // matches the >= 500 branch, so observers get "500". A 404 matches none of
                        // the tests and reaches else.
                        code != null && code.code() == 302 -> {
                            val errorResponse = UtilKT.extractErrorMessage(code.errorBody())
                            applicationEligibility.value = Resource.error("202", null)
                        }

                        code != null && code.code() == 202 -> {
                            val errorResponse = UtilKT.extractErrorMessage(code.errorBody())
                            applicationEligibility.value = Resource.error("202", null)
                        }

                        code != null && code.code() == 400 -> {
                            val errorResponse = UtilKT.extractErrorMessage(code.errorBody())
                            applicationEligibility.value = Resource.error("400", null)
                        }

                        code?.code()!! >= 500 -> {
                            val errorResponse = UtilKT.extractErrorMessage(code.errorBody())
                            applicationEligibility.value = Resource.error("500", null)
                        }

                        else -> {
                            val errorResponse = UtilKT.extractErrorMessage(code.errorBody())
                            applicationEligibility.value = Resource.error(errorResponse, null)
                        }
                    }
                } else {
                    applicationEligibility.value = Resource.error(e.toString(), null)
                }
            }
        }
    }

    /**
     * The consent update takes no arguments from this class, and its result goes only to
     * patchConsent.
     */
    fun patchUserConsent() {
        viewModelScope.launch {
            patchConsent.value = Resource.loading(null)
            try {
                val data = coroutineScope {
                    ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGatewayOneMin).updateUserConsent()
                }
                patchConsent.value = Resource.success(data)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val errorResponse =
                        UtilKT.extractErrorMessage(e.response()?.errorBody())
                    patchConsent.value = Resource.error(errorResponse, null)
                } else {
                    patchConsent.value = Resource.error(e.toString(), null)
                }
            }
        }
    }

    /**
     * The group string is passed unchanged to getGroupDetailApi on apiServiceGateway, not on the
     * token gateway service the calls above use.
     */
    fun fetchGroupDetail(group: String) {
        viewModelScope.launch {
            groupDetail.value = Resource.loading(null)
            try {
                val data = coroutineScope {
                    ApiDelegate(RetrofitBuilder.apiServiceGateway).getGroupDetailApi(group)
                }
                groupDetail.value = Resource.success(data)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val errorResponse = UtilKT.extractErrorMessage(e.response()?.errorBody())
                    groupDetail.value = Resource.error(errorResponse, null)
                } else {
                    groupDetail.value = Resource.error(e.toString(), null)
                }
            }
        }
    }

    /**
     * The params map goes to updateUserAddress as given. The map is not copied here, so a caller that
     * changes it afterwards may change what is sent.
     */
    fun updateUser(params: Map<String, Any?>) {
        viewModelScope.launch {
            userUpdate.value = Resource.loading(null)
            try {
                val data = coroutineScope {
                    // HashMap(params) builds a new map from the entries present when this line
                    // runs, so later changes to the caller's map do not reach this request.
                    // Entries with null values are kept.
                    ApiDelegate(RetrofitBuilder.apiServiceGateway).updateUserAddress(HashMap(params))
                }
                userUpdate.value = Resource.success(data)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val errorResponse = UtilKT.extractErrorMessage(e.response()?.errorBody())
                    // As in the other calls, only HttpException gives a body message; any other
                    // failure gives the exception's toString.
                    userUpdate.value = Resource.error(errorResponse, null)
                } else {
                    userUpdate.value = Resource.error(e.toString(), null)
                }
            }
        }
    }
}
