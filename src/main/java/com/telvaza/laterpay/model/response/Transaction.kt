/*
 * Holds one transaction record that Gson fills from JSON through the SerializedName keys, and lets
 * it travel inside an Android Parcel. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order: id, flagged product value, status, settlement status.
 */
package com.telvaza.laterpay.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Transaction(
    @SerializedName("fb_transaction_id")
    val fbTransactionId: String? = "",
    @SerializedName("product_value")
    val productValue: Double? = 0.0,
    @SerializedName("status")
    val status: String? = "",
    @SerializedName("settlement_status")
    val settlementStatus: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fbTransactionId)
        // Nullable values are prefixed with a presence flag (0 = null, 1 = present)
        val productValue = this.productValue
        if (productValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A value of 12.5 takes two slots in the parcel (int 1, then double 12.5), while null
            // takes a single int 0.
            parcel.writeDouble(productValue)
        }
        parcel.writeString(status)
        parcel.writeString(settlementStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Transaction> {
        /**
         * Arguments are evaluated left to right, so each read takes the next slot in write order;
         * swapping any two reads shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel): Transaction {
            return Transaction(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Transaction?> {
            return arrayOfNulls(size)
        }
    }
}
