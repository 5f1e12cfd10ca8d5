/*
 * Lets the user pay through a UPI collect request against a saved or newly added VPA. It loads the
 * user's saved VPAs into a list and lets a typed VPA be verified and then saved. On pay, it checks
 * the amount and starts one of three initiate calls, chosen by the "from" argument. Amount,
 * surcharge, partner, mode, token and from come from the fragment arguments, and
 * updateSurchargeVal can later replace the surcharge. The VPA endpoints are called directly
 * through Retrofit, while initiation goes through PaymentAPIPresenter with this fragment as
 * callback. A successful initiation writes the payment reference number into the arguments and
 * opens UPIPaymentWaitingActivity with those arguments as extras.
 */
package com.app.kisshtpayment.ui.fragment

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.kisshtpayment.PaymentUtil
import com.app.kisshtpayment.R
import com.app.kisshtpayment.adapter.SavedUPIsListAdapter
import com.app.kisshtpayment.databinding.FragmentPaymentModeUpiCollectBinding
import com.app.kisshtpayment.interfaces.ApiInterface
import com.app.kisshtpayment.interfaces.DownPaymentInitResp
import com.app.kisshtpayment.interfaces.PaymentInitResp
import com.app.kisshtpayment.interfaces.VoucherPaymentInitListener
import com.app.kisshtpayment.model.CollectionCampaignResponse
import com.app.kisshtpayment.model.EMIPaymentInitiateModel
import com.app.kisshtpayment.model.GetVPAModel
import com.app.kisshtpayment.model.SaveVPAModel
import com.app.kisshtpayment.model.VPAPaymentInitiateModel
import com.app.kisshtpayment.model.VerifyVPAModel
import com.app.kisshtpayment.presenter.PaymentAPIPresenter
import com.app.kisshtpayment.ui.UPIPaymentWaitingActivity
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.app.kisshtpayment.ui.activity.PaymentActivity.Companion.insurance_amount
import com.app.kisshtpayment.ui.activity.PaymentActivity.Companion.isInsuranceSelected
import com.app.kisshtpayment.ui.activity.PaymentActivity.Companion.isPmfSelected
import com.app.kisshtpayment.ui.activity.PaymentActivity.Companion.pmf_amount
import com.app.kisshtpayment.util.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.telvaza.VpaUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Locale
import java.util.regex.Pattern

/**
 * Acts as the click listener for its own views and as the callback for the EMI, down-payment and
 * voucher initiate flows, which receive this fragment as their listener argument.
 */
