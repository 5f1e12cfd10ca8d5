/*
 * Moves an eligibility result (error code, info text and success flag) through Android Parcels
 * using the same layout as the other result models. writeToParcel and ParcelCreator must stay in
 * step: a presence flag, then the value for each nullable Int or Boolean, and a plain String in
 * between.
 */
package com.telvaza.homepage.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class BasicEligibilityModel(
    var errorCode: Int?,
    var info: String?,
    var success: Boolean?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasicEligibilityModel> = ParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes a presence flag first: null gives 0 alone, while 7 gives 1 then 7.
        errorCode?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        dest.writeString(info)
        success?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
    }

    class ParcelCreator : Parcelable.Creator<BasicEligibilityModel> {

        override fun createFromParcel(parcel: Parcel): BasicEligibilityModel {
            // takeIf yields null for a zero flag, so let never makes the second readInt; a nonzero
            // flag makes let read the value that follows.
            val errorCode = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }
            val info = parcel.readString()
            // The flag 1 followed by 0 becomes false, and a lone 0 becomes null, which keeps false
            // distinct from absent.
            val success = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
            return BasicEligibilityModel(errorCode, info, success)
        }

        override fun newArray(size: Int): Array<BasicEligibilityModel?> {
            return arrayOfNulls(size)
        }
    }
}
