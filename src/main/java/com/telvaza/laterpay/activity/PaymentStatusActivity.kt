/*
 * Shows the outcome of a UPI merchant payment and keeps it current until settlement ends. On
 * creation it reads two models from intent extras, each wrapped in a BinderWrapper: the UPI payee
 * details and the completed-transaction response. These decide the first state: failure, success,
 * or processing. Processing starts a Handler-driven poll of the settlement status, and the view
 * model's settlement LiveData feeds each result back into the same state switch. Success also
 * requests the credit line, whose observer reworks the spend section. Back press, the next button
 * and the other buttons all end in finish(), with RESULT_OK on each path except after a failure.
 */
package com.telvaza.laterpay.activity

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.telvaza.BinderWrapper
import com.telvaza.AmountFormatter
import com.telvaza.AnalyticsEvents
import com.telvaza.AppConstants
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.ScreenshotUtils
import com.telvaza.PaymentStatusBinding
import com.telvaza.R
import com.telvaza.Resource
import com.telvaza.ToastHelper
import com.telvaza.data.utils.Status
import com.telvaza.laterpay.model.response.CompleteTransactionResponse
import com.telvaza.laterpay.model.response.GetLineResponse
import com.telvaza.laterpay.model.response.PaymentOptionsResponseModel
import com.telvaza.laterpay.viewmodel.PaymentStatusViewModel
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.UtilKT.Companion.setSafeOnClickListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Timer fields, poll budget and paymentSucceeded are shared between the initial intent parsing,
 * the polling runnable and the settlement observer, all of which run on the main thread.
 */
class PaymentStatusActivity : ParentActionBarActivity() {
    private lateinit var binding: PaymentStatusBinding
    private lateinit var viewModel: PaymentStatusViewModel

    /**
     * Set only when the intent carries a BinderWrapper holding this model type; otherwise stays
     * null and the UPI name and id texts keep their layout defaults.
     */
    private var paymentOptions: PaymentOptionsResponseModel? = null
    /**
     * Read again by the poll and by openTransactionDetail for fbTransactionId, so it must be
     * filled before the timer starts.
     */
    private var transactionResponse: CompleteTransactionResponse? = null
    /**
     * Counts settlement fetches actually issued; the values 2 and 5 trigger the slower poll
     * intervals.
     */
    private var apiCallCount = 0

