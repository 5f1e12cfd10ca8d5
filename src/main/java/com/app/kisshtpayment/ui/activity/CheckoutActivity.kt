/*
 * Turns a payment-initiation model from the launching intent into a Checkout request, hands it to
 * PaymentModesActivity, and reports that screen's outcome to its own caller as a result code.
 * onCreate reads the intent once. getIntentData uses the come_from extra to pick the EMI or
 * voucher builder. Both builders fill the same Checkout fields and end in callingPaymentActivity,
 * which starts the payment screen under request code 7281. onActivityResult matches that code,
 * reads the returned Checkout's status code and instruction id, sets RESULT_OK, RESULT_CANCELED or
 * RESULT_FIRST_USER and finishes.
 */
package com.app.kisshtpayment.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.app.kisshtpayment.PaymentUtil
import com.app.kisshtpayment.R
import com.app.kisshtpayment.model.EMIPaymentInitiateModel
import com.app.kisshtpayment.model.VPAPaymentInitiateModel
import com.belbevel.android.payment.BaseActivity
import com.belbevel.android.payment.PaymentModesActivity
import com.belbevel.android.payment.model.Checkout

/**
 * The caller gets RESULT_OK for a successful payment or mandate, RESULT_CANCELED for a failed or
 * errored one, and RESULT_FIRST_USER when the customer backs out, either here or on the payment
 * screen.
 */
class CheckoutActivity : BaseActivity() {
    private val TAG = CheckoutActivity::class.java.simpleName

    /**
     * The Checkout goes out under the key checkoutData, the same key onActivityResult reads the
     * returned Checkout from, so the two must change together.
     */
    private fun callingPaymentActivity(checkoutData: Checkout) {
        val paymentModesActivity =
            Intent(this, PaymentModesActivity::class.java)

        checkoutData.getMerchantRequestPayload().toString()
        paymentModesActivity.putExtra("checkoutData", checkoutData)
        val belbevelKey = "BELBEVEL_PUBLIC_KEY"
        paymentModesActivity.putExtra("belbevel.payment.publicKey", "$belbevelKey")

        // "All" offers every payment mode to the customer
        paymentModesActivity.putExtra("belbevel.payment.requestedPaymentMode", "All")

        // The request code 7281 must match the check in onActivityResult, or the payment screen's
        // outcome is ignored and no result is set.
        startActivityForResult(paymentModesActivity, 7281)
    }

    /**
     * Builds the request from an EMI initiation model. The transaction id fills both identifier
     * and reference, and the subtype is always DEBIT. The single cart item carries the same amount
     * text as the transaction, so the cart total and the transaction amount agree.
     */
    private fun creatingCheckOutObjects(data: EMIPaymentInitiateModel.Data) {
        var checkoutData = Checkout()
        checkoutData.setMerchantIdentifier(data.belbevelData.merchantIdentifier)
        checkoutData.setTransactionIdentifier((data.belbevelData.txnId))
        checkoutData.setTransactionReference((data.belbevelData.txnId))
        checkoutData.setTransactionType(
            data.belbevelData.txnType
        )
        checkoutData.setTransactionSubType("DEBIT")
        checkoutData.setTransactionCurrency(
            data.belbevelData.currency
        )
        // The amount is sent as text: 1500.0 becomes "1500.0". A null payment makes the safe call
        // yield null, and toString then gives the text "null".
        checkoutData.setTransactionAmount(
            "" + data.payment?.amount.toString()
        )
        // The date is taken when the checkout is built, not when this activity was launched.
        checkoutData.setTransactionDateTime(PaymentUtil.getCurrentDate())
        checkoutData.setConsumerIdentifier(
            data.belbevelData.consumerId
        )
        checkoutData.setConsumerAccountNo(
            ""
        )
        // One cart item: the item id and amount, then two "0.0" values and four empty strings fill
        // the remaining positional arguments.
        checkoutData.addCartItem(
            data.belbevelData.items.itemId, "" + data.payment?.amount.toString(),  "0.0", "0.0", "", "",
            "", ""
        )
        checkoutData.setConsumerEmailID(data.belbevelData.consumerEmailId)
        checkoutData.setConsumerMobileNumber(data.belbevelData.consumerMobileNo)
        // Each build ends by launching the payment screen, so one call starts exactly one payment
        // activity.
        callingPaymentActivity(checkoutData)
    }

