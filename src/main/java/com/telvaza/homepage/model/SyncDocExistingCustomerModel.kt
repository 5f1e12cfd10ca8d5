/*
 * Carries a plain status response of optional error code, info text and success flag, and copies
 * it to and from an Android Parcel. It uses a flag-then-value layout for the nullable Int and
 * Boolean.
 */
package com.telvaza.homepage.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class SyncDocExistingCustomerModel(
    val errorCode: Int?,
    val info: String?,
    val success: Boolean?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (errorCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(errorCode)
        }
        parcel.writeString(info)
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // With the flag, success = false is stored as 1, 0 and null as a single 0, so the
            // reader can tell the two apart.
            parcel.writeInt(if (success) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SyncDocExistingCustomerModel> {
        // Each nullable field is preceded by a presence flag
        override fun createFromParcel(parcel: Parcel) = SyncDocExistingCustomerModel(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<SyncDocExistingCustomerModel?> = arrayOfNulls(size)
    }

}
