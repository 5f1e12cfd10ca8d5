/*
 * Shows a five-minute countdown while a payment is confirmed elsewhere, and polls a verify
 * endpoint every thirty seconds until the server reports a final status. One Handler runnable
 * drives both the on-screen timer and the polling. Exit paths stop it by cancelling in-flight
 * Retrofit calls, removing callbacks and nulling mTimeOutHandler, which the runnable checks before
 * doing anything. The Payment_Type extra picks the verify call: UPIPayment, VoucherPayment, or
 * anything else treated as a down payment. A PAID result opens PaymentSuccessActivity or a
 * callback web page, while cancel, reject, timeout or a confirmed back press opens
 * PaymentFailureActivity; the result those screens return is handed to this activity's caller.
 */
package com.app.kisshtpayment.ui

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.app.kisshtpayment.PaymentUtil
import com.app.kisshtpayment.PaymentUtil.Companion.HEADER_X_CLIENT_OS_VERSION_VAL
import com.app.kisshtpayment.PaymentUtil.Companion.HEADER_X_CLIENT_VERSION_VAL
import com.app.kisshtpayment.PaymentUtil.Companion.displaySnackbar
import com.app.kisshtpayment.PaymentUtil.Companion.getErrorMessage
import com.app.kisshtpayment.PaymentUtil.Companion.isNetworkConnected
import com.app.kisshtpayment.PaymentUtil.Companion.signOut
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.ActivityPaymentWaitingBinding
import com.app.kisshtpayment.interfaces.ApiInterface
import com.app.kisshtpayment.interfaces.PaymentVerifyResp
import com.app.kisshtpayment.model.EMIPaymentVerifyModel
import com.app.kisshtpayment.model.MarkAsPaidHack
import com.app.kisshtpayment.model.VPAPaymentVerifyModel
import com.app.kisshtpayment.model.voucherPaymentVerifyResponse
import com.app.kisshtpayment.presenter.PaymentAPIPresenter
import com.app.kisshtpayment.ui.activity.PaymentsWebViewActivity
import com.app.kisshtpayment.util.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.HttpURLConnection
import java.security.SecureRandom

/**
 * Reads the Payment_Type, token, payment_reference_number and fb_transaction_id extras, plus from
 * and callback on the UPI path; a missing key reads as an empty string, not null.
 */
class UPIPaymentWaitingActivity : AppCompatActivity() {
    /**
     * Stays empty when the extra is absent, and an empty value falls through to the down-payment
     * verify call.
     */
    private var paymentType: String = ""
    /**
     * Only these two request codes are acted on in onActivityResult; any other result is ignored.
     */
    private val REQ_PAYMENT_SUCCESS = 1
    private val REQ_PAYMENT_FAILURE = 2
    /**
     * Replaced in onCreate by the intent extras or a fresh Bundle, so the later bundle!! reads do
     * not throw once onCreate has run.
     */
    private var bundle: Bundle? = Bundle()
    private lateinit var binding: ActivityPaymentWaitingBinding
    /**
     * Kept so each new poll can cancel the previous one and every exit path can cancel it;
     * onFailure skips cancelled calls, so cancelling never opens the failure screen.
     */
    private var vpaVerifyPaymentApiCall: Call<VPAPaymentVerifyModel>? = null
    private var markAsPaidHackVerifyCall: Call<MarkAsPaidHack>? = null
    private var voucherVerifyPaymentApiCall: Call<voucherPaymentVerifyResponse>? = null
    /**
     * Setting this to null is the stop signal: a tick already queued sees null at its first check
     * and does nothing.
     */
    private var mTimeOutHandler: Handler? = null
    private var mRunnable: Runnable? = null
    private var mWaitAlertDialog: AlertDialog? = null
    /**
     * Set before the failure screen opens; only the UPI verify callback reads it, to drop
     * responses that arrive afterwards.
     */
    private var failureScreenLaunched = false
    /**
     * Source of the per-request nonce, a value from 0 to 999 sent with each verify call.
     */
    private val nonceRandom = SecureRandom()

