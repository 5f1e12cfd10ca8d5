/*
 * Shows a pay-later option for a bill payment, using the amount, partner, mode, loan reference,
 * category and surcharge data passed in its arguments. If a credit line exists, it shows the
 * available limit, and tapping the card starts a BNPL initiate request through
 * PaymentAPIPresenter. If the user is only eligible, it offers activation through
 * ViewBnplOfferActivity instead. The presenter calls back into this fragment, which caches an
 * accepted response and opens PinManagementActivity. onActivityResult then either refreshes the
 * amounts after activation or shows a success or failure alert. The host must be a
 * PaymentActivity, and a non-zero location must be known before a request is sent.
 */
package com.app.kisshtpayment.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.app.kisshtpayment.PaymentUtil
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.FragmentPaymentModePayLaterragmentBinding
import com.app.kisshtpayment.interfaces.BnplPaymentINitiateResp
import com.app.kisshtpayment.model.BnplInitiateResponseModel
import com.app.kisshtpayment.model.GetSurchargeOptions
import com.app.kisshtpayment.presenter.PaymentAPIPresenter
import com.app.kisshtpayment.ui.activity.PaymentActivity
import retrofit2.Call
import retrofit2.Response
import com.telvaza.laterpay.activity.PinManagementActivity
import com.telvaza.laterpay.activity.ViewBnplOfferActivity

/**
 * Implements BnplPaymentINitiateResp so that the presenter can deliver the initiate result back to
 * this fragment, which it passes as the callback.
 */
class PaymentModePayLaterragment : Fragment(), BnplPaymentINitiateResp {
    private lateinit var binding : FragmentPaymentModePayLaterragmentBinding
    /**
     * Set in onViewCreated; every snackbar and the initiate request are skipped while it is null.
     */
    private var mView: View? = null
    private var mFrom: String = ""
    private var mMode = ""
    private var mPartner = ""
    private var loanRef = ""
    /**
     * mAmount and mSurcharge take this 0.0 at construction; getIntentData replaces mAmount only
     * when surchargeData is present in the arguments.
     */
    private var mPayableAmt: Double? = 0.0
    private var mAmount: Double? = mPayableAmt
    private var mSurcharge: Double? = mPayableAmt
    private val requestMap = HashMap<String, String>()
    private var category = ""
    /**
     * Cached only when the server returns responseCode 0; once its data has isTxnAllowed true,
     * later taps go straight to the PIN screen without a new request.
     */
    private var mBnplPaymentInitiateResponse: BnplInitiateResponseModel? = null
    /**
     * Null until the first initiate attempt, so the alerts in onActivityResult are shown only
     * after a request has been made from this fragment instance.
     */
    private var mPaymentPresenter: PaymentAPIPresenter? = null

