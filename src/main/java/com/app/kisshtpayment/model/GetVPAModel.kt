/*
 * Holds a VPA-list API response, read by Gson through the SerializedName keys, and makes it
 * Parcelable. All fields are non-null, so values go into the Parcel without presence flags. The
 * top-level write passes Data, the two strings, the code and the success flag in a fixed order,
 * and the constructor reads them back in that same order. Data writes the list as a count followed
 * by each SaveVPAModel.Data.Vpa. It reads the list back through the element's creator from
 * parcelableCreator.
 */
package com.app.kisshtpayment.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class GetVPAModel(
    @SerializedName("data")
    var data: Data = Data(),
    @SerializedName("message")
    var message: String = "",
    @SerializedName("request_id")
    var requestId: String = "",
    @SerializedName("response_code")
    var responseCode: Int = 0,
    @SerializedName("success")
    var success: Boolean = false
) : Parcelable {
    /**
     * The reads follow the same order as writeToParcel. readString()!! throws if a null string is
     * read at either string position.
     */
    constructor(parcel: Parcel) : this(
        Data.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, flags)
        parcel.writeString(message)
        parcel.writeString(requestId)
        parcel.writeInt(responseCode)
        // The boolean is stored as 1 or 0, and the constructor reads any nonzero value as true.
        parcel.writeInt(if (success) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetVPAModel> {
        override fun createFromParcel(parcel: Parcel): GetVPAModel {
            return GetVPAModel(parcel)
        }

        override fun newArray(size: Int): Array<GetVPAModel?> {
            return arrayOfNulls(size)
        }
    }

    data class Data(
        @SerializedName("vpa")
        var vpa: ArrayList<SaveVPAModel.Data.Vpa> = arrayListOf()
    ) : Parcelable {

        /**
         * The list is count-prefixed: two entries write the int 2 followed by each Vpa's bytes,
         * and an empty list writes only 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(vpa.size)
            vpa.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                val size = parcel.readInt()
                val dataList = ArrayList<SaveVPAModel.Data.Vpa>(size)
                // Reading exactly size elements leaves the Parcel positioned at message for the
                // outer constructor.
                for (i in 0 until size){
                    dataList.add(parcelableCreator<SaveVPAModel.Data.Vpa>().createFromParcel(parcel))
                }
                return Data(dataList)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }


    }
}
