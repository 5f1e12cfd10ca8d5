/*
 * Holds seven string fields that Gson maps to snake_case JSON keys and that travel between Android
 * components inside a Parcel. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, because a Parcel has no field names.
 */
package com.app.kisshtpayment.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BnplInitiateRequest(
    @SerializedName("merchant_order_id")
    val merchantOrderId: String,
    @SerializedName("latitude")
    val latitude: String,
    @SerializedName("payee_vpa")
    val payeeVpa: String,
    @SerializedName("transaction_type")
    val transactionType: String,
    @SerializedName("sku_description")
    val skuDescription: String,
    @SerializedName("product_value")
    val productValue: String,
    @SerializedName("longitude")
    val longitude: String
) : Parcelable {
    /**
     * Reads the seven strings in the order writeToParcel writes them; `!!` throws
     * NullPointerException if any string in the parcel is null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * All fields are strings, so reordering these lines without changing the constructor would
     * silently swap values instead of failing.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(merchantOrderId)
        parcel.writeString(latitude)
        parcel.writeString(payeeVpa)
        parcel.writeString(transactionType)
        parcel.writeString(skuDescription)
        parcel.writeString(productValue)
        parcel.writeString(longitude)
    }

    override fun describeContents(): Int = 0

    /**
     * Android reads this object through the CREATOR name; newArray only allocates a null-filled
     * array.
     */
    companion object CREATOR : Parcelable.Creator<BnplInitiateRequest> {
        override fun createFromParcel(parcel: Parcel): BnplInitiateRequest {
            return BnplInitiateRequest(parcel)
        }

        override fun newArray(size: Int): Array<BnplInitiateRequest?> {
            return arrayOfNulls(size)
        }
    }
}
