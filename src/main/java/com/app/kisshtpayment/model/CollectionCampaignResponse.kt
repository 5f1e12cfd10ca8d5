/*
 * Models a campaign response with a payload, message, request id, response code and success flag,
 * mapped from JSON by Gson field names, and lets the whole object tree travel through an Android
 * Parcel. Each type has a Parcel constructor that reads its fields and a writeToParcel that writes
 * them in the same order. Outer types call the nested types' writeToParcel and CREATOR, so one
 * Parcel stream carries the full tree depth-first. Nullable numbers, booleans, nested objects and
 * typed lists are preceded by an int marker, 0 for null and 1 for present, while strings and
 * string lists rely on the Parcel's own null handling. Reading must consume exactly the values
 * that writing produced, so the reader and writer of each type must change together.
 */
package com.app.kisshtpayment.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * therefore starts from these defaults and replaces only the keys present in the JSON. An explicit
 * JSON null still leaves a property null, so callers must null-check each one.
 */
data class CollectionCampaignResponse(

    @SerializedName("data")
    var data: Data? = Data(),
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
     * Reads values in the exact order writeToParcel wrote them. For each marker-prefixed field, a
     * 0 marker yields null and the value itself is skipped, because it was never written. A 1
     * marker means the next value is read. A null data comes back as null, not as the Data()
     * default, so a round trip keeps nulls intact.
     */
    constructor(parcel: Parcel) : this(
        if (parcel .readInt()== 0) null else Data.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel .readInt()== 0) null else parcel.readInt(),
        if (parcel .readInt()== 0) null else parcel.readInt() != 0) {
    }

    /**
     * Layout: data marker plus the Data body, message, requestId, responseCode marker plus int,
     * success marker plus int. Parcel values carry no field names, so adding, dropping or
     * reordering a write here without the same change in the constructor shifts every later read
     * onto the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) {
            parcel .writeInt(0)
        } else {
            parcel .writeInt(1)
            // Data writes its fields inline into this same parcel. Its constructor must consume
            // exactly what it writes, or message and requestId are read from the wrong position.
            data!!.writeToParcel(parcel, flags)
        }
        // Strings take no marker, because writeString records a null itself and readString returns
        // it as null.
        parcel.writeString(message)
        parcel.writeString(requestId)

        if (responseCode == null) {
            parcel .writeInt(0)
        } else {
            parcel .writeInt(1)
            parcel.writeInt(responseCode!!)
        }

        // The Boolean is stored as an int after the marker. Example: true writes 1 then 1, false
        // writes 1 then 0, and null writes only 0. The reader turns 1 into true and 0 into false,
        // so false stays distinct from null.
        if (success == null) {
            parcel .writeInt(0)
        } else {
           parcel .writeInt(1)
            parcel.writeInt(if (success!!) 1 else 0)
        }

    }

    /**
     * Nothing written holds a file descriptor, so no content flags are reported; every other
     * describeContents here returns 0 for the same reason.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, which gives the outer class the static CREATOR field that
     * Parcelable requires. createFromParcel only forwards to the Parcel constructor, and newArray
     * returns an array of the requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<CollectionCampaignResponse> {
        override fun createFromParcel(parcel: Parcel): CollectionCampaignResponse {
            return CollectionCampaignResponse(parcel)
        }

        override fun newArray(size: Int): Array<CollectionCampaignResponse?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * Unlike most other types here, duesWaiver, emiHoliday, isRestructured, settlement,
     * snoozeDetails and bannerIcon default to null rather than to an empty value. JSON that lacks
     * those keys therefore leaves them null, while banner and offers get an empty Banner and an
     * empty list.
     */
    data class Data(
        @SerializedName("dues_waiver")
        var duesWaiver: DuesWaiver? = null,
        @SerializedName("banner")
        var banner: Banner? = Banner(),
        @SerializedName("offers")
        var offers: List<Offer>? = emptyList(),
        @SerializedName("emi_holiday")
        var emiHoliday: List<String>? = null,
        @SerializedName("is_restructured")
        var isRestructured: List<String>? = null,
        @SerializedName("settlement")
        var settlement: List<String>? = null,
        @SerializedName("snooze_details")
        var snoozeDetails: SnoozeDetails? = null,
        @SerializedName("banner_icon")
        var bannerIcon: String? = null
    ) : Parcelable {
        /**
         * Reads three marker-prefixed values in this order: duesWaiver, banner, then the offers
         * list. Next come three string lists with no outer marker, then the snoozeDetails marker
         * and body, and finally bannerIcon. This mirrors writeToParcel step for step.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else DuesWaiver.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Banner.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else  {
                // createTypedArrayList reads a count and then, for each element, an int flag. A 0
                // flag gives a null entry and a nonzero flag calls Offer.CREATOR, which matches
                // the count and per-element markers that writeToParcel emits. Example: two offers
                // are read as 2, then 1 plus the Offer fields, then 1 plus the Offer fields.
                parcel.createTypedArrayList<Offer>(Offer.CREATOR)
            },
            parcel.createStringArrayList(),
            parcel. createStringArrayList(),
            parcel. createStringArrayList(),
            if (parcel.readInt() == 0) null else SnoozeDetails.CREATOR.createFromParcel(parcel),
            parcel.readString()
        )

        /**
         * The order of writes here defines the layout the Parcel constructor reads. Offers uses an
         * outer marker, a count and per-element flags, while the string lists use none of these,
         * so each kind must be read back with its matching call.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (duesWaiver == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                duesWaiver!!.writeToParcel(parcel, flags)
            }
            if (banner  == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                banner!!.writeToParcel(parcel, flags)
            }
            if (offers  == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                // The list is viewed as List<Offer?> so a null entry, which Gson-built lists can
                // still hold at runtime, is written as a 0 flag instead of being dereferenced.
                val offerList: List<Offer?> = offers!!
                // The count comes before the elements so createTypedArrayList knows how many flags
                // to read. An empty list writes 1 then 0 and reads back as an empty list. A null
                // list writes only 0 and reads back as null.
                parcel.writeInt(offerList.size)
                // Each element is preceded by a presence marker
                for (offer in offerList) {
                    if (offer == null) {
                        parcel.writeInt(0)
                        continue
                    }
                    parcel.writeInt(1)
                    offer.writeToParcel(parcel, flags)
                }
            }
            // writeStringList encodes a null list itself as a negative length, and
            // createStringArrayList returns null for it, so these fields need no marker. The three
            // writes must stay in the same order as the three reads.
            parcel.writeStringList(emiHoliday)
            parcel.writeStringList(isRestructured)
            parcel.writeStringList(settlement)

            if (snoozeDetails  == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                snoozeDetails!!.writeToParcel(parcel, flags)
            }
            parcel.writeString(bannerIcon)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The outer Parcel constructor calls this only after reading a 1 marker, so
         * createFromParcel starts reading at the duesWaiver marker of the Data body.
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
     * Amounts and the percentage are Doubles, eligibility is an Int, and the expiry date and
     * reference are Strings. In the parcel, each Double and Int is marker-prefixed and each String
     * is written bare, at the position set by the constructor order.
     */
    data class DuesWaiver(
        @SerializedName("after_waive_off_dues_amount")
        var afterWaiveOffDuesAmount: Double? = 0.0,
        @SerializedName("after_waive_off_total_payment")
        var afterWaiveOffTotalPayment: Double? = 0.0,
        @SerializedName("dues_waiver_expiry_date")
        var duesWaiverExpiryDate: String? = "",
        @SerializedName("dues_waiver_percentage")
        var duesWaiverPercentage: Double? = 0.0,
        @SerializedName("eligible_for_dues_waiver")
        var eligibleForDuesWaiver: Int? = 0,
        @SerializedName("loan_reference_number")
        var loanReferenceNumber: String? = "",
        @SerializedName("pending_dues_amount")
        var pendingDuesAmount: Double? = 0.0,
        @SerializedName("pending_emi_amount")
        var pendingEmiAmount: Double? = 0.0,
        @SerializedName("waive_off_amount")
        var waiveOffAmount: Double? = 0.0
    ) : Parcelable {
        /**
         * Reads nine values in declaration order. The third and sixth are bare strings, the fifth
         * is read with readInt, and the rest use readDouble. The read calls must match the write
         * types exactly, since a readDouble where an int was written misaligns everything after
         * it.
         */
        constructor(parcel: Parcel) : this(
            if (parcel .readInt()== 0) null else  parcel.readDouble(),
            if (parcel .readInt()== 0) null else  parcel.readDouble(),
            parcel. readString(),
            if (parcel .readInt()== 0) null else  parcel.readDouble(),
            if (parcel .readInt()== 0) null else  parcel.readInt(),
            parcel. readString(),
            if (parcel .readInt()== 0) null else  parcel.readDouble(),
            if (parcel .readInt()== 0) null else  parcel.readDouble(),
            if (parcel .readInt()== 0) null else  parcel.readDouble()) {
        }

        /**
         * Example: afterWaiveOffDuesAmount = 250.0 and afterWaiveOffTotalPayment = null write 1,
         * 250.0, 0, followed by the expiry date string.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {

            if (afterWaiveOffDuesAmount == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                parcel.writeDouble(afterWaiveOffDuesAmount!!)
            }

            if (afterWaiveOffTotalPayment == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                parcel.writeDouble(afterWaiveOffTotalPayment!!)
            }

            parcel.writeString(duesWaiverExpiryDate)

            if (duesWaiverPercentage == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                parcel.writeDouble(duesWaiverPercentage!!)
            }

            // eligibleForDuesWaiver is the only Int in this type, so it uses writeInt where its
            // neighbours use writeDouble.
            if (eligibleForDuesWaiver == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                parcel.writeInt(eligibleForDuesWaiver!!)
            }

            parcel.writeString(loanReferenceNumber)

            if (pendingDuesAmount == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                parcel.writeDouble(pendingDuesAmount!!)
            }

            if (pendingEmiAmount == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                parcel.writeDouble(pendingEmiAmount!!)
            }

            if (waiveOffAmount == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                parcel.writeDouble(waiveOffAmount!!)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Data's Parcel constructor calls this after reading a 1 marker for duesWaiver.
         */
        companion object CREATOR : Parcelable.Creator<DuesWaiver> {
            override fun createFromParcel(parcel: Parcel): DuesWaiver {
                return DuesWaiver(parcel)
            }

            override fun newArray(size: Int): Array<DuesWaiver?> {
                return arrayOfNulls(size)
            }
        }


    }

    /**
     * Defaults build empty nested objects and an empty repayment list, so keys missing from the
     * JSON yield non-null placeholders. The Parcel constructor, by contrast, turns a 0 marker into
     * null rather than into these defaults.
     */
    data class SnoozeDetails(
        @SerializedName("dues_bifurcation")
        var duesBifurcation: DuesBifurcation? = DuesBifurcation(),
        @SerializedName("dues_waiveoff_amount")
        var duesWaiveoffAmount: Double? = 0.0,
        @SerializedName("outstanding_amount_after_waiveoff")
        var outstandingAmountAfterWaiveoff: Double? = 0.0,
        @SerializedName("loan_reference_number")
        var loanReferenceNumber: String? = "",
        @SerializedName("new_emi_date")
        var newEmiDate: String? = "",
        @SerializedName("offer_valid")
        var offerValid: String? = "",
        @SerializedName("repayments")
        var repayments: List<Repayment>? = emptyList(),
        @SerializedName("snooze_bifurcation")
        var snoozeBifurcation: SnoozeBifurcation? = SnoozeBifurcation(),
        @SerializedName("snooze_calculation")
        var snoozeCalculation: SnoozeCalculation? = SnoozeCalculation(),
        @SerializedName("snooze_extended_by")
        var snoozeExtendedBy: Int? = 0,
        @SerializedName("total_amount")
        var totalAmount: Double? = 0.0,
        @SerializedName("show_due_note")
        var showDueNote: Boolean? = false,
        @SerializedName("product_type")
        var productType: String? = ""
    ) : Parcelable {
        /**
         * Reads thirteen fields in declaration order. Nested objects, numbers and the Boolean are
         * each preceded by a marker, the three date and reference strings and productType are
         * bare, and repayments is a marker, a count and then the bodies.
         */
        constructor(parcel: Parcel) : this(
            if (parcel .readInt()== 0) null else  DuesBifurcation.CREATOR.createFromParcel(parcel),
            if (parcel .readInt()== 0) null else  parcel. readDouble(),
            if (parcel .readInt()== 0) null else  parcel. readDouble(),
            parcel.readString(),
            parcel.readString(),
            parcel. readString(),
            if (parcel.readInt()== 0) null else {
                // The list is rebuilt by hand. The count is read, then Repayment.CREATOR is called
                // that many times with no per-element flag, which mirrors the loop in
                // writeToParcel. Example: three repayments arrive as 1 for the list marker, then
                // 3, then three Repayment bodies.
                val size = parcel.readInt()
                // The capacity is preset from the count. A count of 0 runs the loop zero times and
                // yields an empty list, not null.
                val list = ArrayList<Repayment>(size)
                for (i in 0 until size) {
                    list.add(Repayment.CREATOR.createFromParcel(parcel))
                }
                list
            },
            if (parcel .readInt()== 0) null else  SnoozeBifurcation.CREATOR.createFromParcel(parcel),
            if (parcel .readInt()== 0) null else  SnoozeCalculation.CREATOR.createFromParcel(parcel),
            if (parcel .readInt()== 0) null else  parcel.readInt(),
            if (parcel .readInt()== 0) null else  parcel.readDouble(),
            if (parcel .readInt()== 0) null else  (parcel.readInt() != 0),
            parcel. readString()
        ) {
        }

        /**
         * This write order must match the Parcel constructor field for field. Data writes this
         * body right after its snoozeDetails marker and writes bannerIcon right after it.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {

            if (duesBifurcation == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                duesBifurcation!!.writeToParcel(parcel, flags)
            }

            if (duesWaiveoffAmount == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                parcel.writeDouble(duesWaiveoffAmount!!)
            }

            if (outstandingAmountAfterWaiveoff == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                parcel.writeDouble(outstandingAmountAfterWaiveoff!!)
            }

            parcel.writeString(loanReferenceNumber)
            parcel.writeString(newEmiDate)
            parcel.writeString(offerValid)

            // Nothing marks an individual entry as absent, so each entry must be non-null for the
            // loop below. This format differs from the offers list in Data, which uses per-element
            // flags, so the two lists are read with different code.
            if (repayments == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                parcel.writeInt(repayments!!.size)
                // Elements are written without presence markers
                for (repayment in repayments!!) {
                    repayment.writeToParcel(parcel, flags)
                }
            }

            if (snoozeBifurcation == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                snoozeBifurcation!!.writeToParcel(parcel, flags)
            }

            if (snoozeCalculation == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                snoozeCalculation!!.writeToParcel(parcel, flags)
            }

            if (snoozeExtendedBy == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                // snoozeExtendedBy is an Int, so it is written with writeInt between the Double
                // amounts. The reader uses readInt at the same position.
                parcel.writeInt(snoozeExtendedBy!!)
            }

            if (totalAmount == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                parcel.writeDouble(totalAmount!!)
            }

            if (showDueNote == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                // Encoded as 1 or 0 after the marker, in the same way as success in the outer
                // response.
                parcel.writeInt(if (showDueNote!!) 1 else 0)
            }

            // productType is the last value of this body. Anything written after it here would
            // also have to be read before Data reads bannerIcon.
            parcel.writeString(productType)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Data's Parcel constructor calls this after reading a 1 marker for snoozeDetails.
         */
        companion object CREATOR : Parcelable.Creator<SnoozeDetails> {
            override fun createFromParcel(parcel: Parcel): SnoozeDetails {
                return SnoozeDetails(parcel)
            }

            override fun newArray(size: Int): Array<SnoozeDetails?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Three marker-prefixed Doubles. Example: amount 118.0, baseAmount 100.0 and tax null
         * write 1, 118.0, 1, 100.0, 0, and the reader rebuilds the same three values with tax as
         * null.
         */
        data class DuesBifurcation(
            @SerializedName("amount")
            var amount: Double? = 0.0,
            @SerializedName("base_amount")
            var baseAmount: Double? = 0.0,
            @SerializedName("tax")
            var tax: Double? = 0.0
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                if (parcel .readInt()== 0) null else  (parcel.readDouble()),
                if (parcel .readInt()== 0) null else  (parcel.readDouble()),
                if (parcel .readInt()== 0) null else  (parcel.readDouble())
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (amount == null) {
                    parcel .writeInt(0)
                } else {
                    parcel .writeInt(1)
                    parcel.writeDouble(amount!!)
                }

                if (baseAmount == null) {
                    parcel .writeInt(0)
                } else {
                    parcel .writeInt(1)
                    parcel.writeDouble(baseAmount!!)
                }

                if (tax == null) {
                    parcel .writeInt(0)
                } else {
                    parcel .writeInt(1)
                    parcel.writeDouble(tax!!)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * SnoozeDetails' Parcel constructor calls this after reading a 1 marker for
             * duesBifurcation.
             */
            companion object CREATOR : Parcelable.Creator<DuesBifurcation> {
                override fun createFromParcel(parcel: Parcel): DuesBifurcation {
                    return DuesBifurcation(parcel)
                }

                override fun newArray(size: Int): Array<DuesBifurcation?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * month is marker-prefixed and the two dates are bare strings. SnoozeDetails writes these
         * bodies back to back with no flag between them.
         */
        data class Repayment(
            @SerializedName("month")
            var month: Int? = 0,
            @SerializedName("new_scheduled_payment_date")
            var newScheduledPaymentDate: String? = "",
            @SerializedName("scheduled_payment_date")
            var scheduledPaymentDate: String? = ""
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                if (parcel .readInt()== 0) null else  parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (month == null) {
                    parcel .writeInt(0)
                } else {
                    parcel .writeInt(1)
                    // Inside this branch month is non-null, so the 0 fallback is never taken and
                    // the value written is month itself.
                    parcel.writeInt(month ?: 0)
                }

                parcel.writeString(newScheduledPaymentDate)
                parcel.writeString(scheduledPaymentDate)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * The repayment loop in SnoozeDetails calls this once per counted element, with no
             * flag read beforehand.
             */
            companion object CREATOR : Parcelable.Creator<Repayment> {
                override fun createFromParcel(parcel: Parcel): Repayment {
                    return Repayment(parcel)
                }

                override fun newArray(size: Int): Array<Repayment?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Uses the same marker-prefixed Double layout as DuesBifurcation, with duesAmount added in
         * third position. Its reader therefore makes four marker-and-readDouble pairs in exactly
         * this order.
         */
        data class SnoozeBifurcation(
            @SerializedName("amount")
            var amount: Double? = 0.0,
            @SerializedName("base_amount")
            var baseAmount: Double? = 0.0,
            @SerializedName("dues_amount")
            var duesAmount: Double? = 0.0,
            @SerializedName("tax")
            var tax: Double? = 0.0
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                if (parcel .readInt()== 0) null else  parcel.readDouble(),
                if (parcel .readInt()== 0) null else  parcel.readDouble(),
                if (parcel .readInt()== 0) null else  parcel.readDouble(),
                if (parcel .readInt()== 0) null else  parcel.readDouble()
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (amount == null) {
                    parcel .writeInt(0)
                } else {
                    parcel .writeInt(1)
                    parcel.writeDouble(amount!!)
                }

                if (baseAmount == null) {
                    parcel .writeInt(0)
                } else {
                    parcel .writeInt(1)
                    parcel.writeDouble(baseAmount!!)
                }

                if (duesAmount == null) {
                    parcel .writeInt(0)
                } else {
                    parcel .writeInt(1)
                    parcel.writeDouble(duesAmount!!)
                }
                if (tax == null) {
                    parcel .writeInt(0)
                } else {
                    parcel .writeInt(1)
                    parcel.writeDouble(tax!!)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * SnoozeDetails' Parcel constructor calls this after reading a 1 marker for
             * snoozeBifurcation.
             */
            companion object CREATOR : Parcelable.Creator<SnoozeBifurcation> {
                override fun createFromParcel(parcel: Parcel): SnoozeBifurcation {
                    return SnoozeBifurcation(parcel)
                }

                override fun newArray(size: Int): Array<SnoozeBifurcation?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * The middle field is an Int between two Doubles, so the reader must use readInt for
         * snooze. Swapping the order or the read type would misalign total.
         */
        data class SnoozeCalculation(
            @SerializedName("dues")
            var dues: Double? = 0.0,
            @SerializedName("snooze")
            var snooze: Int? = 0,
            @SerializedName("total")
            var total: Double? = 0.0
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                if (parcel .readInt()== 0) null else  parcel.readDouble(),
                if (parcel .readInt()== 0) null else  parcel.readInt(),
                if (parcel .readInt()== 0) null else  parcel.readDouble()
            ) {
            }

            /**
             * Example: dues 500.0, snooze 30 and total 530.0 write 1, 500.0, 1, 30, 1, 530.0.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {

                if (dues == null) {
                    parcel .writeInt(0)
                } else {
                    parcel .writeInt(1)
                    parcel.writeDouble(dues!!)
                }

                if (snooze == null) {
                    parcel .writeInt(0)
                } else {
                    parcel .writeInt(1)
                    parcel.writeInt(snooze!!)
                }
                if (total == null) {
                    parcel .writeInt(0)
                } else {
                    parcel .writeInt(1)
                    parcel.writeDouble(total!!)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * SnoozeDetails' Parcel constructor calls this after reading a 1 marker for
             * snoozeCalculation.
             */
            companion object CREATOR : Parcelable.Creator<SnoozeCalculation> {
                override fun createFromParcel(parcel: Parcel): SnoozeCalculation {
                    return SnoozeCalculation(parcel)
                }

                override fun newArray(size: Int): Array<SnoozeCalculation?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    /**
     * Holds an En block and a Hi block. In the parcel, each is preceded by its own marker, with En
     * first.
     */
    data class Banner(
        @SerializedName("en")
        var en: En? = En(),
        @SerializedName("hi")
        var hi: Hi? = Hi()
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            if (parcel .readInt()== 0) null else  En.CREATOR.createFromParcel(parcel),
            if (parcel .readInt()== 0) null else  Hi.CREATOR.createFromParcel(parcel)) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {

            if (en == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                en!!.writeToParcel(parcel, flags)
            }

            if (hi == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                hi!!.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Data's Parcel constructor calls this after reading a 1 marker for banner.
         */
        companion object CREATOR : Parcelable.Creator<Banner> {
            override fun createFromParcel(parcel: Parcel): Banner {
                return Banner(parcel)
            }

            override fun newArray(size: Int): Array<Banner?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Five strings are written and read in the same order with no markers, because writeString
         * and readString carry null themselves. A null string therefore round-trips as null, not
         * as the empty default.
         */
        data class En(
            @SerializedName("campaign")
            var campaign: String? = "",
            @SerializedName("content")
            var content: String? = "",
            @SerializedName("homepage_title")
            var homepageTitle: String? = "",
            @SerializedName("offer_content")
            var offerContent: String? = "",
            @SerializedName("offer_page_title")
            var offerPageTitle: String? = ""
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(campaign)
                parcel.writeString(content)
                parcel.writeString(homepageTitle)
                parcel.writeString(offerContent)
                parcel.writeString(offerPageTitle)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Banner's Parcel constructor calls this after reading a 1 marker for en.
             */
            companion object CREATOR : Parcelable.Creator<En> {
                override fun createFromParcel(parcel: Parcel): En {
                    return En(parcel)
                }

                override fun newArray(size: Int): Array<En?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Hi has the same five fields and string-only layout as En, but it is a separate type, so
         * a field added to one does not appear in the other.
         */
        data class Hi(
            @SerializedName("campaign")
            var campaign: String? = "",
            @SerializedName("content")
            var content: String? = "",
            @SerializedName("homepage_title")
            var homepageTitle: String? = "",
            @SerializedName("offer_content")
            var offerContent: String? = "",
            @SerializedName("offer_page_title")
            var offerPageTitle: String? = ""
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(campaign)
                parcel.writeString(content)
                parcel.writeString(homepageTitle)
                parcel.writeString(offerContent)
                parcel.writeString(offerPageTitle)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Banner's Parcel constructor calls this after reading a 1 marker for hi.
             */
            companion object CREATOR : Parcelable.Creator<Hi> {
                override fun createFromParcel(parcel: Parcel): Hi {
                    return Hi(parcel)
                }

                override fun newArray(size: Int): Array<Hi?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The eligibility fields are Ints and isKoino is a Boolean. In the parcel, each Int and the
     * Boolean carry a marker, while loanReferenceNumber, the fifth value, is a bare string.
     */
    data class Offer(
        @SerializedName("eligible_for_emi_holiday")
        var eligibleForEmiHoliday: Int? = 0,
        @SerializedName("eligible_for_restructuring")
        var eligibleForRestructuring: Int? = 0,
        @SerializedName("eligible_for_settlement")
        var eligibleForSettlement: Int? = 0,
        @SerializedName("eligible_for_moratorium")
        var eligibleForMoratorium: Int? = 0,
        @SerializedName("loan_reference_number")
        var loanReferenceNumber: String? = "",
        @SerializedName("eligible_for_snooze")
        var eligibleForSnooze: Int? = 0,
        @SerializedName("is_koino")
        var isKoino: Boolean? = false
    ) : Parcelable {
        /**
         * Reads four marker-prefixed Ints, the reference string, another marker-prefixed Int, and
         * finally the Boolean as a marker plus an int. Data has already consumed the per-element
         * flag before this constructor starts.
         */
        constructor(parcel: Parcel) : this(
            if (parcel .readInt()== 0) null else  parcel.readInt(),
            if (parcel .readInt()== 0) null else  parcel.readInt(),
            if (parcel .readInt()== 0) null else  parcel.readInt(),
            if (parcel .readInt()== 0) null else  parcel.readInt(),
            parcel. readString(),
            if (parcel .readInt()== 0) null else  parcel.readInt(),
            if (parcel .readInt()== 0) null else  (parcel.readInt() != 0)
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (eligibleForEmiHoliday == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                parcel.writeInt(eligibleForEmiHoliday!!)
            }

            if (eligibleForRestructuring == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                parcel.writeInt(eligibleForRestructuring!!)
            }

            if (eligibleForSettlement == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                parcel.writeInt(eligibleForSettlement!!)
            }

            if (eligibleForMoratorium == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                parcel.writeInt(eligibleForMoratorium!!)
            }

            parcel.writeString(loanReferenceNumber)
            if (eligibleForSnooze == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                parcel.writeInt(eligibleForSnooze!!)
            }

            if (isKoino == null) {
                parcel .writeInt(0)
            } else {
                parcel .writeInt(1)
                // Example: isKoino = false writes 1 then 0 and reads back as false, while null
                // writes only 0 and reads back as null.
                parcel.writeInt(if (isKoino!!) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * createTypedArrayList in Data's Parcel constructor uses this creator and calls
         * createFromParcel once for each element whose flag is nonzero.
         */
        companion object CREATOR : Parcelable.Creator<Offer> {
            override fun createFromParcel(parcel: Parcel): Offer {
                return Offer(parcel)
            }

            override fun newArray(size: Int): Array<Offer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
