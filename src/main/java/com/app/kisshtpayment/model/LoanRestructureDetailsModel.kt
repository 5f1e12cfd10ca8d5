package com.app.kisshtpayment.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A loan's restructuring, EMI-holiday, settlement and moratorium options (GET /api/v1/loans/{loanId}/{suffix}). */
@Parcelize
data class LoanRestructureDetailsModel(
    @SerializedName("success") var success: Boolean? = false,
    @SerializedName("message") var message: String? = null,
    @SerializedName("response_code") var responseCode: Int? = 0,
    @SerializedName("data") var data: Data? = null
) : Parcelable {

    @Parcelize
    data class Data(
        @SerializedName("loan") var loan: Loan? = null,
        @SerializedName("restructure_loan") var restructureLoan: RestructureLoan? = null,
        @SerializedName("emi_holiday_loan") var emiHolidayLoan: EmiHolidayLoan? = null,
        @SerializedName("settlement") var settlement: Settlement? = null,
        @SerializedName("moratorium") var moratorium: Moratorium? = null
    ) : Parcelable {

        @Parcelize
        data class Loan(
            @SerializedName("loan_reference_number") var loanReferenceNumber: String? = null,
            @SerializedName("pending_dues") var pendingDues: String? = null,
            @SerializedName("total_outstanding_amount") var totalOutstandingAmount: String? = null
        ) : Parcelable

        @Parcelize
        data class RestructureLoan(
            @SerializedName("is_koino") var isKoino: Boolean? = false,
            @SerializedName("loan_amount") var loanAmount: String? = null,
            @SerializedName("payment_amount") var paymentAmount: String? = null,
            @SerializedName("instalment_amount") var instalmentAmount: String? = null,
            @SerializedName("instalment_no_months") var instalmentNoMonths: Int? = null,
            @SerializedName("tenure_days") var tenureDays: Int? = null,
            @SerializedName("interest") var interest: String? = null,
            @SerializedName("first_emi_date") var firstEmiDate: String? = null,
            @SerializedName("restructuring_fees") var restructuringFees: String? = null,
            @SerializedName("dues_waiver_percentage") var duesWaiverPercentage: String? = null,
            @SerializedName("pending_dues_amount") var pendingDuesAmount: String? = null,
            @SerializedName("after_waive_off_dues_amount") var afterWaiveOffDuesAmount: String? = null,
            @SerializedName("pending_principal_amount") var pendingPrincipalAmount: String? = null,
            @SerializedName("total_interest_amount") var totalInterestAmount: String? = null,
            @SerializedName("total_repayment_amount") var totalRepaymentAmount: String? = null,
            @SerializedName("emi_schedule") var emiSchedule: List<EmiSchedule>? = null
        ) : Parcelable

        @Parcelize
        data class EmiSchedule(
            @SerializedName("emi_date") var emiDate: String? = null,
            @SerializedName("emi_amount") var emiAmount: String? = null
        ) : Parcelable

        @Parcelize
        data class EmiHolidayLoan(
            @SerializedName("loan_amount") var loanAmount: String? = null,
            @SerializedName("payment_amount") var paymentAmount: String? = null,
            @SerializedName("instalment_amount") var instalmentAmount: String? = null,
            @SerializedName("instalment_no_months") var instalmentNoMonths: Int? = null,
            @SerializedName("emi_holiday_fees") var emiHolidayFees: String? = null
        ) : Parcelable

        @Parcelize
        data class Settlement(
            @SerializedName("minimum_settlement_amount") var minimumSettlementAmount: String? = null
        ) : Parcelable

        @Parcelize
        data class Moratorium(
            @SerializedName("moratorium_days") var moratoriumDays: Int? = null,
            @SerializedName("moratorium_months") var moratoriumMonths: Int? = null,
            @SerializedName("next_emi_date") var nextEmiDate: String? = null,
            @SerializedName("payment_amount") var paymentAmount: String? = null
        ) : Parcelable
    }
}
