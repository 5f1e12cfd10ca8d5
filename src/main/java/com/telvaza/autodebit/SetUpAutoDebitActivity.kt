/*
 * Lets the user authorize automatic debits from a bank account passed in the launching intent, by
 * picking net banking or debit card, and then reports the outcome to the caller. A pick sends a
 * create request through the view model, and the observed reply either opens a mandate web page
 * for request code 201 or ends with a soft or hard failure type. When that page returns OK, a
 * verify request runs, and its observed reply decides between approval, a timed dialog or a
 * failure. The code finishes either through finishWithFailureType, with RESULT_OK carrying the
 * account, failure type and approval flag, or with RESULT_CANCELED and no data. onCreate must
 * create the view model and observers before setupViews reads the account and the listeners make
 * requests.
 */
package com.telvaza.autodebit

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.telvaza.AnalyticsEvents
import com.telvaza.AppUtils
import com.telvaza.EasyLoans.model.CreateEmandateResponse
import com.telvaza.EasyLoans.model.SaveBankModel
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import com.telvaza.R
import com.telvaza.Resource
import com.telvaza.SetUpAutoDebitBinding
import com.telvaza.data.utils.Status
import com.telvaza.ui.ParentActionBarActivity
import com.telvaza.ui.WebViewActivity
import com.telvaza.ui.enach.KAutoDebitWebviewActivity
import com.telvaza.util.ApiRequestHelper
import com.telvaza.util.UtilKT.Companion.setSafeOnClickListener
import org.json.JSONObject

/**
 * Handles its own clicks through onClick for the four views registered in setListeners, while the
 * two help links use setSafeOnClickListener lambdas instead.
 */
class SetUpAutoDebitActivity : ParentActionBarActivity(), View.OnClickListener {
    lateinit var setUpAutoDebitViewModel: SetUpAutoDebitViewModel
    lateinit var binding: SetUpAutoDebitBinding
    /**
     * Opened in WebViewActivity by the FAQ link; the next URL is opened by the how-to link.
     */
    val faqUrl = "https://user-gateway.lender.example/enach-faq"
    val setupNachUrl = "https://user-gateway.lender.example/setup-nach"
    /**
     * Read from the intent extra "data" in setupViews; request building, back handling and the
     * result intent all read it, so none of them may run before setupViews.
     */
    lateinit var bankAccount: SaveBankModel.DataBean.BankAccountBean
    /**
     * Becomes true only when verification reports APPROVED, and is returned to the caller as
     * "isNachApproved".
     */
    var nachApproved = false
    /**
     * Set only when the mandate page is launched, kept across recreation in the saved state, and
     * read back in onActivityResult for request 201. Reading it before that launch throws, because
     * it is lateinit.
     */
    lateinit var nachRefNo: String
    /**
     * Empty until the user picks a method in onClick; sent as "type" in the select and complete
     * analytics bundles.
     */
    var paymentType: String = ""

    /**
     * Starts WebViewActivity with the URL and toolbar title as extras, without waiting for a
     * result.
     */
    private fun openWebView(url: String, title: String) {
        var temp = Intent(this, WebViewActivity::class.java)
            .putExtra("url", url).putExtra("title", title)
        startActivity(temp)
    }

