/*
 * Loads the down payment details for one transaction and shows the amount the user must pay, or
 * leaves the screen when there is nothing to pay. Once the view exists it shows the host's
 * progress bar, hides the amount section and requests the details using the token and transaction
 * id from its arguments. The response callback hides the progress bar and picks a branch from the
 * HTTP code, then the body's response code, then the payment status. An unpaid or cancelled
 * payment fills in the amount, passes it to the host for a surcharge request and reveals the
 * section, while a paid one opens the done screen. The loaded data stays in a field so that a
 * later tap on the amount details can forward it as JSON to an activity in another package.
 */
package com.app.kisshtpayment.ui.fragment

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.app.kisshtpayment.PaymentUtil
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.ItemDownpaymentBinding
import com.app.kisshtpayment.interfaces.ApiInterface
import com.app.kisshtpayment.model.DownPaymentDataResponse
import com.app.kisshtpayment.ui.PaymentDoneActivity
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.app.kisshtpayment.util.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.gson.Gson

/**
 * The fragment is its own click listener, so a single onClick switches on view id, and only the
 * amount details view is registered with it.
 */
class DownPaymentFragment : Fragment(), View.OnClickListener {
    private lateinit var binding: ItemDownpaymentBinding
    private var mView: View? = null
    /**
     * Stays null until a body with responseCode 0 arrives, and onClick reads it, so a tap before
     * then forwards no loaded amount or transaction.
     */
    private var mDownPaymentData: DownPaymentDataResponse.Data? = null

    init {
        mView=view
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ItemDownpaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view
        (activity as PaymentActivity).displayProgressBar(View.VISIBLE)
        binding.downPaymentAmountDetails.setOnClickListener(this)
        // The section stays hidden until the success branch for an unpaid or cancelled payment
        // reveals it.
        binding.downPaymentL.visibility = View.GONE
        getDownPaymentData(view)
    }

