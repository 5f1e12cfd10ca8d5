/*
 * Signs in with Facebook through a LoginButton and exchanges the resulting access token with the
 * user gateway. initFacebookAuth registers one callback on this presenter's CallbackManager. A
 * success posts the token through Utl.retrofitSocialLogin and reports the gateway's answer, while
 * a cancel or an SDK error goes straight to the listener.
 */
package com.app.kisshtauth.presenter

import android.app.Activity
import android.os.Bundle
import com.app.kisshtauth.interfaces.AuthApiResponseInterface
import com.app.kisshtauth.utils.Utl
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton

/**
 * Facebook sign-in through the hidden LoginButton; the access token is then checked by the user
 * gateway.
 */
class FacebookAuthPresenter(val activity: Activity, val listener: AuthApiResponseInterface) {

    /**
     * Facebook delivers the login result through this manager, so the host activity's
     * onActivityResult has to pass results on to it.
     */
    val callbackManager: CallbackManager = CallbackManager.Factory.create()

    fun initFacebookAuth(loginButton: LoginButton) {
        loginButton.setPermissions("email", "public_profile")
        loginButton.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                val bundle = Bundle()
                // 1 is the code that Utl.getLoginTypeTxt maps to facebook.
                bundle.putInt("login_type", 1)
                val parameter = hashMapOf("login_type" to "facebook", "access_token" to result.accessToken.token)
                // A null response means the gateway refused the token or the call failed, and the
                // message, which may be null, goes to authError.
                Utl.retrofitSocialLogin(activity, parameter) { response, message ->
                    if (response != null) listener.authSuccess(response, bundle) else listener.authError(message)
                }
            }

            override fun onCancel() {
                listener.authCancel()
            }

            override fun onError(error: FacebookException) {
                listener.authError(error.message)
            }
        })
    }
}
