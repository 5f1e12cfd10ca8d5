/*
 * Gson maps a JSON response onto these Parcelable classes by their serialized names, and the
 * nested data holds a link, a short link and a session id.
 */
package com.telvaza.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Only categoryName has a default, so any other field must be passed when the class is built in
 * code.
 */
@Parcelize
data class GenerateSetuLinkModel(
    @SerializedName("data") var data: Data?,
    @SerializedName("message") var message: String?,
    @SerializedName("request_id") var requestId: String?,
    @SerializedName("response_code") var responseCode: Int?,
    @SerializedName("success") var success: Boolean?,
    @SerializedName("category_name") var categoryName: String? = ""
) : Parcelable {

    @Parcelize
    data class Data(
        @SerializedName("link") var link: String?,
        @SerializedName("sessionId") var sessionId: String?,
        @SerializedName("shortLink") var shortLink: String?
    ) : Parcelable
}
