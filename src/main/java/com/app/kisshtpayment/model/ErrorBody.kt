package com.app.kisshtpayment.model

import com.google.gson.annotations.SerializedName

/**
 * The error body of a failed call; PaymentUtil.getErrorMessage reads its message.
 */
data class ErrorBody(
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("response_code")
    var responseCode: Int? = 0
)
