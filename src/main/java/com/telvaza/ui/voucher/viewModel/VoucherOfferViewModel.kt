/*
 * Drives a voucher offer screen by fetching offer, limit, financier and loan data from gateway
 * services and publishing each outcome to LiveData as a loading, success or error Resource. Each
 * public fetch or update method launches a coroutine in viewModelScope, marks its own LiveData as
 * loading, calls ApiDelegate and casts the reply to the model it expects. The two combined fetches
 * run two requests together and fill the single-request LiveData as well as their own status
 * stream, which carries only the string "success" or an error. Every caught failure is recorded
 * with Crashlytics and turned into an error message. clearData swaps in new LiveData instances, so
 * observers must subscribe again after calling it.
 */
package com.telvaza.ui.voucher.viewModel

import androidx.lifecycle.LiveData
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.jlg.model.response.LoanDetailResponseModel
import androidx.lifecycle.MutableLiveData
import com.telvaza.model.FinancierDetails
import androidx.lifecycle.viewModelScope
import com.telvaza.ui.voucher.model.UpdateOfferDataResponse
import com.telvaza.ui.voucher.model.VoucherLimitResponse
import com.telvaza.ui.voucher.model.VoucherOfferResponse
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.HashMap
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

class VoucherOfferViewModel : BaseViewModel() {

    /**
     * Each backing field is a var rather than a val so that clearData can replace it; the public
     * getters read the field on every access and so hand out whichever instance is current.
     */
    private var _offerVoucher = MutableLiveData<Resource<Any>>()
    private var _offerVoucherLimit = MutableLiveData<Resource<Any>>()
    private var _updateOffer = MutableLiveData<Resource<Any>>()
    private var _cancelResult = MutableLiveData<Resource<Any>>()
    private var _detailsStatus = MutableLiveData<Resource<Any>>()
    private var _loanDetails = MutableLiveData<Resource<Any>>()
    private var _financier = MutableLiveData<Resource<Any>>()
    private var _viewDetails = MutableLiveData<Resource<Any>>()

    // Replaces every LiveData with a fresh, empty instance
    fun clearData()
    {
        // LiveData objects taken from the getters before this call stop receiving values, so a
        // screen must read the getter again and re-observe; the new instances hold no value until
        // a fetch sets one.
        _offerVoucher = MutableLiveData()
        _offerVoucherLimit = MutableLiveData()
        _updateOffer = MutableLiveData()
        _cancelResult = MutableLiveData()
        _financier = MutableLiveData()
        _detailsStatus = MutableLiveData()
        _loanDetails = MutableLiveData()
        _viewDetails = MutableLiveData()
    }

    val cancelResult: LiveData<Resource<Any>>
    get()
    {
        return _cancelResult
    }

    val detailsStatus: LiveData<Resource<Any>>
    get()
    {
        return _detailsStatus
    }

