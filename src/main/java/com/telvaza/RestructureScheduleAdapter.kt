/*
 * Shows a restructured loan's EMI schedule, one emi_schedule_item row per entry. Rows are numbered
 * from 1 by list position rather than by any field in the entry. The list is read as given, so row
 * order is the list's order.
 */
package com.telvaza

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.kisshtpayment.model.LoanRestructureDetailsModel

/**
 * The EMI schedule of a restructured loan: one row per instalment with its number, due date and
 * amount.
 */
class RestructureScheduleAdapter(
    private val context: Context,
    private val schedule: List<LoanRestructureDetailsModel.Data.EmiSchedule>
) : RecyclerView.Adapter<RestructureScheduleAdapter.ScheduleViewHolder>() {

    override fun getItemCount(): Int = schedule.size

    /**
     * Inflates with the parent but unattached, because RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleViewHolder {
        return ScheduleViewHolder(LayoutInflater.from(context).inflate(R.layout.emi_schedule_item, parent, false))
    }

    override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
        // Positions start at 0, so the first instalment shows as 1 and the one at position 11
        // shows as 12.
        holder.serialNoText.text = (position + 1).toString()
        holder.emiDateText.text = AppUtils.reformatDate("yyyy-MM-dd", "dd MMM yyyy", schedule[position].dueDate)
        holder.emiAmountText.text = AppUtils.formatCurrencyDecimals(schedule[position].amount)
    }

    class ScheduleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val serialNoText: TextView = itemView.findViewById(R.id.tv_sr_no)
        val emiDateText: TextView = itemView.findViewById(R.id.tv_emi_date)
        val emiAmountText: TextView = itemView.findViewById(R.id.tv_emi_amt)
    }
}
