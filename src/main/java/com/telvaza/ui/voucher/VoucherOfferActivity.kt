/*
 * Shows a voucher offer and drives it through activation. Opening the screen fetches the offer; a
 * successful offer requests the limit and the financier, and the limit answer closes the loading
 * dialog and picks which fee views to show. Paying the activation fee goes through PaymentActivity
 * under request code 110. A successful payment patches user consent and then checks transaction
 * eligibility, which leads to MainActivity, EligibilityFailedActivity or TechnicalErrorActivity.
 * The lateinit offerData is shared by the click listeners and observers, and each of them checks
 * that it is initialized before reading it.
 */
package com.telvaza.ui.voucher

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.telvaza.ActivityVoucherOfferBinding
import com.telvaza.AmountFormatter
import com.telvaza.AnalyticsEvents
import com.telvaza.AppConstants
import com.telvaza.AppLogger
import com.telvaza.AppUtils
import com.telvaza.EasyLoans.statuscreens.EligibilityFailedActivity
import com.telvaza.EasyLoans.statuscreens.TechnicalErrorActivity
import com.telvaza.MainActivity
import com.telvaza.R
import com.telvaza.SessionManager
import com.telvaza.WelcomePreferences
import com.telvaza.data.utils.Status
import com.telvaza.homepage.model.EligibilityTransactionModel
import com.telvaza.jlg.viewmodel.CommonViewModel
import com.telvaza.model.FinancierDetails
import com.telvaza.model.NewBaseModel
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.ui.voucher.model.UpdateOfferDataResponse
import com.telvaza.ui.voucher.model.VoucherLimitResponse
import com.telvaza.ui.voucher.model.VoucherOfferResponse
import com.telvaza.ui.voucher.viewModel.VoucherOfferViewModel
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.UtilKT
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson

class VoucherOfferActivity : ParentActionBarActivity() {

    /**
     * Serves the offer, limit, financier, offer update and cancel results observed in
     * setObservers.
     */
    private lateinit var offerViewModel: VoucherOfferViewModel
    /**
     * Serves the consent patch and the transaction eligibility check that follow a successful
     * payment.
     */
    private lateinit var viewModelEligibility: CommonViewModel

    private lateinit var binding: ActivityVoucherOfferBinding
    /**
     * Dismissed, if present, as soon as an offer update or cancel result arrives, whether it
     * succeeded or failed.
     */
    var bottomSheet: BottomSheetDialog? = null

    /**
     * Holds the last offer response whose success flag was true.
     */
    var offerResponse = VoucherOfferResponse()
    /**
     * Holds the last limit response whose success flag was true; its voucher payableAmountStatus
     * decides whether the fee views are hidden.
     */
    var voucherLimit = VoucherLimitResponse()
    /**
     * Assigned in showOfferDetails only when a successful offer carries non-null data, so it can
     * stay uninitialized after a successful response with empty data.
     */
    lateinit var offerData: VoucherOfferResponse.Data

    val productType = ""
    private val pendingText = ""
    /**
     * Chooses between the plain and the "_repeat" analytics event names in showOfferDetails and in
     * the update and cancel observers.
     */
    val isRepeat = false

    /**
     * Created in initView; the pay button reads its txnWorkflowToken, so it must exist before that
     * listener can run.
     */
    private lateinit var sessionStore: WelcomePreferences

    /**
     * The order matters: initViewModels fills the lateinit view models that setObservers and
     * initView use, and initView starts the first request, so the observers are already registered
     * when the chain begins.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVoucherOfferBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar("Your Offer")
        initViewModels()
        setObservers()
        initView()

    }

    /**
     * Starts MainActivity with the voucher tab flag. CLEAR_TASK with NEW_TASK makes MainActivity
     * the root of a fresh task, so this screen and the activities under it are removed, and
     * finish() closes this one as well.
     */
    private fun openMainWithVoucherTab() {
        val i = Intent(this, MainActivity::class.java)
        i.putExtra("comeFromNative", "Yes")
        i.putExtra("showVoucherTab", true)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(i)
        finish()
    }

    private fun initViewModels() {
        viewModelEligibility = ViewModelProvider(this).get(CommonViewModel::class.java)
        offerViewModel = ViewModelProvider(this).get(VoucherOfferViewModel::class.java)
    }

