/*
 * Gson-mapped response envelope carrying a LanguageData payload alongside message, request id,
 * response code and success flag.
 */
package com.telvaza.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so instances can travel in Bundles.
 */
@Parcelize
data class AccountModel(

    @SerializedName("data")
    var `data`: LanguageData? = LanguageData(),

    @SerializedName("message")
    var message: String? = "",

    @SerializedName("request_id")
    var requestId: String? = "",

    @SerializedName("response_code")
    var responseCode: Int? = 0,

    @SerializedName("success")
    var success: Boolean? = false
) : Parcelable
