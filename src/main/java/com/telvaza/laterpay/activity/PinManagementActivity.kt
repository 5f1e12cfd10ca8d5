/*
 * Runs the PIN screen for the LaterPay flows: setting, resetting, changing or confirming a
 * four-digit PIN, chosen from intent flags and from what the server reports about the user.
 * onCreate reads the flags and starts a lookup through ChangePinViewModel. The observers in
 * setUpObservers set pinType and reveal the matching inputs through showRetryView. The shared
 * submit listener then validates the fields, hashes the PIN with a salt and sends the request that
 * matches pinType. Further observers react to each result by moving on to the next step, reporting
 * a result to the caller or finishing.
 */
package com.telvaza.laterpay.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.ViewModelProvider
import com.telvaza.ActivityPinChangeBinding
import com.telvaza.AnalyticsEvents
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import androidx.core.app.ActivityCompat
import com.telvaza.R
import com.telvaza.SessionManager
import com.telvaza.ToastHelper
import com.telvaza.WelcomePreferences
import com.telvaza.data.utils.Status
import com.telvaza.laterpay.model.request.ChangePinRequest
import com.telvaza.laterpay.model.request.CompleteTransactinRequest
import com.telvaza.laterpay.model.request.SetResetPinRequest
import com.telvaza.laterpay.viewmodel.ChangePinViewModel
import com.telvaza.ui.ParentActionBarActivity
import java.util.Locale

/**
 * State lives in plain fields that the observers and the submit listener both read and write, so
 * the order in which server results arrive decides which branch a later tap takes.
 */
class PinManagementActivity : ParentActionBarActivity() {
    private lateinit var binding: ActivityPinChangeBinding
    private lateinit var mViewModel: ChangePinViewModel
    /**
     * Holds "SET_PIN", "RESET_PIN", "CHANGE_PIN", "CONFIRM_PIN" or "" and drives both the layout
     * and the submit branch; resetLayout clears it, so callers that must keep it save and restore
     * it around that call.
     */
    private var pinType = ""
    private var oldPin = ""
    private var currentPin = ""
    private var newPin = ""
    /**
     * Either the salt returned by the server or, when that is empty at SET_PIN or RESET_PIN
     * submit, a fresh 32-character string that is kept here so that a later CONFIRM_PIN step
     * hashes with the same salt.
     */
    private var salt: String = ""
    private var isChangePin: Boolean = false
    private var isFromBnplFlow: Boolean = false
    private var isFromScanPayFlow: Boolean = false
    private var isNormalFlow: Boolean = false
    /**
     * Starts at creation time and is moved forward only when a submit takes the timeout branch, so
     * the first tap more than timeoutMs after opening fetches the user instead of sending
     * anything.
     */
    private var lastActionTime: Long = System.currentTimeMillis()
    private var isProcessing = false
    /**
     * Sixty seconds in milliseconds, subtracted from the current time to find the cutoff that
     * lastActionTime is compared against.
     */
    private val timeoutMs = 60000

    /**
     * Shows the loader and reads the signed-in user's email from SessionManager, and is called
     * both at start when isSafetyNetEnabled is true and on a timed-out submit.
     */
    private fun fetchUserEmail() {
        showLoader()
        val user = SessionManager.getCurrentUser().userData
        user?.email!!
    }

