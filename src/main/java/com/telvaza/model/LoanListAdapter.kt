/*
 * Binds a list of loan records into RecyclerView rows, showing amounts, the next due or closing
 * date, a product label and up to four action links. The adapter inflates one view binding per
 * row, and MyViewHolder caches that row's views. onBindViewHolder then fills them from loanList by
 * position, choosing labels and visibilities from each loan's fields. Row actions are not handled
 * here: each click hands the bound loan to one of four nullable callbacks that the host assigns.
 */
package com.telvaza.model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telvaza.AmountFormatter
import com.telvaza.LoanListItemBinding
import com.telvaza.AppUtils
import com.telvaza.R
import com.telvaza.util.UtilKT.Companion.setSafeOnClickListener

import java.util.ArrayList

class LoanListAdapter(
    var context: Context,
    var loanList: ArrayList<LoanListResponseModel.Data.Loan>
) : RecyclerView.Adapter<LoanListAdapter.MyViewHolder>() {

    /**
     * Host-assigned click handlers. When one is null its link does nothing. Each handler receives
     * the loan captured at that row's most recent bind.
     */
    var onPayEmiClick: ((LoanListResponseModel.Data.Loan) -> Unit)? = null
    var onForeclosureClick: ((LoanListResponseModel.Data.Loan) -> Unit)? = null
    var onViewDetailClick: ((LoanListResponseModel.Data.Loan) -> Unit)? = null
    var onDownoadNocClick: ((LoanListResponseModel.Data.Loan) -> Unit)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        val binding = LoanListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return MyViewHolder(binding)

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        var data = loanList[position]

        // Amounts are converted to strings, passed through AmountFormatter, then prefixed with the
        // rupee sign.
        holder.loanAmount.text = "\u20B9" + (AmountFormatter.format(data.loanAmount.toString()))
        holder.emiAmount.text = "\u20B9" + (AmountFormatter.format(data.instalmentAmount.toString()))
        holder.emiDate.text = AppUtils.reformatDate("yyyy-MM-dd", "dd MMM yy", data.nextEmiDate)

        // Only a value of exactly 15 switches the row to repayment wording; any other value gets
        // EMI wording. The date label and value set here may be overwritten by the status check
        // below.
        if (data.bulletLoanDays == 15) {
            holder.payEmi.text = context.getString(R.string.repay_now)
            holder.emiAmountLabel.text = context.getString(R.string.text_repayment_amount)
            holder.emiDateLabel.text = context.getString(R.string.text_repayment_date)


        } else {

            holder.payEmi.text = context.getString(R.string.pay_emi)

            holder.emiAmountLabel.text = context.getString(R.string.emi_amount)
            holder.emiDateLabel.text = context.getString(R.string.emi_date)

        }

        // Each visibility check sets both states because holders are recycled. Dropping an else
        // branch would leave a previous row's visibility showing on this one.
        if (data.showForecloseButton) {
            holder.forecloseLoan.visibility = View.VISIBLE
            holder.seperator2.visibility = View.VISIBLE
        } else {
            holder.forecloseLoan.visibility = View.GONE
            holder.seperator2.visibility = View.GONE

        }

        if (data.showDownloadNocButton) {
            holder.seperator3.visibility = View.VISIBLE
            holder.downloadNoc.visibility = View.VISIBLE
        } else {
            holder.seperator3.visibility = View.GONE
            holder.downloadNoc.visibility = View.GONE

        }

        // This runs after the label choice on purpose. For closed, resolved or cancelled loans
        // (matched ignoring case) it hides the pay link and its divider. It also replaces the date
        // label and value with the closing date, overriding the due-date text set above.
        if (data.status.equals("CLOSED", true)
            || data.status.equals("CLOSED_RESOLVED", true)
            || data.status.equals("CANCELLED", true)
        ) {
            holder.payEmi.visibility = View.GONE
            holder.seperator1.visibility = View.GONE
            holder.emiDateLabel.text = context.getString(R.string.text_closing_date)
            holder.emiDate.text =
                AppUtils.reformatDate("yyyy-MM-dd", "dd MMM yy", data.loanClosingDate)


        } else {
            holder.payEmi.visibility = View.VISIBLE
            holder.seperator1.visibility = View.VISIBLE
        }


        // Known product codes, matched ignoring case, map to localized labels. Several restructure
        // and holiday variants share the personal loan label. Unknown codes fall through to a
        // readable form, so GOLD_LOAN shows as GOLD LOAN.
        if (data.productName.equals("FASTCASH", true) ||
            data.productName.equals("FASTCASH_RESTRUCTURE", true)
        ) {
            holder.productName.text = context.getString(R.string.fast_cash)
        } else if (data.productName.equals("GROUPCASH", true) ||
            data.productName.equals("GROUPCASH_LOAN_RESTRUCTURE", true) ||
            data.productName.equals("GROUPCASH_RESTRUCTURE", true)
        ) {
            holder.productName.text = context.getString(R.string.group_cash)
        } else if (data.productName.equals("MMT", true)) {
            holder.productName.text = context.getString(R.string.makemytrip_voucher)
        } else if (data.productName.equals("AMAZON_VOUCHER", true)) {
            holder.productName.text = context.getString(R.string.amazon_voucher)
        } else if (data.productName.equals("FLIPKART_VOUCHER", true)) {
            holder.productName.text = context.getString(R.string.flipkart_voucher)
        } else if (data.productName.equals("KISSHT", true)) {
            holder.productName.text = context.getString(R.string.personal_loan)
        } else if (data.productName.equals("KISSHT_EMIHOLIDAY", true)) {
            holder.productName.text = context.getString(R.string.personal_loan)
        } else if (data.productName.equals(
                "QUICK_LOAN_RESTRUCTURE",
                true
            ) || data.productName.equals("KISSHT_RESTRUCTURE", true)
        ) {
            holder.productName.text = context.getString(R.string.personal_loan)
        } else {
            holder.productName.text = data.productName.replace("_"," ")

        }

        // Listeners are replaced on every bind, so each link hands over the loan currently bound
        // to that row rather than a recycled row's old loan.
        holder.payEmi.setSafeOnClickListener {
            onPayEmiClick?.invoke(data)
        }

        holder.forecloseLoan.setSafeOnClickListener {
            onForeclosureClick?.invoke(data)
        }

        holder.details.setSafeOnClickListener {
            onViewDetailClick?.invoke(data)
        }
        holder.downloadNoc.setSafeOnClickListener {
            onDownoadNocClick?.invoke(data)
        }

    }


    override fun getItemCount(): Int {

        // loanList is a public var. After changing or replacing it, the caller must notify the
        // adapter for rows to refresh, since nothing here does.
        return loanList.size
    }

    /**
     * Looks up the row's views once from the binding so each bind reuses them. Although declared
     * inner, it reads nothing from the adapter.
     */
    inner class MyViewHolder(binding: LoanListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val productName: TextView = binding.tvProductName
        val loanAmount: TextView = binding.tvLoanAmount
        val emiAmount: TextView = binding.tvEmiAmount
        val emiDate: TextView = binding.tvEmiDate
        val emiAmountLabel: TextView = binding.tvEmiAmountLabel
        val emiDateLabel: TextView = binding.tvEmiDateLabel
        val seperator1: View = binding.viewDivider1
        val seperator2: View = binding.viewDivider2
        val seperator3: View = binding.viewDivider3
        val payEmi: TextView = binding.tvPayEmi
        val forecloseLoan: TextView = binding.tvForecloseLoan
        val downloadNoc: TextView = binding.tvDownloadNoc
        val details: TextView = binding.tvDetails
    }

}
