/*
 * Gson reads a JSON reply into these Parcelable classes using the SerializedName keys, with the
 * verified name and timestamp nested under data.vpa; Parcelize lets the result travel in Android
 * Bundles and Intents.
 */
package com.telvaza.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class VerifyUpiResponse(
    @SerializedName("request_id")
    var requestId: String = "",
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("response_code")
    var responseCode: Int = 0,
    @SerializedName("message")
    var message: String = "",
    @SerializedName("data")
    var `data`: Data = Data()
):Parcelable{

    /**
     * Every parameter has a default, so Kotlin emits a no-arg constructor, and keys missing from
     * the JSON keep these empty values.
     */
    @Parcelize
    data class Data(
        @SerializedName("vpa")
        var vpa: Vpa = Vpa()
    ):Parcelable {

        @Parcelize
        data class Vpa(
            @SerializedName("verified_name")
            var verifiedName: String = "",
            @SerializedName("verified_datetime")
            var verifiedDatetime: String = ""
        ):Parcelable
    }
}