    fun fetchDetails(fbTransactionId: String)
    {
        viewModelScope.launch {

            // viewModelScope runs on the main dispatcher, which is why setValue can be used here
            // and in every other coroutine of this class instead of postValue.
            _detailsStatus.setValue(Resource.loading(null))

            try {

                // coroutineScope makes a failure in either async cancel the other one and rethrow
                // here, so a single catch handles both requests.
                coroutineScope {

                    // Both requests run concurrently; results are posted in order
                    val userUpdateD = async { ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGatewayOneMin).getVoucherAdditionalData() }
                    val resD = async { ApiDelegate(RetrofitBuilder.apiServiceGateway).getExtendedLoanDetail(fbTransactionId) }

                   // If this request succeeds and the loan request then fails, offerVoucherLimit
                   // keeps this success while detailsStatus turns to error; neither
                   // offerVoucherLimit nor loanDetails is ever set to loading or error by this
                   // method.
                   val response = userUpdateD.await() as VoucherLimitResponse
                    _offerVoucherLimit.setValue(Resource.success(response))

                    val model = resD.await() as LoanDetailResponseModel
                    _loanDetails.setValue(Resource.success(model))
                    // setValue notifies observers at once, so by the time detailsStatus delivers
                    // "success", offerVoucherLimit and loanDetails already hold the new data.
                    _detailsStatus.setValue(Resource.success("success"))
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    // response() may be null, hence the safe call; the shown message is whatever
                    // UtilKT.extractErrorMessage returns for that error body.
                    val rh = e.response()
                    val s = UtilKT.extractErrorMessage(rh?.errorBody())
                    _detailsStatus.setValue(Resource.error(s, null))
                } else {
                    // Non-HTTP failures show the exception's toString, for example
                    // "java.net.SocketTimeoutException: timeout".
                    _detailsStatus.setValue(Resource.error("$e", null))
                }
            }
        }
    }

    val financier: LiveData<Resource<Any>>
    get() {
        return _financier
    }

    fun fetchFinancier() {
        viewModelScope.launch {

            _financier.setValue(Resource.loading(null))

            try {

                coroutineScope {

                    // This is the only request made through apiServiceTXNTokenGateway; the other
                    // requests use apiServiceTXNTokenGatewayOneMin or apiServiceGateway.
                    val financier = ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGateway).getTransactionFinancier() as FinancierDetails

                    _financier.setValue(Resource.success(financier))
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val rh = e.response()
                    val s = UtilKT.extractErrorMessage(rh?.errorBody())
                    _financier.setValue(Resource.error(s, null))
                } else {
                    _financier.setValue(Resource.error("$e", null))
                }
            }
        }
    }

    val offerVoucher: LiveData<Resource<Any>>
    get()
    {
        return _offerVoucher
    }

    val offerVoucherLimit: LiveData<Resource<Any>>
    get()
    {
        return _offerVoucherLimit
    }

    fun fetchOfferVoucher()
    {
        viewModelScope.launch {

            _offerVoucher.setValue(Resource.loading(null))

            try {

                coroutineScope {

                  // fetchViewDetails also writes to offerVoucher, so whichever of the two finishes
                  // last decides the value observers see.
                  val  response = ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGatewayOneMin).getVoucherStageOfferAPI() as VoucherOfferResponse
                    _offerVoucher.setValue(Resource.success(response))
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val rh = e.response()
                    val s = UtilKT.extractErrorMessage(rh?.errorBody())
                    _offerVoucher.setValue(Resource.error(s, null))
                } else {
                    _offerVoucher.setValue(Resource.error("$e", null))
                }
            }
        }
    }

    fun fetchOfferVoucherLimit()
    {
        viewModelScope.launch {

            // Unlike fetchDetails and fetchViewDetails, which only ever set success on
            // offerVoucherLimit, this method also sets loading and error on it.
            _offerVoucherLimit.setValue(Resource.loading(null))

            try {

                coroutineScope {

                    val response = ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGatewayOneMin).getVoucherAdditionalData() as VoucherLimitResponse
                    _offerVoucherLimit.setValue(Resource.success(response))

                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val rh = e.response()
                    val s = UtilKT.extractErrorMessage(rh?.errorBody())
                    _offerVoucherLimit.setValue(Resource.error(s, null))
                } else {
                    _offerVoucherLimit.setValue(Resource.error("$e", null))
                }
            }
        }
    }

    val updateOffer: LiveData<Resource<Any>>
    get()
    {
        return _updateOffer
    }

    val viewDetails: LiveData<Resource<Any>>
    get()
    {
        return _viewDetails
    }

    fun fetchViewDetails()
    {
        viewModelScope.launch {

            _viewDetails.setValue(Resource.loading(null))

            try {

                coroutineScope {

                    // Both requests run concurrently; results are posted in order
                    val userUpdateD = async { ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGatewayOneMin).getVoucherAdditionalData() }
                    // Both requests go through apiServiceTXNTokenGatewayOneMin, and their results
                    // fill offerVoucherLimit and offerVoucher, the same LiveData that
                    // fetchOfferVoucherLimit and fetchOfferVoucher use.
                    val resD = async { ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGatewayOneMin).getVoucherStageOfferAPI() }

                    val response = userUpdateD.await() as VoucherLimitResponse
                    _offerVoucherLimit.setValue(Resource.success(response))

                    // If the offer request fails after the limit request succeeded,
                    // offerVoucherLimit keeps the new value, offerVoucher keeps its previous one,
                    // and only viewDetails reports the error.
                    val res = resD.await() as VoucherOfferResponse
                    _offerVoucher.setValue(Resource.success(res))
                    _viewDetails.setValue(Resource.success("success"))
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val rh = e.response()
                    val s = UtilKT.extractErrorMessage(rh?.errorBody())
                    _viewDetails.setValue(Resource.error(s, null))
                } else {
                    _viewDetails.setValue(Resource.error("$e", null))
                }
            }
        }
    }

    val loanDetails: LiveData<Resource<Any>>
    get()
    {
        return _loanDetails
    }

    /**
     * The map is handed unchanged to updateOfferStatus; this method adds no keys and does not
     * check its contents.
     */
    fun cancelTransaction(map: HashMap<String, Any?>)
    {
        viewModelScope.launch {

            _cancelResult.setValue(Resource.loading(null))

            try {

                coroutineScope {

                   // The reply is cast to the same UpdateOfferDataResponse type that
                   // updateOfferData uses, but it goes only to cancelResult and leaves updateOffer
                   // untouched.
                   val response = ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGatewayOneMin).updateOfferStatus(map) as UpdateOfferDataResponse
                    _cancelResult.setValue(Resource.success(response))
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val rh = e.response()
                    val s = UtilKT.extractErrorMessage(rh?.errorBody())
                    _cancelResult.setValue(Resource.error(s, null))
                } else {
                    _cancelResult.setValue(Resource.error("$e", null))
                }
            }
        }
    }

    /**
     * offerId and map are passed straight to updateSku; an empty offerId or an empty map is not
     * rejected here.
     */
    fun updateOfferData(offerId:String, map: HashMap<String, Any?>)
    {
        viewModelScope.launch {

            _updateOffer.setValue(Resource.loading(null))

            try {

                coroutineScope {

                    val response = ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGatewayOneMin).updateSku(offerId, map) as UpdateOfferDataResponse
                    // Observers of updateOffer get loading first and then exactly one success or
                    // error for each call, and overlapping calls can finish in any order.
                    _updateOffer.setValue(Resource.success(response))
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val rh = e.response()
                    val s = UtilKT.extractErrorMessage(rh?.errorBody())
                    _updateOffer.setValue(Resource.error(s, null))
                } else {
                    _updateOffer.setValue(Resource.error("$e", null))
                }
            }
        }
    }
}
