package com.telvaza.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ActionDetailsModel(
    @SerializedName("data")
    var `data`: Data? = Data(),
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("request_id")
    var requestId: String? = "",
    @SerializedName("response_code")
    var responseCode: Int? = 0,
    @SerializedName("success")
    var success: Boolean? = false
) : Parcelable {

    // Nullable values are preceded by a 0 (null) or 1 (present) marker.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val data = this.`data`
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
        parcel.writeString(message)
        parcel.writeString(requestId)
        // A null code writes only the 0 marker. A code of 200 writes 1 then 200.
        val responseCode = this.responseCode
        if (responseCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(responseCode)
        }
        // The boolean is written as an int: true is 1 and false is 0.
        val success = this.success
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (success) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActionDetailsModel> {
        override fun createFromParcel(parcel: Parcel): ActionDetailsModel {
            // Kotlin evaluates these arguments left to right, so each read consumes exactly what
            // writeToParcel wrote, in field order. Reordering either side shifts every later
            // value.
            return ActionDetailsModel(
                if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ActionDetailsModel?> {
            return arrayOfNulls(size)
        }
    }

    data class Data(
        @SerializedName("action_details")
        var actionDetails: ArrayList<ActionDetail>? = arrayListOf(),
        @SerializedName("esign_success_details")
        var esignSuccessDetails: EsignSuccessDetails? = EsignSuccessDetails(),
        @SerializedName("transaction")
        var transaction: Transaction? = Transaction()
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Layout is a marker, then the size, then one marker per element. For example, two
            // entries give 1, 2, 1, <first>, 1, <second>.
            val actionDetails = this.actionDetails
            if (actionDetails == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(actionDetails.size)
                for (detail in actionDetails) {
                    // A null element still counts toward the written size, so it keeps its 0
                    // marker.
                    if (detail == null) {
                        parcel.writeInt(0)
                        continue
                    }
                    parcel.writeInt(1)
                    detail.writeToParcel(parcel, flags)
                }
            }
            val esignSuccessDetails = this.esignSuccessDetails
            if (esignSuccessDetails == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                esignSuccessDetails.writeToParcel(parcel, flags)
            }
            val transaction = this.transaction
            if (transaction == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                transaction.writeToParcel(parcel, flags)
            }
        }

        data class ActionDetail(
            @SerializedName("status")
            var status: String? = "",
            @SerializedName("title")
            var title: String? = ""
        ) : Parcelable {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // No marker is needed here, because writeString accepts null and readString gives
                // it back as null.
                parcel.writeString(status)
                parcel.writeString(title)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<ActionDetail> {
                override fun createFromParcel(parcel: Parcel): ActionDetail {
                    return ActionDetail(parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<ActionDetail?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
