/*
 * Feeds a RecyclerView with one row_payment_history row per list entry, showing the amount,
 * receipt date, receipt mode and reference number. Each holder finds its four TextViews once when
 * created, and onBindViewHolder only sets their text.
 */
package com.telvaza

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvaza.model.Payment

/** The payment history rows: amount, date, mode and reference of each payment. */
class PaymentHistoryAdapter(private val payments: List<Payment?>, private val context: Context) :
    RecyclerView.Adapter<PaymentHistoryAdapter.PaymentHolder>() {

    class PaymentHolder(view: View) : RecyclerView.ViewHolder(view) {
        val amount: TextView = view.findViewById(R.id.tv_payment_amount)
        val date: TextView = view.findViewById(R.id.tv_payment_date)
        val mode: TextView = view.findViewById(R.id.tv_payment_mode)
        val reference: TextView = view.findViewById(R.id.tv_payment_reference)
    }

    /**
     * Inflates with the adapter's context rather than the parent's; the row is left unattached for
     * RecyclerView to add.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PaymentHolder(LayoutInflater.from(context).inflate(R.layout.row_payment_history, parent, false))

    override fun getItemCount() = payments.size

    /**
     * A null entry still makes a row: the amount is formatted from 0.0, and the three texts are
     * set to null, which shows them empty.
     */
    override fun onBindViewHolder(holder: PaymentHolder, position: Int) {
        val payment = payments[position]
        holder.amount.text = context.getString(R.string.rupee_amount, payment?.paymentAmount ?: 0.0)
        holder.date.text = payment?.paymentReceiptDate
        holder.mode.text = payment?.paymentReceiptMode
        holder.reference.text = payment?.paymentReferenceNumber
    }
}
