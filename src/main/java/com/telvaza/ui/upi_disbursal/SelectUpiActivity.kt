/*
 * Lets the user pick a name-verified UPI ID and returns it to the caller as an activity result. On
 * creation it reads a UPI list and a bearer token from the launching intent, shows the passed list
 * directly, or otherwise fetches one from the server. Tapping proceed posts the chosen VPA to the
 * save endpoint, and a reply with code 0 and a verified name finishes with RESULT_OK and the VPA
 * under UPI_DATA. When no verified ID exists, or the user taps add new, AddNewUPI opens with the
 * same extras, and its result is relayed back, with its VPA converted when it succeeds.
 */
package com.telvaza.ui.upi_disbursal

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.kisshtpayment.PaymentUtil
import com.telvaza.ApiCallHandler
import com.telvaza.ApiClientFactory
import com.telvaza.AppLogger
import com.telvaza.AppUtils
import com.telvaza.R
import com.telvaza.SelectUpiBinding
import com.telvaza.SelectUpiListAdapter
import com.telvaza.SessionManager
import com.telvaza.WelcomePreferences
import com.telvaza.model.AddUpiResponse
import com.telvaza.model.NewBaseModel
import com.telvaza.model.UpiListResponse
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.UtilKT
import com.telvaza.util.UtilKT.Companion.setSafeOnClickListener
import com.google.gson.Gson

class SelectUpiActivity : AppCompatActivity() {

    lateinit var binding: SelectUpiBinding
    /**
     * showUpiList sets this to the newest verified entry, and proceed refuses to save while it is
     * null.
     */
    var selectedVpa: UpiListResponse.Data.Vpa? = null
    /**
     * Every AddNewUPI launch uses this code, and onActivityResult only reacts to results that
     * carry the same code.
     */
    var requestCode: Int = 105
    var intentUpiResponse: UpiListResponse? = null
    /**
     * Filled from the intent's token extra and written into the shared auth interceptor before
     * each request, so getIntentData must run before any fetch or save.
     */
    var token = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectUpiBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        supportActionBar?.apply {
            title = getString(R.string.upi_id)
        }

        // Setup RecyclerView for UPI list
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvUpiList.layoutManager = layoutManager
        binding.rvUpiList.setHasFixedSize(false)
        // The adapter starts empty and gets its rows through updateList; showUpiList casts the
        // adapter back to SelectUpiListAdapter, so it must stay this type.
        val upiListAdapter = SelectUpiListAdapter(this, ArrayList())
        binding.rvUpiList.adapter = upiListAdapter

        // Runs after the adapter is attached because showUpiList may be called from here straight
        // away and it reads the adapter.
        getIntentData()

        binding.tvAddNewUpi.setSafeOnClickListener {
            val intent = Intent(this, AddNewUPI::class.java)
            // Forwards every extra of this screen's intent, token included, to AddNewUPI.
            intent.putExtras(getIntent())
            startActivityForResult(intent, requestCode)
        }

