/*
 * Parcels an upload response envelope holding an optional nested Data object, a message, a
 * response code and a success flag. A presence int comes before the nested object and before each
 * nullable scalar. The nested object is written by its own writeToParcel and read by Data.CREATOR,
 * directly after its flag.
 */
package com.telvaza.transactionflow.response_models

import android.os.Parcel
import android.os.Parcelable

data class ContactsUploadResponse(
    val `data`: Data?,
    val message: String?,
    val responseCode: Int?,
    val success: Boolean?
) : Parcelable
{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactsUploadResponse> = ContactsUploadResponseCreator()
    }
    class ContactsUploadResponseCreator : Parcelable.Creator<ContactsUploadResponse> {
        /**
         * When the first flag is 0, Data.CREATOR is not called, so none of the nested object's
         * ints are consumed.
         */
        override fun createFromParcel(parcel: Parcel): ContactsUploadResponse =  ContactsUploadResponse(
                if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0)

        override fun newArray(size: Int): Array<ContactsUploadResponse?> = arrayOfNulls(size)
    }
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (`data` == null) 0 else 1)
        `data`?.writeToParcel(out, flags)
        out.writeString(message)
        if (responseCode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(responseCode)
        }
        if (success == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Booleans are stored as ints: true gives 1, 1, and null gives a lone 0.
            out.writeInt(if (success) 1 else 0)
        }
    }
}
