/*
 * Holds a Gson-parsed mandate status response: an envelope with a message, request id, response
 * code and success flag, wrapping data that carries e-mandate and physical mandate details. Every
 * level is Parcelable, so the whole tree can be passed between Android components. Each class
 * writes its fields in a fixed order, and its Parcel constructor reads them back in that same
 * order. Nullable nested objects and boxed numbers get a 0/1 presence flag first. Strings rely on
 * writeString/readString to carry null. A change to any writer must be matched in its reader,
 * because the parcel holds no field names.
 */
package com.telvaza.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The defaults give empty values when Kotlin code builds this with no arguments, but every field
 * stays nullable, so each parcel path must handle null.
 */
data class MandateStatusModel(
    @SerializedName("data")
    var `data`: Data? = Data(),
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("request_id")
    var requestId: String? = "",
    @SerializedName("response_code")
    var responseCode: Int? = 0,
    @SerializedName("success")
    var success: Boolean? = false
) : Parcelable {
    // Nullable values are preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes in this order: data flag and data, message, requestId, responseCode flag and value,
     * then success flag and value. For responseCode=200 and success=true, the tail is 1, 200, 1,
     * 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the mutable property into a local lets the null check smart-cast it, so a later
        // reassignment cannot slip in between the check and the use.
        val data = `data`
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes directly into the same parcel, so its bytes sit inline
            // between the flag and message.
            data.writeToParcel(parcel, flags)
        }
        parcel.writeString(message)
        parcel.writeString(requestId)
        val responseCode = responseCode
        if (responseCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(responseCode)
        }
        val success = success
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as an int, and the constructor turns any nonzero value back
            // into true.
            parcel.writeInt(if (success) 1 else 0)
        }
    }

    /**
     * The companion is named CREATOR so the framework finds a static CREATOR field when it
     * rebuilds this class from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<MandateStatusModel> {
        override fun createFromParcel(parcel: Parcel): MandateStatusModel {
            return MandateStatusModel(parcel)
        }

        override fun newArray(size: Int): Array<MandateStatusModel?> {
            return arrayOfNulls(size)
        }
    }

    @SuppressLint("ParcelCreator")
    data class Data(
        @SerializedName("mandate_status")
        var mandateStatus: MandateStatus? = MandateStatus()
    ) : Parcelable {
        /**
         * Reads one presence flag and, if it is 1, the nested MandateStatus written by
         * writeToParcel below.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else MandateStatus.CREATOR.createFromParcel(parcel)
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val mandateStatus = mandateStatus
            if (mandateStatus == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                mandateStatus.writeToParcel(parcel, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Field order on the parcel is bankDetailsId, emandate flag and body, physical flag and
         * body, then userBankReferenceNumber.
         */
        @SuppressLint("ParcelCreator")
        data class MandateStatus(
            @SerializedName("bank_details_id")
            var bankDetailsId: String? = "",
            @SerializedName("emandate")
            var emandate: Emandate? = Emandate(),
            @SerializedName("physical")
            var physical: Physical? = Physical(),
            @SerializedName("user_bank_reference_number")
            var userBankReferenceNumber: String? = ""
        ) : Parcelable {
            /**
             * These reads mirror writeToParcel step for step. A missing flag read would shift
             * every later value by one slot.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                if (parcel.readInt() == 0) null else Emandate.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Physical.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(bankDetailsId)
                val emandate = emandate
                if (emandate == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    emandate.writeToParcel(parcel, flags)
                }
                val physical = physical
                if (physical == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    physical.writeToParcel(parcel, flags)
                }
                // This string comes after both nested objects, so it is read only after they have
                // fully consumed their own bytes.
                parcel.writeString(userBankReferenceNumber)
            }

            companion object CREATOR : Parcelable.Creator<MandateStatus> {
                override fun createFromParcel(parcel: Parcel): MandateStatus {
                    return MandateStatus(parcel)
                }

                override fun newArray(size: Int): Array<MandateStatus?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Holds a single status string, which writeString stores with no separate flag because
             * it records null itself.
             */
            @SuppressLint("ParcelCreator")
            data class Emandate(
                @SerializedName("status")
                var status: String? = ""
            ) : Parcelable {
                constructor(source: Parcel) : this(
                    source.readString()
                )

                override fun describeContents() = 0

                /**
                 * The with block returns the Unit from writeString, which satisfies the override's
                 * return type.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                    writeString(status)
                }

                companion object {
                    /**
                     * JvmField exposes CREATOR as a real static field on Emandate. The outer
                     * classes get the same effect by naming their companion CREATOR.
                     */
                    @JvmField
                    val CREATOR: Parcelable.Creator<Emandate> = object : Parcelable.Creator<Emandate> {
                        override fun createFromParcel(source: Parcel): Emandate = Emandate(source)
                        override fun newArray(size: Int): Array<Emandate?> = arrayOfNulls(size)
                    }
                }
            }

            /**
             * All three fields are strings, so swapping two writes or reads would not fail. It
             * would just silently exchange their values.
             */
            @SuppressLint("ParcelCreator")
            data class Physical(
                @SerializedName("physical_nach_reference_number")
                var physicalNachReferenceNumber: String? = "",
                @SerializedName("status")
                var status: String? = "",
                @SerializedName("nach_reference_number")
                var nachReferenceNumber: String? = ""
            ) : Parcelable {
                constructor(source: Parcel) : this(
                    source.readString(),
                    source.readString(),
                    source.readString()
                )

                override fun describeContents() = 0

                /**
                 * The write order here must match the three reads in the constructor above.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                    writeString(physicalNachReferenceNumber)
                    writeString(status)
                    writeString(nachReferenceNumber)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Physical> = object : Parcelable.Creator<Physical> {
                        override fun createFromParcel(source: Parcel): Physical = Physical(source)
                        override fun newArray(size: Int): Array<Physical?> = arrayOfNulls(size)
                    }
                }
            }
        }
    }
}
