/*
 * Models a down-payment API response that Gson fills from JSON using the @SerializedName keys, and
 * lets the whole tree be passed through an Android Parcel. DownPaymentDataResponse holds a Data,
 * and Data holds a Payment and a Transaction. Each writeToParcel writes its child inline by
 * calling the child's writeToParcel, and each Parcel constructor reads that child back through the
 * child's CREATOR at the same spot. Fields carry no keys in the parcel, so each constructor must
 * read in exactly the order its writeToParcel writes, or every later value is read from the wrong
 * spot.
 */
package com.app.kisshtpayment.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor. A fresh
 * instance already holds a non-null Data tree with zero amounts and empty strings.
 */
data class DownPaymentDataResponse(
    @SerializedName("data")
    var data: Data? = Data(),
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("request_id")
    var requestId: String? = "",
    @SerializedName("response_code")
    var responseCode: Int? = 0,
    @SerializedName("success")
    var success: Boolean? = false
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0) {
    }

    /**
     * Groups the payment record and the transaction record, each serialized inline under its own
     * presence flag.
     */
    data class Data(
        @SerializedName("payment")
        var payment: Payment? = Payment(),
        @SerializedName("transaction")
        var transaction: Transaction? = Transaction()
    ) : Parcelable {
        /**
         * Reads the payment first and then the transaction, matching writeToParcel; a zero flag
         * yields null, and no child bytes are read for it.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Payment.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Transaction.CREATOR.createFromParcel(parcel)
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Copied to a local val because Kotlin cannot smart-cast a mutable var property to
            // non-null.
            val payment = this.payment
            if (payment == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The child is written without its class name, so the reader must call
                // Payment.CREATOR directly rather than a generic readParcelable.
                payment.writeToParcel(parcel, flags)
            }
            val transaction = this.transaction
            if (transaction == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                transaction.writeToParcel(parcel, flags)
            }
        }

        /**
         * Zero means these objects hold no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Kotlin exposes a companion named CREATOR as the static CREATOR field that Android
         * requires on every Parcelable class.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            /**
             * Used when a parcel holds an array of Data; the slots start as null and are filled
             * afterwards.
             */
            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        data class Payment(
            @SerializedName("amount")
            var amount: Double? = 0.0,
            @SerializedName("payment_receipt_datetime")
            var paymentReceiptDatetime: String? = "",
            @SerializedName("payment_reference_number")
            var paymentReferenceNumber: String? = "",
            @SerializedName("status")
            var status: String? = ""
        ) : Parcelable {
            /**
             * Only the Double gets a flag; readString returns null on its own for a string that
             * writeString wrote as null.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                val amount = this.amount
                if (amount == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(amount)
                }
                // The three strings need no presence flag because writeString already encodes
                // null.
                parcel.writeString(paymentReceiptDatetime)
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

        data class Transaction(
            @SerializedName("down_payment_amount")
            var downPaymentAmount: Double? = 0.0,
            @SerializedName("fb_transaction_id")
            var fbTransactionId: String? = "",
            @SerializedName("is_paid")
            var isPaid: Boolean? = false,
            @SerializedName("merchant_order_id")
            var merchantOrderId: String? = "",
            @SerializedName("paid_message")
            var paidMessage: String? = "",
            @SerializedName("payment_reference_number")
            var paymentReferenceNumber: String? = "",
            @SerializedName("processing_fee")
            var processingFee: Double? = 0.0,
            @SerializedName("total_payment_amount")
            var totalPaymentAmount: Double? = 0.0
        ) : Parcelable {
            /**
             * For a default Transaction() the stream is 1, 0.0, "", 1, 0, "", "", "", 1, 0.0, 1,
             * 0.0, and this constructor consumes it in the same order.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                val downPaymentAmount = this.downPaymentAmount
                if (downPaymentAmount == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(downPaymentAmount)
                }
                parcel.writeString(fbTransactionId)
                val isPaid = this.isPaid
                if (isPaid == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // Parcel stores the Boolean as an int, 1 for true and 0 for false, after the
                    // presence flag.
                    parcel.writeInt(if (isPaid) 1 else 0)
                }
                parcel.writeString(merchantOrderId)
                parcel.writeString(paidMessage)
                parcel.writeString(paymentReferenceNumber)
                val processingFee = this.processingFee
                if (processingFee == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(processingFee)
                }
                val totalPaymentAmount = this.totalPaymentAmount
                if (totalPaymentAmount == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(totalPaymentAmount)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Transaction> {
                override fun createFromParcel(parcel: Parcel): Transaction {
                    return Transaction(parcel)
                }

                override fun newArray(size: Int): Array<Transaction?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Write order is data, message, requestId, responseCode, success, which is the order the
     * Parcel constructor reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val data = this.data
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
        parcel.writeString(message)
        parcel.writeString(requestId)
        val responseCode = this.responseCode
        if (responseCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Written after flag 1; a null responseCode writes only the 0 flag.
            parcel.writeInt(responseCode)
        }
        val success = this.success
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Same encoding as Transaction.isPaid: a presence flag, then 1 or 0.
            parcel.writeInt(if (success) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Entry point for rebuilding the whole tree; nested objects are rebuilt through their own
     * CREATORs inside the constructor chain.
     */
    companion object CREATOR : Parcelable.Creator<DownPaymentDataResponse> {
        override fun createFromParcel(parcel: Parcel): DownPaymentDataResponse {
            return DownPaymentDataResponse(parcel)
        }

        override fun newArray(size: Int): Array<DownPaymentDataResponse?> {
            return arrayOfNulls(size)
        }
    }
}
