/*
 * Collects or confirms a user's email, first and last name and an optional referral code, sends
 * them to the user gateway, and then closes with RESULT_OK. Values passed in the launching intent
 * prefill their fields and lock them, and a stored referrer code is shown locked when the
 * refer-and-earn preference is "1" and af_sub1 is set. Pressing continue validates the input and
 * sends the update-user request; on success a RetrofitApiPresenter fetches login data and reports
 * back through loggedInSuccess or loggedInFailure. loggedInSuccess saves that data, sets
 * isRegisterd and then either applies the referral code or finishes, so any later press goes
 * straight to the referral call. When no email came in, the end of the entry animation opens the
 * platform hint picker once, and onActivityResult copies the chosen credential into the fields.
 */
package com.app.kisshtauth.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.app.kisshtauth.R
import com.app.kisshtauth.interfaces.ApiInterface
import com.app.kisshtauth.interfaces.LoginUserDataApiInterface
import com.app.kisshtauth.model.LoginUserData
import com.app.kisshtauth.model.ReferralCodeResponse
import com.app.kisshtauth.model.UpdateUserModel
import com.app.kisshtauth.presenter.RetrofitApiPresenter
import com.app.kisshtauth.utils.ApiClient
import com.app.kisshtauth.utils.Utl
import com.facebook.CallbackManager
import com.telvaza.LoaderAlertDialog
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.Locale
import java.util.regex.Pattern

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VerifyEmailScreen : AppCompatActivity(), LoginUserDataApiInterface {

    /**
     * Holds the launching intent's extras. onCreate replaces it with an empty Bundle when there
     * are none, so later reads through !! never see null. It also supplies login_type for the
     * tracking event.
     */
    private var bundle: Bundle? = null
    /**
     * Each view is looked up on first use and asserted non-null, so none of these may be touched
     * before setContentView runs in onCreate.
     */
    private val ve_toolbar by lazy { findViewById<Toolbar>(R.id.ve_toolbar)!! }
    private val place_holder_email by lazy { findViewById<ImageView>(R.id.place_holder_email)!! }
    private val ve_social_auth_layout by lazy { findViewById<View>(R.id.ve_social_auth_layout)!! }
    private val sign_opt_end_seperator_l by lazy { findViewById<View>(R.id.sign_opt_end_seperator_l)!! }
    private val edt_email by lazy { findViewById<TextInputEditText>(R.id.edt_email)!! }
    private val edt_firstname by lazy { findViewById<TextInputEditText>(R.id.edt_firstname)!! }
    private val edt_lastname by lazy { findViewById<TextInputEditText>(R.id.edt_lastname)!! }
    private val edt_refcode by lazy { findViewById<TextInputEditText>(R.id.edt_refcode)!! }
    private val tv_code_apply_successfully by lazy { findViewById<TextView>(R.id.tv_code_apply_successfully)!! }
    private val txtinput_email by lazy { findViewById<TextInputLayout>(R.id.txtinput_email)!! }
    private val txtinput_firstname by lazy { findViewById<TextInputLayout>(R.id.txtinput_firstname)!! }
    private val txtinput_lastname by lazy { findViewById<TextInputLayout>(R.id.txtinput_lastname)!! }
    private val txtinput_refcode by lazy { findViewById<TextInputLayout>(R.id.txtinput_refcode)!! }
    private val continue_email_screen_btn by lazy { findViewById<Button>(R.id.continue_email_screen_btn)!! }
    private val ve_anim_l by lazy { findViewById<ViewGroup>(R.id.ve_anim_l)!! }
    private val verify_email_scroll_l by lazy { findViewById<ScrollView>(R.id.verify_email_scroll_l)!! }
    private var mGoogleApiClient: GoogleApiClient? = null
    private var mLoaderAlert: LoaderAlertDialog? = null
    /**
     * Request code passed to startIntentSenderForResult for the hint picker and matched again in
     * onActivityResult.
     */
    private val resolveHint = 102
    private var callbackManager: CallbackManager? = null
    /**
     * Set only after loggedInSuccess has stored the login data. Once true, the continue button
     * skips validation and the update-user call and only applies the referral code.
     */
    private var isRegisterd = false
    override fun attachBaseContext(newBase: Context) {

        // Wraps the base context through Utl.updateBaseContextLocale before the activity uses it,
        // so resources are resolved with the locale that helper applies.
        super.attachBaseContext(Utl.updateBaseContextLocale(newBase))
    }

    private val alphabetOnlyPattern = Pattern.compile(
        "^[a-zA-Z ]+$")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_verify_email)

        setSupportActionBar(ve_toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = ""


        with(intent) {
            bundle = extras
            if (bundle == null) {
                bundle = Bundle()
            }
        }

        // The side length is a third of the screen height and is used for both width and height,
        // so the placeholder stays square; on a 1920-pixel-tall screen it is 640 by 640.
        val width = resources.displayMetrics.heightPixels / 3

        place_holder_email.layoutParams.width = width

        place_holder_email.layoutParams.height = width

        // The social sign-in row and its separator are always hidden on this screen.
        ve_social_auth_layout.visibility = View.GONE
        sign_opt_end_seperator_l.visibility = View.GONE

        val email = bundle!!.getString("email", "")
        val firstName = bundle!!.getString("firstName", "")
        val lastName = bundle!!.getString("lastName", "")


        if (!email.isNullOrBlank()) {
            // Clearing and then appending leaves the cursor after the inserted text. The email
            // field is then disabled, because its value came from the caller.
            edt_email.setText("")
            edt_email.append(email)

            edt_email.isEnabled = false
        }

        if (!firstName.isNullOrBlank()) {
            edt_firstname.setText("")
            edt_firstname.append(firstName)

        }

        if (!lastName.isNullOrBlank()) {
            edt_lastname.setText("")
            edt_lastname.append(lastName)

        }


        /**
         * Refer and earn referral code implementation
         * */
        val prefManager = Utl.getPrefManager(this@VerifyEmailScreen)
        val isReferEarnEnabled = prefManager.getString(
            "IS_REFER_EARN_ENABLED",
            "0"
        )
        val appsflyerParams1 = " " + isReferEarnEnabled

        // The referral field is shown only when this preference is "1" and af_sub1 is non-blank.
        // In every other case it stays hidden, and the continue flow still calls the referral
        // step, which finishes at once on a blank code.
        if (isReferEarnEnabled.equals("1")) {
            val afSub1 = prefManager.getString("af_sub1", "")
            if (!afSub1.isNullOrBlank()) {

                val referralCode = prefManager.getString("referrer_code", "")
                // A stored referrer code is filled in, marked with the verified icon, and made
                // unclickable, unfocusable and disabled, so it is sent exactly as stored.
                if (!TextUtils.isEmpty(referralCode)) {
                    edt_refcode.setText(referralCode)
                    edt_refcode.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_verified,
                        0
                    );
                    edt_refcode.isClickable = false
                    edt_refcode.isLongClickable = false
                    edt_refcode.isFocusable = false
                    edt_refcode.isFocusableInTouchMode = false
                    tv_code_apply_successfully.visibility = View.VISIBLE
                    edt_refcode.isEnabled = false


                }

                /**
                 * Refer code text field focus change
                 */
                edt_refcode.onFocusChangeListener =
                    View.OnFocusChangeListener { view, hasFocus ->
                        if (hasFocus) {
                            // The hint text switches between two strings depending on whether the
                            // referral field has focus.
                            txtinput_refcode.hint = resources.getString(R.string.referraltxt)
                        } else {
                            txtinput_refcode.hint = resources.getString(R.string.referral)
                        }

                    }
                txtinput_refcode.visibility = View.VISIBLE

            } else {

                txtinput_refcode.visibility = View.GONE

            }
        } else {
            txtinput_refcode.visibility = View.GONE

        }

        // Names supplied in the intent lock both name fields, even when only one of the two was
        // given.
        if (!firstName.isNullOrBlank() || !lastName.isNullOrBlank()) {

            edt_firstname.isEnabled = false
            edt_lastname.isEnabled = false
        }

        // The client must exist before requestHint runs, which happens only after the layout
        // animation ends.
        googleSignInit()



        edt_email.addTextChangedListener(GeneralTextWatcher(edt_email))
        edt_firstname.addTextChangedListener(GeneralTextWatcher(edt_firstname))
        edt_lastname.addTextChangedListener(GeneralTextWatcher(edt_lastname))

        continue_email_screen_btn.setOnClickListener {

            // Each press disables the button until some path turns it back on, so a double tap
            // cannot start a second request; every validation failure below restores isClickable.
            continue_email_screen_btn.isClickable = false
            if (isRegisterd) {
                applyReferralCodeApiCall()
            } else {
                // A blank address, or one that Patterns.EMAIL_ADDRESS rejects, stops the flow with
                // an error on the email layout.
                if (edt_email.text.isNullOrBlank() || !isValidEmail(
                        edt_email.text.toString()
                    )
                ) {

                    txtinput_email.isErrorEnabled = true
                    txtinput_email.error = resources.getString(R.string.email_validate_msg)
                    continue_email_screen_btn.isClickable = true
                    return@setOnClickListener
                }
                // When names came from the intent, the name checks are skipped entirely, because
                // those fields are locked.
                if (!firstName.isNullOrBlank() || !lastName.isNullOrBlank()) {
                    if (Utl.isNetworkConnected(this@VerifyEmailScreen, edt_email)) {
                        apiLoader(true)
                        retrofiUpdateUserApiCall()
                    } else {
                        continue_email_screen_btn.isClickable = true
                    }
                } else if (edt_firstname.text.isNullOrBlank()) {

                    txtinput_firstname.isErrorEnabled = true
                    txtinput_firstname.error = resources.getString(R.string.firstname_validate_msg)
                    continue_email_screen_btn.isClickable = true

                } else if (edt_lastname.text.isNullOrBlank()) {

                    txtinput_lastname.isErrorEnabled = true
                    txtinput_lastname.error = resources.getString(R.string.lastname_validate_msg)
                    continue_email_screen_btn.isClickable = true

                } else {

                    // Both names are trimmed and lowercased before comparison, so "Ann " and "ann"
                    // count as the same and are rejected.
                    val firstname = edt_firstname.text.toString().trim().lowercase(Locale.getDefault())
                    val lastname = edt_lastname.text.toString().trim().lowercase(Locale.getDefault())

                    if (firstname.contentEquals(lastname)) {
                        txtinput_lastname.isErrorEnabled = true
                        txtinput_lastname.error =
                            resources.getString(R.string.first_last_name_validate_msg)
                        continue_email_screen_btn.isClickable = true
                        return@setOnClickListener
                    }
                    if (Utl.isNetworkConnected(this@VerifyEmailScreen, edt_email)) {
                        apiLoader(true)
                        retrofiUpdateUserApiCall()
                    }
                    continue_email_screen_btn.isClickable = true
                }

            }
        }

        //setting up animation
        val animation =
            AnimationUtils.loadLayoutAnimation(ve_anim_l.context, R.anim.layout_animation_fall_down)

        // The fall-down layout animation plays on the next layout pass; its end triggers the
        // one-time hint request below.
        ve_anim_l.layoutAnimation = animation

        ve_anim_l.scheduleLayoutAnimation()

        ve_anim_l.layoutAnimation.animation?.let {

            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {

                }

                override fun onAnimationEnd(p0: Animation?) {

                    p0?.let {
                        // isDisplayOnce keeps the hint picker from opening more than once per
                        // activity instance. The picker is only offered when no email came in the
                        // intent.
                        if (!isDisplayOnce) {
                            isDisplayOnce = true
                            if (email.isNullOrBlank()) {
                                requestHint()
                            }
                        }
                    }
                }

                override fun onAnimationRepeat(p0: Animation?) {

                }
            })
        }

        edt_email.setOnTouchListener(View.OnTouchListener { view, motionEvent ->

            if (motionEvent?.action == MotionEvent.ACTION_DOWN) {

                if (!edt_email.text!!.isBlank()) {
                }
            }
            return@OnTouchListener false
        })

        // Scrolling is posted so that it runs after layout, when the scroll view knows its content
        // height. This brings the bottom fields and the button into view.
        verify_email_scroll_l.post(object : Runnable {
            override fun run() {
                verify_email_scroll_l.fullScroll(View.FOCUS_DOWN)
            }
        })

    }

    /**
     * Builds a client with the sign-in and credentials APIs, after first releasing any connected
     * earlier client. enableAutoManage ties the connection to this activity and reports failures
     * to the no-op listener.
     */
    private fun googleSignInit() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()

        //Setting up google api client.
        mGoogleApiClient?.let {
            if (it.isConnected) {
                mGoogleApiClient!!.stopAutoManage(this@VerifyEmailScreen)
                mGoogleApiClient!!.disconnect()
            }
        }

        mGoogleApiClient = GoogleApiClient.Builder(this)
            .enableAutoManage(this@VerifyEmailScreen, NoOpConnectionFailedListener)
            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
            .addApi(Auth.CREDENTIALS_API)
            .build()

    }

    private fun isAlphabetsOnly(target: String): Boolean {
        return Pattern.compile("^[a-zA-Z]+$").matcher(target).matches()
    }

    private fun isValidEmail(target: String): Boolean {
        val emailPattern = android.util.Patterns.EMAIL_ADDRESS
        return emailPattern.matcher(target).matches()
    }


    override fun onBackPressed() {
        // Result code 2 lets the caller tell a back exit apart from the RESULT_OK that
        // openMainScreen sets. The toolbar's home button also comes through here.
        setResult(2)
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        // Returns true for every item, so no menu selection falls through to default handling.
        return true
    }

    private fun retrofiUpdateUserApiCall() {
        // Sends source_app plus whichever of email, first name and last name are non-blank,
        // together with the bearer token and the client headers. It returns without any request
        // when ApiClient.clientUserGateway is null.
        val retrofitApi =
            ApiClient.clientUserGateway?.create(ApiInterface::class.java) ?: return

        //Request Body
        val parameter = HashMap<String, String>()
        parameter["source_app"] = "ACMELEND"
        if (!edt_email.text.isNullOrBlank()) {
            parameter["email"] = edt_email.text.toString()
        }
        if (!edt_firstname.text.isNullOrBlank()) {
            parameter["first_name"] = edt_firstname.text.toString()
        }
        if (!edt_lastname.text.isNullOrBlank()) {
            parameter["last_name"] = edt_lastname.text.toString()
        }

        // JSONObject turns the map into one flat object with keys in no fixed order, for example
        // source_app and email only when both name fields are blank.
        val requestbody: RequestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            (JSONObject(parameter as Map<*, *>).toString())
        )

        val call =
            retrofitApi.updateUser(
                Utl.getBearerUserToken(this@VerifyEmailScreen),
                "application/json; charset=utf-8",
                "android",
                Utl.HEADER_X_CLIENT_VERSION_VAL,
                "android",
                Utl.HEADER_X_CLIENT_OS_VERSION_VAL,
                requestbody
            )
        // Retrofit on Android delivers both callbacks on the main thread, so they touch views
        // directly.
        call.enqueue(object : Callback<UpdateUserModel> {
            override fun onFailure(call: Call<UpdateUserModel>, t: Throwable) {
                var msg: String? = t.message
                if (msg != null) {
                    Utl.displaySnackbar(edt_email, msg)
                }
                apiLoader(false)

            }

            override fun onResponse(
                call: Call<UpdateUserModel>,
                response: Response<UpdateUserModel>
            ) {

                // Only an HTTP 200 with responseCode 0 and success true goes on to fetch login
                // data. Every other outcome shows a snackbar, or nothing when success is false,
                // before the loader is hidden below.
                when (response.code()) {
                    200 -> {

                        val respnce = response.body()
                        if (respnce != null) {
                            if (respnce.responseCode != null && respnce.responseCode == 0) {

                                if (respnce.success == true) {
                                    if (Utl.isNetworkConnected(this@VerifyEmailScreen, edt_email)) {
                                        // The presenter calls back into loggedInSuccess or
                                        // loggedInFailure on this activity. The event name appends
                                        // the login type read from the intent, which is 0 when
                                        // absent.
                                        RetrofitApiPresenter(
                                            this@VerifyEmailScreen,
                                            this@VerifyEmailScreen
                                        ).getLoginUserData()
                                        Utl.trackUpdateUserEvent(
                                            this@VerifyEmailScreen,
                                            "update_user_" + Utl.getLoginTypeTxt(bundle!!.getInt("login_type", 0))
                                        )
                                    } else {

                                        apiLoader(false)
                                    }

                                }

                            } else {

                                respnce.message?.let {

                                    Utl.displaySnackbar(edt_email, it)
                                }
                            }
                        } else {
                            Utl.displaySnackbar(edt_email, getString(R.string.undefined_error_msg))
                        }
                    }

                    400 -> {

                        // A 400 response carries its message in the error body, parsed by
                        // Utl.getErrorMessage; a blank message falls back to the generic error
                        // string.
                        var errorBean = Utl.getErrorMessage(response.errorBody())
                        if (!errorBean?.message.isNullOrBlank()) {
                            Utl.displaySnackbar(edt_email, errorBean?.message ?: "")
                        } else {
                            Utl.displaySnackbar(
                                edt_email,
                                resources.getString(R.string.undefined_error_msg)
                            )
                        }

                    }

                    else -> {
                        Utl.displaySnackbar(
                            edt_email, resources.getString(R.string.undefined_error_msg)
                        )
                    }


                }
                // This runs for every status, including the success path, so the loader is hidden
                // and the button re-enabled as soon as the login-data request has been started.
                apiLoader(false)
            }
        })
    }


    private fun requestHint() {
        // Opens the platform picker asking for an email identifier, and the result returns to
        // onActivityResult under resolveHint. Nothing happens if the client was never built.
        if (mGoogleApiClient != null) {
            val hintRequest = HintRequest.Builder()
                .setEmailAddressIdentifierSupported(true)
                .build()

            val intent = Auth.CredentialsApi.getHintPickerIntent(
                mGoogleApiClient!!, hintRequest
            )


            startIntentSenderForResult(
                intent.intentSender,
                resolveHint, null, 0, 0, 0
            )
        }
    }


    /**
     * Attached to all three input fields. Any change in any of them clears the errors on all three
     * layouts, not only on the field being edited.
     */
    inner class GeneralTextWatcher(view: View) : TextWatcher {


        override fun afterTextChanged(p0: Editable?) {

        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            if (txtinput_email.isErrorEnabled) {

                txtinput_email.error = null
                txtinput_email.isErrorEnabled = false
            }

            if (txtinput_firstname.isErrorEnabled) {

                txtinput_firstname.error = null
                txtinput_firstname.isErrorEnabled = false
            }
            if (txtinput_lastname.isErrorEnabled) {

                txtinput_lastname.error = null
                txtinput_lastname.isErrorEnabled = false
            }
        }


    }


    private fun apiLoader(isLoader: Boolean) {
        // Hiding the loader also re-enables continue, so every request path that ends with
        // apiLoader(false) lets the user press again.
        if (isLoader) {

            Utl.displayLoaderDialog(this@VerifyEmailScreen, true)
        } else {
            Utl.displayLoaderDialog(this@VerifyEmailScreen, false)
            continue_email_screen_btn.isClickable = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-enables continue whenever the activity returns to the foreground, for example after
        // the hint picker closes.
        continue_email_screen_btn?.let {
            it.isClickable = true
        }

    }

    override fun onPause() {

        //Releasing google api client.
        mGoogleApiClient?.let {
            // A connected client is detached from auto-management and disconnected each time the
            // activity pauses.
            if (it.isConnected) {
                mGoogleApiClient!!.stopAutoManage(this@VerifyEmailScreen)
                mGoogleApiClient!!.disconnect()
            }
        }
        super.onPause()
    }


    /**=========================  Refer and earn implementation =============
     */

    private fun applyReferralCodeApiCall() {
        // With a blank referral field, this finishes at once with RESULT_OK. Otherwise it posts
        // the code and finishes only on success, or when the code is reported inactive.
        if (!TextUtils.isEmpty(edt_refcode.text.toString().trim())) {
            apiLoader(true)

            val retrofitApi =
                ApiClient.clientUserGateway?.create(ApiInterface::class.java) ?: return

            //Request Body
            val parameter = HashMap<String, String>()
            parameter["source_app"] = "ACMELEND"
            if (!edt_email.text.isNullOrBlank()) {
                parameter["referrer_code"] = edt_refcode.text.toString()
            }


            val requestbody: RequestBody = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(),
                (JSONObject(parameter as Map<*, *>).toString())
            )

            val call =
                retrofitApi.applyReferralCode(
                    Utl.getBearerUserToken(this@VerifyEmailScreen),
                    "application/json; charset=utf-8",
                    "android",
                    Utl.HEADER_X_CLIENT_VERSION_VAL,
                    "android",
                    Utl.HEADER_X_CLIENT_OS_VERSION_VAL,
                    requestbody
                )
            call.enqueue(object : Callback<ReferralCodeResponse> {
                override fun onFailure(call: Call<ReferralCodeResponse>, t: Throwable) {
                    var msg: String? = t.message
                    if (msg != null) {
                        Utl.displaySnackbar(edt_refcode, msg)
                    }
                    apiLoader(false)
                }

                override fun onResponse(
                    call: Call<ReferralCodeResponse>,
                    response: Response<ReferralCodeResponse>
                ) {

                    // A parsed body means a 2xx response. On success the stored referrer_code is
                    // cleared, so it is not sent again; on failure the field is emptied and the
                    // server message is shown.
                    val respnce = response.body()
                    if (respnce != null) {


                        if (respnce.success) {
                            Utl.getPrefManager(this@VerifyEmailScreen).edit().putString(
                                "referrer_code",
                                ""
                            ).apply()

                            openMainScreen()


                        } else {

                            edt_refcode.text!!.clear()

                            Utl.displaySnackbar(edt_refcode, respnce.message.toString())
                        }

                    } else {
                        /* --- Invalid referral code--- */
                        if (response.code() == 400) {
                            // Without a parsed body, a 400 error body is read with Gson into the
                            // same response type to get the server message.
                            edt_refcode.text!!.clear()
                            val authType =
                                object :
                                    TypeToken<ReferralCodeResponse?>() {}.type
                            val errorResponse:
                                    ReferralCodeResponse? =
                                Gson().fromJson(
                                    response.errorBody()!!.charStream(),
                                    authType
                                )
                            val msg: String = errorResponse?.message ?: ""
                            // An inactive code is not treated as an error: both stored referral
                            // values are cleared and the screen still finishes with RESULT_OK.
                            if (msg == "Referrer code is INACTIVE.") {
                                val prefManager =
                                    Utl.getPrefManager(this@VerifyEmailScreen)
                                prefManager.edit()
                                    .putString("referrer_code", "")
                                    .apply()
                                prefManager.edit()
                                    .putString("af_sub1", "")
                                    .apply()

                                openMainScreen()
                            } else {
                                // Any other 400 message is shown both in a snackbar and as the
                                // field error, with the generic string as the snackbar fallback.
                                Utl.displaySnackbar(
                                    edt_refcode, errorResponse?.message
                                        ?: getString(R.string.undefined_error_msg)
                                )
                                txtinput_refcode.isErrorEnabled = true
                                txtinput_refcode.error = errorResponse?.message
                            }
                        } else {
                            // Any other status empties the field and shows the invalid-code string
                            // in both places.
                            edt_refcode.text!!.clear()

                            Utl.displaySnackbar(
                                edt_refcode, getString(R.string.invalid_referral_code)
                            )
                            txtinput_refcode.isErrorEnabled = true
                            txtinput_refcode.error = getString(R.string.invalid_referral_code)
                        }


                    }
                    apiLoader(false)
                }
            })


        } else {
            openMainScreen()
        }

    }

    private fun openMainScreen() {
        // RESULT_OK tells the caller this step is complete, and finish closes the screen.
        setResult(Activity.RESULT_OK)
        finish()
    }


    override fun loggedInFailure(errorMessage: String?) {
        // Hides the loader and re-enables continue, then shows the error message when one was
        // given.
        apiLoader(false)

        errorMessage?.let {
            Utl.displaySnackbar(edt_email, it)
        }
    }

    private var isDisplayOnce = false

    override fun loggedInSuccess(responseBody: LoginUserData) {

        apiLoader(false)

        var errorCode = responseBody.ERRORCODE
        // ERRORCODE is a string, and only a value that parses to 0 counts as success. The user
        // data must then hold an email and at least one name to be accepted.
        if (!errorCode.isNullOrBlank()) {
            var errorCodeInt = responseBody.ERRORCODE?.toInt()
            if (errorCodeInt == 0) {
                val userData = responseBody.userData
                if (!userData?.email.isNullOrBlank() && (!userData?.firstName.isNullOrBlank() || !userData?.lastName.isNullOrBlank())
                ) {


                    // The whole response is stored as JSON under login_data in the KisshtAuth
                    // preferences before isRegisterd is set. A later retry of the referral call
                    // therefore runs with that data already saved.
                    val userNodeJson = Gson().toJson(responseBody)
                    if (!userNodeJson.isNullOrBlank()) {
                        getSharedPreferences(
                            "KisshtAuth",
                            Context.MODE_PRIVATE
                        ).edit()
                            .putString(
                                "login_data",
                                userNodeJson
                            ).apply()

                        isRegisterd = true

                        // A typed referral code is applied now; otherwise the screen closes with
                        // RESULT_OK.
                        if (!TextUtils.isEmpty(edt_refcode.text.toString())) {
                            applyReferralCodeApiCall()
                        } else {
                            openMainScreen()
                        }


                    } else {

                        Utl.displaySnackbar(
                            edt_email,
                            resources.getString(R.string.undefined_error_msg)
                        )
                    }


                } else {

                    Utl.displaySnackbar(edt_email, resources.getString(R.string.undefined_error_msg))
                }


            } else {
                // A non-zero code shows ERRORDESCRIPTION when present and keeps the user on this
                // screen.
                responseBody.ERRORDESCRIPTION?.let {
                    Utl.displaySnackbar(edt_email, it)
                }
            }
        } else {

            Utl.displaySnackbar(edt_email, resources.getString(R.string.undefined_error_msg))
        }


    }


    /**
     * A failure without a message only hides the loader and re-enables continue.
     */
    override fun loggedInFailure() {

        apiLoader(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)

        super.onActivityResult(requestCode, resultCode, data)


        // Only a RESULT_OK hint result that carries data is used; cancelling the picker leaves the
        // fields unchanged.
        if (requestCode == resolveHint) {
            if (resultCode == Activity.RESULT_OK) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val credential: Credential =
                        data.getParcelableExtra<Credential>(Credential.EXTRA_KEY)!!

                    // The credential id is the chosen identifier. Each non-blank part replaces its
                    // field, and focus moves to the last name when that field is filled.
                    if (!credential.id.isNullOrBlank()) {
                        edt_email.setText("")
                        edt_email.append(credential.id)
                    }
                    if (!credential.givenName.isNullOrBlank()) {
                        edt_firstname.setText("")
                        edt_firstname.append(credential.givenName)
                    }
                    if (!credential.familyName.isNullOrBlank()) {
                        edt_lastname.setText("")
                        edt_lastname.append(credential.familyName)
                        edt_lastname.requestFocus()
                    }


                }
            }
        }

    }
}