    /**
     * Does not call super, so back never closes the screen directly; it pauses the timer and asks
     * for confirmation instead.
     */
    override fun onBackPressed() {
        backAlertMessage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the payment screen out of screenshots and the recent-apps preview.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        binding = ActivityPaymentWaitingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Falls back to an empty Bundle so a launch without extras still gets through onCreate.
        bundle = intent.extras ?: Bundle()
        paymentType = bundle!!.getString("Payment_Type", "") ?: ""

        // Total wait in seconds; 300 gives minutes 5 and seconds 0, shown as 05:00 before the
        // first tick.
        var progressCounter = 300
        var progressMin = progressCounter / 60
        var progressSec = progressCounter % 60
        var progressVal = progressCounter
        binding.paymentTimerVal.text = "${"%02d".format(progressMin)}:${"%02d".format(progressSec)}"
        binding.paymentTimerProgress.progressDrawable.setTint(
            resources.getColor(
                R.color.payment_colorPrimaryDark, theme
            )
        )
        // The bar's max matches the 300-second counter, so one progress step equals one second.
        binding.paymentTimerProgress.max = 300
        binding.paymentTimerProgress.setProgress(300, true)
        // The no-argument Handler binds to the current thread's looper, the main thread here, so
        // the runnable can update views directly.
        mTimeOutHandler = Handler()
        // Ticks every second: counts the timer down and polls the payment status at :00 and :30
        mRunnable = Runnable {
            // Both fields are nulled or kept in step by the teardown paths, so this check turns a
            // stale queued tick into a no-op.
            if (mTimeOutHandler != null && mRunnable != null) {
                try {
                    // At zero the wait has run out: calls are cancelled, mTimeOutHandler is nulled
                    // and the failure screen opens with isCancelled false. The rest of this tick
                    // still runs but cannot repost, because the handler is now null.
                    if (progressCounter == 0) {
                        vpaVerifyPaymentApiCall?.cancel()
                        voucherVerifyPaymentApiCall?.cancel()
                        mTimeOutHandler?.removeCallbacksAndMessages(mRunnable)
                        mTimeOutHandler = null
                        redirectPaymentFailed(false)
                    }
                    // Minutes and seconds are taken before the decrement, so the label shows the
                    // value the tick started with. For example, a counter of 270 shows 04:30 and
                    // then becomes 269.
                    progressMin = progressCounter / 60
                    progressSec = progressCounter % 60
                    progressCounter--
                    binding.paymentTimerVal.text =
                        "${"%02d".format(progressMin)}:${"%02d".format(progressSec)}"
                    // progressVal falls in step with progressCounter, so the bar and the label
                    // stay aligned.
                    progressVal--
                    binding.paymentTimerProgress.setProgress(progressVal, true)
                    // The bar turns a deeper red as time runs low. Because progressVal has already
                    // been decremented, the first change happens on the tick that shows 01:01.
                    when (progressVal) {
                        60 -> binding.paymentTimerProgress.progressDrawable.setTint(
                            resources.getColor(
                                R.color.progress_red_light1, theme
                            )
                        )
                        30 -> binding.paymentTimerProgress.progressDrawable.setTint(
                            resources.getColor(
                                R.color.progress_red_light2, theme
                            )
                        )
                        10 -> binding.paymentTimerProgress.progressDrawable.setTint(
                            resources.getColor(
                                R.color.progress_red_light3, theme
                            )
                        )
                    }
                    // Reposting comes before the poll, so a slow or failing verify call does not
                    // delay the next tick.
                    if (mTimeOutHandler != null && mRunnable != null) {
                        mTimeOutHandler!!.postDelayed(mRunnable!!, 1000)
                        progressSec.toString()
                        // Polls when the displayed seconds are :00 or :30. The first tick shows
                        // 05:00 and polls at once, and the last poll happens at 00:30, because the
                        // 00:00 tick has already nulled the handler.
                        if (progressSec == 0 || progressSec == 30) {
                            // The type is matched case-insensitively; any value other than these
                            // two uses the down-payment endpoint.
                            if (paymentType.equals("UPIPayment", true)) {
                                apiRequestVerifyLoanPayment()
                            } else if (paymentType.equals("VoucherPayment", true)) {
                                apiRequestVerifyVoucherPayment()
                            } else {
                                apiRequestVerifyDownPayment()
                            }
                        }
                    }
                } catch (ex: Exception){
                    ex.stackTrace.apply { "$this" }
                    // An exception thrown before the repost stops the countdown, because no
                    // further tick is posted.
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }
            }
        }
        // The first tick runs one second after creation, and that tick makes the first verify
        // call.
        mTimeOutHandler?.postDelayed(mRunnable!!, 1000)
        binding.markAsPaid.visibility = View.GONE
    }

