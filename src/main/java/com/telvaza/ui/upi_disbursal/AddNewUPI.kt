/*
 * Reads a UPI ID and posts it, with the user's reference number and a repeat-borrower flag, to the
 * save-UPI call. The screen finishes with RESULT_OK only when the answer's response code is 0 and
 * the server marks the name on the VPA as verified. In that case the VPA object goes back under
 * "UPI_DATA"; every other outcome leaves the screen open.
 */
package com.telvaza.ui.upi_disbursal

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.app.kisshtpayment.PaymentUtil
import com.telvaza.ActivityAddNewUpiBinding
import com.telvaza.ApiCallHandler
import com.telvaza.ApiClientFactory
import com.telvaza.AppUtils
import com.telvaza.R
import com.telvaza.SessionManager
import com.telvaza.WelcomePreferences
import com.telvaza.model.AddUpiResponse
import com.telvaza.model.NewBaseModel

/**
 * Adds a UPI ID for the disbursal and returns it to SelectUpiActivity as "UPI_DATA" once the
 * server has verified the name on it.
 */
class AddNewUPI : AppCompatActivity() {
    lateinit var binding: ActivityAddNewUpiBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddNewUpiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        supportActionBar?.title = getString(R.string.add_new_upi)

        binding.btnVerifyUpi.setOnClickListener {
            // The text is trimmed first, so an entry of only spaces counts as empty and never
            // reaches the server.
            val vpa = binding.etUpiId.text.toString().trim()
            if (vpa.isEmpty()) {
                PaymentUtil.displaySnackbar(it, "Please enter UPI ID")
            } else {
                saveVpa(vpa)
            }
        }
    }

    private fun saveVpa(vpa: String) {
        val requestMap: MutableMap<String, String> = HashMap()
        requestMap["vpa"] = vpa
        // When userData is null, the safe call yields null and toString() turns it into the text
        // "null", which is then sent as the reference number.
        requestMap["user_reference_number"] = SessionManager.getInstance().userData?.userReferenceNumber.toString()
        // Any closed fast-cash count above zero marks the user as a repeat borrower: a count of 0
        // sends "No", and a count of 1 or more sends "Yes".
        requestMap["is_repeat"] = if (WelcomePreferences(this).getFastCashClosedCount() > 0) "Yes" else "No"
        // The token is written to the interceptor's static field, so it also applies to later
        // calls through that interceptor; a missing "token" extra sends "Bearer " with nothing
        // after it.
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer ${intent.getStringExtra("token") ?: ""}"
        ApiCallHandler.create<Any>(this).setMessage(getString(R.string.loading)).executeWithMode(
            ApiClientFactory.createShortTimeoutService().saveUpi(requestMap),
            object : ApiCallHandler.ResponseCallback<Any?> {
                // Left empty, because the outcome is judged from the raw response below.
                override fun onData(data: Any?) {}

                override fun onRawResponse(response: Any?) {
                    // A response of any other type throws here; a null response falls to the else
                    // branch and shows an empty snackbar.
                    val saved = response as AddUpiResponse?
                    if (saved?.responseCode == 0 && saved.data.vpa.isNameVerified) {
                        setResult(RESULT_OK, Intent().putExtra("UPI_DATA", saved.data.vpa))
                        finish()
                    } else {
                        PaymentUtil.displaySnackbar(binding.btnVerifyUpi, saved?.message ?: "")
                    }
                }

                // Only NewBaseModel errors produce a toast; any other failure shows nothing and
                // leaves the screen as it is.
                override fun onFailure2(error: Any?) {
                    if (error is NewBaseModel) {
                        AppUtils.showCustomToast(this@AddNewUPI, error.message)
                    }
                }
            },
            true, true
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar arrow acts as the system back and sets no result, so the caller gets no
            // RESULT_OK.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
