/*
 * Starts a bill-payment request as soon as its view exists and passes the result to the hosting
 * PaymentActivity. onViewCreated reads the amount, order id and category from the arguments and
 * shows them. initiateBBPS then posts a JSON body through ApiClient. On a 200 response whose
 * responseCode is 0, the returned amount and reference number go into the fragment and the
 * activity, and updatePaymentMode forwards them through updateVal and callSurchargeAPI. Other
 * outcomes show a snackbar, and a 401 signs the user out.
 */
package com.app.kisshtpayment.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.app.kisshtpayment.PaymentUtil
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.FragmentBbpsPaymentBinding
import com.app.kisshtpayment.interfaces.ApiInterface
import com.app.kisshtpayment.model.BBPSInitiateRespModel
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.app.kisshtpayment.util.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.create

import org.json.JSONObject

class BBPSPaymentFragment : Fragment() {
    private lateinit var binding: FragmentBbpsPaymentBinding
    /**
     * Holds the "amount" argument first, then is replaced by the server's amount after a
     * successful response.
     */
    private var payableAmt: Double? = 0.00
    private var txnId: String? = ""
    /**
     * Stays empty until a successful response supplies the reference number; onViewCreated clears
     * it again each time the view is rebuilt.
     */
    private var mLoanRefNumber: String = ""
    private var category: String? = ""

