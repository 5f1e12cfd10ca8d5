/*
 * Carries an OTP response with a nested flag; @Parcelize generates the Parcel code, so OTPData
 * must stay Parcelable too.
 */
package com.app.kisshtauth.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OTPInfoSocial(
    var data: OTPData? = OTPData(),
    var message: String? = "",
    var request_id: String? = "",
    var response_code: Int? = 0,
    var success: Boolean? = false
) : Parcelable {

    @Parcelize
    data class OTPData(
        var is_old_id_exists: Boolean? = false
    ) : Parcelable
}
