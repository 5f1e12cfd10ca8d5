/*
 * Runs the app's payment flows against a payment backend and the Razorpay checkout, and ties all
 * of its work to the Context given at construction. Each network method checks connectivity,
 * builds a Retrofit call with a bearer token and fixed client headers, and enqueues it. The
 * callback either hands a successful response to a caller-supplied listener or to a
 * PaymentActivity hook, or shows a snackbar and hides the activity's progress bar. Initiate
 * responses carry the order data that startDownPayment and startEMIPayment read when they open
 * checkout. The verify calls then lead into alertInfoMsg, which shows the result sheet. The
 * isFromVoucher flag, set by the voucher calls, is shared state that changes what that sheet does
 * when it is dismissed.
 */
package com.app.kisshtpayment.presenter

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.kisshtpayment.PaymentUtil
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.AlertInfoPaymentMsgBinding
import com.app.kisshtpayment.interfaces.ApiInterface
import com.app.kisshtpayment.interfaces.BnplPaymentINitiateResp
import com.app.kisshtpayment.interfaces.DownPaymentInitResp
import com.app.kisshtpayment.interfaces.PaymentInitResp
import com.app.kisshtpayment.interfaces.PaymentVerifyAlertResp
import com.app.kisshtpayment.interfaces.PaymentVerifyResp
import com.app.kisshtpayment.interfaces.VoucherPaymentInitListener
import com.app.kisshtpayment.model.BnplInitiateResponseModel
import com.app.kisshtpayment.model.EMIPaymentInitiateModel
import com.app.kisshtpayment.model.EMIPaymentVerifyModel
import com.app.kisshtpayment.model.GetSurchargeOptions
import com.app.kisshtpayment.model.LoginUserData
import com.app.kisshtpayment.model.MoratoriumResponseModel
import com.app.kisshtpayment.model.VPAPaymentInitiateModel
import com.app.kisshtpayment.model.VPAPaymentVerifyModel
import com.app.kisshtpayment.model.voucherPaymentVerifyResponse
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.app.kisshtpayment.ui.activity.PaymentsWebViewActivity
import com.app.kisshtpayment.util.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.razorpay.Checkout
import org.json.JSONObject
import kotlin.random.Random

/**
 * Most paths expect the context to be an activity. Several branches cast it to AppCompatActivity,
 * and the progress bar and surcharge hooks only act when it is a PaymentActivity. Retrofit
 * delivers the enqueued callbacks below on the Android main thread, which is why they can touch
 * views and the activity directly.
 */
class PaymentAPIPresenter(val context: Context) {

    /**
     * alertInfoMsg binds this afresh each time it builds a sheet, and nothing else in the class
     * reads it.
     */
    private lateinit var binding: AlertInfoPaymentMsgBinding

    /**
     * voucherPaymentInitiate turns this on after a successful initiate, and voucherPaymentVerify
     * turns it on for a PAID status. Nothing here turns it off, so once set it stays true for this
     * presenter's life. alertInfoMsg reads it to choose between returning a result to the
     * launching activity and refreshing the home screen.
     */
    var isFromVoucher: Boolean = false

    /**
     * Both fields are copied from PaymentActivity at the start of each alertInfoMsg call. With any
     * other context they keep whatever was last assigned, starting from empty text, and empty text
     * never matches setu.
     */
    var callBackUrl: String = ""
    var mComeFromWhichPaymentOpt: String = ""

