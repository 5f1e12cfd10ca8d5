/*
 * Lists a loan's upcoming repayments in the same LayTableRowBinding row layout as the EMI list:
 * scheduled date, pending amount and reference number. onCreateViewHolder creates only
 * LoanDetailsViewHolder, which lets onBindViewHolder cast every holder to that type before binding
 * the entry at its position.
 */
package com.app.kisshtpayment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.LayTableRowBinding
import com.app.kisshtpayment.model.GetUserPaymentModel

class FutureDetailsAdapter(
    private val context: Context,
    var upcomingRepayments: ArrayList<GetUserPaymentModel.Data.Loan.UpcomingRepayment>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return upcomingRepayments.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderItem = holder as LoanDetailsViewHolder
        holderItem.bindItems(upcomingRepayments[position],position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding: LayTableRowBinding =
            LayTableRowBinding.inflate(LayoutInflater.from(context), parent, false)
        return LoanDetailsViewHolder(binding)
    }

    inner class LoanDetailsViewHolder(val binding: LayTableRowBinding) :
        RecyclerView.ViewHolder(binding.root) {


        /**
         * Builds the amount by setting the rupees_icon string and then appending the amount, which
         * replaces any earlier text. When repayment or pendingAmount is null, the string template
         * writes " null". toString() on a null reference number also shows "null", while a null
         * date clears dateLable.
         */
        fun bindItems(repayment: GetUserPaymentModel.Data.Loan.UpcomingRepayment?,position: Int) {
            binding.dateLable.text = repayment?.scheduledPaymentDate
            binding.txtAmountLable.text = context.resources.getString(R.string.rupees_icon)
            binding.txtAmountLable.append(" ${repayment?.pendingAmount}")
            binding.txtReferenceNumber.text = repayment?.repaymentReferenceNumber.toString()
        }
    }
}
