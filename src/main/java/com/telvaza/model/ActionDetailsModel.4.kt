package com.telvaza.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

// Nested Data.Transaction model: its serialized fields, equality, hash code and property access.
@Parcelize
class ActionDetailsModel() : Parcelable {
  /**
   * Data holds no state of its own and only scopes Transaction, so every Data instance parcels to
   * nothing.
   */
  @Parcelize
  class Data() : Parcelable {
    /**
     * Gson fills these properties by their SerializedName keys. Any key absent from the JSON
     * leaves the default null, so every caller must handle null.
     */
    @Parcelize
    class Transaction(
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
      var skuDetails: List<SkuDetail>? = null,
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
      var bankDetails:BankDetails? = null,

      @SerializedName("loan_disbursement_time")
      var loanDisbursementTime: String? = null


    ) : Parcelable {
      // Hand-written because Transaction is a plain class, not a data class. Every constructor
      // property must appear both here and in hashCode so that equal objects hash alike. A new
      // field added to only one of them breaks HashMap and HashSet lookups.
      override fun equals(other: Any?): Boolean {
        // Same-instance shortcut before the field-by-field comparison.
        if (this === other) return true
        // Transaction is final by default, so this check matches only Transaction itself and the
        // comparison stays symmetric.
        if (other !is Transaction) return false

        // Two nulls compare equal here, so objects that were both left without a value are treated
        // as the same.
        if (amountDisbursed != other.amountDisbursed) return false
        if (amountDisbursedCa != other.amountDisbursedCa) return false
        if (assignedFinancierId != other.assignedFinancierId) return false
        if (channel != other.channel) return false
        if (createdAt != other.createdAt) return false
        if (downPaymentAmount != other.downPaymentAmount) return false
        if (emiAmount != other.emiAmount) return false
        if (emiDate != other.emiDate) return false
        if (fbTransactionId != other.fbTransactionId) return false
        if (interest != other.interest) return false
        if (interestRate != other.interestRate) return false
        if (montlyApplicableInterestRate != other.montlyApplicableInterestRate) return false
        if (loanAmount != other.loanAmount) return false
        if (loanTenure != other.loanTenure) return false
        if (gstAmount != other.gstAmount) return false
        if (baseProcFeeAmount != other.baseProcFeeAmount) return false
        if (initiationFeeAmount != other.initiationFeeAmount) return false
        if (mandateUserBankReferenceNumber != other.mandateUserBankReferenceNumber) return false
        if (merchantName != other.merchantName) return false
        if (merchantReferenceNumber != other.merchantReferenceNumber) return false
        if (paymentReferenceNumber != other.paymentReferenceNumber) return false
        if (presentAddressId != other.presentAddressId) return false
        if (processingFee != other.processingFee) return false
        if (productValue != other.productValue) return false
        if (profileCategory != other.profileCategory) return false
        if (siteReferenceNumber != other.siteReferenceNumber) return false
        // List equality is element by element and in order, so the same SKUs in a different order
        // count as different.
        if (skuDetails != other.skuDetails) return false
        if (status != other.status) return false
        if (totalPayment != other.totalPayment) return false
        if (transactionClosingDate != other.transactionClosingDate) return false
        if (userReferenceNumber != other.userReferenceNumber) return false
        if (readyForFA != other.readyForFA) return false
        if (mandateDetails != other.mandateDetails) return false
        if (bankDetails != other.bankDetails) return false
        if (loanDisbursementTime != other.loanDisbursementTime) return false
        return true
      }

      // Mixes the fields in the same order as equals, starting from 0 for a null field and
      // multiplying by 31 before each add. Int overflow wraps without error. For example, if
      // amountDisbursed hashes to 2 and amountDisbursedCa is null, result is 2 after the first
      // line and 62 after the next.
      override fun hashCode(): Int {
        var result = amountDisbursed?.hashCode() ?: 0
        result = 31 * result + (amountDisbursedCa?.hashCode() ?: 0)
        result = 31 * result + (assignedFinancierId?.hashCode() ?: 0)
        result = 31 * result + (channel?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (downPaymentAmount?.hashCode() ?: 0)
        result = 31 * result + (emiAmount?.hashCode() ?: 0)
        result = 31 * result + (emiDate?.hashCode() ?: 0)
        result = 31 * result + (fbTransactionId?.hashCode() ?: 0)
        result = 31 * result + (interest?.hashCode() ?: 0)
        result = 31 * result + (interestRate?.hashCode() ?: 0)
        result = 31 * result + (montlyApplicableInterestRate?.hashCode() ?: 0)
        result = 31 * result + (loanAmount?.hashCode() ?: 0)
        result = 31 * result + (loanTenure?.hashCode() ?: 0)
        result = 31 * result + (gstAmount?.hashCode() ?: 0)
        result = 31 * result + (baseProcFeeAmount?.hashCode() ?: 0)
        result = 31 * result + (initiationFeeAmount?.hashCode() ?: 0)
        result = 31 * result + (mandateUserBankReferenceNumber?.hashCode() ?: 0)
        result = 31 * result + (merchantName?.hashCode() ?: 0)
        result = 31 * result + (merchantReferenceNumber?.hashCode() ?: 0)
        result = 31 * result + (paymentReferenceNumber?.hashCode() ?: 0)
        result = 31 * result + (presentAddressId?.hashCode() ?: 0)
        result = 31 * result + (processingFee?.hashCode() ?: 0)
        result = 31 * result + (productValue?.hashCode() ?: 0)
        result = 31 * result + (profileCategory?.hashCode() ?: 0)
        result = 31 * result + (siteReferenceNumber?.hashCode() ?: 0)
        result = 31 * result + (skuDetails?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (totalPayment?.hashCode() ?: 0)
        result = 31 * result + (transactionClosingDate?.hashCode() ?: 0)
        result = 31 * result + (userReferenceNumber?.hashCode() ?: 0)
        result = 31 * result + (readyForFA?.hashCode() ?: 0)
        result = 31 * result + (mandateDetails?.hashCode() ?: 0)
        result = 31 * result + (bankDetails?.hashCode() ?: 0)
        result = 31 * result + (loanDisbursementTime?.hashCode() ?: 0)
        return result
      }
    }
  }
}
