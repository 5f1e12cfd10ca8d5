/*
 * Holds a list of payments that Gson can map from JSON and that can be passed in an Android
 * Parcel, writing each Payment itself and reading it back through the parcelize creator lookup.
 */
package com.telvaza.model

import android.os.Parcel
import android.os.Parcelable
import com.telvaza.ListUtils
import com.google.gson.annotations.SerializedName

data class HistoryData(@SerializedName("payments") var payments: List<Payment>? = ListUtils.emptyList()) : Parcelable {
    // A 0/1 presence flag, then the size and the payments one after another
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            val list = ArrayList<Payment>(size)
            for (i in 0 until size) {
                list.add(kotlinx.parcelize.parcelableCreator<Payment>().createFromParcel(parcel))
            }
            list
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the var into a local lets Kotlin smart-cast it to non-null, since the property
        // could change between the check and the use.
        val payments = this.payments
        if (payments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(payments.size)
            // Elements get no per-item flag, unlike the invitation lists, because the list type
            // forbids nulls; the reader therefore expects one Payment directly after another.
            for (payment in payments) {
                payment.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoryData> {
        override fun createFromParcel(parcel: Parcel): HistoryData {
            return HistoryData(parcel)
        }

        override fun newArray(size: Int): Array<HistoryData?> {
            return arrayOfNulls(size)
        }
    }

}
