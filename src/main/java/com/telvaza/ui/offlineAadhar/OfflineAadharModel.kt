/*
 * Holds four result fields (request id, success flag, response code, message) and implements
 * Parcelable so they can travel in Intents and Bundles.
 */
package com.telvaza.ui.offlineAadhar

import android.os.Parcel
import android.os.Parcelable

data class OfflineAadharModel(
    var requestId: String,
    var success: Boolean,
    var responseCode: Int,
    var message: String
) : Parcelable {
    /**
     * Fields are read in exactly the order writeToParcel writes them; the Boolean goes in as 1 or
     * 0, so true is written as 1 and read back as true. A null string in the parcel makes this
     * throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString()!!) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestId)
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeInt(responseCode)
        parcel.writeString(message)
    }

    /**
     * The Parcelable framework finds the creator through this companion named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<OfflineAadharModel> {
        override fun createFromParcel(parcel: Parcel): OfflineAadharModel {
            return OfflineAadharModel(parcel)
        }

        override fun newArray(size: Int): Array<OfflineAadharModel?> {
            return arrayOfNulls(size)
        }
    }
}
