/*
 * Describes one UPI app by name and icon string, and lets it pass through an Android Parcel.
 * writeToParcel writes the two strings, and the Parcel constructor reads them back in the same
 * order.
 */
package com.app.kisshtpayment.model

import android.os.Parcel
import android.os.Parcelable

data class UPIAppsListModel(
        var upiAppName:String,
        var upiAppIcon:String
):Parcelable {
    /**
     * Reads name then icon to mirror writeToParcel, and turns a null string into an empty one so
     * both properties stay non-null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "") {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(upiAppName)
        parcel.writeString(upiAppIcon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UPIAppsListModel> {
        override fun createFromParcel(parcel: Parcel): UPIAppsListModel {
            return UPIAppsListModel(parcel)
        }

        override fun newArray(size: Int): Array<UPIAppsListModel?> {
            return arrayOfNulls(size)
        }
    }
}
