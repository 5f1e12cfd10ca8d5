/*
 * Holds a Gson-mapped JSON reply whose Data block carries a PIN-presence flag and a salt string,
 * and makes it Parcelable by the same scheme as the other response. Unlike that class, success is
 * nullable, so it gets its own presence int before its value. writeToParcel and createFromParcel
 * must keep the same field order, and the nested Data is written inline and rebuilt by
 * Data.CREATOR.
 */
package com.telvaza.laterpay.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetPinDetailsWithSaltResponse(
    @SerializedName("data")
    val `data`: Data?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("request_id")
    val requestId: String?,
    @SerializedName("response_code")
    val responseCode: Int?,
    @SerializedName("success")
    val success: Boolean?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Zero means no Data follows. One means the PIN flag and salt come next, written by
        // Data.writeToParcel.
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data.writeToParcel(out, flags)
        }
        out.writeString(message)
        out.writeString(requestId)
        if (responseCode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(responseCode)
        }
        // A nullable Boolean takes up to two ints. Null writes 0, true writes 1 then 1, and false
        // writes 1 then 0.
        if (success == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (success) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetPinDetailsWithSaltResponse> {
        override fun createFromParcel(parcel: Parcel): GetPinDetailsWithSaltResponse {
            val data = if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel)
            val message = parcel.readString()
            val requestId = parcel.readString()
            val responseCode = if (parcel.readInt() == 0) null else parcel.readInt()
            // The first int decides between null and a value. For the pair 1, 0 the result is
            // false. For a single 0 the result is null and no second int is read.
            val success = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            return GetPinDetailsWithSaltResponse(data, message, requestId, responseCode, success)
        }

        override fun newArray(size: Int): Array<GetPinDetailsWithSaltResponse?> {
            return arrayOfNulls(size)
        }
    }

    data class Data(
        @SerializedName("is_pin_present")
        val isPinPresent: Boolean,
        @SerializedName("salt")
        val salt: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The PIN flag comes before the salt, and createFromParcel reads them in that same order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (isPinPresent) 1 else 0)
            out.writeString(salt)
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                val isPinPresent = parcel.readInt() != 0
                val salt = parcel.readString()
                return Data(isPinPresent, salt)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }
}
