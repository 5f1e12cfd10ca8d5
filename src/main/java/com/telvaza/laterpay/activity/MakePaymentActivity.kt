/*
 * Collects a payment amount for a scanned UPI payee, checks it against the available credit line,
 * and runs two requests in a row before handing off to a PIN screen. Payee details and credit
 * arrive in intent extras read at start-up. The amount field's watcher gives live feedback, and
 * validateAmount repeats the checks when the user submits. Pressing next asks the view model for
 * payment options; an accepted result is stored and triggers a payment-initiate request. That
 * result opens the PIN screen, opens an error screen, retries, or closes the activity.
 */
package com.telvaza.laterpay.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.app.kisshtpayment.model.BnplInitiateResponseModel
import com.telvaza.ActivityMakePaymentBinding
import com.telvaza.AmountFormatter
import com.telvaza.AnalyticsEvents
import com.telvaza.AppConstants
import com.telvaza.AppUtils
import com.telvaza.BinderWrapper
import com.telvaza.R
import com.telvaza.Resource
import com.telvaza.ToastHelper
import com.telvaza.data.utils.Status
import com.telvaza.laterpay.model.response.PaymentOptionsResponseModel
import com.telvaza.laterpay.viewmodel.MakePaymentViewModel
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.UtilKT
import com.telvaza.util.UtilKT.Companion.setSafeOnClickListener
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * All network work goes through MakePaymentViewModel, and results come back only through the two
 * observers registered in observeViewModel.
 */
class MakePaymentActivity : ParentActionBarActivity() {

    /**
     * Available credit taken from the intent payload. It stays 0.0 when the payload has no credit,
     * and then any positive amount counts as over the limit in both the watcher and
     * validateAmount.
     */
    private var creditLimit: Double = 0.0
    /**
     * Sent unchanged with the payment-options request and forwarded to the PIN screen; stays empty
     * if the extra is missing.
     */
    private var upiHandle = ""
    /**
     * Bundle.getDouble gives 0.0 when the key is absent, so missing coordinates are sent as 0.0
     * with the initiate request and forwarded to the PIN screen.
     */
    private var currentLatitude = 0.0
    private var currentLongitude = 0.0
    /**
     * Set only after a payment-options result passes the checks in handlePaymentOptionsResult.
     * While it is null, requestUpiPayment and the PIN hand-off do nothing.
     */
    private var paymentOptionsResponse: PaymentOptionsResponseModel? = null
    /**
     * Incremented for every non-null successful initiate response, whatever its code, and not
     * reset in this class, so it keeps counting across submissions in one activity instance.
     */
    var retryCount = 0
    private lateinit var viewModel: MakePaymentViewModel

