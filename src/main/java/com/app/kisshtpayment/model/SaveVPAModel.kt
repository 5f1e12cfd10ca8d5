/*
 * Holds a save-VPA response as Gson maps it, with the VPA record nested under data.vpa. Every
 * level is made Parcelable by @Parcelize, and every field has a default, so each class can be
 * built with no arguments.
 */
package com.app.kisshtpayment.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SaveVPAModel(
    @SerializedName("data")
    var `data`: Data = Data(),
    @SerializedName("message")
    var message: String = "",
    @SerializedName("request_id")
    var requestId: String = "",
    @SerializedName("response_code")
    var responseCode: Int = 0,
    @SerializedName("success")
    var success: Boolean = false
) : Parcelable {

    @Parcelize
    data class Data(
        @SerializedName("vpa")
        var vpa: Vpa = Vpa()
    ) : Parcelable {

        @Parcelize
        data class Vpa(
            @SerializedName("is_default")
            var isDefault: Boolean = false,
            @SerializedName("is_verified")
            var isVerified: Boolean = false,
            @SerializedName("verified_datetime")
            var verifiedDatetime: String = "",
            @SerializedName("verified_name")
            var verifiedName: String = "",
            @SerializedName("vpa")
            var vpa: String = "",
            @SerializedName("vpa_reference_number")
            var vpaReferenceNumber: String = "",
            var isSelected: Boolean = false
        ) : Parcelable
    }
}