    /**
     * Any menu item, the home arrow included, acts as Back, and returning false leaves the event
     * unconsumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }


    /**
     * Observers are attached before any API call so that no LOADING or SUCCESS state from the
     * first request is missed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPinChangeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mViewModel = ViewModelProvider(this).get(ChangePinViewModel::class.java)
        setUpObservers()


        // Each flag stays false when its extra is absent; isNormalFlow, isFromBnplFlow and
        // isFromScanPayFlow later pick the success path after a PIN is set.
        if (intent != null && intent.hasExtra("IS_CHANGE_PIN")) {
            isChangePin = intent.getBooleanExtra("IS_CHANGE_PIN", false)
        }

        if (intent != null && intent.hasExtra("FROM_BNPL_PAYMENT_FLOW")) {
            isFromBnplFlow = intent.getBooleanExtra("FROM_BNPL_PAYMENT_FLOW", false)
        }
        if (intent != null && intent.hasExtra("FROM_SCAN_PAY_FLOW")) {
            isFromScanPayFlow = intent.getBooleanExtra("FROM_SCAN_PAY_FLOW", false)
        }
        if (intent != null && intent.hasExtra("FROM_NORMAL_FLOW")) {
            isNormalFlow = intent.getBooleanExtra("FROM_NORMAL_FLOW", false)
        }

        if (isNormalFlow) {
            AnalyticsEvents.logFirebaseAndFacebook(this, "lp_security_pin_init",null)
        }
        if (intent.hasExtra("from_payment") &&
                intent.getBooleanExtra("from_payment", false)
        ) {
            isFromPayment = true
            AnalyticsEvents.logFirebaseAndFacebook(this, "bbps_lp_security_pin_init",null)
        }


        // When the flag is off, change-PIN and scan-and-pay go straight to the salt lookup, and
        // every other flow first asks whether a PAN and a PIN exist; when it is on, only
        // fetchUserEmail runs and no PIN lookup starts here.
        val isEnabled = WelcomePreferences(this@PinManagementActivity).isSafetyNetEnabled()
        if (!isEnabled) {
            if (isChangePin || isFromScanPayFlow) {
                mViewModel.callGetPinWithSaltApi()
            } else {
                mViewModel.callGetPinDetailsApi()
            }

        } else {
            fetchUserEmail()
        }


        // The back key in the new-PIN field clears the inputs and returns to the first entry step
        // of the current mode.
        binding.pinEtNew.setBackListener {
            // resetLayout blanks pinType, so it is copied here and put back before the when below
            // reads it.
            val currentPinType = pinType
            resetLayout()
            pinType = currentPinType
            with(binding) {
                when (pinType) {
                    "SET_PIN" -> {
                        pinEtNew.clearText()
                        tvTitle.text = getString(R.string.enter_your_new_pin)
                        pinEtNew.isActivated = true
                        pinEtConfirm.isActivated = false
                        pinEtConfirm.clearText()
                    }

                    "RESET_PIN" -> {
                        pinEtNew.clearText()
                        pinEtConfirm.clearText()
                        tvTitle.text = getString(R.string.enter_your_new_pin)
                        pinEtNew.isActivated = true
                        pinEtConfirm.isActivated = false
                    }

                    "CONFIRM_PIN" -> {
                        pinEtNew.clearText()
                        pinEtConfirm.clearText()
                        tvTitle.text = getString(R.string.enter_or_confirm_your_pin)
                        pinEtNew.isActivated = true
                        pinEtConfirm.isActivated = false
                    }

                    "CHANGE_PIN" -> {
                        pinEtNew.clearText()
                        pinEtConfirm.clearText()
                        pinEtCurrent.clearText()
                        tvTitle.text = getString(R.string.change_your_pin)
                        pinEtNew.isActivated = true
                        pinEtConfirm.isActivated = false
                        pinEtCurrent.isActivated = false
                    }
                }
            }
        }
     // One listener serves every mode; each branch validates, then either refreshes the user on
     // timeout or builds and sends its request.
     val pinListener: (View) -> Unit = {
                when (pinType) {
                    "SET_PIN", "RESET_PIN" -> {
                        // Validation also sets or clears the inline error of each field, so a
                        // false result leaves the first failing field marked.
                        if (isChangePinValid()) {
                            isProcessing = true
                            // Example: opened at 0 ms and tapped at 70,000 ms gives a cutoff of
                            // 10,000, and 0 is below it, so fetchUserEmail runs and lastActionTime
                            // becomes 70,000; a tap at 75,000 gives a cutoff of 15,000, which
                            // 70,000 is not below, so the request is sent.
                            val timeoutTime: Long = System.currentTimeMillis() - timeoutMs

                            if (lastActionTime < timeoutTime) {
                                lastActionTime = System.currentTimeMillis()
                                fetchUserEmail()


                            } else {
                                // A salt already loaded from the server is reused; a new one is
                                // generated only when none is known.
                                if (salt.isEmpty()) {
                                    salt = AppUtils.randomString(32)
                                }

                                // The confirm field is hashed, which equals the new field once
                                // isChangePinValid has passed; the input is the PIN followed by
                                // the salt, for example "1234" plus the salt string.
                                val hashedPin = mViewModel.hashSha256(binding.pinEtConfirm.text.toString() + salt)


                                // The lowercased pin type, for example "set_pin", is sent with an
                                // empty second value, the hash and the salt used for it.
                                val newPinRequest = SetResetPinRequest(
                                    pinType.lowercase(),
                                    "",
                                    hashedPin!!,
                                    salt
                                )
                                mViewModel.callSetResetPinApi(newPinRequest)

                            }

                        }
                    }
                    "CHANGE_PIN" -> {
                        // For CHANGE_PIN validation also requires the current-PIN field to hold at
                        // least four digits.
                        if (isChangePinValid()) {
                            isProcessing = true
                            val timeoutTime: Long = System.currentTimeMillis() - timeoutMs
                            AppLogger2.log("146---> " + lastActionTime + " :::: " + timeoutTime + " :::: " + (lastActionTime > timeoutTime) + " :::: " + (lastActionTime < timeoutTime))
                            // Same sixty-second cutoff as the SET_PIN branch.
                            if (lastActionTime < timeoutTime) {
                                lastActionTime = System.currentTimeMillis()
                                fetchUserEmail()


                            } else {
                                // The current PIN is hashed with the stored salt, the new one with a fresh salt sent along
                                currentPin = binding.pinEtCurrent.text.toString()
                                newPin = binding.pinEtNew.text.toString()
                                val newSalt = AppUtils.randomString(32)
                                val newHashedPin = mViewModel.hashSha256(newPin + newSalt)
                                val currentHashedPin = mViewModel.hashSha256(currentPin + salt)

                                // The request carries the new hash, the hash of the current PIN
                                // and the new salt, all non-null by assertion.
                                val changeNewPinRequest = ChangePinRequest(
                                    pinType.lowercase(Locale.getDefault()),
                                    newHashedPin!!,
                                    currentHashedPin!!,
                                    newSalt!!
                                )
                                mViewModel.callChangePinApi(changeNewPinRequest)
                            }
                        }
                    }
                    "CONFIRM_PIN" -> {
                        // Only the confirm field is checked here, since CONFIRM_PIN shows just
                        // that input.
                        if (isConfirmPinValid()) {
                            isProcessing = true
                            val timeoutTime: Long = System.currentTimeMillis() - timeoutMs

                            if (lastActionTime < timeoutTime) {
                                lastActionTime = System.currentTimeMillis()
                                fetchUserEmail()


                            } else {

                                // The entered PIN is hashed with the salt that the salt lookup or
                                // the earlier SET_PIN step left in the field.
                                oldPin = binding.pinEtConfirm.text.toString()
                                val hashedPin = mViewModel.hashSha256(oldPin + salt)


                                // A missing transaction id is sent as an empty string, and a null
                                // hash likewise becomes "".
                                val transactionId:String =
                                    intent.getStringExtra("fb_transaction_id") ?: ""

                                val completeTransactinRequest =
                                    CompleteTransactinRequest(transactionId, hashedPin ?: "")
                                mViewModel.completeBnplTransaction(completeTransactinRequest)

                            }
                        }
                    }
                }
        }
        binding.submitButton.setOnClickListener(pinListener)

        initOtpChanges()
    }

    /**
     * Checks current, new and confirm fields in that order and stops at the first failure, so
     * later fields keep whatever error state they had; for example new "12" with confirm "1234"
     * marks only the new field.
     */
    fun isChangePinValid(): Boolean {
        binding.apply {
            with(layoutPinOldError) {
                // The current-PIN check applies only in CHANGE_PIN; in other modes its error is
                // cleared and the next check runs.
                if (pinType == "CHANGE_PIN" && pinEtCurrent.length() < 4 ) {
                    inputLayout.background = resources.getDrawable(R.drawable.raected_pin_border_Error)
                    message.visibility = View.VISIBLE
                    message.text = getString(R.string.wrong_pin_try_entering_again)
                    icon.setImageResource(R.drawable.ic_wrong_pin_arro)
                    return false
                } else {
                    inputLayout.background = resources.getDrawable(R.drawable.raected_pin_border)
                    message.visibility = View.GONE
                    icon.setImageResource(0)
                }
            }

            // Fewer than four digits in the new field fails regardless of mode.
            with(layoutPinNewError) {
                if (pinEtNew.length() < 4) {
                    inputLayout.background = resources.getDrawable(R.drawable.raected_pin_border_Error)
                    message.visibility = View.VISIBLE
                    message.text = getString(R.string.wrong_pin_try_entering_again)
                    icon.setImageResource(R.drawable.ic_wrong_pin_arro)
                    return false
                } else {
                    inputLayout.background = resources.getDrawable(R.drawable.raected_pin_border)
                    message.visibility = View.GONE
                    icon.setImageResource(0)
                }
            }

            // The confirm field must have at least four digits and match the new field exactly, so
            // "1234" against "1243" fails here.
            with(layoutPinError) {
                if (pinEtConfirm.length() < 4 || pinEtConfirm.text.toString() != pinEtNew.text.toString()) {
                    inputLayout.background = resources.getDrawable(R.drawable.raected_pin_border_Error)
                    message.visibility = View.VISIBLE
                    message.text = getString(R.string.wrong_pin_try_entering_again)
                    icon.setImageResource(R.drawable.ic_wrong_pin_arro)
                    return false
                } else {
                    inputLayout.background = resources.getDrawable(R.drawable.raected_pin_border)
                    message.visibility = View.GONE
                    icon.setImageResource(0)
                }
            }

            // Reached only when every field passed and all three error views have been cleared.
            return true
        }

    }

