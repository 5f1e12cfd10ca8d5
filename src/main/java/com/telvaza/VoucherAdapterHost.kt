package com.telvaza

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** What the voucher list's click classes ask of the adapter that made them. */
interface VoucherAdapterHost {
    fun context(): Context
    fun isExpired(expiryDate: String): Boolean
    fun handleExpiredVoucher()
    fun onItemClicked()
    fun bottomSheetDialog(): BottomSheetDialog?
}
