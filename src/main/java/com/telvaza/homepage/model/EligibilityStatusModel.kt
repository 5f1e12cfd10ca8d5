/*
 * Passes an eligibility check result through an Android Parcel: error code, info text, success
 * flag and a nested Data holding an eligible flag and a fail reason. writeToParcel writes each
 * field in a fixed order. Nullable numbers, booleans and the nested object are each preceded by a
 * 0 or 1 presence int, while strings are written directly. The CREATOR companions read the same
 * sequence back and forward to nested creator classes built anew for each call.
 */
package com.telvaza.homepage.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class EligibilityStatusModel(
    val errorCode: Int?,
    val info: String?,
    val success: Boolean?,
    val data: Data?
) : Parcelable {

    @SuppressLint("ParcelCreator")
    data class Data(
        val isEligible: Boolean?,
        val eligibleFailReason: String?
    ) : Parcelable {
        /**
         * Named CREATOR for the Parcelable framework's lookup; a new EligibilityStatusDataCreator
         * is built for each call.
         */
        companion object CREATOR : Parcelable.Creator<Data> {

            class EligibilityStatusDataCreator : Parcelable.Creator<Data> {
                override fun createFromParcel(parcel: Parcel): Data {
                    // Reads in write order: isEligible false was written as 1, 0 and reads back
                    // false; null was written as a single 0, so the next read is the fail reason
                    // string.
                    return Data(
                        isEligible = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        eligibleFailReason = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Data?> {
                    return arrayOfNulls(size)
                }
            }

            override fun createFromParcel(parcel: Parcel): Data {
                return EligibilityStatusDataCreator().createFromParcel(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return EligibilityStatusDataCreator().newArray(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            if (isEligible == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (isEligible) 1 else 0)
            }
            out.writeString(eligibleFailReason)
        }
    }

    companion object CREATOR : Parcelable.Creator<EligibilityStatusModel> {

        class EligibilityStatusModelCreator : Parcelable.Creator<EligibilityStatusModel> {
            override fun createFromParcel(parcel: Parcel): EligibilityStatusModel {
                // Arguments are evaluated in the order written, which matches writeToParcel:
                // presence int and code, info, presence int and flag, then the Data presence int.
                return EligibilityStatusModel(
                    errorCode = if (parcel.readInt() == 0) null else parcel.readInt(),
                    info = parcel.readString(),
                    success = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    data = if (parcel.readInt() != 0) Data.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<EligibilityStatusModel?> {
                return arrayOfNulls(size)
            }
        }

        override fun createFromParcel(parcel: Parcel): EligibilityStatusModel {
            return EligibilityStatusModelCreator().createFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<EligibilityStatusModel?> {
            return EligibilityStatusModelCreator().newArray(size)
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The nested Data writes no marker of its own, so the flag written before it must stay in step
     * with the check in createFromParcel.
     */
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
            data.writeToParcel(out, flags)
        }
    }
}
