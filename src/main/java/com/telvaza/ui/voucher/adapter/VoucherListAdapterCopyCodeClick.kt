/*
 * Handles a tap on a gift card's copy-code control: an expired card goes to the host's
 * expired-voucher handling, otherwise the card code is put on the system clipboard and a short
 * toast confirms it.
 */
package com.telvaza.ui.voucher.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.telvaza.VoucherAdapterHost
import com.telvaza.ui.voucher.model.VoucherLimitResponse

internal class VoucherListAdapterCopyCodeClick(
    private val adapter: VoucherAdapterHost,
    private val giftCard: VoucherLimitResponse.Data.Voucher.GiftCardDetail,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // A null expiry date reaches isExpired as an empty string.
        if (adapter.isExpired(giftCard.expiryDate ?: "")) {
            adapter.handleExpiredVoucher()
        } else {
            val clipboard = adapter.context().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Gift card code copied", giftCard.code)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(adapter.context(), "Gift card code copied to clipboard", Toast.LENGTH_SHORT).show()
        }
    }
}
