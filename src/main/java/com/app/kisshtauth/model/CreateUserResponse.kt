/*
 * Parcelable result of user creation: success flag, error code, info text, user reference number
 * and a token-bearing Data.
 */
package com.app.kisshtauth.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CreateUserResponse(
    val data: Data? = Data(""),
    val error_code: String? = "",
    val info: String? = "",
    val success: Boolean = false,
    val user_reference_number: String? = ""
): Parcelable
