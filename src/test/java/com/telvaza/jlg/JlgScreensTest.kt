/*
 * Walks the group-loan screens one at a time in Robolectric against StubServer: PAN, basic
 * information, address, KYC photo upload, the individual and group offers, group terms, loan
 * detail with its fees, foreclosure and its payment, the payment list, empty-field errors, the
 * technical error screen and back. Every test that signs in uses a different mobile number, so a
 * user set up in one test is not reused by another. Before building a screen, a test creates the
 * group, transaction or loan it needs through make, then follows the intent the screen starts.
 * Server replies arrive off the main thread, so idle and waitFor run the main looper with real
 * sleeps.
 */
package com.telvaza.jlg

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.app.kisshtpayment.PaymentActivityTest
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.telvaza.AppConstants
import com.telvaza.AppUtils
import com.telvaza.MainActivity
import com.telvaza.R
import com.telvaza.WelcomePreferences
import com.telvaza.EasyLoans.bankdetails.BankDetailsFastCashActivity
import com.telvaza.jlg.activity.JLGBasicInformationActivity
import com.telvaza.model.AccountModel
import com.telvaza.jlg.activity.JLGCurrentAddressActivity
import com.telvaza.jlg.activity.JLGGroupOfferDetailActivity
import com.telvaza.jlg.activity.JLGKYCDocuments
import com.telvaza.jlg.activity.JLGOCRActivity
import com.telvaza.jlg.activity.JLGOfferDetailActivity
import com.telvaza.jlg.activity.JLGLoanDetailActivity
import com.telvaza.jlg.activity.JLGLoanDetailFreeStructureActivity
import com.telvaza.jlg.activity.JLGPanActivity
import com.telvaza.jlg.activity.JLGTechnicalErrorActivity
import com.telvaza.jlg.activity.JLGTermConditionActivity
import com.telvaza.jlg.activity.LoanDetailForeclosureActivity
import com.telvaza.jlg.activity.LoanDetailPaymentListActivity
import com.telvaza.testing.Screens
import com.telvaza.testing.StubServer
import com.google.android.material.textfield.TextInputLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** Pending: the jlg screens build once the launcher cycle (ParentActionBarActivity, AppUtils, UtilKT) does. */
@RunWith(RobolectricTestRunner::class)
class JlgScreensTest {
    /**
     * A getter, so each use reads the application Robolectric made for the running test.
     */
    private val context get() = org.robolectric.RuntimeEnvironment.getApplication()

    /**
     * Signs in on the app side and on the server, then saves the server token both as the user
     * token and as the workflow token, because several screens here are built with no token extra.
     */
    private fun signIn(mobile: String): String {
        Screens.signIn(mobile)
        return StubServer.signIn(mobile).also {
            WelcomePreferences(context).token = it
            WelcomePreferences(context).setTxnWorkflowTokenValue(it)
        }
    }

    /** A POST to the stand-in server as the signed-in user: its test-only routes (stubs/routes/groups.py) make a group or a loan, the app's own one a transaction. */
    private fun make(path: String, token: String): JSONObject {
        val connection = URL(StubServer.start() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Authorization", "Bearer $token")
        // Only the data object of the reply is returned; a reply without it makes getJSONObject
        // throw JSONException, and an error status makes inputStream throw an IOException.
        return JSONObject(connection.inputStream.bufferedReader().readText()).getJSONObject("data")
    }

    /**
     * Runs the looper for a fixed time, about one second of real time, without checking a
     * condition.
     */
    private fun idle() {
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(50) }
    }

    /** Runs the main looper until the screen has handled the server's answer. */
    private fun waitFor(done: () -> Boolean) {
        // The condition is checked first, so one that already holds returns at once; otherwise up
        // to 200 rounds of 100 ms looper time and 50 ms sleep, about ten seconds of real time,
        // pass before the test fails.
        repeat(200) { if (done()) return; shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(50) }
        throw AssertionError("timed out")
    }

    private fun nextScreen(activity: Activity): Intent {
        var next: Intent? = null
        // getNextStartedActivity removes the intent it returns, so the lambda keeps the first
        // non-null one in next instead of asking a second time.
        waitFor { shadowOf(activity).nextStartedActivity.also { next = it } != null }
        return next!!
    }

