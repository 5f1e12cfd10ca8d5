/*
 * Models the token refresh reply, whose nested data object carries the token.
 */
package com.telvaza.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class RefreshTokenResponse(
    @SerializedName("data") val data: Data?,
    @SerializedName("message") val message: String?,
    @SerializedName("request_id") val requestId: String?,
    @SerializedName("response_code") val responseCode: Int?
) : Parcelable {
    /**
     * Data must itself be Parcelable so the outer class can write it.
     */
    @Parcelize
    data class Data(
        @SerializedName("token") val token: String?
    ) : Parcelable
}
