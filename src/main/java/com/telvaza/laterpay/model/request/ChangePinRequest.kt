/*
 * Holds a PIN change payload of four strings, which Gson maps to the snake_case JSON keys in the
 * annotations and which Android components can pass along as a Parcelable.
 */
package com.telvaza.laterpay.model.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ChangePinRequest(
    @SerializedName("action")
    val action: String,
    @SerializedName("old_pin_hash")
    val oldPinHash: String,
    @SerializedName("pin_hash")
    val pinHash: String,
    @SerializedName("salt")
    val salt: String
) : Parcelable {

    /**
     * Field order here must match the read order in createFromParcel, because a Parcel stores
     * values by position only.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeString(oldPinHash)
        parcel.writeString(pinHash)
        parcel.writeString(salt)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ChangePinRequest> {
        override fun createFromParcel(parcel: Parcel): ChangePinRequest {
            // Each !! throws if readString returns null, since every property is non-null.
            return ChangePinRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ChangePinRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChangePinRequest> = Creator()
    }
}
