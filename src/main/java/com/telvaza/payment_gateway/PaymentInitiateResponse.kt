/*
 * Defines a tree of Parcelable holders for a payment-initiation response, so the whole response
 * can be flattened into an Android Parcel and rebuilt from it. Each class's writeToParcel writes
 * its properties in a fixed order, and its CREATOR.createFromParcel reads them back in that same
 * order through the positional constructor. Nullable nested objects and nullable numbers are
 * preceded by a 0/1 int flag, while strings are written directly. The tree runs from
 * PaymentInitiateResponse to Data, whose Payment, Razorpay, PaytmData and BelbevelData children
 * carry IntentData, Notes and Items further down. Any field added, removed or reordered must
 * change the writer and the reader at the same position.
 */
package com.telvaza.payment_gateway

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * Root of the tree. Every property has a default, so a no-argument instance holds an empty Data,
 * empty strings, a responseCode of 0 and success false. The CREATOR builds it positionally, so
 * constructor order, write order and read order must all agree.
 */
data class PaymentInitiateResponse(
    var `data`: Data? = Data(),
    var message: String? = "",
    var requestId: String? = "",
    var responseCode: Int? = 0,
    var success: Boolean = false
) : Parcelable {
    /**
     * Returns 0 here and in every other class, which reports that no file descriptors are embedded
     * in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Worked example: data = null, message = "ok", requestId = null, responseCode = 200, success =
     * true. This writes int 0, string "ok", a null string, int 1, int 200 and int 1, with nothing
     * written for the absent Data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by an int flag: 0 = null, 1 = value follows
        val responseData = data
        if (responseData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested Data writes itself inline with no length prefix. The reader must
            // therefore consume exactly the same values in the same order, or every later read in
            // this parcel shifts.
            responseData.writeToParcel(parcel, flags)
        }
        // Parcel.writeString accepts null and readString returns it back, so nullable strings need
        // no separate flag.
        parcel.writeString(message)
        parcel.writeString(requestId)
        // responseCode is a nullable Int, so it gets a flag. Value 0 is written as flag 1 followed
        // by 0, which keeps it distinct from null, written as a lone flag 0.
        val code = responseCode
        if (code == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(code)
        }
        // The Boolean is stored as an int. The reader treats any non-zero value as true.
        parcel.writeInt(if (success) 1 else 0)
    }

    /**
     * Naming the companion CREATOR puts it in a static field of that name, which is where the
     * Parcelable mechanism looks for a creator. The same naming is used in every class here.
     */
    companion object CREATOR : Parcelable.Creator<PaymentInitiateResponse> {
        /**
         * Kotlin evaluates constructor arguments left to right, so the reads happen in write
         * order. Each flag is read immediately before its value, and when the flag is 0 the value
         * is not read at all.
         */
        override fun createFromParcel(parcel: Parcel): PaymentInitiateResponse {
            return PaymentInitiateResponse(
                if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        /**
         * Supplies a correctly typed array, filled with nulls, for reading arrays of this type
         * from a parcel.
         */
        override fun newArray(size: Int): Array<PaymentInitiateResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The first three fields are nullable and each carries a 0/1 flag. belbevelData cannot be null
     * and carries none.
     */
    data class Data(
        var payment: Payment? = Payment(),
        var razorpay: Razorpay? = Razorpay(),
        var paytmData: PaytmData? = PaytmData(),
        var belbevelData: BelbevelData = BelbevelData()
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Order is payment, razorpay, paytmData, belbevelData. It must match the argument order in
         * Data.CREATOR.createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Each of the three flagged children is written as a flag followed, only when the flag
            // is 1, by that child's own fields.
            val currentPayment = payment
            if (currentPayment == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                currentPayment.writeToParcel(parcel, flags)
            }
            val currentRazorpay = razorpay
            if (currentRazorpay == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                currentRazorpay.writeToParcel(parcel, flags)
            }
            val currentPaytmData = paytmData
            if (currentPaytmData == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                currentPaytmData.writeToParcel(parcel, flags)
            }
            // belbevelData is non-null, so it is written with no flag and always last. The reader
            // calls BelbevelData.CREATOR unconditionally at the same position.
            belbevelData.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            /**
             * A flag of 0 yields null and consumes only the flag int, so the next readInt is the
             * following child's flag. For example, a Data with only razorpay null reads 1, Payment
             * fields, 0, 1, PaytmData fields, then BelbevelData fields.
             */
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(
                    if (parcel.readInt() == 0) null else Payment.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Razorpay.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else PaytmData.CREATOR.createFromParcel(parcel),
                    BelbevelData.CREATOR.createFromParcel(parcel)
                )
            }

            /**
             * Typed null-filled array for Data, as the Creator interface requires.
             */
            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Every property is non-null, ten strings defaulting to "" and an Items, so nothing in
         * this class or in Items carries a null flag.
         */
        data class BelbevelData(
            var deviceId: String = "",
            var token: String = "",
            var allowedPaymentModes: String = "",
            var currency: String = "",
            var merchantIdentifier: String = "",
            var txnId: String = "",
            var txnType: String = "",
            var consumerId: String = "",
            var consumerMobileNo: String = "",
            var consumerEmailId: String = "",
            var items: Items = Items()
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes the ten strings from deviceId to consumerEmailId in declaration order, then
             * items. The CREATOR below reads the same eleven values positionally.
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
                items.writeToParcel(parcel, flags)
            }

            companion object CREATOR : Parcelable.Creator<BelbevelData> {
                /**
                 * The non-null assertions rely on writeToParcel never writing a null string, which
                 * holds because every property is a non-null String. A parcel carrying null at any
                 * of these positions makes this throw a NullPointerException.
                 */
                override fun createFromParcel(parcel: Parcel): BelbevelData {
                    return BelbevelData(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        Items.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<BelbevelData?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Leaf of BelbevelData. amount is a non-null Double, so it is written as a raw double
             * with no flag between the two strings.
             */
            data class Items(
                var itemId: String = "",
                var amount: Double = 0.0,
                var comAmt: String = ""
            ) : Parcelable {
                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Fixed order of string, double, string. A Double value such as 99.5 is written as
                 * eight bytes and read back unchanged.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(itemId)
                    parcel.writeDouble(amount)
                    parcel.writeString(comAmt)
                }

                companion object CREATOR : Parcelable.Creator<Items> {
                    override fun createFromParcel(parcel: Parcel): Items {
                        // Reads itemId, amount and comAmt in the order writeToParcel wrote them.
                        // The first and last reads are asserted non-null under the same reasoning
                        // as in BelbevelData.
                        return Items(parcel.readString()!!, parcel.readDouble(), parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<Items?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * The annotation only silences a lint check and has no runtime effect, since the class
         * does declare a CREATOR. The seven nullable strings use tid where Phonepe, Amazon and
         * Bhim use tn, so these layouts are alike in shape but not in naming.
         */
        @SuppressLint("ParcelCreator")
        data class Paytm(
            var am: String? = "",
            var cu: String? = "",
            var mc: String? = "",
            var pa: String? = "",
            var pn: String? = "",
            var tid: String? = "",
            var tr: String? = ""
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Seven unflagged strings in declaration order. Any of them may be null and
             * round-trips as null.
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

            companion object CREATOR : Parcelable.Creator<Paytm> {
                /**
                 * Reads the seven strings in the same order, so am through tr land back in their
                 * own properties.
                 */
                override fun createFromParcel(parcel: Parcel): Paytm {
                    return Paytm(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                /**
                 * Typed null-filled array for Paytm.
                 */
                override fun newArray(size: Int): Array<Paytm?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Same seven-string layout as Amazon and Bhim. IntentData reads each slot with that slot's
         * own CREATOR, so the types are not interchangeable across slots even though the wire
         * format matches.
         */
        @SuppressLint("ParcelCreator")
        data class Phonepe(
            var am: String? = "",
            var cu: String? = "",
            var mc: String? = "",
            var pa: String? = "",
            var pn: String? = "",
            var tn: String? = "",
            var tr: String? = ""
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Declaration order am, cu, mc, pa, pn, tn, tr, which the CREATOR mirrors.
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

            companion object CREATOR : Parcelable.Creator<Phonepe> {
                override fun createFromParcel(parcel: Parcel): Phonepe {
                    // Each readString may yield null, and the properties accept it.
                    return Phonepe(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Phonepe?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Same seven nullable strings as Phonepe, used for the amazonpay slot of IntentData.
         */
        @SuppressLint("ParcelCreator")
        data class Amazon(
            var am: String? = "",
            var cu: String? = "",
            var mc: String? = "",
            var pa: String? = "",
            var pn: String? = "",
            var tn: String? = "",
            var tr: String? = ""
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Written in declaration order. Reordering here without changing the CREATOR would
             * swap values between properties, because all of them are strings and no error would
             * be raised.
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

            companion object CREATOR : Parcelable.Creator<Amazon> {
                override fun createFromParcel(parcel: Parcel): Amazon {
                    // Positional reads matching the write order above.
                    return Amazon(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Amazon?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Unlike its siblings, this class has read-only properties and no defaults, so it must be
         * built with all seven values. IntentData therefore defaults gpay to null rather than to
         * an instance.
         */
        data class Gpay(
            val pa: String?,
            val cu: String?,
            val mc: String?,
            val tn: String?,
            val am: String?,
            val pn: String?,
            val tr: String?
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * The order pa, cu, mc, tn, am, pn, tr follows this class's own constructor, not the
             * am-first order of Paytm, Phonepe, Amazon and Bhim. Copying a sibling's order would
             * misplace values.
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

            companion object CREATOR : Parcelable.Creator<Gpay> {
                override fun createFromParcel(parcel: Parcel): Gpay {
                    // Reads in the same pa-first order used by writeToParcel.
                    return Gpay(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Gpay?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Same layout as Phonepe and Amazon, used for the bhim slot of IntentData.
         */
        @SuppressLint("ParcelCreator")
        data class Bhim(
            var am: String? = "",
            var cu: String? = "",
            var mc: String? = "",
            var pa: String? = "",
            var pn: String? = "",
            var tn: String? = "",
            var tr: String? = ""
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Seven unflagged strings in declaration order.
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

            companion object CREATOR : Parcelable.Creator<Bhim> {
                override fun createFromParcel(parcel: Parcel): Bhim {
                    // Positional reads matching writeToParcel.
                    return Bhim(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Bhim?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Mixes unflagged nullable strings with flagged nullable numbers and children. amount,
         * surchargeAmount, totalPaymentAmount, paymentMode, intentData and paytmData each get a
         * 0/1 flag.
         */
        data class Payment(
            var paymentReferenceNumber: String? = "",
            var amount: Double? = 0.0,
            var paymentReceiptMode: String? = "",
            var paymentReceiptSource: String? = "",
            var reason: String? = "",
            var status: String? = "",
            var surchargeAmount: Double? = 0.0,
            var userReferenceNumber: String? = "",
            var totalPaymentAmount: Double? = 0.0,
            var paymentMode: Int? = 0,
            var intentData: IntentData? = IntentData(),
            var paytmData: PaytmData? = PaytmData()
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Worked example: amount = 150.0 and surchargeAmount = null. This writes the reference
             * string, int 1, double 150.0, four strings, a lone int 0 for the surcharge, then
             * userReferenceNumber, with no double in the surcharge slot.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(paymentReferenceNumber)
                // Double is boxed because the property is nullable, so a flag is needed. Writing a
                // double without it would leave the reader unable to tell null from a value.
                val amountValue = amount
                if (amountValue == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(amountValue)
                }
                parcel.writeString(paymentReceiptMode)
                parcel.writeString(paymentReceiptSource)
                parcel.writeString(reason)
                parcel.writeString(status)
                val surchargeValue = surchargeAmount
                if (surchargeValue == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(surchargeValue)
                }
                parcel.writeString(userReferenceNumber)
                val totalValue = totalPaymentAmount
                if (totalValue == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeDouble(totalValue)
                }
                // paymentMode uses a flag plus an int, so mode 0 and a null mode stay distinct.
                val modeValue = paymentMode
                if (modeValue == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(modeValue)
                }
                // Default construction gives an IntentData whose five slots are written as flag 0
                // for gpay and flag 1 plus seven strings for each of the other four.
                val currentIntentData = intentData
                if (currentIntentData == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    currentIntentData.writeToParcel(parcel, flags)
                }
                // This PaytmData sits inside Payment and is written independently of the paytmData
                // property on Data. Both use the same PaytmData layout.
                val currentPaytmData = paytmData
                if (currentPaytmData == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    currentPaytmData.writeToParcel(parcel, flags)
                }
            }

            companion object CREATOR : Parcelable.Creator<Payment> {
                override fun createFromParcel(parcel: Parcel): Payment {
                    // Twelve arguments matching the twelve writes. When a flag read returns 0, the
                    // next read moves straight to the following property, which is why the flag
                    // and value writes above must stay paired.
                    return Payment(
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
                        if (parcel.readInt() == 0) null else IntentData.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else PaytmData.CREATOR.createFromParcel(parcel)
                    )
                }

                /**
                 * Typed null-filled array for Payment.
                 */
                override fun newArray(size: Int): Array<Payment?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Five read-only nullable strings with no flags, used both by Data and by Payment.
         */
        data class PaytmData(
            val mid: String? = "",
            val orderId: String? = "",
            val txnToken: String? = "",
            val merchantName: String? = "",
            val callbackUrl: String? = ""
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Order mid, orderId, txnToken, merchantName, callbackUrl.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(mid)
                parcel.writeString(orderId)
                parcel.writeString(txnToken)
                parcel.writeString(merchantName)
                parcel.writeString(callbackUrl)
            }

            companion object CREATOR : Parcelable.Creator<PaytmData> {
                override fun createFromParcel(parcel: Parcel): PaytmData {
                    // Reads the five strings back positionally.
                    return PaytmData(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<PaytmData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Only notes is flagged; the six strings around it are written directly.
         */
        data class Razorpay(
            var description: String? = "",
            var key: String? = "",
            var name: String? = "",
            var notes: Notes? = Notes(),
            var razorpayOrderId: String? = "",
            var razorpayReferenceNumber: String? = "",
            var intentLink: String? = ""
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * The notes flag sits fourth, between name and razorpayOrderId. The reader checks it
             * at that exact position before calling Notes.CREATOR.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(description)
                parcel.writeString(key)
                parcel.writeString(name)
                val currentNotes = notes
                if (currentNotes == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    currentNotes.writeToParcel(parcel, flags)
                }
                parcel.writeString(razorpayOrderId)
                parcel.writeString(razorpayReferenceNumber)
                parcel.writeString(intentLink)
            }

            companion object CREATOR : Parcelable.Creator<Razorpay> {
                override fun createFromParcel(parcel: Parcel): Razorpay {
                    // Three string reads, the notes flag with an optional Notes, then three more
                    // string reads.
                    return Razorpay(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else Notes.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Razorpay?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Three nullable strings. Its razorpayReferenceNumber and paymentReferenceNumber are
             * separate copies from those on Razorpay and Payment and are not kept in sync by this
             * code.
             */
            data class Notes(
                var paymentReason: String? = "",
                var paymentReferenceNumber: String? = "",
                var razorpayReferenceNumber: String? = ""
            ) : Parcelable {
                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Written in declaration order with no flags.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(paymentReason)
                    parcel.writeString(paymentReferenceNumber)
                    parcel.writeString(razorpayReferenceNumber)
                }

                companion object CREATOR : Parcelable.Creator<Notes> {
                    override fun createFromParcel(parcel: Parcel): Notes {
                        // Reads paymentReason, paymentReferenceNumber and razorpayReferenceNumber
                        // in write order.
                        return Notes(parcel.readString(), parcel.readString(), parcel.readString())
                    }

                    override fun newArray(size: Int): Array<Notes?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Five flagged slots in the order gpay, paytm, phonepe, amazonpay, bhim. gpay is read-only
         * and defaults to null, while the other four default to empty instances.
         */
        data class IntentData(
            val gpay: Gpay? = null,
            var paytm: Paytm? = Paytm(),
            var phonepe: Phonepe? = Phonepe(),
            var amazonpay: Amazon? = Amazon(),
            var bhim: Bhim? = Bhim()
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Each slot is a flag followed, only when the flag is 1, by that holder's seven
             * strings. A parcel with every slot present therefore holds 5 flags and 35 strings.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                val currentGpay = gpay
                if (currentGpay == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    currentGpay.writeToParcel(parcel, flags)
                }
                val currentPaytm = paytm
                if (currentPaytm == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    currentPaytm.writeToParcel(parcel, flags)
                }
                val currentPhonepe = phonepe
                if (currentPhonepe == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    currentPhonepe.writeToParcel(parcel, flags)
                }
                val currentAmazonpay = amazonpay
                if (currentAmazonpay == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    currentAmazonpay.writeToParcel(parcel, flags)
                }
                val currentBhim = bhim
                if (currentBhim == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    currentBhim.writeToParcel(parcel, flags)
                }
            }

            companion object CREATOR : Parcelable.Creator<IntentData> {
                override fun createFromParcel(parcel: Parcel): IntentData {
                    // Reads each flag and dispatches to the creator for that slot. A mismatch in
                    // slot order would hand, for example, Phonepe fields to Paytm without any
                    // error, since both are seven strings.
                    return IntentData(
                        if (parcel.readInt() == 0) null else Gpay.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else Paytm.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else Phonepe.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else Amazon.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else Bhim.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<IntentData?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
