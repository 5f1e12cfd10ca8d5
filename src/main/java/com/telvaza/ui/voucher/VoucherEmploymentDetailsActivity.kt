/*
 * Collects the applicant's income details in a voucher flow. The user picks salaried,
 * self-employed or no income, fills in the matching form, and submit validates it and posts a
 * string map through EmploymentDetailsViewModel. A response code of 0 starts CommonViewModel's
 * transaction eligibility check, and that result opens the reference or KYC screen, the
 * eligibility-failed screen or the technical error screen. Which form is active is never stored in
 * a field; validation, submission and analytics each work it out from panel visibility. Child
 * screens are started with request code 112, and their result is passed back to this screen's
 * caller.
 */
package com.telvaza.ui.voucher

import com.telvaza.homepage.model.EligibilityTransactionModel
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.telvaza.AmountFormatter
import com.telvaza.AnalyticsEvents
import com.telvaza.AppConstants
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.EasyLoans.model.EmpResponse
import com.telvaza.EasyLoans.statuscreens.EligibilityFailedActivity
import com.telvaza.EasyLoans.statuscreens.TechnicalErrorActivity
import com.telvaza.EmploymentDetailsFastCashBinding
import com.telvaza.R
import com.telvaza.Resource
import com.telvaza.WelcomePreferences
import com.telvaza.data.utils.Status
import com.telvaza.jlg.viewmodel.CommonViewModel
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.ui.voucher.model.VoucherBannerResponse
import com.telvaza.ui.voucher.viewModel.EmploymentDetailsViewModel
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.UtilKT
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The activity is its own click listener, so one onClick handles the type tiles, the change link,
 * the credit mode field and submit, dispatching by view id.
 */
class VoucherEmploymentDetailsActivity : ParentActionBarActivity(), View.OnClickListener {
    private lateinit var binding: EmploymentDetailsFastCashBinding
    private lateinit var eligibilityViewModel: CommonViewModel
    private lateinit var employmentViewModel: EmploymentDetailsViewModel
    /**
     * Holds the incoming intent extras, which may be null. openNextScreen forwards them unchanged
     * to the reference or KYC screen.
     */
    private var extras: Bundle? = Bundle()
    /**
     * Each of these three values is set only when the matching intent extra is present; otherwise
     * it stays an empty string.
     */
    private var applicationId: String? = ""
    private var dateOfBirth: String? = ""
    private var authToken: String? = ""

    /**
     * Created in initViews. trackIncomeInit reads it, so initViews must run before
     * trackIncomeInit.
     */
    lateinit var prefManager: WelcomePreferences

    /**
     * The call order matters: initViews creates prefManager for trackIncomeInit, and
     * initViewModels must run before observeViewModels touches either view model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EmploymentDetailsFastCashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar("Income Details")
        initViews()
        initViewModels()
        getIntentData()
        trackIncomeInit()
        observeViewModels()
    }

    /**
     * Sends taps on the three type tiles, the change link, the credit mode field and submit to
     * onClick, then attaches the error-clearing text watchers.
     */
    private fun initViews() {
        prefManager = WelcomePreferences(this)
        binding.salariedLl.setOnClickListener(this)
        binding.selfEmpLl.setOnClickListener(this)
        binding.notEmpLl.setOnClickListener(this)
        binding.empTypeChangeTv.setOnClickListener(this)
        binding.etSalaryCreditMode.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)

