/*
 * Holds a device identifier, a latitude and longitude pair, and advertising and Android
 * identifiers, and converts them to and from an Android Parcel through writeToParcel, the Parcel
 * constructor and the CREATOR companion.
 */
package com.telvaza.homepage.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class GroupCashBannerRequest(
    var globalDeviceId: String,
    var latitude: Double,
    var longitude: Double,
    var advertisingId: String,
    var androidId: String
):Parcelable
{
    // Reads the fields in the exact order writeToParcel writes them (string, double, double,
    // string, string); reordering either side shifts every later value.
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readDouble()!!,
        parcel.readDouble()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(globalDeviceId)
        writeDouble(latitude)
        writeDouble(longitude)
        writeString(advertisingId)
        writeString(androidId)
    }
    
    companion object CREATOR : Parcelable.Creator<GroupCashBannerRequest> {
        
        override fun createFromParcel(parcel: Parcel): GroupCashBannerRequest = GroupCashBannerRequest(parcel)
        override fun newArray(size: Int): Array<GroupCashBannerRequest?> = arrayOfNulls(size)
    }
}
