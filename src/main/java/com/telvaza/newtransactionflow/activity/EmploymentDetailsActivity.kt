/*
 * Collects a borrower's employment type and income on one screen, posts the details, then runs a
 * transaction eligibility check and routes to the next screen based on the answer. The user picks
 * salaried, self-employed or not employed; each choice hides the option list, reveals a matching
 * detail section and shows the submit button after 500 ms. On submit, the visible section picks
 * the validator and the request fields. submitForm shows a loader and posts through
 * EmploymentDetailsViewModel. A success code of 0 from that call triggers CommonViewModel's
 * eligibility check, whose observer dismisses the loader and navigates.
 */
package com.telvaza.newtransactionflow.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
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
import com.telvaza.EmploymentDetailsFastCashBinding
import com.telvaza.R
import com.telvaza.WelcomePreferences
import com.telvaza.EasyLoans.model.EmpResponse
import com.telvaza.EasyLoans.statuscreens.TechnicalErrorActivity
import com.telvaza.data.utils.Status
import com.telvaza.homepage.model.EligibilityTransactionModel
import com.telvaza.jlg.viewmodel.CommonViewModel
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.ui.voucher.viewModel.EmploymentDetailsViewModel
import com.telvaza.util.UtilKT
import com.google.android.material.textfield.TextInputEditText

/**
 * A single onClick handles every click listener set in setupClickListeners, branching on the view
 * id.
 */
class EmploymentDetailsActivity  : ParentActionBarActivity(), View.OnClickListener {

    /**
     * Replaced in getIntentData by the intent's "BUNDLE" extra, which may be null. Later passed
     * unchanged to the pending-stage screen.
     */
    private var bundleData: Bundle? = Bundle()
    /**
     * These keep their empty-string defaults unless the incoming bundle holds a non-empty value
     * under the matching key.
     */
    var referenceToken: String? = ""
    var transactionId: String? = ""
    var dateOfBirth: String? = ""
    var token: String? = ""

    /**
     * Created in setupClickListeners, which onCreate runs before trackIncomeInit reads
     * fastcashEmployment from it.
     */
    lateinit var prefManager: WelcomePreferences

    /**
     * Both view models are fetched in initViewModels and must exist before observeViewModels or
     * submitForm touch them.
     */
    private lateinit var employementViewModel: EmploymentDetailsViewModel
    private lateinit var viewModelEligibility: CommonViewModel

    private lateinit var binding: EmploymentDetailsFastCashBinding

    /**
     * Order matters here: listeners create prefManager, view models must exist before observers
     * attach, and the intent bundle is read before any eligibility result can use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = EmploymentDetailsFastCashBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        setUpToolbar(getString(R.string.income_details))
        setupClickListeners()
        initViewModels()
        getIntentData()
        trackIncomeInit()
        observeViewModels()
    }

    /**
     * Besides wiring clicks, this sets up the spinner and text watchers and creates the
     * preferences helper that trackIncomeInit needs.
     */
    private fun setupClickListeners() {

        prefManager = WelcomePreferences(this)
        binding.salariedLl.setOnClickListener(this)
        binding.selfEmpLl.setOnClickListener(this)
        binding.notEmpLl.setOnClickListener(this)
        binding.empTypeChangeTv.setOnClickListener(this)
        binding.etSalaryCreditMode.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
        setupSpinnerListeners()
        setupNatureOfWorkWatchers()
        binding.tvNotEmplymentDesc.setText(R.string.text_employment_status)
    }

    /**
     * Scoped to this activity through ViewModelProvider(this), so they outlive configuration
     * changes and the observers reattach to the same LiveData.
     */
    private fun initViewModels() {
        viewModelEligibility = ViewModelProvider(this).get(CommonViewModel::class.java)
        employementViewModel = ViewModelProvider(this).get(EmploymentDetailsViewModel::class.java)
    }

