/*
 * Collects a PAN from the user and checks its format locally once exactly ten characters are
 * typed, then verifies it with the server and pre-fills the name fields from the reply. The user
 * confirms ownership with a checkbox and submits, which sends the names and PAN, fetches the
 * account, and opens the basic-details screen with the extras this screen received. onCreate must
 * run getIntentData so openDetailsActivity has values to forward. Submission is a fixed chain:
 * updateUser succeeds, then fetchAccountData runs, then openDetailsActivity runs and finishes this
 * activity. The submitHidePending flag and the single hideSubmitRunnable instance coordinate the
 * submit button's delayed hide with its show animation.
 */
package com.telvaza.transactionflow

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import com.telvaza.ApiCallHandler
import com.telvaza.ApiClientFactory
import com.telvaza.AppLogger
import com.telvaza.AppUtils
import com.telvaza.PanTransactionWorkFlowBinding
import com.telvaza.R
import com.telvaza.ValidationUtils
import com.telvaza.WelcomePreferences
import com.telvaza.model.AccountModel
import com.telvaza.model.NewBaseModel
import com.telvaza.transactionflow.request_models.PanVerificationRequest
import com.telvaza.transactionflow.request_models.SkuModel
import com.telvaza.transactionflow.response_models.PanVerificationResponse
import com.telvaza.transactionflow.response_models.UserUpdateResponse
import com.telvaza.ui.ParentActionBarActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.HashMap

class PanActivityTransactionWorkFlow : ParentActionBarActivity() {
    /**
     * Assigned in onCreate before any listener or callback is registered, so every other method
     * assumes it is already initialized.
     */
    lateinit var binding: PanTransactionWorkFlowBinding
    /**
     * This and the fields below keep their defaults (null, 0 or an empty string) unless the
     * launching intent carries the matching extra; openDetailsActivity forwards them unchanged.
     */
    var skuModel: SkuModel? = null
    var productPrice: Int = 0
    var orderId: String? = ""
    var merchantRefNo: String? = ""
    var siteRefNo: String? = ""
    var secretKey: String? = ""
    var merchantId: String? = ""
    var siteKey: String? = ""

    /**
     * A new dialog is built on every tap of noPanText, and this field holds only the most recent
     * one.
     */
    var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * True from the moment animateSubmitHide posts hideSubmitRunnable until that runnable runs,
     * either on its timer or directly from showSubmitButton.
     */
    private var submitHidePending = false
    /**
     * A single shared instance, so removeCallbacks in showSubmitButton can find and cancel every
     * pending post of it.
     */
    private val hideSubmitRunnable = Runnable {
        submitHidePending = false
        binding.nextButton.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PanTransactionWorkFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Listeners and watchers are attached after the layout is set, because they read views
        // through binding.
        setupClickListeners()
        setUpToolbar("PAN Card Number")
        setupTextWatchers()
        getIntentData()
        AppUtils.showView(this, binding.panHint)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the screen returns to the foreground, so the vibrate effect
        // replays on every return, not only on first launch.
        AppUtils.vibrateView(this, binding.mainNewLayout)
    }

    private fun setupClickListeners() {
        // Submission goes ahead only when validateInputs passes every check in order. Success
        // starts the updateUser, fetchAccountData, openDetailsActivity chain.
        binding.nextButton.setOnClickListener {
            if (validateInputs()) {
                submitUserDetails()
            }
        }
        // The hint string resource contains HTML markup, which is rendered into styled text here.
        binding.panHint.text = Html.fromHtml(
            resources.getString(R.string.pan_card_number_is_a_unique_10_digit_alphanumeric_identity_allotted_to_each_taxpayer_by_the_income_tax_department)
        )
        binding.noPanText.setOnClickListener {
            bottomSheetDialog = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
            val sheetView = LayoutInflater.from(this).inflate(
                R.layout.layout_no_pan_bottom_sheet,
                null
            )
            bottomSheetDialog!!.setContentView(sheetView)
            bottomSheetDialog!!.setCancelable(true)
            bottomSheetDialog?.show()
        }
    }