    override fun onDestroy() {
        // Tears down only if nothing else has already nulled the handler, then cancels both verify
        // calls so their callbacks do not run against a destroyed activity.
        if (mTimeOutHandler != null && mRunnable != null) {
            vpaVerifyPaymentApiCall?.cancel()
            voucherVerifyPaymentApiCall?.cancel()
            mTimeOutHandler!!.removeCallbacksAndMessages(mRunnable)
            mTimeOutHandler = null
            binding.paymentTimerProgress.progressDrawable.setTint(
                resources.getColor(
                    R.color.payment_colorPrimaryDark, theme
                )
            )
        }
        super.onDestroy()
    }

    /**
     * Stops the ticking while the dialog is open, so neither the countdown nor the polling
     * advances during the prompt.
     */
    private fun backAlertMessage() {
        if (mTimeOutHandler != null && mRunnable != null) {
            mTimeOutHandler!!.removeCallbacks(mRunnable!!)
        }
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        builder.setTitle("")
        // Not cancelable, so the dialog closes only through one of the two buttons, and each of
        // them either resumes or ends the wait.
        builder.setCancelable(false)
        val dialogView = inflater.inflate(R.layout.item_alert_payment_waiting, null)
        builder.setView(dialogView)
        val confirm = dialogView.findViewById<View?>(R.id.cancel_payment_yes) as AppCompatTextView
        // Confirming abandons the payment: polling stops and the failure screen opens with
        // isCancelled true.
        confirm.setOnClickListener {
            mWaitAlertDialog?.dismiss()
            vpaVerifyPaymentApiCall?.cancel()
            voucherVerifyPaymentApiCall?.cancel()
            if (mTimeOutHandler != null && mRunnable != null) {
                mTimeOutHandler!!.removeCallbacks(mRunnable!!)
                mTimeOutHandler = null
            }
            redirectPaymentFailed(true)
        }
        val cancel = dialogView.findViewById<View?>(R.id.cancel_payment_no) as AppCompatTextView
        // Declining resumes the countdown one second later from where it paused, if the handler
        // has not been torn down in the meantime.
        cancel.setOnClickListener {
            mWaitAlertDialog?.dismiss()
            if (mTimeOutHandler != null && mRunnable != null) {
                mTimeOutHandler!!.postDelayed(mRunnable!!, 1000)
            }
        }
        mWaitAlertDialog = builder.create()
        mWaitAlertDialog?.show()
    }

    /**
     * The shared failure exit, used for timeout, user cancel, rejected or cancelled status and
     * network failure; iscanceled tells the failure screen whether the user or the server ended
     * the payment.
     */
    private fun redirectPaymentFailed(iscanceled:Boolean) {
        failureScreenLaunched = true
        vpaVerifyPaymentApiCall?.cancel()
        voucherVerifyPaymentApiCall?.cancel()
        if (mTimeOutHandler != null && mRunnable != null) {
            mTimeOutHandler!!.removeCallbacksAndMessages(mRunnable)
            mTimeOutHandler = null
        }
        val intent = Intent(this, PaymentFailureActivity::class.java)
        intent.putExtra("isCancelled", iscanceled)
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing PaymentFailureActivity above this one to the
        // top instead of stacking another copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivityForResult(intent, REQ_PAYMENT_FAILURE);
    }

