/*
 * Collects a loan applicant's income details on one screen and sends them to the server. The user
 * picks one of three options (salaried, self-employed or no income), and a matching form section
 * appears. On submit, that section is checked and its values are posted through ApiClientFactory.
 * A successful raw reply starts a transaction-eligibility check on CommonViewModel, whose result
 * the observer registered in onCreate turns into the next screen. Which section is visible is the
 * shared state that decides how validation, submission and analytics branch. A separate
 * ResponseListener path handles a basic-eligibility JSON reply and opens the KYC documents screen.
 */
package com.telvaza.jlg.activity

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
import com.android.volley.VolleyError
import com.telvaza.AmountFormatter
import com.telvaza.AnalyticsEvents
import com.telvaza.ApiCallHandler
import com.telvaza.ApiClientFactory
import com.telvaza.Resource
import com.telvaza.AppConstants
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.EmploymentDetailsFastCashBinding
import com.telvaza.R
import com.telvaza.ResponseListener
import com.telvaza.WelcomePreferences
import com.telvaza.EasyLoans.ProgressActivityFastCash
import com.telvaza.EasyLoans.model.EmpResponse
import com.telvaza.EasyLoans.statuscreens.EligibilityFailedActivity
import com.telvaza.EasyLoans.statuscreens.TechnicalErrorActivity
import com.telvaza.data.utils.Status
import com.telvaza.docupload.KYCDocuments
import com.telvaza.homepage.model.EligibilityTransactionModel
import com.telvaza.jlg.viewmodel.CommonViewModel
import com.telvaza.model.NewBaseModel
import com.telvaza.shop.ReferenceActivity
import com.telvaza.ui.OrderStatusActivity
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.Config
import com.telvaza.util.UtilKT
import com.google.android.material.textfield.TextInputEditText
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

/**
 * Acts as its own click listener for the option rows, the change link, the credit-mode field and
 * the submit button, and as a ResponseListener for request callbacks keyed by caller id.
 */
class JLGEmploymentDetailsActivity : ParentActionBarActivity(), View.OnClickListener, ResponseListener {

    /**
     * Assigned in initViewModel during onCreate. Both the submit callback and observeEligibility
     * depend on it.
     */
    private lateinit var viewModelEligibility: CommonViewModel
    /**
     * Created in setupViews, which runs before logIncomeDetailsInit and before any click can reach
     * isReferenceRequired.
     */
    private lateinit var prefManager: WelcomePreferences
    private lateinit var binding: EmploymentDetailsFastCashBinding
    /**
     * authToken, appId and dateOfBirth start as empty strings and are replaced only by intent
     * extras that are present. Every outgoing navigation forwards all three unchanged.
     */
    private var authToken: String? = ""
    private var appId: String? = ""
    private var dateOfBirth: String? = ""

    /**
     * Registers this activity for every clickable view, then attaches the spinner listener and
     * text watchers. It needs binding inflated first, which is why onCreate calls it after
     * setContentView.
     */
    private fun setupViews() {
        prefManager = WelcomePreferences(this)
        binding.salariedLl.setOnClickListener(this)
        binding.selfEmpLl.setOnClickListener(this)
        binding.notEmpLl.setOnClickListener(this)
        binding.empTypeChangeTv.setOnClickListener(this)
        binding.etSalaryCreditMode.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
        setupTextWatchers()
        setupFieldWatchers()
    }

    /**
     * Picks the validator from whichever section is visible, testing salaried, then self-employed,
     * then the no-income row in that order. If none of them match, it returns true and submission
     * goes ahead unchecked.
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
     * Forwards to setFieldLabel on the given activity instance. The text watchers use it to
     * refresh the amount label under an income field.
     */
    private fun refreshFieldLabel(
        c: JLGEmploymentDetailsActivity,
        edit: TextInputEditText,
        label: TextView
    ) {
        c.setFieldLabel(edit, label)
    }

    /**
     * Pass-through accessor the anonymous listeners use to reach the binding of the outer activity
     * instance.
     */
    private fun getBinding(c: JLGEmploymentDetailsActivity): EmploymentDetailsFastCashBinding =
        c.binding

