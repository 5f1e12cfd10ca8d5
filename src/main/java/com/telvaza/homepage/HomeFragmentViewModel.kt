package com.telvaza.homepage

import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.jn1
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import retrofit2.HttpException

/**
 * Each request method follows one pattern: write a loading state to its own holder, call the API,
 * then write either success with the result or error with a message. Error and loading states
 * always carry null data.
 */
class HomeFragmentViewModel : BaseViewModel() {

    var homeData = jn1<Any>()
    var cacheData = jn1<Any>()
    var bigDataLastUpdated = jn1<Any>()
    var eligibilityDetails = jn1<Any>()
    var basicEligibility = jn1<Any>()
    var homeScreenState = jn1<Any>()
    var koInoStatus = jn1<Any>()

    var profileState = jn1<Any>()
    var summaryState = jn1<Any>()

    var fetchState = jn1<Any>()
    var lastUpdate = jn1<Any>()
    var dataRefresh = jn1<Any>()
    var summary = jn1<Any>()
    var addSkuResult = jn1<Any>()
    var bigDataStatus = jn1<Any>()
    var fetchDataResult = jn1<Any>()
    var refreshState = jn1<Any>()

    var dataCache = jn1<Any>()

    /**
     * Every field is replaced with a new instance rather than emptied, so anything still holding
     * an old reference keeps it and sees nothing from later requests.
     */
    fun clearData() {
        homeData = jn1<Any>()
        cacheData = jn1<Any>()
        bigDataLastUpdated = jn1<Any>()
        eligibilityDetails = jn1<Any>()
        homeScreenState = jn1<Any>()
        profileState = jn1<Any>()
        koInoStatus = jn1<Any>()
        basicEligibility = jn1<Any>()
        lastUpdate = jn1<Any>()
        fetchState = jn1<Any>()
        addSkuResult = jn1<Any>()
        dataCache = jn1<Any>()
        summary = jn1<Any>()
        bigDataStatus = jn1<Any>()
        fetchDataResult = jn1<Any>()
        refreshState = jn1<Any>()
        bigDataLastUpdated = jn1<Any>()
        summaryState = jn1<Any>()
        dataRefresh = jn1<Any>()
    }

    /**
     * The loading state is written before the try, so it is not covered by the catch below;
     * fetchData writes it inside the try instead.
     */
    fun homeScreenData(params: RequestBody) {
        viewModelScope.launch {

            homeScreenState.l(Resource.loading(null))
            try {

                // Failures inside this coroutineScope are rethrown at its call site, so the
                // surrounding try/catch handles them.
                coroutineScope {
                    var result = ApiDelegate(RetrofitBuilder.apiServiceClient).homeScreenData(params)

                    homeScreenState.l(Resource.success(
                        result
                    ))
                }

            } catch (throwable: Exception) {
                // Every failure is recorded before branching, including plain HTTP error
                // responses.
                FirebaseCrashlytics.getInstance().recordException(throwable)
                // Catching Exception also catches CancellationException, so a request cancelled
                // with the scope is recorded and an error state is written.
                if (throwable is HttpException) {
                    // response() can be null, in which case null is passed to extractErrorMessage.
                    val errorString = UtilKT.extractErrorMessage(throwable.response()?.errorBody())
                    homeScreenState.l(Resource.error(
                        errorString,
                        null
                    ))
                } else {
                    // toString() gives the exception class name plus its message, not a
                    // user-facing text.
                    homeScreenState.l(Resource.error(throwable.toString(),
                        null
                    ))
                }
            }
        }
    }