        setupFieldListeners()
        setupSelfEmployedListeners()
        binding.tvNotEmplymentDesc.setText(R.string.text_employment_status)
    }

    /**
     * Copies the spinner's selection into the read-only looking credit mode text field, which is
     * the value validation actually checks.
     */
    private fun setupFieldListeners() {
        binding.creditModeSpinner?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {

                    AppLogger2.d("herer", " $position")

                    // Position 0 is treated as no choice: it clears the field, so
                    // validateSalariedFields rejects it as empty.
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

        // Any edit removes the error set by showError and restores the field's normal drawables,
        // replacing the exclamation icon.
        binding.etSalaryCreditMode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.tilSalaryCreditMode.error = ""
                binding.tilSalaryCreditMode.isErrorEnabled = false
                // Puts the dropdown arrow back on the right, where showError had put the
                // exclamation mark.
                binding.etSalaryCreditMode.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_down_arrow_black, 0
                )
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

        // Same error reset for the salaried income field, plus a live refresh of its formatted
        // amount label.
        binding.etGrossMonthlyIncome.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.tilGrossMonthlyIncome.error = ""
                binding.tilGrossMonthlyIncome.isErrorEnabled = false
                // The rupee icon stays on the left; showError also keeps it there through its
                // startDrawable argument.
                binding.etGrossMonthlyIncome.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.rupee,
                    0,
                    0,
                    0
                )
                // Recomputed on every keystroke, so the label always matches the current text,
                // including hiding it once the field is emptied.
                updateAmountLabel(
                    binding.etGrossMonthlyIncome,
                    binding.grossMonthlyWordsTv
                )
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * The self-employed panel has its own fields, so it needs its own watchers; they follow the
     * same clear-error pattern as the salaried ones.
     */
    private fun setupSelfEmployedListeners() {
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
                binding.etGrossMonthlyIncomeSelf.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.rupee, 0, 0, 0
                )
                updateAmountLabel(
                    binding.etGrossMonthlyIncomeSelf,
                    binding.grossMonthlyWordsSelfTv
                )
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Only views registered in initViews reach here. Submit goes ahead only when validateInputs
     * accepts the visible form.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.salaried_ll -> {
                trackIncomeSelection("salary")
                showSalariedView()
            }

            R.id.emp_type_change_tv -> changeEmploymentType()
            R.id.self_emp_ll -> {
                trackIncomeSelection("self")
                showSelfEmployedView()
            }

            R.id.not_emp_ll -> {
                trackIncomeSelection("noincome")
                showNoIncomeView()
            }

            // Tapping the text field opens the spinner; the selection listener then writes the
            // chosen item back into the field.
            R.id.et_salary_credit_mode -> binding.creditModeSpinner.performClick()
            R.id.btn_submit -> if (validateInputs()) submitIncomeDetails()
        }
    }

    /**
     * Picks the validator from whichever panel is visible, testing salaried, then self-employed,
     * then the no-income tile; the first match wins. If none match it returns true.
     */
    private fun validateInputs(): Boolean {
        return when {
            binding.salriedEmpDetails.visibility == View.VISIBLE -> validateSalariedFields()
            binding.selfEmpDetails.visibility == View.VISIBLE -> validateSelfEmployedFields()
            binding.notEmpLl.visibility == View.VISIBLE -> validateRepaymentChoice()
            else -> true
        }
    }

    /**
     * Returns to the type chooser. It animates out whichever panel is showing, together with the
     * header and the submit button, then forces every panel GONE and fades the base chooser back
     * in.
     */
    private fun changeEmploymentType() {
        AppUtils.hideKeyboard(this)
        when {
            binding.salriedEmpDetails.visibility == View.VISIBLE -> {
                AppUtils.hideAnimated(this, binding.salriedEmpDetails)
                AppUtils.hideSlidingTop(this, binding.empTypeHeaderLl)
            }

            binding.selfEmpDetails.visibility == View.VISIBLE -> {
                AppUtils.hideAnimated(this, binding.selfEmpDetails)
                AppUtils.hideSlidingTop(this, binding.empTypeHeaderLl)
            }

            binding.notEmpLl.visibility == View.VISIBLE -> {
                AppUtils.hideAnimated(this, binding.notEmployedLl)
                AppUtils.hideSlidingTop(this, binding.empTypeHeaderLl)
            }
        }
        AppUtils.hideAnimated(this, binding.btnSubmit)
        // Once the hide animations are done, go back to the employment type choice
        Handler().postDelayed({
            binding.salriedEmpDetails.visibility = View.GONE
            binding.empTypeHeaderLl.visibility = View.GONE
            binding.empSubTypeHeaderLl.visibility = View.GONE
            binding.secondaryLl.visibility = View.GONE
            binding.selfEmpDetails.visibility = View.GONE
            AppUtils.fadeIn(this, binding.baseLl)
        }, 500)
    }

    /**
     * Shows the formatted amount under an income field. Empty text hides the label; otherwise
     * AmountFormatter supplies the text. Any exception while formatting also hides the label.
     */
    private fun updateAmountLabel(
        editText: TextInputEditText,
        textView: TextView
    ) {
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
     * Checks run in order and stop at the first failure, so only one field shows an error at a
     * time. The matching when branch shows the error, then returns false.
     */
    private fun validateSalariedFields(): Boolean {
        return when {
            binding.etProfession.text.toString().isNullOrEmpty() -> {
                showError(
                    binding.tilProfession,
                    binding.etProfession,
                    "Please Enter Profession",
                    R.drawable.ic_exclamation
                )
                false
            }

            // The trimmed value needs at least three characters: "ab" or " ab " fails, while "abc"
            // passes.
            binding.etProfession.text.toString().trim().length < 3 -> {
                showError(
                    binding.tilProfession,
                    binding.etProfession,
                    "Please Enter a valid Profession",
                    R.drawable.ic_exclamation
                )
                false
            }

            binding.etGrossMonthlyIncome.text.toString().isEmpty() -> {
                showError(
                    binding.tilGrossMonthlyIncome,
                    binding.etGrossMonthlyIncome,
                    "Please Enter Gross Monthy Salary",
                    R.drawable.ic_exclamation,
                    R.mipmap.rupee
                )
                false
            }

            // The text is known to be non-empty here. A value such as "0" is caught by this
            // branch.
            binding.etGrossMonthlyIncome.text.toString().trim()
                .toInt() <= 0 -> {
                showError(
                    binding.tilGrossMonthlyIncome,
                    binding.etGrossMonthlyIncome,
                    "Please Enter a valid Gross Monthy Salary",
                    R.drawable.ic_exclamation,
                    R.mipmap.rupee
                )
                false
            }

            // The trimmed text must also have three or more characters, so "99" passes the
            // previous check but fails here, while "100" passes.
            binding.etGrossMonthlyIncome.text.toString().trim().length < 3 -> {
                showError(
                    binding.tilGrossMonthlyIncome,
                    binding.etGrossMonthlyIncome,
                    "Please Enter a valid Gross Monthy Salary",
                    R.drawable.ic_exclamation,
                    R.mipmap.rupee
                )
                false
            }

            // This field is filled only by the spinner listener, so empty means spinner position 0
            // is selected.
            binding.etSalaryCreditMode.text.isNullOrEmpty() -> {
                showError(
                    binding.tilSalaryCreditMode,
                    binding.etSalaryCreditMode,
                    "Please select Salary Credit Mode",
                    R.drawable.ic_exclamation
                )
                false
            }

            else -> true
        }
    }

    /**
     * Same first-failure-wins order as the salaried validator, applied to the self-employed
     * fields. Credit mode is not checked for this panel.
     */
    private fun validateSelfEmployedFields(): Boolean {
        return when {
            binding.etNatureWork.text.toString().trim().isEmpty() -> {
                showError(
                    binding.tilNatureOfWork,
                    binding.etNatureWork,
                    "Please Enter Nature of Work",
                    R.drawable.ic_exclamation
                )
                false
            }

            binding.etNatureWork.text.toString().trim().length < 3 -> {
                showError(
                    binding.tilNatureOfWork,
                    binding.etNatureWork,
                    "Please Enter a valid Nature of Work",
                    R.drawable.ic_exclamation
                )
                false
            }

            binding.etGrossMonthlyIncomeSelf.text.isNullOrEmpty() -> {
                showError(
                    binding.tilGrossMonthlyIncomeSelf,
                    binding.etGrossMonthlyIncomeSelf,
                    "Please Enter Gross Monthly Salary",
                    R.drawable.ic_exclamation,
                    R.mipmap.rupee
                )
                false
            }

            // The emptiness check above guarantees text here. For example, "0" is rejected, while
            // "250" goes on to the length check and passes.
            binding.etGrossMonthlyIncomeSelf.text.toString().trim().toInt() <= 0 -> {
                showError(
                    binding.tilGrossMonthlyIncomeSelf,
                    binding.etGrossMonthlyIncomeSelf,
                    "Please Enter a valid Gross Monthy Salary",
                    R.drawable.ic_exclamation,
                    R.mipmap.rupee
                )
                false
            }

            binding.etGrossMonthlyIncomeSelf.text.toString().trim().length < 3 -> {
                showError(
                    binding.tilGrossMonthlyIncomeSelf,
                    binding.etGrossMonthlyIncomeSelf,
                    "Please Enter a valid Gross Monthy Salary",
                    R.drawable.ic_exclamation,
                    R.mipmap.rupee
                )
                false
            }

            else -> true
        }
    }

    /**
     * RadioGroup reports -1 when no button is checked. In that case it shows a toast and shakes
     * the group instead of marking a field.
     */
    private fun validateRepaymentChoice(): Boolean {
        if (binding.radioGroup1.checkedRadioButtonId == -1) {
            AppUtils.showCustomToast(
                this@VoucherEmploymentDetailsActivity,
                "Please Select How are you planning to repay the loan"
            )
            AppUtils.shakeView(this@VoucherEmploymentDetailsActivity, binding.radioGroup1)
            return false
        }
        return true
    }

    /**
     * Sets the error text, then redraws the field with drawable on the right and startDrawable on
     * the left. Because both default to 0, a field without a start icon loses any left icon. The
     * layout is shaken and the field takes focus so the error is visible.
     */
    private fun showError(
        layout: TextInputLayout,
        editText: TextView,
        error: String,
        drawable: Int = 0,
        startDrawable: Int = 0
    ) {
        layout.isErrorEnabled = true
        layout.error = error
        editText.setCompoundDrawablesWithIntrinsicBounds(startDrawable, 0, drawable, 0)

        AppUtils.shakeView(this@VoucherEmploymentDetailsActivity, layout)
        editText.requestFocus()
    }

    /**
     * Each show method sets the header title from the tapped tile's title, swaps the base chooser
     * for the secondary area, animates in its own panel and hides the other panels.
     */
    private fun showNoIncomeView() {
        binding.empTypeHeaderTitle.text = binding.notEmpTitle.text.toString()
        binding.secondaryLl.visibility = View.VISIBLE
        binding.baseLl.visibility = View.GONE
        AppUtils.showSlideFromTop(this, binding.empTypeHeaderLl)
        AppUtils.showView(this, binding.notEmployedLl)

        binding.salriedEmpDetails.visibility = View.GONE
        binding.empSubTypeHeaderLl.visibility = View.GONE
        binding.selfEmpDetails.visibility = View.GONE

        // The submit button appears 500 ms later, after the header and panel animations have
        // started.
        Handler().postDelayed({ AppUtils.showView(this, binding.btnSubmit) }, 500)
    }

    /**
     * Salaried variant: the header shows the salaried title and only salriedEmpDetails is left
     * visible among the detail panels.
     */
    private fun showSalariedView() {
        binding.empTypeHeaderTitle.text = binding.salariedTitle.text.toString()
        binding.secondaryLl.visibility = View.VISIBLE
        binding.baseLl.visibility = View.GONE
        AppUtils.showSlideFromTop(this, binding.empTypeHeaderLl)
        AppUtils.showView(this, binding.salriedEmpDetails)

        binding.empSubTypeHeaderLl.visibility = View.GONE
        binding.selfEmpDetails.visibility = View.GONE
        binding.notEmployedLl.visibility = View.GONE

        Handler().postDelayed({ AppUtils.showView(this, binding.btnSubmit) }, 500)
    }

    /**
     * Self-employed variant: only selfEmpDetails is left visible among the detail panels.
     */
    private fun showSelfEmployedView() {
        binding.empTypeHeaderTitle.text = binding.selfEmpTitle.text.toString()
        binding.secondaryLl.visibility = View.VISIBLE
        binding.baseLl.visibility = View.GONE
        AppUtils.showSlideFromTop(this, binding.empTypeHeaderLl)
        AppUtils.showView(this, binding.selfEmpDetails)

        binding.salriedEmpDetails.visibility = View.GONE
        binding.empSubTypeHeaderLl.visibility = View.GONE
        binding.notEmployedLl.visibility = View.GONE
        Handler().postDelayed({ AppUtils.showView(this, binding.btnSubmit) }, 500)
    }

    /**
     * Builds the request from the visible panel, using the same precedence as validateInputs, so
     * it always describes the form that was just validated. The loading dialog opens first and is
     * closed by a response handler or by the network check below.
     */
    private fun submitIncomeDetails() {
        ApiRequestHelper.showLoadingDialog(this)
        val request = HashMap<String, String>()
        when {
            binding.salriedEmpDetails.visibility == View.VISIBLE -> {
                request["profession"] = binding.etProfession.text.toString()
                request["employment_type"] = "salaried"
                request["gross_monthly_salary"] = binding.etGrossMonthlyIncome.text.toString()
                // The spinner position maps to a fixed code. For example, position 2 sends CHEQUE.
                // Position 0 adds no key, but validation already blocks it.
                if (binding.creditModeSpinner.selectedItemPosition == 1) request["salary_credit_mode"] =
                    "CASH" else if (binding.creditModeSpinner.selectedItemPosition == 2) request["salary_credit_mode"] =
                    "CHEQUE" else if (binding.creditModeSpinner.selectedItemPosition == 3) request["salary_credit_mode"] =
                    "BANK_TRANSFER"
                // An empty outgoings field is sent as "0" rather than left out, so
                // monthly_obligation is present for every employment type.
                if (!binding.etOutgoing.text.isNullOrEmpty()) request["monthly_obligation"] =
                    binding.etOutgoing.text.toString() else request["monthly_obligation"] =
                    "0"
            }

            binding.selfEmpDetails.visibility == View.VISIBLE -> {
                // The nature-of-work text is sent under the same profession key that the salaried
                // form uses. No salary_credit_mode key is sent for this panel.
                request["profession"] = binding.etNatureWork.text.toString()
                request["employment_type"] = "self_employed"
                request["gross_monthly_salary"] =
                    binding.etGrossMonthlyIncomeSelf.text.toString()
                if (!binding.etOutgoingSelf.text.isNullOrEmpty()) request["monthly_obligation"] =
                    binding.etOutgoingSelf.text.toString() else request["monthly_obligation"] =
                    "0"
            }

            binding.notEmpLl.visibility == View.VISIBLE -> {
                request["employment_type"] = "none"
                // Sends the code of whichever radio button is checked. validateRepaymentChoice has
                // already ensured that one is checked.
                when {
                    binding.radio0.isChecked -> request["unemployed_repayment_choice"] =
                        "SAVINGS"

                    binding.radio1.isChecked -> request["unemployed_repayment_choice"] =
                        "FUTURE_INFLOW"

                    binding.radio2.isChecked -> request["unemployed_repayment_choice"] =
                        "ANOTHER_LOAN"

                    binding.radio3.isChecked -> request["unemployed_repayment_choice"] =
                        "FRIENDS_AND_FAMILY"
                }
                // A no-income applicant is sent zero income and zero obligations.
                request["gross_monthly_salary"] = "0"
                request["monthly_obligation"] = "0"
            }
        }

        // The dialog stays open while the request runs and is dismissed by
        // handleEmploymentResponse. Without a network it is dismissed at once, and nothing is
        // sent.
        if (AppUtils.isNetworkAvailable(this, true)) employmentViewModel.postEmploymentDetails(request)
        else ApiRequestHelper.dismissDialog(this)
    }

    /**
     * Logs the tapped tile's type. Analytics errors are printed and swallowed so they never block
     * the screen change.
     */
    private fun trackIncomeSelection(incomeType: String) {
        try {
            val params = Bundle()
            params.putString("income_type", incomeType)
            AnalyticsEvents.logFirebaseAndFacebook(this, "vc_incomedetails_details", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Routes the eligibility result. A CUST_ABORT status continues to the next step, DENIED_1
     * opens the failure screen while this one stays open, and any other status or response code
     * 100 goes to the technical error screen. An ERROR with message "202" is handled as an expired
     * session; any other message is shown as a toast.
     */
    private fun observeViewModels() {
        eligibilityViewModel.getTransactionEligibility().observe(this) { ah ->
            when (ah.status) {
                Status.SUCCESS -> {
                    (ah.data as EligibilityTransactionModel?)?.let { eligibilityResponse ->
                        ApiRequestHelper.dismissDialog(this)
                        when (eligibilityResponse.responseCode) {
                            0 -> {
                                // Kotlin's nullable equals returns false when status is null, so a
                                // missing status ends in the technical error branch.
                                if (eligibilityResponse.data?.status.equals("CUST_ABORT")) {
                                    openNextScreen()
                                } else if (eligibilityResponse.data?.status.equals("DENIED_1")) {
                                    AnalyticsEvents.logFirebaseAndFacebook(
                                        this,
                                        "vc_eligibility_failed",
                                        null
                                    )
                                    startActivity(Intent(this, EligibilityFailedActivity::class.java))
                                } else {
                                    openTechnicalErrorScreen()
                                }
                            }

                            // Any response code other than 0 or 100 only dismisses the dialog,
                            // leaving the user on this screen.
                            100 -> openTechnicalErrorScreen()
                        }
                    }
                }

                Status.ERROR -> {
                    ApiRequestHelper.dismissDialog(this)
                    if (ah.message == "202") {
                        UtilKT.handleSessionExpired(this)
                    } else {
                        Toast.makeText(this, "" + ah.message, Toast.LENGTH_SHORT).show()
                    }
                }

                else -> {}
            }
        }
        // Employment responses are handled by handleEmploymentResponse; both observers are tied to
        // this activity's lifecycle.
        employmentViewModel.getResultData().observe(this) { handleEmploymentResponse(this, it) }
    }

    /**
     * ViewModelProvider(this) scopes both view models to this activity, so they and their LiveData
     * survive configuration changes.
     */
    private fun initViewModels() {
        eligibilityViewModel = ViewModelProvider(this)[CommonViewModel::class.java]
        employmentViewModel = ViewModelProvider(this)[EmploymentDetailsViewModel::class.java]
    }

    /**
     * Reads the extras once at startup. A missing key leaves the field's default value in place.
     */
    private fun getIntentData() {
        extras = intent.extras
        if (intent.hasExtra("token")) {
            authToken = intent.getStringExtra("token")
        }
        if (intent.hasExtra(AppConstants.fbTransactionIdKey)) {
            applicationId = intent.getStringExtra(AppConstants.fbTransactionIdKey)
        }
        if (intent.hasExtra("dob")) {
            dateOfBirth = intent.getStringExtra("dob")
        }
    }

    /**
     * Chooses the reference screen when the config asks for references, otherwise the KYC
     * documents screen. Both get the original extras and request code 112, so onActivityResult can
     * pass their result back.
     */
    private fun openNextScreen() {
        if (isReferenceRequired()) {
            val intent =
                Intent(this@VoucherEmploymentDetailsActivity, VoucherReferenceActivity::class.java)
            extras?.let { intent.putExtras(it) }
            startActivityForResult(intent, 112)
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        } else {
            intent = Intent(this@VoucherEmploymentDetailsActivity, VoucherKYCDocuments::class.java)
            extras?.let { intent.putExtras(it) }
            startActivityForResult(intent, 112)
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        }
    }

    /**
     * This screen finishes, so going back from the error screen does not return to a
     * half-submitted form.
     */
    private fun openTechnicalErrorScreen() {
        startActivity(Intent(this@VoucherEmploymentDetailsActivity, TechnicalErrorActivity::class.java))
        finish()
    }

    /**
     * Response code 0 logs completion and starts the eligibility check. The loading dialog stays
     * up until the eligibility observer dismisses it.
     */
    private fun handleEmploymentResponse(
        activity: VoucherEmploymentDetailsActivity,
        resultData: Resource<EmpResponse>
    ) {
        when (resultData.status) {
            Status.SUCCESS -> {
                resultData.data?.let { response ->
                    when (response.responseCode) {
                        0 -> {
                            // This must run before any view change, because trackIncomeComplete
                            // reads panel visibility to pick income_type.
                            activity.trackIncomeComplete()
                            activity.eligibilityViewModel.checkTransactionEligibility()
                        }

                        // Code 100 leaves for the technical error screen and finishes this
                        // activity.
                        100 -> {
                            ApiRequestHelper.dismissDialog(activity)
                            ApiRequestHelper.dismissDialog(activity)
                            activity.startActivity(
                                Intent(
                                    activity,
                                    TechnicalErrorActivity::class.java
                                )
                            )
                            activity.finish()
                        }

                        else -> ApiRequestHelper.dismissDialog(activity)
                    }
                } ?: ApiRequestHelper.dismissDialog(activity)
            }

            // Dismisses the dialog and shows the server message. Any exception raised by these
            // calls is caught and ignored.
            Status.ERROR -> {
                try {
                    ApiRequestHelper.dismissDialog(activity)
                    AppUtils.showCustomToast(activity, resultData.message)
                } catch (e: Exception) {
                }
            }

            else -> {}
        }
    }

    /**
     * Returns true when config_data asks for MANDATORY or OPTIONAL references, ignoring case. If
     * the extra is absent, configData is null, both comparisons are false, and the flow goes to
     * KYC.
     */
    private fun isReferenceRequired(): Boolean {
        val configData =
            intent.getParcelableExtra<VoucherBannerResponse.Data.ConfigData>("config_data")
        return configData?.vOUCHERREFERENCESELECTION.equals("MANDATORY", true) ||
                configData?.vOUCHERREFERENCESELECTION.equals("OPTIONAL", true)
    }

    /**
     * Maps the visible panel to the same income_type values used by trackIncomeSelection. If no
     * panel is visible, the event is logged without income_type.
     */
    private fun trackIncomeComplete() {
        try {
            val params = Bundle()
            when {
                binding.salriedEmpDetails.visibility == View.VISIBLE -> {
                    params.putString("income_type", "salary")
                }

                binding.selfEmpDetails.visibility == View.VISIBLE -> {
                    params.putString("income_type", "self")
                }

                binding.notEmpLl.visibility == View.VISIBLE -> {
                    params.putString("income_type", "noincome")
                }

            }
            AnalyticsEvents.logFirebaseAndFacebook(this, "vc_incomedetails_complete", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs the employment value stored in preferences when the screen opens. Exceptions are
     * printed and ignored.
     */
    private fun trackIncomeInit() {
        try {
            val params = Bundle()
            params.putString("income_details", prefManager.getFastcashEmployment())
            AnalyticsEvents.logFirebaseAndFacebook(this, "vc_incomedetails_init", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When the reference or KYC screen returns, its result code becomes this screen's result, and
     * this screen closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 112) {
            setResult(resultCode)
            finish()
        }
    }

    /**
     * The result is set before AppUtils.confirmGoBack runs, so it is already in place if the
     * activity finishes. A voucherClosedCount above zero reports RESULT_OK.
     */
    override fun onBackPressed() {
        if (WelcomePreferences(this).voucherClosedCount > 0)
            setResult(Activity.RESULT_OK)
        else
            setResult(Activity.RESULT_CANCELED)
        AppUtils.confirmGoBack(this)
    }

    /**
     * Every toolbar item, including home, is handled as a back press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }

    /**
     * Clears the employment view model's data before the activity is torn down.
     */
    override fun onDestroy() {
        employmentViewModel.clearData()
        super.onDestroy()
    }
}