    /**
     * Builds the screen from an explicit intent carrying the extras, runs create, start and resume
     * through setup, then idles so that the screen's first server calls can reply.
     */
    private fun <T : Activity> start(type: Class<T>, extras: Bundle) =
        Robolectric.buildActivity(type, Intent(context, type).putExtras(extras)).setup().get().also { idle() }

    @Test
    fun panWithTheNamesIsSavedAndLeadsToBasicInformation() {
        val token = signIn("9000001511")
        val pan = start(JLGPanActivity::class.java, Bundle().apply {
            putString(AppConstants.fbTransactionIdKey, "FB-1"); putString("TRANSACTION_ID", "1"); putString("token", token)
        })
        pan.findViewById<TextView>(R.id.et_pan).text = "ABCPE1234F"
        // Idling after the PAN is typed lets any work that the field starts finish before the
        // names are filled.
        idle()
        pan.findViewById<TextView>(R.id.et_first_name).text = "Asha"
        pan.findViewById<TextView>(R.id.et_last_name).text = "Rao"
        pan.findViewById<android.widget.CheckBox>(R.id.confirm_checkbox).isChecked = true
        pan.findViewById<View>(R.id.next_button).performClick()
        assertEquals(JLGBasicInformationActivity::class.java.name, nextScreen(pan).component!!.className)
    }

    @Test
    fun basicInformationLeadsAGroupMemberToTheAddressWithTheDob() {
        val token = signIn("9000001509")
        // Makes this user a group member on the server before the screen opens, which is the case
        // the test name describes.
        make("/__test__/group", token)
        val basic = start(JLGBasicInformationActivity::class.java, Bundle().apply {
            putParcelable("account_data", AccountModel())
            putString(AppConstants.fbTransactionIdKey, "FB-1"); putString("TRANSACTION_ID", "1"); putString("token", token)
        })
        basic.findViewById<TextView>(R.id.et_bday).text = "05 Mar 1990"
        basic.findViewById<RadioButton>(R.id.rb_male).isChecked = true
        basic.findViewById<android.widget.CheckBox>(R.id.cb_first_consent).isChecked = true
        basic.findViewById<android.widget.CheckBox>(R.id.cb_second_consent).isChecked = true
        basic.findViewById<View>(R.id.next_button).performClick()
        val address = nextScreen(basic)
        assertEquals(JLGCurrentAddressActivity::class.java.name, address.component!!.className)
        // The date typed as "05 Mar 1990" is passed on as "1990-03-05", so the screen converts the
        // shown day, month name and year into year-month-day.
        assertEquals("1990-03-05", address.getStringExtra("dob"))
    }

    @Test
    fun addressFormSavesTheAddressThenLeadsAGroupMemberToKyc() {
        val token = signIn("9000001510")
        make("/__test__/group", token)
        // Besides the group, the user gets a transaction from the app's own route before the
        // address screen opens.
        make("/api/v1/transaction/koino/create", token)
        val address = start(JLGCurrentAddressActivity::class.java, Bundle().apply {
            putString("token", token); putString("dob", "1990-03-05")
            putString(AppConstants.fbTransactionIdKey, "FB-1"); putString("TRANSACTION_ID", "1")
        })
        idle()
        address.findViewById<TextView>(R.id.et_room_number).text = "101"
        address.findViewById<TextView>(R.id.et_address_line1).text = "Example Road, Andheri"
        address.findViewById<TextView>(R.id.et_landmark).text = "Near the park"
        address.findViewById<TextView>(R.id.et_pincode).text = "400001"
        (address.findViewById<ViewGroup>(R.id.rg_residence_type).getChildAt(0) as RadioButton).isChecked = true
        address.findViewById<TextView>(R.id.residing_since_et).text = "1 to 2 years"
        idle()
        address.findViewById<View>(R.id.btn_submit).performClick()
        val kyc = nextScreen(address)
        assertEquals(JLGKYCDocuments::class.java.name, kyc.component!!.className)
        assertEquals("1990-03-05", kyc.getStringExtra("dob"))
        // The TRANSACTION_ID extra "1" given to the address screen reaches KYC under the lowercase
        // key transaction_id with the same value.
        assertEquals("1", kyc.getStringExtra("transaction_id"))
    }

