/*
 * Shows one loan offer (restructure, settlement, EMI holiday, moratorium or snooze) and sends the
 * user on to a payment screen. The offer data either arrives as a parcelable in the launching
 * intent, or is fetched by loan ID through ApiRequestHelper, whose reply comes back through
 * onResponse into renderLoanDetails. The offerType field is the shared state: onCreate or
 * renderLoanDetails sets it, and it then decides which cards are visible, what the info popup
 * lists and what the pay button does. The payment screen is started for a result, and
 * onActivityResult decides whether this screen closes with a result.
 */
package com.telvaza.ui.paymentRestructuring

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.VolleyError
import com.app.kisshtpayment.PaymentUtil
import com.app.kisshtpayment.model.CollectionCampaignResponse
import com.app.kisshtpayment.model.LoanRestructureDetailsModel
import com.app.kisshtpayment.presenter.PaymentAPIPresenter
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.telvaza.ApplicationLoader
import com.telvaza.AppLogger2
import com.telvaza.AppUtils
import androidx.core.text.HtmlCompat
import com.telvaza.PaymentRestructureBinding
import com.telvaza.R
import com.telvaza.RepaymentDateAdapter
import com.telvaza.ResponseListener
import com.telvaza.SessionManager
import com.telvaza.WelcomePreferences
import com.telvaza.response.CurrentUser
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.Config
import com.google.gson.Gson
import java.util.Locale

/**
 * Implements ResponseListener so that the ApiRequestHelper instances created below deliver their
 * replies and errors to this activity.
 */
class PaymentRestructureActivity : AppCompatActivity(), ResponseListener {

    /**
     * Falls back to an empty Bundle in onCreate, so the containsKey checks there never see a null
     * bundle.
     */
    var extras: Bundle? = null
    /**
     * Supplies the token used both for the direct moratorium apply call and for the bundle passed
     * to the payment screen.
     */
    var sessionManager: WelcomePreferences? = null
    /**
     * Filled either from the intent or from a network reply; read by the info popup and the pay
     * button, and forwarded to the payment and detail screens.
     */
    var loanDetails: LoanRestructureDetailsModel? = null
    /**
     * Set only on the snooze path in onCreate; otherwise it is passed to the payment screen as
     * null.
     */
    var offerDetails: CollectionCampaignResponse? = null

    lateinit var binding: PaymentRestructureBinding
    /**
     * Overwritten in onCreate from the global AppUtils.defaultMode, and later compared against
     * "default" and "snooze-payment".
     */
    var deepLinkSource: String? = "default"
    /**
     * Must match the request code checked in onActivityResult.
     */
    val REQUEST_CODE = 101

    /**
     * Empty until an offer is known. The code here assigns "restructure", "settlement",
     * "emi_holiday", "moratorium" or "snooze".
     */
    var offerType: String = ""

