/*
 * Runs Google sign-in and sends the chosen account to the user gateway. initGoogleAuth must run
 * first, because gSignIn reads the client it builds. The activity then passes the sign-in result
 * to handleSignInResult, which reports the gateway's answer, or a cancel, to the listener.
 * disconnectGoogleApiClient releases the client while it is connected.
 */
package com.app.kisshtauth.presenter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.app.kisshtauth.interfaces.AuthApiResponseInterface
import com.app.kisshtauth.utils.Utl
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.GoogleApiClient

/**
 * Google sign-in; the signed-in account is then checked by the user gateway.
 */
class GoogleAuthPresenter(val activity: FragmentActivity, val listener: AuthApiResponseInterface) {
    private val rcSignIn = 101
    private var mGoogleApiClient: GoogleApiClient? = null

    fun initGoogleAuth() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        // enableAutoManage ties the client's connection to the activity's lifecycle. The activity
        // serves as the failure listener only if it implements that interface; otherwise null is
        // passed.
        mGoogleApiClient = GoogleApiClient.Builder(activity)
            .enableAutoManage(activity, activity as? GoogleApiClient.OnConnectionFailedListener)
            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
            .build()
    }

    /**
     * The result comes back to the activity's onActivityResult under request code 101.
     */
    fun gSignIn() {
        // The !! throws if initGoogleAuth has not run.
        activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient!!), rcSignIn)
    }

    fun handleSignInResult(result: GoogleSignInResult, view: View) {
        val account = result.signInAccount
        // An unsuccessful result, or one without an account, is reported as a cancel rather than
        // an error, and nothing is sent.
        if (!result.isSuccess || account == null) {
            listener.authCancel()
            return
        }
        val bundle = Bundle()
        // 2 is the code that Utl.getLoginTypeTxt maps to google. The bundle also carries the email
        // and names to the success listener.
        bundle.putInt("login_type", 2)
        bundle.putString("email", account.email)
        bundle.putString("firstName", account.givenName)
        bundle.putString("lastName", account.familyName)
        // A missing email or id is sent as empty text rather than left out.
        val parameter = hashMapOf("login_type" to "google", "email" to (account.email ?: ""), "id" to (account.id ?: ""))
        Utl.retrofitSocialLogin(activity, parameter) { response, message ->
            if (response != null) listener.authSuccess(response, bundle) else listener.authError(message)
        }
    }

    fun disconnectGoogleApiClient() {
        mGoogleApiClient?.let {
            // Does nothing before initGoogleAuth or while the client is not connected.
            if (it.isConnected) {
                it.stopAutoManage(activity)
                it.disconnect()
            }
        }
    }
}
