/*
 * Verify e-mandate response that can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order: Int code, nested Data,
 * success as an Int, then two strings.
 */
package com.telvaza.autodebit

import android.os.Parcel
import android.os.Parcelable

data class VerifyEmandateResponse(
    val responseCode: Int,
    val data: Data,
    val success: Boolean,
    val message: String,
    val requestId: String
) : Parcelable {
    /**
     * Reads in exactly the write order; the !! throws if a string was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        Data.CREATOR.createFromParcel(parcel),
        parcel.readInt()!=0,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(responseCode)
        data.writeToParcel(parcel, flags)
        // Boolean is stored as 1 or 0, and any nonzero value reads back as true.
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(message)
        parcel.writeString(requestId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this Creator by its CREATOR name when it rebuilds instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<VerifyEmandateResponse> {
        override fun createFromParcel(parcel: Parcel): VerifyEmandateResponse {
            return VerifyEmandateResponse(parcel)
        }

        override fun newArray(size: Int): Array<VerifyEmandateResponse?> {
            return arrayOfNulls(size)
        }
    }
}
