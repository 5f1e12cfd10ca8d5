/*
 * Holds one pair of bank-info strings and parcels them by hand, so the read order in the Parcel
 * constructor must match the write order in writeToParcel.
 */
package com.app.kisshtpayment.model

import android.os.Parcel
import android.os.Parcelable

data class BankInfoListModel(
    var bankInfoType: String,
    var banInfoVal: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?:"",
        parcel.readString() ?:"")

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
