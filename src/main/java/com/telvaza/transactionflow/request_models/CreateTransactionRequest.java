package com.telvaza.transactionflow.request_models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the create-transaction call: the order the user buys, its SKUs and the user.
 */
public class CreateTransactionRequest {
    @SerializedName("amount")
    public String amount;
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("merchant_ref_no")
    public String merchantRefNo;
    @SerializedName("site_ref_no")
    public String siteRefNo;
    @SerializedName("sku_list")
    public List<SkuListBean> skuList;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("user_type")
    private String userType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public static class SkuListBean {
        @SerializedName("sku_id")
        public String skuId;
        @SerializedName("sku_name")
        public String skuName;
        @SerializedName("sku_category")
        public String skuCategory;
        @SerializedName("sku_brand")
        public String skuBrand;
        @SerializedName("sku_quantity")
        public String skuQuantity;
        @SerializedName("sku_price")
        public String skuPrice;
        @SerializedName("sku_image_url")
        public String skuImageUrl;
    }
}