    private fun initView() {
        sessionStore = WelcomePreferences(this)

        // Opens the details screen only once an offer has been loaded; taps that come before that
        // do nothing.
        binding.tvOfferProductName.setOnClickListener {
            if (::offerData.isInitialized) {
                val i = Intent(this, VoucherOfferViewDetailsActivity::class.java)
                i.putExtra(AppConstants.fbTransactionIdKey, "")
                i.putExtra("TRANSACTION_ID", "")
                i.putExtra("token", "")
                i.putExtra("voucher_type", productType)
                startActivity(i)
            }
        }

        // Does the same as the product-name listener, so both entry points open the details screen
        // with the same extras.
        binding.ivDetailsNext.setOnClickListener {
            if (::offerData.isInitialized) {
                val i = Intent(this, VoucherOfferViewDetailsActivity::class.java)
                i.putExtra(AppConstants.fbTransactionIdKey, "")
                i.putExtra("TRANSACTION_ID", "")
                i.putExtra("token", "")
                i.putExtra("voucher_type", productType)
                startActivity(i)
            }
        }

        // Tapping the fee row runs the pay button's listener, so it gets the same offerData guard
        // and launches the same payment.
        binding.layoutProcessingFee.setOnClickListener {
            binding.buttonPayUpfront.performClick()
        }

        // The activation fee is paid in the payment module, whose answer comes back under 110.
        binding.buttonPayUpfront.setOnClickListener {
            if (::offerData.isInitialized) {
                val i = Intent(this, PaymentActivity::class.java)
                // The current user is serialized with Gson so the payment module receives it as a
                // JSON string.
                i.putExtra("login_data", Gson().toJson(SessionManager.getCurrentUser()))
                i.putExtra("token", sessionStore.txnWorkflowToken)
                i.putExtra("from", "voucher_product")
                // The transaction id is taken from the intent that launched this screen and passed
                // through unchanged.
                i.putExtra(AppConstants.fbTransactionIdKey, intent.getStringExtra(AppConstants.fbTransactionIdKey))
                // The fee comes from the first offer entry. A displayInitiationAmt of "499.00" is
                // sent as 499.0, and a missing or non-numeric value is sent as 0.0.
                i.putExtra("amount", offerData.offerData?.firstOrNull()?.processingFee?.displayInitiationAmt?.toDoubleOrNull() ?: 0.0)
                startActivityForResult(i, 110)
            }
        }

        binding.layoutProcessingFee.isSelected = true
        // The offer starts the offer, limit and financier chain; the limit answer closes this dialog.
        ApiRequestHelper.showLoadingDialog(this)
        offerViewModel.fetchOfferVoucher()
    }

