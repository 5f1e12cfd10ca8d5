/*
 * Collects date of birth, gender and two consent ticks, prefilled from an account model passed in
 * the intent, then either sends the unverified fields to the server or checks transaction
 * eligibility and routes to the next screen. onCreate binds the layout, wires listeners, obtains
 * the view models, registers the user-update observer and only then reads the intent extras. The
 * Next button validates the form and checks the network; if both date of birth and gender are
 * already verified it goes straight to the eligibility check, otherwise it sends a user update
 * whose success (code 0) chains into that same check. The eligibility result leads to the address
 * screen, the eligibility-failed screen or a technical-error screen. The token, reference id,
 * transaction id and coordinates are read once from the intent and forwarded to the address
 * screen.
 */
package com.telvaza.jlg.activity

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.telvaza.databinding.ActivityBasicDetailsFastcashBinding
import com.telvaza.AnalyticsEvents
import com.telvaza.AppConstants
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.BasicInformationViewModel
import androidx.core.app.ActivityCompat
import com.telvaza.EasyLoans.statuscreens.EligibilityFailedActivity
import com.telvaza.R
import com.telvaza.Resource
import com.telvaza.WelcomePreferences
import com.telvaza.data.utils.Status
import com.telvaza.EasyLoans.statuscreens.TechnicalErrorActivity
import com.telvaza.homepage.model.EligibilityTransactionModel
import com.telvaza.jlg.viewmodel.CommonViewModel
import com.telvaza.model.AccountModel
import com.telvaza.transactionflow.request_models.SkuModel
import com.telvaza.transactionflow.response_models.UserUpdateResponse
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.Config
import com.telvaza.util.UtilKT
import com.telvaza.util.UtilKT.Companion.setSafeOnClickListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class JLGBasicInformationActivity : ParentActionBarActivity() {

    private lateinit var viewModel: BasicInformationViewModel
    private lateinit var binding: ActivityBasicDetailsFastcashBinding
    private lateinit var commonViewModel: CommonViewModel

    private var skuModel: SkuModel? = SkuModel()
    private var currentLatitude = 0.0
    private var currentLongitude = 0.0
    private var accountModel: AccountModel? = null
    /**
     * These three stay empty until getIntentData overwrites them and are later passed to the
     * address screen as extras.
     */
    private var referenceId = ""
    private var transactionId = ""
    private var token = ""

    /**
     * Back presses are routed to AppUtils.confirmGoBack instead of finishing the activity
     * directly.
     */
    override fun onBackPressed() {
        AppUtils.confirmGoBack(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBasicDetailsFastcashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpToolbar("Personal Details")
        setUpClickListeners()
        // The view models must exist before the observer is registered on the next line, because
        // reading the lateinit commonViewModel earlier throws
        // UninitializedPropertyAccessException.
        initViewModels()
        observeUserUpdate()
        getIntentData()

        // These sections are always hidden here, and the address screen receives empty EMP_TYPE
        // and INCOME extras to match.
        binding.employmentTypeLayout.visibility = View.GONE
        binding.incomeLayout.visibility = View.GONE
        binding.additionalDetailsLayout.visibility = View.GONE
    }

    private fun setUpClickListeners() {
        binding.etBday.setOnClickListener {
            showDatePicker(this, it)
        }

        binding.nextButton.setSafeOnClickListener {
            // The handler stops with no further action if validation fails or
            // AppUtils.isNetworkAvailable returns false.
            if (!validateForm() || !AppUtils.isNetworkAvailable(this, true)) return@setSafeOnClickListener
            // Copying the mutable property into a local val lets the null check hold for the whole
            // condition; data!! still throws if the account exists but its data is null.
            val acc = accountModel
            // The user update is skipped only when both fields are verified; otherwise
            // sendUserUpdate sends just the fields that are not yet verified.
            if (acc != null &&
                acc.data!!.dobVerificationStatus.equals("verified", ignoreCase = true) &&
                acc.data!!.genderVerificationStatus.equals("verified", ignoreCase = true)
            ) {
                proceedToNextScreen()
            } else {
                triggerUserUpdate()
            }
        }
    }

    /**
     * Checks run in screen order and return at the first failure, so only one field shows feedback
     * at a time. A date such as "01 Jan 1985" passes only if reformatDate turns it into
     * "1985-01-01"; a null or empty result counts as invalid.
     */
    private fun validateForm(): Boolean {
        if (binding.etBday.text.toString().isEmpty()) {
            binding.tilBday.isErrorEnabled = true
            binding.tilBday.error = "Please enter Date of Birth"
            AppUtils.shakeView(this, binding.tilBday)
            // Keeps the field tappable so the date picker can be reopened to correct the entry.
            binding.etBday.isClickable = true
            return false
        } else {
            binding.tilBday.isErrorEnabled = false
            binding.tilBday.error = null
            if (AppUtils.reformatDate("dd MMM yyyy", "yyyy-MM-dd", binding.etBday.text.toString().trim())
                    .isNullOrEmpty()
            ) {
                binding.tilBday.isErrorEnabled = true
                binding.tilBday.error = "Please enter a valid Date of Birth"
                AppUtils.shakeView(this, binding.tilBday)
                binding.etBday.isClickable = true
                return false
            } else {
                binding.tilBday.isErrorEnabled = false
                binding.tilBday.error = null
            }
        }

        // RadioGroup reports -1 when no button in the group is checked.
        if (binding.rgGender.checkedRadioButtonId == -1) {
            AppUtils.shakeView(this, binding.rgGender)
            AppUtils.showCustomToast(this, "Please select gender")
            binding.scrollView.smoothScrollTo(0, binding.rgGender.bottom)
            return false
        }

        if (!binding.cbFirstConsent.isChecked) {
            // scrollTo jumps straight to the consent row, unlike the smooth scroll used for
            // gender.
            binding.scrollView.scrollTo(0, binding.firstConsentLayout.y.toInt())
            AppUtils.shakeView(this, binding.firstConsentLayout)
            return false
        }

        if (!binding.cbSecondConsent.isChecked) {
            binding.scrollView.scrollTo(0, binding.secondConsentLayout.y.toInt())
            AppUtils.shakeView(this, binding.secondConsentLayout)
            return false
        }

        return true
    }

    private fun triggerUserUpdate() {
        sendUserUpdate()
    }

    private fun sendUserUpdate() {
        val params = HashMap<String, String>()
        // The nullable String equals extension returns false when the account or its data is null,
        // so with no account both date of birth and gender are sent.
        val isDobVerified = accountModel?.data?.dobVerificationStatus.equals("verified", ignoreCase = true)
        if (!isDobVerified) {
            val formattedDob = AppUtils.reformatDate("dd MMM yyyy", "yyyy-MM-dd", binding.etBday.text.toString().trim())
            params["dob"] = formattedDob
        }
        val isGenderVerified = accountModel?.data?.genderVerificationStatus.equals("verified", ignoreCase = true)
        if (!isGenderVerified) {
            // Any state other than Female being checked sends "Male"; validateForm has already
            // ensured that one of the two is selected.
            params["gender"] = if (binding.rbFemale.isChecked) "Female" else "Male"
        }
        // The outcome is not returned here; it arrives through the observer registered in
        // observeUserUpdate.
        commonViewModel.updateUser(params)
    }

    private fun proceedToNextScreen() {
        gotoNextScreen()
    }

    /**
     * The observer is replaced on every call, so repeated taps or a retry after a user update do
     * not stack several handlers on the same LiveData.
     */
    fun gotoNextScreen() {
        commonViewModel.checkTransactionEligibility()
        commonViewModel.getTransactionEligibility().removeObservers(this)
        commonViewModel.getTransactionEligibility().observe(this, LiveDataObserverWrapper { value ->
            val result = value as Resource<*>
            when (result.status) {
                Status.LOADING -> ApiRequestHelper.showLoader(this, false)
                Status.ERROR -> {
                    ApiRequestHelper.hideLoader(this)
                    // An error message of "202" leads to a separate failure screen; every other
                    // error leads to the technical-error screen.
                    if(result.message == "202"){
                        UtilKT.navigateToDigiDataFailure(this)
                    }
                    else{
                        UtilKT.navigateToJlgTechnicalError(this)
                    }
                }
                Status.SUCCESS -> {
                    ApiRequestHelper.hideLoader(this)
                    (result.data as EligibilityTransactionModel?)?.let { response ->
                        if (response.responseCode == 0) {
                            when (response.data?.status) {
                                "CUST_ABORT" -> {
                                    AnalyticsEvents.initAnalytics(this)
                                    AnalyticsEvents.logFirebaseAndFacebook(this, "jlg_basic_info_complete", null)
                                    // The workflow token is saved to preferences before leaving,
                                    // in addition to being sent as an intent extra.
                                    WelcomePreferences(this).setTxnWorkflowTokenValue(token)

                                    setResult(RESULT_OK)



                                    // The address screen gets the date converted to yyyy-MM-dd and
                                    // the gender in upper case, along with the ids and coordinates
                                    // read in getIntentData.
                                    val intent = Intent(this, JLGCurrentAddressActivity::class.java).apply {
                                        putExtra("first_name", binding.etFullName.text.toString())
                                        putExtra("last_name", binding.etFullName.text.toString())
                                        putExtra(
                                            "gender",
                                            if (binding.rbMale.isChecked) "MALE" else "FEMALE"
                                        )
                                        putExtra(
                                            "dob",
                                            AppUtils.reformatDate(
                                                "dd MMM yyyy", "yyyy-MM-dd",
                                                binding.etBday.text.toString().trim()
                                            )
                                        )
                                        putExtra("EMP_TYPE", "")
                                        putExtra("INCOME", "")
                                        putExtra("token", token)
                                        putExtra(AppConstants.fbTransactionIdKey, referenceId)
                                        putExtra("TRANSACTION_ID", transactionId)
                                        putExtra("current_latitude", currentLatitude)
                                        putExtra("current_longitude", currentLongitude)
                                    }
                                    // The activity finishes right after this launch, so the
                                    // address screen takes its place in the back stack.
                                    ActivityCompat.startActivityForResult(this, intent, 111, null)

                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                                    finish()
                                }
                                "DENIED_1" -> {
                                    setResult(RESULT_OK)
                                    AnalyticsEvents.logFirebaseAndFacebook(
                                        this,
                                        "jlg_eligibility_failed",
                                        null
                                    )
                                    // This assigns the activity's own intent property; the
                                    // activity is not finished, so it stays under the failure
                                    // screen.
                                    intent =
                                        Intent(this, EligibilityFailedActivity::class.java)
                                    startActivity(intent)
                                }
                                else -> {
                                    UtilKT.navigateToJlgTechnicalError(this)
                                }
                            }
                        }
                        else{
                            UtilKT.navigateToJlgTechnicalError(this)
                        }
                    }
                }
                else -> {}
            }
        })
    }


    /**
     * Any exception here, including the one from data!! when data is null, is caught by the try in
     * getIntentData, which skips the remaining extras.
     */
    private fun populateFields() {
        accountModel?.let { account ->
            val data = account.data!!
            binding.etFullName.setText(data.fullName.toString())
            showVerifiedIcon(binding.etFullName)
            binding.etPan.setText(data.pan.toString())
            showVerifiedIcon(binding.etPan)

            // "0000-00-00" is treated the same as a missing date, leaving the field empty for the
            // user to pick.
            if (!data.dob.isNullOrEmpty() && !data.dob!!.contentEquals("0000-00-00")) {
                binding.etBday.setText(AppUtils.formatDateDdMmmYyyy(data.dob.toString()))
                // A verified date is locked by making the field non-clickable, so the date picker
                // cannot be opened.
                if (data.dobVerificationStatus.equals("verified", ignoreCase = true)) {
                    showVerifiedIcon(binding.etBday)
                    binding.etBday.isClickable = false
                    binding.etBday.isLongClickable = false
                }
            }

            AppLogger2.debug("GENDER IS ", data.gender.toString())
            // A null gender becomes the string "null", which passes this check but matches neither
            // branch below, so neither button is checked.
            if (data.gender.toString().isNotEmpty()) {
                try {
                    if (data.gender.toString().equals("MALE", ignoreCase = true)) {
                        binding.rbMale.isChecked = true
                        binding.rbFemale.isChecked = false
                    }
                    if (data.gender.toString().equals("FEMALE", ignoreCase = true)) {
                        binding.rbMale.isChecked = false
                        binding.rbFemale.isChecked = true
                    }
                    // A verified gender disables the group and both buttons so the prefilled
                    // choice cannot be changed.
                    if (data.genderVerificationStatus.equals("verified", ignoreCase = true)) {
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
     * The tick appears after postVerifiedIcon's delay and is drawn at the end of the field.
     */
    private fun showVerifiedIcon(editText: EditText) {
        runOnUiThread { // After a short delay show a verified tick beside the field.
            postVerifiedIcon(editText)
        }
    }

    /**
     * Registered once in onCreate and kept for the activity's lifetime. On code 0 the loader stays
     * up because the eligibility request that follows reuses it; code 100 opens the
     * technical-error screen only when the network is available and finishes in both cases; any
     * other code just hides the loader. A null error message is shown as "null".
     */
    private fun observeUserUpdate() {
        commonViewModel.getUserUpdate().observe(this, LiveDataObserverWrapper { value ->
            val result = value as Resource<*>
            when (result.status) {
                Status.LOADING -> ApiRequestHelper.showLoader(this, false)
                Status.ERROR -> {
                    ApiRequestHelper.hideLoader(this)
                    Toast.makeText(this, "" + result.message, Toast.LENGTH_SHORT).show()
                }
                Status.SUCCESS -> {
                    val response = result.data as UserUpdateResponse?
                    response?.let {
                        when (it.responseCode) {
                            0 -> proceedToNextScreen()
                            100 -> {
                                ApiRequestHelper.hideLoader(this)
                                setResult(RESULT_OK)
                                if (AppUtils.isNetworkAvailable(this, true)) {
                                    startActivity(Intent(this, TechnicalErrorActivity::class.java))
                                }
                                finish()
                            }
                            else -> ApiRequestHelper.hideLoader(this)
                        }
                    }
                }
                else -> {}
            }
        })
    }


    /**
     * ViewModelProvider(this) scopes both view models to this activity, so they survive
     * configuration changes.
     */
    private fun initViewModels() {
        commonViewModel = ViewModelProvider(this).get(CommonViewModel::class.java)
        viewModel = ViewModelProvider(this).get(BasicInformationViewModel::class.java)
    }

    /**
     * All extras are read inside one try. If a required string extra is missing, its !! throws and
     * every assignment after it is skipped; for example, a missing "token" leaves token empty and
     * setResult is never called.
     */
    private fun getIntentData() {
        try {
            if (intent.hasExtra("account_data")) {
                accountModel = intent.getParcelableExtra("account_data")
                populateFields()
            }
            currentLatitude = intent.getDoubleExtra("current_latitude", 0.0)
            currentLongitude = intent.getDoubleExtra("current_longitude", 0.0)
            skuModel = intent.getParcelableExtra("skumodel")
            referenceId = intent.getStringExtra(AppConstants.fbTransactionIdKey)!!
            transactionId = intent.getStringExtra("TRANSACTION_ID")!!
            token = intent.getStringExtra("token")!!

            val fromScreen: String = intent?.getStringExtra("FROM_SCREEN") ?: ""
            // RESULT_OK is set unless the caller passed "chat" as FROM_SCREEN.
            if (!fromScreen.contentEquals("chat")) {
                setResult(RESULT_OK)
            }
            // Only whether the token is non-empty is logged.
            AppLogger2.log("166---> ${token.isNotEmpty()}")
        } catch (e: Exception) {
            Config.logError(e.toString())
        }
    }


    /**
     * The picker opens on 1 January 1985. Its latest selectable date is ten years before today
     * minus one more day, so a user must be at least ten years and one day old to pick a date.
     */
    private fun showDatePicker(activity: JLGBasicInformationActivity, v: View) {
        val dateFormatter = SimpleDateFormat("dd MMM yyyy", Locale.US)
        val calendar = Calendar.getInstance()
        val dialog = DatePickerDialog(
            activity,
            R.style.DatePickerDialogTheme, { _: DatePicker, year: Int, month: Int, day: Int ->
                val selected = Calendar.getInstance()
                selected.set(year, month, day)
                // The text is written as "dd MMM yyyy" in Locale.US, the same pattern that
                // validateForm and sendUserUpdate parse.
                activity.binding.etBday.setText(dateFormatter.format(selected.time))
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        val maxCal = Calendar.getInstance()
        maxCal.add(Calendar.YEAR, -10)
        maxCal.add(Calendar.DATE, -1)
        dialog.datePicker.maxDate = maxCal.time.time

        dialog.datePicker.updateDate(1985, 0, 1)
        dialog.show()
    }

    /**
     * Every menu item, including the toolbar's up button, leads to the back confirmation, and
     * false is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }

    private fun postVerifiedIcon(editText: EditText) {
        // The no-argument Handler uses the current thread's looper, which is the main thread here
        // because showVerifiedIcon calls this inside runOnUiThread.
        val handler = Handler()
        handler.postDelayed({
            // The drawable goes in the end (right) slot after a 700 ms delay.
            editText.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_verified,
                0
            )
        }, 700)
    }

    override fun onStart() {
        super.onStart()
        // The keyboard is hidden each time the activity becomes visible.
        AppUtils.hideKeyboard(this)
    }

    override fun onDestroy() {
        // The shared view model's data is cleared before the superclass teardown runs.
        commonViewModel.clearData()
        super.onDestroy()
    }
}
