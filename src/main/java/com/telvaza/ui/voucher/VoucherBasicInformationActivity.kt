/*
 * Collects and confirms a user's date of birth and gender for a voucher purchase, then opens the
 * address step. getIntentData fills the fields and state from intent extras. The next button
 * validates the form and sends any unverified fields to the server, then either creates a voucher
 * transaction or goes straight to the eligibility check, depending on a stored closed count and
 * workflow token. Two LiveData observers registered at creation drive that chain, and the
 * eligibility result opens the address screen, a failure screen or an error screen. The address
 * screen is started with request code 112, and its result is passed back before this screen
 * finishes.
 */
package com.telvaza.ui.voucher

import com.telvaza.util.UtilKT.Companion.setSafeOnClickListener
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.telvaza.AnalyticsEvents
import com.telvaza.AppConstants
import com.telvaza.AppUtils
import com.telvaza.DialogHelper
import com.telvaza.AppLogger2
import androidx.core.app.ActivityCompat
import com.telvaza.R
import com.telvaza.SessionManager
import com.telvaza.WelcomePreferences
import com.telvaza.ActivityBasicDetailsBinding
import com.telvaza.EasyLoans.statuscreens.EligibilityFailedActivity
import com.telvaza.EasyLoans.statuscreens.TechnicalErrorActivity
import com.telvaza.data.utils.Status
import com.telvaza.homepage.model.EligibilityTransactionModel
import com.telvaza.jlg.model.response.CreateTransactionNewResponse
import com.telvaza.jlg.viewmodel.CommonViewModel
import com.telvaza.model.AccountModel
import com.telvaza.transactionflow.request_models.SkuModel
import com.telvaza.transactionflow.response_models.UserUpdateResponse
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.ui.voucher.model.CreateVoucherTransactionRequest
import com.telvaza.ui.voucher.viewModel.VoucherBasicInfoViewModel
import com.telvaza.util.Config
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.UtilKT
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class VoucherBasicInformationActivity : ParentActionBarActivity() {

    /**
     * Filled from intent extras in getIntentData; createVoucherTransaction reads the same extras
     * again directly from the intent rather than these fields.
     */
    private var currentLatitude = 0.0
    private var currentLongitude = 0.0
    private var voucherSiteKey: String = ""
    private lateinit var commonViewModel: CommonViewModel
    private lateinit var basicInfoViewModel: VoucherBasicInfoViewModel
    private lateinit var binding: ActivityBasicDetailsBinding
    private var accountModel: AccountModel? = null
    /**
     * Replaced in getIntentData by the "skumodel" parcelable, which is null when that extra is
     * absent.
     */
    private var skuModel: SkuModel? = SkuModel()
    /**
     * Comes from the TRANSACTION_ID extra and is forwarded unchanged to the address screen.
     */
    private var transactionId: String = ""
    /**
     * Starts as the intent's fbTransactionIdKey extra, is overwritten by fbTransactionId when a
     * transaction is created, and is forwarded under the same key.
     */
    private var sourceType = ""
    /**
     * Matched case-insensitively against "flipkart" and "amazon" to choose the product name of a
     * new transaction.
     */
    private var voucherType = ""
    /**
     * Workflow token from the intent, replaced by the one a created transaction returns;
     * navigateToAddress stores it in preferences and forwards it.
     */
    private var token: String = ""
    /**
     * Assigned in setUpClickListeners, so no method may touch it before onCreate has run that
     * step.
     */
    lateinit var prefManager: WelcomePreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBasicDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpToolbar("Personal Details")

        // Order matters: setUpClickListeners creates prefManager and clears the stored token,
        // initViewModels must assign the lateinit view models before setUpObservers reads them,
        // and getIntentData runs last so populateFields writes into views that already exist.
        setUpClickListeners()
        initViewModels()
        setUpObservers()
        getIntentData()
        // These sections stay hidden, and navigateToAddress sends empty EMP_TYPE and INCOME to
        // match.
        binding.employmentTypeLayout.visibility = View.GONE
        binding.incomeLayout.visibility = View.GONE
        binding.additionalInfoView.visibility = View.GONE
    }

    private fun setUpClickListeners() {
        prefManager = WelcomePreferences(this)
        // Clearing the token on each creation means the branch test on the next button sees an
        // empty token until a created transaction or navigateToAddress stores one.
        prefManager.setTxnWorkflowTokenValue("")
        binding.etBday.setOnClickListener { v ->
            showDatePicker(v)
        }
        binding.nextButton.setSafeOnClickListener {
            // The network check runs only after the form passes validateInputs.
            if (validateInputs() && AppUtils.isNetworkAvailable(this, true)) {
                // When both date of birth and gender are already verified, nothing needs sending,
                // so the user update is skipped.
                if (accountModel != null && accountModel?.data?.dobVerificationStatus.equals(
                        "verified",
                        ignoreCase = true
                    ) && accountModel?.data?.genderVerificationStatus.equals(
                        "verified",
                        ignoreCase = true
                    )
                ) {
                    // Same test as in the user-update observer: the closed count must be nonzero,
                    // and then either negative or paired with a stored token. For example, count
                    // -1 goes to checkEligibility, count 2 with a token goes to checkEligibility,
                    // and count 2 with no token or count 0 goes to createVoucherTransaction.
                    if (WelcomePreferences(this).voucherClosedCount != 0 && (WelcomePreferences(
                            this
                        ).voucherClosedCount <= 0 || !TextUtils.isEmpty(prefManager.txnWorkflowToken))
                    ) {
                        checkEligibility()
                    } else {
                        createVoucherTransaction()
                    }
                } else {
                    // Reached when either field is unverified or there is no account data; the
                    // getUserUpdate observer later applies the same branch test.
                    updateUserDetails()
                }
            }
        }
    }

    /**
     * Builds the request from preferences, intent extras and the session; the outcome arrives
     * through the getTransactionResult observer in setUpObservers, not as a return value.
     */
    private fun createVoucherTransaction() {
        val request = CreateVoucherTransactionRequest()
        request.transactionSource = "USER_APP"
        request.advertisingId = prefManager.advertisingId
        request.globalDeviceId = prefManager.globalDeviceId
        // A missing extra falls back to 0.0 and is sent as the string "0.0".
        request.transactionLatitude = intent.getDoubleExtra("current_latitude", 0.0).toString()
        request.transactionLongitude = intent.getDoubleExtra("current_longitude", 0.0).toString()
        request.clientId = "YOUR_CLIENT_ID"
        // Both !! throw if the session has no user data or no reference number.
        request.userReferenceNumber = SessionManager.getInstance().userData!!.userReferenceNumber!!
        // Flipkart is checked first; a voucherType matching neither word leaves productName at the
        // request's default.
        if (voucherType.contains("flipkart",true)){
            request.productName="flipkart_voucher"
        }
        else if (voucherType.contains("amazon",true)){
            request.productName="amazon_voucher"
        }
        request.androidId = AppUtils.getAndroidId(this)
        basicInfoViewModel.createVoucherTransaction(request)
    }

    /**
     * The observer is attached only on the first call because of the hasObservers guard; later
     * calls just start a new check and the first observer handles the result.
     */
    private fun checkEligibility() {
        if (AppUtils.isNetworkAvailable(this, true)) {
            // The dialog is shown before the request, and the SUCCESS and ERROR branches each
            // dismiss it.
            ApiRequestHelper.showLoadingDialog(this)
            commonViewModel.checkTransactionEligibility()
            if (!commonViewModel.getTransactionEligibility().hasObservers()) commonViewModel.getTransactionEligibility().observe(this) {
                when (it.status) {
                    Status.LOADING -> ApiRequestHelper.showCancelableLoadingDialog(this, false)
                    Status.SUCCESS -> {
                        ApiRequestHelper.dismissDialog(this)
                        val eligibilityTransactionModel =
                            it.data as EligibilityTransactionModel?
                        eligibilityTransactionModel?.let { eligibilityModel ->
                            if (eligibilityModel.responseCode == 0) {
                                when (eligibilityModel.data?.status) {
                                    "INITIATE", "CUST_ABORT" -> {
                                        navigateToAddress()
                                    }
                                    "DENIED_1" -> {
                                        AnalyticsEvents.logFirebaseAndFacebook(this, "vc_eligibility_failed", null)
                                        // Assigns the activity's own intent property to the new
                                        // Intent, then starts it and closes this screen.
                                        intent = Intent(
                                            this,
                                            EligibilityFailedActivity::class.java
                                        )
                                        startActivity(intent)
                                        finish()
                                    }
                                    else -> {
                                        // Any other status, including a null one, opens the
                                        // technical error screen.
                                        UtilKT.navigateToJlgTechnicalError(this)
                                    }
                                }
                            } else {
                                UtilKT.navigateToJlgTechnicalError(this)
                            }
                        }
                    }
                    Status.ERROR -> {
                        ApiRequestHelper.dismissDialog(this)
                        // An error whose message is exactly "202" opens a separate failure screen;
                        // every other message opens the technical error screen.
                        if (it.message == "202") {
                            UtilKT.navigateToDigiDataFailure(this)
                        } else {
                            UtilKT.navigateToJlgTechnicalError(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Extras are read in order inside one try. If a step throws, the catch logs it and the
     * remaining steps are skipped; a missing TRANSACTION_ID, for example, leaves token and
     * voucherType empty.
     */
    private fun getIntentData() {
        try {
            if (intent.hasExtra("account_data")) {
                accountModel = intent.getParcelableExtra("account_data")
                // The form is prefilled only when account_data is present.
                populateFields()
            }
            if (intent.hasExtra(AppConstants.fbTransactionIdKey)) {
                sourceType = intent.getStringExtra(AppConstants.fbTransactionIdKey)?: ""
            }
            voucherSiteKey = intent.getStringExtra("voucher_site_key")?: ""
            currentLatitude = intent.getDoubleExtra("current_latitude", 0.0)
            currentLongitude = intent.getDoubleExtra("current_longitude", 0.0)
            skuModel = intent.getParcelableExtra("skumodel")
            transactionId = intent.getStringExtra("TRANSACTION_ID")!!
            token = intent.getStringExtra("token")!!
            voucherType = intent.getStringExtra("voucher_type")?: ""
            // Logs a run of asterisks as long as the token, never the token itself.
            AppLogger2.log("166---> " + "*".repeat(token.length))

        } catch (e: Exception) {
            Config.logError("$e")
        }
    }

    private fun initViewModels() {
        commonViewModel = ViewModelProvider(this)[CommonViewModel::class.java]
        basicInfoViewModel = ViewModelProvider(this)[VoucherBasicInfoViewModel::class.java]

    }

    /**
     * Copies name, PAN, date of birth and gender from the account data, marks them with the
     * verified icon and locks the verified ones.
     */
    private fun populateFields() {
        if (accountModel != null) {
            binding.etFullName.setText(accountModel?.data?.fullName.toString())
            markVerifiedField(binding.etFullName)
            binding.etPan.setText(accountModel?.data?.pan.toString())
            markVerifiedField(binding.etPan)
            accountModel?.data?.dob
            // "0000-00-00" counts as no date, so the field stays empty and validateInputs will ask
            // for one.
            if (!accountModel?.data?.dob.isNullOrEmpty() && !accountModel?.data?.dob!!.contentEquals("0000-00-00")) {
                binding.etBday.setText(
                    (AppUtils.formatDateDdMmmYyyy(accountModel?.data?.dob.toString()))
                )
                // A verified date is made non-clickable so tapping it no longer opens the picker.
                if (accountModel?.data?.dobVerificationStatus.equals("verified", true)) {
                    markVerifiedField(binding.etBday)
                    binding.etBday.isClickable = false
                    binding.etBday.isLongClickable = false
                }
            }

            AppLogger2.log("GENDER IS ", accountModel?.data?.gender.toString())
            // toString turns a null gender into the text "null", so this block still runs, but
            // that text matches neither value and no button is checked.
            if (accountModel?.data?.gender.toString().isNotEmpty()) {
                try {
                    if (accountModel?.data?.gender.toString().equals("MALE", true)) {
                        binding!!.rbMale.isChecked = true
                        binding!!.rbFemale.isChecked = false
                    }
                    if (accountModel?.data?.gender.toString().equals("FEMALE", true)) {
                        binding!!.rbMale.isChecked = false
                        binding!!.rbFemale.isChecked = true
                    }
                    // A verified gender disables clicks on the group and on both buttons.
                    if (accountModel?.data?.genderVerificationStatus.equals("verified", true)) {
                        binding.rgGender.isClickable = false
                        binding.rbMale.isClickable = false
                        binding!!.rbFemale.isClickable = false
                    }
                } catch (e: Exception) {
                    AppLogger2.log("Exception", "" + e.printStackTrace())
                }

            }
        }
    }
    /**
     * Gathers the form values into the address screen's intent; both first_name and last_name are
     * read from the single full-name field.
     */
    fun navigateToAddress() {
        val firstName = binding.etFullName.text.toString()
        val lastName = binding.etFullName.text.toString()
        // Sends uppercase "MALE" or "FEMALE", unlike updateUserDetails, which sends "Male" or
        // "Female"; any state other than male checked yields FEMALE.
        val gender = if (binding!!.rbMale.isChecked) "MALE" else "FEMALE"
        // Converts the displayed "dd MMM yyyy" text into "yyyy-MM-dd" for the next screen.
        val dob = AppUtils.reformatDate("dd MMM yyyy", "yyyy-MM-dd", binding.etBday.text.toString().trim())
        AnalyticsEvents.initAnalytics(this)
        AnalyticsEvents.logFirebaseAndFacebook(this, "vc_basic_info_complete", null)
        // Storing the token here makes the branch test see a non-empty token on later taps.
        prefManager.setTxnWorkflowTokenValue(token)
        val nextIntent = Intent(this, VoucherAddressActivity::class.java)
        nextIntent.putExtra("first_name", firstName)
        nextIntent.putExtra("last_name", lastName)
        nextIntent.putExtra("gender", gender)
        nextIntent.putExtra("dob", dob)
        nextIntent.putExtra("EMP_TYPE", "")
        nextIntent.putExtra("INCOME", "")
        nextIntent.putExtra("token", token)
        nextIntent.putExtra(AppConstants.fbTransactionIdKey, sourceType)
        nextIntent.putExtra("TRANSACTION_ID", transactionId)
        nextIntent.putExtra("voucher_type", intent.getStringExtra("voucher_type"))
        nextIntent.putExtra("config_data", intent.getParcelableExtra<Parcelable>("config_data"))
        // onActivityResult matches on 112 to pass the address screen's result back up.
        ActivityCompat.startActivityForResult(this, nextIntent, 112, null)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }

    private fun markVerifiedField(text: EditText) {
        // Posts the icon update onto the UI thread.
        runOnUiThread {
            postVerifiedIconUpdate(text);
        }
    }

    private fun postVerifiedIconUpdate(view: EditText) {
        // Handler() binds to the calling thread's looper, which is the main thread here, so the
        // icon appears 700 ms later.
        Handler().postDelayed({
            showVerifiedIcon(view)
        }, 700)
    }

    private fun showVerifiedIcon(view: EditText) {
        // Sets the icon in the end (right) slot and clears the other three drawables.
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_verified, 0);
    }

    /**
     * Both observers live as long as the activity, and each success path ends in checkEligibility.
     */
    private fun setUpObservers() {
        basicInfoViewModel.getTransactionResult().observe(this) {
            when (it.status) {
                Status.LOADING -> ApiRequestHelper.showCancelableLoadingDialog(this, false)
                Status.SUCCESS -> {
                    val createTransactionResponse = it.data as CreateTransactionNewResponse?
                    createTransactionResponse?.let { response ->
                        when (response.responseCode) {
                            // The new token and transaction id replace the values from the intent, so
                            // navigateToAddress forwards the server-issued ones. The token is
                            // persisted before the eligibility check.
                            0 -> {
                                token = response.data.token
                                sourceType = response.data.transaction.fbTransactionId
                                prefManager.setTxnWorkflowTokenValue(response.data.token)
                                checkEligibility()
                            }

                            // Code 21 shows the server's message in a dialog.
                            21 -> {
                                DialogHelper.showMessage(
                                    this,
                                    response.message,
                                    true
                                )
                            }

                            // Code 100 opens the technical error screen and closes this one.
                            100 -> {
                                val intent = Intent(this, TechnicalErrorActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                        }
                    }
                }
                Status.ERROR -> {
                    ApiRequestHelper.dismissDialog(this)
                    // The "" + prefix turns a null message into the text "null".
                    Toast.makeText(this, "" + it.message, Toast.LENGTH_SHORT).show()
                }
            }

        }
        commonViewModel.getUserUpdate().observe(this) {
            when (it.status) {
                Status.LOADING -> ApiRequestHelper.showCancelableLoadingDialog(this, false)
                Status.SUCCESS -> {
                    val userUpdateResponse = it.data as UserUpdateResponse?
                    userUpdateResponse?.let { userUpdateResponse ->
                        if (userUpdateResponse.responseCode == 0) {
                            if (WelcomePreferences(this).voucherClosedCount != 0 && (WelcomePreferences(
                                    this
                                ).voucherClosedCount <= 0 || !TextUtils.isEmpty(
                                    prefManager.txnWorkflowToken
                                ))
                            ) {
                                checkEligibility()
                            } else {
                                createVoucherTransaction()
                            }
                        } else {
                            ApiRequestHelper.dismissDialog(this)
                            // Nonzero codes other than 100 only dismiss the dialog.
                            if (userUpdateResponse.responseCode == 100) {
                                val intent = Intent(this, TechnicalErrorActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                        }
                    }
                }
                Status.ERROR -> {
                    ApiRequestHelper.dismissDialog(this)
                    Toast.makeText(this, "" + it.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Sends only fields that are not verified. With no account data, both are sent, because the
     * String? equals extension returns false for null.
     */
    private fun updateUserDetails() {
        val hashMap = HashMap<String, String>()
        if (!accountModel?.data?.dobVerificationStatus.equals(
                "verified",
                ignoreCase = true
            )
        ) {
            val dob =
                AppUtils.reformatDate("dd MMM yyyy", "yyyy-MM-dd", binding.etBday.text.toString().trim())
            hashMap["dob"] = dob
        }
        if (!accountModel?.data?.genderVerificationStatus.equals(
                "verified",
                ignoreCase = true
            )
        ) {
            hashMap["gender"] = if (binding.rbFemale.isChecked) "Female" else "Male"
        }
        // When offline, nothing is sent and no observer fires.
        if (AppUtils.isNetworkAvailable(this@VoucherBasicInformationActivity, true)) {
            commonViewModel.updateUser(hashMap)
        }
    }

    /**
     * The dialog is built with today's date but moved to 1 Jan 1985 before it is shown. The latest
     * date allowed is today minus ten years and one day.
     */
    private fun showDatePicker(view: View) {
        val dateFormatter =
            SimpleDateFormat("dd MMM yyyy", Locale.US)
        val newCalendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(
            this,
            R.style.DatePickerDialogTheme,
            { picker, year, month, dayOfMonth ->
                onDateSet(
                    dateFormatter,
                    picker,
                    year,
                    month,
                    dayOfMonth
                )
            },
            newCalendar[Calendar.YEAR],
            newCalendar[Calendar.MONTH],
            newCalendar[Calendar.DAY_OF_MONTH]
        )
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, -10)
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        datePickerDialog.datePicker.maxDate = calendar.time.time
        // Calendar months are zero-based, so 0 is January.
        datePickerDialog.datePicker.updateDate(1985, 0, 1)
        datePickerDialog.show()
    }

    /**
     * Starts from today and replaces the year, month and day; only the date is formatted, so the
     * time of day does not matter. Because months are zero-based, month 2 prints as "Mar".
     */
    private fun onDateSet(
        dateFormatter: SimpleDateFormat, view: DatePicker,
        year: Int, month: Int, dayOfMonth: Int
    ) {
        val newDate = Calendar.getInstance()
        newDate[year, month] = dayOfMonth
        binding.etBday.setText(dateFormatter.format(newDate.time))
    }
    /**
     * Checks that the date is present, that it parses, that a gender is chosen, and that consent
     * and terms are ticked, in that order. It returns at the first failure, so each tap flags only
     * one problem.
     */
    private fun validateInputs(): Boolean {
        if (binding.etBday.getText().toString().isEmpty()) {
            binding.tilBday.isErrorEnabled = true
            binding.tilBday.error = "Please enter Date of Birth"
            AppUtils.shakeView(this, binding.tilBday)
            binding.etBday.isClickable = true
            return false
        } else {
            binding.tilBday.isErrorEnabled = false
            binding.tilBday.error = null
        }
        // Re-parsing rejects text not in "dd MMM yyyy"; a null or empty result counts as invalid.
        val validateDate = AppUtils.reformatDate(
            "dd MMM yyyy",
            "yyyy-MM-dd",
            binding.etBday.getText().toString().trim())
        if (validateDate == null || validateDate.isEmpty()) {
            binding.tilBday.isErrorEnabled = true
            binding.tilBday.error = "Please enter a valid Date of Birth"
            AppUtils.shakeView(this, binding.tilBday)
            binding.etBday.isClickable = true
            return false
        } else {
            binding.tilBday.isErrorEnabled = false
            binding.tilBday.error = null
        }
        // -1 means no button in the group is checked.
        if (binding.rgGender.checkedRadioButtonId == -1) {
            AppUtils.shakeView(this, binding.rgGender)
            AppUtils.showCustomToast(this, "Please select gender")
            binding.scrollView.smoothScrollTo(0, binding.rgGender.bottom)
            return false
        }
        // A missing consent only shakes the layout and shows no message.
        if (!binding.cbConsent.isChecked) {
            AppUtils.shakeView(this, binding.layoutConsent)
            return false
        }
        if (!binding.cbTerms.isChecked) {
            binding.scrollView.scrollTo(0, binding.layoutTerms.y.toInt())
            AppUtils.shakeView(this, binding.layoutTerms)
            return false
        }
        return true
    }

    override fun onBackPressed() {
        // The cancel result is set first, so any finish that follows reports a cancel to the
        // caller.
        this.setResult(Activity.RESULT_CANCELED)
        AppUtils.confirmGoBack(this)
    }

    /**
     * Every menu item, including the toolbar's up button, goes to onBackPressed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 112 is handled: the address screen's result code is forwarded to this
        // screen's caller and this screen finishes, so both close together.
        if (requestCode == 112) {
            setResult(resultCode)
            finish()
        }
    }

    override fun onDestroy() {
        // Runs on every destroy, including configuration changes, before super.onDestroy.
        commonViewModel.clearData()
        super.onDestroy()
    }
}