    /**
     * Shows the outcome of a payment. A success on the setu option skips the sheet and moves to
     * the web view, and every other case gets a bottom sheet whose done button carries the
     * follow-up. resp is used only for a success on a context that is not a PaymentActivity. Both
     * verify methods in this class always pass null for it.
     */
    fun alertInfoMsg(
        context: Context,
        title: String,
        msg: String,
        isSuccess: Boolean,
        resp: PaymentVerifyAlertResp?
    ) {

        // These are refreshed on every call so that the setu check below sees the activity's
        // current option and URL rather than a value from an earlier call.
        if (context is PaymentActivity) {
            callBackUrl = context.getCallBackUrl()
            mComeFromWhichPaymentOpt = context.comeFromWhichPaymentOption
        }

        // Setu payments continue in the web view at the callback URL
        if (isSuccess && mComeFromWhichPaymentOpt.contentEquals("setu")) {
            // The web view receives the callback URL under the url extra. Finishing the payment
            // activity removes it from the back stack. A setu success on any other context does
            // nothing at all: no sheet and no navigation.
            if (context is PaymentActivity) {
                val intent = Intent(context, PaymentsWebViewActivity::class.java)
                intent.putExtra("url", callBackUrl)
                context.startActivity(intent)
                context.finish()
            }
        } else {
            // Every failure ends up here, and so does every success made through an option other
            // than setu.
            val bottomSheetDialog =
                BottomSheetDialog(
                    context,
                    R.style.bottomSheetDialogTheme
                )

            // A new binding and a new sheet are made on each call, so two calls in a row give two
            // separate sheets.
            binding = AlertInfoPaymentMsgBinding.inflate(LayoutInflater.from(context))
            bottomSheetDialog.setContentView(binding.root)
            // With cancel off, back presses and outside taps do not close the sheet, so the done
            // button is the way out and it carries all of the follow-up handling.
            bottomSheetDialog.setCancelable(false)

            // Both branches make the message visible. Only the status icon differs between success
            // and failure.
            if (isSuccess) {
                binding.alertInfoMsg.visibility = View.VISIBLE
                binding.alertStatusIcon.setImageResource(
                    R.drawable.ic_payment_successful
                )
            } else {
                binding.alertInfoMsg.visibility = View.VISIBLE
                binding.alertStatusIcon.setImageResource(
                    R.drawable.ic_payment_failed
                )
            }
            binding.alertInfoTitle.text = title
            binding.alertInfoMsg.text = msg
            binding.alertInfoDoneBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The sheet is dismissed first, before the activity may be finished further
                    // down.
                    bottomSheetDialog.dismiss()
                    if (isSuccess) {
                        if (context is PaymentActivity) {
                            // A voucher payment hands RESULT_OK back to whatever launched the
                            // payment screen and then closes it. Any other payment asks the
                            // activity to refresh its home screen instead.
                            if (isFromVoucher) {
                                context.setResult(Activity.RESULT_OK)
                                context.finish()
                            } else {
                                context.refreshHomeScreen()
                            }
                        } else {
                            // On a context that is not a PaymentActivity, the success goes to the
                            // optional listener. A null resp means nobody is notified.
                            resp?.onVerifyPaymentAlertSuccess()
                        }

                        // A stored Koino payment state of init is moved to processed once the user
                        // acknowledges a success. Any other stored value is left as it is.
                        if (
                            PaymentUtil.getKoinoPayment(context) ==
                            "init"
                        ) {
                            PaymentUtil.updateKoinoPayment(
                                context,
                                "processed"
                            )
                        }
                        (context as AppCompatActivity).finish()
                    } else {
                        // On failure, only voucher payments on PaymentActivity record a cancel
                        // result and the vc_upfrontPayment_failed event. The activity is not
                        // finished, so the user stays on the payment screen after the sheet
                        // closes.
                        if (context is PaymentActivity) {
                            if (isFromVoucher) {
                                context.setResult(Activity.RESULT_CANCELED)
                                PaymentUtil.trackEvents(
                                    context,
                                    "vc_upfrontPayment_failed"
                                )
                            }
                        }
                    }
                }
            })
            bottomSheetDialog.show()
        }
    }

    /**
     * Hides PaymentActivity's progress bar by setting it to GONE, and does nothing for any other
     * context. The network callbacks call it on their error branches so that the screen is not
     * left blocked after a request fails.
     */
    private fun hidePaymentDialogIfVisible() {
        if (context is PaymentActivity) {
            context.displayProgressBar(View.GONE)
        }
    }

    /**
     * Posts the caller's params to the BNPL initiate endpoint. A 200 with responseCode 0 hands the
     * call, the response and whichPaymentMode to the listener and leaves the progress bar shown.
     * Every other outcome shows a message and hides the bar. The view anchors the snackbars and is
     * made clickable again on several error paths.
     */
    fun bnplPaymentInitiate(
        view: View,
        token: String,
        params: Map<String?, String?>,
        mListener: BnplPaymentINitiateResp,
        whichPaymentMode: String
    ) {

        // When the connectivity check fails, no request is made and this method only hides the
        // progress bar.
        if (PaymentUtil.isNetworkConnected(context, view)) {
            // If ApiClient.client is null, the ?. chain skips the request and no callback ever
            // runs, so the progress bar stays as the caller left it.
            val apiService = ApiClient.client?.create(ApiInterface::class.java)
            // The arguments follow the ApiInterface signature in this order: the token as a Bearer
            // value, the JSON content type, the literal android twice around the client version
            // constant, the OS version constant, the full endpoint URL and the body.
            apiService?.getBnplPaymentInitiate(
                "Bearer $token",
                "application/json; charset=utf-8", "android",
                PaymentUtil.HEADER_X_CLIENT_VERSION_VAL,
                "android",
                PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL,
                "https://gateway.lender.example/api/v1/bnpl/transactions/initiate",
                params
            )
                ?.enqueue(object : Callback<BnplInitiateResponseModel> {
                    override fun onResponse(
                        call: Call<BnplInitiateResponseModel>,
                        response: Response<BnplInitiateResponseModel>
                    ) {
                        // Branches on the raw HTTP status. Only exactly 400, 401 and 200 get their
                        // own handling, so a 201 or a 500, for example, falls to the generic
                        // message in the else branch.
                        when (response.code()) {

                            400 -> {
                                // PaymentUtil.getErrorMessage turns the error body into text. A
                                // blank result falls back to the unknown_error_msg string.
                                val errorMsg = PaymentUtil.getErrorMessage(response.errorBody())
                                if (errorMsg.isNotBlank()) {
                                    PaymentUtil.displaySnackbar(view, errorMsg)
                                } else {
                                    PaymentUtil.displaySnackbar(
                                        view,
                                        context.resources.getString(
                                            R.string.unknown_error_msg
                                        )
                                    )
                                }
                                hidePaymentDialogIfVisible()
                                // Makes the view clickable again so the user can make another
                                // attempt.
                                view.isClickable = true
                            }
                            401 -> {
                                hidePaymentDialogIfVisible()
                                // A 401 ends the session through PaymentUtil.signOut and shows no
                                // snackbar.
                                PaymentUtil.signOut(context)
                            }
                            200 -> {
                                val res: BnplInitiateResponseModel? = response.body()
                                if (res != null) {
                                    // responseCode 0 in the body is the success signal. An HTTP
                                    // 200 with any other code is handled as a business error, and
                                    // its message is shown.
                                    if (res.responseCode == 0) {
                                        mListener.onBnplPaymentInitiateSuccess(
                                            call,
                                            response,
                                            whichPaymentMode
                                        )
                                    } else {
                                        // A null, empty or whitespace-only message falls back to
                                        // the generic text. For example, a message of three spaces
                                        // shows unknown_error_msg.
                                        if (res.message != null && !res.message.isNullOrBlank()) {
                                            PaymentUtil.displaySnackbar(
                                                view,
                                                res.message ?: ""
                                            )
                                        } else {
                                            PaymentUtil.displaySnackbar(
                                                view,
                                                context.resources.getString(
                                                    R.string.unknown_error_msg
                                                )
                                            )
                                        }
                                        hidePaymentDialogIfVisible()
                                    }
                                } else {
                                    // A 200 with a null body tries the error body for a message
                                    // and then falls back to the generic text.
                                    val errorMsg =
                                        PaymentUtil.getErrorMessage(
                                            response.errorBody()
                                        )
                                    if (errorMsg.isNotBlank()) {
                                        PaymentUtil.displaySnackbar(
                                            view,
                                            errorMsg
                                        )
                                    } else {
                                        PaymentUtil.displaySnackbar(
                                            view,
                                            context.resources.getString(
                                                R.string.unknown_error_msg
                                            )
                                        )
                                    }
                                    hidePaymentDialogIfVisible()
                                }
                            }
                            else -> {
                                PaymentUtil.displaySnackbar(
                                    view,
                                    context.resources.getString(
                                        R.string.unknown_error_msg
                                    )
                                )
                                hidePaymentDialogIfVisible()
                                view.isClickable = true
                            }
                        }
                    }

                    // Retrofit calls onFailure for transport errors and for responses it could not
                    // process. The exception message is shown only when there is one; after that
                    // the view is made clickable again and the bar is hidden.
                    override fun onFailure(call: Call<BnplInitiateResponseModel>, t: Throwable) {
                        if (t.message != null) {
                            PaymentUtil.displaySnackbar(view, t.message.toString())
                        }
                        view.isClickable = true
                        hidePaymentDialogIfVisible()
                    }
                })
        } else {
            hidePaymentDialogIfVisible()
        }
    }

    /**
     * Starts a down payment on the given transaction by posting the gateway choice to that
     * transaction's payments/initiate path. The body always carries gateway set to paymentMode. A
     * 200 with responseCode 0 gives the listener the call, the response and paymentMode. The other
     * outcomes mirror bnplPaymentInitiate, except that this method never changes the view's
     * clickability.
     */
    fun downPaymentInitiate(
        view: View,
        token: String,
        fb_transaction_id: String,
        vpaAddress: String,
        paymentMode: String,
        mListener: DownPaymentInitResp
    ) {

        if (PaymentUtil.isNetworkConnected(context, view)) {
            val apiService = ApiClient.client?.create(ApiInterface::class.java)
            val uploadData = HashMap<String?, String?>()
            uploadData["gateway"] = paymentMode
            // contentEquals is an exact, case-sensitive match, so only BANK_TRANSFER adds
            // payment_receipt_source, with the same value as gateway. For example, BANK_TRANSFER
            // with a blank VPA sends gateway and payment_receipt_source, both set to
            // BANK_TRANSFER, and no payer_vpa.
            if (paymentMode.contentEquals("BANK_TRANSFER")) {
                uploadData["payment_receipt_source"] = paymentMode
            }
            // payer_vpa is sent only when the VPA has visible characters. An empty or
            // whitespace-only address leaves the key out.
            if (vpaAddress.isNotBlank()) {
                uploadData["payer_vpa"] = vpaAddress
            }

            // A random whole number from 0 through 999 is passed as text in the third argument,
            // for example 417. It is drawn anew for every request, so a repeated call sends a new
            // value.
            val idKey = Random.nextInt(0, 1000).toString()

            // The header order is the same as in the BNPL call, with the random value placed after
            // the content type. The transaction id goes into the URL path, not into the body.
            apiService?.vpaPaymentInitiate(
                "Bearer $token",
                "application/json; charset=utf-8",
                idKey,
                "android",
                PaymentUtil.HEADER_X_CLIENT_VERSION_VAL,
                "android",
                PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL,
                "https://gateway.lender.example/api/v1/transaction/${fb_transaction_id}/payments/initiate",
                uploadData
            )
                ?.enqueue(object : Callback<VPAPaymentInitiateModel> {
                    override fun onResponse(
                        call: Call<VPAPaymentInitiateModel>,
                        response: Response<VPAPaymentInitiateModel>
                    ) {
                        // Uses the same status switch as the BNPL initiate: 400 reads the error
                        // body, 401 signs out, 200 checks responseCode, and anything else shows
                        // the generic message.
                        when (response.code()) {

                            400 -> {
                                val errorMsg = PaymentUtil.getErrorMessage(response.errorBody())
                                if (errorMsg.isNotBlank()) {
                                    PaymentUtil.displaySnackbar(view, errorMsg)
                                } else {
                                    PaymentUtil.displaySnackbar(
                                        view,
                                        context.resources.getString(
                                            R.string.unknown_error_msg
                                        )
                                    )
                                }
                                hidePaymentDialogIfVisible()
                            }

                            401 -> {
                                hidePaymentDialogIfVisible()
                                PaymentUtil.signOut(context)
                            }

                            200 -> {
                                val res: VPAPaymentInitiateModel? = response.body()
                                if (res != null) {
                                    if (res.responseCode == 0) {
                                        // On success the progress bar stays shown, and control
                                        // passes to the listener together with the paymentMode
                                        // that was sent.
                                        mListener.onDownPaymentInitSuccess(
                                            call,
                                            response,
                                            paymentMode
                                        )
                                    } else {
                                        if (res.message != null && !res.message.isNullOrBlank()) {
                                            PaymentUtil.displaySnackbar(
                                                view,
                                                res.message ?: ""
                                            )
                                        } else {
                                            PaymentUtil.displaySnackbar(
                                                view,
                                                context.resources.getString(
                                                    R.string.unknown_error_msg
                                                )
                                            )
                                        }
                                        hidePaymentDialogIfVisible()
                                    }
                                } else {
                                    val errorMsg =
                                        PaymentUtil.getErrorMessage(
                                            response.errorBody()
                                        )
                                    if (errorMsg.isNotBlank()) {
                                        PaymentUtil.displaySnackbar(
                                            view,
                                            errorMsg
                                        )
                                    } else {
                                        PaymentUtil.displaySnackbar(
                                            view,
                                            context.resources.getString(
                                                R.string.unknown_error_msg
                                            )
                                        )
                                    }
                                    hidePaymentDialogIfVisible()
                                }
                            }

                            else -> {
                                PaymentUtil.displaySnackbar(
                                    view,
                                    context.resources.getString(
                                        R.string.unknown_error_msg
                                    )
                                )
                                hidePaymentDialogIfVisible()
                            }
                        }
                    }

                    // This onFailure has no cancel check, so a cancelled request also shows its
                    // exception message here.
                    override fun onFailure(call: Call<VPAPaymentInitiateModel>, t: Throwable) {
                        if (t.message != null) {
                            PaymentUtil.displaySnackbar(view, t.message.toString())
                        }
                        hidePaymentDialogIfVisible()
                    }
                })
        } else {
            hidePaymentDialogIfVisible()
        }
    }

    /**
     * Asks the backend for the status of a down payment by reference number. It shows the result
     * sheet itself through alertInfoMsg instead of going through a listener. There is no
     * status-code switch. Retrofit gives a null body for any non-2xx response, so a 400, a 401 or
     * a 500 all end on the generic snackbar, and none of them signs out.
     */
    fun downPaymentVerify(
        view: View,
        token: String,
        fb_transaction_id: String,
        payment_reference_number: String
    ) {
        if (PaymentUtil.isNetworkConnected(context, view)) {
            val apiService = ApiClient.client?.create(ApiInterface::class.java)
            val uploadData = HashMap<String?, String?>()
            uploadData["payment_reference_number"] = payment_reference_number

            // A fresh random value from 0 through 999 goes in the third argument, just as in the
            // initiate call.
            val idKey = Random.nextInt(0, 1000).toString()
            apiService?.vpaPaymentVerify(
                "Bearer $token",
                "application/json; charset=utf-8",
                idKey,
                "android",
                PaymentUtil.HEADER_X_CLIENT_VERSION_VAL,
                "android",
                PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL,
                "https://gateway.lender.example/api/v1/transaction/${fb_transaction_id}/payments/verify",
                uploadData
            )
                ?.enqueue(object : Callback<VPAPaymentVerifyModel> {
                    override fun onResponse(
                        call: Call<VPAPaymentVerifyModel>,
                        response: Response<VPAPaymentVerifyModel>
                    ) {
                        val res: VPAPaymentVerifyModel? = response.body()
                        if (res != null) {
                            if (res.responseCode == 0) {
                                val data: VPAPaymentVerifyModel.Data? = res.data
                                // Each status defaults to empty text when any link in the data
                                // chain is null, and empty text matches neither check below.
                                val paymentStatus = data?.payment?.status ?: ""
                                val pgStatus = data?.pgData?.requestStatus ?: ""

                                // The bar is hidden before any sheet appears, for every result
                                // with responseCode 0.
                                hidePaymentDialogIfVisible()

                                // A PAID payment status takes precedence over the gateway status.
                                // REJECT is read from pgData's requestStatus, not from the
                                // payment. Any other combination, for example both empty, shows
                                // nothing further: the bar is hidden and no sheet opens.
                                if (paymentStatus.contentEquals("PAID")) {
                                    // The listener argument is null, so on a context that is not a
                                    // PaymentActivity a success notifies nobody beyond the sheet.
                                    alertInfoMsg(
                                        context,
                                        context.resources.getString(R.string.text_payment_success),
                                        context.resources.getString(R.string.text_payment_success_msg),
                                        true,
                                        null
                                    )
                                } else if (pgStatus.contentEquals("REJECT")) {
                                    alertInfoMsg(
                                        context,
                                        context.resources.getString(R.string.text_payment_fail),
                                        context.resources.getString(R.string.text_payment_msg),
                                        false,
                                        null
                                    )
                                }
                            } else {
                                // A non-zero responseCode shows the server's message, or the
                                // generic text when that message is blank.
                                if (res.message != null && !res.message.isNullOrBlank()) {
                                    PaymentUtil.displaySnackbar(view, res.message ?: "")
                                } else {
                                    PaymentUtil.displaySnackbar(
                                        view,
                                        context.resources.getString(
                                            R.string.unknown_error_msg
                                        )
                                    )
                                }
                                hidePaymentDialogIfVisible()
                            }
                        } else {
                            // A null body, which is what every non-2xx status gives here, shows
                            // only the generic text. The error body is not read on this path.
                            PaymentUtil.displaySnackbar(
                                view,
                                context.resources.getString(
                                    R.string.unknown_error_msg
                                )
                            )
                            hidePaymentDialogIfVisible()
                        }
                    }

                    override fun onFailure(call: Call<VPAPaymentVerifyModel>, t: Throwable) {
                        // A cancelled call shows no message. The bar is hidden either way.
                        if (!call.isCanceled) {
                            if (t.message != null) {
                                PaymentUtil.displaySnackbar(view, t.message.toString())
                            }
                        }
                        hidePaymentDialogIfVisible()
                    }
                })
        } else {
            hidePaymentDialogIfVisible()
        }
    }

    /**
     * Posts params to the EMI payment initiate endpoint. The handling matches bnplPaymentInitiate,
     * including making the view clickable again on 400, on unlisted statuses and on failures. The
     * differences are that whichPaymentMode is an Int and the listener method is
     * onEMIPaymentInitSuccess.
     */
    fun emiPaymentInitiate(
        view: View,
        token: String,
        params: Map<String?, String?>,
        mListener: PaymentInitResp,
        whichPaymentMode: Int
    ) {

        if (PaymentUtil.isNetworkConnected(context, view)) {
            val apiService = ApiClient.client?.create(ApiInterface::class.java)
            apiService?.getEMIPaymentInitiate(
                "Bearer $token",
                "application/json; charset=utf-8", "android",
                PaymentUtil.HEADER_X_CLIENT_VERSION_VAL,
                "android",
                PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL, "https://gateway.lender.example/api/v1/payments/initiate",
                params
            )
                ?.enqueue(object : Callback<EMIPaymentInitiateModel> {
                    override fun onResponse(
                        call: Call<EMIPaymentInitiateModel>,
                        response: Response<EMIPaymentInitiateModel>
                    ) {
                        when (response.code()) {

                            // A 400 shows the parsed error body, or the generic text, and makes
                            // the view clickable again.
                            400 -> {
                                val errorMsg = PaymentUtil.getErrorMessage(response.errorBody())
                                if (errorMsg.isNotBlank()) {
                                    PaymentUtil.displaySnackbar(view, errorMsg)
                                } else {
                                    PaymentUtil.displaySnackbar(
                                        view,
                                        context.resources.getString(R.string.unknown_error_msg)
                                    )
                                }
                                hidePaymentDialogIfVisible()
                                view.isClickable = true
                            }
                            // This branch only hides the bar and signs out. The view's
                            // clickability is not restored here.
                            401 -> {
                                hidePaymentDialogIfVisible()
                                PaymentUtil.signOut(context)
                            }

                            200 -> {
                                val res: EMIPaymentInitiateModel? = response.body()
                                if (res != null) {
                                    // On success the bar stays shown and the listener receives the
                                    // response whose order data startEMIPayment reads.
                                    if (res.responseCode == 0) {
                                        mListener.onEMIPaymentInitSuccess(
                                            call,
                                            response,
                                            whichPaymentMode
                                        )
                                    } else {
                                        if (res.message != null && !res.message.isNullOrBlank()) {
                                            PaymentUtil.displaySnackbar(
                                                view,
                                                res.message ?: ""
                                            )
                                        } else {
                                            PaymentUtil.displaySnackbar(
                                                view,
                                                context.resources.getString(R.string.unknown_error_msg)
                                            )
                                        }
                                        hidePaymentDialogIfVisible()
                                    }
                                } else {
                                    // When a 200 body is null, the error body is the next source
                                    // for a message, and the generic text is the last.
                                    val errorMsg =
                                        PaymentUtil.getErrorMessage(response.errorBody())
                                    if (errorMsg.isNotBlank()) {
                                        PaymentUtil.displaySnackbar(view, errorMsg)
                                    } else {
                                        PaymentUtil.displaySnackbar(
                                            view,
                                            context.resources.getString(R.string.unknown_error_msg)
                                        )
                                    }
                                    hidePaymentDialogIfVisible()
                                }
                            }
                            else -> {
                                PaymentUtil.displaySnackbar(
                                    view,
                                    context.resources.getString(R.string.unknown_error_msg)
                                )
                                hidePaymentDialogIfVisible()
                                view.isClickable = true
                            }
                        }
                    }

                    // Transport failures show the exception message when it is present, then make
                    // the view clickable again and hide the bar.
                    override fun onFailure(call: Call<EMIPaymentInitiateModel>, t: Throwable) {
                        if (t.message != null) {
                            PaymentUtil.displaySnackbar(view, t.message.toString())
                        }
                        view.isClickable = true
                        hidePaymentDialogIfVisible()
                    }
                })
        } else {
            hidePaymentDialogIfVisible()
        }
    }

    /**
     * Posts params to the EMI payment verify endpoint. On a 200 with responseCode 0 it hands the
     * call and the response to the listener and shows no result sheet itself. It is the only
     * method here that also tells its listener about a transport failure.
     */
    fun emiPaymentVerify(
        view: View,
        token: String,
        params: Map<String?, String?>,
        mListener: PaymentVerifyResp
    ) {

        if (PaymentUtil.isNetworkConnected(context, view)) {
            val apiService = ApiClient.client?.create(ApiInterface::class.java)
            apiService?.getEMIPaymentVerify(
                "Bearer $token",
                "application/json; charset=utf-8", "android",
                PaymentUtil.HEADER_X_CLIENT_VERSION_VAL,
                "android",
                PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL,
                "https://gateway.lender.example/api/v1/payments/verify", params
            )
                ?.enqueue(object : Callback<EMIPaymentVerifyModel> {
                    override fun onResponse(
                        call: Call<EMIPaymentVerifyModel>,
                        response: Response<EMIPaymentVerifyModel>
                    ) {
                        when (response.code()) {

                            400 -> {
                                val errorMsg = PaymentUtil.getErrorMessage(response.errorBody())
                                if (errorMsg.isNotBlank()) {
                                    PaymentUtil.displaySnackbar(view, errorMsg)
                                } else {
                                    PaymentUtil.displaySnackbar(
                                        view,
                                        context.resources.getString(R.string.unknown_error_msg)
                                    )
                                }
                                hidePaymentDialogIfVisible()
                            }
                            401 -> {
                                hidePaymentDialogIfVisible()
                                PaymentUtil.signOut(context)
                            }

                            200 -> {
                                val res = response.body()
                                if (res != null) {
                                    if (res.responseCode == 0) {
                                        // The listener gets the raw call and response, and reading
                                        // the verified payment state from them is up to the
                                        // listener.
                                        mListener.onEMIPaymentVerifySuccess(call, response)
                                    } else {
                                        if (res.message != null && !res.message.isNullOrBlank()) {
                                            PaymentUtil.displaySnackbar(
                                                view,
                                                res.message ?: ""
                                            )
                                        } else {
                                            PaymentUtil.displaySnackbar(
                                                view,
                                                context.resources.getString(R.string.unknown_error_msg)
                                            )
                                        }
                                        hidePaymentDialogIfVisible()
                                    }
                                } else {
                                    val errorMsg =
                                        PaymentUtil.getErrorMessage(response.errorBody())
                                    if (errorMsg.isNotBlank()) {
                                        PaymentUtil.displaySnackbar(view, errorMsg)
                                    } else {
                                        PaymentUtil.displaySnackbar(
                                            view,
                                            context.resources.getString(R.string.unknown_error_msg)
                                        )
                                    }
                                    hidePaymentDialogIfVisible()
                                }
                            }
                            else -> {
                                PaymentUtil.displaySnackbar(
                                    view,
                                    context.resources.getString(R.string.unknown_error_msg)
                                )
                                hidePaymentDialogIfVisible()
                            }
                        }
                    }

                    override fun onFailure(call: Call<EMIPaymentVerifyModel>, t: Throwable) {
                        if (t.message != null) {
                            PaymentUtil.displaySnackbar(view, t.message.toString())
                        }
                        // The listener hears of the failure after the snackbar and before the bar
                        // is hidden. There is no cancel check, so a cancelled call is reported as
                        // well.
                        mListener.onEMIPaymentVerifyFailure(call, t)
                        hidePaymentDialogIfVisible()
                    }
                })
        } else {
            hidePaymentDialogIfVisible()
        }
    }

    /**
     * Fetches payment options for an amount from the get-payment-options endpoint. It reports back
     * only to PaymentActivity: surchargeAmountResponse on success, and
     * surchargeAmountResponseFailure on the error outcomes of calls that were not cancelled,
     * except 401. With any other context, the results are visible only as snackbars. loanRefNo and
     * source are optional and default to empty text.
     */
    fun getSurchargeAmount(
        view: View,
        token: String,
        amount: Double,
        paymentReason: String,
        loanRefNo : String = "",
        source : String = ""
    ) {

        if (PaymentUtil.isNetworkConnected(context, view)) {
            val apiService = ApiClient.client?.create(ApiInterface::class.java)

            val uploadData = HashMap<String?, String?>()
            uploadData["reason"] = paymentReason
            // The amount is sent in Kotlin's Double text form, so 499.5 is sent as 499.5 and 500
            // is sent as 500.0.
            uploadData["actual_amount"] = "$amount"
            // An empty loanRefNo leaves loan_reference_number out of the body.
            if(loanRefNo != ""){
                uploadData["loan_reference_number"] = loanRefNo
            }
            // The caller's source text itself is not sent. Any non-empty source adds the fixed
            // value TRANSACTION, so source x sends source TRANSACTION.
            if(source != ""){
                uploadData["source"] = "TRANSACTION"
            }

            apiService?.getSurchargeAmount(
                "Bearer $token",
                "application/json; charset=utf-8", "android",
                PaymentUtil.HEADER_X_CLIENT_VERSION_VAL,
                "android",
                PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL,
                "https://gateway.lender.example/api/v1/users/get-payment-options",
                uploadData
            )
                ?.enqueue(object : Callback<GetSurchargeOptions> {
                    override fun onResponse(
                        call: Call<GetSurchargeOptions>,
                        response: Response<GetSurchargeOptions>
                    ) {
                        when (response.code()) {

                            400 -> {
                                // Responses to a cancelled call are ignored on this path. Such a
                                // call gets no snackbar and no failure callback, and the bar is
                                // not hidden either.
                                if (!call.isCanceled) {
                                    val errorMsg = PaymentUtil.getErrorMessage(response.errorBody())
                                    if (errorMsg.isNotBlank()) {
                                        PaymentUtil.displaySnackbar(view, errorMsg)
                                    } else {
                                        PaymentUtil.displaySnackbar(
                                            view,
                                            context.resources.getString(R.string.unknown_error_msg)
                                        )
                                    }
                                    // The activity is told of the failure after the snackbar has
                                    // been shown.
                                    if (context is PaymentActivity) {
                                        context.surchargeAmountResponseFailure()
                                    }
                                    hidePaymentDialogIfVisible()
                                }
                            }

                            // A 401 skips both the cancel check and the failure hook. It only
                            // hides the bar and signs out.
                            401 -> {
                                hidePaymentDialogIfVisible()
                                PaymentUtil.signOut(context)
                            }
                            200 -> {
                                if (!call.isCanceled) {
                                    val res: GetSurchargeOptions? = response.body()
                                    if (res != null) {
                                        // Only responseCode 0 passes the whole model to the
                                        // activity, and the bar is not hidden on that path.
                                        if (res.responseCode == 0) {
                                            if (context is PaymentActivity) {
                                                context.surchargeAmountResponse(res)
                                            }
                                        } else {
                                            // Here the failure hook runs before the snackbar,
                                            // which is the reverse of the order in this method's
                                            // other failure branches.
                                            if (context is PaymentActivity) {
                                                context.surchargeAmountResponseFailure()
                                            }
                                            if (res.message != null && !res.message.isNullOrBlank()) {
                                                PaymentUtil.displaySnackbar(
                                                    view,
                                                    res.message ?: ""
                                                )
                                            } else {
                                                PaymentUtil.displaySnackbar(
                                                    view,
                                                    context.resources.getString(R.string.unknown_error_msg)
                                                )
                                            }
                                            hidePaymentDialogIfVisible()
                                        }
                                    } else {
                                        val errorMsg =
                                            PaymentUtil.getErrorMessage(response.errorBody())
                                        if (errorMsg.isNotBlank()) {
                                            PaymentUtil.displaySnackbar(view, errorMsg)
                                        } else {
                                            PaymentUtil.displaySnackbar(
                                                view,
                                                context.resources.getString(R.string.unknown_error_msg)
                                            )
                                        }
                                        if (context is PaymentActivity) {
                                            context.surchargeAmountResponseFailure()
                                        }
                                        hidePaymentDialogIfVisible()
                                    }
                                }
                            }
                            else -> {
                                if (!call.isCanceled) {
                                    PaymentUtil.displaySnackbar(
                                        view,
                                        context.resources.getString(R.string.unknown_error_msg)
                                    )
                                    if (context is PaymentActivity) {
                                        context.surchargeAmountResponseFailure()
                                    }
                                    hidePaymentDialogIfVisible()
                                }
                            }
                        }
                    }

                    // A cancelled call hides the bar without a message or a failure callback. Any
                    // other failure is shown and reported to the activity.
                    override fun onFailure(call: Call<GetSurchargeOptions>, t: Throwable) {
                        if (!call.isCanceled) {
                            if (t.message != null) {
                                PaymentUtil.displaySnackbar(view, t.message.toString())
                            }
                            if (context is PaymentActivity) {
                                context.surchargeAmountResponseFailure()
                            }
                        }
                        hidePaymentDialogIfVisible()
                    }
                })
        } else {
            hidePaymentDialogIfVisible()
        }
    }

    /**
     * Applies a moratorium offer on the loan named by loanReferenceNumber. The request has no
     * body; the loan number is in the path. On success it leaves this flow entirely: it shows a
     * toast, starts a home activity in another package as a new task, and finishes the current
     * activity with RESULT_OK. Like the verify methods, it does not switch on status codes, so a
     * 401 gives a null body and shows the generic message instead of signing out.
     */
    fun moratoriumOfferApply(
        view: View,
        token: String,
        loanReferenceNumber: String
    ) {

        if (PaymentUtil.isNetworkConnected(context, view)) {
            val apiService = ApiClient.client?.create(ApiInterface::class.java)

            apiService?.applyMoratoriumOffer(
                "Bearer $token",
                "application/json; charset=utf-8", "android",
                PaymentUtil.HEADER_X_CLIENT_VERSION_VAL,
                "android",
                PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL,
                "https://gateway.lender.example/api/v1/loans/${loanReferenceNumber}/moratorium"
            )
                ?.enqueue(object : Callback<MoratoriumResponseModel> {
                    override fun onResponse(
                        call: Call<MoratoriumResponseModel>,
                        response: Response<MoratoriumResponseModel>
                    ) {
                        val res = response.body()
                        if (res != null) {
                            if (res.response_code == 0) {
                                // Success needs both response_code 0 and success == true.
                                // response_code 0 with success false or null shows the generic error.
                                if (res.success == true) {
                                    Toast.makeText(
                                        context,
                                        context.resources.getString(R.string.offer_applied_successfully),
                                        Toast.LENGTH_SHORT
                                    ).show()

                                    val intent = Intent(Intent.ACTION_VIEW)
                                    // The target is named by explicit package and class, so it
                                    // resolves only when that component is installed on the
                                    // device.
                                    intent.component = ComponentName(
                                        "com.telvaza",
                                        "com.telvaza.ui.HomeActivity"
                                    )
                                    // CLEAR_TASK together with NEW_TASK clears the existing task,
                                    // which leaves the started home activity at its root.
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                    (context as AppCompatActivity).startActivity(intent)
                                    (context as AppCompatActivity).setResult(Activity.RESULT_OK)
                                    (context as AppCompatActivity).finish()
                                } else {
                                    PaymentUtil.displaySnackbar(
                                        view,
                                        context.resources.getString(R.string.unknown_error_msg)
                                    )
                                    hidePaymentDialogIfVisible()
                                }
                            } else {
                                // A non-zero response_code shows the server message, or the
                                // generic text when that message is blank.
                                if (res.message != null && !res.message.isNullOrBlank()) {
                                    PaymentUtil.displaySnackbar(view, res.message ?: "")
                                } else {
                                    PaymentUtil.displaySnackbar(
                                        view,
                                        context.resources.getString(R.string.unknown_error_msg)
                                    )
                                }
                                hidePaymentDialogIfVisible()
                            }
                        } else {
                            // Any non-2xx status ends here, because Retrofit leaves the body null
                            // for it.
                            PaymentUtil.displaySnackbar(
                                view,
                                context.resources.getString(R.string.unknown_error_msg)
                            )
                            hidePaymentDialogIfVisible()
                        }
                    }

                    override fun onFailure(call: Call<MoratoriumResponseModel>, t: Throwable) {
                        // A cancelled call stays silent, and the bar is hidden in every case.
                        if (!call.isCanceled) {
                            if (t.message != null) {
                                PaymentUtil.displaySnackbar(view, t.message.toString())
                            }
                        }
                        hidePaymentDialogIfVisible()
                    }
                })
        } else {
            hidePaymentDialogIfVisible()
        }
    }

    /**
     * Opens Razorpay checkout for a down payment, using the order data from a
     * VPAPaymentInitiateModel and the user's contact details. It makes no request itself, and it
     * registers no result callback, so the checkout outcome has to be picked up by the activity.
     * Null user data shows the generic error instead. A null model still opens checkout, with
     * defaults for the text fields and no order_id.
     */
    fun startDownPayment(
        model: VPAPaymentInitiateModel?,
        data: LoginUserData?,
        amount: Double,
        razorPayKey: String,
        view: View
    ) {
        if (PaymentUtil.isNetworkConnected(context, view)) {
            if (data != null) {
                val checkout = Checkout()
                checkout.setKeyID(razorPayKey)
                checkout.setImage(R.drawable.kissht_new_logo)

                try {
                    val options = JSONObject()
                    // The display name falls back to a fixed default when the model has none, and
                    // the description falls back to empty text. startEMIPayment has no such
                    // fallbacks.
                    options.put("name", model?.data?.razorpayData?.name ?: "ACMEPAY")
                    options.put("description", model?.data?.razorpayData?.description ?: "")
                    options.put("currency", "INR")
                    options.put("method.emi", false)
                    // Email and contact are taken directly from userData. When either is null,
                    // JSONObject.put removes the key instead of storing null, while the prefill
                    // block below uses empty text.
                    options.put("email", data.userData?.email)
                    options.put("contact", data.userData?.mobileNumber)

                    // notes carries the reference number and the payment reason from the initiate
                    // response. Each defaults to empty text, so both keys are always present.
                    val notes = JSONObject()
                    notes.put(
                        "razorpay_reference_number",
                        model?.data?.razorpayData?.notes?.razorpayReferenceNumber ?: ""
                    )
                    notes.put(
                        "payment_reason",
                        model?.data?.razorpayData?.notes?.paymentReason ?: ""
                    )
                    options.put("notes", notes)

                    // A null order id leaves order_id out, because org.json's put treats a null
                    // value as removing the key.
                    options.put("order_id", model?.data?.razorpayData?.razorpayOrderId)
                    // Razorpay takes the amount in the smallest currency unit, so rupees are
                    // scaled to paise. For example, 499.5 becomes 49950, which is put into the
                    // JSON as a whole number.
                    options.put("amount", Math.round(amount * 100))

                    // prefill repeats email and contact with empty-text defaults and adds a name
                    // made of the first and last names joined by one space.
                    val profile: MutableMap<String, String> = HashMap()
                    profile["email"] = data.userData?.email ?: ""
                    profile["contact"] = data.userData?.mobileNumber ?: ""
                    profile["name"] =
                        data.userData?.firstName + " " + data.userData?.lastName

                    // The cast only widens the map's type so it fits the JSONObject(Map)
                    // constructor.
                    val jsonObject = JSONObject(profile as Map<*, *>)
                    options.put("prefill", jsonObject)
                    // Checkout is opened on the activity, so the context has to be an
                    // AppCompatActivity.
                    checkout.open(context as AppCompatActivity, options)
                } catch (e: Exception) {

                }
            } else {
                // Without user data, checkout is not opened. The generic error is shown and the
                // bar is hidden.
                PaymentUtil.displaySnackbar(
                    view,
                    context.resources.getString(R.string.unknown_error_msg)
                )
                hidePaymentDialogIfVisible()
            }
        } else {
            hidePaymentDialogIfVisible()
        }
    }

    /**
     * Opens Razorpay checkout for an EMI payment from an EMIPaymentInitiateModel. It builds the
     * same options as startDownPayment, but with a different logo. The name and description come
     * from the model with no fallback, so a missing value removes that key. As in
     * startDownPayment, nothing here receives the checkout result.
     */
    fun startEMIPayment(
        model: EMIPaymentInitiateModel?,
        data: LoginUserData?,
        amount: Double,
        razorPayKey: String,
        view: View
    ) {
        if (PaymentUtil.isNetworkConnected(context, view)) {
            if (data != null) {
                val checkout = Checkout()
                checkout.setKeyID(razorPayKey)
                checkout.setImage(R.drawable.kissht_logo_icon)

                try {
                    val options = JSONObject()
                    options.put("name", model?.data?.razorpayData?.name)
                    options.put("description", model?.data?.razorpayData?.description)
                    options.put("currency", "INR")
                    options.put("method.emi", false)
                    options.put("email", data.userData?.email)
                    options.put("contact", data.userData?.mobileNumber)

                    val notes = JSONObject()
                    notes.put(
                        "razorpay_reference_number",
                        model?.data?.razorpayData?.notes?.razorpayReferenceNumber ?: ""
                    )
                    notes.put("payment_reason", model?.data?.razorpayData?.notes?.paymentReason ?: "")
                    options.put("notes", notes)

                    options.put("order_id", model?.data?.razorpayData?.razorpayOrderId)
                    // Rupees are scaled to paise for Razorpay. For example, 1200.0 becomes
                    // 120000.
                    options.put("amount", Math.round(amount * 100))

                    val profile: MutableMap<String, String> = HashMap()
                    profile["email"] = data.userData?.email ?: ""
                    profile["contact"] = data.userData?.mobileNumber ?: ""
                    profile["name"] =
                        data.userData?.firstName + " " + data.userData?.lastName

                    val jsonObject = JSONObject(profile as Map<*, *>)
                    options.put("prefill", jsonObject)
                    checkout.open(context as AppCompatActivity, options)
                } catch (e: Exception) {

                }
            } else {
                PaymentUtil.displaySnackbar(
                    view,
                    context.resources.getString(R.string.unknown_error_msg)
                )
                hidePaymentDialogIfVisible()
            }
        } else {
            hidePaymentDialogIfVisible()
        }
    }

    /**
     * Starts a voucher payment for a transaction. It posts the caller's uploadData unchanged to
     * the transaction-payment initiate path, with a fresh random value in the third argument. A
     * 200 with responseCode 0 sets isFromVoucher before calling the listener, so a later result
     * sheet returns RESULT_OK or RESULT_CANCELED to the launching activity instead of refreshing
     * the home screen. The other outcomes follow downPaymentInitiate.
     */
    fun voucherPaymentInitiate(
        view: View,
        token: String,
        fb_transaction_id: String,
        uploadData: HashMap<String, String>,
        paymentMode: String,
        mListener: VoucherPaymentInitListener
    ) {
        if (PaymentUtil.isNetworkConnected(context, view)) {
            val apiService = ApiClient.client?.create(ApiInterface::class.java)
            val idKey = Random.nextInt(0, 1000).toString()

            apiService?.voucherPaymentInitiate(
                "Bearer $token",
                "application/json; charset=utf-8",
                idKey,
                "android",
                PaymentUtil.HEADER_X_CLIENT_VERSION_VAL,
                "android",
                PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL,
                "https://gateway.lender.example/api/v1/users/transaction-payment/${fb_transaction_id}/initiate",
                uploadData
            )
                ?.enqueue(object : Callback<VPAPaymentInitiateModel> {
                    override fun onResponse(
                        call: Call<VPAPaymentInitiateModel>,
                        response: Response<VPAPaymentInitiateModel>
                    ) {
                        when (response.code()) {

                            // A 400 shows the parsed error body, or the generic text, and hides
                            // the bar. The view's clickability is not touched anywhere in this
                            // method.
                            400 -> {
                                val errorMsg = PaymentUtil.getErrorMessage(response.errorBody())
                                if (errorMsg.isNotBlank()) {
                                    PaymentUtil.displaySnackbar(view, errorMsg)
                                } else {
                                    PaymentUtil.displaySnackbar(
                                        view,
                                        context.resources.getString(R.string.unknown_error_msg)
                                    )
                                }
                                hidePaymentDialogIfVisible()
                            }

                            401 -> {
                                hidePaymentDialogIfVisible()
                                PaymentUtil.signOut(context)
                            }

                            200 -> {
                                val res: VPAPaymentInitiateModel? = response.body()
                                if (res != null) {
                                    if (res.responseCode == 0) {
                                        // The flag is set before the listener runs, so anything
                                        // the listener goes on to trigger already sees voucher
                                        // mode.
                                        isFromVoucher = true
                                        mListener.onVoucherPaymentInitSuccess(
                                            call,
                                            response,
                                            paymentMode
                                        )
                                    } else {
                                        if (res.message != null && !res.message.isNullOrBlank()) {
                                            PaymentUtil.displaySnackbar(
                                                view,
                                                res.message.toString()
                                            )
                                        } else {
                                            PaymentUtil.displaySnackbar(
                                                view,
                                                context.resources.getString(R.string.unknown_error_msg)
                                            )
                                        }
                                        hidePaymentDialogIfVisible()
                                    }
                                } else {
                                    // A null body on a 200 falls back to the error body, and then
                                    // to the generic text.
                                    val errorMsg =
                                        PaymentUtil.getErrorMessage(response.errorBody())
                                    if (errorMsg.isNotBlank()) {
                                        PaymentUtil.displaySnackbar(view, errorMsg)
                                    } else {
                                        PaymentUtil.displaySnackbar(
                                            view,
                                            context.resources.getString(R.string.unknown_error_msg)
                                        )
                                    }
                                    hidePaymentDialogIfVisible()
                                }
                            }
                            else -> {
                                PaymentUtil.displaySnackbar(
                                    view,
                                    context.resources.getString(R.string.unknown_error_msg)
                                )
                                hidePaymentDialogIfVisible()
                            }
                        }
                    }

                    // This onFailure has no cancel check, so a cancelled call still shows its
                    // exception message.
                    override fun onFailure(call: Call<VPAPaymentInitiateModel>, t: Throwable) {
                        if (t.message != null) {
                            PaymentUtil.displaySnackbar(view, t.message.toString())
                        }
                        hidePaymentDialogIfVisible()
                    }
                })
        } else {
            hidePaymentDialogIfVisible()
        }
    }

    /**
     * Verifies a voucher payment by reference number and shows the result sheet. It follows
     * downPaymentVerify with one difference: both PAID and REJECT are checked against the
     * payment's paymentStatus field, and no gateway status is read. There is no status-code
     * switch, so every non-2xx response shows the generic snackbar.
     */
    fun voucherPaymentVerify(
        view: View,
        token: String,
        fb_transaction_id: String,
        payment_reference_number: String
    ) {
        if (PaymentUtil.isNetworkConnected(context, view)) {
            val apiService = ApiClient.client?.create(ApiInterface::class.java)
            val uploadData = HashMap<String?, String?>()
            uploadData["payment_reference_number"] = payment_reference_number

            val idKey = Random.nextInt(0, 1000).toString()

            apiService?.voucherPaymentVerify(
                "Bearer $token",
                "application/json; charset=utf-8",
                idKey,
                "android",
                PaymentUtil.HEADER_X_CLIENT_VERSION_VAL,
                "android",
                PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL,
                "https://gateway.lender.example/api/v1/users/transaction-payment/${fb_transaction_id}/verify",
                uploadData
            )
                ?.enqueue(object : Callback<voucherPaymentVerifyResponse> {
                    override fun onResponse(
                        call: Call<voucherPaymentVerifyResponse>,
                        response: Response<voucherPaymentVerifyResponse>
                    ) {
                        val res: voucherPaymentVerifyResponse? = response.body()
                        if (res != null) {
                            if (res.responseCode == 0) {
                                val data: voucherPaymentVerifyResponse.Data? = res.data
                                // A null link anywhere in the chain gives empty text, and empty
                                // text matches neither PAID nor REJECT.
                                val paymentStatus = data?.payment?.paymentStatus ?: ""

                                hidePaymentDialogIfVisible()

                                // Any status other than PAID or REJECT hides the bar and shows
                                // nothing else.
                                if (paymentStatus.contentEquals("PAID")) {
                                    // The flag is set here as well, so the sheet takes the voucher
                                    // path even when this presenter did not run
                                    // voucherPaymentInitiate, for example when a new presenter was
                                    // created just for verification.
                                    isFromVoucher = true
                                    alertInfoMsg(
                                        context,
                                        context.resources.getString(R.string.text_payment_success),
                                        context.resources.getString(R.string.text_payment_success_msg),
                                        true,
                                        null
                                    )
                                } else if (paymentStatus.contentEquals("REJECT")) {
                                    // A REJECT shows the failure sheet. When isFromVoucher is
                                    // already true from the initiate step, that sheet's done
                                    // button records RESULT_CANCELED and the failure event.
                                    alertInfoMsg(
                                        context,
                                        context.resources.getString(R.string.text_payment_fail),
                                        context.resources.getString(R.string.text_payment_msg),
                                        false,
                                        null
                                    )
                                }
                            } else {
                                // A non-zero responseCode shows the server message, or the generic
                                // text when that message is blank.
                                if (res.message != null && !res.message.isNullOrBlank()) {
                                    PaymentUtil.displaySnackbar(view, res.message ?: "")
                                } else {
                                    PaymentUtil.displaySnackbar(
                                        view,
                                        context.resources.getString(R.string.unknown_error_msg)
                                    )
                                }
                                hidePaymentDialogIfVisible()
                            }
                        } else {
                            // A null body, which every non-2xx status gives here, shows only the
                            // generic text.
                            PaymentUtil.displaySnackbar(
                                view,
                                context.resources.getString(R.string.unknown_error_msg)
                            )
                            hidePaymentDialogIfVisible()
                        }
                    }

                    override fun onFailure(
                        call: Call<voucherPaymentVerifyResponse>,
                        t: Throwable
                    ) {
                        // A cancelled call shows no message, and the bar is hidden either way.
                        if (!call.isCanceled) {
                            if (t.message != null) {
                                PaymentUtil.displaySnackbar(view, t.message.toString())
                            }
                        }
                        hidePaymentDialogIfVisible()
                    }
                })
        } else {
            hidePaymentDialogIfVisible()
        }
    }

}