    /**
     * A result for request code 113 is passed straight back to this screen's caller with the same
     * result code, and the screen closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 113){
            setResult(resultCode)
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The result is set before the dialog, so whatever finishes this activity afterwards
        // reports RESULT_OK unless setResult is called again.
        setResult(Activity.RESULT_OK)
        AppUtils.showExitDialog(this@EmploymentDetailsActivity)
    }

    /**
     * Every menu item, including the toolbar's up arrow, is treated as a back press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }

    /**
     * For each employment choice, the analytics event is logged first and the matching section is
     * revealed second.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.salaried_ll-> {
                trackIncomeType("salary")
                showSalariedSection()
            }
            R.id.emp_type_change_tv-> resetEmploymentSelection()
            R.id.self_emp_ll-> {
                trackIncomeType("self")
                showSelfEmployedSection()
            }
            R.id.not_emp_ll-> {
                trackIncomeType("noincome")
                showUnemployedSection()
            }
            // The text field works as a tap target for the hidden spinner; the picked item is
            // copied back into the field by the spinner listener.
            R.id.et_salary_credit_mode -> binding.creditModeSpinner.performClick()
            R.id.btn_submit-> {
                // Validate current active section
                if (validateActiveSection()) {
                    submitForm()
                }
            }
        }
    }

    /**
     * The token, reference token and transaction id are read only when the bundle holds a
     * non-empty string under their keys.
     */
    private fun getIntentData() {
        bundleData = intent.getBundleExtra("BUNDLE")
        if (bundleData != null) {
            if (!TextUtils.isEmpty(bundleData?.getString("token",""))) {
                token = bundleData?.getString("token","")
            }
            if (!TextUtils.isEmpty(bundleData?.getString(AppConstants.fbTransactionIdKey,""))) {
                referenceToken = bundleData?.getString(AppConstants.fbTransactionIdKey,"")
            }
            if (!TextUtils.isEmpty(bundleData?.getString("TRANSACTION_ID",""))) {
                transactionId = bundleData?.getString("TRANSACTION_ID","")
            }
            if (!TextUtils.isEmpty(bundleData?.getString("dob",""))) {
                dateOfBirth = bundleData?.getString("dob","")
            }
        }
        dateOfBirth = intent.getStringExtra("dob")

        AppLogger2.log("101---> "+referenceToken)
    }

