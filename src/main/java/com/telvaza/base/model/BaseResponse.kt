package com.telvaza.base.model

import com.google.gson.annotations.SerializedName

/** The envelope fields that every newer response carries around its data. */
open class BaseResponse {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("message")
    var message: String? = null

    @SerializedName("response_code")
    var responseCode: Int = 0

    @SerializedName("request_id")
    var requestId: String? = null

    /** Parcelable subclasses take this from here. */
    open fun describeContents(): Int = 0
}
