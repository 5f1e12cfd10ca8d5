/*
 * Loads loan data for a loan reference through ApiDelegate and publishes each outcome to its own
 * LiveData as a Resource. Every fetch launches in viewModelScope, posts a loading state, then
 * replaces it with success carrying the response or error carrying a message. Repeated calls to
 * one method race, and the last call to complete writes the final value. Observers hold the holder
 * instances, so after clearData they must re-attach to the new ones.
 */
package com.telvaza.jlg.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.jlg.model.response.LoanDetailResponseModel
import com.telvaza.model.DownloadNocModel
import com.telvaza.model.LoanForeclosureDetailResponseModel
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

class JlgLoanDetailViewModel : BaseViewModel() {
    /**
     * Declared var so clearData can swap in a fresh instance; holds the result of
     * getExtendedLoanDetail.
     */
    var loanDetailLiveData: MutableLiveData<Resource<LoanDetailResponseModel>> =
        MutableLiveData<Resource<LoanDetailResponseModel>>()
    var loanDetailTopUpLiveData: MutableLiveData<Resource<LoanDetailResponseModel>> =
        MutableLiveData<Resource<LoanDetailResponseModel>>()
    var nocLiveData: MutableLiveData<Resource<DownloadNocModel>> =
        MutableLiveData<Resource<DownloadNocModel>>()
    var foreclosureLiveData: MutableLiveData<Resource<LoanForeclosureDetailResponseModel>> =
        MutableLiveData<Resource<LoanForeclosureDetailResponseModel>>()



    /**
     * Replaces the detail, NOC and foreclosure holders with empty instances instead of resetting
     * their values, so a new observer gets no stale result; observers still attached to the old
     * instances get no further updates.
     */
    fun clearData(){
        loanDetailLiveData=MutableLiveData<Resource<LoanDetailResponseModel>>()
        nocLiveData=MutableLiveData<Resource<DownloadNocModel>>()
        foreclosureLiveData=MutableLiveData<Resource<LoanForeclosureDetailResponseModel>>()
    }
    fun getLoanDetail( loanRefNum: String) {
        viewModelScope.launch {
            // Setting value directly works because viewModelScope runs on the main dispatcher.
            loanDetailLiveData.value = Resource.loading(null)
            try {
                // coroutineScope rethrows any failure from the API call, so the surrounding catch
                // turns it into an error state.
                coroutineScope {
                    val result = ApiDelegate(RetrofitBuilder.getApiServiceGateway()).getExtendedLoanDetail(loanRefNum)
                    loanDetailLiveData.value = Resource.success(result)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    // For HTTP failures the server's error body is parsed into a message; with no
                    // response, a null body is passed.
                    val message = UtilKT.extractErrorMessage(e.response()?.errorBody())
                    loanDetailLiveData.value = Resource.error(message, null)
                } else {
                    // Other failures, such as network errors, expose the exception's toString
                    // text, meaning the class name plus the message.
                    loanDetailLiveData.value = Resource.error(e.toString(), null)
                }
            }
        }
    }
    fun fetchForeclosureDetails(loanRefNum: String){
        viewModelScope.launch {
            foreclosureLiveData.value=Resource.loading(null)
            try{
                coroutineScope {
                    val response=ApiDelegate(RetrofitBuilder.getApiServiceGateway()).fetchByKey(loanRefNum)
                    foreclosureLiveData.value=Resource.success(response)
                }
            }catch (e:Exception){
                // Every failure here, HTTP or not, becomes the exception's toString text and is
                // not recorded to Crashlytics.
                foreclosureLiveData.value=Resource.error(e.toString(),null)
            }
        }
    }

    /**
     * Follows the same flow as getLoanDetail, but calls getLoanDetail on the delegate and
     * publishes to the top-up holder, which clearData leaves in place.
     */
    fun getLoanDetailTopUp( loanRefNum: String) {
        viewModelScope.launch {
            loanDetailTopUpLiveData.value = Resource.loading(null)
            try {
                coroutineScope {
                    val result = ApiDelegate(RetrofitBuilder.getApiServiceGateway()).getLoanDetail(loanRefNum)
                    loanDetailTopUpLiveData.value = Resource.success(result)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val message = UtilKT.extractErrorMessage(e.response()?.errorBody())
                    loanDetailTopUpLiveData.value = Resource.error(message, null)
                } else {
                    loanDetailTopUpLiveData.value = Resource.error(e.toString(), null)
                }
            }
        }
    }

    fun fetchNoc( loanRefNo: String){
        viewModelScope.launch {
            nocLiveData.value = Resource.loading(null)
            try {
                coroutineScope {
                    val result = ApiDelegate(RetrofitBuilder.getApiServiceGateway()).downloadNoc(loanRefNo)
                    nocLiveData.value = Resource.success(result)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    // response() may be null, so errorBody is null in that case and the message is
                    // built from null.
                    val response = e.response()
                    val errorBody=response?.errorBody()
                    val message = UtilKT.extractErrorMessage(errorBody)
                    nocLiveData.value = Resource.error(message, null)
                } else {
                    nocLiveData.value = Resource.error(e.toString(), null)
                }
            }
        }
    }

}
