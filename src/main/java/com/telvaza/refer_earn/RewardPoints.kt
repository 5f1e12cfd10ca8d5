/*
 * Holds a points balance and its transaction list as parsed from JSON, and makes both Parcelable.
 * The parcel layout is the balance int, then a count int, then each Transaction written by its own
 * writeToParcel. The Parcel constructor reads these back in exactly this order.
 */
package com.telvaza.refer_earn

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@Keep
data class RewardPoints(
    @SerializedName("balance") var balance: Int = 0,
    @SerializedName("transactions") var transactions: ArrayList<Transaction> = arrayListOf()
) : Parcelable {
    // Transactions are stored as a count followed by each item written inline
    constructor(parcel: Parcel) : this(
        balance = parcel.readInt(),
        transactions = parcel.readInt().let { count ->
            val list = ArrayList<Transaction>(count)
            // Each createFromParcel must consume exactly what Transaction.writeToParcel wrote. For
            // example, a count of 2 reads two records back to back.
            repeat(count) { list.add(Transaction.CREATOR.createFromParcel(parcel)) }
            list
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(balance)
        // The size goes first so the reader knows how many items follow. An empty list writes only
        // 0.
        parcel.writeInt(transactions.size)
        for (transaction in transactions) {
            transaction.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RewardPoints> {
            override fun createFromParcel(parcel: Parcel): RewardPoints {
                return RewardPoints(parcel)
            }

            override fun newArray(size: Int): Array<RewardPoints?> {
                return arrayOfNulls(size)
            }
        }
    }
}
