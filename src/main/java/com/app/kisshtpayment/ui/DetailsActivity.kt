/*
 * Shows the loan breakdown for one payment summary passed in as JSON, in a single list that
 * switches between EMI or upcoming repayments and outstanding dues. onCreate parses the intent
 * extra once into loanModelList. The three list builders flatten one kind of entry across every
 * loan from that shared field, so they must only run after parsing. The EMI tab repeats the
 * start-up choice of adapter, while the dues tab always shows dues. Each switch builds a fresh
 * list and a fresh adapter and rewrites the column headers through setHeaders.
 */
package com.app.kisshtpayment.ui

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.kisshtpayment.PaymentUtil
import com.app.kisshtpayment.R
import com.app.kisshtpayment.adapter.DuesDetailsAdapter
import com.app.kisshtpayment.adapter.EMIDetailsAdapter
import com.app.kisshtpayment.adapter.FutureDetailsAdapter
import com.app.kisshtpayment.databinding.ActivityDetailsBinding
import com.app.kisshtpayment.model.GetUserPaymentModel
import androidx.core.content.ContextCompat
import com.google.gson.Gson

class DetailsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDetailsBinding

    /**
     * Raw JSON from the "data" intent extra, or an empty string when the extra is absent.
     */
    private var jsonString: String = ""
    /**
     * Loans of the parsed summary. It may be null after parsing when the JSON has no loans, which
     * the builders below check before iterating.
     */
    private var loanModelList: List<GetUserPaymentModel.Data.Loan?>? = ArrayList()

    /**
     * Concatenates the non-null dues of every loan in list order, skipping null loans and loans
     * with null or empty dues. For loan A with two dues and loan B with one, the result holds A's
     * two, then B's one.
     */
    private fun getDuesList(): ArrayList<GetUserPaymentModel.Data.Loan.Due> {
        val duesList: ArrayList<GetUserPaymentModel.Data.Loan.Due> = ArrayList()
        if (loanModelList != null) {
            for (data in loanModelList!!) {
                if (data?.dues != null && data.dues!!.isNotEmpty()) {
                    data.let {
                        it.dues?.let { dueList ->
                            for (due in dueList.filterNotNull()) {
                                duesList.add(due)
                            }
                        }
                    }
                }
            }
        }

        // An empty result is replaced by one blank Due flagged isDuesPresnt = false, so the dues
        // adapter always receives at least one row; two loans with no dues yield a list of size
        // one.
        if (duesList.isEmpty()) {
            var due = GetUserPaymentModel.Data.Loan.Due()
            due.isDuesPresnt = false
            duesList.add(due)
        }
        return duesList
    }

    /**
     * Same flattening as getDuesList, applied to repayments, but an empty result is returned as
     * is, with no placeholder row.
     */
    private fun getEMIRepaymentList(): ArrayList<GetUserPaymentModel.Data.Loan.Repayment> {
        val repaymentsList: ArrayList<GetUserPaymentModel.Data.Loan.Repayment> = ArrayList()
        if (loanModelList != null) {
            for (data in loanModelList!!) {
                if (data?.repayments != null && data.repayments!!.isNotEmpty()) {
                    data.let {
                        it.repayments?.let { repaymentList ->
                            for (repayment in repaymentList.filterNotNull()) {
                                repaymentsList.add(repayment)
                            }
                        }
                    }
                }
            }
        }
        return repaymentsList
    }

    /**
     * Same flattening for upcoming repayments, also without a placeholder row.
     */
    private fun getUpcomingRepaymentList(): ArrayList<GetUserPaymentModel.Data.Loan.UpcomingRepayment> {
        val upcomingRepaymentsList: ArrayList<GetUserPaymentModel.Data.Loan.UpcomingRepayment> =
            ArrayList()
        if (loanModelList != null) {
            for (data in loanModelList!!) {
                if (data?.upcomingRepayments != null && data.upcomingRepayments!!.isNotEmpty()) {
                    data.let {
                        it.upcomingRepayments?.let { repaymentList ->
                            for (repayment in repaymentList.filterNotNull()) {
                                upcomingRepaymentsList.add(repayment)
                            }
                        }
                    }
                }
            }
        }
        return upcomingRepaymentsList
    }

    /**
     * Writes the three column titles. "emi" and "future" give identical titles, and any other
     * value leaves the current titles untouched.
     */
    private fun setHeaders(type: String) {
        when (type) {
            "dues" -> {
                binding.txtHeader1.text = resources.getString(R.string.dues_type_lable)
                binding.txtHeader2.text = resources.getString(R.string.pending_amt)
                binding.txtHeader3.text = resources.getString(R.string.reference_number)
            }

            "emi" -> {
                binding.txtHeader1.text = resources.getString(R.string.payment_date)
                binding.txtHeader2.text = resources.getString(R.string.txt_amount)
                binding.txtHeader3.text = resources.getString(R.string.reference_number)
            }

            "future" -> {
                binding.txtHeader1.text = resources.getString(R.string.payment_date)
                binding.txtHeader2.text = resources.getString(R.string.txt_amount)
                binding.txtHeader3.text = resources.getString(R.string.reference_number)
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {

        // The base context is replaced by the one PaymentUtil.updateBaseContextLocale returns
        // before the activity attaches, so every resources.getString call here reads from that
        // context.
        super.attachBaseContext(PaymentUtil.updateBaseContextLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE makes Android treat the window as secure, keeping its content out of
        // screenshots and off non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        binding = ActivityDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.loanDetailsToolbar)
        supportActionBar
        binding.loanDetailsToolbar.setNavigationIcon(R.drawable.ic_back_arrow)

        supportActionBar?.apply {
            setTitle(resources.getString(R.string.title_loan_details))
        }

        jsonString = intent.getStringExtra("data") ?: ""
        // Gson maps the JSON onto GetUserPaymentModel.Data. The amount fields read below are
        // unwrapped with !!, so they are expected to be present.
        val callEvent = Gson().fromJson(jsonString, GetUserPaymentModel.Data::class.java)
        loanModelList = callEvent.loans

        binding.rvLoanDetails.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvLoanDetails.setHasFixedSize(false)


        // Start-up tab choice, in priority order: past payable, then current payable, both showing
        // EMI repayments, then upcoming payable, showing future repayments. When none of the three
        // amounts is above zero, no adapter is set and the list stays empty. Past 0 and payable
        // 500 give the EMI list; past 0, payable 0 and upcoming 300 give the future list.
        if (callEvent.totalPastPayableAmount!! > 0) {
            setHeaders("emi")
            binding.rvLoanDetails.adapter = EMIDetailsAdapter(this, getEMIRepaymentList())
        } else if (callEvent.totalPayableAmount!! > 0) {
            setHeaders("emi")
            binding.rvLoanDetails.adapter = EMIDetailsAdapter(this, getEMIRepaymentList())
        } else if (callEvent.upcomingPayableAmount!! > 0) {
            setHeaders("future")
            binding.rvLoanDetails.adapter = FutureDetailsAdapter(this, getUpcomingRepaymentList())
        }

        // Marks the EMI tab selected with the white-on-filled style and gives the dues tab the
        // blue unselected style. It then reruns the start-up amount checks, so this tab can show
        // either repayments or upcoming repayments.
        binding.txtEmi.setOnClickListener {
            binding.txtEmi.isSelected = true
            binding.txtDues.isSelected = false

            binding.txtEmi.background =
                ContextCompat.getDrawable(this, R.drawable.selected_left)
            binding.txtDues.background =
                ContextCompat.getDrawable(this, R.drawable.unselected_right)

            binding.txtEmi.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.txtDues.setTextColor(ContextCompat.getColor(this, R.color.btn_blue))

            if (callEvent.totalPastPayableAmount!! > 0) {
                setHeaders("emi")
                binding.rvLoanDetails.adapter = EMIDetailsAdapter(this, getEMIRepaymentList())
            } else if (callEvent.totalPayableAmount!! > 0) {
                setHeaders("emi")
                binding.rvLoanDetails.adapter = EMIDetailsAdapter(this, getEMIRepaymentList())
            } else if (callEvent.upcomingPayableAmount!! > 0) {
                setHeaders("future")
                binding.rvLoanDetails.adapter =
                    FutureDetailsAdapter(this, getUpcomingRepaymentList())
            }
        }
        // Swaps the tab styles the other way and shows dues whatever the amounts are, so this tab
        // shows at least the placeholder row from getDuesList.
        binding.txtDues.setOnClickListener {
            binding.txtEmi.background =
                ContextCompat.getDrawable(this, R.drawable.unselected_right)

            binding.txtDues.background =
                ContextCompat.getDrawable(this, R.drawable.selected_left)
            setHeaders("dues")
            binding.rvLoanDetails.adapter = DuesDetailsAdapter(this, getDuesList())
            binding.txtEmi.setTextColor(ContextCompat.getColor(this, R.color.btn_blue))
            binding.txtDues.setTextColor(ContextCompat.getColor(this, R.color.white))

        }


    }

    /**
     * Home, the toolbar back arrow, goes back. Every item, handled or not, is reported as consumed
     * by returning true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return true
    }
}
