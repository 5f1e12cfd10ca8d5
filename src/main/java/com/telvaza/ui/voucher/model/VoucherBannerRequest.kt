/*
 * Holds location and device identifiers as a request body whose JSON keys come from the
 * SerializedName annotations, and implements Parcelable so it can be written to and rebuilt from
 * an Android Parcel.
 */
package com.telvaza.ui.voucher.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VoucherBannerRequest(
    @SerializedName(value = "latitude")
    var latitude: String? = "",
    @SerializedName(value = "longitude")
    var longititude: String? = "",
    @SerializedName(value = "global_device_id")
    var globalDeviceId: String? = "",
    @SerializedName(value = "advertising_id")
    var advertisingId: String? = "",
    @SerializedName(value = "imei_number")
    var imeiNumber: String? = ""
):Parcelable {
    /**
     * Reads the five strings back in the same order that writeToParcel writes them, because a
     * Parcel stores no field names; reordering either side would put values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(latitude)
        parcel.writeString(longititude)
        parcel.writeString(globalDeviceId)
        parcel.writeString(advertisingId)
        parcel.writeString(imeiNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object through the static CREATOR field when it rebuilds instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<VoucherBannerRequest> {
        override fun createFromParcel(parcel: Parcel): VoucherBannerRequest {
            return VoucherBannerRequest(parcel)
        }

        override fun newArray(size: Int): Array<VoucherBannerRequest?> {
            return arrayOfNulls(size)
        }
    }
}
