/*
 * Gson-mapped models for a customer image response: an envelope with error code, info and success
 * flag wraps a result of display flags and three document URLs.
 */
package com.telvaza.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin adds a no-arg constructor and Gson keeps these defaults
 * for keys missing from the JSON.
 */
data class GetCustomerImageModel (

    @SerializedName("error_code")
    var errorCode: Int = 0,
    @SerializedName("info")
    var info: String = "",
    @SerializedName("result")
    var result: Result = Result(),
    @SerializedName("success")
    var success: Boolean = false

) {
    /**
     * bannerTag alone is nullable; when absent it stays null, unlike the empty-string defaults
     * elsewhere.
     */
    data class Result (
        @SerializedName("digital_primary_id")
        var digitalPrimaryId: String = "",
        @SerializedName("display_eaadhar")
        var displayEaadhar: Boolean = false,
        @SerializedName("documents")
        var documents: Documents = Documents(),
        @SerializedName("eaadhar_verified")
        var eaadharVerified: Boolean = false,
        @SerializedName("ocr_display")
        var ocrDisplay: Boolean = false,
        @SerializedName("banner_tag")
        var bannerTag: String? = null

    ) {
        /**
         * A missing document key yields an instance whose documentUrl is empty, not null.
         */
        data class Documents (
            @SerializedName("aadhar_back")
            var aadharBack: AadharBack = AadharBack(),
            @SerializedName("aadhar_front")
            var aadharFront: AadharFront = AadharFront(),
            @SerializedName("selfie")
            var selfie: Selfie = Selfie()

        ) {
            data class AadharBack (
                @SerializedName("document_url")
                var documentUrl: String = ""
            )

            data class AadharFront (
                @SerializedName("document_url")
                var documentUrl: String =  ""
            )

            data class Selfie (
                @SerializedName("document_url")
                var documentUrl: String = ""
            )
        }
    }
}
