/*
 * Holds a VPA payment verification response as Gson-annotated data classes that can also pass
 * through an Android Parcel. The outer model nests a Data, and Data nests a Payment and a PgData.
 * Each writeToParcel writes fields in a fixed order, and the matching CREATOR or Parcel
 * constructor reads them back in that same order. Non-string nullable fields carry an int presence
 * flag, while strings rely on Parcel's own null handling.
 */
package com.app.kisshtpayment.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable but defaults to a non-null value, so a no-argument instance has an
 * empty Data, blank strings, code 0 and success false.
 */
data class VPAPaymentVerifyModel(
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
    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val data = this.data
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Data's fields are written straight after its flag, so Data.CREATOR must consume
            // exactly what Data.writeToParcel wrote before the outer read continues with message.
            data.writeToParcel(parcel, flags)
        }
        // Strings need no extra flag here, since Parcel.writeString already records null and
        // readString returns it.
        parcel.writeString(message)
        parcel.writeString(requestId)
        val responseCode = this.responseCode
        if (responseCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(responseCode)
        }
        val success = this.success
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean becomes an int after its flag, so false is written as 1 then 0 and true
            // as 1 then 1; the reader turns the second int back with readInt() != 0.
            parcel.writeInt(if (success) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Data(
            @SerializedName("payment")
            var payment: Payment? = Payment(),
            @SerializedName("pg_data")
            var pgData: PgData? = PgData()
    ) : Parcelable {
        /**
         * Writes payment then pgData, each behind its own flag. Data.CREATOR reads in this order,
         * so swapping them would make PgData parse Payment's strings.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val payment = this.payment
            if (payment == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                payment.writeToParcel(parcel, flags)
            }
            val pgData = this.pgData
            if (pgData == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                pgData.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        data class Payment(
                @SerializedName("payment_reference_number")
                var paymentReferenceNumber: String? = "",
                @SerializedName("status")
                var status: String? = ""
        ) : Parcelable {
            /**
             * Unlike UPIAppsListModel, nulls read here are kept as null rather than replaced with
             * an empty string.
             */
            constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readString()) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(paymentReferenceNumber)
                parcel.writeString(status)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Payment> {
                override fun createFromParcel(parcel: Parcel): Payment {
                    return Payment(parcel)
                }

                override fun newArray(size: Int): Array<Payment?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class PgData(
                @SerializedName("amount")
                var amount: Double? = 0.0,
                @SerializedName("partner")
                var partner: String? = "",
                @SerializedName("payer_vpa")
                var payerVpa: String? = "",
                @SerializedName("request_status")
                var requestStatus: String? = ""
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                val amount = this.amount
                if (amount == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(amount)
                }
                parcel.writeString(partner)
                parcel.writeString(payerVpa)
                parcel.writeString(requestStatus)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<PgData> {
                override fun createFromParcel(parcel: Parcel): PgData {
                    return PgData(parcel)
                }

                override fun newArray(size: Int): Array<PgData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // The two conditions are written differently (== 0 and != 0) but mean the same
                // thing: a zero flag gives null, and any other value parses the nested object.
                return Data(
                        if (parcel.readInt() == 0) null else Payment.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() != 0) PgData.CREATOR.createFromParcel(parcel) else null)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<VPAPaymentVerifyModel> {
        override fun createFromParcel(parcel: Parcel): VPAPaymentVerifyModel {
            // Arguments are evaluated left to right, which gives the read order: Data flag and
            // Data, message, requestId, code flag and code, success flag and success. This must
            // match writeToParcel exactly.
            return VPAPaymentVerifyModel(
                    if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0)
        }

        /**
         * Returns an array of nulls of the requested size, which Parcel fills when it reads typed
         * arrays of this model.
         */
        override fun newArray(size: Int): Array<VPAPaymentVerifyModel?> {
            return arrayOfNulls(size)
        }
    }
}
