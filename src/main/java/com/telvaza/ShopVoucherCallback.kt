package com.telvaza

import com.telvaza.ui.voucher.model.VoucherBannerResponse

/** What a gift-card product row's click (ui.voucher.adapter.ShopVoucherItemClick) hands the tapped product to. */
interface ShopVoucherCallback {
    fun onItemClick(): (Int, VoucherBannerResponse.Data.ProductDetail) -> Unit
}
