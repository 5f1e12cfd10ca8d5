/*
 * Renders one table row per loan due. A row shows the pending amount, due type, penal charges,
 * penal interest and reference number, or a no-dues message instead. bindItems fills a
 * DuesTableRowBinding according to the due's isDuesPresnt flag. The dropdown click calls
 * showPenalInterest, which expands or collapses the penal-interest rows and swaps the icon on the
 * due type to match.
 */
package com.app.kisshtpayment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.DuesTableRowBinding
import com.app.kisshtpayment.model.GetUserPaymentModel
import androidx.core.content.ContextCompat

class DuesDetailsAdapter(
    private val context: Context,
    var duesList: ArrayList<GetUserPaymentModel.Data.Loan.Due>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return duesList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderItem = holder as LoanDetailsViewHolder
        holderItem.bindItems(duesList[position],position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding: DuesTableRowBinding =
            DuesTableRowBinding.inflate(LayoutInflater.from(context), parent, false)
        return LoanDetailsViewHolder(binding)
    }

    inner class LoanDetailsViewHolder(val binding: DuesTableRowBinding) :
        RecyclerView.ViewHolder(binding.root) {


        /**
         * Every bind sets a fresh dropdown listener bound to this holder's binding. When due is
         * null, or isDuesPresnt is null, neither branch runs and no view is touched. Missing
         * amounts print as 0.0, so a null penalCharges shows the rupees_icon string followed by "
         * 0.0".
         */
        fun bindItems(due: GetUserPaymentModel.Data.Loan.Due?,position: Int) {
            binding.dropdown.setOnClickListener {
                showPenalInterest(binding)
            }
            if (due != null && due.isDuesPresnt == true) {
                binding.layData.visibility = View.VISIBLE
                binding.txtNoData.visibility = View.GONE
                binding.txtAmountLable.text = context.resources.getString(R.string.rupees_icon)
                // Setting text just above clears whatever a previous bind left in the view; append
                // then adds the amount after the currency string.
                binding.txtAmountLable.append(" ${due.pendingAmount ?: 0.0}")
                binding.txtDueType.text = due.duesType
                binding.txtPenaltyCharges.text = context.resources.getString(R.string.rupees_icon)
                binding.txtPenaltyCharges.append(" ${due.penalCharges ?: 0.0}")
                binding.txtPenalInterest.text = context.resources.getString(R.string.rupees_icon)
                binding.txtPenalInterest.append(" ${due.penalInterest ?: 0.0}")
                binding.txtAmountLable.setTextColor(context.getColor(R.color.progress_red_light1))
                binding.txtReferenceNumber.text = due.duesReferenceNumber
            } else if (due != null && due.isDuesPresnt == false) {
                binding.layData.visibility = View.GONE
                binding.txtNoData.visibility = View.VISIBLE
                binding.txtNoData.text = context.getString(R.string.no_dues_msg)
            }
        }
    }

    /**
     * Toggles on the current visibility of llPenalInterest. If it is VISIBLE, both penal-interest
     * layouts are hidden and ic_expand is shown. Otherwise, whether GONE or INVISIBLE, both are
     * shown and ic_collapse is used. The drawable goes in the right-hand slot of txtDueType, with
     * the others cleared.
     */
    private fun showPenalInterest(binding: DuesTableRowBinding) {
        if (binding.llPenalInterest.visibility == View.VISIBLE) {
            binding.llPenalInterest.visibility = View.GONE
            binding.llPenalInterestValue.visibility = View.GONE
            binding.txtDueType.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(context, R.drawable.ic_expand),
                null
            )

        }else{
            binding.llPenalInterest.visibility = View.VISIBLE
            binding.llPenalInterestValue.visibility = View.VISIBLE
            binding.txtDueType.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(context, R.drawable.ic_collapse),
                null
            )
        }
    }
}
