package com.telvaza

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telvaza.homepage.model.KoinoStatusModel

/**
 * Shows one fixed header row followed by one row per EMI schedule entry, so every data index is
 * offset by one from the adapter position.
 */
class EmiScheduleAdapter(
    private val schedules: List<KoinoStatusModel.Data.HomeScreen.OfferData.EmiSchedule>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val headerViewType = 0
    val itemViewType = 1

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the header, so the schedule list never supplies the first row.
        return if (position == 0) headerViewType else itemViewType
    }

    override fun getItemCount(): Int {
        // The schedule list must be non-null, since the !! throws otherwise. An empty list still
        // yields one row, the header.
        return schedules!!.size + 1 // +1 for the header
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header row needs no data binding, and this early return also keeps get(position - 1)
        // from reading index -1.
        if (position == 0) return

        // Shifts past the header: adapter position 3 reads schedules[2].
        val schedule = schedules?.get(position - 1)

        if (holder is EmiHeaderViewHolder) {
            holder.serialNoText.text = "#"
            holder.emiDateText.text = "EMI Date"
            holder.emiAmountText.text = "EMI Amount"
        }

        if (holder is EmiItemViewHolder) {
            // The header takes position 0, so the adapter position doubles as a 1-based serial
            // number.
            holder.serialNoText.text = position.toString()
            // Converts the date from "yyyy-MM-dd" to "dd MMM yyyy" form.
            holder.emiDateText.text = AppUtils.reformatDate(
                "yyyy-MM-dd", "dd MMM yyyy",
                schedule?.emiDate.toString()
            )
            holder.emiAmountText.text = AppUtils.formatCurrencyDecimals(schedule?.emiAmount?.toDoubleOrNull())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == headerViewType) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.emi_schedule_header, parent, false)
            EmiHeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.emi_schedule_item, parent, false)
            EmiItemViewHolder(view)
        }
    }

    class EmiHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val serialNoText: TextView = itemView.findViewById(R.id.tv_sr_no)
        val emiDateText: TextView = itemView.findViewById(R.id.tv_emi_date)
        val emiAmountText: TextView = itemView.findViewById(R.id.tv_emi_amt)
    }

    class EmiItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val serialNoText: TextView = itemView.findViewById(R.id.tv_sr_no)
        val emiDateText: TextView = itemView.findViewById(R.id.tv_emi_date)
        val emiAmountText: TextView = itemView.findViewById(R.id.tv_emi_amt)
    }
}
