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
import com.telvaza.AmountFormatter2 as AmountFormatter3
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

class IncomeDetailsActivityTransactionWorkFlowNew : ParentActionBarActivity(), View.OnClickListener {

    private var transactionResponse: CreateTransactionResponse? = null
    private var pendingCall: Call<CompanySearchResponse>? = null
    private lateinit var binding: EmploymentDetailsFastCashBinding

    /**
     * Kept as a field so onDestroy can remove this same instance. Every edit clears the employer
     * error state and starts a company search with the current text.
     */
    private val companySearchWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            binding.employerNameLayout.error = ""
            binding.employerNameLayout.isErrorEnabled = false
            binding.employerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            val apiServices = ApiClientFactory.createShortTimeoutService()
            executeCompanySearch(apiServices.getCompanyList(binding.employerName.text.toString()))
        }
    }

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
        // Removes the search watcher so no company search starts from text changes during
        // teardown.
        binding.employerName.removeTextChangedListener(companySearchWatcher)
        super.onDestroy()
    }

    /**
     * Every menu item, including toolbar up, goes through onBackPressed and so through the exit
     * dialog.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }

    /**
     * If the intent has no "data" extra, transactionResponse stays null. Submit, reference update,
     * eligibility check and the KYC hand-off all dereference it with !!.
     */
    private fun getIntentData() {
        if (intent.hasExtra("data")) {
            transactionResponse = intent.getParcelableExtra("data")
        }
    }

    private fun executeCompanySearch(call: Call<CompanySearchResponse>) {
        // AuthHeaderInterceptor.authToken is shared state on ApiClientFactory. Every request path here sets it
        // before executing: company search uses the stored workflow token, and the other calls use
        // the transaction token.
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer ${WelcomePreferences(this).txnWorkflowToken}"

        // Drop a search that has not started yet before issuing the new one
        pendingCall?.let { if (!it.isExecuted) it.cancel() }
        pendingCall = call

        ApiCallHandler.create<CompanySearchResponse>(this)
            .setMessage(getString(R.string.loading))
            .execute(pendingCall!!, object : ApiCallHandler.ResponseCallback<Any?> {
                override fun onData(data: Any?) {}
                override fun onRawResponse(raw: Any?) {
                    val response = raw as CompanySearchResponse?
                    // Expects a non-null response with success set; the !! throws otherwise. With
                    // null or empty data the options list stays empty, and the adapter is replaced
                    // with no suggestions.
                    if (response?.success!!) {
                        var options: List<String> = ListUtils.emptyList()
                        if (!response.data.isNullOrEmpty()) {
                            // Names are appended in response order, e.g. data with companies "A"
                            // and "B" gives options ["A", "B"].
                            for (i in 0 until response.data.size) {
                                options = options + response.data[i].companyName
                            }
                        }
                        val adapter = ArrayAdapter(this@IncomeDetailsActivityTransactionWorkFlowNew, android.R.layout.simple_list_item_1, options)
                        binding.employerName.setAdapter(adapter)
                    }
                }
                override fun onFailure2(error: Any?) {}
            }, false)
    }

    private fun setClickListeners() {
        binding.salariedLayout.setOnClickListener(this)
        binding.selfEmpLayout.setOnClickListener(this)
        binding.notEmpLayout.setOnClickListener(this)
        binding.empTypeChangeText.setOnClickListener(this)
        binding.salaryCreditModeEditText.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        setupFieldListeners()
        setupSalaryListeners()
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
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
            // The edit text stands in for the spinner. Tapping it opens the spinner, and the
            // spinner's selection listener writes the chosen label back into it.
            R.id.et_salary_credit_mode -> binding.creditModeSpinner.performClick()
            R.id.btn_submit -> {
                if (validateForm()) {
                    submitEmploymentDetailsForm()
                }
            }
        }
    }

    private fun showSelfEmployedForm() {
        binding.empTypeHeaderTitle.text = binding.selfEmpTitle.text.toString()
        binding.secondaryLayout.visibility = View.VISIBLE
        binding.baseLayout.visibility = View.GONE
        AppUtils.showSlideFromTop(this, binding.empTypeHeaderLayout)
        AppUtils.showView(this, binding.selfEmpDetails)
        binding.salariedEmpDetails.visibility = View.GONE
        binding.empSubTypeHeaderLayout.visibility = View.GONE
        binding.notEmployedLayout.visibility = View.GONE
        // Shows the submit button 500 ms after the form starts appearing. The Handler is bound to
        // the looper of the thread that creates it, here the main thread.
        Handler().postDelayed({ scrollToSubmitSelfEmployed() }, 500L)
    }

    private fun scrollToSubmitSelfEmployed() {
        AppUtils.showView(this, binding.submitButton)
    }

    private fun showSalariedForm() {
        binding.empTypeHeaderTitle.text = binding.salariedTitle.text.toString()
        binding.secondaryLayout.visibility = View.VISIBLE
        binding.baseLayout.visibility = View.GONE
        AppUtils.showSlideFromTop(this, binding.empTypeHeaderLayout)
        AppUtils.showView(this, binding.salariedEmpDetails)
        binding.empSubTypeHeaderLayout.visibility = View.GONE
        binding.selfEmpDetails.visibility = View.GONE
        binding.notEmployedLayout.visibility = View.GONE
        Handler().postDelayed({ scrollToSubmitSalaried() }, 500L)
    }

    private fun scrollToSubmitSalaried() {
        AppUtils.showView(this, binding.submitButton)
    }

    private fun showNoIncomeForm() {
        binding.empTypeHeaderTitle.text = binding.notEmpTitle.text.toString()
        binding.secondaryLayout.visibility = View.VISIBLE
        binding.baseLayout.visibility = View.GONE
        AppUtils.showSlideFromTop(this, binding.empTypeHeaderLayout)
        AppUtils.showView(this, binding.notEmployedLayout)
        binding.salariedEmpDetails.visibility = View.GONE
        binding.empSubTypeHeaderLayout.visibility = View.GONE
        binding.selfEmpDetails.visibility = View.GONE
        Handler().postDelayed({ scrollToSubmitNoIncome() }, 500L)
    }

    private fun scrollToSubmitNoIncome() {
        AppUtils.showView(this, binding.submitButton)
    }

    /**
     * The first visible section decides which checks run, tested in the order salaried,
     * self-employed, not employed. If none matches, the form counts as valid.
     */
    private fun validateForm(): Boolean {
        if (binding.salariedEmpDetails.visibility == View.VISIBLE) {
            return validateSalariedFields()
        }
        if (binding.selfEmpDetails.visibility == View.VISIBLE) {
            return validateSelfEmployedFields()
        }
        if (binding.notEmpLayout.visibility == View.VISIBLE) {
            return validateRepaymentChoice()
        }
        return true
    }

    private fun validateRepaymentChoice(): Boolean {
        if (binding.radioGroup.checkedRadioButtonId == -1) {
            AppUtils.showCustomToast(this, "Please Select How are you planning to repay the loan")
            AppUtils.shakeView(this, binding.radioGroup)
            return false
        }
        return true
    }

    /**
     * Checks run in order and stop at the first failure, so only one field shows an error at a
     * time. Each failure sets an error message, adds the exclamation icon and shakes the field.
     */
    private fun validateSalariedFields(): Boolean {
        if ("${binding.professionEditText.text}".isEmpty()) {
            binding.professionLayout.isErrorEnabled = true
            binding.professionLayout.error = "Please Enter Profession"
            binding.professionEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.professionLayout)
            return false
        }
        if ("${binding.employerName.text}".isEmpty()) {
            binding.employerNameLayout.isErrorEnabled = true
            binding.employerNameLayout.error = "Please Enter Employer Name"
            binding.employerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.employerNameLayout)
            return false
        }
        if ("${binding.professionEditText.text}".trim().length < 3) {
            binding.professionLayout.isErrorEnabled = true
            binding.professionLayout.error = "Please Enter a valid Profession"
            binding.professionEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.professionLayout)
            return false
        }
        if ("${binding.grossMonthlyIncomeEditText.text}".isEmpty()) {
            binding.grossMonthlyIncomeLayout.isErrorEnabled = true
            binding.grossMonthlyIncomeLayout.error = "Please Enter Gross Monthy Salary"
            binding.grossMonthlyIncomeEditText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.grossMonthlyIncomeLayout)
            return false
        }
        // toInt() throws NumberFormatException for text that is not a plain Int, so this check
        // relies on the field holding digits only. It runs before the length check below, so "99"
        // passes here (99 > 0) but fails there (length 2 < 3), giving 100 as the smallest accepted
        // amount, while "050" has length 3 and value 50 and is accepted.
        if ("${binding.grossMonthlyIncomeEditText.text}".trim().toInt() <= 0) {
            binding.grossMonthlyIncomeLayout.isErrorEnabled = true
            binding.grossMonthlyIncomeLayout.error = "Please Enter a valid Gross Monthy Salary"
            binding.grossMonthlyIncomeEditText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.grossMonthlyIncomeLayout)
            return false
        }
        if ("${binding.grossMonthlyIncomeEditText.text}".trim().length < 3) {
            binding.grossMonthlyIncomeLayout.isErrorEnabled = true
            binding.grossMonthlyIncomeLayout.error = "Please Enter a valid Gross Monthy Salary"
            binding.grossMonthlyIncomeEditText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.grossMonthlyIncomeLayout)
            return false
        }
        // This text is only filled by the spinner listener for positions above 0, so an empty
        // value means no real credit mode was picked.
        if (binding.salaryCreditModeEditText.text.isNullOrEmpty()) {
            binding.salaryCreditModeLayout.isErrorEnabled = true
            binding.salaryCreditModeLayout.error = "Please select Salary Credit Mode"
            binding.salaryCreditModeEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.salaryCreditModeLayout)
            return false
        }
        return true
    }

    private fun validateSelfEmployedFields(): Boolean {
        if ("${binding.natureOfWorkEditText.text}".trim().isEmpty()) {
            binding.natureOfWorkLayout.isErrorEnabled = true
            binding.natureOfWorkLayout.error = "Please Enter Nature of Work"
            binding.natureOfWorkEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.natureOfWorkLayout)
            return false
        }
        if ("${binding.natureOfWorkEditText.text}".trim().length < 3) {
            binding.natureOfWorkLayout.isErrorEnabled = true
            binding.natureOfWorkLayout.error = "Please Enter a valid Nature of Work"
            binding.natureOfWorkEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.natureOfWorkLayout)
            return false
        }
        if (binding.grossMonthlyIncomeSelfEditText.text.isNullOrEmpty()) {
            binding.grossMonthlyIncomeSelfLayout.isErrorEnabled = true
            binding.grossMonthlyIncomeSelfLayout.error = "Please Enter Gross Monthly Salary"
            binding.grossMonthlyIncomeSelfEditText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.grossMonthlyIncomeSelfLayout)
            return false
        }
        // Same ordering as the salaried income checks: positive value first, then at least three
        // characters, so "45" is rejected and "100" is accepted. toInt() throws on text that is
        // not a plain Int.
        if (binding.grossMonthlyIncomeSelfEditText.text.toString().trim().toInt() <= 0) {
            binding.grossMonthlyIncomeSelfLayout.isErrorEnabled = true
            binding.grossMonthlyIncomeSelfLayout.error = "Please Enter a valid Gross Monthy Salary"
            binding.grossMonthlyIncomeSelfEditText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.grossMonthlyIncomeSelfLayout)
            return false
        }
        if ("${binding.grossMonthlyIncomeSelfEditText.text}".trim().length < 3) {
            binding.grossMonthlyIncomeSelfLayout.isErrorEnabled = true
            binding.grossMonthlyIncomeSelfLayout.error = "Please Enter a valid Gross Monthy Salary"
            binding.grossMonthlyIncomeSelfEditText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.grossMonthlyIncomeSelfLayout)
            return false
        }
        return true
    }

    private fun submitEmploymentDetailsForm() {
        val params = HashMap<String, String>()
        // The branch order matches validateForm, so the fields that were validated are the ones
        // sent. Amounts are sent as the raw typed text, not as the formatted value shown under the
        // field.
        if (binding.salariedEmpDetails.visibility == View.VISIBLE) {
            params["profession"] = binding.professionEditText.text.toString()
            params["employment_type"] = "salaried"
            params["gross_monthly_salary"] = "${binding.grossMonthlyIncomeEditText.text}"
            // Spinner positions map by index: 1 is CASH, 2 is CHEQUE, 3 is BANK_TRANSFER. Position
            // 0 adds no key; validation normally blocks that because position 0 clears the credit
            // mode text. Reordering the spinner entries changes what is sent.
            if (binding.creditModeSpinner.selectedItemPosition == 1) {
                params["salary_credit_mode"] = "CASH"
            } else if (binding.creditModeSpinner.selectedItemPosition == 2) {
                params["salary_credit_mode"] = "CHEQUE"
            } else if (binding.creditModeSpinner.selectedItemPosition == 3) {
                params["salary_credit_mode"] = "BANK_TRANSFER"
            }
            // An empty outgoing field is sent as "0", so monthly_obligation is always present for
            // salaried and self-employed.
            if (!binding.outgoingEditText.text.isNullOrEmpty()) {
                params["monthly_obligation"] = "${binding.outgoingEditText.text}"
            } else {
                params["monthly_obligation"] = "0"
            }
        } else if (binding.selfEmpDetails.visibility == View.VISIBLE) {
            params["profession"] = "${binding.natureOfWorkEditText.text}"
            params["employment_type"] = "self_employed"
            params["gross_monthly_salary"] = "${binding.grossMonthlyIncomeSelfEditText.text}"
            if (!binding.outgoingSelfEditText.text.isNullOrEmpty()) {
                params["monthly_obligation"] = "${binding.outgoingSelfEditText.text}"
            } else {
                params["monthly_obligation"] = "0"
            }
        } else if (binding.notEmpLayout.visibility == View.VISIBLE) {
            // With no radio button checked, unemployed_repayment_choice is omitted;
            // validateRepaymentChoice normally blocks that case. Income and obligation are sent as
            // "0".
            params["employment_type"] = "none"
            if (binding.radioButton0.isChecked) {
                params["unemployed_repayment_choice"] = "SAVINGS"
            } else if (binding.radioButton1.isChecked) {
                params["unemployed_repayment_choice"] = "FUTURE_INFLOW"
            } else if (binding.radioButton2.isChecked) {
                params["unemployed_repayment_choice"] = "ANOTHER_LOAN"
            } else if (binding.radioButton3.isChecked) {
                params["unemployed_repayment_choice"] = "FRIENDS_AND_FAMILY"
            }
            params["gross_monthly_salary"] = "0"
            params["monthly_obligation"] = "0"
        }

        // Requires the "data" extra: transactionResponse is only set from it in getIntentData, and
        // the !! throws when it was absent.
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer ${transactionResponse!!.data.token}"
        val apiCall = ApiClientFactory.createShortTimeoutService().saveEmploymentDetails(params)

        ApiCallHandler.create<EmpResponse>(this)
            .setMessage(getString(R.string.please_wait))
            .execute(apiCall, object : ApiCallHandler.ResponseCallback<Any?> {
                override fun onData(response: Any?) {
                    try {
                        AppUtils.showCustomToast(this@IncomeDetailsActivityTransactionWorkFlowNew, (response as EmpResponse).message)
                    } catch (e: Exception) {
                    }
                    AppLogger2.d("HERE ", "2")
                }

                override fun onRawResponse(raw: Any?) {
                    val response = raw as EmpResponse?
                    // A successful save chains three requests: save the employment details, then
                    // send the returned employment reference number, then check eligibility. Each
                    // step starts only after the previous one succeeds.
                    if (response?.success!!) {
                        saveEmploymentReference(response.data!!.employment!!.employmentReferenceNumber!!)
                    } else {
                        AppLogger2.d("HERE ", "1")
                        AppUtils.showCustomToast(this@IncomeDetailsActivityTransactionWorkFlowNew, response.message)
                    }
                }

                override fun onFailure2(error: Any?) {
                    try {
                        // Only a NewBaseModel error shows its message. Any other error type fails
                        // the cast, and the failure is swallowed without a toast.
                        val model = error as NewBaseModel
                        AppUtils.showCustomToast(this@IncomeDetailsActivityTransactionWorkFlowNew, model.getMessage())
                    } catch (e: Exception) {
                    }
                    AppLogger2.d("HERE ", "3")
                }
            }, true)
    }

    /**
     * Shows the formatted amount under the field while it has text. The label is hidden when the
     * field is empty or when formatting throws.
     */
    private fun showFormattedAmount(editText: TextInputEditText?, textView: TextView?) {
        try {
            if (editText!!.text!!.isEmpty()) {
                textView!!.visibility = View.GONE
            } else {
                textView!!.visibility = View.VISIBLE
                textView.text = AmountFormatter3.format(editText.text.toString())
            }
        } catch (e: Exception) {
            textView!!.visibility = View.GONE
        }
    }

    /**
     * Animates out whichever section is open, together with its header and the submit button.
     * After 500 ms the views are reset and the option list fades back in.
     */
    private fun changeEmploymentType() {
        AppUtils.hideKeyboard(this)
        if (binding.salariedEmpDetails.visibility == View.VISIBLE) {
            AppUtils.hideAnimated(this, binding.salariedEmpDetails)
            AppUtils.hideSlidingTop(this, binding.empTypeHeaderLayout)
        } else if (binding.selfEmpDetails.visibility == View.VISIBLE) {
            AppUtils.hideAnimated(this, binding.selfEmpDetails)
            AppUtils.hideSlidingTop(this, binding.empTypeHeaderLayout)
        } else if (binding.notEmpLayout.visibility == View.VISIBLE) {
            AppUtils.hideAnimated(this, binding.notEmployedLayout)
            AppUtils.hideSlidingTop(this, binding.empTypeHeaderLayout)
        }
        AppUtils.hideAnimated(this, binding.submitButton)
        Handler().postDelayed({ resetEmploymentViews() }, 500L)
    }

    private fun resetEmploymentViews() {
        binding.salariedEmpDetails.visibility = View.GONE
        binding.empTypeHeaderLayout.visibility = View.GONE
        binding.empSubTypeHeaderLayout.visibility = View.GONE
        binding.secondaryLayout.visibility = View.GONE
        binding.selfEmpDetails.visibility = View.GONE
        AppUtils.fadeIn(this, binding.baseLayout)
    }

    /**
     * Sends the reference number returned by the save. A success here is the only path to
     * checkEligibility.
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
                        val model = error as NewBaseModel
                        AppUtils.showCustomToast(this@IncomeDetailsActivityTransactionWorkFlowNew, model.getMessage())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AppLogger2.d("Exception", "$Unit")
                    }
                }
            }, true)
    }

    private fun checkEligibility() {
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer ${transactionResponse!!.data.token}"

        ApiCallHandler.create<CheckEligibilityResponse>(this)
            .setMessage(getString(R.string.loading))
            .execute(ApiClientFactory.createShortTimeoutService().checkEligibility(), object : ApiCallHandler.ResponseCallback<Any?> {
                override fun onData(data: Any?) {
                    // Logs the message and dereferences data with !!. Routing is done only in
                    // onRawResponse.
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
     * Finishes this activity, so back from the order status screen does not return to the form.
     */
    fun openOrderStatus(message: String) {
        val intent = Intent(this, OrderStatusTransactionWorkFlow::class.java)
        intent.putExtra("message", message)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        finish()
    }

    private fun logIncomeSelection(selectedIncome: String) {
        try {
            val bundle = Bundle()
            bundle.putString("income_type", selectedIncome)
            AnalyticsEvents.logEvent(this@IncomeDetailsActivityTransactionWorkFlowNew, "fc_incomedetails_details", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun logScreenInit() {
        try {
            val prefs = WelcomePreferences(this)
            val bundle = Bundle()
            bundle.putString("income_details ", prefs.fastcashEmployment)
            AnalyticsEvents.logEvent(this@IncomeDetailsActivityTransactionWorkFlowNew, "fc_incomedetails_init", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupFieldListeners() {
        binding.employerNameLayout.visibility = View.VISIBLE
        if (binding.creditModeSpinner != null) {
            binding.creditModeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                // Position 0 clears the proxy text, which the salaried validation treats as "not
                // selected". Any other position copies the item label into it.
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    AppLogger2.d("herer", " $position")
                    if (position == 0) {
                        binding.salaryCreditModeEditText.setText("")
                    } else {
                        binding.salaryCreditModeEditText.setText(binding.creditModeSpinner.selectedItem.toString())
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {
                    AppLogger2.d("herer", " nothing")
                }
            }
        }
        binding.salaryCreditModeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.salaryCreditModeLayout.error = ""
                binding.salaryCreditModeLayout.isErrorEnabled = false
                // Clearing the error also restores the resting end icon, since the validation
                // error replaced it with the exclamation mark. Here that icon is the down arrow;
                // the income fields keep their rupee start icon.
                binding.salaryCreditModeEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow_black, 0)
            }
            override fun afterTextChanged(s: Editable) {}
        })
        binding.professionEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.professionLayout.error = ""
                binding.professionLayout.isErrorEnabled = false
                binding.professionEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            override fun afterTextChanged(s: Editable) {}
        })
        binding.grossMonthlyIncomeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.grossMonthlyIncomeLayout.error = ""
                binding.grossMonthlyIncomeLayout.isErrorEnabled = false
                binding.grossMonthlyIncomeEditText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rupee, 0, 0, 0)
                showFormattedAmount(binding.grossMonthlyIncomeEditText, binding.grossMonthlyWordsText)
            }
            override fun afterTextChanged(s: Editable) {}
        })
        binding.employerName.addTextChangedListener(companySearchWatcher)
    }

    /**
     * Attaches clear-on-edit watchers for the nature-of-work and self-employed income fields. The
     * income watcher also refreshes the formatted amount label.
     */
    private fun setupSalaryListeners() {
        binding.natureOfWorkEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.natureOfWorkLayout.error = ""
                binding.natureOfWorkLayout.isErrorEnabled = false
                binding.natureOfWorkEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            override fun afterTextChanged(s: Editable) {}
        })
        binding.grossMonthlyIncomeSelfEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.grossMonthlyIncomeSelfLayout.error = ""
                binding.grossMonthlyIncomeSelfLayout.isErrorEnabled = false
                binding.grossMonthlyIncomeSelfEditText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rupee, 0, 0, 0)
                showFormattedAmount(binding.grossMonthlyIncomeSelfEditText, binding.grossMonthlyWordsSelfText)
            }
            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Unlike openOrderStatus this does not finish, so back from KYC returns here. The token is
     * also passed on its own, alongside the full transaction response.
     */
    fun openKycActivity() {
        val intent = Intent(this, KYCActivityTWF::class.java)
        intent.putExtra("data", transactionResponse)
        intent.putExtra("token", transactionResponse!!.data.token)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }

    /**
     * Back never pops this screen directly; it always shows the exit dialog.
     */
    override fun onBackPressed() {
        AppUtils.showExitDialog(this)
    }
}