    override fun attachBaseContext(newBase: Context) {
        // The base context passes through AppUtils.applyUserLocale before the activity uses it, so
        // every later getString reads from the wrapped context.
        super.attachBaseContext(AppUtils.applyUserLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE stops screenshots and screen recording of the loan figures shown here.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // The binding has to exist before any request is started below, because renderLoanDetails
        // writes to its views.
        binding = PaymentRestructureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar.apply {
            binding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
            supportActionBar?.apply {
                title = resources.getString(R.string.offer)
            }
        }
        sessionManager = WelcomePreferences(this)
        extras = intent.extras ?: Bundle()
        // The global mode is copied here and reset to "default" further down, so a later launch
        // does not act on the same deep link again.
        deepLinkSource = AppUtils.defaultMode
        // Three ways in, checked in order: full details already in the intent, an offer type plus
        // loan ID to fetch, or snooze offer details. Only the first matching key is used.
        if (extras!!.containsKey("campaign_details")) {
            // The !! throws if the key is present but holds no value of this type.
            loanDetails = extras!!.getParcelable<LoanRestructureDetailsModel>("campaign_details")!!
            renderLoanDetails(loanDetails!!)
        } else if (extras!!.containsKey("offerType")) {
            // Both strings are required; a missing loanID throws here, before any request is made.
            val key = extras!!.getString("offerType")!!
            val loanID = extras!!.getString("loanID")!!
            // For any other key nothing is requested and offerType stays empty, so the screen
            // keeps its layout defaults.
            when (key) {
                "restructure" -> {
                    offerType = key
                    requestRestructuringDetails(loanID)
                }

                "settlement" -> {
                    offerType = key
                    requestSettlementDetails(loanID)
                }

                "emi_holiday" -> {
                    offerType = key
                    requestEmiHolidayDetails(loanID)
                }

                "moratorium" -> {
                    offerType = key
                    requestMoratoriumDetails(loanID)
                }
            }
        } else if (TextUtils.isEmpty(offerType)) {
            if (extras!!.containsKey("offer_details")) {
                offerDetails = extras!!.getParcelable<CollectionCampaignResponse>("offer_details")!!
                binding.payButton.visibility = View.VISIBLE
                // The snooze layout is built only when snoozeDetails is present; otherwise only
                // the pay button is made visible.
                if (offerDetails?.data?.snoozeDetails != null) {
                    offerType = "snooze"
                    binding.paymentFlexiCard.visibility = View.VISIBLE
                    binding.snoozeCard.visibility = View.VISIBLE
                    binding.repaymentCard.visibility = View.VISIBLE
                    binding.pendingFlexiIcon.setImageResource(R.drawable.ic_snooze_payment)
                    binding.offerCardTitleText.text = getString(R.string.snooze_payment)
                    val snoozeExtendedBy = offerDetails?.data?.snoozeDetails?.snoozeExtendedBy
                    // The day count is put into an HTML string, which the next line renders with
                    // HtmlCompat in compact mode.
                    val snoozeDesc =
                        "<b style=\"background-color:#323C47;\">What is Snooze Payment?</b> <br/> <p>This is an exclusive offer only for you! It allows you to <b>extend your Acme repayment date by $snoozeExtendedBy days</b> without getting a negative impact on your credit score."
                    binding.flexiPayDescriptionText.text = HtmlCompat.fromHtml(snoozeDesc, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    binding.minimalFeeText.text = getString(R.string.pay_minimal_amount)
                    binding.improvedCbilText.text = getString(R.string.no_negative_impact_on_cibil)

                    binding.snoozeAmountText.text = AppUtils.formatCurrencyDecimals(
                        offerDetails?.data?.snoozeDetails?.totalAmount
                    )
                    // A null waiver counts as 0.0 and hides the line. A waiver of 250.0 gives
                    // "(after " plus the formatted 250 plus " dues waiver)".
                    if ((offerDetails?.data?.snoozeDetails?.duesWaiveoffAmount ?: 0.0) > 0.0) {
                        binding.duesWaiverText.text =
                            "(after ${
                                AppUtils.formatCurrencyDecimals(
                                    offerDetails?.data?.snoozeDetails?.duesWaiveoffAmount
                                )
                            } dues waiver)"
                    } else {
                        binding.duesWaiverText.visibility = View.GONE
                    }
                    binding.totalOutstandingText.text = AppUtils.formatCurrencyDecimals(
                        offerDetails?.data?.snoozeDetails?.outstandingAmountAfterWaiveoff
                    )
                    binding.newSnoozeDateText.text =
                        AppUtils.formatDateDdMmmYyyy(offerDetails?.data?.snoozeDetails?.newEmiDate.toString())
                    binding.payButton.text = getString(R.string.pay_snooze_amount)
                    binding.tenureImage.setImageResource(R.drawable.ic_extended_tenure_calender)

                    // The list needs a layout manager before the adapter can lay out the repayment
                    // rows.
                    binding.repaymentRecyclerView.layoutManager = LinearLayoutManager(this)
                    binding.repaymentRecyclerView.adapter =
                        RepaymentDateAdapter(offerDetails?.data?.snoozeDetails?.repayments, this)
                    (binding.repaymentRecyclerView.adapter as RepaymentDateAdapter).notifyDataSetChanged()

                    // The asterisk ties the total to the note card that is shown next to it.
                    if (offerDetails?.data?.snoozeDetails?.showDueNote == true) {
                        binding.noteCard.visibility = View.VISIBLE
                        binding.totalOutstandingText.append("*")
                    }
                }
            }
        }

        // Listeners are attached on every path, after the content has been filled in.
        binding.infoImage.setOnClickListener {
            onInfoClick(it)
        }

        binding.payButton.setOnClickListener {
            onPayClick(it)
        }

        binding.flexiButton.setOnClickListener {
            showOfferPanel(it)
        }

        binding.settlementButton.setOnClickListener {
            showSummaryPanel(it)
        }

        // For "snooze-payment" the pay button is clicked automatically. Because deepLinkSource is
        // then not "default", onPayClick skips its snooze branch and still reaches
        // openPaymentScreen through its final else. The field keeps its value, so
        // openPaymentScreen and onActivityResult can still read it.
        when (deepLinkSource) {
            "snooze-payment" -> {
                AppUtils.defaultMode = "default"
                binding.payButton.performClick()
            }

            "user-payment" -> {
                AppUtils.defaultMode = "default"
            }

            "restructure-payment" -> {
                AppUtils.defaultMode = "default"
            }

            "moratorium-payment" -> {
                AppUtils.defaultMode = "default"
            }
        }
    }

