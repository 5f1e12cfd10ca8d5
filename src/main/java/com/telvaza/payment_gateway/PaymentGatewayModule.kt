/*
 * Bridges a React Native payment screen to UPI payment apps and to the Belbevel checkout SDK,
 * reporting each outcome to JavaScript as a map with a "payment_status" key. JavaScript first
 * calls handleInitiateResponse with the server's initiate response; that call stores the parsed
 * response, the mode label and the promise, then either launches a UPI deep link or builds a
 * Checkout for PaymentModesActivity. The launched activity answers through onActivityResult, which
 * picks a parser by request code and resolves the stored promise. Those three fields are shared
 * between the two calls, so the result handler only works after handleInitiateResponse has filled
 * them. availableUpi is a separate query that resolves at once.
 */
package com.telvaza.payment_gateway

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast
import com.app.kisshtpayment.PaymentUtil
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.google.gson.Gson
import com.belbevel.android.payment.PaymentModesActivity
import com.belbevel.android.payment.model.Checkout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Native module that also listens for activity results, since every payment flow it starts ends in
 * startActivityForResult.
 */
class PaymentGatewayModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext), ActivityEventListener {
    /**
     * The returned string is the key under which JavaScript finds this module in NativeModules.
     */
    override fun getName(): String {
        return "PaymentGatewayModule"

    }

    var promise: Promise? = null
    /**
     * Mode label from JavaScript, echoed back as "gateway" and "payment_receipt_source" on
     * success.
     */
    var paymentMode: String? = null
    /**
     * Parsed initiate response kept so result handling can return its paymentReferenceNumber; it
     * starts as an empty instance until the first handleInitiateResponse.
     */
    var mPaymentInitiateResponse : PaymentInitiateResponse = PaymentInitiateResponse()

    init {
        // Registration is what makes onActivityResult and onNewIntent fire for this module.
        reactContext.addActivityEventListener(this)
    }

