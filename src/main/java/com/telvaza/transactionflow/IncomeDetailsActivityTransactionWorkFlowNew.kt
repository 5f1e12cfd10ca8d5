/*
 * Collects a borrower's income details in one of three forms (salaried, self-employed or no
 * income) and sends them through a chain of network calls. Tapping an employment-type row reveals
 * that type's form. The submit button runs the validator for the visible form, copies that form's
 * fields into a parameter map and posts it. A successful save returns an employment reference
 * number, which is posted back, and then an eligibility check decides whether the user goes to the
 * KYC screen or the order status screen. The chosen form is tracked only through view visibility,
 * so validation, submission and the change-type link all decide by reading which panel is showing.
 */
package com.telvaza.transactionflow

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import com.telvaza.EasyLoans.model.EmpResponse
import retrofit2.Call
import com.telvaza.ApiCallHandler
import com.telvaza.ApiClientFactory
import com.telvaza.AmountFormatter
import com.telvaza.AnalyticsEvents
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.EmploymentDetailsFastCashBinding
import com.telvaza.ListUtils
import com.telvaza.R
import com.telvaza.WelcomePreferences
import com.telvaza.model.NewBaseModel
import com.telvaza.transactionflow.request_models.CheckEligibilityResponse
import com.telvaza.transactionflow.response_models.CompanySearchResponse
import com.telvaza.transactionflow.response_models.CreateTransactionResponse
import com.telvaza.ui.ParentActionBarActivity
import com.google.android.material.textfield.TextInputEditText
import java.util.HashMap

/**
 * Screen that holds the income forms and is its own click listener: every view registered in
 * setClickListeners reaches onClick, which dispatches by view id.
 */
class IncomeDetailsActivityTransactionWorkFlowNew : ParentActionBarActivity(), View.OnClickListener {

    /**
     * Read from the "data" extra in getIntentData and stays null if that extra is absent. The
     * save, reference, eligibility and KYC paths all read its data.token with !!, so they rely on
     * the launching intent having supplied it.
     */
    private var transactionResponse: CreateTransactionResponse? = null
    /**
     * The most recent company-search call, kept so the next keystroke can cancel it before a new
     * search starts.
     */
    private var pendingCall: Call<CompanySearchResponse>? = null
    /**
     * Inflated in onCreate. Every listener and watcher reads it, so none of them can fire before
     * onCreate has assigned it.
     */
    private lateinit var binding: EmploymentDetailsFastCashBinding