    /**
     * Registers lifecycle-bound observers for the create and verify replies; on ERROR and on a
     * non-null SUCCESS body each observer dismisses the loading dialog shown before the request.
     */
    private fun observeSetUpResults() {
        setUpAutoDebitViewModel.createEmandateResponse.observe(this, Observer<Resource<*>> {
            when (it.status) {
                Status.SUCCESS -> {
                    var model: CreateEmandateResponse? =
                        it.data as CreateEmandateResponse?

                    if (model != null) {
                        if (model.responseCode == 0) {
                            ApiRequestHelper.dismissDialog(this)
                            if (model.success) {
                                val details = model.data.details
                                // An empty or null reason means the mandate can go ahead; the
                                // reference number is stored first so that onActivityResult can
                                // verify it.
                                if (details.reason.isNullOrEmpty()) {
                                    nachRefNo = details.nachRefNo
                                    // Request code 201 is the only one that onActivityResult acts
                                    // on.
                                    startActivityForResult(Intent(
                                        this,
                                        KAutoDebitWebviewActivity::class.java
                                    )
                                        .putExtra("url", details.url)
                                        .putExtra("redirect_url", details.redirectUrl)
                                        .putExtra("nach_ref_no", details.nachRefNo)
                                        .putExtra("title", getString(R.string.title_activity_ads_enach)),
                                        201
                                    )
                                } else {
                                    // The match ignores case, so "SOFT" counts as soft; a reason
                                    // that is neither soft nor hard leaves the user on this
                                    // screen.
                                    if (details.reason.equals("soft", true)) {
                                        AnalyticsEvents.logFirebaseAndFacebook(
                                            this,
                                            "fc_enach_soft_failure",
                                            null
                                        )

                                        // With showDialog set, a non-cancelable dialog stays up
                                        // for 3 seconds and the activity then finishes with an
                                        // empty failure type; without it, the activity finishes at
                                        // once with the reason, here "soft".
                                        if (details.showDialog) {
                                            val dialog =
                                                Dialog(this)
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                            dialog.setCancelable(false)
                                            dialog.setContentView(R.layout.layout_autodebit_failure_dialog)
                                            dialog.window?.setBackgroundDrawable(
                                                resources.getDrawable(
                                                    R.drawable.border_white_bg_white
                                                )
                                            )
                                            dialog.show()

                                            val handler =
                                                Handler()
                                            // Runs on the main thread after 3000 ms; the isShowing
                                            // check finishes the activity only while the dialog is
                                            // still up.
                                            handler.postDelayed({
                                                if (dialog != null && dialog.isShowing) {
                                                    dialog.dismiss()
                                                    finishWithFailureType("")
                                                }
                                            }, 3000)
                                        } else
                                            finishWithFailureType(details.reason)
                                    } else if (details.reason.equals("hard", true)) {
                                        // finishWithFailureType logs the hard-failure event for
                                        // this reason before finishing.
                                        finishWithFailureType(details.reason)
                                    }
                                }
                            }
                        } else {
                            ApiRequestHelper.dismissDialog(this)
                        }
                    }
                }

                Status.ERROR -> {
                    ApiRequestHelper.dismissDialog(this)
                    // Concatenating with an empty string gives makeText a String whatever type the
                    // message has.
                    Toast.makeText(this, "" + it.message, Toast.LENGTH_SHORT).show()
                }

                else -> {}
            }
        })

        // Handles the verify reply; only a reply with responseCode 0 and success set goes on to
        // check the mandate status.
        setUpAutoDebitViewModel.verifyEmandateResponse.observe(this, Observer<Resource<*>> {
            when (it.status) {
                Status.SUCCESS -> {
                    var model: VerifyEmandateResponse? =
                        it.data as VerifyEmandateResponse?
                    if (model != null) {
                        if (model.responseCode == 0) {
                            ApiRequestHelper.dismissDialog(this)
                            if (model.success) {
                                val details = model.data.details
                                // This match is exact and case-sensitive, unlike the
                                // case-insensitive pending check below.
                                if (details.status == "APPROVED") {
                                    // Set before the dialog so that the result built 3 seconds
                                    // later carries true.
                                    nachApproved = true
                                    var b = Bundle()
                                    b.putString("type", paymentType)
                                    AnalyticsEvents.logFirebaseAndFacebook(
                                        this,
                                        "fc_enach_complete",
                                        b
                                    )
                                    val dialog =
                                        Dialog(this)
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                    dialog.setCancelable(false)
                                    dialog.setContentView(R.layout.layout_autodebit_dialog)
                                    dialog.window?.setBackgroundDrawable(
                                        resources.getDrawable(
                                            R.drawable.border_white_bg_white
                                        )
                                    )
                                    dialog.show()
                                    val handler =
                                        Handler()
                                    handler.postDelayed({
                                        if (dialog != null && dialog.isShowing) {
                                            dialog.dismiss()
                                            // An empty failure type together with isNachApproved
                                            // true tells the caller the mandate succeeded.
                                            finishWithFailureType("")
                                        }
                                    }, 3000)
                                } else if (details.status.equals("pending", true)) {
                                    // Pending with a soft reason follows the same dialog-or-finish
                                    // choice as the create reply, keyed on showFailureDialog here.
                                    if (details.reason.equals("soft", true)) {
                                        AnalyticsEvents.logFirebaseAndFacebook(
                                            this,
                                            "fc_enach_soft_failure",
                                            null
                                        )
                                        if (details.showFailureDialog) {
                                            val dialog =
                                                Dialog(this)
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                            dialog.setCancelable(false)
                                            dialog.setContentView(R.layout.layout_autodebit_failure_dialog)
                                            dialog.window?.setBackgroundDrawable(
                                                resources.getDrawable(
                                                    R.drawable.border_white_bg_white
                                                )
                                            )
                                            dialog.show()

                                            val handler =
                                                Handler()
                                            handler.postDelayed({
                                                if (dialog != null && dialog.isShowing) {
                                                    dialog.dismiss()
                                                    finishWithFailureType("")
                                                }
                                            }, 3000)
                                        } else {
                                            finishWithFailureType(details.reason)
                                        }
                                    } else {
                                        // Pending with any other reason finishes with that reason,
                                        // and "hard" also logs the hard-failure event; a status
                                        // that is neither APPROVED nor pending does nothing
                                        // further.
                                        finishWithFailureType(details.reason)
                                    }
                                }
                            }
                        } else {
                            ApiRequestHelper.dismissDialog(this)
                        }
                    }
                }

                Status.ERROR -> {
                    ApiRequestHelper.dismissDialog(this)
                    Toast.makeText(this, "" + it.message, Toast.LENGTH_SHORT).show()
                }

                else -> {}
            }
        })
    }

