/*
 * Closes the host's bottom sheet dialog when the bound view is clicked, and does nothing if the
 * host returns null.
 */
package com.telvaza.ui.voucher.adapter

import android.view.View
import com.telvaza.VoucherAdapterHost

internal class VoucherListAdapterSheetDismissClick(
    private val adapter: VoucherAdapterHost,
) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.bottomSheetDialog()?.dismiss()
    }
}