    /**
     * Mirrors creatingCheckOutObjects for the voucher upfront model, whose amount is read from
     * paymentAmount instead of amount. A field change in one builder must be repeated in the other
     * to keep the two flows alike.
     */
    private fun creatingCheckOutObjectsVoucher(data: VPAPaymentInitiateModel.Data) {
        var checkoutData = Checkout()
        checkoutData.setMerchantIdentifier(data.belbevelData.merchantIdentifier)
        checkoutData.setTransactionIdentifier((data.belbevelData.txnId))
        checkoutData.setTransactionReference((data.belbevelData.txnId))
        checkoutData.setTransactionType(
            data.belbevelData.txnType
        )
        checkoutData.setTransactionSubType("DEBIT")
        checkoutData.setTransactionCurrency(
            data.belbevelData.currency
        )
        checkoutData.setTransactionAmount(
            "" + data.payment?.paymentAmount.toString()
        )
        checkoutData.setTransactionDateTime(PaymentUtil.getCurrentDate())
        checkoutData.setConsumerIdentifier(
            data.belbevelData.consumerId
        )
        checkoutData.setConsumerAccountNo(
            ""
        )
        checkoutData.addCartItem(
            data.belbevelData.items.itemId, "" + data.payment?.paymentAmount.toString(),  "0.0", "0.0", "", "",
            "", ""
        )
        checkoutData.setConsumerEmailID(data.belbevelData.consumerEmailId)
        checkoutData.setConsumerMobileNumber(data.belbevelData.consumerMobileNo)
        callingPaymentActivity(checkoutData)
    }

