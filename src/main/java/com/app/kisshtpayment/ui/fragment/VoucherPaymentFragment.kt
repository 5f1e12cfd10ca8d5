/*
 * Shows the voucher payment screen: it reads the amount and fb_transaction_id from the fragment
 * arguments, prints the amount after the rupee sign, and asks the server for the transaction's
 * payable details. retrievePaymentData sends the request and handles the asynchronous answer. HTTP
 * 200 with responseCode 0 hands the server's total payment amount to the host PaymentActivity,
 * first through updateVal and then through callSurchargeAPI. Any other outcome shows a snackbar on
 * the amount label, or signs the user out on 401. onViewCreated relies on the binding that
 * onCreateView sets, so it must run after it.
 */
package com.app.kisshtpayment.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.app.kisshtpayment.PaymentUtil
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.FragmentVoucherPaymentBinding
import com.app.kisshtpayment.interfaces.ApiInterface
import com.app.kisshtpayment.model.VoucherPayableResponse
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.app.kisshtpayment.util.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VoucherPaymentFragment : Fragment() {
    /**
     * Set in onCreateView; reading it before that throws because it is lateinit.
     */
    private lateinit var binding : FragmentVoucherPaymentBinding
    /**
     * Taken from the "amount" argument and only displayed; the activity receives the server's
     * total instead.
     */
    var payableAmount : Double = 0.0
    /**
     * Taken from the arguments and placed in the request path for the payable details.
     */
    var fb_transaction_id: String = ""


    /**
     * Fetches the payable details for fbTrasactionid and passes the total to the host activity;
     * view anchors every snackbar and is also given to the network check.
     */
    private fun retrievePaymentData(
        view: View,
        fbTrasactionid: String
    ) {
        // Nothing is sent when PaymentUtil reports no network.
        if (PaymentUtil.isNetworkConnected(activity, view)) {
            val apiInterface = ApiClient.getClient()?.create(
                ApiInterface::class.java
            )
            if (apiInterface != null) {
                // The bearer token comes from the "token" argument, with the prefix added here;
                // the request still passes through ApiClient's interceptor, which may replace its
                // scheme, host and port.
                val call = apiInterface.getVoucherPaymentData(
                    "Bearer " + arguments?.getString("token", ""),
                    "application/x-www-form-urlencoded",
                    "android",
                    PaymentUtil.HEADER_X_CLIENT_VERSION_VAL,
                    "android",
                    PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL,
                    "https://user-gateway.payments.example/api/v1/users/transaction-payment/" + fbTrasactionid + "/payable-details"
                )
                call?.enqueue(object : Callback<VoucherPayableResponse> {
                    override fun onResponse(
                        call: Call<VoucherPayableResponse>,
                        response: Response<VoucherPayableResponse>
                    ) {
                        // The callback can arrive after the fragment is detached, and this guard
                        // keeps the resource lookups and activity casts below from running then.
                        if (isAdded && activity != null) {
                            when (response.code()) {
                                200 -> {
                                    val paymentDetailsResponse: VoucherPayableResponse?
                                    paymentDetailsResponse = response.body()
                                    if (paymentDetailsResponse != null) {
                                        val code = paymentDetailsResponse.responseCode
                                        // Only responseCode 0 counts as success, and a missing
                                        // code is treated as an error; for example, HTTP 200 with
                                        // responseCode 3 shows the server's message, or the
                                        // generic one if that message is blank.
                                        if (code == null || code != 0) {
                                            if (paymentDetailsResponse.message != null && paymentDetailsResponse.message?.isNotBlank()!!) {
                                                PaymentUtil.displaySnackbar(
                                                    view,
                                                    paymentDetailsResponse.message ?: ""
                                                )
                                            } else {
                                                val msg = resources.getString(R.string.unknown_error_msg)
                                                PaymentUtil.displaySnackbar(view, msg)
                                            }
                                        } else {
                                            // Runs only when data, transaction and
                                            // totalPaymentAmount are all present; otherwise a
                                            // successful reply changes nothing on screen.
                                            paymentDetailsResponse.data?.let {
                                                if(paymentDetailsResponse.data?.transaction!= null && paymentDetailsResponse.data?.transaction?.totalPaymentAmount!= null) {
                                                    val totAmount = paymentDetailsResponse.data?.transaction?.totalPaymentAmount?.toDouble()

                                                    // The host must be a PaymentActivity, because the
                                                    // cast with !! throws otherwise; updateVal receives
                                                    // the total, the transaction id and two fixed
                                                    // labels.
                                                    if (totAmount != null) {
                                                        (getActivity() as PaymentActivity?)!!.updateVal(
                                                            totAmount, fbTrasactionid, "DOWNPAYMENT_AND_PROCESSING_FEES", "USER")
                                                    }

                                                }
                                            }
                                            // Makes the same checks again after the updateVal
                                            // block, so updateVal always runs before
                                            // callSurchargeAPI for the same total.
                                            paymentDetailsResponse.data?.let {
                                                if(paymentDetailsResponse.data?.transaction!= null && paymentDetailsResponse.data?.transaction?.totalPaymentAmount!= null) {
                                                    val totAmount = paymentDetailsResponse.data?.transaction?.totalPaymentAmount?.toDouble()

                                                    if (totAmount != null) {
                                                        (context as PaymentActivity?)!!.callSurchargeAPI(
                                                            totAmount,
                                                            "DOWNPAYMENT_AND_PROCESSING_FEES",
                                                            fbTrasactionid,
                                                            "TRANSACTION"
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // HTTP 200 with an empty body is handled as an error,
                                        // using the error body's message when PaymentUtil finds
                                        // one.
                                        val errorMessage = PaymentUtil.getErrorMessage(
                                            response.errorBody()
                                        )
                                        if (errorMessage.isNotBlank()) {
                                            PaymentUtil.displaySnackbar(view, errorMessage)
                                        } else {
                                            val msg = resources.getString(R.string.unknown_error_msg)
                                            PaymentUtil.displaySnackbar(view, msg)
                                        }
                                    }
                                }
                                // On a bad request, the server's error text is shown, or the
                                // generic text when it is blank.
                                400 -> {
                                    val errorMessage = PaymentUtil.getErrorMessage(
                                        response.errorBody()
                                    )
                                    if (errorMessage.isNotBlank()) {
                                        PaymentUtil.displaySnackbar(view, errorMessage)
                                    } else {
                                        val msg = resources.getString(R.string.unknown_error_msg)
                                        PaymentUtil.displaySnackbar(view, msg)
                                    }
                                }
                                // An unauthorized reply ends the session through
                                // PaymentUtil.signOut instead of showing a message.
                                401 -> {
                                    val act = activity
                                    if (act != null) {
                                        PaymentUtil.signOut(act)
                                    }
                                }
                                else -> {
                                    // Any other status, such as 500, shows the generic unknown
                                    // error text.
                                    val msg = resources.getString(R.string.unknown_error_msg)
                                    PaymentUtil.displaySnackbar(view, msg)
                                }
                            }
                        }
                    }

                    override fun onFailure(
                        call: Call<VoucherPayableResponse>,
                        t: Throwable
                    ) {
                        if (isAdded && activity != null) {
                            // A failure whose throwable carries no message shows nothing.
                            if (t.message != null) {
                                PaymentUtil.displaySnackbar(
                                    view,
                                    t.message!!
                                )
                            }
                        }
                    }
                })
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Passing false leaves attaching the root to the container to the fragment manager.
        binding = FragmentVoucherPaymentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //get data from Arguments
        arguments.let {
            // getDouble falls back to 0.0 for a missing key, but if there are no arguments at all,
            // !! throws.
            payableAmount = arguments?.getDouble("amount", 0.0)!!
            fb_transaction_id = arguments?.getString("fb_transaction_id").toString()
        }

        // The request starts on every view creation, so it runs again whenever the view is
        // recreated, for example on return from the back stack.
        retrievePaymentData(binding.downPaymentAmountLable,fb_transaction_id)
        /**set Payable amount*/
        binding.voucherAmount.setText(resources.getString(R.string.rupees_icon))
        // Appends the Double as Kotlin prints it, so an amount of 1500 shows as the rupee sign
        // followed by 1500.0.
        binding.voucherAmount.append("" + payableAmount)
    }
}