    private fun getViewModel(c: JLGEmploymentDetailsActivity): CommonViewModel {
        return c.viewModelEligibility
    }

    private fun navigateAfterIncome(c: JLGEmploymentDetailsActivity) = c.navigateToReference()

    private fun logIncomeComplete(c: JLGEmploymentDetailsActivity) = c.logIncomeDetailsComplete()

    /**
     * Reverses a section choice. It animates out whichever section is showing together with its
     * header, hides the submit button, and then restores the option list.
     */
    private fun showEmpTypeChooser() {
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
        // The submit button is hidden in every case, so it never stays on screen while the option
        // list is showing.
        AppUtils.hideAnimated(this, binding.btnSubmit)
        // Waits 500 ms so the hide animations can run before the views are forced to GONE and the
        // option list fades back in.
        Handler().postDelayed({
            binding.salriedEmpDetails.visibility = View.GONE
            binding.empTypeHeaderLl.visibility = View.GONE
            binding.empSubTypeHeaderLl.visibility = View.GONE
            binding.secondaryLl.visibility = View.GONE
            binding.selfEmpDetails.visibility = View.GONE
            AppUtils.fadeIn(this, binding.baseLl)
        }, 500L)
    }

    /**
     * Mirrors an income field into a label. Empty text hides the label; otherwise the label shows
     * the text as passed through AmountFormatter.format. Any exception while reading or formatting
     * hides the label instead of failing the watcher.
     */
    private fun setFieldLabel(editText: TextInputEditText, label: TextView) {
        try {
            // The non-null assertion fails when the text is null, and the catch below handles that
            // like empty input.
            if (editText.text!!.isEmpty()) {
                label.visibility = View.GONE
            } else {
                label.visibility = View.VISIBLE
                label.text = AmountFormatter.format(editText.text.toString())
            }
        } catch (e: Exception) {
            label.visibility = View.GONE
        }
    }

    /**
     * Opens the KYC documents screen with the transaction id, date of birth and token. It is
     * called only from the basic-eligibility success branch.
     */
    private fun navigateToKycDocuments() {
        val navigator = Intent(this, KYCDocuments::class.java)
        navigator.putExtra(AppConstants.fbTransactionIdKey, appId)
        navigator.putExtra("dob", dateOfBirth)
        navigator.putExtra("token", authToken)
        startActivity(navigator)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        // Finishing removes this screen from the back stack, so Back on the next screen does not
        // return here.
        finish()
    }

    /**
     * Next step after a successful eligibility check. It goes to the reference screen when
     * references are needed, and to the progress screen otherwise.
     */
    private fun navigateToReference() {
        val fcRefActivity = Intent()
        // Both branches forward the same three extras and finish this activity. They differ only
        // in the target and the repeat-user flag.
        if (isReferenceRequired()) {
            val i = Intent(this, ReferenceActivity::class.java)
            i.putExtra(AppConstants.fbTransactionIdKey, appId)
            i.putExtra("dob", dateOfBirth)
            i.putExtra("token", authToken)
            startActivity(i)
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
            finish()
        } else {
            val i = Intent(this, ProgressActivityFastCash::class.java)
            i.putExtra(AppConstants.fbTransactionIdKey, appId)
            i.putExtra("dob", dateOfBirth)
            i.putExtra("token", authToken)
            // Only the progress-screen path marks the user as a repeat user.
            i.putExtra("is_repeat_user", true)
            startActivity(i)
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
            finish()
        }
    }

