/*
 * Gson model of the offers reply; it declares success, message and response code itself instead of
 * extending BaseResponse.
 */
package com.telvaza.model.response

import com.google.gson.annotations.SerializedName
import com.telvaza.homepage.model.KoinoStatusModel

/** The loan offers of the current transaction (GET /api/v1/transactions/offers). */
class NewOfferResponse(
    @SerializedName("success") var success: Boolean? = false,
    @SerializedName("message") var message: String? = null,
    @SerializedName("response_code") var responseCode: Int? = 0,
    @SerializedName("data") var data: Data? = null
) {
    /**
     * Reuses the home screen's offer and product types from KoinoStatusModel. The insurance flag
     * defaults to false, but an explicit JSON null leaves it null.
     */
    class Data(
        @SerializedName("is_new_health_insurance_enabled") var isNewHealthInsuranceEnabled: Boolean? = false,
        @SerializedName("offer_data") var offerData: List<KoinoStatusModel.Data.HomeScreen.OfferData>? = null,
        @SerializedName("product_details") var productDetails: List<KoinoStatusModel.Data.HomeScreen.ProductDetail>? = null
    )
}
