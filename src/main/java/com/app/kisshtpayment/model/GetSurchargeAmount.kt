/*
 * Holds a surcharge-amount API response that Gson fills through the SerializedName keys, and lets
 * it be passed between Android components as a Parcel. The response wraps Data, Data wraps
 * Payment, and Payment holds the surchargeAmount double. Writing starts at the outer object, which
 * writes each nested object inline by calling that object's writeToParcel. Reading runs in the
 * same order through the Parcel constructors and each nested CREATOR. Every read must match a
 * write in position and type, or every later field is decoded from the wrong bytes.
 */
package com.app.kisshtpayment.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetSurchargeAmount(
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
    // Each nullable field is preceded by an int flag: 0 for null, 1 for present
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Data.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    ) {
    }

    /**
     * The order here must match the Parcel constructor's reads exactly: data, message, requestId,
     * responseCode, then success. Data's bytes sit between its flag and message.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val currentData = this.`data`
        if (currentData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            currentData.writeToParcel(parcel, flags)
        }
        // Strings take no presence flag, because Parcel.writeString and readString already carry
        // null through.
        parcel.writeString(message)
        parcel.writeString(requestId)
        val code = this.responseCode
        if (code == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(code)
        }
        // For false this writes the ints 1 then 0, and for null it writes a single 0. The
        // constructor treats any nonzero value as true.
        val isSuccess = this.success
        if (isSuccess == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSuccess) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the Android framework can find it when it rebuilds this
     * type from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<GetSurchargeAmount> {
        override fun createFromParcel(parcel: Parcel): GetSurchargeAmount {
            return GetSurchargeAmount(parcel)
        }

        override fun newArray(size: Int): Array<GetSurchargeAmount?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * With no arguments this gets a non-null Payment by default, but reading a Parcel can still
     * give a null payment.
     */
    data class Data(
        @SerializedName("payment")
        var payment: Payment? = Payment()
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Payment.createFromParcel(parcel)
        ) {
        }

        /**
         * Payment's bytes follow its flag directly, so a null payment takes exactly one int.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val currentPayment = this.payment
            if (currentPayment == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                currentPayment.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        data class Payment(
            @SerializedName("surcharge_amount")
            var surchargeAmount: Double? = 0.0
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else parcel.readDouble()
            ) {
            }

            /**
             * A surcharge of 12.5 is written as the int 1 followed by the double 12.5, and null is
             * written as only the int 0.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                val amount = this.surchargeAmount
                if (amount == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble(amount)
                }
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
    }
}
