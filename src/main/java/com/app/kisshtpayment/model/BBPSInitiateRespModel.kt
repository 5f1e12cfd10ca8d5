/*
 * Gson fills each field from the JSON key in its SerializedName annotation, and Parcelize
 * generates the Parcelable code so the whole reply, nested Data included, can travel in a Bundle
 * or Intent.
 */
package com.app.kisshtpayment.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BBPSInitiateRespModel(
    @SerializedName("data")
    var `data`: Data? = Data(),
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("request_id")
    var requestId: String? = "",
    @SerializedName("response_code")
    var responseCode: Int? = 0,
    @SerializedName("success")
    var success: Boolean? = false
) : Parcelable {
    /**
     * Data must be Parcelable as well, since Parcelize can only write the outer class if its data
     * field is Parcelable.
     */
    @Parcelize
    data class Data(
        @SerializedName("amount")
        var amount: Double? = 0.0,
        @SerializedName("bbps_txn_reference_number")
        var bbpsTxnReferenceNumber: String? = "",
        @SerializedName("status")
        var status: String? = "",
        @SerializedName("user_reference_number")
        var userReferenceNumber: String? = "",
        @SerializedName("vendor")
        var vendor: String? = "",
        @SerializedName("vendor_txn_id")
        var vendorTxnId: String? = ""
    ) : Parcelable
}
