/*
 * Carries a status response (error code, info text, success flag and a nested location string)
 * through an Android Parcel. writeToParcel writes the fields in a fixed order and puts a 0 or 1
 * presence int before each nullable number, flag or nested object, then hands the parcel to
 * Data.writeToParcel. The CREATOR companions read the same sequence back in that order. Each
 * companion forwards to a newly created nested creator on every call and keeps no state.
 */
package com.telvaza.homepage.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DFAStatusModel(
    val errorCode: Int?,
    val info: String?,
    val success: Boolean?,
    val data: Data?
) : Parcelable {

    @SuppressLint("ParcelCreator")
    data class Data(
        val cibilHitLocation: String?,
    ) : Parcelable {
        /**
         * The companion is named CREATOR, which is the name the Parcelable framework looks up;
         * each call goes to a fresh DFAStatusDataCreator.
         */
        companion object CREATOR : Parcelable.Creator<Data> {

            class DFAStatusDataCreator : Parcelable.Creator<Data> {
                override fun createFromParcel(parcel: Parcel): Data {
                    // Reads exactly one string because Data.writeToParcel writes exactly one;
                    // readString returns null where a null was written.
                    return Data(
                        cibilHitLocation = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Data?> {
                    return arrayOfNulls(size)
                }
            }

            override fun createFromParcel(parcel: Parcel): Data {
                return DFAStatusDataCreator().createFromParcel(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return DFAStatusDataCreator().newArray(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(cibilHitLocation)
        }
    }

    companion object CREATOR : Parcelable.Creator<DFAStatusModel> {

        class DFAStatusModelCreator : Parcelable.Creator<DFAStatusModel> {
            override fun createFromParcel(parcel: Parcel): DFAStatusModel {
                // Kotlin evaluates these arguments top to bottom, so the reads follow the write
                // order: errorCode 42 reads ints 1 then 42, and a null errorCode reads only 0
                // before moving on to the info string.
                return DFAStatusModel(
                    errorCode = if (parcel.readInt() == 0) null else parcel.readInt(),
                    info = parcel.readString(),
                    success = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    data = if (parcel.readInt() != 0) Data.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<DFAStatusModel?> {
                return arrayOfNulls(size)
            }
        }

        override fun createFromParcel(parcel: Parcel): DFAStatusModel {
            return DFAStatusModelCreator().createFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<DFAStatusModel?> {
            return DFAStatusModelCreator().newArray(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (errorCode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(errorCode)
        }
        out.writeString(info)
        if (success == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (success) 1 else 0)
        }
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Data writes no marker of its own, so the 1 above is what tells createFromParcel to
            // read it.
            data.writeToParcel(out, flags)
        }
    }
}
