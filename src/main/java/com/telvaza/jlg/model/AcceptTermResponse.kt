/*
 * Holds an optional response payload and carries it across Android Parcels. writeToParcel writes
 * the fields in declaration order, and the Parcel constructor reads them back in that same order,
 * so the two must change together. Each nullable non-string field is preceded by an int marker, 0
 * for null and 1 for present. Strings are written directly, since a Parcel string can carry null.
 * The nested Data is written inline into the same parcel by calling its own writeToParcel.
 */
package com.telvaza.jlg.model

import android.os.Parcel
import android.os.Parcelable

data class AcceptTermResponse(
        val data: Data?,
        val message: String?,
        val requestId: String?,
        val responseCode: Int?,
        val success: Boolean?
) : Parcelable {
    /**
     * Each takeIf reads the marker int first; a 0 yields null and skips the value read, so marker
     * 1 followed by 200 gives responseCode 200.
     */
    constructor(source: Parcel) : this(
            source.readInt().takeIf { it != 0 }?.let { Data(source) },
            source.readString(),
            source.readString(),
            source.readInt().takeIf { it != 0 }?.let { source.readInt() },
            source.readInt().takeIf { it != 0 }?.let { source.readInt() != 0 }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (data == null) {
            writeInt(0)
        } else {
            writeInt(1)
            data.writeToParcel(this, flags)
        }
        writeString(message)
        writeString(requestId)
        if (responseCode == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(responseCode)
        }
        if (success == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // After the presence marker the boolean goes as 1 for true or 0 for false, so
            // success=false writes 1 then 0 and reads back as false.
            when (success) {
                true -> 1
                false -> 0
            }.let { writeInt(it) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AcceptTermResponse> = object : Parcelable.Creator<AcceptTermResponse> {
            override fun createFromParcel(source: Parcel): AcceptTermResponse = AcceptTermResponse(source)
            override fun newArray(size: Int): Array<AcceptTermResponse?> = arrayOfNulls(size)
        }
    }

    /**
     * Written with no presence markers: four nullable strings in declaration order, which
     * Data(source) reads back in the same order.
     */
    data class Data(
            val groupReferenceNumber: String?,
            val ipAddress: String?,
            val tncAcceptDatetime: String?,
            val userReferenceNumber: String?
    ) : Parcelable {
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(groupReferenceNumber)
            writeString(ipAddress)
            writeString(tncAcceptDatetime)
            writeString(userReferenceNumber)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
                override fun createFromParcel(source: Parcel): Data = Data(source)
                override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
            }
        }
    }
}