    /**
     * finish removes this screen, so going back from the error screen does not return here.
     */
    private fun navigateToError(){
        val intent = Intent(this, TechnicalErrorActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Each event is sent under two names carrying the same bundle. Any exception is printed and
     * swallowed so analytics cannot stop the screen from opening.
     */
    private fun trackIncomeInit() {
        try {
            val bundle = Bundle()
            bundle.putString("income_details",prefManager.fastcashEmployment)
            AnalyticsEvents.logFirebaseAndFacebook(this, "fc_incomedetails_init", bundle)
            AnalyticsEvents.logFirebaseAndFacebook(this, "new_fc_incomedetails_init", bundle)
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun trackIncomeType(type: String) {
        try {
            val bundle = Bundle()
            bundle.putString("income_type",type)
            AnalyticsEvents.logFirebaseAndFacebook(this, "fc_incomedetails_details", bundle)
            AnalyticsEvents.logFirebaseAndFacebook(this, "new_fc_incomedetails_details", bundle)
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * income_type comes from the first visible section in the order salaried, self-employed, not
     * employed. If none matches, the events go out without that key.
     */
    private fun trackIncomeComplete() {
        try {
            val bundle = Bundle()

            if (binding.salriedEmpDetails.visibility == View.VISIBLE) {
                bundle.putString("income_type","salary")
            } else if (binding.selfEmpDetails.visibility == View.VISIBLE) {
                bundle.putString("income_type","self")
            } else if (binding.notEmpLl.visibility == View.VISIBLE) {
                bundle.putString("income_type","noincome")
            }

            AnalyticsEvents.logFirebaseAndFacebook(this, "fc_incomedetails_complete", bundle)
            AnalyticsEvents.logFirebaseAndFacebook(this, "new_fc_incomedetails_complete", bundle)
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * The header takes the tapped option's title, the option list is hidden, and only the salaried
     * details stay open among the three sections.
     */
    private fun showSalariedSection() {
        binding.empTypeHeaderTitle.text = binding.salariedTitle.text.toString()
        binding.secondaryLl.visibility = View.VISIBLE
        binding.baseLl.visibility = View.GONE

        AppUtils.showSlideFromTop(this, binding.empTypeHeaderLl)
        AppUtils.showView(this@EmploymentDetailsActivity, binding.salriedEmpDetails)

        binding.empSubTypeHeaderLl.visibility = View.GONE
        binding.selfEmpDetails.visibility = View.GONE
        binding.notEmployedLl.visibility = View.GONE

        // Show the submit button after a short delay
        Handler().postDelayed({
            // The no-argument Handler posts to this thread's looper, here the main thread, 500 ms
            // after the section starts to appear.
            scrollToSubmitAfterSalaried(this@EmploymentDetailsActivity)
        }, 500)
    }

    /**
     * It only reveals the submit button; it does not scroll. It shares this body with the two
     * sibling helpers below.
     */
    private fun scrollToSubmitAfterSalaried(activity: EmploymentDetailsActivity) {
        AppUtils.showView(this@EmploymentDetailsActivity, binding.btnSubmit)
    }

    /**
     * Same layout swap as the salaried case, with the self-employed details shown and the other
     * two sections hidden.
     */
    private fun showSelfEmployedSection() {
        binding.empTypeHeaderTitle.text = binding.selfEmpTitle.text.toString()
        binding.secondaryLl.visibility = View.VISIBLE
        binding.baseLl.visibility = View.GONE

        AppUtils.showSlideFromTop(this,binding.empTypeHeaderLl)
        AppUtils.showView(this@EmploymentDetailsActivity, binding.selfEmpDetails)

        binding.empSubTypeHeaderLl.visibility = View.GONE
        binding.salriedEmpDetails.visibility = View.GONE
        binding.notEmployedLl.visibility = View.GONE

        // Show the submit button after a short delay
        Handler().postDelayed({
            scrollToSubmitAfterSelfEmployed(this@EmploymentDetailsActivity)
        }, 500)
    }
    /**
     * Reveals the submit button once the self-employed section's delay has passed.
     */
    private fun scrollToSubmitAfterSelfEmployed(activity: EmploymentDetailsActivity) {
        AppUtils.showView(this@EmploymentDetailsActivity, binding.btnSubmit)
    }

    /**
     * Same layout swap again, this time showing the not-employed repayment section.
     */
    private fun showUnemployedSection() {
        binding.empTypeHeaderTitle.text = binding.notEmpTitle.text.toString()
        binding.secondaryLl.visibility = View.VISIBLE
        binding.baseLl.visibility = View.GONE

        AppUtils.showSlideFromTop(this, binding.empTypeHeaderLl)
        AppUtils.showView(this@EmploymentDetailsActivity, binding.notEmployedLl)
        binding.selfEmpDetails.visibility = View.GONE
        binding.salriedEmpDetails.visibility = View.GONE
        binding.empSubTypeHeaderLl.visibility = View.GONE
        // Show the submit button after a short delay
        Handler().postDelayed({
            scrollToSubmitAfterUnemployed(this@EmploymentDetailsActivity)
        }, 500)
    }

    /**
     * Reveals the submit button once the not-employed section's delay has passed.
     */
    private fun scrollToSubmitAfterUnemployed(activity: EmploymentDetailsActivity) {
        AppUtils.showView(this@EmploymentDetailsActivity, binding.btnSubmit)
    }

    /**
     * Collapses the open section with an animation. After 500 ms it hides the detail containers
     * and fades the option list back in, so the user can choose a type again.
     */
    private fun resetEmploymentSelection() {
        AppUtils.hideKeyboard(this)

        // Collapse currently visible section
        if (binding.salriedEmpDetails.visibility == View.VISIBLE) {
            AppUtils.hideAnimated(this@EmploymentDetailsActivity, binding.salriedEmpDetails)
            AppUtils.hideSlidingTop(this,binding.empTypeHeaderLl)
        } else if (binding.selfEmpDetails.visibility == View.VISIBLE) {
            AppUtils.hideAnimated(this@EmploymentDetailsActivity, binding.selfEmpDetails)
            AppUtils.hideSlidingTop(this,binding.empTypeHeaderLl)
        } else if (binding.notEmpLl.visibility == View.VISIBLE) {
            AppUtils.hideAnimated(this@EmploymentDetailsActivity, binding.notEmployedLl)
            AppUtils.hideSlidingTop(this,binding.empTypeHeaderLl)
        }
        // Error states on every income field are cleared, so a stale error does not show when a
        // section is reopened.
        binding.tilProfession.isErrorEnabled = false
        binding.tilProfession.setError("")
        binding.tilGrossMonthlyIncome.isErrorEnabled = false
        binding.tilGrossMonthlyIncome.setError("")
        binding.tilSalaryCreditMode.isErrorEnabled = false
        binding.tilSalaryCreditMode.setError("")
        binding.tilNatureOfWork.isErrorEnabled = false
        binding.tilNatureOfWork.setError("")
        binding.tilGrossMonthlyIncomeSelf.isErrorEnabled = false
        binding.tilGrossMonthlyIncomeSelf.setError("")
        binding.tilNatureOfWork.isErrorEnabled = false
        binding.tilNatureOfWork.setError("")
        binding.tilGrossMonthlyIncomeSelf.isErrorEnabled = false
        binding.tilGrossMonthlyIncomeSelf.setError("")

        // Strips every drawable, including the rupee icon that the income watchers add, from these
        // fields.
        binding.etProfession.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.etGrossMonthlyIncome.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.etSalaryCreditMode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.etGrossMonthlyIncomeSelf.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.etNatureWork.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        // The submit button is hidden here and only comes back after another employment choice.
        AppUtils.hideAnimated(this,binding.btnSubmit)
        // After slide-up completes, hide sections and reset state
        val handler = Handler(Looper.myLooper()!!)
        // The 500 ms delay lets the collapse animations run before the containers are set to GONE.
        handler.postDelayed({
            binding.salriedEmpDetails.visibility = View.GONE
            binding.empTypeHeaderLl.visibility = View.GONE
            binding.empSubTypeHeaderLl.visibility = View.GONE
            binding.secondaryLl.visibility = View.GONE
            binding.selfEmpDetails.visibility = View.GONE


            // The option list fades in only after the other containers have been hidden.
            AppUtils.fadeIn(this@EmploymentDetailsActivity, binding.baseLl)

        }, 500)
    }

    /**
     * REAL-TIME WATCHERS FOR "NATURE OF WORK" AND "GROSS MONTHLY INCOME" (SELF-EMPLOYED)
     */
    private fun setupNatureOfWorkWatchers() {

        // Every edit clears the error text and the exclamation icon that validateSelfEmployedForm
        // puts on this field.
        binding.etNatureWork.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Clear error when user starts typing
                binding.tilNatureOfWork.error = ""
                binding.tilNatureOfWork.isErrorEnabled = false
                binding.etNatureWork.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            override fun afterTextChanged(s: Editable) {}
        })

        // Each keystroke puts back the rupee icon without the exclamation mark and refreshes the
        // amount-in-words label below the field.
        binding.etGrossMonthlyIncomeSelf.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Clear errors when user types
                binding.tilGrossMonthlyIncomeSelf.error = ""
                binding.tilGrossMonthlyIncomeSelf.isErrorEnabled = false
                binding.etGrossMonthlyIncomeSelf.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.rupee, 0, 0, 0
                )
                updateAmountLabel(binding.etGrossMonthlyIncomeSelf, binding.grossMonthlyWordsSelfTv)
            }
            override fun afterTextChanged(s: Editable) {}
        })
    }
    /**
     * Picks the validator from the first visible section in a fixed order. When none matches,
     * submission goes ahead without validation.
     */
    private fun validateActiveSection(): Boolean {
        return when {
            binding.salriedEmpDetails.visibility == View.VISIBLE -> validateSalariedForm()
            binding.selfEmpDetails.visibility == View.VISIBLE -> validateSelfEmployedForm()
            binding.notEmpLl.visibility == View.VISIBLE -> validateRepaymentChoice()
            else -> true
        }
    }

    /**
     * An empty field hides the label. Otherwise the label shows AmountFormatter's text for the
     * raw input. Any exception, including a null field, also hides the label.
     */
    private fun updateAmountLabel(editText: TextInputEditText?, label: TextView?) {
        try {
            if (editText!!.text!!.isEmpty()) {
                label!!.visibility = View.GONE
            } else {
                label!!.visibility = View.VISIBLE
                label.text = AmountFormatter.formatAmount(editText.text.toString())
            }
        } catch (e: Exception) {
            label!!.visibility = View.GONE
        }
    }
    // ——— Spinner listeners ——— //
    private fun setupSpinnerListeners() {
        // Position 0 is handled as "no choice" and empties the field, so validateSalariedForm
        // rejects it. For example, picking position 2 writes that item's text, which submitForm
        // later sends as CHEQUE.
        binding.creditModeSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                AppLogger2.debug("herer", " $position")
                if (position == 0) {
                    binding.etSalaryCreditMode.setText("")
                } else {
                    // setText fires the credit-mode watcher below, which clears any error on the
                    // field.
                    binding.etSalaryCreditMode.setText(binding.creditModeSpinner.selectedItem.toString())
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
                AppLogger2.debug("herer", " nothing")
            }
        }
        // Each change clears the error and puts back the dropdown arrow in place of the
        // exclamation icon.
        binding.etSalaryCreditMode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.tilSalaryCreditMode.error = ""
                binding.tilSalaryCreditMode.isErrorEnabled = false
                binding.etSalaryCreditMode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow_black, 0)
            }

