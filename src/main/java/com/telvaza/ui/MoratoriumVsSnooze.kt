/*
 * Shows a screen comparing a moratorium with a snooze for a loan, filled from the campaign and
 * offer parcelables passed in the launching intent's extras. onCreate renders the dues, both
 * extension lengths and a validity date, then hands the same extras bundle to both button
 * handlers. The moratorium button either applies the offer directly through PaymentAPIPresenter
 * or, like the snooze button, opens PaymentActivity tagged with a "from" value. Whenever
 * PaymentActivity returns to this request code, the screen reports RESULT_OK to its own caller and
 * closes.
 */
package com.telvaza.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import com.app.kisshtpayment.PaymentUtil
import com.app.kisshtpayment.model.CollectionCampaignResponse
import com.app.kisshtpayment.model.LoanRestructureDetailsModel
import com.app.kisshtpayment.presenter.PaymentAPIPresenter
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.telvaza.AppUtils
import com.telvaza.MoratoriumVsSnoozeBinding
import com.telvaza.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MoratoriumVsSnooze : ParentActionBarActivity() {
    /**
     * Used by both launches of PaymentActivity and checked in onActivityResult, so the two uses
     * must stay equal.
     */
    private val requestCode = 101
    var offerDetails: CollectionCampaignResponse? = null
    var campaignDetails: LoanRestructureDetailsModel? = null
    private lateinit var binding: MoratoriumVsSnoozeBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MoratoriumVsSnoozeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar("Moratorium Vs Snooze");
        // Missing extras fall back to an empty Bundle, so every later read yields null and the
        // labels show zeros; this same instance is later written to by the click handlers.
        val mBundle = intent.extras ?: Bundle()
        campaignDetails = mBundle.getParcelable("campaign_details")
        offerDetails = mBundle.getParcelable("offer_details")

        binding.strikedDuesText.text = resources.getString(R.string.rupees_icon)
        binding.strikedDuesText.append("${campaignDetails?.data?.loan?.pendingDues?:0.0}")
        // Keeps the existing paint flags and adds strike-through, so this label reads as the old
        // amount next to the plain duesText copy of the same value.
        binding.strikedDuesText.paintFlags = binding.strikedDuesText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        binding.duesText.text = resources.getString(R.string.rupees_icon)
        binding.duesText.append("${campaignDetails?.data?.loan?.pendingDues?:0.0}")

        binding.moratoriumExtendText.text = "(Extend due date by"
        // Months win when present and non-zero: months 2 gives "2 months", while months null or 0
        // with days 15 gives "15 days", and missing days gives "0 days".
        val moratoriumExtendedDays = if (campaignDetails?.data?.moratorium?.moratoriumMonths == null || campaignDetails?.data?.moratorium?.moratoriumMonths == 0) {
            (campaignDetails?.data?.moratorium?.moratoriumDays ?: 0).let { "$it days" }
        } else {
            "${campaignDetails?.data?.moratorium?.moratoriumMonths} months"
        }
        binding.moratoriumExtendText.append(" $moratoriumExtendedDays)")

        binding.snoozeExtendText.text = "(Extend due date by"
        // A missing snoozeDetails object or an extension of 0 both render "0 days"; otherwise a
        // value of 7 renders "(Extend due date by 7 days)".
        val snoozeExtendedDays = if (offerDetails?.data?.snoozeDetails == null || offerDetails?.data?.snoozeDetails?.snoozeExtendedBy == 0) {
            "0 days"
        } else {
            "${offerDetails?.data?.snoozeDetails?.snoozeExtendedBy} days"
        }
        binding.snoozeExtendText.append(" $snoozeExtendedDays)")

        binding.offerValidText.text = "Offer valid till "
        // A formatting failure only leaves the label as "Offer valid till " with no date.
        try {
            val calendar = Calendar.getInstance()
            // The validity date is always tomorrow by the device clock, not a value taken from the
            // offer.
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            val inputDateFormat = SimpleDateFormat("dd MM yyyy", Locale.getDefault())
            val inputDate = inputDateFormat.format(calendar.time)
            val outputDate = AppUtils.reformatDate("dd MM yyyy", "dd MMM, yyyy hh:mm a", inputDate)
            binding.offerValidText.append(outputDate)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.activateMoratoriumBtn.setOnClickListener { onMoratoriumClick(mBundle, it) }
        binding.activateSnoozeBtn.setOnClickListener { onSnoozeClick(mBundle, it) }
    }

    private fun onMoratoriumClick(mBundle: Bundle, view: View) {
        // Direct apply needs the first offer's eligibleForMoratorium to be 1 and no moratorium
        // payment due: a paymentAmount of 0.0 or missing applies here, while 500.0 falls through
        // to the payment screen.
        if (offerDetails?.data?.offers?.firstOrNull()?.eligibleForMoratorium != null && offerDetails?.data?.offers?.firstOrNull()?.eligibleForMoratorium == 1 && (campaignDetails?.data?.moratorium?.paymentAmount
                ?: 0.0) <= 0.0
        ) {
            // The token defaults to an empty string, so an absent token counts as blank and stops
            // the call before the non-null assertion below.
            if (campaignDetails?.data?.loan?.loanReferenceNumber.isNullOrBlank() || mBundle.getString("token", "").isNullOrBlank()) {
                PaymentUtil.displaySnackbar(binding.activateMoratoriumBtn, "Required parameters missing")
                return
            }

            if (PaymentUtil.isNetworkConnected(this, binding.activateMoratoriumBtn))
                PaymentAPIPresenter(this).moratoriumOfferApply(
                    binding.activateMoratoriumBtn,
                    mBundle.getString("token", ""),
                    campaignDetails?.data?.loan?.loanReferenceNumber!!
                )
            // Returns whether or not the network check passed, so an eligible user who is offline
            // never reaches the payment screen.
            return
        }
        val snoozeIntent = Intent(this, PaymentActivity::class.java)
        // Writes into the shared extras bundle, so a later snooze click overwrites this "from"
        // value before it is copied into the next intent.
        mBundle.putString("from", "moratorium")
        snoozeIntent.putExtras(mBundle)
        // If PaymentActivity is already in the task, the activities above it are cleared and that
        // instance is brought forward instead of a new one being stacked.
        snoozeIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivityForResult(snoozeIntent, requestCode)
    }

    private fun onSnoozeClick(mBundle: Bundle, view: View) {
        val snoozeIntent = Intent(this, PaymentActivity::class.java)
        mBundle.putString("from", "snooze")
        snoozeIntent.putExtras(mBundle)
        snoozeIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivityForResult(snoozeIntent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code, including a cancel, closes this screen with RESULT_OK; the returned
        // data is ignored.
        if (requestCode == this.requestCode) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
