/*
 * Parcelable error reply where @SerializedName binds camelCase properties to snake_case JSON keys
 * for Gson, with empty, zero or false defaults.
 */
package com.app.kisshtauth.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ErrorBody(
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("request_id")
    var requestId: String? = "",
    @SerializedName("response_code")
    var responseCode: Int? = 0,
    @SerializedName("success")
    var success: Boolean? = false
) : Parcelable
