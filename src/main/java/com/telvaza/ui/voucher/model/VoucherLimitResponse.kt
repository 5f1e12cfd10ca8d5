/*
 * Models a JSON voucher-limit response read through Gson field names, and lets each level be
 * passed between Android components as a Parcelable. The response holds a Data object, which holds
 * a Voucher, which holds lists of GiftCardDetail and PayableData plus one AdditionalDueData. Each
 * hand-written writeToParcel emits fields in declaration order, and the matching Parcel
 * constructor must read them back in exactly that order, since a parcel carries no field names. A
 * nullable Int, Double, Boolean or nested object is written as a presence int (0 for null, 1 for
 * present) followed by the value, so null survives the round trip.
 */
package com.telvaza.ui.voucher.model

import android.os.Parcel
import android.os.Parcelable
import com.telvaza.ListUtils
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Top-level response; each property's Gson key comes from its SerializedName, and the Kotlin
 * default applies only when the constructor is called without that argument.
 */
data class VoucherLimitResponse(
    @SerializedName("request_id") var requestId: String? = "",
    @SerializedName("success") var success: Boolean? = false,
    @SerializedName("response_code") var responseCode: Int? = 0,
    @SerializedName("message") var message: String? = "",
    @SerializedName("data") var data: Data? = Data()
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; swapping any two reads would shift
     * every later value onto the wrong field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readInt().let { if (it != 0) Data(parcel) else null }
    ) {
    }

    /**
     * Layout: requestId, then flag and value for success, then flag and value for responseCode,
     * then message, then flag and the inline Data. For example, success = true and responseCode =
     * 200 write the ints 1, 1, 1, 200.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestId)
        if (success == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (success!!) 1 else 0)
        }
        if (responseCode == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(responseCode!!)
        }
        parcel.writeString(message)
        // The nested Data is written inline into the same parcel rather than as a separate
        // Parcelable, which is why the reader calls Data(parcel) directly after checking the flag.
        if (data == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            data!!.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Android Parcelable contract requires this CREATOR; newArray returns an array whose slots
     * are all null.
     */
    companion object CREATOR : Parcelable.Creator<VoucherLimitResponse> {
        override fun createFromParcel(parcel: Parcel): VoucherLimitResponse {
            return VoucherLimitResponse(parcel)
        }

        override fun newArray(size: Int): Array<VoucherLimitResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Wraps the voucher object; its parcel form is a single presence flag followed by the inline
     * Voucher when the flag is 1.
     */
    data class Data(@SerializedName("voucher") var voucher: Voucher? = Voucher()) : Parcelable {
        /**
         * A flag of 0 gives voucher = null, not the default Voucher(), so null is kept through a
         * round trip.
         */
        constructor(parcel: Parcel) : this(parcel.readInt().let {
            if (it != 0) Voucher(parcel)
            else null
        }) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (voucher == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                voucher!!.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Voucher amounts, gift card fields and payment breakdown. Only additionalDueData is
         * non-nullable, so it alone is parcelled without a presence flag.
         */
        data class Voucher(
            @SerializedName("min_cap") var minCap: Double? = 0.0,
            @SerializedName("max_cap") var maxCap: Double? = 0.0,
            @SerializedName("product_value") var productValue: Double? = 0.0,
            @SerializedName("gift_card_code") var giftCardCode: String? = "",
            @SerializedName("gift_card_details") var giftCardDetails: List<GiftCardDetail>? =
                ListUtils.emptyList(),
            @SerializedName("gift_card_pin") var giftCardPin: String? = "",
            @SerializedName("gift_card_expiry_date") var giftCardExpiryDate: String? = "",
            @SerializedName("is_gift_card_reedemed") var isGiftCardReedemed: Boolean? = false,
            @SerializedName("payable_amount") var payableAmount: Double? = 0.0,
            @SerializedName("payable_data") var payableData: List<PayableData>? = ListUtils.emptyList(),
            @SerializedName("additional_due_data") var additionalDueData: AdditionalDueData = AdditionalDueData(),
            @SerializedName("payable_amount_status") var payableAmountStatus: String? = ""
        ) : Parcelable {
            /**
             * Read order: the three doubles, giftCardCode, the gift card list, pin, expiry date,
             * the redeemed flag, payableAmount, the payable list, additionalDueData, then
             * payableAmountStatus, matching writeToParcel exactly.
             */
            constructor(parcel: Parcel) : this(
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readString(),
                parcel.readInt().let {
                    // A list is stored as a presence flag, its size, then each element inline. Two
                    // details read as 1, 2, then two GiftCardDetail records; an empty list reads
                    // as 1, 0 and comes back empty rather than null.
                    if (it != 0) {
                        val s = parcel.readInt()
                        // Each element is read by the nested CREATOR in sequence, and the size
                        // read just before it sets how many records are consumed.
                        List<GiftCardDetail>(s) { GiftCardDetail.createFromParcel(parcel) }
                    } else null
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readInt().let {
                    if (it != 0) {
                        val s = parcel.readInt()
                        List<PayableData>(s) { PayableData.createFromParcel(parcel) }
                    } else null
                },
                kotlinx.parcelize.parcelableCreator<AdditionalDueData>().createFromParcel(parcel),
                parcel.readString()
            ) {
            }

            /**
             * Every nullable double and boolean is written as a flag followed by its value, and
             * strings go straight to writeString, which can record null itself; the order here
             * defines the layout the Parcel constructor expects.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (minCap == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeDouble(minCap!!)
                }
                if (maxCap == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeDouble(maxCap!!)
                }
                if (productValue == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeDouble(productValue!!)
                }
                parcel.writeString(giftCardCode)
                // Writing the size before the elements lets the reader know how many
                // GiftCardDetail records follow in the stream.
                if (giftCardDetails == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeInt(giftCardDetails!!.size)
                    for (v in giftCardDetails!!) v.writeToParcel(parcel, flags)
                }
                parcel.writeString(giftCardPin)
                parcel.writeString(giftCardExpiryDate)
                if (isGiftCardReedemed == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (isGiftCardReedemed!!) 1 else 0)
                }
                if (payableAmount == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeDouble(payableAmount!!)
                }
                if (payableData == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeInt(payableData!!.size)
                    for (v in payableData!!) v.writeToParcel(parcel, flags)
                }
                // Delegates to the Parcelize-generated writer with no preceding flag, relying on
                // the field being non-null.
                additionalDueData.writeToParcel(parcel, flags)
                parcel.writeString(payableAmountStatus)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Voucher> {
                override fun createFromParcel(parcel: Parcel): Voucher {
                    return Voucher(parcel)
                }

                override fun newArray(size: Int): Array<Voucher?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * One gift card entry, parcelled as code, a flagged voucherAmount, expiryDate, a
             * flagged isRedeemed and pin, in that order.
             */
            data class GiftCardDetail(
                @SerializedName("code") var code: String? = "",
                @SerializedName("voucher_amount") var voucherAmount: Double? = 0.0,
                @SerializedName("expiry_date") var expiryDate: String? = "",
                @SerializedName("is_redeemed") var isRedeemed: Boolean? = false,
                @SerializedName("pin") var pin: String? = ""
            ) : Parcelable {
                /**
                 * The redeemed flag is read as presence then value, so true round-trips as the
                 * ints 1, 1 and null as 0 alone.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readString()
                ) {
                }

                /**
                 * Must stay in the same field order as the Parcel constructor above, because the
                 * list reader in Voucher calls it once per element back to back.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(code)
                    if (voucherAmount == null) parcel.writeInt(0)
                    else {
                        parcel.writeInt(1)
                        parcel.writeDouble(voucherAmount!!)
                    }
                    parcel.writeString(expiryDate)
                    if (isRedeemed == null) parcel.writeInt(0)
                    else {
                        parcel.writeInt(1)
                        parcel.writeInt(if (isRedeemed!!) 1 else 0)
                    }
                    parcel.writeString(pin)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<GiftCardDetail> {
                    override fun createFromParcel(parcel: Parcel): GiftCardDetail {
                        return GiftCardDetail(parcel)
                    }

                    override fun newArray(size: Int): Array<GiftCardDetail?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * One payment line with its type, amount and gst, each double preceded by a presence
             * flag when parcelled.
             */
            data class PayableData(
                @SerializedName("type") var type: String? = "",
                @SerializedName("actual_amount") var actualAmount: Double? = 0.0,
                @SerializedName("gst") var gst: Double? = 0.0
            ) : Parcelable {
                /**
                 * Reads type, then actualAmount and gst, each as a flag and an optional double;
                 * for example actualAmount = 100.0 occupies the int 1 and then the double 100.0.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                    parcel.readInt().let { if (it == 0) null else parcel.readDouble() }
                ) {
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(type)
                    if (actualAmount == null) parcel.writeInt(0)
                    else {
                        parcel.writeInt(1)
                        parcel.writeDouble(actualAmount!!)
                    }
                    if (gst == null) parcel.writeInt(0)
                    else {
                        parcel.writeInt(1)
                        parcel.writeDouble(gst!!)
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<PayableData> {
                    override fun createFromParcel(parcel: Parcel): PayableData {
                        return PayableData(parcel)
                    }

                    override fun newArray(size: Int): Array<PayableData?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Uses the Parcelize plugin to generate its parcel code, unlike its sibling classes,
             * so its layout is whatever the plugin produces; Voucher reads it with
             * parcelableCreator and writes it with writeToParcel.
             */
            @Parcelize
            data class AdditionalDueData(
                @SerializedName("actual_amount") var actualAmount: Double? = 0.0,
                @SerializedName("gst") var gst: Double? = 0.0,
                @SerializedName("total_amount") var totalAmount: Double? = 0.0
            ) : Parcelable
        }
    }
}