    /**
     * Every failure path follows one rule: close the loading dialog, open TechnicalErrorActivity,
     * and finish, except where the eligibility observer handles it otherwise. A null payload
     * returns without touching the dialog.
     */
    private fun setObservers() {
        offerViewModel.offerVoucher.observe(this) { ah ->
            when (ah.status) {
                Status.SUCCESS -> {
                    val offerVoucherResponse = ah.data as VoucherOfferResponse?
                    offerVoucherResponse ?: return@observe
                    // The response code is checked before the success flag, so a null or non-zero
                    // code ends the screen even when success is true.
                    if (offerVoucherResponse.responseCode == null || offerVoucherResponse.responseCode != 0) {
                        ApiRequestHelper.dismissDialog(this)
                        startActivity(Intent(this, TechnicalErrorActivity::class.java))
                        finish()
                        return@observe
                    }
                    // When success is false with code 0, nothing is shown and the loading dialog
                    // is closed.
                    if (offerVoucherResponse.success == true) {
                        offerResponse = offerVoucherResponse
                        showOfferDetails(offerVoucherResponse)

                        // showOfferDetails has already requested the limit, so the limit and
                        // financier requests both run after a successful offer.
                        offerViewModel.fetchFinancier()
                    } else {
                        ApiRequestHelper.dismissDialog(this)
                    }
                }

                Status.ERROR -> {
                    ApiRequestHelper.dismissDialog(this)
                    Toast.makeText(this, "" + ah.message, Toast.LENGTH_SHORT).show()
                    startActivity(Intent(this, TechnicalErrorActivity::class.java))
                    finish()
                }

                else -> {}
            }
        }

        offerViewModel.offerVoucherLimit.observe(this) { ah ->
            when (ah.status) {
                Status.SUCCESS -> {
                    val offerVoucherLimitResponse = ah.data as VoucherLimitResponse?
                    offerVoucherLimitResponse ?: return@observe
                    if (offerVoucherLimitResponse.responseCode == null || offerVoucherLimitResponse.responseCode != 0) {
                        ApiRequestHelper.dismissDialog(this)
                        startActivity(Intent(this, TechnicalErrorActivity::class.java))
                        finish()
                        return@observe
                    }
                    // The dialog is closed before the success flag is checked, so it also closes
                    // when a valid limit answer reports success false.
                    ApiRequestHelper.dismissDialog(this)
                    if (offerVoucherLimitResponse.success == true) {
                        voucherLimit = offerVoucherLimitResponse

                        // When the voucher is already PAID, the OR text, the fee row and the fee
                        // sentence are all hidden and the loan-day rule below is skipped.
                        val payableStatus = voucherLimit.data?.voucher?.payableAmountStatus
                        if (payableStatus == "PAID") {
                            binding.tvor.visibility = View.GONE
                            binding.layoutProcessingFee.visibility = View.GONE
                            binding.tvNoCostEmi.visibility = View.GONE
                            return@observe
                        }

                        // If the offer carried no data or no first entry, the fee views keep
                        // whatever state they already have.
                        if (!::offerData.isInitialized) return@observe
                        val firstOffer = offerData.offerData?.firstOrNull() ?: return@observe
                        val loanDays = firstOffer.bulletLoanDays
                        // A 15-day bullet loan hides the fee row and tvNoCostEmi and keeps tvor.
                        // Any other loan shows the fee row with its pay button and the fee
                        // sentence (tvNoCostEmi), without tvor.
                        if (loanDays != null && loanDays == 15) {
                            binding.tvNoCostEmi.visibility = View.GONE
                            binding.layoutProcessingFee.visibility = View.GONE
                        } else {
                            binding.layoutProcessingFee.visibility = View.VISIBLE
                            binding.tvor.visibility = View.GONE
                            binding.tvNoCostEmi.visibility = View.VISIBLE
                        }
                    }
                }

                Status.ERROR -> {
                    ApiRequestHelper.dismissDialog(this)
                    Toast.makeText(this, "" + ah.message, Toast.LENGTH_SHORT).show()
                    startActivity(Intent(this, TechnicalErrorActivity::class.java))
                    finish()
                }

                else -> {}
            }
        }

        // The consent patch runs only after a successful payment. On success it chains into the
        // eligibility check and leaves the dialog open for that observer to close.
        viewModelEligibility.getPatchConsent().observe(this) { ah ->
            when (ah.status) {
                Status.SUCCESS -> {
                    val patchUserConsent = ah.data as NewBaseModel?
                    patchUserConsent ?: return@observe
                    if (patchUserConsent.responseCode == 0) {
                        if (patchUserConsent.isSuccess) {
                            viewModelEligibility.checkTransactionEligibility()
                        } else {
                            ApiRequestHelper.dismissDialog(this)
                        }
                    } else {
                        ApiRequestHelper.dismissDialog(this)
                        startActivity(Intent(this, TechnicalErrorActivity::class.java))
                        finish()
                    }
                }

                Status.ERROR -> {
                    ApiRequestHelper.dismissDialog(this)
                    Toast.makeText(this, "" + ah.message, Toast.LENGTH_SHORT).show()
                    startActivity(Intent(this, TechnicalErrorActivity::class.java))
                    finish()
                }

                else -> {}
            }
        }

        // This observer does not check the status: any payload that has a non-empty companyName
        // fills the non-refundable fee text, and everything else leaves that text unchanged.
        offerViewModel.financier.observe(this) { ah ->
            val financierDetails = ah.data as FinancierDetails?
            financierDetails?.data?.apply {
                if (!TextUtils.isEmpty(financier?.companyName)) {
                    binding.tvNonRefundableFees.text =
                        resources.getString(R.string.feesextra, financier?.companyName)
                }
            }
        }

        //observer for transaction eligibility
        viewModelEligibility.getTransactionEligibility().observe(this) { ah ->
            when (ah.status) {
                Status.SUCCESS -> {
                    val model = ah.data as EligibilityTransactionModel?
                    model ?: return@observe
                    // With code 0 the dialog is closed first and the screen then branches on the
                    // status string.
                    if (model.responseCode == 0) {
                        ApiRequestHelper.dismissDialog(this)
                        // The status is nullable, so a missing status fails both comparisons and
                        // falls through to the technical error screen.
                        if (model.data?.status.equals("FINAL_APPROVED")) {
                            openMainWithVoucherTab()
                            return@observe
                        }

                        if (model.data?.status.equals("DENIED_1")) {
                            AnalyticsEvents.logFirebaseAndFacebook(
                                this,
                                "vc_eligibility_failed",
                                null
                            )

                            AnalyticsEvents.logFirebaseAndFacebook(
                                this,
                                "vc_offer_reject_afteroffer",
                                null
                            )
                            // The screen is not finished, so back returns here.
                            startActivity(Intent(this, EligibilityFailedActivity::class.java))
                            return@observe
                        }
                        // Any other status opens the error screen with a slide animation. The
                        // screen is not finished here, so this screen stays below it.
                        startActivity(Intent(this, TechnicalErrorActivity::class.java))
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                    } else {
                        ApiRequestHelper.dismissDialog(this)
                        startActivity(Intent(this, TechnicalErrorActivity::class.java))
                        finish()
                    }
                }

                Status.ERROR -> {
                    ApiRequestHelper.dismissDialog(this)
                    // A "202" message opens the digi data failure screen instead of being
                    // shown as an error.
                    if (ah.message == "202") {
                        UtilKT.navigateToDigiDataFailure(this)
                    } else {
                        Toast.makeText(this, "" + ah.message, Toast.LENGTH_SHORT).show()
                        startActivity(Intent(this, TechnicalErrorActivity::class.java))
                        finish()
                    }
                }

                else -> {}
            }
        }

        // Result of changing the voucher amount; the bottom sheet is closed before the response
        // code is checked.
        offerViewModel.updateOffer.observe(this) { ah ->
            when (ah.status) {
                Status.SUCCESS -> {
                    val updateOffer = ah.data as UpdateOfferDataResponse?
                    updateOffer ?: return@observe
                    bottomSheet?.dismiss()
                    if (updateOffer.responseCode == null || updateOffer.responseCode != 0) {
                        ApiRequestHelper.dismissDialog(this)
                        startActivity(Intent(this, TechnicalErrorActivity::class.java))
                        finish()
                        return@observe
                    }

                    if (updateOffer.success == true) {
                        if (!isRepeat) {
                            AnalyticsEvents.logFirebaseAndFacebook(
                                this,
                                "vc_change_voucher_amount",
                                null
                            )
                        } else {
                            AnalyticsEvents.logFirebaseAndFacebook(
                                this,
                                "vc_change_voucher_repeat",
                                null
                            )
                        }
                        // Fetching the offer again re-runs the offer, limit and financier chain,
                        // so the fee text and views refresh for the new amount. When success is
                        // false, nothing follows the sheet dismissal.
                        offerViewModel.fetchOfferVoucher()
                    }
                }

                Status.ERROR -> {
                    bottomSheet?.dismiss()
                    ApiRequestHelper.dismissDialog(this)
                    Toast.makeText(
                        this,
                        "${ah.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                    startActivity(Intent(this, TechnicalErrorActivity::class.java))
                    finish()
                }

                else -> {}
            }
        }

        // Result of cancelling the transaction: the sheet and the dialog are closed first, then
        // the response code decides between the error screen and the success path.
        offerViewModel.cancelResult.observe(this) { ah ->
            when (ah.status) {
                Status.SUCCESS -> {
                    val dropOrder = ah.data as UpdateOfferDataResponse?
                    dropOrder ?: return@observe
                    bottomSheet?.dismiss()
                    ApiRequestHelper.dismissDialog(this)
                    if (dropOrder.responseCode == null || dropOrder.responseCode != 0) {
                        ApiRequestHelper.dismissDialog(this)
                        startActivity(Intent(this, TechnicalErrorActivity::class.java))
                        finish()
                        return@observe
                    }

                    if (dropOrder.success == true) {
                        val welcomePreferences = WelcomePreferences(this)
                        // Storing an empty workflow token clears it, so a later payment launch
                        // does not reuse it.
                        welcomePreferences.setTxnWorkflowTokenValue("")
                        if (!isRepeat) {
                            AnalyticsEvents.logFirebaseAndFacebook(
                                this,
                                "vc_cancel_transaction",
                                null
                            )
                        } else {
                            AnalyticsEvents.logFirebaseAndFacebook(
                                this,
                                "vc_cancel_transaction_repeat",
                                null
                            )
                        }
                        // RESULT_OK goes back to the caller. The activity's own intent property is
                        // replaced before starting the cancel success screen, so after this point
                        // getIntent returns that new intent.
                        setResult(Activity.RESULT_OK)
                        intent = Intent(this, TransactionCancelSuccessActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
                }

                Status.ERROR -> {
                    bottomSheet?.dismiss()
                    ApiRequestHelper.dismissDialog(this)
                    Toast.makeText(
                        this,
                        "${ah.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                    startActivity(Intent(this, TechnicalErrorActivity::class.java))
                    finish()
                }

                else -> {}
            }
        }
    }

    /**
     * Requests the voucher limit, stores the offer data, logs the offer event with productType,
     * and builds the fee sentence from the first offer entry.
     */
    private fun showOfferDetails(response: VoucherOfferResponse) {
        // The limit is requested before offerData is assigned; the limit observer guards with
        // isInitialized, so it reads offerData only when that field is set at the moment its
        // result is handled.
        offerViewModel.fetchOfferVoucherLimit()

        response.data?.let { offerData = it }
        val bundle = Bundle()
        bundle.putString("product_type", productType)
        if (!isRepeat) {
            AnalyticsEvents.logFirebaseAndFacebook(this, "vc_offer_successful", bundle)
        } else {
            AnalyticsEvents.logFirebaseAndFacebook(this, "vc_offer_successful_repeat", bundle)
        }


        if (::offerData.isInitialized && offerData.offerData != null) {
            val firstOffer = offerData.offerData?.firstOrNull()
            if (firstOffer != null) {
                // The fee sentence ends in two tab characters; the last one is replaced by an icon
                // below.
                val `val` =
                    "You will need to pay ₹" + AmountFormatter.format(
                        firstOffer.processingFee?.displayInitiationAmt.toString()
                    ) + " (Incl. GST) as a one time activation fee after accepting the offer\t\t"
                val ssb = SpannableStringBuilder(
                    `val`
                )


                // The image span covers only the final character. For a sentence of length L it
                // spans [L-1, L), so the question mark icon takes the place of the last tab and
                // the tab before it stays as spacing.
                ssb.setSpan(
                    ImageSpan(
                        this,
                        R.drawable.ic_question_mark_gray,
                        DynamicDrawableSpan.ALIGN_BASELINE
                    ),
                    `val`.length - 1,
                    `val`.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                binding.tvNoCostEmi.text = ssb
                binding.tvNoCostEmi.isSelected = true
            }
        }
    }


    /**
     * Every menu item, the toolbar home button included, is routed to the back handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return false
    }


    /**
     * RESULT_OK is set before AppUtils.confirmGoBack runs. The superclass back handling is not
     * called, so closing the screen is left to that call.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        AppUtils.confirmGoBack(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 110 matches the request code used by the pay button.
        if (requestCode == 110) {
            // RESULT_OK starts the consent and eligibility chain, RESULT_CANCELED only logs the
            // failure and keeps the screen open, and any other result code goes to MainActivity
            // with the voucher tab.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // The dialog opened here stays up through the consent patch and is closed by
                    // the consent or eligibility observer.
                    ApiRequestHelper.showLoadingDialog(this)
                    viewModelEligibility.patchUserConsent()

                    AnalyticsEvents.logFirebaseAndFacebook(
                        this,
                        "vc_upfront_payment_complete",
                        null
                    )

                    AppLogger.log("708---> " + WelcomePreferences(this).voucherClosedCount)

                    // A voucherClosedCount above zero logs the repeat success event; zero or less
                    // logs the first-time success event.
                    if (WelcomePreferences(this).voucherClosedCount > 0) {
                        AnalyticsEvents.logFirebaseAndFacebook(
                            this,
                            "vc_successful_repeat",
                            null
                        )
                    } else {
                        AnalyticsEvents.logFirebaseAndFacebook(this, "vc_successful", null)
                    }
                }

                Activity.RESULT_CANCELED -> {
                    AnalyticsEvents.logFirebaseAndFacebook(
                        this,
                        "vc_upfront_payment_failed",
                        null
                    )
                }

                else -> openMainWithVoucherTab()
            }
        }
    }
}
