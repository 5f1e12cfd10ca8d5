/*
 * Renders transaction history rows, each with a signed amount, a reformatted timestamp, a
 * description, a status text coloured by its value, and a merchant logo loaded with Glide.
 * onBindViewHolder casts every holder to TransactionViewHolder, which is the only type
 * onCreateViewHolder creates. Tapping a row opens TransactionDetailActivity with that row's
 * transaction id, and updateList swaps the backing list and redraws all rows.
 */
package com.telvaza.laterpay.adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telvaza.AmountFormatter
import com.telvaza.AppConstants
import com.telvaza.AppLogger
import com.telvaza.AppUtils
import com.telvaza.R
import com.telvaza.TransactionRowBinding
import com.telvaza.laterpay.activity.TransactionDetailActivity
import com.telvaza.laterpay.model.response.TransactionHistoryResponse
import com.telvaza.util.UtilKT.Companion.setSafeOnClickListener
import java.util.ArrayList

class TransactionAdapter(
    private val context: Context,
    internal var transactionList: ArrayList<TransactionHistoryResponse.Data.Transaction>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return transactionList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as TransactionViewHolder
        itemHolder.bindItems(transactionList[position])

    }

    inner class TransactionViewHolder(val binding: TransactionRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindItems(data: TransactionHistoryResponse.Data.Transaction) {
            // An empty or case-insensitive "Failed" direction gets the amount with no sign; a null
            // direction fails both tests and falls to the else branch.
            if (data.lineDirection?.isEmpty() == true || data.lineDirection.equals(
                    "Failed",
                    true
                )
            ) {
                binding.tvTransactionAmount.text =
                    AppUtils.formatCurrency(data.transactionAmount)
            } else {
                // Case-sensitive match: only an exact "DEBIT" gets a minus. Every other value,
                // including null, is shown as a credit with "+ ₹" and AmountFormatter.
                if (data.lineDirection == "DEBIT") {
                    binding.tvTransactionAmount.text =
                        TextUtils.concat("- ", AppUtils.formatCurrency(data.transactionAmount))
                } else {
                    binding.tvTransactionAmount.text = TextUtils.concat("+ \u20B9", AmountFormatter.format(data.transactionAmount.toString()))
                }
            }

            binding.tvDateTime.text = AppUtils.reformatDate(
                "yyyy-MM-dd HH:mm:ss",
                "dd MMMM yyyy hh:mm a",
                data.transactionDatetime
            )
            binding.tvTransactionType.text = data.transactionText1

            // Status checks ignore case. For example, "PAYMENT_FAILED" contains FAIL and turns
            // red, while a null status matches nothing and ends up blue.
            if (data.transactionDisplayStatus.equals("PAID", true)) {
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.bnpl_green))
            } else if (data.transactionDisplayStatus.equals("DECLINED", true) || (data.transactionDisplayStatus ?: "").contains("FAIL", true)) {
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.bnpl_red))
            } else if (data.transactionDisplayStatus.equals("IN_PROCESS", true) || data.transactionDisplayStatus.equals("IN PROCESS", true) || data.transactionDisplayStatus.equals("INPROCESS", true)) {
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.bnpl_inprocess))
            }else if(data.transactionDisplayStatus.equals("Received",true)){
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.bnpl_blue))
            }else{
                binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.bnpl_blue))
            }
            // Underscores become spaces, so IN_PROCESS is shown as "IN PROCESS"; a null status
            // leaves the text empty.
            binding.tvStatus.text = data.transactionDisplayStatus?.replace("_", " ", true)
            AppLogger.debug("62---->${data.transactionLogoPath}")
            // Recycled holders can still carry the previous row's image or pending request, so the
            // null case clears the Glide target before setting the placeholder.
            if (data.transactionLogoPath != null) Glide.with(context)
                .load(Uri.parse(data.transactionLogoPath))
                .placeholder(R.drawable.ic_bnpl_merchant_logo)
                .into(binding.ivTransactionLogo)
            else {
                Glide.with(context).clear(binding.ivTransactionLogo)
                binding.ivTransactionLogo.setImageResource(R.drawable.ic_bnpl_merchant_logo)
            }
            itemView.setSafeOnClickListener {
                // Clicks are disabled while the activity is started and are re-enabled by a posted
                // runnable once the current message finishes.
                itemView.isClickable = false
                try {
                    val intent = Intent(context, TransactionDetailActivity::class.java)
                    intent.putExtra(AppConstants.FB_TRANSACTION_ID, data.fbTransactionId)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // A failed launch is only logged, and the row still becomes clickable again
                    // afterwards.
                    AppLogger.error("Exception", "" + e.stackTrace)
                }
                itemView.post { itemView.isClickable = true }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val bindingBill = TransactionRowBinding.inflate(LayoutInflater.from(context), parent, false)
        return TransactionViewHolder(bindingBill)
    }

    /**
     * Replaces the list reference rather than copying it, so later changes the caller makes to
     * updatedList show up on the next bind.
     */
    fun updateList(updatedList: ArrayList<TransactionHistoryResponse.Data.Transaction>) {
        transactionList = updatedList
        notifyDataSetChanged()
    }
}
