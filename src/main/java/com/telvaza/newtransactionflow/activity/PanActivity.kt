/*
 * Collects a user's PAN, checks it with the server, and then saves the PAN and name to the profile
 * before moving on to BasicInformationActivity. Typing into etPan drives the flow: at ten
 * characters that pass ValidationUtils, the submit button appears and callPanVerification runs,
 * and a reply accepted as valid reveals the details layout and fills the name fields. Tapping next
 * runs validateInput and then submitPanForm, which goes through CommonViewModel.updateUser. Its
 * observer calls fetchAccountDetails on code 0, and the account-details observer then opens the
 * next screen, whose result (request code 113) is passed back before this activity finishes.
 */
package com.telvaza.newtransactionflow.activity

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
import androidx.lifecycle.ViewModelProvider
import com.telvaza.AnalyticsEvents
import com.telvaza.AppConstants
import com.telvaza.ApiCallHandler
import com.telvaza.ApiClientFactory
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.PanTransactionWorkFlowBinding
import androidx.core.app.ActivityCompat
import com.telvaza.R
import com.telvaza.ValidationUtils
import com.telvaza.WelcomePreferences
import com.telvaza.data.utils.Status
import com.telvaza.homepage.HomeFragmentFCViewModel
import com.telvaza.jlg.viewmodel.CommonViewModel
import com.telvaza.model.AccountModel
import com.telvaza.model.NewBaseModel
import com.telvaza.transactionflow.request_models.PanVerificationRequest
import com.telvaza.transactionflow.response_models.PanVerificationResponse
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.UtilKT
import com.google.android.material.bottomsheet.BottomSheetDialog

class PanActivity : ParentActionBarActivity() {

