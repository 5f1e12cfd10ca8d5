/*
 * Loads the user's payment history and shows it as a vertical list or an empty-state view.
 * onCreate secures the window, then loadPaymentHistory stores a Bearer token on the shared auth
 * interceptor and sends the request through ApiCallHandler with a loading message. Of the
 * callback's three paths, only onRawResponse with success true and non-null data reaches
 * showPayments; onData and failures end in a snackbar. Back and every menu item route to the main
 * screen instead of simply finishing.
 */
package com.telvaza.ui

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.kisshtpayment.PaymentUtil
import com.telvaza.ApiCallHandler
import com.telvaza.ApiClientFactory
import com.telvaza.AppUtils
import com.telvaza.PaymentHistoryAdapter
import com.telvaza.PaymentHistoryBinding
import com.telvaza.R
import com.telvaza.WelcomePreferences
import com.telvaza.model.Payment
import com.telvaza.model.PaymentHistoryResponse

class PaymentHistoryActivity : ParentActionBarActivity() {
    lateinit var binding: PaymentHistoryBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window's contents out of screenshots and non-secure displays while
        // payment data is on screen.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        binding = PaymentHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar(resources.getString(R.string.payment_history));

        loadPaymentHistory()
    }

    private fun loadPaymentHistory() {
        try {
            val tokenManager = WelcomePreferences(this)
            val token = tokenManager.token
            val fullToken = "Bearer $token"

            // The token goes into a static field of the interceptor and is assigned here so it is
            // in place before the request below is created and executed.
            ApiClientFactory.AuthHeaderInterceptor.authToken = fullToken

            ApiCallHandler.with(this)
                .setMessage(getString(R.string.loading))
                .executeWithMode(
                    ApiClientFactory.createShortTimeoutService().getPaymentHistory(),
                    object : ApiCallHandler.ResponseCallback<Any?> {
                        override fun onData(response: Any?) {
                            // In the shown code onData is an error path: its payload is cast to
                            // PaymentHistoryResponse and only its message is shown.
                            showApiError(response as PaymentHistoryResponse?)
                        }

                        override fun onRawResponse(raw: Any?) {
                            showPaymentsOrError(raw as PaymentHistoryResponse?)
                        }

                        override fun onFailure2(error: Any?) {
                            Log.d("PaymentHistory", "Request Failed: $error")
                            PaymentUtil.displaySnackbar(binding.rvPaymentHistory, "network_error")
                        }

                        private fun showPaymentsOrError(raw: PaymentHistoryResponse?) {
                            // A null body, success false or null, or missing data all fall to the
                            // snackbar, which uses the server message when there is one.
                            if (raw != null && raw.success == true && raw.data != null) {
                                showPayments(raw.data?.payments)
                            } else {
                                PaymentUtil.displaySnackbar(
                                    binding.rvPaymentHistory,
                                    raw?.message ?: getString(R.string.some_error_occured)
                                )
                            }
                        }

                        private fun showApiError(raw: PaymentHistoryResponse?) {
                            Log.d("PaymentHistory", "API Error: ${raw?.message}")
                            PaymentUtil.displaySnackbar(
                                binding.rvPaymentHistory,
                                raw?.message ?: getString(R.string.some_error_occured)
                            )
                        }
                    },
                    true,
                    true
                )
        } catch (e: Exception) {
            // Only exceptions thrown while setting up the call are caught here; they are logged
            // and the list stays as inflated.
            Log.e("PaymentHistory", "Exception occurred: ${e.message}")
        }
    }

    private fun showPayments(response: List<Payment?>?) {
        // Null and empty lists both show the empty view, so a response whose payments list is []
        // counts as no history.
        if (response.isNullOrEmpty()) {
            binding.rvPaymentHistory.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.rvPaymentHistory.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE

            binding.rvPaymentHistory.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            // Each load replaces the adapter with one built on the new list, then schedules the
            // layout animation so the rows animate in.
            binding.rvPaymentHistory.adapter = PaymentHistoryAdapter(response, this)
            binding.rvPaymentHistory.adapter?.notifyDataSetChanged()
            binding.rvPaymentHistory.scheduleLayoutAnimation()
        }
    }

    override fun onBackPressed() {
        // Back goes to the main screen through AppUtils instead of popping this activity off the
        // stack.
        AppUtils.navigateToMain(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the toolbar's up arrow, is treated as back; returning false
        // still reports the item as unhandled to the framework.
        onBackPressed()
        return false
    }
}
