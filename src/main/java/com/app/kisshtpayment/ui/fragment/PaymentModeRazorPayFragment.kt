/*
 * Runs one card or net-banking payment option inside PaymentActivity. Tapping the option row shows
 * a pay button priced at amount plus surcharge. Tapping that button checks the amount and starts a
 * server initiation through PaymentAPIPresenter. The initiation reply opens the checkout chosen by
 * the partner argument, which is Cashfree, CheckoutActivity, Paytm's TransactionManager or
 * Razorpay. Results come back through onActivityResult, the Paytm callback or the
 * PaymentResultListener methods, which then ask the server to verify. isPayNowEnabled locks the
 * button for each round trip and unlocks it on most failure paths.
 */
package com.app.kisshtpayment.ui.fragment

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.kisshtpayment.PaymentUtil
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.FragmentPaymentModeRazorpayBinding
import com.app.kisshtpayment.interfaces.DownPaymentInitResp
import com.app.kisshtpayment.interfaces.PaymentInitResp
import com.app.kisshtpayment.interfaces.PaymentVerifyResp
import com.app.kisshtpayment.interfaces.VoucherPaymentInitListener
import com.app.kisshtpayment.model.CollectionCampaignResponse
import com.app.kisshtpayment.model.EMIPaymentInitiateModel
import com.app.kisshtpayment.model.EMIPaymentVerifyModel
import com.app.kisshtpayment.model.VPAPaymentInitiateModel
import com.app.kisshtpayment.presenter.PaymentAPIPresenter
import com.app.kisshtpayment.ui.activity.CheckoutActivity
import com.app.kisshtpayment.ui.activity.PaymentActivity
import retrofit2.Call
import com.cashfree.pg.CFPaymentService
import retrofit2.Response
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.TransactionManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.razorpay.PaymentResultListener
import java.net.HttpURLConnection
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import org.json.JSONObject

/**
 * Card payment option. The partner argument chooses the checkout (CASHFREE, BELBEVEL, PAYTM,
 * otherwise Razorpay). The from argument chooses the flow: "retail" down payment,
 * "voucher_product" voucher payment, anything else an EMI payment.
 */
class PaymentModeRazorPayFragment : Fragment(), View.OnClickListener, PaymentInitResp, PaymentVerifyResp, DownPaymentInitResp, PaymentResultListener, VoucherPaymentInitListener {
    /**
     * Root view kept from onViewCreated. Every snackbar is anchored to it, and most server calls
     * are skipped while it is null, so nothing that runs before onViewCreated can show a message
     * or start a payment.
     */
    private var mView: View? = null
    /**
     * Created fresh in initiateRazorPayPayment for each new initiation and then reused by the
     * checkout and verify steps. It stays null until the first pay tap, so callbacks that guard on
     * it do nothing before then.
     */
    private var mPaymentPresenter: PaymentAPIPresenter? = null
    /**
     * Set in onCreateView. isPayNowEnabled and the click handlers use it without checks, so they
     * must not run before the view exists.
     */
    private lateinit var binding: FragmentPaymentModeRazorpayBinding

    /**
     * A failed, cancelled or unknown Cashfree result sets this false and a successful one sets it
     * true. When a verify reply does not match, onEMIPaymentVerifySuccess reads it: true shows the
     * unknown-error snackbar, and false resets the flag and clears mPaymentInitiateResponse
     * without a message.
     */
    private var isToastOrPopupEnabled = true
    /**
     * Chooses the checkout after initiation. Exact matches of CASHFREE, BELBEVEL and PAYTM pick
     * those paths, and any other value, blank included, falls through to Razorpay.
     */
    private var mPartner = ""
    /**
     * Sent as payment_receipt_source. It also switches the label to net banking when it equals
     * NETBANKING.
     */
    private var mMode = ""
    /**
     * Selects the flow: retail, voucher_product, or anything else for the EMI flow.
     * onEMIPaymentVerifySuccess also compares it with setu.
     */
    private var mFrom = ""
    /**
     * Amount before surcharge. It starts from the amount argument, but initiation replies
     * overwrite it with payable amount minus surcharge. For example, 510.0 payable with a 10.0
     * surcharge gives 500.0.
     */
    private var mAmount: Double? = 0.0
    /**
     * Convenience fee, where zero hides the fee label. updateSurchargeVal replaces it, and so does
     * the server's surcharge in an initiation reply.
     */
    private var mSurcharge: Double? = 0.0
    /**
     * Amount plus surcharge, either computed here or returned by the server. It is the key for the
     * EMI initiation cache and the amount given to Cashfree and Paytm.
     */
    private var mPayableAmt: Double? = 0.0
    /**
     * Latest EMI initiation reply. EMI verification sends its payment reference number, and verify
     * replies are matched against that number.
     */
    private var mPaymentInitiateResponse: EMIPaymentInitiateModel? = null
    /**
     * Latest voucher initiation reply. Its Cashfree token, BELBEVEL data and Razorpay key are read
     * from here.
     */
    private var mvoucherInitiateResponse : VPAPaymentInitiateModel? = null
    /**
     * Holds EMI initiations already obtained, each stamped with its total payable amount. A later
     * tap for the same total reuses the server order instead of asking for a new one.
     */
    private var mPaymentInitiateSet: HashSet<EMIPaymentInitiateModel> = HashSet()

