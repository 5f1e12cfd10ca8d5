/*
 * Models a loan-list API response whose JSON keys are mapped by Gson, and turns it into an Android
 * Parcel and back. The response holds an optional Data, which holds a list of Loan, and each Loan
 * may carry a TopupLoan. Each type's writeToParcel writes its fields in a fixed order, and its
 * Creator reads them back in exactly that order, handing nested objects to the nested type's
 * CREATOR. Moving or adding a field means changing both the writer and the reader at the same
 * position, or every later read is shifted.
 */
package com.telvaza.model

import android.os.Parcel
import android.os.Parcelable
import com.telvaza.ListUtils
import com.google.gson.annotations.SerializedName

data class LoanListResponseModel(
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

    // Each nullable value is preceded by an int flag: 0 for null, 1 when the value follows.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // Data's fields are written inline with no class name, so the reader must call
            // Data.CREATOR directly rather than look the type up.
            `data`?.let {
                writeInt(1)
                it.writeToParcel(this, flags)
            } ?: writeInt(0)
            // writeString accepts null itself, so these two strings need no presence flag.
            writeString(message)
            writeString(requestId)
            responseCode?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            success?.let {
                writeInt(1)
                // A Boolean is stored as an int: success = false writes flag 1 and then 0, and the
                // reader turns that 0 back into false through readInt() != 0.
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
        }
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    data class Data(
        @SerializedName("loans")
        val loans: List<Loan> = ListUtils.emptyList()
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The count comes first so Data.Creator knows how many Loans to read; an empty list
            // writes only the 0.
            parcel.writeInt(loans.size)
            loans.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        data class Loan(
            @SerializedName("bullet_loan_days")
            val bulletLoanDays: Int = 0,
            @SerializedName("created_at")
            val createdAt: String? = "",
            @SerializedName("disbursement_date")
            val disbursementDate: String? = "",
            @SerializedName("loan_closing_date")
            val loanClosingDate: String? = "",
            @SerializedName("down_payment_amount")
            val downPaymentAmount: Double = 0.0,
            @SerializedName("first_emi_date")
            val firstEmiDate: String = "",
            @SerializedName("instalment_amount")
            val instalmentAmount: Double = 0.0,
            @SerializedName("instalment_no_months")
            val instalmentNoMonths: Int = 0,
            @SerializedName("interest")
            val interest: Double = 0.0,
            @SerializedName("loan_amount")
            val loanAmount: Double = 0.0,
            @SerializedName("loan_reference_number")
            val loanReferenceNumber: String = "",
            @SerializedName("fb_transaction_id")
            val fbTransactionId: String = "",
            @SerializedName("next_emi_date")
            val nextEmiDate: String = "",
            @SerializedName("product_name")
            val productName: String = "",
            @SerializedName("product_value")
            val productValue: Double = 0.0,
            @SerializedName("show_download_noc_button")
            val showDownloadNocButton: Boolean = false,
            @SerializedName("show_foreclose_button")
            val showForecloseButton: Boolean = false,
            @SerializedName("status")
            val status: String = "",
            @SerializedName("topup_loan")
            val topUpLoan: TopupLoan?
        ) : Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.run {
                    // These positions are the contract with Loan.Creator, whose constructor
                    // arguments follow the same sequence.
                    writeInt(bulletLoanDays)
                    writeString(createdAt)
                    writeString(disbursementDate)
                    writeString(loanClosingDate)
                    writeDouble(downPaymentAmount)
                    // Strings declared non-null here are read back with a non-null assertion,
                    // while createdAt, disbursementDate and loanClosingDate stay nullable on both
                    // sides.
                    writeString(firstEmiDate)
                    writeDouble(instalmentAmount)
                    writeInt(instalmentNoMonths)
                    writeDouble(interest)
                    writeDouble(loanAmount)
                    writeString(loanReferenceNumber)
                    writeString(fbTransactionId)
                    writeString(nextEmiDate)
                    writeString(productName)
                    writeDouble(productValue)
                    // Each flag is written as 1 or 0 and read back by comparing with 0.
                    writeInt(if (showDownloadNocButton) 1 else 0)
                    writeInt(if (showForecloseButton) 1 else 0)
                    writeString(status)
                    // A present top-up writes flag 1 and then its two fields inline; an absent one
                    // writes only 0.
                    topUpLoan?.let {
                        writeInt(1)
                        it.writeToParcel(parcel, flags)
                    } ?: writeInt(0)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            data class TopupLoan(
                @SerializedName("promotional_payment_amount")
                val promotionalPaymentAmount: Double = 0.0,
                @SerializedName("loan_reference_number")
                var loanReferenceNumber: String? = ""
            ) : Parcelable {

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.run {
                        // The double precedes the string, matching the reads in TopupLoan's
                        // Creator.
                        writeDouble(promotionalPaymentAmount)
                        writeString(loanReferenceNumber)
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }

                class Creator : Parcelable.Creator<TopupLoan> {
                    /**
                     * The first argument is read before the second, so the double is consumed
                     * before the string.
                     */
                    override fun createFromParcel(parcel: Parcel): TopupLoan =
                        TopupLoan(parcel.readDouble(), parcel.readString())

                    override fun newArray(size: Int): Array<TopupLoan?> = arrayOfNulls(size)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<TopupLoan> = Creator()
                }
            }

            class Creator : Parcelable.Creator<Loan> {
                /**
                 * Kotlin evaluates arguments left to right, so the parcel is read in constructor
                 * order. For the last argument, a 0 flag makes takeIf yield null and skips the
                 * nested read, so no TopupLoan bytes are consumed.
                 */
                override fun createFromParcel(parcel: Parcel): Loan = Loan(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readInt().takeIf { it != 0 }?.let { TopupLoan.CREATOR.createFromParcel(parcel) }
                )

                override fun newArray(size: Int): Array<Loan?> = arrayOfNulls(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Loan> = Creator()
            }
        }

        class Creator : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // The size sets the list's initial capacity, and the loop consumes exactly that
                // many Loans. A size of 0 yields an empty list.
                val size = parcel.readInt()
                val loans = ArrayList<Loan>(size)
                for (index in 0 until size) {
                    loans.add(Loan.CREATOR.createFromParcel(parcel))
                }
                return Data(loans)
            }

            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = Creator()
        }
    }

    class Creator : Parcelable.Creator<LoanListResponseModel> {
        /**
         * For each flagged field, takeIf turns a 0 flag into null, so the following read is
         * skipped. For example, a null responseCode wrote only 0, so the reader gets null and
         * reads no second int before the success flag.
         */
        override fun createFromParcel(parcel: Parcel): LoanListResponseModel = LoanListResponseModel(
            parcel.readInt().takeIf { it != 0 }?.let { Data.CREATOR.createFromParcel(parcel) },
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
        )

        /**
         * Supplies null-filled arrays of the requested size for code that reads arrays of this
         * type.
         */
        override fun newArray(size: Int): Array<LoanListResponseModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoanListResponseModel> = Creator()
    }
}
