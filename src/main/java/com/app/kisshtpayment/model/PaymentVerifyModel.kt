/*
 * Holds one payment-verification response as Gson reads it from JSON, with each property bound to
 * its JSON key by @SerializedName, so Kotlin names can differ from the wire names. Since every
 * constructor parameter has a default, Kotlin also generates a no-argument constructor, which Gson
 * can use, so a key absent from the JSON keeps its default of an empty string, zero or false.
 */
package com.app.kisshtpayment.model

import com.google.gson.annotations.SerializedName

/**
 * Properties are var so values can be set after parsing. The data class's generated equals,
 * hashCode and copy cover every property. Most amounts are strings, but dueTotalAmount and
 * emiTotalAmount are Int, so callers must convert before combining them.
 */
data class PaymentVerifyModel(
    @SerializedName("ERROR_CODE")
    var eRRORCODE: String = "",
    @SerializedName("ERROR_DESCRIPTION")
    var eRRORDESCRIPTION: String = "",
    @SerializedName("due_total_amount")
    var dueTotalAmount: Int = 0,
    @SerializedName("email")
    var email: String = "",
    @SerializedName("emi_total_amount")
    var emiTotalAmount: Int = 0,
    @SerializedName("final_payment_amount")
    var finalPaymentAmount: String = "",
    @SerializedName("final_payment_amount_paisa")
    var finalPaymentAmountPaisa: String = "",
    @SerializedName("first_name")
    var firstName: String = "",
    @SerializedName("is_payment_paid")
    var isPaymentPaid: Boolean = false,
    @SerializedName("key")
    var key: String = "",
    @SerializedName("last_name")
    var lastName: String = "",
    @SerializedName("mobile")
    var mobile: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("payment_amount")
    var paymentAmount: String = "",
    @SerializedName("payment_amount_future_payments")
    var paymentAmountFuturePayments: String = "",
    @SerializedName("payment_description")
    var paymentDescription: String = "",
    @SerializedName("payment_for")
    var paymentFor: String = "",
    @SerializedName("payment_gateway")
    var paymentGateway: String = "",
    @SerializedName("payment_id")
    var paymentId: String = "",
    @SerializedName("payment_receipt_mode")
    var paymentReceiptMode: String = "",
    @SerializedName("payment_reference_number")
    var paymentReferenceNumber: String = "",
    @SerializedName("payment_request_reason")
    var paymentRequestReason: String = "",
    @SerializedName("payment_status")
    var paymentStatus: String = "",
    @SerializedName("surcharge_amount")
    var surchargeAmount: String = "",
    @SerializedName("upi_transaction_id")
    var upiTransactionId: String = "",
    @SerializedName("user_id")
    var userId: String = "",
    @SerializedName("user_reference_number")
    var userReferenceNumber: String = ""
)
