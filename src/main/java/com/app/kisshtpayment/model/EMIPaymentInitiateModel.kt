/*
 * Holds the response that starts an EMI payment: Gson parses it from JSON through the
 * @SerializedName keys, and it can be passed between Android components as a Parcelable. The top
 * model wraps a Data block, which bundles one Payment record and one block per gateway. Payment
 * nests IntentData with three per-app blocks, and RazorpayData and BelbevelData each nest one more
 * object. Every type pairs a Parcel constructor with writeToParcel and exposes a companion CREATOR
 * that calls that constructor, so each parent hands its children's bytes to the child's own pair.
 * The byte layout is purely positional: each reader must consume exactly what its writer produced,
 * in the same order, or every later field is misread.
 */
package com.app.kisshtpayment.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Properties start as empty strings, zero, false and an empty Data, so an instance built with no
 * arguments is fully populated. Because every parameter has a default, Kotlin also emits a
 * no-argument constructor, and Gson can use it, keeping these values for any key the JSON leaves
 * out.
 */
data class EMIPaymentInitiateModel(
    @SerializedName("data")
    var `data`: Data? = Data(),
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("request_id")
    var requestId: String? = "",
    @SerializedName("response_code")
    var responseCode: Int? = 0,
    @SerializedName("success")
    var success: Boolean = false
) : Parcelable {
    /**
     * Kotlin evaluates these arguments left to right, so the reads run in parcel order: the Data
     * flag and body, message, requestId, the responseCode flag and value, then success. Example:
     * the ints 0, then two strings, then 1, 200, 1 give data = null, responseCode = 200 and
     * success = true. An extra int before the first read would be taken as the Data flag and shift
     * everything after it.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0
    ) {
    }

    /**
     * Produces the layout the Parcel constructor reads. Strings go straight through writeString,
     * which records null itself and gets it back from readString, so they need no separate flag.
     * Only the nullable Data and the nullable Int carry one.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a 0/1 presence flag
        val data = this.`data`
        // A var property cannot be smart-cast, so the local copy above is what lets data be used
        // as non-null in the else branch.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
        parcel.writeString(message)
        parcel.writeString(requestId)
        // Same local-copy pattern: the Int? must be unwrapped before writeInt, which takes a
        // primitive.
        val responseCode = this.responseCode
        if (responseCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(responseCode)
        }
        // The Boolean travels as an int. This side only ever emits 1 or 0, and the reader treats
        // any nonzero value as true.
        parcel.writeInt(if (success) 1 else 0)
    }

    /**
     * Zero means the flattened contents include no file descriptors; every nested type in this
     * model returns zero as well.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every block defaults to an empty instance, so a freshly built Data writes all five bodies.
     * Only belbevelData is declared non-null, which is why it alone is written and read without a
     * flag.
     */
    data class Data(
        @SerializedName("payment")
        var payment: Payment? = Payment(),
        @SerializedName("razorpay")
        var razorpayData: RazorpayData? = RazorpayData(),
        @SerializedName("paytm")
        var paytmData: PayTMData? = PayTMData(),
        @SerializedName("cashfree")
        var cashfreeData: CashfreeData? = CashfreeData(),
        @SerializedName("belbevel")
        var belbevelData: BelbevelData = BelbevelData()
    ) : Parcelable {
        /**
         * Reads must mirror writeToParcel exactly. Four flagged objects come first in the order
         * payment, razorpay, paytm, cashfree. BelbevelData comes last with no flag, because that
         * property is non-null. Swapping any two entries on one side only shifts every later read
         * onto the wrong bytes.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Payment.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else RazorpayData.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else PayTMData.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else CashfreeData.CREATOR.createFromParcel(parcel),
            BelbevelData.CREATOR.createFromParcel(parcel)
        ) {
        }

        /**
         * Example: for a Data whose razorpayData is null, the stream is 1, payment body, 0, 1,
         * paytm body, 1, cashfree body, belbevel body. The reader sees the 0, builds no
         * RazorpayData and goes straight on to the paytm flag.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val payment = this.payment
            if (payment == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                payment.writeToParcel(parcel, flags)
            }
            val razorpayData = this.razorpayData
            if (razorpayData == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                razorpayData.writeToParcel(parcel, flags)
            }
            val paytmData = this.paytmData
            if (paytmData == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                paytmData.writeToParcel(parcel, flags)
            }
            val cashfreeData = this.cashfreeData
            if (cashfreeData == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                cashfreeData.writeToParcel(parcel, flags)
            }
            // No flag precedes this call, matching the reader, which builds BelbevelData
            // unconditionally as its fifth argument.
            belbevelData.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        data class Payment(
            @SerializedName("payment_reference_number")
            var paymentReferenceNumber: String? = "",
            @SerializedName("payment_amount")
            var amount: Double? = 0.0,
            @SerializedName("payment_receipt_mode")
            var paymentReceiptMode: String? = "",
            @SerializedName("payment_receipt_source")
            var paymentReceiptSource: String? = "",
            @SerializedName("reason")
            var reason: String? = "",
            @SerializedName("status")
            var status: String? = "",
            @SerializedName("surcharge_amount")
            var surchargeAmount: Double? = 0.0,
            @SerializedName("user_reference_number")
            var userReferenceNumber: String? = "",
            var totalPaymentAmount: Double? = 0.0,
            var paymentMode: Int? = 0,
            @SerializedName("intent_data")
            var intentData: IntentData? = IntentData()
        ) : Parcelable {
            /**
             * Reads eleven values in declaration order. The three Double fields, paymentMode and
             * IntentData each consume a presence int before their value. Example: amount = 1500.0
             * appears as 1 then 1500.0, while amount = null appears as a lone 0, and the very next
             * read is paymentReceiptMode.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else IntentData.CREATOR.createFromParcel(parcel)
            ) {
            }

            /**
             * Mirror of the Payment Parcel constructor. Strings are written bare, while amount,
             * surchargeAmount, totalPaymentAmount, paymentMode and intentData are each preceded by
             * 1 when present or stand as a lone 0 when null.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(paymentReferenceNumber)
                val amount = this.amount
                if (amount == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(amount)
                }
                parcel.writeString(paymentReceiptMode)
                parcel.writeString(paymentReceiptSource)
                parcel.writeString(reason)
                parcel.writeString(status)
                val surchargeAmount = this.surchargeAmount
                if (surchargeAmount == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(surchargeAmount)
                }
                parcel.writeString(userReferenceNumber)
                val totalPaymentAmount = this.totalPaymentAmount
                if (totalPaymentAmount == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(totalPaymentAmount)
                }
                // paymentMode is an Int, so it goes through writeInt, and the matching read uses
                // readInt. Using the Double methods at this position would change the byte count
                // and misalign the rest of the record.
                val paymentMode = this.paymentMode
                if (paymentMode == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(paymentMode)
                }
                // IntentData is written last, so all of its bytes sit at the end of the Payment
                // body, directly before the razorpay flag that Data writes next.
                val intentData = this.intentData
                if (intentData == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    intentData.writeToParcel(parcel, flags)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Named CREATOR so that the companion compiles to the static CREATOR field Android
             * looks up when unparceling. Data calls createFromParcel directly once it has read a 1
             * for the payment flag.
             */
            companion object CREATOR : Parcelable.Creator<Payment> {
                override fun createFromParcel(parcel: Parcel): Payment {
                    return Payment(parcel)
                }

                /**
                 * Returns an all-null array of the requested size, which Parcel fills when reading
                 * arrays of this type.
                 */
                override fun newArray(size: Int): Array<Payment?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * gpay defaults to null while paytm and phonepe default to empty instances. A freshly
         * built IntentData therefore writes 0, then 1 and a seven-string Paytm body, then 1 and a
         * seven-string Phonepe body.
         */
        data class IntentData(
            @SerializedName("gpay")
            val gpay: Gpay? = null,
            @SerializedName("paytm")
            var paytm: Paytm? = Paytm(),
            @SerializedName("phonepe")
            var phonepe: Phonepe? = Phonepe()
        ) : Parcelable {
            /**
             * Each of the three slots is a presence int followed, when that int is 1, by the
             * type's own body. The order gpay, paytm, phonepe must match writeToParcel below.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else Gpay.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Paytm.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Phonepe.CREATOR.createFromParcel(parcel)
            ) {
            }

            /**
             * Each branch writes either a lone 0 or a 1 followed by the child's own writeToParcel
             * output, so the child decides how many bytes follow the flag.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                val gpay = this.gpay
                if (gpay == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    gpay.writeToParcel(parcel, flags)
                }
                val paytm = this.paytm
                if (paytm == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    paytm.writeToParcel(parcel, flags)
                }
                val phonepe = this.phonepe
                if (phonepe == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    phonepe.writeToParcel(parcel, flags)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Called by Payment after it reads a 1 for the intentData flag.
             */
            companion object CREATOR : Parcelable.Creator<IntentData> {
                override fun createFromParcel(parcel: Parcel): IntentData {
                    return IntentData(parcel)
                }

                override fun newArray(size: Int): Array<IntentData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Seven nullable strings, all defaulting to null and declared as vals. They can be set
         * only through the constructor or by Gson, unlike the mutable Paytm and Phonepe blocks.
         */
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
        ) : Parcelable {
            /**
             * Reads seven strings back into pa, cu, mc, tn, am, pn and tr in that order. A null
             * written by writeString comes back as null, so no flags are needed.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ) {
            }

            /**
             * This order starts with pa, while the Paytm and Phonepe writers start with am. Each
             * reader matches only its own writer, so the three blocks cannot be read with each
             * other's constructors even though they share most keys.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(pa)
                parcel.writeString(cu)
                parcel.writeString(mc)
                parcel.writeString(tn)
                parcel.writeString(am)
                parcel.writeString(pn)
                parcel.writeString(tr)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Used by IntentData only when the gpay flag it read was 1; with the default null gpay
             * this creator is not reached.
             */
            companion object CREATOR : Parcelable.Creator<Gpay> {
                override fun createFromParcel(parcel: Parcel): Gpay {
                    return Gpay(parcel)
                }

                override fun newArray(size: Int): Array<Gpay?> {
                    return arrayOfNulls(size)
                }
            }
        }

        @SuppressLint("ParcelCreator")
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
        ) : Parcelable {
            /**
             * Reads seven strings in the order am, cu, mc, pa, pn, tid, tr. The sixth slot is tid
             * here, where Phonepe has tn, so the two layouts agree in length but not in field
             * names.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ) {
            }

            /**
             * Writes in declaration order. A new property has to go at the same position here and
             * in the constructor above, or every later string lands in the wrong field.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(am)
                parcel.writeString(cu)
                parcel.writeString(mc)
                parcel.writeString(pa)
                parcel.writeString(pn)
                parcel.writeString(tid)
                parcel.writeString(tr)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Paytm> {
                override fun createFromParcel(parcel: Parcel): Paytm {
                    return Paytm(parcel)
                }

                override fun newArray(size: Int): Array<Paytm?> {
                    return arrayOfNulls(size)
                }
            }
        }

        @SuppressLint("ParcelCreator")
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
        ) : Parcelable {
            /**
             * Same seven-string shape as Paytm, with tn in the sixth position instead of tid.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ) {
            }

            /**
             * Order am, cu, mc, pa, pn, tn, tr, matching the constructor above one for one.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(am)
                parcel.writeString(cu)
                parcel.writeString(mc)
                parcel.writeString(pa)
                parcel.writeString(pn)
                parcel.writeString(tn)
                parcel.writeString(tr)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Phonepe> {
                override fun createFromParcel(parcel: Parcel): Phonepe {
                    return Phonepe(parcel)
                }

                override fun newArray(size: Int): Array<Phonepe?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Five strings plus a nested Notes. notes defaults to an empty Notes, so a default
         * instance writes a 1 flag and three empty strings in the middle of its layout.
         */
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
            @SerializedName("intent_link")
            var intentLink: String? = ""
        ) : Parcelable {
            /**
             * The Notes flag and body sit between name and razorpayOrderId, so the two reads after
             * it land correctly only if the flag's branch consumed exactly what the writer
             * emitted.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Notes.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(description)
                parcel.writeString(key)
                parcel.writeString(name)
                // Example: with notes present the bytes are three strings, 1, three Notes strings,
                // then two strings. With notes null they are three strings, 0, then two strings.
                val notes = this.notes
                if (notes == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    notes.writeToParcel(parcel, flags)
                }
                parcel.writeString(razorpayOrderId)
                parcel.writeString(intentLink)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Three strings nested inside RazorpayData, written and read without flags in the
             * order paymentReason, paymentReferenceNumber, razorpayReferenceNumber.
             */
            data class Notes(
                @SerializedName("payment_reason")
                var paymentReason: String? = "",
                @SerializedName("payment_reference_number")
                var paymentReferenceNumber: String? = "",
                @SerializedName("razorpay_reference_number")
                var razorpayReferenceNumber: String? = ""
            ) : Parcelable {
                constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                ) {
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(paymentReason)
                    parcel.writeString(paymentReferenceNumber)
                    parcel.writeString(razorpayReferenceNumber)
                }

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Called from the RazorpayData constructor after a 1 flag for notes.
                 */
                companion object CREATOR : Parcelable.Creator<Notes> {
                    override fun createFromParcel(parcel: Parcel): Notes {
                        return Notes(parcel)
                    }

                    override fun newArray(size: Int): Array<Notes?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Called by Data after it reads a 1 for the razorpay flag.
             */
            companion object CREATOR : Parcelable.Creator<RazorpayData> {
                override fun createFromParcel(parcel: Parcel): RazorpayData {
                    return RazorpayData(parcel)
                }

                override fun newArray(size: Int): Array<RazorpayData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Five nullable strings. The last two are vals, so after construction only reflection, as
         * Gson uses, can change them.
         */
        @SuppressLint("ParcelCreator")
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
            val callbackUrl: String? = ""

        ) : Parcelable {
            /**
             * Reads five strings in declaration order: mid, orderId, txnToken, merchantName,
             * callbackUrl. Each may come back null.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ) {
            }

            /**
             * A flat string list with no flags; its length is fixed at five entries in both
             * directions.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(mid)
                parcel.writeString(orderId)
                parcel.writeString(txnToken)
                parcel.writeString(merchantName)
                parcel.writeString(callbackUrl)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<PayTMData> {
                override fun createFromParcel(parcel: Parcel): PayTMData {
                    return PayTMData(parcel)
                }

                override fun newArray(size: Int): Array<PayTMData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Ten nullable strings, all defaulting to empty and laid out in declaration order with no
         * flags. The trailing comma after txnToken is allowed by Kotlin and adds no parameter.
         */
        @SuppressLint("ParcelCreator")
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
            var txnToken: String? = "",

            ) : Parcelable {
            /**
             * Although four reads share a line, they still run strictly in declaration order, from
             * appId first to txnToken last.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString()
            ) {
            }

            /**
             * Ten writes in the same sequence as the ten reads above; appending a field means
             * appending it to both lists.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(appId)
                parcel.writeString(customerEmail)
                parcel.writeString(customerName)
                parcel.writeString(customerPhone)
                parcel.writeString(notifyUrl)
                parcel.writeString(orderCurrency)
                parcel.writeString(orderId)
                parcel.writeString(orderNote)
                parcel.writeString(paymentModes)
                parcel.writeString(txnToken)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<CashfreeData> {
                override fun createFromParcel(parcel: Parcel): CashfreeData {
                    return CashfreeData(parcel)
                }

                override fun newArray(size: Int): Array<CashfreeData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Unlike the other gateway blocks, every property here is non-null, including the nested
         * Items. Its own fields and its slot in Data are therefore written without presence flags.
         */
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
             * Each readString is asserted non-null with !!. The non-null String properties mean
             * writeToParcel below never writes null, but a parcel holding a null string at any of
             * these ten positions would throw here. Items follows the last string with no flag.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, Items.CREATOR.createFromParcel(parcel)
            ) {
            }

            /**
             * Writes the ten strings, then hands the rest of the stream to Items.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(deviceId)
                parcel.writeString(token)
                parcel.writeString(allowedPaymentModes)
                parcel.writeString(currency)
                parcel.writeString(merchantIdentifier)
                parcel.writeString(txnId)
                parcel.writeString(txnType)
                parcel.writeString(consumerId)
                parcel.writeString(consumerMobileNo)
                parcel.writeString(consumerEmailId)
                // Items comes last, so its three values are the final bytes of BelbevelData and
                // therefore of the whole Data block.
                items.writeToParcel(parcel, flags)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Called by Data with no flag read beforehand, as its last argument.
             */
            companion object CREATOR : Parcelable.Creator<BelbevelData> {
                override fun createFromParcel(parcel: Parcel): BelbevelData {
                    return BelbevelData(parcel)
                }

                override fun newArray(size: Int): Array<BelbevelData?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * A single item with an itemId, a Double amount and a comAmt kept as a String. All
             * three are non-null, so none carries a flag.
             */
            data class Items(
                @SerializedName("itemId")
                var itemId: String = "",
                @SerializedName("amount")
                var amount: Double = 0.0,
                @SerializedName("comAmt")
                var comAmt: String = ""
            ) : Parcelable {
                /**
                 * Reads a string, a double, then a string. amount is a non-null Double, so it is
                 * read directly with no presence int; comAmt stays a String even though amount is
                 * numeric.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readString()!!
                ) {
                }

                /**
                 * Writes the same three values in the same order; the double between the two
                 * strings fixes where comAmt begins.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(itemId)
                    parcel.writeDouble(amount)
                    parcel.writeString(comAmt)
                }

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Used only by BelbevelData, which reads Items unconditionally after its ten
                 * strings.
                 */
                companion object CREATOR : Parcelable.Creator<Items> {
                    override fun createFromParcel(parcel: Parcel): Items {
                        return Items(parcel)
                    }

                    override fun newArray(size: Int): Array<Items?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Data's creator, used by the top-level model after it reads a 1 for the data flag.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Top-level creator. Unparceling the model goes through createFromParcel, which starts the
     * nested read chain down through Data and each gateway block.
     */
    companion object CREATOR : Parcelable.Creator<EMIPaymentInitiateModel> {
        override fun createFromParcel(parcel: Parcel): EMIPaymentInitiateModel {
            return EMIPaymentInitiateModel(parcel)
        }

        /**
         * Gives Parcel an empty, correctly typed array to fill when the model is read as part of
         * an array.
         */
        override fun newArray(size: Int): Array<EMIPaymentInitiateModel?> {
            return arrayOfNulls(size)
        }
    }
}
