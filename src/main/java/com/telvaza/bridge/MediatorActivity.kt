/*
 * Acts as a routing screen. On creation it reads string extras from the launching Intent, picks a
 * destination screen, forwards selected extras to it and usually finishes itself. onCreate has to
 * build prefManager before getIntentData and routeByProduct run, because several routes write
 * preferences. product_name selects the handler. For the fastcash route, stage and the
 * txn_workflow flag select the screen, and for collection routes the separate
 * collection_campaign_type extra does. JSON strings carried in extras are parsed with
 * RetrofitBuilder.gson or org.json, and the resulting model objects are passed on as Parcelables,
 * strings or lists.
 */
package com.telvaza.bridge

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.app.kisshtpayment.model.CollectionCampaignResponse
import com.app.kisshtpayment.model.LoanRestructureDetailsModel
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.telvaza.AppConstants
import com.telvaza.AppUtils
import com.telvaza.EasyLoans.HomeActivityFastCash
import com.telvaza.EasyLoans.ProgressActivityFastCash
import androidx.core.app.ActivityCompat
import com.telvaza.R
import com.telvaza.SessionManager
import com.telvaza.WelcomePreferences
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.docupload.KYCDocuments
import com.telvaza.homepage.HomeFragmentFCViewModel
import com.telvaza.jlg.activity.JLGLoanDetailActivity
import com.telvaza.laterpay.activity.BillHistoryActivity
import com.telvaza.laterpay.activity.ScanQRActivity
import com.telvaza.laterpay.activity.SpendDetailsActivity
import com.telvaza.laterpay.activity.TransactionDetailActivity
import com.telvaza.laterpay.activity.TransactionHistoryActivity
import com.telvaza.model.AccountModel
import com.telvaza.model.GenerateSetuLinkModel
import com.telvaza.model.LoanListResponseModel
import com.telvaza.newtransactionflow.activity.KYCDocument
import com.telvaza.newtransactionflow.activity.ProgressActivityFastCashNTWF
import com.telvaza.response.CurrentUser
import com.telvaza.ui.AccountFragment
import com.telvaza.ui.GetInTouchActivity
import com.telvaza.ui.MoratoriumVsSnooze
import com.telvaza.ui.MyAccountActivity
import com.telvaza.ui.PaymentHistoryActivity
import com.telvaza.ui.SetuPaymentWebActivity
import com.telvaza.ui.paymentRestructuring.MultiOffersActivity
import com.telvaza.ui.paymentRestructuring.PaymentRestructureActivity
import com.telvaza.ui.paymentRestructuring.SnoozeIntermediateActivity
import com.telvaza.voucher.VoucherActivity
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no navigation state beyond one launch: the fields below are filled once from the incoming
 * Intent in onCreate and then read by the open* methods.
 */
class MediatorActivity : AppCompatActivity() {

    /**
     * Scoped to this activity through ViewModelProvider; as a lateinit it throws if read before
     * initViewModel has run.
     */
    lateinit var viewModel: HomeFragmentFCViewModel
    /**
     * Assigned and initialized in onCreate before routing, since openFastCash, openVouchers and
     * openPaymentHistory write to it.
     */
    lateinit var prefManager: WelcomePreferences
    /**
     * Stays an empty string when the extra is absent; an empty value matches no branch in
     * openFastCash and is forwarded as-is as "category" by openSetuPaymentWeb.
     */
    var stage: String? = ""
    var productName: String? = ""
    /**
     * True only when txn_workflow equals "v1" ignoring case, e.g. "V1" gives true while "v2", an
     * empty string or a missing extra leave it false.
     */
    var isOldFlow: Boolean = false

    /**
     * Creates the view model with this activity as its owner.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(HomeFragmentFCViewModel::class.java)
    }

    /**
     * Copies routing extras into the fields; an extra that is absent leaves the field at its
     * default, while one that is present but not a string makes getStringExtra return null.
     */
    private fun getIntentData() {
        if (intent.hasExtra("product_name")) {
            productName = intent.getStringExtra("product_name")
        }
        if (intent.hasExtra("stage")) {
            stage = intent.getStringExtra("stage")
        }
        if (intent.hasExtra("txn_workflow")) {
            val extra = intent.getStringExtra("txn_workflow")
            // Null and empty values are skipped before the case-insensitive comparison.
            if (extra != null && extra.length > 0) {
                if (extra.equals("v1", true)) {
                    isOldFlow = true
                }
            }
        }
    }

