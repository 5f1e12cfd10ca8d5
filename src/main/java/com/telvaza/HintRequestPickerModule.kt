/*
 * Connects two Google Play services pickers to JavaScript: a phone-number hint picker and Google
 * Sign-In. Each @ReactMethod stores its Promise in the shared promise field and launches an
 * activity for result under its own request code. onActivityResult, which receives results because
 * init registers the module as an ActivityEventListener, matches that code and settles the stored
 * promise. Since only one promise is held, a second call made before the first result arrives
 * replaces it, and the next result settles the newer promise.
 */
package com.telvaza

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.util.Log
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import java.util.HashMap

class HintRequestPickerModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext), ActivityEventListener {

    /**
     * Written by both launching methods and read by onActivityResult and handleGoogleSignInResult,
     * so it always holds the promise of the most recent call.
     */
    var promise: Promise? = null
    val TAG = "HintRequestPickerModule"

    var googleSignInClient: GoogleSignInClient? = null

    val hintPicker = HintPicker(reactContext)

    /**
     * The listener must be registered here, or onActivityResult would never run. The sign-in
     * client is built up front so getGoogleAccount normally finds it ready.
     */
    init {
        reactContext.addActivityEventListener(this)
        setupGoogleSignIn()
    }

    private fun setupGoogleSignIn() {
        // These options choose what the returned account carries (email, ID token, profile names
        // and photo), which are the fields handleGoogleSignInResult reads.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestProfile()
            .build()

        googleSignInClient = GoogleSignIn.getClient(reactContext, gso)
    }

    /**
     * Turns null into an empty string so every value sent to JavaScript is a string, e.g. a null
     * familyName becomes "".
     */
    private fun safe(s: String?) = s ?: ""

