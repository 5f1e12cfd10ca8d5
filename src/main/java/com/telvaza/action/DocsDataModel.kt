/*
 * Wraps a Data payload with a message, request id, response code and success flag, and flattens
 * all of them into one Parcel stream; the creator must read the fields in the exact order
 * writeToParcel wrote them.
 */
package com.telvaza.action

import android.os.Parcel
import android.os.Parcelable

data class DocsDataModel(
    val data: Data,
    val message: String,
    val requestId: String,
    val responseCode: Int,
    val success: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Data is written inline here, so its count and documents come before message in the
        // stream, and the creator reads Data first for the same reason.
        data.writeToParcel(parcel, flags)
        parcel.writeString(message)
        parcel.writeString(requestId)
        parcel.writeInt(responseCode)
        // The flag is stored as 1 or 0, and the creator reads any nonzero int back as true.
        parcel.writeInt(if (success) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object Creator {
        @JvmField
        val CREATOR: Parcelable.Creator<DocsDataModel> = DocsDataModelCreator()
    }

    class DocsDataModelCreator : Parcelable.Creator<DocsDataModel> {
        override fun createFromParcel(source: Parcel): DocsDataModel {
            return DocsDataModel(
                Data.CREATOR.createFromParcel(source),
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DocsDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
