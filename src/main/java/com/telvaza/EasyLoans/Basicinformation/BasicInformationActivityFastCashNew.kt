/*
 * Collects a loan applicant's basic details (birth date, gender, loan purpose, consents),
 * optionally saves unverified profile fields, then creates a loan transaction and hands off to the
 * current-address screen. onCreate reads the launching intent, which fills the purpose spinner and
 * pre-fills the form from an account record, locking fields already verified. On submit,
 * validateForm gates everything; if both birth date and gender are verified the transaction is
 * created directly, otherwise submitUserUpdate runs first and its successful raw response chains
 * into createTransaction. The transaction reply comes back through onResponse and is routed by
 * error_code, on success forwarding names, gender, birth date, tokens and coordinates to the next
 * activity.
 */
package com.telvaza.EasyLoans.Basicinformation

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Toast
import com.android.volley.VolleyError
import com.telvaza.ActivityBasicDetailsBinding
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.ApiCallHandler
import com.telvaza.ApiClientFactory
import com.telvaza.DialogHelper
import com.telvaza.EasyLoans.address.CurrentAddressFastCashNew
import com.telvaza.EasyLoans.statuscreens.TechnicalErrorActivity
import com.telvaza.R
import com.telvaza.ResponseListener
import com.telvaza.AnalyticsEvents
import com.telvaza.WelcomePreferences
import com.telvaza.model.AccountModel
import com.telvaza.model.NewBaseModel
import com.telvaza.transactionflow.request_models.SkuModel
import com.telvaza.transactionflow.response_models.UserUpdateResponse
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.Config
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class BasicInformationActivityFastCashNew : ParentActionBarActivity(), ResponseListener {
    /**
     * Coordinates default to 0.0 and are replaced from the intent in getIntentData; they are
     * forwarded unchanged to the next screen.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    var accountModel: AccountModel? = null
    private lateinit var binding: ActivityBasicDetailsBinding
    /**
     * Starts as an empty model but is overwritten by the "skumodel" intent extra in getIntentData,
     * which can leave it null if the extra is absent.
     */
    var skuModel: SkuModel? = SkuModel()
    /**
     * Holds the raw purpose list without the hint entry, so spinner position p maps to
     * loanPurposes[p - 1].
     */
    private var loanPurposes = ArrayList<String>()


    private fun setupClickListeners() {
        binding.etBday.setOnClickListener { v: View? -> showDatePicker() }
        binding.nextButton.setOnClickListener { onSubmitClicked() }
    }


    /**
     * The progress dialog shown here is dismissed in onResponse or onError, whichever the request
     * helper calls back.
     */
    private fun createTransaction() {
        ApiRequestHelper.showDismissableDialog(this, false)
        val req = ApiRequestHelper(this@BasicInformationActivityFastCashNew, this)
        Config.RequestEnum.MTW_CREATE_TRANSATION.also {
            req.postRawBody(
                it.url, buildTransactionPayload().toString(), it.code
            )
        }
    }

    /**
     * Any JSONException in the first block returns the object built so far, without the
     * client_version and VERSION_NAME keys added afterwards.
     */
    private fun buildTransactionPayload(): JSONObject {
        val prefs = WelcomePreferences(this)
        val json = JSONObject()
        try {
            // The order id is "FAST" plus 20 random characters, 24 characters in all.
            json.put("merchant_order_id", "FAST" + AppUtils.randomAlphanumeric(20))
            json.put("merchant_id", "YOUR_MERCHANT_ID")
            json.put("site_key", "YOUR_SITE_KEY")
            json.put("transaction_source", "USER_ANDROID_APP")
            json.put("app_source", "USER_ANDROID_APP")
            // Coordinates here are read straight from the intent again, not from the latitude and
            // longitude fields, and are sent as strings.
            json.put(
                "transaction_latitude", intent.getDoubleExtra("current_latitude", 0.0).toString()
            )
            json.put(
                "transaction_longitude", intent.getDoubleExtra("current_longitude", 0.0).toString()
            )
            // When the spinner shows "Other", the free text typed by the user is sent in place of
            // the literal word; validateForm has already ensured that text is not empty.
            if (binding.spinnerLoanPurpose.selectedItem.toString().equals("Other", ignoreCase = true)) {
                json.put("loan_purpose", binding.etOtherPurpose.text.toString())
            } else {
                json.put("loan_purpose", binding.spinnerLoanPurpose.selectedItem.toString())
            }
            json.put("advertising_id", prefs.advertisingId)
            json.put("android_id", AppUtils.getAndroidId(this))
            json.put("global_device_id", prefs.globalDeviceId)
        } catch (e: JSONException) {
            AppLogger2.d("Exception", "" + e.stackTrace)
            return json
        }
        try {
            json.put("client_version", 261)
            json.put("VERSION_NAME", "2.6.1")
        } catch (e: Exception) {
            AppLogger2.d("Exception", "" + e.stackTrace)
        }
        return json
    }

    /**
     * Posting to the UI thread means the no-argument Handler in showVerifiedIconDelayed binds to
     * the main looper.
     */
    private fun showVerifiedIconOnUiThread(field: EditText) {
        runOnUiThread { showVerifiedIconDelayed(field) }
    }

    /**
     * org.json optInt returns 0 for a missing key, so a reply without error_code is taken as
     * success; codes 21 and 100 have their own branches and any other code falls to the generic
     * toast.
     */
    private fun handleTransactionResponse(apiResponse: String) {
        try {
            val json = JSONObject(apiResponse)
            if (json.optInt("error_code") == 0) {
                val data = json.optJSONObject("data")
                // The transaction id and the token read here are stored or forwarded for the
                // address screen.
                val txn = data.optJSONObject("transaction")
                val fbId = txn.optString("fb_transaction_id")
                val txnId = txn.optString("transaction_id")
                AppLogger2.log("Transaction id ", txnId)
                val token = data.optString("token")
                WelcomePreferences(this@BasicInformationActivityFastCashNew).setTxnWorkflowTokenValue(
                    token)
                val fullName = binding.etFullName.text.toString().trim()
                // The name splits at the first space: "Asha Rani Kumar" gives first name "Asha"
                // and last name "Rani Kumar"; a single word "Asha" gives an empty last name
                // because substringAfter falls back to "".
                val fName = fullName.substringBefore(" ")
                val lName = fullName.substringAfter(" ", "").trim()
                // Any state other than rbMale checked yields "FEMALE"; validateForm has already
                // required one radio button to be checked.
                val gender = if (binding.rbMale.isChecked()) "MALE" else "FEMALE"
                // The field holds "dd MMM yyyy" text, e.g. "01 Jan 1985", which becomes
                // "1985-01-01" for the next screen.
                val dob =  AppUtils.reformatDate(
                    "dd MMM yyyy",
                    "yyyy-MM-dd",
                    binding.etBday.text.toString().trim().toString()
                )
                AnalyticsEvents.initAnalytics(this);
                AnalyticsEvents.logFirebaseAndFacebook(
                    this,
                    "fc_basicInfo_complete",
                    null
                );
                val intent = Intent(
                    this,
                    CurrentAddressFastCashNew::class.java
                )
                intent.putExtra("firstName", fName)
                intent.putExtra("lastName", lName)
                intent.putExtra("gender", gender)
                intent.putExtra("dob", dob)
                intent.putExtra("empType", "")
                intent.putExtra("income", "")
                intent.putExtra("token", token)
                intent.putExtra("fb_transaction_id", fbId)
                intent.putExtra("transaction_id", txnId)
                intent.putExtra("current_latitude", latitude)
                intent.putExtra("current_longitude", longitude)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                // Finishing removes this screen from the back stack, so back from the address
                // screen does not return here.
                finish()
            } else if (json.optInt("error_code") == 21) {
                // The server's info text is shown twice, as a toast and as a message dialog.
                val message = json.getString("info")
                Toast.makeText(this@BasicInformationActivityFastCashNew, message, Toast.LENGTH_SHORT)
                    .show()
                DialogHelper.showMessageDialog(
                    this@BasicInformationActivityFastCashNew,
                    json.getString("info"),
                    true
                )
            } else if (json.optInt("error_code") == 100) {
                startActivity(
                    Intent(
                        this@BasicInformationActivityFastCashNew, TechnicalErrorActivity::class.java
                    )
                )
                // The technical error screen replaces this one.
                finish()
            } else {
                AnalyticsEvents.resetSession();
                Toast.makeText(
                    this@BasicInformationActivityFastCashNew,
                    "Some Error has occured",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: Exception) {
            AppLogger2.d("Exception", "" + e.stackTrace)
        }
    }

    override fun onError(error: VolleyError) {
        // Re-enabling the button lets the user retry after a network failure.
        binding.nextButton.isEnabled = true
        ApiRequestHelper.dismissDialog(this)
    }

    /**
     * Only the create-transaction request code is handled; the dialog is dismissed for any code
     * first.
     */
    override fun onResponse(response: Any, REQ_CHECK_ELIGIBILITY: Int) {
        ApiRequestHelper.dismissDialog(this)
        if (REQ_CHECK_ELIGIBILITY == Config.RequestEnum.MTW_CREATE_TRANSATION.code) {
            binding.nextButton.isEnabled=(true)
            AppLogger2.log("RESPONSE CREATE TR IS ", response.toString())
            handleTransactionResponse(response.toString())
        }
    }

    /**
     * Back does not simply close the screen; it asks through the exit-app dialog.
     */
    override fun onBackPressed() {
        AppUtils.showExitAppDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBasicDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar("Basic Details")
        setupClickListeners()
        // Must run after setupClickListeners and after binding is set, because it fills views
        // through binding.
        getIntentData()
    }

    /**
     * Each block has its own try/catch so a bad purpose list does not stop the account pre-fill,
     * and the reverse.
     */
    private fun getIntentData() {
        latitude = intent.getDoubleExtra("current_latitude", 0.0)
        longitude = intent.getDoubleExtra("current_longitude", 0.0)
        try {
            if (intent.hasExtra("loan_purpose")) {
                val data = intent.getStringArrayListExtra("loan_purpose")
                // The field and the spinner share the same list instance, which the selection
                // listener indexes by position.
                loanPurposes = data!!;
                setupLoanPurposeSpinner(data)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (intent.hasExtra("account_data")) {
                accountModel = intent.getParcelableExtra("account_data")
                populateFromAccount()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Read outside the try blocks, so it is set whether or not the other extras exist.
        skuModel = intent.getParcelableExtra("skumodel")

    }

    /**
     * The adapter list is the argument with a hint entry inserted first; for ["Medical", "Other"]
     * the spinner shows ["Select your Loan Purpose", "Medical", "Other"].
     */
    fun setupLoanPurposeSpinner(loan_purpose: ArrayList<String>) {
        val purposeList = ArrayList<String>()
        purposeList.add("Select your Loan Purpose")
        purposeList.addAll(loan_purpose)

        val spinnerAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            purposeList as List<String>
        )

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // Set the adapter to the spinner
        binding.spinnerLoanPurpose.adapter = spinnerAdapter;

        binding.spinnerLoanPurpose.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, i: Int, l: Long) {
                // Choosing the hint entry changes nothing; for the example list, position 2 reads
                // loanPurposes[1] = "Other" and reveals the free-text field.
                if (i != 0) {
                    binding.tvLoanPurposeError.visibility = View.GONE
                    // position 0 is the hint entry, so purposes are shifted by one
                    val selectedItem = loanPurposes[i - 1]
                    if (selectedItem.equals("Other", ignoreCase = true)) {
                        binding.etOtherPurpose.visibility = View.VISIBLE
                        binding.tilOtherPurpose.visibility = View.VISIBLE
                    } else {
                        // Leaving "Other" clears any earlier error so it does not reappear if the
                        // field is shown again.
                        binding.tilOtherPurpose.isErrorEnabled = false
                        binding.tilOtherPurpose.error = null
                        binding.etOtherPurpose.visibility = View.GONE
                        binding.tilOtherPurpose.visibility = View.GONE
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }


    private fun showDatePicker() {
        val format = "dd MMM yyyy"
        // US locale keeps month abbreviations in English, matching the "dd MMM yyyy" pattern that
        // validateForm and the transaction step parse back.
        val dateFormatter = SimpleDateFormat(format, Locale.US)
        val newCalendar = Calendar.getInstance()

        val dialog = DatePickerDialog(
            this,
            R.style.DatePickerDialogTheme,
            { picker: DatePicker?, year: Int, month: Int, day: Int ->
                onDateSet(dateFormatter, picker, year, month, day)
            },
            newCalendar[Calendar.YEAR],
            newCalendar[Calendar.MONTH],
            newCalendar[Calendar.DAY_OF_MONTH]
        )
        // latest selectable birth date: ten years and one day ago
        val calendar18 = Calendar.getInstance()
        calendar18.add(Calendar.YEAR, -10)
        calendar18.add(Calendar.DATE, -1)
        val maxDate = calendar18.time.getTime()
        dialog.datePicker.maxDate = maxDate;
        // The picker opens on 1 January 1985 rather than today, since today lies beyond the max
        // date; month values are zero-based, so JANUARY is 0.
        dialog.datePicker.updateDate(1985, Calendar.JANUARY, 1);
        dialog.show();
    }

    private fun onDateSet(
        dateFormatter: SimpleDateFormat,
        picker: DatePicker?,
        year: Int,
        month: Int,
        day: Int
    ) {
        val newDate = Calendar.getInstance()
        // This is Calendar.set(year, month, day) with the picker's zero-based month; the time of
        // day stays at the current time and is dropped by the formatter.
        newDate[year, month] = day
        binding.etBday.setText(dateFormatter.format(newDate.time))

    }

    private fun onSubmitClicked() {
        if (validateForm()) {
            // Both birth date and gender must be verified to skip the profile update; a null
            // account always goes through submitUserUpdate.
            if (accountModel != null && accountModel!!.data!!.dobVerificationStatus.equals(
                    "verified", ignoreCase = true
                ) && accountModel!!.data!!.genderVerificationStatus.equals(
                    "verified", ignoreCase = true
                )
            ) {
                createTransaction()
            } else {
                submitUserUpdate()
            }
        }
    }


    /**
     * Checks run in a fixed order and stop at the first failure: birth date present, birth date
     * parseable, gender chosen, purpose chosen, "Other" text filled, terms accepted, consent
     * accepted.
     */
    fun validateForm(): Boolean {
        if (binding.etBday.text.toString().isEmpty()) {
            binding.tilBday.isErrorEnabled = true
            binding.tilBday.error = "Please enter Date of Birth"
            AppUtils.shakeView(this, binding.tilBday)
            binding.etBday.isClickable = true
            return false
        }
        binding.tilBday.isErrorEnabled = false
        binding.tilBday.error = null
        // A null or empty result means the text did not parse with "dd MMM yyyy", e.g. text
        // written in another format.
        val date: String? =  AppUtils.reformatDate(
            "dd MMM yyyy",
            "yyyy-MM-dd",
            binding.etBday.text.toString().trim().toString()
        )
        if (date == null || date.isEmpty()) {
            binding.tilBday.isErrorEnabled = true
            binding.tilBday.error = "Please enter a valid Date of Birth"
            AppUtils.shakeView(this, binding.tilBday)
            binding.etBday.isClickable = true
            return false
        }
        binding.tilBday.isErrorEnabled = false
        binding.tilBday.error = null
        if (binding.rgGender.checkedRadioButtonId == -1) {
            AppUtils.shakeView(this, binding.rgGender)
            AppUtils.showCustomToast(this, "Please select gender")
            binding.scrollView.smoothScrollTo(0, binding.rgGender.bottom)
            return false
        }
        // Position 0 is the hint entry inserted by setupLoanPurposeSpinner, so it counts as no
        // selection.
        if (binding.spinnerLoanPurpose.selectedItemPosition == 0) {
            binding.tvLoanPurposeError.visibility = View.VISIBLE
            AppUtils.shakeView(this, binding.spinnerLoanPurpose)
            AppUtils.shakeView(this, binding.tvLoanPurposeError)
            binding.scrollView.smoothScrollTo(0, binding.spinnerLoanPurpose.bottom)
            return false
        } else {
            if (binding.spinnerLoanPurpose.selectedItem.toString().equals("Other", ignoreCase = true)) {
                if (TextUtils.isEmpty(binding.etOtherPurpose.text)) {
                    binding.scrollView.scrollTo(0, binding.tilOtherPurpose.y.toInt())
                    binding.tilOtherPurpose.isErrorEnabled = true
                    binding.tilOtherPurpose.error = "Please enter your loan purpose"
                    binding.etOtherPurpose.requestFocus()
                    AppUtils.shakeView(this, binding.tilOtherPurpose)
                    return false
                }
            }
        }
        // Reached only when the purpose check passed, so earlier purpose errors are cleared here.
        binding.tilOtherPurpose.isErrorEnabled = false
        binding.tilOtherPurpose.error = null
        binding.tvLoanPurposeError.visibility = View.GONE
        if (!binding.cbTerms.isChecked) {
            binding.scrollView.scrollTo(0, binding.layoutTerms.y.toInt())
            AppUtils.shakeView(this, binding.layoutTerms)
            return false
        } else if (!binding.cbConsent.isChecked) {
            binding.scrollView.scrollTo(0, binding.layoutConsent.y.toInt())
            AppUtils.shakeView(this, binding.layoutConsent)
            return false
        }

        return true
    }

    /**
     * With a null account the Kotlin null-safe equals on String? yields false, so both dob and
     * gender are sent.
     */
    fun submitUserUpdate() {
        val bodyMap: HashMap<String, String> = HashMap<String, String>()
        // only the fields that are not yet verified are sent
        if (!accountModel?.data?.dobVerificationStatus.equals("verified", ignoreCase = true)) {
            val dob_1 =  AppUtils.reformatDate(
                "dd MMM yyyy",
                "yyyy-MM-dd",
                binding.etBday.text.toString().trim().toString()
            )
            bodyMap.put("dob", dob_1)
        }

        if (!accountModel?.data?.genderVerificationStatus.equals("verified", ignoreCase = true)) {
            // Gender here is sent as "Female" or "Male", unlike the upper-case values forwarded
            // after transaction creation.
            val gender =
                if (binding.rbFemale.isChecked) "Female" else "Male"
            bodyMap["gender"] = gender
        }
        ApiRequestHelper.showDismissableDialog(this, false)
        // The token is set on the shared interceptor before the service call is built, so the
        // request carries the current bearer token.
        ApiClientFactory.AuthHeaderInterceptor.authToken =
            ("Bearer " + WelcomePreferences(this).token)
        ApiCallHandler.create2(this).setMessage(getString(R.string.loading))
            .executeWithMode(
                ApiClientFactory.createShortTimeoutService().updateUserDetails(bodyMap),
                object : ApiCallHandler.ResponseCallback<Any> {
                    override fun onData(data: Any) {
                        handleUpdateResponse(data as UserUpdateResponse?)
                    }

                    // On success the dialog stays up and createTransaction shows its own, giving
                    // one continuous loading state into the transaction step.
                    override fun onRawResponse(data: Any) {
                        handleRawUpdateResponse(data as UserUpdateResponse?)
                    }

                    override fun onFailure2(error: Any) {
                        ApiRequestHelper.dismissDialog(this@BasicInformationActivityFastCashNew)
                        try {
                            // A failure payload of any other type throws ClassCastException, which
                            // the catch turns into a log entry instead of a toast.
                            val errorModel = error as NewBaseModel
                            AppUtils.showCustomToast(
                                this@BasicInformationActivityFastCashNew, errorModel.message
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AppLogger2.d("Exception", "" + Unit)
                        }
                    }

                    // This path only shows the server message and closes the dialog; it does not
                    // start the transaction.
                    private fun handleUpdateResponse(response: UserUpdateResponse?) {
                        ApiRequestHelper.dismissDialog(this@BasicInformationActivityFastCashNew)
                        AppUtils.showCustomToast(this@BasicInformationActivityFastCashNew, response?.message)
                    }

                    private fun handleRawUpdateResponse(response: UserUpdateResponse?) {
                        if (response?.success!!) {
                            createTransaction()
                        } else {
                            ApiRequestHelper.dismissDialog(this@BasicInformationActivityFastCashNew)
                        }
                    }
                },
                false,
                false
            )
    }

    /**
     * Name and PAN are always marked verified when an account is present; birth date and gender
     * are locked only if their own status is "verified".
     */
    private fun populateFromAccount() {
        if (accountModel != null) {
            binding.etFullName.setText(accountModel!!.data!!.fullName.toString())
            showVerifiedIconOnUiThread(binding.etFullName)

            binding.etPan.setText(accountModel!!.data!!.pan.toString())
            showVerifiedIconOnUiThread(binding.etPan)


            // An empty date or the all-zero value "0000-00-00" leaves the birth date blank for the
            // user to pick.
            if ((accountModel!!.data!!.dob.toString().length == 0) || (accountModel!!.data!!.dob!!.contentEquals(
                    "0000-00-00"
                ))
            ) {

            } else {
                // The displayed text must match "dd MMM yyyy" for validateForm to accept it later.
                binding.etBday.setText(
                     AppUtils.formatDateDdMmmYyyy(
                        accountModel!!.data!!.dob.toString()
                    )
                )
                if (accountModel!!.data!!.dobVerificationStatus.equals(
                        "verified", ignoreCase = true
                    )
                ) {
                    showVerifiedIconOnUiThread(binding.etBday)
                    // With clicks disabled the picker cannot open, keeping the verified date
                    // fixed.
                    binding.etBday.isClickable = false;
                    binding.etBday.isLongClickable = false;
                }
            }


            AppLogger2.d("GENDER IS ", accountModel!!.data!!.gender.toString())
            if (accountModel!!.data!!.gender.toString().length == 0) {
            } else {
                // Matching is case-insensitive; a value that is neither MALE nor FEMALE leaves
                // both radio buttons unchecked.
                try {
                    if (accountModel!!.data!!.gender.toString().equals("MALE", ignoreCase = true)) {
                        binding.rbMale.isChecked = true
                        binding.rbFemale.isChecked = false

                    }
                    if (accountModel!!.data!!.gender.toString().equals(
                            "FEMALE", ignoreCase = true
                        )
                    ) {
                        binding.rbMale.isChecked = false
                        binding.rbFemale.isChecked = true
                    }
                    if (accountModel!!.data!!.genderVerificationStatus.equals(
                            "verified", ignoreCase = true
                        )
                    ) {
                        // Disabling clicks on the group and both buttons stops the user changing a
                        // verified gender.
                        binding.rgGender.isClickable = false
                        binding.rbMale.isClickable = false
                        binding.rbFemale.isClickable = false
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    AppLogger2.d("Exception", "" + Unit)
                }
            }
        }

    }

    /**
     * Every menu item, including the toolbar up arrow, goes to the exit dialog; false lets other
     * handlers still see the event.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }

    public override fun onStart() {
        super.onStart()
        // Runs on every start, including returns to this screen, so the highlight animation
        // repeats each time.
        AppUtils.vibrateView(this, binding.highlightView);
    }

    companion object {

        /**
         * The icon appears 700 ms after the field is filled; Handler() takes the looper of the
         * calling thread, which is the main thread when reached through
         * showVerifiedIconOnUiThread.
         */
        private fun showVerifiedIconDelayed(field: EditText) {
            val handler = Handler()
            handler.postDelayed({ showVerifiedIcon(field) }, 700) // Delay in milliseconds
        }

        private fun showVerifiedIcon(field: EditText) {
            // Only the end (right) drawable is set, replacing any existing end icon and clearing
            // the other three.
            field.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_verified, 0)
        }
    }
}
