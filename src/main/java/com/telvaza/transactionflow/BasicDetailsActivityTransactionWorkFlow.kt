/*
 * Collects date of birth, gender and terms acceptance for a purchase, then drives a chain of
 * network calls from that form. Account data and the SKU arrive as intent extras; the account
 * prefills the fields and decides whether submit goes straight to creating a transaction or first
 * updates the unverified profile fields. A successful create swaps the shared static auth header
 * to the returned transaction token and runs an eligibility check. Depending on the eligibility
 * result, the flow can finish on the current-address screen or the order status screen. One loader
 * dialog is shared across the chained calls through `loadingDialog` and is released by
 * `hideLoading`.
 */
package com.telvaza.transactionflow

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import com.telvaza.ActivityBasicDetailsTransactionWorkFlowBinding
import com.telvaza.ApiCallHandler
import com.telvaza.ApiClientFactory
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.LoaderDialog
import com.telvaza.R
import com.telvaza.SessionManager
import com.telvaza.WelcomePreferences
import com.telvaza.model.AccountModel
import com.telvaza.model.NewBaseModel
import com.telvaza.transactionflow.request_models.CheckEligibilityResponse
import com.telvaza.transactionflow.request_models.CreateTransactionRequest
import com.telvaza.transactionflow.request_models.SkuModel
import com.telvaza.transactionflow.response_models.CreateTransactionResponse
import com.telvaza.transactionflow.response_models.UserUpdateResponse
import com.telvaza.ui.ParentActionBarActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BasicDetailsActivityTransactionWorkFlow : ParentActionBarActivity() {

    /**
     * Assigned in onCreate before any listener or prefill touches a view; earlier access would
     * throw.
     */
    private lateinit var binding: ActivityBasicDetailsTransactionWorkFlowBinding
    /**
     * Null when the intent lacks the extra; in that case submit always goes through
     * updateUserDetails.
     */
    var accountData: AccountModel? = null
    /**
     * Null means no loader is shown; the request methods only create one when null, so a chained
     * update-then-create reuses the same dialog.
     */
    var loadingDialog: LoaderDialog? = null
    /**
     * Replaced in getIntentData by the intent extra, so it can become null, and createTransaction
     * dereferences it with !!.
     */
    var skuModel: SkuModel? = SkuModel()
    var pendingMessage: String = ""
    var pendingReason: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBasicDetailsTransactionWorkFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar("Basic Details")
        setupClickListeners()
        // Runs after binding is inflated because populateAccountData writes straight into the
        // views.
        getIntentData()
    }

    private fun setupClickListeners() {
        binding.etBday.setOnClickListener { showDatePickerDialog(it) }
        binding.submitButton.setOnClickListener { onSubmitClick(it) }
    }

    private fun getIntentData() {
        // Any exception while reading the parcel or prefilling is swallowed, leaving the fields as
        // they were.
        try {
            if (intent.hasExtra("account_data")) {
                accountData = intent.getParcelableExtra("account_data")
                populateAccountData()
            }
        } catch (e: Exception) {
        }
        // Read outside the try, so the default SkuModel is overwritten even when the extra is
        // absent.
        skuModel = intent.getParcelableExtra("skumodel")
    }

    override fun onStart() {
        super.onStart()
        AppUtils.vibrateView(this, binding.animatedView)
    }

    private fun showDatePickerDialog(view: View) {
        // The same "dd MMM yyyy" pattern is parsed back by validateForm and updateUserDetails, so
        // the two must stay in step.
        val dateFormatter = SimpleDateFormat("dd MMM yyyy", Locale.US)
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog(
            this,
            { _, selectedYear, selectedMonth, selectedDay ->
                val selectedDate = Calendar.getInstance()
                // Indexed set is Calendar.set(year, month, day); the picker's month is zero-based
                // like Calendar's, and the time of day stays at now.
                selectedDate[selectedYear, selectedMonth] = selectedDay
                binding.etBday.setText(
                    dateFormatter.format(
                        selectedDate.time
                    )
                )
            },
            year,
            month,
            day
        )
        // Users must be at least 18 years old
        val minDate = Calendar.getInstance()
        // Going back 18 years and then one more day makes the latest selectable birth date
        // yesterday's date 18 years ago, so someone whose 18th birthday is today is still
        // excluded.
        minDate.add(Calendar.YEAR, -18)
        minDate.add(Calendar.DAY_OF_MONTH, -1)
        datePickerDialog.datePicker.maxDate = minDate.timeInMillis
        // Starts the picker on a fixed earlier date rather than today, which lies past maxDate;
        // month index 0 is January.
        datePickerDialog.datePicker.updateDate(1985, 0, 1)
        datePickerDialog.show()
    }

    private fun onSubmitClick(view: View) {
        if (validateForm()) {
            // Both statuses must be "verified", ignoring case; a non-null account with null data
            // throws at the !!.
            if (accountData != null && accountData!!.data!!.dobVerificationStatus.equals(
                    "verified",
                    true
                ) && accountData!!.data!!.genderVerificationStatus.equals("verified", true)
            ) {
                createTransaction()
            } else {
                updateUserDetails()
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one problem is flagged per tap.
     */
    private fun validateForm(): Boolean {
        if (binding.etBday.text.toString().isEmpty()) {
            binding.dobLayout.isErrorEnabled = true
            binding.dobLayout.setError("Please enter Date of Birth")
            AppUtils.shakeView(this, binding.dobLayout)
            return false
        }
        // A null or empty result from reformatDate counts as an unparseable date.
        if (AppUtils.reformatDate(
                "dd MMM yyyy",
                "yyyy-MM-dd",
                binding.etBday.text.toString().trim()).isNullOrEmpty()
        ) {
            binding.dobLayout.isErrorEnabled = true
            binding.dobLayout.setError("Please enter a valid Date of Birth")
            AppUtils.shakeView(this, binding.dobLayout)
            binding.etBday.isClickable = true
            return false
        } else {
            binding.dobLayout.isErrorEnabled = false
            binding.dobLayout.setError(null)
        }
        // A RadioGroup reports -1 when no button is checked.
        if (binding.genderGroup.checkedRadioButtonId == -1) {
            AppUtils.shakeView(this, binding.genderGroup)
            AppUtils.showCustomToast(this, "Please select gender")
            return false
        }
        // An unchecked terms box only shakes the view, with no message.
        if (!binding.termsCheckBox.isChecked) {
            AppUtils.shakeView(this, binding.termsView)
            return false
        }
        return true
    }

    private fun updateUserDetails() {
        if (loadingDialog == null) {
            loadingDialog = LoaderDialog.create()
            loadingDialog!!.show(this, getString(R.string.loading), false)
        }
        val params: MutableMap<String, String> = HashMap()
        // Only unverified details are sent for update
        if (!accountData?.data?.dobVerificationStatus.equals("verified", true)) {
            params["dob"] = AppUtils.reformatDate(
                "dd MMM yyyy",
                "yyyy-MM-dd",
                binding.etBday.text.toString().trim())
        }
        if (!accountData?.data?.genderVerificationStatus.equals("verified", true)) {
            // Any state other than the female radio being checked is sent as "Male".
            params["gender"] = if (binding.femaleRadio.isChecked) "Female" else "Male"
        }
        // Sets the static header from the stored login token; handleTransactionResponse later
        // overwrites it with the transaction token.
        ApiClientFactory.ClientHeaderInterceptor.authToken =
            "Bearer " + WelcomePreferences(this).token
        ApiCallHandler.create2(this)
            .setMessage(
                getString(R.string.loading)
            ).execute(
                ApiClientFactory.createMediumTimeoutService()
                    .updateUser(params), object : ApiCallHandler.ResponseCallback<Any?> {
                    // Payloads delivered through onData are treated as errors; only onRawResponse
                    // continues the flow.
                    override fun onData(data: Any?) {
                        showUserUpdateError(data as UserUpdateResponse?)
                    }

                    override fun onRawResponse(data: Any?) {
                        handleUserUpdateResult(data as UserUpdateResponse?)
                    }

                    // If the failure payload is not a NewBaseModel, the cast throws, no toast
                    // appears, and only the log runs.
                    override fun onFailure2(data: Any?) {
                        hideLoading()
                        try {
                            val res = data as NewBaseModel
                            AppUtils.showCustomToast(this@BasicDetailsActivityTransactionWorkFlow,res.message)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AppLogger2.logDebug("Exception", "" + Unit)
                        }
                    }
                }, false
            )
    }

    /**
     * Expects a non-null response, since the !! throws on null; on success the loader stays open
     * for createTransaction to reuse.
     */
    fun handleUserUpdateResult(response: UserUpdateResponse?) {
        if (response?.isSuccess()!!) {
            createTransaction()
        } else {
            hideLoading()
            AppUtils.showCustomToast(this, response?.message)
        }
    }

    fun showUserUpdateError(response: UserUpdateResponse?) {
        hideLoading()
        AppUtils.showCustomToast(this, response?.message)
    }

    /**
     * Name and PAN are always filled and marked verified; only DOB and gender depend on their
     * verification flags.
     */
    private fun populateAccountData() {
        if (accountData != null) {
            val data = accountData!!.data!!
            binding.etFullName.setText(data.fullName.toString())
            markFieldVerified(binding.etFullName)
            binding.etPan.setText(data.pan.toString())
            markFieldVerified(binding.etPan)
            // An empty DOB or the all-zero date string is skipped, leaving the field for the
            // picker.
            if (!(data.dob.isNullOrEmpty() || data.dob!!.contentEquals("0000-00-00"))) {
                binding.etBday.setText(AppUtils.formatDateDdMmmYyyy(data.dob.toString()))
                if (data.dobVerificationStatus.equals("verified", true)) {
                    markFieldVerified(binding.etBday)
                    // A verified date is locked by clearing the click flags that the picker
                    // listener relies on.
                    binding.etBday.isClickable = false
                    binding.etBday.isLongClickable = false
                }
            }
            AppLogger2.logDebug("GENDER IS ", data.gender.toString())
            if (!data.gender.toString().isEmpty()) {
                try {
                    // Matching ignores case; any other value leaves both radios as they were.
                    if (data.gender.equals("MALE", true)) {
                        binding.maleRadio.isChecked = true
                        binding.femaleRadio.isChecked = false
                    }
                    if (data.gender.equals("FEMALE", true)) {
                        binding.maleRadio.isChecked = false
                        binding.femaleRadio.isChecked = true
                    }
                    // Verified gender disables taps on the group and on both radios.
                    if (data.genderVerificationStatus.equals("verified", true)) {
                        binding.genderGroup.isClickable = false
                        binding.maleRadio.isClickable = false
                        binding.femaleRadio.isClickable = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppLogger2.logDebug("Exception", "" + Unit)
                }
            }
        }
    }

    /**
     * Posts to the main thread, and the Handler created there delays 700 ms before showing the
     * end-side verified icon.
     */
    fun markFieldVerified(editText: EditText) {
        runOnUiThread {
            Handler().postDelayed(
                { editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_verified, 0) },
                700
            )
        }
    }

    /**
     * Back shows the exit dialog instead of finishing directly.
     */
    override fun onBackPressed() {
        AppUtils.showExitDialog(this)
    }

    /**
     * Every menu item, the toolbar home button included, is routed to the exit dialog.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }

    /**
     * Reuses an already open loader from updateUserDetails, and throws at skuModel!! if no SKU
     * extra arrived.
     */
    private fun createTransaction() {
        if (loadingDialog == null) {
            loadingDialog = LoaderDialog.create()
            loadingDialog!!.show(this, getString(R.string.loading), false)
        }
        val skuListBean = CreateTransactionRequest.SkuListBean()
        skuListBean.skuId = skuModel!!.skuId
        skuListBean.skuName = skuModel!!.skuName
        skuListBean.skuCategory = skuModel!!.skuCategory
        skuListBean.skuBrand = skuModel!!.skuBrand
        skuListBean.skuQuantity = skuModel!!.skuQuantity
        skuListBean.skuPrice = skuModel!!.skuPrice
        skuListBean.skuImageUrl = skuModel!!.skuImageUrl
        // The request always carries exactly one SKU, copied field by field.
        val skuRequestList: MutableList<CreateTransactionRequest.SkuListBean> = mutableListOf(skuListBean)
        AppLogger2.logDebug("SKU DATA ",""+skuRequestList.size)
        val request = CreateTransactionRequest()
        // Price is an int extra defaulting to 0 and is sent as its decimal text, e.g. 499 becomes
        // "499".
        request.amount=(""+intent.getIntExtra("Product_Price",0))

        // These string extras are passed through unchanged and are null when absent.
        request.orderId=(intent.getStringExtra("orderId"))

        request.merchantRefNo=(intent.getStringExtra("merchant_ref_no"))

        request.siteRefNo=(intent.getStringExtra("site_ref_no"))


        request.skuList= (skuRequestList)

        request.setUserId(SessionManager.getInstance().userData?.userId)
        request.setUserType("USER")
        // Reset from preferences because this call may run first, before any transaction token
        // exists.
        ApiClientFactory.ClientHeaderInterceptor.authToken =
            "Bearer " + WelcomePreferences(this).token
        ApiCallHandler.create2(this)
            .setMessage(
                getString(R.string.loading)
            ).execute(
                ApiClientFactory.createMediumTimeoutService()
                    .createTransaction(request), object : ApiCallHandler.ResponseCallback<Any?> {
                    override fun onData(data: Any?) {
                        showCreateTransactionError(data as CreateTransactionResponse?)
                    }

                    override fun onRawResponse(data: Any?) {
                        handleCreateTransactionResult(data as CreateTransactionResponse?)
                    }

                    override fun onFailure2(data: Any?) {
                        try {
                            hideLoading()
                            val res = data as NewBaseModel
                            AppUtils.showCustomToast(this@BasicDetailsActivityTransactionWorkFlow,res.message)
                        } catch (e: Exception) {
                            hideLoading()
                            e.printStackTrace()
                            AppLogger2.logDebug("Exception", "" + Unit)
                        }
                    }
                }, false
            )
    }

    fun handleCreateTransactionResult(response: CreateTransactionResponse?) {
        // The eligibility request is started before the token is written to preferences; a null
        // response throws at the !!.
        if (response?.isSuccess!!) {
            handleTransactionResponse(response)
            WelcomePreferences(this).txnWorkflowTokenValue=(response.data.token)
        } else {
            hideLoading()
            AppUtils.showCustomToast(this, response?.message)
        }
    }

    fun showCreateTransactionError(response: CreateTransactionResponse?) {
        hideLoading()
        AppUtils.showCustomToast(this, response?.message)
    }

    private fun handleTransactionResponse(response: CreateTransactionResponse) {
        // Local functions capture the create response so that approved statuses can forward it to
        // the address screen.
        fun handleEligibilityDecision(eligibilityResponse: CheckEligibilityResponse?) {
            if (eligibilityResponse?.isApproved!!) {
                // Approved with CUST_ABORT, INITIATE or COND_APPROVED goes to the address screen,
                // and DENIED_1 or DENIED_2 goes to the order status. Any other approved status
                // only hides the loader and stays here.
                if (eligibilityResponse.data.status == "CUST_ABORT" || eligibilityResponse.data.status == "INITIATE" || eligibilityResponse.data.status == "COND_APPROVED") {
                    openCurrentAddressScreen(response)
                } else if (eligibilityResponse.data.status == "DENIED_1" || eligibilityResponse.data.status == "DENIED_2") {
                    openOrderStatusScreen(eligibilityResponse.data.txnDeclineReason)
                }
            } else {
                // A non-approved result always goes to the order status with the decline reason.
                openOrderStatusScreen(eligibilityResponse!!.data.txnDeclineReason)
            }
            hideLoading()
        }

        fun showEligibilityError(eligibilityResponse: CheckEligibilityResponse?) {
            hideLoading()
            // Logs the error code and then shows the response message on the order status screen.
            AppLogger2.logError("ERROR " + eligibilityResponse!!.code)
            openOrderStatusScreen(eligibilityResponse.message)
        }

        // The eligibility check is authorised with the transaction token
        ApiClientFactory.ClientHeaderInterceptor.authToken= "Bearer " + response.data.token
        ApiCallHandler.create2(this).setShowLoading(true).setMessage(getString(R.string.loading)
        ).execute(ApiClientFactory.createMediumTimeoutService().checkEligibility(), object :
            ApiCallHandler.ResponseCallback<Any?> {
            override fun onData(data: Any?) {
                showEligibilityError(data as CheckEligibilityResponse?)
            }

            override fun onRawResponse(data: Any?) {
                handleEligibilityDecision(data as CheckEligibilityResponse?)
            }

            // A failure ends on the order status screen only when the payload casts to
            // NewBaseModel; otherwise the activity stays open with no message.
            override fun onFailure2(data: Any?) {
                hideLoading()
                try {
                    val res = data as NewBaseModel
                    openOrderStatusScreen(res.message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppLogger2.logDebug("Exception", "" + Unit)
                }
            }
         }, false)
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        // Clearing the field lets the next request create a fresh dialog.
        loadingDialog = null
    }

    fun openCurrentAddressScreen(response: CreateTransactionResponse) {
        val intent =
            Intent(this, CurrentAddressActivityTransactionWorkFlow::class.java)
        // Passes the whole create response on, so the next screen gets its data and token.
        intent.putExtra("data", response)
        startActivity(intent)
        overridePendingTransition(
            R.anim.slide_in,
            R.anim.slide_out
        )
        // Finishing removes this form from the back stack, so Back from the next screen does not
        // return here.
        finish()
    }

    fun openOrderStatusScreen(message: String) {
        val intent = Intent(this, OrderStatusTransactionWorkFlow::class.java)
        // The message may be a decline reason or a server error text, depending on the caller.
        intent.putExtra("message", message)
        startActivity(intent)
        overridePendingTransition(
            R.anim.slide_in,
            R.anim.slide_out
        )
        finish()
    }
}
