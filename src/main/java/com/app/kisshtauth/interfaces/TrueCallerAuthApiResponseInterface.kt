/*
 * Receives both stages of caller-id sign-in: first the SDK's profile result, then the user
 * gateway's answer, a cancel when verification is required, or an error message.
 */
package com.app.kisshtauth.interfaces

import android.os.Bundle
import com.app.kisshtauth.model.RetrieveAuthResponse
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile

interface TrueCallerAuthApiResponseInterface {
    fun trueCallerAuthError(error: TrueError)
    fun trueCallerAuthSuccess(profile: TrueProfile)
    fun apiAuthCancel()
    fun apiAuthSuccess(body: RetrieveAuthResponse, bundle: Bundle?)
    fun apiAuthError(message: String?)
}
