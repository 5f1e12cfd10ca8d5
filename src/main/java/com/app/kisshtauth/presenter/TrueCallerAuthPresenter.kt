/*
 * Sets up caller-id sign-in and passes the shared profile on to the user gateway. initTrueCaller
 * registers one callback with the caller-id SDK. A shared profile is reported first. Then its
 * payload and signature are posted, with the typed mobile number, through Utl.retrofitSocialLogin,
 * and the gateway's answer goes to the listener.
 */
package com.app.kisshtauth.presenter

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import com.app.kisshtauth.interfaces.TrueCallerAuthApiResponseInterface
import com.app.kisshtauth.utils.Utl
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import com.truecaller.android.sdk.TrueSDK
import com.truecaller.android.sdk.TrueSdkScope

/**
 * Caller-id sign-in: a shared profile is checked by the user gateway, which answers with the user
 * token.
 */
class TrueCallerAuthPresenter(val activity: Activity, val listener: TrueCallerAuthApiResponseInterface) {

    fun initTrueCaller(edtMobile: EditText) {
        TrueSDK.init(TrueSdkScope.Builder(activity, object : ITrueCallback {
            override fun onSuccessProfileShared(profile: TrueProfile) {
                // The profile is reported before the gateway call, so the listener hears of it
                // even when the gateway later refuses it.
                listener.trueCallerAuthSuccess(profile)
                // The number is read from the field when the profile arrives, not when
                // initTrueCaller runs. A missing payload or signature is sent as empty text.
                val parameter = hashMapOf(
                    "login_type" to "truecaller", "mobile_number" to edtMobile.text.toString(),
                    "payload" to (profile.payload ?: ""), "signature" to (profile.signature ?: "")
                )
                // The success listener always gets an empty Bundle, unlike the Facebook and Google
                // presenters, which fill in a login_type.
                Utl.retrofitSocialLogin(activity, parameter) { response, message ->
                    if (response != null) listener.apiAuthSuccess(response, Bundle()) else listener.apiAuthError(message)
                }
            }

            override fun onFailureProfileShared(error: TrueError) {
                listener.trueCallerAuthError(error)
            }

            // A profile that needs further verification is reported as a cancel.
            override fun onVerificationRequired(error: TrueError?) {
                listener.apiAuthCancel()
            }
        }).build())
    }
}
