/*
 * Collects a user's employment and income details, checks the required fields and posts them to
 * the server, using a bearer token from the transaction response passed in the intent. Employment
 * type is filled from a spinner that a click on the text field opens. The working-since date comes
 * from a date picker, and the employer name gets suggestions from a company search sent on each
 * keystroke, which cancels the search before it. Watchers clear each field's error as the user
 * edits it. The submit path reads `transactionResponse`, which is set when the activity is
 * created.
 */
package com.telvaza.transactionflow

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import retrofit2.Call
import com.telvaza.ApiCallHandler
import com.telvaza.ApiClientFactory
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.IncomeDetailsBinding
import com.telvaza.ListUtils
import com.telvaza.R
import com.telvaza.WelcomePreferences
import com.telvaza.model.NewBaseModel
import com.telvaza.transactionflow.request_models.IncomeDetailsRequest
import com.telvaza.transactionflow.response_models.CompanySearchResponse
import com.telvaza.transactionflow.response_models.CreateTransactionResponse
import com.telvaza.transactionflow.response_models.IncomeDetailsResponse
import com.telvaza.ui.ParentActionBarActivity
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Screen for income details; it holds the view binding, the transaction response taken from the
 * intent, and the one company search call that may still be running.
 */
class IncomeDetailsActivityTransactionWorkFlow : ParentActionBarActivity() {

    private lateinit var binding: IncomeDetailsBinding
    private var transactionResponse: CreateTransactionResponse? = null
    private var sessionManager: WelcomePreferences? = null
    /**
     * Holds the latest company search so that the next keystroke can cancel it before a new one
     * starts.
     */
    private var companySearchCall: Call<CompanySearchResponse>? = null
    /**
     * Inner class, so the watcher can reach `enqueueCompanySearch` on this activity.
     */
    private val companyTextWatcher = CompanySearchWatcher()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IncomeDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar("Income Details")

        sessionManager = WelcomePreferences(this)

