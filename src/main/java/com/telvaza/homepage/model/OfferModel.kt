/*
 * Carries an offer response (optional error code, info text, success flag and a nested list of
 * offer strings) and flattens it into an Android Parcel. writeToParcel and CREATOR must handle the
 * fields in one fixed order. Data is written inline through its own methods rather than as a
 * separately tagged Parcelable.
 */
package com.telvaza.homepage.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class OfferModel(
    val errorCode: Int?,
    val info: String?,
    val success: Boolean?,
    val data: Data?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null errorCode becomes the lone flag 0, while a value such as 42 becomes the pair 1,
        // 42.
        if (errorCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(errorCode)
        }
        parcel.writeString(info)
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (success) 1 else 0)
        }
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // No class name is written, so the reader must call Data.createFromParcel at exactly
            // this point in the sequence.
            data.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<OfferModel> {
        // Each nullable field is preceded by a presence flag
        override fun createFromParcel(parcel: Parcel) = OfferModel(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else Data.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<OfferModel?> = arrayOfNulls(size)
    }

    @SuppressLint("ParcelCreator")
    data class Data(
        val transactionOffers: List<String>?
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A null list is stored with length -1 and comes back as null from
            // createStringArrayList, so null and empty lists stay distinct.
            parcel.writeStringList(transactionOffers)
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel) = Data(
                parcel.createStringArrayList(),
            )

            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }

    }

}
