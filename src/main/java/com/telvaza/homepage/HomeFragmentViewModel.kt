/*
 * Turns the home screen's network requests into observable state. Each request method launches a
 * coroutine in viewModelScope, posts a loading Resource to its own LiveData, and calls the API
 * through a new ApiDelegate. It then posts either success with the result or an error message.
 * Failures other than cancellation go to Crashlytics, and HTTP failures are read from the
 * response's error body. Calls may overlap, and the last one to finish sets the final value of its
 * LiveData.
 */
package com.telvaza.homepage

import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import androidx.lifecycle.MutableLiveData
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import retrofit2.HttpException

/**
 * Every request launched here runs in viewModelScope. It is therefore cancelled when the view
 * model is cleared, and it resumes on the main thread, which setValue requires.
 */
class HomeFragmentViewModel : BaseViewModel() {

    /**
     * Each holder is typed Any, so observers must cast. The holders written in this class carry
     * Resource values that move from loading to success or error. The fields are var so that
     * clearData can replace them.
     */
    var homeData = MutableLiveData<Any>()
    var cacheData = MutableLiveData<Any>()
    var bigDataLastUpdated = MutableLiveData<Any>()
    var eligibilityDetails = MutableLiveData<Any>()
    var basicEligibility = MutableLiveData<Any>()
    var homeScreenState = MutableLiveData<Any>()
    var koInoStatus = MutableLiveData<Any>()

    var profileState = MutableLiveData<Any>()
    var summaryState = MutableLiveData<Any>()

    var fetchState = MutableLiveData<Any>()
    var lastUpdate = MutableLiveData<Any>()
    var dataRefresh = MutableLiveData<Any>()
    var summary = MutableLiveData<Any>()
    var addSkuResult = MutableLiveData<Any>()
    var bigDataStatus = MutableLiveData<Any>()
    var fetchDataResult = MutableLiveData<Any>()
    var refreshState = MutableLiveData<Any>()

    var dataCache = MutableLiveData<Any>()

    /**
     * Swaps each holder for a new, empty MutableLiveData instead of resetting values. Observers
     * registered on the old instances stop getting updates and must re-observe. A request still
     * running reads the field when it calls setValue, so after clearing it writes to the new
     * instance.
     */
    fun clearData() {
        homeData = MutableLiveData<Any>()
        cacheData = MutableLiveData<Any>()
        bigDataLastUpdated = MutableLiveData<Any>()
        eligibilityDetails = MutableLiveData<Any>()
        homeScreenState = MutableLiveData<Any>()
        profileState = MutableLiveData<Any>()
        koInoStatus = MutableLiveData<Any>()
        basicEligibility = MutableLiveData<Any>()
        lastUpdate = MutableLiveData<Any>()
        fetchState = MutableLiveData<Any>()
        addSkuResult = MutableLiveData<Any>()
        dataCache = MutableLiveData<Any>()
        summary = MutableLiveData<Any>()
        bigDataStatus = MutableLiveData<Any>()
        fetchDataResult = MutableLiveData<Any>()
        refreshState = MutableLiveData<Any>()
        bigDataLastUpdated = MutableLiveData<Any>()
        summaryState = MutableLiveData<Any>()
        dataRefresh = MutableLiveData<Any>()
    }

    /**
     * Only loading and error states are set here. Any success value is left to
     * homeScreenDataInner, which receives this view model and the request body.
     */
    fun homeScreenData(params: RequestBody) {
        viewModelScope.launch {

            homeScreenState.setValue(Resource.loading(null))
            try {

                // coroutineScope suspends until all work started in it has finished and rethrows
                // any failure, so that failure reaches the catch below.
                coroutineScope {
                    homeScreenDataInner(this@HomeFragmentViewModel, params)
                }

            } catch (throwable: Exception) {
                // Cancellation is rethrown so that it propagates with the scope.
                if (throwable is CancellationException) throw throwable
                // Every other failure is recorded before branching, including plain HTTP error
                // responses.
                FirebaseCrashlytics.getInstance().recordException(throwable)
                if (throwable is HttpException) {
                    // response() can be null, and in that case a null error body is handed to
                    // extractErrorMessage.
                    val errorString = UtilKT.extractErrorMessage(throwable.response()?.errorBody())
                    homeScreenState.setValue(Resource.error(
                        errorString,
                        null
                    ))
                } else {
                    // Without an HTTP body to read, the message is the exception's toString: the
                    // class name plus its message, for example "java.net.SocketTimeoutException:
                    // timeout".
                    homeScreenState.setValue(Resource.error(throwable.toString(),
                        null
                    ))
                }
            }
        }
    }

