/*
 * Models a JSON voucher-details reply: a request id, a success flag, a response code and a
 * message, wrapping a Data holder with one VoucherDetails record. Gson maps the JSON keys through
 * the SerializedName annotations. Each class also implements Parcelable by hand. writeToParcel
 * writes the fields in declaration order and the Parcel constructor reads them back in the same
 * order, so the two must always change together. Nested objects are written inline through the
 * child's writeToParcel and read back through the child's CREATOR.
 */
package com.telvaza.ui.voucher.model

import android.os.Parcel
import android.os.Parcelable
import com.telvaza.ListUtils
import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable vars with non-null defaults, so a default-constructed instance holds
 * an empty Data rather than null.
 */
data class VoucherDetailsResponse(
        @SerializedName("request_id")
        var requestId: String? = "",
        @SerializedName("success")
        var success: Boolean? = false,
        @SerializedName("response_code")
        var responseCode: Int? = 0,
        @SerializedName("message")
        var message: String? = "",
        @SerializedName("data")
        var data: VoucherDetailsResponse.Data? = Data()
) : android.os.Parcelable {
    /**
     * Reads a string, a flagged Boolean, a flagged Int, a string, then a flagged Data. Strings
     * carry no flag of their own because readString can return null directly.
     */
    constructor(parcel: android.os.Parcel) : this(
            parcel.readString(),
            parcel.readInt().let {
                // A zero flag gives null and reads nothing more. Otherwise the next int becomes
                // the Boolean, and any nonzero value means true.
                if (it == 0) null else parcel.readInt() != 0
            },
            parcel.readInt().let {
                if (it == 0) null else parcel.readInt()
            },
            parcel.readString(),
            parcel.readInt().let {
                // With flag 0 nothing more is consumed for this field. Otherwise Data's fields
                // follow inline.
                if (it == 0) null else VoucherDetailsResponse.Data.createFromParcel(parcel)
            }
    )

    // A nullable value is written as a presence flag 1 followed by the value, or as a single 0.
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) = parcel.run {
        writeString(requestId)
        // The inner writeInt(1) emits the flag before the let returns the value that the outer
        // writeInt writes. So true becomes 1, 1, false becomes 1, 0, and null falls to the elvis
        // and becomes a single 0.
        writeInt(success?.let {
            writeInt(1)
            if (it) 1 else 0
        } ?: 0)
        writeInt(responseCode?.let {
            writeInt(1)
            it
        } ?: 0)
        writeString(message)
        // writeToParcel returns Unit, which is non-null, so the elvis branch runs only when data
        // itself is null.
        data?.let {
            writeInt(1)
            it.writeToParcel(this, flags)
        } ?: writeInt(0)
    }

    override fun describeContents() = 0

    /**
     * The companion is named CREATOR so Android can find the static creator field when
     * unparcelling.
     */
    companion object CREATOR :
            android.os.Parcelable.Creator<com.telvaza.ui.voucher.model.VoucherDetailsResponse> {
        /**
         * Reading starts at the parcel's current position, which lets a parent read this object
         * inline.
         */
        override fun createFromParcel(parcel: android.os.Parcel): com.telvaza.ui.voucher.model.VoucherDetailsResponse {
            return VoucherDetailsResponse(
                    parcel
            )
        }

        override fun newArray(size: Int): Array<com.telvaza.ui.voucher.model.VoucherDetailsResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Holds the single voucher_details object found under the "data" key.
     */
    data class Data(
            @SerializedName("voucher_details")
            var voucherDetails: VoucherDetails? = VoucherDetails()
    ): Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readInt().let {
                    // Flag 0 means voucherDetails was null when written. Otherwise the
                    // VoucherDetails fields follow inline.
                    if (it == 0) null else Data.VoucherDetails.createFromParcel(parcel)
                }

        )

        override fun writeToParcel(parcel: Parcel, flags: Int)=parcel.run{
            voucherDetails?.let {
                writeInt(1)
                it.writeToParcel(this,flags)
            }?: writeInt(0)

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
         * giftCardDetails is typed with VoucherLimitResponse's GiftCardDetail, not the
         * GiftCardDetail nested below. Its elements are therefore parcelled in that class's
         * format.
         */
        data class VoucherDetails(
                @SerializedName("gift_card_code")
                var giftCardCode: String? = "",
                @SerializedName("gift_card_pin")
                var giftCardPin: String? = "",
                @SerializedName("gift_card_expiry_date")
                var giftCardExpiryDate: String? = "",
                @SerializedName("is_gift_card_reedemed")
                var isGiftCardReedemed: Boolean? = false,
                @SerializedName("product_value")
                var productValue: Double? = 0.0,
                @SerializedName("gift_card_details")
                var giftCardDetails: List<VoucherLimitResponse.Data.Voucher.GiftCardDetail>? = ListUtils.emptyList(),
                @SerializedName("vendor_type")
                var vendorType: String? = ""

        ): Parcelable {
            constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let {
                        if (it == 0) null else parcel.readInt() != 0
                    },
                    parcel.readInt().let {
                        // Uses the same flag scheme, but the value goes through writeDouble and
                        // readDouble instead of an int.
                        if (it == 0) null else parcel.readDouble()
                    },
                    parcel.readInt().let {
                        // An element count follows the flag. A count of 0 makes the range 1..0
                        // empty, giving an empty but non-null list, while flag 0 gives null. For
                        // example, a two-entry list is written as 1, 2, then both entries back to
                        // back.
                        if (it == 0) null else {
                            // The list read back is an ArrayList, whatever List implementation was
                            // written.
                            ArrayList<VoucherLimitResponse.Data.Voucher.GiftCardDetail>().apply {
                                for (i in 1..parcel.readInt()) {
                                    add(VoucherLimitResponse.Data.Voucher.GiftCardDetail.CREATOR.createFromParcel(parcel))
                                }
                            }
                        }
                    },
                    parcel.readString())

            override fun writeToParcel(parcel: Parcel, flags: Int)=parcel.run {
                writeString(giftCardCode)
                writeString(giftCardPin)
                writeString(giftCardExpiryDate)
                writeInt(isGiftCardReedemed?.let {
                    writeInt(1)
                    if (it) 1 else 0
                } ?: 0)
                productValue?.let {
                    writeInt(1)
                    writeDouble(it)
                } ?: writeInt(0)
                giftCardDetails?.let { list ->
                    writeInt(1)
                    writeInt(list.size)
                    // Elements are written without a per-element flag; the element type is
                    // non-null.
                    list.forEach { it.writeToParcel(this, flags) }
                } ?: writeInt(0)
                // vendorType comes last, so it is read only after every list element has been
                // consumed.
                writeString(vendorType)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<VoucherDetails> {
                override fun createFromParcel(parcel: Parcel): VoucherDetails {
                    return VoucherDetails(parcel)
                }

                override fun newArray(size: Int): Array<VoucherDetails?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Parcelled as two strings, a flagged Boolean, then the pin string.
             */
            data class GiftCardDetail(
                    @SerializedName("code")
                    var code: String? = "",
                    @SerializedName("expiry_date")
                    var expiryDate: String? = "",
                    @SerializedName("is_redeemed")
                    var isRedeemed: Boolean? = false,
                    @SerializedName("pin")
                    var pin: String? = ""
            ) : Parcelable {
                constructor(parcel: Parcel) : this(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt().let {
                            // Reads the flag, then the value, just as for success above.
                            if (it == 0) null else parcel.readInt() != 0
                        },
                        parcel.readString())

                override fun writeToParcel(parcel: Parcel, flags: Int)=parcel.run {
                    writeString(code)
                    writeString(expiryDate)
                    writeInt(isRedeemed?.let {
                        writeInt(1)
                        if (it) 1 else 0
                    } ?: 0)
                    writeString(pin)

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

        }
    }

}