    /**
     * Returns without any request when the network check fails or no ApiInterface can be created,
     * so the amount and reference number then stay as the arguments set them.
     */
    private fun initiateBBPS() {
        if (PaymentUtil.isNetworkConnected(activity, view)) {
            val apiInterface = ApiClient.client?.create(ApiInterface::class.java)
            if (apiInterface != null) {
                val bodyparam = HashMap<String, String>()
                // The "user_reference_number" key is added only when the host is a PaymentActivity
                // with a current user reference; otherwise the body is sent without it.
                if (activity is PaymentActivity) {
                    val paymentActivity = activity as PaymentActivity
                    paymentActivity.currentUser?.userData?.userReferenceNumber?.let {
                        bodyparam["user_reference_number"] =
                            it
                    }
                }
                bodyparam["vendor"] = "SETU"
                txnId?.let { bodyparam["vendor_txn_id"] = it }
                payableAmt?.let {
                    // The amount is sent as Double text, so an argument of "500" travels as
                    // "500.0".
                    bodyparam["amount"] = it.toString()
                }

                val MEDIA_TYPE_JSON: MediaType? = ("application/json; charset=utf-8").toMediaTypeOrNull()
                // Every value in the map is a String, so the JSON holds only string fields, for
                // example {"vendor":"SETU","amount":"500.0"}.
                val bodyRequest: RequestBody =
                    create(MEDIA_TYPE_JSON, JSONObject(bodyparam as Map<*, *>).toString())

                // The bearer token comes from this fragment's "token" argument, not from the
                // activity.
                val bbpsCall = apiInterface.initiateBBPS(
                    "Bearer " + arguments?.getString("token", ""),
                    "application/json",
                    "android",
                    PaymentUtil.HEADER_X_CLIENT_VERSION_VAL,
                    "android",
                    PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL,
                    "https://user-gateway.payments.example/api/v1/bbps/payment-initiate",
                    bodyRequest
                )

                bbpsCall.enqueue(object : Callback<BBPSInitiateRespModel> {
                    override fun onResponse(
                        call: Call<BBPSInitiateRespModel>,
                        response: Response<BBPSInitiateRespModel>
                    ) {
                        // The callback can arrive after the fragment is detached. Returning here
                        // keeps resources and the activity cast from being used while the fragment
                        // is not added.
                        if (!isAdded || activity == null) return
                        when (response.code()) {
                            200 -> {
                                val respModel = response.body()
                                if (respModel != null) {
                                    // An HTTP 200 can still carry a failed result. Only
                                    // responseCode 0 counts as success; any other code shows the
                                    // body's message, or the generic text if that message is
                                    // blank.
                                    if (respModel.responseCode == 0) {
                                        (activity as PaymentActivity).mTotalPayableAmt = respModel.data?.amount
                                        (activity as PaymentActivity).isOtherAmtChecked = false
                                        // The amount is read back from the activity, so
                                        // updatePaymentMode and the surcharge call use the
                                        // server's figure rather than the argument.
                                        payableAmt = (activity as PaymentActivity).mTotalPayableAmt
                                        mLoanRefNumber =
                                            respModel.data?.bbpsTxnReferenceNumber ?: ""
                                        // This must run after mLoanRefNumber is set, because
                                        // updateVal receives that reference.
                                        updatePaymentMode()
                                    } else {
                                        if (!respModel.message.isNullOrBlank()) {
                                            view?.let {
                                                PaymentUtil.displaySnackbar(
                                                    it,
                                                    respModel.message ?: ""
                                                )
                                            }
                                        } else {
                                            view?.let {
                                                PaymentUtil.displaySnackbar(
                                                    it,
                                                    resources.getString(R.string.unknown_error_msg)
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    // A 200 response with no parsable body falls back to the
                                    // message that PaymentUtil extracts from the error body.
                                    val stringError = PaymentUtil.getErrorMessage(response.errorBody())
                                    if (stringError.isNotBlank()) {
                                        view?.let {
                                            PaymentUtil.displaySnackbar(
                                                it, stringError
                                            )
                                        }
                                    } else {
                                        view?.let {
                                            PaymentUtil.displaySnackbar(
                                                it, resources.getString(R.string.unknown_error_msg)
                                            )
                                        }
                                    }
                                }
                            }
                            400 -> {
                                val stringError = PaymentUtil.getErrorMessage(response.errorBody())
                                if (stringError.isNotBlank()) {
                                    view?.let {
                                        PaymentUtil.displaySnackbar(
                                            it, stringError
                                        )
                                    }
                                } else {
                                    view?.let {
                                        PaymentUtil.displaySnackbar(
                                            it, resources.getString(R.string.unknown_error_msg)
                                        )
                                    }
                                }
                            }
                            401 -> {
                                // A 401 shows no message and hands the activity to
                                // PaymentUtil.signOut instead.
                                activity?.let { PaymentUtil.signOut(it) }
                            }
                            else -> view?.let {
                                PaymentUtil.displaySnackbar(
                                    it,
                                    resources.getString(R.string.unknown_error_msg)
                                )
                            }
                        }
                    }

                    override fun onFailure(call: Call<BBPSInitiateRespModel>, t: Throwable) {
                        if (!isAdded || activity == null) return
                        // A failure whose Throwable has no message shows nothing at all.
                        t.message?.let {
                            view?.let { it1 -> PaymentUtil.displaySnackbar(it1, it) }
                        }
                    }
                })
            }
        }
    }

    /**
     * Sends the current amount and reference to the host under the "BILL_PAYMENT" type. When
     * payableAmt is null, updateVal is skipped but callSurchargeAPI still runs with 0.0.
     */
    private fun updatePaymentMode() {
        if (context is PaymentActivity) {
            val paymentActivity = context as PaymentActivity
            payableAmt?.let {
                paymentActivity.updateVal(
                    it.toDouble(),
                    mLoanRefNumber,
                    "BILL_PAYMENT",
                    "TRANSACTION"
                )
            }
            paymentActivity.callSurchargeAPI(payableAmt ?: 0.0, "BILL_PAYMENT")
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is created here and read in onViewCreated, so it must not be used before
        // this point.
        binding = FragmentBbpsPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "amount" argument defaults to "0.0" when missing, so payableAmt becomes 0.0 in that
        // case.
        payableAmt = arguments?.getString("amount", "0.0")?.toDouble()
        txnId = arguments?.getString("orderId", "")
        category = arguments?.getString("category", "")
        mLoanRefNumber = ""

        // A heading is set for any non-empty category except "View All" (in any letter case); for
        // example "Electricity" becomes "Electricity Payment".
        if (category!!.isNotEmpty() && !category.equals("View All", ignoreCase = true)) {
            binding.bbpsPayableAmountLable.text = (category + " Payment")
        }
        binding.bbpsAmount?.text = resources.getString(R.string.rupees_icon)
        // The rupee symbol is written first, then the amount is appended in Double form, for
        // example 500.0.
        binding.bbpsAmount?.append(payableAmt.toString())

        // The request is started after the arguments are read, so the body carries this amount and
        // order id. It runs again each time the view is recreated.
        initiateBBPS()
    }
}
