package com.app.kisshtpayment.ui.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest

import com.app.kisshtpayment.PaymentUtil
import com.app.kisshtpayment.R
import com.app.kisshtpayment.adapter.UPIAppsListAdapter
import com.app.kisshtpayment.databinding.FragmentPaymentModeIntentBinding
import com.app.kisshtpayment.interfaces.DownPaymentInitResp
import com.app.kisshtpayment.interfaces.PaymentInitResp
import com.app.kisshtpayment.interfaces.PaymentVerifyResp
import com.app.kisshtpayment.interfaces.VoucherPaymentInitListener
import com.app.kisshtpayment.model.EMIPaymentInitiateModel
import com.app.kisshtpayment.model.EMIPaymentVerifyModel
import com.app.kisshtpayment.model.GetSurchargeOptions
import com.app.kisshtpayment.model.UPIAppsListModel
import com.app.kisshtpayment.model.VPAPaymentInitiateModel
import com.app.kisshtpayment.presenter.PaymentAPIPresenter
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.app.kisshtpayment.worker.PendingVerificationPaymentWorker
import retrofit2.Call
import androidx.work.Constraints
import retrofit2.Response
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.Locale

/**
 * Acts as the listener for all four presenter callback interfaces: each initiate call passes
 * `this`, so the responses come back into the on...Success/on...Failure methods below.
 */
