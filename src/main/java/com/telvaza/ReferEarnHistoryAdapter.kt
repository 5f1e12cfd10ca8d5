/*
 * Lists referral reward transactions as plain TextViews built in code, with no layout file. The
 * adapter keeps the caller's list and reads it on each bind, so changes to that list show once the
 * caller notifies the adapter.
 */
package com.telvaza

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telvaza.refer_earn.Transaction

/**
 * One row per referral reward transaction: who or what it was for, when, and the amount.
 */
class ReferEarnHistoryAdapter(
    private val transactions: java.util.ArrayList<Transaction>,
    private val context: Context
) : RecyclerView.Adapter<ReferEarnHistoryAdapter.TransactionViewHolder>() {

    class TransactionViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder =
        TransactionViewHolder(TextView(context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        val transaction = transactions[position]
        // The first line falls back to action when entityName is null. The third line shows the
        // material_icon_rupee string, the amount, then the type in brackets.
        holder.textView.text = "${transaction.entityName ?: transaction.action}\n${transaction.createdAt}\n" +
            "${context.getString(R.string.material_icon_rupee)} ${transaction.amount} (${transaction.type})"
    }

    override fun getItemCount(): Int = transactions.size
}
