/*
 * Holds one document record of seventeen fields, two ints and fifteen strings, and writes it field
 * by field into a Parcel. DocumentCreator reads the same fields back in the same sequence, and
 * Data calls both sides once for each list entry. Reordering a field on only one side shifts every
 * later value in the stream, including those of the following documents.
 */
package com.telvaza.action

import android.os.Parcel
import android.os.Parcelable

data class Document(
    val categoryId: Int,
    val copyStatus: String,
    val decisionTime: String,
    val documentCategory: String,
    val documentFace: String,
    val documentReferenceNumber: String,
    val documentType: Int,
    val documentTypeName: String,
    val documentUploadSource: String,
    val documentUrl: String,
    val extractedData: String,
    val reworkReason: String,
    val screeningDateTime: String,
    val screeningStatus: String,
    val underwriterStatus: String,
    val uploadedDate: String,
    val documentpassword: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Ints and strings are interleaved: categoryId comes first and documentType seventh, so
        // the creator must call readInt at exactly those two positions and readString everywhere
        // else.
        parcel.writeInt(categoryId)
        parcel.writeString(copyStatus)
        parcel.writeString(decisionTime)
        parcel.writeString(documentCategory)
        parcel.writeString(documentFace)
        parcel.writeString(documentReferenceNumber)
        parcel.writeInt(documentType)
        parcel.writeString(documentTypeName)
        parcel.writeString(documentUploadSource)
        parcel.writeString(documentUrl)
        parcel.writeString(extractedData)
        parcel.writeString(reworkReason)
        parcel.writeString(screeningDateTime)
        parcel.writeString(screeningStatus)
        parcel.writeString(underwriterStatus)
        parcel.writeString(uploadedDate)
        // documentpassword is written last like any other string, so a field added after it needs
        // a matching read at the end of createFromParcel.
        parcel.writeString(documentpassword)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object Creator {
        @JvmField
        val CREATOR: Parcelable.Creator<Document> = DocumentCreator()
    }

    class DocumentCreator : Parcelable.Creator<Document> {
        override fun createFromParcel(source: Parcel): Document {
            // The arguments are positional and follow the write order above. Each string read uses
            // !!, so a null string in the parcel makes this call throw a NullPointerException.
            return Document(
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Document?> {
            return arrayOfNulls(size)
        }
    }
}
