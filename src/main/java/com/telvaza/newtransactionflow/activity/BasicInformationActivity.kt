/*
 * Collects a borrower's date of birth, gender, loan purpose and consents, prefilled from an
 * account model passed in the launching intent, and then starts a new transaction. onCreate wires
 * the click listeners, the two view models and their observers before reading the intent, so the
 * prefilled values and locks are applied last. On Next, a valid form either goes straight to
 * transaction creation, when both date of birth and gender are verified, or first sends the
 * unverified fields as a user update. The user-update observer then moves on to transaction
 * creation or an eligibility check. Transaction creation stores the token and transaction
 * reference, then runs the eligibility check, whose result opens the stage screen or a failure
 * screen. The token, reference and coordinates are fields shared across these steps and are
 * forwarded in the next screen's bundle.
 */
package com.telvaza.newtransactionflow.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.telvaza.ActivityBasicDetailsBinding
import com.telvaza.AnalyticsEvents
import com.telvaza.AppConstants
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.DialogHelper
import com.telvaza.R
import com.telvaza.WelcomePreferences
import com.telvaza.data.utils.Status
import com.telvaza.homepage.model.EligibilityTransactionModel
import com.telvaza.jlg.model.response.CreateTransactionNewResponse
import com.telvaza.jlg.viewmodel.CommonViewModel
import com.telvaza.model.AccountModel
import com.telvaza.model.request.CreateTransactionNewRequest
import com.telvaza.newtransactionflow.viewmodel.BasicInfoViewModel
import com.telvaza.transactionflow.response_models.UserUpdateResponse
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.Config
import com.telvaza.util.UtilKT
import com.telvaza.util.UtilKT.Companion.setSafeOnClickListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BasicInformationActivity : ParentActionBarActivity() {
    /**
     * These stay 0.0 unless the intent supplies a positive value. They are sent as strings in the
     * create-transaction request and in the next screen's bundle.
     */
    private var currentLatitude = 0.0
    private var currentLongitude = 0.0
    /**
     * Filled from the "account_data" parcelable. submitUserUpdate dereferences it with !!, so the
     * Next path expects it to be set by then.
     */
    private var accountModel: AccountModel? = null
    private lateinit var commonViewModel: CommonViewModel
    private lateinit var basicInfoViewModel: BasicInfoViewModel
    lateinit var prefManager: WelcomePreferences
    private lateinit var binding: ActivityBasicDetailsBinding
    /**
     * Holds the fbTransactionId, taken from the intent or from a successful create-transaction
     * response, and forwarded under AppConstants.fbTransactionIdKey.
     */
    private var reference: String? = ""
    private var transactionId = ""
    /**
     * Holds the transaction token from the intent or from the create-transaction response. It is
     * written to preferences and forwarded as "token".
     */
    private var token: String? = ""
    /**
     * Holds the purposes without the spinner's placeholder, so spinner position p maps to
     * loanPurposes[p - 1].
     */
    private var loanPurposes = ArrayList<String>()
    /**
     * Ensures the eligibility LiveData observer is attached only once, even though
     * checkEligibility can be called again. Each call still requests a fresh check.
     */
    private var eligibilityObserved = false

    /**
     * Also creates prefManager, so this must run before createTransaction or the observers touch
     * preferences; onCreate calls it first.
     */
    private fun setUpListeners() {
        prefManager = WelcomePreferences(this)
        binding.etBday.setOnClickListener {
            // With Locale.US the text looks like "05 Mar 1990". validateForm, submitUserUpdate and
            // navigateToNextScreen parse it back with the same pattern.
            val dobDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)
            val cal: Calendar = Calendar.getInstance()
            val dialogDatePickerListener =
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    val newDate = Calendar.getInstance()
                    // DatePicker months are zero-based like Calendar's, so monthOfYear passes
                    // straight through.
                    newDate.set(year, monthOfYear, dayOfMonth)
                    binding.etBday.setText(dobDateFormat.format(newDate.time))
                }
            val datePickerDialog =
                DatePickerDialog(
                    this, R.style.DatePickerDialogTheme, dialogDatePickerListener,
                    cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
                )
            // The latest selectable date is ten years and one day before today. For example, on 15
            // June of year Y the last allowed day is 14 June of Y-10.
            val calendarTenYearsAgo = Calendar.getInstance()
            calendarTenYearsAgo.add(Calendar.YEAR, -10)
            calendarTenYearsAgo.add(Calendar.DAY_OF_MONTH, -1)
            datePickerDialog.datePicker.maxDate = calendarTenYearsAgo.time.time
            // The picker always opens on 1 January 1985, replacing the today values given to the
            // constructor, which lie past maxDate.
            datePickerDialog.datePicker.updateDate(1985, Calendar.JANUARY, 1)
            datePickerDialog.show()
        }

        binding.nextButton.setSafeOnClickListener {
            if (validateForm() && AppUtils.isNetworkAvailable(this, true)) {
                // When both statuses are "verified" there is nothing to update, so the transaction
                // is created at once. A null account model or null data makes equals false, which
                // sends the flow to the update path.
                if (accountModel?.data?.dobVerificationStatus.equals(
                        "verified",
                        ignoreCase = true
                    ) &&
                    accountModel?.data?.genderVerificationStatus.equals(
                        "verified",
                        ignoreCase = true
                    )
                ) {
                    createTransaction()
                } else {
                    submitUserUpdate()
                }
            }
        }
    }

    private fun createTransaction() {
        // The result is not returned here. It arrives through the createTransactionState observer
        // in setUpObservers.
        val createTransactionRequest = CreateTransactionNewRequest(
            prefManager.advertisingId,
            "MERCHANT_ID_PLACEHOLDER",
            "SITE_ID_PLACEHOLDER",
            currentLatitude.toString(),
            currentLongitude.toString(),
            "USER_APP"
        )
        basicInfoViewModel.createTransaction(createTransactionRequest)
    }

    /**
     * Requests an eligibility check and, on the first call only, attaches the observer that acts
     * on its result.
     */
    private fun checkEligibility() {
        commonViewModel.checkTransactionEligibility()
        if (eligibilityObserved) return
        eligibilityObserved = true
        commonViewModel.getTransactionEligibility().observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    dismissLoader()
                    val eligibilityCheckModel = it.data as EligibilityTransactionModel?
                    if (eligibilityCheckModel != null) {
                        // Navigation to the stage screen happens only when responseCode is 0 and
                        // isTxnAllowed is true. Any other code, or a false flag, opens the
                        // eligibility-failed screen. A null model just dismisses the loader.
                        if (eligibilityCheckModel.responseCode == 0) {
                            // The !! here and on stage throw if the response has no data or lacks
                            // either field.
                            if (eligibilityCheckModel.data?.isTxnAllowed!!) {
                                navigateToNextScreen(eligibilityCheckModel.data?.stage!!)
                            } else {
                                UtilKT.navigateToEligibilityFailed(this)
                            }
                        } else {
                            UtilKT.navigateToEligibilityFailed(this)
                        }
                    }
                }
                Status.ERROR -> {
                    dismissLoader()
                    // An error message of exactly "202" opens the digi-data failure screen. Every
                    // other error opens eligibility-failed.
                    if (it.message == "202") {
                        UtilKT.navigateToDigiDataFailure(this)
                    } else {
                        UtilKT.navigateToEligibilityFailed(this)
                    }
                }
                Status.LOADING -> {
                    showLoader()
                }
            }
        }
    }

    /**
     * Position 0 is a placeholder prompt, so every real purpose is shifted by one. validateForm
     * treats position 0 as no selection.
     */
    private fun setupLoanPurposeSpinner(loanPurposes: ArrayList<String>) {
        val items: ArrayList<String> = ArrayList()
        items.add("Select your Loan Purpose")
        items.addAll(loanPurposes)
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, items)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerLoanPurpose.adapter = adapter

        binding.spinnerLoanPurpose.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Selecting the placeholder changes nothing, so any visible error label stays.
                if(position != 0){
                    binding.tvLoanPurposeError.visibility = View.GONE
                    // This reads the activity field rather than the parameter; getIntentData
                    // passes that same list.
                    if (this@BasicInformationActivity.loanPurposes[position-1].equals("Other", ignoreCase = true)) {
                        binding.etOtherPurpose.visibility = View.VISIBLE
                        binding.tilOtherPurpose.setVisibility(View.VISIBLE)
                    } else {
                        // For any purpose other than "Other", the free-text field is hidden and
                        // its error cleared, so a stale error does not linger.
                        binding.tilOtherPurpose.setErrorEnabled(false)
                        binding.tilOtherPurpose.error = (null)
                        binding.etOtherPurpose.visibility = View.GONE
                        binding.tilOtherPurpose.setVisibility(View.GONE)
                    }
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Checks fields top to bottom and stops at the first failure: date of birth present, date
     * parseable, gender chosen, purpose chosen, "Other" text filled, terms ticked, consent ticked.
     * Each failure shakes the offending view and returns false.
     */
    private fun validateForm(): Boolean {
        if (binding.etBday.text.toString().length == 0) {
            binding.tilBday.isErrorEnabled = true
            binding.tilBday.error = "Please enter Date of Birth"
            AppUtils.shakeView(this, binding.tilBday)
            binding.etBday.isClickable = true
            return false
        }
        binding.tilBday.isErrorEnabled = false
        binding.tilBday.error = null
        // Converts, for example, "05 Mar 1990" to "1990-03-05". A null or empty result is treated
        // as an invalid date.
        val futureDate = AppUtils.reformatDate("dd MMM yyyy", "yyyy-MM-dd", binding.etBday.text.toString().trim())
        if (futureDate == null || futureDate.isEmpty()) {
            binding.tilBday.isErrorEnabled = true
            binding.tilBday.error = "Please enter a valid Date of Birth"
            AppUtils.shakeView(this, binding.tilBday)
            binding.etBday.isClickable = true
            return false
        }

        binding.tilBday.isErrorEnabled = false
        binding.tilBday.error = null

        // A checked id of -1 means no radio button in the group is selected.
        if (binding.rgGender.checkedRadioButtonId == -1) {
            AppUtils.shakeView(this, binding.rgGender)
            AppUtils.showCustomToast(this, "Please select gender")
            binding.scrollView.smoothScrollTo(0, binding.rgGender.bottom)
            return false
        }

        if (binding.spinnerLoanPurpose.selectedItemPosition == 0) {
            binding.tvLoanPurposeError.visibility = View.VISIBLE
            AppUtils.shakeView(this, binding.spinnerLoanPurpose)
            AppUtils.shakeView(this, binding.tvLoanPurposeError)
            binding.scrollView.smoothScrollTo(0, binding.spinnerLoanPurpose.bottom)
            return false
        }

        // This uses the same case-insensitive "Other" match as the spinner listener, applied to
        // the displayed item text.
        if(binding.spinnerLoanPurpose.selectedItem.toString().equals("Other", ignoreCase = true)){
            if (TextUtils.isEmpty(binding.etOtherPurpose.text)) {
                binding.scrollView.scrollTo(0, binding.tilOtherPurpose.y.toInt())
                binding.tilOtherPurpose.setErrorEnabled(true)
                binding.tilOtherPurpose.error = (("Please enter your loan purpose"))
                binding.etOtherPurpose.requestFocus()
                AppUtils.shakeView(this, binding.tilOtherPurpose)
                return false
            }
        }
        // Reaching this point means the purpose checks passed, so their errors are cleared whether
        // or not "Other" was chosen.
        binding.tilOtherPurpose.setErrorEnabled(false)
        binding.tilOtherPurpose.error = (null)
        binding.tvLoanPurposeError.visibility = View.GONE

        // An unticked terms box only shakes its layout; no message or scroll is shown.
        if (!binding.cbTerms.isChecked) {
            AppUtils.shakeView(this, binding.layoutTerms)
            return false
        }

        if (!binding.cbConsent.isChecked) {
            binding.scrollView.scrollTo(0, binding.layoutConsent.y.toInt())
            AppUtils.shakeView(this, binding.layoutConsent)
            return false
        }

        return true
    }

    /**
     * Sends only the fields not yet verified: "dob" as yyyy-MM-dd and "gender" as "Female" or
     * "Male". Gender falls back to "Male" whenever the female button is not checked. The outcome
     * is handled by the getUserUpdate observer.
     */
    private fun submitUserUpdate() {
        val userUpdateMap = HashMap<String, String?>()
        if (!accountModel!!.data?.dobVerificationStatus.equals("verified", ignoreCase = true)) {
            val convertedDate: String = AppUtils.reformatDate("dd MMM yyyy", "yyyy-MM-dd", binding.etBday.text.toString().trim())
            userUpdateMap["dob"] = convertedDate
        }
        if (!accountModel!!.data?.genderVerificationStatus.equals("verified", ignoreCase = true)) {
            if (binding.rbFemale.isChecked) {
                userUpdateMap["gender"] = "Female"
            } else {
                userUpdateMap["gender"] = "Male"
            }
        }
        commonViewModel.updateUser(userUpdateMap)
    }

    /**
     * Fills name and PAN and always marks them with the verified icon. Date of birth and gender
     * are filled when present and locked only when their status is "verified".
     */
    private fun populateFields() {
        if (accountModel != null) {
            binding.etFullName.setText(accountModel!!.data?.fullName.toString())
            markVerifiedOnUiThread(binding.etFullName)
            binding.etPan.setText(accountModel!!.data?.pan.toString())
            markVerifiedOnUiThread(binding.etPan)
            val dob = accountModel!!.data?.dob
            // A value of "0000-00-00" counts as no date, so the field stays empty for the user to
            // pick one.
            if (!accountModel!!.data?.dob.isNullOrEmpty() && !accountModel!!.data?.dob!!.contentEquals("0000-00-00")) {
                binding.etBday.setText(AppUtils.formatDateDdMmmYyyy(accountModel!!.data?.dob.toString()))
                if (accountModel!!.data?.dobVerificationStatus.equals("verified", ignoreCase = true)) {
                    markVerifiedOnUiThread(binding.etBday)
                    // setOnClickListener in setUpListeners made the field clickable. Because
                    // populateFields runs later, this false value is the one that stays and blocks
                    // the picker.
                    binding.etBday.isClickable = false
                    binding.etBday.isLongClickable = false
                }
            }

            AppLogger2.debug(
                "GENDER IS ",
                accountModel!!.data?.gender.toString()
            )
            // On a null gender, toString() yields "null", which is not empty. It then matches
            // neither branch, so both radio buttons stay as they were.
            if (!accountModel!!.data?.gender.toString().isEmpty()) {
                try {
                    if (accountModel!!.data?.gender.toString()
                            .equals("MALE", ignoreCase = true)
                    ) {
                        binding.rbMale.isChecked = true
                        binding.rbFemale.isChecked = false
                    }
                    if (accountModel!!.data?.gender.toString()
                            .equals("FEMALE", ignoreCase = true)
                    ) {
                        binding.rbMale.isChecked = false
                        binding.rbFemale.isChecked = true
                    }
                    if (accountModel!!.data?.genderVerificationStatus.equals(
                            "verified",
                            ignoreCase = true
                        )
                    ) {
                        // Making the group and both buttons unclickable keeps a verified gender
                        // from being changed.
                        binding.rgGender.isClickable = false
                        binding.rbMale.isClickable = false
                        binding.rbFemale.isClickable = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppLogger2.debug("Exception", "" + Unit)
                }
            }
        }
    }

    /**
     * runOnUiThread puts the Handler on the main looper. After 700 ms the ic_verified drawable is
     * shown at the field's right edge.
     */
    private fun markVerifiedOnUiThread(text: EditText) {
        runOnUiThread {
            Handler().postDelayed({
                text.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_verified,
                    0
                )
            }, 700)
        }
    }

    private fun setUpObservers() {
        basicInfoViewModel.createTransactionState.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    val response = it.data as CreateTransactionNewResponse?
                    if (response != null) {
                        // Code 0 saves the token and reference, persists the token, and goes to
                        // eligibility, whose observer then handles the loader. Code 21 shows the
                        // response message in a dialog. Code 100 opens eligibility-failed.
                        when (response.responseCode) {
                            0 -> {
                                token = response.data.transactionToken
                                reference = response.data.transaction.fbTransactionId
                                prefManager.setTxnWorkflowTokenValue(response.data.transactionToken)
                                checkEligibility()
                            }
                            21 -> {
                                dismissLoader()
                                DialogHelper.showMessage(this, response.message, true)
                            }
                            100 -> {
                                dismissLoader()
                                UtilKT.navigateToEligibilityFailed(this)
                            }
                        }
                    }
                }
                // A creation error only hides the loader; no message is shown.
                Status.ERROR -> {
                    dismissLoader()
                }
                Status.LOADING -> {
                    showLoader()
                }
            }
        }

        commonViewModel.getUserUpdate().observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    val response: UserUpdateResponse? = it.data as UserUpdateResponse?
                    if (response != null) {
                        when (response.responseCode) {
                            0 -> {
                                // Eligibility runs when the closed count is non-zero and either
                                // not positive or paired with a stored workflow token; otherwise a
                                // transaction is created. For example, -1 goes to eligibility, 3
                                // with a token goes to eligibility, 3 without a token creates, and
                                // 0 always creates.
                                if (WelcomePreferences(this).fastCashClosedCount != 0 && (WelcomePreferences(this).fastCashClosedCount <= 0 || !TextUtils.isEmpty(prefManager.txnWorkflowToken))) {
                                    checkEligibility()
                                } else {
                                    createTransaction()
                                }
                            }
                            100 -> {
                                dismissLoader()
                                UtilKT.navigateToEligibilityFailed(this)
                            }
                            else -> dismissLoader()
                        }
                    }
                }
                Status.ERROR -> {
                    dismissLoader()
                    // The error message is shown as a short toast; concatenating with "" turns a
                    // null message into the text "null".
                    Toast.makeText(this, "" + it.message, Toast.LENGTH_SHORT).show()
                }
                Status.LOADING -> {
                    showLoader()
                }
            }
        }
    }

    /**
     * Scoping both view models to this activity lets them outlive configuration changes. The
     * observers in setUpObservers need these instances to exist first.
     */
    private fun initViewModels() {
        commonViewModel = ViewModelProvider(this).get(CommonViewModel::class.java)
        basicInfoViewModel = ViewModelProvider(this).get(BasicInfoViewModel::class.java)
    }

    /**
     * Builds the next screen's bundle from the form and the shared fields. Both first_name and
     * last_name carry the full name text, and EMP_TYPE and INCOME are sent empty. The token is
     * saved to preferences again before navigating.
     */
    private fun navigateToNextScreen(stage: String) {
        val firstName: String = binding.etFullName.text.toString()
        val lastName: String = binding.etFullName.text.toString()
        val gender: String = if (binding.rbMale.isChecked) "MALE" else "FEMALE"
        val dob: String? = AppUtils.reformatDate("dd MMM yyyy", "yyyy-MM-dd", binding.etBday.text.toString().trim())

        AnalyticsEvents.logFirebaseAndFacebook(this, "fc_basicInfo_complete", null)
        AnalyticsEvents.logFirebaseAndFacebook(this, "new_fc_basicInfo_complete", null)

        prefManager.setTxnWorkflowTokenValue(token)
        val bundle = Bundle()
        bundle.putString("first_name", firstName)
        bundle.putString("last_name", lastName)
        bundle.putString("gender", gender)
        bundle.putString("dob", dob)
        bundle.putString("EMP_TYPE", "")
        bundle.putString("INCOME", "")
        bundle.putString("token", token)
        bundle.putString(AppConstants.fbTransactionIdKey, reference)
        bundle.putString("TRANSACTION_ID", transactionId)
        bundle.putString("current_latitude", currentLatitude.toString())
        bundle.putString("current_longitude", currentLongitude.toString())
        UtilKT.navigateToPendingScreen(this, stage, bundle)
    }

    /**
     * Reads a nested "BUNDLE" bundle when present, otherwise the extras themselves. The loan
     * purposes, however, are always read straight from the intent.
     */
    private fun getIntentData() {
        try {
            var data: Bundle? = null
            if (intent.extras != null) data = intent.extras!!.getBundle("BUNDLE") ?: intent.extras
            if (data != null) {
                // populateFields runs only when account data is supplied, so without it the form
                // starts empty and editable.
                if (data.getParcelable<Parcelable>("account_data") != null) {
                    accountModel = data.getParcelable("account_data")
                    populateFields()
                }

                if (intent.hasExtra("loan_purpose")) {
                    loanPurposes = intent.getStringArrayListExtra("loan_purpose") as ArrayList<String>
                    setupLoanPurposeSpinner(loanPurposes)
                }

                if (!TextUtils.isEmpty(data.getString(AppConstants.fbTransactionIdKey, ""))) {
                    reference = data.getString(AppConstants.fbTransactionIdKey, "")!!
                }
                // Only positive coordinates are taken. Zero or negative values leave the 0.0
                // default in place.
                if (data.getDouble("current_latitude", 0.0) > 0) {
                    currentLatitude = data.getDouble("current_latitude", 0.0)
                }
                if (data.getDouble("current_longitude", 0.0) > 0) {
                    currentLongitude = data.getDouble("current_longitude", 0.0)
                }
                if (!TextUtils.isEmpty(data.getString("TRANSACTION_ID", ""))) {
                    transactionId = data.getString("TRANSACTION_ID", "")!!
                }
                if (!TextUtils.isEmpty(data.getString("token", ""))) {
                    token = data.getString("token", "")!!
                }
                // Logs only whether a token is present, never its value.
                AppLogger2.info("166---> " + (if (token.isNullOrEmpty()) "" else "[redacted]"))
            }
        } catch (e: Exception) {
            Config.logError(e.toString())
            e.printStackTrace()
        }
    }

    /**
     * For request code 113, the child's result code is passed on to this activity's caller and
     * this screen closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 113) {
            setResult(resultCode)
            finish()
        }
    }

    /**
     * This marks the result as cancelled and shows the exit dialog; the activity itself is not
     * finished here.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        AppUtils.showExitDialog(this)
    }

    /**
     * The order matters. Listeners create prefManager, view models must exist before observers
     * attach, and intent data comes last so populateFields can override the clickability set by
     * the listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBasicDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar("Personal Details")
        setUpListeners()
        initViewModels()
        setUpObservers()
        getIntentData()
    }

    /**
     * Clears the shared view model's data before the activity is torn down.
     */
    override fun onDestroy() {
        commonViewModel.clearData()
        super.onDestroy()
    }

    /**
     * Every menu item, including the toolbar's up button, acts as back. Returning false reports
     * the item as not consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }

    override fun onStart() {
        super.onStart()
    }
}