    private lateinit var binding : ActivityMakePaymentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMakePaymentBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // initialise reads extras into binding views and attaches listeners, so the binding must
        // already be inflated and set as content.
        initialise()
        AnalyticsEvents.logFirebaseAndFacebook(this, "scan_merchant_payment_init", null)
    }

    override fun onDestroy() {
        // viewModel is lateinit and is assigned in initialise during onCreate, so it is ready by
        // the time the activity is destroyed.
        viewModel.clearData()

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        UtilKT.focusViewAndResizeWindow(binding.edtAmount, this)
    }

    /**
     * Fills the payee labels and creditLimit from extras. If the binder is not a BinderWrapper, or
     * its payload is not a PaymentOptionsResponseModel.Data, the labels and creditLimit keep their
     * defaults.
     */
    private fun readIntentExtras() {
        intent.extras?.getString("UPI_HANDLE")?.let { upiHandle = it }

        intent.extras?.let { currentLatitude = it.getDouble("current_latitude") }

        intent.extras?.let { currentLongitude = it.getDouble("current_longitude") }

        val binder = intent.extras?.getBinder("Payment_Options_Response_Model")
        if (binder is BinderWrapper) {
            val data = binder.getPayload() as? PaymentOptionsResponseModel.Data

            data?.let {

                data.upiDetails?.let { upData ->
                    binding.tvUpiId.text = upData.upiId
                    binding.tvVerifiedName.text = upData.verifiedName
                }

                // Credit is read only when every level of the nested line data is present; a null
                // at any level leaves creditLimit at 0.0 and the credit label unchanged.
                data.bnplLine?.let { bnplLine ->
                    bnplLine.bnpl?.let { bnpl ->
                        bnpl.line?.let { line ->
                            line.creditAvailable?.let { creditAvailable ->
                                creditLimit = creditAvailable.toDouble()

                                // creditLimit is a Double, so 5000 renders as ₹5000.0. The span
                                // covers only that prefix, characters 0 to 7 here, so only the
                                // amount is coloured.
                                val string = SpannableStringBuilder("₹$creditLimit Kissht credit left to spend")
                                val foregroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.bnpl_green))
                                string.setSpan(foregroundColorSpan, 0, "₹$creditLimit".length, 0)
                                binding.tvCreditLeft.text = string
                            }
                        }
                    }
                }

                // Writes the same two labels again, and this time a null value becomes empty text.
                data.upiDetails?.let { upiDetails ->
                    val upiId = upiDetails.upiId ?: ""
                    val verifiedName = upiDetails.verifiedName ?: ""
                    val upiHandleReferenceNumber = upiDetails.upiHandleReferenceNumber ?: ""
                    binding.tvVerifiedName.text = verifiedName
                    binding.tvUpiId.text = upiId
                }
            }
        }
    }

    private fun initialise() {
        // Created first because observeViewModel and onDestroy both use it.
        viewModel = ViewModelProvider(this).get(MakePaymentViewModel::class.java)
        observeViewModel()

        // Runs before the watcher is attached, so creditLimit is already set when the first edit
        // is checked.
        readIntentExtras()

        binding.edtAmount.addTextChangedListener(object : TextWatcher {
            // Example with creditLimit 500: typing 600 shows the limit error in red, 250 shows the
            // paying message, and 0.5 hides the message. The last two also set the button, grey
            // for 0.5 and blue for 250.
            override fun afterTextChanged(editable: Editable?) {
                // Parse the amount from the EditText
                val amount = editable.toString().toBigDecimalOrNull()

                // If the parsed amount is not null, handle various cases based on the amount
                amount?.let {
                    // Reset any previous error state and hide the error message
                    binding.tvError.visibility = View.GONE

                    // Case 1: If the amount is higher than the credit limit, show an error
                    if (amount.toDouble() > creditLimit) {
                        binding.tvError.visibility = View.VISIBLE  // Show the error message
                        binding.tvError.text = getString(R.string.amount_hight_then_laterpay_limit)  // Set the error message text
                        binding.tvError.setTextColor(ContextCompat.getColor(this@MakePaymentActivity, R.color.bnpl_red))  // Set the text color to red
                        binding.btnNext.isClickable = false  // Disable the 'next' button
                        binding.btnNext.background?.setTint(
                            ContextCompat.getColor(this@MakePaymentActivity, R.color.bnpl_grey)
                        )  // Set button background to grey (disabled look)
                    }
                    // Case 2: If the amount is valid (greater than or equal to 1), allow the next button
                    else if (amount.toDouble() >= 1) {
                        // The message ends with the verified-name label's current text, which
                        // readIntentExtras filled, or its layout default if the payload had no UPI
                        // details.
                        binding.tvError.visibility = View.VISIBLE  // Show the payment summary message
                        val amm = AmountFormatter.formatAmount(amount.toString())  // Format the amount
                        binding.tvError.text = "You’re paying ₹$amm to "+binding.tvVerifiedName.text  // Set the message text
                        binding.tvError.setTextColor(ContextCompat.getColor(this@MakePaymentActivity, R.color.bnpl_grey))  // Set the text color to grey (indicating a valid message)
                        binding.btnNext.isClickable = true  // Enable the 'next' button
                        binding.btnNext.background?.setTint(
                            ContextCompat.getColor(this@MakePaymentActivity, R.color.bnpl_blue)
                        )  // Set button background to blue (enabled look)
                    }
                    // Case 3: Disable the 'next' button for any other case (amount below 1)
                    else {
                        // Reached for amounts below 1 such as 0.5 or 0. The error was hidden at
                        // the top, so no message shows; only the button turns grey.
                        binding.btnNext.isClickable = false  // Disable the 'next' button
                        binding.btnNext.background?.setTint(
                            ContextCompat.getColor(this@MakePaymentActivity, R.color.bnpl_grey)
                        )  // Set button background to grey (disabled look)
                    }
                } ?: run {
                    // Runs when the text is empty or is not a number, such as a lone dot. Only the
                    // message is hidden, and the button keeps whatever state the last parsed
                    // amount gave it.
                    Log.d("enter amount ", amount.toString())
                    binding.tvError.visibility = View.GONE}
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No action needed before text changes
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No action needed on text changes
            }

        })

        binding.ivBack.setSafeOnClickListener {
            onBackPressed()
        }
        // Submission re-runs validateAmount, so it does not depend on the clickable flag set by
        // the watcher.
        binding.btnNext.setSafeOnClickListener {
            submitPayment()
        }

    }

    /**
     * Both observers are tied to this activity's lifecycle, so results arrive only while it is at
     * least started. Each handler receives this activity as its activity argument.
     */
    private fun observeViewModel() {
        viewModel.paymentOptions.observe(this) {
            this.handlePaymentOptionsResult(this, it)
        }
        viewModel.paymentInitiate.observe(this) {
            this.handleBnplInitiateResult(this, it)
        }
    }

    private fun handlePaymentOptionsResult(activity: MakePaymentActivity, resource: Resource<PaymentOptionsResponseModel>) {
        when (resource.status) {
            Status.SUCCESS -> {
                ApiRequestHelper.dismissDialog(activity)
                val response = resource.data
                if (response != null) {
                    when {
                        // A non-zero code ends handling with the dialog already dismissed and no
                        // message shown.
                        response.responseCode != 0 -> return
                        // Rejects the response when the credit line is not enabled, or when its
                        // available credit is missing or not above zero. A missing value falls
                        // back to 0.0, which fails the check.
                        response.data?.bnplLine?.isEnabled != true || !((response.data?.bnplLine?.bnpl?.line?.creditAvailable?.toDouble()
                                ?: 0.0) > 0.0) -> {
                            ToastHelper.show(activity, activity.getString(R.string.something_went_wrong))
                            activity.onBackPressed()
                        }

                        else -> {
                            // Stored before requestUpiPayment, which reads UPI details from this
                            // fresh response rather than from the intent payload.
                            activity.paymentOptionsResponse = response // Storing response data
                            activity.requestUpiPayment() // Request UPI payment
                        }
                    }
                }
            }

            Status.ERROR -> {
                ApiRequestHelper.dismissDialog(activity)  // Dismiss loading dialog
                // TextUtils.isEmpty treats both null and empty messages as absent, so either case
                // gets the generic toast.
                if (!TextUtils.isEmpty(resource.message)) {
                    ToastHelper.show(activity, resource.message!!)  // Show error message
                } else {
                    ToastHelper.show(activity, activity.getString(R.string.something_went_wrong))
                }
            }

            Status.LOADING -> {
                ApiRequestHelper.showLoadingDialog(activity)  // Show loading dialog
            }
        }
    }

    private fun handleBnplInitiateResult(activity: MakePaymentActivity, resource: Resource<BnplInitiateResponseModel>) {
        when (resource.status) {
            Status.SUCCESS -> {
                ApiRequestHelper.dismissDialog(activity)  // Dismiss loading dialog
                val response = resource.data
                if (response != null) {
                    // Counted before the code is examined, so codes 101 and 0 also advance the 202
                    // retry limit.
                    activity.retryCount++
                    when (response.responseCode) {
                        // Code 101 returns with no feedback once the dialog is dismissed.
                        101 -> return
                        0 -> {
                            // Only an allowed transaction goes on to the PIN screen. If the stored
                            // options response were null, nothing would happen and the activity
                            // would stay open.
                            if (response.success && response.data != null && response.data.isTxnAllowed) {
                                activity.paymentOptionsResponse?.let {
                                    activity.openEnterPinScreen(it, response)
                                }
                            } else if (response.data?.txnDeclineReason?.contains("Line data not present", ignoreCase = true) == true) {
                                ToastHelper.show(activity, activity.getString(R.string.something_went_wrong))
                                activity.finish()
                            } else if (response.data?.txnDeclineReason?.contains("Available Line Amount is not sufficient", ignoreCase = true) == true) {
                                activity.openTransactionError(activity.getString(R.string.insufficient_credit_limit))
                                activity.finish()
                            } else if (response.data?.txnDeclineReason?.contains("The upi handle reference number field is required when transaction type is KISSHT_APP_SCAN_AND_PAY.", ignoreCase = true) == true) {
                                ToastHelper.show(activity, "Unable to fetch upi id, please try again.")
                                activity.finish()
                            } else if (response.data?.txnDeclineReason?.contains("Customer is Delinquent", ignoreCase = true) == true) {
                                // A null message means the error screen receives no MSG extra.
                                activity.openTransactionError(null)
                                activity.finish()
                            } else {
                                ToastHelper.show(activity, activity.getString(R.string.something_went_wrong))
                                activity.finish()
                            }
                        }

                        // With no earlier successful responses, three 202 replies in a row bring
                        // the count to 1, 2 and 3. The first two send a new initiate request, and
                        // the third shows a toast and leaves the activity open.
                        202 -> {
                            // Retry the payment initiation up to three attempts
                            if (activity.retryCount < 3) {
                                // Without UPI details in the stored response, a 202 below the
                                // limit does nothing: no request and no message.
                                activity.paymentOptionsResponse?.data?.upiDetails?.let {
                                    activity.requestUpiPayment()
                                }
                            } else {
                                ToastHelper.show(activity, activity.getString(R.string.something_went_wrong))
                            }
                        }

                        else -> {
                            // Any other code closes the screen after a generic toast.
                            ToastHelper.show(activity, activity.getString(R.string.something_went_wrong))
                            activity.finish()
                        }
                    }
                }
            }

            Status.ERROR -> {
                ApiRequestHelper.dismissDialog(activity)  // Dismiss loading dialog
                if (!TextUtils.isEmpty(resource.message)) {
                    ToastHelper.show(activity, resource.message!!)
                } else {
                    ToastHelper.show(activity, activity.getString(R.string.something_went_wrong))
                }
            }

            Status.LOADING -> {
                ApiRequestHelper.showLoadingDialog(activity)
            }
        }
    }

    /**
     * First step of the chain. Only an amount that passes validateAmount is rounded to two
     * decimals and sent, with upiHandle, as the payment-options request.
     */
    private fun submitPayment() {
        if (validateAmount()) {
            binding.edtAmount.text.toString().toBigDecimalOrNull()?.toDouble()?.let { amount ->
                val formattedAmount = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).format(amount)
                // Locale.US fixes the decimal separator as a dot, so the formatted text parses
                // back. For example, 1234.567 becomes "1234.57" and then 1234.57; if parsing
                // returned null, the request would be skipped with no message.
                val formattedAmountDouble = formattedAmount.toBigDecimalOrNull()?.toDouble()
                formattedAmountDouble?.let { safeFormattedAmountDouble ->
                    viewModel.fetchPaymentOptions(safeFormattedAmountDouble, upiHandle)
                }
            }
        }
    }


    /**
     * Second step. It runs after an options response is accepted and again on each 202 retry, and
     * it re-reads the amount field at call time, so the amount sent is whatever the field holds
     * then.
     */
    fun requestUpiPayment() {
        paymentOptionsResponse?.data?.upiDetails?.let { upiDetails ->
            val amount = binding.edtAmount.text.toString().toBigDecimalOrNull()?.toDouble()
            amount?.let { amountDouble ->
                val formattedAmount = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).format(amountDouble)
                val formattedAmountDouble = formattedAmount.toBigDecimalOrNull()?.toDouble()
                formattedAmountDouble?.let { safeFormattedAmountDouble ->
                    val formattedTotalAmount = safeFormattedAmountDouble.toString()
                    // A missing verified name or handle reference number is sent as an empty
                    // string.
                    viewModel.fetchPaymentInitiate(
                        formattedTotalAmount,
                        currentLatitude,
                        currentLongitude,
                        upiDetails.verifiedName ?: "",
                        upiDetails.upiHandleReferenceNumber ?: ""
                    )
                }
            }
        }
    }



    /**
     * Opens the PIN screen with both responses wrapped in BinderWrapper, the rounded amount as a
     * string, and the UPI handle and location extras this screen received. The options entry holds
     * the whole response model, while readIntentExtras here reads a Data object under the same key
     * name. This activity is not finished.
     */
    fun openEnterPinScreen(responseModel: PaymentOptionsResponseModel, initiateResponseModel: BnplInitiateResponseModel) {
        val amount = binding.edtAmount.text.toString().toBigDecimalOrNull()?.toDouble()
        amount?.let { amountDecimal ->
            val formattedAmount = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US)).format(amountDecimal)
            val formattedAmountDecimal = formattedAmount.toBigDecimalOrNull()?.toDouble()
            formattedAmountDecimal?.let { amount ->
                val objIntent = Intent(this, PaymentEnterPinActivity::class.java).apply {
                    val bundle = Bundle().apply {
                        putBinder("Payment_Options_Response_Model", BinderWrapper(responseModel))
                        putBinder("Payment_Initiate_Response_Model", BinderWrapper(initiateResponseModel))
                    }
                    putExtras(bundle)
                    // Uses Double.toString, so an entered 12.50 arrives as "12.5".
                    putExtra(AppConstants.paymentTotalAmountKey, amount.toString())
                    putExtra("UPI_HANDLE", upiHandle)
                    putExtra("current_latitude", currentLatitude)
                    putExtra("current_longitude", currentLongitude)
                }
                startActivity(objIntent)
            }
        }
    }


    /**
     * Shows the error screen and closes this one. With a null message, the MSG extra is left out.
     */
    fun openTransactionError(message: String?) {
        val objIntent = Intent(this, TransactionErrorActivity::class.java).apply {
            if (message != null)
                putExtra("MSG", message)
        }
        startActivity(objIntent)
        finish()
    }

    /**
     * Checks run in order: empty, not a number, above creditLimit, below 1. The first failure
     * shows a red message, shakes the amount layout and returns false. With creditLimit 1000, "."
     * fails as not a number, 1500 as over the limit, 0.5 as below 1, and 250 passes.
     */
    private fun validateAmount(): Boolean {
        if (binding.edtAmount.text.isNullOrEmpty()){
            binding.tvError.text = "Please enter the amount to pay"
            binding.tvError.visibility = View.VISIBLE
            binding.tvError.setTextColor(ContextCompat.getColor(this, R.color.bnpl_red))
            AppUtils.shakeView(this, binding.layoutAmount)  // Shake the amount field
            return false
        } else if (binding.edtAmount.text.toString().toBigDecimalOrNull() == null){
            binding.tvError.text = "Please enter valid amount"
            binding.tvError.visibility = View.VISIBLE
            binding.tvError.setTextColor(ContextCompat.getColor(this, R.color.bnpl_red))
            AppUtils.shakeView(this, binding.layoutAmount)  // Shake the amount field
            return false
        }
        else if (binding.edtAmount.text.toString().toBigDecimalOrNull()?.toDouble()!=null && binding.edtAmount.text.toString().toBigDecimalOrNull()?.toDouble()!!>creditLimit){
            binding.tvError.text = getString(R.string.amount_hight_then_laterpay_limit)  // Use string resource for error message
            binding.tvError.visibility = View.VISIBLE
            binding.tvError.setTextColor(ContextCompat.getColor(this, R.color.bnpl_red))
            AppUtils.shakeView(this, binding.layoutAmount)  // Shake the amount field
            return false
        } else if (binding.edtAmount.text.toString().toBigDecimalOrNull() != null &&  binding.edtAmount.text.toString().toBigDecimalOrNull()!!.toDouble() < 1) {
            binding.tvError.text = getString(R.string.enter_amount_greater_than_1)  // Use string resource for error message
            binding.tvError.visibility = View.VISIBLE
            binding.tvError.setTextColor(ContextCompat.getColor(this, R.color.bnpl_red))
            AppUtils.shakeView(this, binding.layoutAmount)  // Shake the amount field
            return false
        }

        return true
    }



    /**
     * When a screen started with request code 1 returns, its result code becomes this activity's
     * result. This activity closes only on RESULT_OK, so any other result leaves the amount screen
     * open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            setResult(resultCode)
            if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
    }

}
