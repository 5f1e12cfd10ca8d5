/*
 * Drives the address step of a transaction flow. Each public method launches one network call in
 * viewModelScope and reports it through its own LiveData: first loading, then success with the
 * response, or error with a message. Four calls go through the token gateway service, and the
 * pincode support check goes through the client service. Because the backing holders can be
 * reassigned, screens must read the public properties again after clearData to see later results.
 */
package com.telvaza.newtransactionflow.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.jlg.model.response.AddAddressNewResponse
import com.telvaza.jlg.model.response.PincodeSupportResponse
import androidx.lifecycle.MutableLiveData
import com.telvaza.model.NewBaseModel
import com.telvaza.model.request.AddAddressNewRequest
import com.telvaza.model.request.CheckPinCodeRequest
import com.telvaza.model.response.CheckPincodeResponse
import com.telvaza.transactionflow.response_models.UserAddressResponse
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

class AddAddressNewViewModel: BaseViewModel() {
    /**
     * These are var so that clearData can swap in fresh, empty instances. Apart from that, each
     * holder is written only by the one method that owns it.
     */
    private var _addAddressState = MutableLiveData<Resource<AddAddressNewResponse>>()
    private var _addressState = MutableLiveData<Resource<UserAddressResponse>>()
    private var _pinCodeCheckState = MutableLiveData<Resource<PincodeSupportResponse>>()
    private var _pinCodeSupportState = MutableLiveData<Resource<CheckPincodeResponse>>()
    private var _transactionUpdateState = MutableLiveData<Resource<NewBaseModel>>()

    /**
     * Each getter returns whichever holder is current when it is read. A reference taken before
     * clearData keeps pointing at the old instance, which is never updated again.
     */
    val addAddressState: LiveData<Resource<AddAddressNewResponse>> get() = _addAddressState
    val addressState: LiveData<Resource<UserAddressResponse>> get() = _addressState
    val pinCodeCheckState: LiveData<Resource<PincodeSupportResponse>> get() = _pinCodeCheckState
    val transactionUpdateState: LiveData<Resource<NewBaseModel>> get() = _transactionUpdateState
    val pinCodeSupportState: LiveData<Resource<CheckPincodeResponse>> get() = _pinCodeSupportState

    // Replaces every state holder except the pincode support one
    fun clearData() {
        // A new MutableLiveData holds no value, so an observer attached after this call gets
        // nothing replayed. pinCodeSupportState still replays its last result.
        _addAddressState = MutableLiveData()
        _addressState = MutableLiveData()
        _pinCodeCheckState = MutableLiveData()
        _transactionUpdateState = MutableLiveData()
    }

    fun addAddress(request: AddAddressNewRequest) {
        // viewModelScope runs on the main dispatcher, which is why setValue can be used instead of
        // postValue. The job is cancelled when the ViewModel is cleared.
        this.viewModelScope.launch {
            // Loading is published before the request starts. If two calls overlap, both write to
            // this holder, and whichever finishes last sets the final state.
            _addAddressState.setValue(Resource.loading(null))
            try {
                // No child coroutines are started inside this coroutineScope, so it behaves like
                // calling the two lines directly. A failure still reaches the catch below.
                coroutineScope {
                    val result = ApiDelegate(RetrofitBuilder.getTXNTokenGatewayService()).addAddress(request)
                    _addAddressState.setValue(Resource.success(result))
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                // For HTTP error codes, the message comes from the server's error body through
                // UtilKT. Any other exception, such as an I/O failure, is shown by its toString()
                // text.
                if (e is HttpException) {
                    val errorResponse =
                        UtilKT.extractErrorMessage(e.response()?.errorBody())
                    _addAddressState.setValue(Resource.error(errorResponse, null))
                } else {
                    _addAddressState.setValue(Resource.error(e.toString(), null))
                }
            }
        }
    }
    /**
     * This method fills pinCodeSupportState with a CheckPincodeResponse, so its name does not
     * match the state it writes.
     */
    fun checkPincodeNewTransaction(request: CheckPinCodeRequest){
        this.viewModelScope.launch {
            _pinCodeSupportState.setValue(Resource.loading(null))
            try {
                val result = ApiDelegate(RetrofitBuilder.getTXNTokenGatewayService()).checkPinCode(request)
                _pinCodeSupportState.setValue(Resource.success(result))
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val errorResponse =
                        UtilKT.extractErrorMessage(e.response()?.errorBody())
                    _pinCodeSupportState.setValue(Resource.error(errorResponse, null))
                } else {
                    _pinCodeSupportState.setValue(Resource.error(e.toString(), null))
                }
            }
        }
    }
    /**
     * Unlike the other calls, this one uses the client service and passes pincode and merchantId
     * as separate arguments. Its result goes to pinCodeCheckState.
     */
    fun checkPincodeSupport(pincode: String, merchantId: String){
        this.viewModelScope.launch {
            _pinCodeCheckState.setValue(Resource.loading(null))
            try {
                val result = ApiDelegate(RetrofitBuilder.getClientService()).checkPincodeSupport(pincode, merchantId)
                _pinCodeCheckState.setValue(Resource.success(result))
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val errorResponse =
                        UtilKT.extractErrorMessage(e.response()?.errorBody())
                    _pinCodeCheckState.setValue(Resource.error(errorResponse, null))
                } else {
                    _pinCodeCheckState.setValue(Resource.error(e.toString(), null))
                }
            }
        }
    }
    fun getAddress() {
        this.viewModelScope.launch {
            _addressState.setValue(Resource.loading(null))
            try {
                val result = ApiDelegate(RetrofitBuilder.getTXNTokenGatewayService()).getUserAddress()
                _addressState.setValue(Resource.success(result))
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val errorResponse =
                        UtilKT.extractErrorMessage(e.response()?.errorBody())
                    _addressState.setValue(Resource.error(errorResponse, null))
                } else {
                    _addressState.setValue(Resource.error(e.toString(), null))
                }
            }
        }
    }

    fun updateTransaction(hashMap: Map<String, Any?>) {
        this.viewModelScope.launch {
            _transactionUpdateState.setValue(Resource.loading(null))
            try {
                // The read-only Map is copied into a new HashMap before the call. Null values are
                // kept, and later changes to the caller's map do not affect the request.
                val result = ApiDelegate(RetrofitBuilder.getTXNTokenGatewayService()).updateVoucherDataWithAmount(HashMap(hashMap))
                _transactionUpdateState.setValue(Resource.success(result))
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val errorResponse =
                        UtilKT.extractErrorMessage(e.response()?.errorBody())
                    _transactionUpdateState.setValue(Resource.error(errorResponse, null))
                } else {
                    _transactionUpdateState.setValue(Resource.error(e.toString(), null))
                }
            }
        }
    }
}
