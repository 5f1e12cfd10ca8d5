/*
 * Models a JSON insurance response that Gson fills by matching each snake_case key in
 * @SerializedName to its property. A top-level envelope carries the message, request id, response
 * code and success flag. It wraps a data block with a benefits section (title, description,
 * provider logo) and a details section (title, description).
 */
package com.app.kisshtpayment.model

import com.google.gson.annotations.SerializedName

data class InsuranceModel(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("response_code")
    val responseCode: Int,
    @SerializedName("success")
    val success: Boolean
)
{
    /**
     * Gson does not enforce Kotlin non-null types, so a key missing from the JSON leaves that
     * property null even though its declared type is non-null.
     */
    data class Data(
        @SerializedName("insurance_benefits")
        val insuranceBenefits: InsuranceBenefits,
        @SerializedName("insurance_details")
        val insuranceDetails: InsuranceDetails
    )
    {
        data class InsuranceBenefits(
            @SerializedName("description")
            val description: String,
            @SerializedName("provider_logo")
            val providerLogo: String,
            @SerializedName("title")
            val title: String
        )

        data class InsuranceDetails(
            @SerializedName("description")
            val description: String,
            @SerializedName("title")
            val title: String
        )
    }
}
