/*
 * Collects three reference contacts (a relative under a relation chosen by tab, and two friends),
 * validates them and posts them as one list. After a successful post, or when the user skips,
 * proceedToProgress sends repeat users (fastCashClosedCount above zero) to the progress screen.
 * Everyone else goes through a basic eligibility request, whose reply in onResponse leads to the
 * KYC documents screen, a technical-error screen or an eligibility-failed screen. The token,
 * fbTransactionId, transactionId and dob are read once from the starting intent in getIntentData
 * and passed on to whichever screen comes next. Contacts picked from the address book return
 * through onActivityResult, and fillContact uses the request code to decide which form row to
 * fill.
 */
package com.telvaza.shop

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.VolleyError
import com.telvaza.ActivityReferenceBinding
import com.telvaza.AnalyticsEvents
import com.telvaza.ApiCallHandler
import com.telvaza.ApiClientFactory
import com.telvaza.AppConstants
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.R
import com.telvaza.ResponseListener
import com.telvaza.ToastHelper
import com.telvaza.WelcomePreferences
import com.telvaza.EasyLoans.statuscreens.EligibilityFailedActivity
import com.telvaza.EasyLoans.statuscreens.TechnicalErrorActivity
import com.telvaza.docupload.KYCDocuments
import com.telvaza.newtransactionflow.activity.ProgressActivityFastCashNTWF
import com.telvaza.shop.model.ContactRequestData
import com.telvaza.shop.model.ReferenceResponse
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.Config
import com.telvaza.util.UtilKT.Companion.setSafeOnClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements ResponseListener so that the ApiRequestHelper built in checkBasicEligibility can
 * deliver its reply to onResponse and its errors to onErrorResponse on this activity.
 */
class ReferenceActivity : AppCompatActivity(), ResponseListener {

    lateinit var prefManager : WelcomePreferences
    lateinit var binding : ActivityReferenceBinding
    /**
     * Empty until a tab is tapped. validateAndSubmit will not go further while it is empty. It
     * holds the tapped tab's visible text, which is uppercased only when the request is built.
     */
    var relation = ""
    /**
     * fbTransactionId, transactionId, dob and token keep their empty defaults unless getIntentData
     * finds them. They are forwarded to the next screen without change. token also goes, with a
     * "Bearer " prefix, to the reference call and, as it is, to the eligibility call.
     */
    var  fbTransactionId : String? = ""
    var transactionId : String? = ""
    var dob : String? = ""
    var token : String? = ""
    /**
     * Set in onCreate from fastcashRef: MANDATORY gives YES, OPTIONAL gives OPT and HIDDEN gives
     * NO, compared without case. Any other value leaves it empty. In this file it is used only as
     * the reference_details analytics parameter.
     */
    var referenceMode = ""
    /**
     * The three PICK codes are the request codes for contact picks. They come back unchanged to
     * onActivityResult and fillContact, which decide from them which row is filled.
     */
    val PICK_MOTHER_RQST = 1002
    val PICK_SPOUSE_RQST = 1003
    val PICK_FATHER_RQST = 1001
    /**
     * Shared by the permission callback and by the app-settings screen that the permission sheet
     * opens for a result.
     */
    val PERMISSION_REQUEST_CODE = 101
    /**
     * Non-null while the permission sheet exists. showContactPermissionSheet builds nothing while
     * it is set, and both sheet buttons reset it to null so that a later call can build a new
     * sheet.
     */
    var bottomSheet  : BottomSheetDialog? = null
    /**
     * Set to true when a permission is denied and no rationale should be shown. Once it is true,
     * the permission result opens the sheet with the settings option. Nothing in this file sets it
     * back to false.
     */
    var permissionDenied = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReferenceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs before anything reads token, fbTransactionId, transactionId or dob, so that later
        // handlers see the values from the intent.
        getIntentData()

        supportActionBar
        supportActionBar?.title = getString(R.string.reference_details)
        // Must be assigned before the when below and before any path into proceedToProgress,
        // because both read fastcashRef or fastCashClosedCount from it.
        prefManager = WelcomePreferences(this)

        val bundle = Bundle()
        // Example: a stored fastcashRef of "optional" matches the second branch, so referenceMode
        // becomes "OPT" and that value is logged with fc_reference_init.
        when {
            prefManager.fastcashRef.equals("MANDATORY", ignoreCase = true) -> referenceMode = "YES"
            prefManager.fastcashRef.equals("OPTIONAL", ignoreCase = true) -> referenceMode = "OPT"
            prefManager.fastcashRef.equals("HIDDEN", ignoreCase = true) -> referenceMode = "NO"
        }
        bundle.putString("reference_details", referenceMode)
        AnalyticsEvents.logFirebaseAndFacebook(this,  "fc_reference_init", bundle)

        // Each tab only calls selectTab, so the tab tapped last decides the relation sent for the
        // family reference.
        binding.tabFather.setOnClickListener {
            selectTab(binding.tabFather)
        }