    @Test
    fun kycPhotoUploadOfTheThreeDocumentsLeadsAGroupMemberToTheOffer() {
        make("/__test__/group", signIn("9000001507"))
        val kyc = start(JLGKYCDocuments::class.java, Bundle())
        idle()
        // card2 starts the photo route, while card1, used in the e-Aadhaar test, starts e-Aadhaar.
        kyc.findViewById<View>(R.id.card2).performClick()
        val ocrIntent = shadowOf(kyc).nextStartedActivity
        val ocr = Robolectric.buildActivity(JLGOCRActivity::class.java, ocrIntent).setup().get()
        val photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        // Each button starts the camera; the started intent is answered at once with the same 4x4
        // bitmap in the data extra, and idling lets that document's upload finish before the next
        // button is pressed.
        for (button in listOf(R.id.btn_aadhaar_front, R.id.btn_aadhaar_back, R.id.btn_selfie)) {
            ocr.findViewById<View>(button).performClick()
            shadowOf(ocr).receiveResult(shadowOf(ocr).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("data", photo))
            idle()
        }
        // After the third photo the photo screen finishes by itself; the test waits for that
        // because it happens after a server reply.
        waitFor { ocr.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(ocr).resultCode)

        // Back on the documents screen, the eligibility check approves the member on condition.
        shadowOf(kyc).receiveResult(ocrIntent, Activity.RESULT_OK, null)
        // The photo screen's OK result is passed to the documents screen by hand, and the next
        // screen it starts is the individual offer.
        assertEquals(JLGOfferDetailActivity::class.java.name, nextScreen(kyc).component!!.className)
    }

    @Test
    fun individualOfferListsItsRowsAndOpensTheChosenGroupsOfferWithItsFigures() {
        val token = signIn("9000001506")
        val group = make("/__test__/group", token).getString("group_reference_number")
        val offer = start(JLGOfferDetailActivity::class.java, Bundle().apply { putString("token", token) })
        // The offer choice is shown as a dialog; the test waits until that dialog holds the radio
        // group, which shows the offers have loaded.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.radio_group) != null }
        // The first offer's rows, without its disbursement and repayment amounts.
        assertEquals(3, offer.findViewById<LinearLayout>(R.id.ll_display_screens).childCount)
        val sheet = ShadowDialog.getLatestDialog()
        // Each choice sits in a wrapper view whose first child is its RadioButton.
        val wrapper = sheet.findViewById<ViewGroup>(R.id.radio_group).getChildAt(0) as ViewGroup
        (wrapper.getChildAt(0) as RadioButton).isChecked = true
        sheet.findViewById<View>(R.id.btn_confirm_proceed).performClick()
        val started = shadowOf(offer).nextStartedActivity
        assertEquals(JLGGroupOfferDetailActivity::class.java.name, started.component!!.className)
        // The chosen offer carries the reference of the group made at the start of this test.
        assertEquals(group, started.getStringExtra("GROUP_REF_NUM"))

        // The group's offer shows its first plan's rows.
        val groupOffer = Robolectric.buildActivity(JLGGroupOfferDetailActivity::class.java, started).setup().get()
        val rows = groupOffer.findViewById<LinearLayout>(R.id.ll_display_screens)
        // The group offer screen loads its plans after setup, so its rows are waited for before
        // the first is read.
        waitFor { rows.childCount > 0 }
        assertTrue((rows.getChildAt(0) as TextView).text.startsWith("Loan Amount: "))
    }

    @Test
    fun groupOfferAsksForABankAccountThenOpensTheGroupTerms() {
        signIn("9000001508")
        val offer = start(JLGGroupOfferDetailActivity::class.java, Bundle().apply { putString("GROUP_REF_NUM", "GR-1") })
        // The first proceed, with no bank account chosen yet, opens the bank details screen, whose
        // answer is then delivered by hand.
        offer.findViewById<View>(R.id.btn_proceed).performClick()
        val bank = nextScreen(offer)
        assertEquals(BankDetailsFastCashActivity::class.java.name, bank.component!!.className)
        shadowOf(offer).receiveResult(bank, Activity.RESULT_OK,
            Intent().putExtra("DATA", "{\"bank_account_no\":\"123456789012\",\"bank_name\":\"HDFC Bank\"}"))
        // From the account number 123456789012 only the last four digits, 9012, stay visible,
        // after the bank name and eight x characters.
        assertEquals("HDFC Bank xxxxxxxx9012", offer.findViewById<TextView>(R.id.txt_bank_details).text.toString())

        // The second proceed, now that a bank account is set, opens the group terms instead of the
        // bank screen.
        offer.findViewById<View>(R.id.btn_proceed).performClick()
        val terms = shadowOf(offer).nextStartedActivity
        assertEquals(JLGTermConditionActivity::class.java.name, terms.component!!.className)
        assertEquals("GR-1", terms.getStringExtra("GROUP_REF_NUM"))
    }

