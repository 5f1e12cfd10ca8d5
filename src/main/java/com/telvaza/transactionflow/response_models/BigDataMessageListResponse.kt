/*
 * Parcels an optional message, response code and success flag. The string comes first, then a
 * presence int before each nullable Int and Boolean. describeContents returns 0 because only ints
 * and strings are written.
 */
package com.telvaza.transactionflow.response_models

import android.os.Parcel
import android.os.Parcelable

data class BigDataMessageListResponse (
        val message: String?,
        val responseCode: Int?,
        val success: Boolean?
):Parcelable
{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BigDataMessageListResponse> = BigDataMessageListResponseCreator()
    }
    class BigDataMessageListResponseCreator : Parcelable.Creator<BigDataMessageListResponse> {
        /**
         * A 0 flag yields null without consuming a value int, so the flags must match what
         * writeToParcel emitted or every later read is shifted.
         */
        override fun createFromParcel(parcel: Parcel): BigDataMessageListResponse =  BigDataMessageListResponse(
                parcel.readString(),
                if (parcel.readInt() == 0)  null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0)

        override fun newArray(size: Int): Array<BigDataMessageListResponse?> =  arrayOfNulls(size)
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
            // false is stored as 1, 0 and read back as value != 0.
            out.writeInt(if (success) 1 else 0)
        }
    }
}
