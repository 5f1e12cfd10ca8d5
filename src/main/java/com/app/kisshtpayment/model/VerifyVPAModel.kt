/*
 * Holds the result of verifying a VPA. Gson fills each field from the JSON key named in its
 * @SerializedName, and the nested classes VerifyVPAModel, Data and Vpa are all Parcelable so the
 * result can travel in a Parcel. Each writeToParcel writes its child first, so the Data and Vpa
 * bytes sit at the start of the parcel. Each Parcel constructor must read values back in exactly
 * that order.
 */
package com.app.kisshtpayment.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VerifyVPAModel(
    @SerializedName("data") var `data`: Data = Data(),
    @SerializedName("message") var message: String = "",
    @SerializedName("request_id") var requestId: String = "",
    @SerializedName("response_code") var responseCode: Int = 0,
    @SerializedName("success") var success: Boolean = false
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes: Data (its single verifiedName string), then
     * message, requestId, responseCode, and success stored as an int. The !! relies on the strings
     * having been written from these non-null fields, so a parcel holding a null string here would
     * throw.
     */
    constructor(parcel: Parcel) : this(
        Data.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0
    )

    data class Data(
        @SerializedName("vpa") var vpa: Vpa = Vpa()
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            Vpa.CREATOR.createFromParcel(parcel)
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // No presence flag is written because vpa is never null, so the Data constructor
            // always reads a Vpa.
            vpa.writeToParcel(parcel, flags)
        }

        data class Vpa(
            @SerializedName("verified_name") var verifiedName: String = ""
        ) : Parcelable {
            constructor(parcel: Parcel) : this(parcel.readString()!!) {
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(verifiedName)
            }

            companion object CREATOR : Parcelable.Creator<Vpa> {
                override fun createFromParcel(parcel: Parcel): Vpa {
                    return Vpa(parcel)
                }

                override fun newArray(size: Int): Array<Vpa?> {
                    return arrayOfNulls(size)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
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
        `data`.writeToParcel(parcel, flags)
        parcel.writeString(message)
        parcel.writeString(requestId)
        parcel.writeInt(responseCode)
        // Booleans are stored as 1 or 0, and the constructor treats any non-zero value as true, so
        // true is written as 1 and read back as true.
        parcel.writeInt(if (success) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<VerifyVPAModel> {
        override fun createFromParcel(parcel: Parcel): VerifyVPAModel {
            return VerifyVPAModel(parcel)
        }

        override fun newArray(size: Int): Array<VerifyVPAModel?> {
            return arrayOfNulls(size)
        }
    }
}
