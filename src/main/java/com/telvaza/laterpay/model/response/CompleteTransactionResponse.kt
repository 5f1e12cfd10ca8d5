/*
 * Holds a transaction-completion reply that Gson fills from the SerializedName keys, and lets it
 * pass between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the fields in the same order: responseCode, data, success, message, requestId. The
 * nullable number, boolean and nested Data each get a presence int first, 0 for null and 1 for a
 * value, while the strings are written bare.
 */
package com.telvaza.laterpay.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CompleteTransactionResponse(
    @SerializedName("response_code")
    val responseCode: Int?= 0,
    @SerializedName("data")
    val data: Data?,
    @SerializedName("success")
    val success: Boolean? = false,
    @SerializedName("message")
    val message: String?= "",
    @SerializedName("request_id")
    val requestId: String? = ""
) : Parcelable {
    /**
     * Reads each presence flag before its value, so the nested Data reads its own fields from the
     * same parcel at this position.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else Data.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt()!=0,
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (responseCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(responseCode!!)
        }
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data!!.writeToParcel(parcel, flags)
        }
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // success true is written as 1 then 1, false as 1 then 0, and null as a single 0.
            parcel.writeInt (if (success == true)1 else 0)
        }
        parcel.writeString(message)
        parcel.writeString(requestId)
    }

    companion object CREATOR : Parcelable.Creator<CompleteTransactionResponse> {
        override fun createFromParcel(parcel: Parcel): CompleteTransactionResponse {
            return CompleteTransactionResponse(parcel)
        }

        override fun newArray(size: Int): Array<CompleteTransactionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
