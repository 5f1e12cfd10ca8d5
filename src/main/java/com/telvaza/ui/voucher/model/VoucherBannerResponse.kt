/*
 * Holds the voucher banner reply as a tree of Kotlin data classes that Gson fills from JSON using
 * the @SerializedName keys, and that Android can flatten into a Parcel and rebuild. The top-level
 * response wraps a Data object. Data in turn holds optional child objects for the home screen,
 * user details, ongoing voucher, config and coming-soon notice, plus a list of product details.
 * Each class writes its fields in a fixed order in writeToParcel and reads them back in that same
 * order in its Parcel constructor, which its companion CREATOR calls. Parents delegate to each
 * child's writeToParcel and CREATOR, so the whole tree is written into one parcel in a single
 * pass.
 */
package com.telvaza.ui.voucher.model

import android.os.Parcel
import android.os.Parcelable
import com.telvaza.ListUtils
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * JSON keys that are missing keep these defaults, while a key sent as JSON null leaves its
 * property null. Because of this every property is nullable and the parcel code handles null for
 * each one.
 */
data class VoucherBannerResponse(
    @SerializedName("request_id")
    var requestId: String? = "",
    @SerializedName("success")
    var success: Boolean? = false,
    @SerializedName("response_code")
    var responseCode: Int? = 0,
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("data")
    var data: Data? = Data()
) : Parcelable {
    /**
     * Rebuilds the object from a parcel produced by writeToParcel. Kotlin evaluates the arguments
     * left to right, which keeps the reads in step with the writes. For a nullable number, boolean
     * or child, the first readInt is a presence flag: 0 yields null and no value is read, while
     * any other value means the value follows. For example, a parcel holding 1, 0 for success
     * gives false, and a lone 0 gives null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else Data.CREATOR.createFromParcel(parcel) }
    ) {
    }

    /**
     * Writes fields in constructor order. The parcel carries no field names, so adding, removing
     * or reordering a field here must be mirrored in the Parcel constructor. Otherwise every later
     * read shifts onto the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString stores null by itself, so strings need no presence flag of their own.
        parcel.writeString(requestId)
        // let is applied to the nullable value without ?., so the null branch also runs and writes
        // the 0 flag.
        success.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The Boolean is stored as 1 or 0, and the reader turns any nonzero int back into
                // true.
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        responseCode.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                // responseCode 200, for instance, takes two ints in the parcel: 1, then 200.
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeString(message)
        data.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The child writes its own fields inline into this same parcel, so the whole Data
                // layout sits right after this flag.
                it.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * 0 means the parcel holds no file descriptors, and every class here returns the same value.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Payload of the response, holding scalar settings and counts, several optional child objects
     * and a product list. Each child is parceled through its own writeToParcel and CREATOR, each
     * behind a presence flag.
     */
    data class Data(
        @SerializedName("info")
        var info: String? = "",
        @SerializedName("voucher_enable")
        var voucherEnable: Boolean? = false,
        @SerializedName("reapply_days")
        var reapplyDays: Int? = 0,
        @SerializedName("home_screen")
        var homeScreen: HomeScreen? = HomeScreen(),
        @SerializedName("user_details")
        var userDetails: UserDetails? = UserDetails(),
        @SerializedName("voucher_closed_count")
        var voucherClosedCount: Int? = 0,
        @SerializedName("voucher_ongoing_count")
        var voucherOngoingCount: Int? = 0,
        @SerializedName("ongoing_details")
        var voucherOngoingDetails: VoucherOngoingDetails? = VoucherOngoingDetails(),
        @SerializedName("config_data")
        var configData: ConfigData? = ConfigData(),
        @SerializedName("product_details")
        var productDetails: List<ProductDetail>? = ListUtils.emptyList(),
        @SerializedName("rejection_type")
        var rejectionType: String? = "",
        @SerializedName("coming_soon")
        var comingSoon: ComingSoon? = ComingSoon(),
        @SerializedName("active_product_name")
        var activeProductName: String? = ""
    ) : Parcelable {
        /**
         * Reads in exactly the order writeToParcel uses: info, the flagged boolean and ints, the
         * flagged children, the flagged list, and then the remaining strings and comingSoon.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else HomeScreen.CREATOR.createFromParcel(parcel) },
            parcel.readInt().let { if (it == 0) null else UserDetails.CREATOR.createFromParcel(parcel) },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else VoucherOngoingDetails.CREATOR.createFromParcel(parcel) },
            parcel.readInt().let { if (it == 0) null else ConfigData.CREATOR.createFromParcel(parcel) },
            parcel.readInt().let { if (it == 0) null else ArrayList<ProductDetail>().apply {
                // After the list's presence flag comes the item count, followed by that many
                // ProductDetail records back to back. A count of 0 gives an empty list, which the
                // flag keeps distinct from a null list.
                repeat(parcel.readInt()) {
                    // Each item consumes exactly the fields ProductDetail.writeToParcel wrote,
                    // leaving the parcel positioned at the start of the next item.
                    add(ProductDetail.CREATOR.createFromParcel(parcel))
                }
            }
            },
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else ComingSoon.CREATOR.createFromParcel(parcel) },
            parcel.readString()
        ) {
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Mirror of the Parcel constructor. The field order here is the parcel layout and must
         * match the constructor entry for entry.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(info)
            voucherEnable.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(if (it) 1 else 0)
                }
            }
            reapplyDays.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(it)
                }
            }
            homeScreen.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
            userDetails.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
            // The two counts are written one after the other as flag-plus-int pairs; a closed
            // count of 3 and a null ongoing count give 1, 3, 0.
            voucherClosedCount.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(it)
                }
            }
            voucherOngoingCount.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(it)
                }
            }
            voucherOngoingDetails.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
            configData.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
            // A list of two products is written as 1, 2, then the first product's fields, then the
            // second product's fields. On reading, the list always comes back as an ArrayList,
            // whatever List type was written.
            productDetails.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(it.size)
                    it.forEach {
                        it.writeToParcel(parcel, flags)
                    }
                }
            }
            // rejectionType sits between the product list and comingSoon in both the write order
            // and the read order.
            parcel.writeString(rejectionType)
            comingSoon.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
            parcel.writeString(activeProductName)
        }

        /**
         * Two config values kept as strings exactly as received. Gson maps them through the
         * annotations, so the Kotlin property names do not affect decoding.
         */
        data class ConfigData(
            @SerializedName("FASTCASH_REFERENCE_SELECTION")
            var vOUCHERREFERENCESELECTION: String? = "",
            @SerializedName("FASTCASH_EMPLOYMENT_ENABLE")
            var vOUCHEREMPLOYMENTENABLE: String? = ""
        ) : Parcelable {
            /**
             * Both values are plain strings, so no presence flags are involved.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()
            ) {
            }

            /**
             * Writes the two strings in the same order the constructor reads them.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(vOUCHERREFERENCESELECTION)
                parcel.writeString(vOUCHEREMPLOYMENTENABLE)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Android locates a Parcelable's creator through a static field named CREATOR, which
             * this named companion object provides on the class. Every type in this tree follows
             * the same pattern.
             */
            companion object CREATOR : Parcelable.Creator<ConfigData> {
                override fun createFromParcel(parcel: Parcel): ConfigData {
                    return ConfigData(parcel)
                }

                /**
                 * Returns an array of the requested size filled with nulls, for callers that need
                 * a typed array of this class.
                 */
                override fun newArray(size: Int): Array<ConfigData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Read-only transaction fields for the home screen. productValue is the only field here
         * that needs a presence flag.
         */
        data class HomeScreen(
            @SerializedName("fb_transaction_id")
            val fbTransactionId: String? = "",
            @SerializedName("merchant_reference_number")
            val merchantReferenceNumber: String? = "",
            @SerializedName("product_value")
            val productValue: Double? = 0.0,
            @SerializedName("status")
            val status: String? = "",
            @SerializedName("transaction_token")
            val transactionToken: String? = "",
            @SerializedName("user_reference_number")
            val userReferenceNumber: String? = ""
        ) : Parcelable {
            /**
             * productValue is read as a flag followed by a double. For example, 1 followed by
             * 499.0 gives 499.0, while a lone 0 gives null.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ) {
            }

            /**
             * Writes both ids, then flagged productValue, then the remaining three strings,
             * matching the constructor's reads.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(fbTransactionId)
                parcel.writeString(merchantReferenceNumber)
                productValue.let {
                    if (it == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(it)
                    }
                }
                parcel.writeString(status)
                parcel.writeString(transactionToken)
                parcel.writeString(userReferenceNumber)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<HomeScreen> {
                override fun createFromParcel(parcel: Parcel): HomeScreen {
                    return HomeScreen(parcel)
                }

                override fun newArray(size: Int): Array<HomeScreen?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * One product entry, parceled as an element of Data.productDetails.
         */
        data class ProductDetail(
            @SerializedName("name")
            var name: String? = "",
            @SerializedName("title")
            var title: String? = "",
            @SerializedName("amount")
            var amount: Int? = 0,
            @SerializedName("site_key")
            var siteKey: String? = ""
        ) : Parcelable {
            /**
             * amount comes third, between title and siteKey, as a flag plus an int.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString()
            ) {
            }

            /**
             * Same sequence as the constructor: two strings, flagged amount, then siteKey.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(name)
                parcel.writeString(title)
                amount.let {
                    if (it == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeInt(it)
                    }
                }
                parcel.writeString(siteKey)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<ProductDetail> {
                override fun createFromParcel(parcel: Parcel): ProductDetail {
                    return ProductDetail(parcel)
                }

                override fun newArray(size: Int): Array<ProductDetail?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Name, mobile number and per-field verification status strings. All ten are strings with
         * no flags, so the reader simply reads ten strings in declaration order.
         */
        data class UserDetails(
            @SerializedName("first_name")
            var firstName: String? = "",
            @SerializedName("middle_name")
            var middleName: String? = "",
            @SerializedName("last_name")
            var lastName: String? = "",
            @SerializedName("mobile_number")
            var mobileNumber: String? = "",
            @SerializedName("name_verification_status")
            var nameVerificationStatus: String? = "",
            @SerializedName("mobile_verification_status")
            var mobileVerificationStatus: String? = "",
            @SerializedName("pan_verification_status")
            var panVerificationStatus: String? = "",
            @SerializedName("dob_verification_status")
            var dobVerificationStatus: String? = "",
            @SerializedName("yob_verification_status")
            var yobVerificationStatus: String? = "",
            @SerializedName("gender_verification_status")
            var genderVerificationStatus: String? = ""
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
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
             * The order must match the constructor's ten reads. Because every field is a string,
             * swapping two lines here would silently swap the values on the reading side without
             * any error.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(firstName)
                parcel.writeString(middleName)
                parcel.writeString(lastName)
                parcel.writeString(mobileNumber)
                parcel.writeString(nameVerificationStatus)
                parcel.writeString(mobileVerificationStatus)
                parcel.writeString(panVerificationStatus)
                parcel.writeString(dobVerificationStatus)
                parcel.writeString(yobVerificationStatus)
                parcel.writeString(genderVerificationStatus)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<UserDetails> {
                override fun createFromParcel(parcel: Parcel): UserDetails {
                    return UserDetails(parcel)
                }

                override fun newArray(size: Int): Array<UserDetails?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Details of an ongoing voucher transaction. Here product_value is held as a String,
         * whereas HomeScreen holds the same key as a Double.
         */
        data class VoucherOngoingDetails(
            @SerializedName("created_at")
            val createdAt: String? = "",
            @SerializedName("fb_transaction_id")
            val fbTransactionId: String? = "",
            @SerializedName("merchant_id")
            val merchantId: String? = "",
            @SerializedName("product_value")
            val productValue: String? = "",
            @SerializedName("site_id")
            val siteId: String? = "",
            @SerializedName("transaction_id")
            val transactionId: String? = "",
            @SerializedName("transaction_offer_id")
            val transactionOfferId: String? = "",
            @SerializedName("transaction_status")
            val transactionStatus: String? = "",
            @SerializedName("transaction_token")
            val transactionToken: String? = "",
            @SerializedName("group_reference_number")
            val groupReferenceNumber: String? = "",
            @SerializedName("payment_status")
            var paymentStatus: PaymentStatus? = PaymentStatus(),
            @SerializedName("loan_reference_number")
            val loanReferenceNumber: String? = ""
        ) : Parcelable {
            /**
             * Ten strings, then the flagged PaymentStatus, then loanReferenceNumber. The child's
             * fields lie in the parcel between the tenth string and the last one.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else PaymentStatus.CREATOR.createFromParcel(parcel) },
                parcel.readString()
            ) {
            }

            companion object CREATOR : Parcelable.Creator<VoucherOngoingDetails> {
                override fun createFromParcel(parcel: Parcel): VoucherOngoingDetails {
                    return VoucherOngoingDetails(parcel)
                }

                override fun newArray(size: Int): Array<VoucherOngoingDetails?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Status texts for the ongoing voucher's payment, written inline in the parent's
             * parcel after its presence flag.
             */
            data class PaymentStatus(
                @SerializedName("status")
                var status: String? = "",
                @SerializedName("title")
                var title: String? = "",
                @SerializedName("desc_1")
                var desc_1: String? = "",
                @SerializedName("desc_2")
                var desc_2: String? = ""
            ) : Parcelable {
                /**
                 * Reads four strings in declaration order, matching writeToParcel below.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                ) {
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(status)
                    parcel.writeString(title)
                    parcel.writeString(desc_1)
                    parcel.writeString(desc_2)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<PaymentStatus> {
                    override fun createFromParcel(parcel: Parcel): PaymentStatus {
                        return PaymentStatus(parcel)
                    }

                    override fun newArray(size: Int): Array<PaymentStatus?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Declared after the nested class, but still the counterpart of the Parcel constructor
             * above, so it must keep the same sequence.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(createdAt)
                parcel.writeString(fbTransactionId)
                parcel.writeString(merchantId)
                parcel.writeString(productValue)
                parcel.writeString(siteId)
                parcel.writeString(transactionId)
                parcel.writeString(transactionOfferId)
                parcel.writeString(transactionStatus)
                parcel.writeString(transactionToken)
                parcel.writeString(groupReferenceNumber)
                // When paymentStatus is null only the 0 flag is written, and the reader then moves
                // straight on to loanReferenceNumber.
                paymentStatus.let {
                    if (it == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        it.writeToParcel(parcel, flags)
                    }
                }
                parcel.writeString(loanReferenceNumber)
            }

            override fun describeContents(): Int {
                return 0
            }
        }

        /**
         * Creator for Data, used by VoucherBannerResponse's Parcel constructor to read the nested
         * payload.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Coming-soon notice made of a date, a title and two description lines, all strings, so it
         * parcels as four plain strings.
         */
        data class ComingSoon(@SerializedName("date")
                              var date: String? = "",
                              @SerializedName("title")
                              var title: String? = "",
                              @SerializedName("description_line_1")
                              var descriptionLine1: String? = "",
                              @SerializedName("description_line_2")
                              var descriptionLine2: String? = ""
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ) {
            }

            /**
             * Write order matches the constructor's four reads.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(date)
                parcel.writeString(title)
                parcel.writeString(descriptionLine1)
                parcel.writeString(descriptionLine2)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<ComingSoon> {
                override fun createFromParcel(parcel: Parcel): ComingSoon {
                    return ComingSoon(parcel)
                }

                override fun newArray(size: Int): Array<ComingSoon?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    /**
     * Entry point for rebuilding the whole response from a parcel. It reads the top-level fields
     * and then hands off to Data.CREATOR for the payload.
     */
    companion object CREATOR : Parcelable.Creator<VoucherBannerResponse> {
        override fun createFromParcel(parcel: Parcel): VoucherBannerResponse {
            return VoucherBannerResponse(parcel)
        }

        override fun newArray(size: Int): Array<VoucherBannerResponse?> {
            return arrayOfNulls(size)
        }
    }
}
