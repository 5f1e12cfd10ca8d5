/*
 * Body of an order: amount, order, merchant and site references, a list of SKU items, and a user
 * id and type that can only be written through setters.
 */
package com.telvaza.transactionflow.request_models

import com.google.gson.annotations.SerializedName

/** Body of the merchant order creation (createTransaction). */
class CreateTransactionRequest {
    /**
     * Without a SerializedName, Gson uses the property name "amount" as the key; the amount is
     * sent as a string, not a number.
     */
    var amount: String? = null
    @SerializedName("order_id") var orderId: String? = null
    @SerializedName("merchant_ref_no") var merchantRefNo: String? = null
    @SerializedName("site_ref_no") var siteRefNo: String? = null
    /**
     * A mutable list, so items can be appended; when null, the default Gson leaves sku_list out.
     */
    @SerializedName("sku_list") var skuList: MutableList<SkuListBean>? = null
    @SerializedName("user_id") private var userId: String? = null
    @SerializedName("user_type") private var userType: String? = null

    fun setUserId(userId: String?) { this.userId = userId }
    fun setUserType(userType: String?) { this.userType = userType }

    /**
     * Every SKU attribute, including quantity and price, is sent as a string.
     */
    class SkuListBean {
        @SerializedName("sku_id") var skuId: String? = null
        @SerializedName("sku_name") var skuName: String? = null
        @SerializedName("sku_category") var skuCategory: String? = null
        @SerializedName("sku_brand") var skuBrand: String? = null
        @SerializedName("sku_quantity") var skuQuantity: String? = null
        @SerializedName("sku_price") var skuPrice: String? = null
        @SerializedName("sku_image_url") var skuImageUrl: String? = null
    }
}
