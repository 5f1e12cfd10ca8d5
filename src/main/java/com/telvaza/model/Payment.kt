/*
 * Holds one payment record read from snake_case JSON keys and passed between Android components as
 * a Parcelable. Every field is nullable and mutable, so callers must still check for null even
 * though each starts at zero or an empty string.
 */
package com.telvaza.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes the constructor properties to the parcel in their declared order.
 */
@Parcelize
data class Payment(
    @SerializedName("payment_amount")
    var paymentAmount: Double? = 0.0,
    @SerializedName("payment_receipt_date")
    var paymentReceiptDate: String? = "",
    @SerializedName("payment_receipt_mode")
    var paymentReceiptMode: String? = "",
    @SerializedName("payment_receipt_source")
    var paymentReceiptSource: String? = "",
    @SerializedName("payment_reference_number")
    var paymentReferenceNumber: String? = "",
    @SerializedName("payment_status")
    var paymentStatus: String? = "",
    @SerializedName("payment_mode_info")
    var paymentModeInfo: String? = "",
    @SerializedName("reason")
    var reason: String? = ""
) : Parcelable