    @Test
    fun groupTermsRefuseAnEmptyConsentAndAcceptedTermsReturnOk() {
        val group = make("/__test__/group", signIn("9000001501")).getString("group_reference_number")
        val terms = start(JLGTermConditionActivity::class.java, Bundle().apply { putString("GROUP_REF_NUM", group) })

        // Next with the box left unticked gives the consent error toast.
        terms.findViewById<View>(R.id.btn_next).performClick()
        assertEquals(terms.getString(R.string.jlg_tnc_consent_error), ShadowToast.getTextOfLatestToast())

        terms.findViewById<android.widget.CheckBox>(R.id.cb_accept).isChecked = true
        terms.findViewById<View>(R.id.btn_next).performClick()
        // The accepted terms finish the screen only after the server replies, so the test waits
        // instead of asserting at once.
        waitFor { terms.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(terms).resultCode)
    }

    @Test
    fun loanDetailShowsTheLoanAndItsFeeStructure() {
        // The query asks the server for a loan of 10000 over 3 months; the reply's
        // fb_transaction_id is the only extra the detail screen is given.
        val loan = make("/__test__/group-loan?amount=10000&months=3", signIn("9000001504"))
        val detail = start(JLGLoanDetailActivity::class.java, Bundle().apply {
            putString(AppConstants.fbTransactionIdKey, loan.getString("fb_transaction_id"))
        })
        idle()
        // The expected text is built with the same string resource and currency format the screen
        // uses, so the check holds in any locale.
        assertEquals(detail.getString(R.string.jlg_loan_amount, AppUtils.formatCurrencyNoSymbol(10000.0)),
            detail.findViewById<TextView>(R.id.tv_loan_amount).text.toString())

        detail.findViewById<View>(R.id.tv_fee_structure).performClick()
        val feesIntent = shadowOf(detail).nextStartedActivity
        val fees = Robolectric.buildActivity(JLGLoanDetailFreeStructureActivity::class.java, feesIntent).setup().get()
        // The expected fee is taken from the loan the detail screen loaded, not from a fixed
        // figure.
        assertEquals(fees.getString(R.string.jlg_processing_fee, AppUtils.formatCurrencyNoSymbol(detail.loan!!.processingFee)),
            fees.findViewById<TextView>(R.id.tv_processing_fee).text.toString())
    }

    @Test
    fun foreclosureShowsTheAmountAndPaysIt() {
        val loan = make("/__test__/group-loan?amount=10000&months=3", signIn("9000001502"))
        val foreclosure = start(LoanDetailForeclosureActivity::class.java, Bundle().apply {
            putString(AppConstants.fbTransactionIdKey, loan.getString("fb_transaction_id"))
            putString(AppConstants.loanReferenceNumberKey, loan.getString("loan_reference_number"))
        })
        idle()
        // The whole principal plus the 3 % fee the server charges for closing early.
        assertEquals(foreclosure.getString(R.string.jlg_foreclosure_amount, AppUtils.formatCurrencyNoSymbol(10300.0)),
            foreclosure.findViewById<TextView>(R.id.tv_foreclosure_amount).text.toString())

        foreclosure.findViewById<View>(R.id.btn_pay).performClick()
        val started = shadowOf(foreclosure).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, started.component!!.className)
        assertEquals("foreclosure", started.getStringExtra("from"))
        // The amount travels as a double extra and must match 10300.0 exactly.
        assertEquals(10300.0, started.getDoubleExtra("amount", 0.0), 0.0)

