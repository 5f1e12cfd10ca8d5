/*
 * Models a response envelope of data, message, request id, code and success flag, filled by Gson
 * and made parcelable as a whole tree. Writing recurses: the outer writeToParcel writes a flag and
 * hands the same parcel to Data, which does the same for its nested Transaction, so the result is
 * one flat stream of values. Each CREATOR reads that stream back in the same sequence, so the
 * write order in every writeToParcel must match its createFromParcel. Inside Data, the name
 * Transaction means the nested class, not the top-level Transaction of this package.
 */
package com.telvaza.laterpay.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TransactionDetailResponse(
    @SerializedName("data")
    val data: Data?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("request_id")
    val requestId: String?,
    @SerializedName("response_code")
    val responseCode: Int?,
    @SerializedName("success")
    val success: Boolean?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are prefixed with a presence flag (0 = null, 1 = present)
        val data = this.data
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Data writes straight into this parcel with no length prefix, so reading works only
            // if Data.CREATOR takes exactly the values written here.
            data.writeToParcel(parcel, flags)
        }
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
            // The Boolean becomes an int: a present false writes 1 then 0, a present true writes 1
            // then 1, and null writes only 0.
            parcel.writeInt(if (success) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransactionDetailResponse> {
        override fun createFromParcel(parcel: Parcel): TransactionDetailResponse {
            // The reads follow the write order, left to right; for a null responseCode only its 0
            // flag is consumed, and the next readInt is the success flag.
            return TransactionDetailResponse(
                if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TransactionDetailResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Wraps a single optional transaction found under the "transaction" key of the response data.
     */
    data class Data(
        @SerializedName("transaction")
        val transaction: Transaction?
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val transaction = this.transaction
            if (transaction == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The nested Transaction appends its fields right after the flag, in this same
                // parcel.
                transaction.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(
                    if (parcel.readInt() == 0) null else Transaction.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Detail view of one transaction, with nine nullable fields; only the amount is not a
         * string.
         */
        data class Transaction(
            @SerializedName("dispute_to_email")
            val disputeToEmail: String?,
            @SerializedName("fb_transaction_id")
            val fbTransactionId: String?,
            @SerializedName("line_direction")
            val lineDirection: String?,
            @SerializedName("transaction_amount")
            val transactionAmount: Double?,
            @SerializedName("transaction_datetime")
            val transactionDatetime: String?,
            @SerializedName("transaction_display_status")
            val transactionDisplayStatus: String?,
            @SerializedName("transaction_logo_path")
            val transactionLogoPath: String?,
            @SerializedName("transaction_text_1")
            val transactionText1: String?,
            @SerializedName("transaction_text_2")
            val transactionText2: String?
        ) : Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(disputeToEmail)
                parcel.writeString(fbTransactionId)
                parcel.writeString(lineDirection)
                // The amount is the one flagged value, written fourth: 40.0 writes int 1 then
                // double 40.0, and null writes int 0 and nothing else.
                val transactionAmount = this.transactionAmount
                if (transactionAmount == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(transactionAmount)
                }
                parcel.writeString(transactionDatetime)
                parcel.writeString(transactionDisplayStatus)
                parcel.writeString(transactionLogoPath)
                parcel.writeString(transactionText1)
                parcel.writeString(transactionText2)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Transaction> {
                override fun createFromParcel(parcel: Parcel): Transaction {
                    // Argument order must match the constructor and the write order; the flagged
                    // amount is read fourth, between lineDirection and transactionDatetime.
                    return Transaction(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Transaction?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
