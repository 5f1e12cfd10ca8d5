/*
 * Request body pairing a merchant reference number with the pincode to check.
 */
package com.telvaza.model.request

import com.google.gson.annotations.SerializedName

data class CheckPinCodeRequest(
    @SerializedName("merchant_reference_number") var merchantReferenceNumber: String?,
    @SerializedName("pincode") var pincode: String?
)
