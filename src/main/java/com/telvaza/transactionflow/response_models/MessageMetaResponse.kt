/*
 * Parcels an optional message, response code and success flag. Each nullable Int and Boolean is
 * prefixed with a 0 or 1 presence int, which the creator checks before reading a value.
 */
package com.telvaza.transactionflow.response_models

import android.os.Parcel
import android.os.Parcelable

data class MessageMetaResponse (
        val message: String?,
        val responseCode: Int?,
        val success: Boolean?
):Parcelable
{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageMetaResponse> = MessageMetaResponseCreator()
    }
    class MessageMetaResponseCreator : Parcelable.Creator<MessageMetaResponse> {
        /**
         * Reads in write order: the message, then a flag and the code, then a flag and success. A
         * flagged code of 7 comes back as 7, and a 0 flag comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): MessageMetaResponse =  MessageMetaResponse(
                parcel.readString(),
                if (parcel.readInt() == 0)  null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0)

        override fun newArray(size: Int): Array<MessageMetaResponse?> =  arrayOfNulls(size)
    }
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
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
            out.writeInt(if (success) 1 else 0)
        }
    }
}
