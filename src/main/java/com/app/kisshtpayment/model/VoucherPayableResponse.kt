/*
 * A Gson-mapped model for a voucher payable response: an envelope with a request id, success flag,
 * response code and message wraps a Data block, which holds transaction, payment and user
 * sections. Because every constructor parameter has a default, each class also gets a no-argument
 * constructor. Every class is Parcelable. Its writeToParcel and its Parcel constructor must walk
 * the fields in the same order. Nullable numbers, booleans and nested objects are preceded by an
 * int flag, 0 for absent and 1 for present, so the reader knows whether to consume a value. Nested
 * objects are written inline into the same parcel, so a change to any field's order or type must
 * be made in both methods of that class.
 */
package com.app.kisshtpayment.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Top-level envelope. The JSON keys come from the SerializedName annotations, so a property can be
 * renamed without changing the wire format.
 */
data class VoucherPayableResponse(
    @SerializedName("request_id") var requestId : String? = "",
    @SerializedName("success") var success : Boolean? = false,
    @SerializedName("response_code") var responseCode : Int? = 0,
    @SerializedName("message") var message : String? = "",
    @SerializedName("data") var data : Data? = Data()
): Parcelable {

    /**
     * Groups the three sections. A section missing from the JSON keeps its default empty instance,
     * while an explicit JSON null leaves the property null, and the parcel flags keep that null.
     */
    data class Data(
        @SerializedName("transaction") var transaction : Transaction? = Transaction(),
        @SerializedName("payment") var payment : Payment? = Payment(),
        @SerializedName("user") var user : User? = User()
    ): Parcelable {

        /**
         * The JSON key total_payable_amount maps to the property totalPaymentAmount. Search by the
         * key, not the property name, when tracing server fields.
         */
        data class Transaction(
            @SerializedName("fb_transaction_id") var fbTransactionId : String? = "",
            @SerializedName("merchant_order_id") var merchantOrderId : String? = "",
            @SerializedName("down_payment_amount") var downPaymentAmount : Double? = 0.0,
            @SerializedName("processing_fee") var processingFee : Double? = 0.0,
            @SerializedName("total_payable_amount") var totalPaymentAmount : Double? = 0.0,
            @SerializedName("payment_reference_number") var paymentReferenceNumber : String? = "",
            @SerializedName("is_paid") var isPaid : Boolean? = false,
            @SerializedName("paid_message") var paidMessage : String? = ""
        ): Parcelable {
            // Nullable values are preceded by an int flag: 0 for null, 1 for present
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            ) {
            }

            /**
             * Writes two strings, three flagged doubles, a string, a flagged boolean and a final
             * string. This is exactly the order the Parcel constructor above reads them. Swapping
             * any two writes would shift every later read.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(fbTransactionId)
                parcel.writeString(merchantOrderId)
                downPaymentAmount.let {
                    if (it == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(it)
                    }
                }
                processingFee.let {
                    if (it == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(it)
                    }
                }
                totalPaymentAmount.let {
                    if (it == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(it)
                    }
                }
                parcel.writeString(paymentReferenceNumber)
                // The boolean is stored as an int after its flag. For example, true writes 1 then
                // 1, false writes 1 then 0, and null writes only 0. The constructor turns the
                // second int back with readInt() != 0.
                isPaid.let {
                    if (it == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeInt(if (it) 1 else 0)
                    }
                }
                parcel.writeString(paidMessage)
            }

            /**
             * Returns 0 because none of these fields carries a file descriptor. The same holds in
             * every class here.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * A companion named CREATOR becomes the static CREATOR field that Parcelable requires.
             * Parent classes call it directly to rebuild a nested Transaction in place.
             */
            companion object CREATOR : Parcelable.Creator<Transaction> {
                override fun createFromParcel(parcel: Parcel): Transaction {
                    return Transaction(parcel)
                }

                override fun newArray(size: Int): Array<Transaction?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Reads and writes a string, a string, a flagged double and a string. Here writeToParcel
         * is placed before the constructor, but the two must still agree field by field.
         */
        data class Payment(
            @SerializedName("payment_reference_number") var paymentReferenceNumber : String? = "",
            @SerializedName("status") var status : String? = "",
            @SerializedName("amount") var amount : Double? = 0.0,
            @SerializedName("payment_receipt_datetime") var paymentReceiptDatetime : String? = "",
        ): Parcelable {
            /**
             * amount is the only flagged value. A null amount writes a lone 0, and the reader then
             * skips readDouble.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(paymentReferenceNumber)
                parcel.writeString(status)
                amount.let {
                    if (it == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(it)
                    }
                }
                parcel.writeString(paymentReceiptDatetime)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Mirrors writeToParcel above. The third read is the presence flag for amount, not the
             * amount itself.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString()
            ) {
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

        /**
         * Only string properties, so no presence flags are needed: writeString accepts null and
         * readString returns it.
         */
        data class User(
            @SerializedName("first_name") var firstName : String? = "",
            @SerializedName("last_name") var lastName : String? = "",
            @SerializedName("mobile_number") var mobileNumber : String? = "",
            @SerializedName("email") var email : String? = "",
            @SerializedName("user_reference_number") var userReferenceNumber : String? = ""
        ): Parcelable {
            /**
             * Five plain string reads in the order writeToParcel writes them. Adding a non-string
             * field here would need a flag on both sides.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(firstName)
                parcel.writeString(lastName)
                parcel.writeString(mobileNumber)
                parcel.writeString(email)
                parcel.writeString(userReferenceNumber)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<User> {
                override fun createFromParcel(parcel: Parcel): User {
                    return User(parcel)
                }

                override fun newArray(size: Int): Array<User?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Reads each section's flag and, when it is 1, hands the same parcel to that section's
         * CREATOR. The CREATOR consumes exactly that section's fields, so the next flag read lines
         * up. The order must stay transaction, payment, user.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Transaction.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Payment.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel)
        ) {
        }

        /**
         * Writes each section's flag and then delegates to the section's own writeToParcel,
         * passing flags through. A null section occupies a single int.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            transaction.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
            payment.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
            user.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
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
    }

    /**
     * Reads the request id, a flagged boolean success, a flagged int responseCode, the message,
     * then a flagged Data. Data then reads its own nested sections from the same position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * Write order must match the constructor above. Every nested field of Data follows its flag
     * inline, so this parcel holds the whole object tree.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestId)
        success.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        // The code is written after a presence flag, so 0 is distinct from absent. For example,
        // 200 writes 1 then 200, and null writes only 0.
        responseCode.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeString(message)
        // A null data writes a single 0. The reader then leaves data null instead of building an
        // empty Data.
        data.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The entry point Android uses to rebuild the full response, including every nested section,
     * from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<VoucherPayableResponse> {
        override fun createFromParcel(parcel: Parcel): VoucherPayableResponse {
            return VoucherPayableResponse(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, for the framework to populate.
         */
        override fun newArray(size: Int): Array<VoucherPayableResponse?> {
            return arrayOfNulls(size)
        }
    }
}