    /**
     * Only inflates the binding. Arguments and listeners are read in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        binding = FragmentPaymentModeRazorpayBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Reads the arguments into fields, sets the option label and fee text, and wires both click
     * targets to onClick.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mView = view

        // Missing keys become 0.0 or empty strings. With no arguments Bundle at all, mAmount and
        // mSurcharge become null.
        mAmount = arguments?.getDouble("amount", 0.0)
        mSurcharge = arguments?.getDouble("surcharge_val", 0.0)
        mPartner = arguments?.getString("partner", "") ?: ""
        mMode = arguments?.getString("mode", "") ?: ""
        mFrom = arguments?.getString("from", "") ?: ""
        // The label reads as net banking only for the exact mode NETBANKING; any other mode shows
        // the card text.
        binding.paymentCardOptLable.text = getString(if (mMode == "NETBANKING") R.string.pay_by_net_banking else R.string.pay_by_card)

        // A surcharge of 11.8 renders as a space, the rupee icon, 11.80 and the convenience-fee
        // message. Locale.US keeps the decimal separator a dot whatever the device locale is.
        if(mSurcharge != 0.0){
            binding.paymentRazorpayCardOptFeeLable.visibility = View.VISIBLE
            binding.paymentRazorpayCardOptFeeLable.text = ""
            binding.paymentRazorpayCardOptFeeLable.append(" " + resources.getString(R.string.rupees_icon) + String.format(
                    Locale.US, "%.2f", mSurcharge) + " " + getString(R.string.razorpay_convenience_fee_msg))
        }else{
            binding.paymentRazorpayCardOptFeeLable.visibility = View.GONE
        }

        // The fee label and pay button both stay hidden until the option row is tapped in onClick.
        binding.paymentRazorpayCardOptFeeLable.visibility = View.GONE
        binding.razorpayPayNowBtn.visibility = View.GONE
        
        // Both views route to onClick, which tells them apart by view id.
        binding.paymentRazorpayCardPayment.setOnClickListener(this)
        binding.razorpayPayNowBtn.setOnClickListener(this)
    }

    /**
     * Receives checkout results by request code (path) and result code (status). Paytm results are
     * parsed and handed to paytmResponseHandling. BELBEVEL results only show an alert. Cashfree
     * results set the button and flag, and a server verification for the current flow always
     * follows, whatever the Cashfree status was.
     */
    override fun onActivityResult(path: Int, status: Int, data: Intent?) {

        super.onActivityResult(path, status, data)

        var payMsg = ""

        // This is the request code passed to TransactionManager.startTransaction. A null data
        // Intent skips this branch and leaves the button locked.
        if (path == PaymentUtil.PAYTM_GATEWAY_REQUEST_CODE && data != null) {
            /**
             * After the page closes, the response contains the status of the order
             */
            if (isAdded && activity != null) {
                // Only a response extra is handled here; without it nothing changes.
                if (data.hasExtra("response")) {
                    val paytmPaymentResponse = data.getStringExtra("response") ?: ""
                    // A blank response unlocks the button and shows no message.
                    if (paytmPaymentResponse.isNotBlank()) {
                        // The response must be a JSON object with a STATUS key, because org.json's
                        // getString throws JSONException when the key is missing. RESPMSG is
                        // optional and is passed as null when absent.
                        val jsonObject = JSONObject(paytmPaymentResponse)
                        val paymentStatus = jsonObject.getString("STATUS")
                        val hasRespMsg = jsonObject.has("RESPMSG")

                        var respMsg: String? = null

                        if (hasRespMsg) {
                            respMsg = jsonObject.getString("RESPMSG")
                        }

                        paytmResponseHandling(paymentStatus, hasRespMsg, respMsg)
                    } else {
                        isPayNowEnabled(true)
                    }
                }
            }
        } else if (path == PaymentUtil.BELBEVEL_CHECKOUT) {
            // RESULT_OK shows the success alert, with no server verification in this branch.
            // RESULT_FIRST_USER unlocks the button and shows the failure alert. Any other result
            // code, RESULT_CANCELED included, shows the failure alert but leaves the button as it
            // was.
            when (status) {
                Activity.RESULT_OK -> {
                    activity?.let {
                        mPaymentPresenter?.alertInfoMsg(it, getString(R.string.text_payment_success), getString(R.string.text_payment_success_msg), true, null)
                    }
                }

                Activity.RESULT_FIRST_USER -> {
                    isPayNowEnabled(true)
                    activity?.let {
                        mPaymentPresenter?.alertInfoMsg(it, resources.getString(R.string.text_payment_fail), resources.getString(R.string.text_payment_msg), false, null)
                    }

                }

                else -> {
                    activity?.let {
                        mPaymentPresenter?.alertInfoMsg(it, resources.getString(R.string.text_payment_fail), resources.getString(R.string.text_payment_msg), false, null)
                    }
                }
            }
        } else if (path == PaymentUtil.PAYMENT_GATEWAY_CF_REQ_CODE && data != null) {
            // Cashfree reports its outcome in the txStatus extra. SUCCESS, FAILED and CANCELLED
            // each set isToastOrPopupEnabled, and any other value or a missing extra is treated as
            // an unknown error.
            val cfExtras = data.extras

            val txStatus = cfExtras?.getString("txStatus")
            if (cfExtras != null && txStatus != null && txStatus == "SUCCESS") {
                // Keeps the button locked because verification follows below.
                isPayNowEnabled(false)
                isToastOrPopupEnabled = true
            } else if (cfExtras != null && txStatus != null && txStatus == "FAILED") {

                activity?.let {
                    // Prefers Cashfree's own txMsg text and falls back to the generic payment
                    // message when it is null.
                    val failMsg = cfExtras.getString("txMsg")
                    mPaymentPresenter?.alertInfoMsg(it, resources.getString(R.string.text_payment_fail), failMsg
                        ?: resources.getString(R.string.text_payment_msg), false, null)
                }
                isPayNowEnabled(true)
                isToastOrPopupEnabled = false
            } else if (cfExtras != null && txStatus != null && txStatus == "CANCELLED") {
                mView?.let {
                    payMsg = resources.getString(R.string.payment_cancelled)
                    PaymentUtil.displaySnackbar(it, payMsg)
                }

                isPayNowEnabled(true)
                isToastOrPopupEnabled = false
            } else {

                mView?.let {
                    payMsg = resources.getString(R.string.unknown_error_msg)
                    PaymentUtil.displaySnackbar(it, payMsg)
                }

                isPayNowEnabled(true)
                isToastOrPopupEnabled = false
            }

            // Verification runs for every Cashfree outcome, not only SUCCESS. Retail and voucher
            // flows verify with the token, fb_transaction_id and the payment_reference_number that
            // their initiation callbacks stored in the arguments.
            if (mFrom == "retail") {
                if (mView != null && mPaymentPresenter != null) {
                    mPaymentPresenter?.downPaymentVerify(
                        mView!!,
                        arguments?.getString("token", "") ?: "",
                        arguments?.getString("fb_transaction_id", "") ?: "",
                        arguments?.getString("payment_reference_number", "") ?: ""
                    )
                }
            }
            else if (mFrom == "voucher_product") {
                if (mView != null && mPaymentPresenter != null) {
                    mPaymentPresenter?.voucherPaymentVerify(
                        mView!!,
                        arguments?.getString("token", "") ?: "",
                        arguments?.getString("fb_transaction_id", "") ?: "",
                        arguments?.getString("payment_reference_number", "") ?: ""
                    )
                }
            }
                else {
                // The EMI flow verifies only when a network is available. It sends the reference
                // number of the current initiation reply, or an empty string when there is none,
                // and the result arrives in onEMIPaymentVerifySuccess.
                if (PaymentUtil.isNetworkConnected(activity, mView)) {
                    val jsonObject = HashMap<String?, String?>()
                    jsonObject["payment_reference_number"] =
                        mPaymentInitiateResponse?.data?.payment?.paymentReferenceNumber ?: ""

                    if (mView != null && mPaymentPresenter != null) {
                        mPaymentPresenter?.emiPaymentVerify(
                            mView!!,
                            arguments?.getString("token", "") ?: "",
                            jsonObject,
                            this
                        )
                    }
                }
            }
        }
    }