    /**
     * UPI verification goes through PaymentAPIPresenter rather than a direct Retrofit call, so
     * this call is not stored in a field, and teardown cannot cancel it.
     */
    private fun apiRequestVerifyLoanPayment() {
        val paymentReqParam = HashMap<String?, String?>()
        paymentReqParam["payment_reference_number"] = bundle?.getString("payment_reference_number","")?:""
        // The progress bar is passed as the view that messages anchor to; the token comes from the
        // launch extras.
        PaymentAPIPresenter(this).emiPaymentVerify(binding.paymentTimerProgress,bundle!!.getString("token", ""), paymentReqParam, object : PaymentVerifyResp {
            override fun onEMIPaymentVerifyFailure(call: Call<EMIPaymentVerifyModel>, t: Throwable) {

            }
            override fun onEMIPaymentVerifySuccess(call: Call<EMIPaymentVerifyModel>, response: Response<EMIPaymentVerifyModel>) {
                // A response that arrives after the failure screen opened is ignored, so it cannot
                // also open the success screen.
                if (failureScreenLaunched) return
                when (response.code()) {
                    HttpURLConnection.HTTP_OK -> {
                        if (response.body() != null) {
                            // A responseCode of 0 is the only value treated as success; anything
                            // else shows the server message.
                            if (response.body()?.responseCode != null && response.body()?.responseCode == 0) {
                                val refNumApiVal = response.body()?.data?.payment?.paymentReferenceNumber
                                // Success needs three things: a non-blank reference number equal
                                // to the one this screen was launched with, a non-blank status,
                                // and that status being exactly PAID. A PAID status for another
                                // reference is ignored and polling continues.
                                if (refNumApiVal != null && !refNumApiVal.isBlank() && refNumApiVal.contentEquals(bundle?.getString("payment_reference_number","") ?: "") && response.body()?.data?.payment?.status != null && !response.body()?.data?.payment?.status.isNullOrBlank() && response.body()?.data?.payment?.status?.contentEquals("PAID") == true) {
                                    if (mTimeOutHandler != null && mRunnable != null) {
                                        vpaVerifyPaymentApiCall?.cancel()
                                        mTimeOutHandler!!.removeCallbacks(mRunnable!!)
                                        mTimeOutHandler = null
                                    }
                                    // When launched with from set to setu and a non-blank
                                    // callback, success loads that callback URL in
                                    // PaymentsWebViewActivity instead of the native success
                                    // screen; both use REQ_PAYMENT_SUCCESS, so either result is
                                    // handed back.
                                    if (intent.extras?.getString("from", "") == "setu" && intent.extras?.getString("callback", "") != "" && intent.extras?.getString("callback", "")?.isNotBlank() == true) {
                                        val webIntent = Intent(this@UPIPaymentWaitingActivity, PaymentsWebViewActivity::class.java)
                                        webIntent.putExtra("url", intent.extras?.getString("callback", ""))
                                        startActivityForResult(webIntent, REQ_PAYMENT_SUCCESS);
                                    } else {
                                        val intent = Intent(this@UPIPaymentWaitingActivity, PaymentSuccessActivity::class.java)
                                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        startActivityForResult(intent, REQ_PAYMENT_SUCCESS);
                                    }
                                } else if (response.body()?.data?.payment?.paymentReferenceNumber != null &&
                                    !response.body()?.data?.payment?.paymentReferenceNumber.isNullOrBlank() &&
                                    response.body()?.data?.payment?.paymentReferenceNumber!!.contentEquals(
                                        bundle?.getString(
                                            "payment_reference_number",
                                            ""
                                        ) ?: ""
                                    ) &&
                                    response.body()?.data?.payment?.status != null &&
                                    !response.body()?.data?.payment?.status.isNullOrBlank() &&
                                    (response.body()?.data?.payment?.status!!.contentEquals("REJECT") ||
                                    response.body()?.data?.payment?.status!!.contentEquals("CANCELLED"))
                                ) {
                                    // REJECT or CANCELLED for the matching reference ends the wait
                                    // as a failure; any other status, such as a pending one,
                                    // leaves polling running.
                                    redirectPaymentFailed(true)
                                }
                            } else {
                                // A blank or missing message falls back to the generic
                                // unknown-error string.
                                if (response.body()?.message != null && !response.body()?.message.isNullOrBlank()) {
                                    displaySnackbar(binding.paymentTimerProgress, response.body()?.message ?: "")
                                } else {
                                    displaySnackbar(binding.paymentTimerProgress, resources.getString(R.string.unknown_error_msg))
                                }
                            }
                        } else {
                            // An HTTP 200 with no parsed body is reported from the error body if
                            // it can be read.
                            val errorMsg = getErrorMessage(response.errorBody())
                            if (!errorMsg.isNullOrBlank()) {
                                displaySnackbar(binding.paymentTimerProgress, errorMsg)
                            } else {
                                displaySnackbar(binding.paymentTimerProgress, resources.getString(R.string.unknown_error_msg))
                            }
                        }
                    }
                    // An unauthorized reply signs the user out and does not stop the timer here.
                    401 -> {
                        signOut(this@UPIPaymentWaitingActivity)
                    }
                    // For 400 the server's error body supplies the message, with the generic text
                    // as fallback.
                    HttpURLConnection.HTTP_BAD_REQUEST -> {
                        val errorMsg = getErrorMessage(response.errorBody())
                        if (!errorMsg.isNullOrBlank()) {
                            displaySnackbar(binding.paymentTimerProgress, errorMsg)
                        } else {
                            displaySnackbar(binding.paymentTimerProgress, resources.getString(R.string.unknown_error_msg))
                        }
                    }
                    else -> {
                        displaySnackbar(binding.paymentTimerProgress, resources.getString(R.string.unknown_error_msg))
                    }
                }
            }
        });
    }

