/*
 * Top-level response envelope holding the Data payload, message, request id, response code and
 * success flag, mapped by Gson names and made Parcelable. Write order is Data, message, requestId,
 * responseCode, then success as an int, and the Parcel constructor reads field by field in that
 * same order.
 */
package com.telvaza.refer_earn

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RewardPointsModel(
    @SerializedName("data") var data: Data = Data(),
    @SerializedName("message") var message: String = "",
    @SerializedName("request_id") var requestId: String = "",
    @SerializedName("response_code") var responseCode: Int = 0,
    @SerializedName("success") var success: Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        data = Data.CREATOR.createFromParcel(parcel),
        message = parcel.readString()!!,
        requestId = parcel.readString()!!,
        responseCode = parcel.readInt(),
        success = parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, 0)
        parcel.writeString(message)
        parcel.writeString(requestId)
        parcel.writeInt(responseCode)
        // The Boolean is stored as an int, true as 1 and false as 0. The reader treats any nonzero
        // value as true.
        parcel.writeInt(if (success) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RewardPointsModel> {
            override fun createFromParcel(parcel: Parcel): RewardPointsModel {
                return RewardPointsModel(parcel)
            }

            override fun newArray(size: Int): Array<RewardPointsModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