    /**
     * Reads etPan when called. The PAN text watcher calls it each time the text becomes ten
     * characters that pass local validation.
     */
    private fun verifyPan() {

        val request = PanVerificationRequest()
        request.setPan(binding.etPan.getText().toString())
        // The bearer token is written into a static interceptor field before each request, and
        // every request method here repeats this step.
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer " + WelcomePreferences(this).token
        ApiCallHandler.create2(this).setMessage(getString(R.string.loading))
            .execute(
                ApiClientFactory.createShortTimeoutService().verifyPan(request),
                object : ApiCallHandler.ResponseCallback<Any?> {

                    // Casts to PanVerificationResponse and shows its message as the PAN field
                    // error. A reply of any other type throws ClassCastException.
                    override fun onData(data: Any?) {
                        showErrorResponse(data as PanVerificationResponse)
                    }

                    fun showErrorResponse(data: PanVerificationResponse) {
                        AppLogger.log("ERROR " + data.getResponseCode())
                        binding.txtInputPan.setErrorEnabled(true)
                        binding.txtInputPan.setError(data.getMessage())
                        AppUtils.shakeView(this@PanActivityTransactionWorkFlow, binding.txtInputPan)
                    }

                    override fun onRawResponse(rawData: Any?) {
                        // A null rawData fails at the !! with a NullPointerException.
                        handleVerifyResult((rawData as PanVerificationResponse?)!!)
                    }

                    fun handleVerifyResult(data: PanVerificationResponse) {
                        // There are two rejection levels. If the call is not a success, the
                        // server's message is shown. If it succeeds but the PAN number field is
                        // not "VALID" (case ignored), the generic invalid-PAN text and an
                        // exclamation icon are shown.
                        if (data.isSuccess()) {
                            if (data.getData().getPanDetails().getPanNumber()
                                    .equals("VALID", ignoreCase = true)
                            ) {
                                showResultView()
                                // The names are filled 500 ms after showResultView starts its
                                // slide-in. Handler() binds to the current thread's looper, which
                                // inside runOnUiThread is the main thread.
                                runOnUiThread {
                                    Handler().postDelayed({
                                        val panDataBean: PanVerificationResponse.DataBean.PanNsdlBean =
                                            data.getData().getPanDetails()
                                        fillPanDetails(panDataBean)
                                    }, 500)
                                }
                            } else {
                                binding.txtInputPan.setErrorEnabled(true)
                                binding.txtInputPan.setError(resources.getString(R.string.text_enter_valid_pan_number))
                                // Unchecking forces the user to confirm again after a rejection,
                                // because validateInputs refuses to submit while the box is
                                // unchecked.
                                binding.confirmCheckbox.isChecked = false
                                showFormView()
                                animateSubmitHide()
                                binding.etPan.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_pan_card_icon, 0,
                                    R.drawable.ic_exclamation, 0
                                );
                                AppUtils.shakeView(
                                    this@PanActivityTransactionWorkFlow,
                                    binding.txtInputPan
                                )
                            }
                        } else {
                            binding.txtInputPan.setErrorEnabled(true)
                            binding.txtInputPan.setError(data.getMessage())
                            binding.confirmCheckbox.isChecked = false
                            showFormView()
                            animateSubmitHide()
                            AppUtils.shakeView(this@PanActivityTransactionWorkFlow, binding.txtInputPan)
                        }
                    }

                    // The form is reset before the cast. If failData is not a NewBaseModel, the
                    // catch block runs and the screen stays reset with no error text on the field.
                    override fun onFailure2(failData: Any?) {
                        binding.confirmCheckbox.isChecked = false
                        showFormView()
                        animateSubmitHide()
                        try {
                            val respBody2 = failData as NewBaseModel
                            binding.txtInputPan.setErrorEnabled(true)
                            binding.txtInputPan.setError(respBody2.getMessage())
                            binding.etPan.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_pan_card_icon, 0,
                                R.drawable.ic_exclamation, 0
                            );
                            AppUtils.shakeView(this@PanActivityTransactionWorkFlow, binding.txtInputPan)
                            AppLogger.debug("PAN ", "ERROR failed")
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            AppLogger.debug("Exception", "" + Unit)
                        }
                    }
                }, true
            )
    }

    /**
     * Called only after updateUser reports success, so the account fetched reflects the names and
     * PAN just submitted.
     */
    private fun fetchAccountData() {
        ApiClientFactory.AuthHeaderInterceptor.authToken =
            "Bearer " +
                    WelcomePreferences(this).token
        ApiCallHandler.create2(this).setMessage(getString(R.string.loading))
            .execute(
                ApiClientFactory.createShortTimeoutService().fetchAccount(),
                object : ApiCallHandler.ResponseCallback<Any?> {

                    override fun onData(data: Any?) {
                        logAccountError(data as AccountModel)
                    }

                    fun logAccountError(data: AccountModel) {
                        AppLogger.log("ERROR " + data.responseCode)
                    }

                    override fun onRawResponse(rawData: Any?) {
                        handleAccountResponse(rawData as AccountModel)
                    }

                    fun handleAccountResponse(data: AccountModel) {
                        // A null success counts as failure. In that case nothing happens: no
                        // message appears and the screen does not navigate.
                        if (data.success == true) {
                            AppLogger.debug("ACCOUNT DATA IS ", " " + data.data)
                            openDetailsActivity(data)
                        }
                    }

                    // A failure shows a message, and no navigation happens.
                    override fun onFailure2(failData: Any?) {
                        // If failData is not a NewBaseModel, the safe cast yields null and the
                        // fixed fallback text is shown instead.
                        Toast.makeText(
                            this@PanActivityTransactionWorkFlow,
                            (failData as? NewBaseModel)?.getMessage() ?: "Unable to load account details. Please try again.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }, true
            )
    }

    /**
     * Forwards every intent-derived field plus the fetched account to the next screen. Calling
     * finish removes this screen, so Back on the next screen does not return here.
     */
    private fun openDetailsActivity(accountModel: AccountModel) {
        val intent = Intent(this, BasicDetailsActivityTransactionWorkFlow::class.java)
        intent.putExtra("Product_Price", productPrice)
        intent.putExtra("skumodel", skuModel)
        intent.putExtra("merchant_id", merchantId)
        intent.putExtra("sitekey", siteKey)
        intent.putExtra("secret_key", secretKey)
        intent.putExtra("site_ref_no", siteRefNo)
        intent.putExtra("merchant_ref_no", merchantRefNo)
        intent.putExtra("merchant_ref_no", merchantRefNo)
        intent.putExtra("orderId", orderId)
        intent.putExtra("account_data", accountModel)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        finish()
    }

    private fun animateSubmitHide() {
        // Does nothing when the button is already GONE. While the 500 ms delay is running the
        // button is still VISIBLE, so a second call posts the runnable again; removeCallbacks in
        // showSubmitButton clears every such post.
        if (binding!!.nextButton.visibility == View.VISIBLE) {
            val hideAnimation: Animation =
                AnimationUtils.loadAnimation(this, R.anim.hide_animation)
            binding!!.nextButton.startAnimation(hideAnimation)
            runOnUiThread {
                // The button stays VISIBLE for 500 ms while the hide animation plays, and only
                // then becomes GONE unless showSubmitButton runs first.
                submitHidePending = true
                binding!!.nextButton.postDelayed(hideSubmitRunnable, 500)
            }
        }
    }

    private fun submitUserDetails() {
        // Values come from the fields as they are now, not as they were at verification. Middle
        // name is sent even when empty, and first and last name are sent untrimmed.
        val params = HashMap<String, String?>()
        params["first_name"] = binding.etFirstName.getText().toString()
        params["middle_name"] = binding.etMiddleName.getText().toString()
        params["last_name"] = binding.etLastName.getText().toString()
        params["pan"] = binding.etPan.getText().toString()

        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer " + WelcomePreferences(this).token
        ApiCallHandler.create2(this).setMessage(getString(R.string.loading))
            .execute(
                ApiClientFactory.createShortTimeoutService().updateUser(params),
                object : ApiCallHandler.ResponseCallback<Any?> {

                    // A failure keeps the user on this screen and shows a message.
                    override fun onFailure2(errorData: Any?) {
                        Toast.makeText(
                            this@PanActivityTransactionWorkFlow,
                            (errorData as? NewBaseModel)?.getMessage() ?: "Unable to update your details. Please try again.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    override fun onData(data: Any?) {
                        logUpdateError(data as UserUpdateResponse)
                    }

                    fun logUpdateError(data: UserUpdateResponse) {
                        AppLogger.log("ERROR " + data.getResponseCode())
                    }

                    override fun onRawResponse(rawData: Any?) {
                        handleUpdateResponse(rawData as UserUpdateResponse?)
                    }

                    fun handleUpdateResponse(data: UserUpdateResponse?) {
                        // A null reply fails at the !! operator. An unsuccessful reply does
                        // nothing, leaving the user on this screen with no feedback.
                        if (data!!.getIsSuccess()) {
                            fetchAccountData()
                        }
                    }
                }, true
            )
    }

    /**
     * Setting the name text fires the name watchers, which clear any error and icon on those
     * fields.
     */
    private fun fillPanDetails(panDataBean: PanVerificationResponse.DataBean.PanNsdlBean) {
        try {
            binding.etFirstName.setText(panDataBean.firstName)
            binding.etLastName.setText(panDataBean.lastName)
            binding.etMiddleName.setText(panDataBean.middleName)
        } catch (ex: Exception) {
            ex.printStackTrace()
            AppLogger.debug("Exception", "" + Unit)
        }
    }

    /**
     * Only the PAN watcher drives verification and the submit button. The name watchers just clear
     * errors.
     */
    private fun setupTextWatchers() {
        binding!!.etPan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding!!.txtInputPan.setError("")
                binding!!.txtInputPan.setErrorEnabled(false)
                // Every edit starts hiding the button. Example: typing the tenth character of a
                // valid PAN while the button is visible posts the hide; showSubmitButton then runs
                // the runnable at once, setting the button GONE, and replays the show animation,
                // so the button ends VISIBLE.
                animateSubmitHide()
                // Only length exactly 10 is checked. Example: deleting one character from a full
                // PAN leaves 9 and clears the right icon, and typing it back reaches 10 and
                // triggers verifyPan again.
                if (s.length == 10) {
                    if (ValidationUtils.isValidPanWithLogging(s)) {
                        binding!!.etPan.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_pan_card_icon,
                            0,
                            R.drawable.ic_verified,
                            0
                        )
                        showSubmitButton()
                        AppUtils.toggleKeyboard(this@PanActivityTransactionWorkFlow)
                        // The submit button is already shown here, before the server replies. A
                        // rejection hides it again through animateSubmitHide.
                        verifyPan()
                    } else {
                        binding!!.txtInputPan.setErrorEnabled(true)
                        binding!!.txtInputPan.setError(getString(R.string.text_enter_valid_pan_number))
                        binding!!.etPan.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_pan_card_icon,
                            0,
                            R.drawable.ic_exclamation,
                            0
                        )
                        AppUtils.shakeView(this@PanActivityTransactionWorkFlow, binding!!.txtInputPan)
                        // The form view is restored, but the checkbox is not unchecked on this
                        // path, unlike the server-rejection paths.
                        showFormView()
                    }
                } else {
                    // Any length other than 10 removes the right-hand status icon and keeps the
                    // card icon.
                    binding!!.etPan.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_pan_card_icon, 0,
                        0, 0
                    )
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        binding!!.etFirstName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Editing a name clears its error and the exclamation icon that validateInputs
                // sets.
                binding!!.txtInputFirstName.setError("")
                binding!!.txtInputFirstName.setErrorEnabled(false)
                binding!!.etFirstName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        binding!!.etLastName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding!!.txtInputLastName.setError("")
                binding!!.txtInputLastName.setErrorEnabled(false)
                binding!!.etLastName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    private fun showSubmitButton() {
        // A pending hide is completed first. Acts only when the button is GONE, so repeated calls
        // do not restart the show animation.
        if (submitHidePending) {
            binding!!.nextButton.removeCallbacks(hideSubmitRunnable)
            // Runs the hide at once so the flag is cleared and the button is GONE, which lets the
            // visibility check below replay the show animation.
            hideSubmitRunnable.run()
        }
        if (binding!!.nextButton.visibility == View.GONE) {
            val hideAnimation: Animation =
                AnimationUtils.loadAnimation(this, R.anim.show_animation)
            binding!!.nextButton.visibility = View.VISIBLE
            binding!!.nextButton.startAnimation(hideAnimation)
        }
    }


    private fun showResultView() {
        // The slide transition runs only when the details layout is hidden, so calling this
        // repeatedly does not replay it.
        if (binding.panDetailsLayout.visibility == View.GONE) {
            AppUtils.showWithSlideIn(
                this, binding
                    .panDetailsLayout
            )
            AppUtils.hideSliding(this, binding.panImageLayout)
        }
        // The checkbox row appears only in the result view, so the ownership confirmation can be
        // given only after a successful verification.
        binding!!.noPanText.visibility = View.GONE
        binding!!.checkboxLayout.visibility = View.VISIBLE
    }

    private fun getIntentData() {
        // Each hasExtra guard keeps the field's default when the extra is absent. getIntExtra
        // would also return 0 for a missing price.
        if (intent.hasExtra("Product_Price")) {
            productPrice = intent.getIntExtra("Product_Price", 0)
        }
        if (intent.hasExtra("skumodel")) {
            skuModel = intent.getParcelableExtra<SkuModel>("skumodel")
        }
        if (intent.hasExtra("merchant_id")) {
            merchantId = intent.getStringExtra("merchant_id")
        }
        if (intent.hasExtra("sitekey")) {
            siteKey = intent.getStringExtra("sitekey")
        }
        if (intent.hasExtra("secret_key")) {
            secretKey = intent.getStringExtra("secret_key")
        }
        if (intent.hasExtra("site_ref_no")) {
            siteRefNo = intent.getStringExtra("site_ref_no")
        }
        if (intent.hasExtra("merchant_ref_no")) {
            merchantRefNo = intent.getStringExtra("merchant_ref_no")
        }
        if (intent.hasExtra("orderId")) {
            orderId = intent.getStringExtra("orderId")
        }
    }

    private fun showFormView() {
        // Mirrors showResultView: the transition runs only when the image layout is hidden. The
        // checkbox row is hidden, and the link for users without a PAN returns.
        if (binding!!.panImageLayout.visibility == View.GONE) {
            AppUtils.showWithSlideIn(this, binding!!.panImageLayout)
            AppUtils.hideSliding(this, binding!!.panDetailsLayout)
        }
        binding!!.noPanText.visibility = View.VISIBLE
        binding!!.checkboxLayout.visibility = View.GONE
    }

    /**
     * Checks run in order and stop at the first failure, so only one error is shown per tap.
     * Example: a 9-character PAN fails the length check before its format is tested. Names are
     * trimmed, so a name of only spaces fails. Middle name is not checked.
     */
    private fun validateInputs(): Boolean {
        if (binding.etPan.getText() == null || binding.etPan.getText()!!.length == 0) {
            binding.txtInputPan.setErrorEnabled(true)
            binding.txtInputPan.setError(resources.getString(R.string.text_enter_pan_number))
            AppUtils.shakeView(this, binding.txtInputPan)
            return false
        }
        if (binding.etPan.getText()!!.length < 10) {
            binding.txtInputPan.setErrorEnabled(true)
            binding.txtInputPan.setError(resources.getString(R.string.text_enter_valid_pan_number))
            AppUtils.shakeView(this, binding.txtInputPan)
            return false
        }
        // Repeats the watcher's local format check, because the text may have changed after
        // verification.
        if (!ValidationUtils.isValidPanWithLogging(binding.etPan.getText()!!)) {
            binding.txtInputPan.setErrorEnabled(true)
            binding.txtInputPan.setError(resources.getString(R.string.text_enter_valid_pan_number))
            AppUtils.shakeView(this, binding.txtInputPan)
            return false
        }

        val firstName: String = binding.etFirstName.getText().toString().trim()
        if (firstName.length == 0) {
            binding.txtInputFirstName.setErrorEnabled(true)
            binding.txtInputFirstName.setError(resources.getString(R.string.text_enter_first_name))
            binding.etFirstName.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_exclamation,
                0
            )
            AppUtils.shakeView(this, binding.txtInputFirstName)
            return false
        }

        val lastName: String = binding.etLastName.getText().toString().trim()
        if (lastName.length == 0) {
            binding.txtInputLastName.setErrorEnabled(true)
            binding.txtInputLastName.setError(resources.getString(R.string.text_enter_last_name))
            binding.etLastName.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_exclamation,
                0
            )
            AppUtils.shakeView(this, binding.txtInputLastName)
            return false
        }

        // The checkbox is reachable only after a successful verification. Rejections and verify
        // failures uncheck it.
        if (!binding.confirmCheckbox.isChecked) {
            Toast.makeText(
                this,
                "Please confirm that the PAN belongs to you.",
                Toast.LENGTH_SHORT
            ).show()
            AppUtils.shakeView(this, binding.checkboxLayout)
            return false
        }

        return true
    }

    /**
     * Every menu item, including the toolbar's up arrow, is routed to the exit dialog.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }

    override fun onBackPressed() {
        // Back does not finish the activity directly. It only shows the exit dialog.
        AppUtils.showExitDialog(this)
    }
}
