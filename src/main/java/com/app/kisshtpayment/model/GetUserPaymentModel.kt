/*
 * Holds a payment summary response that Gson builds from JSON, with @SerializedName binding each
 * JSON key to a property, and lets it pass between Android components as a Parcelable.
 * GetUserPaymentModel wraps one Data, which holds a list of Loan, a PriorityMembership and a User;
 * each Loan holds lists of Due, Repayment and UpcomingRepayment. Each class writes its fields in a
 * fixed order in writeToParcel, and its CREATOR companion reads them back in exactly that order.
 * Where a parent writes a child inline, the parent's reader calls the child's CREATOR at the same
 * position. Nullable numbers, booleans, children and lists carry a 0/1 presence flag first, while
 * strings rely on writeString and readString to carry null themselves.
 */
package com.app.kisshtpayment.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Top-level response: data holds the payload, and message, requestId, responseCode and success
 * describe the call. Every property is a nullable var with a non-null default, so a freshly built
 * instance has an empty Data and success false, but a parcel round trip keeps any null it was
 * given.
 */
data class GetUserPaymentModel(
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

    // Each nullable value is preceded by a 0/1 presence flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the var into a local lets the null check smart-cast it, which Kotlin does not
        // allow on a mutable property directly.
        val data = this.data
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Data is written inline rather than through writeParcelable, so no class name goes
            // into the parcel; createFromParcel must call Data.CREATOR directly at this same
            // position.
            data.writeToParcel(parcel, flags)
        }
        // Strings need no presence flag: writeString accepts null and readString returns it, so a
        // null message or requestId comes back null.
        parcel.writeString(message)
        parcel.writeString(requestId)
        val responseCode = this.responseCode
        if (responseCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // responseCode = 200 is written as 1, 200; a null responseCode is written as 0 alone,
            // and the reader then skips the second readInt.
            parcel.writeInt(responseCode)
        }
        val success = this.success
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean takes two ints, the presence flag then 1 or 0. For success = true the
            // parcel gets 1, 1; for false it gets 1, 0; for null it gets just 0.
            parcel.writeInt(if (success) 1 else 0)
        }
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors, which holds for every
     * field here.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it compile to the static CREATOR field that Android looks
     * up when it unparcels this class.
     */
    companion object CREATOR : Parcelable.Creator<GetUserPaymentModel> {
        override fun createFromParcel(parcel: Parcel): GetUserPaymentModel {
            // Kotlin evaluates arguments left to right, so these inline reads consume the parcel
            // in write order: data flag and body, message, requestId, responseCode flag and value,
            // success flag and value. Changing the order on only one side misaligns every read
            // after it.
            return GetUserPaymentModel(
                if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Lets Parcel build typed arrays of this class; every slot starts null.
         */
        override fun newArray(size: Int): Array<GetUserPaymentModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Response payload. Several keys land in properties with other names: due_amount fills
     * totalPastPayableAmount, upcoming_amount fills totalPayableAmount, future_upcoming_amount
     * fills upcomingPayableAmount, and days_until_next_payment fills futureAmountPayableInDays.
     * priorityMembership is the only non-null val here, so it is parcelled without a presence
     * flag.
     */
    data class Data(
        @SerializedName("loans")
        var loans: List<Loan?>? = emptyList(),
        @SerializedName("priority_membership")
        val priorityMembership: PriorityMembership = PriorityMembership(),
        @SerializedName("due_amount")
        var totalPastPayableAmount: Double? = 0.0,
        @SerializedName("upcoming_amount")
        var totalPayableAmount: Double? = 0.0,
        @SerializedName("future_upcoming_amount")
        var upcomingPayableAmount: Double? = 0.0,
        @SerializedName("days_until_next_payment")
        var futureAmountPayableInDays: Int? = 0,
        @SerializedName("user")
        var user: User? = User(),
        @SerializedName("processing_amount")
        var processingAmount: Double? = 0.0,
        @SerializedName("earliest_unpaid_emi_date")
        var earliestUnpaidEmiDate: String? = ""
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A list is written as a presence flag, the element count, then each element's own
            // flag followed by the element inline. For loans = [a, null] the parcel gets 1, 2, 1,
            // a's fields, 0; for loans = null it gets just 0.
            val loans = this.loans
            if (loans == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(loans.size)
                for (loan in loans) {
                    if (loan == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        loan.writeToParcel(parcel, flags)
                    }
                }
            }
            // Written without a flag because the property cannot be null. createFromParcel always
            // reads a PriorityMembership at this point, so both sides must stay flag-free
            // together.
            priorityMembership.writeToParcel(parcel, flags)
            val totalPastPayableAmount = this.totalPastPayableAmount
            if (totalPastPayableAmount == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // For totalPastPayableAmount = 1250.5 this writes 1 then the double 1250.5, and
                // the reader pairs readInt with readDouble.
                parcel.writeDouble(totalPastPayableAmount)
            }
            val totalPayableAmount = this.totalPayableAmount
            if (totalPayableAmount == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(totalPayableAmount)
            }
            val upcomingPayableAmount = this.upcomingPayableAmount
            if (upcomingPayableAmount == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(upcomingPayableAmount)
            }
            val futureAmountPayableInDays = this.futureAmountPayableInDays
            if (futureAmountPayableInDays == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // This field is an Int among Doubles, so it is written with writeInt and must be
                // read with readInt; a readDouble here would consume the wrong number of bytes and
                // shift the rest.
                parcel.writeInt(futureAmountPayableInDays)
            }
            val user = this.user
            if (user == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // User is written inline like Data, so User.CREATOR is called directly at the
                // matching read.
                user.writeToParcel(parcel, flags)
            }
            val processingAmount = this.processingAmount
            if (processingAmount == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(processingAmount)
            }
            // Written last and without a flag, so it is the final value createFromParcel reads.
            parcel.writeString(earliestUnpaidEmiDate)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // Declared without an initializer so that either branch can assign it. A 0 flag
                // yields null, not the emptyList() default.
                val loans: ArrayList<Loan?>?
                if (parcel.readInt() == 0) {
                    loans = null
                } else {
                    // The count written before the elements sizes the ArrayList and drives repeat,
                    // so exactly size element flags are read; a count of 0 gives an empty list
                    // rather than null.
                    val size = parcel.readInt()
                    loans = ArrayList(size)
                    repeat(size) {
                        // Each element has its own flag, so a null loan inside the list survives
                        // the round trip as a null entry.
                        loans.add(if (parcel.readInt() == 0) null else Loan.CREATOR.createFromParcel(parcel))
                    }
                }
                // Read with no flag, matching the unconditional write of priorityMembership.
                val priorityMembership = PriorityMembership.CREATOR.createFromParcel(parcel)
                val totalPastPayableAmount = if (parcel.readInt() == 0) null else parcel.readDouble()
                val totalPayableAmount = if (parcel.readInt() == 0) null else parcel.readDouble()
                val upcomingPayableAmount = if (parcel.readInt() == 0) null else parcel.readDouble()
                val futureAmountPayableInDays = if (parcel.readInt() == 0) null else parcel.readInt()
                val user = if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel)
                val processingAmount = if (parcel.readInt() == 0) null else parcel.readDouble()
                val earliestUnpaidEmiDate = parcel.readString()
                // The locals were read in parcel order and are passed positionally, in the same
                // order as the constructor parameters.
                return Data(
                    loans,
                    priorityMembership,
                    totalPastPayableAmount,
                    totalPayableAmount,
                    upcomingPayableAmount,
                    futureAmountPayableInDays,
                    user,
                    processingAmount,
                    earliestUnpaidEmiDate
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * One loan, identified by loanReferenceNumber, with three nullable lists of nullable
         * elements. Each list uses the same flag, count and per-element flag layout as Data.loans.
         */
        data class Loan(
            @SerializedName("dues")
            var dues: List<Due?>? = emptyList(),
            @SerializedName("loan_reference_number")
            var loanReferenceNumber: String? = "",
            @SerializedName("repayments")
            var repayments: List<Repayment?>? = emptyList(),
            @SerializedName("upcoming_repayments")
            var upcomingRepayments: List<UpcomingRepayment?>? = emptyList()
        ) : Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                val dues = this.dues
                if (dues == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(dues.size)
                    for (due in dues) {
                        if (due == null) {
                            parcel.writeInt(0)
                        } else {
                            parcel.writeInt(1)
                            due.writeToParcel(parcel, flags)
                        }
                    }
                }
                // The reference number sits between the dues list and the repayments list, so it
                // can be read only after every due has been consumed.
                parcel.writeString(loanReferenceNumber)
                val repayments = this.repayments
                if (repayments == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(repayments.size)
                    for (repayment in repayments) {
                        if (repayment == null) {
                            parcel.writeInt(0)
                        } else {
                            parcel.writeInt(1)
                            repayment.writeToParcel(parcel, flags)
                        }
                    }
                }
                val upcomingRepayments = this.upcomingRepayments
                if (upcomingRepayments == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(upcomingRepayments.size)
                    // The loop variable reuses the name repayment but walks UpcomingRepayment
                    // elements, so each element is written by UpcomingRepayment's own
                    // writeToParcel.
                    for (repayment in upcomingRepayments) {
                        if (repayment == null) {
                            parcel.writeInt(0)
                        } else {
                            parcel.writeInt(1)
                            repayment.writeToParcel(parcel, flags)
                        }
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Loan> {
                /**
                 * Reads back dues, reference number, repayments and upcoming repayments in that
                 * order. A null list comes back null rather than as the emptyList() default.
                 */
                override fun createFromParcel(parcel: Parcel): Loan {
                    val dues: ArrayList<Due?>?
                    if (parcel.readInt() == 0) {
                        dues = null
                    } else {
                        // Nothing marks where a list ends except this count, so a count that
                        // disagrees with the written elements would shift every later read.
                        val size = parcel.readInt()
                        dues = ArrayList(size)
                        repeat(size) {
                            dues.add(if (parcel.readInt() == 0) null else Due.CREATOR.createFromParcel(parcel))
                        }
                    }
                    val loanReferenceNumber = parcel.readString()
                    val repayments: ArrayList<Repayment?>?
                    if (parcel.readInt() == 0) {
                        repayments = null
                    } else {
                        val size = parcel.readInt()
                        repayments = ArrayList(size)
                        repeat(size) {
                            repayments.add(
                                if (parcel.readInt() == 0) null else Repayment.CREATOR.createFromParcel(parcel)
                            )
                        }
                    }
                    val upcomingRepayments: ArrayList<UpcomingRepayment?>?
                    if (parcel.readInt() == 0) {
                        upcomingRepayments = null
                    } else {
                        val size = parcel.readInt()
                        upcomingRepayments = ArrayList(size)
                        repeat(size) {
                            upcomingRepayments.add(
                                if (parcel.readInt() == 0) null else UpcomingRepayment.CREATOR.createFromParcel(parcel)
                            )
                        }
                    }
                    // The arguments follow the constructor's positional order, which matches the
                    // read order above.
                    return Loan(dues, loanReferenceNumber, repayments, upcomingRepayments)
                }

                override fun newArray(size: Int): Array<Loan?> {
                    return arrayOfNulls(size)
                }
            }

            data class Due(
                @SerializedName("created_at")
                var createdAt: String? = "",
                @SerializedName("dues_amount")
                var duesAmount: Double? = 0.0,
                @SerializedName("dues_reference_number")
                var duesReferenceNumber: String? = "",
                @SerializedName("dues_type")
                var duesType: String? = "",
                @SerializedName("pending_amount")
                var pendingAmount: Double? = 0.0,
                @SerializedName("penal_interest_amount")
                var penalInterest: Double? = 0.0,
                @SerializedName("one_time_penalty_amount")
                var penalCharges: Double? = 0.0,
                var isDuesPresnt:Boolean? = true

            ) : Parcelable {

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // createdAt goes first with no flag, so a Due's bytes in the parcel begin with
                    // a string.
                    parcel.writeString(createdAt)
                    val duesAmount = this.duesAmount
                    if (duesAmount == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(duesAmount)
                    }
                    parcel.writeString(duesReferenceNumber)
                    parcel.writeString(duesType)
                    val pendingAmount = this.pendingAmount
                    if (pendingAmount == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(pendingAmount)
                    }
                    val penalInterest = this.penalInterest
                    if (penalInterest == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(penalInterest)
                    }
                    val penalCharges = this.penalCharges
                    if (penalCharges == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(penalCharges)
                    }
                    // For isDuesPresnt = false the Due's bytes end with 1, 0. The reader takes the
                    // 1 as present, then turns the 0 into false through != 0.
                    val isDuesPresnt = this.isDuesPresnt
                    if (isDuesPresnt == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeInt(if (isDuesPresnt) 1 else 0)
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<Due> {
                    override fun createFromParcel(parcel: Parcel): Due {
                        // The argument order mirrors writeToParcel: a string, a flagged double,
                        // two strings, three flagged doubles and a flagged boolean.
                        return Due(
                            parcel.readString(),
                            if (parcel.readInt() == 0) null else parcel.readDouble(),
                            parcel.readString(),
                            parcel.readString(),
                            if (parcel.readInt() == 0) null else parcel.readDouble(),
                            if (parcel.readInt() == 0) null else parcel.readDouble(),
                            if (parcel.readInt() == 0) null else parcel.readDouble(),
                            if (parcel.readInt() == 0) null else parcel.readInt() != 0
                        )
                    }

                    override fun newArray(size: Int): Array<Due?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * One repayment entry: the month, payment and pending amounts, the reference number,
             * the scheduled amount and the scheduled date. Month and date stay strings exactly as
             * received.
             */
            data class Repayment(
                @SerializedName("month")
                var month: String? = "",
                @SerializedName("payment_amount")
                var paymentAmount: Double? = 0.0,
                @SerializedName("pending_amount")
                var pendingAmount: Double? = 0.0,
                @SerializedName("repayment_reference_number")
                var repaymentReferenceNumber: String? = "",
                @SerializedName("scheduled_payment_amount")
                var scheduledPaymentAmount: Double? = 0.0,
                @SerializedName("scheduled_payment_date")
                var scheduledPaymentDate: String? = ""
            ) : Parcelable {

                /**
                 * Layout: string, flagged double, flagged double, string, flagged double, string.
                 * For paymentAmount = 500.0 and pendingAmount = null, the second and third slots
                 * are 1, 500.0, then 0.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(month)
                    val paymentAmount = this.paymentAmount
                    if (paymentAmount == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(paymentAmount)
                    }
                    val pendingAmount = this.pendingAmount
                    if (pendingAmount == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(pendingAmount)
                    }
                    parcel.writeString(repaymentReferenceNumber)
                    val scheduledPaymentAmount = this.scheduledPaymentAmount
                    if (scheduledPaymentAmount == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(scheduledPaymentAmount)
                    }
                    parcel.writeString(scheduledPaymentDate)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<Repayment> {
                    override fun createFromParcel(parcel: Parcel): Repayment {
                        // The reads follow the same six-slot layout; the two pending flags decide
                        // whether the readDouble calls happen.
                        return Repayment(
                            parcel.readString(),
                            if (parcel.readInt() == 0) null else parcel.readDouble(),
                            if (parcel.readInt() == 0) null else parcel.readDouble(),
                            parcel.readString(),
                            if (parcel.readInt() == 0) null else parcel.readDouble(),
                            parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<Repayment?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Like Repayment but without a payment amount, and with interest and principal parts
             * of the scheduled amount. Its parcel layout differs from Repayment's, so one CREATOR
             * cannot read the other's output.
             */
            data class UpcomingRepayment(
                @SerializedName("month")
                var month: String? = "",
                @SerializedName("pending_amount")
                var pendingAmount: Double? = 0.0,
                @SerializedName("repayment_reference_number")
                var repaymentReferenceNumber: String? = "",
                @SerializedName("scheduled_interest_amount")
                var scheduledInterestAmount: Double? = 0.0,
                @SerializedName("scheduled_payment_amount")
                var scheduledPaymentAmount: Double? = 0.0,
                @SerializedName("scheduled_payment_date")
                var scheduledPaymentDate: String? = "",
                @SerializedName("scheduled_principal_amount")
                var scheduledPrincipalAmount: Double? = 0.0
            ) : Parcelable {

                /**
                 * Layout: string, flagged double, string, two flagged doubles, string, flagged
                 * double, with scheduledPrincipalAmount last.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(month)
                    val pendingAmount = this.pendingAmount
                    if (pendingAmount == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(pendingAmount)
                    }
                    parcel.writeString(repaymentReferenceNumber)
                    val scheduledInterestAmount = this.scheduledInterestAmount
                    if (scheduledInterestAmount == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(scheduledInterestAmount)
                    }
                    val scheduledPaymentAmount = this.scheduledPaymentAmount
                    if (scheduledPaymentAmount == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(scheduledPaymentAmount)
                    }
                    parcel.writeString(scheduledPaymentDate)
                    val scheduledPrincipalAmount = this.scheduledPrincipalAmount
                    if (scheduledPrincipalAmount == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(scheduledPrincipalAmount)
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<UpcomingRepayment> {
                    override fun createFromParcel(parcel: Parcel): UpcomingRepayment {
                        // The arguments are read in the same seven-slot order, ending with the
                        // flagged principal amount.
                        return UpcomingRepayment(
                            parcel.readString(),
                            if (parcel.readInt() == 0) null else parcel.readDouble(),
                            parcel.readString(),
                            if (parcel.readInt() == 0) null else parcel.readDouble(),
                            if (parcel.readInt() == 0) null else parcel.readDouble(),
                            parcel.readString(),
                            if (parcel.readInt() == 0) null else parcel.readDouble()
                        )
                    }

                    override fun newArray(size: Int): Array<UpcomingRepayment?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Membership details nested in Data. optIn defaults to true and insuranceEnabled to false;
         * both Booleans use the flag-then-1/0 encoding.
         */
        data class PriorityMembership(
            @SerializedName("pm_amount")
            var pmAmount: Double? = 0.0,
            @SerializedName("additional_percent_display")
            var additionalPercentageDisplay: Double? = 0.0,
            @SerializedName("penal_interest_amount")
            var penalInterest: Double? = 0.0,
            @SerializedName("insurance_amount")
            var insuranceAmount: Double? = 0.0,
            @SerializedName("expiry_date")
            var expiryDate: String? = "",
            @SerializedName("opt_in")
            var optIn: Boolean? = true,
            @SerializedName("insurance_enabled")
            var insuranceEnabled: Boolean? = false
        ) : Parcelable {

            /**
             * Writes four flagged doubles, the expiry string, then two flagged booleans;
             * createFromParcel reads in this same order.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                val pmAmount = this.pmAmount
                if (pmAmount == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(pmAmount)
                }
                val additionalPercentageDisplay = this.additionalPercentageDisplay
                if (additionalPercentageDisplay == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(additionalPercentageDisplay)
                }
                val penalInterest = this.penalInterest
                if (penalInterest == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(penalInterest)
                }
                val insuranceAmount = this.insuranceAmount
                if (insuranceAmount == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(insuranceAmount)
                }
                parcel.writeString(expiryDate)
                val optIn = this.optIn
                if (optIn == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // optIn = true writes 1, 1; insuranceEnabled = null that follows writes just
                    // 0.
                    parcel.writeInt(if (optIn) 1 else 0)
                }
                val insuranceEnabled = this.insuranceEnabled
                if (insuranceEnabled == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (insuranceEnabled) 1 else 0)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<PriorityMembership> {
                override fun createFromParcel(parcel: Parcel): PriorityMembership {
                    // Data writes this object without its own presence flag, so this read begins
                    // directly at the pmAmount flag.
                    return PriorityMembership(
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<PriorityMembership?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Contact details of the user. All five fields are strings, so its parcel holds only
         * writeString entries and no flags.
         */
        data class User(
            @SerializedName("email")
            var email: String? = "",
            @SerializedName("first_name")
            var firstName: String? = "",
            @SerializedName("last_name")
            var lastName: String? = "",
            @SerializedName("mobile_number")
            var mobileNumber: String? = "",
            @SerializedName("user_reference_number")
            var userReferenceNumber: String? = ""
        ) : Parcelable {

            /**
             * Five strings in a fixed order; a null field comes back null through readString.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(email)
                parcel.writeString(firstName)
                parcel.writeString(lastName)
                parcel.writeString(mobileNumber)
                parcel.writeString(userReferenceNumber)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<User> {
                override fun createFromParcel(parcel: Parcel): User {
                    // The five readString calls fill email, firstName, lastName, mobileNumber and
                    // userReferenceNumber in write order.
                    return User(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<User?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
