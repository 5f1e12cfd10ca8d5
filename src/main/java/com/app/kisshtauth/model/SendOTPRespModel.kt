/*
 * Carries the response to an OTP send request across Android Parcels, with a nested
 * SendOTPRespData that holds a nullable user_exists flag. Writing and reading go through the same
 * positional sequence. Each nullable Int or Boolean is preceded by an int flag (1 = present, 0 =
 * null). The nested data is written inline after its own presence flag.
 */
package com.app.kisshtauth.model

import android.os.Parcel
import android.os.Parcelable

data class SendOTPRespModel(
    var data: SendOTPRespData?= SendOTPRespData(),
    var message: String?= "",
    var request_id: String?= "",
    var response_code: Int?= 0,
    var success: Boolean?= false

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // If data is null, only 0 is written and no nested fields follow, so the reader skips
        // straight to message.
        parcel.writeInt(if (data != null) 1 else 0)
        data?.writeToParcel(parcel, 0)
        parcel.writeString(message)
        parcel.writeString(request_id)
        // For example, response_code 404 writes 1 then 404, while null writes a lone 0.
        val responseCode = response_code
        if (responseCode != null) {
            parcel.writeInt(1)
            parcel.writeInt(responseCode)
        } else {
            parcel.writeInt(0)
        }
        val successValue = success
        if (successValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (successValue) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SendOTPRespModel> {
        override fun createFromParcel(parcel: Parcel): SendOTPRespModel {
            // Reads happen left to right in argument order, matching writeToParcel: data flag and
            // fields, two strings, then the flag and value for response_code and for success.
            return SendOTPRespModel(
                if (parcel.readInt() !=0) SendOTPRespData.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<SendOTPRespModel?> {
            return arrayOfNulls(size)
        }
    }

    data class SendOTPRespData(
        var user_exists: Boolean?= false
    ): Parcelable{

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // For user_exists, true writes 1,1, false writes 1,0 and null writes 0, which gives
            // one or two ints.
            val userExists = user_exists
            if (userExists != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (userExists) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SendOTPRespData> {
            override fun createFromParcel(parcel: Parcel): SendOTPRespData {
                // Reads the presence flag first, then reads the value int only when the flag is
                // nonzero, which rebuilds null, true or false.
                return SendOTPRespData(
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                )
            }

            override fun newArray(size: Int): Array<SendOTPRespData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