    /**
     * Verifies a down payment; if there is no network or no API client, this poll is skipped and
     * the next one comes thirty seconds later.
     */
    fun apiRequestVerifyDownPayment() {
        if (isNetworkConnected(this, binding.paymentTimerVal)) {
            val apiInterface = ApiClient.client?.create(ApiInterface::class.java)
            if (apiInterface != null) {
                val paymentReqParam = HashMap<String?, String?>()
                // getString with a default returns an empty string for a missing key, so the
                // reference number is always sent, possibly empty.
                bundle?.getString("payment_reference_number", "")?.let { paymentReqParam["payment_reference_number"] = it }
                // nextInt(1000) yields 0 to 999, sent as text with the call.
                val nonce = nonceRandom.nextInt(1000)
                // Cancels any still-running poll first, so at most one down-payment verify call is
                // in flight, and its callback is skipped as cancelled.
                vpaVerifyPaymentApiCall?.cancel()
                // The full verify URL is built from fb_transaction_id; a missing id leaves an
                // empty path segment.
                vpaVerifyPaymentApiCall = apiInterface.vpaPaymentVerify(
                    "Bearer ${bundle?.getString("token", "")}","application/json; charset=utf-8",
                    nonce.toString(),
                    "android",
                    HEADER_X_CLIENT_VERSION_VAL,
                    "android",
                    HEADER_X_CLIENT_OS_VERSION_VAL,
                    "https://user-gateway.lender.example/api/v1/transaction/${bundle?.getString("fb_transaction_id", "")}/payments/verify",
                    paymentReqParam
                )
                // enqueue runs the call off the main thread and delivers these callbacks back on
                // it, so the views can be updated here.
                vpaVerifyPaymentApiCall?.enqueue(object : Callback<VPAPaymentVerifyModel> {
                    override fun onResponse(call: Call<VPAPaymentVerifyModel>, response: Response<VPAPaymentVerifyModel>) {
                        if (response.body() != null) {
                            if (response.body()?.responseCode != null && response.body()?.responseCode == 0) {
                                val paymentStatus: String = response.body()?.data?.payment?.status?:""
                                val pgRequestStatus =  response.body()?.data?.pgData?.requestStatus ?: ""
                                // PAID in the payment status wins; otherwise CANCELLED in the
                                // payment status, or REJECT in the gateway request status, ends as
                                // a failure, and any other combination keeps polling.
                                if (paymentStatus.contentEquals("PAID")) {
                                    if (mTimeOutHandler != null && mRunnable != null) {
                                        vpaVerifyPaymentApiCall?.cancel()
                                        mTimeOutHandler!!.removeCallbacks(mRunnable!!)
                                        mTimeOutHandler = null
                                    }
                                    val intent = Intent(this@UPIPaymentWaitingActivity, PaymentSuccessActivity::class.java)
                                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    startActivityForResult(intent, REQ_PAYMENT_SUCCESS)
                                } else if(paymentStatus.contentEquals("CANCELLED")) {
                                    redirectPaymentFailed(true)
                                }  else if(pgRequestStatus.contentEquals("REJECT")) {
                                    redirectPaymentFailed(true)
                                }
                            } else {
                                if (response.body()?.message != null && !response.body()?.message.isNullOrBlank()) {
                                    displaySnackbar(binding.paymentTimerVal, response.body()?.message!!)
                                } else {
                                    displaySnackbar(binding.paymentTimerVal, resources.getString(R.string.unknown_error_msg))
                                }
                            }
                        } else {
                            displaySnackbar(binding.paymentTimerVal, resources.getString(R.string.unknown_error_msg))
                        }
                    }

                    // A cancelled call is one this screen replaced or stopped itself, so it is not
                    // a payment failure.
                    override fun onFailure(call: Call<VPAPaymentVerifyModel>, t: Throwable) {
                        // A real transport error ends the wait as a failure with isCancelled
                        // false, after showing the error text if there is one.
                        if (!call.isCanceled) {
                            t.message?.let { displaySnackbar(binding.paymentTimerVal, it) }
                            if (mTimeOutHandler != null && mRunnable != null) {
                                vpaVerifyPaymentApiCall?.cancel()
                                mTimeOutHandler!!.removeCallbacks(mRunnable!!)
                                mTimeOutHandler = null
                            }
                            redirectPaymentFailed(false)
                        }
                    }
                })
            }
        }
    }

