/*
 * Holds the server's reply to a payment initiation request. Gson fills each property from the JSON
 * key in its SerializedName annotation, not from the Kotlin name. Every constructor parameter has
 * a default, so Kotlin also emits a no-argument constructor, and a key missing from the JSON
 * leaves its property empty, zero or a fresh nested object. The gateway-specific part of the reply
 * sits in the nested RazorpayData.
 */
package com.app.kisshtpayment.model

import com.google.gson.annotations.SerializedName

/**
 * Only dueTotalAmount and emiTotalAmount are Int. Every other amount, including the paisa figures,
 * stays as text, so arithmetic needs a parse first. Gson fails the whole parse if either Int key
 * holds a non-numeric value such as "abc".
 */
data class PaymentInitiateModel(
    @SerializedName("ERROR_CODE")
    var eRRORCODE: String="",
    @SerializedName("ERROR_DESCRIPTION")
    var eRRORDESCRIPTION: String="",
    @SerializedName("due_total_amount")
    var dueTotalAmount: Int=0,
    @SerializedName("email")
    var email: String="",
    @SerializedName("emi_total_amount")
    var emiTotalAmount: Int=0,
    @SerializedName("final_payment_amount")
    var finalPaymentAmount: String="",
    @SerializedName("final_payment_amount_paisa")
    var finalPaymentAmountPaisa: String="",
    @SerializedName("first_name")
    var firstName: String="",
    @SerializedName("key")
    var key: String="",
    @SerializedName("last_name")
    var lastName: String="",
    @SerializedName("mobile")
    var mobile: String="",
    @SerializedName("name")
    var name: String="",
    @SerializedName("payment_amount")
    var paymentAmount: String="",
    @SerializedName("payment_amount_future_payments")
    var paymentAmountFuturePayments: String="",
    @SerializedName("payment_description")
    var paymentDescription: String="",
    @SerializedName("payment_for")
    var paymentFor: String="",
    @SerializedName("payment_gateway")
    var paymentGateway: String="",
    @SerializedName("payment_id")
    var paymentId: String="",
    @SerializedName("payment_receipt_mode")
    var paymentReceiptMode: String="",
    @SerializedName("payment_reference_number")
    var paymentReferenceNumber: String="",
    @SerializedName("payment_request_reason")
    var paymentRequestReason: String="",
    @SerializedName("payment_status")
    var paymentStatus: String="",
    @SerializedName("razorpay_data")
    var razorpayData: RazorpayData = RazorpayData(),
    @SerializedName("surcharge_amount")
    var surchargeAmount: String="",
    @SerializedName("user_id")
    var userId: String="",
    @SerializedName("user_reference_number")
    var userReferenceNumber: String=""
) {
    // Filled from the reply's razorpay_data object. If that key is absent, the outer property
    // keeps the empty instance from its default. The surcharge flag and percentage arrive as
    // strings, not as booleans or numbers.
    data class RazorpayData(
        @SerializedName("amount")
        var amount: String="",
        @SerializedName("dues")
        var dues: String="",
        @SerializedName("email")
        var email: String="",
        @SerializedName("final_payment_amount")
        var finalPaymentAmount: String="",
        @SerializedName("final_payment_amount_paisa")
        var finalPaymentAmountPaisa: String="",
        @SerializedName("first_name")
        var firstName: String="",
        @SerializedName("is_surcharge_added")
        var isSurchargeAdded: String="",
        @SerializedName("logo_path")
        var logoPath: String="",
        @SerializedName("notes")
        var notes: String="",
        @SerializedName("payment_reference_number")
        var paymentReferenceNumber: String="",
        @SerializedName("razorpay_key")
        var razorpayKey: String="",
        @SerializedName("razorpay_key_id")
        var razorpayKeyId: String="",
        @SerializedName("razorpay_order_id")
        var razorpayOrderId: String="",
        @SerializedName("razorpay_reference_number")
        var razorpayReferenceNumber: String="",
        @SerializedName("surcharge_percentage")
        var surchargePercentage: String=""
    )
}