class PaymentModeUPIAppsFragment : Fragment(), View.OnClickListener, PaymentInitResp, PaymentVerifyResp,
    DownPaymentInitResp, VoucherPaymentInitListener {
    /**
     * Set in onViewCreated. A non-null value is the "view is ready" test used by
     * updateSurchargeVal, selectUPIMode, unSelectUPIMode and onUPIAppsClick, and it is the usual
     * snackbar anchor.
     */
    private var mView: View? = null
    /**
     * Created anew on every initiateUPIAppsPayment call and reused by onActivityResult for
     * verification, so a verify call only goes out after an initiation from this same fragment
     * instance.
     */
    private var mPaymentAPIPresenter: PaymentAPIPresenter? = null
    /**
     * Cached body of the last successful EMI init. The loan flow reads its payment reference
     * number in onActivityResult (online and offline) and in onEMIPaymentVerifySuccess, so the
     * init callback must have run before the UPI app returns.
     */
    private var mPaymentInitiateResponse: EMIPaymentInitiateModel? = null
    /**
     * Cached body of the last successful voucher init, set in onVoucherPaymentInitSuccess.
     */
    private var mVpaPaymentInitiateResponse: VPAPaymentInitiateModel? = null
    /**
     * Each of the three per-app modes starts as an empty AllowMode, so reads before
     * updateUPIAppsModes never see null. It is replaced by the matching "modes" entry only when
     * that app is installed, and updateUPIAppsModes never resets it to the empty default.
     */
    private var mPhonePayModeVal:GetSurchargeOptions.SurchargeData.AllowMode? = GetSurchargeOptions.SurchargeData.AllowMode()
    private var mPayTMModeVal:GetSurchargeOptions.SurchargeData.AllowMode? = GetSurchargeOptions.SurchargeData.AllowMode()
    private var mGPayModeVal:GetSurchargeOptions.SurchargeData.AllowMode? = GetSurchargeOptions.SurchargeData.AllowMode()
    /**
     * Base amount without surcharge. It starts from the "amount" argument and is overwritten by
     * the init callbacks with the server amount minus surcharge, e.g. 1012.5 - 12.5 = 1000.0.
     */
    private var mAmount: Double? = 0.0
    /**
     * "retail" and "voucher_product" select those flows; any other value, including the empty
     * default, takes the loan/EMI path.
     */
    private var mFrom: String? = ""
    /**
     * Rebuilt on every updateUPIAppsModes call with one entry per installed, allowed app, and
     * pushed to the adapter only by selectUPIMode.
     */
    private var upiAppsArr:ArrayList<UPIAppsListModel>?= null
    /**
     * Assigned in onCreateView. Public methods that touch it check isAdded && mView != null first,
     * so they do nothing before onViewCreated has run.
     */
    private lateinit var binding: FragmentPaymentModeIntentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentPaymentModeIntentBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view
        // A missing arguments bundle leaves mAmount null rather than 0.0, which later code treats
        // as "not zero".
        mAmount = arguments?.getDouble("amount",0.0)
        mFrom = arguments?.getString("from","")?:""
        // Must run before showHideSurchargeView, because the fee text reads mGPayModeVal, which is
        // filled here.
        updateUPIAppsModes()

        //set adapter data
        binding.rvUpiApps.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        binding.rvUpiApps.setHasFixedSize(false)
        // The adapter starts with an empty list; onClick reads itemCount == 0 as "collapsed", so
        // the app list opens closed. If context is null here the adapter stays null.
        binding.rvUpiApps.adapter = context?.let { UPIAppsListAdapter(it, arrayListOf()) }

        // Fills the fee text from the GPay surcharge; the next line then hides it, so the text is
        // ready and selectUPIMode only has to flip visibility.
        showHideSurchargeView()
        binding.paymentUpiIntentFlatFees.visibility = View.GONE
        binding.rvUpiAppsDivider.visibility = View.GONE
        // Only the card is wired here; a tap on the card toggles the app list open or closed in
        // onClick.
        binding.paymentUpiAppsCard.setOnClickListener(this)
    }

    /**
     * Public refresh hook: it re-reads "amount" and "modes" from arguments and redraws the fee
     * text. Before the view exists it does nothing, so binding is never touched uninitialised.
     */
    fun updateSurchargeVal(){
        if (isAdded && mView!=null){
            mAmount = arguments?.getDouble("amount",0.0)
            updateUPIAppsModes()
            showHideSurchargeView()
        }
    }

    /**
     * Shows only the GPay surcharge, whichever apps are listed. Any value other than exactly 0.0
     * shows the line.
     */
    private fun showHideSurchargeView() {
        if (mGPayModeVal?.surchargeAmount != 0.0){
            binding.paymentUpiIntentFlatFees.visibility = View.VISIBLE
            binding.paymentUpiIntentFlatFees.text = ""
            // Formats with Locale.US to two decimals, so a surcharge of 12.5 is rendered as "
            // <rupees_icon>12.50 <convenience fee message>", with a dot as the separator whatever
            // the device locale.
            binding.paymentUpiIntentFlatFees.append(" "+resources.getString(R.string.rupees_icon)+String.format(Locale.US, "%.2f",mGPayModeVal?.surchargeAmount)+" "+getString(R.string.razorpay_convenience_fee_msg))

        } else {
            binding.paymentUpiIntentFlatFees.text = ""
            binding.paymentUpiIntentFlatFees.visibility = View.GONE
        }
    }

    /**
     * Rebuilds upiAppsArr from the "modes" list and stores each allowed mode's AllowMode for later
     * amount and gateway fields. List order follows the "modes" order. A duplicated mode adds a
     * second list item, and its later entry overwrites the stored AllowMode.
     */
    private fun updateUPIAppsModes() {
        val modesArr = arguments?.getParcelableArrayList<GetSurchargeOptions.SurchargeData.AllowMode>("modes")
        upiAppsArr = arrayListOf()
        // Requires the "modes" argument: a missing list throws NullPointerException at the !!
        // here.
        modesArr!!.forEach {
            // Modes other than the three intent modes are skipped, so they never reach the list or
            // the AllowMode fields.
            when(it.mode){
                "GPAY_INTENT"->{
                    // With no activity attached, the installed-app check cannot run and the mode
                    // is skipped.
                    activity?.let { act->
                        if (PaymentUtil.isAppInstalled(act,"com.google.android.apps.nbu.paisa.user")){
                            mGPayModeVal = it
                            upiAppsArr?.add(UPIAppsListModel(resources.getString(R.string.google_pay),""))
                        }
                    }
                }

                "PAYTM_INTENT"->{
                    activity?.let { act->
                        if (PaymentUtil.isAppInstalled(act,"net.one97.paytm")){
                            mPayTMModeVal = it
                            upiAppsArr?.add(UPIAppsListModel(resources.getString(R.string.paytm),""))
                        }
                    }
                }

                "PHONEPE_INTENT"->{
                    activity?.let { act->
                        if (PaymentUtil.isAppInstalled(act,"com.phonepe.app")){
                            mPhonePayModeVal = it
                            upiAppsArr?.add(UPIAppsListModel(resources.getString(R.string.phone_pe),""))
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the server-side payment for the chosen app; the network call is asynchronous and its
     * result arrives in one of the callbacks below. The progress bar shown by onUPIAppsClick stays
     * visible until that callback hides it.
     */
    private fun initiateUPIAppsPayment(appType:Int) {
        // The analytics event is sent only when the host activity's comeFromWhichPaymentOption
        // matches the compared value, ignoring case; the cast on the next line is safe only
        // because of this type check.
        if (context is PaymentActivity) {
            val bundle = Bundle()
            bundle.putString("type", "bbps_choose_payment_method")
            if (((context as PaymentActivity).comeFromWhichPaymentOption).equals("setu", ignoreCase = true) )
                PaymentUtil.trackEventsWithBundle( activity,"other", bundle)
        }
        // A null activity leaves the presenter null, and each following ?. call then sends
        // nothing.
        mPaymentAPIPresenter = activity?.let { PaymentAPIPresenter(it) }
        // mFrom is set non-null in onViewCreated; calling this before that throws at the !!.
        if (mFrom!!.contentEquals("retail")) {
            // The retail request carries only the token, "fb_transaction_id" and "BANK_TRANSFER",
            // with no amount or app type. onDownPaymentInitSuccess then launches through
            // callGPayPayment.
            mView?.let { view ->
                mPaymentAPIPresenter?.downPaymentInitiate(
                    view,
                    arguments?.getString("token","")?:""  ,
                    arguments?.getString("fb_transaction_id","")?:"",
                    "",
                    "BANK_TRANSFER",
                    this
                )
            }
        }  else if (mFrom!!.contentEquals("voucher_product")) {
            // The voucher request body. Amount, surcharge and receipt source come from the
            // AllowMode of the chosen appType; an appType matching none of the three constants
            // sends only the four common keys.
            val voucherProductDataMap = HashMap<String, String>()
            voucherProductDataMap["partner"] = mGPayModeVal?.partner?:""
            voucherProductDataMap["payer_vpa"] = ""
            voucherProductDataMap["actual_amount"] = mAmount.toString()
            voucherProductDataMap["payment_initiate_source"] = "CUSTOMER_ANDROID_APP"
            if (appType == PaymentUtil.PAMENT_MODE_G_PAY){
                voucherProductDataMap["payment_receipt_source"] = mGPayModeVal?.mode?:""
                voucherProductDataMap["surcharge_amount"] = mGPayModeVal?.surchargeAmount.toString()
                // payment_amount is base plus surcharge, e.g. mAmount 1000.0 with surcharge 12.5
                // gives "1012.5". A null surcharge or amount yields the string "null".
                voucherProductDataMap["payment_amount"] = mGPayModeVal?.surchargeAmount?.toDouble()?.let { surcharge -> mAmount?.plus(surcharge) }.toString()
            } else if (appType == PaymentUtil.PAMENT_MODE_PAYTM_PAY){
                voucherProductDataMap["payment_receipt_source"] = mPayTMModeVal?.mode?:""
                voucherProductDataMap["surcharge_amount"] = mPayTMModeVal?.surchargeAmount.toString()
                voucherProductDataMap["payment_amount"] = mPayTMModeVal?.surchargeAmount?.toDouble()?.let { surcharge -> mAmount?.plus(surcharge) }.toString()
            } else if (appType == PaymentUtil.PAMENT_MODE_PHONE_PAY){
                voucherProductDataMap["payment_receipt_source"] = mPhonePayModeVal?.mode?:""
                voucherProductDataMap["surcharge_amount"] = mPhonePayModeVal?.surchargeAmount.toString()
                voucherProductDataMap["payment_amount"] = mPhonePayModeVal?.surchargeAmount?.toDouble()?.let { surcharge -> mAmount?.plus(surcharge) }.toString()
            }
            // appType goes over as a string and is parsed back to Int in
            // onVoucherPaymentInitSuccess to pick the intent data and request code.
            mView?.let { view ->
                mPaymentAPIPresenter?.voucherPaymentInitiate(
                    view,
                    arguments?.getString("token","")?:""  ,
                    arguments?.getString("fb_transaction_id","")?:"",
                    voucherProductDataMap,
                    appType.toString(),
                    this
                )
            }
        } else {
            // The loan/EMI request body. It always gets the four PMF/insurance keys from
            // PaymentActivity's static state, then the app-specific keys for the matching appType.
            val loanProductDataMap = HashMap<String?, String?>()
            // The flags become "Y"/"N", but both amounts are sent in every case, even when a flag
            // is "N".
            if (PaymentActivity.isPmfSelected && PaymentActivity.isInsuranceSelected) {
                loanProductDataMap["opted_for_priority_membership"] = "Y"
                loanProductDataMap["priority_membership_amount"] =
                    PaymentActivity.pmf_amount.toString()
                loanProductDataMap["opted_for_insurance"] = "Y"
                loanProductDataMap["insurance_amount"] =
                    PaymentActivity.insurance_amount.toString()
            } else if (PaymentActivity.isPmfSelected && PaymentActivity.isInsuranceSelected == false) {
                loanProductDataMap["opted_for_priority_membership"] = "Y"
                loanProductDataMap["priority_membership_amount"] =
                    PaymentActivity.pmf_amount.toString()

                loanProductDataMap["opted_for_insurance"] = "N"
                loanProductDataMap["insurance_amount"] =
                    PaymentActivity.insurance_amount.toString()
            } else {
                loanProductDataMap["opted_for_priority_membership"] = "N"
                loanProductDataMap["priority_membership_amount"] =
                    PaymentActivity.pmf_amount.toString()

                loanProductDataMap["opted_for_insurance"] = "N"
                loanProductDataMap["insurance_amount"] =
                    PaymentActivity.insurance_amount.toString()
            }
            // The three appType branches fill the same keys; only the AllowMode source differs.
            // gateway and payment_receipt_source both take that mode's mode string.
            if (appType == PaymentUtil.PAMENT_MODE_G_PAY){
                loanProductDataMap["payment_request_reason"] =
                    (activity as PaymentActivity).mPaymentReason?:""
                loanProductDataMap["source"] = (activity as PaymentActivity).mPaymentSource?:""
                // source_reference_number is added only when the activity's mLoanRefNum is
                // non-blank; otherwise the key is absent, not empty.
                if ((activity as PaymentActivity).mLoanRefNum != null && !((activity as PaymentActivity).mLoanRefNum!!.isBlank())) {
                    loanProductDataMap["source_reference_number"] = (activity as PaymentActivity).mLoanRefNum?:""
                }
                loanProductDataMap["actual_amount"] = mAmount.toString()
                // payment_amount = mAmount + surcharge, e.g. 500.0 + 7.5 gives "507.5";
                // actual_amount stays "500.0".
                loanProductDataMap["payment_amount"] = mGPayModeVal?.surchargeAmount?.toDouble()?.let { surcharge -> mAmount?.plus(surcharge) }.toString()
                loanProductDataMap["surcharge_amount"] = mGPayModeVal?.surchargeAmount.toString()
                loanProductDataMap["gateway"] = mGPayModeVal?.mode?:""
                loanProductDataMap["payment_receipt_source"] = mGPayModeVal?.mode?:""
                // The safe cast gives "true", "false", or "null" when the host is not a
                // PaymentActivity.
                loanProductDataMap["is_other_amount"] = (activity as? PaymentActivity)?.isOtherAmtChecked.toString()
                loanProductDataMap["payment_initiate_source"] = "CUSTOMER_ANDROID_APP"
                loanProductDataMap["partner"] = mGPayModeVal?.partner?:""
            } else if (appType == PaymentUtil.PAMENT_MODE_PAYTM_PAY){
                loanProductDataMap["payment_request_reason"] =
                    (activity as PaymentActivity).mPaymentReason?:""
                loanProductDataMap["source"] = (activity as PaymentActivity).mPaymentSource?:""
                if ((activity as PaymentActivity).mLoanRefNum != null && !((activity as PaymentActivity).mLoanRefNum!!.isBlank())) {
                    loanProductDataMap["source_reference_number"] = (activity as PaymentActivity).mLoanRefNum?:""
                }
                loanProductDataMap["actual_amount"] = mAmount.toString()
                loanProductDataMap["payment_amount"] = mPayTMModeVal?.surchargeAmount?.toDouble()?.let { surcharge -> mAmount?.plus(surcharge) }.toString()
                loanProductDataMap["surcharge_amount"] = mPayTMModeVal?.surchargeAmount.toString()
                loanProductDataMap["gateway"] = mPayTMModeVal?.mode?:""
                loanProductDataMap["payment_receipt_source"] = mPayTMModeVal?.mode?:""
                loanProductDataMap["is_other_amount"] = (activity as? PaymentActivity)?.isOtherAmtChecked.toString()
                loanProductDataMap["payment_initiate_source"] = "CUSTOMER_ANDROID_APP"
                loanProductDataMap["partner"] = mPayTMModeVal?.partner?:""
            } else if (appType == PaymentUtil.PAMENT_MODE_PHONE_PAY){
                loanProductDataMap["payment_request_reason"] =
                    (activity as PaymentActivity).mPaymentReason?:""
                loanProductDataMap["source"] = (activity as PaymentActivity).mPaymentSource?:""
                if ((activity as PaymentActivity).mLoanRefNum != null && !((activity as PaymentActivity).mLoanRefNum!!.isBlank())) {
                    loanProductDataMap["source_reference_number"] = (activity as PaymentActivity).mLoanRefNum?:""
                }
                loanProductDataMap["actual_amount"] = mAmount.toString()
                loanProductDataMap["payment_amount"] = mPhonePayModeVal?.surchargeAmount?.toDouble()?.let { surcharge -> mAmount?.plus(surcharge) }.toString()
                loanProductDataMap["surcharge_amount"] = mPhonePayModeVal?.surchargeAmount.toString()
                loanProductDataMap["gateway"] = mPhonePayModeVal?.mode?:""
                loanProductDataMap["payment_receipt_source"] = mPhonePayModeVal?.mode?:""
                loanProductDataMap["is_other_amount"] = (activity as? PaymentActivity)?.isOtherAmtChecked.toString()
                loanProductDataMap["payment_initiate_source"] = "CUSTOMER_ANDROID_APP"
                loanProductDataMap["partner"] = mPhonePayModeVal?.partner?:""
            }
            if (loanProductDataMap.isEmpty())
                return
            // rvUpiApps is the snackbar anchor here. appType goes through to
            // onEMIPaymentInitSuccess, which uses it to pick the intent data and request code.
            mPaymentAPIPresenter?.emiPaymentInitiate(binding.rvUpiApps, arguments?.getString("token","")?:"", loanProductDataMap, this,appType)
        }
    }


    private fun callUPIAppIntent(intentUri: Uri,packageName:String,reqCode:Int){
        val url: String = intentUri.toString()
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = intentUri
            intent.setPackage(packageName)
            // The launch goes through the activity, so the result reaches the activity's
            // onActivityResult; outside a PaymentActivity nothing is launched.
            if (context is PaymentActivity){
                (context as PaymentActivity).startActivityForResult(intent, reqCode)
            }
        } catch (exception: ActivityNotFoundException) { //Activity not found exception
            // Only a missing target app is caught, with a short toast; other exceptions propagate
            // to the caller.
            exception.printStackTrace()
            Toast.makeText(requireActivity(), "App not found", Toast.LENGTH_SHORT).show()
        }
        // Runs after every launch attempt, successful or not, and collapses the app list.
        unSelectUPIMode()
    }

    //Call Payment Via UPI Intent Apps
    private fun callGPayPayment(loanRefNum: String?,paymentMode:String?) {
        try {
            if (loanRefNum != null && loanRefNum.isNotBlank()) {
                val verifyRefNum = loanRefNum

                // tr and tn both carry the payment reference number. am is mAmount plus the GPay
                // surcharge, e.g. 1000.0 + 12.5 gives "1012.5"; a missing surcharge adds 0.0.
                val uri = Uri.Builder().scheme("upi").authority("pay")
                    .appendQueryParameter("pa", "merchant@examplebank")
                    .appendQueryParameter("pn", resources.getString(R.string.app_name))
                    .appendQueryParameter("mc", "5732")
                    .appendQueryParameter("tr", verifyRefNum)
                    .appendQueryParameter("tn", verifyRefNum)
                    .appendQueryParameter("am", mAmount?.plus(mGPayModeVal?.surchargeAmount?.toDouble() ?: 0.0).toString())
                    .appendQueryParameter("cu", "INR")
                    .appendQueryParameter("url", "www.payments.example")
                    .build()
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                intent.setPackage("com.google.android.apps.nbu.paisa.user")

                // The result is therefore handled by the GOOGLE_PAY_REQUEST_CODE branch of
                // onActivityResult.
                if (context is PaymentActivity){
                    (context as PaymentActivity).startActivityForResult(intent, PaymentUtil.GOOGLE_PAY_REQUEST_CODE)
                }
            } else {
                mView?.let {
                    PaymentUtil.displaySnackbar(it, resources.getString(R.string.unknown_error_msg))
                }
                (activity as PaymentActivity).displayProgressBar(View.GONE)
            }
        } catch (e: Exception) {
            // Any exception, including a missing app, hides the progress bar and is recorded to
            // Crashlytics without a message to the user.
            val stackTrace = e.stackTrace
            val builder: StringBuilder = StringBuilder().append(stackTrace)
            (activity as PaymentActivity).displayProgressBar(View.GONE)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Handles the return from a UPI app. One branch per request code, each with the same steps:
     * read "txnId", build the verify fields, then either call verify now or, when offline, hand
     * the same fields to PendingVerificationPaymentWorker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Skips results that arrive after the fragment has been detached.
        if (isAdded && activity!=null) {
            when (requestCode) {
                // Google Pay
                PaymentUtil.GOOGLE_PAY_REQUEST_CODE -> {
                    // A cancelled result or null data does nothing here.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        //initiate verify payment api call
                        (activity as PaymentActivity).displayProgressBar(View.VISIBLE)
                        // A missing or blank txnId skips verification entirely; only the progress
                        // bar is shown and hidden again.
                        val txnId = data.getStringExtra("txnId")
                        if (txnId!=null && txnId.isNotBlank()){
                            val gateWay = mGPayModeVal?.mode?:""
                            // These four fields are common to the online verify call and the
                            // offline worker input.
                            val loanProductDataMap = HashMap<String?, String?>()
                            loanProductDataMap["gateway"] = gateWay
                            loanProductDataMap["partner"] = mGPayModeVal?.partner?:""
                            loanProductDataMap["payment_receipt_source"] = gateWay
                            loanProductDataMap["partner_txn_id"] = txnId

                            // This choice decides between verifying now and deferring verification
                            // to WorkManager until the device is back online.
                            if (PaymentUtil.isNetworkConnected(activity, mView)) {
                                // Retail reads the reference number that onDownPaymentInitSuccess
                                // wrote into arguments.
                                if (mFrom!!.contentEquals("retail")) {
                                    loanProductDataMap["payment_reference_number"] =
                                        arguments?.getString("payment_reference_number","")?:""
                                    mView?.let { view ->
                                        mPaymentAPIPresenter?.emiPaymentVerify(
                                            view,
                                            arguments?.getString("token","")?:""  ,
                                            loanProductDataMap,
                                            this
                                        )
                                    }
                                } else {
                                    // The voucher verify call takes no listener from this
                                    // fragment, so its result is not handled by
                                    // onEMIPaymentVerifySuccess.
                                    if (mFrom.contentEquals("voucher_product")) {
                                        mView?.let { view ->
                                            mPaymentAPIPresenter?.voucherPaymentVerify(
                                                view,
                                                arguments?.getString("token","")?:""  ,
                                                arguments?.getString("fb_transaction_id","")?:"",
                                                arguments?.getString("payment_reference_number","")?:""
                                            )
                                        }
                                    } else {
                                        // The loan flow takes the reference from the cached EMI
                                        // init response; if that init never succeeded, it sends an
                                        // empty string.
                                        loanProductDataMap["payment_reference_number"] =
                                            mPaymentInitiateResponse?.data?.payment?.paymentReferenceNumber?:""
                                        mView?.let { view ->
                                            mPaymentAPIPresenter?.emiPaymentVerify(
                                                view,
                                                arguments?.getString("token","")?:""  ,
                                                loanProductDataMap,
                                                this
                                            )
                                        }
                                    }
                                }
                            } else {
                                //When no internet connection, verify payment with work manager
                                val loanRef = if (mFrom!!.contentEquals("retail") || mFrom!!.contentEquals("voucher_product")) {
                                    // Retail and voucher keep their reference in arguments. The
                                    // loan flow takes it from the EMI init response.
                                    arguments?.getString("payment_reference_number","")?:""
                                } else {
                                    // Same source as the online loan branch above.
                                    mPaymentInitiateResponse?.data?.payment?.paymentReferenceNumber?:""
                                }
                                // Worker input mirrors the online verify map plus the token, so
                                // the worker has everything to repeat the call on its own.
                                val inputData = Data.Builder()
                                    .putString("gateway", gateWay)
                                    .putString("payment_receipt_source", gateWay)
                                    .putString("partner", mGPayModeVal?.partner?:"")
                                    .putString("partner_txn_id", txnId)
                                    .putString("payment_reference_number", loanRef)
                                    .putString(
                                        "token",
                                        arguments?.getString("token","")?:""
                                    )
                                    .build()

                                // With NetworkType.CONNECTED, WorkManager holds the job until a
                                // network is available, then runs it once.
                                val constraints: Constraints = Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build()

                                // Tagging with txnId lets the pending job be found or cancelled
                                // later by transaction id.
                                val verifyRequest: WorkRequest = OneTimeWorkRequest.Builder(PendingVerificationPaymentWorker::class.java)
                                    .setInputData(inputData)
                                    .setConstraints(constraints)
                                    .addTag(txnId)
                                    .build()

                                // The progress bar is hidden right after enqueueing, while
                                // verification is still pending in the background.
                                WorkManager.getInstance().enqueue(verifyRequest)
                            }
                        }
                        (activity as PaymentActivity).displayProgressBar(View.GONE)
                    }
                }
                // Paytm
                PaymentUtil.PAYTM_INTENT_REQUEST_CODE ->{
                    // Same steps as the GPay branch, using mPayTMModeVal for the gateway, partner
                    // and receipt source.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        //initiate verify payment api call
                        (activity as PaymentActivity).displayProgressBar(View.VISIBLE)
                        // As above, the verify step only runs when "txnId" is present and
                        // non-blank.
                        val txnId = data.getStringExtra("txnId")
                        if (txnId!=null && txnId.isNotBlank()){
                            val gateWay = mPayTMModeVal?.mode?:""
                            val loanProductDataMap = HashMap<String?, String?>()
                            loanProductDataMap["gateway"] = gateWay
                            loanProductDataMap["partner"] = mPayTMModeVal?.partner?:""
                            loanProductDataMap["payment_receipt_source"] = gateWay
                            loanProductDataMap["partner_txn_id"] = txnId

                            // Online: verify now; offline: queue PendingVerificationPaymentWorker
                            // with the same fields.
                            if (PaymentUtil.isNetworkConnected(activity, mView)) {
                                if (mFrom!!.contentEquals("retail")) {
                                    loanProductDataMap["payment_reference_number"] =
                                        arguments?.getString("payment_reference_number","")?:""
                                    mView?.let { view ->
                                        mPaymentAPIPresenter?.emiPaymentVerify(
                                            view,
                                            arguments?.getString("token","")?:""  ,
                                            loanProductDataMap,
                                            this
                                        )
                                    }
                                } else {
                                    if (mFrom.contentEquals("voucher_product")) {
                                        mView?.let { view ->
                                            mPaymentAPIPresenter?.voucherPaymentVerify(
                                                view,
                                                arguments?.getString("token","")?:""  ,
                                                arguments?.getString("fb_transaction_id","")?:"",
                                                arguments?.getString("payment_reference_number","")?:""
                                            )
                                        }
                                    } else {
                                        loanProductDataMap["payment_reference_number"] =
                                            mPaymentInitiateResponse?.data?.payment?.paymentReferenceNumber?:""
                                        mView?.let { view ->
                                            mPaymentAPIPresenter?.emiPaymentVerify(
                                                view,
                                                arguments?.getString("token","")?:""  ,
                                                loanProductDataMap,
                                                this
                                            )
                                        }
                                    }
                                }
                            } else {
                                //When no internet connection, verify payment with work manager
                                val loanRef = if (mFrom!!.contentEquals("retail") || mFrom!!.contentEquals("voucher_product")) {
                                    // Retail and voucher read the reference written into arguments
                                    // by their init callbacks.
                                    arguments?.getString("payment_reference_number","")?:""
                                } else {
                                    mPaymentInitiateResponse?.data?.payment?.paymentReferenceNumber?:""
                                }
                                val inputData = Data.Builder()
                                    .putString("gateway", gateWay)
                                    .putString("payment_receipt_source", gateWay)
                                    .putString("partner", mPayTMModeVal?.partner?:"")
                                    .putString("partner_txn_id", txnId)
                                    .putString("payment_reference_number", loanRef)
                                    .putString(
                                        "token",
                                        arguments?.getString("token","")?:""
                                    )
                                    .build()

                                val constraints: Constraints = Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build()

                                val verifyRequest: WorkRequest = OneTimeWorkRequest.Builder(PendingVerificationPaymentWorker::class.java)
                                    .setInputData(inputData)
                                    .setConstraints(constraints)
                                    .addTag(txnId)
                                    .build()

                                // The job waits for connectivity, tagged with this txnId.
                                WorkManager.getInstance().enqueue(verifyRequest)
                            }
                        }
                        (activity as PaymentActivity).displayProgressBar(View.GONE)
                    }
                }
                // PhonePe
                PaymentUtil.PHONE_PAY_REQUEST_CODE ->{
                    // Same steps as the GPay branch, using mPhonePayModeVal for the gateway,
                    // partner and receipt source.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        //initiate verify payment api call
                        (activity as PaymentActivity).displayProgressBar(View.VISIBLE)
                        val txnId = data.getStringExtra("txnId")
                        if (txnId!=null && txnId.isNotBlank()){
                            val gateWay = mPhonePayModeVal?.mode?:""
                            val loanProductDataMap = HashMap<String?, String?>()
                            loanProductDataMap["gateway"] = gateWay
                            loanProductDataMap["partner"] = mPhonePayModeVal?.partner?:""
                            loanProductDataMap["payment_receipt_source"] = gateWay
                            loanProductDataMap["partner_txn_id"] = txnId

                            // Online: verify now; offline: queue PendingVerificationPaymentWorker
                            // with the same fields.
                            if (PaymentUtil.isNetworkConnected(activity, mView)) {
                                if (mFrom!!.contentEquals("retail")) {
                                    loanProductDataMap["payment_reference_number"] =
                                        arguments?.getString("payment_reference_number","")?:""
                                    mView?.let { view ->
                                        mPaymentAPIPresenter?.emiPaymentVerify(
                                            view,
                                            arguments?.getString("token","")?:""  ,
                                            loanProductDataMap,
                                            this
                                        )
                                    }
                                } else {
                                    if (mFrom.contentEquals("voucher_product")) {
                                        mView?.let { view ->
                                            mPaymentAPIPresenter?.voucherPaymentVerify(
                                                view,
                                                arguments?.getString("token","")?:""  ,
                                                arguments?.getString("fb_transaction_id","")?:"",
                                                arguments?.getString("payment_reference_number","")?:""
                                            )
                                        }
                                    } else {
                                        loanProductDataMap["payment_reference_number"] =
                                            mPaymentInitiateResponse?.data?.payment?.paymentReferenceNumber?:""
                                        mView?.let { view ->
                                            mPaymentAPIPresenter?.emiPaymentVerify(
                                                view,
                                                arguments?.getString("token","")?:""  ,
                                                loanProductDataMap,
                                                this
                                            )
                                        }
                                    }
                                }
                            } else {
                                //When no internet connection, verify payment with work manager
                                val loanRef = if (mFrom!!.contentEquals("retail") || mFrom!!.contentEquals("voucher_product")) {
                                    // Retail and voucher read the reference written into arguments
                                    // by their init callbacks.
                                    arguments?.getString("payment_reference_number","")?:""
                                } else {
                                    mPaymentInitiateResponse?.data?.payment?.paymentReferenceNumber?:""
                                }
                                val inputData = Data.Builder()
                                    .putString("gateway", gateWay)
                                    .putString("payment_receipt_source", gateWay)
                                    .putString("partner", mPhonePayModeVal?.partner?:"")
                                    .putString("partner_txn_id", txnId)
                                    .putString("payment_reference_number", loanRef)
                                    .putString(
                                        "token",
                                        arguments?.getString("token","")?:""
                                    )
                                    .build()

                                val constraints: Constraints = Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build()

                                val verifyRequest: WorkRequest = OneTimeWorkRequest.Builder(PendingVerificationPaymentWorker::class.java)
                                    .setInputData(inputData)
                                    .setConstraints(constraints)
                                    .addTag(txnId)
                                    .build()

                                // The job waits for connectivity, tagged with this txnId.
                                WorkManager.getInstance().enqueue(verifyRequest)
                            }
                        }
                        (activity as PaymentActivity).displayProgressBar(View.GONE)
                    }
                }
            }
        }
    }
    //Payment Init SUCCESS or FAILURE Response
    override fun onDownPaymentInitSuccess(
        call: Call<VPAPaymentInitiateModel>,
        response: Response<VPAPaymentInitiateModel>,
        paymentMode: String
    ) {
        // Does not check the HTTP code. A null body stores a null reference, and callGPayPayment
        // then shows the generic error.
        if (isAdded && activity!=null) {
            val model = response.body()
            //set payment init response in arguments
            arguments?.putString("payment_reference_number",model?.data?.payment?.paymentReferenceNumber)
            // initiateUPIAppsPayment always sends "BANK_TRANSFER" for retail, so this launch
            // happens for every retail init response.
            if (paymentMode.contentEquals("BANK_TRANSFER")) {
                callGPayPayment(model?.data?.payment?.paymentReferenceNumber,paymentMode )
            }
        }
    }
    override fun onDownPaymentInitFailure(
        call: Call<VPAPaymentInitiateModel>,
        t: Throwable
    ) {
        // Shows the throwable's message when present; in every case it hides the progress bar
        // started in onUPIAppsClick.
        if (isAdded && activity!=null){
            val errorMsg = t.message
            if (errorMsg!=null)
                mView?.let { PaymentUtil.displaySnackbar(view = it, errorMsg) }
            (activity as PaymentActivity).displayProgressBar(View.GONE)
        }
    }
    override fun onEMIPaymentInitSuccess(
        call: Call<EMIPaymentInitiateModel>,
        response: Response<EMIPaymentInitiateModel>,
        appType:Int
    ) {
        // On an app-level success it caches the response, corrects mAmount and launches the chosen
        // UPI app; every other outcome shows a snackbar. The progress bar is hidden at the end in
        // all cases, even while the UPI app is opening.
        if (isAdded && activity!=null){
            mView?.let {
                // 200 means a parsed reply, 400 carries a server message in the error body, and
                // 401 signs the user out.
                when (response.code()) {
                    200 -> {
                        val model = response.body()
                        if (model!=null){

                            // responseCode 0 marks success inside a 200 reply; any other code
                            // shows the server message or the generic one.
                            if (model.responseCode == 0) {
                                //Show Message
                                mPaymentInitiateResponse = response.body()
                                if (mPaymentInitiateResponse!=null){
                                    if (mPaymentInitiateResponse?.responseCode==0){
                                        // The server amount includes the surcharge, so mAmount
                                        // goes back to the base, e.g. 1012.5 - 12.5 = 1000.0; a
                                        // missing surcharge subtracts 0.0.
                                        val  payableAmt =model.data?.payment?.amount?.minus(model.data?.payment?.surchargeAmount?:0.0)
                                        mAmount = payableAmt
                                        //Set Total payment amt in Activity
                                        mPaymentInitiateResponse!!.data?.payment?.totalPaymentAmount = model.data?.payment?.amount
                                        //Add Payment Mode App Type For Pending Payment Verification Scenario
                                        mPaymentInitiateResponse!!.data?.payment?.paymentMode = appType
                                        // The URI comes from server-supplied intent data for the
                                        // chosen app, and each missing field becomes an empty
                                        // parameter.
                                        if (appType == PaymentUtil.PAMENT_MODE_G_PAY){
                                            val qrAmount: EMIPaymentInitiateModel.Data.Gpay? = model.data?.payment?.intentData?.gpay
                                            val uri = Uri.Builder().scheme("upi").authority("pay")
                                                .appendQueryParameter("pa", qrAmount?.pa?:"")
                                                .appendQueryParameter("pn", qrAmount?.pn?:"")
                                                .appendQueryParameter("mc", qrAmount?.mc?:"")
                                                .appendQueryParameter("tr", qrAmount?.tr?:"")
                                                .appendQueryParameter("tn", qrAmount?.tn?:"")
                                                .appendQueryParameter("am", qrAmount?.am?:"")
                                                .appendQueryParameter("cu", qrAmount?.cu?:"")
                                                .build()
                                            callUPIAppIntent(uri,"com.google.android.apps.nbu.paisa.user", PaymentUtil.GOOGLE_PAY_REQUEST_CODE)
                                        } else if (appType == PaymentUtil.PAMENT_MODE_PAYTM_PAY) {
                                            val qrAmount: EMIPaymentInitiateModel.Data.Paytm? = model.data?.payment?.intentData?.paytm
                                            // The Paytm URI sends tid where the other two apps
                                            // send tn.
                                            val uri = Uri.Builder().scheme("upi").authority("pay")
                                                .appendQueryParameter("pa", qrAmount?.pa?:"")
                                                .appendQueryParameter("pn", qrAmount?.pn?:"")
                                                .appendQueryParameter("mc", qrAmount?.mc?:"")
                                                .appendQueryParameter("tr", qrAmount?.tr?:"")
                                                .appendQueryParameter("tid", qrAmount?.tid?:"")
                                                .appendQueryParameter("am", qrAmount?.am?:"")
                                                .appendQueryParameter("cu", qrAmount?.cu?:"")
                                                .build()
                                            callUPIAppIntent(uri,"net.one97.paytm", PaymentUtil.PAYTM_INTENT_REQUEST_CODE)
                                        } else if (appType == PaymentUtil.PAMENT_MODE_PHONE_PAY) {
                                            val qrAmount: EMIPaymentInitiateModel.Data.Phonepe? = model.data?.payment?.intentData?.phonepe
                                            val uri = Uri.Builder().scheme("upi").authority("pay")
                                                .appendQueryParameter("pa", qrAmount?.pa?:"")
                                                .appendQueryParameter("pn", qrAmount?.pn?:"")
                                                .appendQueryParameter("mc", qrAmount?.mc?:"")
                                                .appendQueryParameter("tr", qrAmount?.tr?:"")
                                                .appendQueryParameter("tn", qrAmount?.tn?:"")
                                                .appendQueryParameter("am", qrAmount?.am?:"")
                                                .appendQueryParameter("cu", qrAmount?.cu?:"")
                                                .build()
                                            callUPIAppIntent(uri,"com.phonepe.app", PaymentUtil.PHONE_PAY_REQUEST_CODE)
                                        }
                                    } else {
                                        if (!mPaymentInitiateResponse!!.message.isNullOrBlank()) {
                                            PaymentUtil.displaySnackbar(binding.rvUpiApps, mPaymentInitiateResponse!!.message?:"")
                                        } else {
                                            PaymentUtil.displaySnackbar(binding.rvUpiApps, resources.getString(R.string.unknown_error_msg))
                                        }
                                    }
                                } else {
                                    PaymentUtil.displaySnackbar(binding.rvUpiApps, resources.getString(R.string.unknown_error_msg))
                                }
                            } else {
                                if (!model.message.isNullOrBlank()) {
                                    PaymentUtil.displaySnackbar(binding.rvUpiApps, model.message?:"")
                                } else {
                                    PaymentUtil.displaySnackbar(binding.rvUpiApps, resources.getString(R.string.unknown_error_msg))
                                }
                            }
                        } else {
                            // A 200 with no body falls back to the message parsed from the error
                            // body.
                            val errorMsg: String = PaymentUtil.getErrorMessage(response.errorBody())
                            if (errorMsg.isNotBlank())
                                PaymentUtil.displaySnackbar(view = binding.rvUpiApps, errorMsg)
                            else
                                PaymentUtil.displaySnackbar(binding.rvUpiApps, resources.getString(R.string.unknown_error_msg))
                        }
                    }
                    400 -> {
                        val errorMsg: String = PaymentUtil.getErrorMessage(response.errorBody())
                        if (errorMsg.isNotBlank())
                            PaymentUtil.displaySnackbar(view = binding.rvUpiApps, errorMsg)
                        else
                            PaymentUtil.displaySnackbar(binding.rvUpiApps, resources.getString(R.string.unknown_error_msg))
                    }
                    // A 401 signs the user out with no snackbar.
                    401 -> {
                        context?.let { con->
                            PaymentUtil.signOut(con)
                        }
                    }
                    else -> {
                        PaymentUtil.displaySnackbar(binding.rvUpiApps, resources.getString(R.string.unknown_error_msg))
                    }
                }
            }
            (activity as PaymentActivity).displayProgressBar(View.GONE)
        }
    }
    /**
     * Shows the throwable's message when present, then hides the progress bar.
     */
    override fun onEMIPaymentInitFailure(call: Call<EMIPaymentInitiateModel>, t: Throwable) {
        if (isAdded && activity!=null){
            val errorMsg = t.message
            if (errorMsg!=null)
                mView?.let { PaymentUtil.displaySnackbar(view = it, errorMsg) }
            (activity as PaymentActivity).displayProgressBar(View.GONE)
        }
    }
    /**
     * Shows the success dialog only when the response's reference number matches the one this flow
     * started and its status is exactly "PAID". Retail compares against arguments, every other
     * flow against the cached EMI init response. A responseCode of 0 that fails either test still
     * shows the generic error.
     */
    override fun onEMIPaymentVerifySuccess(call: Call<EMIPaymentVerifyModel>, response: Response<EMIPaymentVerifyModel>) {
        if (isAdded && activity!=null){
            when(response.code()){
                200 -> {
                    val model = response.body()
                    if (model!=null){
                        if (model.responseCode == 0) {
                            //Set payment detail in activity
                            if (model.data != null && model.data?.payment?.paymentReferenceNumber != null && !model.data?.payment?.paymentReferenceNumber.isNullOrBlank()
                                && (model.data?.payment?.paymentReferenceNumber!!).contentEquals(if(mFrom!!.contentEquals("retail"))
                                    arguments?.getString("payment_reference_number","")?:""
                                else
                                    mPaymentInitiateResponse?.data?.payment?.paymentReferenceNumber!!)
                                && model.data?.payment?.status != null && !model.data?.payment?.status.isNullOrBlank()
                                && (model.data?.payment?.status!!).contentEquals("PAID")
                            ) {
                                //Refresh detail and show payment success message
                                //After click on ok button refresh page
                                activity?.let { act->
                                    mPaymentAPIPresenter?.alertInfoMsg(act, getString(R.string.text_payment_success),getString(R.string.text_payment_success_msg),true,null)
                                }
                            }
                            else {
                                // Reached for a responseCode of 0 whose reference or status does
                                // not match.
                                mView?.let { PaymentUtil.displaySnackbar(it, resources.getString(R.string.unknown_error_msg)) }
                            }
                        } else {
                            if (!model.message.isNullOrBlank()) {
                                mView?.let { PaymentUtil.displaySnackbar(it, model.message?:"") }
                            } else {
                                mView?.let { PaymentUtil.displaySnackbar(it, resources.getString(R.string.unknown_error_msg)) }
                            }
                        }
                    } else {
                        val errorMsg: String = PaymentUtil.getErrorMessage(response.errorBody())
                        if (errorMsg.isNotBlank())
                            mView?.let { PaymentUtil.displaySnackbar(view = it, errorMsg) }
                        else
                            mView?.let { PaymentUtil.displaySnackbar(it, resources.getString(R.string.unknown_error_msg)) }
                    }
                    (activity as PaymentActivity).displayProgressBar(View.GONE)
                }
                // A 400 shows the error-body message, or the generic one when that is blank.
                400 -> {
                    val errorMsg: String = PaymentUtil.getErrorMessage(response.errorBody())
                    if (errorMsg.isNotBlank())
                        mView?.let { PaymentUtil.displaySnackbar(view = it, errorMsg) }
                    else
                        mView?.let { PaymentUtil.displaySnackbar(it, resources.getString(R.string.unknown_error_msg)) }
                    (activity as PaymentActivity).displayProgressBar(View.GONE)
                }
                // On 401 the user is signed out; this branch does not hide the progress bar.
                401 -> {
                    activity?.let { act->
                        PaymentUtil.signOut(act)
                    }
                }
                else -> {
                    mView?.let { PaymentUtil.displaySnackbar(it, resources.getString(R.string.unknown_error_msg)) }
                    (activity as PaymentActivity).displayProgressBar(View.GONE)
                }
            }
        }
    }
    /**
     * Shows the throwable's message when present, then hides the progress bar.
     */
    override fun onEMIPaymentVerifyFailure(call: Call<EMIPaymentVerifyModel>, t: Throwable) {
        if (isAdded && activity!=null){
            val errorMsg = t.message
            if (errorMsg!=null)
                mView?.let { PaymentUtil.displaySnackbar(view = it, errorMsg) }
            (activity as PaymentActivity).displayProgressBar(View.GONE)
        }
    }
    /**
     * The voucher counterpart of onEMIPaymentInitSuccess. paymentMode is the appType string sent
     * by initiateUPIAppsPayment.
     */
    override fun onVoucherPaymentInitSuccess(call: Call<VPAPaymentInitiateModel>, response: Response<VPAPaymentInitiateModel>,paymentMode:String
    ) {
        if (isAdded && activity!=null) {
            mView?.let {
                when (response.code()) {
                    200 -> {
                        val model = response.body()
                        if (model!=null){
                            if (model.responseCode == 0) {
                                //Show Message
                                mVpaPaymentInitiateResponse = response.body()
                                // The reference is stored before the later checks, so the voucher
                                // branches of onActivityResult can read it from arguments.
                                arguments?.putString("payment_reference_number",model.data?.payment?.paymentReferenceNumber)
                                if (mVpaPaymentInitiateResponse!=null){
                                    if (mVpaPaymentInitiateResponse?.responseCode==0){
                                        // Same correction as the EMI flow, from paymentAmount:
                                        // 1012.5 with surcharge 12.5 leaves mAmount at 1000.0.
                                        val  payableAmt =model.data?.payment?.paymentAmount?.minus(model.data?.payment?.surchargeAmount?:0.0)
                                        mAmount = payableAmt

                                        //Set Total payment amt in Activity
                                        mVpaPaymentInitiateResponse!!.data?.payment?.paymentAmount = model.data?.payment?.paymentAmount!!

                                        // Reverses appType.toString(); a non-numeric string would
                                        // throw NumberFormatException here.
                                        val payAppType = paymentMode.toInt()
                                        if (payAppType == PaymentUtil.PAMENT_MODE_G_PAY){
                                            val qrAmount: VPAPaymentInitiateModel.Data.Gpay? = model.data?.payment?.intentData?.gpay
                                            val uri = Uri.Builder().scheme("upi").authority("pay")
                                                .appendQueryParameter("pa", qrAmount?.pa?:"")
                                                .appendQueryParameter("pn", qrAmount?.pn?:"")
                                                .appendQueryParameter("mc", qrAmount?.mc?:"")
                                                .appendQueryParameter("tr", qrAmount?.tr?:"")
                                                .appendQueryParameter("tn", qrAmount?.tn?:"")
                                                .appendQueryParameter("am", qrAmount?.am?:"")
                                                .appendQueryParameter("cu", qrAmount?.cu?:"")
                                                .build()
                                            callUPIAppIntent(uri,"com.google.android.apps.nbu.paisa.user", PaymentUtil.GOOGLE_PAY_REQUEST_CODE)
                                        } else if (payAppType == PaymentUtil.PAMENT_MODE_PAYTM_PAY) {
                                            val qrAmount: VPAPaymentInitiateModel.Data.Paytm? = model.data?.payment?.intentData?.paytm
                                            // As in the EMI flow, the Paytm URI uses tid instead
                                            // of tn.
                                            val uri = Uri.Builder().scheme("upi").authority("pay")
                                                .appendQueryParameter("pa", qrAmount?.pa?:"")
                                                .appendQueryParameter("pn", qrAmount?.pn?:"")
                                                .appendQueryParameter("mc", qrAmount?.mc?:"")
                                                .appendQueryParameter("tr", qrAmount?.tr?:"")
                                                .appendQueryParameter("tid", qrAmount?.tid?:"")
                                                .appendQueryParameter("am", qrAmount?.am?:"")
                                                .appendQueryParameter("cu", qrAmount?.cu?:"")
                                                .build()
                                            callUPIAppIntent(uri,"net.one97.paytm", PaymentUtil.PAYTM_INTENT_REQUEST_CODE)
                                        } else if (payAppType == PaymentUtil.PAMENT_MODE_PHONE_PAY) {
                                            val qrAmount: VPAPaymentInitiateModel.Data.Phonepe? = model.data?.payment?.intentData?.phonepe
                                            val uri = Uri.Builder().scheme("upi").authority("pay")
                                                .appendQueryParameter("pa", qrAmount?.pa?:"")
                                                .appendQueryParameter("pn", qrAmount?.pn?:"")
                                                .appendQueryParameter("mc", qrAmount?.mc?:"")
                                                .appendQueryParameter("tr", qrAmount?.tr?:"")
                                                .appendQueryParameter("tn", qrAmount?.tn?:"")
                                                .appendQueryParameter("am", qrAmount?.am?:"")
                                                .appendQueryParameter("cu", qrAmount?.cu?:"")
                                                .build()
                                            callUPIAppIntent(uri,"com.phonepe.app", PaymentUtil.PHONE_PAY_REQUEST_CODE)
                                        }
                                    } else {
                                        if (!mVpaPaymentInitiateResponse!!.message.isNullOrBlank()) {
                                            PaymentUtil.displaySnackbar(binding.rvUpiApps, mPaymentInitiateResponse!!.message?:"")
                                        } else {
                                            PaymentUtil.displaySnackbar(binding.rvUpiApps, resources.getString(R.string.unknown_error_msg))
                                        }
                                    }
                                } else {
                                    PaymentUtil.displaySnackbar(binding.rvUpiApps, resources.getString(R.string.unknown_error_msg))
                                }
                            } else {
                                if (!model.message.isNullOrBlank()) {
                                    PaymentUtil.displaySnackbar(binding.rvUpiApps, model.message?:"")
                                } else {
                                    PaymentUtil.displaySnackbar(binding.rvUpiApps, resources.getString(R.string.unknown_error_msg))
                                }
                            }
                        } else {
                            val errorMsg: String = PaymentUtil.getErrorMessage(response.errorBody())
                            if (errorMsg.isNotBlank())
                                PaymentUtil.displaySnackbar(view = binding.rvUpiApps, errorMsg)
                            else
                                PaymentUtil.displaySnackbar(binding.rvUpiApps, resources.getString(R.string.unknown_error_msg))
                        }
                    }
                    400 -> {
                        val errorMsg: String = PaymentUtil.getErrorMessage(response.errorBody())
                        if (errorMsg.isNotBlank())
                            PaymentUtil.displaySnackbar(view = binding.rvUpiApps, errorMsg)
                        else
                            PaymentUtil.displaySnackbar(binding.rvUpiApps, resources.getString(R.string.unknown_error_msg))
                    }
                    // A 401 signs the user out with no snackbar.
                    401 -> {
                        context?.let { con->
                            PaymentUtil.signOut(con)
                        }
                    }
                    else -> {
                        PaymentUtil.displaySnackbar(binding.rvUpiApps, resources.getString(R.string.unknown_error_msg))
                    }
                }
            }
            (activity as PaymentActivity).displayProgressBar(View.GONE)
        }
    }
    /**
     * Shows the throwable's message when present, then hides the progress bar.
     */
    override fun onVoucherPaymentInitFailure(call: Call<VPAPaymentInitiateModel>, t: Throwable) {
        if (isAdded && activity!=null){
            val errorMsg = t.message
            if (errorMsg!=null)
                mView?.let { PaymentUtil.displaySnackbar(view = it, errorMsg) }
            (activity as PaymentActivity).displayProgressBar(View.GONE)
        }
    }


    /**
     * Expands the app list with the current upiAppsArr and shows the divider. The fee line is made
     * visible only when the GPay surcharge is non-zero; its text was already set by
     * showHideSurchargeView.
     */
    fun selectUPIMode(){
        if (isAdded && mView!=null){
           upiAppsArr?.let {
               // The non-null cast assumes onViewCreated created the adapter.
               val adapter = binding.rvUpiApps?.adapter as UPIAppsListAdapter
               adapter.updateList(it)
           }
            if (mGPayModeVal?.surchargeAmount == 0.0){
                binding.paymentUpiIntentFlatFees.text = ""
                binding.paymentUpiIntentFlatFees.visibility = View.GONE
            } else {
                binding.paymentUpiIntentFlatFees.visibility = View.VISIBLE
            }
            binding.rvUpiAppsDivider.visibility = View.VISIBLE
        }

    }

    /**
     * Toggles the UPI card: an empty adapter means collapsed, so it expands, and a filled one
     * collapses. A null adapter compares as not zero and takes the collapse path.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.payment_upi_apps_card -> {
                if ((binding.rvUpiApps?.adapter as? UPIAppsListAdapter)?.itemCount == 0){
                    // With "other amount" chosen but still 0.0, it refuses to expand and asks for
                    // an amount.
                    if ((activity as PaymentActivity).isOtherAmtChecked &&( activity as PaymentActivity).mAmount == 0.0){
                        binding.paymentUpiIntentFlatFees.text = ""
                        binding.paymentUpiIntentFlatFees.visibility = View.GONE
                        mView?.let { PaymentUtil.displaySnackbar(view = it,"Please enter other amount") }
                        return
                    }
                    (activity as PaymentActivity).unSelectPaymentModes()
                    // When the activity reports a changed amount, it requests fresh surcharges for
                    // that amount and reason before expanding.
                    if ((activity as PaymentActivity).isAmtChanged){
                        (activity as PaymentActivity).callSurchargeAPI(
                            (activity as PaymentActivity).mAmount?.toDouble()?:0.0,
                            (activity as PaymentActivity).mPaymentReason?:"")
                    }
                    selectUPIMode()
                }else{
                    unSelectUPIMode()
                }
            }

        }
    }


    /**
     * Collapses the list by clearing the adapter, which is also the state onClick reads as
     * "collapsed", and hides the fee line and divider.
     */
    fun unSelectUPIMode(){
        if (isAdded && mView!=null){
            val adapter = binding.rvUpiApps?.adapter as UPIAppsListAdapter
            adapter.updateList(arrayListOf())
            binding.paymentUpiIntentFlatFees.visibility = View.GONE
            binding.rvUpiAppsDivider.visibility = View.GONE
        }
    }

    /**
     * Validates the amount, then starts the payment. The progress bar is shown first; every
     * rejection hides it again, and the accepted path leaves it for the init callback to hide.
     */
    fun onUPIAppsClick(appType: Int) {
        if (isAdded && mView!=null){
            (activity as PaymentActivity).displayProgressBar(View.VISIBLE)
            // For an "other amount", the rules run in order and only the first failing one is
            // reported.
            if ((activity as PaymentActivity).isOtherAmtChecked){
                //Check Other amount is partial then show error message
                    val mOutstandingAmt = (activity as PaymentActivity).mTotalPayableAmt?.minus(mAmount?:0.0)
                    // mOutstandingAmt is the activity's total minus this amount. The following
                    // rules reject, in order: zero; any fractional part (250.5 % 1.0 = 0.5); more
                    // than the total; less than the PMF and insurance minimums; and under 1.0.
                    if (mAmount ==0.0) {
                        mView?.let { view ->
                            PaymentUtil.displaySnackbar(
                                view = view,
                                "Please enter amount greater than 1"
                            )
                        }
                        (activity as PaymentActivity).displayProgressBar(View.GONE)
                    } else if (mAmount?.let { it % 1.0 != 0.0 } == true) {
                        // Amount has a fractional part
                        mView?.let { view ->
                            PaymentUtil.displaySnackbar(
                                view = view,
                                "Please enter valid other amount"
                            )
                        }
                        (activity as PaymentActivity).displayProgressBar(View.GONE)
                    } else if (mAmount?:0.0>(activity as? PaymentActivity)?.mTotalPayableAmt?:0.0) {
                        // Compares against the activity's mTotalPayableAmt, treating null on
                        // either side as 0.0.
                        mView?.let { view -> PaymentUtil.displaySnackbar(view = view,"Amount can not be greater than total amount") }
                        (activity as PaymentActivity).displayProgressBar(View.GONE)
                    } else if (PaymentActivity.isPmfSelected && PaymentActivity.isInsuranceSelected && mAmount!!<PaymentActivity.pmf_amount+PaymentActivity.insurance_amount){
                        // The minimum is shown after a two-decimal round trip, e.g. pmf 99.0 +
                        // insurance 50.0 formats to "149.00" and displays as 149.0.
                        mView?.let { view ->
                            PaymentUtil.displaySnackbar(
                                view = view,
                                "Minimum amount is ${resources.getString(R.string.rupees_icon)}${String.format(Locale.US, "%.2f", PaymentActivity.pmf_amount + PaymentActivity.insurance_amount).toDouble()}"
                            )
                        }
                        (activity as PaymentActivity).displayProgressBar(View.GONE)
                    } else if (PaymentActivity.isPmfSelected && mAmount!!<PaymentActivity.pmf_amount){
                        // With only PMF selected, the amount must cover pmf_amount alone.
                        mView?.let { view ->
                            PaymentUtil.displaySnackbar(
                                view = view,
                                "Minimum amount is ${resources.getString(R.string.rupees_icon)}${String.format(Locale.US, "%.2f", PaymentActivity.pmf_amount).toDouble()}"
                            )
                        }
                        (activity as PaymentActivity).displayProgressBar(View.GONE)
                    } else if ((mAmount?:0.0)<1.0){
                        // Catches amounts above zero but below 1.0 that passed the rules above.
                        mView?.let { view ->
                            PaymentUtil.displaySnackbar(
                                view = view,
                                resources.getString(R.string.less_payment_amt_error)
                            )
                        }
                        (activity as PaymentActivity).displayProgressBar(View.GONE)
                    } else if (PaymentActivity.isPmfSelected && mAmount!!<PaymentActivity.pmf_amount+PaymentActivity.insurance_amount){
                        // Reached only after the checks above pass. With PMF selected and
                        // insurance not, an amount of at least pmf_amount but below pmf_amount +
                        // insurance_amount lands here.
                        mView?.let { view ->
                            PaymentUtil.displaySnackbar(
                                view = view,
                                "Minimum amount is ${resources.getString(R.string.rupees_icon)}${String.format(Locale.US, "%.2f", PaymentActivity.pmf_amount + PaymentActivity.insurance_amount).toDouble()}"
                            )
                        }
                        (activity as PaymentActivity).displayProgressBar(View.GONE)
                    } else if (mOutstandingAmt !=null && (mOutstandingAmt>0.01 && mOutstandingAmt<1.0)) {
                        // Rejects payments that would leave a small remainder, e.g. total 1000.5
                        // and amount 1000.0 leave 0.5, which is between 0.01 and 1.0, so the
                        // message asks for the full 1000.5.
                        mView?.let { view ->
                            PaymentUtil.displaySnackbar(
                                view = view,
                                "Please enter ${resources.getString(R.string.rupees_icon)}${(activity as PaymentActivity).mTotalPayableAmt} outstanding amount"
                            )
                        }
                        (activity as PaymentActivity).displayProgressBar(View.GONE)
                    } else {
                        // All checks passed; the progress bar stays visible until the init
                        // callback hides it.
                        initiateUPIAppsPayment(appType)
                    }

            } else {
                //Check Other amount is not checked then above scenario not resolved so direct call payment init
                if (mAmount==0.0){
                    // Without "other amount", the only check is an amount of exactly 0.0; a null
                    // mAmount passes through to initiation.
                    mView?.let { view ->
                        PaymentUtil.displaySnackbar(
                            view = view,
                            resources.getString(R.string.less_payment_amt_error)
                        )
                    }
                    (activity as PaymentActivity).displayProgressBar(View.GONE)
                } else{
                    initiateUPIAppsPayment(appType)
                }
            }
        }


    }
}
