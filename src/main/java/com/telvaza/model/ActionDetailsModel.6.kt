package com.telvaza.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class ActionDetailsModel() : Parcelable {

    /**
     * Carries no state either. It only scopes Transaction.
     */
    @Parcelize
    class Data() : Parcelable {

        /**
         * Every parameter has a default, so Kotlin also emits a no-argument constructor. Gson uses
         * it, and keys missing from the JSON keep these defaults. A key sent as JSON null still
         * overwrites its default with null, which is why every type is nullable. Only these two
         * properties are parcelled.
         */
        @Parcelize
        data class Transaction(
            @SerializedName("created_at")
            var createdAt: String? = "",

            @SerializedName("fb_transaction_id")
            var fbTransactionId: String? = ""
        ) : Parcelable {

            // A single SKU line item of a transaction, as returned by the server.
            @Parcelize
            data class SkuDetail(
                @SerializedName("added_by_user_id")
                var addedByUserId: String? = "",

                @SerializedName("added_by_user_type")
                var addedByUserType: String? = "",

                @SerializedName("addon_data")
                var addonData: ArrayList<AddonData>? = ArrayList(),

                @SerializedName("created_at")
                var createdAt: String? = "",

                @SerializedName("fb_transaction_id")
                var fbTransactionId: String? = "",

                @SerializedName("is_configuration_verified")
                var isConfigurationVerified: Int? = 0,

                @SerializedName("oem_response_log")
                var oemResponseLog: String? = "",

                @SerializedName("oem_verification_data")
                var oemVerificationData: String? = "",

                @SerializedName("other_details")
                var otherDetails: String? = "",

                @SerializedName("possible_rejection_reason")
                var possibleRejectionReason: String? = "",

                @SerializedName("sku_category")
                var skuCategory: String? = "",

                @SerializedName("sku_category_id")
                var skuCategoryId: Int? = 0,

                @SerializedName("sku_code")
                var skuCode: String? = "",

                @SerializedName("sku_description")
                var skuDescription: String? = "",

                @SerializedName("sku_discount")
                var skuDiscount: Double? = 0.0,

                @SerializedName("sku_id")
                var skuId: Int? = 0,

                @SerializedName("sku_imei_number")
                var skuImeiNumber: String? = "",

                @SerializedName("sku_oem_id")
                var skuOemId: String? = "",

                @SerializedName("sku_oem_name")
                var skuOemName: String? = "",

                @SerializedName("sku_price")
                var skuPrice: Double? = 0.0,

                @SerializedName("sku_product_id")
                var skuProductId: String? = "",

                @SerializedName("sku_reference_number")
                var skuReferenceNumber: String? = "",

                @SerializedName("sku_serial_no")
                var skuSerialNo: String? = "",

                @SerializedName("updated_at")
                var updatedAt: String? = ""
            ) : Parcelable
        }
    }
}
