package com.telvaza.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Response envelope. It is a plain class, not a data class, so equals and hashCode compare
 * identity. Every constructor parameter has a default, so Kotlin emits a no-arg constructor and
 * Gson uses it. A key missing from the JSON keeps its default, but an explicit JSON null still
 * stores null. Gson fills the private vars through reflection, yet nothing outside the class can
 * read them.
 */
@Parcelize
class ActionDetailsModel(
    @SerializedName("data")
    private var data: Data? = null,

    @SerializedName("message")
    private var message: String? = null,

    @SerializedName("request_id")
    private var requestId: String? = null,

    @SerializedName("response_code")
    private var responseCode: Int? = null,

    @SerializedName("success")
    private var success: Boolean? = null
) : Parcelable {

    /**
     * A missing "transaction" key leaves an empty Transaction instead of null. Only an explicit
     * null in the JSON yields null here.
     */
    @Parcelize
    data class Data(
        @SerializedName("transaction")
        private var transaction: Transaction? = Transaction()
    ) : Parcelable {

        /**
         * Zero means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Strings default to "" and the list to an empty list. Callers get these only when the key
         * is absent; a JSON null still comes through as null.
         */
        @Parcelize
        data class Transaction(
            @SerializedName("created_at")
            private var createdAt: String? = "",

            @SerializedName("fb_transaction_id")
            private var fbTransactionId: String? = "",

            @SerializedName("status")
            private var status: String? = "",

            @SerializedName("sku_details")
            private var skuDetail: MutableList<SkuDetail?>? = mutableListOf()
        ) : Parcelable {
            @Parcelize
            data class SkuDetail(
                @SerializedName("added_by_user_id")
    var addedByUserId: String? = "",

                @SerializedName("added_by_user_type")
       var addedByUserType: String? = "",

                @SerializedName("addon_data")
    private var addonData: ArrayList<AddonData?>? = ArrayList<AddonData?>(),

                @SerializedName("created_at")
    var createdAt: String? = "",

                @SerializedName("fb_transaction_id")
                private var fbTransactionId : String? = "",

            @SerializedName("is_configuration_verified")
                private var isConfigurationVerified: Int? = 0,

                @SerializedName("oem_response_log")
                private var oemResponseLog: String? = "",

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
            ) : Parcelable {

                // Zero means the parcel carries no file descriptors.
                override fun describeContents(): Int {
                    return 0
                }


                // Here addedByUserId is an Int, while the same key in SkuDetail is a String. The
                // declared type decides how Gson reads the key at each level. Nested objects
                // default to empty instances rather than null when their keys are absent.
                @Parcelize
                data class AddonData(
                    @SerializedName("added_by_user_id")
             var addedByUserId: Int? = 0,

                    @SerializedName("added_by_user_type")
             var addedByUserType: String? = "",

                    @SerializedName("addon_id")
                    var addonId: Int? = 0,

                    @SerializedName("addon_master_data")
          var addonMasterData: AddonMasterData? = AddonMasterData(),

                    @SerializedName("addon_partner_data")
         var addonPartnerData: AddonPartnerData? = AddonPartnerData(),

                    @SerializedName("addon_partner_id")
                    var addonPartnerId: String? = "",

                    @SerializedName("addon_product_reference_number")
                    var addonProductReferenceNumber: String? = "",

                    @SerializedName("cancellation_reason")
                    var cancellationReason: String? = "",

                    @SerializedName("cancellation_updated_by_subuser_id")
                    var cancellationUpdatedBySubuserId: String? = "",

                    @SerializedName("cancellation_updated_datetime")
                    var cancellationUpdatedDatetime: String? = "",

                    @SerializedName("created_at")
                    var createdAt: String? = "",

                    @SerializedName("fb_transaction_id")
                    var fbTransactionId: String? = "",

                    @SerializedName("policy_no")
                    var policyNo: String? = "",

                    @SerializedName("price")
             var price: Double? = 0.0,

                    @SerializedName("sku_addon_data_id")
          var skuAddonDataId: Int? = 0,

                    @SerializedName("sku_reference_number")
                    var skuReferenceNumber: String? = "",

                    @SerializedName("status")
                    var status: String? = "",

                    @SerializedName("tenure")
                    var tenure: Int? = 0,

                    @SerializedName("type")
                    var type: String? = "",

                    @SerializedName("updated_at")
                    var updatedAt: String? = ""
                ) : Parcelable {
                    // Both fields default to "", so an absent partner object reads as empty names
                    // rather than null.
                    @Parcelize
                    data class AddonPartnerData(
                        @SerializedName("partner_code")
                     var partnerCode: String? = "",
                        @SerializedName("partner_name")
                     var partnerName: String? = ""
                    ) : Parcelable


                    // The amount and tenure bounds are private Ints defaulting to 0. When the keys
                    // are absent, min and max are both 0.
                    @Parcelize
                    data class AddonMasterData(
                        @SerializedName("addon_code")
                       var addonCode: String? = "",

                        @SerializedName("addon_amount_min")
                        private var addonAmountMin: Int? = 0,

                        @SerializedName("addon_amount_max")
                        private var addonAmountMax: Int? = 0,

                        @SerializedName("tenure_min")
                        private var tenureMin: Int? = 0,

                        @SerializedName("tenure_max")
                        private var tenureMax: Int? = 0,

                        @SerializedName("addon_type")
                        private var addonType: String? = "",
                        @SerializedName("addon_description")
                      var addonDescription: String? = "",

                        @SerializedName("addon_priority")
                        private var addonPriority: Int? = 0,

                        @SerializedName("addon_name")
               var addonName: String? = "",

                        @SerializedName("addon_reference_number")
          var addonReferenceNumber: String? = ""
                    ) : Parcelable

                    // Zero means the parcel carries no file descriptors.
                    override fun describeContents(): Int {
                        return 0
                    }
                }
            }
        }

        /**
         * This class is not Parcelable and no Data property uses it. It cannot go into a Parcel or
         * Bundle, and it is not part of Data's parcelled or Gson-read form.
         */
        data class OEMDetails(
            @SerializedName("is_configuration_verified")
                  var isConfigurationVerified: Int? = 0,

            @SerializedName("oem_partner_displayname")
                  var oemPartnerDisplayname: String? = "",

            @SerializedName("verified_by")
                  var verifiedBy: String? = "",

            @SerializedName("oem_verification_data")
                  var oemVerificationData: String? = "",

            @SerializedName("oem_partner_code")
              var oemPartnerCode: String? = "",

            @SerializedName("initiated_on")
                  var initiatedOn: String? = "",

            @SerializedName("response_on")
                  var responseOn: String? = ""
        )
    }
}
