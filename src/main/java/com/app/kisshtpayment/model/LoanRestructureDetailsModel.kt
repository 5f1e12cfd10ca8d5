/*
 * Carries a loan and its offers, read from JSON by Gson through the SerializedName keys and made
 * Parcelable so the whole tree can travel in an Intent or Bundle. The outer Data groups a loan
 * with four optional offer sections. Each of these five starts as null, so an answer that omits
 * one leaves it null and readers must check for that. Scalar fields mostly default to zero or
 * empty text, so a missing amount reads as 0.0 rather than null.
 */
package com.app.kisshtpayment.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A loan's restructure, EMI holiday, moratorium or settlement offer, passed to PaymentActivity as
 * "campaign_details".
 */
@Parcelize
data class LoanRestructureDetailsModel(
    @SerializedName("data")
    var `data`: Data? = Data(),
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("response_code")
    var responseCode: Int? = 0
) : Parcelable {

    /**
     * Every field here must itself be Parcelable for the generated parceling to compile, which is
     * why each nested class also carries Parcelize and implements Parcelable.
     */
    @Parcelize
    data class Data(
        @SerializedName("loan")
        var loan: Loan? = null,
        @SerializedName("restructure_loan")
        var restructureLoan: RestructureLoan? = null,
        @SerializedName("emi_holiday_loan")
        var emiHolidayLoan: EmiHolidayLoan? = null,
        @SerializedName("moratorium")
        var moratorium: Moratorium? = null,
        @SerializedName("settlement")
        var settlement: Settlement? = null
    ) : Parcelable {

        /**
         * Amounts come as Double, and firstEmiDate is the raw date text from the answer; nothing
         * here parses or checks that date.
         */
        @Parcelize
        data class Loan(
            @SerializedName("loan_reference_number")
            var loanReferenceNumber: String? = "",
            @SerializedName("loan_amount")
            var loanAmount: Double? = 0.0,
            @SerializedName("total_outstanding_amount")
            var totalOutstandingAmount: Double? = 0.0,
            @SerializedName("pending_dues")
            var pendingDues: Double? = 0.0,
            @SerializedName("instalment_amount")
            var instalmentAmount: Double? = 0.0,
            @SerializedName("interest")
            var interest: Double? = 0.0,
            @SerializedName("first_emi_date")
            var firstEmiDate: String? = "",
            @SerializedName("no_of_emi_pending")
            var noOfEmiPending: Int? = 0
        ) : Parcelable

        /**
         * Unlike its neighbours, isKoino defaults to null, so its absence stays distinguishable
         * from false. emiSchedule also defaults to null rather than to an empty list, and
         * tenureDays is text while the other counts are Int.
         */
        @Parcelize
        data class RestructureLoan(
            @SerializedName("payment_amount")
            var paymentAmount: Double? = 0.0,
            @SerializedName("is_koino")
            var isKoino: Boolean? = null,
            @SerializedName("instalment_amount")
            var instalmentAmount: Double? = 0.0,
            @SerializedName("instalment_no_months")
            var instalmentNoMonths: Int? = 0,
            @SerializedName("restructuring_fees")
            var restructuringFees: Double? = 0.0,
            @SerializedName("after_waive_off_dues_amount")
            var afterWaiveOffDuesAmount: Double? = 0.0,
            @SerializedName("dues_waiver_percentage")
            var duesWaiverPercentage: Double? = 0.0,
            @SerializedName("emi_schedule")
            var emiSchedule: List<EmiSchedule>? = null,
            @SerializedName("first_emi_date")
            var firstEmiDate: String? = "",
            @SerializedName("interest")
            var interest: Double? = 0.0,
            @SerializedName("loan_amount")
            var loanAmount: Double? = 0.0,
            @SerializedName("pending_dues_amount")
            var pendingDuesAmount: Double? = 0.0,
            @SerializedName("pending_principal_amount")
            var pendingPrincipalAmount: Double? = 0.0,
            @SerializedName("tenure_days")
            var tenureDays: String? = "",
            @SerializedName("total_interest_amount")
            var totalInterestAmount: Double? = 0.0,
            @SerializedName("total_repayment_amount")
            var totalRepaymentAmount: Double? = 0.0
        ) : Parcelable

        /**
         * One row of the restructured plan: a due date kept as text and the amount due on it.
         */
        @Parcelize
        data class EmiSchedule(
            @SerializedName("due_date")
            var dueDate: String? = "",
            @SerializedName("amount")
            var amount: Double? = 0.0
        ) : Parcelable

        /**
         * The fees, the instalment amount and the payment amount are filled independently from
         * their own keys; nothing here computes one from the others.
         */
        @Parcelize
        data class EmiHolidayLoan(
            @SerializedName("payment_amount")
            var paymentAmount: Double? = 0.0,
            @SerializedName("loan_amount")
            var loanAmount: Double? = 0.0,
            @SerializedName("instalment_amount")
            var instalmentAmount: Double? = 0.0,
            @SerializedName("instalment_no_months")
            var instalmentNoMonths: Int? = 0,
            @SerializedName("emi_holiday_fees")
            var emiHolidayFees: Double? = 0.0
        ) : Parcelable

        /**
         * moratoriumDays and moratoriumMonths come from separate keys; nothing here derives one
         * from the other.
         */
        @Parcelize
        data class Moratorium(
            @SerializedName("payment_amount")
            var paymentAmount: Double? = 0.0,
            @SerializedName("moratorium_days")
            var moratoriumDays: Int? = 0,
            @SerializedName("moratorium_months")
            var moratoriumMonths: Int? = 0,
            @SerializedName("next_emi_date")
            var nextEmiDate: String? = ""
        ) : Parcelable

        /**
         * Holds only the lowest amount accepted for a settlement, which defaults to 0.0 when the
         * key is missing.
         */
        @Parcelize
        data class Settlement(
            @SerializedName("minimum_settlement_amount")
            var minimumSettlementAmount: Double? = 0.0
        ) : Parcelable
    }
}