    /**
     * ViewModelProvider keeps the same view model across recreation, so the LiveData it exposes
     * outlives a rotation.
     */
    private fun initViewModel() {
        setUpAutoDebitViewModel =
            ViewModelProvider(this).get(SetUpAutoDebitViewModel::class.java)
    }

    /**
     * Net banking, debit card, change bank and skip go through onClick; the help links open web
     * pages directly.
     */
    private fun setListeners() {
        binding.netbankingTv.setOnClickListener(this)
        binding.debitcardTv.setOnClickListener(this)
        binding.changeBankButton.setOnClickListener(this)
        binding.skipTv.setOnClickListener(this)
        binding.howToTv.setSafeOnClickListener {
            openWebView(setupNachUrl, getString(R.string.auto_debit))
        }
        binding.faqTv.setSafeOnClickListener {
            openWebView(faqUrl, getString(R.string.faq))
        }
    }

    /**
     * Does nothing unless AppUtils reports a network; otherwise it logs the selection and sends
     * the account's reference number with "net" or "debit" as auth_mode.
     */
    fun submitAuthMode(authMode: String) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            var b = Bundle()
            b.putString("type", paymentType)
            AnalyticsEvents.logFirebaseAndFacebook(this, "fc_enach_select", b)

            val params = HashMap<String, Any?>()
            params["user_bank_reference_number"] = bankAccount.userBankReferenceNumber
            params["auth_mode"] = authMode
            // The loading dialog shown here is dismissed by the create observer.
            ApiRequestHelper.showLoadingDialog(this)
            setUpAutoDebitViewModel.createEmandate(params)
        }
    }

    /**
     * Throws if the intent has no "data" extra, because of the non-null assertion, and then fills
     * the bank card and picks which methods to offer.
     */
    fun setupViews() {
        bankAccount = intent.extras?.getParcelable("data")!!
        binding.descriptionTv.setText(
            HtmlCompat.fromHtml(
                getString(R.string.auto_debit_desc),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        )
        binding.bankNameTv.text = bankAccount.bankName
        binding.accountNumberTv.text = bankAccount.accountNumber
        Glide.with(this).load(bankAccount?.logoUrl)
            .placeholder(R.drawable.ic_bank_icon_small)
            .into(binding.bankLogoImage)

        binding.bankCard.visibility = View.VISIBLE

        var b = Bundle()
        b.putString("enach", bankAccount.enachType)
        AnalyticsEvents.logFirebaseAndFacebook(this, "fc_enach_init", b)

        // With only debit card eligible, for example debitCardEligible "YES" and
        // netBankingEligible "NO", only the debit card option is shown, with its single-option
        // text.
        if (bankAccount.debitCardEligible.equals("YES", true) && !bankAccount.netBankingEligible.equals(
                "YES",
                true
            )
        ) {
            binding.debitcardTv.visibility = View.VISIBLE
            binding.netbankingTv.visibility = View.GONE
            binding.optionText.text = getString(R.string.user_db)
        }
        // The reverse case shows only net banking; if neither is "YES", none of these three blocks
        // runs and the layout's defaults stay.
        if (bankAccount.netBankingEligible.equals("YES", true) && !bankAccount.debitCardEligible.equals(
                "YES",
                true
            )
        ) {
            binding.netbankingTv.visibility = View.VISIBLE
            binding.debitcardTv.visibility = View.GONE
            binding.optionText.text = getString(R.string.use_nb)
        }
        // Both eligible: both options are shown with the choose-an-option text.
        if (bankAccount.netBankingEligible.equals("YES", true)) {
            if (bankAccount.debitCardEligible.equals("YES", true)) {
                binding.debitcardTv.visibility = View.VISIBLE
                binding.netbankingTv.visibility = View.VISIBLE
                binding.optionText.text = getString(R.string.choose_option_for_auto_debit)
            }
        }
        // Only "optional" shows skip, and that exact match is case-sensitive; back handling
        // separately checks for "mandatory".
        if (bankAccount.enachType == "optional") {
            binding.skipTv.visibility = View.VISIBLE
        } else {
            binding.skipTv.visibility = View.GONE
        }
    }

    /**
     * Logs the hard-failure event only for "hard", ignoring case, then returns the account, the
     * failure type and the approval flag.
     */
    private fun finishWithFailureType(failureType: String) {
        if (failureType.equals("hard", true)) {
            AnalyticsEvents.logFirebaseAndFacebook(this, "fc_enach_hard_failure", null)
        }
        val jsonObject = JSONObject()
        jsonObject.put("bank_account_no", bankAccount.accountNumber)
        jsonObject.put("bank_name", bankAccount.bankName)
        jsonObject.put("logo", bankAccount.logoUrl)
        val intent = Intent()
        intent.putExtra(
            "data",
            bankAccount
        )
        intent.putExtra("failure_type", failureType)
        intent.putExtra("isNachApproved", nachApproved)
        // RESULT_OK is sent for approval, skip and failures alike; the caller tells them apart by
        // failure_type and isNachApproved.
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Non-cancelable, so only its two buttons close it: "later" logs an event and finishes with an
     * empty failure type, and "stay" only dismisses the dialog.
     */
    fun showCancelDialog() {
        val dialog =
            Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.layout_cancel_auto_debit)
        dialog.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.border_white_bg_white))
        dialog.show()

        dialog.findViewById<TextView>(R.id.later_tv).setOnClickListener {
            AnalyticsEvents.logFirebaseAndFacebook(this, "fc_enach_do_it_Later", null)

            finishWithFailureType("")
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.stay_tv).setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * The parameter shadows the field; it is called with the stored reference number after the
     * mandate page returns.
     */
    fun verifyEmandate(nachRefNo: String) {
        if (AppUtils.isNetworkAvailable(
                this,
                true
            )
        ) {
            val params = HashMap<String, Any?>()
            params["nach_reference_number"] = nachRefNo
            ApiRequestHelper.showLoadingDialog(this)
            // The loading dialog shown here is dismissed by the verify observer.
            setUpAutoDebitViewModel.verifyEmandate(params)
        }
    }

    /**
     * A mandate page that returns any result other than OK leaves the user on this screen with no
     * verify request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            verifyEmandate(nachRefNo)
        }
    }

    override fun onBackPressed() {
        // A mandatory mandate cancels straight away with no data; any other type, including
        // optional, asks for confirmation first.
        if (bankAccount.enachType == "mandatory") {
            setResult(Activity.RESULT_CANCELED, null)
            finish()
        } else {
            showCancelDialog()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The guard is needed because reading an unset lateinit throws, and the reference number
        // exists only after the mandate page is launched.
        if (::nachRefNo.isInitialized) outState.putString("nach_ref_no", nachRefNo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored first, so that a mandate page result arriving after recreation can still be
        // verified.
        savedInstanceState?.getString("nach_ref_no")?.let { nachRefNo = it }
        binding = SetUpAutoDebitBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        setUpToolbar("Setup Auto Debit")

        // The view model must exist before observers attach, and setupViews must set the account
        // before any click can build a request.
        initViewModel()
        observeSetUpResults()
        setupViews()
        setListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's home arrow behaves exactly like the back button.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(view: View?) {
        // The non-null assertion throws if the view is null; ids not listed here are ignored.
        when (view!!.id) {
            R.id.netbanking_tv -> {
                paymentType = "netbanking"
                submitAuthMode("net")
            }
            R.id.debitcard_tv -> {
                paymentType = "debit card"
                submitAuthMode("debit")
            }
            R.id.change_bank_button -> {
                // Returns RESULT_CANCELED with no data so the caller can offer another bank.
                setResult(Activity.RESULT_CANCELED, null)
                finish()
            }
            R.id.skip_tv -> {
                AnalyticsEvents.logFirebaseAndFacebook(this, "fc_enach_skip", null)
                // Skip is shown only for optional mandates, and it finishes with an empty failure
                // type and no approval.
                finishWithFailureType("")
            }
        }
    }
}
