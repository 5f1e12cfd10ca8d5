/*
 * Collects and verifies a 10-digit mobile number before login. onCreate copies the launching
 * extras into a shared bundle, then asks TrueCaller for a profile when login_type is 3 and the SDK
 * is usable; otherwise it opens the Google phone-number hint picker. A hint result or a verify tap
 * starts attestation, and onAttestationResp stores the token, hex nonce and timestamp in the
 * bundle before sending the OTP request. apiAuthSuccess saves the user token and fetches login
 * user data. loggedInSuccess then either finishes with RESULT_OK or opens the email screen, and
 * results from the OTP and email screens are passed back up through onActivityResult.
 */
package com.app.kisshtauth.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.app.kisshtauth.R
import com.app.kisshtauth.interfaces.LoginUserDataApiInterface
import com.app.kisshtauth.interfaces.SafetyNetAttestationResp
import com.app.kisshtauth.interfaces.TrueCallerAuthApiResponseInterface
import com.app.kisshtauth.model.LoginUserData
import com.app.kisshtauth.model.RetrieveAuthResponse
import com.app.kisshtauth.presenter.RetrofitApiPresenter
import com.app.kisshtauth.presenter.TrueCallerAuthPresenter
import com.app.kisshtauth.utils.Utl
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import com.truecaller.android.sdk.TrueSDK
import java.util.Locale

/***
 * Verify mobile screen
 ***/
