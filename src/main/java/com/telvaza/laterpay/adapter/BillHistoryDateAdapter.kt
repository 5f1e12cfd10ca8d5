/*
 * Shows yyyy-MM-dd date strings as month-and-year rows. When a row is tapped, the original
 * unformatted string goes to the host's onDateSelected if the adapter's context is a
 * BillHistoryActivity.
 */
package com.telvaza.laterpay.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvaza.AppUtils
import com.telvaza.LayoutBillHistoryDateRowBinding
import com.telvaza.R
import com.telvaza.laterpay.activity.BillHistoryActivity
import com.telvaza.util.UtilKT.Companion.setSafeOnClickListener
import java.util.ArrayList

class BillHistoryDateAdapter(
    val context: Context,
    private var dates: ArrayList<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the binding from the latest onCreateViewHolder; DateViewHolder reads tvDate from it
     * when constructed, so it must be assigned before the holder is built.
     */
    private lateinit var binding: LayoutBillHistoryDateRowBinding

    inner class DateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var dateText: TextView = binding.tvDate

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        binding = LayoutBillHistoryDateRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return DateViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindDate(holder as DateViewHolder, position)
    }

    override fun getItemCount(): Int {
        return dates.size
    }

   private fun bindDate(holder: DateViewHolder, position: Int) {


        val date = dates[position]
        holder.dateText.text = AppUtils.reformatDate("yyyy-MM-dd", "MMMM yyyy", date)
        holder.itemView.setSafeOnClickListener {
            // With any other context type, the tap does nothing.
            if (context is BillHistoryActivity) {
                context.onDateSelected(date)
            }
        }
    }
}
