/*
 * Holds the reply of an offer-data update call, filled by Gson from the SerializedName keys, and
 * serialises its four fields into an Android Parcel. Nullable Boolean and Int values use a
 * presence flag before the value, and reading must follow the same order.
 */
package com.telvaza.ui.voucher.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UpdateOfferDataResponse(

    @SerializedName("request_id")
    var requestId: String? = "",

    @SerializedName("success")
    var success: Boolean? = false,

    @SerializedName("response_code")
    var responseCode: Int? = 0,

    @SerializedName("message")
    var message: String? = ""
) : Parcelable {
    /**
     * A zero flag restores null and reads no value, so a null responseCode stays null rather than
     * becoming 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString()
    )

    /**
     * requestId, success, responseCode and message are written in this order, and the constructor
     * relies on it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestId)
        // Nullable values are written as a presence flag followed by the value
        val successValue = success
        if (successValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (successValue) 1 else 0)
        }
        val responseCodeValue = responseCode
        if (responseCodeValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(responseCodeValue)
        }
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UpdateOfferDataResponse> {
            override fun createFromParcel(parcel: Parcel): UpdateOfferDataResponse {
                return UpdateOfferDataResponse(parcel)
            }

            override fun newArray(size: Int): Array<UpdateOfferDataResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
