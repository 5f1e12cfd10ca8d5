/*
 * Lets the user enter a PAN, checks it locally on each keystroke, verifies it with a server call
 * that fills the name fields, and then submits names and PAN through CommonViewModel. The update
 * result arrives through a LiveData observer; on code 0 it triggers an account-details fetch in
 * HomeFragmentFCViewModel, whose own observer opens JLGBasicInformationActivity. transactionId,
 * sourceId and token are read from the launching intent and forwarded unchanged to that screen. In
 * onCreate, binding must be inflated before getIntentData, because prefilling writes to etPan.
 * Both view models must exist before observeViewModels subscribes to them.
 */
package com.telvaza.jlg.activity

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

class JLGPanActivity : ParentActionBarActivity() {
    /**
     * These three values come from intent extras in getIntentData and are only passed on as extras
     * in navigateToBasicInfo; they stay "" if reading an extra fails.
     */
    var transactionId = ""
    var sourceId = ""
    var token = ""
    /**
     * Holds the "account_data" extra; it is only used to prefill the PAN field.
     */
    private var accountModel: AccountModel? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    private lateinit var binding: PanTransactionWorkFlowBinding
    lateinit var viewModelEligibility: CommonViewModel
    lateinit var homeFCViewModel: HomeFragmentFCViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PanTransactionWorkFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This runs before setupTextWatchers, so a PAN prefilled from account_data does not fire
        // the PAN watcher and does not start a server verification.
        getIntentData()
        setupViews()
        setUpToolbar("PAN Card Number")
        setupTextWatchers()

        // Initialize ViewModels
        viewModelEligibility = ViewModelProvider(this).get(CommonViewModel::class.java)
        homeFCViewModel = ViewModelProvider(this).get(HomeFragmentFCViewModel::class.java)

        observeViewModels()

