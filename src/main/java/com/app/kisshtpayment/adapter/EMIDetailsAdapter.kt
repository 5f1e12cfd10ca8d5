/*
 * Lists a loan's repayments as table rows of scheduled date, pending amount and reference number.
 * onCreateViewHolder inflates a LayTableRowBinding per row. onBindViewHolder casts the holder to
 * LoanDetailsViewHolder, which is the only type created, and passes it the repayment at that
 * position.
 */
package com.app.kisshtpayment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.LayTableRowBinding
import com.app.kisshtpayment.model.GetUserPaymentModel

class EMIDetailsAdapter(
    private val context: Context,
    var repayments: ArrayList<GetUserPaymentModel.Data.Loan.Repayment>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {



    override fun getItemCount(): Int {
        return repayments.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderItem = holder as LoanDetailsViewHolder
        holderItem.bindItems(repayments[position],position)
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
         * There is no null fallback here. A null repayment or a null pendingAmount makes the
         * amount read as the rupees_icon string plus " null". toString() on a null reference
         * number gives the text "null", while a null date leaves dateLable empty.
         */
        fun bindItems(repayment: GetUserPaymentModel.Data.Loan.Repayment?,position: Int) {
            binding.dateLable.text = repayment?.scheduledPaymentDate
            binding.txtAmountLable.text = context.resources.getString(R.string.rupees_icon)
            binding.txtAmountLable.append(" ${repayment?.pendingAmount}")
            binding.txtReferenceNumber.text = repayment?.repaymentReferenceNumber.toString()

        }
    }
}
