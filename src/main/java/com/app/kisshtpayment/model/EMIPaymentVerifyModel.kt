/*
 * Parsed by Gson from the verify answer. Every parameter has a default, so Kotlin gives each of
 * the three classes a no-argument constructor that Gson uses. Keys missing from the JSON keep
 * these defaults, such as an empty status, while an explicit JSON null still yields null.
 */
package com.app.kisshtpayment.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of the EMI payment verify call: the payment's reference number and status.
 */
data class EMIPaymentVerifyModel(
    @SerializedName("data")
    var `data`: Data? = Data(),
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("response_code")
    var responseCode: Int? = 0,
    @SerializedName("success")
    var success: Boolean? = false
) {
    data class Data(
        @SerializedName("payment")
        var payment: Payment? = Payment()
    ) {
        data class Payment(
            @SerializedName("payment_reference_number")
            var paymentReferenceNumber: String? = "",
            @SerializedName("status")
            var status: String? = ""
        )
    }
}