    /**
     * Same flow as the down-payment check against the voucher verify URL, reading status from
     * data.payment.paymentStatus rather than pgData.
     */
    fun apiRequestVerifyVoucherPayment() {
        if (isNetworkConnected(this, binding.paymentTimerVal)) {
            val apiInterface = ApiClient.client?.create(ApiInterface::class.java)
            if (apiInterface != null) {
                val paymentReqParam = HashMap<String?, String?>()
                bundle?.getString("payment_reference_number", "")?.let { paymentReqParam["payment_reference_number"] = it }
                val nonce = nonceRandom.nextInt(1000)
                // Replacing the stored call after cancelling keeps only the latest voucher poll
                // live.
                voucherVerifyPaymentApiCall?.cancel()
                voucherVerifyPaymentApiCall = apiInterface.voucherPaymentVerify(
                    "Bearer ${bundle?.getString("token", "")}","application/json; charset=utf-8",
                    nonce.toString(),
                    "android",
                    HEADER_X_CLIENT_VERSION_VAL,
                    "android",
                    HEADER_X_CLIENT_OS_VERSION_VAL,
                    "https://user-gateway.lender.example/api/v1/users/transaction-payment/${bundle?.getString("fb_transaction_id", "")}/verify",
                    paymentReqParam

                )
                voucherVerifyPaymentApiCall?.enqueue(object : Callback<voucherPaymentVerifyResponse> {
                    override fun onResponse(call: Call<voucherPaymentVerifyResponse>, response: Response<voucherPaymentVerifyResponse>) {
                        if (response.body() != null) {
                            if (response.body()?.responseCode != null && response.body()?.responseCode == 0) {
                                val pgRequestStatus =  response.body()?.data?.payment?.paymentStatus ?: ""
                                // PAID opens the success screen; CANCELLED and REJECT both open
                                // the failure screen and log the vc_upfrontPayment_failed event;
                                // other statuses keep polling.
                                if (pgRequestStatus.contentEquals("PAID")) {
                                    if (mTimeOutHandler != null && mRunnable != null) {
                                        voucherVerifyPaymentApiCall?.cancel()
                                        mTimeOutHandler!!.removeCallbacks(mRunnable!!)
                                        mTimeOutHandler = null
                                    }
                                    val intent = Intent(this@UPIPaymentWaitingActivity, PaymentSuccessActivity::class.java)
                                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    startActivityForResult(intent, REQ_PAYMENT_SUCCESS)
                                } else if(pgRequestStatus.contentEquals("CANCELLED")){
                                    redirectPaymentFailed(true)
                                    // The event is tracked after the failure screen has been
                                    // started; the activity stays alive until that screen returns,
                                    // so the context is still valid.
                                    PaymentUtil.trackEvents(this@UPIPaymentWaitingActivity, "vc_upfrontPayment_failed")
                                } else if(pgRequestStatus.contentEquals("REJECT")){
                                    redirectPaymentFailed(true)
                                    PaymentUtil.trackEvents(this@UPIPaymentWaitingActivity, "vc_upfrontPayment_failed")
                                }
                            } else {
                                if (response.body()?.message != null && !response.body()?.message.isNullOrBlank()) {
                                    displaySnackbar(binding.paymentTimerVal, response.body()?.message!!)
                                } else {
                                    displaySnackbar(binding.paymentTimerVal, resources.getString(R.string.unknown_error_msg))
                                }
                            }
                        } else {
                            displaySnackbar(binding.paymentTimerVal, resources.getString(R.string.unknown_error_msg))
                        }
                    }

                    // Mirrors the down-payment failure path: only calls that were not cancelled
                    // end the wait, with isCancelled false.
                    override fun onFailure(call: Call<voucherPaymentVerifyResponse>, t: Throwable) {
                        if (!call.isCanceled) {
                            t.message?.let { displaySnackbar(binding.paymentTimerVal, it) }
                            if (mTimeOutHandler != null && mRunnable != null) {
                                voucherVerifyPaymentApiCall?.cancel()
                                mTimeOutHandler!!.removeCallbacks(mRunnable!!)
                                mTimeOutHandler = null
                            }
                            redirectPaymentFailed(false)
                        }
                    }
                })
            }
        }
    }

