/*
 * Runs the PAN step of a loan application: the user types a PAN, the app verifies it with the
 * server, fills in the holder's name, then saves the name and PAN and moves to the
 * basic-information screen. The PAN text watcher drives the flow. Exactly 10 characters in a valid
 * format calls verifyPan, and a "VALID" result swaps the PAN image panel for the name panel. The
 * Next button runs validateInputs and then submitUserDetails, whose success calls
 * fetchAccountData, and a successful account result goes to proceedToBasicInfo. Every request
 * first writes the stored token into the shared ApiClientFactory interceptor. All views are
 * reached through binding, which must be set in onCreate before anything else runs.
 */
package com.telvaza.EasyLoans.pan

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import com.android.volley.VolleyError
import com.telvaza.AnalyticsEvents
import com.telvaza.ApiCallHandler
import com.telvaza.ApiClientFactory
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.EasyLoans.Basicinformation.BasicInformationActivityFastCashNew
import com.telvaza.PanTransactionWorkFlowBinding
import com.telvaza.R
import com.telvaza.ResponseListener
import com.telvaza.ValidationUtils
import com.telvaza.WelcomePreferences
import com.telvaza.model.AccountModel
import com.telvaza.model.NewBaseModel
import com.telvaza.transactionflow.request_models.PanVerificationRequest
import com.telvaza.transactionflow.response_models.PanVerificationResponse
import com.telvaza.transactionflow.response_models.UserUpdateResponse
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.Config
import com.telvaza.util.UtilKT
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.json.JSONException
import org.json.JSONObject

class FastCashPanActivityNew : ParentActionBarActivity(), ResponseListener {
    /**
     * Assigned in onCreate before any listener is attached, since every method here reads views
     * through it.
     */
    lateinit var binding: PanTransactionWorkFlowBinding
    /**
     * Stays unset until the no-PAN link is tapped; each tap replaces it with a new dialog.
     */
    lateinit var bottomSheet: BottomSheetDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated and set before the listeners and watchers below, because they
        // read views from binding.
        binding = PanTransactionWorkFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupClickListeners()
        setUpToolbar("PAN Card Number")
        attachTextWatchers()
        AppUtils.showView(this,binding.panHint)

        // Analytics event that marks entry into the PAN step; a matching completion event is
        // logged in proceedToBasicInfo.
        AnalyticsEvents.logFirebaseAndFacebook(this, "fc_pan_init",null);

        val descriptionPrivacyTv =
            binding.layoutDataSecure.descriptionPrivacyTv