            override fun afterTextChanged(s: Editable) {

            }

        })
        // Each edit to the profession field clears its error and icon, so a new validation pass
        // starts clean.
        binding.etProfession.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // ✅ Clear error + icon as soon as user types
                binding.tilProfession.error = ""
                binding.tilProfession.isErrorEnabled = false
                binding.etProfession.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            override fun afterTextChanged(s: Editable) {}
        })
        // Same as the self-employed income watcher, but for the salaried income field and its
        // label.
        binding.etGrossMonthlyIncome.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // ✅ Clear errors when user types
                binding.tilGrossMonthlyIncome.error = ""
                binding.tilGrossMonthlyIncome.isErrorEnabled = false
                binding.etGrossMonthlyIncome.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.rupee,0,0,0)
                updateAmountLabel(binding.etGrossMonthlyIncome, binding.grossMonthlyWordsTv)
            }
            override fun afterTextChanged(s: Editable) {}
        })
    }

    // ——— Validators ——— //
    private fun  validateRepaymentChoice(): Boolean {
        // RadioGroup reports -1 when no button is checked. In that case the group shakes and a
        // toast asks for a repayment plan.
        if (binding.radioGroup1.checkedRadioButtonId == -1) {
            AppUtils.showCustomToast(
                this,
                "Please Select How are you planning to repay the loan"
            )
            AppUtils.shakeView(this, binding.radioGroup1)
            return false
        }
        return true
    }

    /**
     * Checks run in order, and only the first failure is flagged: it sets the error text, adds an
     * exclamation icon, shakes the field, moves focus to it and returns false.
     */
    private fun validateSalariedForm(): Boolean {
        if (binding.etProfession.text.toString().isEmpty()) {
            binding.tilProfession.isErrorEnabled = true
            binding.tilProfession.error = "Please Enter Profession"

            binding.etProfession.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_exclamation, 0
            )
            AppUtils.shakeView(this, binding.tilProfession)
            binding.etProfession.requestFocus()
            return false

        }else if (binding.etProfession.text.toString().trim().length < 3) {
            // The length is checked after trimming, so "   " passes the empty check above but
            // fails here. "ab" fails the same way.
            binding.tilProfession.isErrorEnabled = true
            binding.tilProfession.error = "Please Enter a valid Profession"
            binding.etProfession.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_exclamation, 0
            )
            AppUtils.shakeView(this, binding.tilProfession)
            binding.etProfession.requestFocus()
            return false

        } else if (binding.etGrossMonthlyIncome.text.toString().isEmpty()) {
            binding.tilGrossMonthlyIncome.isErrorEnabled = true
            binding.tilGrossMonthlyIncome.error = "Please Enter Gross Monthy Salary"
            binding.etGrossMonthlyIncome.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0
            )
            AppUtils.shakeView(this, binding.tilGrossMonthlyIncome)
            binding.etGrossMonthlyIncome.requestFocus()
            return false

        } else if ((binding.etGrossMonthlyIncome.text.toString().trim().toIntOrNull() ?: 0) <= 0) {
            // Non-numeric text and numbers beyond Int range both parse to null and count as 0. For
            // example, "12a" and "99999999999" are both rejected here.
            binding.tilGrossMonthlyIncome.isErrorEnabled = true
            binding.tilGrossMonthlyIncome.error = "Please Enter a valid Gross Monthy Salary"
            binding.etGrossMonthlyIncome.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0
            )
            AppUtils.shakeView(this, binding.tilGrossMonthlyIncome)
            binding.etGrossMonthlyIncome.requestFocus()
            return false

        } else if (binding.etGrossMonthlyIncome.text.toString().trim().length < 3) {
            // A positive value must still have at least three characters: "50" fails here, while
            // "0050" parses to 50 and passes.
            binding.tilGrossMonthlyIncome.isErrorEnabled = true
            binding.tilGrossMonthlyIncome.error = "Please Enter a valid Gross Monthy Salary"
            binding.etGrossMonthlyIncome.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0
            )
            AppUtils.shakeView(this, binding.tilGrossMonthlyIncome)
            binding.etGrossMonthlyIncome.requestFocus()
            return false

        } else if (binding.etSalaryCreditMode.text.isNullOrEmpty()) {
            // The spinner listener leaves this field empty at position 0, so the salary credit
            // mode must be picked from items 1 onward.
            binding.tilSalaryCreditMode.isErrorEnabled = true
            binding.tilSalaryCreditMode.error = "Please select Salary Credit Mode"
            binding.etSalaryCreditMode.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_exclamation, 0
            )
            AppUtils.shakeView(this, binding.tilSalaryCreditMode)
            binding.etSalaryCreditMode.requestFocus()
            return false

        } else {
            return true
        }
    }

    /**
     * Same first-failure-wins pattern as the salaried validator. Here the nature-of-work check
     * trims before its empty test, so blank input gets the "Please Enter" message.
     */
    private fun validateSelfEmployedForm(): Boolean {

        if (binding.etNatureWork.text.toString().trim().isEmpty()) {
            binding.tilNatureOfWork.isErrorEnabled = true
            binding.tilNatureOfWork.error = "Please Enter Nature of Work"
            binding.etNatureWork.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_exclamation, 0)

            AppUtils.shakeView(this, binding.tilNatureOfWork)

            binding.etNatureWork.requestFocus()
            return false

        } else if (binding.etNatureWork.text.toString().trim().length < 3) {
            // For example, "IT" trims to length 2 and is rejected, while "Tailoring" passes.
            binding.tilNatureOfWork.isErrorEnabled = true
            binding.tilNatureOfWork.error = "Please Enter a valid Nature of Work"
            binding.etNatureWork.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_exclamation, 0
            )
            AppUtils.shakeView(this, binding.tilNatureOfWork)
            binding.etNatureWork.requestFocus()
            return false

        } else if (binding.etGrossMonthlyIncomeSelf.text.isNullOrEmpty()) {
            // An empty self-employed income field gets the missing-value message before any
            // numeric check runs.
            binding.tilGrossMonthlyIncomeSelf.isErrorEnabled = true
            binding.tilGrossMonthlyIncomeSelf.error = "Please Enter Gross Monthly Salary"
            binding.etGrossMonthlyIncomeSelf.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0
            )
            AppUtils.shakeView(this, binding.tilGrossMonthlyIncomeSelf)
            binding.etGrossMonthlyIncomeSelf.requestFocus()
            return false
        } else if ((binding.etGrossMonthlyIncomeSelf.text.toString()
                .trim().toIntOrNull() ?: 0) <= 0
        ) {
            // Same parse rule as the salaried field: unparseable or out-of-range text counts as 0
            // and is rejected.
            binding.tilGrossMonthlyIncomeSelf.isErrorEnabled = true
            binding.tilGrossMonthlyIncomeSelf.error = "Please Enter a valid Gross Monthy Salary"
            binding.etGrossMonthlyIncomeSelf.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0
            )
            AppUtils.shakeView(this, binding.tilGrossMonthlyIncomeSelf)
            binding.etGrossMonthlyIncomeSelf.requestFocus()
            return false
        } else if (binding.etGrossMonthlyIncomeSelf.text.toString()
                .trim().length < 3
        ) {
            // Values under three characters, such as "75", are rejected even though they are
            // positive.
            binding.tilGrossMonthlyIncomeSelf.isErrorEnabled = true
            binding.tilGrossMonthlyIncomeSelf.error = "Please Enter a valid Gross Monthy Salary"
            binding.etGrossMonthlyIncomeSelf.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0
            )
            AppUtils.shakeView(this, binding.tilGrossMonthlyIncomeSelf)
            binding.etGrossMonthlyIncomeSelf.requestFocus()
            return false
        } else {
            return true
        }

    }
    /**
     * The employment result feeds the eligibility request, so the second observer below fires
     * first in each submit cycle. The loader from submitForm stays up until one of them dismisses
     * it.
     */
    private fun observeViewModels() {

        // Only SUCCESS responses with non-null data and ERROR responses act; any other status is
        // ignored.
        viewModelEligibility.getTransactionEligibility().observe(this) { response ->

            when (response.status) {
                Status.SUCCESS -> {
                    val data = response.data as EligibilityTransactionModel?
                    if (data != null) {

                        dismissLoader()

                        val code = data.responseCode

                        // The screen shown next depends on the eligibility response code: 100, 0,
                        // or any other value.
                        when(code){
                            // A response code of 100 logs a basic-eligibility failure under two
                            // event names, then opens the technical error screen.
                            100 ->{
                               val activity = this

                                AnalyticsEvents.logFirebaseAndFacebook(activity, "fc_digi_failure_basic_eligibility", null)
                                AnalyticsEvents.logFirebaseAndFacebook(activity, "new_fc_digi_failure_basic_eligibility", null)
                                navigateToError()
                            }

                            0 ->{


                                // When the transaction is allowed, the user goes to the screen for
                                // the returned stage with the original bundle, and return@observe
                                // skips the failure events below.
                                if(data.data?.isTxnAllowed!!){
                                    UtilKT.navigateToPendingScreen(this,data.data?.stage!!,bundleData)
                                    return@observe
                                }

                                // A code of 0 without an allowed transaction logs the failure and
                                // opens the eligibility-failed screen.
                                AnalyticsEvents.logFirebaseAndFacebook(this, "fc_eligibility_failed", null)
                                AnalyticsEvents.logFirebaseAndFacebook(this, "new_fc_eligibility_failed", null)
                                UtilKT.navigateToEligibilityFailed(this)

                            }
                            else -> {
                                // Any code other than 0 or 100 logs an eligibility failure but
                                // opens the technical error screen instead.
                                AnalyticsEvents.logFirebaseAndFacebook(this, "fc_eligibility_failed", null)
                                AnalyticsEvents.logFirebaseAndFacebook(this, "new_fc_eligibility_failed", null)
                                navigateToError()
                            }
                        }
                    }
                }

                Status.ERROR -> {
                    dismissLoader()
                    // An error message equal to "202" opens the data-failure screen; any other
                    // message is shown in a short toast.
                    if(response.message == "202"){
                        UtilKT.navigateToDigiDataFailure(this)
                    }else{
                        Toast.makeText(this, "" + response.message, Toast.LENGTH_SHORT).show()
                    }

                }

                else -> {

                }
            }
        }

        // The result of postEmploymentDetails arrives here.
        employementViewModel.getResultData().observe(this) { response ->

            when (response.status) {
                Status.SUCCESS -> {
                    val data = response.data as EmpResponse?
                    if (data != null) {

                        when(data.responseCode){
                            // The loader stays up on success because the eligibility check runs
                            // next and its observer dismisses it. The completion event reads
                            // section visibility before any navigation.
                            0 ->{
                                trackIncomeComplete()
                                viewModelEligibility.checkTransactionEligibility()
                            }

                            // A response code of 100 dismisses the loader and opens the error
                            // screen. No other code has a branch, so any other value leaves the
                            // screen as it is.
                            100 ->{
                                dismissLoader()
                                navigateToError()
                            }
                        }


                    }
                }

                Status.ERROR -> {
                    // Any exception from dismissing the loader or showing the toast is swallowed.
                    try {
                        dismissLoader()
                        AppUtils.showCustomToast(this, response.message)
                    } catch (e: Exception) {
                    }
                }

                else -> {

                }
            }
        }
    }


    /**
     * Builds a string map from the visible section in the same order validateActiveSection uses.
     * Field text is sent as typed, without trimming.
     */
    private fun submitForm() {
        showLoader()

        val request = HashMap<String, String?>()

        if (binding.salriedEmpDetails.visibility == View.VISIBLE) {
            // Salaried details
            request["profession"] = binding.etProfession.text.toString()
            request["employment_type"] = "salaried"
            request["gross_monthly_salary"] = binding.etGrossMonthlyIncome.text.toString()

            // Spinner positions 1 to 3 map to fixed API values. Position 0, or any later position,
            // adds no salary_credit_mode key.
            when (binding.creditModeSpinner.selectedItemPosition) {
                1 -> request["salary_credit_mode"] = "CASH"
                2 -> request["salary_credit_mode"] = "CHEQUE"
                3 -> request["salary_credit_mode"] = "BANK_TRANSFER"
            }

            // An empty outgoings field is sent as "0", so monthly_obligation is present for both
            // employed types.
            if (binding.etOutgoing.text.isNullOrEmpty()) {
                request["monthly_obligation"] = "0"
            } else {
                request["monthly_obligation"] = binding.etOutgoing.text.toString()
            }

        } else if (binding.selfEmpDetails.visibility == View.VISIBLE) {
            // Self-employed details
            request["profession"] = binding.etNatureWork.text.toString()
            request["employment_type"] = "self_employed"
            request["gross_monthly_salary"] = binding.etGrossMonthlyIncomeSelf.text.toString()

            if (binding.etOutgoingSelf.text.isNullOrEmpty()) {
                request["monthly_obligation"] = "0"
            } else {
                request["monthly_obligation"] = binding.etOutgoingSelf.text.toString()
            }

        } else if (binding.notEmpLl.visibility == View.VISIBLE) {
            // Not employed
            request["employment_type"] = "none"

            // The first checked radio button sets the repayment choice; validation has already
            // required one to be checked.
            when {
                binding.radio0.isChecked -> request["unemployed_repayment_choice"] = "SAVINGS"
                binding.radio1.isChecked -> request["unemployed_repayment_choice"] = "FUTURE_INFLOW"
                binding.radio2.isChecked -> request["unemployed_repayment_choice"] = "ANOTHER_LOAN"
                binding.radio3.isChecked -> request["unemployed_repayment_choice"] = "FRIENDS_AND_FAMILY"
            }

            // Not-employed requests carry fixed zero amounts, so both numeric keys are always
            // present.
            request["gross_monthly_salary"] = "0"
            request["monthly_obligation"] = "0"


        }

        // The answer comes back through the getResultData observer in observeViewModels.
        employementViewModel.postEmploymentDetails(request)
    }

    /**
     * The employment view model's data is cleared before the activity is torn down.
     */
    override fun onDestroy() {
        employementViewModel.clearData()
        super.onDestroy()
    }
}
