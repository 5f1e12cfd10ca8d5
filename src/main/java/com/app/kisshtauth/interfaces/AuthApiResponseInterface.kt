package com.app.kisshtauth.interfaces

import android.os.Bundle
import com.app.kisshtauth.model.RetrieveAuthResponse

/**
 * Result of a Facebook or Google sign-in checked by the server
 */
interface AuthApiResponseInterface {
    fun authError(errMsg: String?)
    fun authCancel()
    fun authSuccess(retrieveAuthResp: RetrieveAuthResponse, responseBundle: Bundle?)
}
