/*
 * Carries a nullable error code, info text and success flag across Android Parcels, with
 * ParcelCreator reading fields back in exactly the order writeToParcel writes them. Each nullable
 * Int or Boolean is preceded by a presence flag so null survives the round trip, while info is
 * written as a plain String.
 */
package com.telvaza.homepage.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * Lint's Parcelable check is suppressed because CREATOR is declared by hand in the companion
 * object below.
 */
@SuppressLint("ParcelCreator")
data class AddSkuModel(
    var errorCode: Int?,
    var info: String?,
    var success: Boolean?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddSkuModel> = ParcelCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null errorCode writes just 0; a value such as 404 writes 1 then 404.
        errorCode?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        dest.writeString(info)
        success?.let {
            dest.writeInt(1)
            // Booleans travel as Int, so success=false writes 1,0 and null writes only 0.
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
    }

    class ParcelCreator : Parcelable.Creator<AddSkuModel> {
        override fun createFromParcel(parcel: Parcel): AddSkuModel {
            val errorCodeExists = parcel.readInt() != 0
            val errorCode = if (errorCodeExists) parcel.readInt() else null

            val info = parcel.readString()

            val successExists = parcel.readInt() != 0
            val success = if (successExists) parcel.readInt() != 0 else null

            return AddSkuModel(errorCode, info, success)
        }

        override fun newArray(size: Int): Array<AddSkuModel?> = arrayOfNulls(size)
    }
}
