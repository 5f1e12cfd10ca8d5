/*
 * Runs the network requests for line activation, PIN lookup, PIN set/reset, PIN change and
 * transaction completion, and hashes text with SHA-256. Each call method first posts a loading
 * Resource to its own MutableLiveData. It then starts a coroutine in viewModelScope, sends the
 * request through a new ApiDelegate built on RetrofitBuilder.apiServiceGateway, and posts either a
 * success carrying the response or an error carrying a message. The six holders are written only
 * inside this class and handed out read-only through the getters at the end. The three string
 * fields feed the token, customer id and phone number into the four PIN requests.
 */
package com.telvaza.laterpay.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.laterpay.model.request.ChangePinRequest
import com.telvaza.laterpay.model.request.CompleteTransactinRequest
import com.telvaza.laterpay.model.request.SetResetPinRequest
import com.telvaza.laterpay.model.response.ActivateLineResponse
import com.telvaza.laterpay.model.response.CompleteTransactionResponse
import com.telvaza.laterpay.model.response.GetPinDetailsResponse
import com.telvaza.laterpay.model.response.GetPinDetailsWithSaltResponse
import com.telvaza.model.NewBaseModel
import com.telvaza.util.UtilKT
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class ChangePinViewModel : BaseViewModel() {

    /**
     * One holder per request, so observers of one request never see another's states; if the same
     * method is called again before the first coroutine ends, both post to the same holder and
     * whichever finishes last sets the final value.
     */
    private var pinDetailsResult = MutableLiveData<Resource<GetPinDetailsResponse>>()
    private var pinWithSaltResult = MutableLiveData<Resource<GetPinDetailsWithSaltResponse>>()
    private var setResetPinResult = MutableLiveData<Resource<NewBaseModel>>()
    private var changePinResult = MutableLiveData<Resource<NewBaseModel>>()
    private val activateLineResult = MutableLiveData<Resource<ActivateLineResponse>>()
    private val completeBnplResult = MutableLiveData<Resource<CompleteTransactionResponse>>()

    /**
     * Passed as the first three arguments to changePin, getThreeFields, getThreeFieldsWithSalt and
     * setResetPin; activateLine and completeBnplTransactions take none of them.
     */
    private var accessToken = ""
    private var customerId = ""
    private var phoneNumber = ""

    fun callActivateLineApi() {
        // Loading is posted before the coroutine starts so observers can show progress at once;
        // postValue rather than setValue lets this run from any thread.
        activateLineResult.postValue(Resource.loading(null))
        viewModelScope.launch {
            try {
                val result: ActivateLineResponse = ApiDelegate(RetrofitBuilder.apiServiceGateway).activateLine()
                activateLineResult.postValue(Resource.success(result))
            } catch (e: Exception) {
                if (e is HttpException) {
                    val errorResponse = e.response()
                    val errorMessage = UtilKT.extractErrorMessage(errorResponse?.errorBody())
                    activateLineResult.postValue(Resource.error(errorMessage, null))
                } else {
                    activateLineResult.postValue(Resource.error(e.toString(), null))
                }
            }
        }
    }

    /**
     * Sends the caller's ChangePinRequest along with the stored token, customer id and phone
     * number, and reports the outcome on changePinResult.
     */
    fun callChangePinApi(changePinRequest: ChangePinRequest) {
        changePinResult.postValue(Resource.loading(null))
        viewModelScope.launch {
            try {
                val result: NewBaseModel = ApiDelegate(RetrofitBuilder.apiServiceGateway).changePin(
                    accessToken,
                    customerId,
                    phoneNumber,
                    changePinRequest
                )
                changePinResult.postValue(Resource.success(result))
            } catch (e: Exception) {
                if (e is HttpException) {
                    val errorResponse = e.response()
                    val errorMessage = UtilKT.extractErrorMessage(errorResponse?.errorBody())
                    changePinResult.postValue(Resource.error(errorMessage, null))
                } else {
                    changePinResult.postValue(Resource.error(e.toString(), null))
                }
            }
        }
    }

    /**
     * Same flow as the other calls, but getThreeFields needs only the three stored fields and no
     * request body; its reply goes to pinDetailsResult.
     */
    fun callGetPinDetailsApi() {
        pinDetailsResult.postValue(Resource.loading(null))
        viewModelScope.launch {
            try {
                val result: GetPinDetailsResponse = ApiDelegate(RetrofitBuilder.apiServiceGateway).getThreeFields(
                    accessToken,
                    customerId,
                    phoneNumber
                )
                pinDetailsResult.postValue(Resource.success(result))
            } catch (e: Exception) {
                if (e is HttpException) {
                    val errorResponse = e.response()
                    val errorMessage = UtilKT.extractErrorMessage(errorResponse?.errorBody())
                    pinDetailsResult.postValue(Resource.error(errorMessage, null))
                } else {
                    pinDetailsResult.postValue(Resource.error(e.toString(), null))
                }
            }
        }
    }

    /**
     * Differs from callGetPinDetailsApi only in calling getThreeFieldsWithSalt and publishing to
     * pinWithSaltResult.
     */
    fun callGetPinWithSaltApi() {
        pinWithSaltResult.postValue(Resource.loading(null))
        viewModelScope.launch {
            try {
                val result: GetPinDetailsWithSaltResponse = ApiDelegate(RetrofitBuilder.apiServiceGateway).getThreeFieldsWithSalt(
                    accessToken,
                    customerId,
                    phoneNumber
                )
                pinWithSaltResult.postValue(Resource.success(result))
            } catch (e: Exception) {
                if (e is HttpException) {
                    val errorResponse = e.response()
                    val errorMessage = UtilKT.extractErrorMessage(errorResponse?.errorBody())
                    pinWithSaltResult.postValue(Resource.error(errorMessage, null))
                } else {
                    pinWithSaltResult.postValue(Resource.error(e.toString(), null))
                }
            }
        }
    }

    /**
     * Sends the caller's SetResetPinRequest with the three stored fields; the NewBaseModel reply
     * goes to setResetPinResult.
     */
    fun callSetResetPinApi(setResetPinRequest: SetResetPinRequest) {
        setResetPinResult.postValue(Resource.loading(null))
        viewModelScope.launch {
            try {
                val result: NewBaseModel = ApiDelegate(RetrofitBuilder.apiServiceGateway).setResetPin(
                    accessToken,
                    customerId,
                    phoneNumber,
                    setResetPinRequest
                )
                setResetPinResult.postValue(Resource.success(result))
            } catch (e: Exception) {
                if (e is HttpException) {
                    val errorResponse = e.response()
                    val errorMessage = UtilKT.extractErrorMessage(errorResponse?.errorBody())
                    setResetPinResult.postValue(Resource.error(errorMessage, null))
                } else {
                    setResetPinResult.postValue(Resource.error(e.toString(), null))
                }
            }
        }
    }

    /**
     * Unlike the PIN calls, this passes only the request object to completeBnplTransactions and
     * none of the stored fields.
     */
    fun completeBnplTransaction(completeTransactinRequest: CompleteTransactinRequest) {
        completeBnplResult.postValue(Resource.loading(null))
        viewModelScope.launch {
            try {
                val result: CompleteTransactionResponse = ApiDelegate(RetrofitBuilder.apiServiceGateway).completeBnplTransactions(
                    completeTransactinRequest
                )
                completeBnplResult.postValue(Resource.success(result))
            } catch (e: Exception) {
                if (e is HttpException) {
                    val errorResponse = e.response()
                    val errorMessage = UtilKT.extractErrorMessage(errorResponse?.errorBody())
                    completeBnplResult.postValue(Resource.error(errorMessage, null))
                } else {
                    completeBnplResult.postValue(Resource.error(e.toString(), null))
                }
            }
        }
    }
    
    /**
     * Returns the SHA-256 digest of source as 64 lowercase hex characters (two per byte of the
     * 32-byte digest), or null when the platform has no SHA-256 provider.
     */
    fun hashSha256(source: String): String? {
        var digest: ByteArray? = null
        try {
            // Kotlin's toByteArray encodes with UTF-8, so the same text always gives the same
            // bytes; an empty string still yields a full 32-byte digest.
            digest = MessageDigest.getInstance("SHA-256").digest(source.toByteArray())
        } catch (e: NoSuchAlgorithmException) {
        }
        var hashHex: String? = null
        if (digest != null) {
            val hexString = StringBuilder()
            for (b: Byte in digest) {
                // Integer.toHexString sign-extends negative bytes, so byte -1 becomes "ffffffff"
                // and byte 10 becomes "a".
                val hex = Integer.toHexString(b.toInt())
                // A one-digit result, from bytes 0 to 15, is left-padded, so 10 gives "0a" and 0
                // gives "00".
                if (hex.length == 1) {
                    hexString.append("0").append(hex[hex.length - 1])
                } else {
                    // Keeping the last two characters drops the sign-extension, so "ffffffff"
                    // gives "ff"; two-digit positive values such as "7f" pass through unchanged.
                    hexString.append(hex.substring(hex.length - 2))
                }
            }
            hashHex = hexString.toString()
        }
        return hashHex
    }

    /**
     * The getters widen each holder to LiveData, so observers can read states but cannot post
     * them.
     */
    fun getPinDetailsResult(): LiveData<Resource<GetPinDetailsResponse>> = pinDetailsResult
    fun getPinWithSaltResult(): LiveData<Resource<GetPinDetailsWithSaltResponse>> = pinWithSaltResult
    fun getSetResetPinResult(): LiveData<Resource<NewBaseModel>> = setResetPinResult
    fun getChangePinResult(): LiveData<Resource<NewBaseModel>> = changePinResult
    fun getActivateLineResult(): LiveData<Resource<ActivateLineResponse>> = activateLineResult
    fun getCompleteBnplResult(): LiveData<Resource<CompleteTransactionResponse>> = completeBnplResult
}