    /**
     * Handles the two click targets. The option row opens or closes the pay button, and the pay
     * button checks the amount and calls initiateRazorPayPayment.
     */
    override fun onClick(v: View?) {
        v?.let {
            when (v.id) {
                R.id.payment_razorpay_card_payment -> {
                    // A second tap on the row collapses the option.
                    if(binding.razorpayPayNowBtn.visibility == View.VISIBLE){
                        binding.paymentRazorpayCardOptFeeLable.visibility = View.GONE
                        binding.razorpayPayNowBtn.visibility = View.GONE
                    }else{
                        // When other amount is chosen in the host, a PaymentActivity amount of
                        // exactly 0.0 blocks expansion. The checks on the pay button use this
                        // fragment's own mAmount instead.
                        if ((activity as PaymentActivity).isOtherAmtChecked && (activity as PaymentActivity).mAmount == 0.0) {
                            binding.paymentRazorpayCardOptFeeLable.visibility = View.GONE

                            if (mView != null) {
                                PaymentUtil.displaySnackbar(mView!!, "Please enter other amount")
                            }

                            return
                        }

                        (activity as PaymentActivity).unSelectPaymentModes()

                        // When the host marks the amount as changed, it recomputes the surcharge.
                        // The fee and total below use the mSurcharge held now, which
                        // updateSurchargeVal replaces later.
                        if ((activity as PaymentActivity).isAmtChanged) {
                            (activity as PaymentActivity).callSurchargeAPI((activity as PaymentActivity).mAmount ?: 0.0, (activity as PaymentActivity).mPaymentReason ?: "")
                        }

                        if (mSurcharge == 0.0) {

                            binding.paymentRazorpayCardOptFeeLable.text = ""
                            binding.paymentRazorpayCardOptFeeLable.visibility = View.GONE
                        } else {

                            binding.paymentRazorpayCardOptFeeLable.visibility = View.VISIBLE
                        }

                        // The button shows the pay label, the rupee icon and amount plus surcharge
                        // to two decimals. For example, 500.0 and 11.8 give 511.80, and a null
                        // mAmount formats as null.
                        binding.razorpayPayNowBtn.text = resources.getString(R.string.pay)
                        binding.razorpayPayNowBtn.append(" " + resources.getString(R.string.rupees_icon) + String.format(Locale.US, "%.2f", mAmount?.let { it1 -> it1.plus((mSurcharge ?: 0.0)) }))
                        binding.razorpayPayNowBtn.visibility = View.VISIBLE
                    }
                }
                R.id.razorpay_pay_now_btn -> {
                    // Disabled at once so a double tap cannot start two initiations.
                    // isPayNowEnabled(false) below also greys it.
                    binding.razorpayPayNowBtn.isEnabled = false
                    // The analytics event is logged only when the host came from the setu option,
                    // compared case-insensitively.
                    if (context is PaymentActivity) {
                        if (( context as PaymentActivity).comeFromWhichPaymentOption.equals("setu", true)) {
                            val bundle = Bundle()
                            bundle.putString("type", "bbps_choose_payment_method")
                            PaymentUtil.trackEventsWithBundle(activity,"other", bundle)
                        }
                    }
                    isPayNowEnabled(false)
                    // The amount is re-read from the arguments, so validation uses the argument
                    // value, not an amount an earlier initiation reply wrote into mAmount.
                    mAmount = arguments?.getDouble("amount", 0.0)
                    if(arguments?.containsKey("offer_details") == true){
                        arguments?.getParcelable<CollectionCampaignResponse>("offer_details")
                    }
                    // The other-amount checks run in order, and the first failure shows a snackbar
                    // and unlocks the button. The order is: zero, any fractional part, more than
                    // the host's total, the membership and insurance minimums, less than 1, then a
                    // leftover balance strictly between 0.01 and 1.
                    if ((activity as PaymentActivity).isOtherAmtChecked) {
                        // Balance left after this payment, or null when the host has no total. For
                        // example, a total of 1000.5 and an amount of 1000.0 leave 0.5, which is
                        // rejected below.
                        var balAmt = (activity as PaymentActivity).mTotalPayableAmt?.minus((mAmount ?: 0.0))

                        if (mAmount == 0.0) {
                            mView?.let {
                                PaymentUtil.displaySnackbar(it, "Please enter amount greater than 1")
                            }
                            isPayNowEnabled(true)
                        } else if (mAmount?.let { it % 1.0 != 0.0 } == true){
                            mView?.let{
                                PaymentUtil.displaySnackbar(it,"Please enter valid other amount")
                            }
                            isPayNowEnabled(true)
                        } else if ((mAmount
                                ?: 0.0) > (activity as? PaymentActivity)?.mTotalPayableAmt ?: 0.0) {
                            mView?.let {
                                PaymentUtil.displaySnackbar(it, "Amount can not be greater than total amount")
                            }
                            isPayNowEnabled(true)
                        } else {
                            // Priority membership and insurance need a minimum amount
                            if(PaymentActivity.isPmfSelected && PaymentActivity.isInsuranceSelected) {
                                // Both options together set the minimum. For example, a membership
                                // of 99.0 and insurance of 50.0 require at least 149.0.
                                if(mAmount!! < (PaymentActivity.pmf_amount+PaymentActivity.insurance_amount)) {
                                    mView?.let { PaymentUtil.displaySnackbar(it, "Minimum amount is ${resources.getString(R.string.rupees_icon)}${String.format(Locale.US, "%.2f", (PaymentActivity.pmf_amount + PaymentActivity.insurance_amount)).toDouble()}") }
                                    isPayNowEnabled(true)
                                    return
                                }
                            }
                            if(PaymentActivity.isPmfSelected){
                                // Membership alone sets the minimum when insurance is not
                                // selected. When both are selected and the sum check passed, this
                                // check passes too for non-negative insurance amounts.
                                if(mAmount!! < PaymentActivity.pmf_amount) {
                                    mView?.let { PaymentUtil.displaySnackbar(it, "Minimum amount is ${resources.getString(R.string.rupees_icon)}${String.format(Locale.US, "%.2f", PaymentActivity.pmf_amount).toDouble()}") }
                                    isPayNowEnabled(true)
                                    return
                                }
                            }
                            if ((mAmount ?: 0.0) < 1.0) {
                                mView?.let { PaymentUtil.displaySnackbar(it, resources.getString(R.string.less_payment_amt_error)) }
                                isPayNowEnabled(true)
                            } else if (balAmt != null && balAmt < 1.0 && balAmt > 0.01) {
                                mView?.let { PaymentUtil.displaySnackbar(it, "Please enter " + resources.getString(R.string.rupees_icon) + (activity as PaymentActivity).mTotalPayableAmt + " outstanding amount") }
                                isPayNowEnabled(true)
                            } else {
                                initiateRazorPayPayment()
                            }
                        }
                    } else {
                        // Without other amount, only an exact 0.0 is rejected; a null amount from
                        // missing arguments goes on to initiation.
                        if (mAmount == 0.0) {
                            mView?.let { PaymentUtil.displaySnackbar(it, resources.getString(R.string.less_payment_amt_error)) }
                            isPayNowEnabled(true)
                        } else {
                            initiateRazorPayPayment()
                        }
                    }
                }
            }
        }
    }
    private fun alertSnoozeBreakup(context: Context, offerDetails: CollectionCampaignResponse){
        if(!isAdded||activity==null)return
        val dialog = BottomSheetDialog(context,R.style.bottomSheetDialogTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.alert_snooze_alert,null)
        dialog.setContentView(view)
        view.findViewById<TextView>(R.id.txt_snooze_proceed).setOnClickListener {
            dialog.dismiss()
            isPayNowEnabled(true)
            val intent = Intent(Intent.ACTION_VIEW).apply {
                component = ComponentName("com.telvaza","com.telvaza.ui.paymentRestructuring.PaymentRestructureActivity")
                flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                val bundle = Bundle()
                bundle.putParcelable("offer_details",offerDetails)
                putExtras(bundle)
            }
            startActivity(intent)
            activity?.finish()
        }
        view.findViewById<TextView>(R.id.txt_regular_proceed).setOnClickListener {
            dialog.dismiss()
            initiateRazorPayPayment()
        }
        dialog.show()
    }

    /**
     * Builds the order map for Cashfree's doPayment from the cashfreeData of
     * mPaymentInitiateResponse and the current payable amount.
     */
    private fun getCFCheckoutInputParams(): MutableMap<String, String> {
        val getParams: MutableMap<String, String> = HashMap()
        val cashfreeProcessData = mPaymentInitiateResponse?.data?.cashfreeData
        getParams["appId"] = cashfreeProcessData?.appId ?: ""
        getParams["orderId"] = cashfreeProcessData?.orderId ?: ""
        // Uses the Double.toString form, so 510.0 is sent as the text 510.0. A null payable amount
        // is sent as 0.0.
        getParams["orderAmount"] = (mPayableAmt ?: 0.0).toString()
        getParams["orderNote"] = cashfreeProcessData?.orderNote ?: ""
        getParams["customerName"] = cashfreeProcessData?.customerName ?: ""
        getParams["customerPhone"] = cashfreeProcessData?.customerPhone ?: ""
        getParams["customerEmail"] = cashfreeProcessData?.customerEmail ?: ""
        // Missing text fields become empty strings, and the currency falls back to INR.
        getParams["orderCurrency"] = cashfreeProcessData?.orderCurrency ?: "INR"

        return getParams
    }