        PaymentActivityTest.installGooglePay()   // paid in full, the foreclosure closes the loan
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, started).setup().get()
        // Waits until the UPI apps card exists before tapping the app installed just above.
        PaymentActivityTest.waitFor { payment.findViewById<View>(R.id.payment_upi_apps_card) != null }
        // The tr parameter from the data URI of the intent the tap starts is passed to
        // StubServer.markPaid, which settles that payment on the server.
        StubServer.markPaid(android.net.Uri.parse(PaymentActivityTest.tapGooglePay(payment).dataString).getQueryParameter("tr"))
        // The loan's status is read back through another test class's helper, so the assertion
        // sees the server's state after the payment.
        assertEquals("CLOSED", com.telvaza.newtransactionflow.NewTransactionFlowTest.listedLoan().status)
    }

    /** The loan's payment list, opened from its detail, lists the overdue EMI; Pay opens the payment screen. */
    @Test
    fun paymentListListsTheOverdueEmiAndPayStartsThePaymentScreenFromHome() {
        val token = signIn("9000001503")
        val loan = make("/__test__/group-loan?amount=10000&months=3", token)
        // Ages the loan by 35 days; the one due row below falls due on today's date minus 5 days.
        make("/__test__/loan-age?days=35", token)
        val detail = start(JLGLoanDetailActivity::class.java, Bundle().apply {
            putString(AppConstants.fbTransactionIdKey, loan.getString("fb_transaction_id"))
        })
        // The payment list link is clicked only after the detail screen has loaded its loan.
        waitFor { detail.loan != null }
        detail.findViewById<View>(R.id.tv_payment_list).performClick()
        val list = Robolectric.buildActivity(LoanDetailPaymentListActivity::class.java, nextScreen(detail)).setup().get().also { idle() }
        val dues = list.findViewById<LinearLayout>(R.id.ll_dues)
        // One row for a three-month loan, so EMIs whose due date is still to come are not listed.
        assertEquals(1, dues.childCount)
        assertEquals(list.getString(R.string.jlg_due_row, java.time.LocalDate.now().minusDays(5).toString(), AppUtils.formatCurrencyNoSymbol(3533.33), "UNPAID"),
            (dues.getChildAt(0) as TextView).text.toString())
        list.findViewById<View>(R.id.btn_pay).performClick()
        val started = shadowOf(list).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, started.component!!.className)
        // Pay from the list sends "home" as the from extra, while the foreclosure above sends
        // "foreclosure".
        assertEquals("home", started.getStringExtra("from"))
    }

    @Test
    fun panBasicInformationAndAddressRefuseEmptyFields() {
        val token = signIn("9000001505")
        val extras = Bundle().apply {
            putString(AppConstants.fbTransactionIdKey, "FB-1"); putString("TRANSACTION_ID", "1"); putString("token", token)
        }
        val pan = start(JLGPanActivity::class.java, extras)
        pan.findViewById<View>(R.id.next_button).performClick()
        // An empty PAN shows its error on the input layout instead of moving on.
        assertEquals(pan.getString(R.string.text_enter_pan_number), pan.findViewById<TextInputLayout>(R.id.txt_input_pan).error)
        pan.findViewById<View>(R.id.no_pan_tv).performClick()
        // The as? cast gives null for any other kind of dialog, and comparing with true then fails
        // the assertion.
        assertTrue((ShadowDialog.getLatestDialog() as? com.google.android.material.bottomsheet.BottomSheetDialog)?.isShowing == true)

        val basic = start(JLGBasicInformationActivity::class.java, extras)
        basic.findViewById<View>(R.id.next_button).performClick()
        // With the same extras and nothing filled in, the first check basic information makes is
        // the date of birth.
        assertEquals("Please enter Date of Birth", basic.findViewById<TextInputLayout>(R.id.til_bday).error)

        // With no saved address the form shows, and its first field is required.
        val address = start(JLGCurrentAddressActivity::class.java, Bundle(extras).apply { putString("dob", "1990-03-05") })
        idle()
        address.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals(address.getString(R.string.text_enter_room_no), address.findViewById<TextInputLayout>(R.id.til_room_number).error)
    }

    @Test
    fun technicalErrorOkGoesBackToTheAppHome() {
        // Built with no extras and no sign-in.
        val error = start(JLGTechnicalErrorActivity::class.java, Bundle())
        error.findViewById<View>(R.id.button_ok).performClick()
        val started = shadowOf(error).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals("Yes", started.getStringExtra("comeFromNative"))
    }

    @Test
    fun kycDocumentsBackLeavesTheScreen() {
        // The user is made a group member before the screen opens, as in the photo upload test;
        // back is pressed right after setup and idle.
        make("/__test__/group", signIn("9000001512"))
        val kyc = start(JLGKYCDocuments::class.java, Bundle())
        kyc.onBackPressed()
        assertTrue(kyc.isFinishing)
    }
}
