/*
 * Carries an offer result (down payment percentage, interest percentage and tenure) with an error
 * code and description, and lets both pass through an Android Parcel. The outer writer puts a 0/1
 * flag ahead of the optional nested Data and then writes the two error strings. Its creator reads
 * the same fields in the same order, so any change to one side must be made on the other too.
 */
package com.telvaza.shop.model

import android.os.Parcel
import android.os.Parcelable

data class OffersResponse(
    val data: Data?,
    val eRRORCODE: String?,
    val eRRORDESCRIPTION: String?
): Parcelable
{
    data class Data(
        val downPaymentPercentage: String?,
        val interestPercentage: String?,
        val tenure: String?
    ) : Parcelable
    {
        // Writes the three strings in declaration order, and createFromParcel below reads them
        // back by position, so this order is the layout.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(downPaymentPercentage)
            parcel.writeString(interestPercentage)
            parcel.writeString(tenure)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 flag marks null data; a 1 means Data's own fields follow directly, which tells the
        // reader whether to call Data.CREATOR.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
        parcel.writeString(eRRORCODE)
        parcel.writeString(eRRORDESCRIPTION)
    }

    override fun describeContents(): Int {
        return 0
    }


   override fun toString(): String {
      return "OffersResponse(data=$data, eRRORCODE=$eRRORCODE, eRRORDESCRIPTION=$eRRORDESCRIPTION)"
   }

    companion object CREATOR : Parcelable.Creator<OffersResponse> {
        /**
         * Kotlin evaluates arguments left to right, so the flag int is read before Data and the
         * error strings, matching writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): OffersResponse {
            return OffersResponse(
                if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(
                    parcel
                ),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OffersResponse?> {
            return arrayOfNulls(size)
        }
    }
}
