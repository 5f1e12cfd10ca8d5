/*
 * A Parcelable holder for one mandate result: Data wraps a Details, and each class writes its
 * fields to a Parcel in the same order that its Parcel constructor reads them back. Because of
 * this, a field added to one side must be added at the same position on the other.
 */
package com.telvaza.autodebit

import android.os.Parcel
import android.os.Parcelable

/** What the e-mandate verify call answers: the mandate's status and the reason for it. */
data class Data(
    val details: Details
) : Parcelable {
    /**
     * The !! throws NullPointerException if the parcel holds null where the Details should be.
     */
    constructor(parcel: Parcel) : this(parcel.readParcelable(Details::class.java.classLoader)!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(details, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data = Data(parcel)
        override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
    }

    data class Details(val status: String, val reason: String, val showFailureDialog: Boolean) : Parcelable {
        /**
         * Null strings are read back as empty strings, and the flag is rebuilt from the int
         * written below, where any non-zero value gives true.
         */
        constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readInt() != 0)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(status)
            parcel.writeString(reason)
            parcel.writeInt(if (showFailureDialog) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Details> {
            override fun createFromParcel(parcel: Parcel): Details = Details(parcel)
            override fun newArray(size: Int): Array<Details?> = arrayOfNulls(size)
        }
    }
}
