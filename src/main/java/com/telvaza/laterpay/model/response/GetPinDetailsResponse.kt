/*
 * Holds a Gson-mapped JSON reply with a message, request id, response code, success flag and an
 * optional Data block (full name plus PAN and PIN presence flags), and lets it pass between
 * Android components as a Parcel. writeToParcel and createFromParcel must mirror each other field
 * for field, since a Parcel carries no field names. Each nullable non-string field is preceded by
 * a 0/1 presence int. The nested Data is written inline in the same parcel and read back through
 * Data.CREATOR at the same position.
 */
package com.telvaza.laterpay.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetPinDetailsResponse(
    @SerializedName("data")
    val `data`: Data?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("request_id")
    val requestId: String?,
    @SerializedName("response_code")
    val responseCode: Int?,
    @SerializedName("success")
    val success: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading 0 marks null data, and the reader then skips Data entirely. A leading 1 is
        // followed directly by Data's own fields.
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data.writeToParcel(out, flags)
        }
        out.writeString(message)
        out.writeString(requestId)
        // Null writes only 0. A code of 200 writes 1 then 200, so the reader consumes two ints.
        if (responseCode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(responseCode)
        }
        // success is non-null, so it needs no presence flag. Any nonzero int read back becomes
        // true.
        out.writeInt(if (success) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<GetPinDetailsResponse> {
        override fun createFromParcel(parcel: Parcel): GetPinDetailsResponse {
            // Reads must follow the exact write order: data flag, Data fields, message, requestId,
            // code flag, code, success. Swapping any two shifts every later value.
            val data = if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel)
            val message = parcel.readString()
            val requestId = parcel.readString()
            val responseCode = if (parcel.readInt() == 0) null else parcel.readInt()
            val success = parcel.readInt() != 0
            return GetPinDetailsResponse(data, message, requestId, responseCode, success)
        }

        override fun newArray(size: Int): Array<GetPinDetailsResponse?> {
            return arrayOfNulls(size)
        }
    }

    data class Data(
        @SerializedName("full_name")
        val fullName: String?,
        @SerializedName("is_pan_present")
        val isPanPresent: Boolean,
        @SerializedName("is_pin_present")
        val isPinPresent: Boolean
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order of name, PAN flag and PIN flag must match the reads in createFromParcel below.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(fullName)
            out.writeInt(if (isPanPresent) 1 else 0)
            out.writeInt(if (isPinPresent) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<GetPinDetailsResponse.Data> {
            override fun createFromParcel(parcel: Parcel): GetPinDetailsResponse.Data {
                val fullName = parcel.readString()
                val isPanPresent = parcel.readInt() != 0
                val isPinPresent = parcel.readInt() != 0
                return GetPinDetailsResponse.Data(fullName, isPanPresent, isPinPresent)
            }

            override fun newArray(size: Int): Array<GetPinDetailsResponse.Data?> {
                return arrayOfNulls(size)
            }
        }
    }
}