    /**
     * Serves both as the delay before the next poll and as the amount taken off the remaining
     * budget on each tick.
     */
    private var pollIntervalMs: Long = 5000 // default: 5s
    /**
     * Decides what btnNext does; it stays true when no transaction extra arrives, so the screen
     * then closes with RESULT_OK.
     */
    private var paymentSucceeded: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PaymentStatusBinding.inflate(layoutInflater)
        // binding.root is the layout's view with the id "root", which the credit line's answer hides
        setContentView(binding.getRoot())
        initialize()
    }

    override fun onBackPressed() {
        // Hardware back goes through btnNext's listener, so back and the button share one exit
        // path and result code.
        binding.btnNext.performClick()
    }

    override fun onDestroy() {
        // Removes the pending poll before the activity goes away; otherwise the Handler could
        // still run a poll that touches this activity's views.
        cancelTimer()
        viewModel.clearData()
        super.onDestroy()
    }

    private fun initialize() {
        // The view model must exist before populateFromIntent, because the success branch calls
        // callGetLineApi and the processing branch starts polling through it.
        viewModel = ViewModelProvider(this)[PaymentStatusViewModel::class.java]
        setObservers()

        populateFromIntent()
        binding.btnViewDetails.setSafeOnClickListener { openTransactionDetail() }
        binding.btnShareReceipt.setSafeOnClickListener { shareReceipt() }
        binding.btnNext.setSafeOnClickListener {
            if (paymentSucceeded) {
                finishWithResult()
            } else {
                finishActivity()
            }
        }

        binding.spendSection.btnSpendDetails.setSafeOnClickListener {
            val intent = Intent(this, SpendDetailsActivity::class.java)
            // Both flags are single distinct bits, so adding them gives the same value as or-ing
            // them.
            intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP +
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            startActivity(intent)
            // The caller receives RESULT_OK even though the user left for spend details.
            setResult(Activity.RESULT_OK)
            finish()
        }

        // Registered on the same button as the shareReceipt listener above.
        binding.btnShareReceipt.setSafeOnClickListener {
            val intent = Intent(this, BillHistoryActivity::class.java)
            intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP +
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            startActivity(intent)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun populateFromIntent() {
        val currentDate = Calendar.getInstance()
        // Locale.US keeps English day and month names and the AM/PM marker on any device locale;
        // the shown time is when the screen opened, not the transaction time.
        val dateFormat = SimpleDateFormat("EEE, dd MMMM yyyy hh:mma", Locale.US)
        binding.dateText.text = dateFormat.format(currentDate.time)
        // let runs even on a null binder; the as? casts turn null or a wrong type into null, so
        // nothing is assigned.
        intent.extras?.getBinder("Payment_Options_Response_Model").let { binder ->
            (binder as? BinderWrapper)?.value.let { model ->
                (model as? PaymentOptionsResponseModel)?.let {
                    paymentOptions = it
                    paymentOptions.let { response ->
                        response?.data?.upiDetails?.let { upiDetail ->
                            val upiId = upiDetail.upiId ?: ""
                            // Missing UPI id or name shows as empty text rather than failing.
                            val upiName = upiDetail.verifiedName ?: ""
                            // This runs before the transaction block, so the later status messages
                            // can already embed the payee name.
                            binding.upiNameText.text = upiName
                            binding.upiIdText.text = upiId
                        }
                    }
                }
            }
        }
        intent.extras?.getBinder("Complete_Transaction_Response").let { binder ->
            (binder as? BinderWrapper)?.value.let { model ->
                (model as? CompleteTransactionResponse)?.let {
                    transactionResponse = it
                    transactionResponse.let { response ->
                        response?.data?.let { data ->
                            val productValue = data.transaction?.productValue ?: 0.0
                            binding.amountText.text =
                                "₹" + AmountFormatter.formatAmount(productValue.toString())
                            binding.totalAmountText.text =
                                "₹" + AmountFormatter.formatAmount(productValue.toString())
                            // Holds the decline reason only until updateStatusUi runs; processing
                            // and failure overwrite it, and success hides it.
                            binding.statusMessageText.text =
                                data.txnDeclineReason

                            // check for failures
                            val isFailed = !data.txnDeclineReason.isNullOrEmpty()
                                    && data.transaction?.status ?: "" != "FINAL_APPROVED"

                            // Elvis binds tighter than !=, so this is failure when a decline
                            // reason exists and the status, with null read as "", is not
                            // FINAL_APPROVED. A reason with a null status counts as failed; an
                            // empty reason always falls through to the settlement checks.
                            if (isFailed) {
                                updateStatusUi("FAILURE")
                                // let is inline, so this returns from populateFromIntent itself;
                                // no timer starts and no later branch repaints the screen.
                                return
                            }

                            // status checks
                            if (data.transaction?.settlementStatus.equals("PROCESSING", true)) {
                                // Shows the in-process UI first, then schedules the first poll
                                // pending settlement.
                                updateStatusUi("PROCESSING")
                                startTimer()
                            } else if (data.transaction?.settlementStatus.equals("SUCCESS", true)) {
                                updateStatusUi("SUCCESS")
                            } else {
                                // Any other settlement value, including null, is treated as
                                // failed.
                                updateStatusUi("FAILURE")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches case-insensitively; every value other than PROCESSING or SUCCESS, including "",
     * takes the failure branch. Each branch also sets paymentSucceeded, which btnNext reads.
     */
    private fun updateStatusUi(status: String) {
        when {
            status.equals("PROCESSING", true) -> {
                // Processing and success log the same event name; failure logs nothing.
                AnalyticsEvents.logFirebaseAndFacebook(this, "scan_merchant_payment_complete", null)
                window.statusBarColor = ContextCompat.getColor(this, R.color.bnpl_inprocess)

                binding.statusIcon.setImageResource(R.drawable.ic_exclamation_white)
                binding.statusIcon.setColorFilter(
                    ContextCompat.getColor(applicationContext, R.color.white),
                    PorterDuff.Mode.SRC_IN
                )
                binding.statusBadge.background.setTint(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.bnpl_inprocess
                    )
                )
                binding.successIndicator.visibility = View.GONE
                binding.statusMessageText.visibility = View.VISIBLE
                binding.processingHint.visibility = View.VISIBLE
                // Relies on upiNameText having been filled from the intent; without UPI details
                // the name is blank between the two spaces.
                binding.statusMessageText.text =
                    getString(R.string.your_transaction_to) + " " +
                            binding.upiNameText.text + " " +
                            getString(R.string.may_take_few_minutes)
                binding.statusTitleText.text = getString(R.string.payment_inprocess)
                binding.btnNext.text = getString(R.string.back_to_home)

                // Processing counts as success for btnNext, so leaving while pending still returns
                // RESULT_OK.
                paymentSucceeded = true
            }

            status.equals("SUCCESS", true) -> {
                window.statusBarColor = ContextCompat.getColor(this, R.color.bnpl_green)
                AnalyticsEvents.logFirebaseAndFacebook(this, "scan_merchant_payment_complete", null)

                binding.statusIcon.setImageResource(R.drawable.tick_success)
                binding.statusIcon.setColorFilter(
                    ContextCompat.getColor(applicationContext, R.color.white),
                    PorterDuff.Mode.SRC_IN
                )
                binding.statusBadge.background.setTint(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.bnpl_green
                    )
                )
                binding.successIndicator.visibility = View.VISIBLE
                binding.statusMessageText.visibility = View.GONE
                binding.processingHint.visibility = View.GONE
                binding.statusTitleText.text = getString(R.string.payment_done)
                binding.btnNext.text = getString(R.string.back_to_home)

                paymentSucceeded = true
                // The line response arrives through the getLineData observer registered in
                // setObservers.
                viewModel.callGetLineApi()
            }

            else -> {
                window.statusBarColor = ContextCompat.getColor(this, R.color.bnpl_red)

                binding.statusIcon.setImageResource(R.drawable.ic_exclamation_white)
                // Clears the white tint, so the exclamation icon shows its own colours here,
                // unlike in the processing branch.
                binding.statusIcon.setColorFilter(null)
                binding.statusBadge.background.setTint(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.bnpl_red
                    )
                )
                binding.successIndicator.visibility = View.GONE
                binding.statusMessageText.visibility = View.VISIBLE
                binding.processingHint.visibility = View.GONE
                binding.statusTitleText.text = getString(R.string.payment_failed)
                binding.statusMessageText.text =
                    getString(R.string.your_transaction_to) + " " +
                            binding.upiNameText.text + " " +
                            getString(R.string.payment_failed_text)
                binding.btnNext.text = getString(R.string.text_Retry)

                // Makes btnNext and back call finish() without setting a result.
                paymentSucceeded = false
            }
        }
    }

    private var timerHandler: Handler? = null
    private var timerRunnable: Runnable? = null
    /**
     * Total polling budget in milliseconds, reduced by the current interval on every tick.
     */
    private var timeRemaningDuration = 120000L


    private fun startTimer() {
        // A no-argument Handler uses the calling thread's looper; this is reached from onCreate or
        // an observer, so polls run on the main thread and may touch views.
        timerHandler = Handler()
        // this inside the lambda is the activity, not the Runnable.
        timerRunnable = Runnable { pollSettlementStatus(this) }
        // First poll comes after the initial 5000 ms interval.
        timerHandler?.postDelayed(timerRunnable!!, pollIntervalMs)
    }

    private fun cancelTimer() {
        // The runnable is kept, but nulling the handler makes pollSettlementStatus return at once
        // if it still runs.
        timerRunnable?.let { timerHandler?.removeCallbacks(it) }
        timerHandler = null
    }

    private fun setObservers() {
        // Each settlement fetch triggered by the poll is answered here.
        viewModel.getSettlementData()
            .observe(this) {
                handleSettlementResponse(this, it)
            }
        viewModel.getLineData()
            .observe(this) { response ->
                when (response.status) {
                    Status.LOADING -> {
                        binding.loadingIndicator.isVisible = true
                    }

                    Status.SUCCESS -> {
                        binding.loadingIndicator.isVisible = false
                        // A null or differently typed payload is cast to null and skipped.
                        val lineResponse = response.data as GetLineResponse?
                        if (lineResponse != null && lineResponse.responseCode != null && lineResponse.responseCode == 0) {

                            // Layout changes apply only when responseCode is exactly 0; any other
                            // or null code leaves the screen unchanged apart from the loader.
                            binding.root.isVisible = false
                            binding.spendSection.spendDivider.isVisible = false
                            binding.spendSection.btnSpendDetails.isVisible = false
                            binding.btnViewDetails.isVisible = false

                            // getDimension already returns pixels, so COMPLEX_UNIT_PX prevents a
                            // second scaling.
                            binding.spendSection.creditLimitSection.availableCreditText.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimension(R.dimen._12ssp)
                            )
                            binding.spendSection.creditLimitSection.availableLabelText.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimension(R.dimen._12ssp)
                            )
                            binding.spendSection.creditLimitSection.limitLabelText.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimension(R.dimen._10ssp)
                            )
                            binding.spendSection.creditLimitSection.creditLimitText.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimension(R.dimen._10ssp)
                            )
                            binding.spendSection.creditLimitSection.creditSeparator.isVisible =
                                false

                            val responseMaxLimit = lineResponse.data?.bnpl?.eligibility?.maxCreditLimit
                            // Without a line object the credit group stays in its layout state and
                            // the texts are not filled.
                            if (lineResponse.data?.bnpl?.line != null) {
                                binding.creditLineGroup.isVisible = true
                                binding.spendSection.creditLimitSection.availableCreditText.text =
                                    AppUtils.formatCurrency(lineResponse.data?.bnpl?.line?.creditAvailable ?: 0.0)
                                binding.spendSection.creditLimitSection.creditLimitText.text =
                                    AppUtils.formatCurrency(lineResponse.data?.bnpl?.line?.creditLimit ?: 0.0)
                                // Guards the division below; with a zero limit the percentage
                                // would be infinite or undefined.
                                if (lineResponse.data?.bnpl?.line?.creditLimit!! > 0.0) {
                                    // Shows the unused share of the limit, truncated: used 2500 of
                                    // 10000 gives 100 − 25 = 75; used 3333 gives 66.67, shown as
                                    // 66.
                                    val progressPercent = ((100 - (100 * lineResponse.data?.bnpl?.line?.creditUsed!! / lineResponse.data?.bnpl?.line?.creditLimit!!)).toInt())
                                    binding.spendSection.creditLimitSection.creditProgressBar.progress = progressPercent
                                }
                            }
                        }
                    }

                    Status.ERROR -> {
                        // Errors only hide the loader; the credit section keeps its existing
                        // state.
                        binding.loadingIndicator.isVisible = false
                    }
                }
            }


    }

    /**
     * Each tick takes the interval off the budget, reschedules, then fetches. From 120000 ms,
     * polls run at 5 and 10 s, then every 10 s after the second call, then every 15 s after the
     * fifth. That gives calls at 5, 10, 20, 30, 40, 55, 70, 85, 100 and 115 s; at 130 s the budget
     * is −10000 and polling ends.
     */
    private fun pollSettlementStatus(activity: PaymentStatusActivity) {
        // Stops stray runs after cancelTimer, which nulls the handler.
        if (activity.timerHandler == null || activity.timerRunnable == null) return

        try {
            activity.timeRemaningDuration -= activity.pollIntervalMs
            AppLogger2.log("OkHttpClient: timeRemaningDuration", "${activity.timeRemaningDuration}")

            if (activity.timeRemaningDuration > 0L) {
                AppLogger2.log("setSettlementStatusTimer", "Call Api")
                // Rescheduling comes before the fetch, so polling goes on even without a
                // transaction id, just without calls, until the budget runs out.
                activity.timerHandler!!.postDelayed(
                    activity.timerRunnable!!,
                    activity.pollIntervalMs
                )
                val transactionId = activity.transactionResponse?.data?.transaction?.fbTransactionId
                transactionId?.let {
                    activity.viewModel.fetchSettlementStatus(it)
                    activity.apiCallCount++
                    AppLogger2.log("OkHttpClient: apiCalledTimes", "${activity.apiCallCount}")
                    // Lengthen the polling interval after a few calls
                    when (activity.apiCallCount) {
                        // cancelTimer removes the 5000 ms post made above, and the tick is
                        // reposted with the longer interval.
                        2 -> {
                            activity.pollIntervalMs = 10000L
                            activity.cancelTimer()
                            activity.timerHandler = Handler()
                            activity.timerHandler?.postDelayed(
                                activity.timerRunnable!!,
                                activity.pollIntervalMs
                            )
                        }

                        5 -> {
                            activity.pollIntervalMs = 15000L
                            activity.cancelTimer()
                            activity.timerHandler = Handler()
                            activity.timerHandler?.postDelayed(
                                activity.timerRunnable!!,
                                activity.pollIntervalMs
                            )
                        }
                    }
                }
            } else {
                // The budget is spent while still processing: the title stays in-process and only
                // the message changes to the delay notice.
                activity.cancelTimer()
                activity.binding.statusMessageText.text =
                    activity.getString(R.string.payment_transfer_delay)
                activity.binding.statusMessageText.visibility = View.VISIBLE
                activity.binding.processingHint.visibility = View.GONE
            }
        } catch (e: Exception) {
            StringBuilder().append(e.stackTrace)
            // Any exception is only recorded; polling stops unless the reschedule above already
            // happened.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Settles the screen from a poll result. A successful response with code 0 and a
     * non-processing status stops the timer and repaints. Nonzero or null codes and PROCESSING
     * leave polling running.
     */
    private fun handleSettlementResponse(activity: PaymentStatusActivity, response: Resource<*>) {
        when (response.status) {
            Status.LOADING -> {
            }

            Status.SUCCESS -> {
                //capture successful and failed transactions both at here
                val responseData = response.data as CompleteTransactionResponse?
                responseData?.let { CompleteTransactionResponse ->
                    CompleteTransactionResponse.responseCode?.let { responseCode ->
                        if (responseCode == 0) {
                            val txnStatus =
                                CompleteTransactionResponse.data?.transaction?.settlementStatus
                            // A null status passes this check, cancels polling and lands in the
                            // failure branch through "".
                            if (!txnStatus.equals("PROCESSING", ignoreCase = true)) {
                                cancelTimer()
                                updateStatusUi(
                                    CompleteTransactionResponse.data?.transaction?.settlementStatus ?: ""
                                )
                            }
                        }
                    }
                }
            }

            // Errors do not cancel the timer, so each failed poll shows its own toast while the
            // budget lasts.
            Status.ERROR -> {
                if (!TextUtils.isEmpty(response.message)) {
                    // Shows the server message when there is one, else the generic string.
                    ToastHelper.messageDisplayer.show(activity, response.message!!)
                } else {
                    ToastHelper.messageDisplayer.show(activity, getString(R.string.something_went_wrong))
                }
            }
        }
    }


    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        // RESULT_OK tells the caller the payment went through or is still pending.
        finish()
    }

    fun finishActivity() {
        // No result is set, so the caller gets the platform default, RESULT_CANCELED.
        finish()
    }

    private fun openTransactionDetail() {
        // Without a transaction id the button does nothing.
        val transactionId =
            transactionResponse?.data?.transaction?.fbTransactionId ?: return
        val intent = Intent(this, TransactionDetailActivity::class.java)
        intent.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        intent.putExtra(AppConstants.fbTransactionIdKey, transactionId)
        startActivity(intent)
        // Like the other navigation buttons, the caller gets RESULT_OK and this screen closes.
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun shareReceipt() {
        val screenshotCapturer = ScreenshotUtils.screenshotCapturer
        // rootView is the window's top view, so the whole visible screen is captured; nothing is
        // shared if capture yields null.
        val bitmap = screenshotCapturer.captureView(binding.btnShareReceipt.rootView)
        bitmap?.let { screenshotCapturer.shareBitmap(this, it) }
    }
}
