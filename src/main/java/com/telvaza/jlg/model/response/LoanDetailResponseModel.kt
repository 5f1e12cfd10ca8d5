/*
 * Holds a loan-detail response and lets the whole tree be flattened into an Android Parcel and
 * rebuilt from one. The tree is a status envelope wrapping an optional Data, which wraps an
 * optional Loan with its dues, repayments, SKUs, fees and linked loans. Each class writes its
 * fields in writeToParcel and reads them back in its Parcel constructor in exactly the same order,
 * so both sides must always be edited together. A nested object is written inline by the child's
 * writeToParcel and read back through the child's CREATOR, so one Parcel carries the whole tree as
 * a single flat stream. Nullable objects, Booleans and Doubles carry an int presence flag before
 * their value, and lists carry their size before their elements.
 */
package com.telvaza.jlg.model.response

import android.os.Parcel
import android.os.Parcelable

/**
 * Top-level envelope in which only data and success may be null. message and requestId are read
 * back with !!, so they must hold real strings in the stream for the round trip to succeed.
 */
data class LoanDetailResponseModel(
    val `data`: Data?,
    val httpCode: Int,
    val message: String,
    val requestId: String,
    val responseCode: Int,
    val success: Boolean?
) : Parcelable {
    /**
     * Rebuilds the envelope by reading values in the order writeToParcel wrote them: the data flag
     * and body, httpCode, message, requestId, responseCode, then the success flag and value. A
     * data flag of 0 means no Data body follows. Any other flag hands the same Parcel to
     * Data.CREATOR, which consumes the Data bytes and leaves the position on httpCode.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt().let {
            // A nullable Boolean takes one or two ints: 0 alone means null, otherwise a second int
            // follows and any nonzero value means true. For example the ints 1,0 read back as
            // false, and a lone 0 reads as null with no second int consumed.
            if (it == 0) null
            else parcel.readInt() != 0
        }
    ) {
    }

    /**
     * Writes the envelope in the exact order the Parcel constructor reads it. Adding, removing or
     * reordering a write without the matching read shifts every value that comes after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes presence flag 1 followed by the Data body inline, or a lone 0 when data is null,
        // so the reader knows whether to call Data.CREATOR.
        `data`.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(httpCode)
        parcel.writeString(message)
        parcel.writeString(requestId)
        parcel.writeInt(responseCode)
        // Encodes the nullable Boolean as flag then value: true becomes 1,1, false becomes 1,0 and
        // null a single 0, matching the read in the constructor.
        success.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
    }

    /**
     * Returns 0 because no field is a file descriptor; every nested class returns 0 for the same
     * reason.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Middle layer holding an optional Loan. It is written inline within the envelope's Parcel
     * stream, between the envelope's flag and its httpCode.
     */
    data class Data(
        val loan: Loan?
    ) : Parcelable {
        /**
         * Reads the Loan presence flag. On a nonzero flag it delegates to Loan.CREATOR, which
         * reads the whole Loan subtree from the same Parcel position.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Loan.CREATOR.createFromParcel(parcel))

        /**
         * Mirrors the constructor: writes 0 for a null loan, otherwise 1 followed by the Loan's
         * own fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            loan.let {
                if (it == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Loan record with amounts, dates, counters and status strings plus nested objects. Here
         * only the nested objects and the two button flags may be null. Every String is read back
         * with !!, so it must be non-null in the stream. The lists are non-null but may be empty.
         */
        data class Loan(
            val bulletLoanDays: Int,
            val createdAt: String,
            val daysUntilNextPayment: Int,
            val disbursalBankDetails: DisbursalBankDetails?,

            val disbursementAmount: Double,
            val disbursementDate: String,
            val downPaymentAmount: Double,
            val dues: List<Due>,
            val fbTransactionId: String,
            val firstEmiDate: String,
            val instalmentAmount: Double,
            val instalmentNoMonths: Int,
            val interest: Double,
            val interestAmount: Double,
            val lastEmiDate: String,
            val loanAmount: Double,
            val loanClosedCampaign: LoanClosedCampaign?,
            val loanClosingDate: String,
            val loanOffersAvailed: List<LoanOffersAvailed>,
            val loanReferenceNumber: String,
            val merchantName: String,
            val noOfEmiPaid: Int,
            val noOfEmiPending: Int,
            val pendingDues: Double,
            val penaltyCharge: Double,
            val penalInterest: Double,
            val principalOutstandingAmount: Double,
            val processingFee: Double,
            val processingFeeBreakup: ProcessingFeeBreakup?,
            val productName: String,
            val productNameLabel: String,
            val productType: String,
            val productValue: Double,
            val repayments: List<Repayment>,
            val secondEmiDate: String,
            val showDownloadNocButton: Boolean?,
            val showForeclosureButton: Boolean?,
            val sku: List<Sku>,
            val status: String,
            val tenure: String,
            val totalEmiAmountPaid: Double,
            val totalPrincipalPending: Double,
            val totalPayment: Double,
            val totalOutstandingAmount: Double,
            val topUpLoan: TopupLoan?,
            val parentLoan: ParentLoan?
        ) : Parcelable {
            // Reads the Loan fields positionally in declaration order, which is also the write
            // order in writeToParcel. Each nested object is preceded by a presence int. Each list
            // is rebuilt with List(size) calling the element CREATOR, so its items are read one
            // after another. A size of 0 gives an empty list and reads nothing more. Any
            // readString()!! throws a NullPointerException if the stream holds null at that slot.
            constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else DisbursalBankDetails.CREATOR.createFromParcel(parcel),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readDouble(),
                List(parcel.readInt()) { Due.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else LoanClosedCampaign.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                List(parcel.readInt()) { LoanOffersAvailed.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else ProcessingFeeBreakup.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                List(parcel.readInt()) { Repayment.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readInt().let {
                    // showDownloadNocButton: reads the presence int, and reads a value int only
                    // when the flag is nonzero.
                    if (it == 0) null
                    else parcel.readInt() != 0
                },
                parcel.readInt().let {
                    // showForeclosureButton is decoded the same way. It must be read right after
                    // showDownloadNocButton, because writeToParcel writes the two back to back.
                    if (it == 0) null
                    else parcel.readInt() != 0
                },
                List(parcel.readInt()) { Sku.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else TopupLoan.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ParentLoan.CREATOR.createFromParcel(parcel)
            ) {
            }

            // Serializes the Loan in the order the Parcel constructor reads it. Each nested object
            // is written through its own writeToParcel, so its bytes sit inline between the
            // surrounding fields.
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(bulletLoanDays)
                parcel.writeString(createdAt)
                parcel.writeInt(daysUntilNextPayment)
                // disbursalBankDetails is written after daysUntilNextPayment: 0 when null, or 1
                // followed by its two strings.
                disbursalBankDetails.let {
                    if (it == null) parcel.writeInt(0)
                    else {
                        parcel.writeInt(1)
                        it.writeToParcel(parcel, flags)
                    }
                }
                parcel.writeDouble(disbursementAmount)
                parcel.writeString(disbursementDate)
                parcel.writeDouble(downPaymentAmount)
                // The size goes first so the reader knows how many items to read. For example, two
                // dues write 2 and then two Due bodies, which the constructor reads back with
                // List(2).
                parcel.writeInt(dues.size)
                for (due in dues) {
                    due.writeToParcel(parcel, flags)
                }
                parcel.writeString(fbTransactionId)
                parcel.writeString(firstEmiDate)
                parcel.writeDouble(instalmentAmount)
                parcel.writeInt(instalmentNoMonths)
                parcel.writeDouble(interest)
                parcel.writeDouble(interestAmount)
                parcel.writeString(lastEmiDate)
                parcel.writeDouble(loanAmount)
                // loanClosedCampaign follows loanAmount and uses the same flag-then-body layout.
                loanClosedCampaign.let {
                    if (it == null) parcel.writeInt(0)
                    else {
                        parcel.writeInt(1)
                        it.writeToParcel(parcel, flags)
                    }
                }
                parcel.writeString(loanClosingDate)
                // loanOffersAvailed uses the count-then-items layout; an empty list writes just 0.
                parcel.writeInt(loanOffersAvailed.size)
                for (availed in loanOffersAvailed) {
                    availed.writeToParcel(parcel, flags)
                }
                parcel.writeString(loanReferenceNumber)
                parcel.writeString(merchantName)
                parcel.writeInt(noOfEmiPaid)
                parcel.writeInt(noOfEmiPending)
                parcel.writeDouble(pendingDues)
                parcel.writeDouble(penaltyCharge)
                parcel.writeDouble(penalInterest)
                parcel.writeDouble(principalOutstandingAmount)
                parcel.writeDouble(processingFee)
                // processingFeeBreakup is flagged, and when it is present its five doubles follow.
                processingFeeBreakup.let {
                    if (it == null) parcel.writeInt(0)
                    else {
                        parcel.writeInt(1)
                        it.writeToParcel(parcel, flags)
                    }
                }
                parcel.writeString(productName)
                parcel.writeString(productNameLabel)
                parcel.writeString(productType)
                parcel.writeDouble(productValue)
                // repayments are written with their count. Each Repayment may itself carry a
                // flagged Dues block, so items in the stream vary in size.
                parcel.writeInt(repayments.size)
                for (repayment in repayments) {
                    repayment.writeToParcel(parcel, flags)
                }
                parcel.writeString(secondEmiDate)
                // The two nullable button flags are written consecutively, each as a lone 0 or as
                // 1 followed by a 0/1 value.
                showDownloadNocButton.let {
                    if (it == null) parcel.writeInt(0)
                    else {
                        parcel.writeInt(1)
                        parcel.writeInt(if (it) 1 else 0)
                    }
                }
                showForeclosureButton.let {
                    if (it == null) parcel.writeInt(0)
                    else {
                        parcel.writeInt(1)
                        parcel.writeInt(if (it) 1 else 0)
                    }
                }
                // sku is written as a count, then each Sku with its own nested add-on count and
                // items.
                parcel.writeInt(sku.size)
                for (item in sku) {
                    item.writeToParcel(parcel, flags)
                }
                parcel.writeString(status)
                parcel.writeString(tenure)
                parcel.writeDouble(totalEmiAmountPaid)
                parcel.writeDouble(totalPrincipalPending)
                parcel.writeDouble(totalPayment)
                parcel.writeDouble(totalOutstandingAmount)
                // topUpLoan and parentLoan close the Loan block, and both are flagged. The Parcel
                // position after parentLoan is where Data's read of the Loan ends.
                topUpLoan.let {
                    if (it == null) parcel.writeInt(0)
                    else {
                        parcel.writeInt(1)
                        it.writeToParcel(parcel, flags)
                    }
                }
                parentLoan.let {
                    if (it == null) parcel.writeInt(0)
                    else {
                        parcel.writeInt(1)
                        it.writeToParcel(parcel, flags)
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            // Bank details for the disbursal. Both strings are required and are written in
            // declaration order.
            data class DisbursalBankDetails(
                val bankAccountNumberMasked: String,
                val bankName: String
            ) : Parcelable {
                /**
                 * Reads the two strings in the order writeToParcel writes them; a null in either
                 * slot throws through !!.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    parcel.readString()!!) {
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(bankAccountNumberMasked)
                    parcel.writeString(bankName)
                }

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * The companion is named CREATOR, so Kotlin exposes it as the static CREATOR field
                 * the Android Parcelable framework looks up. createFromParcel forwards to the
                 * Parcel constructor.
                 */
                companion object CREATOR : Parcelable.Creator<DisbursalBankDetails> {
                    override fun createFromParcel(parcel: Parcel): DisbursalBankDetails {
                        return DisbursalBankDetails(parcel)
                    }

                    /**
                     * Returns an array of nulls of the requested length, as Parcelable.Creator
                     * requires when unmarshalling typed arrays.
                     */
                    override fun newArray(size: Int): Array<DisbursalBankDetails?> {
                        return arrayOfNulls(size)
                    }
                }

            }

            // One due entry of the loan. Its field order and types match Repayment.Dues, but the
            // two are separate types with separate creators.
            data class Due(
                val createdAt: String,
                val duesAmount: Double,
                val duesReferenceNumber: String,
                val duesType: String,
                val paidAmount: Double,
                val paymentDate: String,
                val paymentStatus: String,
                val pendingAmount: Double,
                val scheduledPaymentDate: String,
                val waivedOffAmount: Double
            ):Parcelable {
                /**
                 * Reads strings and doubles alternately in exact declaration order, mirroring
                 * writeToParcel field by field.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readDouble()
                ) {
                }

                /**
                 * Writes fields in declaration order. Any change here needs the same change in the
                 * constructor above.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(createdAt)
                    parcel.writeDouble(duesAmount)
                    parcel.writeString(duesReferenceNumber)
                    parcel.writeString(duesType)
                    parcel.writeDouble(paidAmount)
                    parcel.writeString(paymentDate)
                    parcel.writeString(paymentStatus)
                    parcel.writeDouble(pendingAmount)
                    parcel.writeString(scheduledPaymentDate)
                    parcel.writeDouble(waivedOffAmount)
                }

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Static CREATOR used by Loan's constructor to rebuild each element of dues.
                 */
                companion object CREATOR : Parcelable.Creator<Due> {
                    override fun createFromParcel(parcel: Parcel): Due {
                        return Due(parcel)
                    }

                    override fun newArray(size: Int): Array<Due?> {
                        return arrayOfNulls(size)
                    }
                }


            }

            // Campaign details attached to a closed loan. closedMessage is a var, so it can be
            // reassigned after construction. As a data class property it still takes part in
            // equals and hashCode, so reassigning it changes their results.
            data class LoanClosedCampaign(
                var closedMessage: String,
                val newFbTransactionId: String,
                val newLoanReferenceNumber: String,
                val paymentAmount: Double,
                val paymentDate: String,
                val type: String
            ):Parcelable {
                /**
                 * Reads the five strings and one double in write order; paymentAmount is the
                 * fourth value.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!) {
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(closedMessage)
                    parcel.writeString(newFbTransactionId)
                    parcel.writeString(newLoanReferenceNumber)
                    parcel.writeDouble(paymentAmount)
                    parcel.writeString(paymentDate)
                    parcel.writeString(type)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<LoanClosedCampaign> {
                    override fun createFromParcel(parcel: Parcel): LoanClosedCampaign {
                        return LoanClosedCampaign(parcel)
                    }

                    override fun newArray(size: Int): Array<LoanClosedCampaign?> {
                        return arrayOfNulls(size)
                    }
                }


            }

            // One availed offer, written as a double and then two strings.
            data class LoanOffersAvailed(
                val paymentAmount: Double,
                val paymentDate: String,
                val type: String
            ):Parcelable {
                constructor(parcel: Parcel) : this(
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!) {
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeDouble(paymentAmount)
                    parcel.writeString(paymentDate)
                    parcel.writeString(type)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<LoanOffersAvailed> {
                    override fun createFromParcel(parcel: Parcel): LoanOffersAvailed {
                        return LoanOffersAvailed(parcel)
                    }

                    override fun newArray(size: Int): Array<LoanOffersAvailed?> {
                        return arrayOfNulls(size)
                    }
                }

            }

            // Fee components held as five non-null doubles. Its Parcel form therefore has a fixed
            // length and no flags.
            data class ProcessingFeeBreakup(
                val baseInitiationFee: Double,
                val reAssessmentFee: Double,
                val baseProcessingFee: Double,
                val totalGstAmount: Double,
                val insuranceAmount: Double
            ):Parcelable {
                /**
                 * Reads the five doubles positionally. Swapping two writes would not fail; it
                 * would silently swap those values, because all fields share one type.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble()
                ) {
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeDouble(baseInitiationFee)
                    parcel.writeDouble(reAssessmentFee)
                    parcel.writeDouble(baseProcessingFee)
                    parcel.writeDouble(totalGstAmount)
                    parcel.writeDouble(insuranceAmount)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<ProcessingFeeBreakup> {
                    override fun createFromParcel(parcel: Parcel): ProcessingFeeBreakup {
                        return ProcessingFeeBreakup(parcel)
                    }

                    override fun newArray(size: Int): Array<ProcessingFeeBreakup?> {
                        return arrayOfNulls(size)
                    }
                }


            }

            // One scheduled repayment with an optional Dues block. paidStatus and
            // shouldDisplayPaymentButton are vars, so they can be updated in place. Both are data
            // class properties, so equals and hashCode results change with them.
            data class Repayment(
                val appliedTowardsInterest: Double,
                val appliedTowardsPrincipal: Double,
                val dues: Dues?,
                val month: Int,
                var paidStatus: String,
                val paymentAmount: Double,
                val paymentDate: String,
                val pendingAmount: Double,
                val repaymentReferenceNumber: String,
                val scheduledInterestAmount: Double,
                val scheduledPaymentAmount: Double,
                val scheduledPaymentDate: String,
                val scheduledPrincipalAmount: Double,
                var shouldDisplayPaymentButton: Boolean?
            ) :Parcelable{
                /**
                 * Reads in declaration order. The Dues flag is the third value, and when it is
                 * nonzero the whole Dues body is consumed before month is read.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readDouble(),
                    parcel.readDouble(),
                    if (parcel.readInt() == 0) null else Dues.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readInt().let {
                        // shouldDisplayPaymentButton: a lone 0 means null, otherwise a second int
                        // gives the value.
                        if (it == 0) null
                        else parcel.readInt() != 0
                    }
                ) {
                }

                /**
                 * Writes the mirror image of the constructor: two doubles, the flagged dues, then
                 * the remaining fields. It ends with the nullable Boolean as one or two ints.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeDouble(appliedTowardsInterest)
                    parcel.writeDouble(appliedTowardsPrincipal)
                    dues.let {
                        if (it == null) parcel.writeInt(0)
                        else {
                            parcel.writeInt(1)
                            it.writeToParcel(parcel, flags)
                        }
                    }
                    parcel.writeInt(month)
                    parcel.writeString(paidStatus)
                    parcel.writeDouble(paymentAmount)
                    parcel.writeString(paymentDate)
                    parcel.writeDouble(pendingAmount)
                    parcel.writeString(repaymentReferenceNumber)
                    parcel.writeDouble(scheduledInterestAmount)
                    parcel.writeDouble(scheduledPaymentAmount)
                    parcel.writeString(scheduledPaymentDate)
                    parcel.writeDouble(scheduledPrincipalAmount)
                    shouldDisplayPaymentButton.let {
                        if (it == null) parcel.writeInt(0)
                        else {
                            parcel.writeInt(1)
                            parcel.writeInt(if (it) 1 else 0)
                        }
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<Repayment> {
                    override fun createFromParcel(parcel: Parcel): Repayment {
                        return Repayment(parcel)
                    }

                    override fun newArray(size: Int): Array<Repayment?> {
                        return arrayOfNulls(size)
                    }
                }

                /**
                 * Due record nested in a Repayment. paymentStatus is a var and can be reassigned
                 * after construction.
                 */
                data class Dues(
                    val createdAt: String,
                    val duesAmount: Double,
                    val duesReferenceNumber: String,
                    val duesType: String,
                    val paidAmount: Double,
                    val paymentDate: String,
                   var paymentStatus: String,
                    val pendingAmount: Double,
                    val scheduledPaymentDate: String,
                    val waivedOffAmount: Double
                ):Parcelable {
                    /**
                     * Reads the ten fields in the order writeToParcel writes them, with !! on
                     * every string.
                     */
                    constructor(parcel: Parcel) : this(
                        parcel.readString()!!,
                        parcel.readDouble(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readDouble(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readDouble(),
                        parcel.readString()!!,
                        parcel.readDouble()) {
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(createdAt)
                        parcel.writeDouble(duesAmount)
                        parcel.writeString(duesReferenceNumber)
                        parcel.writeString(duesType)
                        parcel.writeDouble(paidAmount)
                        parcel.writeString(paymentDate)
                        // paymentStatus is written with whatever value it holds at parceling time,
                        // so a reassignment made before writing is what the receiver reads.
                        parcel.writeString(paymentStatus)
                        parcel.writeDouble(pendingAmount)
                        parcel.writeString(scheduledPaymentDate)
                        parcel.writeDouble(waivedOffAmount)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    companion object CREATOR : Parcelable.Creator<Dues> {
                        override fun createFromParcel(parcel: Parcel): Dues {
                            return Dues(parcel)
                        }

                        override fun newArray(size: Int): Array<Dues?> {
                            return arrayOfNulls(size)
                        }
                    }


                }
            }

            // Purchased item with a price and its own list of add-ons.
            data class Sku(
                val addonData: List<AddonData>,
                val skuDescription: String,
                val skuPrice: Double
            ):Parcelable {
                /**
                 * The add-on count comes first, so the list is rebuilt before skuDescription and
                 * skuPrice are read.
                 */
                constructor(parcel: Parcel) : this(
                    List(parcel.readInt()) { AddonData.CREATOR.createFromParcel(parcel) },
                    parcel.readString()!!,
                    parcel.readDouble()) {
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // Writes the count, then each AddonData; zero add-ons writes only 0.
                    parcel.writeInt(addonData.size)
                    for (data in addonData) {
                        data.writeToParcel(parcel, flags)
                    }
                    parcel.writeString(skuDescription)
                    parcel.writeDouble(skuPrice)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<Sku> {
                    override fun createFromParcel(parcel: Parcel): Sku {
                        return Sku(parcel)
                    }

                    override fun newArray(size: Int): Array<Sku?> {
                        return arrayOfNulls(size)
                    }
                }

                /**
                 * Add-on name and price, written as a string then a double.
                 */
                data class AddonData(
                    val addonName: String,
                    val addonPrice: Double
                ):Parcelable {
                    constructor(parcel: Parcel) : this(
                        parcel.readString()!!,
                        parcel.readDouble()) {
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(addonName)
                        parcel.writeDouble(addonPrice)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    companion object CREATOR : Parcelable.Creator<AddonData> {
                        override fun createFromParcel(parcel: Parcel): AddonData {
                            return AddonData(parcel)
                        }

                        override fun newArray(size: Int): Array<AddonData?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }

            // Top-up link with a nullable reference number. The reader uses plain readString
            // without !!, so a null written here comes back as null.
            data class TopupLoan(
                val promotionalPaymentAmount: Double,
                var loanReferenceNumber: String?
            ):Parcelable {
                constructor(parcel: Parcel) : this(
                    parcel.readDouble(),
                    parcel.readString()) {
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeDouble(promotionalPaymentAmount)
                    // writeString records null in its own encoding, so this String needs no
                    // separate presence flag.
                    parcel.writeString(loanReferenceNumber)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<TopupLoan> {
                    override fun createFromParcel(parcel: Parcel): TopupLoan {
                        return TopupLoan(parcel)
                    }

                    override fun newArray(size: Int): Array<TopupLoan?> {
                        return arrayOfNulls(size)
                    }
                }

            }

            // Parent-loan link whose reference, transaction id and amount may all be null. The
            // Strings rely on writeString's own null handling, while the Double needs an explicit
            // flag.
            data class ParentLoan(
                val promotionalPaymentAmount: Double,
                var loanReferenceNumber:String?,
                var fbTransactionId:String?,
                var loanAmount:Double?
            ):Parcelable {
                constructor(parcel: Parcel) : this(
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let{
                        // A 0 flag gives a null loanAmount with no double following. Otherwise one
                        // double is read; for example, the int 1 followed by the double 2500.0
                        // yields loanAmount 2500.0.
                        if (it == 0) null
                        else parcel.readDouble()
                    }
                ) {
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeDouble(promotionalPaymentAmount)
                    parcel.writeString(loanReferenceNumber)
                    parcel.writeString(fbTransactionId)
                    // writeDouble has no null form, so a 0 flag marks null and a 1 precedes the
                    // value.
                    loanAmount.let {
                        if (it == null) parcel.writeInt(0)
                        else {
                            parcel.writeInt(1)
                            parcel.writeDouble(it)
                        }
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<ParentLoan> {
                    override fun createFromParcel(parcel: Parcel): ParentLoan {
                        return ParentLoan(parcel)
                    }

                    override fun newArray(size: Int): Array<ParentLoan?> {
                        return arrayOfNulls(size)
                    }
                }

            }

            // Static CREATOR for Loan, called from Data's constructor.
            companion object CREATOR : Parcelable.Creator<Loan> {
                override fun createFromParcel(parcel: Parcel): Loan {
                    return Loan(parcel)
                }

                override fun newArray(size: Int): Array<Loan?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Static CREATOR for Data, called from the envelope's constructor.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Entry point for rebuilding the whole response from a Parcel. It runs the envelope
     * constructor, which in turn reads Data, Loan and their children.
     */
    companion object CREATOR : Parcelable.Creator<LoanDetailResponseModel> {
        override fun createFromParcel(parcel: Parcel): LoanDetailResponseModel {
            return LoanDetailResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<LoanDetailResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