    lateinit var binding: PanTransactionWorkFlowBinding
    var accountModel: AccountModel? = null
    var bottomSheet: BottomSheetDialog? = null
    /**
     * Replaced in getIntentData by the incoming bundle, and later extended with account_data when
     * forwarding. It becomes null if the intent carries no extras, which is why
     * openBasicInformation uses safe calls.
     */
    var extras: Bundle? = Bundle()
    /**
     * These three are read in order in getIntentData. If one key is missing, the exception skips
     * the reads after it, so those fields stay empty strings.
     */
    var transactionType: String = ""
    var transactionId: String = ""
    var token: String = ""
    lateinit var viewModelEligibility: CommonViewModel
    lateinit var homeFCViewModel: HomeFragmentFCViewModel
    /**
     * Shared by animateHideSubmit and animateShowSubmit, so showing the button can cancel a hide
     * that is still queued.
     */
    private val submitHideHandler = Handler()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PanTransactionWorkFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs before setupTextWatchers, so a PAN prefilled from account_data does not start
        // verification on its own.
        getIntentData()
        initViews()
        setUpToolbar("PAN Card Number")
        setupTextWatchers()
        // The ViewModels are lateinit and must exist before observeViewModels subscribes to them.
        viewModelEligibility = ViewModelProvider(this).get(CommonViewModel::class.java)
        homeFCViewModel = ViewModelProvider(this).get(HomeFragmentFCViewModel::class.java)
        observeViewModels()
        AppUtils.showView(this, binding.panHint)
        AnalyticsEvents.logFirebaseAndFacebook(
            this, "fc_pan_init", null
        )
        AnalyticsEvents.logFirebaseAndFacebook(
            this, "new_fc_pan_init", null
        )
    }

    private fun initViews() {
        binding.layoutDataSecure.root.visibility = View.GONE
        binding.mainNewLayout.setBackgroundResource(R.drawable.top_left_right_rounded)

        // Submission needs both the local checks and a network check; if either fails, nothing is
        // sent.
        binding.nextButton.setOnClickListener { view: View? ->
            if (validateInput() && AppUtils.isNetworkAvailable(this, true)) {
                submitPanForm()
            }
        }
        binding.panHint.text = Html.fromHtml(
            resources.getString(R.string.pan_card_number_is_a_unique_10_digit_alphanumeric_identity_allotted_to_each_taxpayer_by_the_income_tax_department)
        )
        binding.noPanText.setOnClickListener {
            // A new sheet is built on every tap, and the field keeps only the latest one.
            bottomSheet = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
            val view = LayoutInflater.from(this)
                .inflate(R.layout.layout_no_pan_bottom_sheet, null)
            bottomSheet!!.setContentView(view)
            bottomSheet!!.setCancelable(true)
            bottomSheet!!.show()
        }
    }

    /**
     * Called whenever the PAN length is not ten, so editing a PAN that was already verified wipes
     * the names filled in from it.
     */
    private fun clearFields() {
        binding.txtInputFirstName.isErrorEnabled = false
        binding.txtInputMiddleName.isErrorEnabled = false
        binding.txtInputLastName.isErrorEnabled = false
        binding.etFirstName.setText("")
        binding.etMiddleName.setText("")
        binding.etLastName.setText("")
    }

    private fun callPanVerification() {
        val request = PanVerificationRequest()
        request.pan = binding.etPan.text.toString()
        // The bearer token goes into a static field on the interceptor, so it applies to this
        // request and to any later request made through that interceptor.
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer ${WelcomePreferences(this).token}"
        ApiCallHandler.create2(this)
            .setMessage(getString(R.string.loading))
            .executeWithMode(
                ApiClientFactory.createShortTimeoutService().verifyPan(request),
                object : ApiCallHandler.ResponseCallback<Any?> {
                    override fun onData(response: Any?) {
                        // The onData path always shows the reply's message as a field error
                        // instead of filling details.
                        showErrorResponse(response as PanVerificationResponse)
                    }

                    override fun onFailure2(error: Any?) {
                        // If the error is not a NewBaseModel, the cast throws and the exception is
                        // only logged, so the PAN field shows no error.
                        try {
                            val model = error as NewBaseModel
                            binding.txtInputPan.isErrorEnabled = true
                            binding.txtInputPan.error = model.message
                            binding.etPan.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_pan_card_icon,
                                0,
                                R.drawable.ic_exclamation,
                                0
                            )
                            AppUtils.shakeView(this@PanActivity, binding.txtInputPan)
                            AppLogger2.debug("PAN ", "ERROR failed")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            AppLogger2.debug("Exception", "" + Unit)
                        }
                    }

                    override fun onRawResponse(parsedOrNull: Any?) {
                        handleRawResponse(parsedOrNull as PanVerificationResponse?)
                    }

                    private fun showErrorResponse(response: PanVerificationResponse) {
                        AppLogger2.log("ERROR " + response.responseCode)
                        binding.txtInputPan.isErrorEnabled = true
                        binding.txtInputPan.error = response.message
                        AppUtils.shakeView(this@PanActivity, binding.txtInputPan)
                    }

                    // A success reply counts as verified only when panDetails.panNumber equals
                    // VALID, ignoring case. Any other success reply marks the PAN invalid and
                    // hides submit, and a non-success reply shows the server message.
                    private fun handleRawResponse(response: PanVerificationResponse?) {
                        if (response!!.isSuccess) {
                            if (response.data.panDetails.panNumber.equals(
                                    "VALID",
                                    ignoreCase = true
                                )
                            ) {
                                showValidState()
                                // Fill the name fields shortly after the details layout is shown
                                runOnUiThread {
                                    // The 500 ms delay lets the details layout shown by
                                    // showValidState appear before the names are written into it.
                                    Handler().postDelayed({
                                        fillPanDetails(response.data.panDetails)
                                    }, 500)
                                }
                            } else {
                                binding.txtInputPan.isErrorEnabled = true
                                binding.txtInputPan.error =
                                    resources.getString(R.string.text_enter_valid_pan_number)
                                binding.etPan.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_pan_card_icon,
                                    0,
                                    R.drawable.ic_exclamation,
                                    0
                                )
                                AppUtils.shakeView(this@PanActivity, binding.txtInputPan)
                                animateHideSubmit()
                            }
                        } else {
                            binding.txtInputPan.isErrorEnabled = true
                            binding.txtInputPan.error = response.message
                            AppUtils.shakeView(this@PanActivity, binding.txtInputPan)
                        }
                    }
                },
                true,
                true
            )
    }

    private fun fetchHomeData() {
        homeFCViewModel.fetchAccountDetails()
    }

    /**
     * Reached only after both updateUser and fetchAccountDetails report code 0. It closes the
     * loader that was opened during the update.
     */
    private fun openBasicInformation(model: AccountModel) {
        dismissLoader()
        AnalyticsEvents.logFirebaseAndFacebook(
            this, "fc_pan_complete", null
        )
        AnalyticsEvents.logFirebaseAndFacebook(
            this, "new_fc_pan_complete", null
        )
        AnalyticsEvents.logInitiatedCheckout(
            this, "", "", "", 0, false, "IN", 0.toDouble()
        )
        val nextIntent = Intent(this, BasicInformationActivity::class.java)
        // The model is added under account_data, and the bundle is attached both as top-level
        // extras and under BUNDLE. getIntentData reads either form, BUNDLE first.
        extras?.putParcelable("account_data", model)
        extras?.let { nextIntent.putExtras(it) }
        nextIntent.putExtra("BUNDLE", extras)
        // Request code 113 is the one onActivityResult checks for when forwarding the result and
        // finishing.
        ActivityCompat.startActivityForResult(this, nextIntent, 113, null)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }

    /**
     * Does nothing unless the button is visible. The button is set to GONE 500 ms later through
     * submitHideHandler. For example, typing the tenth valid character calls this first and then
     * animateShowSubmit, which removes the queued GONE so the button stays visible.
     */
    private fun animateHideSubmit() {
        if (binding.nextButton.visibility == View.VISIBLE) {
            val animation = AnimationUtils.loadAnimation(this, R.anim.hide_animation)
            binding.nextButton.startAnimation(animation)
            runOnUiThread {
                submitHideHandler.postDelayed({ binding.nextButton.visibility = View.GONE }, 500)
            }
        }
    }

    private fun fillPanDetails(panData: PanVerificationResponse.DataBean.PanNsdlBean) {
        try {
            // The filters are added before setText because TextView applies input filters to text
            // set in code, so the filled names come out in upper case.
            binding.etFirstName.filters = binding.etFirstName.filters + InputFilter.AllCaps()
            binding.etLastName.filters = binding.etLastName.filters + InputFilter.AllCaps()
            binding.etMiddleName.filters = binding.etMiddleName.filters + InputFilter.AllCaps()
            binding.etFirstName.setText(panData.firstName)
            binding.etLastName.setText(panData.lastName)
            binding.etMiddleName.setText(panData.middleName)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger2.debug("Exception", "" + Unit)
        }
    }

    /**
     * Two observers chain the submit flow: a user update with code 0 triggers the account fetch,
     * and a fetched account with code 0 opens the next screen. In both, code 100 hands off to
     * session-expired handling and any other code shows the message.
     */
    private fun observeViewModels() {
        viewModelEligibility.getUserUpdate().observe(this) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    val userData = response.data as NewBaseModel?
                    if (userData != null) {
                        if (userData.responseCode == 0) {
                            fetchHomeData()
                        } else if (userData.responseCode == 100) {
                            UtilKT.handleSessionExpired(this)
                        } else {
                            dismissLoader()
                            Toast.makeText(
                                this, "" + userData.message, Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                Status.ERROR -> {
                    dismissLoader()
                    Toast.makeText(
                        this, "" + response.message, Toast.LENGTH_SHORT
                    ).show()
                }

                // The account-details observer has no LOADING case, so this loader stays up
                // through fetchAccountDetails until openBasicInformation or an error branch
                // dismisses it.
                Status.LOADING -> showLoader()

                else -> {}
            }
        }
        homeFCViewModel.accountDetailsLiveData.observe(this) { response ->
            when (response.status) {
                Status.SUCCESS -> {
                    val userAccountData = response.data
                    if (userAccountData != null) {
                        when (userAccountData.responseCode) {
                            0 -> {
                                openBasicInformation(userAccountData)
                            }

                            100 -> UtilKT.handleSessionExpired(this)

                            else -> {
                                dismissLoader()
                                // The toast appears only when the server sent a message.
                                userAccountData.message?.let {
                                    Toast.makeText(this, it, Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                    }
                }

                Status.ERROR -> {
                    dismissLoader()
                    Toast.makeText(this, response.message, Toast.LENGTH_LONG).show()
                }

                else -> {}
            }
        }
    }

    private fun setupTextWatchers() {
        binding.etPan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Every edit clears the error and starts hiding submit. Only a length of exactly ten
            // triggers validation. At nine characters, for example, the else branch resets the
            // icon and clears the names, and the tenth character then runs the check and, if it
            // passes, the server call.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.txtInputPan.error = ""
                binding.txtInputPan.isErrorEnabled = false
                animateHideSubmit()
                if (s.length == 10) {
                    if (ValidationUtils.isValidPanWithLogging(s)) {
                        animateShowSubmit()
                        AppUtils.toggleKeyboard(this@PanActivity)
                        callPanVerification()
                    } else {
                        binding.txtInputPan.isErrorEnabled = true
                        binding.txtInputPan.error =
                            getString(R.string.text_enter_valid_pan_number)
                        binding.etPan.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_pan_card_icon,
                            0,
                            R.drawable.ic_exclamation,
                            0
                        )
                        AppUtils.shakeView(this@PanActivity, binding.txtInputPan)
                        // Swaps back to the image layout and the no-PAN link, and hides the
                        // confirmation checkbox.
                        showInvalidState() // If invalid, switch layout
                    }
                } else {
                    binding.etPan.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_pan_card_icon, 0, 0, 0
                    )
                    clearFields()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // The first- and last-name watchers clear the error and exclamation icon that
        // validateInput sets. The middle name has no watcher, and submitPanForm sends it only when
        // it is non-empty.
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

    private fun animateShowSubmit() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.show_animation)
        // Passing null removes every pending post on this handler, including a queued GONE from
        // animateHideSubmit.
        submitHideHandler.removeCallbacksAndMessages(null)
        binding.nextButton.visibility = View.VISIBLE
        binding.nextButton.startAnimation(animation)
    }

    private fun showValidState() {
        // The slide runs only when the target layout is hidden, so repeated valid replies do not
        // replay it.
        if (binding.panDetailsLayout.visibility == View.GONE) {
            AppUtils.showWithSlideIn(this, binding.panDetailsLayout)
            AppUtils.hideSliding(this, binding.panImageLayout)
        }
        // A verified PAN hides the no-PAN link and shows the confirmation checkbox that
        // validateInput requires.
        binding.noPanText.visibility = View.GONE
        binding.checkboxLayout.visibility = View.VISIBLE
    }

    private fun showInvalidState() {
        if (binding.panImageLayout.visibility == View.GONE) {
            AppUtils.showWithSlideIn(this, binding.panImageLayout)
            AppUtils.hideSliding(this, binding.panDetailsLayout)
        }
        binding.noPanText.visibility = View.VISIBLE
        binding.checkboxLayout.visibility = View.GONE
    }

    /**
     * The checks run in order and stop at the first failure, so only one field shows an error at a
     * time. The PAN is checked for empty, then for trimmed length under ten, then for
     * ValidationUtils format. After that come the first name, the last name and the confirmation
     * checkbox.
     */
    private fun validateInput(): Boolean {
        if (binding.etPan.text.toString().isEmpty()) {
            binding.txtInputPan.isErrorEnabled = true
            binding.txtInputPan.error =
                resources.getString(R.string.text_enter_pan_number)
            AppUtils.shakeView(this, binding.txtInputPan)
            return false
        } else if (binding.etPan.text.toString().trim().length < 10) {
            binding.txtInputPan.isErrorEnabled = true
            binding.txtInputPan.error =
                resources.getString(R.string.text_enter_valid_pan_number)
            AppUtils.shakeView(this, binding.txtInputPan)
            return false
        } else if (!ValidationUtils.isValidPanWithLogging(binding.etPan.text)) {
            binding.txtInputPan.isErrorEnabled = true
            binding.txtInputPan.error =
                resources.getString(R.string.text_enter_valid_pan_number)
            AppUtils.shakeView(this, binding.txtInputPan)
            return false
        } else if (binding.etFirstName.text.toString().trim().isEmpty()) {
            binding.txtInputFirstName.isErrorEnabled = true
            binding.txtInputFirstName.error =
                resources.getString(R.string.text_enter_first_name)
            binding.etFirstName.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_exclamation, 0
            )
            AppUtils.shakeView(this, binding.txtInputFirstName)
            return false
        } else if (binding.etLastName.text.toString().trim().isEmpty()) {
            binding.txtInputLastName.isErrorEnabled = true
            binding.txtInputLastName.error =
                resources.getString(R.string.text_enter_last_name)
            binding.etLastName.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_exclamation, 0
            )
            AppUtils.shakeView(this, binding.txtInputLastName)
            return false
        } else if (!binding.confirmCheckbox.isChecked) {
            // Show Toast if not checked
            Toast.makeText(
                this,
                "Please confirm that the PAN belongs to you.",
                Toast.LENGTH_SHORT
            ).show()
            AppUtils.shakeView(this, binding.checkboxLayout)
            return false // Stop submission
        }
        return true
    }

    /**
     * Values are sent as typed. Only the emptiness checks in validateInput trim them, so
     * surrounding spaces in a name reach updateUser.
     */
    private fun submitPanForm() {
        val userData = HashMap<String, String>()
        userData["first_name"] = binding.etFirstName.text.toString()
        if (binding.etMiddleName.text != null &&
            binding.etMiddleName.text!!.isNotEmpty()
        ) {
            userData["middle_name"] = binding.etMiddleName.text.toString()
        }
        userData["last_name"] = binding.etLastName.text.toString()
        userData["pan"] = binding.etPan.text.toString()
        viewModelEligibility.updateUser(userData)
    }

    /**
     * Prefills etPan only when the account carries a non-empty PAN. Otherwise the field keeps its
     * current text.
     */
    private fun fillPanFromAccount() {
        if (accountModel != null) {
            val profilePan = accountModel!!.data?.pan
            if (profilePan != null && profilePan.isNotEmpty()) {
                binding.etPan.setText(profilePan)
            }
        }
    }

    private fun getIntentData() {
        try {
            // The nested BUNDLE extra takes priority over the top-level extras, matching the way
            // openBasicInformation forwards data.
            extras = intent.getBundleExtra("BUNDLE") ?: intent.extras
            if (extras?.containsKey("account_data") == true) {
                accountModel = extras!!.getParcelable("account_data")
                fillPanFromAccount()
            }
            // A missing key throws at the non-null assertion, and the catch only prints it, so any
            // remaining fields keep their defaults.
            transactionType = extras!!.getString(AppConstants.fbTransactionIdKey)!!
            transactionId = extras!!.getString("TRANSACTION_ID")!!
            token = extras!!.getString("token")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // The activity sets RESULT_CANCELED and shows the exit dialog instead of calling super, so
        // whether the screen closes depends on that dialog.
        setResult(RESULT_CANCELED)
        AppUtils.showExitDialog(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the toolbar up button, goes through the back flow.
        onBackPressed()
        return false
    }

    override fun onDestroy() {
        // The eligibility ViewModel's data is cleared before the activity is torn down.
        viewModelEligibility.clearData()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The next screen's result code is passed straight to this activity's caller, without its
        // data intent, and this screen finishes so the flow unwinds.
        if (requestCode == 113) {
            setResult(resultCode)
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including when the user returns from another screen.
        AppUtils.vibrateView(this, binding.mainNewLayout)
    }
}