    /**
     * Builds "label : rupee symbol amount" lines only for restructure and EMI holiday. For any
     * other offerType the list stays empty, and showInfoPopup then shows nothing.
     */
    private fun onInfoClick(view: View) {
        val infoList: MutableList<String> = ArrayList()
        if (offerType == "restructure") {
            infoList.add(
                getString(R.string.emi_amount) + " : " + getString(R.string.rupees_icon) + " " + loanDetails?.data?.restructureLoan?.instalmentAmount
            )
            infoList.add(
                getString(R.string.restructuring_fee) + " : " + getString(R.string.rupees_icon) + " " + loanDetails?.data?.restructureLoan?.restructuringFees
            )
        } else if (offerType == "emi_holiday") {
            infoList.add(
                getString(R.string.emi_amount) + " : " + getString(R.string.rupees_icon) + " " + loanDetails?.data?.emiHolidayLoan?.instalmentAmount
            )
            infoList.add(
                getString(R.string.rescheduling_fee) + " : " + getString(R.string.rupees_icon) + " " + loanDetails?.data?.emiHolidayLoan?.emiHolidayFees
            )
        }

        showInfoPopup(this, binding.infoImage, infoList)
    }

    /**
     * Opens the payment screen, except for a moratorium whose paymentAmount is null or at most
     * zero, which is applied directly. For example, 0.0 calls moratoriumOfferApply, while 499.0
     * opens the payment screen.
     */
    private fun onPayClick(view: View) {
        if (offerType == "snooze" && deepLinkSource!!.contentEquals("default")) {
            openPaymentScreen()
        } else if (offerType == "moratorium" && (loanDetails?.data?.moratorium?.paymentAmount
                ?: 0.0) <= 0.0
        ) {
            // A moratorium with nothing to pay is applied directly instead of opening the payment screen
            if (loanDetails?.data?.loan?.loanReferenceNumber.isNullOrBlank() || sessionManager?.token.isNullOrBlank()) {
                // Both values must be non-blank, because the !! operators in the apply call below
                // depend on it.
                PaymentUtil.displaySnackbar(binding.payButton, "Required parameters missing")
                return
            }
            // If this check returns false, no request is sent.
            if (PaymentUtil.isNetworkConnected(this, binding.payButton)) {
                val presenter = PaymentAPIPresenter(this)
                presenter.moratoriumOfferApply(
                    binding.payButton,
                    sessionManager?.token!!,
                    loanDetails?.data?.loan?.loanReferenceNumber!!
                )
            }
        } else {
            openPaymentScreen()
        }
    }

