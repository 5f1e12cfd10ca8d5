/*
 * Request body for a new transaction: advertising, merchant and site ids, coordinates as strings,
 * and a source, all nullable.
 */
package com.telvaza.model.request

import com.google.gson.annotations.SerializedName

data class CreateTransactionNewRequest(
    @SerializedName("advertising_id") var advertisingId: String?,
    @SerializedName("merchant_id") var merchantId: String?,
    @SerializedName("site_id") var siteId: String?,
    @SerializedName("latitude") var latitude: String?,
    @SerializedName("longitude") var longitude: String?,
    @SerializedName("source") var source: String?
)
