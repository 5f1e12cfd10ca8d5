/*
 * Carries an authentication response, with an optional nested Userdata block, across Android
 * Parcels. writeToParcel and CREATOR.createFromParcel must handle the same fields in the same
 * order, because a Parcel holds values only by position. Each nullable non-string field is
 * preceded by an int flag: 1 means a value follows and 0 means null.
 */
package com.app.kisshtauth.model

import android.os.Parcel
import android.os.Parcelable

data class RetrieveAuthResponse(
        var data: Userdata?= Userdata(),
        var message: String?= "",
        var request_id: String?= "",
        var response_code: Int?= 0,
        var success: Boolean?= false
): Parcelable{

        override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The presence flag goes first so the reader knows whether Userdata's fields follow inline
        // in this same parcel.
        parcel.writeInt(if (data != null) 1 else 0)
        data?.writeToParcel(parcel, 0)
        parcel.writeString(message)
        parcel.writeString(request_id)
        // The property is copied to a local val because a mutable var cannot be smart-cast to
        // non-null.
        val responseCode = response_code
        // For example, response_code 200 writes 1 then 200, while null writes only 0, so the next
        // field starts one int earlier.
        if (responseCode != null) {
            parcel.writeInt(1)
            parcel.writeInt(responseCode)
        } else {
            parcel.writeInt(0)
        }
        val successValue = success
        if (successValue != null) {
            parcel.writeInt(1)
            // The Boolean is stored as an int, so true becomes 1,1 and false becomes 1,0.
            parcel.writeInt(if (successValue) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RetrieveAuthResponse> {
        override fun createFromParcel(parcel: Parcel): RetrieveAuthResponse {
            // Constructor arguments are evaluated left to right, so each flag is read before its
            // value and the reads follow the write order.
            return RetrieveAuthResponse(
                    if (parcel.readInt() !=0) Userdata.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<RetrieveAuthResponse?> {
            return arrayOfNulls(size)
        }
    }

    data class Userdata(
            var encrypted_user_reference_number: String ?= "",
            var user_token: String?= "",
            var user_mobile_number: String?= ""
    ): Parcelable{

        /**
         * The three strings are written in declaration order, and createFromParcel reads them back
         * in that same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(encrypted_user_reference_number)
            parcel.writeString(user_token)
            parcel.writeString(user_mobile_number)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR: Parcelable.Creator<Userdata> {
            override fun createFromParcel(parcel: Parcel): Userdata {
                return Userdata(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<Userdata?> {
                return arrayOfNulls(size)
            }
        }
    }
}
