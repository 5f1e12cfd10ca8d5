/*
 * Holds a JSON reply (field names bound by Gson's @SerializedName) that nests GetLineResponse,
 * Data, Bnpl and then Eligibility and Line, with every level implementing Android's Parcelable so
 * the whole tree can travel in a Parcel. Each writeToParcel writes its fields in a fixed order,
 * and the matching Parcel constructor reads them back in that same order. Nullable values are
 * preceded by an int presence flag (0 for null, 1 for present). Nested objects are written inline
 * through their own writeToParcel and rebuilt through their CREATOR, so a writer and its reader
 * must always be changed together.
 */
package com.telvaza.laterpay.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetLineResponse(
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
    /**
     * Reads fields in the order writeToParcel wrote them. For a null responseCode the writer
     * stored only a 0, so this reads the 0, yields null and reads no value; for 200 it reads 1 and
     * then 200.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    /**
     * Writing any field out of order shifts every later read in the constructor, which then
     * decodes the wrong types without any error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (`data` == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Data is written inline, so no class name is stored; the reader must call
            // Data.CREATOR directly rather than a generic readParcelable.
            `data`.writeToParcel(parcel, flags)
        }
        // Strings carry no presence flag, because writeString encodes null itself and readString
        // returns it.
        parcel.writeString(message)
        parcel.writeString(requestId)
        if (responseCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(responseCode)
        }
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // With the flag, success takes three layouts: null writes (0), false writes (1, 0) and
            // true writes (1, 1).
            parcel.writeInt(if (success!!) 1 else 0)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Wraps the optional bnpl section using the same flag-then-payload scheme.
     */
    data class Data(
        @SerializedName("bnpl")
        val bnpl: Bnpl?
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Bnpl.CREATOR.createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (bnpl == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                bnpl.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        data class Bnpl(
            @SerializedName("eligibility")
            val eligibility: Eligibility?,
            @SerializedName("is_line_present")
            val isLinePresent: Boolean?,
            @SerializedName("line")
            val line: Line?
        ) : Parcelable {
            /**
             * The three fields are read in writer order: the eligibility flag and its payload,
             * then the isLinePresent flag and its 0/1 value, then the line flag and its payload.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else Eligibility.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Line.CREATOR.createFromParcel(parcel)
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (eligibility == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    eligibility.writeToParcel(parcel, flags)
                }
                if (isLinePresent == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (isLinePresent!!) 1 else 0)
                }
                if (line == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    line.writeToParcel(parcel, flags)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            data class Eligibility(
                @SerializedName("eligible_credit_limit")
                val eligibleCreditLimit: Double?,
                @SerializedName("is_eligible")
                val isEligible: Boolean?,
                @SerializedName("max_credit_limit")
                val maxCreditLimit: Double?
            ) : Parcelable {
                /**
                 * Each Double is preceded by a presence flag, so a null limit takes one int in the
                 * parcel and a present one takes one int plus one double.
                 */
                constructor(parcel: Parcel) : this(
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readDouble()
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    if (eligibleCreditLimit == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(eligibleCreditLimit)
                    }
                    if (isEligible == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeInt(if (isEligible!!) 1 else 0)
                    }
                    if (maxCreditLimit == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(maxCreditLimit)
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Eligibility> = object : Parcelable.Creator<Eligibility> {
                        override fun createFromParcel(parcel: Parcel) = Eligibility(parcel)
                        override fun newArray(size: Int) = arrayOfNulls<Eligibility?>(size)
                    }
                }
            }

            /**
             * Every field is non-null, so no flags are written; the parcel layout is always three
             * doubles followed by three strings.
             */
            data class Line(
                @SerializedName("credit_available")
                val creditAvailable: Double,
                @SerializedName("credit_limit")
                val creditLimit: Double,
                @SerializedName("credit_used")
                val creditUsed: Double,
                @SerializedName("line_reference_number")
                val lineReferenceNumber: String,
                @SerializedName("status")
                val status: String,
                @SerializedName("display_message")
                val displayMessage: String
            ) : Parcelable {
                /**
                 * The !! operators throw if any of the three string slots holds null, which
                 * happens when the writer was given a null string through a path that skipped
                 * Kotlin's null checks.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )

                /**
                 * The write order credit available, limit, used, then reference, status, message
                 * must match the constructor's read order exactly.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeDouble(creditAvailable)
                    parcel.writeDouble(creditLimit)
                    parcel.writeDouble(creditUsed)
                    parcel.writeString(lineReferenceNumber)
                    parcel.writeString(status)
                    parcel.writeString(displayMessage)
                }

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Called by Bnpl's constructor after it reads a presence flag of 1; newArray
                 * returns an array filled with nulls of the requested size.
                 */
                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Line> = object : Parcelable.Creator<Line> {
                        override fun createFromParcel(parcel: Parcel) = Line(parcel)
                        override fun newArray(size: Int) = arrayOfNulls<Line?>(size)
                    }
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Bnpl> = object : Parcelable.Creator<Bnpl> {
                    override fun createFromParcel(parcel: Parcel) = Bnpl(parcel)
                    override fun newArray(size: Int) = arrayOfNulls<Bnpl?>(size)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
                override fun createFromParcel(parcel: Parcel) = Data(parcel)
                override fun newArray(size: Int) = arrayOfNulls<Data?>(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetLineResponse> {
            override fun createFromParcel(parcel: Parcel) = GetLineResponse(parcel)
            override fun newArray(size: Int) = arrayOfNulls<GetLineResponse?>(size)
        }
    }
}
