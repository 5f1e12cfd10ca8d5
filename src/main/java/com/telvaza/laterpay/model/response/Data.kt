/*
 * Carries whether a transaction is allowed, a decline reason and the Transaction itself, and is
 * written inline into a parent parcel. Reading and writing both go reason string, then flagged
 * boolean, then flagged Transaction.
 */
package com.telvaza.laterpay.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("txn_decline_reason")
    val txnDeclineReason: String?= "",
    @SerializedName("is_txn_allowed")
    val isTxnAllowed: Boolean? = false,
    @SerializedName("transaction")
    val transaction: Transaction?
) : Parcelable {
    /**
     * This order must mirror writeToParcel: a null isTxnAllowed was written as a single 0, so its
     * value read is skipped.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else Transaction.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(txnDeclineReason)
        if (isTxnAllowed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt (if (isTxnAllowed == true)1 else 0)
        }
        if (transaction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Transaction writes its own fields here, and Transaction.createFromParcel must
            // read them back at the same position.
            transaction.writeToParcel(parcel, flags)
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
