/*
 * Holds the auth module's shared helpers: header constants, the SafetyNet switch, small view and
 * preference helpers, event tracking, and the user-gateway calls for social sign-in, sending an
 * OTP and verifying it. Each call builds its body with jsonRequestBody and enqueues it through
 * ApiClient. On a refusal, the call takes its message from responseMessage, which reads the error
 * body through getErrorMessage. hideLoader sends loader dismissal either to the two verify screens
 * or to the shared dialog. A verified OTP stores the user token in the auth preferences and only
 * then starts RetrofitApiPresenter.getLoginUserData, which reads that token back.
 */
package com.app.kisshtauth.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import com.app.kisshtauth.R
import com.app.kisshtauth.interfaces.ApiInterface
import com.app.kisshtauth.interfaces.SafetyNetAttestationResp
import com.app.kisshtauth.model.AuthenticationRespModel
import com.app.kisshtauth.model.ErrorBody
import com.app.kisshtauth.model.RetrieveAuthResponse
import com.app.kisshtauth.model.SendOTPRespModel
import com.app.kisshtauth.presenter.RetrofitApiPresenter
import com.app.kisshtauth.presenter.SafetyNetPresenter
import com.app.kisshtauth.ui.VerifyMobileScreen
import com.app.kisshtauth.ui.VerifyOTPScreen
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import com.telvaza.AppLogger2
import com.telvaza.LoaderDialog
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Utl {
    companion object {
        const val HEADER_CONTENT_TYPE_VALUE_JSON: String = "application/json; charset=utf-8"
        const val HEADER_X_CLIENT_APP_VAL: String = "android"
        const val HEADER_X_CLIENT_OS_TYPE_VAL: String = "android"
        const val HEADER_X_CLIENT_VERSION_VAL: String = ""
        /**
         * Read once, when the companion is first used.
         */
        val HEADER_X_CLIENT_OS_VERSION_VAL: String = Build.VERSION.RELEASE ?: ""

        /**
         * null means the switch was never set. Only true makes
         * checkGooglePlayServiceAndCallAttestation require Play services.
         */
        private var safetyNetEnabled: Boolean? = null

        fun setSafetyNetEnabled(enabled: Boolean?) {
            safetyNetEnabled = enabled
        }

        fun isSafetyNetEnabled(): Boolean? = safetyNetEnabled

        fun displaySnackbar(view: View, msg: String) {
            try {
                // Snackbar.make throws when the view has no suitable parent. That exception is
                // swallowed here, so the message is simply not shown.
                Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show()
            } catch (e: Exception) {
                e.stackTrace.toString()
            }
        }

        /**
         * The app's one shared loader.
         */
        fun displayLoaderDialog(context: Context, show: Boolean) {
            if (show) LoaderDialog.getInstance().show(context, false) else LoaderDialog.getInstance().dismiss()
        }

        fun alertInfoMsg(context: Context, title: String, msg: String) {
            // The OK button has no listener, so it only dismisses the dialog.
            AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(android.R.string.ok, null).show()
        }

        fun hideKeyboard(activity: Activity) {
            // With no focused view there is no window token to hide the keyboard from, so nothing
            // happens.
            val view = activity.currentFocus ?: return
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * The language is the one the app keeps in its "kissht-welcome" preferences, "en" by
         * default.
         */
        fun updateBaseContextLocale(context: Context): Context {
            // The second ?: covers a stored null. For example, a stored "hi" gives Locale("hi"),
            // which also becomes the process-wide default.
            val locale = Locale(getPrefManager(context).getString("language", "en") ?: "en")
            Locale.setDefault(locale)
            val configuration = context.resources.configuration
            configuration.setLocale(locale)
            // Returns a new context built from that configuration; the caller must use this
            // returned context for the locale to take effect.
            return context.createConfigurationContext(configuration)
        }

        /**
         * Only checks that an active network exists; without one a snackbar tells the user.
         */
        fun isNetworkConnected(context: Context, view: View): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (cm?.activeNetworkInfo == null) {
                displaySnackbar(view, context.getString(R.string.no_internet_msg))
                return false
            }
            return true
        }

        /**
         * Shows the loader and runs the attestation, which answers the listener. While SafetyNet
         * is enabled it needs Google Play services.
         */
        fun checkGooglePlayServiceAndCallAttestation(
            context: Context, inputParam: String, type: Int, view: View,
            listener: SafetyNetAttestationResp
        ) {
            // The check runs only when the switch is exactly true; null or false go straight to
            // attestation. When Play services is missing, hideLoader clears whichever loader the
            // calling screen uses.
            if (isSafetyNetEnabled() == true && GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS
            ) {
                hideLoader(context)
                displaySnackbar(view, context.getString(R.string.play_services_unavailable))
                return
            }
            displayLoaderDialog(context, true)
            SafetyNetPresenter(context, view).checkAttestation(inputParam, type, listener)
        }

        /**
         * Returns the payload part of a JWS as text, or "" when it can't be read.
         */
        fun decodeJws(jws: String): String {
            return try {
                // The second dot-separated part is decoded as URL-safe Base64. A token with no dot
                // throws IndexOutOfBoundsException and bad Base64 throws IllegalArgumentException;
                // both give empty text.
                String(Base64.decode(jws.split(".")[1], Base64.URL_SAFE))
            } catch (e: Exception) {
                ""
            }
        }

        fun getLoginTypeTxt(loginType: Int): String {
            // Codes 1 and 2 match the login_type values that the Facebook and Google presenters
            // put in their bundles. Any code outside 1 to 4 gives empty text.
            return when (loginType) {
                1 -> "facebook"
                2 -> "google"
                3 -> "mobile"
                4 -> "truecaller"
                else -> ""
            }
        }

        fun loginTrackingEvent(context: Context, eventName: String, loginType: Int) {
            // For example, eventName "login" with type 2 gives "login_google". An unknown type
            // leaves a trailing underscore, giving "login_".
            trackFBFirebaseEvents(context, eventName + "_" + getLoginTypeTxt(loginType), null)
        }

        fun signUpTrackingEvent(context: Context, eventName: String, loginType: Int) {
            trackFBFirebaseEvents(context, eventName + "_" + getLoginTypeTxt(loginType), null)
        }

        fun trackUpdateUserEvent(context: Context, eventName: String) {
            trackFBFirebaseEvents(context, eventName, null)
        }

        /**
         * The app logs the event to Firebase and Facebook; it is reached by its explicit
         * component, as the payment module does.
         */
        fun trackFBFirebaseEvents(context: Context, eventName: String, bundle: Bundle?) {
            // The explicit component sends the intent to that one activity. The bundle is attached
            // only when one is given.
            val intent = Intent(Intent.ACTION_VIEW).apply {
                component = ComponentName("com.telvaza", "com.telvaza.util.CommunicationFromLibraryModule")
                putExtra("identifier", "Events")
                putExtra("eventName", eventName)
                if (bundle != null) putExtra("event_bundle", bundle)
            }
            context.startActivity(intent)
        }

        /**
         * Holds app settings such as language and the referral keys. It is a separate file from
         * the auth preferences that hold the token.
         */
        fun getPrefManager(context: Context) =
            context.getSharedPreferences("kissht-welcome", Context.MODE_PRIVATE)

        fun getBearerUserToken(context: Context): String {
            // The token is read fresh on each call, so a token stored by
            // retrofitUserAuthentication is picked up by the next request. With no token stored,
            // the value is only the Bearer prefix.
            return "Bearer " + context.getSharedPreferences("KisshtAuth", Context.MODE_PRIVATE)
                .getString("UserToken", "")
        }

        /**
         * Drops the referral that an install link brought, once the user is known.
         */
        fun clearAppsFlyerUserInvitiation(context: Context) {
            // Both keys are overwritten rather than removed, and apply writes them to disk in the
            // background.
            getPrefManager(context).edit().putString("af_sub1", "").putString("referrer_code", "").apply()
        }

        /**
         * Forgets the user token and login data.
         */
        fun clearPreferences(context: Context) {
            // clear removes every key in that file, including UserToken and the stored login_data.
            // apply writes in the background, but later reads in this process already see the
            // cleared values.
            context.getSharedPreferences("KisshtAuth", Context.MODE_PRIVATE).edit().clear().apply()
        }

        /**
         * Starts listening for the OTP SMS; MySMSBroadcastReceiver gets it.
         */
        fun startSMSReceiver(context: Context) {
            try {
                // A failure to start the retriever is swallowed, and the caller is not told.
                SmsRetriever.getClient(context).startSmsRetriever()
            } catch (e: Exception) {
                e.stackTrace.toString()
            }
        }

        fun getErrorMessage(response: ResponseBody?): ErrorBody? {
            return try {
                // Uses the gateway's own Gson converter, so error JSON is parsed by the same
                // lenient rules as response bodies. A null error body returns null from inside the
                // call chain. Converting reads the body's stream, which can be read only once.
                ApiClient.clientUserGateway?.responseBodyConverter<ErrorBody>(
                    ErrorBody::class.java, arrayOfNulls<Annotation>(0)
                )?.convert(response ?: return null)
            } catch (e: Exception) {
                // A parse failure is logged and becomes null, so callers fall back to other
                // messages.
                AppLogger2.logError("EXCEPTION", " ", e)
                null
            }
        }

        /**
         * A JSON body with the attestation values that the bundle holds.
         */
        fun jsonRequestBody(parameter: HashMap<String, String>, bundle: Bundle?): RequestBody {
            // The caller's map is changed in place, and these four keys overwrite any entries with
            // the same names. For example, a map holding only email and a null bundle gives JSON
            // with email plus source_app, token, nonce and time_stamp, the last three empty.
            parameter["source_app"] = "ACMELEND"
            parameter["token"] = bundle?.getString("loginToken", "") ?: ""
            parameter["nonce"] = bundle?.getString("loginNonce", "") ?: ""
            parameter["time_stamp"] = bundle?.getString("loginTimeStamp", "") ?: ""
            // JSONObject turns the map into one flat object whose values are all strings.
            return RequestBody.create(
                HEADER_CONTENT_TYPE_VALUE_JSON.toMediaTypeOrNull(),
                JSONObject(parameter as Map<*, *>).toString()
            )
        }

        /**
         * The message of a refused call: the body's, the error body's, or the generic one.
         */
        fun responseMessage(context: Context, message: String?, response: Response<*>): String {
            // takeIf drops blank text, so a message of only spaces falls through to the next
            // source. For example, a null message with an error body whose message is Invalid OTP
            // returns Invalid OTP. An unreadable error body gives the generic string.
            return message?.takeIf { it.isNotBlank() }
                ?: getErrorMessage(response.errorBody())?.message?.takeIf { it.isNotBlank() }
                ?: context.getString(R.string.undefined_error_msg)
        }

        /**
         * The screens hide their own loader, which also makes their button usable again.
         */
        private fun hideLoader(context: Context) {
            // The screens are matched by type, so a subclass of either one also uses its own
            // loader. Any other context dismisses the shared dialog.
            when (context) {
                is VerifyMobileScreen -> context.apiLoader(false)
                is VerifyOTPScreen -> context.apiLoader(false)
                else -> displayLoaderDialog(context, false)
            }
        }

        /**
         * Signs in with a Facebook, Google or caller-id token; onResult gets the answer, or null
         * and a message.
         */
        fun retrofitSocialLogin(
            context: Context, parameter: HashMap<String, String>,
            onResult: (RetrieveAuthResponse?, String?) -> Unit
        ) {
            // The body is built with a null bundle, so token, nonce and time_stamp go out empty.
            // The callback runs on the main thread through ApiClient's executor.
            val retrofitApi = ApiClient.clientUserGateway?.create(ApiInterface::class.java) ?: return
            retrofitApi.socialLogin(
                HEADER_CONTENT_TYPE_VALUE_JSON, HEADER_X_CLIENT_APP_VAL, HEADER_X_CLIENT_VERSION_VAL,
                HEADER_X_CLIENT_OS_TYPE_VAL, HEADER_X_CLIENT_OS_VERSION_VAL, jsonRequestBody(parameter, null)
            ).enqueue(object : Callback<RetrieveAuthResponse> {
                override fun onFailure(call: Call<RetrieveAuthResponse>, t: Throwable) {
                    // On a network failure both arguments can be null, since t.message may be
                    // null. The presenters treat any null response as an error.
                    onResult(null, t.message)
                }

                override fun onResponse(call: Call<RetrieveAuthResponse>, response: Response<RetrieveAuthResponse>) {
                    val body = response.body()
                    // If a body arrives, the message is null. If it is missing, the message is
                    // responseMessage's text, which is never null.
                    onResult(body, if (body == null) responseMessage(context, null, response) else null)
                }
            })
        }

        /**
         * Sends an OTP to msgTo, an email for mode 0 and a mobile number otherwise. From the mobile
         * screen a sent OTP opens the OTP screen.
         */
        fun retrofitSendOTPApiCall(context: Context, view: View, msgTo: String, mode: Int, bundle: Bundle?) {
            val retrofitApi = ApiClient.clientUserGateway?.create(ApiInterface::class.java) ?: return
            val parameter = HashMap<String, String>()
            // For example, mode 1 sends only mobile_number set to msgTo; only mode 0 sends email.
            parameter[if (mode == 0) "email" else "mobile_number"] = msgTo
            retrofitApi.sendOTP(
                HEADER_CONTENT_TYPE_VALUE_JSON, HEADER_X_CLIENT_APP_VAL, HEADER_X_CLIENT_VERSION_VAL,
                HEADER_X_CLIENT_OS_TYPE_VAL, HEADER_X_CLIENT_OS_VERSION_VAL, jsonRequestBody(parameter, bundle)
            ).enqueue(object : Callback<SendOTPRespModel> {
                override fun onFailure(call: Call<SendOTPRespModel>, t: Throwable) {
                    // On a network failure the loader is hidden, and a snackbar appears only when
                    // the throwable has a message.
                    hideLoader(context)
                    t.message?.let { displaySnackbar(view, it) }
                }

                override fun onResponse(call: Call<SendOTPRespModel>, response: Response<SendOTPRespModel>) {
                    val body = response.body()
                    // Success needs both response_code 0 and success true. A null body fails the
                    // first test.
                    if (body?.response_code == 0 && body.success == true) {
                        startSMSReceiver(context)
                        if (context is VerifyMobileScreen) {
                            // On the mobile screen the loader is not hidden here, and the screen
                            // is told whether the account already exists. A missing data or
                            // user_exists counts as false.
                            context.openVerifyOTPScreen(body.data?.user_exists == true)
                        } else {
                            hideLoader(context)
                        }
                    } else {
                        hideLoader(context)
                        // The body's own message is preferred even when the body is present but
                        // refused.
                        displaySnackbar(view, responseMessage(context, body?.message, response))
                    }
                }
            })
        }

        /**
         * Verifies the OTP. A verified OTP stores the user token and fetches the login data for
         * the OTP screen.
         */
        fun retrofitUserAuthentication(context: Context, view: View, otp: String, bundle: Bundle?) {
            val retrofitApi = ApiClient.clientUserGateway?.create(ApiInterface::class.java) ?: return
            val parameter = HashMap<String, String>()
            parameter["otp"] = otp
            // mobile_number and email are added only when the bundle holds them.
            bundle?.getString("mobile_number")?.let { parameter["mobile_number"] = it }
            bundle?.getString("email")?.let { parameter["email"] = it }
            retrofitApi.verifyOTP(
                HEADER_CONTENT_TYPE_VALUE_JSON, HEADER_X_CLIENT_APP_VAL, HEADER_X_CLIENT_VERSION_VAL,
                HEADER_X_CLIENT_OS_TYPE_VAL, HEADER_X_CLIENT_OS_VERSION_VAL, jsonRequestBody(parameter, bundle)
            ).enqueue(object : Callback<AuthenticationRespModel> {
                override fun onFailure(call: Call<AuthenticationRespModel>, t: Throwable) {
                    // On a network failure the loader is hidden, and a snackbar appears only when
                    // the throwable has a message.
                    hideLoader(context)
                    t.message?.let { displaySnackbar(view, it) }
                }

                override fun onResponse(
                    call: Call<AuthenticationRespModel>, response: Response<AuthenticationRespModel>
                ) {
                    val body = response.body()
                    val userToken = body?.data?.user_token
                    // All three conditions must hold: code 0, success true and a non-blank token.
                    // Otherwise the loader is hidden and a message is shown.
                    if (body?.response_code == 0 && body.success == true && !userToken.isNullOrBlank()) {
                        // apply updates the in-memory preferences at once, so getBearerUserToken
                        // inside getLoginUserData below already reads this token.
                        context.getSharedPreferences("KisshtAuth", Context.MODE_PRIVATE).edit()
                            .putString("UserToken", userToken).apply()
                        (context as? VerifyOTPScreen)?.stopOTPTimer()
                        // The context serves as both the Context and the listener, so it must
                        // implement LoginUserDataApiInterface, or the cast in getLoginUserData
                        // throws.
                        RetrofitApiPresenter(context, context).getLoginUserData()
                    } else {
                        hideLoader(context)
                        displaySnackbar(view, responseMessage(context, body?.message, response))
                    }
                }
            })
        }
    }
}