    /**
     * Same error styling as isChangePinValid, but only for the confirm field.
     */
    fun isConfirmPinValid(): Boolean {
        binding.apply {
            with(layoutPinError) {
                if (pinEtConfirm.length() < 4) {
                    inputLayout.background = resources.getDrawable(R.drawable.raected_pin_border_Error)
                    message.visibility = View.VISIBLE
                    message.text = getString(R.string.wrong_pin_try_entering_again)
                    icon.setImageResource(R.drawable.ic_wrong_pin_arro)
                    return false
                } else {
                    inputLayout.background = resources.getDrawable(R.drawable.raected_pin_border)
                    message.visibility = View.GONE
                    icon.setImageResource(0)
                }
            }
            return true
        }
    }


    /**
     * Reveals the inputs for the current pinType; it is called after an observer has set pinType,
     * and the child views are found by position, so reordering those layouts changes what each
     * branch shows.
     */
    private fun showRetryView() {
        binding.apply {
            with(layoutRetry) {

                // An empty pinType leaves the main layout's visibility as it was.
                if (pinType == "SET_PIN" || pinType == "RESET_PIN" || pinType=="CHANGE_PIN" || pinType=="CONFIRM_PIN") {
                    layoutMain.visibility = View.VISIBLE
                }

                // CHANGE_PIN shows the children at positions 2 and 3 and focuses the current-PIN
                // field.
                if (pinType == "CHANGE_PIN") {
                    val layoutCurrent = layoutMain.getChildAt(2)
                    val layoutCurrentError = layoutMain.getChildAt(3)
                    layoutCurrent.visibility = View.VISIBLE
                    layoutCurrentError.visibility = View.VISIBLE
                    tvTitle.text = getString(R.string.change_your_pin)
                    pinEtCurrent.isActivated = true
                } else if (pinType == "SET_PIN") {
                    tvTitle.text = getString(R.string.enter_your_new_pin)
                    pinEtNew.isActivated = true
                    val titleTxt = this.layoutTerms.getChildAt(0) as TextView
                    titleTxt.text = getString(R.string.lp_new_pin_tnc)
                    textView12.text = getString(R.string.what_s_lp_new_Pin)
                } else if (pinType == "CONFIRM_PIN") {
                    tvTitle.text = getString(R.string.enter_or_confirm_your_pin)
                    val layoutConfirm = layoutMain.getChildAt(0)
                    layoutConfirm.visibility = View.VISIBLE
                } else {
                    // Covers RESET_PIN and the empty type: children 0, 2 and 3 are shown and the
                    // new-PIN field is activated.
                    tvTitle.text = getString(R.string.create_your_pin)
                    val layoutNew = layoutMain.getChildAt(2)
                    val layoutNewError = layoutMain.getChildAt(3)
                    val layoutConfirm = layoutMain.getChildAt(0)
                    layoutNew.visibility = View.VISIBLE
                    layoutNewError.visibility = View.VISIBLE
                    layoutConfirm.visibility = View.VISIBLE
                    pinEtNew.isActivated = true
                    val titleTxt = this.layoutTerms.getChildAt(0) as TextView
                    titleTxt.text = getString(R.string.lp_new_pin_tnc)
                    textView12.text = getString(R.string.what_s_lp_new_Pin)
                }
            }
        }
    }