    /**
     * Starts the server side of a payment for the current flow. Each new initiation passes this
     * fragment as the listener, so the reply lands in onDownPaymentInitSuccess,
     * onVoucherPaymentInitSuccess or onEMIPaymentInitSuccess. The EMI flow skips the server when
     * the cache already holds an order for the same total.
     */
    private fun initiateRazorPayPayment() {
        (activity as PaymentActivity).checkoutFragment = this
        if (mFrom == "retail") {
            mPaymentPresenter = PaymentAPIPresenter(activity as PaymentActivity)
            if (mView != null) {
                // Retail passes an empty string in the fourth position and mMode as the payment
                // mode. The reply goes to onDownPaymentInitSuccess.
                mPaymentPresenter?.downPaymentInitiate(mView!!, arguments?.getString("token", "") ?: "", arguments?.getString("fb_transaction_id", "") ?: "", "", mMode, this)
            }
        }
        // Voucher products
        else if (mFrom == "voucher_product") {

            mPaymentPresenter = PaymentAPIPresenter(activity as PaymentActivity)
            val jsonObject = HashMap<String, String>()
            jsonObject["partner"] = mPartner
            jsonObject["payment_receipt_source"] = mMode
            // payment_amount is the total; for example, 500.0 and 10.0 give 510.0. A null mAmount
            // yields the text null.
            jsonObject["payment_amount"] = (mAmount?.plus(
                (mSurcharge ?: 0.0)
            )).toString()
            jsonObject["actual_amount"] = mAmount.toString()
            jsonObject["surcharge_amount"] = mSurcharge.toString()
            jsonObject["payment_initiate_source"] = "CUSTOMER_ANDROID_APP"
            if (mView != null) {
                mPaymentPresenter?.voucherPaymentInitiate(
                    mView!!,
                    arguments?.getString("token", "") ?: "",
                    arguments?.getString("fb_transaction_id", "") ?: "",
                    jsonObject,
                    mMode,
                    this
                )
            }
        }
        else {
            // For example, 500.0 plus a 10.0 surcharge gives 510.0, which is then looked up in the
            // cache.
            mPayableAmt = mAmount?.plus((mSurcharge ?: 0.0))

            // Reuse an earlier initiation made for the same amount
            val mPaymentInitiateModel: EMIPaymentInitiateModel? = mPaymentInitiateSet.firstOrNull {
                // Matches by exact Double equality. A stored entry with no total matches only a
                // payable amount of 0.0.
                mPayableAmt == (it.data?.payment?.totalPaymentAmount ?: 0.0)
            }

            if (mPaymentInitiateModel == null) {

                val jsonObject = HashMap<String?, String?>()
                jsonObject["payment_request_reason"] = (activity as PaymentActivity).mPaymentReason ?: ""
                jsonObject["source"] = (activity as PaymentActivity).mPaymentSource ?: ""

                // source_reference_number is sent only when the host has a non-blank loan
                // reference.
                if(!(activity as PaymentActivity).mLoanRefNum.isNullOrBlank()){
                    jsonObject["source_reference_number"] = (activity as PaymentActivity).mLoanRefNum ?: ""
                }
                jsonObject["actual_amount"] = mAmount.toString()
                jsonObject["payment_amount"] = mPayableAmt.toString()
                jsonObject["surcharge_amount"] = mSurcharge.toString()
                jsonObject["payment_receipt_source"] = mMode
                jsonObject["payer_vpa"] = ""
                // Sends true or false, or null when the host is not a PaymentActivity.
                jsonObject["is_other_amount"] =
                    ((activity as? PaymentActivity)?.isOtherAmtChecked).toString()
                jsonObject["payment_initiate_source"] = "CUSTOMER_ANDROID_APP"
                jsonObject["partner"] = mPartner

                // The membership and insurance amounts are always sent; only the Y/N flags change.
                // Insurance chosen without membership falls to the last branch and is sent as N
                // for both.
                if(PaymentActivity.isPmfSelected && PaymentActivity.isInsuranceSelected) {
                    jsonObject["opted_for_priority_membership"] = "Y"
                    jsonObject["priority_membership_amount"] = "${PaymentActivity.pmf_amount}"
                    jsonObject["opted_for_insurance"] = "Y"
                    jsonObject["insurance_amount"] = "${PaymentActivity.insurance_amount}"
                }
                else if(PaymentActivity.isPmfSelected && !PaymentActivity.isInsuranceSelected) {
                     jsonObject["opted_for_priority_membership"] = "Y"
                     jsonObject["priority_membership_amount"] = "${PaymentActivity.pmf_amount}"
                     jsonObject["opted_for_insurance"] = "N"
                     jsonObject["insurance_amount"] = "${PaymentActivity.insurance_amount}"
                }else{
                     jsonObject["opted_for_priority_membership"] = "N"
                     jsonObject["priority_membership_amount"] = "${PaymentActivity.pmf_amount}"
                     jsonObject["opted_for_insurance"] = "N"
                     jsonObject["insurance_amount"] = "${PaymentActivity.insurance_amount}"
                }

                // The reply goes to onEMIPaymentInitSuccess with PAMENT_MODE_RAZORPAY as its
                // paymentMode. That is the only mode that opens the Razorpay checkout there.
                mPaymentPresenter = PaymentAPIPresenter(activity as PaymentActivity)
                if (mView != null) {
                    mPaymentPresenter?.emiPaymentInitiate(mView!!, arguments?.getString("token", "") ?: "", jsonObject, this, PaymentUtil.PAMENT_MODE_RAZORPAY)
                }
            } else {

                // The cached order becomes current, so later verification sends its reference
                // number. A cache entry exists only after an earlier emiPaymentInitiate, which set
                // mPaymentPresenter, so the presenter check below can pass.
                mPaymentInitiateResponse = mPaymentInitiateModel

                val razorpayDataModel = mPaymentInitiateModel.data?.razorpayData

                val razorpayKey = razorpayDataModel?.key ?: ""

                if (!razorpayKey.isBlank()) {

                    // The checkout total is amount plus surcharge, or 0.0 when either is null.
                    val mTotalAmt = mSurcharge?.let {surchargeVal ->
                        mAmount?.plus(surchargeVal)
                    }

                    if (mView != null && mPaymentPresenter != null) {
                        mPaymentPresenter?.startEMIPayment(
                            mPaymentInitiateResponse, (activity as PaymentActivity).currentUser, mTotalAmt
                                ?: 0.0, razorpayKey, mView!!
                        )
                    }
                } else {
                    // A cached order without a Razorpay key shows the generic error and unlocks
                    // the button. The entry stays in the cache.
                    if (mView != null) {
                        PaymentUtil.displaySnackbar(mView!!, resources.getString(R.string.unknown_error_msg))
                    }

                    isPayNowEnabled(true)
                }
            }
        }
    }

