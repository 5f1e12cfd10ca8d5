/*
 * Pairs a UPI id with a selection flag and implements Parcelable by hand. The Parcel constructor
 * must read the fields in the same order that writeToParcel writes them.
 */
package com.app.kisshtpayment.model

import android.os.Parcel
import android.os.Parcelable

data class SavedUPIsListModel(
    var upiId: String,
    var isSelected: Boolean
) :Parcelable{
    /**
     * A null string read back becomes empty. Any nonzero byte means the item is selected.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()?:"",
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(upiId)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SavedUPIsListModel> {
        override fun createFromParcel(parcel: Parcel): SavedUPIsListModel {
            return SavedUPIsListModel(parcel)
        }

        override fun newArray(size: Int): Array<SavedUPIsListModel?> {
            return arrayOfNulls(size)
        }
    }
}
