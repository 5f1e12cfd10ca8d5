/*
 * Holds the decoded response for loan foreclosure details: Gson fills the nested classes from JSON
 * through the SerializedName keys, and Parcelable lets the whole tree be passed across Android
 * process or component boundaries. The top-level model owns an optional Data, which owns an
 * optional Foreclosure and an optional Loan. Each level writes its fields in a fixed order, and
 * its Parcel constructor reads them back in that exact order. Nested objects are written inline by
 * calling their own writeToParcel and are read back through their CREATOR. No type tag is stored,
 * so reading and writing must stay in step at every level.
 */
package com.telvaza.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a JSON key that is missing or null becomes a Kotlin null rather
 * than an error. Each null is written to the parcel as a single int 0.
 */
data class LoanForeclosureDetailResponseModel(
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
) :Parcelable{
    // Nullable values are preceded by an int flag: 0 for null, 1 for present
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    ) {
    }

    /**
     * The field order here must mirror the Parcel constructor: data, message, requestId,
     * responseCode, success. Reordering either side shifts every later read onto the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Data is written inline with no class name, so the reading side must know it is a
            // Data and decode it through Data.CREATOR.
            data.writeToParcel(parcel, flags)
        }
        // Strings get no presence flag because writeString and readString already carry null
        // themselves.
        parcel.writeString(message)
        parcel.writeString(requestId)
        if (responseCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(responseCode)
        }
        // A Boolean takes up to two ints: null writes 0; true writes 1 then 1; false writes 1 then
        // 0. The constructor turns the second int back into a Boolean with != 0.
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (success) 1 else 0)
        }
    }

    /**
     * Returning 0 reports that no file descriptors are among the parcelled contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator by the name CREATOR when it rebuilds the object from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<LoanForeclosureDetailResponseModel> {
        override fun createFromParcel(parcel: Parcel): LoanForeclosureDetailResponseModel {
            return LoanForeclosureDetailResponseModel(parcel)
        }

        /**
         * newArray returns slots that are all null, which the Parcelable array machinery fills in
         * afterwards.
         */
        override fun newArray(size: Int): Array<LoanForeclosureDetailResponseModel?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * Groups the foreclosure figures and the loan summary, and either may be absent.
     */
    data class Data(
        @SerializedName("foreclosure")
        val foreclosure: Foreclosure?,
        @SerializedName("loan")
        val loan: Loan?
    ) :Parcelable

    {
        // Each child is read only when its flag is nonzero. For example, flags 0 then 1 give
        // foreclosure = null, and the bytes that follow are decoded as a Loan.
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Foreclosure.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Loan.CREATOR.createFromParcel(parcel)
        ) {
        }

        // This writes foreclosure before loan, and the constructor reads them in that order.
        // Swapping one side alone would decode Loan bytes as Foreclosure.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (foreclosure == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                foreclosure.writeToParcel(parcel, flags)
            }
            if (loan == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                loan.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        // This is the creator the outer constructor calls directly for the inline Data payload.
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }


        // Five optional decimal amounts, each parcelled as a flag int followed by a double when
        // present.
        data class Foreclosure(
            @SerializedName("foreclosure_amount")
            val foreclosureAmount: Double?,
            @SerializedName("foreclosure_fees")
            val foreclosureFees: Double?,
            @SerializedName("foreclosure_fees_rate")
            val foreclosureFeesRate: Double?,
            @SerializedName("foreclosure_interest_amount")
            val foreclosureInterestAmount: Double?,
            @SerializedName("total_foreclosure_saving")
            val totalForeclosureSaving: Double?
        ) :Parcelable {
            /**
             * The five reads follow the declaration order, which writeToParcel also uses. With
             * amount 1500.0 and everything else null, the parcel holds 1, 1500.0, 0, 0, 0, 0, and
             * this constructor rebuilds the same values.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            ) {
            }

            /**
             * A null field writes only its flag and no double, so the size of the payload depends
             * on which values are present.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (foreclosureAmount == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(foreclosureAmount)
                }
                if (foreclosureFees == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(foreclosureFees)
                }
                if (foreclosureFeesRate == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(foreclosureFeesRate)
                }
                if (foreclosureInterestAmount == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(foreclosureInterestAmount)
                }
                if (totalForeclosureSaving == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(totalForeclosureSaving)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Foreclosure> {
                override fun createFromParcel(parcel: Parcel): Foreclosure {
                    return Foreclosure(parcel)
                }

                override fun newArray(size: Int): Array<Foreclosure?> {
                    return arrayOfNulls(size)
                }
            }

        }

        // This class mixes Double, Int and String fields. Ints and doubles differ in width in the
        // parcel, so each read must use the same method as its write.
        data class Loan(
            @SerializedName("instalment_amount")
            val instalmentAmount: Double?,
            @SerializedName("instalment_no_months")
            val instalmentNoMonths: Int?,
            @SerializedName("interest")
            val interest: Double?,
            @SerializedName("loan_amount")
            val loanAmount: Double?,
            @SerializedName("loan_reference_number")
            val loanReferenceNumber: String?,
            @SerializedName("no_of_emi_pending")
            val noOfEmiPending: Int?,
            @SerializedName("pending_dues")
            val pendingDues: Double?,
            @SerializedName("pending_interest_amount")
            val pendingInterestAmount: Double?,
            @SerializedName("principal_outstanding_amount")
            val principalOutstandingAmount: Double?
        ):Parcelable {
            /**
             * The ints for instalmentNoMonths and noOfEmiPending sit in positions two and six. The
             * string in position five is read without a flag, which matches how writeToParcel
             * writes it.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            ) {
            }

            /**
             * Nine fields are written in declaration order. Adding a field means adding it at the
             * same position in both this method and the constructor.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (instalmentAmount == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(instalmentAmount)
                }
                if (instalmentNoMonths == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(instalmentNoMonths)
                }
                if (interest == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(interest)
                }
                if (loanAmount == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(loanAmount)
                }
                // The reference number goes between loanAmount and noOfEmiPending without a flag,
                // because writeString encodes null itself.
                parcel.writeString(loanReferenceNumber)
                if (noOfEmiPending == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(noOfEmiPending)
                }
                if (pendingDues == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(pendingDues)
                }
                if (pendingInterestAmount == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(pendingInterestAmount)
                }
                if (principalOutstandingAmount == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(principalOutstandingAmount)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * The enclosing Data constructor calls this creator directly after it reads a nonzero
             * loan flag.
             */
            companion object CREATOR : Parcelable.Creator<Loan> {
                override fun createFromParcel(parcel: Parcel): Loan {
                    return Loan(parcel)
                }

                override fun newArray(size: Int): Array<Loan?> {
                    return arrayOfNulls(size)
                }
            }

        }
    }

}
