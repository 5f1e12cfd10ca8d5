package com.telvaza.ui.voucher.viewModel

import androidx.lifecycle.LiveData
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.jlg.model.response.LoanDetailResponseModel
import com.telvaza.jn1
import com.telvaza.model.FinancierDetails
import com.telvaza.ob3
import com.telvaza.ui.voucher.model.UpdateOfferDataResponse
import com.telvaza.ui.voucher.model.VoucherLimitResponse
import com.telvaza.ui.voucher.model.VoucherOfferResponse
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.HashMap
import kotlinx.coroutines.async
import kotlinx.coroutines.d
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Each request method posts loading, then exactly one success or error to its LiveData. A method
 * does not track earlier calls, so calling it again starts another request, and whichever finishes
 * last leaves the final value.
 */
class VoucherOfferViewModel : BaseViewModel() {

    private var _offerVoucher = jn1<Resource<Any>>()
    private var _offerVoucherLimit = jn1<Resource<Any>>()
    private var _updateOffer = jn1<Resource<Any>>()
    private var _cancelResult = jn1<Resource<Any>>()
    private var _detailsStatus = jn1<Resource<Any>>()
    private var _loanDetails = jn1<Resource<Any>>()
    private var _financier = jn1<Resource<Any>>()
    private var _viewDetails = jn1<Resource<Any>>()

    // Replaces every LiveData with a fresh, empty instance
    fun clearData()
    {
        // Observers that took the previous instance from a getter receive nothing more after this
        // call, so callers must fetch the LiveData again and re-observe.
        _offerVoucher = jn1()
        _offerVoucherLimit = jn1()
        _updateOffer = jn1()
        _cancelResult = jn1()
        _financier = jn1()
        _detailsStatus = jn1()
        _loanDetails = jn1()
        _viewDetails = jn1()
    }

    fun getCancelResult(): LiveData<Resource<Any>>
    {
        return _cancelResult
    }

    fun getDetailsStatus(): LiveData<Resource<Any>>
    {
        return _detailsStatus
    }