    /**
     * Builds a new ApiDelegate over RetrofitBuilder.apiServiceClient on each call and publishes
     * the response unchanged on addSkuResult. If two calls are in flight, both write there and the
     * later finisher wins.
     */
    fun addSku(reqBody: RequestBody) {
        viewModelScope.launch {

            addSkuResult.setValue(Resource.loading(null))
            try {

                coroutineScope {
                    var result = ApiDelegate(RetrofitBuilder.apiServiceClient).addSku(reqBody)

                    addSkuResult.setValue(Resource.success(
                        result
                    ))
                }

            } catch (throwable: Exception) {
                // CancellationException is a subclass of Exception. Without this check, a
                // cancelled request would be reported to Crashlytics and shown as an error.
                if (throwable is CancellationException) throw throwable
                FirebaseCrashlytics.getInstance().recordException(throwable)
                if (throwable is HttpException) {
                    val errorString =
                        UtilKT.extractErrorMessage(throwable.response()?.errorBody())
                    addSkuResult.setValue(Resource.error(
                        errorString,
                        null
                    ))
                } else {

                    addSkuResult.setValue(Resource.error(
                        throwable.toString(),
                        null
                    ))
                }
            }
        }
    }
    /**
     * Follows the same loading, then success or error, sequence as addSku, publishing on
     * basicEligibility. The eligibilityDetails holder is not written here.
     */
    fun checkBasicEligibility(params: RequestBody) {
        viewModelScope.launch {

            basicEligibility.setValue(Resource.loading(null))
            try {

                coroutineScope {
                    // The eligibility check goes through checkBasicEligibility and passes the body through
                    // unchanged.
                    var result = ApiDelegate(RetrofitBuilder.apiServiceClient).checkBasicEligibility(params)

                    basicEligibility.setValue(Resource.success(
                        result
                    ))
                }

            } catch (throwable: Exception) {
                if (throwable is CancellationException) throw throwable
                FirebaseCrashlytics.getInstance().recordException(throwable)
                if (throwable is HttpException) {
                    val errorString =
                        UtilKT.extractErrorMessage(throwable.response()?.errorBody())
                    basicEligibility.setValue(Resource.error(
                        errorString,
                        null
                    ))
                } else {
                    basicEligibility.setValue(Resource.error(
                        throwable.toString(),
                        null
                    ))
                }
            }
        }
    }
    /**
     * The result is published on fetchState, not on koInoStatus, so code that starts this request
     * must observe fetchState.
     */
    fun fetchKoInoStatus(params: RequestBody) {
        viewModelScope.launch {
            fetchState.setValue(Resource.loading(null))
            try {

                coroutineScope {
                    var result = ApiDelegate(RetrofitBuilder.apiServiceClient).fetchKoInoStatus(params)

                    fetchState.setValue(Resource.success(
                        result
                    ))
                }

            } catch (throwable: Exception) {
                if (throwable is CancellationException) throw throwable
                FirebaseCrashlytics.getInstance().recordException(throwable)
                if (throwable is HttpException) {
                    val errorString =
                        UtilKT.extractErrorMessage(throwable.response()?.errorBody())
                    fetchState.setValue(Resource.error(
                        errorString,
                        null
                    ))
                } else {
                    fetchState.setValue(Resource.error(
                        throwable.toString(),
                        null
                    ))
                }
            }
        }
    }
    /**
     * Same pattern, with the state written to bigDataLastUpdated and the request body passed to
     * the API as given.
     */
    fun fetchBigDataLastUpdatedDateTime(params: RequestBody) {
        viewModelScope.launch {

            bigDataLastUpdated.setValue(Resource.loading(null))
            try {

                coroutineScope {
                    // The value in success is whatever the delegate returns. This method does not
                    // parse or check it.
                    var result = ApiDelegate(RetrofitBuilder.apiServiceClient).fetchBigDataLastUpdatedDateTime(params)

                    bigDataLastUpdated.setValue(Resource.success(
                        result
                    ))
                }

            } catch (throwable: Exception) {
                if (throwable is CancellationException) throw throwable
                FirebaseCrashlytics.getInstance().recordException(throwable)
                if (throwable is HttpException) {
                    val errorString = UtilKT.extractErrorMessage(throwable.response()?.errorBody())
                    bigDataLastUpdated.setValue(Resource.error(
                        errorString,
                        null
                    ))
                } else {
                    bigDataLastUpdated.setValue(Resource.error(
                        throwable.toString(),
                        null
                    ))
                }
            }
        }
    }

    /**
     * Unlike the other methods, this one sets the loading state inside the try block. The success
     * value comes from the fetchData overload that takes the view model, not from this method.
     */
    fun fetchData() {
        viewModelScope.launch {
            try {
                fetchDataResult.setValue(Resource.loading(null))

                coroutineScope {
                    // Inside coroutineScope, the call with one argument resolves to the overload
                    // taking the view model, not to this method. So there is no recursion.
                    fetchData(this@HomeFragmentViewModel)
                }
            }catch (e: Exception) {
                if (e is CancellationException) throw e
                FirebaseCrashlytics.getInstance().recordException(e)
                // Same error mapping as the other methods. Observers of fetchDataResult get the
                // extracted body message for HTTP errors and the exception text otherwise.
                if (e is HttpException) {
                    val errorString = UtilKT.extractErrorMessage(e.response()?.errorBody())
                    fetchDataResult.setValue(Resource.error(
                        errorString,
                        null
                    ))
                } else {
                    fetchDataResult.setValue(Resource.error(
                        e.toString(),
                        null
                    ))
                }
            }

        }
    }

}
