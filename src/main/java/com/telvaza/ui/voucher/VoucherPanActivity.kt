/*
 * Collects and verifies a PAN, fills the holder's names from the verification reply, saves them,
 * then moves on to VoucherBasicInformationActivity. Typing the tenth PAN character runs a local
 * format check and then verifyPan; a reply marked "VALID" slides in the name panel, fills the
 * names after 500 ms and reveals the next button. The next button validates all inputs and sends
 * them through viewModelEligibility.updateUser. A response code of 0 there triggers
 * homeFCViewModel.fetchAccountDetails, and that observer forwards the fresh AccountModel with the
 * incoming extras. The result of that screen (request 112) is passed back to this activity's
 * caller before it finishes.
 */
package com.telvaza.ui.voucher

import android.app.Activity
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
import com.telvaza.ApiCallHandler
import com.telvaza.ApiClientFactory
import com.telvaza.AppConstants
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
import com.telvaza.transactionflow.response_models.UserUpdateResponse
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.UtilKT
import com.google.android.material.bottomsheet.BottomSheetDialog

class VoucherPanActivity : ParentActionBarActivity() {

    private lateinit var binding: PanTransactionWorkFlowBinding
    /**
     * Read from the "account_data" extra; here it is used only to prefill the PAN field.
     */
    private var accountModel: AccountModel? = null
    private var bottomSheetDialog: BottomSheetDialog? = null

    lateinit var viewModelEligibility: CommonViewModel
    lateinit var homeFCViewModel: HomeFragmentFCViewModel
    /**
     * Replaced by the launching intent's extras in getIntentData and forwarded whole to the next
     * screen.
     */
    var extras: Bundle? = Bundle()
    /**
     * flowType, transactionId and token are read in that order with !!, so a missing flowType
     * extra throws before the other two are read, and all three keep "" after the exception is
     * caught.
     */
    var flowType:String = ""
    var transactionId:String = ""
    var token:String = ""

    /**
     * getIntentData runs before addTextWatchers, so a PAN prefilled from account_data does not
     * trigger verification by itself. Both view models are assigned before setObserver because it
     * reads the lateinit fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PanTransactionWorkFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        getIntentData()
        initViews()
        setUpToolbar("PAN Card Number")
        addTextWatchers()
        viewModelEligibility = ViewModelProvider(this).get(CommonViewModel::class.java)
        homeFCViewModel = ViewModelProvider(this).get(HomeFragmentFCViewModel::class.java)
        setObserver()
        AppUtils.showView(this, binding.panHint)

        AnalyticsEvents.logFirebaseAndFacebook(this, "vc_pan_init", null)
        UtilKT.showPrivacyPolicyHeader(binding.layoutDataSecure.descriptionPrivacyTv, this)
    }

    private fun initViews() {
        binding.layoutDataSecure.root.visibility = View.GONE
        binding.mainNewLayout.setBackgroundResource(R.drawable.top_left_right_rounded)
        // submitEligibility runs only when every input check passes and a network check succeeds.
        binding.nextButton.setOnClickListener {
            if (validatePanInput()) {
                if (AppUtils.isNetworkAvailable(this, true))
                    submitEligibility()
            }
        }
        val panHint = resources.getString(R.string.pan_card_number_is_a_unique_10_digit_alphanumeric_identity_allotted_to_each_taxpayer_by_the_income_tax_department)
        binding.panHint.text = Html.fromHtml(panHint)

        binding.noPanText.setOnClickListener {
            // Each tap builds and inflates a new sheet and replaces the stored reference.
            bottomSheetDialog = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
            val sheetView = LayoutInflater.from(this).inflate(R.layout.layout_no_pan_bottom_sheet, null)
            bottomSheetDialog!!.setContentView(sheetView)
            bottomSheetDialog!!.setCancelable(true)
            bottomSheetDialog!!.show()
        }
    }

    /**
     * Called whenever the PAN length is not 10, so names filled for an earlier PAN do not stay
     * beside an edited one.
     */
    private fun clearFields() {
        binding.txtInputFirstName.isErrorEnabled = false
        binding.txtInputMiddleName.isErrorEnabled = false
        binding.txtInputLastName.isErrorEnabled = false

        binding.etFirstName.setText("")
        binding.etMiddleName.setText("")
        binding.etLastName.setText("")
    }

