/*
 * Holds a surcharge-options response, read from JSON through Gson field names, and passes it
 * between Android components as a Parcelable tree. The outer object wraps a SurchargeData, which
 * in turn holds the allowed modes, virtual account and UPI details, a custom message, and a BNPL
 * line with its eligibility and line details. Each writeToParcel writes its fields in a fixed
 * order, and the matching CREATOR.createFromParcel reads them back in that same order. Nested
 * objects are written and read by calling their own writeToParcel and companion createFromParcel
 * directly. A nullable non-string field is preceded by an int flag: 0 means null, 1 means a value
 * follows.
 */
package com.app.kisshtpayment.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Response envelope around the surcharge payload; every property is a nullable var with a non-null
 * default, so Kotlin-side construction without arguments yields empty strings, zero, false and an
 * empty SurchargeData.
 */
data class GetSurchargeOptions(

    @SerializedName("data")
    var surchargeData: SurchargeData? = SurchargeData(),

    @SerializedName("message")
    var message: String? = "",

    @SerializedName("request_id")
    var requestId: String? = "",

    @SerializedName("response_code")
    var responseCode: Int? = 0,

    @SerializedName("success")
    var success: Boolean? = false


): Parcelable {

    /**
     * Returns 0 because nothing written here is a file descriptor or other special object; every
     * nested class returns 0 for the same reason.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is surchargeData, message, requestId, responseCode, success, and
     * CREATOR.createFromParcel reads in exactly this order, so reordering or adding a field means
     * changing both sides together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        // The leading 0 or 1 tells the reader whether to call SurchargeData.createFromParcel or to
        // produce null without consuming anything more.
        if (surchargeData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            surchargeData!!.writeToParcel(dest, flags)
        }
        // Strings need no flag because Parcel.writeString stores null itself and readString
        // returns it.
        dest.writeString(message)
        dest.writeString(requestId)
        // For example, responseCode 200 writes the ints 1 and 200, while null writes only 0.
        if (responseCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(responseCode!!)
        }
        // A Boolean takes two ints when present: true writes 1 then 1, false writes 1 then 0, and
        // null writes just 0.
        if (success == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (success!!) 1 else 0)
        }

    }

    /**
     * Payload of the response; its five object-valued fields each use the presence-flag scheme,
     * and allowModes also carries a size.
     */
    data class SurchargeData(

        @SerializedName("allow_modes")
        var allowModes :ArrayList<AllowMode?>? = ArrayList(),

        @SerializedName("virtual_account")
        var virtualAccount: VirtualAccount? = VirtualAccount(),

        @SerializedName("virtual_upi")
        var virtualUpi: VirtualUpi? = VirtualUpi(),

        @SerializedName("payment_page_custom_message")
        var paymentPageCustomMessage: PaymentPageCustomMessage? = PaymentPageCustomMessage(),

        @SerializedName("bnpl_line")
        var bnplLine: BnplLine? = BnplLine()

    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {

            // The list is encoded as a presence flag, then its size, then one flag per element
            // followed by that element's fields; for instance a two-element list whose second
            // entry is null becomes 1, 2, 1, the first AllowMode's fields, then 0.
            if (allowModes == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(allowModes!!.size)
                // Each element gets its own flag because the list type admits null entries, and
                // the reader relies on one flag per index to keep its position.
                for (i in allowModes!!.indices) {
                    if (allowModes!![i] == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        allowModes!![i]!!.writeToParcel(dest, flags)
                    }
                }
            }
            // The remaining nested objects follow in the order virtualAccount, virtualUpi,
            // paymentPageCustomMessage, bnplLine, which the constructor arguments in
            // createFromParcel mirror.
            if (virtualAccount == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                virtualAccount!!.writeToParcel(dest, flags)
            }
            if (virtualUpi == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                virtualUpi!!.writeToParcel(dest, flags)
            }
            if (paymentPageCustomMessage == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                paymentPageCustomMessage!!.writeToParcel(dest, flags)
            }
            if (bnplLine == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                bnplLine!!.writeToParcel(dest, flags)
            }

        }

        /**
         * Naming the companion CREATOR makes Kotlin emit it as a static field named CREATOR on the
         * class, which is where Android looks for the Parcelable creator; it also lets parent
         * classes call SurchargeData.createFromParcel directly.
         */
        companion object CREATOR : Parcelable.Creator<SurchargeData> {
            override fun createFromParcel(parcel: Parcel): SurchargeData {
                // Kotlin evaluates constructor arguments left to right, so the reads inside these
                // arguments happen in the same order as the writes above.
                return SurchargeData(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The size read here is the count written after the list's presence flag,
                        // and it both presizes the ArrayList and bounds the loop; with size 0 the
                        // loop reads nothing more.
                        val _size: Int = parcel.readInt()
                        ArrayList<AllowMode?>(_size).apply {
                            for (i in 0 until _size) {
                                // A 0 flag adds a null entry so indices stay aligned with the
                                // written list, and otherwise AllowMode.createFromParcel consumes
                                // exactly that element's fields.
                                add(if (parcel.readInt() == 0) null else AllowMode.createFromParcel(parcel))
                            }
                        }
                    },
                    if (parcel.readInt() == 0) null else VirtualAccount.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else VirtualUpi.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else PaymentPageCustomMessage.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else BnplLine.createFromParcel(parcel)

                )
            }

            /**
             * Parcel uses this to allocate typed arrays; the slots start null and are filled by
             * createFromParcel.
             */
            override fun newArray(size: Int): Array<SurchargeData?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Title and message pair, stored as two plain strings in the parcel.
         */
        @SuppressLint("ParcelCreator")
        data class PaymentPageCustomMessage(

            @SerializedName("message")
            var message: String? = "",

            @SerializedName("title")
            var title: String? = "",

            ): Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * The order is message then title, matching the two readString calls in the creator.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {

                dest.writeString(message)
                dest.writeString(title)

            }

            companion object CREATOR : Parcelable.Creator<PaymentPageCustomMessage> {
                override fun createFromParcel(parcel: Parcel): PaymentPageCustomMessage {
                    return PaymentPageCustomMessage(
                        parcel.readString(),
                        parcel.readString(),

                        )
                }

                override fun newArray(size: Int): Array<PaymentPageCustomMessage?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Holds a single UPI handle string; the parcel carries just that one string.
         */
        data class VirtualUpi(

            @SerializedName("upi_handle")
            var upiHandle: String? = ""


        ): Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {

                dest.writeString(upiHandle)
            }

            companion object CREATOR : Parcelable.Creator<VirtualUpi> {
                override fun createFromParcel(parcel: Parcel): VirtualUpi {
                    return VirtualUpi(
                        parcel.readString()

                    )
                }

                override fun newArray(size: Int): Array<VirtualUpi?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Bank transfer details made of six strings, written and read with no flags.
         */
        data class VirtualAccount(

            @SerializedName("account_number")
            var accountNumber: String? = "",

            @SerializedName("account_type")
            var accountType: String? = "",

            @SerializedName("bank_name")
            var bankName: String? = "",

            @SerializedName("beneficiary_name")
            var beneficiaryName: String? = "",

            @SerializedName("branch_name")
            var branchName: String? = "",

            @SerializedName("ifsc")
            var ifsc: String? = "",

        ): Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * The field order here must match the six positional readString arguments in the
             * creator, since every field is a String and a swap would go undetected.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(accountNumber)
                dest.writeString(accountType)
                dest.writeString(bankName)
                dest.writeString(beneficiaryName)
                dest.writeString(branchName)
                dest.writeString(ifsc)
            }

            companion object CREATOR : Parcelable.Creator<VirtualAccount> {
                override fun createFromParcel(parcel: Parcel): VirtualAccount {
                    return VirtualAccount(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<VirtualAccount?> {
                    return arrayOfNulls(size)
                }
            }

        }

        /**
         * A single payment mode entry from allowModes, holding a mode string, a surcharge amount
         * and a partner string.
         */
        data class AllowMode(

            @SerializedName("mode")
            var mode: String? = "",

            @SerializedName("surcharge_amount")
            var surchargeAmount: Double? = 0.0,

            @SerializedName("partner")
            var partner: String? = ""


            ): Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(mode)
                // The surcharge is a Double, so it needs a flag; a value of 12.5 writes the ints 1
                // and then the double 12.5, while null writes only 0.
                if (surchargeAmount == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble(surchargeAmount!!)
                }
                dest.writeString(partner)
            }

            companion object CREATOR : Parcelable.Creator<AllowMode> {
                override fun createFromParcel(parcel: Parcel): AllowMode {
                    // Reads mode, then flag and optional double, then partner, matching
                    // writeToParcel.
                    return AllowMode(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        parcel.readString()

                    )
                }

                override fun newArray(size: Int): Array<AllowMode?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Wraps the BNPL enablement switch and the nested Bnpl details.
         */
        @SuppressLint("ParcelCreator")
        data class BnplLine(

            @SerializedName("is_enabled")
            var isEnabled: Boolean? = false,

            @SerializedName("bnpl")
            var bnpl: Bnpl? = Bnpl(),


            ): Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * isEnabled uses the two-int Boolean form, and bnpl follows with its own presence
             * flag.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                if (isEnabled == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(if (isEnabled!!) 1 else 0)
                }
                if (bnpl == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    bnpl!!.writeToParcel(dest, flags)
                }
            }

            companion object CREATOR : Parcelable.Creator<BnplLine> {
                override fun createFromParcel(parcel: Parcel): BnplLine {
                    // The first readInt is the presence flag and the second, read only when the
                    // flag is non-zero, is the Boolean value; for example 1, 0 decodes to false
                    // and a lone 0 decodes to null.
                    return BnplLine(
                        if (parcel.readInt() == 0) null else if (parcel.readInt() != 0) true else false,
                        if (parcel.readInt() == 0) null else Bnpl.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<BnplLine?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * BNPL details: whether a line exists, plus eligibility and line objects that are each
         * written with a presence flag.
         */
        @SuppressLint("ParcelCreator")
        data class Bnpl(

            @SerializedName("is_line_present")
            var isLinePresent: Boolean? = false,

            @SerializedName("eligibility")
            var eligibility: Eligibility? = Eligibility(),

            @SerializedName("line")
            var line: Line? = Line(),


            ): Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Order is isLinePresent, eligibility, line, and the creator reads back in that order.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                if (isLinePresent == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(if (isLinePresent!!) 1 else 0)
                }
                if (eligibility == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    eligibility!!.writeToParcel(dest, flags)
                }
                if (line == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    line!!.writeToParcel(dest, flags)
                }
            }

            companion object CREATOR : Parcelable.Creator<Bnpl> {
                override fun createFromParcel(parcel: Parcel): Bnpl {
                    // Reading one flag too many or too few here would shift every later value in
                    // the parcel, including fields of the enclosing BnplLine's parent.
                    return Bnpl(
                        if (parcel.readInt() == 0) null else if (parcel.readInt() != 0) true else false,
                        if (parcel.readInt() == 0) null else Eligibility.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else Line.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<Bnpl?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Eligibility flag plus two credit limits, each nullable and each flag-prefixed.
         */
        @SuppressLint("ParcelCreator")
        data class Eligibility(

            @SerializedName("is_eligible")
            var isEligible: Boolean? = false,

            @SerializedName("eligible_credit_limit")
            var eligibleCreditLimit: Double? = 0.0,

            @SerializedName("max_credit_limit")
            var maxCreditLimit: Double? = 0.0,


            ): Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * The two Double fields use flag 1 followed by writeDouble, so a present limit adds
             * one int and one double to the parcel.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                if (isEligible == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(if (isEligible!!) 1 else 0)
                }
                if (eligibleCreditLimit == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble(eligibleCreditLimit!!)
                }
                if (maxCreditLimit == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble(maxCreditLimit!!)
                }
            }

            companion object CREATOR : Parcelable.Creator<Eligibility> {
                override fun createFromParcel(parcel: Parcel): Eligibility {
                    // The arguments decode in the order isEligible, eligibleCreditLimit,
                    // maxCreditLimit.
                    return Eligibility(
                        if (parcel.readInt() == 0) null else if (parcel.readInt() != 0) true else false,
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble()
                    )
                }

                override fun newArray(size: Int): Array<Eligibility?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Line details: two strings followed by three flag-prefixed Double amounts.
         */
        @SuppressLint("ParcelCreator")
        data class Line(

            @SerializedName("line_reference_number")
            var lineReferenceNumber: String? = "",

            @SerializedName("status")
            var status: String? = "",

            @SerializedName("credit_limit")
            var creditLimit: Double? = 0.0,

            @SerializedName("credit_used")
            var creditUsed: Double? = 0.0,

            @SerializedName("credit_available")
            var creditAvailable: Double? = 0.0,


            ): Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Strings come first with no flags, then creditLimit, creditUsed and creditAvailable
             * each as a flag and an optional double.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(lineReferenceNumber)
                dest.writeString(status)
                if (creditLimit == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble(creditLimit!!)
                }
                if (creditUsed == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble(creditUsed!!)
                }
                if (creditAvailable == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble(creditAvailable!!)
                }
            }

            companion object CREATOR : Parcelable.Creator<Line> {
                override fun createFromParcel(parcel: Parcel): Line {
                    // Each readDouble runs only after a non-zero flag, so a null amount costs one
                    // int in the parcel.
                    return Line(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        if (parcel.readInt() == 0) null else parcel.readDouble()
                    )
                }

                override fun newArray(size: Int): Array<Line?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Entry point for rebuilding the whole response; it is reached through the static CREATOR
     * field or by calling GetSurchargeOptions.createFromParcel directly.
     */
    companion object CREATOR : Parcelable.Creator<GetSurchargeOptions> {
        override fun createFromParcel(parcel: Parcel): GetSurchargeOptions {
            // Rebuilds the response in write order; for example a parcel of 0, message, requestId,
            // 1, 200, 1, 1 gives null surchargeData, responseCode 200 and success true.
            return GetSurchargeOptions(
                if (parcel.readInt() == 0) null else SurchargeData.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else if (parcel.readInt() != 0) true else false
            )
        }

        override fun newArray(size: Int): Array<GetSurchargeOptions?> {
            return arrayOfNulls(size)
        }
    }


}