        UtilKT.showPrivacyPolicyHeader(descriptionPrivacyTv, this)
    }

    /**
     * Every menu item, including the toolbar's up arrow, is routed to onBackPressed, which opens
     * the exit dialog rather than closing the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the main layout also vibrates when the user comes back to this
        // screen.
        AppUtils.vibrateView(this, binding.mainNewLayout)
    }

    private fun setupClickListeners() {
        // Submission starts only when every check in validateInputs passes; the request chain then
        // continues in submitUserDetails.
        binding.nextButton.setOnClickListener {
            if (validateInputs()) {
                submitUserDetails()
            }
        }
        // The hint string resource holds markup, so Html.fromHtml is used to render it as styled
        // text.
        binding.panHint.text =
            Html.fromHtml(resources.getString(R.string.pan_card_number_is_a_unique_10_digit_alphanumeric_identity_allotted_to_each_taxpayer_by_the_income_tax_department))

        // No PAN available - show bottom sheet
        binding.noPanText.setOnClickListener {
            bottomSheet = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
            // Inflated with a null parent because the dialog provides its own container through
            // setContentView.
            val bottomSheetView = LayoutInflater.from(this).inflate(
                R.layout.layout_no_pan_bottom_sheet,
                null
            )
            bottomSheet.setContentView(bottomSheetView)
            bottomSheet.setCancelable(true)
            bottomSheet.show()
        }
    }

    /**
     * Parses the raw JSON reply from the PAN-to-user mapping request. It counts as success only
     * when error_code is present and equals 0. For example, {"error_code":0} goes on to
     * fetchAccountData, while {"error_code":3,"info":""} shows the default invalid-PAN text
     * because info is empty.
     */
    private fun handlePanMapResponse(response: String) {
        try {
            val `object` = JSONObject(response)
            if (`object`.has("error_code") && `object`.optInt("error_code") == 0) {
                fetchAccountData()
            } else {
                var error = resources.getString(R.string.text_enter_valid_pan_number)
                if (`object`.has("info") && `object`.getString("info").isNotEmpty()) {
                    error = `object`.getString("info")
                }
                binding.txtInputPan.setErrorEnabled(true)
                binding.txtInputPan.error = error
                AppUtils.shakeView(this, binding.txtInputPan)
            }
        } catch (e1: JSONException) {
            // Malformed JSON is only logged, and the user sees no error.
            AppLogger2.d("Exception", "" + e1.stackTrace)
        }
    }

    /**
     * Runs the checks in a fixed order (PAN empty, PAN length, PAN format, first name, last name,
     * confirmation checkbox) and stops at the first failure, marking only that field. The middle
     * name is never checked. For example, "ABCDE12" passes the empty check but fails the length
     * check, because 7 is less than 10.
     */
    private fun validateInputs(): Boolean {
        if (binding.etPan.text.toString().isEmpty()) {
            binding.txtInputPan.setErrorEnabled(true)
            binding.txtInputPan.error = resources.getString(R.string.text_enter_pan_number)
            AppUtils.shakeView(this, binding.txtInputPan)
            return false
        }

        // The PAN is trimmed here but not in the empty check above, so a field of spaces passes
        // the first check and is caught by this one.
        if (binding.etPan.text.toString().trim().length < 10) {
            binding.txtInputPan.setErrorEnabled(true)
            binding.txtInputPan.error = resources.getString(R.string.text_enter_valid_pan_number)
            AppUtils.shakeView(this, binding.txtInputPan)
            return false
        }

        // Uses the same ValidationUtils format check as the PAN text watcher.
        if (!ValidationUtils.isValidPanWithLogging(binding.etPan.text)) {
            binding.txtInputPan.setErrorEnabled(true)
            binding.txtInputPan.error = resources.getString(R.string.text_enter_valid_pan_number)
            AppUtils.shakeView(this, binding.txtInputPan)
            return false
        }

        if (binding.etFirstName.text.toString().trim().isEmpty()) {
            binding.txtInputFirstName.setErrorEnabled(true)
            binding.txtInputFirstName.error =
                resources.getString(R.string.text_enter_first_name)
            // The exclamation icon is removed again by the first-name watcher as soon as the user
            // edits the field.
            binding.etFirstName.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_exclamation,
                0
            )
            AppUtils.shakeView(this, binding.txtInputFirstName)
            return false
        }

        if (binding.etLastName.text.toString().trim().isEmpty()) {
            binding.txtInputLastName.setErrorEnabled(true)
            binding.txtInputLastName.error =
                resources.getString(R.string.text_enter_last_name)
            binding.etLastName.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_exclamation,
                0
            )
            AppUtils.shakeView(this, binding.txtInputLastName)
            return false
        }
        // The checkbox is visible only after showFirstStepViews, which runs once a PAN has been
        // verified as valid.
        if (!binding.confirmCheckbox.isChecked) {
            Toast.makeText(this, "Please confirm that the PAN belongs to you.", Toast.LENGTH_SHORT).show()
            AppUtils.shakeView(this, binding.checkboxLayout)
            return false
        }

        return true
    }


    /**
     * Only onTextChanged does any work in each of these watchers; the before and after hooks are
     * left empty.
     */
    private fun attachTextWatchers() {
        binding.etPan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit clears the PAN error and starts hiding the Next button. The button
                // comes back only through animateShowTooltip once a valid 10-character PAN is
                // present.
                binding.txtInputPan.error = ""
                binding.txtInputPan.isErrorEnabled = false
                animateHideTooltip()
                // Uses the raw length, not a trimmed one. Going from 9 to 10 characters with a
                // valid format sends a verification request. Editing a full PAN down to 9
                // characters clears the name fields.
                if (s.length == 10) {
                    if (ValidationUtils.isValidPanWithLogging(s)) {
                       animateShowTooltip()
                        AppUtils.toggleKeyboard(this@FastCashPanActivityNew)
                        // Runs every time the text reaches a valid 10 characters, so deleting and
                        // retyping one character sends a second verification request.
                        verifyPan()
                    } else {
                        binding.txtInputPan.setErrorEnabled(true)
                        binding.txtInputPan.error = this@FastCashPanActivityNew.getString(
                            R.string.text_enter_valid_pan_number
                        )
                        binding.etPan.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_pan_card_icon,
                            0,
                            R.drawable.ic_exclamation,
                            0
                        )
                        AppUtils.shakeView(
                            this@FastCashPanActivityNew,
                            binding.txtInputPan
                        )

                        // A 10-character PAN in the wrong format brings back the PAN image panel
                        // and the no-PAN link, and hides the checkbox.
                        showSecondStepViews()
                    }
                } else {
                    binding.etPan.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_pan_card_icon,
                        0,
                        0,
                        0
                    )
                    // Any length other than 10 empties the name fields, so names filled in from
                    // one PAN do not stay next to a different PAN.
                    clearForm()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // These watchers also fire when clearForm or fillPanDetails sets the text, so filling the
        // fields programmatically also clears their errors and icons.
        binding.etFirstName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.txtInputFirstName.error = ""
                binding.txtInputFirstName.isErrorEnabled = false
                binding.etFirstName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding.etLastName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.txtInputLastName.error = ""
                binding.txtInputLastName.isErrorEnabled = false
                binding.etLastName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }


    /**
     * Clears the errors and text of all three name fields, including the middle name, which
     * validateInputs never checks.
     */
    fun clearForm() {
        binding.txtInputFirstName.setErrorEnabled(false)
        binding.txtInputMiddleName.setErrorEnabled(false)
        binding.txtInputLastName.setErrorEnabled(false)
        binding.etFirstName.setText("")
        binding.etMiddleName.setText("")
        binding.etLastName.setText("")
    }

    /**
     * Sends the PAN exactly as typed, untrimmed, to the short-timeout verify endpoint, showing the
     * loading message while it runs.
     */
    fun verifyPan() {
        val panVerificationRequest = PanVerificationRequest()
        panVerificationRequest.pan = binding.etPan.text.toString()
        val preferences =
            WelcomePreferences(this)
        // The token is written to the interceptor before the request is built, so the request is
        // sent with the token currently stored in preferences.
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer " + preferences.token
        val apiRequestHandler = ApiCallHandler.create2(
            this
        )
        apiRequestHandler.setMessage(getString(R.string.loading))
            .executeWithMode(
                ApiClientFactory.createShortTimeoutService()
                    .verifyPan(panVerificationRequest),
                object :
                    ApiCallHandler.ResponseCallback<Any> {
                    // Data from onData is passed to handlePanFailure, which shows the response
                    // message as a PAN error.
                    override fun onData(t: Any?) {
                        handlePanFailure(t as PanVerificationResponse)
                    }

                    // Expects a NewBaseModel. Any other type fails the cast, is caught and logged,
                    // and nothing is shown to the user.
                    override fun onFailure2(t: Any?) {
                        try {
                            val model = t as NewBaseModel
                            binding.txtInputPan.setErrorEnabled(true)
                            binding.txtInputPan.error = model.message
                            binding.etPan.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_pan_card_icon,
                                0,
                                R.drawable.ic_exclamation,
                                0
                            )
                            AppUtils.shakeView(
                                this@FastCashPanActivityNew,
                                binding.txtInputPan
                            )

                            AppLogger2.d("PAN ", "ERROR failed")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AppLogger2.d("Exception", "" + Unit)
                        }
                    }

                    override fun onRawResponse(t: Any?) {
                        handlePanResponse(t as PanVerificationResponse)
                    }

                    private fun handlePanFailure(panVerificationResponse: PanVerificationResponse) {
                        AppLogger2.log("ERROR " + panVerificationResponse.responseCode)
                        binding.txtInputPan.setErrorEnabled(true)
                        binding.txtInputPan.error = panVerificationResponse.message
                        AppUtils.shakeView(this@FastCashPanActivityNew, binding.txtInputPan)
                    }

                    // The name panel appears only when isSuccess is true and panDetails.panNumber
                    // equals "VALID" ignoring case, so "valid" and "Valid" also pass. If isSuccess
                    // is true but the value differs, the default invalid-PAN error is shown. If
                    // isSuccess is false, the server message is shown.
                    private fun handlePanResponse(panVerificationResponse: PanVerificationResponse) {
                        if (panVerificationResponse.isSuccess) {
                            if (panVerificationResponse.data.panDetails.panNumber.equals(
                                    "VALID",
                                    ignoreCase = true
                                )
                            ) {
                                showFirstStepViews()
                                // The Handler is built inside runOnUiThread, so it is tied to the
                                // main looper and the name fields are filled on the main thread
                                // 500 ms after the panels switch.
                                runOnUiThread {
                                    Handler().postDelayed({
                                        fillPanDetails(
                                            panVerificationResponse.data.panDetails
                                        )
                                    }, 500)
                                }

                            } else {
                                binding.txtInputPan.setErrorEnabled(true)
                                binding.txtInputPan.error =
                                    resources.getString(R.string.text_enter_valid_pan_number)
                                binding.etPan.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_pan_card_icon,
                                    0,
                                    R.drawable.ic_exclamation,
                                    0
                                )
                                AppUtils.shakeView(this@FastCashPanActivityNew, binding.txtInputPan)
                                // Hides the Next button again; the text watcher showed it before
                                // the request was sent.
                                animateHideTooltip()
                            }
                        } else {
                            binding.txtInputPan.setErrorEnabled(true)
                            binding.txtInputPan.error = panVerificationResponse.message
                            AppUtils.shakeView(this@FastCashPanActivityNew, binding.txtInputPan)
                        }
                    }
                },
                true,
                true
            )
    }


    /**
     * Fetches the account details. It is reached from submitUserDetails on success and from
     * handlePanMapResponse when error_code is 0.
     */
    fun fetchAccountData() {
        val preferences =
            WelcomePreferences(this)
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer " + preferences.token
        val apiRequestHandler = ApiCallHandler.create2(
            this
        )
        apiRequestHandler.setMessage(getString(R.string.loading))
            .executeWithMode(
                ApiClientFactory.createShortTimeoutService()
                 .getAccountDetails(),
                object : ApiCallHandler.ResponseCallback<Any> {
                    override fun onData(t: Any?) {
                        // Data from onData is only shown as a toast with the account message; this
                        // path does not navigate.
                        showAccountMessage(t as AccountModel?)
                    }

                    // Shows the server's message as a toast. A failure object that is not a
                    // NewBaseModel is caught and only logged.
                    override fun onFailure2(t: Any?) {
                        try {
                            val model = t as NewBaseModel
                        AppUtils.showCustomToast(this@FastCashPanActivityNew, model.message)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AppLogger2.d("Exception", "" + Unit)
                        }
                    }

                    override fun onRawResponse(t: Any?) {
                        handleAccountResponse(t as AccountModel)
                    }

                    private fun showAccountMessage(accountModel: AccountModel?) {
                        AppUtils.showCustomToast(this@FastCashPanActivityNew, accountModel?.message)
                    }

                    private fun handleAccountResponse(accountModel: AccountModel) {
                        // The comparison with true also treats a null success as failure, and in
                        // that case nothing is shown and the screen stays as it is.
                        if (accountModel.success == true) {
                            AppLogger2.d("ACCOUNT DATA IS ", " " + accountModel.data)
                            proceedToBasicInfo(accountModel)
                        }
                    }
                },
                true,
                true
            )
    }

    /**
     * Forwards the account model to the next screen, along with the location and loan_purpose
     * extras this activity received. Missing coordinates become 0.0 and a missing list stays null.
     * The screen then finishes, so pressing back on the next screen does not return here.
     */
    fun proceedToBasicInfo(accountModel: AccountModel?) {

        AnalyticsEvents.logFirebaseAndFacebook(this, "fc_pan_complete",null);
        AnalyticsEvents.logInitiatedCheckout(this,"","","",0,false,"IN",0.0);
        val intent = Intent(this, BasicInformationActivityFastCashNew::class.java)
        intent.putExtra("account_data", accountModel)
        intent.putExtra("current_latitude",getIntent().getDoubleExtra("current_latitude",0.0));
        intent.putExtra("current_longitude",getIntent().getDoubleExtra("current_longitude",0.0));
        intent.putStringArrayListExtra("loan_purpose",getIntent().getStringArrayListExtra("loan_purpose"));
        startActivity(intent)
        // The slide transition is applied right after startActivity so that it animates this
        // screen change.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        finish()
    }

    /**
     * Acts only while the button is visible. It plays the hide animation and sets the button to
     * GONE 500 ms later. Until that delayed call runs, the button still counts as VISIBLE, so
     * animateShowTooltip's GONE check fails during that time.
     */
    private fun animateHideTooltip() {
        if (binding.nextButton.getVisibility() == View.VISIBLE) {
            val hideToAnimation = AnimationUtils.loadAnimation(
                this,
                R.anim.hide_animation
            )
            binding.nextButton.startAnimation(hideToAnimation)
            // Hide the button once the animation has had time to run
            runOnUiThread {
                Handler().postDelayed({
                    binding.nextButton.setVisibility(View.GONE)
                }, 500)
            }


        }
    }


    /**
     * Sets the button to VISIBLE before starting the animation so the animation can be drawn; if
     * the button is not GONE, nothing happens.
     */
    private fun animateShowTooltip() {
        if (binding.nextButton.getVisibility() == View.GONE) {
            val hideToAnimation = AnimationUtils.loadAnimation(
                this,
                R.anim.show_animation
            )
            binding.nextButton.setVisibility(View.VISIBLE)
            binding.nextButton.startAnimation(hideToAnimation)
        }
    }

    /**
     * Swaps the panels only while the name panel is hidden, so repeated verifications do not
     * replay the slide animation; it also hides the no-PAN link and shows the confirmation
     * checkbox.
     */
    private fun showFirstStepViews() {
        if (binding.panDetailsLayout.visibility == View.GONE) {
            AppUtils.showWithSlideIn(this, binding.panDetailsLayout)
            AppUtils.hideSliding(this, binding.panImageLayout)

        }
        binding.noPanText.visibility = View.GONE
        binding.checkboxLayout.visibility = View.VISIBLE
    }

    /**
     * The reverse of showFirstStepViews: it brings back the PAN image panel and the no-PAN link,
     * and hides the checkbox.
     */
    private fun showSecondStepViews() {
        if (binding.panImageLayout.visibility == View.GONE) {
            AppUtils.showWithSlideIn(this, binding.panImageLayout)
            AppUtils.hideSliding(this, binding.panDetailsLayout)

        }
        binding.noPanText.visibility = View.VISIBLE
        binding.checkboxLayout.visibility = View.GONE
    }


    /**
     * Adds an AllCaps filter to each name field before setting the text. Because setText on an
     * EditText passes through its filters, the filled-in names appear in upper case. Each call
     * adds one more AllCaps filter to the field's existing filter array.
     */
    private fun fillPanDetails(bean: PanVerificationResponse.DataBean.PanNsdlBean) {
        try {
            binding.etFirstName.setFilters(
                binding.etFirstName.getFilters().plus(
                    InputFilter.AllCaps()
                ) as Array<InputFilter>
            )
            binding.etLastName.setFilters(
                binding.etLastName.getFilters().plus(
                    InputFilter.AllCaps()
                ) as Array<InputFilter>
            )
            binding.etMiddleName.setFilters(
                binding.etMiddleName.getFilters().plus(
                    InputFilter.AllCaps()
                ) as Array<InputFilter>
            )
            binding.etFirstName.setText(bean.firstName)
            binding.etLastName.setText(bean.lastName)
            binding.etMiddleName.setText(bean.middleName)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger2.d("Exception", "" + Unit)
        }
    }

    /**
     * Volley errors only close the progress dialog; the user sees no message.
     */
    override fun onError(error: VolleyError) {
        ApiRequestHelper.dismissDialog(this)
    }

    /**
     * Back never leaves directly; it always opens the exit dialog, and the toolbar's up arrow
     * comes here too.
     */
    override fun onBackPressed() {
        AppUtils.showExitAppDialog(this)
    }

    /**
     * Only the FAST_CASH_PAN_MAP_TO_USER request code is handled; the dialog is closed before the
     * reply text is parsed, and any other code is ignored.
     */
    override fun onResponse(response: Any?, code: Int) {
        if (Config.RequestEnum.FAST_CASH_PAN_MAP_TO_USER.getCode() == code) {
            ApiRequestHelper.dismissDialog(this)
            if (response != null) {
                if (response.toString() != null) {
                    handlePanMapResponse(response.toString())
                }
            }
        }
    }

    /**
     * Sends the names and PAN as typed, untrimmed. middle_name is added only when it is non-empty,
     * so a blank middle name leaves that key out instead of sending "".
     */
    private fun submitUserDetails() {
        val jsonRequest = HashMap<String, String>()
        jsonRequest["first_name"] =  binding.etFirstName.text.toString()

        if(binding.etMiddleName.text?.isNotEmpty() == true)  jsonRequest["middle_name"] =          binding.etMiddleName.text.toString()
        jsonRequest["last_name"] = binding.etLastName.text.toString()
        jsonRequest["pan"] = binding.etPan.text.toString()


        val preferences = WelcomePreferences(this)
        // getToken() reads the same stored token as the token property used in verifyPan and
        // fetchAccountData.
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer ${preferences.getToken()}"
        val apiRequestHandler = ApiCallHandler.create2(this)
        apiRequestHandler.setMessage(getString(R.string.loading))
            .executeWithMode(
                ApiClientFactory.createShortTimeoutService().updateUserDetails(jsonRequest),
                object : ApiCallHandler.ResponseCallback<Any> {
                    override fun onData(t: Any?) {
                        showUpdateMessage(t as UserUpdateResponse?)
                    }

                    // Closes the progress dialog and shows a short toast only when the failure is
                    // a NewBaseModel.
                    override fun onFailure2(t: Any?) {
                        ApiRequestHelper.dismissDialog(this@FastCashPanActivityNew)
                        if (t is NewBaseModel) {
                            Toast.makeText(this@FastCashPanActivityNew, t.message, Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onRawResponse(t: Any?) {
                        handleUpdateResult(t as UserUpdateResponse?)
                    }

                    private fun showUpdateMessage(model: UserUpdateResponse?) {
                        AppUtils.showCustomToast(this@FastCashPanActivityNew, model?.message)
                    }

                    // Expects a non-null response. On success the flow moves on to
                    // fetchAccountData; otherwise the server message is shown as a toast and the
                    // user stays on this screen.
                    private fun handleUpdateResult(updateResponse: UserUpdateResponse?) {
                        if (updateResponse?.isSuccess()!!) {
                            fetchAccountData()
                        } else {
                            AppUtils.showCustomToast(
                                this@FastCashPanActivityNew,
                                updateResponse!!.message
                            )
                        }
                    }
                }, true, true
            )
    }
}
