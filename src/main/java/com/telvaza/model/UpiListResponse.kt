/*
 * Models a JSON response that lists a user's UPI virtual payment addresses, filled by Gson through
 * the SerializedName keys, and lets the whole tree be passed between Android components as a
 * Parcelable. UpiListResponse writes its header fields and then hands off to Data, which writes a
 * count followed by each Vpa. Each Creator reads the same values back in the same order. Any field
 * added, removed or reordered in a writeToParcel must be mirrored in the matching
 * createFromParcel.
 */
package com.telvaza.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UpiListResponse(
    @SerializedName("request_id")
    var requestId: String = "",
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("response_code")
    var responseCode: Int = 0,
    @SerializedName("message")
    var message: String = "",
    @SerializedName("data")
    var data: Data = Data()
) : Parcelable {
    data class Data(
        @SerializedName("vpa")
        var vpa: List<Vpa> = emptyList()
    ) : Parcelable {
        /**
         * isSelected has no SerializedName key, yet it is still written to and read from the
         * parcel, so its value survives a round trip.
         */
        data class Vpa(
            @SerializedName("vpa")
            var vpa: String = "",
            @SerializedName("is_verified")
            var isVerified: Boolean = false,
            @SerializedName("verified_name")
            var verifiedName: String = "",
            @SerializedName("verified_datetime")
            var verifiedDatetime: String = "",
            @SerializedName("is_default")
            var isDefault: Boolean = false,
            @SerializedName("vpa_reference_number")
            var vpaReferenceNumber: String = "",
            @SerializedName("user_reference_number")
            var userReferenceNumber: String = "",
            @SerializedName("name_match_percentage")
            var nameMatchPercentage: Double = 0.0,
            @SerializedName("is_name_verified")
            var isNameVerified: Boolean = false,
            var isSelected: Boolean = false
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * The ten values are written in constructor order and read back by position alone.
             * Booleans go out as 1 or 0, and Creator treats any non-zero int as true.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(this.vpa)
                dest.writeInt(if (this.isVerified) 1 else 0)
                dest.writeString(this.verifiedName)
                dest.writeString(this.verifiedDatetime)
                dest.writeInt(if (this.isDefault) 1 else 0)
                dest.writeString(this.vpaReferenceNumber)
                dest.writeString(this.userReferenceNumber)
                dest.writeDouble(this.nameMatchPercentage)
                dest.writeInt(if (this.isNameVerified) 1 else 0)
                dest.writeInt(if (this.isSelected) 1 else 0)
            }

            class Creator : Parcelable.Creator<Vpa> {
                /**
                 * Each readString is asserted non-null with !!, so a parcel holding a null string
                 * throws here instead of building a Vpa.
                 */
                override fun createFromParcel(source: Parcel): Vpa = Vpa(
                    source.readString()!!,
                    source.readInt() != 0,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt() != 0,
                    source.readString()!!,
                    source.readString()!!,
                    source.readDouble(),
                    source.readInt() != 0,
                    source.readInt() != 0
                )

                override fun newArray(size: Int): Array<Vpa?> = arrayOfNulls(size)
            }

            companion object {
                /**
                 * JvmField exposes CREATOR as a static field, the name under which Android's
                 * Parcel looks up a Parcelable's creator.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<Vpa> = Creator()
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The size prefix tells Creator how many Vpa records follow. Two addresses are written as
         * the int 2 and then two ten-value blocks, while an empty list writes only 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            val vpa = this.vpa
            dest.writeInt(vpa.size)
            for (item in vpa) {
                item.writeToParcel(dest, flags)
            }
        }

        class Creator : Parcelable.Creator<Data> {
            override fun createFromParcel(source: Parcel): Data {
                // The count from the prefix sets the list's initial capacity. With 0 the loop
                // never runs and an empty Data is returned.
                val count = source.readInt()
                val list = ArrayList<Vpa>(count)
                for (i in 0 until count) {
                    list.add(Vpa.CREATOR.createFromParcel(source))
                }
                return Data(list)
            }

            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = Creator()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * data is written last, inline and without a marker of its own, so Creator must read the four
     * header values before calling Data.CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.requestId)
        dest.writeInt(if (this.success) 1 else 0)
        dest.writeInt(this.responseCode)
        dest.writeString(this.message)
        this.data.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<UpiListResponse> {
        /**
         * Arguments are read in the order writeToParcel wrote them, and the second int is
         * responseCode, taken as-is rather than as a boolean.
         */
        override fun createFromParcel(source: Parcel): UpiListResponse =
            UpiListResponse(
                source.readString()!!,
                source.readInt() != 0,
                source.readInt(),
                source.readString()!!,
                Data.CREATOR.createFromParcel(source)
            )

        override fun newArray(size: Int): Array<UpiListResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpiListResponse> = Creator()
    }
}
