/*
 * Models an upload response whose data holds a document reference number, plus a mutable docType,
 * and flattens it into one Parcel. Fields go out as requestId, success as 1 or 0, responseCode,
 * message, the docRefNumber string, then docType. The Parcel constructor reads them back in that
 * same order. Strings are read with !!, so a null string in the parcel throws. docType is the only
 * var, so it can change after construction and is written with its current value.
 */
package com.telvaza.jlg.model

import android.os.Parcel
import android.os.Parcelable

data class JLGUploadDocumentModel(
        val requestId: String,
        val success: Boolean,
        val responseCode: Int,
        val message: String,
        val data: Data,
        var docType:Int
) :Parcelable {
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readInt() != 0,
            source.readInt(),
            source.readString()!!,
            Data(source),
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(requestId)
        writeInt((if (success) 1 else 0))
        writeInt(responseCode)
        writeString(message)
        data.writeToParcel(this, flags)
        writeInt(docType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JLGUploadDocumentModel> = object : Parcelable.Creator<JLGUploadDocumentModel> {
            override fun createFromParcel(source: Parcel): JLGUploadDocumentModel = JLGUploadDocumentModel(source)
            override fun newArray(size: Int): Array<JLGUploadDocumentModel?> = arrayOfNulls(size)
        }
    }

    data class Data(
            val docRefNumber: String
    ) : Parcelable {
        constructor(source: Parcel) : this(
                source.readString()!!
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(docRefNumber)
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
