/*
 * Sends a click on the bound view to the host's onItemClicked; the clicked view itself is ignored.
 */
package com.telvaza.ui.voucher.adapter

import android.view.View
import com.telvaza.VoucherAdapterHost

internal class VoucherListAdapterItemClick(
    private val adapter: VoucherAdapterHost,
) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.onItemClicked()
    }
}
