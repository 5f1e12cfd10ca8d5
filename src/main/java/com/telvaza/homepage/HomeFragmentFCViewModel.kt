/*
 * Runs five independent server requests for the home screen and publishes each outcome on its own
 * LiveData stream. Every fetch method follows the same path. It posts a loading Resource, then
 * calls one ApiDelegate method inside viewModelScope. It then posts success with the response, or
 * error with a message, and records any exception in Crashlytics. The private MutableLiveData
 * fields are the only shared state, and each read-only property returns whichever instance its
 * field holds at that moment. Calls may come in any order, and calling one again simply emits a
 * new loading-then-result sequence on that stream.
 */
package com.telvaza.homepage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.homepage.model.BasicEligibilityModel
import com.telvaza.homepage.model.KoinoStatusModel
import com.telvaza.homepage.model.SyncDocExistingCustomerModel
import com.telvaza.model.AccountModel
import com.telvaza.model.HomeScreenModel
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import retrofit2.HttpException

class HomeFragmentFCViewModel : BaseViewModel() {

    /**
     * Declared var so clearData can swap in fresh instances; each field is written only by its
     * matching fetch method.
     */
    private var homeScreenData = MutableLiveData<Resource<HomeScreenModel>>()
    private var koInoStatus = MutableLiveData<Resource<KoinoStatusModel>>()
    private var accountDetails = MutableLiveData<Resource<AccountModel>>()
    private var basicEligibility = MutableLiveData<Resource<BasicEligibilityModel>>()
    private var syncDocStatus = MutableLiveData<Resource<SyncDocExistingCustomerModel>>()

    val basicEligibilityLiveData: LiveData<Resource<BasicEligibilityModel>>
        get() = basicEligibility

    val syncDocStatusLiveData: LiveData<Resource<SyncDocExistingCustomerModel>>
        get() = syncDocStatus

    val accountDetailsLiveData: LiveData<Resource<AccountModel>>
        get() = accountDetails

    val homeScreenDataLiveData: LiveData<Resource<HomeScreenModel>>
        get() = homeScreenData

    val koInoStatusLiveData: LiveData<Resource<KoinoStatusModel>>
        get() = koInoStatus

    /**
     * Replaces the streams rather than resetting them, so the new instances start with no value.
     * Observers still attached to the old instances keep their last value and get no later
     * updates, so they must read the property again and re-observe.
     */
    fun clearData() {
        homeScreenData = MutableLiveData()
        koInoStatus = MutableLiveData()
        accountDetails = MutableLiveData()
        basicEligibility = MutableLiveData()
        syncDocStatus = MutableLiveData()
    }

    fun checkBasicEligibility(params: RequestBody) {
        viewModelScope.launch {
            // viewModelScope dispatches on the main thread, which is why these writes can set
            // value directly instead of using postValue.
            basicEligibility.value = Resource.loading(null)
            try {
                coroutineScope {
                    // A new ApiDelegate is built for every call. The success write sits inside the
                    // same coroutineScope, so an exception from the request or from posting its
                    // result reaches the catch below.
                    val respData = ApiDelegate(RetrofitBuilder.apiServiceClient).checkBasicEligibility(params)
                    basicEligibility.value = Resource.success(respData)
                }
            } catch (e: Exception) {
                // Every failure is reported here before it becomes an error state, whatever its
                // type.
                FirebaseCrashlytics.getInstance().recordException(e)
                when (e) {
                    is HttpException -> {
                        // For an HTTP error status, the message is taken from the response's error
                        // body. If response() is null, extractErrorMessage receives null.
                        val errorMsg = UtilKT.extractErrorMessage(e.response()?.errorBody())
                        basicEligibility.value = Resource.error(errorMsg,null)
                    }
                    else -> basicEligibility.value = Resource.error(e.toString(),null)
                }
            }
        }
    }

    fun fetchAccountDetails() {
        viewModelScope.launch {
            accountDetails.value = Resource.loading(null)
            try {
                coroutineScope {
                    // Account and home screen data come from the gateway service, while the other
                    // three requests go through the client service.
                    val respData = ApiDelegate(RetrofitBuilder.apiServiceGateway).getAccount()
                    accountDetails.value = Resource.success(respData)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                when (e) {
                    is HttpException -> {
                        val errorMsg = UtilKT.extractErrorMessage(e.response()?.errorBody())
                        accountDetails.value = Resource.error(errorMsg,null)
                    }
                    else -> accountDetails.value = Resource.error(e.toString(),null)
                }
            }
        }
    }

    fun fetchHomeScreenData() {
        viewModelScope.launch {
            homeScreenData.value = Resource.loading(null)
            try {
                coroutineScope {
                    val respData = ApiDelegate(RetrofitBuilder.apiServiceGateway).getHomeScreenData()
                    homeScreenData.value = Resource.success(respData)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                when (e) {
                    is HttpException -> {
                        val errorMsg = UtilKT.extractErrorMessage(e.response()?.errorBody())
                        homeScreenData.value = Resource.error(errorMsg,null)
                    }
                    else -> homeScreenData.value = Resource.error(e.toString(),null)
                }
            }
        }
    }

    /**
     * The caller builds the request body, which is passed unchanged to sendMediaBody; the reply is
     * published as KoinoStatusModel state.
     */
    fun fetchKoInoStatus(params: RequestBody) {
        viewModelScope.launch {
            koInoStatus.value = Resource.loading(null)
            try {
                coroutineScope {
                    val respData = ApiDelegate(RetrofitBuilder.apiServiceClient).sendMediaBody(params)
                    koInoStatus.value = Resource.success(respData)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                when (e) {
                    is HttpException -> {
                        val errorMsg = UtilKT.extractErrorMessage(e.response()?.errorBody())
                        koInoStatus.value = Resource.error(errorMsg,null)
                    }
                    else -> koInoStatus.value = Resource.error(e.toString(),null)
                }
            }
        }
    }

    /**
     * Takes no arguments, so nothing from the caller shapes this request; its outcome appears only
     * on syncDocStatusLiveData.
     */
    fun syncDocFCExistingCustomer() {
        viewModelScope.launch {
            syncDocStatus.value = Resource.loading(null)
            try {
                coroutineScope {
                    val respData = ApiDelegate(RetrofitBuilder.apiServiceClient).syncKycDocumnetData()
                    syncDocStatus.value = Resource.success(respData)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                when (e) {
                    is HttpException -> {
                        val errorMsg = UtilKT.extractErrorMessage(e.response()?.errorBody())
                        syncDocStatus.value = Resource.error(errorMsg,null)
                    }
                    else -> syncDocStatus.value = Resource.error(e.toString(),null)
                }
            }
        }
    }
}