class VerifyMobileScreen : AppCompatActivity(), TrueCallerAuthApiResponseInterface,
    LoginUserDataApiInterface, SafetyNetAttestationResp {
    /**
     * Client for the credentials hint picker; requestHint replaces it on each call, and onPause
     * disconnects it.
     */
    private var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Views are looked up lazily on first access, so none of them may be touched before
     * setContentView runs in onCreate.
     */
    private val vm_toolbar by lazy { findViewById<Toolbar>(R.id.vm_toolbar)!! }
    private val place_holder_mobile by lazy { findViewById<ImageView>(R.id.place_holder_mobile)!! }
    private val edt_mobno by lazy { findViewById<EditText>(R.id.edt_mobno)!! }
    private val txtinput_mobno by lazy { findViewById<TextInputLayout>(R.id.txtinput_mobno)!! }
    private val entered_mob_verify_btn by lazy { findViewById<Button>(R.id.entered_mob_verify_btn)!! }
    private val verify_mobile_scroll_l by lazy { findViewById<ScrollView>(R.id.verify_mobile_scroll_l)!! }
    /**
     * Request codes are matched in onActivityResult, so each must stay distinct.
     */
    private val RESOLVE_HINT = 102
    private val OTP_SCREEN = 101
    private val EMAIL_SCREEN = 104
    private val TRUE_CALLER = 100

    /**
     * Requesting the phone number hint picker
     */
    private fun requestHint() {
        // Asks the picker for phone-number identifiers rather than email accounts.
        val hintRequest = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(true)
            .build()
        // A previous client that is still connected is released before a new auto-managed one is
        // built, so repeat calls from onCreate and the TrueCaller fallback do not stack clients on
        // this activity.
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient!!.isConnected) {
                mGoogleApiClient!!.stopAutoManage(this)
                mGoogleApiClient!!.disconnect()
            }
        }
        val credentialsApiClient = GoogleApiClient.Builder(this)
            .enableAutoManage(this, null)
            .addApi(Auth.CREDENTIALS_API)
            .build()
        mGoogleApiClient = credentialsApiClient
        val intent = Auth.CredentialsApi.getHintPickerIntent(
            credentialsApiClient, hintRequest
        )
        // The picked credential comes back to onActivityResult under RESOLVE_HINT.
        startIntentSenderForResult(intent.intentSender, RESOLVE_HINT, null, 0, 0, 0)
    }

    /**
     * Taking decision on Activity Result
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            RESOLVE_HINT -> if (resultCode == RESULT_OK) {
                if (data != null) {
                    val credential =
                        data.getParcelableExtra<Credential>(Credential.EXTRA_KEY)!!
                    // A non-blank id is cut to its last 10 characters, so "+911234567890" becomes
                    // "1234567890". setText("") followed by append leaves the cursor at the end.
                    // Attestation then starts at once, the same path the verify button takes.
                    if (!credential.id.isBlank()) {
                        edt_mobno!!.setText("")
                        edt_mobno!!.append(checkMobNoLength(credential.id!!))
                        Utl.loginTrackingEvent(this, "auth_init", 3)
                        Utl.checkGooglePlayServiceAndCallAttestation(
                            this,
                            "" + edt_mobno!!.text,
                            1,
                            entered_mob_verify_btn,
                            this
                        )
                    }
                }
            }

            // The SDK processes the TrueCaller result; any exception is caught so the screen stays
            // usable.
            TRUE_CALLER -> try {
                TrueSDK.getInstance()
                    .onActivityResultObtained(this@VerifyMobileScreen, resultCode, data)
            } catch (e: Exception) {
                val errorMessage = "" + e.stackTrace
            }

            // When the OTP or email screen returns RESULT_OK or 2, that code becomes this
            // activity's result and it finishes. Any other code keeps the user here to retry.
            OTP_SCREEN, EMAIL_SCREEN -> if (resultCode == Activity.RESULT_OK) {
                setResult(resultCode)
                finish()
            } else if (resultCode == 2) {
                setResult(resultCode)
                finish()
            }
        }
    }

    /**
     * Keeps only the trailing 10 characters: "911234567890" (length 12) gives substring(2, 12) =
     * "1234567890". Inputs of 10 or fewer characters pass through unchanged, and a caught
     * exception yields "".
     */
    private fun checkMobNoLength(mobNo: String): String {
        var result = ""
        try {
            result = if (mobNo.length > 10) {
                mobNo.substring(mobNo.length - 10, mobNo.length)
            } else {
                mobNo
            }
        } catch (e: Exception) {
            val error = "" + e.stackTrace
        }
        return result
    }

    /**
     * Checking onPause call and disconnecting API client
     */
    public override fun onPause() {
        // Disconnecting here stops the hint client from outliving the visible screen; requestHint
        // builds a fresh client when one is needed.
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient!!.isConnected) {
                mGoogleApiClient!!.stopAutoManage(this)
                mGoogleApiClient!!.disconnect()
            }
        }
        super.onPause()
    }

    /**
     * TrueCaller authentication failure, falls back to the hint picker
     */
    override fun trueCallerAuthError(error: TrueError) {
        // Only errorType 2 falls back to the hint picker; every error records the same tracking
        // event.
        if (error.errorType == 2) {
            requestHint()
        }
        val errorMsg = "" + error.errorType
        Utl.loginTrackingEvent(this, "auth_init", 4)
    }

    /**
     * Hides the loader and, through apiLoader(false), makes the verify button clickable again.
     */
    override fun apiAuthCancel() {
        apiLoader(false)
        Utl.trackFBFirebaseEvents(this, "auth_trueCaller_declined", null)
    }

    /**
     * TrueCaller authentication success
     */
    override fun trueCallerAuthSuccess(profile: TrueProfile) {
        // The profile number is trimmed like a hint result, and the names and email go into the
        // shared bundle for later screens. The loader is shown, but the verify button is not
        // pressed here.
        edt_mobno!!.setText("")
        edt_mobno!!.append(checkMobNoLength(profile.phoneNumber))
        bundle?.putString("firstName", profile.firstName)
        bundle?.putString("lastName", profile.lastName)
        bundle?.putString("email", profile.email)
        apiLoader(true)
        Utl.loginTrackingEvent(this, "auth_init", 4)
    }

    /***
     * Displaying progress loader
     */
    fun apiLoader(show: Boolean) {
        // Showing only opens the dialog. Hiding also re-enables the verify button, undoing the
        // isClickable = false set when it is tapped.
        if (show) {
            Utl.displayLoaderDialog(this, true)
        } else {
            Utl.displayLoaderDialog(this, false)
            if (entered_mob_verify_btn != null) {
                entered_mob_verify_btn.isClickable = true
            }
        }
    }

    /**
     * Wraps the base context through Utl.updateBaseContextLocale before the activity uses it.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Utl.updateBaseContextLocale(newBase))
    }

    override fun loggedInSuccess(responseBody: LoginUserData) {
        apiLoader(false)

        // An ERRORCODE of "0" means success. Any other value shows ERRORDESCRIPTION when present,
        // and a null or blank code shows the generic error.
        val errorCode = responseBody.ERRORCODE

        if (errorCode != null && !errorCode.isBlank()) {

            if (Integer.parseInt(errorCode) == 0) {
                val userData = responseBody.userData
                val email = userData?.email
                val firstName = userData?.firstName
                val lastName = userData?.lastName
                // When the profile has both email and first name, the whole response is saved as
                // JSON under "login_data" and the activity finishes with RESULT_OK. Otherwise
                // whichever fields exist are copied into the bundle and the email screen opens.
                if (email != null && !email.isBlank() && firstName != null && !firstName.isBlank()) {

                    val profileData = Gson().toJson(responseBody)
                    if (profileData != null && !profileData.isBlank()) {

                        // Saving json data into shared prefs
                        val sharedPreferences =
                            getSharedPreferences("KisshtAuth", Context.MODE_PRIVATE)
                        val editor = sharedPreferences.edit()
                        editor.putString("login_data", profileData)
                        editor.apply()

                        if (bundle != null) {
                            // login_type defaults to 0 when the launching extras did not carry it.
                            val loginType = bundle!!.getInt("login_type", 0)
                            Utl.loginTrackingEvent(
                                this,
                                "login_complete",
                                loginType
                            )
                        }

                        Utl.clearAppsFlyerUserInvitiation(this)
                        openMainScreen()
                    } else {
                        Utl.displaySnackbar(
                            edt_mobno!!,
                            resources.getString(R.string.undefined_error_msg)
                        )
                    }
                } else {
                    if (email != null && !email.isBlank()) {
                        bundle?.putString("email", email)
                    }
                    if (firstName != null && !firstName.isBlank()) {
                        bundle?.putString("firstName", firstName)
                    }
                    if (lastName != null && !lastName.isBlank()) {
                        bundle?.putString("lastName", lastName)
                    }

                    if (bundle != null) {
                        val loginType = bundle!!.getInt("login_type", 0)
                        Utl.signUpTrackingEvent(
                            this, "sign_up_complete", loginType)
                    }
                    openVerifyEmailScreen()
                }
            } else {
                val errorCodeDesc = responseBody.ERRORDESCRIPTION
                if (errorCodeDesc != null) {
                    Utl.displaySnackbar(edt_mobno!!, errorCodeDesc)
                }
            }
        } else {
            Utl.displaySnackbar(edt_mobno!!, resources.getString(R.string.undefined_error_msg))
        }

    }

    /**
     * Only hides the loader and re-enables the button; no message is shown.
     */
    override fun loggedInFailure() {
        apiLoader(false)
    }

    /**
     * Like loggedInFailure(), but also shows the message when one is given.
     */
    override fun loggedInFailure(message: String?) {
        apiLoader(false)
        if (message != null) {
            Utl.displaySnackbar(edt_mobno!!, message)
        }
    }

    private fun openMainScreen() {
        // RESULT_OK tells the launching screen that login finished.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun openVerifyEmailScreen() {
        val intent = Intent(this@VerifyMobileScreen, VerifyEmailScreen::class.java)
        // Forwarding the bundle gives the email screen the names, email and login fields gathered
        // so far; its result returns under EMAIL_SCREEN.
        if (bundle != null) {
            intent.putExtras(bundle!!)
        } else {
            intent.putExtras(Bundle())
        }
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivityForResult(intent, EMAIL_SCREEN)
    }

    /**
     * Adds the typed number and the existing-user flag to the shared bundle before forwarding it.
     * onCreate always sets bundle, so the non-null assertions hold once the activity is created.
     */
    fun openVerifyOTPScreen(isExistingUser: Boolean) {
        val otpScreenIntent = Intent(this@VerifyMobileScreen, VerifyOTPScreen::class.java)
        bundle!!.putString("mobile_number", "" + edt_mobno!!.text)
        bundle!!.putBoolean("isExistingUser", isExistingUser)
        otpScreenIntent.putExtras(bundle!!)
        otpScreenIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivityForResult(otpScreenIntent, OTP_SCREEN)
        apiLoader(false)
    }

    /**
     * Shared state carried across callbacks and into the OTP and email screens.
     */
    private var bundle: Bundle? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_mobile1)
        setSupportActionBar(vm_toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = ""

        // Getting bundle values from the launching intent
        val intent = intent
        // Falls back to an empty Bundle, so the bundle != null checks below always pass at this
        // point.
        bundle = intent.extras ?: Bundle()

        // Placeholder img height and width
        val size = resources.displayMetrics.heightPixels / 3
        place_holder_mobile!!.layoutParams.width = size
        place_holder_mobile!!.layoutParams.height = size

        // TrueCaller integration for login
        val trueCallerAuthPresenter =
            TrueCallerAuthPresenter(this, this)
        // The presenter is set up before getUserProfile below, which needs TrueSDK ready.
        trueCallerAuthPresenter.initTrueCaller(edt_mobno!!)
        if (bundle != null) {
            val mLoginType = bundle!!.getInt("login_type", 0)
            // TrueCaller is tried only when login_type is 3 and the SDK reports usable; every
            // other case opens the hint picker.
            if (mLoginType == 3) {
                val isTrueCallerAvailable = TrueSDK.getInstance().isUsable

                if (isTrueCallerAvailable) {
                    Utl.trackFBFirebaseEvents(this, "true_caller_available",
                        null)
                    TrueSDK.getInstance().getUserProfile(this)
                } else {
                    requestHint()
                }
            } else {
                requestHint()
            }
        } else {
            requestHint()
        }


        edt_mobno!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Typing clears any error left by a failed length check on the button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (txtinput_mobno!!.isErrorEnabled) {
                    txtinput_mobno!!.error = null
                    txtinput_mobno!!.isErrorEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Verify mobile number button click
        entered_mob_verify_btn!!.setOnClickListener {
            // The button is disabled at once to block double taps. It is re-enabled below on a
            // length error, or later by apiLoader(false) or onResume.
            entered_mob_verify_btn.isClickable = false
            val mobile = edt_mobno!!.text
            // Exactly 10 characters are required; the length is checked, not whether they are
            // digits.
            if (mobile!!.length != 10) {
                txtinput_mobno!!.isErrorEnabled = true
                txtinput_mobno!!.error =
                    resources.getString(R.string.mob_validate_msg)
                verify_mobile_scroll_l!!.fullScroll(View.FOCUS_DOWN)
                if (entered_mob_verify_btn != null) {
                    entered_mob_verify_btn!!.isClickable = true
                }

            } else {
                Utl.loginTrackingEvent(this, "auth_init", 3)
                // Starts attestation in mode 1; its result arrives in onAttestationResp.
                Utl.checkGooglePlayServiceAndCallAttestation(
                    this,
                    "" + edt_mobno!!.text,
                    1, entered_mob_verify_btn, this
                )
            }
        }
    }

    override fun apiAuthSuccess(
        body:
        RetrieveAuthResponse, bundle: Bundle?) {

        // Progress requires response_code exactly 0 and success true. A null or non-zero code, or
        // success not true, shows the message and hides the loader.
        val responseCode = body.response_code

        if (responseCode == null || responseCode != 0) {
            val message = body.message
            if (message != null) {
                Utl.displaySnackbar(edt_mobno!!, message)
            }
            apiLoader(false)
        } else if (body.success == true) {
            //Save Data and navigate to next
            val sharedPreferences = getSharedPreferences("KisshtAuth", Context.MODE_PRIVATE)
            val user_token = body.data?.user_token

            // The token is saved as "UserToken" before the login user data is fetched.
            // isOTPViaEmail is written to this method's bundle parameter, which shadows the field.
            // The loader stays up until loggedInSuccess or loggedInFailure hides it.
            if (user_token != null && user_token != "") {
                val editor = sharedPreferences.edit()
                editor.putString("UserToken", user_token)
                editor.apply()

                bundle!!.putBoolean("isOTPViaEmail", false)

                if (Utl.isNetworkConnected(this, edt_mobno!!)) {
                    val retrofitApiPresenter =
                        RetrofitApiPresenter(this, this)
                    retrofitApiPresenter.getLoginUserData()
                } else {
                    apiLoader(false)
                }
            } else {
                Utl.displaySnackbar(edt_mobno!!, resources.getString(R.string.undefined_error_msg))
                apiLoader(false)
            }
        } else {
            val message = body.message
            if (message != null) {
                Utl.displaySnackbar(edt_mobno!!, message)
            }
            apiLoader(false)
        }

    }

    override fun apiAuthError(message: String?) {
        if (message != null) {
            Utl.displaySnackbar(edt_mobno!!, message)
        }
        apiLoader(false)
    }

    /**
     * Re-enables the button whenever the screen returns, e.g. after the hint picker or another
     * screen closes.
     */
    public override fun onResume() {
        super.onResume()
        if (entered_mob_verify_btn != null) {
            entered_mob_verify_btn!!.isClickable = true
        }
    }

    /**
     * The toolbar up arrow behaves like back, and every item is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return true
    }


    /**
     * Safety Net attestation response
     */
    override fun onAttestationResp(
        strResult: String,
        nonce: ByteArray,
        retrievedTimeStamp: String,
        mode: Int) {

        // Without a network connection, the loader is hidden and the button re-enabled so the user
        // can retry.
        if (Utl.isNetworkConnected(this, edt_mobno!!)) {
            bundle?.putString("loginToken", strResult)
            // Each nonce byte becomes two hex digits, then the string is lowercased: bytes 0x0A
            // and 0xFF give "0AFF" and then "0aff". Locale.ENGLISH keeps the lowercasing
            // independent of the device locale.
            val hexNonce = StringBuilder()
            for (byte in nonce) {
                hexNonce.append(String.format("%02X", byte))
            }
            var lowercaseNonce = hexNonce.toString()
            lowercaseNonce = lowercaseNonce.lowercase(Locale.ENGLISH)
            bundle?.putString("loginNonce", lowercaseNonce)
            bundle?.putString("loginTimeStamp", retrievedTimeStamp)

            // The OTP request receives the typed number, the attestation mode and the bundle
            // holding the token, nonce and timestamp.
            Utl.retrofitSendOTPApiCall(this, edt_mobno!!, "" + edt_mobno!!.text, mode, bundle)
        } else {
            apiLoader(false)
            if (entered_mob_verify_btn != null) {
                entered_mob_verify_btn!!.isClickable = true
            }
        }

    }
}
