/*
 * Shows how a snooze shifts each EMI, one row per repayment with its month, current due date and
 * new due date. Rows reuse the emi_schedule_item layout, whose views are named for a serial
 * number, a date and an amount. A null list is allowed and shows no rows.
 */
package com.telvaza

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.kisshtpayment.model.CollectionCampaignResponse

/**
 * The EMIs a snooze moves: one row per repayment with its current due date and the new one.
 */
class RepaymentDateAdapter(
    private val repayments: List<CollectionCampaignResponse.SnoozeDetails.Repayment>?,
    private val context: Context
) : RecyclerView.Adapter<RepaymentDateAdapter.RepaymentViewHolder>() {

    /**
     * Returning 0 for a null list means RecyclerView never binds a row, which is what lets
     * onBindViewHolder use !! below.
     */
    override fun getItemCount(): Int = repayments?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RepaymentViewHolder {
        return RepaymentViewHolder(LayoutInflater.from(context).inflate(R.layout.emi_schedule_item, parent, false))
    }

    override fun onBindViewHolder(holder: RepaymentViewHolder, position: Int) {
        val repayment = repayments!![position]
        holder.monthText.text = repayment.month.toString()
        holder.oldDateText.text = AppUtils.reformatDate("yyyy-MM-dd", "dd MMM yyyy", repayment.scheduledPaymentDate)
        holder.newDateText.text = AppUtils.reformatDate("yyyy-MM-dd", "dd MMM yyyy", repayment.newScheduledPaymentDate)
    }

    class RepaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val monthText: TextView = itemView.findViewById(R.id.tv_sr_no)
        val oldDateText: TextView = itemView.findViewById(R.id.tv_emi_date)
        /**
         * In this adapter, the view named for the EMI amount shows the new due date.
         */
        val newDateText: TextView = itemView.findViewById(R.id.tv_emi_amt)
    }
}
