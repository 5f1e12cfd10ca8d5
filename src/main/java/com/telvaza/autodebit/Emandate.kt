/*
 * Models one e-mandate record holding reference numbers, a status, a hard-fail int, a failure type
 * and a skip flag. It moves the record through a Parcel as six fields in a fixed order, which
 * EmandateCreator reads back in the same order.
 */
package com.telvaza.autodebit

import android.os.Parcel
import android.os.Parcelable

data class Emandate(
    val nachReferenceNumber: String,
    val status: String,
    val userBankRefNumber: String,
    val isHardfail:Int,
    val failureType: String,
    val toSkip:Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nachReferenceNumber)
        parcel.writeString(status)
        parcel.writeString(userBankRefNumber)
        // isHardfail is kept as a raw Int and written unchanged, unlike toSkip, which is converted
        // to 1 or 0 below.
        parcel.writeInt(isHardfail)
        parcel.writeString(failureType)
        parcel.writeInt(if (toSkip) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object Creator {
        @JvmField
        val CREATOR: Parcelable.Creator<Emandate> = EmandateCreator()
    }

    class EmandateCreator : Parcelable.Creator<Emandate> {
        override fun createFromParcel(source: Parcel): Emandate {
            // The order here is string, string, string, int, string, int, matching writeToParcel.
            // Any nonzero final int becomes toSkip = true.
            return Emandate(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readString()!!,
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Emandate?> {
            return arrayOfNulls(size)
        }
    }
}
