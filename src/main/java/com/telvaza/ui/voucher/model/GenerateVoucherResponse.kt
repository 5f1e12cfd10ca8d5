/*
 * Holds the reply of a voucher-generation call, filled from JSON by Gson through the
 * SerializedName keys, and lets it travel through an Android Parcel. The response wraps a Data
 * object, which wraps a Voucher of seven strings. Each level writes its own fields and then hands
 * the same Parcel to its child. Reading back goes through the matching CREATOR, which must consume
 * the values in exactly the order writeToParcel produced them.
 */
package com.telvaza.ui.voucher.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GenerateVoucherResponse(

    @SerializedName("request_id")
    var requestId: String? = "",

    @SerializedName("success")
    var success: Boolean? = false,

    @SerializedName("response_code")
    var responseCode: Int? = 0,

    @SerializedName("message")
    var message: String? = "",

    @SerializedName("data")
    var data: Data? = Data()
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes. For success, responseCode and data, a leading
     * 0 means null and the value is skipped, so a null success comes back as null rather than the
     * false default; success = true was written as 1, 1 and reads back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { Data.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestId)
        // Nullable values are written as a presence flag followed by the value
        val successValue = success
        if (successValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (successValue) 1 else 0)
        }
        // A responseCode of 404 is written as the pair 1, 404, while null is written as a single
        // 0.
        val responseCodeValue = responseCode
        if (responseCodeValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(responseCodeValue)
        }
        parcel.writeString(message)
        // Data's fields follow this flag inline, with no class name, so the reader must call
        // Data.CREATOR directly.
        parcel.writeInt(if (data == null) 0 else 1)
        data?.writeToParcel(parcel, flags)
    }

    /**
     * Returning 0 declares that no file descriptors are carried; every level here does the same.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nests a single Voucher behind the same presence-flag scheme that the outer response uses.
     */
    data class Data(
        @SerializedName("voucher")
        var voucher: Voucher? = Voucher()
    ) : Parcelable {
        data class Voucher(
            @SerializedName("voucher_reference_number")
            var voucherReferenceNumber: String? = "",

            @SerializedName("code")
            var code: String? = "",

            @SerializedName("pin")
            var pin: String? = "",

            @SerializedName("expiry")
            var expiry: String? = "",

            @SerializedName("status")
            var status: String? = "",

            @SerializedName("amount")
            var amount: String? = "",

            @SerializedName("voucher_type")
            var voucherType: String? = ""
        ) : Parcelable {
            /**
             * Seven strings are read back in the declared order. A null written by writeString
             * reads back as null, so nulls survive the round trip.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            /**
             * Reordering any two writes here without matching the constructor would silently swap
             * values, for example code and pin.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(voucherReferenceNumber)
                parcel.writeString(code)
                parcel.writeString(pin)
                parcel.writeString(expiry)
                parcel.writeString(status)
                parcel.writeString(amount)
                parcel.writeString(voucherType)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Voucher> {
                    override fun createFromParcel(parcel: Parcel): Voucher {
                        return Voucher(parcel)
                    }

                    override fun newArray(size: Int): Array<Voucher?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * A flag of 0 yields a null voucher, not the empty Voucher() default.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt().takeIf { it != 0 }?.let { Voucher.CREATOR.createFromParcel(parcel) }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (voucher == null) 0 else 1)
            voucher?.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Data> {
                override fun createFromParcel(parcel: Parcel): Data {
                    return Data(parcel)
                }

                override fun newArray(size: Int): Array<Data?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GenerateVoucherResponse> {
            override fun createFromParcel(parcel: Parcel): GenerateVoucherResponse {
                return GenerateVoucherResponse(parcel)
            }

            override fun newArray(size: Int): Array<GenerateVoucherResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