    private fun paymentMarkAsPaid() {
        if (isNetworkConnected(this, binding.paymentTimerVal)) {
            val apiInterface = ApiClient.client?.create(ApiInterface::class.java)
            if (apiInterface != null) {
                val nonce = nonceRandom.nextInt(1000)
                markAsPaidHackVerifyCall?.cancel()
                markAsPaidHackVerifyCall = apiInterface.markAsPaidHack(
                    "Bearer ${bundle?.getString("token", "")}","application/json; charset=utf-8",
                    nonce.toString(),
                    "android",
                    HEADER_X_CLIENT_VERSION_VAL,
                    "android",
                    HEADER_X_CLIENT_OS_VERSION_VAL,
                    "https://payment-service.paygate.example/api/v1/payments/${bundle?.getString("payment_reference_number", "")}/mark-paid",
                )
                markAsPaidHackVerifyCall?.enqueue(object : Callback<MarkAsPaidHack> {
                    override fun onResponse(call: Call<MarkAsPaidHack>, response: Response<MarkAsPaidHack>) {
                        if (response.body() != null) {
                            if (response.body()?.responseCode != null && response.body()?.responseCode == 0) {
                                if (mTimeOutHandler != null && mRunnable != null) {
                                    vpaVerifyPaymentApiCall?.cancel()
                                    voucherVerifyPaymentApiCall?.cancel()
                                    mTimeOutHandler!!.removeCallbacks(mRunnable!!)
                                    mTimeOutHandler = null
                                }
                                if(paymentType.equals("UPIPayment", true)){
                                    apiRequestVerifyLoanPayment()
                                } else if (paymentType.equals("VoucherPayment", true)){
                                    apiRequestVerifyVoucherPayment()
                                } else{
                                    apiRequestVerifyDownPayment()
                                }
                            } else {
                                if (response.body()?.message != null && !response.body()?.message.isNullOrBlank()) {
                                    displaySnackbar(binding.paymentTimerVal, response.body()?.message?:"")
                                } else {
                                    displaySnackbar(binding.paymentTimerVal, resources.getString(R.string.unknown_error_msg))
                                }
                            }
                        } else {
                            displaySnackbar(binding.paymentTimerVal, resources.getString(R.string.unknown_error_msg))
                        }
                    }

                    override fun onFailure(call: Call<MarkAsPaidHack>, t: Throwable) {
                        if (!call.isCanceled) {
                            t.message?.let { displaySnackbar(binding.paymentTimerVal, it) }
                        }
                    }
                })
            }
        }
    }

    /**
     * Either outcome screen's result code is passed straight to this activity's caller, and this
     * screen then finishes so the flow does not return to the countdown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_PAYMENT_SUCCESS || requestCode == REQ_PAYMENT_FAILURE) {
            setResult(resultCode)
            finish()
        }
    }
}