    /**
     * Shared watcher on the employer-name field. Each edit clears the field's error state and
     * starts a new search with the whole current text, so typing "Acme" one letter at a time
     * issues four searches, each one cancelling the one before.
     */
    private val companySearchWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            binding.tilEmployerName.error = ""
            binding.tilEmployerName.isErrorEnabled = false
            // Clearing every compound drawable removes the exclamation icon that
            // validateSalariedFields puts on the employer field.
            binding.actvEmployerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            // A new short-timeout service is built on every keystroke, and the call it returns
            // goes straight to executeCompanySearch.
            val apiServices = ApiClientFactory.createShortTimeoutService()
            executeCompanySearch(apiServices.getCompanyList(binding.actvEmployerName.text.toString()))
        }
    }

    /**
     * Order matters: binding has to be assigned before setClickListeners attaches listeners and
     * watchers to its views.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = EmploymentDetailsFastCashBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        setUpToolbar("Income Details")
        setClickListeners()
        getIntentData()
        logScreenInit()
    }

    override fun onDestroy() {
        // Detaches the same watcher instance that setupFieldListeners added, so no search can
        // start while the activity is being torn down. The other watchers stay attached.
        binding.actvEmployerName.removeTextChangedListener(companySearchWatcher)
        super.onDestroy()
    }

    /**
     * Every toolbar item, the home/up arrow included, goes to onBackPressed, which here shows the
     * exit dialog. Returning false reports the event as not consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }

    private fun getIntentData() {
        // Without the "data" extra, transactionResponse stays null.
        if (intent.hasExtra("data")) {
            transactionResponse = intent.getParcelableExtra("data")
        }
    }

    /**
     * Runs a company-name search and fills the employer field's dropdown with the returned names.
     * onData and onFailure2 are empty, so a failed search leaves the earlier suggestions in place.
     */
    private fun executeCompanySearch(call: Call<CompanySearchResponse>) {
        // AuthHeaderInterceptor.authToken is shared state on ApiClientFactory. Every request path here sets it
        // before executing: company search uses the stored workflow token, and the other calls use
        // the transaction token.
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer ${WelcomePreferences(this).txnWorkflowToken}"

        // Drop the previous search, even one already in flight, before issuing the new one
        pendingCall?.cancel()
        // The call is stored before it runs so that the next keystroke can cancel it through
        // pendingCall.
        pendingCall = call

        ApiCallHandler.create<CompanySearchResponse>(this)
            .setMessage(getString(R.string.loading))
            .execute(pendingCall!!, object : ApiCallHandler.ResponseCallback<Any?> {
                override fun onData(data: Any?) {}
                override fun onRawResponse(raw: Any?) {
                    val response = raw as CompanySearchResponse?
                    if (response?.success!!) {
                        // Builds the suggestion list by appending each companyName in response
                        // order. Each + creates a new list, so two companies yield [first,
                        // second]. A null or empty data list yields an empty adapter, which clears
                        // the suggestions.
                        var options: List<String> = ListUtils.emptyList()
                        if (!response.data.isNullOrEmpty()) {
                            for (i in 0 until response.data.size) {
                                options = options + response.data[i].companyName
                            }
                        }
                        // Every successful response installs a new adapter, replacing the previous
                        // suggestions rather than merging with them.
                        val adapter = ArrayAdapter(this@IncomeDetailsActivityTransactionWorkFlowNew, android.R.layout.simple_list_item_1, options)
                        binding.actvEmployerName.setAdapter(adapter)
                    }
                }
                override fun onFailure2(error: Any?) {}
            }, false)
    }

    /**
     * Registers this activity as the click handler for the three type rows, the change link, the
     * credit-mode field and submit, then attaches all text watchers.
     */
    private fun setClickListeners() {
        binding.salariedLl.setOnClickListener(this)
        binding.selfEmpLl.setOnClickListener(this)
        binding.notEmpLl.setOnClickListener(this)
        binding.empTypeChangeTv.setOnClickListener(this)
        binding.etSalaryCreditMode.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
        setupFieldListeners()
        setupSalaryListeners()
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            // Each type row logs an analytics event with its type key before showing its form.
            R.id.salaried_ll -> {
                logIncomeSelection("salary")
                showSalariedForm()
            }
            R.id.emp_type_change_tv -> changeEmploymentType()
            R.id.self_emp_ll -> {
                logIncomeSelection("self")
                showSelfEmployedForm()
            }
            R.id.not_emp_ll -> {
                logIncomeSelection("noincome")
                showNoIncomeForm()
            }
            // The credit-mode text field opens the hidden spinner. The spinner's selection
            // listener then writes the chosen label back into the field.
            R.id.et_salary_credit_mode -> binding.creditModeSpinner.performClick()
            R.id.btn_submit -> {
                // Submission happens only when the validator for the visible panel passes.
                if (validateForm()) {
                    submitEmploymentDetailsForm()
                }
            }
        }
    }

    /**
     * Replaces the type list with the self-employed panel. It copies the row title into the
     * header, hides the base list, slides the header in, reveals the details and hides the other
     * panels.
     */
    private fun showSelfEmployedForm() {
        binding.empTypeHeaderTitle.text = binding.selfEmpTitle.text.toString()
        binding.secondaryLl.visibility = View.VISIBLE
        binding.baseLl.visibility = View.GONE
        AppUtils.showSlideFromTop(this, binding.empTypeHeaderLl)
        AppUtils.showView(this, binding.selfEmpDetails)
        binding.salriedEmpDetails.visibility = View.GONE
        binding.empSubTypeHeaderLl.visibility = View.GONE
        binding.notEmployedLl.visibility = View.GONE
        // Submit is revealed 500 ms later, once the header slide-in has had time to run.
        Handler().postDelayed({ scrollToSubmitSelfEmployed() }, 500L)
    }

    private fun scrollToSubmitSelfEmployed() {
        AppUtils.showView(this, binding.btnSubmit)
    }

    /**
     * Same switch as showSelfEmployedForm, but for the salaried panel and title.
     */
    private fun showSalariedForm() {
        binding.empTypeHeaderTitle.text = binding.salariedTitle.text.toString()
        binding.secondaryLl.visibility = View.VISIBLE
        binding.baseLl.visibility = View.GONE
        AppUtils.showSlideFromTop(this, binding.empTypeHeaderLl)
        AppUtils.showView(this, binding.salriedEmpDetails)
        binding.empSubTypeHeaderLl.visibility = View.GONE
        binding.selfEmpDetails.visibility = View.GONE
        binding.notEmployedLl.visibility = View.GONE
        Handler().postDelayed({ scrollToSubmitSalaried() }, 500L)
    }

    private fun scrollToSubmitSalaried() {
        AppUtils.showView(this, binding.btnSubmit)
    }

    /**
     * Same switch for the no-income panel, titled from notEmpTitle.
     */
    private fun showNoIncomeForm() {
        binding.empTypeHeaderTitle.text = binding.notEmpTitle.text.toString()
        binding.secondaryLl.visibility = View.VISIBLE
        binding.baseLl.visibility = View.GONE
        AppUtils.showSlideFromTop(this, binding.empTypeHeaderLl)
        AppUtils.showView(this, binding.notEmployedLl)
        binding.salriedEmpDetails.visibility = View.GONE
        binding.empSubTypeHeaderLl.visibility = View.GONE
        binding.selfEmpDetails.visibility = View.GONE
        Handler().postDelayed({ scrollToSubmitNoIncome() }, 500L)
    }

    private fun scrollToSubmitNoIncome() {
        AppUtils.showView(this, binding.btnSubmit)
    }

    /**
     * Picks the validator by the first visible panel, in this order: salaried, self-employed, then
     * the branch keyed on notEmpLl. If none of these is visible it returns true, and submission
     * goes ahead.
     */
    private fun validateForm(): Boolean {
        if (binding.salriedEmpDetails.visibility == View.VISIBLE) {
            return validateSalariedFields()
        }
        if (binding.selfEmpDetails.visibility == View.VISIBLE) {
            return validateSelfEmployedFields()
        }
        if (binding.notEmpLl.visibility == View.VISIBLE) {
            return validateRepaymentChoice()
        }
        return true
    }

    private fun validateRepaymentChoice(): Boolean {
        // checkedRadioButtonId is -1 when no button in the group is checked, so a repayment choice
        // is required.
        if (binding.radioGroup1.checkedRadioButtonId == -1) {
            AppUtils.showCustomToast(this, "Please Select How are you planning to repay the loan")
            AppUtils.shakeView(this, binding.radioGroup1)
            return false
        }
        return true
    }

    /**
     * Checks the salaried fields in a fixed order and stops at the first failure. The failing
     * field gets an error message, an exclamation icon and a shake. Order: profession present,
     * employer present, profession at least 3 trimmed characters, income present, income positive,
     * income at least 3 characters, credit mode chosen.
     */
    private fun validateSalariedFields(): Boolean {
        if ("${binding.etProfession.text}".isEmpty()) {
            binding.tilProfession.isErrorEnabled = true
            binding.tilProfession.error = "Please Enter Profession"
            binding.etProfession.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.tilProfession)
            return false
        }
        if ("${binding.actvEmployerName.text}".isEmpty()) {
            binding.tilEmployerName.isErrorEnabled = true
            binding.tilEmployerName.error = "Please Enter Employer Name"
            binding.actvEmployerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.tilEmployerName)
            return false
        }
        // The emptiness check above ignores whitespace, so "  a" passes it and is caught here: its
        // trimmed length is 1.
        if ("${binding.etProfession.text}".trim().length < 3) {
            binding.tilProfession.isErrorEnabled = true
            binding.tilProfession.error = "Please Enter a valid Profession"
            binding.etProfession.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.tilProfession)
            return false
        }
        if ("${binding.etGrossMonthlyIncome.text}".isEmpty()) {
            binding.tilGrossMonthlyIncome.isErrorEnabled = true
            binding.tilGrossMonthlyIncome.error = "Please Enter Gross Monthy Salary"
            // The rupee icon stays on the left while the exclamation icon is added on the right.
            binding.etGrossMonthlyIncome.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.tilGrossMonthlyIncome)
            return false
        }
        // Parses the trimmed income as an Int, so "0" is rejected here.
        if ("${binding.etGrossMonthlyIncome.text}".trim().toInt() <= 0) {
            binding.tilGrossMonthlyIncome.isErrorEnabled = true
            binding.tilGrossMonthlyIncome.error = "Please Enter a valid Gross Monthy Salary"
            binding.etGrossMonthlyIncome.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.tilGrossMonthlyIncome)
            return false
        }
        // Together with the positive check, this rejects incomes under three characters: "99"
        // fails (length 2) and "100" passes.
        if ("${binding.etGrossMonthlyIncome.text}".trim().length < 3) {
            binding.tilGrossMonthlyIncome.isErrorEnabled = true
            binding.tilGrossMonthlyIncome.error = "Please Enter a valid Gross Monthy Salary"
            binding.etGrossMonthlyIncome.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.tilGrossMonthlyIncome)
            return false
        }
        // Only the spinner listener fills this field, and choosing position 0 clears it, so
        // leaving the placeholder fails here.
        if (binding.etSalaryCreditMode.text.isNullOrEmpty()) {
            binding.tilSalaryCreditMode.isErrorEnabled = true
            binding.tilSalaryCreditMode.error = "Please select Salary Credit Mode"
            binding.etSalaryCreditMode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.tilSalaryCreditMode)
            return false
        }
        return true
    }

    /**
     * Self-employed checks: nature of work must be non-blank and at least 3 trimmed characters;
     * income must be present, positive and at least 3 characters. For example "050" passes: toInt
     * gives 50, which is above 0, and its trimmed length is 3.
     */
    private fun validateSelfEmployedFields(): Boolean {
        if ("${binding.etNatureWork.text}".trim().isEmpty()) {
            binding.tilNatureOfWork.isErrorEnabled = true
            binding.tilNatureOfWork.error = "Please Enter Nature of Work"
            binding.etNatureWork.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.tilNatureOfWork)
            return false
        }
        if ("${binding.etNatureWork.text}".trim().length < 3) {
            binding.tilNatureOfWork.isErrorEnabled = true
            binding.tilNatureOfWork.error = "Please Enter a valid Nature of Work"
            binding.etNatureWork.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.tilNatureOfWork)
            return false
        }
        if (binding.etGrossMonthlyIncomeSelf.text.isNullOrEmpty()) {
            binding.tilGrossMonthlyIncomeSelf.isErrorEnabled = true
            binding.tilGrossMonthlyIncomeSelf.error = "Please Enter Gross Monthly Salary"
            binding.etGrossMonthlyIncomeSelf.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.tilGrossMonthlyIncomeSelf)
            return false
        }
        if (binding.etGrossMonthlyIncomeSelf.text.toString().trim().toInt() <= 0) {
            binding.tilGrossMonthlyIncomeSelf.isErrorEnabled = true
            binding.tilGrossMonthlyIncomeSelf.error = "Please Enter a valid Gross Monthy Salary"
            binding.etGrossMonthlyIncomeSelf.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.tilGrossMonthlyIncomeSelf)
            return false
        }
        if ("${binding.etGrossMonthlyIncomeSelf.text}".trim().length < 3) {
            binding.tilGrossMonthlyIncomeSelf.isErrorEnabled = true
            binding.tilGrossMonthlyIncomeSelf.error = "Please Enter a valid Gross Monthy Salary"
            binding.etGrossMonthlyIncomeSelf.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.tilGrossMonthlyIncomeSelf)
            return false
        }
        return true
    }

    /**
     * Builds the request map from the visible panel, checked in the same order as validateForm.
     * employment_type is "salaried", "self_employed" or "none".
     */
    private fun submitEmploymentDetailsForm() {
        val params = HashMap<String, String>()
        if (binding.salriedEmpDetails.visibility == View.VISIBLE) {
            params["profession"] = binding.etProfession.text.toString()
            params["employment_type"] = "salaried"
            params["gross_monthly_salary"] = "${binding.etGrossMonthlyIncome.text}"
            // Spinner positions map to credit modes: 1 is CASH, 2 is CHEQUE, 3 is BANK_TRANSFER.
            // Position 0, or any other position, adds no salary_credit_mode key.
            if (binding.creditModeSpinner.selectedItemPosition == 1) {
                params["salary_credit_mode"] = "CASH"
            } else if (binding.creditModeSpinner.selectedItemPosition == 2) {
                params["salary_credit_mode"] = "CHEQUE"
            } else if (binding.creditModeSpinner.selectedItemPosition == 3) {
                params["salary_credit_mode"] = "BANK_TRANSFER"
            }
            // An empty monthly-obligation field is sent as "0" rather than being left out.
            if (!binding.etOutgoing.text.isNullOrEmpty()) {
                params["monthly_obligation"] = "${binding.etOutgoing.text}"
            } else {
                params["monthly_obligation"] = "0"
            }
        } else if (binding.selfEmpDetails.visibility == View.VISIBLE) {
            params["profession"] = "${binding.etNatureWork.text}"
            params["employment_type"] = "self_employed"
            params["gross_monthly_salary"] = "${binding.etGrossMonthlyIncomeSelf.text}"
            if (!binding.etOutgoingSelf.text.isNullOrEmpty()) {
                params["monthly_obligation"] = "${binding.etOutgoingSelf.text}"
            } else {
                params["monthly_obligation"] = "0"
            }
        } else if (binding.notEmpLl.visibility == View.VISIBLE) {
            params["employment_type"] = "none"
            // The four radio buttons map to the repayment choices in order. If none is checked the
            // key is left out. Income and obligation are always sent as "0" for this type.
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

        // Overwrites the shared header with the transaction token, replacing the workflow token
        // that a company search may have set.
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer ${transactionResponse!!.data.token}"
        val apiCall = ApiClientFactory.createShortTimeoutService().saveEmploymentDetails(params)

        ApiCallHandler.create<EmpResponse>(this)
            .setMessage(getString(R.string.please_wait))
            .execute(apiCall, object : ApiCallHandler.ResponseCallback<Any?> {
                // Shows the server message. If the cast fails the exception is swallowed and only
                // the log line runs.
                override fun onData(response: Any?) {
                    try {
                        AppUtils.showCustomToast(this@IncomeDetailsActivityTransactionWorkFlowNew, (response as EmpResponse).message)
                    } catch (e: Exception) {
                    }
                    AppLogger2.d("HERE ", "2")
                }

                override fun onRawResponse(raw: Any?) {
                    // On success the reference number from the nested response goes to
                    // saveEmploymentReference. Otherwise the server message is shown as a toast
                    // and the user stays on the form.
                    val response = raw as EmpResponse?
                    if (response?.success!!) {
                        saveEmploymentReference(response.data!!.employment!!.employmentReferenceNumber!!)
                    } else {
                        AppLogger2.d("HERE ", "1")
                        AppUtils.showCustomToast(this@IncomeDetailsActivityTransactionWorkFlowNew, response.message)
                    }
                }

                override fun onFailure2(error: Any?) {
                    try {
                        // Only a NewBaseModel error produces a toast. Any other error type fails
                        // the cast and is silently swallowed.
                        val model = error as NewBaseModel
                        AppUtils.showCustomToast(this@IncomeDetailsActivityTransactionWorkFlowNew, model.getMessage())
                    } catch (e: Exception) {
                    }
                    AppLogger2.d("HERE ", "3")
                }
            }, true)
    }

    /**
     * Shows the amount formatted by AmountFormatter under an income field, and hides that label
     * when the field is empty or when formatting throws. Both income watchers call it on every
     * edit.
     */
    private fun showFormattedAmount(editText: TextInputEditText?, textView: TextView?) {
        try {
            if (editText!!.text!!.isEmpty()) {
                textView!!.visibility = View.GONE
            } else {
                textView!!.visibility = View.VISIBLE
                textView.text = AmountFormatter.format(editText.text.toString())
            }
        } catch (e: Exception) {
            textView!!.visibility = View.GONE
        }
    }

    /**
     * Hides the visible panel and its header with an animation, and hides submit. After 500 ms
     * resetEmploymentViews brings the type list back so another type can be picked. The branches
     * follow the same visibility order as validateForm.
     */
    private fun changeEmploymentType() {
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
        AppUtils.hideAnimated(this, binding.btnSubmit)
        Handler().postDelayed({ resetEmploymentViews() }, 500L)
    }

    /**
     * Runs once the hide animations have had their 500 ms. It sets the listed panels and headers
     * to GONE and fades the base type list back in.
     */
    private fun resetEmploymentViews() {
        binding.salriedEmpDetails.visibility = View.GONE
        binding.empTypeHeaderLl.visibility = View.GONE
        binding.empSubTypeHeaderLl.visibility = View.GONE
        binding.secondaryLl.visibility = View.GONE
        binding.selfEmpDetails.visibility = View.GONE
        AppUtils.fadeIn(this, binding.baseLl)
    }

    /**
     * Second step of the chain: posts the reference number from the save response, using the
     * transaction token. On success it runs checkEligibility; otherwise it shows the server
     * message.
     */
    private fun saveEmploymentReference(referenceNumber: String) {
        val params = HashMap<String, String>()
        params["employment_reference_number"] = referenceNumber

        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer ${transactionResponse!!.data.token}"
        val apiCall = ApiClientFactory.createShortTimeoutService().updateEmploymentReference(params)

        ApiCallHandler.create<NewBaseModel>(this)
            .setMessage(getString(R.string.loading))
            .execute(apiCall, object : ApiCallHandler.ResponseCallback<Any?> {
                override fun onData(data: Any?) {
                    // Shows the message from a successful response; a null model shows a null
                    // message.
                    AppUtils.showCustomToast(this@IncomeDetailsActivityTransactionWorkFlowNew, (data as NewBaseModel?)?.getMessage())
                }

                override fun onRawResponse(raw: Any?) {
                    val response = raw as NewBaseModel?
                    if (response?.isSuccess()!!) {
                        checkEligibility()
                    } else {
                        AppUtils.showCustomToast(this@IncomeDetailsActivityTransactionWorkFlowNew, response.getMessage())
                    }
                }

                override fun onFailure2(error: Any?) {
                    try {
                        // Only a NewBaseModel error is shown as a toast. Any other type is printed
                        // and logged.
                        val model = error as NewBaseModel
                        AppUtils.showCustomToast(this@IncomeDetailsActivityTransactionWorkFlowNew, model.getMessage())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AppLogger2.d("Exception", "$Unit")
                    }
                }
            }, true)
    }

    /**
     * Last step of the chain. On a successful check, a status outside the five it names does
     * nothing, leaving the user on this screen. An unsuccessful check goes to order status with
     * the decline reason. A NewBaseModel failure goes to order status with its message.
     */
    private fun checkEligibility() {
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer ${transactionResponse!!.data.token}"

        ApiCallHandler.create<CheckEligibilityResponse>(this)
            .setMessage(getString(R.string.loading))
            .execute(ApiClientFactory.createShortTimeoutService().checkEligibility(), object : ApiCallHandler.ResponseCallback<Any?> {
                override fun onData(data: Any?) {
                    // onData only writes the response message to the error log. Navigation is
                    // decided in onRawResponse.
                    AppLogger2.error("ERROR ${(data as CheckEligibilityResponse).message}")
                }

                override fun onRawResponse(raw: Any?) {
                    val response = raw as CheckEligibilityResponse?
                    if (response?.success!!) {
                        // These statuses continue to KYC; denied ones end on the order status screen
                        if (response.data.txnStatus.equals("CUST_ABORT") || response.data.txnStatus.equals("INITIATE")
                            || response.data.txnStatus.equals("COND_APPROVED")) {
                            openKycActivity()
                        } else if (response.data.txnStatus.equals("DENIED_1") || response.data.txnStatus.equals("DENIED_2")) {
                            openOrderStatus(response.data.txnDeclineReason)
                        }
                    } else {
                        openOrderStatus(response.data.txnDeclineReason)
                    }
                }

                override fun onFailure2(error: Any?) {
                    try {
                        val model = error as NewBaseModel
                        openOrderStatus(model.getMessage())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AppLogger2.d("Exception", "$Unit")
                    }
                }
            }, true)
    }

    /**
     * Opens the order status screen with the given text and finishes this activity, so pressing
     * back cannot return to the form.
     */
    fun openOrderStatus(message: String) {
        val intent = Intent(this, OrderStatusTransactionWorkFlow::class.java)
        intent.putExtra("message", message)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        finish()
    }

    /**
     * Logs the chosen income type. Analytics exceptions are printed and never reach the click
     * handler.
     */
    private fun logIncomeSelection(selectedIncome: String) {
        try {
            val bundle = Bundle()
            bundle.putString("income_type", selectedIncome)
            AnalyticsEvents.logEvent(this@IncomeDetailsActivityTransactionWorkFlowNew, "fc_incomedetails_details", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs screen start with the stored fastcashEmployment preference. Exceptions are printed and
     * do not interrupt onCreate.
     */
    private fun logScreenInit() {
        try {
            val prefs = WelcomePreferences(this)
            val bundle = Bundle()
            bundle.putString("income_details", prefs.fastcashEmployment)
            AnalyticsEvents.logEvent(this@IncomeDetailsActivityTransactionWorkFlowNew, "fc_incomedetails_init", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Makes the spinner mirror its selection into the credit-mode field. It also attaches watchers
     * that clear each salaried field's error state as soon as the user types.
     */
    private fun setupFieldListeners() {
        binding.tilEmployerName.visibility = View.VISIBLE
        if (binding.creditModeSpinner != null) {
            binding.creditModeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    AppLogger2.d("herer", " $position")
                    // Position 0 is treated as no selection and empties the field, which
                    // validateSalariedFields then rejects.
                    if (position == 0) {
                        binding.etSalaryCreditMode.setText("")
                    } else {
                        binding.etSalaryCreditMode.setText(binding.creditModeSpinner.selectedItem.toString())
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {
                    AppLogger2.d("herer", " nothing")
                }
            }
        }
        binding.etSalaryCreditMode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.tilSalaryCreditMode.error = ""
                binding.tilSalaryCreditMode.isErrorEnabled = false
                // Puts back the dropdown arrow in place of the exclamation icon set by validation.
                binding.etSalaryCreditMode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow_black, 0)
            }
            override fun afterTextChanged(s: Editable) {}
        })
        binding.etProfession.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.tilProfession.error = ""
                binding.tilProfession.isErrorEnabled = false
                binding.etProfession.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            override fun afterTextChanged(s: Editable) {}
        })
        binding.etGrossMonthlyIncome.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.tilGrossMonthlyIncome.error = ""
                binding.tilGrossMonthlyIncome.isErrorEnabled = false
                // Puts back the plain rupee icon, then refreshes the formatted-amount label for
                // the new text.
                binding.etGrossMonthlyIncome.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rupee, 0, 0, 0)
                showFormattedAmount(binding.etGrossMonthlyIncome, binding.grossMonthlyWordsTv)
            }
            override fun afterTextChanged(s: Editable) {}
        })
        // The employer field gets the shared watcher instance so that onDestroy can remove it.
        binding.actvEmployerName.addTextChangedListener(companySearchWatcher)
    }

    /**
     * Attaches error-clearing watchers to the self-employed fields. The income watcher also
     * updates that field's formatted-amount label.
     */
    private fun setupSalaryListeners() {
        binding.etNatureWork.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.tilNatureOfWork.error = ""
                binding.tilNatureOfWork.isErrorEnabled = false
                binding.etNatureWork.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            override fun afterTextChanged(s: Editable) {}
        })
        binding.etGrossMonthlyIncomeSelf.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.tilGrossMonthlyIncomeSelf.error = ""
                binding.tilGrossMonthlyIncomeSelf.isErrorEnabled = false
                binding.etGrossMonthlyIncomeSelf.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rupee, 0, 0, 0)
                showFormattedAmount(binding.etGrossMonthlyIncomeSelf, binding.grossMonthlyWordsSelfTv)
            }
            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Passes the whole transaction response, plus its token as a separate extra, to the KYC
     * screen. Unlike openOrderStatus this does not finish, so this activity stays on the back
     * stack.
     */
    fun openKycActivity() {
        val intent = Intent(this, KYCActivityTWF::class.java)
        intent.putExtra("data", transactionResponse)
        intent.putExtra("token", transactionResponse!!.data.token)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }

    /**
     * Back never leaves directly; it always shows the exit dialog.
     */
    override fun onBackPressed() {
        AppUtils.showExitDialog(this)
    }
}
