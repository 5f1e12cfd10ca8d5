// A stand-in for the "belbevel" payment gateway SDK's checkout model, which is not served: the
// payment request the app fills in and the gateway's response that comes back with it.
package com.belbevel.android.payment.model

import java.io.Serializable

class Checkout : Serializable {
    var merchantIdentifier = ""
    var transactionIdentifier = ""
    var transactionReference = ""
    var transactionType = ""
    var transactionSubType = ""
    var transactionCurrency = ""
    var transactionAmount = ""
    var transactionDateTime: String? = ""
    var consumerIdentifier = ""
    var consumerAccountNo = ""
    var consumerEmailID = ""
    var consumerMobileNumber = ""
    val cartItems = ArrayList<List<String>>()
    var merchantResponsePayload = MerchantResponsePayload()

    val merchantRequestPayload: MerchantRequestPayload
        get() = MerchantRequestPayload(Transaction(transactionSubType))

    fun addCartItem(
        identifier: String, amount: String, surchargeOrDiscountAmount: String, skuFees: String,
        description: String, providerIdentifier: String, commissionAmount: String, reference: String
    ) {
        cartItems.add(listOf(identifier, amount, surchargeOrDiscountAmount, skuFees, description, providerIdentifier, commissionAmount, reference))
    }

    class MerchantRequestPayload(val transaction: Transaction) : Serializable
    class Transaction(val subType: String) : Serializable
    class MerchantResponsePayload(
        var paymentMethod: PaymentMethod = PaymentMethod(),
        var merchantAdditionalDetails: String? = null
    ) : Serializable
    class PaymentMethod(var paymentTransaction: PaymentTransaction = PaymentTransaction()) : Serializable
    class PaymentTransaction(var statusCode: String = "", var instruction: Instruction = Instruction()) : Serializable
    class Instruction(var id: String = "") : Serializable
}
