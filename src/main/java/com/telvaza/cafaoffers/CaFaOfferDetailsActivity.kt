/*
 * Shows the details of an approved loan passed in through the launching intent, choosing one of
 * two layouts by the transaction's sales channel. onCreate inflates the view binding, sets up the
 * toolbar, reads the transaction and then fills the views, in that order. The fill reads both the
 * binding and the transaction, so it must run last. The instant-loan branch shows amounts, fees,
 * interest and a summed add-on total. The product-loan branch also inflates one row per SKU. Both
 * branches compute a first EMI date from today's date, and the close button and every toolbar menu
 * item end the screen.
 */
package com.telvaza.cafaoffers

import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.telvaza.AppConstants
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import com.telvaza.LoanDetailsBinding
import com.telvaza.R
import com.telvaza.model.ActionDetailsModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CaFaOfferDetailsActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any other method reads it.
     */
    lateinit var binding: LoanDetailsBinding
    /**
     * Stays null when the intent lacks a matching "data" extra, so every read below goes through
     * safe calls.
     */
    var transaction: ActionDetailsModel.Data.Transaction? = null
    /**
     * Running sum of add-on prices across all SKUs. It starts at 0.0, and populateViews adds to it
     * without resetting it.
     */
    var addonTotal: Double? = 0.0;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoanDetailsBinding.inflate(layoutInflater);
        setContentView(binding.root);
        setupToolbar();
        getIntentData();
        populateViews();
    }

    /**
     * Writes the 5th of next month when today is on or before the 25th, and the 5th of the month
     * after next otherwise. For example, 20 Mar gives 05 Apr and 27 Mar gives 05 May.
     */
    fun setFirstEmiDate(view: TextView){
        var today = Calendar.getInstance();
        var date = today.get(Calendar.DAY_OF_MONTH);
        var month = today.get(Calendar.MONTH);
        var year = today.get(Calendar.YEAR);

        var simpleDateFormat = SimpleDateFormat("dd MMM yyyy");
        var currentDate = Date();

        // The day is set to 5 before the month is moved, so a date like 31 Jan cannot spill into
        // March. A month past December rolls into the next year because Calendar is lenient by
        // default.
        if(date <= 25){
            today.set(Calendar.DAY_OF_MONTH,5);
            today.set(Calendar.MONTH,today.get(Calendar.MONTH)+1);
            view.setText(simpleDateFormat.format(today.time))
        }else{
            today.set(Calendar.DAY_OF_MONTH,5);
            today.set(Calendar.MONTH,today.get(Calendar.MONTH)+2);
            view.setText(simpleDateFormat.format(today.time));
        }
    }

    /**
     * Any menu item, not only the home/up arrow, is handled as a back press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * The title is set only when the layout has a toolbar, and a missing resource is logged rather
     * than thrown.
     */
    private fun setupToolbar() {
        try {
            var toolbar: Toolbar? = findViewById<Toolbar?>(R.id.toolbar);
            setSupportActionBar(toolbar);
            var actionBar = getSupportActionBar();
            if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
            if (toolbar != null) {
                setTitle("Loan Details");
            }
        } catch (e: Resources.NotFoundException) {
            AppLogger2.d("Exception", "" + e.stackTrace);
        }
    }

    private fun getIntentData() {
        // The safe cast leaves transaction null when the extra is absent or of another Parcelable
        // type, instead of throwing.
        this.transaction = intent.getParcelableExtra<Parcelable>("data") as? ActionDetailsModel.Data.Transaction
    }

    private fun populateViews() {
        val sdf = SimpleDateFormat("dd MMM yyyy")
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd")

        transaction.let {
            // A case-insensitive match on the channel picks the instant-loan layout. Any other
            // value falls to the product-loan branch.
            if (it?.channel.equals(AppConstants.franchiseeValue,true)) {
                binding.headingTv.text = "Great! Instant loan has been approved of"
                binding.instantLoanNote.visibility = View.VISIBLE
                binding.productLoanNote.visibility = View.GONE
                binding.instantLoanDetails.visibility = View.VISIBLE
                binding.productLoanDetails.visibility = View.GONE
                binding.loanAmountTv.text = AppUtils.formatCurrency(it?.loanAmount ?: 0.0)
                binding.instantLoanAmountTv.text = AppUtils.formatCurrency(it?.loanAmount)
                binding.amountDisbursedTv.text = AppUtils.formatCurrency(it?.amountDisbursedCa ?: 0.0)

                setFirstEmiDate(binding.firstEmiDateFcTv);

                binding.emiTv.text = AppUtils.formatCurrency(it?.emiAmount ?: 0.0);
                binding.processingFeeTv.text = AppUtils.formatCurrency(it?.processingFee ?: 0.0);
                binding.totalPaymentFcTv.text = AppUtils.formatCurrency(it?.totalPayment ?: 0.0);
                binding.instantTotalLl.visibility = View.VISIBLE;

                // Two decimals in US locale, so 12.5 becomes "12.50% p.a" once the suffix is
                // appended, whatever the device locale.
                binding.interestTv.text = String.format(Locale.US, "%.2f", it?.interest);
                binding.interestTv.append("% p.a")

                // Adds the price of every add-on of every SKU, counting a null price as 0. Add-ons
                // of 100 and 50 on two SKUs give 150.
                for (i in 0 until (it?.skuDetails?.size ?: 0)) {
                    if ((it?.skuDetails?.get(i)?.addonData?.size ?: 0) > 0) {
                        for (j in 0 until (it?.skuDetails?.get(i)?.addonData?.size ?: 0)) {
                            addonTotal =
                                addonTotal?.plus(it?.skuDetails?.get(i)?.addonData?.get(j)?.price ?: 0.0)
                        }
                    }
                }
                binding.addonTotalTv.text = AppUtils.formatCurrency(addonTotal);
            } else {
                binding.headingTv.text = "Congratulations Your product purchase loan is approved for"
                binding.instantLoanNote.visibility = View.GONE
                binding.productLoanNote.visibility = View.VISIBLE
                binding.instantLoanDetails.visibility = View.GONE
                binding.productLoanDetails.visibility = View.VISIBLE
                binding.loanAmountTv.text = AppUtils.formatCurrency(it?.loanAmount ?: 0.0)
                binding.productLoanAmountTv.text = AppUtils.formatCurrency(it?.loanAmount ?: 0.0)
                binding.productValueTv.text = AppUtils.formatCurrency(it?.productValue ?: 0.0)
                binding.productProcessingFeeTv.text = AppUtils.formatCurrency(it?.processingFee ?: 0.0);
                binding.downPaymentTv.text = AppUtils.formatCurrency(it?.downPaymentAmount ?: 0.0);
                binding.productEmiTv.text = AppUtils.formatCurrency(it?.emiAmount)
                // A null transaction or totalPayment shows as 0.
                binding.productTotalPaymentTv.text = AppUtils.formatCurrency(it?.totalPayment ?: 0.0);
                binding.productTotalLayout.visibility = View.VISIBLE;
                setFirstEmiDate(binding.firstEmiDateTv);
                binding.tenureTv.text = (
                        "${it?.loanTenure}"
                        + " Months"
                        );
                if ((it?.skuDetails?.size ?: 0) > 0) {
                    for (i in 0 until (it?.skuDetails?.size ?: 0)) {
                        // Each row is inflated without attaching and then added at index i, so
                        // rows appear in SKU list order.
                        val rowView: View = LayoutInflater.from(this).inflate(
                            R.layout.layout_sku_row, binding.skuContainer, false
                        )
                        val header = rowView.findViewById<TextView>(R.id.header_tv);
                        header.text = it?.skuDetails?.get(i)?.skuDescription;

                        val mainAmount = rowView.findViewById<TextView>(R.id.amount_main_tv)
                        mainAmount.text = AppUtils.formatCurrency(it?.skuDetails?.get(i)?.skuPrice);

                        val additionalLayout = rowView.findViewById<LinearLayout>(R.id.addon_ll);
                        val additionalAmount = rowView.findViewById<TextView>(R.id.addon_amount_tv);
                        val additionalTv = rowView.findViewById<TextView>(R.id.addon_text);
                        // A null add-on list hides the add-on section. A non-null but empty list
                        // takes neither branch and keeps the layout's default visibility.
                        if (it?.skuDetails?.get(i)?.addonData == null) {
                            additionalLayout.visibility = View.GONE;
                        } else if ((it?.skuDetails?.get(i)?.addonData?.size ?: 0) > 0) {
                            // Every add-on price goes into the running total, but the row itself
                            // shows only the first add-on's price and name.
                            for (j in 0 until (it?.skuDetails?.get(i)?.addonData?.size ?: 0)) {
                                addonTotal = addonTotal?.plus(it?.skuDetails?.get(i)?.addonData?.get(j)?.price ?: 0.0)
                            }
                            additionalAmount.text =
                                AppUtils.formatCurrency(it?.skuDetails?.get(i)?.addonData?.get(0)?.price);
                            // Falls back to "-" when the first add-on has no master data.
                            if(it?.skuDetails?.get(i)?.addonData?.get(0)?.addonMasterData != null){
                                additionalTv.text = it?.skuDetails?.get(i)?.addonData?.get(0)?.addonMasterData!!.addonName
                            }else{
                                additionalTv.text = "-"
                            }
                            additionalLayout.visibility = View.VISIBLE
                        }
                        // Rewritten after each row, so the footer ends with the sum over all SKUs.
                        // SKU A with add-ons 200 and 100 plus SKU B with 50 gives 350, while row A
                        // shows 200.
                        binding.addonTotalFooterTv.text = AppUtils.formatCurrency(addonTotal)
                        binding.skuContainer.addView(rowView, i)
                    }
                    binding.skuContainer.visibility = View.VISIBLE;
                } else {
                    binding.skuContainer.visibility = View.GONE;
                }
            }
        }

        // Closing finishes the activity, returning to whatever launched it.
        binding.closeButton.setOnClickListener { view -> onCloseClicked(view) }
    }

    fun onCloseClicked(v: View?) {
        finish()
    }
}
