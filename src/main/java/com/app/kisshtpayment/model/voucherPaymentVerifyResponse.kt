/*
 * Holds the result of verifying a voucher payment, with Gson filling each nullable field from its
 * @SerializedName key. Writing nests level by level: the top level writes requestId, success,
 * responseCode, message and data; data writes its payment; payment writes its two strings. Each
 * constructor must consume values in that same order. Strings are written directly because
 * writeString and readString carry null themselves, while Boolean, Int and object fields get a
 * leading flag.
 */
package com.app.kisshtpayment.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class voucherPaymentVerifyResponse(
    @SerializedName("request_id")
    var requestId: String? = "",
    @SerializedName("success")
    var success: Boolean? = false,
    @SerializedName("response_code")
    var responseCode: Int? = 0,
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("data")
    var `data`: Data? = Data()
) : Parcelable {
    // Nullable non-string values are preceded by a presence flag (0 = null)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() != 0) Data.CREATOR.createFromParcel(parcel) else null
    )

    data class Data(
        @SerializedName("payment")
        var payment: Payment? = Payment()
    ) : Parcelable {
        // Mirrors writeToParcel: a flag of 0 means payment was null and nothing more follows,
        // otherwise the Payment strings come next.
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Payment.CREATOR.createFromParcel(parcel)
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val payment = this.payment
            if (payment == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                payment.writeToParcel(parcel, flags)
            }
        }

        data class Payment(
            @SerializedName("payment_reference_number")
            var paymentReferenceNumber: String? = "",
            @SerializedName("payment_status")
            var paymentStatus: String? = ""
        ) : Parcelable {
            /**
             * Reads paymentReferenceNumber and then paymentStatus, the order writeToParcel uses;
             * either may come back null because both were written from nullable fields.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()
            ) {
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(paymentReferenceNumber)
                parcel.writeString(paymentStatus)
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

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestId)
        // Copied into a local so the null check can smart-cast a var property. For example,
        // success = false writes 1 then 0, while null writes a single 0 with no second int.
        val success = this.success
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (success) 1 else 0)
        }
        val responseCode = this.responseCode
        if (responseCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(responseCode)
        }
        parcel.writeString(message)
        // Data is written last, so its nested bytes follow message; the constructor's final
        // argument reads this flag and then hands the rest of the parcel to Data.CREATOR.
        val data = this.`data`
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<voucherPaymentVerifyResponse> {
        override fun createFromParcel(parcel: Parcel): voucherPaymentVerifyResponse {
            return voucherPaymentVerifyResponse(parcel)
        }

        override fun newArray(size: Int): Array<voucherPaymentVerifyResponse?> {
            return arrayOfNulls(size)
        }
    }
}
