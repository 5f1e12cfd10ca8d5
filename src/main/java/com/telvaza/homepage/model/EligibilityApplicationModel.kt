/*
 * Moves an eligibility application response through an Android Parcel: a nested Data (decline
 * reason, allowed flag, pending checks, stage, status) plus message, request id, response code and
 * success flag. writeToParcel writes the fields in a fixed order and puts a 0 or 1 presence int
 * before each nullable non-string value. createFromParcel reads them back in exactly that order.
 * Here the nested Data comes first in the stream, so the first int read is its presence flag. Each
 * CREATOR companion forwards to a new nested creator instance per call.
 */
package com.telvaza.homepage.model

import android.os.Parcel
import android.os.Parcelable

data class EligibilityApplicationModel(
    val data: Data?,
    val message: String?,
    val requestId: String?,
    val responseCode: Int?,
    val success: Boolean?
) : Parcelable {

    data class Data(
        val applicationDeclineReason: String?,
        val isApplicationAllowed: Boolean?,
        val pendingChecks: String?,
        val stage: String?,
        val status: String?
    ) : Parcelable {
        /**
         * Named CREATOR so the Parcelable framework can find it; it holds no state and delegates
         * to a new EligibilityApplicationDataCreator each time.
         */
        companion object CREATOR : Parcelable.Creator<Data> {

            class EligibilityApplicationDataCreator : Parcelable.Creator<Data> {
                override fun createFromParcel(parcel: Parcel): Data {
                    // Arguments run top to bottom and must match writeToParcel: a null
                    // isApplicationAllowed consumes one int (0), a present one consumes two, so
                    // true reads 1 then 1.
                    return Data(
                        applicationDeclineReason = parcel.readString(),
                        isApplicationAllowed = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        pendingChecks = parcel.readString(),
                        stage = parcel.readString(),
                        status = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Data?> {
                    return arrayOfNulls(size)
                }
            }

            override fun createFromParcel(parcel: Parcel): Data {
                return EligibilityApplicationDataCreator().createFromParcel(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return EligibilityApplicationDataCreator().newArray(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Strings take no presence int, because writeString records a null itself and
            // readString returns it.
            out.writeString(applicationDeclineReason)
            if (isApplicationAllowed == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (isApplicationAllowed) 1 else 0)
            }
            out.writeString(pendingChecks)
            out.writeString(stage)
            out.writeString(status)
        }
    }

    companion object CREATOR : Parcelable.Creator<EligibilityApplicationModel> {

        class EligibilityApplicationModelCreator : Parcelable.Creator<EligibilityApplicationModel> {
            override fun createFromParcel(parcel: Parcel): EligibilityApplicationModel {
                // The first int decides whether nested Data follows; if it is 0, the Data reader
                // never runs and the next value read is the message string.
                return EligibilityApplicationModel(
                    data = if (parcel.readInt() == 0) null else Data.createFromParcel(parcel),
                    message = parcel.readString(),
                    requestId = parcel.readString(),
                    responseCode = if (parcel.readInt() == 0) null else parcel.readInt(),
                    success = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<EligibilityApplicationModel?> {
                return arrayOfNulls(size)
            }
        }

        override fun createFromParcel(parcel: Parcel): EligibilityApplicationModel {
            return EligibilityApplicationModelCreator().createFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<EligibilityApplicationModel?> {
            return EligibilityApplicationModelCreator().newArray(size)
        }
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added here must be added at the same position in createFromParcel, or every later
     * read is shifted.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data.writeToParcel(out, flags)
        }
        out.writeString(message)
        out.writeString(requestId)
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