    fun addSku(reqBody: RequestBody) {
        viewModelScope.launch {

            addSkuResult.l(Resource.loading(null))
            try {

                coroutineScope {
                    // A new ApiDelegate is built for every call around the shared
                    // apiServiceClient.
                    var result = ApiDelegate(RetrofitBuilder.apiServiceClient).addSku(reqBody)

                    addSkuResult.l(Resource.success(
                        result
                    ))
                }

            } catch (throwable: Exception) {
                FirebaseCrashlytics.getInstance().recordException(throwable)
                if (throwable is HttpException) {
                    val errorString =
                        UtilKT.extractErrorMessage(throwable.response()?.errorBody())
                    addSkuResult.l(Resource.error(
                        errorString,
                        null
                    ))
                } else {

                    addSkuResult.l(Resource.error(
                        throwable.toString(),
                        null
                    ))
                }
            }
        }
    }
    fun checkBasicEligibility(params: RequestBody) {
        viewModelScope.launch {

            basicEligibility.l(Resource.loading(null))
            try {

                coroutineScope {
                    // The eligibility check goes through submitRawBody and passes the body through
                    // unchanged.
                    var result = ApiDelegate(RetrofitBuilder.apiServiceClient).submitRawBody(params)

                    basicEligibility.l(Resource.success(
                        result
                    ))
                }

            } catch (throwable: Exception) {
                FirebaseCrashlytics.getInstance().recordException(throwable)
                if (throwable is HttpException) {
                    val errorString =
                        UtilKT.extractErrorMessage(throwable.response()?.errorBody())
                    basicEligibility.l(Resource.error(
                        errorString,
                        null
                    ))
                } else {
                    basicEligibility.l(Resource.error(
                        throwable.toString(),
                        null
                    ))
                }
            }
        }
    }
    /**
     * Results go to fetchState; koInoStatus is not written by this method.
     */
    fun fetchKoInoStatus(params: RequestBody) {
        viewModelScope.launch {
            fetchState.l(Resource.loading(null))
            try {

                coroutineScope {
                    var result = ApiDelegate(RetrofitBuilder.apiServiceClient).fetchKoInoStatus(params)

                    fetchState.l(Resource.success(
                        result
                    ))
                }

            } catch (throwable: Exception) {
                FirebaseCrashlytics.getInstance().recordException(throwable)
                if (throwable is HttpException) {
                    val errorString =
                        UtilKT.extractErrorMessage(throwable.response()?.errorBody())
                    fetchState.l(Resource.error(
                        errorString,
                        null
                    ))
                } else {
                    fetchState.l(Resource.error(
                        throwable.toString(),
                        null
                    ))
                }
            }
        }
    }
    fun fetchBigDataLastUpdatedDateTime(params: RequestBody) {
        viewModelScope.launch {

            bigDataLastUpdated.l(Resource.loading(null))
            try {

                coroutineScope {
                    var result = ApiDelegate(RetrofitBuilder.apiServiceClient).fetchBigDataLastUpdatedDateTime(params)

                    bigDataLastUpdated.l(Resource.success(
                        result
                    ))
                }

            } catch (throwable: Exception) {
                FirebaseCrashlytics.getInstance().recordException(throwable)
                if (throwable is HttpException) {
                    val errorString = UtilKT.extractErrorMessage(throwable.response()?.errorBody())
                    bigDataLastUpdated.l(Resource.error(
                        errorString,
                        null
                    ))
                } else {
                    bigDataLastUpdated.l(Resource.error(
                        throwable.toString(),
                        null
                    ))
                }
            }
        }
    }

    /**
     * Takes no request body, unlike the other request methods.
     */
    fun fetchData() {
        viewModelScope.launch {
            try {
                fetchDataResult.l(Resource.loading(null))

                coroutineScope {
                    var result = ApiDelegate(RetrofitBuilder.apiServiceClient).fetchData()

                    fetchDataResult.l(Resource.success(
                        result
                    ))
                }
            }catch (th: Exception) {
                FirebaseCrashlytics.getInstance().recordException(th)
                if (th is HttpException) {
                    val errorString = UtilKT.extractErrorMessage(th.response()?.errorBody())
                    fetchDataResult.l(Resource.error(
                        errorString,
                        null
                    ))
                } else {
                    fetchDataResult.l(Resource.error(
                        th.toString(),
                        null
                    ))
                }
            }

        }
    }

}