        binding.btnProceedUpi.setSafeOnClickListener {
            if (selectedVpa == null) {
                PaymentUtil.displaySnackbar(it, "Please select UPI")
            } else {
                saveSelectedVpa(selectedVpa?.vpa)
            }
        }
    }


    private fun fetchUpiList() {
        // When isNetworkConnected returns false, no request is made and the list stays empty.
        if (PaymentUtil.isNetworkConnected(this, binding.rootLayout)) {
            // The header value is kept on the interceptor rather than passed per call, so
            // whichever screen set it last decides the token for later requests.
            ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer $token"
            ApiCallHandler.create<Any>(this).setMessage(getString(R.string.loading)).executeWithMode(
                ApiClientFactory.createShortTimeoutService().getUpiListCall(SessionManager.getInstance().userData?.userReferenceNumber),
                object : ApiCallHandler.ResponseCallback<Any?> {
                    override fun onData(data: Any?) = onFetchSuccess(data as UpiListResponse?)
                    override fun onRawResponse(error: Any?) = onFetchFailure(error as UpiListResponse?)

                    override fun onFailure2(error: Any?) = showFailure(error)
                },
                true, true
            )
        }
    }

    private fun getIntentData() {

        if (intent.hasExtra("UPI_RESPONSE")) {
            intentUpiResponse = intent.getParcelableExtra("UPI_RESPONSE")
        }

        if (intent.hasExtra("token")) {
            token = intent.getStringExtra("token")!!
        }

        // A list passed in by the caller takes priority, and then no network call is made.
        if (intentUpiResponse != null) {
            showUpiList(intentUpiResponse)
        } else {
            fetchUpiList()
        }

    }


    /**
     * onData only shows the server message. The list itself is rendered from onRawResponse when
     * responseCode is 0.
     */
    private fun onFetchSuccess(response: UpiListResponse?) {
        ApiRequestHelper.dismissDialog(this@SelectUpiActivity)
        response?.message?.let {
            PaymentUtil.displaySnackbar(binding.rvUpiList, it)
        }
    }

    private fun onFetchFailure(response: UpiListResponse?) {
        when {
            // A null response, or a missing or non-zero code, counts as an error and shows the
            // server message, or the generic message if that is blank; only code 0 renders the
            // list.
            response?.responseCode == null || response.responseCode != 0 -> {
                if (response?.message.isNullOrBlank()) {
                    PaymentUtil.displaySnackbar(
                        binding.rvUpiList,
                        getString(com.app.kisshtpayment.R.string.unknown_error_msg)
                    )
                } else {
                    PaymentUtil.displaySnackbar(binding.rvUpiList, response?.message.toString())
                }
            }

            else -> {
                showUpiList(response)
            }
        }
    }

    fun showUpiList(response: UpiListResponse?) {
        val upiList = kotlin.collections.ArrayList<UpiListResponse.Data.Vpa>()
        // Only entries with isNameVerified are copied, so unverified IDs are never shown or
        // preselected.
        for (i in 0..<response?.data?.vpa?.size!!) {
            if (response.data!!.vpa[i].isNameVerified) {
                upiList.add(response.data.vpa[i])
            }
        }

        if (upiList.isNotEmpty()) {
            binding.upiListContainer.visibility = View.VISIBLE
            // Reversal puts the server's last entry first; for example verified [a, b, c] becomes
            // [c, b, a] and c is preselected below.
            upiList.reverse()

            if ((binding.rvUpiList.adapter as SelectUpiListAdapter).itemCount > 0) {
                for (i in 0..<(binding.rvUpiList.adapter as SelectUpiListAdapter).itemCount) {
                    ((binding.rvUpiList.adapter as SelectUpiListAdapter).mSavedUPIsList[i]).isSelected = true
                }
            }

            // The first entry is marked selected and kept in selectedVpa, so proceed works without
            // the user tapping a row.
            upiList[0].isSelected = true
            selectedVpa = upiList[0]
            (binding.rvUpiList.adapter as SelectUpiListAdapter).updateList(upiList)
            binding.btnProceedUpi.isEnabled = true
        } else {
            // With no verified ID the list is hidden and AddNewUPI opens at once, and its result
            // is handled in onActivityResult just like a manual tap.
            binding.upiListContainer.visibility = View.GONE
            val intent = Intent(this, AddNewUPI::class.java)
            intent.putExtras(getIntent())
            startActivityForResult(intent, requestCode)
        }
    }

    fun saveSelectedVpa(vpaNumber: String?) {
        val requestMap: MutableMap<String, String> = HashMap()
        // toString turns a null VPA into the text null instead of leaving the key out.
        requestMap["vpa"] = vpaNumber.toString()
        requestMap["user_reference_number"] = SessionManager.getInstance().userData?.userReferenceNumber.toString()
        // is_repeat is Yes when the stored fast-cash closed count is at least 1, otherwise No.
        requestMap["is_repeat"] = if (WelcomePreferences(this).getFastCashClosedCount() > 0) "Yes" else "No"
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer $token"
        ApiCallHandler.create<Any>(this).setMessage(getString(R.string.loading)).executeWithMode(
            ApiClientFactory.createShortTimeoutService().saveUpi(requestMap),
            object : ApiCallHandler.ResponseCallback<Any?> {
                override fun onData(data: Any?) = onSaveSuccess(data as AddUpiResponse?)
                override fun onRawResponse(error: Any?) = onSaveFailure(error as AddUpiResponse?)

                override fun onFailure2(error: Any?) = showFailure(error)
            },
            true, true
        )

    }

    /**
     * Both fetch and save failures go through here; an exception while dismissing the loader or
     * showing the message is logged, not rethrown.
     */
    private fun showFailure(error: Any?) {
        try {
            ApiRequestHelper.dismissDialog(this@SelectUpiActivity)
            // Errors that are not a NewBaseModel show a generic error message.
            val baseModel = error as? NewBaseModel
            if (baseModel != null) {
                AppUtils.showCustomToast(this@SelectUpiActivity, baseModel.message)
            } else {
                PaymentUtil.displaySnackbar(
                    binding.rvUpiList,
                    getString(com.app.kisshtpayment.R.string.unknown_error_msg)
                )
            }
        } catch (e: Exception) {
            AppLogger.debug("Exception", e.stackTraceToString())
        }
    }

    /**
     * Only closes the loader and toasts the message; with a null response the interpolated toast
     * reads null.
     */
    private fun onSaveSuccess(response: AddUpiResponse?) {
        ApiRequestHelper.dismissDialog(this@SelectUpiActivity)
        Toast.makeText(this@SelectUpiActivity, "${response?.message}", Toast.LENGTH_SHORT).show()
    }

    private fun onSaveFailure(response: AddUpiResponse?) {
        // The screen finishes only for code 0 with a name-verified VPA in the response, and the
        // result carries selectedVpa rather than the VPA from the response.
        if (response?.responseCode != null && response?.responseCode == 0) {
            if (response != null) {
                if (response.data.vpa.isNameVerified) {
                    val data = Intent()
                    data.putExtra("UPI_DATA", selectedVpa)
                    setResult(RESULT_OK, data)
                    finish()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // AddNewUPI returns an AddUpiResponse.Data.Vpa; a Gson round trip maps it onto
            // UpiListResponse.Data.Vpa by matching JSON field names, so the caller always gets one
            // type, and fields with no counterpart keep Gson's defaults.
            val jsonStr = Gson().toJson(data?.getParcelableExtra<AddUpiResponse.Data.Vpa>("UPI_DATA"))
            val vpa = Gson().fromJson(jsonStr, UpiListResponse.Data.Vpa::class.java)
            val resultData = Intent()
            resultData.putExtra("UPI_DATA", vpa)
            setResult(RESULT_OK, resultData)
            finish()
        } else if (requestCode == this.requestCode && resultCode == 1) {
            setResult(1, data)
            finish()
        } else if (requestCode == this.requestCode && resultCode == RESULT_CANCELED) {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar arrow behaves the same as the system back button.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
