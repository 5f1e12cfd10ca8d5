/*
 * Holds four strings shaped like ChangePinRequest but with panHash where that class has
 * oldPinHash; Gson maps them to the annotated JSON keys, and the Parcelable methods copy them into
 * and out of a Parcel.
 */
package com.telvaza.laterpay.model.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SetResetPinRequest(
    @SerializedName("action")
    val action: String,
    @SerializedName("pan_hash")
    val panHash: String,
    @SerializedName("pin_hash")
    val pinHash: String,
    @SerializedName("salt")
    val salt: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeString(panHash)
        parcel.writeString(pinHash)
        parcel.writeString(salt)
    }

    /**
     * Returns 0 because no property holds a file descriptor, the only content this flag marks.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SetResetPinRequest> {
        override fun createFromParcel(parcel: Parcel): SetResetPinRequest {
            // Reads the strings in writeToParcel's order, and a null read throws through !!.
            return SetResetPinRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SetResetPinRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SetResetPinRequest> = Creator()
    }
}
