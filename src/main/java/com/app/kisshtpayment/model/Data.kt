/*
 * Holds whether a transaction is allowed, the reason it was declined and the nested Transaction.
 * These values are parceled in field order, and Transaction is written inline after the flag.
 */
package com.app.kisshtpayment.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("txn_decline_reason")
    val txnDeclineReason: String,
    @SerializedName("is_txn_allowed")
    val isTxnAllowed: Boolean,
    @SerializedName("transaction")
    val transaction: Transaction
):Parcelable {
    /**
     * A null decline reason is read as "" rather than throwing, and Transaction is rebuilt from
     * the remaining bytes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt() != 0,
        parcelableCreator<Transaction>().createFromParcel(parcel)
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(txnDeclineReason)
        parcel.writeInt(if (isTxnAllowed) 1 else 0)
        // This write must stay last, matching the constructor's read order.
        transaction.writeToParcel(parcel, flags)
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
