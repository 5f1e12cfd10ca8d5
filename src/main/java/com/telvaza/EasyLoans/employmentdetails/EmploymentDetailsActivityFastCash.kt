/*
 * Collects a Fast Cash applicant's income details under one of three employment types, submits
 * them, and routes the user to the next step of the loan flow. Tapping an option on baseLl logs
 * the choice and swaps in that type's form section. The visibility of those sections is the only
 * record of the chosen type, and validation, submission and analytics all read it again. Submit
 * runs the matching validator, posts the fields with the bearer token, and on success goes to
 * ReferenceActivity or ProgressActivityFastCash, or sends a basic eligibility request whose JSON
 * reply leads to KYC documents or a failure screen. The token, transaction ids and dob arrive as
 * intent extras and are passed on to whichever screen follows.
 */
package com.telvaza.EasyLoans.employmentdetails

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.android.volley.VolleyError
import com.telvaza.AnalyticsEvents
import com.telvaza.AmountFormatter
import com.telvaza.ApiCallHandler
import com.telvaza.ApiClientFactory
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.EmploymentDetailsFastCashBinding
import com.telvaza.EasyLoans.model.EmpResponse
import com.telvaza.EasyLoans.statuscreens.EligibilityFailedActivity
import com.telvaza.EasyLoans.statuscreens.TechnicalErrorActivity
import com.telvaza.R
import com.telvaza.ResponseListener
import com.telvaza.WelcomePreferences
import com.telvaza.docupload.KYCDocuments
import com.telvaza.model.NewBaseModel
import com.telvaza.shop.ReferenceActivity
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.Config
import com.google.android.material.textfield.TextInputEditText
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the click listener for the option rows, the change link, the credit-mode field and the
 * submit button. It is also the ResponseListener for the eligibility request made through
 * ApiRequestHelper, whose replies arrive in onResponse or onError.
 */