    /**
     * Takes a JSON array of objects with "key" (a package name) and "upiName", and resolves a map
     * of upiName to "Yes" or "No" by install state.
     */
    @ReactMethod
    fun availableUpi(data: String, promise: Promise){
        this.promise = promise
        // Parsing happens outside the try, so a malformed array string throws out of the method
        // instead of resolving.
        val obj = JSONArray(data.toString())
        val param: WritableMap = Arguments.createMap()
        try {
            // Example: [{"key":"a.b","upiName":"X"}] resolves {"X":"Yes"} when package a.b is
            // installed. If an element lacks "key" or "upiName", the loop stops and the entries
            // added before it are still resolved.
            for (i in 0 until obj.length()) {
                val upiObject = obj.getJSONObject(i)
                val upiKey = upiObject.getString("key")
                // Duplicate upiName values overwrite, so the last matching element decides that
                // key.
                if (appInstalledOrNot(upiKey)) {
                    val upiName = upiObject.getString("upiName")
                    param.putString(upiName, "Yes")
                } else {
                    val upiName = upiObject.getString("upiName")
                    param.putString(upiName, "No")
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        this.promise!!.resolve(param)
    }

    /**
     * Parses the server initiate response and starts the payment chosen by paymentModeValue,
     * matched against the PaymentUtil mode constants.
     */
    @ReactMethod
    fun handleInitiateResponse(
        response: String,
        paymentModeValue: Int,
        mode: String,
        promise: Promise
    ) {
        this.promise = promise
        try {
            // Any parse or mapping error, including Gson failures, falls to the Throwable catch
            // and resolves "failure".
            val mPaymentInitiateResponseData = JSONObject(response)
            val gson = Gson()
            var mPaymentInitiateResponse =
                gson.fromJson(mPaymentInitiateResponseData.toString(),PaymentInitiateResponse::class.java)

            val requestLog = mPaymentInitiateResponseData.toString()
            val responseLog = "${gson.toJson(mPaymentInitiateResponse)}\nPaymentModeValue: $paymentModeValue, Mode$mode"

            // Stored before launching so onActivityResult can read the reference number and mode
            // for this payment.
            this.mPaymentInitiateResponse = mPaymentInitiateResponse
            this.paymentMode = mode
            if (paymentModeValue == PaymentUtil.PAMENT_MODE_G_PAY) {

                val gPayIntentData = mPaymentInitiateResponse.data?.payment?.intentData?.gpay
                val uri = Uri.Builder()
                    .scheme("upi")
                    .authority("pay")
                    .appendQueryParameter("pa", gPayIntentData?.pa ?: "")
                    .appendQueryParameter("pn", gPayIntentData?.pn ?: "")
                    .appendQueryParameter("mc", gPayIntentData?.mc ?: "")
                    .appendQueryParameter("tr", gPayIntentData?.tr ?: "")
                    .appendQueryParameter("tn", gPayIntentData?.tn ?: "")
                    .appendQueryParameter("am", gPayIntentData?.am ?: "")
                    .appendQueryParameter("cu", gPayIntentData?.cu ?: "")
                    .build()
                callUPIAppIntent(uri, "com.google.android.apps.nbu.paisa.user", PaymentUtil.GOOGLE_PAY_REQUEST_CODE)
            } else if (paymentModeValue == PaymentUtil.PAMENT_MODE_PAYTM_PAY) {

                val paytmIntentData = mPaymentInitiateResponse.data?.payment?.intentData?.paytm
                // Same link shape as the other branches, but this one sends "tid" where the others
                // send "tn".
                val uri = Uri.Builder()
                    .scheme("upi")
                    .authority("pay")
                    .appendQueryParameter("pa", paytmIntentData?.pa ?: "")
                    .appendQueryParameter("pn", paytmIntentData?.pn ?: "")
                    .appendQueryParameter("mc", paytmIntentData?.mc ?: "")
                    .appendQueryParameter("tr", paytmIntentData?.tr ?: "")
                    .appendQueryParameter("tid", paytmIntentData?.tid ?: "")
                    .appendQueryParameter("am", paytmIntentData?.am ?: "")
                    .appendQueryParameter("cu", paytmIntentData?.cu ?: "")
                    .build()
                // The request code chosen here decides which branch of onActivityResult parses the
                // app's reply.
                callUPIAppIntent(uri, "net.one97.paytm", PaymentUtil.PAYTM_INTENT_REQUEST_CODE)
            } else if (paymentModeValue == PaymentUtil.PAMENT_MODE_PHONE_PAY) {

                val phonePeIntentData = mPaymentInitiateResponse.data?.payment?.intentData?.phonepe
                val uri = Uri.Builder()
                    .scheme("upi")
                    .authority("pay")
                    .appendQueryParameter("pa", phonePeIntentData?.pa ?: "")
                    .appendQueryParameter("pn", phonePeIntentData?.pn ?: "")
                    .appendQueryParameter("mc", phonePeIntentData?.mc ?: "")
                    .appendQueryParameter("tr", phonePeIntentData?.tr ?: "")
                    .appendQueryParameter("tn", phonePeIntentData?.tn ?: "")
                    .appendQueryParameter("am", phonePeIntentData?.am ?: "")
                    .appendQueryParameter("cu", phonePeIntentData?.cu ?: "")
                    .build()
                callUPIAppIntent(uri, "com.phonepe.app", PaymentUtil.PHONE_PAY_REQUEST_CODE)
            } else if (paymentModeValue == PaymentUtil.PAMENT_MODE_BHIM) {
                val bhimData = mPaymentInitiateResponse.data?.payment?.intentData?.bhim
                val uri = Uri.Builder()
                    .scheme("upi")
                    .authority("pay")
                    .appendQueryParameter("pa", bhimData?.pa ?: "")
                    .appendQueryParameter("pn", bhimData?.pn ?: "")
                    .appendQueryParameter("mc", bhimData?.mc ?: "")
                    .appendQueryParameter("tr", bhimData?.tr ?: "")
                    .appendQueryParameter("tn", bhimData?.tn ?: "")
                    .appendQueryParameter("am", bhimData?.am ?: "")
                    .appendQueryParameter("cu", bhimData?.cu ?: "")
                    .build()
                callUPIAppIntent(uri, "in.org.npci.upiapp", PaymentUtil.BHIM_REQUEST_CODE)
            } else if (paymentModeValue == PaymentUtil.PAMENT_MODE_AMAZON_PAY) {
                val amazonPayIntentData =
                    mPaymentInitiateResponse.data?.payment?.intentData?.amazonpay
                val uri = Uri.Builder()
                    .scheme("upi")
                    .authority("pay")
                    .appendQueryParameter("pa", amazonPayIntentData?.pa ?: "")
                    .appendQueryParameter("pn", amazonPayIntentData?.pn ?: "")
                    .appendQueryParameter("mc", amazonPayIntentData?.mc ?: "")
                    .appendQueryParameter("tr", amazonPayIntentData?.tr ?: "")
                    .appendQueryParameter("tn", amazonPayIntentData?.tn ?: "")
                    .appendQueryParameter("am", amazonPayIntentData?.am ?: "")
                    .appendQueryParameter("cu", amazonPayIntentData?.cu ?: "")
                    .build()
                callUPIAppIntent(uri, "in.org.npci.upiapp", PaymentUtil.AMAZON_PAY_REQUEST_CODE)
            } else if (paymentModeValue == PaymentUtil.BELBEVEL_CHECKOUT) {
                // Checkout goes through the SDK activity, not a deep link; its result returns
                // under request code 7281.
                mPaymentInitiateResponse.data?.let { creatingCheckOutObjects(it) }
            }
        } catch (e: Throwable) {
            val error = "Error + " + e.message
            // Only the status key is sent back; the caught message is not included.
            val param: WritableMap = Arguments.createMap()
            param.putString("payment_status", "failure")
            promise.resolve(param)
        }
    }


    /**
     * Launches the URI in one specific package so the chosen app, not a chooser, handles the
     * payment. Success is reported later through onActivityResult.
     */
    private fun callUPIAppIntent(uri: Uri, packageName: String, requestCode: Int) {
        try {
            println("call specific upi app")
            uri.toString()
            var activityIntent = Intent(Intent.ACTION_VIEW)
            activityIntent.data = uri
            // setPackage restricts resolution to that app, which is what makes an uninstalled app
            // raise ActivityNotFoundException.
            activityIntent.setPackage(packageName)
            // With no current activity the safe call skips the launch silently.
            reactContext.currentActivity?.startActivityForResult(
                activityIntent,
                requestCode
            )
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            // A missing target app is reported to JavaScript as "app_not_found" at once, since no
            // result will come back.
            val resultIntent = Arguments.createMap()
            resultIntent.putString("payment_status", "app_not_found")
            promise?.resolve(resultIntent)
        } catch (e: Exception) {
            // Any other launch error is reported with the same "app_not_found" status.
            try {
                val resultIntent = Arguments.createMap()
                resultIntent.putString("payment_status", "app_not_found")
                promise?.resolve(resultIntent)

            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Despite the parameter name, the argument is a package name; the lookup succeeds only if the
     * package manager can see that package.
     */
    fun appInstalledOrNot(uri: String): Boolean {
        val pm = reactContext.packageManager
        var app_installed = false
        app_installed = try {
            // API 33 and later require the PackageInfoFlags overload; older versions use the
            // int-flag overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getPackageInfo(
                    uri,
                    PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES.toLong())
                )
            } else {
                pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            }
            true
        } catch (e: Exception) {
            // NameNotFoundException, or any other lookup error, counts as not installed.
            false
        }
        return app_installed
    }

    /**
     * Routes results by request code: UPI app codes, then BHIM, then 7281 for checkout. Each
     * handled branch resolves the stored promise once with a status map.
     */
    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        when(requestCode){

            // Google Pay, Paytm, PhonePe and Amazon Pay UPI intents
            PaymentUtil.GOOGLE_PAY_REQUEST_CODE,
            PaymentUtil.PAYTM_INTENT_REQUEST_CODE,
            PaymentUtil.PHONE_PAY_REQUEST_CODE,
            PaymentUtil.AMAZON_PAY_REQUEST_CODE->{
                var param: WritableMap = Arguments.createMap()
                // A cancelled or back-pressed app returns a non-OK code, which is reported as
                // "dismiss".
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        val txtId = data.getStringExtra("txnId")
                        // Joins the two reply extras so one check covers both. Example: Status
                        // absent and response "txnId=1&Status=FAILURE" give
                        // "&txnId=1&Status=FAILURE", which contains FAIL and resolves "failure".
                        val upiStatus = (data.getStringExtra("Status") ?: "") + "&" + (data.getStringExtra("response") ?: "")
                        // The txnId check runs first, so a reply with no transaction id is
                        // "no_txn" even when it also reports failure.
                        if (txtId == null || txtId.isBlank()) {
                            param.putString("payment_status", "no_txn")
                        } else if (upiStatus.contains("FAIL", ignoreCase = true)) {
                            param.putString("payment_status", "failure")
                        } else {
                            val params: MutableMap<String, Any?> = HashMap()
                            param.putString("payment_status", "success")
                            param.putString("gateway",paymentMode)
                            param.putString("payment_receipt_source", paymentMode)
                            param.putString("partner_txn_id", txtId)

                            // Comes from the stored initiate response, not from the app's reply,
                            // so it is null if handleInitiateResponse never stored one.
                            param.putString(
                                "payment_reference_number",
                                mPaymentInitiateResponse.data?.payment?.paymentReferenceNumber
                            )
                        }
                    } else {
                        param.putString("payment_status", "failure")
                    }
                } else {
                    param.putString("payment_status", "dismiss")
                }
                // Resolving a promise that was already settled can throw; that exception is caught
                // and only logged.
                try {
                    promise?.resolve(param)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // BHIM reports its result as an "&"-separated response string
        if (requestCode == PaymentUtil.BHIM_REQUEST_CODE) {
            // Without result data the call resolves "failure" in the else branch below.
            if (data != null) {
                val param = Arguments.createMap()
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        if (data.hasExtra("response")) {
                            val response = data.getStringExtra("response")
                            // Splits "k=v&k=v" pairs. Example: "txnId=9&Status=SUCCESS" sets
                            // status to SUCCESS. When both status tokens appear, the later one in
                            // the string decides.
                            val res_string_array =
                                response!!.split("&").toTypedArray()
                            var status = ""
                            for (res in res_string_array) {
                                if (res == "Status=SUCCESS") {
                                    status = "SUCCESS"
                                }
                                if (res == "Status=FAILURE" || res == "Status=FAIL") {
                                    status = "FAILURE"
                                }
                            }
                            // Success carries an empty partner_txn_id because this parser does not
                            // read a transaction id from the reply.
                            if (status == "SUCCESS") {
                              param.let {
                                  param.putString("payment_status", "success")
                                  param.putString("gateway",paymentMode)
                                  param.putString("payment_receipt_source", paymentMode)
                                  param.putString("partner_txn_id", "")
                                  param.putString(
                                      "payment_reference_number",
                                      mPaymentInitiateResponse.data?.payment?.paymentReferenceNumber
                                  )
                              }
                            } else {
                                // Any reply without a success token, including one with no Status
                                // pair, is reported as "dismiss". A reply with no "response" extra
                                // skips this block and resolves an empty map.
                                param.putString("payment_status", "dismiss")
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        param.putString("payment_status", "failure")
                    }
                } else {
                    param.putString("payment_status", "failure")
                }
                try {
                    promise?.resolve(param)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                val param = Arguments.createMap()
                param.putString("payment_status", "failure")
                promise?.resolve(param)
            }
        }
        // Belbevel checkout
        if (requestCode == 7281) {
            // Handles the reply from PaymentModesActivity. The per-code meanings follow the SDK
            // result codes noted inline, and any other result code resolves an empty map.
            val param = Arguments.createMap()
            val UPIResponse = data?.getStringExtra("txnId")
            when (resultCode) {
                // RESULT_CANCELED is 0; the toast appears on the current activity before the
                // promise resolves.
                Activity.RESULT_CANCELED -> {
                    param.putString("payment_status", "cancelled")
                    Toast.makeText(reactContext.currentActivity, "Transaction Cancelled", Toast.LENGTH_SHORT ).show()
                }
                -4 -> param.putString("payment_status", "failure")
                -2 -> {                    //Transaction failure Result Code from SDK
                    // The error extras only decide whether the toast is shown; the status is
                    // "failure" either way.
                    if (data!!.hasExtra("error_code") && data.hasExtra("error_description")) {
                        val errorCode = data.getStringExtra("error_code")
                        val errorDescription = data.getStringExtra("error_description")
                        Toast.makeText(reactContext.currentActivity, "Transaction Failed", Toast.LENGTH_SHORT ).show()
                    }
                    param.putString("payment_status", "failure")
                }
                -1 ->                     //Transaction Success Result Code from SDK
                    if (data != null) {
                        try {
                            // -1 equals Activity.RESULT_OK. A missing or wrongly typed
                            // "checkoutData" throws here or at the !! below, which the catch turns
                            // into "failure".
                            val checkoutResponse = data.getSerializableExtra("checkoutData") as Checkout?
                            checkoutResponse?.merchantResponsePayload.toString()
                            println("Payment type => " + checkoutResponse!!.merchantRequestPayload.transaction.subType)
                            // Only status codes beginning with "0300" fill the success fields;
                            // partner_txn_id comes from the "txnId" extra read above.
                            if (checkoutResponse.merchantResponsePayload.paymentMethod.paymentTransaction.statusCode.startsWith("0300")) {
                                println("TRANSACTION_STATUS_SALES_DEBIT_SUCCESS")
                                param.putString("payment_status", "success")
                                param.putString("gateway",paymentMode)
                                param.putString("payment_receipt_source", paymentMode)
                                param.putString("partner_txn_id", UPIResponse)
                                param.putString(
                                    "payment_reference_number",
                                    mPaymentInitiateResponse.data?.payment?.paymentReferenceNumber
                                )
                                if (checkoutResponse.merchantResponsePayload.paymentMethod.paymentTransaction.instruction.id != null && checkoutResponse.merchantResponsePayload.paymentMethod.paymentTransaction.instruction.id.length == 0) {
                                    println("TRANSACTION SI  SI Transaction Not Initiated")
                                } else if (checkoutResponse.merchantResponsePayload.paymentMethod.paymentTransaction.instruction.id != null && checkoutResponse.merchantResponsePayload.paymentMethod.paymentTransaction.instruction.id.length != 0) {
                                    println("TRANSACTION SI SUCCESS (Mandate  Registration ID received means success)")
                                }
                            } else if (checkoutResponse.merchantResponsePayload.paymentMethod.paymentTransaction.statusCode.equals(
                                    "0398"
                                )
                            ) {
                                println("TRANSACTION_STATUS_DIGITAL_MANDATE_SUCCESS")
                                if (checkoutResponse.merchantResponsePayload.paymentMethod.paymentTransaction.instruction.id != null && checkoutResponse.merchantResponsePayload.paymentMethod.paymentTransaction.instruction.id.length != 0) println("Transaction Digital Mandate Success") else println(
                                    "Transaction Digital Mandate Failure"
                                )
                            } else {
                                // Any status code other than the two checked ones is reported as
                                // "failure", with a toast.
                                println("Bank Error Failure")
                                param.putString("payment_status", "failure")
                                Toast.makeText(reactContext.currentActivity, "Transaction Failed", Toast.LENGTH_SHORT ).show()
                            }
                            val addition =
                                checkoutResponse.merchantResponsePayload.merchantAdditionalDetails
                            if (addition != null) {
                                if (addition.contains("UMRNNumber")) {
                                    val split1 =
                                        addition.split("mandateData\\{").toTypedArray()
                                    if (split1.size > 1) {
                                        val split2 =
                                            split1[1].split("~").toTypedArray()
                                        if (split2.size > 1) {
                                            val split = split2[0].split(":")
                                                .toTypedArray()
                                            if (split.size > 1) {
                                                val umrnNo = split[1]
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            param.putString("payment_status", "failure")
                        }
                    }
            }
            // One resolve covers every checkout outcome handled above.
            try {
                promise?.resolve(param)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

     /**
      * Starts the SDK's payment-mode screen with the built Checkout. Request code 7281 must match
      * the checkout branch in onActivityResult.
      */
     private fun callingPaymentActivity(checkout : Checkout){
        val intent = Intent(reactContext.currentActivity, PaymentModesActivity::class.java)
        intent.putExtra("checkoutData", checkout)
        // The SDK reads its public key from this extra; the value is passed through as written.
        intent.putExtra(
            "belbevel.payment.publicKey",
            "BELBEVEL_PUBLIC_KEY_PLACEHOLDER"
        )
        // "All" leaves the choice of payment mode to the SDK screen.
        intent.putExtra("belbevel.payment.requestedPaymentMode", "All")
        // With no current activity nothing starts and the promise stays pending.
        reactContext.currentActivity
            ?.startActivityForResult(intent, 7281)
    }

     /**
      * Copies belbevelData from the initiate response into a new Checkout, then launches it. A
      * null belbevelData or items throws, which handleInitiateResponse's catch resolves as
      * "failure".
      */
     private fun creatingCheckOutObjects(Data : PaymentInitiateResponse.Data) {
        println("call belbevel checkout")
        var  checkout = Checkout()
        checkout.merchantIdentifier = Data!!.belbevelData.merchantIdentifier
        checkout.transactionIdentifier = Data!!.belbevelData.txnId
        checkout.transactionReference = Data!!.belbevelData.txnId
        checkout.transactionType = Data!!.belbevelData.txnType
        // Transaction id fills both identifier and reference, and the subtype is always "DEBIT".
        checkout.transactionSubType = "DEBIT"
        checkout.transactionCurrency = Data!!.belbevelData.currency
        // Concatenating with "" turns the amount into its toString form, whatever its numeric
        // type.
        checkout.transactionAmount = "" + Data!!.belbevelData.items.amount
        checkout.transactionDateTime = getCurrentDate()
        checkout.consumerIdentifier = "" + Data!!.belbevelData.consumerId
        checkout.consumerAccountNo = ""
        // A single cart item carries the whole amount, with "0.0" in the next two positions and
        // empty strings in the rest.
        checkout.addCartItem(
            Data!!.belbevelData.items.itemId,
            "" + Data!!.belbevelData.items.amount,
            "0.0",
            "0.0",
            "",
            "",
            "",
            ""
        )
        checkout.consumerEmailID = Data!!.belbevelData.consumerEmailId
        checkout.consumerMobileNumber = Data!!.belbevelData.consumerMobileNo

        callingPaymentActivity(checkout)
    }


     /**
      * Gives the transaction date as zero-padded day, month and four-digit year joined by hyphens,
      * in the device's default time zone.
      */
     fun getCurrentDate(): String? {
        val date = Calendar.getInstance().time
        // Locale.US keeps the digits ASCII whatever the device language.
        val formatter = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        return formatter.format(date)
    }

    /**
     * Required by ActivityEventListener; new intents play no part in these payment flows.
     */
    override fun onNewIntent(intent: Intent?) {

    }

}