    /**
     * Only the exact value voucher_upfront reads a VPAPaymentInitiateModel.Data under
     * data_voucher_belbevel, and any other value reads an EMIPaymentInitiateModel.Data under
     * belbevel_data. With no come_from, a missing model extra or a null parcel, nothing is
     * launched and this activity stays open with no result set.
     */
    private fun getIntentData() {
        if (intent.hasExtra("come_from")) {
            val comeFrom = intent.getStringExtra("come_from")
            // comeFrom can be null, and Kotlin's String?.equals then returns false, so a null
            // value takes the EMI branch.
            if (comeFrom.equals("voucher_upfront")) {
                if (intent.hasExtra("data_voucher_belbevel")) {
                    val maintenanceModel = intent.getParcelableExtra<VPAPaymentInitiateModel.Data>(
                        "data_voucher_belbevel"
                    )
                    if (maintenanceModel != null) {
                        creatingCheckOutObjectsVoucher(maintenanceModel)
                    }
                }
            } else {
                if (intent.hasExtra("belbevel_data")) {
                    val maintenanceModel = intent.getParcelableExtra<EMIPaymentInitiateModel.Data>(
                        "belbevel_data"
                    )
                    if (maintenanceModel != null) {
                        creatingCheckOutObjects(maintenanceModel)
                    }
                }
            }
        }
    }
    /**
     * Only request code 7281 is handled, and any other code sets no result. For that code,
     * RESULT_OK is judged by the returned status code. The -2 and RESULT_CANCELED cases both
     * finish this activity but pass different codes to the caller.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 7281) {

            when (resultCode) {
                Activity.RESULT_OK -> {
                    // A RESULT_OK with a null intent sets no result and leaves this activity open.
                    if (intent != null) {
                        // Any exception while reading the returned Checkout, such as a !! on a
                        // missing payload part, is caught and printed. If it is thrown before a
                        // branch sets a result, the activity neither sets a result nor finishes.
                        try {
                            // The cast is to a nullable Checkout, so a missing extra yields null.
                            // The !! on the next use then throws into the catch below.
                            var checkoutReturnData =
                                intent.getSerializableExtra("checkoutData") as Checkout?
                            checkoutReturnData?.getMerchantResponsePayload().toString()
                            System.out.println(
                                "Payment type => " + checkoutReturnData!!.getMerchantRequestPayload()
                                    .getTransaction().getSubType()
                            )
                            // Status "0300" (case-sensitive) sets RESULT_OK. "0398" sets RESULT_OK
                            // only with a mandate id and cancels without one, and every other code
                            // cancels.
                            when {
                                (checkoutReturnData.getMerchantResponsePayload()?.getPaymentMethod()!!
                                    .getPaymentTransaction()!!.getStatusCode()
                                    .equals("0300", false)) -> {
                                    println("TRANSACTION_STATUS_SALES_DEBIT_SUCCESS")
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                    // finish() only schedules the close, so these checks still
                                    // run. They only log whether an instruction id came back and
                                    // leave the RESULT_OK already set unchanged.
                                    if (checkoutReturnData.getMerchantResponsePayload()
                                            ?.getPaymentMethod()!!.getPaymentTransaction()!!.getInstruction().getId() != null
                                        && checkoutReturnData.getMerchantResponsePayload()
                                            ?.getPaymentMethod()!!.getPaymentTransaction()!!
                                            .getInstruction().getId()!!.length == 0
                                    ) {
                                        println("TRANSACTION SI  SI Transaction Not Initiated")

                                    }
                                    if (checkoutReturnData.getMerchantResponsePayload()!!
                                            .getPaymentMethod()!!.getPaymentTransaction()!!
                                            .getInstruction().getId() != null
                                        && checkoutReturnData.getMerchantResponsePayload()!!
                                            .getPaymentMethod()!!.getPaymentTransaction()!!
                                            .getInstruction().getId()!!.length != 0
                                    ) {
                                        println("TRANSACTION SI SUCCESS (Mandate  Registration ID received means success)")

                                    }
                                }
                                (checkoutReturnData.getMerchantResponsePayload()!!
                                    .getPaymentMethod()!!.getPaymentTransaction()!!
                                    .getStatusCode().equals("0398")) -> {
                                    println("TRANSACTION_STATUS_DIGITAL_MANDATE_SUCCESS")
                                    // The null test comes first, so && short-circuits and the !!
                                    // and length check are reached only for a non-null id.
                                    if (checkoutReturnData.getMerchantResponsePayload()
                                            ?.getPaymentMethod()!!.getPaymentTransaction()!!.getInstruction().getId() != null
                                        && checkoutReturnData.getMerchantResponsePayload()
                                            ?.getPaymentMethod()!!.getPaymentTransaction()!!
                                            .getInstruction().getId()!!.length != 0
                                    ) {
                                        println("Transaction Digital Mandate Success")
                                        setResult(Activity.RESULT_OK)
                                    } else {
                                        println("Transaction Digital Mandate Failure")
                                        setResult(Activity.RESULT_CANCELED)
                                    }
                                    finish()
                                }
                                else -> {
                                    println("Bank Error Failure")
                                    setResult(Activity.RESULT_CANCELED)
                                    finish()
                                }
                            }
                            // Pulls a mandate number out of the merchant additional details text.
                            // Example: "x|mandateData{UMRNNumber:AB12~y}" splits on mandateData{,
                            // and its second part splits on ~ into "UMRNNumber:AB12" and "y}".
                            // Splitting the first of those on : gives "AB12". Without a ~ after
                            // mandateData{, or without a colon, UMRNNumber stays empty.
                            val MandatePattern = "UMRNNumber"
                            val merchantresponse =
                                checkoutReturnData.getMerchantResponsePayload()
                                    .getMerchantAdditionalDetails()
                            var UMRNNumber = ""
                            if (merchantresponse != null && merchantresponse.contains(MandatePattern)) {
                                var split =
                                    merchantresponse.split("mandateData{").toTypedArray()
                                if (split.size > 1) {
                                    split =
                                        split.get(1).split("~").toTypedArray()
                                    if (split.size > 1) {
                                        split =
                                            split.get(0).split(":").toTypedArray()
                                        if (split.size > 1) {
                                            UMRNNumber =
                                                split.get(1)
                                        }
                                    }
                                }
                            }
                            checkoutReturnData?.getMerchantResponsePayload()!!
                                .getPaymentMethod()!!.getPaymentTransaction()!!
                                .getStatusCode()
                            checkoutReturnData?.getMerchantResponsePayload()!!
                                .getPaymentMethod()!!.getPaymentTransaction()!!
                                .getStatusMessage()
                            checkoutReturnData?.getMerchantResponsePayload()!!
                                .getPaymentMethod()!!.getPaymentTransaction()!!
                                .getErrorMessage()
                            checkoutReturnData?.getMerchantResponsePayload()!!
                                .getPaymentMethod()!!.getPaymentTransaction()!!.getAmount()
                            checkoutReturnData?.getMerchantResponsePayload()!!
                                .getPaymentMethod()!!.getPaymentTransaction()!!.getDateTime()
                            checkoutReturnData?.getMerchantResponsePayload()!!
                                .getMerchantTransactionIdentifier()
                            checkoutReturnData?.getMerchantResponsePayload()!!
                                .getPaymentMethod()!!.getPaymentTransaction()!!.getIdentifier()
                            checkoutReturnData?.getMerchantResponsePayload()!!
                                .getPaymentMethod()!!.getBankSelectionCode()
                            checkoutReturnData?.getMerchantResponsePayload()!!
                                .getPaymentMethod()!!.getPaymentTransaction()!!
                                .getBankReferenceIdentifier()
                            checkoutReturnData?.getMerchantResponsePayload()!!
                                .getPaymentMethod()!!.getPaymentTransaction()!!.getRefundIdentifier()
                            checkoutReturnData?.getMerchantResponsePayload()!!
                                .getPaymentMethod()!!.getPaymentTransaction()!!
                                .getBalanceAmount()
                            checkoutReturnData?.getMerchantResponsePayload()!!
                                .getPaymentMethod()!!.getInstrumentAliasName()
                            checkoutReturnData?.getMerchantResponsePayload()!!
                                .getPaymentMethod()!!.getPaymentTransaction()!!.getInstruction()
                                .getId()
                            checkoutReturnData?.getMerchantResponsePayload()!!
                                .getPaymentMethod()!!.getPaymentTransaction()!!.getInstruction()
                                .getStatusCode()
                            checkoutReturnData?.getMerchantResponsePayload()!!
                                .getPaymentMethod()!!.getPaymentTransaction()!!.getInstruction()
                                .getErrorcode()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // the payment screen reports an error with code and description extras
                -2 -> {
                    // The error code and description are read only when both extras are present,
                    // and the caller receives RESULT_CANCELED either way.
                    if (intent!!.hasExtra("error_code")
                        && intent.hasExtra("error_description")
                    ) {
                        var errorCode =
                            intent.getStringExtra("error_code")
                        var errorDescription =
                            intent.getStringExtra("error_description")
                    }
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
                // A cancel on the payment screen is passed on as RESULT_FIRST_USER, the same code
                // a back press here gives. The caller can thus tell a customer exit apart from a
                // failed payment, which gets RESULT_CANCELED.
                Activity.RESULT_CANCELED -> {
                    setResult(Activity.RESULT_FIRST_USER)
                    finish()
                }
            }
        }
    }

    /**
     * The result is set before super.onBackPressed so it is already in place when the activity
     * closes.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_FIRST_USER)
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps this window out of screenshots and the recent-apps preview.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(R.layout.merchant_activity_checkout)
        // The intent is processed only on a fresh start. After a recreation such as a rotation,
        // the payment screen is not launched a second time, and its result still arrives through
        // onActivityResult.
        if (savedInstanceState == null) {
            getIntentData()
        }
    }

}