    /**
     * Clears only the confirm field's error, then blanks pinType as a side effect every caller
     * must plan for.
     */
    private fun resetLayout() {
        binding.apply {
            layoutConfirm.inputLayout.background = resources.getDrawable(R.drawable.raected_pin_border)
            layoutConfirm.message.visibility = View.GONE
            layoutConfirm.icon.setImageResource(0)
            pinType = ""
        }
    }

    /**
     * Watchers clear a field's error and enable the submit button once four digits are present;
     * nothing here disables the button again.
     */
    private fun initOtpChanges() {
        binding.apply {

            // count == 1 means one character was inserted, so typing "123" then "4" enables
            // submit, while pasting "1234" at once gives count 4 and does not.
            pinEtConfirm.doOnTextChanged { text, _, before, count ->
                if (text?.length == 4) {
                    if (count == 1) {
                        submitButton.isEnabled = true
                        submitButton.background =
                            ContextCompat.getDrawable(
                                this@PinManagementActivity,
                                R.drawable.gradient_rounded_button_active
                            )
                        with(layoutConfirm) {
                            inputLayout.background =
                                resources.getDrawable(R.drawable.raected_pin_border)
                            message.visibility = View.GONE
                            icon.setImageResource(0)
                        }
                    }
                }
            }
            // The error is cleared only on single-character input, but the button check below runs
            // on any change that reaches four digits.
            pinEtCurrent.doOnTextChanged { text, _, before, count ->

                if (text?.length == 4) {
                    if (count == 1) {
                        with(layoutPinOldError) {
                            inputLayout.background =
                                resources.getDrawable(R.drawable.raected_pin_border)
                            message.visibility = View.GONE
                            icon.setImageResource(0)
                        }
                    }
                    // Submit is enabled here only when the other two fields also hold four
                    // characters.
                    if(pinEtNew.text.toString().length==4 && pinEtConfirm.text.toString().length==4){
                        submitButton.isEnabled = true
                        submitButton.background =
                            ContextCompat.getDrawable(
                                this@PinManagementActivity,
                                R.drawable.gradient_rounded_button_active
                            )
                    }
                }
            }

            // Mirrors the current-PIN watcher with the roles of the two other fields swapped.
            pinEtNew.doOnTextChanged { text, _, before, count ->

                if (text?.length == 4) {
                    if (count == 1) {
                        with(layoutPinNewError) {
                            inputLayout.background =
                                resources.getDrawable(R.drawable.raected_pin_border)
                            message.visibility = View.GONE
                            icon.setImageResource(0)
                        }
                    }
                    if(pinEtCurrent.text.toString().length==4 && pinEtConfirm.text.toString().length==4){
                        submitButton.isEnabled = true
                        submitButton.background =
                            ContextCompat.getDrawable(
                                this@PinManagementActivity,
                                R.drawable.gradient_rounded_button_active
                            )
                    }
                }
            }


        }
    }