        binding.tabMother.setOnClickListener {
            selectTab(binding.tabMother)

        }

        binding.tabSpouse.setOnClickListener {
            selectTab(binding.tabSpouse)
        }

        // The three number watchers reject a leading zero only while the field holds exactly one
        // character. Typing "0" clears the field and shows a toast. Pasting "09876543210" in one
        // go leaves a longer string, which the first-digit check in validateAndSubmit rejects
        // later.
        binding.etFamilyNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if (editable.toString().length == 1 && editable.toString().startsWith("0")) {
                    Toast.makeText(this@ReferenceActivity, "Enter a valid mobile number", Toast.LENGTH_SHORT).show()
                    editable?.clear()
                }
            }
        })

        binding.etFriendNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                if (editable.toString().length == 1 && editable.toString().startsWith("0")) {
                    Toast.makeText(this@ReferenceActivity, "Enter a valid mobile number", Toast.LENGTH_SHORT).show()
                    editable?.clear()
                }

            }
        })

        binding.etSecondFriendNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if (editable.toString().length == 1 && editable.toString().startsWith("0")) {
                    Toast.makeText(this@ReferenceActivity, "Enter a valid mobile number", Toast.LENGTH_SHORT).show()
                    editable?.clear()
                }
            }
        })

        // The relation sent with the request comes from the tabs through selectTab, not from this
        // spinner.
        setupRelationSpinner()

        // Runs the whole validation chain. Only input that passes every check reaches
        // submitReferences.
        binding.btnSubmitReferences.setOnClickListener {
            validateAndSubmit()
        }

        // Skipping bypasses validation and the reference call entirely and goes straight to the
        // same routing that a successful submission uses.
        binding.tvSkipReferences.setSafeOnClickListener{
            AnalyticsEvents.logFirebaseAndFacebook(this,  "fc_reference_skip", null)
            proceedToProgress()
        }
    }

    /**
     * Entries come from the array_ref_relation resource. The closed view and the dropdown rows use
     * different layouts.
     */
    fun setupRelationSpinner() {
        val adapter = ArrayAdapter.createFromResource(this, R.array.array_ref_relation, R.layout.cust_spinner_small)
        adapter.setDropDownViewResource(R.layout.cust_spinner)
        binding.spinnerRelation.setAdapter(adapter)
    }

    /**
     * Resets all three tabs to the unselected colour and background first, so that only the tab
     * passed in appears selected afterwards. For example, tapping a tab that reads Mother sets
     * relation to "Mother", which validateAndSubmit sends as "MOTHER".
     */
    fun selectTab(view : TextView){
        binding.tabFather.setTextColor(resources.getColor(R.color.grey_4,theme))
        binding.tabMother.setTextColor(resources.getColor(R.color.grey_4,theme))
        binding.tabSpouse.setTextColor(resources.getColor(R.color.grey_4,theme))

        binding.tabFather.setBackground(resources.getDrawable(R.drawable.tab_background_unselected))
        binding.tabMother.setBackground(resources.getDrawable(R.drawable.tab_background_unselected))
        binding.tabSpouse.setBackground(resources.getDrawable(R.drawable.tab_background_unselected))

        view.setTextColor(resources.getColor(R.color.white))
        view.setBackground(resources.getDrawable(R.drawable.tab_background_selected))

        relation = view.text.toString()

    }

    /**
     * Back does not return to the previous screen. It shows the shared exit dialog, and the
     * toolbar home button is routed here as well.
     */
    override fun onBackPressed() {
        AppUtils.showExitAppDialog(this)
    }

    /**
     * Each value keeps its empty default when its extra is absent. The stage router sends the
     * same values nested under "BUNDLE", with the transaction id under "TRANSACTION_ID".
     */
    private fun getIntentData() {
        intent.getBundleExtra("BUNDLE")?.let {
            // putExtras copies the nested values onto the intent itself, so the hasExtra checks
            // below find them as top-level extras. The extra putExtra then maps "TRANSACTION_ID"
            // onto the "transaction_id" key that those checks read.
            intent.putExtras(it).putExtra("transaction_id", it.getString("TRANSACTION_ID"))
        }
        if (intent.hasExtra("token")) {
            token = intent.getStringExtra("token")
        }
        if (intent.hasExtra("fb_transaction_id")) {
            fbTransactionId = intent.getStringExtra("fb_transaction_id")
        }
        if (intent.hasExtra("transaction_id")) {
            transactionId = intent.getStringExtra("transaction_id")
        }
        if (intent.hasExtra("dob")) {
            dob = intent.getStringExtra("dob")
        }
    }

    /**
     * Checks run top to bottom and stop at the first failure, so only one error shows at a time,
     * and each field that passes has its error cleared. etFamilyNumber is tested before etFamilyName, and each duplicate
     * test waits until the numbers and names above it are valid.
     */
    private fun validateAndSubmit() {

        // The relation is checked first and reported by a toast, because tabs have no error text
        // of their own.
        if (TextUtils.isEmpty(relation)){
            ToastHelper.showToast(this,getString(R.string.lbl_ref_sel_rel))
            return
        }

        if (TextUtils.isEmpty(binding.etFamilyNumber.text.toString())) {
            binding.tilFamilyNumber.isErrorEnabled = true
            binding.tilFamilyNumber.error = getString(R.string.enter_family_ref_number)
            binding.etFamilyNumber.requestFocus()
            return
        } else {
            binding.tilFamilyNumber.error = null
            binding.tilFamilyNumber.isErrorEnabled = false
        }

        // A number must be all digits, at least ten characters long and start with 6, 7, 8 or 9.
        // "98765" fails on length, and "5123456789" fails on its first digit. Each failure sets
        // the error, focuses the field and returns.
        if (TextUtils.isDigitsOnly(binding.etFamilyNumber.text.toString())) {
            if (binding.etFamilyNumber.text.toString().length < 10) {
                binding.tilFamilyNumber.isErrorEnabled = true
                binding.tilFamilyNumber.error = getString(R.string.enter_valid_friend_ref_number)
                binding.etFamilyNumber.requestFocus()
                return
            } else {
                binding.tilFamilyNumber.error = null
                binding.tilFamilyNumber.isErrorEnabled = false
                if (!(binding.etFamilyNumber.text.toString().startsWith("6") || binding.etFamilyNumber.text.toString().startsWith("7") || binding.etFamilyNumber.text.toString().startsWith("8") || binding.etFamilyNumber.text.toString().startsWith("9"))) {
                    binding.tilFamilyNumber.isErrorEnabled = true
                    binding.tilFamilyNumber.error = getString(R.string.enter_valid_friend_ref_number)
                    binding.etFamilyNumber.requestFocus()
                    return
                }
            }
        } else {
            binding.tilFamilyNumber.isErrorEnabled = true
            binding.tilFamilyNumber.error = getString(R.string.enter_valid_friend_ref_number)
            binding.etFamilyNumber.requestFocus()
            return
        }

        // Clears the family number error again once every branch above has passed.
        binding.tilFamilyNumber.error = null
        binding.tilFamilyNumber.isErrorEnabled = false

        // The error for an empty etFamilyName is shown on tilFamilyNumber, the same layout used for etFamilyNumber.
        if (TextUtils.isEmpty(binding.etFamilyName.text.toString().trim())) {
            binding.tilFamilyNumber.isErrorEnabled = true
            binding.tilFamilyNumber.error = getString(R.string.enter_family_ref_name)
            binding.etFamilyName.requestFocus()
            return
        } else {
            binding.tilFamilyNumber.error = null
            binding.tilFamilyNumber.isErrorEnabled = false
        }

        // etFriendNumber goes through the same empty, digits-only, minimum-length and first-digit
        // checks as etFamilyNumber, with errors on tilFriendNumber.
        if (TextUtils.isEmpty(binding.etFriendNumber.text.toString())) {
            binding.tilFriendNumber.isErrorEnabled = true
            binding.tilFriendNumber.error = getString(R.string.enter_friend_ref_number)
            binding.etFriendNumber.requestFocus()
            return
        } else {
            binding.tilFriendNumber.error = null
            binding.tilFriendNumber.isErrorEnabled = false
        }

        if (TextUtils.isDigitsOnly(binding.etFriendNumber.text.toString())) {
            if (binding.etFriendNumber.text.toString().length < 10) {
                binding.tilFriendNumber.isErrorEnabled = true
                binding.tilFriendNumber.error = getString(R.string.enter_valid_friend_ref_number)
                binding.etFriendNumber.requestFocus()
                return
            } else {
                binding.tilFriendNumber.error = null
                binding.tilFriendNumber.isErrorEnabled = false
                if (!(binding.etFriendNumber.text.toString().startsWith("6") || binding.etFriendNumber.text.toString().startsWith("7") || binding.etFriendNumber.text.toString().startsWith("8") || binding.etFriendNumber.text.toString().startsWith("9"))) {
                    binding.tilFriendNumber.isErrorEnabled = true
                    binding.tilFriendNumber.error = getString(R.string.enter_valid_friend_ref_number)
                    binding.etFriendNumber.requestFocus()
                    return
                }
            }
        } else {
            binding.tilFriendNumber.isErrorEnabled = true
            binding.tilFriendNumber.error = getString(R.string.enter_valid_friend_ref_number)
            binding.etFriendNumber.requestFocus()
            return
        }

        binding.tilFriendNumber.error = null
        binding.tilFriendNumber.isErrorEnabled = false

        if (TextUtils.isEmpty(binding.etFriendName.text.toString().trim())) {
            binding.tilFriendName.isErrorEnabled = true
            binding.tilFriendName.error = getString(R.string.enter_friend_ref_name)
            binding.etFriendName.requestFocus()
            // From the friend name onward, failures also scroll the form so that the field with
            // the error comes into view.
            binding.scrollReference.smoothScrollTo(0, binding.tilFriendName.bottom)
            return
        } else {
            binding.tilFriendName.error = null
            binding.tilFriendName.isErrorEnabled = false
        }

        // check duplication
        if (binding.etFamilyNumber.text.toString() == binding.etFriendNumber.text.toString()) {
            binding.tilFriendNumber.isErrorEnabled = true
            binding.tilFriendNumber.error = getString(R.string.duplicate_reference_error_new)
            binding.etFriendNumber.requestFocus()
            return
        } else {
            binding.tilFriendNumber.error = null
            binding.tilFriendNumber.isErrorEnabled = false
        }

        // etSecondFriendNumber repeats the same number rules, and every failure also scrolls to
        // its layout.
        if (TextUtils.isEmpty(binding.etSecondFriendNumber.text.toString())) {
            binding.tilSecondFriendNumber.isErrorEnabled = true
            binding.tilSecondFriendNumber.error = getString(R.string.enter_friend_ref_number)
            binding.etSecondFriendNumber.requestFocus()
            binding.scrollReference.smoothScrollTo(0, binding.tilSecondFriendNumber.bottom)
            return
        } else {
            binding.tilSecondFriendNumber.error = null
            binding.tilSecondFriendNumber.isErrorEnabled = false
        }

        if (TextUtils.isDigitsOnly(binding.etSecondFriendNumber.text.toString())) {
            if (binding.etSecondFriendNumber.text.toString().length < 10) {
                binding.tilSecondFriendNumber.isErrorEnabled = true
                binding.tilSecondFriendNumber.error = getString(R.string.enter_valid_friend_ref_number)
                binding.etSecondFriendNumber.requestFocus()
                binding.scrollReference.smoothScrollTo(0, binding.tilSecondFriendNumber.bottom)
                return
            } else {
                binding.tilSecondFriendNumber.error = null
                binding.tilSecondFriendNumber.isErrorEnabled = false
                if (!(binding.etSecondFriendNumber.text.toString().startsWith("6") || binding.etSecondFriendNumber.text.toString().startsWith("7") || binding.etSecondFriendNumber.text.toString().startsWith("8") || binding.etSecondFriendNumber.text.toString().startsWith("9"))) {
                    binding.tilSecondFriendNumber.isErrorEnabled = true
                    binding.tilSecondFriendNumber.error = getString(R.string.enter_valid_friend_ref_number)
                    binding.etSecondFriendNumber.requestFocus()
                    binding.scrollReference.smoothScrollTo(0, binding.tilSecondFriendNumber.bottom)
                    return
                }
            }
        } else {
            binding.tilSecondFriendNumber.isErrorEnabled = true
            binding.tilSecondFriendNumber.error = getString(R.string.enter_valid_friend_ref_number)
            binding.etSecondFriendNumber.requestFocus()
            binding.scrollReference.smoothScrollTo(0, binding.tilSecondFriendNumber.bottom)
            return
        }

        binding.tilSecondFriendNumber.error = null
        binding.tilSecondFriendNumber.isErrorEnabled = false

        if (TextUtils.isEmpty(binding.etSecondFriendName.text.toString().trim())) {
            binding.tilSecondFriendName.isErrorEnabled = true
            binding.tilSecondFriendName.error = getString(R.string.enter_friend_ref_name)
            binding.etSecondFriendName.requestFocus()
            binding.scrollReference.smoothScrollTo(0, binding.tilSecondFriendName.bottom)
            return
        } else {
            binding.tilSecondFriendName.error = null
            binding.tilSecondFriendName.isErrorEnabled = false
        }

        // With etFamilyNumber and etFriendNumber already known to differ, comparing etSecondFriendNumber against both makes all three numbers
        // distinct before anything is sent.
        if (binding.etFamilyNumber.text.toString() == binding.etSecondFriendNumber.text.toString() || binding.etFriendNumber.text.toString() == binding.etSecondFriendNumber.text.toString()) {
            binding.tilSecondFriendNumber.isErrorEnabled = true
            binding.tilSecondFriendNumber.error = getString(R.string.duplicate_reference_error_new)
            binding.etSecondFriendNumber.requestFocus()
            return
        } else {
            binding.tilSecondFriendNumber.error = null
            binding.tilSecondFriendNumber.isErrorEnabled = false
        }

        // All checks have passed when this point is reached, so every entry below holds a valid
        // number and a non-blank name.
        val contactRequestData = ContactRequestData()
        // Entries are added in the order etFamilyNumber, etFriendNumber, etSecondFriendNumber, all labelled RELATIVE_NUMBER and MOBILE. Only
        // the first takes the chosen relation; the other two are always FRIEND.
        var item = ContactRequestData.ContactRequestDataItem()
        item.contactLabel = "RELATIVE_NUMBER"
        item.contactName = binding.etFamilyName.text.toString()
        item.contactNumber = binding.etFamilyNumber.text.toString()
        // Uppercasing uses the device's default locale, so the relation text sent depends on the
        // tab's text and on that locale.
        item.relationship = relation.uppercase(Locale.getDefault())
        item.contactType = "MOBILE"

        contactRequestData.add(item)

        item = ContactRequestData.ContactRequestDataItem()
        item.contactLabel = "RELATIVE_NUMBER"
        item.contactName = binding.etFriendName.text.toString()
        item.contactNumber = binding.etFriendNumber.text.toString()
        item.relationship = "FRIEND"
        item.contactType = "MOBILE"

        contactRequestData.add(item)

        item = ContactRequestData.ContactRequestDataItem()
        item.contactLabel = "RELATIVE_NUMBER"
        item.contactName = binding.etSecondFriendName.text.toString()
        item.contactNumber = binding.etSecondFriendNumber.text.toString()
        item.relationship = "FRIEND"
        item.contactType = "MOBILE"

        contactRequestData.add(item)
        // The loading dialog, the auth token and the network call are all handled by
        // submitReferences.
        submitReferences(contactRequestData)

    }

    /**
     * Sets a shared static bearer token on the interceptor before the call is built, so the
     * request carries this screen's token. It then shows a loading dialog and hands the call to
     * ApiCallHandler, whose callbacks either route onward or show a toast.
     */
    fun submitReferences(contactRequestData: ContactRequestData) {
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer $token"
        ApiRequestHelper.showLoadingDialog(this)

        ApiCallHandler.create2(this)
            .setMessage(getString(R.string.adding_references))
            .executeWithMode(ApiClientFactory.createShortTimeoutService().addReferences(contactRequestData), object :
                ApiCallHandler.ResponseCallback<Any?> {
                // This callback only dismisses the loading dialog. Routing onward happens only in
                // onRawResponse.
                override fun onData(response: Any?) {
                    ApiRequestHelper.dismissDialog(this@ReferenceActivity)
                }

                override fun onFailure2(response: Any?) {
                    // A body that is not a ReferenceResponse becomes null here, and showError
                    // ignores it in any case.
                    showError(response as? ReferenceResponse)
                }

                // The response is cast safely, so a body of any other type arrives as null and
                // ends in the error toast.
                override fun onRawResponse(response: Any?) {
                    handleReferenceResponse(response as? ReferenceResponse)
                }

                private fun handleReferenceResponse(response: ReferenceResponse?) {
                    ApiRequestHelper.dismissDialog(this@ReferenceActivity)
                    // Only an explicit success of true moves on. A null response, or a success
                    // that is false or absent, shows a toast and leaves the form filled in for
                    // another try.
                    if (response?.success == true) {
                        val bundle = Bundle()
                        bundle.putString("reference_details", referenceMode)
                        AnalyticsEvents.logFirebaseAndFacebook(this@ReferenceActivity,  "fc_reference_complete", bundle)
                        proceedToProgress()
                    } else {
                        ToastHelper.showToast(this@ReferenceActivity, getString(R.string.some_error_occured))
                    }
                }

                // The response is not read. Every failure shows the same generic message after the
                // dialog is dismissed.
                private fun showError(response: ReferenceResponse?){
                    ApiRequestHelper.dismissDialog(this@ReferenceActivity)
                    ToastHelper.showToast(this@ReferenceActivity, getString(R.string.some_error_occured))
                }
            }
                ,false
                ,true
            )


    }

    /**
     * A network error only dismisses the dialog. No message is shown, and the user stays on this
     * screen.
     */
    override fun onErrorResponse(error: VolleyError?) {
        ApiRequestHelper.dismissDialog(this)
    }

    /**
     * Only replies carrying the basic-eligibility request code are handled. Replies with any other
     * code are ignored.
     */
    override fun onResponse(response: Any?, requestCode: Int) {

        if (Config.RequestEnum.FAST_CASH_BASIC_ELIGIBILIT.code == requestCode) {
            ApiRequestHelper.dismissDialog(this)
            if (response == null || response.toString() == null) {
                return
            }
            handleEligibilityResponse(response.toString())
        }
    }

    /**
     * getBoolean throws JSONException when "success" is missing or not a boolean, so such a reply
     * lands in the catch and closes the screen. Each outcome dismisses the loading dialog and
     * either starts another screen or finishes this one.
     */
    private fun  handleEligibilityResponse(response: String) {

        try {
            val json = JSONObject(response)


            if (json.getBoolean("success")) {
                AppLogger2.log("RESPBasicEligibilCheck", json.toString())
                // Analytics tracking is resumed before registration completion is logged. Both
                // failure branches below pause it instead.
                AnalyticsEvents.resumeTracking()
                AnalyticsEvents.logRegistrationComplete(this,"")

                openKycDocuments()
            } else {
                // optInt returns 0 when error_code is absent. So only an explicit 100 opens the
                // technical-error screen, and every other failure, for example error_code 0, opens
                // the eligibility-failed screen.
                if (json.optInt("error_code") == 100) {
                    ApiRequestHelper.dismissDialog(this)
                    AnalyticsEvents.pauseTracking()
                    AnalyticsEvents.logFirebaseAndFacebook(this, "fc_digi_failure_basic_eligibility", null)
                    val intent = Intent(
                        this,
                        TechnicalErrorActivity::class.java
                    )
                    startActivity(intent)
                    finish()
                    return
                }
                ApiRequestHelper.dismissDialog(this)
                AnalyticsEvents.pauseTracking()
                AnalyticsEvents.logFirebaseAndFacebook(this, "fc_eligibility_failed", null)
                val intent = Intent(
                    this,
                    EligibilityFailedActivity::class.java
                )
                // The eligibility-failed screen receives a fixed MONTHS_FAILED value of 3 on every
                // failure that takes this branch.
                intent.putExtra("MONTHS_FAILED", 3)
                startActivity(intent)
                finish()
            }
        } catch (e: JSONException) {
            AppLogger2.logError("Exception", "" + e.stackTrace)
            e.printStackTrace()
            ApiRequestHelper.dismissDialog(this)
            e.printStackTrace()
            finish()
        }
    }

    /**
     * Reached only from proceedToProgress when the closed count is zero. The reply comes back
     * through onResponse with the same request code.
     */
    private fun checkBasicEligibility() {
        ApiRequestHelper.showDismissableDialog(this, false)
        // This activity is passed both as the context and as the ResponseListener, so the reply
        // comes back to onResponse or onErrorResponse.
        ApiRequestHelper(
            this,
            this
        ).postRawBodyWithToken(
            Config.RequestEnum.FAST_CASH_BASIC_ELIGIBILIT.url,
            buildEligibilityParams().toString(),
            Config.RequestEnum.FAST_CASH_BASIC_ELIGIBILIT.code,
            token
        )
    }

    /**
     * Builds the eligibility body from the device id, fbTransactionId and the stored closed count.
     * With org.json, putting a null value removes the key, so a null fbTransactionId leaves that
     * field out. If a put throws, the fields added so far are still returned.
     */
    fun buildEligibilityParams(): JSONObject {
        val jsonObject = JSONObject()

        try {
            val preferences = WelcomePreferences(this)
            jsonObject.put("imei_number", AppUtils.getDeviceId(this))
            jsonObject.put("fb_transaction_id", fbTransactionId)
            jsonObject.put("fast_cash_closed_count", preferences.fastCashClosedCount)
        } catch (e: JSONException) {
            AppLogger2.logError("Exception", "" + e.stackTrace)
            e.printStackTrace()
            e.printStackTrace()
        }

        return jsonObject
    }

    /**
     * Handles a picked contact in several steps. It reads the contact's name, its has-phone flag
     * and its id. It then reads every phone row for that id, normalises each number and drops
     * repeats. No numbers shows a toast, one number fills the form directly, and several open a
     * chooser.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            var phoneNumber = ""
            var name = ""

            var phoneNumberList = arrayListOf<String>()

            val contactData = data?.data
            // Only the first row of the picked contact's URI is read, and the cursor is closed
            // before the phone rows are queried.
            val c = contentResolver.query(contactData!!, null, null, null, null)
            var id = ""
            var hasPhone = ""
            if (c != null && c.moveToFirst()) {
                name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                hasPhone =
                    c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
                id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID))

            }
            c?.close()

            // HAS_PHONE_NUMBER is "1" when the contact has at least one number, and only then are
            // its phone rows queried.
            val phoneFlag = Integer.valueOf(hasPhone)
            if (phoneFlag == 1) {
                // The contact id is passed as a selection argument, so only phone rows belonging
                // to this contact are returned.
                val phones = contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    arrayOf(id), null
                )
                if (phones != null) {
                    while (phones.moveToNext()) {
                        var num =
                            phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))

                        // Parentheses, hyphens and whitespace are stripped first, so the length
                        // test sees only the number. For example, "+91 (98765) 43210" becomes
                        // "+919876543210", and its last ten digits give "9876543210". Anything
                        // shorter than ten characters is kept unchanged.
                        num = num.replace("[()\\-\\s]".toRegex(), "").trim { it <= ' ' }

                        // keep only the last ten digits
                        if (num.length >= 10) {
                            val p1Last10Digits: String = num.substring(num.length - 10)
                            num = p1Last10Digits
                        }

                        // Repeats are checked after normalising. For example, "+919876543210" and
                        // "09876543210" both become "9876543210", so only one radio option is
                        // listed.
                        if (!phoneNumberList.contains(num)) {
                            phoneNumberList.add(num);
                        }
                    }
                    phones.close()
                }
            }
            // The number of distinct normalised numbers decides the path: none, exactly one, or
            // more than one.
            if (phoneNumberList.size > 0) {
                if (phoneNumberList.size > 1) {
                    try {
                        // The chooser fills the screen with a transparent background, shows the
                        // contact name and adds one radio button, with a generated id, for each
                        // number.
                        val contactSelectDialog = Dialog(this, R.style.Theme_Dialog)
                        contactSelectDialog.window?.setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        contactSelectDialog.setContentView(R.layout.dialog_reference_detail)
                        val window = contactSelectDialog.window
                        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        contactSelectDialog.setCancelable(true)
                        contactSelectDialog.findViewById<TextView>(R.id.tv_contact_name).text = name
                        val numbers = contactSelectDialog.findViewById<RadioGroup>(R.id.rg_contact_numbers)
                        for (number in phoneNumberList) {
                            numbers.addView(RadioButton(this).also { it.id = View.generateViewId(); it.text = number })
                        }
                        // The first number starts checked, so confirming at once takes it.
                        numbers.check(numbers.getChildAt(0).id)
                        contactSelectDialog.findViewById<Button>(R.id.btn_confirm_contact).setOnClickListener {
                            // The chosen number goes to fillContact with the original request
                            // code, so the same row is filled as when the contact has a single
                            // number.
                            fillContact(name, numbers.findViewById<RadioButton>(numbers.checkedRadioButtonId).text.toString(), requestCode)
                            contactSelectDialog.dismiss()
                        }
                        contactSelectDialog.show()

                        binding.rvContactNumbers.setLayoutManager(LinearLayoutManager(this))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // A single number skips the chooser and is passed to fillContact directly with
                    // the original request code.
                    phoneNumber = phoneNumberList[0]
                    fillContact(name, phoneNumber, requestCode)
                }

            } else {
                ToastHelper.showToastRes(this, R.string.no_number_for_this_contact)
            }

        } else if (requestCode == PERMISSION_REQUEST_CODE && !isListEmpty()) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        // On every resume, the permission sheet is shown without the settings option if
        // isListEmpty returns false.
        if (!isListEmpty()) {
            showContactPermissionSheet(false)
        }
    }

    fun isListEmpty(): Boolean {
        return ArrayList<String>().isEmpty()
    }

    /**
     * PICK_MOTHER_RQST fills etFriendNumber and etFriendName, PICK_FATHER_RQST fills etFamilyNumber and etFamilyName, and PICK_SPOUSE_RQST fills etSecondFriendNumber
     * and etSecondFriendName. Any other request code leaves the form untouched.
     */
    fun fillContact(name: String, phoneNumber: String, requestCode: Int) {

            // The name is kept only if, with spaces removed, it consists of ASCII letters and
            // digits alone, and it is then kept with its spaces. "Home Office" is kept as it is,
            // while "Dr. Home" fails on the period and is blanked. The number is filled in either
            // case.
            var nameValue = name
            var firstPart = nameValue.replace(" ", "")
            val pattern = "^[a-zA-Z0-9]*$".toPattern()
            if (!pattern.matcher(firstPart).matches()) {
                nameValue = ""
            }

            // The picked number is compared as an exact string with etFamilyNumber, etFriendNumber and etSecondFriendNumber before any field is
            // filled. A match only shows a toast and changes nothing.
            if (binding.etFamilyNumber.text.toString() == phoneNumber || binding.etFriendNumber.text.toString() == phoneNumber || binding.etSecondFriendNumber.text.toString() == phoneNumber) {
                // duplicate number
                ToastHelper.showToast(this, getString(R.string.duplicate_reference_error))

            } else if (requestCode == PICK_MOTHER_RQST) {
                binding.etFriendNumber.setText(phoneNumber)
                binding.etFriendName.setText(nameValue)

                // The focus moves to the filled name, with the cursor at its end, so that the user
                // can edit it right away.
                binding.etFriendName.requestFocus()
                binding.etFriendName.text?.let {
                    val position = it.length
                    binding.etFriendName.setSelection(position)
                }

                // Error display is switched off on both rows of the filled slot. This takes away
                // any error left over from an earlier validation.
                binding.tilFriendNumber.isErrorEnabled = false
                binding.tilFriendName.isErrorEnabled = false

            } else if (requestCode == PICK_FATHER_RQST) {
                binding.tilFamilyNumber.isErrorEnabled = false
                binding.tilFamilyNumber.isErrorEnabled = false
                binding.etFamilyNumber.setText(phoneNumber)
                binding.etFamilyName.setText(nameValue)

                binding.etFamilyName.requestFocus()
                binding.etFamilyName.text?.let {
                    val position = it.length
                    binding.etFamilyName.setSelection(position)
                }
            } else if (requestCode == PICK_SPOUSE_RQST) {
                binding.etSecondFriendNumber.setText(phoneNumber)
                binding.etSecondFriendName.setText(nameValue)

                binding.etSecondFriendName.requestFocus()
                binding.etSecondFriendName.text?.let {
                    val position = it.length
                    binding.etSecondFriendName.setSelection(position)
                }
                binding.tilSecondFriendNumber.isErrorEnabled = false
                binding.tilSecondFriendName.isErrorEnabled = false
            }
    }

    /**
     * Counts the granted permissions, and marks permissionDenied for any denial that comes without
     * a rationale. The settings sheet is shown only when permissionDenied is set. For example, one
     * permission that is granted gives a count of 1 out of 1 and triggers nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            var grantCounter = 0
            for (index in permissions.indices) {
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    grantCounter++
                } else if (grantResults[index] == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale(permissions[index])) {
                    permissionDenied = true
                }
            }
            var allPermissionGranted: Boolean = grantCounter == permissions.size

            if (allPermissionGranted && !permissionDenied) {
            } else if (!allPermissionGranted && !permissionDenied) {
            } else if (permissionDenied) {
                showContactPermissionSheet(true)
            }
        }
    }

    /**
     * Builds and shows the sheet only when none exists. It cannot be cancelled by tapping outside
     * or pressing back. showSettings is fixed when the sheet is built, so a call while a sheet
     * exists cannot change how its enable button behaves.
     */
    fun showContactPermissionSheet(showSettings: Boolean) {
        if (bottomSheet == null) {
            bottomSheet = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val sheetView: View = inflater.inflate(R.layout.contact_permission_bottom_sheet, null)
            bottomSheet?.setContentView(sheetView)
            bottomSheet?.setCancelable(false)

            val btnEnableContact: Button = sheetView.findViewById(R.id.btn_enable_contact)
            val btnDenyContact: Button = sheetView.findViewById(R.id.btn_deny_contact)
            val bottomSheetInternal = bottomSheet?.findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            // Starting fully expanded shows both buttons without any dragging.
            BottomSheetBehavior.from(bottomSheetInternal!!).state = BottomSheetBehavior.STATE_EXPANDED

            // With showSettings, this opens this app's details page in system settings for a
            // result. If that cannot be started, the error is logged and the screen is closed.
            // Without showSettings, it calls onPermissionDenied. In both cases the sheet is then
            // dismissed and the field cleared.
            btnEnableContact.setOnClickListener {
                if (showSettings) {
                    try {
                        val intent = Intent()
                        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                        val uri = Uri.fromParts("package", packageName, null)
                        intent.data = uri
                        startActivityForResult(intent, PERMISSION_REQUEST_CODE)
                    } catch (e: Exception) {
                        AppLogger2.logError("Exception", "" + e.stackTrace)
                        finish()
                    }
                } else {
                    onPermissionDenied()
                }
                bottomSheet?.run { dismiss() }

                bottomSheet = null
            }

            // Deny only dismisses the sheet and clears the field. It takes no other action.
            btnDenyContact.setOnClickListener {
                bottomSheet?.run { dismiss() }
                bottomSheet = null
            }

            bottomSheet?.show()
        }
    }

    fun onPermissionDenied() {
    }

    /**
     * Passes the four values on as top-level extras and finishes this screen, so back from KYC
     * does not return to the form.
     */
    fun openKycDocuments(){

        val kycDocuments = Intent(
            this,
            KYCDocuments::class.java
        )
        kycDocuments.putExtra("fb_transaction_id", fbTransactionId)
        kycDocuments.putExtra("transaction_id", transactionId)
        kycDocuments.putExtra("dob", dob)
        kycDocuments.putExtra("token", token)
        startActivity(kycDocuments)
        finish()

    }

    /**
     * Both a successful submission and the skip action end here. A closed count above zero, for
     * example 2, marks a repeat user, who goes to the progress screen with the values nested under
     * "BUNDLE" and is_repeat_user set to true. A count of 0 runs the eligibility check instead.
     */
    fun proceedToProgress(){
        if (prefManager.fastCashClosedCount > 0) {
            AnalyticsEvents.logRegistrationComplete(this,"")

            val progress = Intent(
                this,
                ProgressActivityFastCashNTWF::class.java
            )
            val bundle = Bundle()
            bundle.putString(AppConstants.fbTransactionIdKey, fbTransactionId)
            // The receiving side reads the transaction id under the "TRANSACTION_ID" key inside
            // the nested bundle, the same layout that getIntentData unpacks.
            bundle.putString("TRANSACTION_ID", transactionId)
            bundle.putString("token", token)
            bundle.putString("dob", dob)
            bundle.putBoolean("is_repeat_user", true)

            progress.putExtra("BUNDLE", bundle)
            startActivity(progress)
            finish()
        } else {
            checkBasicEligibility()
        }

    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The toolbar home button goes to the same exit dialog as the back button, and then falls
        // through to the default handling.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
