/*
 * Receives the login-data result: the user data, a server or network message, or a failure with
 * neither.
 */
package com.app.kisshtauth.interfaces

import com.app.kisshtauth.model.LoginUserData

interface LoginUserDataApiInterface {
    fun loggedInSuccess(responseBody: LoginUserData)
    fun loggedInFailure(message: String?)
    fun loggedInFailure()
}
