/*
 * Holds the fields of a voucher transaction creation request. Gson writes them to JSON under the
 * snake_case names in the annotations, and the class can pass between Android components as a
 * Parcelable. Every field is a nullable string that defaults to empty. The parcel constructor and
 * writeToParcel must keep the same field order, because values are read back by position, not by
 * name.
 */
package com.telvaza.ui.voucher.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Request model for creating voucher transaction
 */
data class CreateVoucherTransactionRequest(
    @SerializedName("transaction_source")
    var transactionSource: String?="",

    @SerializedName("merchant_reference_number")
    var merchantReferenceNumber: String?="",

    @SerializedName("group_reference_number")
    var groupReferenceNumber: String?="",

    @SerializedName("user_reference_number")
    var userReferenceNumber: String?="",

    @SerializedName("product_name")
    var productName: String?="",

    @SerializedName("global_device_id")
    var globalDeviceId: String?="",

    @SerializedName("advertising_id")
    var advertisingId: String?="",

    @SerializedName("transaction_latitude")
    var transactionLatitude: String?="",

    @SerializedName("transaction_longitude")
    var transactionLongitude: String?="",

    @SerializedName("client_id")
    var clientId: String?="",

    @SerializedName("android_id")
    var androidId: String?="",
) : Parcelable {
    /**
     * Reads the eleven strings in exactly the order writeToParcel wrote them; a field written as
     * null comes back as null, not as the empty default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Adding or reordering a field here needs the same change in the parcel constructor, or values
     * land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transactionSource)
        parcel.writeString(merchantReferenceNumber)
        parcel.writeString(groupReferenceNumber)
        parcel.writeString(userReferenceNumber)
        parcel.writeString(productName)
        parcel.writeString(globalDeviceId)
        parcel.writeString(advertisingId)
        parcel.writeString(transactionLatitude)
        parcel.writeString(transactionLongitude)
        parcel.writeString(clientId)
        parcel.writeString(androidId)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateVoucherTransactionRequest> {
        override fun createFromParcel(parcel: Parcel): CreateVoucherTransactionRequest {
            return CreateVoucherTransactionRequest(parcel)
        }

        override fun newArray(size: Int): Array<CreateVoucherTransactionRequest?> {
            return arrayOfNulls(size)
        }
    }
}
