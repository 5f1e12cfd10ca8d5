/*
 * Sits between the home flow and payment, offering either to pay the full outstanding amount or to
 * extend the FastCash repayment date. onCreate reads a CollectionCampaignResponse from the
 * "offer_details" extra and builds two HTML messages: one from its snooze details, and one from
 * the total amount saved in WelcomePreferences. Each button forwards the same offer, the session
 * token and the current user to the next screen. The extension path is started for a result. A
 * RESULT_OK answer with the matching request code resets AppUtils.defaultMode and closes this
 * task.
 */
package com.telvaza.ui.paymentRestructuring

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.kisshtpayment.model.CollectionCampaignResponse
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.telvaza.AppUtils
import androidx.core.text.HtmlCompat
import com.telvaza.R
import com.telvaza.SessionManager
import com.telvaza.SnoozeIntermediateBinding
import com.telvaza.WelcomePreferences
import com.google.gson.Gson

class SnoozeIntermediateActivity : AppCompatActivity() {

    private lateinit var binding: SnoozeIntermediateBinding
    private var session: WelcomePreferences? = null
    private var deepLinkSource: String = "default"
    private var extras: Bundle? = null
    private var offerDetails: CollectionCampaignResponse? = null
    /**
     * Tags the PaymentRestructureActivity launch so that onActivityResult reacts only to that
     * screen's answer.
     */
    private val requestCode = 105

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SnoozeIntermediateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        supportActionBar?.setTitle(resources.getString(R.string.payment))

        session = WelcomePreferences(this)
        extras = intent.extras ?: Bundle()
        if (extras?.containsKey("offer_details") == true) {
            // Both messages are built only inside this branch, so without "offer_details" the
            // message views keep their layout text and offerDetails stays null for both buttons.
            offerDetails = extras?.getParcelable<CollectionCampaignResponse>("offer_details")!!

            val snoozeDetails = offerDetails?.data?.snoozeDetails

            // The amount goes into an HTML string and is rendered by HtmlCompat in compact
            // mode. The amount and day values are concatenated without escaping.
            val formattedDealAmount = AppUtils.formatCurrencyDecimals(snoozeDetails?.totalAmount)

            // Bold black tags highlight the amount and the day count. A null snoozeExtendedBy is
            // appended by plus as the text "null".
            val message = "Pay <b> <font color='#000000'>"
                .plus(formattedDealAmount)
                .plus("</font></b> to extend your FastCash repayment date by <b> <font color='#000000'>")
                .plus(snoozeDetails?.snoozeExtendedBy)
                .plus(" days</font></b>, Pay now.")

            binding.tvSnoozeMessage.text = HtmlCompat.fromHtml(message, Html.FROM_HTML_MODE_COMPACT)

            // This figure comes from stored preferences, not from the offer extra, so it can
            // differ from the snooze amount shown above.
            val paymentTotalAmount = session?.paymentTotalAmount
            val formattedPaymentAmount = AppUtils.formatCurrencyDecimals(paymentTotalAmount?.toDouble())

            val message2 = "Pay your total outstanding of <b><font color='#000000'>"
                .plus(formattedPaymentAmount)
                .plus("</font></b>, proceed to pay.")

            binding.tvOutstandingMessage.text = HtmlCompat.fromHtml(message2, Html.FROM_HTML_MODE_COMPACT)
        }

        // getString falls back to "default" when the key is absent, and the elvis operator covers
        // an explicit null value.
        deepLinkSource = extras?.getString("deepLinkSource", "default") ?: "default"

        // Both listeners pass the clicked view, but neither handler uses it.
        binding.btnPayOutstanding.setOnClickListener { this.onHomeClick(it) }
        binding.btnExtendRepayment.setOnClickListener { this.onRestructureClick(it) }
    }

    fun onHomeClick(view: View) {
        openPaymentScreen("home")
    }

    fun onRestructureClick(view: View) {
        openRestructureScreen()
    }

    /**
     * The current user is serialized with Gson and sent as "login_data", and "from" tells
     * PaymentActivity which entry point opened it. FLAG_ACTIVITY_CLEAR_TOP finishes any activities
     * above an existing PaymentActivity in the task instead of stacking a new copy on top.
     */
    fun openPaymentScreen(from: String) {
        val intent = Intent(this, PaymentActivity::class.java)
        val extras = Bundle()
        val loginData = SessionManager.getCurrentUser()
        val loginDataJson = Gson().toJson(loginData)

        extras.putString("login_data", loginDataJson)
        extras.putString("token", session?.token)
        extras.putString("from", from)
        extras.putParcelable("offer_details", offerDetails)

        intent.putExtras(extras)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    /**
     * Sends the offer, the Gson-serialized current user under "loanId", the token and
     * AppUtils.defaultMode as "deepLinkSource". It is started for a result, so its answer comes
     * back to onActivityResult.
     */
    fun openRestructureScreen() {
        val intent = Intent(this, PaymentRestructureActivity::class.java)
        val extras = Bundle()
        val loginData = SessionManager.getCurrentUser()
        val loginDataJson = Gson().toJson(loginData)

        extras.putParcelable("offer_details", offerDetails)
        extras.putString("loanId", loginDataJson)
        extras.putString("token", session?.token)
        extras.putString("from", "home")
        extras.putString("deepLinkSource", AppUtils.defaultMode)

        intent.putExtras(extras)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Cancelled or non-OK results do nothing, leaving this screen open. Only a successful
     * restructure closes it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {

            // The shared mode is reset before finishing, so the next launch that reads
            // AppUtils.defaultMode starts from "default".
            AppUtils.defaultMode = "default"

            // finishAndRemoveTask finishes this activity and removes its task from the recent
            // tasks list.
            finishAndRemoveTask()
        }
    }

    /**
     * The toolbar arrow set in onCreate reports android.R.id.home, which is routed to the normal
     * back handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