        AppUtils.showView(this,binding.panHint)
        AnalyticsEvents.logFirebaseAndFacebook(this, "jlg_pan_init", null)

    }

    private fun setupViews() {
        // Submission needs both local validation and an available network; only then are the form
        // values sent through the view model.
        binding.nextButton.setOnClickListener {
            if (validateInputs()) {
                if (AppUtils.isNetworkAvailable(this, true)) {
                    submitEligibility()
                }
            }
        }

        // The string resource is parsed as HTML so that any markup in it shows as styled text.
        binding.panHint.text = Html.fromHtml(resources.getString(R.string.pan_card_number_is_a_unique_10_digit_alphanumeric_identity_allotted_to_each_taxpayer_by_the_income_tax_department))

        binding.noPanText.setOnClickListener {
            // Each tap builds a new sheet and overwrites the reference to the previous one.
            bottomSheetDialog = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
            val sheetView = LayoutInflater.from(this)
                .inflate(R.layout.layout_no_pan_bottom_sheet, null)
            bottomSheetDialog!!.setContentView(sheetView)
            bottomSheetDialog!!.setCancelable(true)
            bottomSheetDialog!!.show()
            with(binding) {


            }
        }
    }

    /**
     * This is called whenever the PAN length is not 10, so names filled by an earlier verification
     * do not stay next to an edited PAN.
     */
    private fun clearFormFields() {
        binding.txtInputFirstName.isErrorEnabled = false
        binding.txtInputMiddleName.isErrorEnabled = false
        binding.txtInputLastName.isErrorEnabled = false
        binding.etFirstName.setText("")
        binding.etMiddleName.setText("")
        binding.etLastName.setText("")
    }

    /**
     * Called from the PAN watcher once a 10-character PAN passes ValidationUtils. On success it
     * reveals the name section and fills the names from the response.
     */
    private fun verifyPan() {
        val request = PanVerificationRequest()
        request.pan = binding.etPan.text.toString()
        // The bearer token is placed on the shared interceptor before the service and call are
        // created, so this request carries the stored token.
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer ${WelcomePreferences(this).token}"

        val apiCallHandler = ApiCallHandler.create2(this).setMessage(getString(R.string.loading))

        val service = ApiClientFactory.createShortTimeoutService()
        val call = service.verifyPan(request)

        // Every non-success outcome (a rejected PAN, onData or onFailure2) shows a message on
        // txtInputPan and shakes it. Only the first case also hides the Next button and sets the
        // warning icon, and onFailure2 also sets the icon.
        apiCallHandler.executeWithMode(
            call,
            object : ApiCallHandler.ResponseCallback<Any?> {
                override fun onRawResponse(result: Any?) {
                    val model = result as PanVerificationResponse?
                    if (model!!.isSuccess!!) {
                        // Verification counts as passed only when isSuccess is true and
                        // panDetails.panNumber equals "VALID", compared without case. Any other
                        // value is treated as an invalid PAN.
                        if (model.data.panDetails.panNumber.equals("VALID", ignoreCase = true)) {
                            showNoPanView()
                            runOnUiThread {
                                // The names are written 500 ms after showNoPanView starts
                                // revealing panDetailsLayout. The Handler is created inside
                                // runOnUiThread, so the delayed fill runs on the main thread.
                                Handler().postDelayed({
                                    fillPanNsdlData(model.data.panDetails)
                                }, 500)
                            }
                        } else {
                            binding.txtInputPan.setErrorEnabled(true)
                            binding.txtInputPan.error = resources.getString(R.string.text_enter_valid_pan_number)
                            binding.etPan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pan_card_icon, 0, R.drawable.ic_exclamation, 0);
                            AppUtils.shakeView(this@JLGPanActivity, binding.txtInputPan)
                            hideLoadingAnimation()
                        }
                    } else {
                        binding.txtInputPan.setErrorEnabled(true)
                        binding.txtInputPan.error = model.message
                        AppUtils.shakeView(this@JLGPanActivity, binding.txtInputPan)
                    }
                }

                override fun onData(obj: Any?) {
                    val responseBody = obj as PanVerificationResponse
                    AppLogger2.log("ERROR " + responseBody.responseCode)
                    binding.txtInputPan.setErrorEnabled(true)
                    binding.txtInputPan.error = responseBody.message
                    AppUtils.shakeView(this@JLGPanActivity, binding.txtInputPan)
                }

                override fun onFailure2(obj: Any?) {
                    try {
                        val response = obj as NewBaseModel
                        binding.txtInputPan.setErrorEnabled(true)
                        binding.txtInputPan.error = response.message
                        binding.etPan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pan_card_icon, 0, R.drawable.ic_exclamation, 0)
                        AppUtils.shakeView(this@JLGPanActivity, binding.txtInputPan)
                        AppLogger2.debug("PAN ","ERROR failed")
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        AppLogger2.debug("Exception", "" + Unit)
                    }
                }
            },
            true, true
        )
    }
    /**
     * The result comes back through accountDetailsLiveData, whose observer moves on to the next
     * screen when the response code is 0.
     */
    private fun refreshHomeData() {
        homeFCViewModel.fetchAccountDetails()
    }




    /**
     * Reached only after both the user update and the account fetch return code 0. It dismisses
     * the loading dialog that the LOADING state opened.
     */
    private fun navigateToBasicInfo(baseModel: AccountModel) {
        ApiRequestHelper.dismissDialog(this)
        AnalyticsEvents.logFirebaseAndFacebook(this, "jlg_pan_complete", null)
        AnalyticsEvents.logInitiatedCheckout(this, "", "", "", 0, false, "IN", 0.0)
        setResult(RESULT_OK)

        val intent = Intent(this, JLGBasicInformationActivity::class.java).apply {
            putExtra("account_data", baseModel)
            // The coordinates are copied from this activity's own intent and default to 0.0 when
            // absent.
            putExtra("current_latitude", getIntent().getDoubleExtra("current_latitude", 0.0))
            putExtra("current_longitude", getIntent().getDoubleExtra("current_longitude", 0.0))
            putExtra(AppConstants.fbTransactionIdKey, sourceId)
            putExtra("TRANSACTION_ID", transactionId)
            putExtra("token", token)
        }

        // The next screen is started with request code 111, and this activity then finishes, so it
        // leaves the back stack.
        ActivityCompat.startActivityForResult(this, intent, 111, null)
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        finish()
    }

    /**
     * Despite its name, this hides the Next button. Because it runs on every PAN edit, Next stays
     * hidden until a fresh valid 10-character PAN shows it again.
     */
    private fun hideLoadingAnimation() {
        if (binding.nextButton.visibility == View.VISIBLE) {
            val animation = AnimationUtils.loadAnimation(this, R.anim.hide_animation)
            binding.nextButton.startAnimation(animation)
            runOnUiThread {
                Handler().postDelayed({
                    // The button is set to GONE 500 ms later, so the hide animation can play
                    // before the view disappears.
                    binding.nextButton.visibility = View.GONE
                }, 500)
            }
        }
    }

    /**
     * The response is handled by the getUserUpdate observer, not here.
     */
    private fun submitEligibility() {
        val params = hashMapOf<String, String>()
        params["first_name"] = binding.etFirstName.text.toString()
        // middle_name is sent only when the field is non-empty, so an empty middle name adds no
        // key at all rather than "". The name values are sent untrimmed.
        binding.etMiddleName.text?.let {
            if (it.isNotEmpty()) {
                params["middle_name"] = binding.etMiddleName.text.toString()
            }
        }
        params["last_name"] = binding.etLastName.text.toString()
        params["pan"] = binding.etPan.text.toString()
        viewModelEligibility.updateUser(params)

    }

    /**
     * Returns without touching etPan when there is no account model, no data, or a null or empty
     * pan.
     */
    private fun populatePanFromAccount() {
        accountModel?.let { model ->
            model.data?.let { data ->
                if (data.pan.isNullOrEmpty()) return
                binding.etPan.setText(data.pan.toString())
            }
        }
    }

    /**
     * Adding AllCaps before setText means the names from the server are shown upper-cased, because
     * setText passes through the field's input filters.
     */
    private fun fillPanNsdlData(bean: PanVerificationResponse.DataBean.PanNsdlBean) {
        try {
            // The existing filters are kept and AllCaps is appended to the end of the array.
            binding.etFirstName.filters = binding.etFirstName.filters + InputFilter.AllCaps()
            binding.etLastName.filters = binding.etLastName.filters + InputFilter.AllCaps()
            binding.etMiddleName.filters = binding.etMiddleName.filters + InputFilter.AllCaps()

            binding.etFirstName.setText(bean.firstName)
            binding.etLastName.setText(bean.lastName)
            binding.etMiddleName.setText(bean.middleName)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            AppLogger2.debug("Exception", "" + Unit)
        }
    }

    /**
     * Each !! throws when its extra is missing, and the catch below stops at that point. For
     * example, with TRANSACTION_ID missing, sourceId is set but transactionId and token stay "".
     */
    private fun getIntentData() {
        try {
            if (intent.hasExtra("account_data")) {
                accountModel = intent.getParcelableExtra("account_data")
                populatePanFromAccount()

            }
            sourceId = intent.getStringExtra(AppConstants.fbTransactionIdKey)!!
            transactionId = intent.getStringExtra("TRANSACTION_ID")!!
            token = intent.getStringExtra("token")!!
            // A missing FROM_SCREEN is treated as "", so RESULT_OK is set unless the caller sent
            // exactly "chat".
            if (!(intent?.getStringExtra("FROM_SCREEN") ?: "").contentEquals("chat")) {
                setResult(RESULT_OK)
            }
            AppLogger2.log("166---> token hidden")

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun observeViewModels() {
        // User update observer
        viewModelEligibility.getUserUpdate().observe(this) { resource ->
            when (resource.status) {

                // Code 0 starts the account-details fetch, which continues the flow, and 100 hands
                // control to the session-expired handler. Other codes and null data cause no
                // action in this block.
                Status.SUCCESS -> {
                    resource.data?.let { userProfileModel ->
                        val userResp = userProfileModel as UserUpdateResponse
                        when (userResp.responseCode) {
                            0 -> {
                                refreshHomeData()
                            }
                            100 -> {
                               UtilKT.handleSessionExpired(this)
                            }
                        }
                    }
                }

                // Both observers dismiss the loading dialog on ERROR. This one prefixes "" so the
                // Toast always gets a String, even when message is null.
                Status.ERROR -> {
                    ApiRequestHelper.dismissDialog(this)
                    Toast.makeText(this, "" + resource.message, Toast.LENGTH_SHORT).show()
                }

                // The loading dialog opened here stays up through the account fetch until
                // navigateToBasicInfo or an ERROR state dismisses it.
                Status.LOADING -> {
                    ApiRequestHelper.showLoadingDialog(this)
                }

                else -> {}
            }
        }

        // Account details observer
        homeFCViewModel.accountDetailsLiveData.observe(this) { resource ->
            when (resource.status) {
                // A null AccountModel, or a response code other than 0 or 100, leaves the screen
                // as it is.
                Status.SUCCESS -> {
                    val baseModel = resource.data as AccountModel?
                    if (baseModel != null) {
                        when (baseModel.responseCode) {
                            0 -> {
                                navigateToBasicInfo(baseModel)
                            }
                            100 -> {
                                UtilKT.handleSessionExpired(this)
                            }
                        }
                    }
                }
                Status.ERROR -> {
                    ApiRequestHelper.dismissDialog(this)
                    Toast.makeText(this, resource.message, Toast.LENGTH_LONG).show()
                }
                else -> {}
            }
        }


    }
    private fun setupTextWatchers() {
        // Add TextWatcher to etPan for real-time validation
        binding.etPan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Every change clears the PAN error and hides Next. Exactly 10 characters triggers the
            // pattern check: for a PAN the validator accepts, Next appears, the keyboard is
            // toggled and the server check starts. Any other length, including 11 pasted
            // characters, resets the icon and empties the name fields.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.txtInputPan.error = ""
                binding.txtInputPan.isErrorEnabled = false
                hideLoadingAnimation()
                val pan = s.toString()
                val expectedPanLength = 10

                if (pan.length == expectedPanLength) {
                    if (ValidationUtils.isValidPanWithLogging(s)) {
                        showPanFormAnimated()
                         AppUtils.toggleKeyboard(this@JLGPanActivity)
                         verifyPan()
                     } else {
                         binding.txtInputPan.isErrorEnabled = true
                         binding.txtInputPan.error = getString(R.string.text_enter_valid_pan_number)
                         binding.etPan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pan_card_icon, 0, R.drawable.ic_exclamation, 0)
                         AppUtils.shakeView(this@JLGPanActivity, binding.txtInputPan)
                         // A 10-character PAN that fails the pattern check brings back the PAN
                         // image section and the "no PAN" link, and hides the checkbox.
                         showOtherView()
                     }
                 } else {
                     binding.etPan.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_pan_card_icon,0, 0, 0);
                     clearFormFields()
                 }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Add TextWatcher to etFirstName to clear its error while typing
        binding.etFirstName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // This also fires when fillPanNsdlData or clearFormFields sets the text, so those
            // calls clear a first-name error too.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.txtInputFirstName.error = ""
                binding.txtInputFirstName.isErrorEnabled= false
                binding.etFirstName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            override fun afterTextChanged(s: Editable) {

            }
        })

        // Add TextWatcher to etLastName to clear its error while typing
        binding.etLastName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.txtInputLastName.error = ""
                binding.txtInputLastName.isErrorEnabled= false
                binding.etLastName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            override fun afterTextChanged(s: Editable) {
            }
        })
    }
    /**
     * Brings the Next button back with an animation; hideLoadingAnimation is its counterpart.
     */
    private fun showPanFormAnimated() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.show_animation)
        with(binding) {

            nextButton.visibility = View.VISIBLE
            nextButton.startAnimation(animation)
        }
    }

    /**
     * Reveals the name section and hides the PAN image. The slide plays only when the details
     * layout is currently GONE, so repeated successful verifications do not replay it. The
     * checkbox that validateInputs requires becomes visible here.
     */
    private fun showNoPanView() {
        if (binding.panDetailsLayout.visibility == View.GONE) {
            AppUtils.showWithSlideIn(this, binding.panDetailsLayout)
            AppUtils.hideSliding(this, binding.panImageLayout)
        }
        binding.noPanText.visibility = View.GONE
        binding.checkboxLayout.visibility = View.VISIBLE
    }

    /**
     * This is the mirror of showNoPanView, with the same guard that lets the slide play only once
     * per switch.
     */
    private fun showOtherView() {
        if (binding.panImageLayout.visibility == View.GONE) {
            AppUtils.showWithSlideIn(this, binding.panImageLayout)
            AppUtils.hideSliding(this, binding.panDetailsLayout)
        }
        binding.noPanText.visibility = View.VISIBLE
        binding.checkboxLayout.visibility = View.GONE
    }

    /**
     * The checks run in order and stop at the first failure, marking only that field. For example,
     * an accepted 10-character PAN with an empty last name passes the PAN and first-name checks
     * and fails at the last name. The empty check does not trim, but the length check does, so "
     * " fails on length.
     */
    private fun validateInputs(): Boolean {
        if (binding.etPan.text.toString().isEmpty()) {
            binding.txtInputPan.isErrorEnabled = true
            binding.txtInputPan.error = resources.getString(R.string.text_enter_pan_number)
            AppUtils.shakeView(this, binding.txtInputPan)
            return false
        }
        if (binding.etPan.text!!.toString().trim().length < 10) {
            binding.txtInputPan.isErrorEnabled = true
            binding.txtInputPan.error = resources.getString(R.string.text_enter_valid_pan_number)
            AppUtils.shakeView(this, binding.txtInputPan)
            return false
        }
        if (!ValidationUtils.isValidPanWithLogging(binding.etPan.text)) {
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
        // The user has to confirm that the PAN is their own
        if (!binding.confirmCheckbox.isChecked) {
            Toast.makeText(this, "Please confirm that the PAN belongs to you.", Toast.LENGTH_SHORT).show()
            AppUtils.shakeView(this, binding.checkboxLayout)
            return false
        }
        return true
    }

    /**
     * Back does not finish the activity directly; it shows the go-back dialog instead.
     */
    override fun onBackPressed() {
        AppUtils.showGoBackDialog(this)
    }

    /**
     * Every menu item, including the toolbar's up button, is routed to the go-back dialog, and the
     * method returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }

    override fun onStart() {
        super.onStart()
        AppUtils.vibrateView(this, binding.mainNewLayout)
    }

    /**
     * The eligibility view model's data is cleared before the superclass tears the activity down.
     */
    override fun onDestroy() {
        viewModelEligibility.clearData()
        super.onDestroy()
    }
}