    /**
     * If PaymentUtil.isNetworkConnected returns false or the client cannot build the interface, no
     * request is sent and the progress bar shown in onViewCreated stays as it is.
     */
    private fun getDownPaymentData(v: View) {
        if (PaymentUtil.isNetworkConnected(activity, v)) {
            val apiInterface = ApiClient.client?.create(
                ApiInterface::class.java
            )
            if (apiInterface != null) {
                // The auth header is "Bearer " plus the token argument, and the last argument is
                // the request URL, with the fb_transaction_id argument inserted as the path
                // segment before payment-details.
                apiInterface.getDownPaymentData(
                    "Bearer " + arguments?.getString("token",""),
                    "android",
                    PaymentUtil.HEADER_X_CLIENT_VERSION_VAL,
                    "android",
                    PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL,
                    "${"https://user-gateway.lender.example/api/v1/transaction/"}" +
                            "${arguments?.getString("fb_transaction_id","")}${"/payment-details"}"

                ).enqueue(object : Callback<DownPaymentDataResponse?> {
                    override fun onFailure(
                        call: Call<DownPaymentDataResponse?>,
                        t: Throwable
                    ) {
                        // The callback can arrive after the fragment has left its activity, so the
                        // host and resources are touched only while it is still added.
                        if (isAdded && activity != null) {
                            if (t.message != null) {
                                // A failure whose Throwable has no message shows no snackbar and
                                // only hides the progress bar.
                                PaymentUtil.displaySnackbar(v, t.message!!)
                            }
                            (activity as PaymentActivity).displayProgressBar(View.GONE)
                        }
                    }

                    override fun onResponse(
                        call: Call<DownPaymentDataResponse?>,
                        response: Response<DownPaymentDataResponse?>
                    ) {
                        if (isAdded && activity != null) {
                            (activity as PaymentActivity).displayProgressBar(View.GONE)
                            // The progress bar was hidden just above, before this branch, so every
                            // HTTP outcome clears it.
                            when (response.code()) {
                                200 -> {
                                    val mDownPaymentDataResponse = response.body()
                                    if (mDownPaymentDataResponse != null) {
                                        // A responseCode of 0 in the body marks success, and any
                                        // other value shows the body's message, or the generic
                                        // error when that message is blank.
                                        when (mDownPaymentDataResponse.responseCode) {
                                            0 -> {
                                                mDownPaymentData = mDownPaymentDataResponse.data
                                                // A missing status becomes the empty string, which
                                                // matches none of the named statuses and falls
                                                // through to the final else.
                                                val status = if (mDownPaymentData?.payment?.status != null) {
                                                    mDownPaymentData?.payment?.status!!
                                                } else {
                                                    ""
                                                }
                                                if (status.contentEquals("NOT_PAID")
                                                    || status.contentEquals("CANCELLED")) {
                                                    // For example, a total that converts to 1500.0 shows
                                                    // the rupee icon followed by "1500.0", while a
                                                    // missing total sends 0.0 to the host and leaves
                                                    // only the icon in the text.
                                                    var totalPaymentAmount = mDownPaymentData?.transaction?.totalPaymentAmount?.toDouble() ?: 0.0
                                                    binding.downPaymentAmountVal.text = resources.getString(R.string.rupees_icon)
                                                    if (mDownPaymentData?.transaction?.totalPaymentAmount != null) {
                                                        binding.downPaymentAmountVal.append("$totalPaymentAmount")
                                                    }
                                                    (activity as PaymentActivity).updateVal(
                                                        totalPaymentAmount.toDouble(),"", "","")
                                                    (activity as PaymentActivity).callSurchargeAPI(totalPaymentAmount.toDouble(), "DOWNPAYMENT_AND_PROCESSING_FEES")
                                                    binding.downPaymentL.visibility = View.VISIBLE
                                                } else if(status.contentEquals("PAID")) {
                                                    // A PAID status opens the done screen and finishes
                                                    // the host, so going back does not return to the
                                                    // payment flow.
                                                    val intent = Intent(activity,PaymentDoneActivity::class.java)
                                                    startActivity(intent)
                                                    activity?.finish()
                                                }else{
                                                    // Any other status, the empty one included, closes
                                                    // the host without a message.
                                                    activity?.finish()
                                                }
                                            }
                                            else -> {
                                                if (!mDownPaymentDataResponse.message.isNullOrBlank()) {
                                                    PaymentUtil.displaySnackbar(v, "${mDownPaymentDataResponse.message}")
                                                } else {
                                                    PaymentUtil.displaySnackbar(v, resources.getString(R.string.unknown_error_msg))
                                                }
                                            }
                                        }
                                    } else {
                                        // A 200 with no parseable body falls back to whatever
                                        // message PaymentUtil.getErrorMessage extracts from the
                                        // error body.
                                        val errorMessage = PaymentUtil.getErrorMessage(response.errorBody())
                                        if (!errorMessage.isBlank()) {
                                            PaymentUtil.displaySnackbar(v, "$errorMessage")
                                        } else {
                                            PaymentUtil.displaySnackbar(v, resources.getString(R.string.unknown_error_msg))
                                        }
                                    }
                                }
                                // An unauthorized reply hands the host to PaymentUtil.signOut and
                                // shows no snackbar.
                                401 -> {
                                    if(activity != null)
                                        PaymentUtil.signOut(activity!!)
                                }
                                400 -> {
                                    // A 400 shows the message from the error body, or the generic
                                    // error when that message is blank.
                                    val errorMessage = PaymentUtil.getErrorMessage(response.errorBody())
                                    if (!errorMessage.isBlank()) {
                                        PaymentUtil.displaySnackbar(v, "$errorMessage")
                                    } else {
                                        PaymentUtil.displaySnackbar(v, resources.getString(R.string.unknown_error_msg))
                                    }
                                }
                                else -> {
                                    // Every other status, such as 500, gets only the generic error
                                    // message.
                                    PaymentUtil.displaySnackbar(v, resources.getString(R.string.unknown_error_msg))
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * A null view or an unmatched id does nothing.
     */
    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.down_payment_amount_details -> {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // The explicit component targets MakePaymentActivity in the com.telvaza
                    // package, not an implicit ACTION_VIEW match.
                    intent.component = ComponentName(
                        "com.telvaza",
                        "com.telvaza.action.MakePaymentActivity"
                    )
                    // The loaded data goes as JSON under "data", in the shape the screen reads: the
                    // total to pay, the down payment reason and the transaction.
                    intent.putExtra("data", Gson().toJson(mapOf("payment_amount" to mDownPaymentData?.transaction?.totalPaymentAmount,
                        "payment_request_reason" to "DOWNPAYMENT_AND_PROCESSING_FEES", "transaction" to mDownPaymentData?.transaction)))
                    // The ?. skips the launch when the fragment is no longer attached to an
                    // activity.
                    activity?.startActivity(intent)
                }
            }
        }
    }
}