class PaymentModeUPICollectFragment : Fragment(), View.OnClickListener, PaymentInitResp,
    DownPaymentInitResp, VoucherPaymentInitListener {
    /**
     * Root view from onViewCreated, used as the snackbar anchor; it stays null until then, and
     * several methods check it to tell whether the view exists.
     */
    private var mView: View? = null
    /**
     * Kept in a field so onDetach can remove the same watcher instance from the UPI entry field.
     */
    private var mEnterUPIWatcher: TextWatcher? = null
    /**
     * Created fresh on each valid pay click; initiateUPICollectPayment uses safe calls on it, so
     * nothing is sent while it is still null.
     */
    private var mPaymentAPIPresenter: PaymentAPIPresenter? = null
    /**
     * Last EMI initiate body whose responseCode was 0; callWaitingScreenForLoanPayment reads the
     * reference number from it.
     */
    private var mPaymentInitiateResponse: EMIPaymentInitiateModel? = null
    /**
     * "retail", "voucher_product" or anything else, and initiateUPICollectPayment branches on it;
     * unlike amount, partner and mode, it is read only in onViewCreated.
     */
    private var mFrom = ""
    /**
     * Sent as both gateway and payment_receipt_source for EMI payments, and as
     * payment_receipt_source plus the voucher mode argument for voucher payments.
     */
    private var mMode = ""
    /**
     * Amount without the surcharge; it becomes null when the fragment has no arguments, which is
     * why every sum uses safe calls.
     */
    private var mAmount: Double? = 0.0
    /**
     * Convenience fee added on top of mAmount; the pay label and payment_amount are both mAmount
     * plus this value.
     */
    private var mSurcharge: Double? = 0.0
    /**
     * Partner value passed through unchanged as the "partner" request parameter.
     */
    private var mPartner = ""
    /**
     * Set in onCreateView; reading it before then throws, so view work starts in onViewCreated or
     * later.
     */
    private lateinit var binding: FragmentPaymentModeUpiCollectBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentPaymentModeUpiCollectBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Wires the list and click handlers, reads the payment arguments, shows the fee label,
     * installs the entry watcher and then fetches the saved VPAs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view
        binding.rvSavedUpis.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.rvSavedUpis.setHasFixedSize(false)
        // The adapter starts with an empty list that getVPA later fills; if the activity is null
        // the adapter stays null, which is why later code checks for a null adapter.
        binding.rvSavedUpis.adapter = activity?.let { SavedUPIsListAdapter(it, ArrayList()) }
        binding.paymentAddUpiCard.setOnClickListener(this)
        binding.addVpaL.setOnClickListener(this)
        binding.paymentVerifyEnteredUpi.setOnClickListener(this)
        binding.upiCollectPayNowBtn.setOnClickListener(this)
        // A missing key yields the 0.0 default, and with no arguments at all the safe call yields
        // null.
        mAmount = arguments?.getDouble("amount", 0.0)
        mSurcharge = arguments?.getDouble("surcharge_val", 0.0)
        mPartner = arguments?.getString("partner", "") ?: ""
        mMode = arguments?.getString("mode", "") ?: ""
        mFrom = arguments?.getString("from", "") ?: ""
        // Example: a surcharge of 5.9 gives a label of " ", the rupee icon string, "5.90", a space
        // and the fee message; Locale.US keeps the decimal point a dot.
        if (mSurcharge != 0.0) {
            binding.paymentUpiCollectFlatFeeLable.visibility = View.VISIBLE
            // Cleared first because append adds to existing text, so the label would otherwise
            // grow on repeated calls.
            binding.paymentUpiCollectFlatFeeLable.text = ""
            val rupeesLabel = resources.getString(R.string.rupees_icon)
            val surchargeText = String.format(Locale.US, "%.2f", mSurcharge)
            binding.paymentUpiCollectFlatFeeLable.append(" " + rupeesLabel + surchargeText + " " + getString(R.string.razorpay_convenience_fee_msg))
        } else {
            binding.paymentUpiCollectFlatFeeLable.visibility = View.GONE
        }
        // Keeps the verify/add button consistent with the typed text.
        mEnterUPIWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Emptying the field hides the verified name and returns the button to its verify
                // label.
                if (s != null && s.isEmpty()) {
                    binding.upiVerifiedDetailL.visibility = View.GONE
                    binding.paymentVerifyEnteredUpi.text = getString(R.string.verify)
                } else {
                    if (!binding.paymentVerifyEnteredUpi.text.isNullOrBlank()) {
                        // The add label means the current text was verified. Any edit invalidates
                        // that, so the label goes back to verify and the new text has to be
                        // verified again before it can be saved.
                        if (binding.paymentVerifyEnteredUpi.text.toString() == getString(R.string.add)) {
                            binding.upiVerifiedDetailL.visibility = View.GONE
                            binding.paymentVerifyEnteredUpi.text = getString(R.string.verify)
                        }
                    }
                }
            }
        }
        // Added only after the field exists; onDetach removes it again.
        binding.edtEnterUpi.addTextChangedListener(mEnterUPIWatcher)
        // Saved VPAs are requested as soon as the view is ready, so the list can be filled before
        // the user opens the UPI card.
        getVPA()
    }

    override fun onDetach() {
        if (mView != null && mEnterUPIWatcher != null) {
            binding.edtEnterUpi.removeTextChangedListener(mEnterUPIWatcher)
        }
        super.onDetach()
    }

    /**
     * Handles the EMI initiate response: on HTTP 200 with responseCode 0 it stores the body,
     * splits amount and surcharge, and for UPI mode opens the waiting screen; other outcomes show
     * a message or sign out.
     */
    override fun onEMIPaymentInitSuccess(
        call: Call<EMIPaymentInitiateModel>,
        response: Response<EMIPaymentInitiateModel>,
        mode: Int
    ) {
        if (isAdded && activity != null) {
            // 200 is handled by body content, 400 reads the server error body, 401 signs the user
            // out, and any other code shows the generic error.
            when (response.code()) {
                200 -> {
                    val responseStr = response.body()
                    if (responseStr != null) {
                        if (responseStr.responseCode != null && responseStr.responseCode!! == 0) {
                            mPaymentInitiateResponse = response.body()
                            if (mPaymentInitiateResponse != null) {
                                if (mPaymentInitiateResponse!!.responseCode != null && mPaymentInitiateResponse!!.responseCode!! == 0) {
                                    // The server amount includes the surcharge. Example: amount
                                    // 1010.0 and surchargeAmount 10.0 give mAmount 1000.0; a null
                                    // surcharge is subtracted as 0.0.
                                    mAmount = responseStr.data?.payment?.amount?.minus(
                                        responseStr.data?.payment?.surchargeAmount ?: 0.0
                                    )
                                    mSurcharge = responseStr.data?.payment?.surchargeAmount
                                    // Recombines the two parts. With the example above the total
                                    // is 1010.0; if surchargeAmount is null, let is skipped and
                                    // the total becomes null.
                                    mPaymentInitiateResponse?.data?.payment?.totalPaymentAmount =
                                        mSurcharge?.let { mAmount?.plus(it) }
                                    // The mode code is stored on the stored response so it travels
                                    // with the payment data.
                                    mPaymentInitiateResponse?.data?.payment?.paymentMode = mode
                                    // The waiting screen opens only for
                                    // PaymentUtil.PAMENT_MODE_UPI; other mode codes stop after
                                    // storing the data.
                                    if (mode == PaymentUtil.PAMENT_MODE_UPI) {
                                        callWaitingScreenForLoanPayment()
                                    }
                                } else {
                                    if (!mPaymentInitiateResponse?.message.isNullOrBlank()) {
                                        mView?.let {
                                            PaymentUtil.displaySnackbar(it,
                                                mPaymentInitiateResponse?.message ?: "")
                                        }
                                    } else {
                                        mView?.let {
                                            PaymentUtil.displaySnackbar(it,
                                                resources.getString(R.string.unknown_error_msg))
                                        }
                                    }
                                    isPayNowEnabled(true)
                                }
                            } else {
                                mView?.let {
                                    PaymentUtil.displaySnackbar(it,
                                        resources.getString(R.string.unknown_error_msg))
                                }
                                isPayNowEnabled(true)
                            }
                        } else {
                            isPayNowEnabled(true)
                            if (!responseStr.message.isNullOrBlank()) {
                                mView?.let {
                                    PaymentUtil.displaySnackbar(it,
                                        responseStr.message ?: "")
                                }
                            } else {
                                mView?.let {
                                    PaymentUtil.displaySnackbar(it,
                                        resources.getString(R.string.unknown_error_msg))
                                }
                            }
                        }
                    } else {
                        // A 200 with no parsed body falls back to whatever
                        // PaymentUtil.getErrorMessage extracts from the error body, or the generic
                        // message when that is blank.
                        isPayNowEnabled(true)
                        val errStr = PaymentUtil.getErrorMessage(response.errorBody())
                        if (!errStr.isNullOrBlank()) {
                            mView?.let {
                                PaymentUtil.displaySnackbar(it,
                                    errStr)
                            }
                        } else {
                            mView?.let {
                                PaymentUtil.displaySnackbar(it,
                                    resources.getString(R.string.unknown_error_msg))
                            }
                        }
                    }
                }
                400 -> {
                    isPayNowEnabled(true)
                    val errStr = PaymentUtil.getErrorMessage(response.errorBody())
                    if (!errStr.isNullOrBlank()) {
                        mView?.let { PaymentUtil.displaySnackbar(it, errStr) }
                    } else {
                        mView?.let {
                            PaymentUtil.displaySnackbar(it,
                                resources.getString(R.string.unknown_error_msg))
                        }
                    }
                }
                // An unauthorised response ends the session through PaymentUtil.signOut and shows
                // no snackbar.
                401 -> {
                    activity?.let { PaymentUtil.signOut(it) }
                }
                else -> {
                    isPayNowEnabled(true)
                    mView?.let {
                        PaymentUtil.displaySnackbar(it,
                            resources.getString(R.string.unknown_error_msg))
                    }
                }
            }
            // Runs after every status branch while the fragment is attached, including 401 and the
            // branch that opened the waiting screen, so the pay button and progress bar are reset
            // in all of them.
            isPayNowEnabled(true)
        }
    }

    /**
     * A transport failure shows the throwable's message when there is one, then re-enables pay.
     */
    override fun onEMIPaymentInitFailure(call: Call<EMIPaymentInitiateModel>, t: Throwable) {
        if (isAdded && activity != null) {
            t.message?.let {
                mView?.let { it1 ->
                    PaymentUtil.displaySnackbar(it1, it)
                }
            }
            isPayNowEnabled(true)
        }
    }

    /**
     * Stores the returned reference number and the "VoucherPayment" type in the arguments bundle,
     * then copies the whole bundle, including token and amounts, into the waiting-screen intent.
     */
    override fun onVoucherPaymentInitSuccess(
        call: Call<VPAPaymentInitiateModel>,
        response: Response<VPAPaymentInitiateModel>,
        paymentMode: String
    ) {
        if (isAdded && activity != null) {
            arguments?.putString("payment_reference_number",
                response.body()?.data?.payment?.paymentReferenceNumber)
            val downPayIntent = Intent(activity, UPIPaymentWaitingActivity::class.java)
            arguments?.putString("Payment_Type", "VoucherPayment")
            arguments?.let { downPayIntent.putExtras(it) }
            // Started from the activity, so the REQ_PAYMENT_VERIFY result is delivered to the
            // activity's onActivityResult.
            activity?.startActivityForResult(downPayIntent, PaymentUtil.REQ_PAYMENT_VERIFY)
        }
    }

    /**
     * Same handling as onEMIPaymentInitFailure: show the throwable message if present, then
     * re-enable pay.
     */
    override fun onVoucherPaymentInitFailure(
        call: Call<VPAPaymentInitiateModel>,
        t: Throwable,
    ) {
        if (isAdded && activity != null) {
            t.message?.let {
                mView?.let { it1 ->
                    PaymentUtil.displaySnackbar(it1, it)
                }
            }
            isPayNowEnabled(true)
        }
    }

    /**
     * Like onVoucherPaymentInitSuccess, but it sets no Payment_Type. The extras carry whatever
     * Payment_Type the arguments already hold, if any.
     */
    override fun onDownPaymentInitSuccess(
        call: Call<VPAPaymentInitiateModel>,
        response: Response<VPAPaymentInitiateModel>,
        mode: String
    ) {
        if (isAdded && activity != null) {
            arguments?.putString("payment_reference_number",
                response.body()?.data?.payment?.paymentReferenceNumber)
            val downPayIntent = Intent(activity, UPIPaymentWaitingActivity::class.java)
            arguments?.let { downPayIntent.putExtras(it) }
            activity?.startActivityForResult(downPayIntent, PaymentUtil.REQ_PAYMENT_VERIFY)
        }
    }

    /**
     * Shows the throwable message if present and re-enables pay.
     */
    override fun onDownPaymentInitFailure(call: Call<VPAPaymentInitiateModel>, t: Throwable) {
        if (isAdded && activity != null) {
            t.message?.let {
                mView?.let { it1 ->
                    PaymentUtil.displaySnackbar(it1, it)
                }
            }
            isPayNowEnabled(true)
        }
    }

    /**
     * Shows a bottom sheet with two choices. One opens a restructuring activity with the campaign
     * response. The other dismisses the sheet and runs the normal collect payment.
     */
    private fun alertSnoozeBreakup(constext: Context, response: CollectionCampaignResponse) {
        if (isAdded && activity != null) {
            val myDialog = BottomSheetDialog(constext, R.style.bottomSheetDialogTheme)
            // Inflated with no parent because the dialog supplies the container through
            // setContentView.
            val view = LayoutInflater.from(constext).inflate(R.layout.alert_snooze_alert, null)
            myDialog.setContentView(view)
            val proceedDownPaymentt = view.findViewById<TextView>(R.id.txt_snooze_proceed)
            proceedDownPaymentt.setOnClickListener {
                myDialog.dismiss()
                isPayNowEnabled(true)
                val intent = Intent(Intent.ACTION_VIEW)
                // An explicit component names the target activity by package and class, so no
                // intent resolution is involved.
                intent.component = ComponentName("com.telvaza",
                    "com.telvaza.ui.paymentRestructuring.PaymentRestructureActivity")
                // CLEAR_TASK with CLEAR_TOP clears the existing task before the restructuring
                // screen starts, and the payment activity is finished right after.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                val bundle = Bundle()
                bundle.putParcelable("offer_details", response)
                intent.putExtras(bundle)
                startActivity(intent)
                activity?.finish()
            }
            val txt_regular_proceed = view.findViewById<TextView>(R.id.txt_regular_proceed)
            // Dismisses the sheet and goes straight to initiateUPICollectPayment without repeating
            // the amount checks in onClick.
            txt_regular_proceed.setOnClickListener {
                myDialog.dismiss()
                initiateUPICollectPayment()
            }
            myDialog.show()
        }
    }

    /**
     * Acts only while the UPI card is visible. It hides manual entry, sets the pay label to amount
     * plus surcharge, and selects the saved VPA at index paymentamt.
     */
    fun showHidePayBtn(paymentamt: Int) {
        if (isAdded && mView != null) {
            if (binding.paymentAddUpiCard.visibility == View.VISIBLE) {
                binding.enterUpiL.visibility = View.GONE
                binding.upiVerifiedDetailL.visibility = View.GONE
                binding.upiCollectPayNowBtn.text = resources.getString(R.string.pay)
                val rupeesLabel = resources.getString(R.string.rupees_icon)
                val upiFields =
                    String.format(Locale.US, "%.2f", mAmount?.plus(mSurcharge ?: 0.0))
                binding.upiCollectPayNowBtn.append(" " + rupeesLabel + upiFields)
                binding.upiCollectPayNowBtn.visibility = View.VISIBLE
                // paymentamt is used as a list index; resetVPASelection ignores it unless the list
                // has more than that many items.
                resetVPASelection(true, paymentamt)
            }
        }
    }

    /**
     * Collapses the UPI section, clears the typed VPA and deselects every saved VPA, for example
     * when another payment mode is chosen.
     */
    fun unSelectUPICollectMode() {
        displayVPAAddCardStatus(View.GONE)
    }

    /**
     * Replaces the surcharge, redraws the fee label, rereads amount, partner and mode from the
     * arguments, and rebuilds the pay label. Example: amount 500.0 and surcharge 5.9 give a label
     * ending in "505.90".
     */
    fun updateSurchargeVal(surchargeVal: Double) {
        if (isAdded && mView != null) {
            mSurcharge = surchargeVal
            if (mSurcharge != 0.0) {
                binding.paymentUpiCollectFlatFeeLable.visibility = View.VISIBLE
                binding.paymentUpiCollectFlatFeeLable.text = ""
                val rupeesLabel = resources.getString(R.string.rupees_icon)
                val surchargeText = String.format(Locale.US, "%.2f", mSurcharge)
                binding.paymentUpiCollectFlatFeeLable.append(" " + rupeesLabel + surchargeText + " " + getString(
                    R.string.razorpay_convenience_fee_msg))
            } else {
                binding.paymentUpiCollectFlatFeeLable.text = ""
                binding.paymentUpiCollectFlatFeeLable.visibility = View.GONE
            }
            // The amount is reread so any newer value in the arguments is used.
            mAmount = arguments?.getDouble("amount", 0.0)
            mPartner = arguments?.getString("partner", "") ?: ""
            mMode = arguments?.getString("mode", "") ?: ""
            binding.upiCollectPayNowBtn.text = resources.getString(R.string.pay)
            val rupeesLabel = resources.getString(R.string.rupees_icon)
            val upiFields =
                String.format(Locale.US, "%.2f", mAmount?.plus(mSurcharge ?: 0.0))
            binding.upiCollectPayNowBtn.append(" " + rupeesLabel + upiFields)
        }
    }

    /**
     * Opens the waiting screen for an EMI UPI payment. It needs mPaymentInitiateResponse to be
     * non-null, which onEMIPaymentInitSuccess sets just before calling it.
     */
    private fun callWaitingScreenForLoanPayment() {
        val upiIntent = Intent(activity, UPIPaymentWaitingActivity::class.java)
        // Marks the flow as "UPIPayment" in the shared arguments bundle, which then becomes the
        // intent extras.
        arguments?.putString("Payment_Type", "UPIPayment")
        arguments?.putString("payment_reference_number",
            mPaymentInitiateResponse!!.data?.payment?.paymentReferenceNumber)
        arguments?.let { upiIntent.putExtras(it) }
        activity?.startActivityForResult(upiIntent, PaymentUtil.REQ_PAYMENT_VERIFY)
    }

    /**
     * GONE collapses the whole section and resets the entry and selection. Any other status shows
     * the add-VPA row, and when saved VPAs exist it selects the first one and shows the pay
     * button.
     */
    private fun displayVPAAddCardStatus(status: Int) {
        if (status == View.GONE) {
            binding.vpaDivider.visibility = View.GONE
            binding.addVpaL.visibility = View.GONE
            binding.enterUpiL.visibility = View.GONE
            binding.savedUpiL.visibility = View.GONE
            binding.upiVerifiedDetailL.visibility = View.GONE
            binding.upiCollectPayNowBtn.visibility = View.GONE
            binding.edtEnterUpi.setText("")
            binding.paymentVerifyEnteredUpi.text = resources.getString(R.string.verify)
            // With isSelected false and index 0, every saved VPA ends up deselected.
            resetVPASelection(false, 0)
        } else {
            binding.vpaDivider.visibility = View.VISIBLE
            binding.addVpaL.visibility = View.VISIBLE
            // The pay button appears only when at least one saved VPA exists; with an empty list
            // only the add-VPA row is shown.
            if (binding.rvSavedUpis.adapter != null && (binding.rvSavedUpis.adapter as SavedUPIsListAdapter).itemCount > 0) {
                if (!binding.upiVerifiedUserName.text.isNullOrBlank()) {
                    binding.upiVerifiedUserName.text = ""
                    binding.upiVerifiedDetailL.visibility = View.GONE
                }
                if (!binding.edtEnterUpi.text.isNullOrBlank()) {
                    binding.edtEnterUpi.setText("")
                    binding.enterUpiL.visibility = View.GONE
                }
                // Selects the first saved VPA so pay has a default payer.
                resetVPASelection(true, 0)
                binding.savedUpiL.visibility = View.VISIBLE
                binding.upiCollectPayNowBtn.text = resources.getString(R.string.pay)
                val rupeesLabel = resources.getString(R.string.rupees_icon)
                val upiCollectPayNowLabel =
                    String.format(Locale.US, "%.2f", mAmount?.plus(mSurcharge ?: 0.0))
                binding.upiCollectPayNowBtn.append(" " + rupeesLabel + upiCollectPayNowLabel)
                binding.upiCollectPayNowBtn.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Saving uses the client with the longer timeout and sends the trimmed id. Pay is disabled
     * once the request is about to be sent.
     */
    private fun saveVPA(vpa: String) {
        // Does nothing unless PaymentUtil.isNetworkConnected returns true.
        if (PaymentUtil.isNetworkConnected(activity, mView)) {
            val apiInterface =
                ApiClient.clientWithExtraTimeout?.create(ApiInterface::class.java)
            if (apiInterface != null) {
                isPayNowEnabled(false)
                val params = HashMap<String?, String?>()
                params["vpa"] = vpa.trim()
                // Auth is a bearer header built from the "token" argument, followed by the client
                // platform and version headers; the endpoint is passed as a full URL.
                apiInterface.saveVPA("Bearer " + arguments?.getString(
                    "token", ""), "android",
                    PaymentUtil.HEADER_X_CLIENT_VERSION_VAL,
                    "android",
                    PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL,
                    "https://user-gateway.payments.example/api/v1/users/vpa", params)
                    .enqueue(object : Callback<SaveVPAModel> {
                        override fun onResponse(
                            call: Call<SaveVPAModel>,
                            response: Response<SaveVPAModel>,
                        ) {
                            // Stops if the fragment detached while the request was in flight,
                            // since binding and resources need an attached fragment.
                            if (!isAdded || activity == null) return
                            // Re-enabled before the status is examined, so every status branch
                            // leaves pay usable.
                            isPayNowEnabled(true)
                            when (response.code()) {
                                200 -> {
                                    val responseStr = response.body()
                                    if (responseStr != null) {
                                        // responseCode 0 means success; any other code shows the
                                        // server message or the generic one.
                                        if (responseStr.responseCode == 0) {
                                            val vpaObj = responseStr.data.vpa
                                            if (!vpaObj.vpa.isNullOrBlank()) {
                                                // Scans the saved list for the returned VPA. Each
                                                // entry scanned is deselected, and a match stops
                                                // with a message, so the new entry is not appended.
                                                if ((binding.rvSavedUpis.adapter as SavedUPIsListAdapter).itemCount > 0) {
                                                    for (i in 0 until (binding.rvSavedUpis.adapter as SavedUPIsListAdapter).itemCount) {
                                                        if ((binding.rvSavedUpis.adapter as SavedUPIsListAdapter).mSavedUPIsList[i].vpa == vpaObj.vpa) {
                                                            mView?.let {
                                                                PaymentUtil.displaySnackbar(it,
                                                                    "VPA already added")
                                                            }
                                                            return
                                                        }
                                                        (binding.rvSavedUpis.adapter as SavedUPIsListAdapter).mSavedUPIsList[i].isSelected = (
                                                            false)
                                                    }
                                                }
                                                // Appends the new VPA as the only selected entry and
                                                // switches the view from manual entry to the saved
                                                // list.
                                                val upiList = ArrayList<SaveVPAModel.Data.Vpa>()
                                                vpaObj.isSelected = (true)
                                                upiList.add(vpaObj)
                                                (binding.rvSavedUpis.adapter as SavedUPIsListAdapter).appendList(
                                                    upiList)
                                                binding.enterUpiL.visibility = View.GONE
                                                binding.upiVerifiedDetailL.visibility = View.GONE
                                                binding.savedUpiL.visibility = View.VISIBLE

                                                // Pay label is the pay string, a space, the rupee
                                                // icon string and the amount plus surcharge to two
                                                // decimals.
                                                binding.upiCollectPayNowBtn.text =
                                                    resources.getString(R.string.pay)
                                                val rupeesLabel =
                                                    resources.getString(R.string.rupees_icon)
                                                val upiCollectPayNowLabel =
                                                    String.format(Locale.US,
                                                        "%.2f",
                                                        mAmount?.plus(mSurcharge ?: 0.0))
                                                binding.upiCollectPayNowBtn.append(" " + rupeesLabel + upiCollectPayNowLabel)
                                                binding.upiCollectPayNowBtn.visibility =
                                                    View.VISIBLE
                                            }
                                        } else {
                                            if (!responseStr.message.isNullOrBlank()) {
                                                mView?.let {
                                                    PaymentUtil.displaySnackbar(it,
                                                        responseStr.message)
                                                }
                                            } else {
                                                mView?.let {
                                                    PaymentUtil.displaySnackbar(it,
                                                        getString(R.string.unknown_error_msg))
                                                }
                                            }
                                        }
                                    } else {
                                        val errStr =
                                            PaymentUtil.getErrorMessage(response.errorBody())
                                        if (!errStr.isNullOrBlank()) {
                                            mView?.let { PaymentUtil.displaySnackbar(it, errStr) }
                                        } else {
                                            mView?.let {
                                                PaymentUtil.displaySnackbar(it,
                                                    getString(R.string.unknown_error_msg))
                                            }
                                        }
                                    }
                                }
                                400 -> {
                                    val errStr = PaymentUtil.getErrorMessage(response.errorBody())
                                    if (!errStr.isNullOrBlank()) {
                                        mView?.let { PaymentUtil.displaySnackbar(it, errStr) }
                                    } else {
                                        mView?.let {
                                            PaymentUtil.displaySnackbar(it,
                                                getString(R.string.unknown_error_msg))
                                        }
                                    }
                                }
                                401 -> {
                                    activity?.let { PaymentUtil.signOut(it) }
                                }
                                else -> {
                                    mView?.let {
                                        PaymentUtil.displaySnackbar(it,
                                            getString(R.string.unknown_error_msg))
                                    }
                                }
                            }
                        }

                        // Transport failure: shows the throwable message when present and
                        // re-enables pay.
                        override fun onFailure(call: Call<SaveVPAModel>, t: Throwable) {
                            t.message?.let { mView?.let { it1 -> PaymentUtil.displaySnackbar(it1, it) } }
                            isPayNowEnabled(true)
                        }
                    })
            }
        }
    }

    /**
     * Sends the typed VPA for verification. A returned verified name is shown and turns the button
     * into the add action, which a later click uses to save the VPA.
     */
    private fun verifyVPA(vpa: String) {
        if (PaymentUtil.isNetworkConnected(activity, mView)) {
            // Pay is disabled for the duration of the request and re-enabled in both callbacks.
            isPayNowEnabled(false)
            // Uses the standard client, unlike saveVPA, which uses the client with the longer
            // timeout.
            val apiInterface = ApiClient.client?.create(ApiInterface::class.java)
            if (apiInterface != null) {
                val params = HashMap<String?, String?>()
                params["vpa"] = vpa
                apiInterface.verifyVPA("Bearer " + arguments?.getString(
                    "token", ""), "android",
                    PaymentUtil.HEADER_X_CLIENT_VERSION_VAL,
                    "android",
                    PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL,
                    "https://user-gateway.payments.example/api/v1/users/verify-vpa", params)
                    .enqueue(object : Callback<VerifyVPAModel> {
                        override fun onResponse(
                            call: Call<VerifyVPAModel>,
                            response: Response<VerifyVPAModel>,
                        ) {
                            if (!isAdded || activity == null) return
                            // The verify button is enabled again before the response is examined.
                            binding.paymentVerifyEnteredUpi.isEnabled = true
                            when (response.code()) {
                                200 -> {
                                    val responseStr = response.body()
                                    if (responseStr != null) {
                                        if (responseStr.responseCode == 0) {
                                            // Without a verified name nothing is shown and the
                                            // button keeps its verify label, so the VPA cannot be
                                            // saved from this response.
                                            if (!responseStr.data.vpa.verifiedName.isNullOrBlank()) {
                                                binding.upiVerifiedDetailL.visibility = View.VISIBLE
                                                binding.upiVerifiedUserName.text =
                                                    responseStr.data.vpa.verifiedName
                                                // Switching to the add label makes the next click on
                                                // this button call saveVPA; the text watcher undoes
                                                // this if the text changes.
                                                binding.paymentVerifyEnteredUpi.text =
                                                    getString(R.string.add)
                                            }
                                        } else {
                                            if (!responseStr.message.isNullOrBlank()) {
                                                mView?.let {
                                                    PaymentUtil.displaySnackbar(it,
                                                        responseStr.message)
                                                }
                                            } else {
                                                mView?.let {
                                                    PaymentUtil.displaySnackbar(it,
                                                        getString(R.string.unknown_error_msg))
                                                }
                                            }
                                        }
                                    } else {
                                        val errStr =
                                            PaymentUtil.getErrorMessage(response.errorBody())
                                        if (!errStr.isNullOrBlank()) {
                                            mView?.let { PaymentUtil.displaySnackbar(it, errStr) }
                                        } else {
                                            mView?.let {
                                                PaymentUtil.displaySnackbar(it,
                                                    getString(R.string.unknown_error_msg))
                                            }
                                        }
                                    }
                                }
                                400 -> {
                                    val errStr = PaymentUtil.getErrorMessage(response.errorBody())
                                    if (!errStr.isNullOrBlank()) {
                                        mView?.let { PaymentUtil.displaySnackbar(it, errStr) }
                                    } else {
                                        mView?.let {
                                            PaymentUtil.displaySnackbar(it,
                                                getString(R.string.unknown_error_msg))
                                        }
                                    }
                                }
                                401 -> {
                                    activity?.let { PaymentUtil.signOut(it) }
                                }
                                else -> {
                                    mView?.let {
                                        PaymentUtil.displaySnackbar(it,
                                            getString(R.string.unknown_error_msg))
                                    }
                                }
                            }
                            // Runs after every status branch of an attached fragment, including
                            // 401.
                            isPayNowEnabled(true)
                        }

                        // Shows the throwable message, then restores both buttons.
                        override fun onFailure(call: Call<VerifyVPAModel>, t: Throwable) {
                            t.message?.let { mView?.let { it1 -> PaymentUtil.displaySnackbar(it1, it) } }
                            binding.paymentVerifyEnteredUpi.isEnabled = true
                            isPayNowEnabled(true)
                        }
                    })
            }
        }
    }

    /**
     * Builds and sends the initiate request for the selected VPA. "retail" uses down payment,
     * "voucher_product" uses voucher payment, and any other value uses EMI payment with the
     * membership and insurance options.
     */
    private fun initiateUPICollectPayment() {
        // Logs an analytics event only when the host is a PaymentActivity whose chosen option
        // matches the given name, ignoring case.
        if (context is PaymentActivity && (context as PaymentActivity).comeFromWhichPaymentOption.equals(
                "setu", ignoreCase = true)) {
            val addBillBundle = Bundle()
            addBillBundle.putString("type", "bbps_choose_payment_method")
            PaymentUtil.trackEventsWithBundle(activity, "other", addBillBundle)
        }
        // Retail down payment needs a selected, non-blank saved VPA; otherwise pay is re-enabled
        // and nothing is sent.
        if (mFrom == "retail") {
            val view = mView
            if (view != null) {
                if (binding.rvSavedUpis.adapter != null && (binding.rvSavedUpis.adapter as SavedUPIsListAdapter).itemCount > 0) {
                    if (!(binding.rvSavedUpis.adapter as SavedUPIsListAdapter).getSelectedItem()!!.isBlank()) {
                        // Sends the token, the fb_transaction_id argument, the selected VPA and
                        // the mode "UPI", with this fragment receiving onDownPaymentInitSuccess or
                        // Failure.
                        mPaymentAPIPresenter?.downPaymentInitiate(view,
                            arguments?.getString("token", "") ?: "",
                            arguments?.getString("fb_transaction_id", "") ?: "",
                            (binding.rvSavedUpis.adapter as SavedUPIsListAdapter).getSelectedItem()
                                ?: "",
                            "UPI", this)
                        return
                    }
                }

                isPayNowEnabled(true)
            }
            return
        }
        // The voucher branch sends even when no VPA is selected, in which case payer_vpa is an
        // empty string.
        if (mFrom == "voucher_product") {
            val vpaPaymentParams = HashMap<String, String>()
            vpaPaymentParams["partner"] = mPartner
            vpaPaymentParams["payment_receipt_source"] = mMode
            // Assumes the host is a PaymentActivity; a null mobile number becomes the text "null"
            // through toString.
            val userMob = (activity as PaymentActivity).currentUser?.userData?.mobileNumber
            vpaPaymentParams["mobile_number"] = userMob.toString()
            vpaPaymentParams["payer_vpa"] =
                if (binding.rvSavedUpis.adapter != null) {
                    (binding.rvSavedUpis.adapter as SavedUPIsListAdapter).getSelectedItem() ?: ""
                } else {
                    ""
                }
            // Example: mAmount 1000.0 and mSurcharge 10.0 send payment_amount "1010.0",
            // actual_amount "1000.0" and surcharge_amount "10.0".
            vpaPaymentParams["payment_amount"] = mSurcharge?.let { mAmount?.plus(it) }.toString()
            vpaPaymentParams["actual_amount"] = mAmount.toString()
            vpaPaymentParams["surcharge_amount"] = mSurcharge.toString()
            vpaPaymentParams["payment_initiate_source"] = "CUSTOMER_ANDROID_APP"
            // The pay button is passed as the view for the presenter's call, and the voucher mode
            // is passed separately from the parameter map.
            mPaymentAPIPresenter?.voucherPaymentInitiate(binding.upiCollectPayNowBtn,
                arguments?.getString("token", "") ?: "",
                arguments?.getString("fb_transaction_id", "") ?: "",
                vpaPaymentParams,
                mMode,
                this)
        } else {
            // EMI branch: request fields come from the host PaymentActivity and this fragment's
            // amounts; the request is sent only when a non-blank saved VPA is selected.
            if (mView != null) {
                val vpaPaymentParams = HashMap<String?, String?>()
                vpaPaymentParams["payment_request_reason"] =
                    (activity as PaymentActivity).mPaymentReason ?: ""
                vpaPaymentParams["source"] =
                    (activity as PaymentActivity).mPaymentSource ?: ""
                // source_reference_number is added only when the activity holds a non-blank loan
                // reference.
                if (!(activity as PaymentActivity).mLoanRefNum.isNullOrBlank()) {
                    vpaPaymentParams["source_reference_number"] =
                        (activity as PaymentActivity).mLoanRefNum ?: ""
                }
                vpaPaymentParams["actual_amount"] = mAmount.toString()
                vpaPaymentParams["payment_amount"] = mSurcharge?.let { mAmount?.plus(it) }.toString()
                vpaPaymentParams["surcharge_amount"] = mSurcharge.toString()
                vpaPaymentParams["gateway"] = mMode
                vpaPaymentParams["payment_receipt_source"] = mMode
                // A safe cast, so a non-PaymentActivity host sends "null" here rather than
                // throwing.
                vpaPaymentParams["is_other_amount"] =
                    (activity as? PaymentActivity)?.isOtherAmtChecked.toString()
                vpaPaymentParams["payment_initiate_source"] = "CUSTOMER_ANDROID_APP"
                vpaPaymentParams["partner"] = mPartner
                if (binding.rvSavedUpis.adapter != null && (binding.rvSavedUpis.adapter as SavedUPIsListAdapter).itemCount > 0) {
                    if (!(binding.rvSavedUpis.adapter as SavedUPIsListAdapter).getSelectedItem()!!.isBlank()) {
                        vpaPaymentParams["payer_vpa"] =
                            (binding.rvSavedUpis.adapter as SavedUPIsListAdapter).getSelectedItem()
                                ?: ""
                        // Membership and insurance are sent as Y/Y, Y/N or N/N. Insurance alone
                        // falls to the last branch and is sent as N, and both amounts are sent in
                        // every case.
                        if (isPmfSelected && isInsuranceSelected) {
                            vpaPaymentParams["opted_for_priority_membership"] = "Y"
                            vpaPaymentParams["priority_membership_amount"] =
                                pmf_amount.toString()
                            vpaPaymentParams["opted_for_insurance"] = "Y"
                            vpaPaymentParams["insurance_amount"] =
                                insurance_amount.toString()
                        } else if (isPmfSelected && !isInsuranceSelected) {
                            vpaPaymentParams["opted_for_priority_membership"] = "Y"
                            vpaPaymentParams["priority_membership_amount"] =
                                pmf_amount.toString()
                            vpaPaymentParams["opted_for_insurance"] = "N"
                            vpaPaymentParams["insurance_amount"] =
                                insurance_amount.toString()
                        } else {
                            vpaPaymentParams["opted_for_priority_membership"] = "N"
                            vpaPaymentParams["priority_membership_amount"] =
                                pmf_amount.toString()
                            vpaPaymentParams["opted_for_insurance"] = "N"
                            vpaPaymentParams["insurance_amount"] =
                                insurance_amount.toString()
                        }
                        // Sends with PaymentUtil.PAMENT_MODE_UPI, which onEMIPaymentInitSuccess
                        // checks before opening the waiting screen.
                        mPaymentAPIPresenter?.emiPaymentInitiate(binding.upiCollectPayNowBtn,
                            arguments?.getString("token", "") ?: "",
                            vpaPaymentParams,
                            this,
                            PaymentUtil.PAMENT_MODE_UPI)
                        return
                    }
                }
                // Reached when the saved list is empty or nothing is selected; pay is restored and
                // no request is made.
                isPayNowEnabled(true)
            }
        }
    }

    /**
     * Fetches the saved VPAs. On success it clears manual entry, sorts the list with VpaUtils,
     * selects the first entry and replaces the adapter contents.
     */
    private fun getVPA() {
        if (PaymentUtil.isNetworkConnected(activity, mView)) {
            val apiInterface = ApiClient.client?.create(ApiInterface::class.java)
            if (apiInterface != null) {
                apiInterface.getVPA("Bearer " + arguments?.getString(
                    "token", ""), "android",
                    PaymentUtil.HEADER_X_CLIENT_VERSION_VAL,
                    "android",
                    PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL,
                    "https://user-gateway.payments.example/api/v1/users/vpa")
                    .enqueue(object : Callback<GetVPAModel> {
                        override fun onResponse(
                            call: Call<GetVPAModel>,
                            response: Response<GetVPAModel>,
                        ) {
                            // Late responses after detach are ignored, since binding and resources
                            // need an attached fragment.
                            if (activity != null && isAdded) {
                                when (response.code()) {
                                    200 -> {
                                        val responseStr = response.body()
                                        if (responseStr != null) {
                                            if (responseStr.responseCode == 0) {
                                                // Manual entry is cleared and the button reset to
                                                // verify even when the returned list is empty.
                                                binding.edtEnterUpi.setText("")
                                                binding.paymentVerifyEnteredUpi.text =
                                                    activity?.resources?.getString(R.string.verify)
                                                val vpaArrayList = responseStr.data.vpa
                                                // Sorted before the first entry is chosen, so the
                                                // default selection is whatever VpaUtils.sort places
                                                // at index 0.
                                                VpaUtils.sort(vpaArrayList)
                                                // An empty server list leaves the adapter unchanged.
                                                if (vpaArrayList.isNotEmpty()) {
                                                    if ((binding.rvSavedUpis.adapter as SavedUPIsListAdapter).itemCount > 0) {
                                                        for (i in 0 until (binding.rvSavedUpis.adapter as SavedUPIsListAdapter).itemCount) {
                                                            (binding.rvSavedUpis.adapter as SavedUPIsListAdapter).mSavedUPIsList[i].isSelected = (
                                                                false)
                                                        }
                                                    }
                                                    // Entries already in the adapter are deselected
                                                    // first, so exactly one VPA is selected after the
                                                    // replacement.
                                                    vpaArrayList[0].isSelected = (true)
                                                    (binding.rvSavedUpis.adapter as SavedUPIsListAdapter).updateList(
                                                        vpaArrayList)
                                                    // With a saved list available, the manual entry and
                                                    // verified-name rows are hidden.
                                                    binding.enterUpiL.visibility = View.GONE
                                                    binding.upiVerifiedDetailL.visibility = View.GONE
                                                }
                                            } else {
                                                if (!responseStr.message.isNullOrBlank()) {
                                                    mView?.let {
                                                        PaymentUtil.displaySnackbar(it,
                                                            responseStr.message)
                                                    }
                                                } else {
                                                    mView?.let {
                                                        activity?.resources?.getString(R.string.unknown_error_msg)?.let { msg ->
                                                            PaymentUtil.displaySnackbar(it, msg)
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            val errStr =
                                                PaymentUtil.getErrorMessage(response.errorBody())
                                            if (!errStr.isNullOrBlank()) {
                                                mView?.let { PaymentUtil.displaySnackbar(it, errStr) }
                                            } else {
                                                mView?.let {
                                                    activity?.resources?.getString(R.string.unknown_error_msg)?.let { msg ->
                                                        PaymentUtil.displaySnackbar(it, msg)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    400 -> {
                                        val errStr = PaymentUtil.getErrorMessage(response.errorBody())
                                        if (!errStr.isNullOrBlank()) {
                                            mView?.let { PaymentUtil.displaySnackbar(it, errStr) }
                                        } else {
                                            mView?.let {
                                                activity?.resources?.getString(R.string.unknown_error_msg)?.let { msg ->
                                                    PaymentUtil.displaySnackbar(it, msg)
                                                }
                                            }
                                        }
                                    }
                                    // A 401 signs the user out instead of showing a snackbar.
                                    401 -> {
                                        activity?.let { PaymentUtil.signOut(it) }
                                    }
                                    else -> {
                                        mView?.let {
                                            activity?.resources?.getString(R.string.unknown_error_msg)?.let { msg ->
                                                PaymentUtil.displaySnackbar(it, msg)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Shows the failure message only while attached; this request never
                        // disabled pay, so there is nothing to restore.
                        override fun onFailure(call: Call<GetVPAModel>, t: Throwable) {
                            if (activity != null && isAdded) {
                                t.message?.let { mView?.let { it1 -> PaymentUtil.displaySnackbar(it1, it) } }
                            }
                        }
                    })
            }
        }
    }

    /**
     * Dispatches by view id: the UPI card toggles the section, the add row toggles manual entry,
     * the verify/add button verifies or saves, and the pay button validates and initiates.
     */
    override fun onClick(view: View?) {
        if (view != null) {
            when (view.id) {
                // A second tap collapses the section; opening it first checks the other-amount
                // input and deselects the other payment modes.
                R.id.payment_add_upi_card -> {
                    if (binding.addVpaL.visibility == View.VISIBLE) {
                        displayVPAAddCardStatus(View.GONE)
                    } else {
                        // With "other amount" chosen and an amount of 0.0, the fee label is hidden
                        // and the section stays closed.
                        if ((activity as PaymentActivity).isOtherAmtChecked) {
                            if ((activity as PaymentActivity).mAmount == 0.0) {
                                binding.paymentUpiCollectFlatFeeLable.text = ""
                                binding.paymentUpiCollectFlatFeeLable.visibility = View.GONE
                                mView?.let {
                                    PaymentUtil.displaySnackbar(it,
                                        "Please enter other amount")
                                }
                                return
                            }
                        }
                        (activity as PaymentActivity).unSelectPaymentModes()
                        // A changed amount asks the activity to recalculate the surcharge for the
                        // new amount and the payment reason.
                        if ((activity as PaymentActivity).isAmtChanged) {
                            val amount = (activity as PaymentActivity).mAmount
                            (activity as PaymentActivity).callSurchargeAPI(
                                amount ?: 0.0,
                                (activity as PaymentActivity).mPaymentReason ?: "")
                        }
                        // Typed text is cleared before the section opens so no stale VPA is shown.
                        binding.edtEnterUpi.setText("")
                        displayVPAAddCardStatus(View.VISIBLE)
                    }
                }

                // Opening manual entry deselects every saved VPA; closing it reselects the first
                // one.
                R.id.add_vpa_l -> {
                    if (binding.enterUpiL.visibility == View.VISIBLE) {
                        binding.enterUpiL.visibility = View.GONE
                        binding.upiVerifiedDetailL.visibility = View.GONE
                        binding.edtEnterUpi.setText("")
                        resetVPASelection(true, 0)
                    } else {
                        binding.enterUpiL.visibility = View.VISIBLE
                        binding.edtEnterUpi.setText("")
                        binding.paymentVerifyEnteredUpi.text = resources.getString(R.string.verify)
                        resetVPASelection(false, 0)
                    }
                }

                // The same button verifies or saves, chosen by its current label: the add label
                // saves the typed text, otherwise the text is checked and verified.
                R.id.payment_verify_entered_upi -> {
                    if (binding.paymentVerifyEnteredUpi.text.toString() == resources.getString(R.string.add)) {
                        if (!binding.edtEnterUpi.text.isNullOrBlank()) {
                            saveVPA(binding.edtEnterUpi.text.toString())
                        }
                    } else {
                        if (!binding.edtEnterUpi.text.isNullOrBlank()) {
                            val vPAPattern =
                                Pattern.compile("^(?=.{0,45}\$)[-a-zA-Z._0-9]{3,}[@][a-zA-Z]{3,}\$")
                            if (vPAPattern.matcher(binding.edtEnterUpi.text.toString()).find()) {
                                // A VPA already in the saved list is refused before any network
                                // call. The comparison uses the untrimmed text, while verifyVPA
                                // receives the trimmed text.
                                for (i in 0 until (binding.rvSavedUpis.adapter as SavedUPIsListAdapter).itemCount) {
                                    val vpa: String =
                                        (binding.rvSavedUpis.adapter as SavedUPIsListAdapter).mSavedUPIsList[i].vpa
                                    if (vpa == binding.edtEnterUpi.text.toString()) {
                                        mView?.let {
                                            PaymentUtil.displaySnackbar(it, "UPI Id already exist")
                                        }
                                        return
                                    }
                                }
                                verifyVPA(binding.edtEnterUpi.text.toString().trim())
                            } else {
                                mView?.let {
                                    PaymentUtil.displaySnackbar(it,
                                        "Please enter valid UPI Id")
                                }
                            }
                        }
                    }
                }

                // Pay needs a non-blank selected saved VPA. It then disables pay, creates the
                // presenter, rereads the amount and runs the amount checks before initiating.
                R.id.upi_collect_pay_now_btn -> {
                    if (binding.rvSavedUpis.adapter != null && (binding.rvSavedUpis.adapter as SavedUPIsListAdapter).itemCount > 0) {
                        if (!(binding.rvSavedUpis.adapter as SavedUPIsListAdapter).getSelectedItem()!!.isBlank()) {
                            binding.upiCollectPayNowBtn.isEnabled = false
                            isPayNowEnabled(false)
                            // A new presenter is made on each valid click; it stays null if the
                            // activity is gone.
                            mPaymentAPIPresenter = activity?.let { PaymentAPIPresenter(it) }
                            // The amount is reread from the arguments here, so a value set by
                            // onEMIPaymentInitSuccess is replaced before validation.
                            mAmount = arguments?.getDouble("amount", 0.0)
                            val collectionCampaignResponse: CollectionCampaignResponse? =
                                if (arguments?.containsKey("offer_details") == true) {
                                    arguments?.getParcelable("offer_details")
                                } else {
                                    null
                                }
                            if ((activity as PaymentActivity).isOtherAmtChecked) {
                                // Amount still outstanding after this payment
                                val principalAmount =
                                    (activity as PaymentActivity).mTotalPayableAmt?.minus(
                                        mAmount ?: 0.0)
                                // Other-amount checks run in order: zero, a fractional amount,
                                // above the total payable, below the membership or
                                // membership-plus-insurance minimum, below 1, and a remainder
                                // below 1.
                                if (mAmount == 0.0) {
                                    mView?.let {
                                        PaymentUtil.displaySnackbar(it,
                                            "Please enter amount greater than 1")
                                    }
                                    isPayNowEnabled(true)
                                    return
                                } else {
                                    // Only whole amounts pass; for example 250.5 % 1.0 is 0.5, so
                                    // 250.5 is rejected while 250.0 is accepted.
                                    if (mAmount?.let { it % 1.0 != 0.0 } == true) {
                                        mView?.let {
                                            PaymentUtil.displaySnackbar(it,
                                                "Please enter valid other amount")
                                        }
                                        isPayNowEnabled(true)
                                        return
                                    }
                                }

                                // Rejects an amount above the activity's total payable; a null
                                // total counts as 0.0.
                                if ((mAmount ?: 0.0) > ((activity as? PaymentActivity)?.mTotalPayableAmt ?: 0.0)) {
                                    mView?.let {
                                        PaymentUtil.displaySnackbar(it,
                                            "Amount can not be greater than total amount")
                                    }
                                    isPayNowEnabled(true)
                                    return
                                }

                                // With both options selected, the amount must cover both fees.
                                // Example: a fee of 99.0 plus 49.5 means amounts below 148.5 are
                                // refused with "Minimum amount is" and the total.
                                if (isPmfSelected && isInsuranceSelected && mAmount!! < (pmf_amount + insurance_amount)) {
                                    mView?.let {
                                        PaymentUtil.displaySnackbar(it,
                                            "Minimum amount is "+resources.getString(R.string.rupees_icon)+
                                                    "%.2f".format(Locale.US,
                                                        pmf_amount + insurance_amount)
                                                .toDouble())
                                    }
                                    isPayNowEnabled(true)
                                    return
                                } else if (isPmfSelected && mAmount!! < pmf_amount) {
                                    mView?.let {
                                        PaymentUtil.displaySnackbar(it,
                                            "Minimum amount is "+resources.getString(R.string.rupees_icon)+
                                                    "%.2f".format(Locale.US, pmf_amount)
                                                .toDouble())
                                    }
                                    isPayNowEnabled(true)
                                    return
                                }
                                // Amounts below 1 are refused with the less-payment message.
                                if ((mAmount ?: 0.0) < 1) {
                                    mView?.let {
                                        PaymentUtil.displaySnackbar(it,
                                            resources.getString(R.string.less_payment_amt_error))
                                    }
                                    isPayNowEnabled(true)
                                    return
                                } else {
                                    // Refuses a payment that would leave a remainder strictly
                                    // between 0.01 and 1. Example: total 1000.5 and amount 1000.0
                                    // leave 0.5, so the user is asked to pay the full total; a
                                    // remainder of exactly 0 passes.
                                    if (principalAmount != null && principalAmount < 1 && principalAmount > 0.01) {
                                        mView?.let {
                                            PaymentUtil.displaySnackbar(it,
                                                "Please enter "+resources.getString(R.string.rupees_icon)+(activity as PaymentActivity).mTotalPayableAmt+" outstanding amount")
                                        }
                                        isPayNowEnabled(true)
                                        return
                                    }
                                }
                                initiateUPICollectPayment()
                                return
                            } else {
                                // Validate for Normal Amount Payment
                                if (mAmount == 0.0) {
                                    // A normal payment only checks for a zero amount before
                                    // initiating.
                                    mView?.let {
                                        PaymentUtil.displaySnackbar(it,
                                            resources.getString(R.string.less_payment_amt_error))
                                    }
                                    isPayNowEnabled(true)
                                    return
                                } else {
                                    initiateUPICollectPayment()
                                }
                                return
                            }
                        }
                    }

                    // Reached when the saved list is empty or no non-blank VPA is selected.
                    mView?.let {
                        PaymentUtil.displaySnackbar(it,
                            "Please select your UPI id")
                    }
                    isPayNowEnabled(true)
                    return
                }
            }
        }
    }

    /**
     * Deselects every saved VPA, then sets entry i to isSelected and redraws the list. Example:
     * with 3 items, (true, 0) selects only the first. Nothing happens unless the list has more
     * than i items.
     */
    private fun resetVPASelection(isSelected: Boolean, i: Int) {
        if (binding.rvSavedUpis.adapter != null && (binding.rvSavedUpis.adapter as SavedUPIsListAdapter).itemCount > i) {
            for (index in 0 until (binding.rvSavedUpis.adapter as SavedUPIsListAdapter).itemCount) {
                (binding.rvSavedUpis.adapter as SavedUPIsListAdapter).mSavedUPIsList[index].isSelected = (
                    false)
            }
            (binding.rvSavedUpis.adapter as SavedUPIsListAdapter).mSavedUPIsList[i].isSelected = (
                isSelected)
            (binding.rvSavedUpis.adapter as SavedUPIsListAdapter).notifyDataSetChanged()
        }
    }

    /**
     * Update the pay now status by hiding and showing corresponding button and views
     */
    private fun isPayNowEnabled(paynowEnabled: Boolean) {
        // Disabling also shows the host's progress bar and greys the button; enabling hides the
        // progress bar and restores the drawable background.
        if (!paynowEnabled) {
            binding.upiCollectPayNowBtn.isEnabled = paynowEnabled
            // The drawable is removed first so the plain grey colour is what the disabled button
            // shows.
            binding.upiCollectPayNowBtn.setBackgroundResource(0)
            (activity as? PaymentActivity)?.displayProgressBar(View.VISIBLE)
            binding.upiCollectPayNowBtn.setBackgroundColor(resources.getColor(R.color.gray_light))
        } else {
            binding.upiCollectPayNowBtn.isEnabled = paynowEnabled
            (activity as? PaymentActivity)?.displayProgressBar(View.GONE)
            binding.upiCollectPayNowBtn.setBackgroundResource(R.drawable.mob_payment_btn_bg)
        }
    }

    /**
     * Handles the waiting screen's result, REQ_PAYMENT_VERIFY. RESULT_OK is passed on to the host
     * activity, which then finishes; any other result re-enables pay for a retry.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PaymentUtil.REQ_PAYMENT_VERIFY && resultCode == Activity.RESULT_OK) {
            activity?.setResult(resultCode)
            activity?.finish()
        } else {
            isPayNowEnabled(true)
        }
    }
}
