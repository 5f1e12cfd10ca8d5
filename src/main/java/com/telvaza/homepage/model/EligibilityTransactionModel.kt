/*
 * Sends an eligibility transaction response through an Android Parcel: request id, success flag,
 * response code, message and an optional nested Data with decline reason, pending checks, status,
 * allowed flag and stage. Non-null fields are written directly with no presence marker. Only the
 * nullable flags and the nested object get a leading 0 or 1 int. createFromParcel reads the values
 * in the same order writeToParcel writes them, through CREATOR companions that forward to new
 * nested creator instances.
 */
package com.telvaza.homepage.model

import android.os.Parcel
import android.os.Parcelable

data class EligibilityTransactionModel(
    val requestId: String,
    val success: Boolean,
    val responseCode: Int,
    val message: String,
    val data: Data?
) : Parcelable {

    data class Data(
        val txnDeclineReason: String,
        val pendingChecks: String,
        val status: String,
        val isTxnAllowed: Boolean?,
        val stage: String?
    ) : Parcelable {
        /**
         * Named CREATOR so the Parcelable framework can locate it; it delegates to a new
         * EligibilityTransactionDataCreator on each call.
         */
        companion object CREATOR : Parcelable.Creator<Data> {

            class EligibilityTransactionDataCreator : Parcelable.Creator<Data> {
                override fun createFromParcel(parcel: Parcel): Data {
                    // The !! makes the read throw NullPointerException if a null string is found,
                    // so the parcel must have come from writeToParcel, where these non-null fields
                    // always hold text.
                    return Data(
                        txnDeclineReason = parcel.readString()!!,
                        pendingChecks = parcel.readString()!!,
                        status = parcel.readString()!!,
                        isTxnAllowed = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        stage = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Data?> {
                    return arrayOfNulls(size)
                }
            }

            override fun createFromParcel(parcel: Parcel): Data {
                return EligibilityTransactionDataCreator().createFromParcel(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return EligibilityTransactionDataCreator().newArray(size)
            }
        }

        /**
         * Zero declares no file descriptors in the flattened form.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(txnDeclineReason)
            out.writeString(pendingChecks)
            out.writeString(status)
            if (isTxnAllowed == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (isTxnAllowed) 1 else 0)
            }
            out.writeString(stage)
        }
    }

    companion object CREATOR : Parcelable.Creator<EligibilityTransactionModel> {

        class EligibilityTransactionModelCreator : Parcelable.Creator<EligibilityTransactionModel> {
            override fun createFromParcel(parcel: Parcel): EligibilityTransactionModel {
                // success and responseCode have no presence int because they are non-null; success
                // is true for any nonzero int, so the 1 written for true reads back true.
                return EligibilityTransactionModel(
                    requestId = parcel.readString()!!,
                    success = parcel.readInt() != 0,
                    responseCode = parcel.readInt(),
                    message = parcel.readString()!!,
                    data = if (parcel.readInt() == 0) null else Data.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<EligibilityTransactionModel?> {
                return arrayOfNulls(size)
            }
        }

        override fun createFromParcel(parcel: Parcel): EligibilityTransactionModel {
            return EligibilityTransactionModelCreator().createFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<EligibilityTransactionModel?> {
            return EligibilityTransactionModelCreator().newArray(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only data carries a presence int here; the other fields are non-null and go out
        // directly, in the order createFromParcel reads them.
        out.writeString(requestId)
        out.writeInt(if (success) 1 else 0)
        out.writeInt(responseCode)
        out.writeString(message)
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested Data writes no marker itself; the 1 written just before it is what the
            // reader checks.
            data.writeToParcel(out, flags)
        }
    }
}
