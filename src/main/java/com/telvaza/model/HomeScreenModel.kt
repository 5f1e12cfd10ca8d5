/*
 * Models a home-screen response that Gson parses from JSON, and lets every level of it travel
 * between Android components as a Parcelable. The root holds status fields and a Data object. Data
 * holds an ActiveScreen and a HomeScreen, HomeScreen holds a list of Product, and each Product
 * holds banner, config, ongoing and detail-list objects. Writing walks this tree from the top,
 * each writeToParcel calling its children's writeToParcel inline, and reading mirrors it through
 * each class's Parcel constructor and CREATOR. The Parcel carries no field names or type tags, so
 * in each class the order of writes must match the order of reads in its Parcel constructor
 * exactly.
 */
package com.telvaza.model

import android.os.Parcel
import android.os.Parcelable
import com.telvaza.ListUtils
import com.google.gson.annotations.SerializedName

/**
 * Root of the response. Every property is a nullable var with a non-null default. Because every
 * constructor parameter has a default, Kotlin also emits a no-argument constructor, so a Gson
 * parse keeps these defaults for keys missing from the JSON, while a key sent as JSON null still
 * ends up null. As a data class, its equals, hashCode and copy cover all five properties.
 */
data class HomeScreenModel(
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
     * Wraps the two screen sections. Either may be null after parsing or unparcelling, so callers
     * must null-check both.
     */
    data class Data(
        @SerializedName("active_screen")
        var activeScreen: ActiveScreen? = ActiveScreen(),
        @SerializedName("home_screen")
        var homeScreen: HomeScreen? = HomeScreen()
    ) : Parcelable {
        /**
         * A section made only of strings, all six nullable. The JSON key for txnToken contains a
         * hyphen, so the property name alone could not match it and the SerializedName mapping is
         * required.
         */
        data class ActiveScreen(
            @SerializedName("screen_type")
            var screenType: String? = "",
            @SerializedName("settlement_status")
            var settlementStatus: String? = "",
            @SerializedName("source_reference_number")
            var sourceReferenceNumber: String? = "",
            @SerializedName("source_reference_type")
            var sourceReferenceType: String? = "",
            @SerializedName("status")
            var status: String? = "",
            @SerializedName("txn-token")
            var txnToken: String? = ""
        ) : Parcelable {
            /**
             * Reads six strings in the order writeToParcel writes them. Kotlin evaluates the
             * arguments left to right, so argument order here is read order. readString returns
             * null where a null was written, so nulls survive the round trip.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ) {
            }

            /**
             * Strings need no presence flag because writeString encodes null itself. Swapping any
             * two lines here without swapping the matching reads would put values into the wrong
             * fields with no error.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(screenType)
                parcel.writeString(settlementStatus)
                parcel.writeString(sourceReferenceNumber)
                parcel.writeString(sourceReferenceType)
                parcel.writeString(status)
                parcel.writeString(txnToken)
            }

            /**
             * Zero declares that no file descriptors are contained; every class here returns the
             * same.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Naming the companion CREATOR gives ActiveScreen the static CREATOR field through
             * which Android rebuilds instances. Data also calls it directly to read this type
             * inline.
             */
            companion object CREATOR :
                Parcelable.Creator<ActiveScreen> {
                override fun createFromParcel(parcel: Parcel): ActiveScreen =
                    ActiveScreen(parcel)

                override fun newArray(size: Int): Array<ActiveScreen?> =
                    arrayOfNulls(size)
            }
        }

        /**
         * Holds the product list and a flag. The list and each of its elements are nullable, so
         * the parcel format records null at two levels.
         */
        data class HomeScreen(
            @SerializedName("products")
            var products: List<Product?>? = ListUtils.emptyList(),
            @SerializedName("scan_and_pay_enabled")
            var scanAndPayEnabled: Boolean? = false
        ) : Parcelable {
            /**
             * Decoding mirrors writeToParcel: a presence flag for the list, then its size, then
             * for each element its own flag followed by that element's fields. For a list [p,
             * null] the stream reads 1, 2, 1, p's fields, 0, giving a two-element list whose
             * second entry is null. The boolean that follows takes two ints, a flag and then 1 or
             * 0.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<Product?>(size)
                    for (i in 0 until size) {
                        // The element is read inline through Product.CREATOR with no class header,
                        // so it must have been written by Product.writeToParcel.
                        list.add(if (parcel.readInt() == 0) null else Product.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            ) {
            }

            /**
             * Writes the list header and elements before the boolean, matching the constructor's
             * read order.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Copying the var into a local lets the compiler smart-cast it to non-null. A var
                // property cannot be smart-cast, because it could change between the check and the
                // use.
                val products = this.products
                if (products == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // The size is written only when the list is present, so a null list and an
                    // empty list encode differently: 0 for null, 1 followed by 0 for empty.
                    parcel.writeInt(products.size)
                    for (product in products) {
                        if (product == null) {
                            parcel.writeInt(0)
                        } else {
                            parcel.writeInt(1)
                            // Written inline rather than through writeParcelable, so no class name
                            // goes into the parcel.
                            product.writeToParcel(parcel, flags)
                        }
                    }
                }
                val scanAndPayEnabled = this.scanAndPayEnabled
                if (scanAndPayEnabled == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // true becomes 1, 1; false becomes 1, 0; null becomes a single 0.
                    parcel.writeInt(if (scanAndPayEnabled) 1 else 0)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR :
                Parcelable.Creator<HomeScreen> {
                override fun createFromParcel(parcel: Parcel): HomeScreen =
                    HomeScreen(parcel)

                override fun newArray(size: Int): Array<HomeScreen?> =
                    arrayOfNulls(size)
            }

            /**
             * One product entry. Its nested objects default to fresh instances and its booleans to
             * false, but any of them may be null after JSON or parcel decoding.
             */
            data class Product(
                @SerializedName("active_product_name")
                var activeProductName: String? = "",
                @SerializedName("banner_details")
                var bannerDetails: BannerDetails? = BannerDetails(),
                @SerializedName("config_data")
                var configData: ConfigData? = ConfigData(),
                @SerializedName("is_enabled")
                var isEnabled: Boolean? = false,
                @SerializedName("is_line_present")
                var isLinePresent: Boolean? = false,
                @SerializedName("name")
                var name: String? = "",
                @SerializedName("ongoing_details")
                var ongoingDetails: OngoingDetails? = OngoingDetails(),
                @SerializedName("product_details")
                var productDetails: List<ProductDetail?>? = ListUtils.emptyList(),
                @SerializedName("repeat_type")
                var repeatType: String? = ""
            ) : Parcelable {
                /**
                 * Reads nine values in declaration order, mixing plain strings with flag-prefixed
                 * objects, booleans and a list. The reads must stay in step with writeToParcel
                 * field by field, because one missing or extra readInt shifts every later value.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else BannerDetails.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ConfigData.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else OngoingDetails.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else {
                        // Same list layout as HomeScreen's products: a size, then a flag and
                        // fields for each detail.
                        val size = parcel.readInt()
                        val list = ArrayList<ProductDetail?>(size)
                        for (i in 0 until size) {
                            list.add(if (parcel.readInt() == 0) null else ProductDetail.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    parcel.readString()
                ) {
                }

                /**
                 * Write order is activeProductName, bannerDetails, configData, isEnabled,
                 * isLinePresent, name, ongoingDetails, productDetails, repeatType.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(activeProductName)
                    val bannerDetails = this.bannerDetails
                    if (bannerDetails == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        // The child's fields go into the same parcel right after its flag, so the
                        // child's own layout becomes part of this one.
                        bannerDetails.writeToParcel(parcel, flags)
                    }
                    val configData = this.configData
                    if (configData == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        configData.writeToParcel(parcel, flags)
                    }
                    val isEnabled = this.isEnabled
                    if (isEnabled == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeInt(if (isEnabled) 1 else 0)
                    }
                    val isLinePresent = this.isLinePresent
                    if (isLinePresent == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeInt(if (isLinePresent) 1 else 0)
                    }
                    parcel.writeString(name)
                    val ongoingDetails = this.ongoingDetails
                    if (ongoingDetails == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        ongoingDetails.writeToParcel(parcel, flags)
                    }
                    // A null list writes a single 0. A present list writes 1, its size, then a
                    // flag and fields for each entry.
                    val productDetails = this.productDetails
                    if (productDetails == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeInt(productDetails.size)
                        for (detail in productDetails) {
                            if (detail == null) {
                                parcel.writeInt(0)
                            } else {
                                parcel.writeInt(1)
                                detail.writeToParcel(parcel, flags)
                            }
                        }
                    }
                    // Last value of the Product layout; the final readString in the constructor
                    // takes it.
                    parcel.writeString(repeatType)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR :
                    Parcelable.Creator<Product> {
                    override fun createFromParcel(parcel: Parcel): Product =
                        Product(parcel)

                    override fun newArray(size: Int): Array<Product?> =
                        arrayOfNulls(size)
                }

                /**
                 * Banner text plus an amount. amount is a Double, so it carries a presence flag
                 * before writeDouble.
                 */
                data class BannerDetails(
                    @SerializedName("amount")
                    var amount: Double? = 0.0,
                    @SerializedName("cta_text")
                    var ctaText: String? = "",
                    @SerializedName("line_1")
                    var line1: String? = "",
                    @SerializedName("line_2")
                    var line2: String? = "",
                    @SerializedName("title")
                    var title: String? = ""
                ) : Parcelable {
                    /**
                     * Reads the flag for amount first, then the four strings.
                     */
                    constructor(parcel: Parcel) : this(
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    ) {
                    }

                    /**
                     * For example, amount 250.0 followed by four strings writes 1, 250.0, then the
                     * strings. A null amount writes 0 and no double.
                     */
                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        val amount = this.amount
                        if (amount == null) {
                            parcel.writeInt(0)
                        } else {
                            parcel.writeInt(1)
                            parcel.writeDouble(amount)
                        }
                        parcel.writeString(ctaText)
                        parcel.writeString(line1)
                        parcel.writeString(line2)
                        parcel.writeString(title)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    companion object CREATOR :
                        Parcelable.Creator<BannerDetails> {
                        override fun createFromParcel(parcel: Parcel): BannerDetails =
                            BannerDetails(parcel)

                        override fun newArray(size: Int): Array<BannerDetails?> =
                            arrayOfNulls(size)
                    }
                }

                /**
                 * Two string settings keyed by uppercase JSON names. SerializedName maps them,
                 * since the property names do not match the keys' case or underscores.
                 */
                data class ConfigData(
                    @SerializedName("FASTCASH_EMPLOYMENT_ENABLE")
                    var fASTCASHEMPLOYMENTENABLE: String? = "",
                    @SerializedName("FASTCASH_REFERENCE_SELECTION")
                    var fASTCASHREFERENCESELECTION: String? = ""
                ) : Parcelable {
                    /**
                     * Only strings, so the layout is two writeString values with no flags.
                     */
                    constructor(parcel: Parcel) : this(
                        parcel.readString(),
                        parcel.readString()
                    ) {
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(fASTCASHEMPLOYMENTENABLE)
                        parcel.writeString(fASTCASHREFERENCESELECTION)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    companion object CREATOR :
                        Parcelable.Creator<ConfigData> {
                        override fun createFromParcel(parcel: Parcel): ConfigData =
                            ConfigData(parcel)

                        override fun newArray(size: Int): Array<ConfigData?> =
                            arrayOfNulls(size)
                    }
                }

                /**
                 * Progress data for a product. productValue sits in the middle of the layout, so
                 * its flag falls between the second and third strings.
                 */
                data class OngoingDetails(
                    @SerializedName("fb_transaction_id")
                    var fbTransactionId: String? = "",
                    @SerializedName("payment_status")
                    var paymentStatus: String? = "",
                    @SerializedName("product_value")
                    var productValue: Double? = 0.0,
                    @SerializedName("status")
                    var status: String? = "",
                    @SerializedName("token")
                    var token: String? = ""
                ) : Parcelable {
                    /**
                     * Reads two strings, then a flag with an optional double, then two strings,
                     * matching writeToParcel.
                     */
                    constructor(parcel: Parcel) : this(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        parcel.readString(),
                        parcel.readString()
                    ) {
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(fbTransactionId)
                        parcel.writeString(paymentStatus)
                        val productValue = this.productValue
                        if (productValue == null) {
                            parcel.writeInt(0)
                        } else {
                            parcel.writeInt(1)
                            parcel.writeDouble(productValue)
                        }
                        parcel.writeString(status)
                        parcel.writeString(token)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    companion object CREATOR :
                        Parcelable.Creator<OngoingDetails> {
                        override fun createFromParcel(parcel: Parcel): OngoingDetails =
                            OngoingDetails(parcel)

                        override fun newArray(size: Int): Array<OngoingDetails?> =
                            arrayOfNulls(size)
                    }
                }

                /**
                 * One entry of productDetails. amount again uses a flag before its double.
                 */
                data class ProductDetail(
                    @SerializedName("amount")
                    var amount: Double? = 0.0,
                    @SerializedName("name")
                    var name: String? = "",
                    @SerializedName("site_key")
                    var siteKey: String? = "",
                    @SerializedName("title")
                    var title: String? = ""
                ) : Parcelable {
                    /**
                     * Same shape as the BannerDetails read: a flag, an optional double, then the
                     * strings in the order they were written.
                     */
                    constructor(parcel: Parcel) : this(
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    ) {
                    }

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        val amount = this.amount
                        if (amount == null) {
                            parcel.writeInt(0)
                        } else {
                            parcel.writeInt(1)
                            parcel.writeDouble(amount)
                        }
                        parcel.writeString(name)
                        parcel.writeString(siteKey)
                        parcel.writeString(title)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    companion object CREATOR :
                        Parcelable.Creator<ProductDetail> {
                        override fun createFromParcel(parcel: Parcel): ProductDetail =
                            ProductDetail(parcel)

                        override fun newArray(size: Int): Array<ProductDetail?> =
                            arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Reads a flag and an inline ActiveScreen, then a flag and an inline HomeScreen, using
         * each nested CREATOR directly.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else ActiveScreen.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else HomeScreen.CREATOR.createFromParcel(parcel)
        ) {
        }

        /**
         * Writes activeScreen before homeScreen. Each child writes its whole subtree before the
         * next flag goes out.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val activeScreen = this.activeScreen
            if (activeScreen == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                activeScreen.writeToParcel(parcel, flags)
            }
            val homeScreen = this.homeScreen
            if (homeScreen == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                homeScreen.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data =
                Data(parcel)

            override fun newArray(size: Int): Array<Data?> =
                arrayOfNulls(size)
        }
    }

    /**
     * Root read: a flag and the Data subtree, the two strings, then flag-prefixed responseCode and
     * success. For example, responseCode 200 is stored as 1, 200, and success false as 1, 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    ) {
    }

    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The whole Data subtree is written before message, so Data's constructor must consume it
        // completely before the root reads its strings.
        val data = this.data
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
        parcel.writeString(message)
        parcel.writeString(requestId)
        val responseCode = this.responseCode
        if (responseCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(responseCode)
        }
        val success = this.success
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (success) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Entry point when Android rebuilds a HomeScreenModel from a Parcel; it starts the recursive
     * read at the root.
     */
    companion object CREATOR : Parcelable.Creator<HomeScreenModel> {
        override fun createFromParcel(parcel: Parcel): HomeScreenModel {
            return HomeScreenModel(parcel)
        }

        /**
         * Lets Android allocate typed arrays of this class; every slot starts as null.
         */
        override fun newArray(size: Int): Array<HomeScreenModel?> {
            return arrayOfNulls(size)
        }
    }
}
