/*
 * Shows a payment breakdown built from two intent extras: a JSON "data" string, which Gson parses
 * into GetUserPaymentModel.Data, and a numeric "amount". onCreate runs initView to wire the add,
 * remove and benefits controls, then initData, which calls setPaymentDetails before
 * setPriorityMembershipDetails. setPaymentDetails stores pmfAmount, pmfInsuranceAmount and
 * isInsurancePresent, and the later total calculations read those fields, so that order matters.
 * Whether the priority fee is added is kept in the static PaymentActivity.isPmfSelected, which is
 * read when the screen opens and written by the add and remove actions. Removing the fee goes
 * through a bottom-sheet confirmation, and most amounts are rounded to two decimals with
 * Locale.US.
 */
package com.app.kisshtpayment.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.kisshtpayment.PaymentUtil
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.ActivityPaymentDetailsBinding
import com.app.kisshtpayment.model.GetUserPaymentModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

class PaymentDetailsActivity : AppCompatActivity() {
    /**
     * Priority membership fee taken from the data in setPaymentDetails; 0.0 when the data or the
     * fee is absent.
     */
    private var pmfAmount: Double = 0.0
    /**
     * Insurance part of the fee, set only when insuranceEnabled is true; totals add it only while
     * isInsurancePresent is true.
     */
    private var pmfInsuranceAmount: Double = 0.0
    private var isInsurancePresent: Boolean = false
    /**
     * Raw JSON from the "data" extra, kept after it is parsed.
     */
    private var jsonString: String = ""
    private lateinit var binding: ActivityPaymentDetailsBinding
    /**
     * Wraps the base context with PaymentUtil.updateBaseContextLocale before anything else runs,
     * so later resource lookups such as the title and currency strings go through that wrapped
     * context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            PaymentUtil.updateBaseContextLocale(newBase)
        )
    }

    /**
     * Back only finishes this screen. The fee choice is already stored in
     * PaymentActivity.isPmfSelected, so nothing needs to be returned.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set before the content view, so the payment amounts are kept out of
        // screenshots and non-secure displays from the first frame.
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        );
        binding = ActivityPaymentDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With the toolbar installed as the action bar, its navigation arrow arrives as
        // android.R.id.home in onOptionsItemSelected.
        setSupportActionBar(binding.paymentToolbar)
        supportActionBar
        binding.paymentToolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        supportActionBar?.title = resources?.getString(R.string.view_details) // Change this to whatever you want the title to be.

        // initView only attaches listeners. initData then fills in values and visibility, so every
        // control already has its handler when it first becomes visible.
        initView()
        initData()

    }

    private fun initView() {
        // strikeTv always draws with a line through it. It carries the higher price from
        // getPercentageOfAmount.
        binding.strikeTv.showStrikeThrough(true)
        binding.viewBenifitsTv.setOnClickListener {
            showBottomDialogPMF(false)

        }

        // Adding applies the fee at once. Removing goes through handlePriorityFees(false), which
        // only opens the confirmation sheet.
        binding.addTv.setOnClickListener {
            handlePriorityFees(true)
        }
        binding.removeTv.setOnClickListener {
            handlePriorityFees(false)
        }
    }

    /**
     * With true, adds the fee to the total, shows the fee rows and records the choice in the
     * shared flag. With false, nothing changes here: the removal sheet's own button does the
     * reset.
     */
    private fun handlePriorityFees(isSelected: Boolean) {
        if (isSelected) {
            binding.removeTv.visibility = View.VISIBLE
            binding.addTv.visibility = View.GONE
            PaymentActivity.isPmfSelected = true
            // Example: amount 1000.0, pmfAmount 99.0 and insurance 20.0 present give 1119.0.
            // Formatting with %.2f and converting back to Double rounds to two places but prints
            // as a Double, so 1119.00 shows as 1119.0 and 10.456 as 10.46.
            val totalValue = intent.getDoubleExtra("amount", 0.0) + if (isInsurancePresent) {
                pmfAmount + pmfInsuranceAmount
            } else {
                pmfAmount
            }
            binding.totalTv.text = "${resources?.getString(R.string.rupees_icon)}${
                String.format(
                    Locale.US, "%.2f",
                    totalValue
                        .toDouble()
                ).toDouble()
            }"
            binding.pmLl.visibility = View.VISIBLE
            binding.pmView.visibility = View.VISIBLE
        } else {
            showBottomDialogPMF(true)
        }
    }


    private fun initData() {

        // A missing extra becomes an empty string. When priorityMembership is present, the code
        // below needs its pmAmount to be non-null, because the !! throws otherwise.
        jsonString = intent.getStringExtra("data") ?: ""
        var data: GetUserPaymentModel.Data? = null
        // When Gson returns null, every later read goes through safe calls: both labels show 0.0,
        // the total shows the plain amount, and the fee sections stay hidden.
        data = Gson().fromJson(jsonString, GetUserPaymentModel.Data::class.java)
        setPaymentDetails(data)
        setPriorityMembershipDetails(data)


    }

    private fun setPaymentDetails(data: GetUserPaymentModel.Data?) {
        // Unlike the other labels, this sum is printed without rounding, e.g. 150.5 + 49.25 shows
        // 199.75.
        binding.amountTv.text = "${
            resources?.getString(R.string.rupees_icon)
        }${(calculateSchedulePayment(data?.loans)).toString()}"
        binding.lateFeesTv.text = "${
            resources?.getString(R.string.rupees_icon)
        }${(calculateDues(data?.loans)).toString()}"
        // At first this shows the fee alone. The insurance branch below replaces it with fee plus
        // insurance.
        binding.pmfAmountTv.text = "${
            resources?.getString(R.string.rupees_icon)
        }${
            String.format(
                Locale.US, "%.2f",
                (data?.priorityMembership?.pmAmount ?: 0.0).toDouble()
            ).toDouble()
        }"
        // This provisional total always includes pmAmount. setPriorityMembershipDetails overwrites
        // totalTv whenever the fee is positive, so the fee only stays in the total if the user
        // chose it.
        binding.totalTv.text = "${
            resources?.getString(R.string.rupees_icon)
        }${
            String.format(
                Locale.US, "%.2f",
                (intent.getDoubleExtra("amount", 0.0) +
                        (data?.priorityMembership?.pmAmount ?: 0.0)).toDouble()
            ).toDouble()
        }"
        pmfAmount = data?.priorityMembership?.pmAmount ?: 0.0

        // pmLl stays visible only for a strictly positive fee; a fee of exactly 0.0 hides it.
        if (data?.priorityMembership != null && data.priorityMembership?.pmAmount!! > 0.0) {
            binding.pmLl.visibility = View.VISIBLE
        } else {
            binding.pmLl.visibility = View.GONE
        }
        // When insurance is enabled, insuranceAmount must be non-null. The fee label and the total
        // then both use fee plus insurance, e.g. 1000 + 99 + 20 = 1119.0.
        if (data?.priorityMembership != null && data.priorityMembership?.insuranceEnabled == true) {
            pmfInsuranceAmount = data.priorityMembership?.insuranceAmount!!
            isInsurancePresent = true
            binding.pmfAmountTv.text = "${
                resources?.getString(R.string.rupees_icon)
            }${
                String.format(
                    Locale.US, "%.2f",
                    (data.priorityMembership?.pmAmount!! + data.priorityMembership?.insuranceAmount!!).toDouble()
                ).toDouble()
            }"
            binding.totalTv.text = "${
                resources?.getString(R.string.rupees_icon)
            }${
                String.format(
                    Locale.US, "%.2f",
                    (intent.getDoubleExtra("amount", 0.0) +
                            data.priorityMembership?.pmAmount!! + data.priorityMembership?.insuranceAmount!!).toDouble()
                ).toDouble()
            }"
        }

    }

    private fun setPriorityMembershipDetails(data: GetUserPaymentModel.Data?) {
        // The whole fee section pmfdLl appears only for a positive pmAmount. Otherwise it is
        // hidden and isPmfSelected is left as it was.
        if (data?.priorityMembership != null && data.priorityMembership?.pmAmount!! > 0) {
            binding.pmAmountTv.text = "${
                resources?.getString(R.string.rupees_icon)
            }${
                String.format(
                    Locale.US, "%.2f",
                    data?.priorityMembership?.pmAmount?.toDouble()
                ).toDouble()
            }"
            // Example: pmAmount 100.0 with additionalPercentageDisplay 20.0 shows the symbol, a
            // space, then 120.0.
            binding.strikeTv
                .text = "${
                resources?.getString(R.string.rupees_icon)
            } ${
                getPercentageOfAmount(data?.priorityMembership?.pmAmount,data?.priorityMembership?.additionalPercentageDisplay)
            }"
            // With insurance, both labels are based on fee plus insurance: 100 + 20 = 120 at 20%
            // gives a struck price of 144.0.
            if (data?.priorityMembership != null && data.priorityMembership?.insuranceEnabled == true) {
                binding.pmAmountTv.text = "${
                    resources?.getString(R.string.rupees_icon)
                }${
                    String.format(
                        Locale.US, "%.2f",
                        (data?.priorityMembership?.pmAmount!! +
                                data.priorityMembership?.insuranceAmount!!).toDouble()
                    ).toDouble()
                }"
                binding.strikeTv
                    .text = "${
                    resources?.getString(R.string.rupees_icon)
                }${
                    getPercentageOfAmount((data?.priorityMembership?.pmAmount!! +
                            data.priorityMembership?.insuranceAmount!!),data?.priorityMembership?.additionalPercentageDisplay)}"
            }
            //this is to if user go back and come here to check
            StringBuilder().append(PaymentActivity.isPmfSelected)
            // The static flag outlives this activity, so returning to the screen restores the
            // earlier add state. The total uses pmfAmount and pmfInsuranceAmount, which
            // setPaymentDetails has already set.
            if (PaymentActivity.isPmfSelected) {
                binding.removeTv.visibility = View.VISIBLE
                binding.addTv.visibility = View.GONE
                PaymentActivity.isPmfSelected = true
                val totalValue = intent.getDoubleExtra("amount", 0.0) + if (isInsurancePresent) {
                    pmfAmount + pmfInsuranceAmount
                } else {
                    pmfAmount
                }
                binding.totalTv.text = "${resources?.getString(R.string.rupees_icon)}${
                    String.format(
                        Locale.US, "%.2f",
                        totalValue
                            .toDouble()
                    ).toDouble()
                }"
                binding.pmLl.visibility = View.VISIBLE
                binding.pmView.visibility = View.VISIBLE

            } else {
                // Not selected: the flag is set to false and the total falls back to the plain
                // "amount" extra, with the fee rows hidden.
                binding.addTv.visibility = View.VISIBLE
                binding.removeTv.visibility = View.GONE
                PaymentActivity.isPmfSelected = false
                val totalValue = intent.getDoubleExtra("amount", 0.0)
                binding.totalTv.text = "${resources?.getString(R.string.rupees_icon)}${
                    String.format(
                        Locale.US, "%.2f",
                        intent.getDoubleExtra("amount", 0.0)
                            .toDouble()
                    ).toDouble()
                }"
                binding.pmLl.visibility = View.GONE
                binding.pmView.visibility = View.GONE
            }
            binding.pmfdLl.visibility = View.VISIBLE }
        else {
            binding.pmfdLl.visibility = View.GONE
        }
    }


    /**
     * Sums pendingAmount over every repayment of every loan. A null loan, repayments list or
     * pendingAmount is skipped. A null or empty
     * loans list gives 0.0.
     */
    private fun calculateSchedulePayment(loans: List<GetUserPaymentModel.Data.Loan?>?): Double {
        var totalAmount = 0.0
        // If anything throws inside the loop, the amount summed up to that point is returned.
        try {
            if (loans != null) {
                for (loan in loans) {
                    if ((loan?.repayments?.size ?: 0) > 0) {
                        for (repayment in loan?.repayments.orEmpty()) {
                            totalAmount += repayment?.pendingAmount ?: 0.0
                        }
                    }
                }
            }
        } catch (e: Exception) {
            StringBuilder().append(e.stackTrace)
        }
        return totalAmount
    }

    /**
     * Same as calculateSchedulePayment, but over dues. Null entries are skipped.
     */
    private fun calculateDues(loans: List<GetUserPaymentModel.Data.Loan?>?): Double {
        var totalAmount = 0.0
        // As above, an exception leaves the partial sum as the result.
        try {
            if (loans != null) {
                for (loan in loans) {
                    if ((loan?.dues?.size ?: 0) > 0) {
                        for (due in loan?.dues.orEmpty()) {
                            totalAmount += due?.pendingAmount ?: 0.0
                        }
                    }
                }
            }
        } catch (e: Exception) {
            StringBuilder().append(e.stackTrace)
        }
        return totalAmount
    }

    /**
     * Sets or clears only the strike-through bit in paintFlags, leaving all other paint flags as
     * they were.
     */
    fun TextView.showStrikeThrough(isVisible: Boolean) {
        if (isVisible) {
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }

    /**
     * Builds a new sheet on each call. With isRemove false it shows only the benefits and a close
     * button; with true it shows a confirmation title and the remove and keep buttons. When
     * insurance is present, the insurance row replaces the faster row.
     */
    private fun showBottomDialogPMF(isRemove: Boolean) {
        val dialog = BottomSheetDialog(this, R.style.bottomSheetDialogTheme)
        val view = LayoutInflater.from(this).inflate(
            R.layout.layout_pmf_bottomsheet,
            null
        )
        dialog.setContentView(view)
        val title = view.findViewById<TextView>(R.id.title_tv)
        val ffLl = view.findViewById<LinearLayout>(R.id.faster_ll)
        val insuranceLl = view.findViewById<LinearLayout>(R.id.insurance_ll)
        val insuranceKnowMoreTv =
            view.findViewById<TextView>(R.id.insurance_know_more_tv)
        val insuranceTcTv = view.findViewById<TextView>(R.id.insurance_tc_tv)
        insuranceKnowMoreTv.setOnClickListener {
            val intent = Intent(this, InsuranceActivity::class.java)
            // Forwards the "token" extra this screen received. The qualified this is needed
            // because the local val intent shadows the activity's intent inside this lambda.
            intent.putExtra("token", this@PaymentDetailsActivity.intent?.getStringExtra("token"))
            startActivity(intent)
        }
        // Opens the terms page with ACTION_VIEW. The catch covers cases where no app can handle
        // the link, e.g. ActivityNotFoundException.
        insuranceTcTv.setOnClickListener {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            ("https://payments.example/terms-of-service-health-insurance-declaration")
                        )
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val subTitle = view.findViewById<TextView>(R.id.sub_title_tv)
        title.text = getString(R.string.kissht_vip_club_membership)
        if (isInsurancePresent) {
            insuranceLl.visibility = View.VISIBLE
            ffLl.visibility = View.GONE
        } else {
            insuranceLl.visibility = View.GONE
        }
        if (isRemove) {
            title.text = "Are you sure about removing Priority Shield?"
            subTitle.visibility = View.GONE

        }
        val okBtn = view.findViewById<TextView>(R.id.ok_tv)
        // okBtn is hidden in both modes, and the branch below keeps it hidden.
        okBtn.visibility = View.GONE
        okBtn.setOnClickListener {
            dialog.dismiss()
        }
        // The sheet's own remove button clears the fee, so the activity's removeTv keeps opening
        // this confirmation.
        view.findViewById<TextView>(R.id.remove_tv).setOnClickListener {
            binding.addTv.visibility = View.VISIBLE
            binding.removeTv.visibility = View.GONE
            PaymentActivity.isPmfSelected = false
            val totalValue = intent.getDoubleExtra("amount", 0.0)
            binding.totalTv.text = "${resources?.getString(R.string.rupees_icon)}${
                String.format(
                    Locale.US, "%.2f",
                    intent.getDoubleExtra("amount", 0.0)
                        .toDouble()
                ).toDouble()
            }"
            binding.pmLl.visibility = View.GONE
            binding.pmView.visibility = View.GONE
            dialog.dismiss()
        }
        val keepBtn = view.findViewById<TextView>(R.id.keep_tv)
        // Keeping the fee only closes the sheet, so the selection and total stay as they were.
        keepBtn.setOnClickListener {
            dialog.dismiss()
        }
        val buttonsLl = view.findViewById<LinearLayout>(R.id.buttons_ll)
        // The remove and keep buttons start hidden and appear only in removal mode.
        buttonsLl.visibility = View.GONE
        if (isRemove) {
            okBtn.visibility = View.GONE
            buttonsLl.visibility = View.VISIBLE
        }
        // Closing dismisses the sheet without changing the fee or the total.
        val closeButton = view.findViewById<ImageView>(R.id.ivClose)
        closeButton.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Returns amount * (1 + percentage / 100), rounded to two decimals, e.g. 99.0 at 10.0 gives
     * 108.9. The callers here pass a non-null amount, and percentage must be non-null whenever
     * amount is.
     */
    private fun getPercentageOfAmount(
        amount: Double?,
        percentage: Double?,
    ): Double {
        // this is to get third amount by actual amount & additional percentage
        var amountForPercentage: Double? = null
        if (amount != null) {
            amountForPercentage = amount + (amount * percentage!! / 100)
        }
        return String.format(
            Locale.US, "%.2f",
            amountForPercentage
        ).toDouble()
    }


    /**
     * The toolbar arrow goes to onBackPressed, which finishes this screen; other items fall
     * through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
