package com.telvaza.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes private constructor properties too. Every nested type, including
 * MandateStatusModel.Data and BankDetails, must itself be Parcelable.
 */
@Parcelize
class ActionDetailsModel(
    private val data : Data? = Data(),
    private val message : String? = "",
    @SerializedName("request_id") private val requestId : String? = "",
    @SerializedName("response_code") private val responseCode : Int? = 0,
    private val success : Boolean? = false

    )  :Parcelable {

    @Parcelize
    data class Data(
        private val actionDetails: ArrayList<ActionDetail>? = ArrayList(),
        private val esignSuccessDetails: EsignSuccessDetails? = null,
        private val transaction: Transaction? = Transaction()
    ):Parcelable {

        /**
         * Every field has a default, so Kotlin adds a no-argument constructor and Gson uses it.
         * Keys missing from the JSON keep these zero or empty values, which can't be told apart
         * from a real 0.0 amount. An explicit JSON null still sets null, so callers must handle
         * both.
         */
        @Parcelize
        data class Transaction(
            @SerializedName("amount_disbursed") var amountDisbursed: Double? = 0.0,
            @SerializedName("amount_disbursed_ca") var amountDisbursedCa: Double? = 0.0,
            @SerializedName("assigned_financier_id") var assignedFinancierId: Int? = 0,
            @SerializedName("channel") var channel: String? = "",
            @SerializedName("created_at") var createdAt: String? = "",
            @SerializedName("down_payment_amount") var downPaymentAmount: Double? = 0.0,
            @SerializedName("emi_amount") var emiAmount: Double? = 0.0,
            @SerializedName("emi_date") var emiDate: String? = "",
            @SerializedName("fb_transaction_id") var fbTransactionId: String? = "",
            @SerializedName("interest") var interest: Double? = 0.0,
            @SerializedName("interest_rate") var interestRate: Double? = 0.0,
            @SerializedName("monthly_applicable_interest_rate") var montlyApplicableInterestRate: Double? = 0.0,
            @SerializedName("loan_amount") var loanAmount: Double? = 0.0,
            @SerializedName("loan_tenure") var loanTenure: Int? = 0,
            @SerializedName("gst_amount") var gstAmount: Double? = 0.0,
            @SerializedName("base_proc_fee_amount") var baseProcFeeAmount: Double? = 0.0,
            @SerializedName("initiation_fee_amount") var initiationFeeAmount: Double? = 0.0,
            @SerializedName("mandate_user_bank_reference_number") var mandateUserBankReferenceNumber: String? = "",
            @SerializedName("merchant_name") var merchantName: String? = "",
            @SerializedName("merchant_reference_number") var merchantReferenceNumber: String? = "",
            @SerializedName("payment_reference_number") var paymentReferenceNumber: String? = "",
            @SerializedName("present_address_id") var presentAddressId: Int? = 0,
            @SerializedName("processing_fee") var processingFee: Double? = 0.0,
            @SerializedName("product_value") var productValue: Double? = 0.0,
            @SerializedName("profile_category") var profileCategory: Int? = 0,
            @SerializedName("site_reference_number") var siteReferenceNumber: String? = "",
            @SerializedName("sku_details") var skuDetails: List<SkuDetail>? = ArrayList(),
            @SerializedName("status") var status: String? = "",
            @SerializedName("total_payment") var totalPayment: Double? = 0.0,
            @SerializedName("transaction_closing_date") var transactionClosingDate: String? = "",
            @SerializedName("user_reference_number") var userReferenceNumber: String? = "",
            @SerializedName("ready_for_fa") var readyForFA: Boolean? = false,
            @SerializedName("mandate_details") var mandateDetails: MandateStatusModel.Data? = MandateStatusModel.Data(),
            @SerializedName("bank_details") var bankDetails: BankDetails? = BankDetails(),
            @SerializedName("loan_disbursement_time") var loanDisbursementTime: String? = ""
        ):Parcelable
    }
}
