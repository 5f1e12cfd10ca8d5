/*
 * Drives the JLG offer detail screen by loading three results over the network, each published
 * through its own LiveData of Resource. Every loader launches a coroutine in viewModelScope and
 * publishes loading. It then replaces that with success holding the API response, or with error
 * after recording the exception to Crashlytics. The loaders share no state, so the calls in
 * loadData run concurrently and their results can arrive in any order. The getters hand out
 * whichever MutableLiveData the fields hold at that moment.
 */
package com.telvaza.jlg.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.base.model.BaseResponse
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.homepage.model.UsersGroupsResponse
import com.telvaza.jlg.model.response.GroupIndividualOfferResponseModel
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

class JLGOfferDetailViewModel : BaseViewModel() {

    /**
     * Each field is a var so that clearData can swap in a fresh instance with no value; the
     * getters expose it only as read-only LiveData.
     */
    private var _offerDetail = MutableLiveData<Resource<GroupIndividualOfferResponseModel>>()
    private var _computeOffer = MutableLiveData<Resource<BaseResponse>>()
    private var _userGroups = MutableLiveData<Resource<UsersGroupsResponse>>()

    /**
     * Replaces the holders instead of resetting their values. An observer still attached to a
     * LiveData it got before this call keeps the old instance and sees no further updates, so call
     * the getters again after clearing. A request still in flight writes to whichever instance the
     * field holds when it finishes.
     */
    fun clearData(){
        _offerDetail = MutableLiveData()
        _computeOffer = MutableLiveData()
        _userGroups = MutableLiveData()
    }

    fun getComputeOffer(): LiveData<Resource<BaseResponse>> {
        return _computeOffer
    }

    fun getOfferDetail(): LiveData<Resource<GroupIndividualOfferResponseModel>> {
        return _offerDetail
    }

    fun getUserGroups(): LiveData<Resource<UsersGroupsResponse>> {
        return _userGroups
    }

    /** The screen's first load: the member's offer, the group stage and the groups the user is active in. */
    fun loadData() {
        fetchOffer()
        computeOfferApi()
        fetchUserGroups("ACTIVE")
    }

    fun computeOfferApi() {

        // viewModelScope cancels this coroutine when the ViewModel is cleared. Its main-thread
        // dispatcher is what lets the code assign value directly instead of calling postValue.
        viewModelScope.launch {

            _computeOffer.value = Resource.loading(null)

            try {

                coroutineScope {
                    // The stage request goes through the TXN token gateway, the same one
                    // fetchOffer uses, while fetchUserGroups uses the other gateway.
                    val apiService = ApiDelegate(RetrofitBuilder.getApiServiceTXNTokenGateway())
                    val apiReq = apiService.computeGroupUserStage()
                    _computeOffer.value = Resource.success(apiReq)
                }
            } catch (exception: Exception) {
                FirebaseCrashlytics.getInstance()
                    .recordException(exception)

                // For an HTTP failure, UtilKT builds the message from the server's error body, and
                // a null response passes null to it. Any other exception uses its toString as the
                // message.
                if (exception is HttpException) {
                    val response = exception.response()
                    _computeOffer.value = Resource.error(
                        UtilKT.extractErrorMessage(response?.errorBody()),
                        null
                    )
                } else {
                    _computeOffer.value = Resource.error(exception.toString(), null)
                }
            }
        }
    }

    /**
     * userCode is sent unchanged to getUsersGroups; loadData passes ACTIVE.
     */
    fun fetchUserGroups(userCode :String) {

        viewModelScope.launch {

            _userGroups.value = Resource.loading(null)

            try {

                coroutineScope {
                    val apiService = ApiDelegate(RetrofitBuilder.getApiServiceGateway())
                    val apiReq = apiService.getUsersGroups(userCode)
                    _userGroups.value = Resource.success(apiReq)
                }
            } catch (exception: Exception) {
                FirebaseCrashlytics.getInstance()
                    .recordException(exception)

                if (exception is HttpException) {
                    val response = exception.response()
                    _userGroups.value = Resource.error(
                        UtilKT.extractErrorMessage(response?.errorBody()),
                        null
                    )
                } else {
                    _userGroups.value = Resource.error(exception.toString(), null)
                }
            }
        }
    }

    fun fetchOffer() {
        viewModelScope.launch {

            _offerDetail.value = Resource.loading(null)

            try {

                coroutineScope {
                    val apiService = ApiDelegate(RetrofitBuilder.getApiServiceTXNTokenGateway())
                    val apiReq = apiService.getGroupIndividualOffer()
                    // The response is wrapped as returned, without checking its contents.
                    _offerDetail.value = Resource.success(apiReq)
                }

            } catch (exception: Exception) {

                FirebaseCrashlytics.getInstance()
                    .recordException(exception)

                if (exception is HttpException) {
                    val response = exception.response()
                    _offerDetail.value = Resource.error(
                        UtilKT.extractErrorMessage(response?.errorBody()),
                        null
                    )
                } else {
                    _offerDetail.value = Resource.error(exception.toString(), null)
                }
            }
        }
    }
}