    // Opens the screen matching the requested product
    fun routeByProduct() {
        // Matching is exact and case-sensitive, so "FastCash" or a null productName runs no
        // branch. All eight collection names end in openCollectionCampaign, which ignores
        // productName and switches on collection_campaign_type instead.
        productName?.let {
            when (it) {
                "myaccount" -> openMyAccount()
                "get_in_touch" -> openGetInTouch()
                "fastcash" -> openFastCash()
                "showQRScanner" -> openQRScanner()
                "laterPayViewAllTransaction" -> openTransactionHistory()
                "laterPayViewBills" -> openBillHistory()
                "laterPayTransactionDetail" -> openTransactionDetail()
                "bbps" -> openSetuPaymentWeb()
                "laterPaySpendDetails" -> openSpendDetails()
                "payment_history" -> openPaymentHistory()
                "vouchers" -> openVouchers()
                "payments" -> openPayments()
                "ongoingLoanSingleItem" -> openOngoingLoanDetail()
                "closeLoanSingleItem" -> openClosedLoanDetail()
                "restructure" -> openCollectionCampaign()
                "emi_holidays" -> openCollectionCampaign()
                "moratorium" -> openCollectionCampaign()
                "settlement" -> openCollectionCampaign()
                "snooze" -> openCollectionCampaign()
                "snooze_moratorium" -> openCollectionCampaign()
                "dues_waiver" -> openCollectionCampaign()
                "multiple" -> openCollectionCampaign()
                "exit" -> exitApp()
            }
        }
    }

    /**
     * Derives the SHOW_CHANGE_PIN flag from pinstat. A pinstat containing "SHOW_CHANGE_PIN" gives
     * true, any other pinstat gives false but still enables the banner, and a missing pinstat
     * gives false without touching the banner.
     */
    fun openMyAccount() {
        // The local name shadows the activity's own intent, so incoming extras are read through
        // this.intent.
        val intent = Intent(this, MyAccountActivity::class.java)
        if (this.intent.hasExtra("pinstat")) {
            if (this.intent.getStringExtra("pinstat")?.contains("SHOW_CHANGE_PIN") == true) {
                AccountFragment.setShouldShowBanner(true)
                intent.putExtra("SHOW_CHANGE_PIN", true)
            } else {
                AccountFragment.setShouldShowBanner(true)
                intent.putExtra("SHOW_CHANGE_PIN", false)
            }
        } else {
            intent.putExtra("SHOW_CHANGE_PIN", false)
        }
        startActivity(intent)
        // Finishing removes this router from the back stack, so Back from the opened screen does
        // not return here.
        finish()
    }