    /**
     * Reached through flexiButton, which is made visible only in the "multiRepay" layout; it swaps
     * the settlement card for the loan data.
     */
    private fun showOfferPanel(view: View) {
        binding.loanDataLayout.visibility = View.VISIBLE
        binding.settlementCard.visibility = View.GONE
    }

    /**
     * The reverse of showOfferPanel, wired to settlementButton.
     */
    private fun showSummaryPanel(view: View) {
        binding.loanDataLayout.visibility = View.GONE
        binding.settlementCard.visibility = View.VISIBLE
    }

    /**
     * Wired only to koinoDetailText on the isKoino restructure path.
     */
    private fun onDetailsClick(view: View) {
        openRestructureDetail()
    }

    private fun onPopupItemClick(
        popup: ListPopupWindow,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // The popup is for reading only, so any tap on an item just closes it.
        popup.dismiss()
    }

    /**
     * All four request methods share one base URL and one request code and differ only in the path
     * suffix. onResponse therefore cannot tell them apart, and renderLoanDetails works out the
     * offer from whichever section of the reply is non-null.
     */
    fun requestEmiHolidayDetails(loanRefNo: String) {
        val helper = ApiRequestHelper(this, this)
        helper.getStringWithParams(
            Config.RequestEnum.GET_CAMPAIGN_LOAN_DETAILS.url + loanRefNo + "/emi-holiday",
            null,
            Config.RequestEnum.GET_CAMPAIGN_LOAN_DETAILS.code
        )
    }

    /**
     * Sends the fetch with the "/restructuring-details" suffix; the reply is handled in
     * onResponse.
     */
    fun requestRestructuringDetails(loanRefNo: String) {
        val helper = ApiRequestHelper(this, this)
        helper.getStringWithParams(
            Config.RequestEnum.GET_CAMPAIGN_LOAN_DETAILS.url + loanRefNo + "/restructuring-details",
            null,
            Config.RequestEnum.GET_CAMPAIGN_LOAN_DETAILS.code
        )
    }

    /**
     * Sends the fetch with the "/moratorium-details" suffix; the reply is handled in onResponse.
     */
    fun requestMoratoriumDetails(loanRefNo: String) {
        val helper = ApiRequestHelper(this, this)
        helper.getStringWithParams(
            Config.RequestEnum.GET_CAMPAIGN_LOAN_DETAILS.url + loanRefNo + "/moratorium-details",
            null,
            Config.RequestEnum.GET_CAMPAIGN_LOAN_DETAILS.code
        )
    }

    /**
     * Sends the fetch with the "/settlement-details" suffix; the reply is handled in onResponse.
     */
    fun requestSettlementDetails(loanRefNo: String) {
        val helper = ApiRequestHelper(this, this)
        helper.getStringWithParams(
            Config.RequestEnum.GET_CAMPAIGN_LOAN_DETAILS.url + loanRefNo + "/settlement-details",
            null,
            Config.RequestEnum.GET_CAMPAIGN_LOAN_DETAILS.code
        )
    }