    /**
     * Handles the EMI initiation reply by HTTP code. For a 200 with responseCode 0, it takes the
     * server's amounts and opens the partner's checkout. Each error path shows the server message
     * or the generic one and unlocks the button, except 401, which signs the user out instead.
     */
    override fun onEMIPaymentInitSuccess(call: Call<EMIPaymentInitiateModel>,
                                         response: Response<EMIPaymentInitiateModel>,
                                         paymentMode: Int) {
        // Replies that arrive after the fragment is detached are dropped and leave nothing on
        // screen.
        if (isAdded && activity != null) {
            when (response.code()) {
                HttpURLConnection.HTTP_OK -> {
                    val emiPaymentInitiateModel = response.body()

                    if (emiPaymentInitiateModel != null) {
                        if (emiPaymentInitiateModel.responseCode == 0) {

                            mPaymentInitiateResponse = response.body()

                            if (mPaymentInitiateResponse != null) {
                                if (mPaymentInitiateResponse?.responseCode == 0) {

                                    // Server amounts replace local ones; for example, an amount of
                                    // 510.0 and a surcharge of 10.0 give mAmount 500.0. A null
                                    // surcharge counts as 0.0 for mAmount but is stored as null in
                                    // mSurcharge.
                                    mPayableAmt = emiPaymentInitiateModel.data?.payment?.amount
                                    mAmount = mPayableAmt?.minus(emiPaymentInitiateModel.data?.payment?.surchargeAmount ?: 0.0)
                                    mSurcharge = emiPaymentInitiateModel.data?.payment?.surchargeAmount

                                    if (!mPartner.isBlank() && mPartner == "CASHFREE") {

                                        // Cashfree takes its fields from getCFCheckoutInputParams
                                        // and its token from the reply. Its result comes back to
                                        // onActivityResult under PAYMENT_GATEWAY_CF_REQ_CODE.
                                        // Without a network nothing starts, and the button is not
                                        // unlocked here.
                                        val cfPaymentService = CFPaymentService.getCFPaymentServiceInstance()

                                        cfPaymentService.setOrientation(0)

                                        if (PaymentUtil.isNetworkConnected(activity, mView)) {

                                            cfPaymentService.doPayment(activity, getCFCheckoutInputParams(), mPaymentInitiateResponse?.data?.cashfreeData?.txnToken, "PROD", "#4DA1FF", "#FFFFFF")

                                        }
                                    } else if (!mPartner.isBlank() && mPartner == "BELBEVEL") {

                                        // The checkout is started from the host activity, so its
                                        // result goes to the activity's onActivityResult. The
                                        // BELBEVEL_CHECKOUT branch in this fragment runs only if
                                        // the activity passes that result on.
                                        val intent = Intent(requireActivity(), CheckoutActivity::class.java)
                                        intent.putExtra("come_from", "PAYMENT")
                                        intent.putExtra("belbevel_data", mPaymentInitiateResponse?.data)
                                        requireActivity().startActivityForResult(intent,
                                            PaymentUtil.BELBEVEL_CHECKOUT
                                        )
                                    } else if (!mPartner.isBlank() && mPartner == "PAYTM") {
                                        /**
                                         * Create the Paytm order from the initiation response obtained from the server
                                         */

                                        val order = PaytmOrder(
                                                emiPaymentInitiateModel.data?.paytmData
                                                        ?.orderId,
                                                emiPaymentInitiateModel.data?.paytmData
                                                        ?.mid,
                                                emiPaymentInitiateModel.data?.paytmData
                                                        ?.txnToken,
                                                mPayableAmt.toString(),
                                                emiPaymentInitiateModel.data?.paytmData
                                                        ?.callbackUrl
                                        )

                                        // Each failure, cancel and back-press callback unlocks the
                                        // button, and all but onTransactionCancel also show a
                                        // snackbar. A transaction response goes to
                                        // paytmResponseHandling with its STATUS and optional
                                        // RESPMSG, as the onActivityResult path does.
                                        val paytmCallback = object : PaytmPaymentTransactionCallback {
                                            override fun clientAuthenticationFailed(message: String?) {

                                                isPayNowEnabled(true)
                                                mView?.let {
                                                    PaymentUtil.displaySnackbar(it, message
                                                            ?: resources.getString(R.string.unknown_error_msg))
                                                }
                                            }

                                            override fun someUIErrorOccurred(message: String?) {

                                                isPayNowEnabled(true)
                                                mView?.let {
                                                    PaymentUtil.displaySnackbar(it, message
                                                            ?: resources.getString(R.string.unknown_error_msg))
                                                }
                                            }

                                            override fun onTransactionResponse(bundle: Bundle?) {

                                                bundle?.getString("STATUS")

                                                // A missing STATUS becomes an empty string, which
                                                // paytmResponseHandling treats as a failure.
                                                paytmResponseHandling(bundle?.getString("STATUS")
                                                        ?: "", bundle?.containsKey("RESPMSG")
                                                        ?: false, bundle?.getString("RESPMSG"))
                                            }

                                            override fun networkNotAvailable() {

                                                isPayNowEnabled(true)
                                                if (mView != null) {
                                                    val payMsg = resources.getString(R.string.internet_unavailable)

                                                    PaymentUtil.displaySnackbar(mView!!, payMsg)
                                                }
                                            }

                                            override fun onErrorProceed(message: String?) {

                                                isPayNowEnabled(true)
                                                mView?.let {
                                                    PaymentUtil.displaySnackbar(it, message
                                                            ?: resources.getString(R.string.unknown_error_msg))
                                                }
                                            }

                                            // Backing out of the Paytm page shows the generic
                                            // error text, not a cancel message.
                                            override fun onBackPressedCancelTransaction() {

                                                isPayNowEnabled(true)
                                                mView?.let {
                                                    PaymentUtil.displaySnackbar(it, resources.getString(R.string.unknown_error_msg))
                                                }
                                            }

                                            // Cancellation only unlocks the button, with no
                                            // message.
                                            override fun onTransactionCancel(message: String?, bundle: Bundle?) {

                                                isPayNowEnabled(true)
                                            }

                                            override fun onErrorLoadingWebPage(errorCode: Int, description: String?, failingUrl: String?) {

                                                errorCode.toString()

                                                isPayNowEnabled(true)
                                                mView?.let {
                                                    PaymentUtil.displaySnackbar(it, description ?: resources.getString(R.string.unknown_error_msg))
                                                }
                                            }
                                        }

                                        /**
                                         * Create the TransactionManager with the order and the callback, then start the transaction.
                                         */
                                        TransactionManager(order, paytmCallback).apply {
                                            // The same request code that onActivityResult checks
                                            // is passed to startTransaction, so a result routed
                                            // through the activity also reaches
                                            // paytmResponseHandling.
                                            setAllowDebug(true)
                                            setShowPaymentUrl("https://securegw-stage.paytm.in/theia/api/v1/showPaymentPage")
                                        }.startTransaction(activity, PaymentUtil.PAYTM_GATEWAY_REQUEST_CODE)
                                    } else {

                                        // Only this branch stamps the payable amount and caches
                                        // the response. Cashfree, Belbevel and Paytm initiations
                                        // never enter mPaymentInitiateSet, so they are never
                                        // reused.
                                        mPaymentInitiateResponse?.data?.payment?.totalPaymentAmount = mPayableAmt
                                        // The mode is stored with the order, so a cached entry
                                        // keeps the mode it was created for.
                                        mPaymentInitiateResponse?.data?.payment?.paymentMode = paymentMode

                                        // The order is cached before the key check, so an order
                                        // without a key is also reused on a later tap for the same
                                        // total.
                                        mPaymentInitiateResponse?.let { mPaymentInitiateSet.add(it) }

                                        // Other payment modes are cached, but no checkout is
                                        // opened for them here.
                                        if (paymentMode == PaymentUtil.PAMENT_MODE_RAZORPAY) {

                                            val razorpayKey = mPaymentInitiateResponse?.data?.razorpayData?.key ?: ""

                                            if (!razorpayKey.isBlank()) {

                                                // Razorpay's outcome returns through
                                                // onPaymentSuccess or onPaymentError.
                                                if (mPayableAmt != null && mView != null && mPaymentPresenter != null) {
                                                    mPaymentPresenter?.startEMIPayment(
                                                        mPaymentInitiateResponse, (activity as PaymentActivity).currentUser, mPayableAmt
                                                            ?: 0.0, razorpayKey, mView!!
                                                    )
                                                }
                                            } else {
                                                if (mView != null) {
                                                    PaymentUtil.displaySnackbar(mView!!, resources.getString(R.string.unknown_error_msg))
                                                }
                                                isPayNowEnabled(true)
                                            }
                                        }
                                    }
                                } else {
                                    if (!mPaymentInitiateResponse?.message.isNullOrBlank()) {

                                        if (mView != null) {
                                            PaymentUtil.displaySnackbar(mView!!, mPaymentInitiateResponse?.message
                                                    ?: "")
                                        }
                                    } else {

                                        if (mView != null) {
                                            PaymentUtil.displaySnackbar(mView!!, resources.getString(R.string.unknown_error_msg))
                                        }
                                    }

                                    isPayNowEnabled(true)
                                }
                            } else {
                                if (mView != null) {
                                    PaymentUtil.displaySnackbar(mView!!, resources.getString(R.string.unknown_error_msg))
                                }

                                isPayNowEnabled(true)
                            }
                        } else {
                            // A non-zero responseCode shows the server's message when there is
                            // one, otherwise the generic text.
                            if (!emiPaymentInitiateModel.message.isNullOrBlank()) {

                                if (mView != null) {
                                    PaymentUtil.displaySnackbar(mView!!, emiPaymentInitiateModel.message
                                            ?: "")
                                }
                            } else {

                                if (mView != null) {
                                    PaymentUtil.displaySnackbar(mView!!, resources.getString(R.string.unknown_error_msg))
                                }
                            }

                            isPayNowEnabled(true)
                        }
                    } else {
                        // A 200 with no body falls back to the message in the error body.
                        val errorMessage = PaymentUtil.getErrorMessage(response.errorBody())

                        if (!errorMessage.isBlank()) {
                            if (mView != null) {
                                PaymentUtil.displaySnackbar(mView!!, errorMessage)
                            }
                        } else {
                            if (mView != null) {
                                PaymentUtil.displaySnackbar(mView!!, resources.getString(R.string.unknown_error_msg))
                            }
                        }

                        isPayNowEnabled(true)
                    }
                }
                // A 400 shows the message from the error body, or the generic text when that
                // message is blank.
                HttpURLConnection.HTTP_BAD_REQUEST -> {
                    val errorMessage = PaymentUtil.getErrorMessage(response.errorBody())

                    if (!errorMessage.isBlank()) {
                        if (mView != null) {
                            PaymentUtil.displaySnackbar(mView!!, errorMessage)
                        }
                    } else {
                        if (mView != null) {
                            PaymentUtil.displaySnackbar(mView!!, resources.getString(R.string.unknown_error_msg))
                        }
                    }

                    isPayNowEnabled(true)
                }
                // A 401 signs the user out and does not unlock the button.
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    activity?.let {
                        PaymentUtil.signOut(it)
                    }
                }
                else -> {
                    if (mView != null) {
                        PaymentUtil.displaySnackbar(mView!!, resources.getString(R.string.unknown_error_msg))
                    }

                    isPayNowEnabled(true)
                }
            }

        }
    }

    /**
     * Network or parsing failures show the throwable's message if it has one, and always unlock
     * the button while attached.
     */
    override fun onEMIPaymentInitFailure(call: Call<EMIPaymentInitiateModel>, t: Throwable) {

        if (isAdded && activity != null) {
            t.message?.let {
                if (mView != null) {
                    PaymentUtil.displaySnackbar(mView!!, it)
                }
            }

            isPayNowEnabled(true)
        }
    }

    /**
     * Decides whether the verified payment is paid. The button is locked first. Success needs a
     * non-blank reference number that matches the expected one and a status of PAID; it then shows
     * the success alert and returns. Anything else ends in a snackbar or the Cashfree reset, and
     * unlocks the button except on 401.
     */
    override fun onEMIPaymentVerifySuccess(call: Call<EMIPaymentVerifyModel>, response: Response<EMIPaymentVerifyModel>) {
        if (isAdded && activity != null) {
            isPayNowEnabled(false)
            when (response.code()) {
                HttpURLConnection.HTTP_OK -> {
                    val emiPaymentVerifyModel = response.body()

                    if (emiPaymentVerifyModel != null) {

                        if (emiPaymentVerifyModel.responseCode == 0) {

                            if (!emiPaymentVerifyModel.data?.payment?.paymentReferenceNumber.isNullOrBlank()) {

                                // Retail compares with the reference number that
                                // onDownPaymentInitSuccess stored in the arguments. Every other
                                // flow compares with the current EMI initiation reply.
                                val isSamePayment = if (mFrom == "retail") {
                                    emiPaymentVerifyModel.data?.payment?.paymentReferenceNumber!! == (arguments?.getString("payment_reference_number", "") ?: "")
                                } else {
                                    emiPaymentVerifyModel.data?.payment?.paymentReferenceNumber!! == mPaymentInitiateResponse?.data?.payment?.paymentReferenceNumber
                                }

                                if (isSamePayment && !emiPaymentVerifyModel.data?.payment?.status.isNullOrBlank() && emiPaymentVerifyModel.data?.payment?.status!! == "PAID") {

                                    activity?.let {
                                        mPaymentPresenter?.alertInfoMsg(it, getString(R.string.text_payment_success), getString(R.string.text_payment_success_msg), true, null)
                                    }

                                    // Only this success path unlocks the button before returning;
                                    // the two below leave it locked.
                                    isPayNowEnabled(true)
                                    return
                                }
                            }

                            if (!emiPaymentVerifyModel.data?.payment?.paymentReferenceNumber.isNullOrBlank()) {

                                // Repeats the same test, with setu taking the argument reference
                                // instead of retail.
                                val isSamePayment = if (mFrom == "setu") {
                                    emiPaymentVerifyModel.data?.payment?.paymentReferenceNumber!! == (arguments?.getString("payment_reference_number", "") ?: "")
                                } else {
                                    emiPaymentVerifyModel.data?.payment?.paymentReferenceNumber!! == mPaymentInitiateResponse?.data?.payment?.paymentReferenceNumber
                                }

                                if (isSamePayment && !emiPaymentVerifyModel.data?.payment?.status.isNullOrBlank() && emiPaymentVerifyModel.data?.payment?.status!! == "PAID") {

                                    activity?.let {
                                        mPaymentPresenter?.alertInfoMsg(it, getString(R.string.text_payment_success), getString(R.string.text_payment_success_msg), true, null)
                                    }

                                    return
                                }
                            }

                            if (!emiPaymentVerifyModel.data?.payment?.paymentReferenceNumber.isNullOrBlank()) {

                                // Repeats the test for voucher_product, whose reference number
                                // onVoucherPaymentInitSuccess stored in the arguments. A retail
                                // reply that failed the first test is matched against the EMI
                                // reply here.
                                val isSamePayment = if (mFrom == "voucher_product") {
                                    emiPaymentVerifyModel.data?.payment?.paymentReferenceNumber!! == (arguments?.getString("payment_reference_number", "") ?: "")
                                } else {
                                    emiPaymentVerifyModel.data?.payment?.paymentReferenceNumber!! == mPaymentInitiateResponse?.data?.payment?.paymentReferenceNumber
                                }

                                if (isSamePayment && !emiPaymentVerifyModel.data?.payment?.status.isNullOrBlank() && emiPaymentVerifyModel.data?.payment?.status!! == "PAID") {

                                    activity?.let {
                                        mPaymentPresenter?.alertInfoMsg(it, getString(R.string.text_payment_success), getString(R.string.text_payment_success_msg), true, null)
                                    }

                                    return
                                }
                            }

                            // Reached when no test matched. For example, a Cashfree FAILED result
                            // set the flag false, so this reply resets it to true and clears the
                            // current order without a second message. The next pay tap then uses
                            // the cache or a new initiation.
                            if (isToastOrPopupEnabled) {

                                if (mView != null) {
                                    PaymentUtil.displaySnackbar(mView!!, resources.getString(R.string.unknown_error_msg))
                                }
                            } else {
                                isToastOrPopupEnabled = true
                                mPaymentInitiateResponse = null
                            }

                            isPayNowEnabled(true)
                        } else {
                            if (!emiPaymentVerifyModel.message.isNullOrBlank()) {

                                if (mView != null) {
                                    PaymentUtil.displaySnackbar(mView!!, emiPaymentVerifyModel.message
                                            ?: "")
                                }
                            } else {

                                if (mView != null) {
                                    PaymentUtil.displaySnackbar(mView!!, resources.getString(R.string.unknown_error_msg))
                                }
                            }

                            isPayNowEnabled(true)
                        }
                    } else {
                        val errorMessage = PaymentUtil.getErrorMessage(response.errorBody())

                        if (!errorMessage.isBlank()) {
                            if (mView != null) {
                                PaymentUtil.displaySnackbar(mView!!, errorMessage)
                            }
                        } else {
                            if (mView != null) {
                                PaymentUtil.displaySnackbar(mView!!, resources.getString(R.string.unknown_error_msg))
                            }
                        }

                        isPayNowEnabled(true)
                    }
                }
                HttpURLConnection.HTTP_BAD_REQUEST -> {
                    val errorMessage = PaymentUtil.getErrorMessage(response.errorBody())

                    if (!errorMessage.isBlank()) {
                        if (mView != null) {
                            PaymentUtil.displaySnackbar(mView!!, errorMessage)
                        }
                    } else {
                        if (mView != null) {
                            PaymentUtil.displaySnackbar(mView!!, resources.getString(R.string.unknown_error_msg))
                        }
                    }

                    isPayNowEnabled(true)
                }
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    activity?.let {
                        PaymentUtil.signOut(it)
                    }
                }
                else -> {
                    if (mView != null) {
                        PaymentUtil.displaySnackbar(mView!!, resources.getString(R.string.unknown_error_msg))
                    }

                    isPayNowEnabled(true)
                }
            }
        }
    }

    /**
     * Shows the throwable's message when it has one and unlocks the button, provided the fragment
     * is still attached.
     */
    override fun onEMIPaymentVerifyFailure(call: Call<EMIPaymentVerifyModel>, t: Throwable) {

        if (isAdded && activity != null) {
            t.message?.let {
                if (mView != null) {
                    PaymentUtil.displaySnackbar(mView!!, it)
                }
            }

            isPayNowEnabled(true)
        }
    }

    /**
     * Razorpay success callback. It locks the button and asks the server to verify through the
     * flow's endpoint. The payment id is only checked for blank and is never sent.
     */
    override fun onPaymentSuccess(razorpayPaymentId: String?) {
        if (isAdded && activity != null) {

            isPayNowEnabled(false)
            if (mFrom == "retail") {
                if (mView != null && mPaymentPresenter != null) {
                    mPaymentPresenter?.downPaymentVerify(
                        mView!!,
                        arguments?.getString("token", "") ?: "",
                        arguments?.getString("fb_transaction_id", "") ?: "",
                        arguments?.getString("payment_reference_number", "") ?: ""
                    )
                }
            }
            // Verify the payment for voucher products
            else if (mFrom == "voucher_product") {
                if (mView != null && mPaymentPresenter != null) {
                    mPaymentPresenter?.voucherPaymentVerify(
                        mView!!,
                        arguments?.getString("token", "") ?: "",
                        arguments?.getString("fb_transaction_id", "") ?: "",
                        arguments?.getString("payment_reference_number", "") ?: ""
                    )
                }
            }
            else {

                // The EMI path needs the order's payment reason and Razorpay reference notes, its
                // payment reference number and a non-blank payment id. If any is blank, it shows
                // the generic error and unlocks the button without verifying.
                if (!mPaymentInitiateResponse?.data?.razorpayData?.notes?.paymentReason
                                .isNullOrBlank() && !mPaymentInitiateResponse?.data?.payment?.paymentReferenceNumber .isNullOrBlank() && !razorpayPaymentId.isNullOrBlank() && !mPaymentInitiateResponse?.data?.razorpayData?.notes?.razorpayReferenceNumber.isNullOrBlank()) {

                    val jsonObject = HashMap<String?, String?>()
                    jsonObject["payment_reference_number"] = mPaymentInitiateResponse?.data?.payment?.paymentReferenceNumber ?: ""

                    if (mView != null && mPaymentPresenter != null) {
                        mPaymentPresenter?.emiPaymentVerify(
                            mView!!,
                            arguments?.getString("token", "") ?: "",
                            jsonObject,
                            this
                        )
                    }
                } else {
                    if (mView != null) {
                        PaymentUtil.displaySnackbar(mView!!, resources.getString(R.string.unknown_error_msg))
                    }

                    isPayNowEnabled(true)
                }
            }
        }
    }

    /**
     * Razorpay failure callback. It shows the failure alert and unlocks the button without showing
     * the code or response text. With no presenter yet, only the unlock happens.
     */
    override fun onPaymentError(code: Int, response: String?) {

        if (isAdded && activity != null) {
            activity?.let {
                mPaymentPresenter?.alertInfoMsg(it, resources.getString(R.string.text_payment_fail), resources.getString(R.string.text_payment_msg), false, null)
            }

            isPayNowEnabled(true)
        }
    }

    /**
     * Used by both the Paytm onActivityResult path and the SDK callback. Only TXN_SUCCESS leads to
     * verification, through the same flow split as onPaymentSuccess but without its note checks.
     * Any other status, blank included, counts as a failure.
     */
    private fun paytmResponseHandling(paymentStatus: String, hasRespMsg: Boolean, respMsg: String?) {
        if (paymentStatus == "TXN_SUCCESS") {
            isPayNowEnabled(false)
            if (mFrom == "retail") {
                if (mView != null && mPaymentPresenter != null) {
                    mPaymentPresenter?.downPaymentVerify(
                        mView!!,
                        arguments?.getString("token", "") ?: "",
                        arguments?.getString("fb_transaction_id", "") ?: "",
                        arguments?.getString("payment_reference_number", "") ?: ""
                    )
                }
            }
            // Verify the payment for voucher products
            else if (mFrom == "voucher_product") {
                if (mView != null && mPaymentPresenter != null) {
                    mPaymentPresenter?.voucherPaymentVerify(
                        mView!!,
                        arguments?.getString("token", "") ?: "",
                        arguments?.getString("fb_transaction_id", "") ?: "",
                        arguments?.getString("payment_reference_number", "") ?: ""
                    )
                }
            }
            else {

                val jsonObject = HashMap<String?, String?>()
                jsonObject["payment_reference_number"] = mPaymentInitiateResponse?.data?.payment?.paymentReferenceNumber ?: ""
                if (mView != null && mPaymentPresenter != null) {
                    mPaymentPresenter?.emiPaymentVerify(
                        mView!!,
                        arguments?.getString("token", "") ?: "",
                        jsonObject,
                        this
                    )
                }
            }
        } else {
            // Shows RESPMSG in the failure alert when the key was present, and the generic
            // snackbar when it was not.
            if (hasRespMsg) {
                activity?.let {
                    // A RESPMSG key that is present but null falls back to the generic payment
                    // message.
                    mPaymentPresenter?.alertInfoMsg(it, resources.getString(R.string.text_payment_fail), respMsg
                            ?: resources.getString(R.string.text_payment_msg), false, null)
                }
            } else {
                if (mView != null) {
                    PaymentUtil.displaySnackbar(mView!!, resources.getString(R.string.unknown_error_msg))
                }
            }

            isPayNowEnabled(true)
        }
    }

    /**
     * Collapses this option. It does nothing when the fragment is detached or its view was never
     * created, so it can be called at any time.
     */
    fun unSelectPaymentMode() {
        if(isAdded && mView!= null){
            if (binding.paymentRazorpayCardOptFeeLable.visibility == View.VISIBLE) {
                binding.paymentRazorpayCardOptFeeLable.visibility = View.GONE
            }

            if (binding.razorpayPayNowBtn.visibility == View.VISIBLE) {
                binding.razorpayPayNowBtn.visibility = View.GONE
            }
        }
    }

    /**
     * Takes a new surcharge from the host, redraws the fee label and rewrites the pay button text.
     * It resets mAmount, mPartner and mMode from the arguments, dropping amounts an initiation
     * reply wrote, and leaves the button's visibility unchanged.
     */
    fun updateSurchargeVal(surchargeVal: Double) {
        if(isAdded && mView!= null){
            mSurcharge = surchargeVal

            if (mSurcharge == 0.0) {

                binding.paymentRazorpayCardOptFeeLable.text = ""
                binding.paymentRazorpayCardOptFeeLable.visibility = View.GONE
            } else {

                binding.paymentRazorpayCardOptFeeLable.visibility = View.VISIBLE
                binding.paymentRazorpayCardOptFeeLable.text = ""
                binding.paymentRazorpayCardOptFeeLable.append(" " + resources.getString(R.string.rupees_icon) + String.format(
                        Locale.US, "%.2f", mSurcharge) + " " + getString(R.string.razorpay_convenience_fee_msg))
            }

            mAmount = arguments?.getDouble("amount", 0.0)
            mPartner = arguments?.getString("partner", "") ?: ""
            mMode = arguments?.getString("mode", "") ?: ""

            binding.razorpayPayNowBtn.text = resources.getString(R.string.pay)
            // For example, an amount of 1200.0 and a surcharge of 23.6 show 1223.60 on the button.
            binding.razorpayPayNowBtn.append(" " + resources.getString(R.string.rupees_icon) + String.format(Locale.US, "%.2f", mAmount?.let { it -> it.plus((mSurcharge ?: 0.0)) }))
        }

    }

    /**
     * Locks or unlocks the pay button. Locking clears the drawable and paints it grey; unlocking
     * restores the drawable and hides the host's progress bar. It reaches the binding directly and
     * casts the host to PaymentActivity, so it must run while attached and after the view exists.
     */
    private fun isPayNowEnabled(paymentBoolean: Boolean) {
        if (!paymentBoolean) {
            binding.razorpayPayNowBtn.isEnabled = paymentBoolean
            binding.razorpayPayNowBtn.setBackgroundResource(0)
            binding.razorpayPayNowBtn.setBackgroundColor(resources.getColor(R.color.gray_light))
        } else {
            binding.razorpayPayNowBtn.isEnabled = paymentBoolean
            (activity as PaymentActivity).displayProgressBar(View.GONE)
            binding.razorpayPayNowBtn.setBackgroundResource(R.drawable.mob_payment_btn_bg)
        }
    }

    /**
     * Retail initiation reply. Neither the HTTP code nor responseCode is checked. The reference
     * number is written into the arguments Bundle, where the retail verify calls read it, and the
     * Razorpay key decides whether checkout opens.
     */
    override fun onDownPaymentInitSuccess(call: Call<VPAPaymentInitiateModel>, response: Response<VPAPaymentInitiateModel>, paymentMode: String) {
        if (isAdded && activity != null) {
            val vpaPaymentInitiateModel = response.body()

            // A null reference number stores null. The verify calls read it back with an
            // empty-string default, which Bundle.getString returns for a null value.
            arguments?.putString("payment_reference_number", vpaPaymentInitiateModel?.data?.payment?.paymentReferenceNumber)

            val razorpayKey = vpaPaymentInitiateModel?.data?.razorpayData?.key
                    ?: ""

            if (!razorpayKey.isBlank()) {

                if (mView != null && mPaymentPresenter != null) {
                    // The total is mAmount plus mSurcharge, or 0.0 when either is null. They still
                    // hold the argument and surcharge values, because the retail reply does not
                    // overwrite them.
                    mPaymentPresenter?.startDownPayment(
                        response.body() as VPAPaymentInitiateModel?, (activity as PaymentActivity).currentUser, mSurcharge?.let { surchargeVal ->
                        mAmount?.plus(surchargeVal)
                    } ?: 0.0, razorpayKey, mView!!
                    )
                }
            } else {
                if (mView != null) {
                    PaymentUtil.displaySnackbar(mView!!, resources.getString(R.string.unknown_error_msg))
                }
                // A reply with no Razorpay key shows the generic error and unlocks the button.
                isPayNowEnabled(true)
            }
        }
    }

    /**
     * Shows the throwable's message when it has one and unlocks the button, provided the fragment
     * is still attached.
     */
    override fun onDownPaymentInitFailure(call: Call<VPAPaymentInitiateModel>, t: Throwable) {
        if (isAdded && activity != null) {
            t.message?.let {
                if (mView != null) {
                    PaymentUtil.displaySnackbar(mView!!, it)
                }
            }
            isPayNowEnabled(true)
        }
    }

    /**
     * Voucher initiation reply, mirroring the EMI handler. On a 200 with responseCode 0, it stores
     * the reply and its reference number, takes the server amounts and opens the partner's
     * checkout. No cache is kept for vouchers, so each pay tap initiates again.
     */
    override fun onVoucherPaymentInitSuccess(call: Call<VPAPaymentInitiateModel>, response: Response<VPAPaymentInitiateModel>, paymentMode: String) {
        if (isAdded && activity != null) {
            when (response.code()) {
                HttpURLConnection.HTTP_OK -> {
                    val vpaPaymentInitiateModel = response.body()
                    if (vpaPaymentInitiateModel != null) {
                        if (vpaPaymentInitiateModel.responseCode == 0) {

                            mvoucherInitiateResponse = response.body()
                            // The reference number is stored in the arguments for
                            // voucherPaymentVerify before the partner is chosen, so each partner's
                            // result can be verified with it.
                            arguments?.putString("payment_reference_number", vpaPaymentInitiateModel.data?.payment?.paymentReferenceNumber)
                            if(mvoucherInitiateResponse!=null){
                                if (mvoucherInitiateResponse?.responseCode == 0){
                                    // Voucher replies carry the total as paymentAmount rather than
                                    // amount. For example, 510.0 with a 10.0 surcharge sets
                                    // mAmount to 500.0.
                                    mPayableAmt = vpaPaymentInitiateModel.data?.payment?.paymentAmount
                                    mAmount = mPayableAmt?.minus(vpaPaymentInitiateModel.data?.payment?.surchargeAmount ?: 0.0)
                                    mSurcharge = vpaPaymentInitiateModel.data?.payment?.surchargeAmount

                                    if (!mPartner.isBlank() && mPartner == "CASHFREE") {

                                        val cfPaymentService = CFPaymentService.getCFPaymentServiceInstance()

                                        cfPaymentService.setOrientation(0)

                                        if (PaymentUtil.isNetworkConnected(activity, mView)) {

                                            // The Cashfree token comes from the voucher reply,
                                            // while the other order fields come from
                                            // getCFCheckoutInputParams.
                                            cfPaymentService.doPayment(activity, getCFCheckoutInputParams(), mvoucherInitiateResponse?.data?.cashfreeData?.txnToken, "PROD", "#4DA1FF", "#FFFFFF")

                                        }
                                    }
                                    else if (!mPartner.isBlank() && mPartner == "BELBEVEL") {

                                        // BELBEVEL receives the voucher data under a different
                                        // extra key and come_from value than in the EMI flow.
                                        val intent = Intent(requireActivity(), CheckoutActivity::class.java)
                                        intent.putExtra("come_from", "voucher_upfront")
                                        intent.putExtra("data_voucher_belbevel", mvoucherInitiateResponse?.data)

                                        requireActivity().startActivityForResult(intent,
                                            PaymentUtil.BELBEVEL_CHECKOUT
                                        )

                                    }
                                    else if (!mPartner.isBlank() && mPartner == "PAYTM") {
                                        /**
                                         * Create the Paytm order from the initiation response obtained from the server
                                         */

                                        val order = PaytmOrder(
                                            vpaPaymentInitiateModel.data?.paytmData
                                                ?.orderId,
                                            vpaPaymentInitiateModel.data?.paytmData
                                                ?.mid,
                                            vpaPaymentInitiateModel.data?.paytmData
                                                ?.txnToken,
                                            mPayableAmt.toString(),
                                            vpaPaymentInitiateModel.data?.paytmData
                                                ?.callbackUrl
                                        )

                                        // Handled like the EMI Paytm callbacks. A successful
                                        // status verifies through voucherPaymentVerify, because
                                        // mFrom is voucher_product on this path.
                                        val paytmCallback = object : PaytmPaymentTransactionCallback {
                                            override fun clientAuthenticationFailed(message: String?) {

                                                isPayNowEnabled(true)
                                                mView?.let {
                                                    PaymentUtil.displaySnackbar(it, message
                                                        ?: resources.getString(R.string.unknown_error_msg))
                                                }
                                            }

                                            override fun someUIErrorOccurred(message: String?) {

                                                isPayNowEnabled(true)
                                                mView?.let {
                                                    PaymentUtil.displaySnackbar(it, message
                                                        ?: resources.getString(R.string.unknown_error_msg))
                                                }
                                            }

                                            override fun onTransactionResponse(bundle: Bundle?) {

                                                bundle?.getString("STATUS")

                                                paytmResponseHandling(bundle?.getString("STATUS")
                                                    ?: "", bundle?.containsKey("RESPMSG")
                                                    ?: false, bundle?.getString("RESPMSG"))
                                            }

                                            override fun networkNotAvailable() {

                                                isPayNowEnabled(true)
                                                if (mView != null) {
                                                    val payMsg = resources.getString(R.string.internet_unavailable)

                                                    PaymentUtil.displaySnackbar(mView!!, payMsg)
                                                }
                                            }

                                            override fun onErrorProceed(message: String?) {

                                                isPayNowEnabled(true)
                                                mView?.let {
                                                    PaymentUtil.displaySnackbar(it, message
                                                        ?: resources.getString(R.string.unknown_error_msg))
                                                }
                                            }

                                            override fun onBackPressedCancelTransaction() {

                                                isPayNowEnabled(true)
                                                mView?.let {
                                                    PaymentUtil.displaySnackbar(it, resources.getString(R.string.unknown_error_msg))
                                                }
                                            }

                                            override fun onTransactionCancel(message: String?, bundle: Bundle?) {

                                                isPayNowEnabled(true)
                                            }

                                            override fun onErrorLoadingWebPage(errorCode: Int, description: String?, failingUrl: String?) {

                                                errorCode.toString()

                                                isPayNowEnabled(true)
                                                mView?.let {
                                                    PaymentUtil.displaySnackbar(it, description ?: resources.getString(R.string.unknown_error_msg))
                                                }
                                            }
                                        }

                                        /**
                                         * Create the TransactionManager with the order and the callback, then start the transaction.
                                         */
                                        TransactionManager(order, paytmCallback).apply {
                                            setAllowDebug(true)
                                            setShowPaymentUrl("https://securegw-stage.paytm.in/theia/api/v1/showPaymentPage")
                                        }.startTransaction(activity, PaymentUtil.PAYTM_GATEWAY_REQUEST_CODE)
                                    }
                                    else {
                                        mvoucherInitiateResponse?.data?.payment
                                                ?.paymentAmount = mPayableAmt
                                        // A non-blank key passes the whole reply to
                                        // startDownPayment with amount plus surcharge, or 0.0 when
                                        // either is null. The outcome returns through
                                        // onPaymentSuccess or onPaymentError.
                                        val razorpayKey = mvoucherInitiateResponse?.data?.razorpayData?.key?:""
                                        if (razorpayKey.isBlank()){
                                            if (mView != null) {
                                                PaymentUtil.displaySnackbar(mView!!, resources.getString(R.string.unknown_error_msg))
                                            }
                                        } else {
                                            if (mView != null && mPaymentPresenter != null) {
                                                mPaymentPresenter?.startDownPayment(
                                                    response.body() as VPAPaymentInitiateModel?,
                                                    (activity as PaymentActivity).currentUser,
                                                    mSurcharge?.let { surchargeVal ->
                                                        mAmount?.plus(surchargeVal)
                                                    } ?: 0.0, razorpayKey, mView!!
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    // A non-zero responseCode cannot reach this branch with the
                                    // same body, since responseCode 0 was checked just above on
                                    // that reply.
                                    if (!mvoucherInitiateResponse?.message.isNullOrBlank()) {

                                        if (mView != null) {
                                            PaymentUtil.displaySnackbar(mView!!, mvoucherInitiateResponse?.message
                                                ?: "")
                                        }
                                    } else {
                                        if (mView != null) {
                                            PaymentUtil.displaySnackbar(mView!!, resources.getString(R.string.unknown_error_msg))
                                        }
                                    }

                                    isPayNowEnabled(true) }

                            } else {
                                if (mView != null) {
                                    PaymentUtil.displaySnackbar(mView!!, resources.getString(R.string.unknown_error_msg))
                                }

                                isPayNowEnabled(true)
                            }

                        } else {
                            if (!vpaPaymentInitiateModel.message.isNullOrBlank()) {

                                if (mView != null) {
                                    PaymentUtil.displaySnackbar(mView!!, vpaPaymentInitiateModel.message
                                            ?: "")
                                }
                            } else {
                                if (mView != null) {
                                    PaymentUtil.displaySnackbar(mView!!, resources.getString(R.string.unknown_error_msg))
                                }
                            }

                            isPayNowEnabled(true)

                        }
                    } else {
                        // A 200 with no body falls back to the message in the error body.
                        val errorMessage = PaymentUtil.getErrorMessage(response.errorBody())

                        if (!errorMessage.isBlank()) {
                            if (mView != null) {
                                PaymentUtil.displaySnackbar(mView!!, errorMessage)
                            }
                        } else {
                            if (mView != null) {
                                PaymentUtil.displaySnackbar(mView!!, resources.getString(R.string.unknown_error_msg))
                            }
                        }

                        isPayNowEnabled(true)
                    }
                }
                // A 400 shows the error body's message, or the generic text when that message is
                // blank.
                HttpURLConnection.HTTP_BAD_REQUEST -> {
                    val errorMessage = PaymentUtil.getErrorMessage(response.errorBody())

                    if (!errorMessage.isBlank()) {
                        if (mView != null) {
                            PaymentUtil.displaySnackbar(mView!!, errorMessage)
                        }
                    } else {
                        if (mView != null) {
                            PaymentUtil.displaySnackbar(mView!!, resources.getString(R.string.unknown_error_msg))
                        }
                    }

                    isPayNowEnabled(true)
                }
                // A 401 signs the user out and leaves the button locked.
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    activity?.let {
                        PaymentUtil.signOut(it)
                    }
                }
                else -> {
                    if (mView != null) {
                        PaymentUtil.displaySnackbar(mView!!, resources.getString(R.string.unknown_error_msg))
                    }

                    isPayNowEnabled(true)
                }
            }
        }

    }

    /**
     * Shows the throwable's message when it has one and unlocks the button, provided the fragment
     * is still attached.
     */
    override fun onVoucherPaymentInitFailure(call: Call<VPAPaymentInitiateModel>, t: Throwable) {
        if (isAdded && activity != null) {
            t.message?.let {
                if (mView != null) {
                    PaymentUtil.displaySnackbar(mView!!, it)
                }
            }

            isPayNowEnabled(true)
        }
    }
}