    /**
     * Each result stream follows the same shape: LOADING shows the loader, SUCCESS moves the flow
     * on, and ERROR shows the server message or a generic one.
     */
    private fun setUpObservers() {
        mViewModel.getPinDetailsResult().observe(this) { data ->
            when (data.status) {
                Status.LOADING -> {
                    showLoader()
                }
                Status.SUCCESS -> {
                    resetLayout()
                    // A user with both PAN and PIN confirms an existing PIN, so the salt is
                    // fetched next and the loader stays up for that call.
                    data.data?.let { response ->
                        if (response.data?.isPanPresent == true && response.data.isPinPresent) {
                            pinType = "CONFIRM_PIN"
                            if(isFromBnplFlow){
                                AnalyticsEvents.logFirebaseAndFacebook(this,"bbps_LP_confirm_security_pin_init",null)
                            }
                            mViewModel.callGetPinWithSaltApi()
                        } else if (response.data?.isPinPresent == false && response.data.isPanPresent) {
                            // A PAN without a PIN starts the set-PIN step with no salt yet, so the
                            // submit branch generates one.
                            pinType = "SET_PIN"
                            dismissLoader()
                            showRetryView()
                        } else {
                            // Any other combination only hides the loader and leaves pinType
                            // empty, so the submit button matches no branch.
                            dismissLoader()
                        }
                    }
                }
                Status.ERROR -> {
                    dismissLoader()
                    if (!TextUtils.isEmpty(data.message)) {
                        ToastHelper.showError(this@PinManagementActivity, data.message!!)
                    } else {
                        ToastHelper.showError(
                                this@PinManagementActivity,
                                getString(R.string.something_went_wrong)
                            )
                    }
                }
            }
        }

        // A non-blank salt is required; without it the screen reports an error and goes back.
        mViewModel.getPinWithSaltResult().observe(this) { data ->
            when (data.status) {
                Status.LOADING -> {
                    showLoader()
                }
                Status.SUCCESS -> {
                    dismissLoader()
                    resetLayout()
                    data.data?.let { response ->
                        if (response.data != null && !response.data.salt.isNullOrBlank()) {
                            salt = response.data.salt!!
                            // In the scan-and-pay flow only the salt is stored; pinType and the
                            // layout stay as resetLayout left them.
                            if(!isFromScanPayFlow){
                                pinType =
                                    if (!isChangePin) "CONFIRM_PIN" else "CHANGE_PIN"
                                showRetryView()
                            }
                        } else {

                            // data.message is used when present, otherwise the generic text.
                            ToastHelper.showError(this@PinManagementActivity, data.message ?: getString(R.string.something_went_wrong))
                            onBackPressed()
                        }
                    }
                }
                Status.ERROR -> {
                    dismissLoader()
                    if (!TextUtils.isEmpty(data.message)) {
                        ToastHelper.showError(this@PinManagementActivity, data.message!!)
                    } else {
                        ToastHelper.showError(
                                this@PinManagementActivity,
                                getString(R.string.something_went_wrong)
                            )
                    }
                }
            }
        }

        // After a successful set or reset, the first matching flag decides the next step, in the
        // order normal, BNPL, scan-and-pay, then any other.
        mViewModel.getSetResetPinResult().observe(this) { data ->
            when (data.status) {
                Status.LOADING -> {
                    showLoader()
                }
                Status.SUCCESS -> {
                    dismissLoader()
                    resetLayout()
                    // A payload with isSuccess false only shows its message and keeps the screen
                    // open for another try.
                    data.data?.let { response ->
                        if (response.isSuccess) {
                            // The normal flow goes on to activate the credit line, and
                            // isFromPayment picks the bbps-prefixed event name.
                            if (isNormalFlow) {
                                if (isFromPayment) {
                                    AnalyticsEvents.logFirebaseAndFacebook(this, "bbps_lp_security_pin_complete",null)
                                } else {
                                    AnalyticsEvents.logFirebaseAndFacebook(this, "lp_security_pin_complete",null)
                                }

                                mViewModel.callActivateLineApi()

                            }
                            else if (isFromBnplFlow) {
                                // The BNPL flow switches to CONFIRM_PIN so the user next confirms
                                // the payment with the PIN just set, hashed with the same stored
                                // salt.
                                AnalyticsEvents.logFirebaseAndFacebook(this,"bbps_lp_confirm_security_pin_init",null)
                                ToastHelper.showMessage(this, response.message)
                                pinType =
                                    "CONFIRM_PIN"
                                showRetryView()

                            }
                            else if (isFromScanPayFlow) {
                                // The scan-and-pay caller receives RESULT_OK with an empty intent.
                                ToastHelper.showMessage(this, response.message)
                                setResult(Activity.RESULT_OK,Intent())
                                finish()

                            }
                            else {
                                // Any other caller just sees the message and the screen closes
                                // without setting a result.
                                dismissLoader()
                                ToastHelper.showMessage(this, response.message)
                                finish()
                            }
                        } else {
                            ToastHelper.showMessage(this, response.message)
                        }
                    }
                }
                Status.ERROR -> {
                    dismissLoader()
                    if (!TextUtils.isEmpty(data.message)) {
                        ToastHelper.showError(this@PinManagementActivity, data.message!!)
                    } else {
                        ToastHelper.showError(
                                this@PinManagementActivity,
                                getString(R.string.something_went_wrong)
                            )
                    }
                }
            }
        }

        // Once a payload arrives, its message is shown and the screen closes.
        mViewModel.getChangePinResult().observe(this) { data ->
            when (data.status) {
                Status.LOADING -> {
                    showLoader()
                }

                Status.SUCCESS -> {
                    dismissLoader()
                    resetLayout()
                    // A null payload leaves the screen open with the loader hidden.
                    data.data?.let { response ->
                        ToastHelper.showMessage(this, response.message)
                        finish()
                    }
                }

                Status.ERROR -> {
                    dismissLoader()
                    if (!TextUtils.isEmpty(data.message)) {
                        ToastHelper.showError(this@PinManagementActivity, data.message!!)
                    } else {
                        ToastHelper.showError(
                                this@PinManagementActivity,
                                getString(R.string.something_went_wrong)
                            )
                    }
                }
            }
        }


        // Activation success opens the offer screen; rejection logs an event, shows the message
        // and closes.
        mViewModel.getActivateLineResult().observe(this) { data ->
            when (data.status) {
                Status.LOADING -> {
                    showLoader()
                }

                Status.SUCCESS -> {
                    dismissLoader()
                    dismissLoader()
                    data.data?.let { response ->
                        if (response.success == true) {
                            if (isFromPayment) {
                                AnalyticsEvents.logFirebaseAndFacebook(this, "bbps_lp_limit_activated_successfully",null)
                            } else {
                                AnalyticsEvents.logFirebaseAndFacebook(this, "lp_limit_activated_successfully",null)
                            }
                            // Read from the activity's own intent before the local val below
                            // shadows that name, defaulting to 0.0 when absent.
                            var availableLimit : Double=0.0
                            availableLimit=intent.getDoubleExtra("CREDIT_LIMIT",0.0)
                            val intent = Intent(this, ConfirmOfferActivity::class.java)
                            intent.putExtra("CREDIT_LIMIT",availableLimit )
                            // Request code 255 is matched in onActivityResult, which passes the
                            // offer screen's result up to this screen's caller.
                            ActivityCompat.startActivityForResult(this, intent, 255, null)
                        } else {
                            AnalyticsEvents.logFirebaseAndFacebook(this, "lp_limit_rejected",null)
                            ToastHelper.showMessage(this, response.message ?: getString(R.string.something_went_wrong))
                            finish()
                        }
                    }
                }

                Status.ERROR -> {
                    dismissLoader()
                    if (!TextUtils.isEmpty(data.message)) {

                        AnalyticsEvents.logFirebaseAndFacebook(
                            this@PinManagementActivity,
                            "lp_limit_rejected",null
                        )
                        ToastHelper.showError(this@PinManagementActivity, data.message!!)
                    } else {
                        ToastHelper.showError(
                                this@PinManagementActivity,
                                getString(R.string.something_went_wrong)
                            )
                    }
                }
            }
        }


        // Both outcomes return RESULT_OK, and the "success" extra tells the caller whether the
        // status was "FINAL_APPROVED".
        mViewModel.getCompleteBnplResult().observe(this) { data ->
            when (data.status) {
                Status.LOADING -> {
                    showLoader()
                }
                Status.SUCCESS -> {
                    dismissLoader()
                    resetLayout()
                    // Any other status, including a missing transaction, is reported as success
                    // false.
                    data.data?.let { response ->
                        if (response?.data?.transaction?.status == "FINAL_APPROVED") {
                            if (isFromBnplFlow) {
                                AnalyticsEvents.logFirebaseAndFacebook(
                                    this,
                                    "bbps_LP_merchant_payment_complete"
                                    , null
                                )
                            }
                            val intent = Intent()
                            intent.putExtra("success", true)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        } else {
                            val intent = Intent()
                            intent.putExtra("success", false)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                }
                // On failure the screen stays in CONFIRM_PIN so the user can retry with another
                // PIN.
                Status.ERROR -> {
                    dismissLoader()
                    // pinType is kept across resetLayout so the next tap still takes the confirm
                    // branch.
                    val currentPinType = pinType
                    resetLayout()
                    pinType = currentPinType
                    val responseCode = data.data?.responseCode
                    "213${responseCode}"
                    // A server message appears inline under the PIN field; otherwise a generic
                    // toast is shown.
                    if (!TextUtils.isEmpty(data.message)) {
                        binding.errorOtp.text = data.message
                        binding.errorOtp.visibility = View.VISIBLE
                    } else {
                        ToastHelper.showError(
                                this@PinManagementActivity,
                                getString(R.string.something_went_wrong)
                            )
                    }
                }
            }
        }
    }
    /**
     * Set from the "from_payment" extra in onCreate and read later to choose between bbps-prefixed
     * and plain analytics event names.
     */
    private var isFromPayment=false

    /**
     * Only request code 255, the offer screen started after activation, is handled; its result
     * code is passed on unchanged, without data, and this screen closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 255) {
            setResult(resultCode)
            finish()
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
