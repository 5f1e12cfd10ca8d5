/*
 * Passes a click on a shop voucher product view to the callback's item-click handler, with the
 * position and product fixed when this listener is built.
 */
package com.telvaza.ui.voucher.adapter

import android.view.View
import com.telvaza.ShopVoucherCallback
import com.telvaza.ui.voucher.model.VoucherBannerResponse

internal class ShopVoucherItemClick(
    private val callback: ShopVoucherCallback,
    private val product: VoucherBannerResponse.Data.ProductDetail,
    private val position: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        callback.onItemClick().invoke(position, product)
    }
}
