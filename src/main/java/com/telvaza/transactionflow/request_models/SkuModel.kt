package com.telvaza.transactionflow.request_models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The product (SKU) a transaction is for, handed between the transaction screens in the
 * "skumodel" extra and copied into the transaction request's SKU list.
 */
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
