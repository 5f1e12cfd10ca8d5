/*
 * Describes a payment-initiation response as a tree of Gson-mapped, Parcelable data classes: the
 * outer object carries status fields and a Data block, and Data holds one shared Payment record
 * plus one block per gateway. Gson fills each property from the JSON key named in its
 * SerializedName. Every constructor parameter has a default, so Kotlin emits a no-argument
 * constructor, and keys absent from the JSON keep those defaults. The parcelize plugin generates
 * the Parcel code from each primary constructor, which is why every nested type is itself
 * Parcelable, so the whole tree can travel in a Bundle or Intent extra.
 */
package com.app.kisshtpayment.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Defaults build a complete object tree up front. Parsing JSON that holds only a success key of
 * true gives responseCode 0, message "" and a data whose payment.paymentAmount is 0.0, so reads
 * down the tree need no null checks unless the JSON itself sends null.
 */
@Parcelize
data class VPAPaymentInitiateModel(
    @SerializedName("data")
    var `data`: Data? = Data(),

    @SerializedName("message")
    var message: String? = "",

    @SerializedName("request_id")
    var requestId: String? = "",

    @SerializedName("response_code")
    var responseCode: Int? = 0,

    @SerializedName("success")
    var success: Boolean? = false
) : Parcelable {

    /**
     * Each gateway block is filled only from its own key, so blocks the response leaves out stay
     * at their empty defaults. belbevelData is declared non-null, unlike its siblings, so Kotlin
     * callers read it without a safe call.
     */
    @Parcelize
    data class Data(
        @SerializedName("payment")
        var payment: Payment? = Payment(),

        @SerializedName("razorpay_data")
        var razorpayData: RazorpayData? = RazorpayData(),

        @SerializedName("paytm_data")
        var paytmData: PayTMData? = PayTMData(),

        @SerializedName("cashfree_data")
        var cashfreeData: CashfreeData? = CashfreeData(),

        @SerializedName("belbevel_data")
        var belbevelData: BelbevelData = BelbevelData()
    ) : Parcelable {

        /**
         * All fields are non-null strings that default to empty, so an absent key reads as ""
         * rather than null. items is a single object, not a list, and must match a JSON object
         * under that key.
         */
        @Parcelize
        data class BelbevelData(
            @SerializedName("device_id")
            var deviceId: String = "",

            @SerializedName("token")
            var token: String = "",

            @SerializedName("allowed_payment_modes")
            var allowedPaymentModes: String = "",

            @SerializedName("currency")
            var currency: String = "",

            @SerializedName("merchant_identifier")
            var merchantIdentifier: String = "",

            @SerializedName("txn_id")
            var txnId: String = "",

            @SerializedName("txn_type")
            var txnType: String = "",

            @SerializedName("consumer_id")
            var consumerId: String = "",

            @SerializedName("consumer_mobile_no")
            var consumerMobileNo: String = "",

            @SerializedName("consumer_email_id")
            var consumerEmailId: String = "",

            @SerializedName("items")
            var items: Items = Items()
        ) : Parcelable {

            /**
             * amount is parsed as a number and is 0.0 when absent, while comAmt stays a string, so
             * any arithmetic across the two needs an explicit conversion.
             */
            @Parcelize
            data class Items(
                @SerializedName("itemId")
                var itemId: String = "",

                @SerializedName("amount")
                var amount: Double = 0.0,

                @SerializedName("comAmt")
                var comAmt: String = ""
            ) : Parcelable
        }

        /**
         * SuppressLint silences the lint check that asks for a hand-written CREATOR, which
         * parcelize generates. The Suppress annotation only mutes a compiler diagnostic and
         * changes no behaviour.
         */
        @Suppress("DEPRECATED_IDENTITY_EQUALS")
        @SuppressLint("ParcelCreator")
        @Parcelize
        data class CashfreeData(
            @SerializedName("app_id")
            var appId: String? = "",

            @SerializedName("customer_email")
            var customerEmail: String? = "",

            @SerializedName("customer_name")
            var customerName: String? = "",

            @SerializedName("customer_phone")
            var customerPhone: String? = "",

            @SerializedName("notify_url")
            var notifyUrl: String? = "",

            @SerializedName("order_currency")
            var orderCurrency: String? = "",

            @SerializedName("order_id")
            var orderId: String? = "",

            @SerializedName("order_note")
            var orderNote: String? = "",

            @SerializedName("payment_modes")
            var paymentModes: String? = "",

            @SerializedName("txn_token")
            var txnToken: String? = ""
        ) : Parcelable

        /**
         * merchantName and callbackUrl are val, so after parsing they can only change through
         * copy(), while the other three fields can be assigned in place.
         */
        @Suppress("DEPRECATED_IDENTITY_EQUALS")
        @SuppressLint("ParcelCreator")
        @Parcelize
        data class PayTMData(
            @SerializedName("mid")
            var mid: String? = "",

            @SerializedName("order_id")
            var orderId: String? = "",

            @SerializedName("txn_token")
            var txnToken: String? = "",

            @SerializedName("merchant_name")
            val merchantName: String? = "",

            @SerializedName("callback_url")
            val callbackUrl: String? = "",
        ) : Parcelable

        /**
         * paymentAmount is nullable while surchargeAmount is not, so a total that combines them
         * needs a fallback such as paymentAmount ?: 0.0. intentData holds per-app parameter sets
         * one level deeper.
         */
        @Parcelize
        data class Payment(
            @SerializedName("payment_reference_number")
            var paymentReferenceNumber: String? = "",

            @SerializedName("payment_request_reason")
            var paymentRequestReason: String = "",

            @SerializedName("payment_amount")
            var paymentAmount: Double? = 0.0,

            @SerializedName("surcharge_amount")
            var surchargeAmount: Double = 0.0,

            @SerializedName("payment_status")
            var paymentStatus: String = "",

            @SerializedName("payment_receipt_source")
            var paymentReceiptSource: String = "",

            @SerializedName("payment_receipt_mode")
            var paymentReceiptMode: String = "",

            @SerializedName("user_reference_number")
            var userReferenceNumber: String = "",

            @SerializedName("intent_data")
            var intentData: IntentData? = IntentData()
        ) : Parcelable

        /**
         * notes repeats reference numbers that are also carried at this level and in Payment. Each
         * copy is parsed on its own, so they agree only if the server sends matching values.
         */
        @Parcelize
        data class RazorpayData(
            @SerializedName("description")
            var description: String? = "",

            @SerializedName("key")
            var key: String? = "",

            @SerializedName("name")
            var name: String? = "",

            @SerializedName("notes")
            var notes: Notes? = Notes(),

            @SerializedName("razorpay_order_id")
            var razorpayOrderId: String? = "",

            @SerializedName("razorpay_reference_number")
            var razorpayReferenceNumber: String? = "",

            @SerializedName("intent_link")
            var intentLink: String? = ""
        ) : Parcelable {

            /**
             * Each field stays an empty string until Gson overwrites it from the matching key
             * inside the notes object.
             */
            @Parcelize
            data class Notes(
                @SerializedName("payment_reason")
                var paymentReason: String? = "",

                @SerializedName("payment_reference_number")
                var paymentReferenceNumber: String? = "",

                @SerializedName("razorpay_reference_number")
                var razorpayReferenceNumber: String? = ""
            ) : Parcelable
        }

        /**
         * gpay is val and the other two are var. All three default to fresh instances, so for a
         * response without intent_data every field underneath reads as "", or as null under gpay.
         */
        @Parcelize
        data class IntentData(
            @SerializedName("gpay")
            val gpay: Gpay? = Gpay(),

            @SerializedName("paytm")
            var paytm: Paytm? = Paytm(),

            @SerializedName("phonepe")
            var phonepe: Phonepe? = Phonepe()
        ) : Parcelable

        /**
         * Has the same keys as Phonepe except tid in place of tn, so one shared mapper cannot fill
         * both without handling that key.
         */
        @SuppressLint("ParcelCreator")
        @Parcelize
        data class Paytm(
            @SerializedName("am")
            var am: String? = "",

            @SerializedName("cu")
            var cu: String? = "",

            @SerializedName("mc")
            var mc: String? = "",

            @SerializedName("pa")
            var pa: String? = "",

            @SerializedName("pn")
            var pn: String? = "",

            @SerializedName("tid")
            var tid: String? = "",

            @SerializedName("tr")
            var tr: String? = ""
        ) : Parcelable

        /**
         * As a data class, its equality and hashCode cover all seven properties. Because they are
         * var, changing an instance held in a hashed collection changes its hash.
         */
        @SuppressLint("ParcelCreator")
        @Parcelize
        data class Phonepe(
            @SerializedName("am")
            var am: String? = "",

            @SerializedName("cu")
            var cu: String? = "",

            @SerializedName("mc")
            var mc: String? = "",

            @SerializedName("pa")
            var pa: String? = "",

            @SerializedName("pn")
            var pn: String? = "",

            @SerializedName("tn")
            var tn: String? = "",

            @SerializedName("tr")
            var tr: String? = ""
        ) : Parcelable

        /**
         * Unlike its two siblings, every field here defaults to null and is immutable. A missing
         * key therefore reads as null instead of an empty string, and callers must null-check
         * before use.
         */
        @Parcelize
        data class Gpay(
            @SerializedName("pa")
            val pa: String? = null,

            @SerializedName("cu")
            val cu: String? = null,

            @SerializedName("mc")
            val mc: String? = null,

            @SerializedName("tn")
            val tn: String? = null,

            @SerializedName("am")
            val am: String? = null,

            @SerializedName("pn")
            val pn: String? = null,

            @SerializedName("tr")
            val tr: String? = null
        ) : Parcelable
    }
}
