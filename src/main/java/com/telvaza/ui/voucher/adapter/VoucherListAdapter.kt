/*
 * Binds each gift card's code and expiry into a row and acts as the VoucherAdapterHost that the
 * separate click classes call back into. The copy button's handler receives this host and the
 * card, and a row tap opens the how-to-use sheet. A tap on that sheet dismisses it through
 * bottomSheetDialog().
 */
package com.telvaza.ui.voucher.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.telvaza.R
import com.telvaza.VoucherAdapterHost
import com.telvaza.databinding.ItemVoucherListBinding
import com.telvaza.ui.voucher.model.VoucherLimitResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The issued gift cards of a voucher, each with its code, expiry and a copy button. */
class VoucherListAdapter(private val giftCards: List<VoucherLimitResponse.Data.Voucher.GiftCardDetail>) :
    RecyclerView.Adapter<VoucherListAdapter.Holder>(), VoucherAdapterHost {

    class Holder(val binding: ItemVoucherListBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Set from the parent in onCreateViewHolder, so context(), handleExpiredVoucher and
     * onItemClicked fail if they are called before any row is created.
     */
    private lateinit var context: Context
    private var sheet: BottomSheetDialog? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        context = parent.context
        return Holder(ItemVoucherListBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val giftCard = giftCards[position]
        holder.binding.codeTV.text = giftCard.code
        holder.binding.expiryTV.text = giftCard.expiryDate
        // Each bind attaches a fresh handler carrying this row's card, so a recycled row never
        // copies the previous card's code.
        holder.binding.copyCodeBtn.setOnClickListener(VoucherListAdapterCopyCodeClick(this, giftCard))
        holder.itemView.setOnClickListener(VoucherListAdapterItemClick(this))
    }

    override fun getItemCount() = giftCards.size

    override fun context() = context

    override fun isExpired(expiryDate: String): Boolean {
        // Both dates are parsed with the same pattern and read at midnight, so an expiry equal to
        // today's date is not expired and only an earlier day is. An expiry that fails to parse
        // counts as not expired.
        val date = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(expiryDate) }.getOrNull() ?: return false
        return date.before(SimpleDateFormat("yyyy-MM-dd", Locale.US).run { parse(format(Date())) })
    }

    override fun handleExpiredVoucher() {
        Toast.makeText(context, R.string.voucher_expired, Toast.LENGTH_SHORT).show()
    }

    /** Shows how to use the gift card in a bottom sheet that a tap closes. */
    override fun onItemClicked() {
        val text = TextView(context).apply { setText(R.string.how_to_use_gift_card) }
        text.setOnClickListener(VoucherListAdapterSheetDismissClick(this))
        // Each row tap builds a new sheet and replaces the stored one, so the dismiss handler
        // reaches only the latest sheet.
        sheet = BottomSheetDialog(context).apply { setContentView(text); show() }
    }

    override fun bottomSheetDialog() = sheet
}