    /**
     * user_type "repeat" (any case) stores a closed count of 1 and any other present value stores
     * 0. A missing user_type leaves the stored count unchanged. The stage then selects the screen.
     * Unlike most routes, this method does not call finish.
     */
    fun openFastCash() {
        if (intent.hasExtra("user_type")) {
            val userType = intent.getStringExtra("user_type")
            if (userType != null && userType.length > 0 && userType.equals("repeat", true)) {
                prefManager.setFastCashClosedCount(1)
            } else {
                prefManager.setFastCashClosedCount(0)
            }
        }


        // A null stage opens nothing.
        stage?.let {
            when (it) {
                "doc_upload_pending", "repeat_initiate" -> {


                    // The workflow token is saved to preferences before the document upload screen
                    // opens.
                    if (intent.hasExtra("token")) {
                        prefManager.setTxnWorkflowTokenValue(intent.getStringExtra("token"))
                        intent.getStringExtra("token")
                    }

                    val intents = Intent()
                    // The v1 path puts the extras directly on the Intent, while the other path
                    // nests the same keys in a Bundle under "BUNDLE", so each target reads them
                    // differently.
                    if (isOldFlow) {
                        val intentV1 = Intent(this, KYCDocuments::class.java)
                        val args = Bundle()
                        args.putString("token", intent.getStringExtra("token"))
                        args.putString(
                            AppConstants.fbTransactionIdKey,
                            intent.getStringExtra("fb_transaction_id")
                        )
                        args.putString("TRANSACTION_ID", intent.getStringExtra("transaction_id"))
                        // dob comes from the session user rather than the Intent; a null userData
                        // puts a null dob.
                        val objCurrentUser = SessionManager.getCurrentUser().userData
                        args.putString("dob", objCurrentUser?.dob)
                        intentV1.putExtras(args)
                        startActivity(intentV1)
                    } else {
                        intents.setClass(this, KYCDocument::class.java)
                        val bundle = Bundle()
                        bundle.putString(
                            "token",
                            intent.getStringExtra("token")
                        )
                        bundle.putString(
                            AppConstants.fbTransactionIdKey,
                            intent.getStringExtra("fb_transaction_id")
                        )
                        bundle.putString(
                            "TRANSACTION_ID",
                            intent.getStringExtra("transaction_id")
                        )
                        val objCurrentUser = SessionManager.getCurrentUser().userData
                        bundle.putString("dob", objCurrentUser?.dob)
                        intents.putExtra("BUNDLE", bundle)
                        startActivity(intents)
                    }
                }
                "acceptance_pending", "bank_details_pending" -> {


                    // Same token handling as the upload branch, done before the progress screen
                    // opens.
                    if (intent.hasExtra("token")) {
                        prefManager.setTxnWorkflowTokenValue(intent.getStringExtra("token"))
                        intent.getStringExtra("token")
                    }

                    // This local Intent shadows the activity's intent, which is why the incoming
                    // extras below are read through this.intent.
                    val intent = Intent()
                    if (isOldFlow) {

                        // The v1 progress screen receives the raw "data" JSON, the token and
                        // is_from_home = true as flat extras.
                        intent.setClass(this, ProgressActivityFastCash::class.java)

                        intent.putExtra("data", this.intent.getStringExtra("data"))
                        intent.putExtra(
                            "fb_transaction_id",
                            this.intent.getStringExtra("fb_transaction_id")
                        )
                        intent.putExtra("token", this.intent.getStringExtra("token"))
                        intent.putExtra("is_from_home", true)
                    } else {

                        // The newer progress screen receives token, transaction ids and dob in a
                        // Bundle under "BUNDLE".
                        val args = Bundle()

                        intent.setClass(this, ProgressActivityFastCashNTWF::class.java)
                        args.putString("token", this.intent.getStringExtra("token"))
                        args.putString(
                            AppConstants.fbTransactionIdKey,
                            this.intent.getStringExtra("fb_transaction_id")
                        )
                        args.putString("TRANSACTION_ID", this.intent.getStringExtra("transaction_id"))
                        val objCurrentUser = SessionManager.getCurrentUser().userData
                        args.putString("dob", objCurrentUser?.dob)
                        intent.putExtra("BUNDLE", args)

                    }
                    startActivity(intent)
                }
                "eligible_for_fresh", "basic_details_pending" -> {

                    // Fresh and basic-details stages mark employment and reference details as
                    // "MANDATORY", whereas the repeat branch sets "HIDDEN".
                    prefManager.setFastcashEmployment("MANDATORY")
                    prefManager.setFastcashRef("MANDATORY")

                    // The "data" extra is parsed as an AccountModel.
                    val entity: AccountModel =
                        RetrofitBuilder.gson.fromJson(
                            intent.getStringExtra("data"),
                            AccountModel::class.java
                        )

                    // loan_purpose must be a JSON object holding a "reasons" array; for example
                    // {"reasons":["Medical","Travel"]} yields a list of two strings. A missing
                    // "reasons" key makes getJSONArray throw a JSONException, and a missing
                    // loan_purpose extra leaves the list empty.
                    val loanPurposeArray = ArrayList<String>()
                    if (intent.hasExtra("loan_purpose")) {
                        val mainObj = JSONObject(intent.getStringExtra("loan_purpose"))
                        val LoanPurposejsonArray: JSONArray = mainObj.getJSONArray("reasons")
                        if (LoanPurposejsonArray != null) {
                            for (i in 0 until LoanPurposejsonArray.length()) {
                                loanPurposeArray.add(LoanPurposejsonArray.getString(i))
                            }
                        }
                    }

                    val panVerificationStatus = entity.data?.panVerificationStatus

                    val intent = Intent()
                    intent.setClass(this, HomeActivityFastCash::class.java)

                    val args = Bundle()
                    // account_data goes straight onto the Intent while the rest goes into a
                    // Bundle; putExtras merges both sets of extras onto the same Intent.
                    intent.putExtra("account_data", this.intent.getStringExtra("data"))
                    args.putDouble(
                        "current_latitude",
                        this.intent.getStringExtra("current_latitude")!!
                            .toDouble()
                    )
                    args.putDouble(
                        "current_longitude",
                        this.intent.getStringExtra("current_longitude")!!
                            .toDouble()
                    )
                    args.putStringArrayList("loan_purpose", loanPurposeArray)
                    args.putString("stage", stage)
                    args.putBoolean("old_flow", isOldFlow)
                    intent.putExtras(args)
                    startActivity(intent)
                    // Replaces the default transition with the app's slide animations.
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out)

                }
                "eligible_for_repeat" -> {

                    // The "data" extra is parsed as an AccountModel.
                    val entity: AccountModel =
                        RetrofitBuilder.gson.fromJson(
                            intent.getStringExtra("data"),
                            AccountModel::class.java
                        )


                    // This stage opens a screen only when isOldFlow is set. In that case it hides
                    // employment and reference details and forces the closed count to 1,
                    // overwriting any value stored from user_type above.
                    if (isOldFlow) {
                        prefManager.setFastcashEmployment("HIDDEN")
                        prefManager.setFastcashRef("HIDDEN")

                        prefManager.setFastCashClosedCount(1)


                        // Same "reasons" parsing as the fresh branch, with the same exception on a
                        // missing key.
                        val loanPurposeArray = ArrayList<String>()
                        if (intent.hasExtra("loan_purpose")) {
                            val mainObj = JSONObject(intent.getStringExtra("loan_purpose"))
                            val LoanPurposejsonArray: JSONArray = mainObj.getJSONArray("reasons")
                            if (LoanPurposejsonArray != null) {
                                for (i in 0 until LoanPurposejsonArray.length()) {
                                    loanPurposeArray.add(LoanPurposejsonArray.getString(i))
                                }
                            }
                        }

                        val panVerificationStatus = entity.data?.panVerificationStatus

                        val intent = Intent()
                        intent.setClass(this, HomeActivityFastCash::class.java)

                        val args = Bundle()
                        intent.putExtra("account_data", this.intent.getStringExtra("data"))
                        // Same string-to-double conversion and failure cases as the fresh branch.
                        args.putDouble(
                            "current_latitude",
                            this.intent.getStringExtra("current_latitude")!!
                                .toDouble()
                        )
                        args.putDouble(
                            "current_longitude",
                            this.intent.getStringExtra("current_longitude")!!
                                .toDouble()
                        )
                        args.putStringArrayList("loan_purpose", loanPurposeArray)
                        args.putString("stage", stage)
                        args.putBoolean("old_flow", isOldFlow)
                        intent.putExtras(args)
                        startActivity(intent)
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                    }

                }
                "disbursal_pending", "disbursed",
                "disbursal_delayed",
                "employment_details_pending", "reference_details_pending",
                "payment_pending", "address_details_pending" -> {

                }
            }

        }
    }

    fun openPaymentHistory() {
        // The "data" extra is stored through setToken before the history screen opens, so that
        // screen finds it in preferences rather than in the Intent.
        prefManager.setToken(intent.getStringExtra("data"))
        val intent = Intent(this, PaymentHistoryActivity::class.java)
        startActivity(intent)
        finish()
    }

    fun openVouchers() {
        // Same user_type rule as openFastCash, but applied to the voucher closed count; a missing
        // extra leaves the stored count unchanged.
        if (intent.hasExtra("user_type")) {
            val userType = intent.getStringExtra("user_type")
            if (userType != null && userType.length > 0 && userType.equals("repeat", true)) {
                prefManager.setVoucherClosedCountValue(1)
            } else {
                prefManager.setVoucherClosedCountValue(0)
            }
        }
        val intent = Intent(this, VoucherActivity::class.java)
        startActivity(intent)
        finish()
    }

    fun openPayments() {
        // Starts from the incoming extras, so every key the caller sent is forwarded, and later
        // puts override matching keys.
        var extras = Bundle()
        if (intent.extras != null) {
            extras = intent.extras!!
        }
        // The amount string is replaced by a Double under the same key, e.g. "1500.50" becomes
        // 1500.5.
        if (intent.hasExtra("amount")) {
            extras.putDouble(
                "amount",
                intent.getStringExtra("amount")!!.toDouble()
            )
        }

        // A missing offer_details makes Gson return null, which the safe calls below allow for.
        val campaignData = RetrofitBuilder.gson.fromJson(
            intent.getStringExtra("offer_details"),
            CollectionCampaignResponse::class.java
        )

        val intent: Intent
        // The snooze screen opens only when snoozeDetails is present and AppUtils.defaultMode
        // equals "default" ignoring case; otherwise the payment screen opens. In the snooze case
        // the parsed object replaces the offer_details string; otherwise the original string stays
        // in the forwarded extras.
        if (campaignData?.data?.snoozeDetails != null && AppUtils.defaultMode.equals("default", true)) {
            extras.putParcelable(
                "offer_details",
                campaignData
            )
            intent = Intent(this, SnoozeIntermediateActivity::class.java)
        } else {
            intent = Intent(this, PaymentActivity::class.java)
        }

        // A caller-supplied "from" is kept. Otherwise it becomes "waiver_card" when the offer has
        // duesWaiver and "home" when it does not.
        if (!this.intent.hasExtra("from")) {
            if (campaignData?.data?.duesWaiver != null) {
                extras.putString("from", "waiver_card")
            } else
                extras.putString("from", "home")
        }
        extras.putString("token", this.intent.getStringExtra("token"))
        // The current session user is sent as a JSON string under login_data.
        extras.putString(
            "login_data",
            Gson().toJson(SessionManager.getCurrentUser(), CurrentUser::class.java)
        )
        intent.putExtras(extras)
        this.intent.getStringExtra("token")
        this.intent.getStringExtra("data")
        startActivity(intent)
        finish()
    }

    /**
     * The "data" extra is parsed as a single loan, and its fbTransactionId is sent alongside the
     * loan object itself.
     */
    fun openOngoingLoanDetail() {
        val entity: LoanListResponseModel.Data.Loan =
            RetrofitBuilder.gson.fromJson(
                intent.getStringExtra("data"),
                LoanListResponseModel.Data.Loan::class.java
            )
        val intent = Intent(this, JLGLoanDetailActivity::class.java)
        intent.putExtra(
            AppConstants.fbTransactionIdKey,
            entity.fbTransactionId
        )
        intent.putExtra("data", entity)

        startActivity(intent)
        finish()
    }

    /**
     * Opens the same detail screen with the same extras as openOngoingLoanDetail; the two routes
     * differ only in the product name that selects them.
     */
    fun openClosedLoanDetail() {
        val entity: LoanListResponseModel.Data.Loan =
            RetrofitBuilder.gson.fromJson(
                intent.getStringExtra("data"),
                LoanListResponseModel.Data.Loan::class.java
            )
        val intent = Intent(this, JLGLoanDetailActivity::class.java)
        intent.putExtra(
            AppConstants.fbTransactionIdKey,
            entity.fbTransactionId
        )
        intent.putExtra("data", entity)

        startActivity(intent)
        finish()
    }

    fun openTransactionHistory() {
        val intent = Intent(this, TransactionHistoryActivity::class.java)
        startActivity(intent)
        finish()
    }

    fun openSpendDetails() {
        val intent = Intent(this, SpendDetailsActivity::class.java)
        startActivity(intent)
        finish()
    }

    fun openTransactionDetail() {
        val intent = Intent(this, TransactionDetailActivity::class.java)
        // The "data" extra is forwarded under the transaction-id key, so for this route the data
        // extra holds an id rather than JSON.
        intent.putExtra(
            AppConstants.fbTransactionIdKey,
            this.intent.getStringExtra("data")
        )
        startActivity(intent)
        finish()
    }

    fun openBillHistory() {
        val intent = Intent(this, BillHistoryActivity::class.java)
        startActivity(intent)
        finish()
    }

    fun openQRScanner() {
        // Launches the scanner through ActivityCompat with a request code and no options bundle.
        ActivityCompat.startActivityForResult(
            this,
            Intent(this, ScanQRActivity::class.java),
            255,
            null
        )
        finish()
    }

    fun openSetuPaymentWeb() {
        // The "data" extra is parsed to a link model; a missing extra yields a null entity and
        // therefore a null short_url.
        val entity: GenerateSetuLinkModel.Data? =
            RetrofitBuilder.gson.fromJson(
                intent.getStringExtra("data"),
                GenerateSetuLinkModel.Data::class.java
            )

        val json = RetrofitBuilder.gson.toJson(entity)

        val intent = Intent(this, SetuPaymentWebActivity::class.java)
        // Only the short link and the current stage reach the web screen; the stage is sent under
        // the key "category".
        intent.putExtra("short_url", entity?.shortLink)
        intent.putExtra("category", stage)
        startActivity(intent)
        finish()
    }

    fun openCollectionCampaign() {
        // A null or empty collection_campaign_type opens nothing. The type, not productName, picks
        // the screen, so product "restructure" with type "multiple" opens the multi-offer screen.
        if (!TextUtils.isEmpty(
                intent.getStringExtra("collection_campaign_type")
            )
        ) {
            when (intent.getStringExtra(
                "collection_campaign_type"
            )) {
                "restructure" -> {
                    // restructure, emi_holidays, moratorium and settlement build the same extras:
                    // campaign_loan_details parsed as LoanRestructureDetailsModel under
                    // campaign_details, plus the token, "home" and the current default mode.
                    val restructureIntent = Intent(this, PaymentRestructureActivity::class.java)
                    val extras = Bundle()

                    extras.putParcelable(
                        "campaign_details",
                        RetrofitBuilder.gson.fromJson(
                            intent.getStringExtra("campaign_loan_details"),
                            LoanRestructureDetailsModel::class.java
                        )
                    )
                    extras.putString("token", intent.getStringExtra("token"))
                    extras.putString("from", "home")
                    extras.putString("deepLinkSource", AppUtils.defaultMode)
                    restructureIntent.putExtras(extras)
                    startActivity(restructureIntent)
                    finish()
                }

                "dues_waiver" -> {
                    // Uses the same snooze-or-payment choice as openPayments but starts from an
                    // empty Bundle, so only the keys set here are forwarded. offer_details is
                    // always sent as the parsed object, even when it is null.
                    val entity: CollectionCampaignResponse? =
                        RetrofitBuilder.gson.fromJson(
                            intent.getStringExtra("offer_details"),
                            CollectionCampaignResponse::class.java
                        )
                    var paymentIntent: Intent
                    val extras = Bundle()

                    if (entity?.data?.snoozeDetails != null && AppUtils.defaultMode.equals("default", true)) {
                        paymentIntent = Intent(this, SnoozeIntermediateActivity::class.java)
                    } else {
                        paymentIntent = Intent(this, PaymentActivity::class.java)
                    }

                    // Here "from" is always set, since no caller value is kept: "waiver_card" when
                    // duesWaiver is present and "home" otherwise.
                    if (entity?.data?.duesWaiver != null)
                        extras.putString("from", "waiver_card")
                    else
                        extras.putString("from", "home")

                    extras.putParcelable(
                        "offer_details", entity
                    )

                    extras.putString("token", intent.getStringExtra("token"))
                    extras.putString(
                        "login_data",
                        Gson().toJson(SessionManager.getCurrentUser(), CurrentUser::class.java)
                    )
                    extras.putString("deepLinkSource", AppUtils.defaultMode)
                    paymentIntent.putExtras(extras)
                    startActivity(paymentIntent)
                    finish()
                }

                "snooze_moratorium" -> {
                    // Both the offer and the loan details are parsed and passed, so the comparison
                    // screen gets both models.
                    val moratoriumVsSnoozeIntent = Intent(this, MoratoriumVsSnooze::class.java)
                    val campaignDetails = RetrofitBuilder.gson.fromJson(
                        intent.getStringExtra("offer_details"),
                        CollectionCampaignResponse::class.java
                    )

                    val campaignLoanDetails = RetrofitBuilder.gson.fromJson(
                        intent.getStringExtra("campaign_loan_details"),
                        LoanRestructureDetailsModel::class.java
                    )

                    val extras = Bundle()
                    extras.putParcelable("campaign_details", campaignLoanDetails)
                    extras.putParcelable("offer_details", campaignDetails)

                    // login_data here is the raw "data" extra, not the serialized session user
                    // used by the payment routes.
                    extras.putString("login_data", intent.getStringExtra("data"))
                    extras.putString("token", intent.getStringExtra("token"))
                    extras.putString("from", "home")
                    extras.putString("deepLinkSource", AppUtils.defaultMode)
                    moratoriumVsSnoozeIntent.putExtras(extras)
                    startActivity(moratoriumVsSnoozeIntent)
                    finish()
                }

                "multiple" -> {

                    val offersIntent = Intent(this, MultiOffersActivity::class.java)
                    val campaignDetails = RetrofitBuilder.gson.fromJson(
                        intent.getStringExtra("offer_details"),
                        CollectionCampaignResponse::class.java
                    )
                    val extras = Bundle()
                    extras.putParcelable("offer_details", campaignDetails)
                    extras.putString("token", intent.getStringExtra("token"))
                    // Only the first offer is checked; a null offers list gives "home", while an
                    // empty list makes get(0) throw IndexOutOfBoundsException.
                    val offer = campaignDetails.data?.offers?.get(0)

                    // An eligibleForSettlement value of exactly 1 selects "settlement"; any other
                    // value, or a null offer, selects "home".
                    if (offer?.eligibleForSettlement == 1) {
                        extras.putString("from", "settlement")
                    } else {
                        extras.putString("from", "home")
                    }
                    extras.putString("deepLinkSource", AppUtils.defaultMode)
                    offersIntent.putExtras(extras)
                    // With CLEAR_TOP, if the multi-offer screen is already in the task, the
                    // activities above it are removed instead of a second copy being stacked.
                    offersIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(offersIntent)
                    finish()
                }

                "emi_holidays" -> {
                    val restructureIntent = Intent(this, PaymentRestructureActivity::class.java)
                    val extras = Bundle()
                    extras.putParcelable(
                        "campaign_details",
                        RetrofitBuilder.gson.fromJson(
                            intent.getStringExtra("campaign_loan_details"),
                            LoanRestructureDetailsModel::class.java
                        )
                    )
                    extras.putString("token", intent.getStringExtra("token"))
                    extras.putString("from", "home")
                    extras.putString("deepLinkSource", AppUtils.defaultMode)
                    restructureIntent.putExtras(extras)
                    startActivity(restructureIntent)
                    finish()
                }

                "snooze" -> {
                    // Unlike the other restructure cases, this one sends the parsed offer_details
                    // under "offer_details" and sends no campaign_details.
                    val restructureIntent = Intent(this, PaymentRestructureActivity::class.java)
                    val extras = Bundle()
                    extras.putParcelable(
                        "offer_details",
                        RetrofitBuilder.gson.fromJson(
                            intent.getStringExtra("offer_details"),
                            CollectionCampaignResponse::class.java
                        )
                    )

                    extras.putString("token", intent.getStringExtra("token"))
                    extras.putString("from", "home")
                    extras.putString("deepLinkSource", AppUtils.defaultMode)
                    restructureIntent.putExtras(extras)
                    startActivity(restructureIntent)
                    finish()
                }

                "moratorium" -> {
                    val restructureIntent = Intent(this, PaymentRestructureActivity::class.java)
                    val extras = Bundle()
                    extras.putParcelable(
                        "campaign_details",
                        RetrofitBuilder.gson.fromJson(
                            intent.getStringExtra("campaign_loan_details"),
                            LoanRestructureDetailsModel::class.java
                        )
                    )

                    extras.putString("token", intent.getStringExtra("token"))
                    extras.putString("from", "home")
                    extras.putString("deepLinkSource", AppUtils.defaultMode)
                    restructureIntent.putExtras(extras)
                    startActivity(restructureIntent)
                    finish()
                }

                "settlement" -> {
                    val restructureIntent = Intent(this, PaymentRestructureActivity::class.java)
                    val extras = Bundle()
                    extras.putParcelable(
                        "campaign_details",
                        RetrofitBuilder.gson.fromJson(
                            intent.getStringExtra("campaign_loan_details"),
                            LoanRestructureDetailsModel::class.java
                        )
                    )

                    extras.putString("token", intent.getStringExtra("token"))
                    extras.putString("from", "home")
                    extras.putString("deepLinkSource", AppUtils.defaultMode)
                    restructureIntent.putExtras(extras)
                    startActivity(restructureIntent)
                    finish()
                }

            }
        }
    }

    /**
     * Opens the contact screen with no extras, then finishes.
     */
    fun openGetInTouch() {
        val intent = Intent(this, GetInTouchActivity::class.java)
        startActivity(intent)
        finish()
    }

    fun exitApp(){
        // Finishes this activity and every activity below it in the task that shares its affinity.
        this.finishAffinity()
    }

    /**
     * The order matters: preferences must be ready before any route writes to them, and the fields
     * must be filled before routeByProduct reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This layout stays visible whenever no route matches or the chosen route does not finish
        // the activity.
        setContentView(R.layout.activity_mediator)

        prefManager = WelcomePreferences(this)
        // initialize runs before any route reads or writes preference values.
        prefManager.initialize()

        initViewModel()
        getIntentData()
        routeByProduct()

    }
}
