/*
 * Mirrors a Gson-parsed response reporting which screen is active: the envelope fields wrap Data,
 * which nests the screen type and the transaction's source reference number and type.
 */
package com.telvaza.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson keeps these
 * defaults for keys missing from the JSON.
 */
data class ActiveScreenModel(

    @SerializedName("data")
    var data: Data? = Data(),

    @SerializedName("message")
    var message: String? = "",

    @SerializedName("request_id")
    var requestId: String? = "",

    @SerializedName("response_code")
    var responseCode: Int? = 0,

    @SerializedName("success")
    var success: Boolean? = false
) {
    /**
     * Unlike AccountModel, none of these classes is Parcelable, so they cannot be put into a
     * Bundle as they are.
     */
    data class Data(

        @SerializedName("screen_details")
        var screenDetails: ScreenDetails? = ScreenDetails(),

        @SerializedName("transaction_details")
        var transactionDetails: TransactionDetails? = TransactionDetails()
    ) {
        data class TransactionDetails(

            @SerializedName("source_reference_number")
            var sourceReferenceNumber: String? = "",

            @SerializedName("source_reference_type")
            var sourceReferenceType: String? = ""
        )

        data class ScreenDetails(

            @SerializedName("screen_type")
            var screenType: String? = ""
        )
    }
}