    private fun verifyPan() {
        val panVerificationRequest = PanVerificationRequest()
        panVerificationRequest.pan = binding.etPan.text.toString()
        // The bearer header is set on the shared interceptor before the service call is built,
        // using the stored login token.
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer ${WelcomePreferences(this).token}"
        ApiCallHandler.create2(this).setMessage(getString(R.string.loading)).executeWithMode(
            ApiClientFactory.createShortTimeoutService().panVerification(panVerificationRequest), object : ApiCallHandler.ResponseCallback<Any?> {
                override fun onRawResponse(`object`: Any?) {
                    onPanResponse(`object` as PanVerificationResponse?)
                }

                private fun onPanResponse(panVerificationResponse: PanVerificationResponse?) {
                    if (panVerificationResponse?.isSuccess()!!) {
                        // The verification status arrives in the panNumber field; only "VALID", in
                        // any letter case, counts as verified, and other values show the
                        // invalid-PAN error and hide the next button.
                        if (panVerificationResponse.data.panDetails.panNumber.equals("VALID", ignoreCase = true)) {
                            showVerifiedState()
                            runOnUiThread {
                                // The names are filled 500 ms after the details panel starts
                                // sliding in.
                                Handler().postDelayed({ fillPanDetails(panVerificationResponse.data.panDetails) }, 500)
                            }
                        } else {
                            binding.txtInputPan.isErrorEnabled = true
                            binding.txtInputPan.error = resources.getString(R.string.text_enter_valid_pan_number)
                            binding.etPan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pan_card_icon, 0, R.drawable.ic_exclamation, 0)
                            AppUtils.shakeView(this@VoucherPanActivity, binding.txtInputPan)
                            animateOutInfo()
                        }
                    } else {
                        binding.txtInputPan.isErrorEnabled = true
                        binding.txtInputPan.error = panVerificationResponse.message
                        AppUtils.shakeView(this@VoucherPanActivity, binding.txtInputPan)
                    }
                }

                override fun onData(`object`: Any?) {
                    onPanSuccess(`object` as PanVerificationResponse?)
                }

                // Despite the name, this path reports an error: it logs the response code and
                // shows the server message.
                private fun onPanSuccess(panVerificationResponse: PanVerificationResponse?) {
                    AppLogger2.log("ERROR " + panVerificationResponse!!.responseCode)
                    binding.txtInputPan.isErrorEnabled = true
                    binding.txtInputPan.error = panVerificationResponse.message
                    AppUtils.shakeView(this@VoucherPanActivity, binding.txtInputPan)
                }

                // Only a NewBaseModel is expected; any other object fails the cast, which is
                // caught and logged, and the field is left unchanged.
                override fun onFailure2(`object`: Any?) {
                    try {
                        val baseModel = `object` as NewBaseModel
                        binding.txtInputPan.isErrorEnabled = true
                        binding.txtInputPan.error = baseModel.getMessage()
                        binding.etPan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pan_card_icon, 0, R.drawable.ic_exclamation, 0)
                        AppUtils.shakeView(this@VoucherPanActivity, binding.txtInputPan)
                        AppLogger2.debug("PAN ", "ERROR failed")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AppLogger2.debug("Exception", "" + Unit)
                    }
                }
            }, true, true)
    }

    /**
     * The result arrives through the accountDetailsLiveData observer in setObserver, which
     * performs the navigation.
     */
    private fun refreshHomeData() {
        homeFCViewModel!!.fetchAccountDetails()
    }

    /**
     * Dismisses the loading dialog that the updateUser LOADING state opened. Request code 112
     * matches the check in onActivityResult.
     */
    private fun navigateToBasicInfo(mAccountModel: AccountModel) {
        ApiRequestHelper.dismissDialog(this)
        AnalyticsEvents.logFirebaseAndFacebook(this, "vc_pan_complete", null)
        AnalyticsEvents.logInitiatedCheckout(this, "", "", "", 0, false, "IN", 0.0)
        val intent = Intent(this, VoucherBasicInformationActivity::class.java)
        if (extras != null) {
            // The incoming extras are added before account_data, so the freshly fetched model
            // replaces an account_data key in them.
            intent.putExtras(extras!!)
        }
        intent.putExtra("account_data", mAccountModel)
        ActivityCompat.startActivityForResult(this, intent, 112, null)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }

    /**
     * Does nothing if the button is already hidden; otherwise the hide animation plays and the
     * button becomes GONE 500 ms later.
     */
    private fun animateOutInfo() {
        if (binding.nextButton.visibility == View.VISIBLE) {
            val animation = AnimationUtils.loadAnimation(this, R.anim.hide_animation)
            binding.nextButton.startAnimation(animation)
            runOnUiThread { Handler().postDelayed({ binding.nextButton.visibility = View.GONE }, 500) }
        }
    }

    /**
     * middle_name is sent only when non-empty, and values are sent untrimmed. The outcome comes
     * back through the getUserUpdate observer.
     */
    private fun submitEligibility() {
        val params: HashMap<String, String> = HashMap()
        params["first_name"] = binding.etFirstName.text.toString()
        if (!binding.etMiddleName.text.isNullOrEmpty()) {
            params["middle_name"] = binding.etMiddleName.text.toString()
        }
        params["last_name"] = binding.etLastName.text.toString()
        params["pan"] = binding.etPan.text.toString()
        viewModelEligibility.updateUser(params)
    }

    /**
     * Copies the PAN only when it is present and non-empty, leaving the field blank otherwise.
     */
    private fun fillPanFromAccount() {
        if (accountModel != null) {
            if (accountModel!!.data?.pan != null && accountModel!!.data?.pan?.length != 0) {
                binding.etPan.setText(accountModel!!.data!!.pan.toString())
            }
        }
    }

    /**
     * InputFilter.AllCaps is added before setText, so the filters also apply to the text set here
     * and the names show in upper case.
     */
    private fun fillPanDetails(bean: PanVerificationResponse.DataBean.PanNsdlBean) {
        try {
            binding.etFirstName.filters = binding.etFirstName.filters + InputFilter.AllCaps()
            binding.etLastName.filters = binding.etLastName.filters + InputFilter.AllCaps()
            binding.etMiddleName.filters = binding.etMiddleName.filters + InputFilter.AllCaps()
            binding.etFirstName.setText(bean.firstName)
            binding.etLastName.setText(bean.lastName)
            binding.etMiddleName.setText(bean.middleName)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger2.debug("Exception", "" + Unit)
        }
    }

    private fun getIntentData() {
        try {
            extras = this.intent.extras
            if (intent.hasExtra("account_data")) {
                accountModel = intent.getParcelableExtra("account_data")
                fillPanFromAccount()
            }
            flowType = intent.getStringExtra(AppConstants.fbTransactionIdKey)!!
            transactionId = intent.getStringExtra("TRANSACTION_ID")!!
            token = intent.getStringExtra("token")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For both streams, code 0 continues the flow and code 100 opens the technical error screen;
     * any other code or a null body does nothing. The loading dialog opened on LOADING is
     * dismissed in either ERROR branch or in navigateToBasicInfo.
     */
    private fun setObserver() {
        viewModelEligibility.getUserUpdate().observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    val userUpdateResponse = it.data as UserUpdateResponse?
                    if (userUpdateResponse != null) {
                        if (userUpdateResponse.responseCode == 0) {
                            refreshHomeData()
                        } else if (userUpdateResponse.responseCode == 100) {
                            UtilKT.navigateToJlgTechnicalError(this)
                        }
                    }
                }
                Status.ERROR -> {
                    ApiRequestHelper.dismissDialog(this)
                    Toast.makeText(this, "" + it.message, Toast.LENGTH_SHORT).show()
                }
                Status.LOADING -> ApiRequestHelper.showLoadingDialog(this)
                else -> {}
            }
        }
        homeFCViewModel.accountDetailsLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    val accountModel = it.data as AccountModel?
                    if (accountModel != null) {
                        if (accountModel.responseCode == 0) {
                            navigateToBasicInfo(accountModel)
                        } else if (accountModel.responseCode == 100) {
                            UtilKT.navigateToJlgTechnicalError(this)
                        }
                    }
                }
                Status.ERROR -> {
                    ApiRequestHelper.dismissDialog(this)
                    Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
                }
                else -> {}
            }
        }
    }

    /**
     * Every PAN edit clears the error and hides the next button; verification is attempted only at
     * exactly 10 characters.
     */
    private fun addTextWatchers() {
        binding.etPan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.txtInputPan.error = ""
                binding.txtInputPan.isErrorEnabled = false
                animateOutInfo()
                // For example, typing the tenth character of a well-formed PAN calls verifyPan;
                // deleting one character back to 9 resets the icon and empties the name fields.
                if (s.length == 10) {
                    if (ValidationUtils.isValidPanWithLogging(s)) {
                        showInfoPanel()
                        AppUtils.toggleKeyboard(this@VoucherPanActivity)
                        verifyPan()
                    } else {
                        binding.txtInputPan.isErrorEnabled = true
                        binding.txtInputPan.error = getString(R.string.text_enter_valid_pan_number)
                        binding.etPan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pan_card_icon, 0, R.drawable.ic_exclamation, 0)
                        AppUtils.shakeView(this@VoucherPanActivity, binding.txtInputPan)
                        showUnverifiedState()
                    }
                } else {
                    binding.etPan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pan_card_icon, 0, 0, 0)
                    clearFields()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // The first and last name watchers only clear errors set by validatePanInput. The middle
        // name has no watcher because it is never validated.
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
     * Reveals the next button; animateOutInfo hides it again on the next PAN edit.
     */
    private fun showInfoPanel() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.show_animation)
        binding.nextButton.visibility = View.VISIBLE
        binding.nextButton.startAnimation(animation)
    }

    /**
     * The slide animations run only when the details panel is hidden, so repeated verifications do
     * not replay them.
     */
    private fun showVerifiedState() {
        if (binding.panDetailsLayout.visibility == View.GONE) {
            AppUtils.showWithSlideIn(this, binding.panDetailsLayout)
            AppUtils.hideSliding(this, binding.panImageLayout)
        }
        binding.noPanText.visibility = View.GONE
        binding.checkboxLayout.visibility = View.VISIBLE
    }

    /**
     * Mirrors showVerifiedState, sliding only when the PAN image is hidden; the confirmation
     * checkbox is hidden with the details.
     */
    private fun showUnverifiedState() {
        if (binding.panImageLayout.visibility == View.GONE) {
            AppUtils.showWithSlideIn(this, binding.panImageLayout)
            AppUtils.hideSliding(this, binding.panDetailsLayout)
        }
        binding.noPanText.visibility = View.VISIBLE
        binding.checkboxLayout.visibility = View.GONE
    }

    /**
     * Checks run in order and stop at the first failure, so only one error is shown at a time. The
     * middle name is optional, and the confirmation checkbox must be ticked.
     */
    private fun validatePanInput(): Boolean {
        if (binding.etPan.text.toString().isEmpty()) {
            binding.txtInputPan.isErrorEnabled = true
            binding.txtInputPan.error = resources.getString(R.string.text_enter_pan_number)
            AppUtils.shakeView(this, binding.txtInputPan)
            return false
        } else if (binding.etPan.text!!.trim().length < 10) {
            binding.txtInputPan.isErrorEnabled = true
            binding.txtInputPan.error = resources.getString(R.string.text_enter_valid_pan_number)
            AppUtils.shakeView(this, binding.txtInputPan)
            return false
        } else if (!ValidationUtils.isValidPanWithLogging(binding.etPan.text)) {
            binding.txtInputPan.isErrorEnabled = true
            binding.txtInputPan.error = resources.getString(R.string.text_enter_valid_pan_number)
            AppUtils.shakeView(this, binding.txtInputPan)
            return false
        }
        if (binding.etFirstName.text.toString().trim().isEmpty()) {
            binding.txtInputFirstName.isErrorEnabled = true
            binding.txtInputFirstName.error = resources.getString(R.string.text_enter_first_name)
            binding.etFirstName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.txtInputFirstName)
            return false
        }
        if (binding.etLastName.text.toString().trim().isEmpty()) {
            binding.txtInputLastName.isErrorEnabled = true
            binding.txtInputLastName.error = resources.getString(R.string.text_enter_last_name)
            binding.etLastName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_exclamation, 0)
            AppUtils.shakeView(this, binding.txtInputLastName)
            return false
        }

        if (!binding.confirmCheckbox.isChecked) {
            Toast.makeText(this, "Please confirm that the PAN belongs to you.", Toast.LENGTH_SHORT).show()
            AppUtils.shakeView(this, binding.checkboxLayout)
            return false
        }
        return true
    }

    /**
     * Every menu item, not only the home arrow, is treated as back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }

    /**
     * Runs on every return to the foreground, not only on first display.
     */
    override fun onStart() {
        super.onStart()
        AppUtils.vibrateView(this@VoucherPanActivity, binding.mainNewLayout)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The next screen's result code is passed to this activity's caller, and this screen
        // closes so the flow returns past it.
        if (requestCode == 112) {
            setResult(resultCode)
            finish()
        }
    }

    override fun onDestroy() {
        // Clears the shared view model data before the activity is torn down.
        viewModelEligibility.clearData()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // RESULT_CANCELED is set before the confirmation is shown, so the caller receives it if
        // the user leaves from here.
        setResult(Activity.RESULT_CANCELED)
        AppUtils.confirmGoBack(this)
    }
}
