/*
 * Gson-mapped response envelope holding a message, request id, response code and success flag,
 * plus a nested Data that wraps one IdfcUpi payment record. All three classes implement Parcelable
 * by hand, so each writeToParcel and its CREATOR.createFromParcel must walk the fields in exactly
 * the same order. Nullable non-String fields are preceded by an int presence marker (0 for null, 1
 * for present). Nested objects are written inline through the child's writeToParcel and read back
 * through the child's CREATOR, so the whole tree flattens into one continuous parcel stream.
 */
package com.app.kisshtpayment.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to an empty, non-null value, so a no-argument instance carries an empty
 * Data with an empty IdfcUpi rather than nulls.
 */
data class MarkAsPaidHack(
    @SerializedName("data") var `data`: Data? = Data(),
    @SerializedName("message") var message: String? = "",
    @SerializedName("request_id") var requestId: String? = "",
    @SerializedName("response_code") var responseCode: Int? = 0,
    @SerializedName("success") var success: Boolean? = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The marker lets createFromParcel rebuild a null data; when data is null only a single 0
        // is written, and message follows it directly.
        if (`data` == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            `data`?.writeToParcel(parcel, flags)
        }
        // The String fields need no marker because Parcel.writeString accepts null and readString
        // returns it.
        parcel.writeString(message)
        parcel.writeString(requestId)
        if (responseCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, a responseCode of 200 writes 1 then 200, while a null code writes only
            // 0.
            responseCode?.let { parcel.writeInt(it) }
        }
        // A Boolean is stored as two ints, a presence marker and then the value: true gives 1,1,
        // false gives 1,0, and null gives just 0.
        if (success == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            success?.let {
                parcel.writeInt(if (it) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Data(
        @SerializedName("idfc_upi") var idfcUpi: IdfcUpi? = IdfcUpi()
    ) : Parcelable {

        /**
         * Data's parcel form is only the marker followed by the inline IdfcUpi fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (idfcUpi == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                idfcUpi?.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            /**
             * After reading the marker, this delegates to IdfcUpi.CREATOR, which consumes exactly
             * the values that IdfcUpi.writeToParcel produced, leaving the stream positioned for
             * whatever follows.
             */
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(
                    if (parcel.readInt() != 0) IdfcUpi.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        data class IdfcUpi(
            @SerializedName("amount") var amount: Double? = 0.0,
            @SerializedName("created_at") var createdAt: String? = "",
            @SerializedName("id") var id: Int? = 0,
            @SerializedName("partner") var partner: String? = "",
            @SerializedName("payee_vpa") var payeeVpa: String? = "",
            @SerializedName("payer_bank_account_number") var payerBankAccountNumber: String? = "",
            @SerializedName("payer_vpa") var payerVpa: String? = "",
            @SerializedName("payment_datetime") var paymentDatetime: String? = "",
            @SerializedName("payment_reference_number") var paymentReferenceNumber: String? = "",
            @SerializedName("reconciliation_completed") var reconciliationCompleted: String? = "",
            @SerializedName("status") var status: String? = "",
            @SerializedName("updated_at") var updatedAt: String? = "",
            @SerializedName("upi_customer_reference_id") var upiCustomerReferenceId: String? = "",
            @SerializedName("upi_request_id") var upiRequestId: String? = "",
            @SerializedName("upi_response_id") var upiResponseId: String? = ""
        ) : Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Write order is amount (marker and double), createdAt, id (marker and int), then the
             * remaining twelve strings in constructor order.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (amount == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    amount?.let { parcel.writeDouble(it) }
                }
                parcel.writeString(createdAt)
                if (id == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    id?.let { parcel.writeInt(it) }
                }
                parcel.writeString(partner)
                parcel.writeString(payeeVpa)
                parcel.writeString(payerBankAccountNumber)
                parcel.writeString(payerVpa)
                parcel.writeString(paymentDatetime)
                parcel.writeString(paymentReferenceNumber)
                parcel.writeString(reconciliationCompleted)
                parcel.writeString(status)
                parcel.writeString(updatedAt)
                parcel.writeString(upiCustomerReferenceId)
                parcel.writeString(upiRequestId)
                parcel.writeString(upiResponseId)
            }

            companion object CREATOR : Parcelable.Creator<IdfcUpi> {
                override fun createFromParcel(parcel: Parcel): IdfcUpi {
                    // The arguments are positional and read left to right, so this order must
                    // match both writeToParcel and the constructor parameters; swapping two string
                    // reads would silently put values into the wrong fields.
                    return IdfcUpi(
                        if (parcel.readInt() != 0) parcel.readDouble() else null,
                        parcel.readString(),
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<IdfcUpi?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<MarkAsPaidHack> {
        override fun createFromParcel(parcel: Parcel): MarkAsPaidHack {
            // This reads the same sequence that writeToParcel writes: the data marker and Data,
            // message, requestId, the code marker and int, then the success marker and int. Kotlin
            // evaluates arguments left to right, which keeps the reads in stream order. A success
            // pair of 1,0 yields false.
            return MarkAsPaidHack(
                if (parcel.readInt() != 0) Data.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<MarkAsPaidHack?> {
            return arrayOfNulls(size)
        }
    }
}