class EmploymentDetailsActivityFastCash : ParentActionBarActivity(), View.OnClickListener,
    ResponseListener {

    /**
     * Inflated in onCreate; every method here reads it, so none may run before onCreate sets it.
     */
    private lateinit var binding: EmploymentDetailsFastCashBinding

    /**
     * Auth token from the intent. It is sent with the eligibility request, written into the bearer
     * header before details are saved, and forwarded to the next screen. It stays empty when the
     * extra is absent.
     */
    private var token: String? = ""
    /**
     * Sent in the eligibility JSON and forwarded as an extra to every following screen.
     */
    private var fbTransactionId: String? = ""
    /**
     * Only forwarded as an extra to the next screen; no request here sends it.
     */
    private var transactionId: String? = ""
    /**
     * Only forwarded to the next screen.
     */
    private var dob: String? = ""

    /**
     * Called once from onCreate. It routes the six clickable views to onClick and installs the
     * watchers that clear validation errors as the user types or picks a spinner item.
     */
    private fun setClickListeners() {
        binding.salariedLl.setOnClickListener(this)
        binding.selfEmpLl.setOnClickListener(this)
        binding.notEmpLl.setOnClickListener(this)
        binding.empTypeChangeTv.setOnClickListener(this)
        binding.etSalaryCreditMode.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
        setupTextWatchers()
        setupAmountWatchers()
        setupAmountWatchers()
    }

    /**
     * Shows a progress dialog, then posts the JSON body with the token. The reply comes back
     * through onResponse or onError under the same request code, and both of those dismiss the
     * dialog.
     */
    private fun requestBasicEligibility() {
        ApiRequestHelper.showDismissableDialog(this, false)
        ApiRequestHelper(this, this).postRawBodyWithToken(
            Config.RequestEnum.FAST_CASH_BASIC_ELIGIBILIT.url,
            buildEligibilityRequest().toString(),
            Config.RequestEnum.FAST_CASH_BASIC_ELIGIBILIT.code,
            token
        )
    }

    /**
     * Builds the eligibility body from the device id, the Facebook transaction id and the stored
     * count of closed Fast Cash loans. A JSONException is only logged, so the caller can get an
     * object that lacks the keys after the failing put.
     */
    private fun buildEligibilityRequest(): JSONObject {
        val json = JSONObject()
        try {
            val prefs = WelcomePreferences(this)

            json.put("imei_number", AppUtils.getDeviceId(this))
            json.put("fb_transaction_id", fbTransactionId)
            json.put("fast_cash_closed_count", prefs.getFastCashClosedCount())
        } catch (e: JSONException) {
            AppLogger2.d("Exception", "" + e.stackTrace)
        }
        return json
    }


    /**
     * Success step of basic eligibility: forwards the four ids to KYCDocuments and finishes this
     * screen, so back does not return to the income form.
     */
    private fun openKycDocuments() {
        val intent = Intent(this, KYCDocuments::class.java)
        intent.putExtra("fb_transaction_id", fbTransactionId)
        intent.putExtra("transaction_id", transactionId)
        intent.putExtra("dob", dob)
        intent.putExtra("token", token)

        startActivity(intent)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        finish()
    }

    /**
     * Runs after the employment details save successfully. A positive closed count marks a
     * returning user, and both branches go to ReferenceActivity while isReferenceRequired is true.
     * Otherwise a returning user goes straight to ProgressActivityFastCash flagged is_repeat_user.
     * A new user triggers the basic eligibility request, whose reply is handled in
     * handleBasicEligibilityResponse.
     */
    private fun navigateToNextStep() {
        val preferences = WelcomePreferences(this)
        if (preferences.getFastCashClosedCount() > 0) {
            if (isReferenceRequired()) {
                val intent = Intent(this, ReferenceActivity::class.java)
                intent.putExtra("fb_transaction_id", fbTransactionId)
                intent.putExtra("transaction_id", transactionId)
                intent.putExtra("dob", dob)
                intent.putExtra("token", token)

                startActivity(intent)
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                finish()
            } else {
                val intent =
                    Intent(this, com.telvaza.EasyLoans.ProgressActivityFastCash::class.java)
                intent.putExtra("fb_transaction_id", fbTransactionId)
                intent.putExtra("transaction_id", transactionId)
                intent.putExtra("token", token)
                intent.putExtra("dob", dob)
                // Marks this as a returning applicant for the progress screen; no other path sends
                // this extra.
                intent.putExtra("is_repeat_user", true)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                finish()
            }
        } else if (isReferenceRequired()) {
            val intent = Intent(this, ReferenceActivity::class.java)
            intent.putExtra("fb_transaction_id", fbTransactionId)
            intent.putExtra("transaction_id", transactionId)
            intent.putExtra("dob", dob)
            intent.putExtra("token", token)

            startActivity(intent)
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
            finish()
        } else {
            requestBasicEligibility()
        }
    }

    /**
     * Parses the eligibility reply. When success is true it opens KYC documents. Otherwise
     * error_code 100 leads to the technical error screen and any other code leads to
     * EligibilityFailedActivity. optInt gives 0 when error_code is absent, so a reply with success
     * false and no error_code takes the eligibility-failed branch. A missing success key makes
     * getBoolean throw, and the catch then dismisses the dialog and closes the screen.
     */
    private fun handleBasicEligibilityResponse(json: String) {
        var jsonObject: JSONObject? = null
        try {
            jsonObject = JSONObject(json)
            if (jsonObject.getBoolean("success")) {
                AppLogger2.log("RESPBasicEligibilCheck", jsonObject.toString())
                // Analytics tracking resumes only on this success path; both failure paths pause
                // it before leaving.
                AnalyticsEvents.resumeTracking()
                WelcomePreferences(this)
                openKycDocuments()
            } else {
                val errorCode: Int = jsonObject.optInt("error_code")
                if (errorCode == 100) {
                    ApiRequestHelper.dismissDialog(this)
                    AnalyticsEvents.pauseTracking()
                    AnalyticsEvents.logFirebaseAndFacebook(
                        this,
                        "fc_digi_failure_basic_eligibility",
                        null
                    )
                    startActivity(Intent(this, TechnicalErrorActivity::class.java))
                    finish()
                } else {
                    ApiRequestHelper.dismissDialog(this)
                    AnalyticsEvents.pauseTracking()
                    AnalyticsEvents.logFirebaseAndFacebook(
                        this,
                        "fc_eligibility_failed",
                        null
                    )

                    val intent = Intent(this, EligibilityFailedActivity::class.java)
                    // Passed as a fixed 3 whatever the reply contains.
                    intent.putExtra("MONTHS_FAILED", 3)
                    startActivity(intent)
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                    finish()
                }
            }
        } catch (e: JSONException) {
            ApiRequestHelper.dismissDialog(this)
            AppLogger2.d("Exception", "" + e.stackTrace)
            finish()
        }
    }

    /**
     * Copies each extra only when it is present, so a missing extra keeps the empty-string
     * default. getStringExtra yields null for a key that holds a non-string value, which is why
     * the fields are nullable.
     */
    private fun getIntentData() {

        if (intent.hasExtra("token")) {
            token = intent.getStringExtra("token")
        }
        if (intent.hasExtra("fb_transaction_id")) {
            fbTransactionId = intent.getStringExtra("fb_transaction_id")
        }
        if (intent.hasExtra("transaction_id")) {
            transactionId = intent.getStringExtra("transaction_id")
        }
        if (intent.hasExtra("dob")) {
            dob = intent.getStringExtra("dob")
        }
    }

    /**
     * Returns true unconditionally. navigateToNextStep uses it to choose ReferenceActivity over
     * the progress screen or the eligibility check.
     */
    private fun isReferenceRequired(): Boolean {
        return true
    }

    /**
     * Picks the validator from whichever section is visible, in the same order
     * submitEmploymentDetails and logIncomeDetailsComplete use, so all three agree on the type. It
     * returns true when no branch matches.
     */
    private fun isFormValid(): Boolean {
        if (binding.salriedEmpDetails.visibility == View.VISIBLE)
            return validateSalariedFields()
        else if (binding.selfEmpDetails.visibility == View.VISIBLE)
            return validateSelfEmployedFields()
        else if (binding.notEmpLl.visibility == View.VISIBLE)
            return validateRepaymentMode()

        return true
    }


    /**
     * Returns from a chosen section to the option list. It hides whichever section is visible
     * along with its header, clears every field error and icon, and hides the submit button.
     * Entered text, the spinner and the radio choice are not cleared, so reopening a type shows
     * the earlier input.
     */
    private fun resetEmploymentSelection() {

        AppUtils.hideKeyboard(this)
        if (binding.salriedEmpDetails.visibility == View.VISIBLE) {
            AppUtils.hideAnimated(this, binding.salriedEmpDetails)
            AppUtils.hideSlidingTop(this, binding.empTypeHeaderLl)
        } else if (binding.selfEmpDetails.visibility == View.VISIBLE) {
            AppUtils.hideAnimated(this, binding.selfEmpDetails)
            AppUtils.hideSlidingTop(this, binding.empTypeHeaderLl)
        } else if (binding.notEmpLl.visibility == View.VISIBLE) {
            AppUtils.hideAnimated(this, binding.notEmployedLl)
            AppUtils.hideSlidingTop(this, binding.empTypeHeaderLl)
        }

        binding.tilProfession.isErrorEnabled = false
        binding.tilProfession.error = ""

        binding.tilGrossMonthlyIncome.isErrorEnabled = false
        binding.tilGrossMonthlyIncome.error = ""

        binding.tilSalaryCreditMode.isErrorEnabled = false
        binding.tilSalaryCreditMode.error = ""

        binding.tilNatureOfWork.isErrorEnabled = false
        binding.tilNatureOfWork.error = ""

        binding.tilGrossMonthlyIncomeSelf.isErrorEnabled = false
        binding.tilGrossMonthlyIncomeSelf.error = ""

        binding.tilNatureOfWork.isErrorEnabled = false
        binding.tilNatureOfWork.error = ""

        binding.tilGrossMonthlyIncomeSelf.isErrorEnabled = false
        binding.tilGrossMonthlyIncomeSelf.error = ""

        // Removes all compound drawables, including the rupee icon, which the income watchers
        // restore on the next edit.
        binding.etProfession.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.etGrossMonthlyIncome.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.etSalaryCreditMode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.etGrossMonthlyIncomeSelf.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.etNatureWork.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

        AppUtils.hideAnimated(this, binding.btnSubmit)

        // Forces the containers to GONE and fades baseLl back in only after 500 ms, once the
        // animated hides have started. myLooper() is non-null here because onClick calls this on
        // the UI thread.
        Handler(Looper.myLooper()!!).postDelayed({
            binding.salriedEmpDetails.visibility = View.GONE
            binding.empTypeHeaderLl.visibility = View.GONE
            binding.empSubTypeHeaderLl.visibility = View.GONE
            binding.secondaryLl.visibility = View.GONE
            binding.selfEmpDetails.visibility = View.GONE
            AppUtils.fadeIn(this, binding.baseLl)
        }, 500)
    }

    /**
     * Mirrors an amount field into a label. Empty text hides the label; otherwise AmountFormatter
     * renders the text, so typing 25000 shows its formatted form. A null text makes the !! throw,
     * and that or any formatter exception is caught and also hides the label.
     */
    private fun updateAmountLabel(editText: TextInputEditText, textView: TextView) {

        try {
            if (editText.text!!.isEmpty()) {
                textView.visibility = View.GONE
            } else {
                textView.visibility = View.VISIBLE
                textView.text = AmountFormatter.formatAmount(editText.text.toString())
            }
        } catch (e: Exception) {
            textView.visibility = View.GONE
        }
    }

    /**
     * Validator for the no-income type. checkedRadioButtonId is -1 when nothing in radioGroup1 is
     * checked, and that blocks submission with a toast and a shake.
     */
    private fun validateRepaymentMode(): Boolean {
        if (binding.radioGroup1.checkedRadioButtonId == -1) {
            AppUtils.showCustomToast(this, "Please Select How are you planning to repay the loan")
            AppUtils.shakeView(this, binding.radioGroup1)
            return false
        }
        return true
    }

    /**
     * Checks the salaried fields in a fixed order and stops at the first failure, marking that
     * field with an error, an exclamation icon, a shake and focus. Profession must be non-empty
     * and at least 3 trimmed characters. Income must be present, above zero and at least 3
     * characters long, and a credit mode must be chosen. For income, 000 fails the zero test, 50
     * passes it but fails the length test, and 1500 passes both.
     */
    private fun validateSalariedFields(): Boolean {
        // This emptiness test uses the untrimmed text. Input of only spaces passes here and is
        // then rejected by the trimmed length check with the valid-profession message.
        if (binding.etProfession.text.toString().isNotEmpty()) {
            if (binding.etProfession.text.toString().trim().length < 3) {
                binding.tilProfession.isErrorEnabled = true
                binding.tilProfession.error = "Please Enter a valid Profession"
                binding.etProfession.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_exclamation,
                    0
                )
                AppUtils.shakeView(this, binding.tilProfession)
                binding.etProfession.requestFocus()
                return false
            } else if (binding.etGrossMonthlyIncome.text.toString().isEmpty()) {
                binding.tilGrossMonthlyIncome.isErrorEnabled = true
                binding.tilGrossMonthlyIncome.error = "Please Enter Gross Monthy Salary"
                binding.etGrossMonthlyIncome.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.rupee,
                    0,
                    R.drawable.ic_exclamation,
                    0
                )
                AppUtils.shakeView(this, binding.tilGrossMonthlyIncome)
                binding.etGrossMonthlyIncome.requestFocus()
                return false

            } else if (binding.etGrossMonthlyIncome.text.toString().trim().toInt() <= 0) {
                binding.tilGrossMonthlyIncome.isErrorEnabled = true
                binding.tilGrossMonthlyIncome.error = "Please Enter a valid Gross Monthy Salary"
                binding.etGrossMonthlyIncome.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.rupee,
                    0,
                    R.drawable.ic_exclamation,
                    0
                )
                AppUtils.shakeView(this, binding.tilGrossMonthlyIncome)
                binding.etGrossMonthlyIncome.requestFocus()
                return false

            } else if (binding.etGrossMonthlyIncome.text.toString().trim().length < 3) {
                binding.tilGrossMonthlyIncome.isErrorEnabled = true
                binding.tilGrossMonthlyIncome.error = "Please Enter a valid Gross Monthy Salary"
                binding.etGrossMonthlyIncome.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.rupee,
                    0,
                    R.drawable.ic_exclamation,
                    0
                )
                AppUtils.shakeView(this, binding.tilGrossMonthlyIncome)
                binding.etGrossMonthlyIncome.requestFocus()
                return false
            } else if (binding.etSalaryCreditMode.text.isNullOrEmpty()) {
                binding.tilSalaryCreditMode.isErrorEnabled = true
                binding.tilSalaryCreditMode.error = "Please select Salary Credit Mode"
                binding.etSalaryCreditMode.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_exclamation,
                    0
                )
                AppUtils.shakeView(this, binding.tilSalaryCreditMode)
                binding.etSalaryCreditMode.requestFocus()
                return false
            }

        } else {
            binding.tilProfession.isErrorEnabled = true
            binding.tilProfession.error = "Please Enter Profession"
            binding.etProfession.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_exclamation,
                0
            )
            AppUtils.shakeView(this, binding.tilProfession)
            binding.etProfession.requestFocus()
            return false
        }

        return true
    }

    /**
     * Same scheme as validateSalariedFields for the self-employed section. Nature of work must be
     * at least 3 trimmed characters, then income must be present, above zero and at least 3
     * characters long. This type has no credit-mode check.
     */
    private fun validateSelfEmployedFields(): Boolean {
        // Unlike the profession check, this one trims first, so spaces alone get the
        // enter-nature-of-work message rather than the valid one.
        if (binding.etNatureWork.text.toString().trim().isNotEmpty()) {
            if (binding.etNatureWork.text.toString().trim().length < 3) {
                binding.tilNatureOfWork.isErrorEnabled = true
                binding.tilNatureOfWork.error = "Please Enter a valid Nature of Work"
                binding.etNatureWork.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_exclamation,
                    0
                )
                AppUtils.shakeView(this, binding.tilNatureOfWork)
                binding.etNatureWork.requestFocus()
                return false
            } else if (!binding.etGrossMonthlyIncomeSelf.text.isNullOrEmpty()) {
                if (binding.etGrossMonthlyIncomeSelf.text.toString().trim().toInt() <= 0) {
                    binding.tilGrossMonthlyIncomeSelf.isErrorEnabled = true
                    binding.tilGrossMonthlyIncomeSelf.error =
                        "Please Enter a valid Gross Monthy Salary"
                    binding.etGrossMonthlyIncomeSelf.setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.rupee,
                        0,
                        R.drawable.ic_exclamation,
                        0
                    )
                    AppUtils.shakeView(this, binding.tilGrossMonthlyIncomeSelf)
                    binding.etGrossMonthlyIncomeSelf.requestFocus()
                    return false
                } else if (binding.etGrossMonthlyIncomeSelf.text.toString().trim().length < 3) {
                    binding.tilGrossMonthlyIncomeSelf.isErrorEnabled = true
                    binding.tilGrossMonthlyIncomeSelf.error =
                        "Please Enter a valid Gross Monthy Salary"
                    binding.etGrossMonthlyIncomeSelf.setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.rupee,
                        0,
                        R.drawable.ic_exclamation,
                        0
                    )
                    AppUtils.shakeView(this, binding.tilGrossMonthlyIncomeSelf)
                    binding.etGrossMonthlyIncomeSelf.requestFocus()
                    return false
                }
            } else {
                binding.tilGrossMonthlyIncomeSelf.isErrorEnabled = true
                binding.tilGrossMonthlyIncomeSelf.error = "Please Enter Gross Monthly Salary"
                binding.etGrossMonthlyIncomeSelf.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.rupee,
                    0,
                    R.drawable.ic_exclamation,
                    0
                )
                AppUtils.shakeView(this, binding.tilGrossMonthlyIncomeSelf)
                binding.etGrossMonthlyIncomeSelf.requestFocus()
                return false
            }
        } else {
            binding.tilNatureOfWork.isErrorEnabled = true
            binding.tilNatureOfWork.error = "Please Enter Nature of Work"
            binding.etNatureWork.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_exclamation,
                0
            )
            AppUtils.shakeView(this, binding.tilNatureOfWork)
            binding.etNatureWork.requestFocus()
            return false
        }
        return true
    }

    /**
     * Works like showSalariedSection but shows notEmployedLl and hides both the salaried and
     * self-employed details.
     */
    private fun showNoIncomeSection() {
        // Copies the option row's title into the header, so the header names the chosen type.
        binding.empTypeHeaderTitle.text = binding.notEmpTitle.text.toString()
        binding.secondaryLl.visibility = View.VISIBLE
        binding.baseLl.visibility = View.GONE
        AppUtils.showSlideFromTop(this, binding.empTypeHeaderLl)
        AppUtils.showView(this, binding.notEmployedLl)
        binding.salriedEmpDetails.visibility = View.GONE
        binding.empSubTypeHeaderLl.visibility = View.GONE
        binding.selfEmpDetails.visibility = View.GONE
        // Submit appears 500 ms after the section starts showing.
        Handler().postDelayed({
            AppUtils.showView(this, binding.btnSubmit)
        }, 500)
    }

    /**
     * Builds the form fields from whichever section is visible, in the same order as isFormValid,
     * then posts them with the bearer token. An empty obligation field is sent as 0. The no-income
     * type sends 0 for both salary and obligation, plus the checked repayment choice.
     */
    private fun submitEmploymentDetails() {
        val params: MutableMap<String, String> = HashMap()
        if (binding.salriedEmpDetails.visibility == View.VISIBLE) {
            params["profession"] = binding.etProfession.text.toString()
            params["employment_type"] = "salaried"
            params["gross_monthly_salary"] = binding.etGrossMonthlyIncome.text.toString()
            // Position 0 clears the credit-mode field, which validation rejects. Positions 1 to 3
            // map to API values, so position 2 sends CHEQUE, and any other position adds no
            // salary_credit_mode key.
            when (binding.creditModeSpinner.selectedItemPosition) {
                1 -> params["salary_credit_mode"] = "CASH"
                2 -> params["salary_credit_mode"] = "CHEQUE"
                3 -> params["salary_credit_mode"] = "BANK_TRANSFER"
            }
            if (!binding.etOutgoing.text.isNullOrEmpty()) {
                params["monthly_obligation"] = binding.etOutgoing.text.toString()
            } else {
                params["monthly_obligation"] = "0"
            }
        } else if (binding.selfEmpDetails.visibility == View.VISIBLE) {
            params["profession"] = binding.etNatureWork.text.toString()
            params["employment_type"] = "self_employed"
            params["gross_monthly_salary"] = binding.etGrossMonthlyIncomeSelf.text.toString()
            if (!binding.etOutgoingSelf.text.isNullOrEmpty()) {
                params["monthly_obligation"] = binding.etOutgoingSelf.text.toString()
            } else {
                params["monthly_obligation"] = "0"
            }
        } else if (binding.notEmpLl.visibility == View.VISIBLE) {
            params["employment_type"] = "none"
            // Radios are tested in order and the first checked one wins; with none checked, no
            // repayment choice key is sent.
            if (binding.radio0.isChecked) {
                params["unemployed_repayment_choice"] = "SAVINGS"
            } else if (binding.radio1.isChecked) {
                params["unemployed_repayment_choice"] = "FUTURE_INFLOW"
            } else if (binding.radio2.isChecked) {
                params["unemployed_repayment_choice"] = "ANOTHER_LOAN"
            } else if (binding.radio3.isChecked) {
                params["unemployed_repayment_choice"] = "FRIENDS_AND_FAMILY"
            }
            params["gross_monthly_salary"] = "0"
            params["monthly_obligation"] = "0"
        }


        // Assigned before createShortTimeoutService and the call, so the interceptor's authToken
        // already holds this bearer value when the request is built.
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer $token"
        val apiService = ApiClientFactory.createShortTimeoutService()
        ApiCallHandler.create2(this)
            .setMessage(getString(R.string.please_wait))
            .executeWithMode(apiService.saveEmploymentDetails(params),
                object : ApiCallHandler.ResponseCallback<Any> {
                    // Only shows the server message and leaves navigation to onRawResponse. A null
                    // response makes the !! throw inside the try, which is ignored, so no toast
                    // appears.
                    override fun onData(data: Any?) {
                        val response = data as EmpResponse?
                        try {
                            AppUtils.showCustomToast(
                                this@EmploymentDetailsActivityFastCash,
                                response!!.message
                            )
                        } catch (ignore: Exception) {
                        }
                        AppLogger2.d("HERE ", "2")
                    }

                    // Failure path: casts to NewBaseModel and toasts its message. A payload of
                    // another type throws inside the try, which is ignored.
                    override fun onFailure2(data: Any?) {
                        try {
                            val baseModel = data as NewBaseModel
                            AppUtils.showCustomToast(
                                this@EmploymentDetailsActivityFastCash,
                                baseModel.message
                            )
                        } catch (ignore: Exception) {
                        }
                        AppLogger2.d("HERE ", "3")
                    }

                    // The only callback that moves the flow forward. When success is true it logs
                    // completion and then runs navigateToNextStep. When it is false it toasts the
                    // server message and keeps the form open for another try.
                    override fun onRawResponse(rawdata: Any?) {
                        val response = rawdata as EmpResponse?
                        if (response?.success!!) {
                            logIncomeDetailsComplete()
                            navigateToNextStep()
                        } else {
                            AppLogger2.d("HERE ", "1")
                            AppUtils.showCustomToast(
                                this@EmploymentDetailsActivityFastCash,
                                response.message
                            )
                        }
                    }
                }, true, true)
    }

    /**
     * Swaps the option list for the salaried form and forces the other sections to GONE. Keeping
     * exactly one section visible is what isFormValid, submitEmploymentDetails and
     * logIncomeDetailsComplete rely on to tell the type.
     */
    private fun showSalariedSection() {
        binding.empTypeHeaderTitle.text = binding.salariedTitle.text.toString()
        binding.secondaryLl.visibility = View.VISIBLE
        binding.baseLl.visibility = View.GONE
        AppUtils.showSlideFromTop(this, binding.empTypeHeaderLl)
        AppUtils.showView(this, binding.salriedEmpDetails)
        binding.empSubTypeHeaderLl.visibility = View.GONE
        binding.selfEmpDetails.visibility = View.GONE
        binding.notEmployedLl.visibility = View.GONE
        Handler().postDelayed({
            AppUtils.showView(this, binding.btnSubmit)
        }, 500)
    }

    /**
     * Self-employed counterpart of showSalariedSection, with the same one-visible-section rule and
     * the same 500 ms delay before submit appears.
     */
    private fun showSelfEmployedSection() {
        binding.empTypeHeaderTitle.text = binding.selfEmpTitle.text.toString()
        binding.secondaryLl.visibility = View.VISIBLE
        binding.baseLl.visibility = View.GONE
        AppUtils.showSlideFromTop(this, binding.empTypeHeaderLl)
        AppUtils.showView(this, binding.selfEmpDetails)
        binding.salriedEmpDetails.visibility = View.GONE
        binding.empSubTypeHeaderLl.visibility = View.GONE
        binding.notEmployedLl.visibility = View.GONE
        Handler().postDelayed({
            AppUtils.showView(this, binding.btnSubmit)
        }, 500)
    }

    /**
     * Network failure of the eligibility request only dismisses the dialog; the user stays on this
     * screen with no message.
     */
    override fun onError(volleyError: VolleyError) {
        ApiRequestHelper.dismissDialog(this)
    }

    /**
     * Logs fc_incomedetails_details with the tapped type: salary, self or noincome. Any exception
     * is printed, not rethrown, so analytics cannot stop the section from opening.
     */
    private fun logIncomeTypeSelected(incomeType: String) {
        try {
            val bundle = Bundle()
            bundle.putString("income_type", incomeType)
            AnalyticsEvents.logFirebaseAndFacebook(this, "fc_incomedetails_details", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Derives income_type from the visible section in the same order as isFormValid. If none
     * matches, the event is sent without that key.
     */
    private fun logIncomeDetailsComplete() {
        try {
            val bundle = Bundle()
            if (binding.salriedEmpDetails.visibility == View.VISIBLE) {
                bundle.putString("income_type", "salary")
            } else if (binding.selfEmpDetails.visibility == View.VISIBLE) {
                bundle.putString("income_type", "self")
            } else if (binding.notEmpLl.visibility == View.VISIBLE) {
                bundle.putString("income_type", "noincome")
            }
            AnalyticsEvents.logFirebaseAndFacebook(this, "fc_incomedetails_complete", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs the screen opening with the Fast Cash employment value stored in WelcomePreferences;
     * onCreate calls it last.
     */
    private fun logIncomeDetailsInit() {
        try {
            val prefs = WelcomePreferences(this)
            val bundle = Bundle()
            bundle.putString("income_details", prefs.getFastcashEmployment())
            AnalyticsEvents.logFirebaseAndFacebook(this, "fc_incomedetails_init", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles only the eligibility request code and ignores other codes. The dialog is dismissed
     * before parsing, and a null response is dropped, leaving the user on this screen.
     */
    override fun onResponse(responseObject: Any?, requestCode: Int) {
        if (Config.RequestEnum.FAST_CASH_BASIC_ELIGIBILIT.code == requestCode) {
            ApiRequestHelper.dismissDialog(this)
            if (responseObject != null && responseObject.toString() != null) {
                handleBasicEligibilityResponse(responseObject.toString())
            }
        }
    }

    /**
     * A spinner selection copies the item text into etSalaryCreditMode, and position 0 clears it.
     * Each watcher clears its field's error as soon as the text changes and restores the normal
     * icon that the validators replaced with an exclamation mark.
     */
    private fun setupTextWatchers() {
        binding.creditModeSpinner.onItemSelectedListener = object :

            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                AppLogger2.d("herer", " " + position)
                if (position == 0) {
                    binding.etSalaryCreditMode.setText("")

                } else {
                    // This setText fires the credit-mode watcher below, which clears any earlier
                    // credit-mode error.
                    binding.etSalaryCreditMode.setText(binding.creditModeSpinner.selectedItem.toString())

                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                AppLogger2.d("herer", " nothing")
            }
        }
        binding.etSalaryCreditMode.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                binding.tilSalaryCreditMode.error = ""
                binding.tilSalaryCreditMode.isErrorEnabled = false
                // Restores the down arrow shown on this spinner-backed field.
                binding.etSalaryCreditMode.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_down_arrow_black,
                    0
                )
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        binding.etProfession.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.tilProfession.error = ""
                binding.tilProfession.isErrorEnabled = false
                binding.etProfession.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })

        binding.etGrossMonthlyIncome.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.tilGrossMonthlyIncome.error = ""
                binding.tilGrossMonthlyIncome.isErrorEnabled = false
                binding.etGrossMonthlyIncome.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.rupee,
                    0,
                    0,
                    0
                )
                // Refreshes the amount label on every keystroke, so it always matches the field.
                updateAmountLabel(binding.etGrossMonthlyIncome, binding.grossMonthlyWordsTv)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Error-clearing watchers for the self-employed fields. The income watcher also keeps
     * grossMonthlyWordsSelfTv in step with the field through updateAmountLabel.
     */
    private fun setupAmountWatchers() {
        binding.etNatureWork.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.tilNatureOfWork.error = ""
                binding.tilNatureOfWork.isErrorEnabled = false
                binding.etNatureWork.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        binding.etGrossMonthlyIncomeSelf.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.tilGrossMonthlyIncomeSelf.error = ""
                binding.tilGrossMonthlyIncomeSelf.isErrorEnabled = false
                binding.etGrossMonthlyIncomeSelf.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.rupee,
                    0,
                    0,
                    0
                )
                updateAmountLabel(
                    binding.etGrossMonthlyIncomeSelf,
                    binding.grossMonthlyWordsSelfTv
                )
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
    }


    /**
     * Back never leaves directly; it shows the exit-app dialog instead.
     */
    override fun onBackPressed() {
        AppUtils.showExitAppDialog(this)
    }

    /**
     * Dispatches by view id. Submit posts only after the visible section validates, and each
     * option row logs its type before showing its section.
     */
    override fun onClick(v: View?) {

        when (v!!.id) {
            R.id.btn_submit -> if (isFormValid()) submitEmploymentDetails()

            R.id.not_emp_ll -> {
                logIncomeTypeSelected("noincome")
                showNoIncomeSection()
            }

            R.id.salaried_ll -> {
                logIncomeTypeSelected("salary")
                showSalariedSection()
            }

            R.id.self_emp_ll -> {
                logIncomeTypeSelected("self")
                showSelfEmployedSection()
            }

            R.id.et_salary_credit_mode -> {
                // The credit-mode text field acts as a display for the spinner. Tapping it opens
                // the spinner, whose choice the listener in setupTextWatchers writes back.
                binding.creditModeSpinner.performClick()
            }

            R.id.emp_type_change_tv -> resetEmploymentSelection()
        }
    }

    /**
     * The binding is inflated before setClickListeners, which reads it, and the intent data is
     * read before any click can submit or navigate.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EmploymentDetailsFastCashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpToolbar("Income Details")

        setClickListeners()
        getIntentData()
        logIncomeDetailsInit()
    }

    /**
     * Any menu item opens the exit dialog, as back does, and the method returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }


}
