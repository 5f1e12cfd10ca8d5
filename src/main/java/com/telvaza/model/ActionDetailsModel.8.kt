package com.telvaza.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ActionDetailsModel : Parcelable {
    @SerializedName("status")
    var status: String? = null
    @SerializedName("data")
    var data: Data? = null

    /**
     * Gson uses this no-arg constructor when present, so the null initializers hold for keys
     * absent from the JSON.
     */
    constructor()
    /**
     * Reads in exactly the order writeToParcel writes, since a Parcel carries no field names.
     */
    protected constructor(`in`: Parcel) {
        status = `in`.readString()
        // Data's class loader is passed so the class name stored by writeParcelable can be
        // resolved.
        data = `in`.readParcelable(Data::class.java.classLoader)
    }

    /**
     * 0 means the flattened contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        // writeParcelable writes the class name before the contents, and a null marker when data
        // is null. readParcelable in the constructor turns that marker back into null.
        dest.writeParcelable(data, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionDetailsModel?> = object : Parcelable.Creator<ActionDetailsModel?> {
            override fun createFromParcel(`in`: Parcel): ActionDetailsModel? {
                return ActionDetailsModel(`in`)
            }

            // Returns an array of nulls of the requested size for the caller to fill.
            override fun newArray(size: Int): Array<ActionDetailsModel?>? {
                return arrayOfNulls<ActionDetailsModel>(size)
            }
        }
    }

    /**
     * Nested under the "data" key. Its "status" is a separate value from the outer status.
     */
    class Data : Parcelable {
        @SerializedName("fb_order_id")
        var fbOrderId: String? = null
        @SerializedName("fb_payment_session_id")
        var fbPaymentSessionId: String? = null
        @SerializedName("fb_payment_order_id")
        var fbPaymentOrderId: String? = null
        @SerializedName("status")
        var status: String? = null
        @SerializedName("transaction")
        var transaction: Transaction? = null

        constructor()
        /**
         * Same positional rule: the four strings and then the transaction, in the order
         * writeToParcel writes them.
         */
        protected constructor(`in`: Parcel) {
            fbOrderId = `in`.readString()
            fbPaymentSessionId = `in`.readString()
            fbPaymentOrderId = `in`.readString()
            status = `in`.readString()
            // Transaction's class loader resolves the class name written by writeParcelable. A
            // null transaction is read back as null.
            transaction = `in`.readParcelable(Transaction::class.java.classLoader)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(fbOrderId)
            dest.writeString(fbPaymentSessionId)
            dest.writeString(fbPaymentOrderId)
            dest.writeString(status)
            dest.writeParcelable(transaction, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data?> = object : Parcelable.Creator<Data?> {
                override fun createFromParcel(`in`: Parcel): Data? {
                    return Data(`in`)
                }

                override fun newArray(size: Int): Array<Data?>? {
                    return arrayOfNulls<Data>(size)
                }
            }
        }

        /**
         * Nested under the "transaction" key. Nullable numbers and lists get a leading presence
         * byte in the parcel, so null and empty can be told apart.
         */
        class Transaction : Parcelable {
            @SerializedName("id")
            var id: String? = null
            @SerializedName("payment_session_id")
            var paymentSessionId: String? = null
            @SerializedName("merchant_id")
            var merchantId: String? = null
            @SerializedName("payment_gateway")
            var paymentGateway: String? = null
            @SerializedName("store_quote_id")
            var storeQuoteId: String? = null
            @SerializedName("app_order_id")
            var appOrderId: String? = null
            @SerializedName("payment_gateway_transaction_id")
            var paymentGatewayTransactionId: String? = null
            @SerializedName("payment_gateway_order_id")
            var paymentGatewayOrderId: String? = null
            @SerializedName("payment_gateway_order_amount")
            var paymentGatewayOrderAmount: Double? = null
            /**
             * A null list and an empty list are both preserved through the parcel.
             */
            @SerializedName("additional_data")
            var additionalData: ArrayList<AdditionalDatum?>? = null
            @SerializedName("payment_method")
            var paymentMethod: String? = null
            @SerializedName("transaction_time")
            var transactionTime: String? = null
            @SerializedName("status")
            var status: String? = null
            @SerializedName("created_at")
            var createdAt: String? = null
            @SerializedName("updated_at")
            var updatedAt: String? = null
            @SerializedName("init_status_check_status")
            var initStatusCheckStatus: String? = null
            @SerializedName("bill_generated")
            var billGenerated: String? = null
            /**
             * Written with writeList and read back with String's class loader. Null stays null,
             * and empty stays empty.
             */
            @SerializedName("files")
            var files: ArrayList<String?>? = null
            @SerializedName("risk_status")
            var riskStatus: String? = null
            @SerializedName("product_status")
            var productStatus: String? = null
            @SerializedName("eoc_bank_account_id")
            var eocBankAccountId: String? = null
            @SerializedName("currency")
            var currency: String? = null
            @SerializedName("fb_transaction_id")
            var fbTransactionId: String? = null

            constructor()
            /**
             * Every string, flag byte, double and list must be read in the same sequence
             * writeToParcel uses. Inserting a field means changing both at the same position.
             */
            protected constructor(`in`: Parcel) {
                id = `in`.readString()
                paymentSessionId = `in`.readString()
                merchantId = `in`.readString()
                paymentGateway = `in`.readString()
                storeQuoteId = `in`.readString()
                appOrderId = `in`.readString()
                paymentGatewayTransactionId = `in`.readString()
                paymentGatewayOrderId = `in`.readString()
                // Any non-zero byte counts as present here, while the list flags below require
                // exactly 0x01. Both agree with what writeToParcel emits.
                paymentGatewayOrderAmount = if (`in`.readByte() == 0x00.toByte()) null else `in`.readDouble()
                // An absent list comes back as null, not as an empty list, so null and empty stay
                // distinct across a parcel round trip.
                if (`in`.readByte() == 0x01.toByte()) {
                    additionalData = ArrayList<AdditionalDatum?>()
                    // readList appends to the list it is given, which is why a fresh ArrayList is
                    // created first. The class loader is needed to rebuild AdditionalDatum
                    // elements.
                    `in`.readList(additionalData, AdditionalDatum::class.java.classLoader)
                } else {
                    additionalData = null
                }
                paymentMethod = `in`.readString()
                transactionTime = `in`.readString()
                status = `in`.readString()
                createdAt = `in`.readString()
                updatedAt = `in`.readString()
                initStatusCheckStatus = `in`.readString()
                billGenerated = `in`.readString()
                if (`in`.readByte() == 0x01.toByte()) {
                    files = ArrayList<String?>()
                    `in`.readList(files, String::class.java.classLoader)
                } else {
                    files = null
                }
                riskStatus = `in`.readString()
                productStatus = `in`.readString()
                eocBankAccountId = `in`.readString()
                currency = `in`.readString()
                fbTransactionId = `in`.readString()
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(id)
                dest.writeString(paymentSessionId)
                dest.writeString(merchantId)
                dest.writeString(paymentGateway)
                dest.writeString(storeQuoteId)
                dest.writeString(appOrderId)
                dest.writeString(paymentGatewayTransactionId)
                dest.writeString(paymentGatewayOrderId)
                // Copied to a local so the nullable var can be smart-cast to Double for
                // writeDouble. It is preceded by a presence byte: 0x00 for null, 0x01 for present.
                val paymentGatewayOrderAmount = this.paymentGatewayOrderAmount
                if (paymentGatewayOrderAmount == null) {
                    dest.writeByte(0x00.toByte())
                } else {
                    dest.writeByte(0x01.toByte())
                    dest.writeDouble(paymentGatewayOrderAmount)
                }
                if (additionalData == null) {
                    dest.writeByte(0x00.toByte())
                } else {
                    dest.writeByte(0x01.toByte())
                    // writeList writes each element with Parcel.writeValue, so every element must
                    // be a type writeValue accepts, or this call throws.
                    dest.writeList(additionalData)
                }
                dest.writeString(paymentMethod)
                dest.writeString(transactionTime)
                dest.writeString(status)
                dest.writeString(createdAt)
                dest.writeString(updatedAt)
                dest.writeString(initStatusCheckStatus)
                dest.writeString(billGenerated)
                if (files == null) {
                    dest.writeByte(0x00.toByte())
                } else {
                    dest.writeByte(0x01.toByte())
                    dest.writeList(files)
                }
                dest.writeString(riskStatus)
                dest.writeString(productStatus)
                dest.writeString(eocBankAccountId)
                dest.writeString(currency)
                dest.writeString(fbTransactionId)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Transaction?> = object : Parcelable.Creator<Transaction?> {
                    override fun createFromParcel(`in`: Parcel): Transaction? {
                        return Transaction(`in`)
                    }

                    override fun newArray(size: Int): Array<Transaction?>? {
                        return arrayOfNulls<Transaction>(size)
                    }
                }
            }

            /**
             * Fields are private and have no accessors here. Gson sets them by reflection, and the
             * parcel carries them in declaration order.
             */
            class SkuDetail : Parcelable {
                @SerializedName("fb_transaction_id")
                private var fbTransactionId: String? = null

                @SerializedName("sku_reference_number")
                private var skuReferenceNumber: String? = null

                @SerializedName("added_by_user_id")
                private var addedByUserId: String? = null

                @SerializedName("added_by_user_type")
                private var addedByUserType: String? = null

                @SerializedName("created_at")
                private var createdAt: String? = null

                @SerializedName("updated_at")
                private var updatedAt: String? = null

                constructor()
                /**
                 * Reads the six strings in declaration order, matching writeToParcel.
                 */
                protected constructor(`in`: Parcel) {
                    fbTransactionId = `in`.readString()
                    skuReferenceNumber = `in`.readString()
                    addedByUserId = `in`.readString()
                    addedByUserType = `in`.readString()
                    createdAt = `in`.readString()
                    updatedAt = `in`.readString()
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(fbTransactionId)
                    dest.writeString(skuReferenceNumber)
                    dest.writeString(addedByUserId)
                    dest.writeString(addedByUserType)
                    dest.writeString(createdAt)
                    dest.writeString(updatedAt)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<SkuDetail?> = object : Parcelable.Creator<SkuDetail?> {
                        override fun createFromParcel(`in`: Parcel): SkuDetail? {
                            return SkuDetail(`in`)
                        }

                        override fun newArray(size: Int): Array<SkuDetail?>? {
                            return arrayOfNulls<SkuDetail>(size)
                        }
                    }
                }

                /**
                 * Unlike the other classes, this one implements value equality and writes nested
                 * objects inline rather than with writeParcelable.
                 */
                class AddonData : Parcelable {
                    @SerializedName("fb_transaction_id")
                    var fbTransactionId: String? = null

                    @SerializedName("addon_id")
                    var addonId: Int? = null

                    @SerializedName("addon_product_reference_number")
                    var addonProductReferenceNumber: String? = null

                    @SerializedName("added_by_user_id")
                    var addedByUserId: Int? = null

                    @SerializedName("added_by_user_type")
                    var addedByUserType: String? = null

                    @SerializedName("status")
                    var status: String? = null

                    @SerializedName("sku_reference_number")
                    var skuReferenceNumber: String? = null

                    @SerializedName("created_at")
                    var createdAt: String? = null

                    @SerializedName("updated_at")
                    var updatedAt: String? = null

                    @SerializedName("sku_addon_data_id")
                    var skuAddonDataId: Int? = null

                    @SerializedName("type")
                    var type: String? = null

                    @SerializedName("policy_no")
                    var policyNo: String? = null

                    @SerializedName("cancellation_reason")
                    var cancellationReason: String? = null

                    @SerializedName("cancellation_updated_datetime")
                    var cancellationUpdatedDatetime: String? = null

                    @SerializedName("cancellation_updated_by_subuser_id")
                    var cancellationUpdatedBySubuserId: String? = null

                    @SerializedName("tenure")
                    var tenure: Int? = null

                    @SerializedName("addon_partner_id")
                    var addonPartnerId: String? = null

                    @SerializedName("addon_master_data")
                    var addonMasterData: AddonMasterData? = null

                    @SerializedName("addon_partner_data")
                    var addonPartnerData: AddonPartnerData? = null

                    @SerializedName("price")
                    var price: Double? = null

                    /**
                     * Includes every field, so equal objects print equally. Nested objects are
                     * rendered with their own toString.
                     */
                    override fun toString(): String {
                        return "AddonData(addedByUserId=$addedByUserId, addedByUserType=$addedByUserType, addonId=$addonId, addonMasterData=$addonMasterData, addonPartnerData=$addonPartnerData, addonPartnerId=$addonPartnerId, addonProductReferenceNumber=$addonProductReferenceNumber, cancellationReason=$cancellationReason, cancellationUpdatedBySubuserId=$cancellationUpdatedBySubuserId, cancellationUpdatedDatetime=$cancellationUpdatedDatetime, createdAt=$createdAt, fbTransactionId=$fbTransactionId, policyNo=$policyNo, price=$price, skuAddonDataId=$skuAddonDataId, skuReferenceNumber=$skuReferenceNumber, status=$status, tenure=$tenure, type=$type, updatedAt=$updatedAt)"
                    }

                    constructor()
                    // Reads the fields in the order written by writeToParcel; nullable values are preceded by an int presence flag
                    protected constructor(`in`: Parcel) {
                        // Field order here is alphabetical, not declaration order, and must stay
                        // identical to writeToParcel. A field added to one side only would corrupt
                        // every read after it.
                        addedByUserId = if (`in`.readInt() == 0) null else `in`.readInt()
                        addedByUserType = `in`.readString()
                        addonId = if (`in`.readInt() == 0) null else `in`.readInt()
                        // Must consume exactly what addonMasterData.writeToParcel produced after
                        // the int flag. Any mismatch shifts every later field in the parcel.
                        addonMasterData = if (`in`.readInt() == 0) null else AddonMasterData.CREATOR.createFromParcel(`in`)
                        addonPartnerData = if (`in`.readInt() == 0) null else AddonPartnerData.CREATOR.createFromParcel(`in`)
                        addonPartnerId = `in`.readString()
                        addonProductReferenceNumber = `in`.readString()
                        cancellationReason = `in`.readString()
                        cancellationUpdatedBySubuserId = `in`.readString()
                        cancellationUpdatedDatetime = `in`.readString()
                        createdAt = `in`.readString()
                        fbTransactionId = `in`.readString()
                        policyNo = `in`.readString()
                        price = if (`in`.readInt() == 0) null else `in`.readDouble()
                        skuAddonDataId = if (`in`.readInt() == 0) null else `in`.readInt()
                        skuReferenceNumber = `in`.readString()
                        status = `in`.readString()
                        tenure = if (`in`.readInt() == 0) null else `in`.readInt()
                        type = `in`.readString()
                        updatedAt = `in`.readString()
                    }

                    override fun equals(other: Any?): Boolean {
                        if (this === other) return true
                        if (other !is AddonData) return false

                        if (fbTransactionId != other.fbTransactionId) return false
                        if (addonId != other.addonId) return false
                        if (addonProductReferenceNumber != other.addonProductReferenceNumber) return false
                        if (addedByUserId != other.addedByUserId) return false
                        if (addedByUserType != other.addedByUserType) return false
                        if (status != other.status) return false
                        if (skuReferenceNumber != other.skuReferenceNumber) return false
                        if (createdAt != other.createdAt) return false
                        if (updatedAt != other.updatedAt) return false
                        if (skuAddonDataId != other.skuAddonDataId) return false
                        if (type != other.type) return false
                        if (policyNo != other.policyNo) return false
                        if (cancellationReason != other.cancellationReason) return false
                        if (cancellationUpdatedDatetime != other.cancellationUpdatedDatetime) return false
                        if (cancellationUpdatedBySubuserId != other.cancellationUpdatedBySubuserId) return false
                        if (tenure != other.tenure) return false
                        if (addonPartnerId != other.addonPartnerId) return false
                        if (addonMasterData != other.addonMasterData) return false
                        if (addonPartnerData != other.addonPartnerData) return false
                        // Compared as objects so that Double.equals is used rather than IEEE comparison
                        if ((price as Any?) != (other.price as Any?)) return false

                        return true
                    }

                    /**
                     * Built from the same 20 fields as equals, so equal objects hash equal. Int
                     * fields contribute their own value, and all fields null gives 0. With only
                     * tenure = 5 set, two more steps follow it, giving 5 * 31 * 31 = 4805. Longer
                     * chains wrap silently on Int overflow. All fields are vars, so changing one
                     * after the object is stored in a hash set or map key makes it unfindable.
                     */
                    override fun hashCode(): Int {
                        var result = addedByUserId ?: 0
                        result = 31 * result + (addedByUserType?.hashCode() ?: 0)
                        result = 31 * result + (addonId ?: 0)
                        result = 31 * result + (addonMasterData?.hashCode() ?: 0)
                        result = 31 * result + (addonPartnerData?.hashCode() ?: 0)
                        result = 31 * result + (addonPartnerId?.hashCode() ?: 0)
                        result = 31 * result + (addonProductReferenceNumber?.hashCode() ?: 0)
                        result = 31 * result + (cancellationReason?.hashCode() ?: 0)
                        result = 31 * result + (cancellationUpdatedBySubuserId?.hashCode() ?: 0)
                        result = 31 * result + (cancellationUpdatedDatetime?.hashCode() ?: 0)
                        result = 31 * result + (createdAt?.hashCode() ?: 0)
                        result = 31 * result + (fbTransactionId?.hashCode() ?: 0)
                        result = 31 * result + (policyNo?.hashCode() ?: 0)
                        // Double.hashCode matches the object comparison of price in equals. So 0.0
                        // and -0.0 compare and hash as different, and NaN equals NaN.
                        result = 31 * result + (price?.hashCode() ?: 0)
                        result = 31 * result + (skuAddonDataId ?: 0)
                        result = 31 * result + (skuReferenceNumber?.hashCode() ?: 0)
                        result = 31 * result + (status?.hashCode() ?: 0)
                        result = 31 * result + (tenure ?: 0)
                        result = 31 * result + (type?.hashCode() ?: 0)
                        result = 31 * result + (updatedAt?.hashCode() ?: 0)
                        return result
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(dest: Parcel, flags: Int) {
                        // Local copies let the nullable vars be smart-cast. Each nullable number
                        // or object is preceded by an int flag, 0 for null and 1 for present,
                        // which the reader tests for 0.
                        val addedByUserId = this.addedByUserId
                        if (addedByUserId == null) {
                            dest.writeInt(0)
                        } else {
                            dest.writeInt(1)
                            dest.writeInt(addedByUserId)
                        }
                        dest.writeString(addedByUserType)
                        val addonId = this.addonId
                        if (addonId == null) {
                            dest.writeInt(0)
                        } else {
                            dest.writeInt(1)
                            dest.writeInt(addonId)
                        }
                        val addonMasterData = this.addonMasterData
                        if (addonMasterData == null) {
                            dest.writeInt(0)
                        } else {
                            dest.writeInt(1)
                            // Nested objects are written inline by their own writeToParcel, with
                            // no class name, and read back through AddonMasterData.CREATOR. A
                            // subclass instance would therefore come back as the base type, and no
                            // class loader is involved.
                            addonMasterData.writeToParcel(dest, flags)
                        }
                        val addonPartnerData = this.addonPartnerData
                        if (addonPartnerData == null) {
                            dest.writeInt(0)
                        } else {
                            dest.writeInt(1)
                            addonPartnerData.writeToParcel(dest, flags)
                        }
                        dest.writeString(addonPartnerId)
                        dest.writeString(addonProductReferenceNumber)
                        dest.writeString(cancellationReason)
                        dest.writeString(cancellationUpdatedBySubuserId)
                        dest.writeString(cancellationUpdatedDatetime)
                        dest.writeString(createdAt)
                        dest.writeString(fbTransactionId)
                        dest.writeString(policyNo)
                        val price = this.price
                        if (price == null) {
                            dest.writeInt(0)
                        } else {
                            dest.writeInt(1)
                            dest.writeDouble(price)
                        }
                        val skuAddonDataId = this.skuAddonDataId
                        if (skuAddonDataId == null) {
                            dest.writeInt(0)
                        } else {
                            dest.writeInt(1)
                            dest.writeInt(skuAddonDataId)
                        }
                        dest.writeString(skuReferenceNumber)
                        dest.writeString(status)
                        val tenure = this.tenure
                        if (tenure == null) {
                            dest.writeInt(0)
                        } else {
                            dest.writeInt(1)
                            dest.writeInt(tenure)
                        }
                        dest.writeString(type)
                        dest.writeString(updatedAt)
                    }

                    companion object {
                        @JvmField
                        val CREATOR: Parcelable.Creator<AddonData?> = object : Parcelable.Creator<AddonData?> {
                            override fun createFromParcel(`in`: Parcel): AddonData? {
                                return AddonData(`in`)
                            }

                            override fun newArray(size: Int): Array<AddonData?>? {
                                return arrayOfNulls<AddonData>(size)
                            }
                        }
                    }
                }
            }
        }
    }
}