    /**
     * For the no-income option, a repayment choice is required.
     */
    private fun validateRepaymentChoice(): Boolean {
        // RadioGroup reports -1 when no button is checked.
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
     * Runs the salaried checks in order and stops at the first failure. A failure sets the layout
     * error, shows an exclamation icon, shakes the field and focuses it. The icon is cleared again
     * by the field's text watcher.
     */
    private fun validateSalariedFields(): Boolean {
        if (binding.etProfession.text.toString().isEmpty()) {
            binding.tilProfession.isErrorEnabled = true
            binding.tilProfession.error = "Please Enter Profession"
            binding.etProfession.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_exclamation, 0
            )
            AppUtils.shakeView(this, binding.tilProfession)
            binding.etProfession.requestFocus()
            return false
        }
        // The length is measured after trimming, so "  ab " is rejected even though it is five
        // characters long.
        if (binding.etProfession.text.toString().trim().length < 3) {
            binding.tilProfession.isErrorEnabled = true
            binding.tilProfession.error = "Please Enter a valid Profession"
            binding.etProfession.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_exclamation, 0
            )
            AppUtils.shakeView(this, binding.tilProfession)
            binding.etProfession.requestFocus()
            return false
        }
        if (binding.etGrossMonthlyIncome.text.toString().isEmpty()) {
            binding.tilGrossMonthlyIncome.isErrorEnabled = true
            binding.tilGrossMonthlyIncome.error = "Please Enter Gross Monthy Salary"
            binding.etGrossMonthlyIncome.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0
            )
            AppUtils.shakeView(this, binding.tilGrossMonthlyIncome)
            binding.etGrossMonthlyIncome.requestFocus()
            return false
        }
        // The empty check above runs first, so toInt never sees empty text. A trimmed value must
        // parse as a positive Int.
        if (binding.etGrossMonthlyIncome.text.toString().trim()
                .toInt() <= 0) {
            binding.tilGrossMonthlyIncome.isErrorEnabled = true
            binding.tilGrossMonthlyIncome.error = "Please Enter a valid Gross Monthy Salary"
            binding.etGrossMonthlyIncome.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0
            )
            AppUtils.shakeView(this, binding.tilGrossMonthlyIncome)
            binding.etGrossMonthlyIncome.requestFocus()
            return false
        }
        // At least three characters are required after trimming. "50" fails here even though it is
        // positive, "150" passes, and "007" also passes because it parses to 7 and is three
        // characters long.
        if (binding.etGrossMonthlyIncome.text.toString().trim().length < 3) {
            binding.tilGrossMonthlyIncome.isErrorEnabled = true
            binding.tilGrossMonthlyIncome.error = "Please Enter a valid Gross Monthy Salary"
            binding.etGrossMonthlyIncome.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0
            )
            AppUtils.shakeView(this, binding.tilGrossMonthlyIncome)
            binding.etGrossMonthlyIncome.requestFocus()
            return false
        }
        // The credit-mode text is filled only by the spinner listener, so this fails whenever the
        // spinner is at its placeholder position 0.
        if (binding.etSalaryCreditMode.text == null || binding.etSalaryCreditMode.text!!.length == 0) {
            binding.tilSalaryCreditMode.isErrorEnabled = true
            binding.tilSalaryCreditMode.error = "Please select Salary Credit Mode"
            binding.etSalaryCreditMode.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_exclamation, 0
            )
            AppUtils.shakeView(this, binding.tilSalaryCreditMode)
            binding.etSalaryCreditMode.requestFocus()
            return false
        }
        return true
    }

    /**
     * Self-employed counterpart of validateSalariedFields. It checks nature of work first
     * (non-empty, then at least three characters after trimming), then income (non-empty, positive
     * Int, at least three characters).
     */
    private fun validateSelfEmployedFields(): Boolean {
        if (binding.etNatureWork.text.toString().trim().isEmpty()) {
            binding.tilNatureOfWork.isErrorEnabled = true
            binding.tilNatureOfWork.error = "Please Enter Nature of Work"
            binding.etNatureWork.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_exclamation, 0
            )
            AppUtils.shakeView(this, binding.tilNatureOfWork)
            binding.etNatureWork.requestFocus()
            return false
        }
        if (binding.etNatureWork.text.toString().trim().length < 3) {
            binding.tilNatureOfWork.isErrorEnabled = true
            binding.tilNatureOfWork.error = "Please Enter a valid Nature of Work"
            binding.etNatureWork.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_exclamation, 0
            )
            AppUtils.shakeView(this, binding.tilNatureOfWork)
            binding.etNatureWork.requestFocus()
            return false
        }
        // A null or zero-length field is caught here, before the toInt parse that follows.
        if (binding.etGrossMonthlyIncomeSelf.text == null || binding.etGrossMonthlyIncomeSelf.text!!.length == 0) {
            binding.tilGrossMonthlyIncomeSelf.isErrorEnabled = true
            binding.tilGrossMonthlyIncomeSelf.error = "Please Enter Gross Monthly Salary"
            binding.etGrossMonthlyIncomeSelf.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0
            )
            AppUtils.shakeView(this, binding.tilGrossMonthlyIncomeSelf)
            binding.etGrossMonthlyIncomeSelf.requestFocus()
            return false
        }
        if (binding.etGrossMonthlyIncomeSelf.text.toString().trim()
                .toInt() <= 0) {
            binding.tilGrossMonthlyIncomeSelf.isErrorEnabled = true
            binding.tilGrossMonthlyIncomeSelf.error = "Please Enter a valid Gross Monthy Salary"
            binding.etGrossMonthlyIncomeSelf.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0
            )
            AppUtils.shakeView(this, binding.tilGrossMonthlyIncomeSelf)
            binding.etGrossMonthlyIncomeSelf.requestFocus()
            return false
        }
        if (binding.etGrossMonthlyIncomeSelf.text.toString().trim().length < 3) {
            binding.tilGrossMonthlyIncomeSelf.isErrorEnabled = true
            binding.tilGrossMonthlyIncomeSelf.error = "Please Enter a valid Gross Monthy Salary"
            binding.etGrossMonthlyIncomeSelf.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.rupee, 0, R.drawable.ic_exclamation, 0
            )
            AppUtils.shakeView(this, binding.tilGrossMonthlyIncomeSelf)
            binding.etGrossMonthlyIncomeSelf.requestFocus()
            return false
        }
        return true
    }

    /**
     * Switches to the no-income form. It copies the option title into the header, hides the option
     * list and the other two sections, and shows the submit button after 500 ms so it appears
     * after the section.
     */
    private fun showUnemployedSection() {
        binding.empTypeHeaderTitle.text = binding.notEmpTitle.text.toString()
        binding.secondaryLl.visibility = View.VISIBLE
        binding.baseLl.visibility = View.GONE
        AppUtils.showSlideFromTop(this, binding.empTypeHeaderLl)
        AppUtils.showView(this, binding.notEmployedLl)
        binding.salriedEmpDetails.visibility = View.GONE
        binding.empSubTypeHeaderLl.visibility = View.GONE
        binding.selfEmpDetails.visibility = View.GONE
        // The same 500 ms delay is used in every show*Section method.
        Handler().postDelayed({
            AppUtils.showView(this, binding.btnSubmit)
        }, 500L)
    }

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
        }, 500L)
    }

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
        }, 500L)
    }

    /**
     * Sends the chosen option to Firebase and Facebook analytics. Any exception is printed and
     * swallowed, so analytics cannot interrupt the screen.
     */
    private fun logIncomeType(type: String) {
        try {
            val params = Bundle()
            params.putString("income_type", type)
            AnalyticsEvents.logFirebaseAndFacebook(this, "fc_incomedetails_details", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called only after the server accepts the submission. It derives income_type from the same
     * visibility checks, in the same order, as validateInputs. If no branch matches, the event is
     * sent without that parameter.
     */
    private fun logIncomeDetailsComplete() {
        try {
            val params = Bundle()
            if (binding.salriedEmpDetails.visibility == View.VISIBLE) {
                params.putString("income_type", "salary")
            } else if (binding.selfEmpDetails.visibility == View.VISIBLE) {
                params.putString("income_type", "self")
            } else if (binding.notEmpLl.visibility == View.VISIBLE) {
                params.putString("income_type", "noincome")
            }
            AnalyticsEvents.logFirebaseAndFacebook(this, "fc_incomedetails_complete", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs screen entry with the stored employment value from WelcomePreferences. It depends on
     * prefManager already existing, so it must run after setupViews.
     */
    private fun logIncomeDetailsInit() {
        try {
            val params = Bundle()
            params.putString("income_details", prefManager.fastcashEmployment)
            AnalyticsEvents.logFirebaseAndFacebook(this, "fc_incomedetails_init", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wires the salaried form. The credit-mode spinner writes its choice into etSalaryCreditMode,
     * and each salaried field's watcher clears its own validation error as soon as the text
     * changes.
     */
    private fun setupTextWatchers() {
        // Position 0 is treated as "no choice" and clears the text field. Any other position
        // copies the selected item's text, which the salaried validation then accepts as a chosen
        // mode.
        binding.creditModeSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                AppLogger2.logError("herer", " $position")
                if (position == 0) {
                    getBinding(this@JLGEmploymentDetailsActivity).etSalaryCreditMode.setText("")
                } else {
                    getBinding(this@JLGEmploymentDetailsActivity).etSalaryCreditMode.setText(
                        getBinding(this@JLGEmploymentDetailsActivity).creditModeSpinner.selectedItem.toString()
                    )
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                AppLogger2.logError("herer", " nothing")
            }
        }

        // Any change, including the spinner's programmatic setText, clears the error and restores
        // the dropdown arrow in place of the exclamation icon.
        binding.etSalaryCreditMode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                getBinding(this@JLGEmploymentDetailsActivity).tilSalaryCreditMode.error = ""
                getBinding(this@JLGEmploymentDetailsActivity).tilSalaryCreditMode.isErrorEnabled = false
                getBinding(this@JLGEmploymentDetailsActivity).etSalaryCreditMode.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_down_arrow_black, 0
                )
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // Editing clears the profession error and removes all compound drawables, including the
        // exclamation icon.
        binding.etProfession.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                getBinding(this@JLGEmploymentDetailsActivity).tilProfession.error = ""
                getBinding(this@JLGEmploymentDetailsActivity).tilProfession.isErrorEnabled = false
                getBinding(this@JLGEmploymentDetailsActivity).etProfession.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 0, 0
                )
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // Keeps the rupee start icon while removing the error icon, then refreshes the amount
        // label on every keystroke.
        binding.etGrossMonthlyIncome.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                getBinding(this@JLGEmploymentDetailsActivity).tilGrossMonthlyIncome.error = ""
                getBinding(this@JLGEmploymentDetailsActivity).tilGrossMonthlyIncome.isErrorEnabled = false
                getBinding(this@JLGEmploymentDetailsActivity).etGrossMonthlyIncome.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.rupee, 0, 0, 0
                )
                refreshFieldLabel(
                    this@JLGEmploymentDetailsActivity,
                    getBinding(this@JLGEmploymentDetailsActivity).etGrossMonthlyIncome,
                    getBinding(this@JLGEmploymentDetailsActivity).grossMonthlyWordsTv
                )
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    /**
     * Self-employed counterpart of the salaried watchers. Editing clears the field's error, and
     * the income field also keeps its rupee icon and refreshes its amount label.
     */
    private fun setupFieldWatchers() {
        binding.etNatureWork.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                getBinding(this@JLGEmploymentDetailsActivity).tilNatureOfWork.error = ""
                getBinding(this@JLGEmploymentDetailsActivity).tilNatureOfWork.isErrorEnabled = false
                getBinding(this@JLGEmploymentDetailsActivity).etNatureWork.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 0, 0
                )
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        binding.etGrossMonthlyIncomeSelf.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                getBinding(this@JLGEmploymentDetailsActivity).tilGrossMonthlyIncomeSelf.error = ""
                getBinding(this@JLGEmploymentDetailsActivity).tilGrossMonthlyIncomeSelf.isErrorEnabled = false
                getBinding(this@JLGEmploymentDetailsActivity).etGrossMonthlyIncomeSelf.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.rupee, 0, 0, 0
                )
                refreshFieldLabel(
                    this@JLGEmploymentDetailsActivity,
                    getBinding(this@JLGEmploymentDetailsActivity).etGrossMonthlyIncomeSelf,
                    getBinding(this@JLGEmploymentDetailsActivity).grossMonthlyWordsSelfTv
                )
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    /**
     * Handles the result of checkTransactionEligibility, which the submit callback starts. The
     * observer is bound to this activity's lifecycle. Statuses other than SUCCESS and ERROR are
     * ignored, and a null SUCCESS payload does nothing.
     */
    private fun observeEligibility() {
        viewModelEligibility.getTransactionEligibility().observe(
            this
        ) { it: Resource<*>? ->
            when (it?.status) {
                // Success continues only when responseCode is 0 and the status is exactly
                // "INITIATE". The comparison is case-sensitive.
                Status.SUCCESS -> {
                    val response = it?.data as EligibilityTransactionModel?
                    if (response != null) {
                        if (response.responseCode == 0) {
                            if (response.data?.status.equals("INITIATE")) {
                                navigateAfterIncome(this)
                            } else {
                                // Any other status opens the order-status screen, using the server
                                // message when present and a generic server-error string
                                // otherwise. This activity is not finished on this path.
                                val orderStatusIntent = Intent(this, OrderStatusActivity::class.java)
                                orderStatusIntent.putExtra(
                                    "ERROR_TITLE",
                                    resources.getString(R.string.server_error_title)
                                )
                                orderStatusIntent.putExtra(
                                    "ERROR_DESCRIPTION",
                                    if (response.message != null) response.message else resources.getString(
                                        R.string.server_error
                                    )
                                )
                                startActivity(orderStatusIntent)
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                            }
                        } else {
                            // A non-zero responseCode is treated as a technical failure, and the
                            // user cannot come back to this form.
                            startActivity(Intent(this, TechnicalErrorActivity::class.java))
                            finish()
                        }
                    }
                }

                Status.ERROR -> {
                    // The ERROR status is checked against the message "202" to decide whether to
                    // run the session-expired handling; any other message is toasted and leads to
                    // the technical-error screen.
                    if (it?.message == "202") {
                        UtilKT.handleSessionExpired(this)
                    } else {
                        Toast.makeText(this, "" + it?.message, Toast.LENGTH_SHORT).show()
                        startActivity(Intent(this, TechnicalErrorActivity::class.java))
                        finish()
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Scoped to this activity, so the same CommonViewModel instance survives configuration changes
     * while the activity is alive.
     */
    private fun initViewModel() {
        viewModelEligibility = ViewModelProvider(this).get(CommonViewModel::class.java)
    }

    /**
     * Each extra is read only when present, so a missing extra leaves the field at its
     * empty-string default.
     */
    private fun getIntentData() {
        if (intent.hasExtra("token")) {
            authToken = intent.getStringExtra("token")
        }
        if (intent.hasExtra(AppConstants.fbTransactionIdKey)) {
            appId = intent.getStringExtra(AppConstants.fbTransactionIdKey)
        }
        if (intent.hasExtra("dob")) {
            dateOfBirth = intent.getStringExtra("dob")
        }
    }

    /**
     * References are requested when the stored setting is MANDATORY or OPTIONAL, compared ignoring
     * case, so "optional" counts. Any other value skips them.
     */
    private fun isReferenceRequired(): Boolean {
        return prefManager.fastcashRef.equals("MANDATORY", ignoreCase = true) || prefManager.fastcashRef
                .equals(
                    "OPTIONAL",
                    ignoreCase = true
                )
    }

    /**
     * Network failures on the ResponseListener path only dismiss the progress dialog. No message
     * is shown, and the user stays on the form.
     */
    override fun onError(error: VolleyError) {
        ApiRequestHelper.dismissDialog(this)
    }

    /**
     * Only replies tagged with the basic-eligibility caller id are handled; other caller ids are
     * ignored.
     */
    override fun onResponse(returnObj: Any?, callerId: Int) {
        if (Config.RequestEnum.FAST_CASH_BASIC_ELIGIBILIT.code == callerId) {
            ApiRequestHelper.dismissDialog(this)
            // A null reply stops here after the dialog has been dismissed.
            if (returnObj == null || returnObj.toString() == null) return
            handleEligibilityResponse(returnObj.toString())
        }
    }

    /**
     * Parses the basic-eligibility JSON reply. A true "success" resumes analytics tracking and
     * goes to KYC documents. Error code 100 goes to the technical-error screen. Every other
     * failure goes to the eligibility-failed screen with MONTHS_FAILED set to 3.
     */
    private fun handleEligibilityResponse(response: String) {
        try {
            val obj = JSONObject(response)
            // getBoolean throws JSONException when "success" is missing or not a boolean, which
            // lands in the catch and closes the screen.
            if (obj.getBoolean("success")) {
                AppLogger2.logInfo("RESPBasicEligibilCheck", obj.toString())
                AnalyticsEvents.resumeTracking()
                navigateToKycDocuments()
            } else if (obj.optInt("error_code") == 100) {
                ApiRequestHelper.dismissDialog(this)
                AnalyticsEvents.pauseTracking()
                AnalyticsEvents.logFirebaseAndFacebook(this, "fc_digi_failure_basic_eligibility", null)
                startActivity(Intent(this, TechnicalErrorActivity::class.java))
                finish()
            } else {
                ApiRequestHelper.dismissDialog(this)
                AnalyticsEvents.pauseTracking()
                AnalyticsEvents.logFirebaseAndFacebook(this, "fc_eligibility_failed", null)
                val intent = Intent(this, EligibilityFailedActivity::class.java)
                intent.putExtra("MONTHS_FAILED", 3)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                finish()
            }
        } catch (e: JSONException) {
            ApiRequestHelper.dismissDialog(this)
            AppLogger2.logError("Exception", "" + e.stackTrace)
            finish()
        }
    }

    /**
     * Back never leaves directly; it always asks for confirmation through the exit dialog.
     */
    override fun onBackPressed() {
        AppUtils.showExitAppDialog(this@JLGEmploymentDetailsActivity)
    }

    /**
     * Every toolbar item, including the up arrow, is sent to the same exit dialog. Returning false
     * does not mark the item as consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }

    /**
     * Builds the request from the visible section, using the same visibility order as validation.
     * Salaried sends profession, type, salary, credit mode and obligation. Self-employed sends
     * nature of work as profession, with salary and obligation. No income sends the repayment
     * choice, with salary and obligation fixed at "0".
     */
    private fun submitEmploymentDetails() {
        val params = HashMap<String, String>()
        if (binding.salriedEmpDetails.visibility == View.VISIBLE) {
            params["profession"] = binding.etProfession.text.toString()
            params["employment_type"] = "salaried"
            params["gross_monthly_salary"] = binding.etGrossMonthlyIncome.text.toString()
            // Spinner positions 1 to 3 map to the server codes. Position 0 and any higher position
            // leave salary_credit_mode out of the request.
            if (binding.creditModeSpinner.selectedItemPosition == 1) {
                params["salary_credit_mode"] = "CASH"
            } else if (binding.creditModeSpinner.selectedItemPosition == 2) {
                params["salary_credit_mode"] = "CHEQUE"
            } else if (binding.creditModeSpinner.selectedItemPosition == 3) {
                params["salary_credit_mode"] = "BANK_TRANSFER"
            }
            // A blank outgoing-obligation field is sent as "0", so the key is always present for
            // the salaried and self-employed options.
            if (binding.etOutgoing.text == null
                || binding.etOutgoing.text!!.length == 0
            ) {
                params["monthly_obligation"] = "0"
            } else {
                params["monthly_obligation"] = binding.etOutgoing.text.toString()
            }
        } else if (binding.selfEmpDetails.visibility == View.VISIBLE) {
            params["profession"] = binding.etNatureWork.text.toString()
            params["employment_type"] = "self_employed"
            params["gross_monthly_salary"] = binding.etGrossMonthlyIncomeSelf.text.toString()
            if (binding.etOutgoingSelf.getText() == null || binding.etOutgoingSelf
                    .getText()!!.length == 0
            ) {
                params["monthly_obligation"] = "0"
            } else {
                params["monthly_obligation"] = binding.etOutgoingSelf.getText().toString()
            }
        } else if (binding.notEmpLl.visibility == View.VISIBLE) {
            params["employment_type"] = "none"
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

        // The bearer header is set on the shared interceptor before the request is built, so this
        // call and later ones from the same client carry this token.
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer $authToken"

        // The progress message is shown while the request runs. Of the callbacks, only
        // onRawResponse continues the flow; onData and onFailure2 only toast the message and log.
        ApiCallHandler.create2(this)
            .setMessage(getString(R.string.please_wait))
            .executeWithMode(
                ApiClientFactory.createShortTimeoutService().submitEmployment(
                    params
                ), object : ApiCallHandler.ResponseCallback<Any?> {

                    // The payload is cast to EmpResponse and only its message is shown.
                    override fun onData(data: Any?) {
                        val serverResponse = data as EmpResponse?
                        showResponseMessage(serverResponse)
                    }

                    // Failure payloads are expected as NewBaseModel. A failed cast or a missing
                    // message is swallowed, and only the log line remains.
                    override fun onFailure2(data: Any?) {
                        try {
                            val serverResponse = data as NewBaseModel
                            AppUtils.showCustomToast(
                                this@JLGEmploymentDetailsActivity,
                                serverResponse.message
                            )
                        } catch (e: Exception) {
                        }
                        AppLogger2.logError("HERE ", "3")
                    }

                    // The raw payload is cast to EmpResponse without a null check.
                    override fun onRawResponse(data: Any?) {
                        handleResponseStatus(data as EmpResponse)
                    }

                    private fun showResponseMessage(serverResponse: EmpResponse?) {
                        try {
                            AppUtils.showCustomToast(
                                this@JLGEmploymentDetailsActivity,
                                serverResponse!!.message
                            )
                        } catch (e: Exception) {
                        }
                        AppLogger2.logError("HERE ", "2")
                    }

                    // On acceptance, it logs the completion event and starts the eligibility
                    // check, whose result reaches observeEligibility. A rejection only toasts the
                    // server message and leaves the form open for correction.
                    private fun handleResponseStatus(serverResponse: EmpResponse) {
                        // success is treated as non-null here.
                        if (serverResponse.success!!) {
                            logIncomeComplete(this@JLGEmploymentDetailsActivity)
                            getViewModel(this@JLGEmploymentDetailsActivity).checkTransactionEligibility()
                        } else {
                            AppLogger2.logError("HERE ", "1")
                            AppUtils.showCustomToast(
                                this@JLGEmploymentDetailsActivity,
                                serverResponse.message
                            )
                        }
                    }
                },
                true,
                true
            )
    }

    /**
     * Routes clicks by view id. The three option rows log their type and then show their section,
     * and the change link returns to the option list. Submit posts only after validateInputs
     * passes.
     */
    override fun onClick(v: View?) {
        val id = v!!.id

        if (id == R.id.salaried_ll) {
            logIncomeType("salary")
            showSalariedSection()
        } else if (id == R.id.emp_type_change_tv) {
            showEmpTypeChooser()
        } else if (id == R.id.self_emp_ll) {
            logIncomeType("self")
            showSelfEmployedSection()
        } else if (id == R.id.not_emp_ll) {
            logIncomeType("noincome")
            showUnemployedSection()
        } else if (id == R.id.et_salary_credit_mode) {
            // The credit-mode text field acts as a display: tapping it opens the spinner, whose
            // listener writes the choice back into the field.
            binding.creditModeSpinner.performClick()
        } else if (id == R.id.btn_submit) {
            if (validateInputs()) {
                submitEmploymentDetails()
            }
        }
    }

    /**
     * Setup order matters. Binding is inflated before setupViews uses it, setupViews creates
     * prefManager before logIncomeDetailsInit reads it, and initViewModel runs before
     * observeEligibility subscribes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EmploymentDetailsFastCashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar("Income Details")
        setupViews()
        initViewModel()
        getIntentData()
        logIncomeDetailsInit()
        observeEligibility()
    }
}
