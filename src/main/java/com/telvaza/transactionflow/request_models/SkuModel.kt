package com.telvaza.transactionflow.request_models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The merchant's product, handed to the checkout screens in the "skumodel" extra. */
@Parcelize
data class SkuModel(
    var skuId: String? = null,
    var skuName: String? = null,
    var skuCategory: String? = null,
    var skuBrand: String? = null,
    var skuQuantity: String? = null,
    var skuPrice: String? = null,
    var skuImageUrl: String? = null
) : Parcelable