        // Listeners are attached before the intent is read; `transactionResponse` is only used on
        // submit, which needs a button click.
        setListeners()
        getIntentData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Treats the toolbar's home arrow as the back action and reports it handled; other items
        // go to the parent class.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        AppUtils.vibrateView(this, binding.container)
    }

    /* -------------------- Input Validation -------------------- */

    private fun validateInputs(): Boolean {

        // Checks run in a fixed order and stop at the first empty field, so only one error shows
        // at a time; with employer name and income both empty, only the employer name is flagged.
        // Designation and other income are not checked.
        if (binding.employmentType.text.toString().isEmpty()) {
            binding.employmentTypeLayout.isErrorEnabled = true
            binding.employmentTypeLayout.error = "Please Select Employment type"
            AppUtils.shakeView(this, binding.employmentTypeLayout)
            return false
        }

        if (binding.employerName.text.toString().isEmpty()) {
            // The error is set on the EditText itself here, while the other checks put theirs on
            // the TextInputLayout.
            binding.employerName.error = "Please Enter Employer Name"
            AppUtils.shakeView(this, binding.employerName)
            return false
        }

        if (binding.workingSince.text.toString().isEmpty()) {
            binding.workingSinceLayout.isErrorEnabled = true
            binding.workingSinceLayout.error = "Please Enter Working since"
            AppUtils.shakeView(this, binding.workingSinceLayout)
            return false
        }

        if (binding.grossMonthlyIncome.text.toString().isEmpty()) {
            binding.grossMonthlyIncomeLayout.isErrorEnabled = true
            binding.grossMonthlyIncomeLayout.error = "Please Enter Gross monthly income"
            AppUtils.shakeView(this, binding.grossMonthlyIncomeLayout)
            return false
        }

        return true
    }

    /* -------------------- Intent Data -------------------- */

    private fun getIntentData() {
        // Without a "data" extra, `transactionResponse` stays null.
        if (intent.hasExtra("data")) {
            transactionResponse =
                intent.getParcelableExtra<CreateTransactionResponse>("data")
        }
    }

    /* -------------------- Listeners -------------------- */

    private fun setListeners() {

        // Employment type text watcher
        binding.employmentType.addTextChangedListener(EmploymentErrorWatcher(binding))

        // Open spinner on click
        binding.employmentType.setOnClickListener {
            // The employment type field opens the spinner, whose listener then writes the chosen
            // text back into the field.
            binding.employmentSpinner.performClick()
        }

        // Spinner selection
        binding.employmentSpinner?.onItemSelectedListener =
            EmploymentSpinnerListener(binding)

        // Working Since Date Picker
        binding.workingSince.setOnClickListener {
            // Output is zero-padded year-month-day; picking 5 March 2010 gives month index 2 from
            // the picker, which Calendar reads as March, so the text becomes "2010-03-05".
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val calendar = Calendar.getInstance()

            val datePicker = DatePickerDialog(
                this,
                R.style.DatePickerDialogTheme,
                { _, year, month, day ->
                    val selectedCalendar = Calendar.getInstance()
                    // Only the date fields change; the time of day stays at the current time, but
                    // the format leaves it out.
                    selectedCalendar.set(year, month, day)
                    binding.workingSince.setText(dateFormat.format(selectedCalendar.time))
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )

            val maxDate = Calendar.getInstance()
            maxDate.add(Calendar.YEAR, 0)
            // The latest selectable date is yesterday, so today and future dates cannot be picked.
            maxDate.add(Calendar.DAY_OF_MONTH, -1)
            datePicker.datePicker.maxDate = maxDate.time.time
            // The picker opens at 1 January 1985 (month index 0), replacing the today's date given
            // to the constructor.
            datePicker.datePicker.updateDate(1985, 0, 1)

            datePicker.show()
        }

        binding.submitButton.setOnClickListener {
            if (validateInputs()) {
                submitIncomeDetails()
            }
        }

        // Error clearing listeners
        attachErrorClearing(binding.designation, binding.designationLayout)
        // Typing in these fields clears their layout error; the employer name field gets the
        // company search watcher instead.
        attachErrorClearing(binding.workingSince, binding.workingSinceLayout)
        attachErrorClearing(binding.grossMonthlyIncome, binding.grossMonthlyIncomeLayout)

        // Company API search
        binding.employerName.addTextChangedListener(companyTextWatcher)
    }

    /**
     * Adds a watcher that clears the layout's error and the field's compound drawables on any text
     * change.
     */
    private fun attachErrorClearing(text: EditText, layout: TextInputLayout) {
        text.addTextChangedListener(
            FieldErrorWatcher(layout, text)
        )
    }

    /* -------------------- API Calls -------------------- */

    fun submitIncomeDetails() {

        // The request fields come straight from the view text.
        val request = IncomeDetailsRequest().apply {
            setEmployerName(binding.employerName.text.toString())
            setEmploymentType(binding.employmentType.text.toString())
            setWorkingSince(binding.workingSince.text.toString())
            setDesignation(binding.designation.text.toString())
            // Gross income is parsed with `toInt`, and other income becomes 0 when left blank;
            // "1500" becomes 1500 and an empty field becomes 0.
            setGrossMonthlyIncome(binding.grossMonthlyIncome.text.toString().toInt())

            val otherIncomeText = binding.otherIncome.text
            setOtherIncome(
                if (!otherIncomeText.isNullOrEmpty())
                    otherIncomeText.toString().toInt()
                else 0
            )
        }

        // Sets the token on a shared static that the auth interceptor reads;
        // `enqueueCompanySearch` sets the same field from preferences, so the call made last
        // decides which token is sent.
        ApiClientFactory.AuthHeaderInterceptor.authToken =
            "Bearer ${transactionResponse!!.data.token}"

        ApiCallHandler.create2(this)
            .setMessage(getString(R.string.loading))
            .executeWithMode(
                ApiClientFactory.createShortTimeoutService().saveIncomeDetails(request),
                object : ApiCallHandler.ResponseCallback<Any?> {
                    // A parsed response only shows its message; the raw response goes to
                    // `handleSubmitResponse`, which acts on the success flag.
                    override fun onData(data: Any?) {
                        showSubmitMessage(data as IncomeDetailsResponse?)
                    }
                    override fun onRawResponse(rawData: Any?) {
                        handleSubmitResponse(rawData as IncomeDetailsResponse?)
                    }
                    override fun onFailure2(error: Any?) {
                        // The cast to `NewBaseModel` throws if the error is some other type; that
                        // case is only logged, and no toast appears.
                        try {
                            AppUtils.showCustomToast(
                                this@IncomeDetailsActivityTransactionWorkFlow,
                                (error as NewBaseModel).message
                            )
                        } catch (e: Exception) {
                            AppLogger2.d("Exception", e.toString())
                        }
                    }
                },
                true,
                false
            )
    }

    /**
     * Each new search cancels the one before it, so only the latest query's results can reach the
     * suggestion list.
     */
    fun enqueueCompanySearch(call: Call<CompanySearchResponse>) {
        ApiClientFactory.AuthHeaderInterceptor.authToken =
            "Bearer ${WelcomePreferences(this).txnWorkflowToken}"
        // The previous call is cancelled, even one already in flight, before the field is
        // replaced with the new one.
        companySearchCall?.cancel()
        companySearchCall = call

        // Runs the search with a loading message; search failures are ignored.
        ApiCallHandler.create2(this)
            .setMessage(getString(R.string.loading))
            .execute(
                companySearchCall,
                object : ApiCallHandler.ResponseCallback<Any?> {
                    override fun onData(data: Any?) {
                        onSearchResult(data as CompanySearchResponse?)
                    }
                    override fun onRawResponse(rawData: Any?) {
                        populateCompanyList(rawData as CompanySearchResponse)
                    }
                    override fun onFailure2(error: Any?) {}
                },
                false
            )
    }

    /* -------------------- Response Handlers -------------------- */

    private fun handleSubmitResponse(response: IncomeDetailsResponse?) {
        // Success needs a non-null response with its success flag set; the reference number is
        // then taken through a chain of non-null assertions.
        if (response != null && response.success) {

            handleEmploymentReference(
                response.data!!.employmentDetails!!.employmentReferenceNumber!!
            )
        } else {
            // For a null response the toast gets a null message.
            AppUtils.showCustomToast(this, response?.message)
        }
    }

    private fun handleEmploymentReference(referenceNumber: String) {

    }

    private fun showSubmitMessage(response: IncomeDetailsResponse?) {
        AppUtils.showCustomToast(this, response?.message)
    }

    private fun onSearchResult(response: CompanySearchResponse?) {

    }

    private fun populateCompanyList(response: CompanySearchResponse) {
        if (response.success) {
            // Builds a new list on each `+`, keeping the order of companies in the response.
            var names: List<String> = ListUtils.emptyList()
            response.data?.let { list ->
                for (i in list.indices) {
                    names = names + list[i].companyName
                }
            }

            val adapter = ArrayAdapter(
                this,
                android.R.layout.simple_list_item_1,
                names
            )
            // Replaces any earlier adapter; when `success` is false nothing changes, so the old
            // suggestions stay.
            binding.employerName.setAdapter(adapter)
        }
    }

    /* -------------------- Watchers -------------------- */

    inner class CompanySearchWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        /**
         * Every change, deletions included, sends a search for the whole current text.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val call = ApiClientFactory.createShortTimeoutService()
                .getCompanyList(s.toString())
            enqueueCompanySearch(call)
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Clears the employment type error on any change, including the empty text set when the
     * spinner's first item is chosen.
     */
    class EmploymentErrorWatcher(
        private val binding: IncomeDetailsBinding
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            binding.employmentTypeLayout.error = ""
            binding.employmentTypeLayout.isErrorEnabled = false
        }

        override fun afterTextChanged(s: Editable) {}
    }

    class EmploymentSpinnerListener(
        private val binding: IncomeDetailsBinding
    ) : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            // Position 0 counts as "no choice" and empties the field, so validation fails until a
            // real item is picked.
            if (position == 0) {
                binding.employmentType.setText("")
            } else {
                binding.employmentType.setText(
                    binding.employmentSpinner.selectedItem.toString()
                )
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            // No action needed
        }
    }

    /**
     * Clears a field's error state once the user edits it; shared by every field passed to
     * `attachErrorClearing`.
     */
    class FieldErrorWatcher(
        private val layout: TextInputLayout,
        private val text: EditText
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            layout.error = ""
            layout.isErrorEnabled = false
            // All zeros remove any start, top, end or bottom drawables on the field.
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        override fun afterTextChanged(s: Editable) {}
    }
}
