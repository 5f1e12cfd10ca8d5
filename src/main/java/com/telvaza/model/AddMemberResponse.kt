/*
 * Holds the parsed reply to an add-member request, with Gson mapping the JSON keys onto fields,
 * and passes it between Android components as a Parcelable. Each nullable non-String field is
 * written as a presence int (1 or 0), followed by its value only when 1. The CREATOR objects read
 * that same sequence back, so writeToParcel and createFromParcel must change together.
 */
package com.telvaza.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.telvaza.ListUtils
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

@SuppressLint("ParcelCreator")
data class AddMemberResponse(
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
):Parcelable {
    data class Data(
        @SerializedName("invitations")
        var invitations: List<Invitation>? = ListUtils.emptyList()
    ):Parcelable{

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The layout is a presence flag, the list size, then each invitation's data back to back.
         * An empty list writes 1 then 0 and reads back empty, while null writes just 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            invitations?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach {
                    it.writeToParcel(parcel, flags)
                }
            } ?: run {
                parcel.writeInt(0)
            }
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(
                    invitations = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Each Invitation is rebuilt by its generated creator, so Invitation's
                        // writeToParcel must write exactly what that creator reads.
                        List(parcel.readInt()) {
                            parcelableCreator<Invitation>().createFromParcel(parcel)
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null){
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            data!!.writeToParcel(parcel, flags)
        }

        // Strings need no flag because writeString and readString carry null themselves.
        parcel.writeString(message)
        parcel.writeString(requestId)

        // For example, 200 is written as 1 then 200, while null writes only 0, so the reader skips
        // the second read.
        if (responseCode == null){
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            parcel.writeInt(responseCode!!)
        }

        if (success == null){
            parcel.writeInt(0)
        }
        else {
            parcel.writeInt(1)
            // The reader turns any nonzero int back into true.
            parcel.writeInt(if (success!!) 1 else 0)
        }

    }

    companion object CREATOR : Parcelable.Creator<AddMemberResponse> {
        override fun createFromParcel(parcel: Parcel): AddMemberResponse {
            return AddMemberResponse(
                data = if (parcel.readInt() == 0)null else Data.CREATOR.createFromParcel(parcel),
                message = parcel.readString(),
                requestId = parcel.readString(),
                responseCode = if (parcel.readInt() == 0)null else parcel.readInt(),
                success = if (parcel.readInt() == 0)null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AddMemberResponse?> {
            return arrayOfNulls(size)
        }
    }
}
