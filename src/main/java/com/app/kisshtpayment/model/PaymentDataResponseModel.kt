/*
 * Holds the payment details that a JSON response is mapped into by Gson, which matches each
 * property to the key in its @SerializedName. The top-level class carries the user, amount and
 * gateway fields. Its loans list nests one Loan per loan, and each Loan nests four record lists.
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * Gson can use it, so a key missing from the JSON keeps the default shown here: an empty string,
 * 0, 0.0, false or an empty list.
 */
package com.app.kisshtpayment.model

import com.google.gson.annotations.SerializedName

/**
 * The key strings, not the Kotlin names, decide what Gson fills, so a property can be renamed but
 * its annotation must keep the server's exact spelling, such as max_payble_amount. Amounts are
 * Double except minimumPayableAmount, which is Int. finalPaymentAmountPaisa is a separate field,
 * not computed from finalPaymentAmount. ERROR_CODE and ERROR_DESCRIPTION are read into the same
 * object as the payment data.
 */
data class PaymentDataResponseModel(
    @SerializedName("ERROR_CODE")
    var eRRORCODE: String = "",
    @SerializedName("ERROR_DESCRIPTION")
    var eRRORDESCRIPTION: String = "",
    @SerializedName("due_total_amount")
    var dueTotalAmount: Double = 0.0,
    @SerializedName("email")
    var email: String = "",
    @SerializedName("emi_total_amount")
    var emiTotalAmount: Double = 0.0,
    @SerializedName("final_payment_amount")
    var finalPaymentAmount: Double = 0.0,
    @SerializedName("final_payment_amount_paisa")
    var finalPaymentAmountPaisa: Double = 0.0,
    @SerializedName("first_name")
    var firstName: String = "",
    @SerializedName("is_surcharge_applicable")
    var isSurchargeApplicable: Boolean = false,
    @SerializedName("key")
    var key: String = "",
    @SerializedName("last_name")
    var lastName: String = "",
    @SerializedName("loans")
    var loans: MutableList<Loan> = mutableListOf(),
    @SerializedName("max_payble_amount")
    var maxPaybleAmount: Double = 0.0,
    @SerializedName("minimum_payable_amount")
    var minimumPayableAmount: Int = 0,
    @SerializedName("mobile")
    var mobile: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("past_dues_and_upcoming_emi")
    var pastDuesAndUpcomingEmi: Double = 0.0,
    @SerializedName("payment_amount_future_payments")
    var paymentAmountFuturePayments: Double = 0.0,
    @SerializedName("payment_gateway")
    var paymentGateway: String = "",
    @SerializedName("payment_request_reason")
    var paymentRequestReason: String = "",
    @SerializedName("payment_status")
    var paymentStatus: String = "",
    @SerializedName("surcharge_percentage")
    var surchargePercentage: Double = 0.0,
    @SerializedName("user_id")
    var userId: String = "",
    @SerializedName("user_reference_number")
    var userReferenceNumber: String = ""
) {
    // One loan's records, each list read from its own key. A list falls back to
    // mutableListOf() when its key is missing.
    data class Loan(
        @SerializedName("dues_record")
        var duesRecord: MutableList<DuesRecord> = mutableListOf(),
        @SerializedName("emi_records")
        var emiRecords: MutableList<EmiRecord> = mutableListOf(),
        @SerializedName("future_emi_record")
        var futureEmiRecord: MutableList<FutureEmiRecord> = mutableListOf(),
        @SerializedName("loan_id")
        var loanId: String = "",
        @SerializedName("loan_reference_number")
        var loanReferenceNumber: String = "",
        @SerializedName("nach_record")
        var nachRecord: MutableList<NachRecord> = mutableListOf()
    ) {
        /**
         * Each amount here is a String rather than a number, so a caller must parse it before
         * doing arithmetic. An absent value stays as an empty string, which does not parse as a
         * number.
         */
        data class DuesRecord(
            @SerializedName("dues_amount")
            var duesAmount: String = "",
            @SerializedName("dues_reference_number")
            var duesReferenceNumber: String = "",
            @SerializedName("dues_type")
            var duesType: String = "",
            @SerializedName("month")
            var month: String = "",
            @SerializedName("paid_amount")
            var paidAmount: String = "",
            @SerializedName("pending_amount")
            var pendingAmount: String = ""
        )

        /**
         * EmiRecord has the same fields as FutureEmiRecord, but it is read from emi_records. The
         * separate type keeps these entries apart from the future_emi_record list.
         */
        data class EmiRecord(
            @SerializedName("month")
            var month: String = "",
            @SerializedName("payment_amount")
            var paymentAmount: String = "",
            @SerializedName("pending_amount")
            var pendingAmount: String = "",
            @SerializedName("scheduled_payment_amount")
            var scheduledPaymentAmount: String = "",
            @SerializedName("scheduled_payment_date")
            var scheduledPaymentDate: String = ""
        )

        /**
         * Filled from the future_emi_record key. Its amounts and date are kept as unparsed
         * strings, like those in EmiRecord.
         */
        data class FutureEmiRecord(
            @SerializedName("month")
            var month: String = "",
            @SerializedName("payment_amount")
            var paymentAmount: String = "",
            @SerializedName("pending_amount")
            var pendingAmount: String = "",
            @SerializedName("scheduled_payment_amount")
            var scheduledPaymentAmount: String = "",
            @SerializedName("scheduled_payment_date")
            var scheduledPaymentDate: String = ""
        )

        /**
         * Only nach_status is mapped, so Gson skips any other key in a nach_record entry.
         */
        data class NachRecord(
            @SerializedName("nach_status")
            var nachStatus: String = ""
        )
    }
}
