/*
 * Holds the outcome of an OTP call and packs it into an Android Parcel by hand, so writeToParcel
 * and CREATOR must keep the same field order.
 */
package com.app.kisshtauth.model

import android.os.Parcel
import android.os.Parcelable

data class OTPInfo(
    var success: Boolean = false,
    var error_code: String? = "",
    var info: String? = "",
    var data: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Success is written as 1 or 0, and reading turns any nonzero int back into true.
        dest.writeInt(if (success) 1 else 0)
        dest.writeString(error_code)
        dest.writeString(info)
        dest.writeString(data)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OTPInfo> {
            override fun createFromParcel(source: Parcel): OTPInfo {
                // The fields are read in the order they were written, and a null string comes back
                // as null; swapping two reads would quietly mix up the strings.
                return OTPInfo(
                    source.readInt() != 0,
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<OTPInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
