/*
 * Parcels an envelope of an optional message, response code and success flag, with no data
 * payload. The nullable Int and Boolean each get a leading 0 or 1 presence int, while writeString
 * accepts a null message directly.
 */
package com.telvaza.transactionflow.response_models

import android.os.Parcel
import android.os.Parcelable

data class BigDataDocsListResponse(
    val message: String?,
    val responseCode: Int?,
    val success: Boolean?,
)
    : Parcelable
{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BigDataDocsListResponse> = BigDataDocsListResponseCreator()
    }
    class BigDataDocsListResponseCreator : Parcelable.Creator<BigDataDocsListResponse> {
        /**
         * Arguments are read in constructor order, which matches the write order of message, code
         * and success.
         */
        override fun createFromParcel(parcel: Parcel): BigDataDocsListResponse = BigDataDocsListResponse(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0)


        override fun newArray(size: Int): Array<BigDataDocsListResponse?> = arrayOfNulls(size)
    }
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(message)
        // A responseCode of 7 writes the ints 1 and 7. Null writes only 0, and the reader then
        // takes no second int.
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
