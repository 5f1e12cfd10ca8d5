/*
 * Runs the one-time-code step of sign-in. A six-digit code, typed or pushed in through the shared
 * observable, is checked for length, and an attestation is requested. Its token, nonce and
 * timestamp go into the intent bundle before the code is sent for verification. Login results come
 * back through the LoginUserDataApiInterface callbacks, which either save the response and close
 * with RESULT_OK, or pass the bundle on to VerifyEmailScreen. A 30-second handler countdown gates
 * the resend link. The confirm button's clickability guards against repeat submits and is restored
 * on each failure path shown here.
 */
package com.app.kisshtauth.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.app.kisshtauth.R
import com.app.kisshtauth.interfaces.LoginUserDataApiInterface
import com.app.kisshtauth.interfaces.SafetyNetAttestationResp
import com.app.kisshtauth.model.LoginUserData
import com.app.kisshtauth.presenter.RetrofitApiPresenter
import com.app.kisshtauth.utils.ObservableObject
import com.app.kisshtauth.utils.Utl
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import java.util.Locale
import java.util.Observable
import java.util.Observer

/**
 * The activity is its own callback for the login API, for attestation results and for the shared
 * observable that pushes codes into the field.
 */
class VerifyOTPScreen : AppCompatActivity(), LoginUserDataApiInterface, SafetyNetAttestationResp,
    Observer {
    /**
     * Request code used both to start VerifyEmailScreen and to recognise its result in
     * onActivityResult.
     */
    private val emailScreen: Int = 104
    /**
     * Drives the resend countdown. stopOTPTimer and onBackPressed set it to null, and the
     * countdown runnable checks for null to end early.
     */
    private var handler: Handler? = null
    /**
     * Taken from the launching intent's extras in onCreate and then extended with login fields. It
     * must not be null, because onCreate and openVerifyEmailScreen use it with !!.
     */
    internal var bundle: Bundle? = null
    /**
     * Views are looked up lazily on first access, so none may be touched before setContentView
     * runs in onCreate.
     */
    private val edt_otp1_word by lazy { findViewById<EditText>(R.id.edt_otp1_word)!! }
    private val otp_confirm by lazy { findViewById<Button>(R.id.otp_confirm)!! }
    private val resend_otp by lazy { findViewById<TextView>(R.id.resend_otp)!! }
    private val verification_code_hint by lazy { findViewById<TextView>(R.id.verification_code_hint)!! }
    private val verification_holder_edit by lazy { findViewById<View>(R.id.verification_holder_edit)!! }
    private val votp_toolbar by lazy { findViewById<Toolbar>(R.id.votp_toolbar)!! }
    private val place_holder_otp by lazy { findViewById<ImageView>(R.id.place_holder_otp)!! }
    private val verify_otp_scroll_l by lazy { findViewById<ScrollView>(R.id.verify_otp_scroll_l)!! }


    /**
     * Reached only from the bottom sheet's proceed button, and it just reissues the login data
     * request.
     */
    private fun afterSaveFBGoogleData() {
        callApiLoginData()
    }

    /**
     * The presenter gets this activity as its callback, so the answer arrives in loggedInSuccess
     * or loggedInFailure. Without a network the loader is closed and confirm re-enabled so the
     * user can retry.
     */
    private fun callApiLoginData() {
        if (Utl.isNetworkConnected(this, edt_otp1_word)) {
            val mRetrofitApiPresenter = RetrofitApiPresenter(this, this)
            mRetrofitApiPresenter.getLoginUserData()
        } else {
            apiLoader(show = false)
            otp_confirm?.isClickable = true
        }
    }

    /**
     * Only an exact length of 6 passes. For example "12345" shows invalid_otp and re-enables
     * confirm. On success the attestation result is delivered to onAttestationResp, because this
     * activity is passed as the listener.
     */
    private fun checkOTPValidation() {
        if (edt_otp1_word?.length() == 6) {
            Utl.hideKeyboard(this)

            //Google safety attestation
            Utl.checkGooglePlayServiceAndCallAttestation(
                this,
                edt_otp1_word?.text.toString(),
                2,
                otp_confirm,
                this
            )
        } else {
            Utl.displaySnackbar(otp_confirm, resources.getString(R.string.invalid_otp))
            otp_confirm?.isClickable = true
        }
    }

    /**
     * Each call starts at 30 and disables the link. The runnable re-posts itself every 1000 ms
     * through the current handler field, until the count hits 0 or the field is null. Then the
     * link turns primary-coloured and clickable again.
     */
    internal fun initResendOTP() {
        var timer = 30
        resend_otp?.text = resources.getString(R.string.resend_otp_timer)
        resend_otp?.isEnabled = false
        resend_otp?.setTextColor(resources.getColor(R.color.secondary_text))
        resend_otp?.append(" $timer sec")

        handler = Handler()

        handler?.postDelayed(object : Runnable {
            override fun run() {
                // The first tick, one second in, shows "29 sec", and the thirtieth tick reaches 0.
                timer--
                resend_otp?.text = resources.getString(R.string.resend_otp_timer)
                resend_otp?.append(" $timer sec")
                // The null check lets onBackPressed end the countdown on the next tick without
                // removing the pending callback.
                if (timer == 0 || handler == null) {
                    resend_otp?.setTextColor(resources.getColor(R.color.colorPrimary))
                    resend_otp?.text = resources.getString(R.string.resend_otp)
                    resend_otp?.isEnabled = true
                } else {
                    handler?.postDelayed(this, 1000)
                }
            }
        }, 1000)
    }

    /**
     * The watcher is removed before finishing so that later text changes no longer start
     * validation. RESULT_OK tells the caller that login finished.
     */
    private fun openMainScreen() {
        apiLoader(show = false)
        edt_otp1_word?.removeTextChangedListener(otpWatcher)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Forwards the whole bundle, including any email and names copied in loggedInSuccess. The
     * result returns to onActivityResult under emailScreen.
     */
    private fun openVerifyEmailScreen() {
        val i = Intent(this, VerifyEmailScreen::class.java)
        i.putExtras(bundle!!)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivityForResult(i, emailScreen)
    }

    /**
     * Hiding the loader always re-enables confirm as well; showing it leaves the button as it is.
     */
    fun apiLoader(show: Boolean) {
        if (show) {
            Utl.displayLoaderDialog(this, true)
        } else {
            Utl.displayLoaderDialog(this, false)
            otp_confirm?.isClickable = true
        }
    }

    /**
     * Wraps the base context with the locale chosen by Utl, so resources of this screen resolve in
     * that locale.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Utl.updateBaseContextLocale(newBase))
    }


    override fun loggedInFailure() {
        apiLoader(show = false)
        otp_confirm?.isClickable = true
    }

    /**
     * The decision runs in stages. A null or blank error code gives a generic error, and a
     * non-zero code shows the server's description. Code 0 goes to the email screen when the email
     * is missing or both names are missing, and otherwise saves the login. For example, email set,
     * first name blank and last name set goes to the main screen.
     */
    override fun loggedInSuccess(responseBody: LoginUserData) {

        if (responseBody.getERRORCODE() != null && !responseBody.getERRORCODE()!!.isBlank()) {

            // ERRORCODE is parsed with toInt, so it must be numeric text, and only 0 counts as
            // success.
            val errorCode: Int? = responseBody.getERRORCODE()?.toInt()
            if (errorCode == 0)     //validate
            {
                val userData = responseBody.getUserData()

                if (userData?.getEmail() == null || userData.getEmail()!!.isBlank() ||
                    ((userData.getFirstName() == null || userData.getFirstName()!!
                        .isBlank())
                            && (userData.getLastName() == null || userData.getLastName()!!
                        .isBlank()))
                ) {
                    apiLoader(false) //Take user to the next screen
                    if (userData?.getEmail() != null && !userData.getEmail()!!.isBlank())
                        // Only non-blank fields are copied, so the bundle forwarded to
                        // VerifyEmailScreen carries just the values that exist.
                        bundle?.putString("email", userData.getEmail())
                    if (userData?.getFirstName() != null && !userData.getFirstName()!!
                            .isBlank()
                    )
                        bundle?.putString("firstName", userData.getFirstName())
                    if (userData?.getLastName() != null && !userData.getLastName()!!
                            .isBlank()
                    )
                        bundle?.putString("lastName", userData.getLastName())
                    // getInt with a default never returns null on a non-null bundle, so this check
                    // only covers a missing bundle.
                    val loginType: Int? = bundle?.getInt("login_type", 0)
                    if (loginType != null)
                        Utl.signUpTrackingEvent(this, "sign_up_complete", loginType)
                    openVerifyEmailScreen()

                } else {        //Take user to the main screen
                    val sharedObj = Gson()
                    // The whole response is serialised with Gson and stored under login_data in
                    // private preferences. apply writes it in the background.
                    val jsonObj = sharedObj.toJson(responseBody)
                    if (jsonObj.toString() != null && !jsonObj.toString().isBlank()) {
                        getSharedPreferences("KisshtAuth", Context.MODE_PRIVATE).edit()
                            .putString("login_data", jsonObj.toString()).apply()
                    } else {
                        apiLoader(false)
                        Utl.displaySnackbar(
                            edt_otp1_word,
                            resources.getString(R.string.undefined_error_msg)
                        )
                        otp_confirm?.isClickable = true
                        return
                    }
                    val loginType: Int? = bundle?.getInt("login_type", 0)
                    if (loginType != null)
                        Utl.loginTrackingEvent(this, "login_complete", loginType)

                    //clear referred by
                    Utl.clearAppsFlyerUserInvitiation(this)
                    openMainScreen()
                }
            } else {
                apiLoader(false)
                val errordescription = responseBody.getERRORDESCRIPTION()
                if (errordescription != null)
                    Utl.displaySnackbar(edt_otp1_word, errordescription)
                otp_confirm?.isClickable = true
            }
        } else {
            apiLoader(false)
            Utl.displaySnackbar(edt_otp1_word, resources.getString(R.string.undefined_error_msg))
            otp_confirm?.isClickable = true
        }
    }

    /**
     * Any result from the email screen, cancel included, is passed straight back to this screen's
     * caller, and this screen finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == emailScreen) {
            edt_otp1_word?.removeTextChangedListener(otpWatcher)
            setResult(resultCode)
            finish()
        }
    }

    /**
     * Each nonce byte becomes two hex digits, which are then lowercased. For example the bytes 10
     * and -1 give "0AFF" and then "0aff". Token, nonce and timestamp go into the bundle, which is
     * sent with the typed code.
     */
    override fun onAttestationResp(
        strResult: String,
        nonce: ByteArray,
        retrievedTimeStamp: String,
        otpType: Int
    ) {
        if (Utl.isNetworkConnected(this, otp_confirm)) {
            bundle?.putString("loginToken", strResult)

            val nounceBuilder = StringBuilder()
            for (byte in nonce)
                // For a negative byte, %02X prints the unsigned value, so -1 becomes "FF" and
                // never a sign or more than two digits.
                nounceBuilder.append(String.format("%02X", byte))

            bundle?.putString("loginNonce", nounceBuilder.toString().lowercase(Locale.ENGLISH))
            bundle?.putString("loginTimeStamp", retrievedTimeStamp)

            Utl.retrofitUserAuthentication(
                this,
                otp_confirm,
                edt_otp1_word?.text.toString(),
                bundle
            )
        } else {
            apiLoader(false)
            otp_confirm?.isClickable = true
        }
    }

    /**
     * Nulling the handler makes the countdown's next tick take its finishing branch.
     */
    override fun onBackPressed() {
        if (handler != null)
            handler = null
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verifyotp1)

        setSupportActionBar(votp_toolbar)
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val intent = intent
        bundle = intent.extras
        // The placeholder is made square at a third of the screen height. For example, 1920 px
        // gives 640 by 640.
        val width = resources.displayMetrics.heightPixels / 3
        place_holder_otp?.layoutParams?.width = width
        place_holder_otp?.layoutParams?.height = width

        // The !! on the next statement throws if the intent carried no extras.
        val isOTPViaEmail = bundle?.getBoolean("isOTPViaEmail", false)
        val mobileNo: String? =
            if (isOTPViaEmail!!) {
                // In the email flow a non-blank mobile number is still preferred over the email.
                // In the phone flow the mobile number is always shown.
                if (bundle?.getString("mobile_number", "") != null && !bundle?.getString(
                        "mobile_number",
                        ""
                    )!!.isBlank()
                )
                    bundle?.getString("mobile_number", "")
                else
                    bundle?.getString("email", "")

            } else {
                bundle?.getString("mobile_number", "")
            }

        //Set the mobile number
        verification_code_hint.append(" $mobileNo")

        //Add otp edit text change listener
        edt_otp1_word?.addTextChangedListener(otpWatcher)

        //Confirm button
        otp_confirm?.setOnClickListener {
            // Disabled at once to block double taps. It becomes clickable again in
            // apiLoader(false), on failure branches and in onResume.
            otp_confirm.isClickable = false
            checkOTPValidation()
        }

        edt_otp1_word?.post {
            edt_otp1_word.requestFocus()
        }

        // The edit link is only shown in the phone flow, and it acts like back.
        if (!isOTPViaEmail) {
            //Edit
            verification_holder_edit?.visibility = View.VISIBLE
            verification_holder_edit?.setOnClickListener {
                onBackPressed()
            }
        }

        //Initialize the OTP resend timer
        initResendOTP()

        //Resend OTP
        resend_otp.setOnClickListener {
            // The countdown restarts before the new code is requested.
            initResendOTP()

            //Check google play services and init safety attestation and resend the otp
            val emailID = bundle?.getString("email", "") ?: ""
            var mobNo = bundle?.getString("mobile_number", "") ?: ""
            var nextScreenFrom = 1
            var msgTo = ""

            // Mobile wins over email. With email set and mobile blank the target is the email with
            // 0. With both set it is the mobile with 1. With both blank it is "" with 1.
            if (!emailID.isBlank() && mobNo.isBlank()) {
                msgTo = emailID
                nextScreenFrom = 0
            }
            if (!mobNo.isBlank()) {
                msgTo = mobNo
                nextScreenFrom = 1
            }

            // Inside the anonymous listener, this refers to the listener, so the activity is
            // captured here first.
            val thisRef = this
            Utl.checkGooglePlayServiceAndCallAttestation(
                this,
                msgTo,
                nextScreenFrom,
                otp_confirm,
                object : SafetyNetAttestationResp {
                    override fun onAttestationResp(
                        strResult: String,
                        nonce: ByteArray,
                        retrievedTimeStamp: String,
                        otpType: Int
                    ) {
                        // Fills the bundle the same way as onAttestationResp, but requests a new
                        // code for msgTo, using the otpType the attestation returned.
                        if (Utl.isNetworkConnected(thisRef, otp_confirm)) {
                            bundle?.putString("loginToken", strResult)

                            val nounceBuilder = StringBuilder()
                            for (byte in nonce)
                                nounceBuilder.append(String.format("%02X", byte))

                            bundle?.putString(
                                "loginNonce",
                                nounceBuilder.toString().lowercase(Locale.ENGLISH)
                            )
                            bundle?.putString("loginTimeStamp", retrievedTimeStamp)


                            Utl.retrofitSendOTPApiCall(
                                thisRef,
                                otp_confirm,
                                msgTo,
                                otpType,
                                bundle
                            )
                        } else {
                            apiLoader(false)
                            otp_confirm?.isClickable = true
                        }
                    }
                })

        }

        // Registers for codes pushed through ObservableObject. onDestroy removes the registration,
        // so the shared instance stops holding this activity.
        ObservableObject.getInstance().addObserver(this)

        // Scrolls the form to the bottom half a second after creation.
        Handler().postDelayed({
            verify_otp_scroll_l.fullScroll(ScrollView.FOCUS_DOWN)

        }, 500)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, so all menu selections count as handled.
        if (item?.itemId == android.R.id.home)
            onBackPressed()
        return true
    }

    override fun onResume() {
        super.onResume()
        // Restores confirm whenever the screen returns to the foreground, for example after
        // another activity closes.
        otp_confirm?.isClickable = true
    }

    override fun onDestroy() {
        ObservableObject.getInstance().deleteObserver(this)
        super.onDestroy()
    }

    /**
     * The sheet cannot be cancelled, so only proceed closes it. The message names the contact for
     * the current flow and which linked account type was already present. Proceed shows the loader
     * and repeats the login data request.
     */
    fun openExistingGidFidFromBottom(isGoogle: Boolean) {
        val bottomSheetDialog = BottomSheetDialog(this)
        val sheetView =
            this.layoutInflater.inflate(R.layout.alert_gfid_exists, null)
        bottomSheetDialog.setContentView(sheetView)

        bottomSheetDialog.setCancelable(false)

        var email = sheetView.findViewById<TextView>(R.id.alert_gf_title)!!
        email.text = getString(R.string.existing_account_found)

        val isOTPViaEmail = bundle?.getBoolean("isOTPViaEmail", false)
        val mobileNo: String? =
            if (isOTPViaEmail!!)
                bundle?.getString("email", "")
            else
                bundle?.getString("mobile_number", "")

        email = sheetView.findViewById<TextView>(R.id.alert_gf_msg)!!
        email.text = ""
        email.append(
            "You have been logged into the existing account associated with $mobileNo, however your ${if (isGoogle) "google" else "facebook"} account could not be linked, since there is already a linked ${if (!isGoogle) "facebook" else "google"} account with the existing account ."
        )

        sheetView.findViewById<View>(R.id.alert_gf_proceed)!!.setOnClickListener {
            bottomSheetDialog.dismiss()

            apiLoader(true)
            afterSaveFBGoogleData()
        }

        bottomSheetDialog.show()
    }

    /**
     * Removes all pending ticks and restores the resend link at once. It does nothing when the
     * handler is already null, and exceptions are swallowed.
     */
    fun stopOTPTimer() {
        try {
            if (handler != null) {

                handler?.removeCallbacksAndMessages(null)
                handler = null
                resend_otp?.setTextColor(resources.getColor(R.color.colorPrimary))
                resend_otp?.text = resources.getString(R.string.resend_otp)
                resend_otp?.isEnabled = true
            }
        } catch (e: Exception) {
            val s = "" + e.getStackTrace();
        }
    }

    /**
     * Typing the sixth character starts validation automatically, through the same
     * checkOTPValidation that the confirm button uses.
     */
    private val otpWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            if (editable?.length == 6) {
                checkOTPValidation()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

    }

    /**
     * A String argument replaces the field's content. Appending a six-character code then fires
     * otpWatcher, which submits it. Arguments of other types are ignored.
     */
    override fun update(observable: Observable?, arg: Any?) {
        try {
            if (arg is String) {
                edt_otp1_word.setText("")
                edt_otp1_word.append(arg)
            }
        } catch (e: Exception) {
            val s = "" + e.getStackTrace();
        }
    }

    /**
     * Same recovery as the no-argument overload, plus a snackbar when the failure carries a
     * message.
     */
    override fun loggedInFailure(message: String?) {
        apiLoader(show = false)
        otp_confirm?.isClickable = true

        if (message != null) {
            Utl.displaySnackbar(edt_otp1_word, message)
        }
    }

}
