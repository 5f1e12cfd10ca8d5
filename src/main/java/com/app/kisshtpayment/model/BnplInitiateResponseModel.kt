/*
 * Holds a parsed response: status code, success flag, message, request id and a nested Data.
 * Parceling writes Data inline through its own writeToParcel rather than as a tagged Parcelable,
 * so both sides must keep the same field order.
 */
package com.app.kisshtpayment.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BnplInitiateResponseModel(
    @SerializedName("response_code")
    val responseCode: Int,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("request_id")
    val requestId: String
): Parcelable {
    /**
     * Data.CREATOR consumes exactly the bytes that data.writeToParcel produced, so the next
     * readInt lands on the success flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        Data.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(responseCode)
        data.writeToParcel(parcel, flags)
        // Parcel stores the Boolean as an Int: true becomes 1 and reads back as 1 != 0, which
        // gives true.
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(message)
        parcel.writeString(requestId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BnplInitiateResponseModel> {
        override fun createFromParcel(parcel: Parcel): BnplInitiateResponseModel {
            return BnplInitiateResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<BnplInitiateResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
