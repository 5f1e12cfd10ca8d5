/*
 * Models the JSON reply to adding a UPI VPA, mapped by Gson through the SerializedName keys, as
 * three nested classes: the response envelope holds a Data, which holds one Vpa record. All three
 * are Parcelable by hand, so each writeToParcel and its matching Parcel constructor must read and
 * write fields in the same order and with the same types. The outer classes delegate to the inner
 * ones, so a whole response is flattened into one Parcel stream with no null markers or length
 * prefixes between levels.
 */
package com.telvaza.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AddUpiResponse(
    @SerializedName("request_id") var requestId: String = "",
    @SerializedName("success") var success: Boolean = false,
    @SerializedName("response_code") var responseCode: Int = 0,
    @SerializedName("message") var message: String = "",
    @SerializedName("data") var data: Data = Data()
) : Parcelable {
    /**
     * Reads fields back in the exact order writeToParcel wrote them; the nested Data is read
     * straight from the same parcel because it was written inline, without a presence flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString()!!,
        Data.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestId)
        // Booleans travel as ints, 1 for true and 0 for false; the constructor turns any nonzero
        // value back into true.
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeInt(responseCode)
        parcel.writeString(message)
        // Written inline through the child's own writeToParcel rather than writeParcelable, so the
        // reading side must call Data.CREATOR directly with no class name to consume.
        data.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddUpiResponse> {
            override fun createFromParcel(parcel: Parcel): AddUpiResponse {
                return AddUpiResponse(parcel)
            }

            override fun newArray(size: Int): Array<AddUpiResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
    data class Data(
        @SerializedName("vpa") var vpa: Vpa = Vpa()
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            Vpa.CREATOR.createFromParcel(parcel)
        )

        /**
         * Data adds no fields of its own, so its parcel form is exactly the Vpa's.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            vpa.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Data> {
                override fun createFromParcel(parcel: Parcel): Data {
                    return Data(parcel)
                }

                override fun newArray(size: Int): Array<Data?> {
                    return arrayOfNulls(size)
                }
            }
        }
        data class Vpa(
            @SerializedName("vpa") var vpa: String = "",
            @SerializedName("is_verified") var isVerified: Boolean = false,
            @SerializedName("verified_name") var verifiedName: String = "",
            @SerializedName("verified_datetime") var verifiedDatetime: String = "",
            @SerializedName("is_default") var isDefault: Boolean = false,
            @SerializedName("vpa_reference_number") var vpaReferenceNumber: String = "",
            @SerializedName("user_reference_number") var userReferenceNumber: String = "",
            @SerializedName("name_match_percentage") var nameMatchPercentage: Double = 0.0,
            @SerializedName("is_name_verified") var isNameVerified: Boolean = false
        ) : Parcelable {
            /**
             * Unlike the outer class, a null string read here becomes an empty string instead of
             * being asserted non-null. The order must match writeToParcel below: string, bool, two
             * strings, bool, two strings, double, bool.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString() ?: "",
                parcel.readInt() != 0,
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt() != 0,
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readDouble(),
                parcel.readInt() != 0
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(vpa)
                parcel.writeInt(if (isVerified) 1 else 0)
                parcel.writeString(verifiedName)
                parcel.writeString(verifiedDatetime)
                parcel.writeInt(if (isDefault) 1 else 0)
                parcel.writeString(vpaReferenceNumber)
                parcel.writeString(userReferenceNumber)
                parcel.writeDouble(nameMatchPercentage)
                parcel.writeInt(if (isNameVerified) 1 else 0)
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Vpa> {
                    override fun createFromParcel(parcel: Parcel): Vpa {
                        return Vpa(parcel)
                    }

                    override fun newArray(size: Int): Array<Vpa?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }
}
