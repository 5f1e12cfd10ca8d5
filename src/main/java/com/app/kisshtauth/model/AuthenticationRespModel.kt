/*
 * Models an authentication reply: message, request id, numeric response code, success flag and a
 * nested user token with encrypted reference number, made parcelable by @Parcelize.
 */
package com.app.kisshtauth.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AuthenticationRespModel(
    var data: AuthenticationData? = AuthenticationData(),
    var message: String? = "",
    var request_id: String? = "",
    var response_code: Int? = 0,
    var success: Boolean? = false
) : Parcelable {

    /**
     * Defaults to empty strings, so a bare instance carries no token.
     */
    @Parcelize
    data class AuthenticationData(
        var encrypted_user_reference_number: String? = "",
        var user_token: String? = ""
    ):Parcelable
}
