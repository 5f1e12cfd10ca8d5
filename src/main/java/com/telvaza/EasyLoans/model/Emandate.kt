/*
 * Carries mandate details between Android components through a hand-written Parcelable
 * implementation.
 */
package com.telvaza.EasyLoans.model

import android.os.Parcel
import android.os.Parcelable

data class Emandate(
    val mandateUrl: String,
    val nachReferenceNumber: String,
    val redirectUrl: String,
    val status: String,
    val failureType: String,
    val toSkip: Boolean
): Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other puts values into the wrong fields. toSkip comes back true for any nonzero int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mandateUrl)
        parcel.writeString(nachReferenceNumber)
        parcel.writeString(redirectUrl)
        parcel.writeString(status)
        parcel.writeString(failureType)
        // The boolean goes out as an int, 1 or 0, which the parcel constructor turns back into
        // toSkip.
        parcel.writeInt(if (toSkip) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the static CREATOR field to rebuild instances, and naming the companion
     * object CREATOR provides that field.
     */
    companion object CREATOR : Parcelable.Creator<Emandate> {
        override fun createFromParcel(parcel: Parcel): Emandate {
            return Emandate(parcel)
        }

        override fun newArray(size: Int): Array<Emandate?> {
            return arrayOfNulls(size)
        }
    }
}
