/*
 * Holds one optional count, appsPushed, and parcels it as a presence flag followed by the value,
 * so that null survives the round trip.
 */
package com.telvaza.transactionflow.response_models

import android.os.Parcel
import android.os.Parcelable

data class AppListData(
        val appsPushed: Int?,

): Parcelable
{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppListData> = AppListDataCreator()
    }
    class AppListDataCreator : Parcelable.Creator<AppListData> {
        override fun createFromParcel(parcel: Parcel): AppListData =  AppListData(
            if (parcel.readInt() == 0) null else parcel.readInt())


        override fun newArray(size: Int): Array<AppListData?> = arrayOfNulls(size)
    }
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, 5 is written as the ints 1 and 5, and null as a lone 0. createFromParcel
        // reads them back in that order.
        if (appsPushed == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(appsPushed)
        }
    }
}