    /**
     * Runs from onViewCreated and updateSurchargeVal, so the texts and click listeners are
     * reassigned on each call; without a surchargeData parcelable nothing is read and the views
     * are left as they are.
     */
    private fun getIntentData(){
        val surchargeData : GetSurchargeOptions.SurchargeData? = arguments?.getParcelable("surchargeData")
        if (surchargeData != null) {
            mAmount = arguments?.getDouble("amount", 0.0)
            mPartner = arguments?.getString("partner", "") ?: ""
            mMode = arguments?.getString("mode", "") ?: ""
            loanRef = arguments?.getString("loanRef", "") ?: ""
            category = arguments?.getString("category", "")?:""

            // First case: BNPL is enabled and a credit line already exists, so the fee text
            // becomes the available-limit label followed by creditAvailable.
            if(surchargeData?.bnplLine?.isEnabled==true && surchargeData.bnplLine?.bnpl?.isLinePresent==true){
                binding.activateNowTv.visibility = View.GONE
                binding.laterpayFeeTv.text = getString(R.string.available_limit) + surchargeData.bnplLine?.bnpl?.line?.creditAvailable
                binding.mainCv.setOnClickListener {
                    val act: PaymentActivity? = activity as? PaymentActivity
                    if(act!==null){
                        // A coordinate of exactly 0.0 on either axis counts as no location; the
                        // tap then only asks the host to fetch the location and records it via
                        // setPayLaterClicked(true), without initiating payment.
                        if(act.mLatitude==0.0 || act.mLongitude==0.0){
                            act.getUserLocation()
                            act.setPayLaterClicked(true)
                        }
                        else{
                            val bundle = Bundle()
                            bundle.putString("type", "Laterpay")
                            // The analytics event with type "Laterpay" is logged before each
                            // initiate attempt, including attempts that reuse the cached response.
                            PaymentUtil.trackEventsWithBundle(
                                activity,
                                "bbps_choose_payment_method",
                                bundle
                            )
                            initiateBnplPayment(act.mLatitude,act.mLongitude)
                        }
                    }
                }
            }
            else if(surchargeData?.bnplLine?.isEnabled==true && surchargeData.bnplLine?.bnpl?.isLinePresent==false && surchargeData.bnplLine?.bnpl?.eligibility?.isEligible==true){
                binding.activateNowTv.visibility = View.VISIBLE
                binding.laterpayFeeTv.text = getString(R.string.get_instant_creditt_upto_rs) + surchargeData.bnplLine?.bnpl?.eligibility?.maxCreditLimit
                binding.activateNowTv.setOnClickListener {
                    try {
                        val intent = Intent(activity, ViewBnplOfferActivity::class.java)
                        // The from_payment flag tells the offer screen that it was opened from the
                        // payment flow.
                        intent.putExtra("from_payment",true)
                        // 127: result of the BNPL offer screen, handled in onActivityResult
                        startActivityForResult(intent, PaymentUtil.PAYMENT_GATEWAY_BNPL_CREDIT_REQ_CODE)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        }
    }

    /**
     * Either reuses a cached response that allows the transaction or builds a fresh request from
     * the stored fields and the given coordinates.
     */
    private fun initiateBnplPayment(lat:Double,lng:Double) {
        // A hard cast: a host that is not a PaymentActivity throws here rather than returning
        // silently.
        val activity = getActivity() as PaymentActivity
        mPaymentPresenter = PaymentAPIPresenter(activity)
        // A local map built for each request; it shadows the requestMap field.
        val requestMap = HashMap<String?, String?>()
        if (mBnplPaymentInitiateResponse != null &&
            mBnplPaymentInitiateResponse?.data != null &&
            mBnplPaymentInitiateResponse?.data?.isTxnAllowed == true
        ) {
            gotoBnplPayment()
        } else {
            // String concatenation of the Double, so an amount of 250.0 is sent as "250.0", and a
            // null amount as "null".
            requestMap["product_value"] = "" + mAmount
            requestMap["transaction_type"] = "BBPS_BILL_PAYMENT"
            requestMap["merchant_order_id"] = loanRef
            requestMap["sku_description"] = category
            requestMap["latitude"] = lat.toString()
            requestMap["longitude"] = lng.toString()
            // The progress bar shown here is hidden again in both onBnplPaymentFailure and
            // onBnplPaymentInitiateSuccess.
            activity.displayProgressBar(View.VISIBLE)
            if (mView != null && mPaymentPresenter != null) {

                // The auth token comes from the fragment arguments and is an empty string when
                // absent.
                val token: String = arguments?.getString("token", "") ?: ""


                // mMode is forwarded to the presenter, which hands it back as paymentMode in the
                // success callback.
                mPaymentPresenter!!.bnplPaymentInitiate(
                    mView!!,
                    token,
                    requestMap,
                    this,
                    mMode
                )
            }
        }
    }

    /**
     * After the offer screen returns, pushes the current amount and loan reference to the host and
     * asks it to fetch surcharge options again, using 0.0 when mAmount is null.
     */
    private fun updatePaymentMode(){
        val act = context
        if(act is PaymentActivity){
            mAmount?.let { act.updateVal(it,loanRef,"BILL_PAYMENT", "TRANSACTION") }
            act.callSurchargeAPI(mAmount?:0.0,"BILL_PAYMENT")
        }
    }

    /**
     * Opens the PIN screen with the transaction id and product value from the cached response,
     * falling back to "" and 0 when these are missing.
     */
    fun gotoBnplPayment() {
        try {
            val activity = getActivity() as PaymentActivity
            val category = activity.category
            StringBuilder().append(mAmount).toString()
            val intent = Intent(activity, PinManagementActivity::class.java)
            // The category comes from the host activity here, not from the category argument that
            // was sent in the initiate request.
            intent.putExtra("category", (getActivity() as PaymentActivity).category)
            intent.putExtra("amount", mAmount)
            intent.putExtra(
                "fb_transaction_id",
                mBnplPaymentInitiateResponse?.data?.transaction?.fbTransactionId ?: ""
            )
            intent.putExtra(
                "product_value",
                mBnplPaymentInitiateResponse?.data?.transaction?.productValue ?: 0
            )
            // FROM_BNPL_PAYMENT_FLOW marks this launch as a payment rather than plain PIN
            // management.
            intent.putExtra(
                "FROM_BNPL_PAYMENT_FLOW",
                true
            )
            // 128: result of the PIN / BNPL payment flow, handled in onActivityResult
            startActivityForResult(intent, PaymentUtil.PAYMENT_GATEWAY_BNPL_PAYMENT_REQ_CODE)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result from the offer screen, including a cancel, triggers a refresh of the amount
        // and surcharge.
        if(requestCode==PaymentUtil.PAYMENT_GATEWAY_BNPL_CREDIT_REQ_CODE){
            updatePaymentMode()
        }
        else if (requestCode == PaymentUtil.PAYMENT_GATEWAY_BNPL_PAYMENT_REQ_CODE) {
            // Results without a "success" extra are ignored; true shows the success alert, and
            // false shows the failure alert.
            if (data != null && data.hasExtra("success")) {
                if (data.getBooleanExtra("success", false)) {
                    val act: FragmentActivity? = getActivity()
                    if (act != null) {
                        if (mPaymentPresenter != null) {
                            mPaymentPresenter!!.alertInfoMsg(
                                act,
                                getString(R.string.text_payment_success),
                                getString(R.string.text_payment_success_msg),
                                true,
                                null
                            )
                        }
                    }
                } else {
                    val act: FragmentActivity? = getActivity()
                    if (act != null) {
                        if (mPaymentPresenter != null) {
                            mPaymentPresenter!!.alertInfoMsg(
                                act,
                                resources.getString(R.string.text_payment_fail),
                                resources.getString(R.string.text_payment_msg),
                                false,
                                null
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * On a network failure only the progress bar is hidden: no message is shown and the cached
     * response is left unchanged.
     */
    override fun onBnplPaymentFailure(
        call: Call<BnplInitiateResponseModel>,
        t: Throwable
    ) {
        (getActivity() as? PaymentActivity)?.displayProgressBar(View.GONE)
    }

    /**
     * Branches on the HTTP status first and then on the app-level responseCode inside a 200 body.
     */
    override fun onBnplPaymentInitiateSuccess(
        call: Call<BnplInitiateResponseModel>,
        response: Response<BnplInitiateResponseModel>,
        paymentMode: String
    ) {
        (getActivity() as? PaymentActivity)?.displayProgressBar(View.GONE)
        // Drops callbacks that arrive after the fragment is detached, since getString and
        // resources need an attached fragment.
        if (isAdded && getActivity() != null) {
            when (response.code()) {
                200 -> {
                    // A 200 with no body: the message is parsed from errorBody, with the generic
                    // unknown-error text as fallback.
                    if (response.body() == null) {
                        val errorMsg: String? = PaymentUtil.getErrorMessage(
                            response.errorBody()
                        )
                        if (!errorMsg.isNullOrBlank()) {
                            if (mView != null) {
                                PaymentUtil.displaySnackbar(
                                    mView!!,
                                    errorMsg
                                )
                            }
                        } else {
                            if (mView != null) {
                                PaymentUtil.displaySnackbar(
                                    mView!!,
                                    resources.getString(R.string.unknown_error_msg)
                                )
                            }
                        }
                    } else {
                        // responseCode 0 means the server accepted the request; only then is the
                        // body stored in mBnplPaymentInitiateResponse.
                        if (response.body()!!.responseCode == 0) {
                            mBnplPaymentInitiateResponse = response.body()
                            if (mBnplPaymentInitiateResponse == null || mBnplPaymentInitiateResponse?.responseCode!=0) {
                                if (!mBnplPaymentInitiateResponse?.message.isNullOrBlank()) {
                                    if (mView != null) {
                                        PaymentUtil.displaySnackbar(
                                            mView!!,
                                            mBnplPaymentInitiateResponse?.message ?: ""
                                        )
                                    }
                                } else {
                                    if (mView != null) {
                                        PaymentUtil.displaySnackbar(
                                            mView!!,
                                            resources.getString(R.string.unknown_error_msg)
                                        )
                                    }
                                }
                            } else {
                                // Moving on to the PIN screen needs both a data object and
                                // isTxnAllowed true; any other accepted response shows the generic
                                // error.
                                if (mBnplPaymentInitiateResponse != null && mBnplPaymentInitiateResponse?.data != null) {
                                    if (mBnplPaymentInitiateResponse != null && mBnplPaymentInitiateResponse?.data?.isTxnAllowed == true) {
                                        gotoBnplPayment()
                                    } else {
                                        if (mView != null) {
                                            PaymentUtil.displaySnackbar(
                                                mView!!,
                                                resources.getString(R.string.unknown_error_msg)
                                            )
                                        }
                                    }
                                } else {
                                    if (mView != null) {
                                        PaymentUtil.displaySnackbar(
                                            mView!!,
                                            resources.getString(R.string.unknown_error_msg)
                                        )
                                    }
                                }
                            }
                        } else {
                            // A non-zero responseCode shows the server's message, or the generic
                            // error when that message is blank.
                            if (!response.body()!!.message.isNullOrBlank()) {
                                if (mView != null) {
                                    PaymentUtil.displaySnackbar(
                                        mView!!,
                                        response.body()!!.message ?: ""
                                    )
                                }
                            } else {
                                if (mView != null) {
                                    PaymentUtil.displaySnackbar(
                                        mView!!,
                                        resources.getString(R.string.unknown_error_msg)
                                    )
                                }
                            }
                        }
                    }
                }
                // For 400 the message is parsed from the error body, the same way as a bodiless
                // 200.
                400 -> {
                    val errorMsg: String? = PaymentUtil.getErrorMessage(
                        response.errorBody()
                    )
                    if (!errorMsg.isNullOrBlank()) {
                        if (mView != null) {
                            PaymentUtil.displaySnackbar(
                                mView!!,
                                errorMsg
                            )
                        }
                    } else {
                        if (mView != null) {
                            PaymentUtil.displaySnackbar(
                                mView!!,
                                resources.getString(R.string.unknown_error_msg)
                            )
                        }
                    }
                }
                // For 401 the session is ended through PaymentUtil.signOut with no snackbar.
                401 -> {
                    val act: FragmentActivity? = getActivity()
                    if (act != null) {
                        PaymentUtil.signOut(act)
                    }
                }
                else -> {
                    // Every other status code shows the generic unknown-error snackbar.
                    if (mView != null) {
                        PaymentUtil.displaySnackbar(
                            mView!!,
                            resources.getString(R.string.unknown_error_msg)
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit and is first assigned here, so getIntentData, which writes to
        // binding views, must not run before onCreateView.
        binding = FragmentPaymentModePayLaterragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view
        // mMode is read before getIntentData, so it is set even when no surchargeData is present.
        mMode = arguments?.getString("mode", "") ?: ""
        getIntentData()
    }

    fun unSelectPaymentMode() {
        if (isAdded) {
        }
    }
    /**
     * Only acts once the fragment is attached and its view exists; it stores the value and re-runs
     * getIntentData against the current arguments to rebuild the texts and listeners.
     */
    fun updateSurchargeVal(mCurrentAmt:Double) {
        if (isAdded && mView!=null) {
            mSurcharge = mCurrentAmt
            getIntentData()
        }
    }

}
