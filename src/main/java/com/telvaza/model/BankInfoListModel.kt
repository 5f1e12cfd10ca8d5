/*
 * Pairs a bank info type with its value and parcels it by hand, so the constructor reading a
 * parcel and writeToParcel must keep the same field order.
 */
package com.telvaza.model

import android.os.Parcel
import android.os.Parcelable

data class BankInfoListModel(
        var bankInfoType: String,
        var banInfoVal: String
) : Parcelable {

    /**
     * A null string read back becomes empty, keeping both fields non-null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(bankInfoType)
            parcel.writeString(banInfoVal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BankInfoListModel> {
        override fun createFromParcel(parcel: Parcel): BankInfoListModel {
            return BankInfoListModel(parcel)
        }

        override fun newArray(size: Int): Array<BankInfoListModel?> {
            return arrayOfNulls(size)
        }
    }
}
