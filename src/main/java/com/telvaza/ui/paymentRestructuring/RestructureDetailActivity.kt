/*
 * Shows the details of a loan restructuring offer that arrives as a parcelable extra. onCreate
 * sets up the toolbar and reads the LoanRestructureDetailsModel stored under "campaign_details".
 * Only when that key is present does it call bindDetails, which copies the fields of
 * data.restructureLoan into the layout's text views and gives the EMI schedule list to a
 * RestructureScheduleAdapter on a vertical RecyclerView. Without the extra, the screen keeps its
 * layout defaults.
 */
package com.telvaza.ui.paymentRestructuring

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.kisshtpayment.model.LoanRestructureDetailsModel
import com.telvaza.AppUtils
import com.telvaza.R
import com.telvaza.RestructureDetailBinding
import com.telvaza.RestructureScheduleAdapter
import java.util.Locale

class RestructureDetailActivity : AppCompatActivity() {

    private var extras: Bundle? = null
    /**
     * Assigned once in onCreate. bindDetails reads every value through it, so it has to be set
     * before bindDetails runs.
     */
    private var restructureModel: LoanRestructureDetailsModel? = null
    private var scheduleAdapter: RestructureScheduleAdapter? = null

    private lateinit var binding : RestructureDetailBinding

    /**
     * The context returned by AppUtils.applyUserLocale becomes the activity's base context, so
     * later resource lookups such as R.string.offer_detail go through it.
     */
    override fun attachBaseContext(base: Context) {
        val context = AppUtils.applyUserLocale(base)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RestructureDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        supportActionBar?.setTitle(resources.getString(R.string.offer_detail))

        // A missing extras bundle is replaced by an empty Bundle, so the containsKey check below
        // is simply false instead of null.
        extras = intent.extras ?: Bundle()
        if (extras?.containsKey("campaign_details") == true) {
            restructureModel = extras?.getParcelable<LoanRestructureDetailsModel>("campaign_details")!!
            bindDetails()
        }
    }

    private fun bindDetails() {

        val percentage = restructureModel?.data?.restructureLoan?.duesWaiverPercentage
        // The check only matches exactly 0.0. When it matches, both the waiver label and the
        // crossed-out original amount are hidden, but their text is still filled in below.
        if (percentage == 0.0) {
            binding.tvWaiverPercentage.visibility = View.GONE
            binding.tvPendingDuesAmount.visibility = View.GONE
        }
        // The raw Double is concatenated, so 25.0 shows as "(25.0% Waived off)".
        binding.tvWaiverPercentage.text = "(" + percentage + "% Waived off)"

        val pendingAmount = restructureModel?.data?.restructureLoan?.pendingDuesAmount
        // Locale.US keeps the decimal point a dot whatever the user locale, so 1234.5 becomes
        // "1234.50" after the rupee symbol and a space.
        binding.tvPendingDuesAmount.text = getString(R.string.rupees_icon) + " " + String.format(Locale.US, "%.2f", pendingAmount)
        // Assigning the flag replaces the view's existing paint flags, so the original amount is
        // shown struck through.
        binding.tvPendingDuesAmount.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

        val afterWaiveAmount = restructureModel?.data?.restructureLoan?.afterWaiveOffDuesAmount
        binding.tvAfterWaiveOffAmount.text = getString(R.string.rupees_icon)+ String.format(Locale.US, "%.2f", afterWaiveAmount)

        val pendingPrincipal = restructureModel?.data?.restructureLoan?.pendingPrincipalAmount
        binding.tvPendingPrincipalAmount.text = getString(R.string.rupees_icon) + pendingPrincipal

        val loanAmount = restructureModel?.data?.restructureLoan?.loanAmount
        binding.tvLoanAmount.text = getString(R.string.rupees_icon) + loanAmount

        val tenure = restructureModel?.data?.restructureLoan?.tenureDays
        binding.tvTenure.text = tenure

        val interest = restructureModel?.data?.restructureLoan?.interest
        binding.tvInterestRate.text = "Annualised simple interest rate " + interest + "% p.a"

        val totalRepaymentAmount = restructureModel?.data?.restructureLoan?.totalRepaymentAmount
        binding.tvTotalRepaymentAmount.text = getString(R.string.rupees_icon) + totalRepaymentAmount

        val totalInterest = restructureModel?.data?.restructureLoan?.totalInterestAmount
        binding.tvTotalInterestAmount.text = getString(R.string.rupees_icon) + totalInterest

        // If emiSchedule is null the adapter stays null and the RecyclerView shows no rows.
        scheduleAdapter = restructureModel?.data?.restructureLoan?.emiSchedule?.let {
            RestructureScheduleAdapter(this, it)
        }

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvEmiSchedule.layoutManager = layoutManager
        binding.rvEmiSchedule.adapter = scheduleAdapter
    }

    /**
     * The toolbar back arrow arrives as android.R.id.home and is handled like the system back
     * button, while the superclass result is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
