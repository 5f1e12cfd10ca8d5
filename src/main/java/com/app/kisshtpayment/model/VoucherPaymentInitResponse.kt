/*
 * Models the JSON response that starts a voucher payment: Gson maps the snake_case keys onto
 * nullable properties, and each nested level implements Parcelable so the whole tree can travel
 * through an Android Parcel. Writing runs from the outside in. The top level writes its scalars
 * and hands off to Data, which hands off to Payment and RazorpayData, and RazorpayData in turn
 * writes Notes. Each nullable non-string value is preceded by an int presence flag (0 for null, 1
 * for present), and each CREATOR reads fields back in exactly the written order. Because of that,
 * writeToParcel and createFromParcel in any class must always be changed together.
 */
package com.app.kisshtpayment.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so calling the constructor with no arguments gives empty strings,
 * false, 0 and a Data whose nested Payment and RazorpayData are also filled with defaults rather
 * than null.
 */
data class VoucherPaymentInitResponse(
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
     * Holds the two payment sections; either may be null only if set explicitly or deserialized as
     * null.
     */
    data class Data(
        @SerializedName("payment")
        var payment: Payment? = Payment(),
        @SerializedName("razorpay_data")
        var razorpayData: RazorpayData? = RazorpayData()
    ) : Parcelable {
        /**
         * The amounts are nullable Doubles, so they need presence flags in the parcel, while the
         * string fields do not.
         */
        data class Payment(
            @SerializedName("payment_reference_number")
            var paymentReferenceNumber: String? = "",
            @SerializedName("payment_request_reason")
            var paymentRequestReason: String? = "",
            @SerializedName("payment_amount")
            var paymentAmount: Double? = 0.0,
            @SerializedName("surcharge_amount")
            var surchargeAmount: Double? = 0.0,
            @SerializedName("payment_status")
            var paymentStatus: String? = "",
            @SerializedName("payment_receipt_source")
            var paymentReceiptSource: String? = "",
            @SerializedName("payment_receipt_mode")
            var paymentReceiptMode: String? = "",
            @SerializedName("user_reference_number")
            var userReferenceNumber: String? = ""
        ) : Parcelable {
            /**
             * Returns 0 because no file descriptors are among the written fields.
             */
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel) {
                    writeString(paymentReferenceNumber)
                    writeString(paymentRequestReason)
                    // The flag tells the reader whether a double follows. For example, 250.0
                    // writes int 1 and then double 250.0, while null writes only int 0 and the
                    // reader then skips readDouble.
                    if (paymentAmount == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        paymentAmount?.let { writeDouble(it) }
                    }
                    if (surchargeAmount == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        surchargeAmount?.let { writeDouble(it) }
                    }
                    // Strings need no flag because Parcel.writeString accepts null and readString
                    // returns it.
                    writeString(paymentStatus)
                    writeString(paymentReceiptSource)
                    writeString(paymentReceiptMode)
                    writeString(userReferenceNumber)
                }
            }

            companion object CREATOR : Parcelable.Creator<Payment> {
                override fun createFromParcel(parcel: Parcel): Payment {
                    // Arguments are evaluated left to right in constructor-parameter order, and
                    // that order matches the write order. Reordering the parameters or the writes
                    // would silently assign values to the wrong fields.
                    return Payment(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                /**
                 * Called by the Parcelable framework to build typed arrays; its entries start
                 * null.
                 */
                override fun newArray(size: Int): Array<Payment?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * The nested notes object is flagged and written inline, so it is read back with
         * Notes.CREATOR and never by class name.
         */
        data class RazorpayData(
            @SerializedName("razorpay_reference_number")
            var razorpayReferenceNumber: String? = "",
            @SerializedName("notes")
            var notes: Notes? = Notes(),
            @SerializedName("razorpay_order_id")
            var razorpayOrderId: String? = "",
            @SerializedName("description")
            var description: String? = "",
            @SerializedName("name")
            var name: String? = "",
            @SerializedName("key")
            var key: String? = ""
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                with(parcel) {
                    writeString(razorpayReferenceNumber)
                    // Notes writes its three strings in place right after this flag, so the
                    // following razorpayOrderId begins only after those strings have been
                    // consumed.
                    if (notes == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        notes?.writeToParcel(parcel, flags)
                    }
                    writeString(razorpayOrderId)
                    writeString(description)
                    writeString(name)
                    writeString(key)
                }
            }

            /**
             * Repeats reference numbers found elsewhere in the response; the values here are kept
             * independent of them and are not cross-checked.
             */
            data class Notes(
                @SerializedName("razorpay_reference_number")
                var razorpayReferenceNumber: String? = "",
                @SerializedName("payment_reason")
                var paymentReason: String? = "",
                @SerializedName("payment_reference_number")
                var paymentReferenceNumber: String? = ""
            ) : Parcelable {
                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    with(parcel) {
                        writeString(razorpayReferenceNumber)
                        writeString(paymentReason)
                        writeString(paymentReferenceNumber)
                    }
                }

                companion object CREATOR : Parcelable.Creator<Notes> {
                    override fun createFromParcel(parcel: Parcel): Notes {
                        // Reads the three strings in the order razorpayReferenceNumber,
                        // paymentReason, paymentReferenceNumber, which matches writeToParcel
                        // above.
                        return Notes(parcel.readString(), parcel.readString(), parcel.readString())
                    }

                    override fun newArray(size: Int): Array<Notes?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            companion object CREATOR : Parcelable.Creator<RazorpayData> {
                override fun createFromParcel(parcel: Parcel): RazorpayData {
                    // The Notes flag is read between the first and second strings, mirroring where
                    // writeToParcel places it.
                    return RazorpayData(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else Notes.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<RazorpayData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The whole Payment block is written before the RazorpayData flag. The reader therefore
         * depends on Payment consuming exactly the bytes it wrote.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                if (payment == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    payment?.writeToParcel(parcel, flags)
                }
                if (razorpayData == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    razorpayData?.writeToParcel(parcel, flags)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // Reads the Payment flag and body first, then the RazorpayData flag and body, in
                // write order.
                return Data(
                    if (parcel.readInt() == 0) null else Payment.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else RazorpayData.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Layout: requestId, success flag and value, responseCode flag and value, message, then the
     * data flag and the nested Data bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(requestId)
            if (success == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Parcel has no boolean slot here, so the value is stored as an int after the
                // presence flag: true writes 1,1, false writes 1,0 and null writes just 0.
                success?.let { writeInt(if (it) 1 else 0) }
            }
            if (responseCode == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // A responseCode of 0 still writes flag 1 and then 0, so it stays distinct from
                // null.
                responseCode?.let { writeInt(it) }
            }
            writeString(message)
            if (data == null) {
                writeInt(0)
            } else {
                writeInt(1)
                data?.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<VoucherPaymentInitResponse> {
        override fun createFromParcel(parcel: Parcel): VoucherPaymentInitResponse {
            // In the success argument, the first readInt is the presence flag and the second is
            // compared with 0 to rebuild the Boolean.
            return VoucherPaymentInitResponse(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Array factory required by Parcelable.Creator; it returns nulls for the caller to fill.
         */
        override fun newArray(size: Int): Array<VoucherPaymentInitResponse?> {
            return arrayOfNulls(size)
        }
    }
}
