package com.telvaza.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ActionDetailsModel(
    @SerializedName("data")
    var `data`: Data? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("request_id")
    var requestId: String? = null,
    @SerializedName("response_code")
    var responseCode: Int? = null,
    @SerializedName("success")
    var success: Boolean? = null
) : Parcelable {

    /**
     * transactionData stays null when "transaction_data" is absent.
     */
    @Parcelize
    data class Data(
        @SerializedName("transaction_data")
        var transactionData: Transaction? = null
    ) : Parcelable {
        @Parcelize
        data class Transaction(
            @SerializedName("amount_disbursed")
            var amountDisbursed: Double? = null,
            @SerializedName("amount_disbursed_ca")
            var amountDisbursedCa: Double? = null,
            @SerializedName("assigned_financier_id")
            var assignedFinancierId: Int? = null,
            @SerializedName("channel")
            var channel: String? = null,
            @SerializedName("created_at")
            var createdAt: String? = null,
            @SerializedName("down_payment_amount")
            var downPaymentAmount: Double? = null,
            @SerializedName("emi_amount")
            var emiAmount: Double? = null,
            @SerializedName("emi_date")
            var emiDate: String? = null,
            @SerializedName("fb_transaction_id")
            var fbTransactionId: String? = null,
            @SerializedName("interest")
            var interest: Double? = null,
            @SerializedName("interest_rate")
            var interestRate: Double? = null,
            @SerializedName("monthly_applicable_interest_rate")
            var montlyApplicableInterestRate: Double? = null,
            @SerializedName("loan_amount")
            var loanAmount: Double? = null,
            @SerializedName("loan_tenure")
            var loanTenure: Int? = null,
            @SerializedName("gst_amount")
            var gstAmount: Double? = null,
            @SerializedName("base_proc_fee_amount")
            var baseProcFeeAmount: Double? = null,
            @SerializedName("initiation_fee_amount")
            var initiationFeeAmount: Double? = null,
            @SerializedName("mandate_user_bank_reference_number")
            var mandateUserBankReferenceNumber: String? = null,
            @SerializedName("merchant_name")
            var merchantName: String? = null,
            @SerializedName("merchant_reference_number")
            var merchantReferenceNumber: String? = null,
            @SerializedName("payment_reference_number")
            var paymentReferenceNumber: String? = null,
            @SerializedName("present_address_id")
            var presentAddressId: Int? = null,
            @SerializedName("processing_fee")
            var processingFee: Double? = null,
            @SerializedName("product_value")
            var productValue: Double? = null,
            @SerializedName("profile_category")
            var profileCategory: Int? = null,
            @SerializedName("site_reference_number")
            var siteReferenceNumber: String? = null,
            @SerializedName("sku_details")
            var skuDetails: List<SkuDetail?>? = null,
            @SerializedName("status")
            var status: String? = null,
            @SerializedName("total_payment")
            var totalPayment: Double? = null,
            @SerializedName("transaction_closing_date")
            var transactionClosingDate: String? = null,
            @SerializedName("user_reference_number")
            var userReferenceNumber: String? = null,
            @SerializedName("ready_for_fa")
            var readyForFA: Boolean? = null,
            @SerializedName("mandate_details")
            var mandateDetails: MandateStatusModel.Data? = null,
            @SerializedName("bank_details")
            var bankDetails: BankDetails? = null,
            @SerializedName("loan_disbursement_time")
            var loanDisbursementTime: String? = null
        ) : Parcelable {
            // The empty-string defaults apply only while every parameter has a default. Adding one
            // without a default removes the no-arg constructor, and Gson would then leave these
            // fields null. An explicit JSON null still overrides "" with null.
            @Parcelize
            data class BankDetails(
                @SerializedName("bank_name")
                var bankName: String? = "",
                @SerializedName("bank_account_holder_name")
                var bankAccountHolderName: String? = "",
                @SerializedName("bank_account_no")
                var bankAccountNo: String? = "",
                @SerializedName("bank_branch_ifsc")
                var bankBranchIfsc: String? = "",
                @SerializedName("logo_link")
                var logoLink: String? = ""
            ) : Parcelable

            // isConfigurationVerified is read as a number, not a boolean, so JSON true or false
            // will fail to parse. AddonData must be Parcelable for @Parcelize to accept addonData.
            @Parcelize
            data class SkuDetail(
                @SerializedName("added_by_user_id")
                var addedByUserId: String? = null,
                @SerializedName("added_by_user_type")
                var addedByUserType: String? = null,
                @SerializedName("addon_data")
                var addonData: ArrayList<AddonData>? = null,
                @SerializedName("created_at")
                var createdAt: String? = null,
                @SerializedName("fb_transaction_id")
                var fbTransactionId: String? = null,
                @SerializedName("is_configuration_verified")
                var isConfigurationVerified: Int? = null,
                @SerializedName("oem_response_log")
                var oemResponseLog: String? = null,
                @SerializedName("oem_verification_data")
                var oemVerificationData: String? = null,
                @SerializedName("other_details")
                var otherDetails: String? = null
            ) : Parcelable
        }
    }
}