    private fun sendEvent(eventName: String, params: WritableMap) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(eventName, params)
    }

    /**
     * Converts a signed-in account into a map of string fields plus accountType "GOOGLE". A null
     * account rejects with ACCOUNT_NULL, and an error while building the map rejects with
     * HANDLE_RESULT_ERROR.
     */
    private fun handleGoogleSignInResult(account: GoogleSignInAccount?) {
        if (account == null) {
            promise?.reject("ACCOUNT_NULL", "GoogleSignInAccount is null")
            return
        }
        try {
            val params = Arguments.createMap().apply {
                putString("givenName", safe(account.givenName))
                putString("name", safe(account.displayName))
                putString("id", safe(account.id))
                putString("email", safe(account.email))
                putString("familyName", safe(account.familyName))
                putString("profilePictureUri", account.photoUrl?.toString() ?: "")
                putString("accountType", "GOOGLE")
            }
            Log.d(TAG, "Google account info: $params")
            promise!!.resolve(params)

        } catch (e: Exception) {
            Log.e(TAG, "handleGoogleSignInResult error: ${e.message}")
            promise?.reject("HANDLE_RESULT_ERROR", e)
        }
    }

    /**
     * Each value equals its key, so JavaScript can read the event names as module constants.
     */
    override fun getConstants(): MutableMap<String, Any>? {
        val constants: MutableMap<String, Any> = HashMap()
        constants["PHONE_SELECTED_EVENT"] =
            "PHONE_SELECTED_EVENT"
        constants["EMAIL_SELECTED_EVENT"] =
            "EMAIL_SELECTED_EVENT"
        return constants
    }

    /**
     * Signs out, then launches the sign-in intent with request code 2592; the outcome arrives
     * later in onActivityResult. If the client is still null after setupGoogleSignIn, the signOut
     * chain yields null and the elvis branch rejects with CLIENT_NULL.
     */
    @ReactMethod
    fun getGoogleAccount(promise: Promise) {
        this.promise = promise

        if (googleSignInClient == null) {
            setupGoogleSignIn()
        }

        // A missing or finishing activity is rejected before any sign-out starts.
        val activity = reactContext.currentActivity?.takeIf { !it.isFinishing } ?: run {
            promise.reject("NO_ACTIVITY", "No valid activity available for Google Sign-In")
            return
        }

        try {
            // Sign out any previous session before starting sign-in
            googleSignInClient?.signOut()?.addOnCompleteListener {
                // This listener runs asynchronously after sign-out completes, and only a
                // successful sign-out goes on to launch sign-in.
                if (it.isSuccessful) {
                    val signInIntent = googleSignInClient?.signInIntent
                    if (signInIntent != null) {
                        // The launch is posted to the activity's UI thread.
                        activity.runOnUiThread {
                            activity.startActivityForResult(signInIntent, 2592)
                        }
                    } else {
                        promise.reject("SIGNIN_INTENT_NULL", "Google Sign-In intent is null")
                    }
                } else {
                    promise.reject("SIGN_OUT_FAILED", "Google Sign-Out failed")
                }
            } ?: promise.reject("CLIENT_NULL", "GoogleSignInClient is null")

        } catch (e: Exception) {
            // This catch only covers errors thrown while setting up the call; failures inside the
            // listener are reported by its own rejects.
            Log.e(TAG, "Google Sign-In launch error: ${e.message}")
            promise.reject("SIGNIN_ERROR", e)
        }
    }

    override fun getName(): String {
        return "HintRequestPickerModule"
    }

    /**
     * Asks for a phone-number hint and launches its picker with request code 1475, which
     * onActivityResult matches to resolve with { phoneNumber }.
     */
    @ReactMethod
    fun getPhoneNumber(promise: Promise) { // react native call
        this.promise = promise

        val hintRequest = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(true)
            .build()
        try {
            val credentialsClient: CredentialsClient =
                Credentials.getClient(this.reactContext)
            val intent = credentialsClient.getHintPickerIntent(hintRequest)
            val activity = reactContext.currentActivity ?: run {
                promise.reject("NO_ACTIVITY", "No activity available for the phone number picker")
                return
            }
            // The launch uses no fill-in intent, zero flags and an empty options Bundle.
            activity?.startIntentSenderForResult(
                intent.intentSender,
                1475,
                null, 0, 0, 0, Bundle()
            )
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
            promise.reject("Error getting phone number", e)
        } catch (e: Exception) {
            promise.reject("Error getting phone number", e)
        }
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with no Intent return here before any branch runs; a phone-number one first
        // resolves with an empty phoneNumber.
        if (data == null) {
            if (requestCode == 1475) {
                promise?.resolve(Arguments.createMap().apply { putString("phoneNumber", "") })
            }
            return
        }

        try {
            when (requestCode) {

                // Phone number result
                1475 -> {
                    // RESULT_OK with a credential resolves with the credential id as phoneNumber.
                    // Any other result code resolves with "". RESULT_OK without a credential extra
                    // returns without settling the promise.
                    val map = Arguments.createMap()
                    if (resultCode == Activity.RESULT_OK) {
                        val credential: Credential? = data.getParcelableExtra(Credential.EXTRA_KEY)
                        credential ?: return
                        map.putString("phoneNumber", credential.id)
                    } else {
                        map.putString("phoneNumber", "")
                    }
                    promise!!.resolve(map)
                }

                // Google Sign-In result
                2592 -> {
                    // getResult throws ApiException when sign-in did not succeed; its status code
                    // is logged and the promise is rejected. On success the account goes to
                    // handleGoogleSignInResult.
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    try {
                        val account = task.getResult(ApiException::class.java)
                        handleGoogleSignInResult(account)
                    } catch (e: ApiException) {
                        Log.e(TAG, "Google Sign-In failed with status code: ${e.statusCode}")
                        promise?.reject("GOOGLE_SIGNIN_FAILED", e)
                    }
                }
            }

        } catch (e: Exception) {

            // Any other exception from either branch rejects with ON_ACTIVITY_RESULT_ERROR.
            Log.e(TAG, "onActivityResult error: $e")

            promise?.reject("ON_ACTIVITY_RESULT_ERROR", e)

        }
    }

    /**
     * Required by ActivityEventListener; new intents are ignored.
     */
    override fun onNewIntent(intent: Intent?) {}
}
