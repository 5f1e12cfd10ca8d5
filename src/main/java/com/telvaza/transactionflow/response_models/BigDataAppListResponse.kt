/*
 * Parcels a response envelope made of optional nested AppListData, a message, a response code and
 * a success flag, one field at a time. Writer and creator must keep the same order (data, message,
 * code, success) because the parcel holds no field names.
 */
package com.telvaza.transactionflow.response_models

import android.os.Parcel
import android.os.Parcelable

data class BigDataAppListResponse(
        val `data`: AppListData?,
        val message: String?,
        val responseCode: Int?,
        val success: Boolean?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BigDataAppListResponse> = BigDataAppListResponseCreator()
    }
    class BigDataAppListResponseCreator : Parcelable.Creator<BigDataAppListResponse> {
        override fun createFromParcel(parcel: Parcel): BigDataAppListResponse = BigDataAppListResponse(
                if (parcel.readInt() == 0) null else AppListData.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0)

        override fun newArray(size: Int): Array<BigDataAppListResponse?> = arrayOfNulls(size)
    }
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag lets the reader skip AppListData.CREATOR when data is null. Otherwise the
        // nested object writes its own flagged int right after this one.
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
            // A Boolean goes out as an int after its flag: true gives 1, 1, false gives 1, 0, and
            // null gives a lone 0.
            out.writeInt(if (success) 1 else 0)
        }
    }

}