    fun getDetails(fbTransactionId: String)
    {
        ob3.a(this).launch {

            _detailsStatus.l(Resource.loading(null))

            try {

                d.e {

                    // Both requests run concurrently; results are posted in order
                    val userUpdateD = async { ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGatewayOneMin).fetchHelp() }
                    val resD = async { ApiDelegate(RetrofitBuilder.apiServiceGateway).fetchByDate(fbTransactionId) }

                   // A response of another type throws ClassCastException here, which the generic
                   // branch below reports as the exception's text.
                   val response = userUpdateD.await() as VoucherLimitResponse
                    _offerVoucherLimit.l(Resource.success(response))

                    // If this second request fails, _offerVoucherLimit already holds success while
                    // _detailsStatus reports the error, so treat _detailsStatus as the overall
                    // outcome.
                    val model = resD.await() as LoanDetailResponseModel
                    _loanDetails.l(Resource.success(model))
                    // Posted last, after both results are stored, so observers of _detailsStatus
                    // can read _loanDetails and _offerVoucherLimit once this arrives.
                    _detailsStatus.l(Resource.success("success"))
                }
            } catch (e: Exception) {
                // Every failure is recorded before any error is posted, including cast failures
                // and non-HTTP errors.
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    // The safe call lets a null value reach extractErrorMessage as null instead of
                    // throwing inside the catch block.
                    val rh = e.b()
                    val s = UtilKT.extractErrorMessage(rh?.d())
                    _detailsStatus.l(Resource.error(s, null))
                } else {
                    _detailsStatus.l(Resource.error("$e", null))
                }
            }
        }
    }

    fun getFinancier(): LiveData<Resource<Any>> {
        return _financier
    }

    fun getFinancierDetails() {
        ob3.a(this).launch {

            _financier.l(Resource.loading(null))

            try {

                d.e {

                    val financier = ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGateway).fetchOffers() as FinancierDetails

                    _financier.l(Resource.success(financier))
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val rh = e.b()
                    val s = UtilKT.extractErrorMessage(rh?.d())
                    _financier.l(Resource.error(s, null))
                } else {
                    _financier.l(Resource.error("$e", null))
                }
            }
        }
    }

    fun getOfferVoucherResult(): LiveData<Resource<Any>>
    {
        return _offerVoucher
    }

    fun getOfferVoucherLimitResult(): LiveData<Resource<Any>>
    {
        return _offerVoucherLimit
    }

    fun getOfferVoucher()
    {
        ob3.a(this).launch {

            _offerVoucher.l(Resource.loading(null))

            try {

                d.e {

                  val  response = ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGatewayOneMin).fetchProfileAlt() as VoucherOfferResponse
                    // getViewDetails also posts here, so this LiveData can change without this
                    // method being called.
                    _offerVoucher.l(Resource.success(response))
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val rh = e.b()
                    val s = UtilKT.extractErrorMessage(rh?.d())
                    _offerVoucher.l(Resource.error(s, null))
                } else {
                    _offerVoucher.l(Resource.error("$e", null))
                }
            }
        }
    }

    fun getOfferVoucherLimit()
    {
        ob3.a(this).launch {

            _offerVoucherLimit.l(Resource.loading(null))

            try {

                d.e {

                    val response = ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGatewayOneMin).fetchHelp() as VoucherLimitResponse
                    // getDetails and getViewDetails also post to this LiveData, so its observers
                    // see results from all three paths.
                    _offerVoucherLimit.l(Resource.success(response))

                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val rh = e.b()
                    val s = UtilKT.extractErrorMessage(rh?.d())
                    _offerVoucherLimit.l(Resource.error(s, null))
                } else {
                    _offerVoucherLimit.l(Resource.error("$e", null))
                }
            }
        }
    }

    fun getUpdateOffer(): LiveData<Resource<Any>>
    {
        return _updateOffer
    }

    fun getViewDetailsResult(): LiveData<Resource<Any>>
    {
        return _viewDetails
    }

    fun getViewDetails()
    {
        ob3.a(this).launch {

            _detailsStatus.l(Resource.loading(null))

            try {

                d.e {

                    // Both requests run concurrently; results are posted in order
                    val userUpdateD = async { ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGatewayOneMin).fetchHelp() }
                    val resD = async { ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGatewayOneMin).fetchProfileAlt() }

                    // If the profile request fails after this, _offerVoucherLimit keeps its
                    // success while _viewDetails reports the error.
                    val response = userUpdateD.await() as VoucherLimitResponse
                    _offerVoucherLimit.l(Resource.success(response))

                    val res = resD.await() as VoucherOfferResponse
                    _offerVoucher.l(Resource.success(res))
                    // Posted only after both results, so observers of _viewDetails can read
                    // _offerVoucher and _offerVoucherLimit once this arrives.
                    _viewDetails.l(Resource.success("success"))
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val rh = e.b()
                    val s = UtilKT.extractErrorMessage(rh?.d())
                    _viewDetails.l(Resource.error(s, null))
                } else {
                    _viewDetails.l(Resource.error("$e", null))
                }
            }
        }
    }

    fun getLoanDetails(): LiveData<Resource<Any>>
    {
        return _loanDetails
    }

    fun cancelTransaction(map: HashMap<String, Any>)
    {
        ob3.a(this).launch {

            _cancelResult.l(Resource.loading(null))

            try {

                d.e {

                   // The map is passed on unchanged; the caller supplies every cancellation field.
                   val response = ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGatewayOneMin).fetchByFilter(map) as UpdateOfferDataResponse
                    _cancelResult.l(Resource.success(response))
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val rh = e.b()
                    val s = UtilKT.extractErrorMessage(rh?.d())
                    _cancelResult.l(Resource.error(s, null))
                } else {
                    _cancelResult.l(Resource.error("$e", null))
                }
            }
        }
    }

    fun updateOfferData(offerId:String, map: HashMap<String, Any>)
    {
        ob3.a(this).launch {

            _updateOffer.l(Resource.loading(null))

            try {

                d.e {

                    // offerId and map are passed on unchanged; the success response uses the same
                    // type as cancelTransaction.
                    val response = ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGatewayOneMin).submitWithQuery(offerId, map) as UpdateOfferDataResponse
                    _updateOffer.l(Resource.success(response))
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val rh = e.b()
                    val s = UtilKT.extractErrorMessage(rh?.d())
                    _updateOffer.l(Resource.error(s, null))
                } else {
                    _updateOffer.l(Resource.error("$e", null))
                }
            }
        }
    }
}