    /**
     * Passes the model under "campaign_details", the same key that onCreate reads.
     */
    fun openRestructureDetail() {
        val i = Intent(this, RestructureDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("campaign_details", loanDetails)
        i.putExtras(bundle)
        startActivity(i)
    }

    /**
     * Picks offerType from the first non-null section, in this order: restructure, settlement, EMI
     * holiday, moratorium. If none is set, the previous value is kept. A reply holding both
     * settlement and moratorium sections becomes "settlement". The data!! throws if the model or
     * its data is null.
     */
    fun renderLoanDetails(loanDetails: LoanRestructureDetailsModel?) {
        binding.payButton.visibility = View.VISIBLE
        // The field is assigned first, so the blocks below, onInfoClick and onPayClick all read
        // the new model.
        this.loanDetails = loanDetails
        offerType = when {
            loanDetails?.data!!.restructureLoan != null -> {
                "restructure"
            }

            this.loanDetails?.data!!.settlement != null -> {
                "settlement"
            }

            this.loanDetails?.data!!.emiHolidayLoan != null -> {
                "emi_holiday"
            }

            this.loanDetails?.data!!.moratorium != null -> {
                "moratorium"
            }

            else -> {
                offerType
            }
        }
        // The current-loan card is filled only when the reply has a loan section.
        if (this@PaymentRestructureActivity.loanDetails?.data?.loan != null) {
            val loanData = this@PaymentRestructureActivity.loanDetails?.data?.loan
            binding.currentLoanCard.visibility = View.VISIBLE
            binding.loanNumberText.text =
                getString(R.string.loan_ref_no) + " " + "\n" + loanData?.loanReferenceNumber
            binding.loanAmountText.text =
                getString(R.string.rupees_icon) + " ${loanData?.loanAmount}"
            binding.loanOutstandingText.text =
                getString(R.string.rupees_icon) + " ${loanData?.totalOutstandingAmount}"
            // Locale.US with "%.2f" keeps a dot as the separator and two decimals, so 1234.5
            // becomes "1234.50".
            binding.loanPendingDuesText.text =
                getString(R.string.rupees_icon) + " ${
                    String.format(
                        Locale.US, "%.2f", loanData?.pendingDues
                    )
                }"
            binding.loanEmiText.text =
                getString(R.string.rupees_icon) + "${loanData?.instalmentAmount}"
            binding.loanInterestRateText.text =
                "${loanData?.interest} %"
            binding.loan1stEmiDateText.text = loanData?.firstEmiDate.toString()
            binding.loanPendingEmisText.text =
                loanData?.noOfEmiPending.toString()
        }
        // An isKoino restructure fills the koino card; any other restructure fills the shared
        // new-loan fields in loanDataLayout.
        if (this@PaymentRestructureActivity.loanDetails?.data?.restructureLoan != null) {
            val restructureLoan =
                this@PaymentRestructureActivity.loanDetails?.data?.restructureLoan

            if (restructureLoan?.isKoino == true) {
                binding.offerCardTitleText.text = getString(R.string.restructuring_offer)
                binding.restructureBenefitsLayout.visibility = View.GONE
                binding.koinoNewLoanCard.visibility = View.VISIBLE
                binding.loanDataLayout.visibility = View.GONE
                val offerDesc = "Restructuring is an exclusive offer wherein you pay a minimal amount to restructure your current Acme loan for <b>an increased tenure and reduced EMI amount.</b>"
                binding.flexiPayDescriptionText.text = HtmlCompat.fromHtml(offerDesc, HtmlCompat.FROM_HTML_MODE_COMPACT)
                binding.restructureHeaderText.text = getString(R.string.revised_loan_offer)
                // A zero percentage hides both waiver views; the texts below are still set but
                // stay hidden.
                if (restructureLoan.duesWaiverPercentage == 0.0) {
                    binding.duesWaiverPercentage.visibility = View.GONE
                    binding.cutDuesText.visibility = View.GONE
                }
                binding.duesWaiverPercentage.text =
                    "(${restructureLoan.duesWaiverPercentage}% Waived off)"
                binding.cutDuesText.text =
                    getString(R.string.rupees_icon) + " ${
                        String.format(
                            Locale.US, "%.2f", restructureLoan.pendingDuesAmount
                        )
                    }"
                // Assigning paintFlags replaces every earlier flag on this view with
                // strike-through alone.
                binding.cutDuesText.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                binding.newDuesText.text =
                    getString(R.string.rupees_icon) + "${
                        String.format(
                            Locale.US, "%.2f", restructureLoan.afterWaiveOffDuesAmount
                        )
                    }"
                binding.koinoNewLoanAmountText.text =
                    ": " + getString(R.string.rupees_icon) + restructureLoan.loanAmount
                binding.emiNumbersText.text =
                    ": " + restructureLoan.instalmentNoMonths.toString()

                binding.tenureDaysText.text =
                    ": " + restructureLoan.tenureDays.toString()
                binding.koinoEmiDateText.text =
                    ": " + AppUtils.formatDateDdMmmYyyy(restructureLoan.firstEmiDate)
                binding.koinoEmiAmountText.text =
                    ": " + getString(R.string.rupees_icon) + restructureLoan.instalmentAmount
                binding.koinoRestFeeText.text =
                    ": " + getString(R.string.rupees_icon) + restructureLoan.restructuringFees
                // The label uses the raw paymentAmount, for example "PAY " plus the rupee symbol
                // plus 1500.0.
                binding.payButton.text =
                    "PAY " + getString(R.string.rupees_icon) + (restructureLoan.paymentAmount)
                binding.koinoDetailText.setOnClickListener {
                    onDetailsClick(it)
                }
            } else {
                // The new-loan views here are the same ones the EMI holiday block below writes to.
                binding.koinoNewLoanCard.visibility = View.GONE
                binding.loanDataLayout.visibility = View.VISIBLE
                binding.newLoanAmountText.text = "${restructureLoan!!.loanAmount}"
                binding.newLoanTenureText.text =
                    restructureLoan.instalmentNoMonths.toString() + " Months"
                binding.newLoanInterestText.text = "${restructureLoan.interest} %"
                binding.newLoanPayableAmountText.text =
                    getString(R.string.rupees_icon) + " ${restructureLoan.paymentAmount}"
                binding.newLoanEmiAmountText.text =
                    getString(R.string.rupees_icon) + " ${restructureLoan.instalmentAmount}"
                binding.newLoanDuesText.text =
                    getString(R.string.rupees_icon) + " ${this@PaymentRestructureActivity.loanDetails?.data?.loan?.pendingDues}"
                binding.newLoanDuesText.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            }
        }
        // Reuses the restructure new-loan views. The interest comes from the current loan section,
        // not from emiHolidayLoan.
        if (this@PaymentRestructureActivity.loanDetails?.data?.emiHolidayLoan != null) {
            val emiHolidayLoan: LoanRestructureDetailsModel.Data.EmiHolidayLoan? =
                this@PaymentRestructureActivity.loanDetails?.data?.emiHolidayLoan
            binding.newLoanAmountText.text = "${emiHolidayLoan!!.loanAmount}"
            binding.newLoanTenureText.text =
                emiHolidayLoan.instalmentNoMonths.toString() + " Months"
            binding.newLoanInterestText.text =
                "${this@PaymentRestructureActivity.loanDetails?.data?.loan?.interest} %"
            binding.newLoanPayableAmountText.text =
                getString(R.string.rupees_icon) + "${emiHolidayLoan.paymentAmount}"
            binding.newLoanEmiAmountText.text =
                getString(R.string.rupees_icon) + "${emiHolidayLoan.instalmentAmount}"
            binding.newLoanDuesText.text =
                getString(R.string.rupees_icon) + " ${this@PaymentRestructureActivity.loanDetails?.data?.loan?.pendingDues}"
            binding.newLoanDuesText.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.minimalFeeText.text =
                getString(R.string.hundred_percent_dues_waiver)
            binding.offerCardTitleText.text = getString(R.string.emi_holiday_title)
        }
        // Shows the minimum settlement amount beside the current total outstanding, which is
        // struck through.
        if (this@PaymentRestructureActivity.loanDetails?.data?.settlement != null) {
            val settlementFee: LoanRestructureDetailsModel.Data.Settlement? =
                this@PaymentRestructureActivity.loanDetails?.data?.settlement
            binding.settlementPayableText.text =
                getString(R.string.rupees_icon) + "${settlementFee!!.minimumSettlementAmount}"
            binding.settlementPayableOldText.text =
                getString(R.string.rupees_icon) + "${this@PaymentRestructureActivity.loanDetails?.data?.loan?.totalOutstandingAmount}"
            binding.settlementPayableOldText.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.minimumSettlementFeeText.text =
                getString(R.string.minimum_settlement_fee)
            binding.dueWaiverText.text = getString(R.string.hundred_percent_dues_waiver)
        }

        // This pass runs after the section blocks, so its visibility settings win. For example,
        // the restructure branch reapplies the koino card versus loanDataLayout choice.
        // "multiRepay" shows both cards with the toggle buttons and puts dashes in the settlement
        // figures.
        when (offerType) {
            "restructure" -> {
                binding.paymentFlexiCard.visibility = View.VISIBLE
                binding.paymentSettlementCard.visibility = View.GONE
                binding.settlementCard.visibility = View.GONE
                if (loanDetails?.data?.restructureLoan?.isKoino == true) {
                    binding.koinoNewLoanCard.visibility = View.VISIBLE
                    binding.loanDataLayout.visibility = View.GONE
                } else {
                    binding.loanDataLayout.visibility = View.VISIBLE
                    binding.koinoNewLoanCard.visibility = View.GONE
                }
                binding.settlementButton.visibility = View.GONE
                binding.flexiButton.visibility = View.GONE
                binding.loanRefNoFlexiLayout.visibility = View.GONE
            }

            "settlement" -> {
                binding.paymentSettlementCard.visibility = View.VISIBLE
                binding.paymentFlexiCard.visibility = View.GONE
                binding.settlementCard.visibility = View.VISIBLE
                binding.loanDataLayout.visibility = View.GONE
                binding.settlementButton.visibility = View.GONE
                binding.flexiButton.visibility = View.GONE
                binding.loanRefNoFlexiLayout.visibility = View.GONE
            }

            "multiRepay" -> {
                binding.paymentFlexiCard.visibility = View.VISIBLE
                binding.paymentSettlementCard.visibility = View.VISIBLE
                binding.loanDataLayout.visibility = View.GONE
                binding.settlementCard.visibility = View.GONE
                binding.loanRefNoFlexiLayout.visibility = View.VISIBLE
                binding.flexiButton.visibility = View.VISIBLE
                binding.settlementButton.visibility = View.VISIBLE
                binding.settlementOutstandingText.text = "--"
                binding.settlementPayableText.text = "--"
                binding.settlementPayableOldText.text = "--"
            }

            "emi_holiday" -> {
                binding.paymentFlexiCard.visibility = View.VISIBLE
                binding.paymentSettlementCard.visibility = View.GONE
                binding.flexiPayDescriptionText.text =
                    getString(R.string.emi_holiday_desc_offer)
                binding.settlementCard.visibility = View.GONE
                binding.loanDataLayout.visibility = View.VISIBLE
                binding.settlementButton.visibility = View.GONE
                binding.flexiButton.visibility = View.GONE
                binding.loanRefNoFlexiLayout.visibility = View.GONE
            }

            "moratorium" -> {
                binding.paymentFlexiCard.visibility = View.VISIBLE
                binding.paymentSettlementCard.visibility = View.GONE
                binding.offerCardTitleText.text = getString(R.string.moratorium_offer)
                binding.pendingFlexiIcon.setImageResource(R.drawable.ic_moratorium_offer)
                binding.image1.setImageResource(R.drawable.ic_extended_tenure_calender)
                binding.minimalFeeText.text = getString(R.string.postpone_emi)
                binding.text2.text = getString(R.string.no_collection_during_tenure)
                binding.tenureImage.setImageResource(R.drawable.ic_extend_tenure)
                binding.image3.setImageResource(R.drawable.ic_improved_cibil_score)
                binding.improvedCbilText.text = getString(R.string.no_impact_on_credit_score)
                binding.flexiPayDescriptionText.text =
                    getString(R.string.moratorium_long_description)
                binding.settlementCard.visibility = View.GONE
                binding.loanDataLayout.visibility = View.GONE
                binding.settlementButton.visibility = View.GONE
                binding.flexiButton.visibility = View.GONE
                binding.loanRefNoFlexiLayout.visibility = View.GONE
                binding.moratoriumCard.visibility = View.VISIBLE
                // Months are shown when they are not zero, then days, then "0 days". For example,
                // 0 months and 15 days gives "15 days ".
                if (loanDetails?.data?.moratorium?.moratoriumMonths != 0) {
                    val monthText = "${loanDetails?.data?.moratorium?.moratoriumMonths}"
                    binding.moratoriumPeriodText.text = monthText
                    binding.moratoriumPeriodText.append(" month ")
                } else if (loanDetails?.data?.moratorium?.moratoriumDays != 0) {
                    val dayText = "${loanDetails?.data?.moratorium?.moratoriumDays}"
                    binding.moratoriumPeriodText.text = dayText
                    binding.moratoriumPeriodText.append(" days ")
                } else {
                    binding.moratoriumPeriodText.text = "0"
                    binding.moratoriumPeriodText.append(" days ")
                }
                binding.nextMoratoriumEmiDateText.text =
                    AppUtils.formatDateDdMmmYyyy(loanDetails?.data?.moratorium?.nextEmiDate.toString())
                // The rupee symbol goes first and the amount is appended after it as plain text.
                binding.totalPayableAmountText.text = resources.getString(R.string.rupees_icon)
                binding.totalPayableAmountText.append(loanDetails?.data?.moratorium?.paymentAmount.toString())
            }
        }
    }

    /**
     * Serializes the current user to JSON with Gson and passes it with the token, both models
     * (either may be null), offerType as "from" and deepLinkSource. The result comes back to
     * onActivityResult under REQUEST_CODE.
     */
    fun openPaymentScreen() {
        val userBean: CurrentUser = SessionManager.getCurrentUser()
        val loginData = Gson().toJson(userBean)
        val i = Intent(this@PaymentRestructureActivity, PaymentActivity::class.java)
        val bundle = Bundle()
        bundle.putString("login_data", loginData)
        bundle.putString("token", sessionManager?.token)
        bundle.putParcelable("campaign_details", loanDetails)
        bundle.putParcelable("offer_details", offerDetails)
        bundle.putString("from", offerType)
        bundle.putString("deepLinkSource", deepLinkSource)
        i.putExtras(bundle)
        // CLEAR_TOP makes the platform clear any activities above an existing PaymentActivity in
        // the task, rather than stacking a second copy.
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivityForResult(i, REQUEST_CODE)
    }

    /**
     * Does nothing for a null or empty list, so offer types without info lines never open an empty
     * popup.
     */
    fun showInfoPopup(context: Activity, view: View, dataList: List<String>?) {
        if (!dataList.isNullOrEmpty()) {
            val popup = ListPopupWindow(context)
            popup.setAnchorView(view)
            // The popup is two thirds of the screen width; a 1080-pixel-wide screen gives 720.
            popup.setContentWidth((context.resources.displayMetrics.widthPixels / 1.5).toInt())
            popup.setDropDownGravity(Gravity.START)
            val optionsAdapter = ArrayAdapter(
                context, android.R.layout.simple_list_item_1, dataList
            )
            popup.setAdapter(optionsAdapter)
            popup.setOnItemClickListener { parent, itemView, position, id ->
                onPopupItemClick(
                    popup, parent, itemView, position, id
                )
            }
            popup.show()
        }
    }

    override fun onErrorResponse(error: VolleyError?) {
        // Every network failure gets the same long toast, shown through the application context,
        // and the screen content is left as it was.
        Toast.makeText(ApplicationLoader.getInstance(), R.string.some_error_occured, Toast.LENGTH_LONG)
            .show()
    }

    override fun onResponse(response: Any?, code: Int) {
        // Only the loan details code is handled. The reply is turned into a string and parsed with
        // Gson before rendering.
        if (Config.RequestEnum.GET_CAMPAIGN_LOAN_DETAILS.code == code) {
            AppLogger2.d("Response Of OFFER", "GET_CAMPAIGN_LOAN_DETAILS $response")
            renderLoanDetails(
                Gson().fromJson(response.toString(), LoanRestructureDetailsModel::class.java)
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar back arrow arrives as android.R.id.home; the super call still runs and
            // its return value is used.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful payment passes RESULT_OK back up and closes this screen as well.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(resultCode)
            finish()
        } else if (requestCode == REQUEST_CODE) {
            // Any other result closes the screen only for the snooze deep link, and still reports
            // RESULT_OK. Otherwise the user stays here and can try again.
            if (deepLinkSource!!.contentEquals("snooze-payment")) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
