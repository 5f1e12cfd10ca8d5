/*
 * Renders a list of loans as cards, each holding a table built at bind time from one of the loan's
 * sublists, picked by the viewType string: "emi" reads repayments, "future" reads
 * upcomingRepayments and "dues" reads dues. onCreateViewHolder inflates item_emi_details, and
 * onBindViewHolder passes the loan and its position to LoanDetailsViewHolder.bindItems. That
 * method clears the row container and inflates one lay_table_row per entry. Only position 0 shows
 * the column header. updateList swaps in a new loan list and redraws every card.
 */
package com.app.kisshtpayment.adapter

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.kisshtpayment.R
import com.app.kisshtpayment.model.GetUserPaymentModel

/**
 * viewType is compared with exact strings; any value other than "emi", "future" or "dues" makes
 * bindItems change nothing in the card.
 */
class DetailsAdapter(private val context: Context, var mEmiPaymentInitiate: List<GetUserPaymentModel.Data.Loan>?, var viewType: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // The list is force-unwrapped, so it must be set before the RecyclerView asks for a count;
        // a null list throws NullPointerException.
        return mEmiPaymentInitiate!!.size
    }

    override fun onBindViewHolder(p0: RecyclerView.ViewHolder, i: Int) {
        // The cast always holds because onCreateViewHolder returns a LoanDetailsViewHolder for
        // every view type.
        val holder = p0 as LoanDetailsViewHolder
        val emiPaymentList = mEmiPaymentInitiate?.get(i)
        holder.bindItems(emiPaymentList!!, i)
    }

    override fun onCreateViewHolder(p0: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(context)
            .inflate(R.layout.item_emi_details, p0, false)
        return LoanDetailsViewHolder(v)
    }

    fun updateList(sentContactLists: List<GetUserPaymentModel.Data.Loan>) {
        mEmiPaymentInitiate = sentContactLists
        // With no diff to work from, notifyDataSetChanged rebinds all visible cards.
        notifyDataSetChanged()
    }

    inner class LoanDetailsViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        fun bindItems(emiPaymentList: GetUserPaymentModel.Data.Loan, i: Int) {
            if (viewType == "emi") {
                val myLayout = itemView.findViewById<ViewGroup>(R.id.my_linear_layout)
                // Holders are recycled, so rows from the loan bound earlier must be removed first;
                // without this each rebind would stack new rows under the old ones.
                myLayout.removeAllViews()
                val mList = emiPaymentList.repayments
                if (!mList.isNullOrEmpty()) {
                    for (repayments in mList!!) {
                        val inflater = LayoutInflater.from(context)
                        val row = inflater.inflate(R.layout.lay_table_row, myLayout, false)
                        val setDate = row.findViewById<TextView>(R.id.date_lable)
                        setDate.text = repayments?.scheduledPaymentDate
                        val setAmt = row.findViewById<TextView>(R.id.txt_amount_lable)
                        // The amount cell is the rupee string, then a space and the pending
                        // amount, e.g. pendingAmount 1500.0 gives "<rupee> 1500.0". A null entry
                        // or amount prints as "null", because toString on a null receiver returns
                        // that text.
                        setAmt.text = context.resources.getString(R.string.rupees_icon)
                        row.findViewById<TextView>(R.id.txt_amount_lable).append(" " + repayments?.pendingAmount.toString())
                        val setRefNo = row.findViewById<TextView>(R.id.txt_reference_number)
                        // toString turns a null reference number into the text "null" rather than
                        // leaving the cell blank.
                        setRefNo.text = repayments?.repaymentReferenceNumber.toString()
                        myLayout.addView(row)
                    }

                    itemView.findViewById<LinearLayout>(R.id.lay_data_dummy).setVisibility(View.GONE)
                }

                // At position 0 the header visibility set here does not last, since the block
                // below sets it again. The lasting effect is that lay_data_dummy is hidden in
                // every case except position 0 with an empty list.
                if (i == 0 && mList.isNullOrEmpty()) {
                    itemView.findViewById<LinearLayout>(R.id.lay_header).setVisibility(View.GONE)
                } else {
                    itemView.findViewById<LinearLayout>(R.id.lay_data_dummy).setVisibility(View.GONE)
                }

                if (i == 0) {
                    itemView.findViewById<LinearLayout>(R.id.lay_header).setVisibility(View.VISIBLE)
                    itemView.findViewById<TextView>(R.id.txt_header_1).text = context.getString(R.string.payment_date)
                    itemView.findViewById<TextView>(R.id.txt_header_2).text = context.getString(R.string.txt_amount)
                    itemView.findViewById<TextView>(R.id.txt_header_3).text =context.getString(R.string.reference_number)
                } else {
                    itemView.findViewById<LinearLayout>(R.id.lay_header).setVisibility(View.GONE)
                }
            }



            // Same steps as the "emi" branch, but over upcomingRepayments.
            if (viewType == "future") {
                val myLayout = itemView.findViewById<ViewGroup>(R.id.my_linear_layout)
                myLayout.removeAllViews()
                val mList = emiPaymentList.upcomingRepayments
                if (!mList.isNullOrEmpty()) {
                    for (repayments in mList!!) {
                        val inflater = LayoutInflater.from(context)
                        val row = inflater.inflate(R.layout.lay_table_row, myLayout, false)
                        val setDate = row.findViewById<TextView>(R.id.date_lable)
                        setDate.text = repayments?.scheduledPaymentDate
                        val setAmt = row.findViewById<TextView>(R.id.txt_amount_lable)
                        setAmt.text = context.resources.getString(R.string.rupees_icon)
                        row.findViewById<TextView>(R.id.txt_amount_lable).append(" " + repayments?.pendingAmount.toString())
                        val setRefNo = row.findViewById<TextView>(R.id.txt_reference_number)
                        setRefNo.text = repayments?.repaymentReferenceNumber.toString()
                        myLayout.addView(row)
                    }

                    itemView.findViewById<LinearLayout>(R.id.lay_data_dummy).setVisibility(View.GONE)
                }

                if (i == 0 && mList.isNullOrEmpty()) {
                    itemView.findViewById<LinearLayout>(R.id.lay_header).setVisibility(View.GONE)
                } else {
                    itemView.findViewById<LinearLayout>(R.id.lay_data_dummy).setVisibility(View.GONE)
                }

                if (i == 0) {
                    itemView.findViewById<LinearLayout>(R.id.lay_header).setVisibility(View.VISIBLE)
                    itemView.findViewById<TextView>(R.id.txt_header_1).text = context.getString(R.string.payment_date)
                    itemView.findViewById<TextView>(R.id.txt_header_2).text = context.getString(R.string.txt_amount)
                    itemView.findViewById<TextView>(R.id.txt_header_3).text =context.getString(R.string.reference_number)
                } else {
                    itemView.findViewById<LinearLayout>(R.id.lay_header).setVisibility(View.GONE)
                }
            }

            // Dues use the same three cells in a different order. The first cell holds the amount,
            // the second the due type in red, and the third the reference number.
            if (viewType == "dues") {
                val myLayout = itemView.findViewById<ViewGroup>(R.id.my_linear_layout)
                myLayout.removeAllViews()
                val mList = emiPaymentList.dues

                if (!mList.isNullOrEmpty()) {
                    for (repayments in mList!!) {
                        val inflater = LayoutInflater.from(context)
                        val row = inflater.inflate(R.layout.lay_table_row, myLayout, false)
                        val setDate = row.findViewById<TextView>(R.id.date_lable)
                        setDate.text = context.resources.getString(R.string.rupees_icon)
                        // A null due or amount falls back to 0.0, so the cell reads "<rupee> 0.0"
                        // instead of "null".
                        row.findViewById<TextView>(R.id.date_lable).append(" " + (repayments?.duesAmount ?: 0.0).toString())

                        val setAmt = row.findViewById<TextView>(R.id.txt_amount_lable)
                        setAmt.text = repayments?.duesType
                        // Context.getColor(int) exists only from API 23 (M), so older devices read
                        // the color through Resources.getColor.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            row.findViewById<TextView>(R.id.txt_amount_lable).setTextColor(context.getColor(R.color.progress_red_light1))
                        } else {
                            row.findViewById<TextView>(R.id.txt_amount_lable).setTextColor(context.resources.getColor(R.color.progress_red_light1))
                        }
                        val setRefNo = row.findViewById<TextView>(R.id.txt_reference_number)
                        // This is assigned without toString, so a null reference number leaves the
                        // cell empty.
                        setRefNo.text = repayments?.duesReferenceNumber
                        myLayout.addView(row)
                        itemView.findViewById<LinearLayout>(R.id.lay_data_dummy).setVisibility(View.GONE)
                    }

                    // Unlike the other two branches, the header appears only when position 0 also
                    // has at least one due.
                    if (i == 0) {
                        itemView.findViewById<LinearLayout>(R.id.lay_header).setVisibility(View.VISIBLE)
                        itemView.findViewById<TextView>(R.id.txt_header_1).text = context.getString(R.string.pending_amt)

                        itemView.findViewById<TextView>(R.id.txt_header_2).text = context.getString(R.string.dues_type_lable)

                        itemView.findViewById<TextView>(R.id.txt_header_3).text =context.getString(R.string.reference_number)
                    } else {
                        itemView.findViewById<LinearLayout>(R.id.lay_header).setVisibility(View.GONE)
                    }
                } else {
                    // With no dues, position 0 shows the no-dues message, and the header is hidden
                    // at every position. Nothing in this branch hides txt_no_data again.
                    if (i == 0) {
                        itemView.findViewById<TextView>(R.id.txt_no_data).setVisibility(View.VISIBLE)
                        itemView.findViewById<TextView>(R.id.txt_no_data).setText(context.getString(R.string.no_dues_msg))
                    }
                    itemView.findViewById<LinearLayout>(R.id.lay_header).setVisibility(View.GONE)

                }

            }

        }
    }

}
