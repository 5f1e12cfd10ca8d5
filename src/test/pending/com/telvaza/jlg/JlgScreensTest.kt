package com.telvaza.jlg

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.telvaza.AppConstants
import com.telvaza.AppUtils
import com.telvaza.BinderWrapper
import com.telvaza.MainActivity
import com.telvaza.R
import com.telvaza.WelcomePreferences
import com.telvaza.jlg.activity.JLGBasicInformationActivity
import com.telvaza.jlg.activity.JLGLoanDetailActivity
import com.telvaza.jlg.activity.JLGLoanDetailFreeStructureActivity
import com.telvaza.jlg.activity.JLGPanActivity
import com.telvaza.jlg.activity.JLGTechnicalErrorActivity
import com.telvaza.jlg.activity.JLGTermConditionActivity
import com.telvaza.jlg.activity.LoanDetailForeclosureActivity
import com.telvaza.jlg.activity.LoanDetailPaymentListActivity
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
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** Pending: the jlg screens build once the launcher cycle (ParentActionBarActivity, AppUtils, UtilKT) does. */
@RunWith(RobolectricTestRunner::class)
class JlgScreensTest {
    private val context get() = ApplicationProvider.getApplicationContext<android.content.Context>()

    private fun signIn(mobile: String): String {
        StubServer.start()
        return StubServer.signIn(mobile).also { WelcomePreferences(context).token = it }
    }

    /** A stand-in server's test-only route (stubs/routes/groups.py): makes a group or a loan of the signed-in user. */
    private fun make(path: String, token: String): JSONObject {
        val connection = URL(StubServer.start() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Authorization", "Bearer $token")
        return JSONObject(connection.inputStream.bufferedReader().readText()).getJSONObject("data")
    }

    private fun idle() {
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }

    private fun <T : Activity> start(type: Class<T>, extras: Bundle) =
        Robolectric.buildActivity(type, Intent(context, type).putExtras(extras)).setup().get()

    @Test
    fun groupTermsRefuseAnEmptyConsentAndAcceptedTermsReturnOk() {
        val group = make("/__test__/group", signIn("9000001501")).getString("group_reference_number")
        val terms = start(JLGTermConditionActivity::class.java, Bundle().apply { putString("GROUP_REF_NUM", group) })

        terms.findViewById<android.view.View>(R.id.btn_next).performClick()
        assertEquals(terms.getString(R.string.jlg_tnc_consent_error), ShadowToast.getTextOfLatestToast())

        terms.findViewById<android.widget.CheckBox>(R.id.cb_accept).isChecked = true
        terms.findViewById<android.view.View>(R.id.btn_next).performClick()
        idle()
        assertTrue(terms.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(terms).resultCode)
    }

    @Test
    fun loanDetailShowsTheLoanAndItsFeeStructure() {
        val loan = make("/__test__/group-loan?amount=10000&months=3", signIn("9000001504"))
        val detail = start(JLGLoanDetailActivity::class.java, Bundle().apply {
            putString(AppConstants.fbTransactionIdKey, loan.getString("fb_transaction_id"))
        })
        idle()
        assertEquals(detail.getString(R.string.jlg_loan_amount, AppUtils.formatCurrencyNoSymbol(10000.0)),
            detail.findViewById<TextView>(R.id.tv_loan_amount).text.toString())

        detail.findViewById<android.view.View>(R.id.tv_fee_structure).performClick()
        val feesIntent = shadowOf(detail).nextStartedActivity
        val fees = Robolectric.buildActivity(JLGLoanDetailFreeStructureActivity::class.java, feesIntent).setup().get()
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

        foreclosure.findViewById<android.view.View>(R.id.btn_pay).performClick()
        val started = shadowOf(foreclosure).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, started.component!!.className)
        assertEquals("foreclosure", started.getStringExtra("from"))
        assertEquals(10300.0, started.getDoubleExtra("amount", 0.0), 0.0)
    }

    @Test
    fun paymentListPayStartsThePaymentScreenFromHome() {
        signIn("9000001503")
        val loan = com.google.gson.Gson().fromJson(
            "{\"no_of_emi_paid\":1,\"no_of_emi_pending\":2,\"dues\":[]}",
            com.telvaza.jlg.model.response.LoanDetailResponseModel.Data.Loan::class.java)
        val list = start(LoanDetailPaymentListActivity::class.java, Bundle().apply { putBinder("LoanDetail", BinderWrapper(loan)) })
        idle()
        list.findViewById<android.view.View>(R.id.btn_pay).performClick()
        val started = shadowOf(list).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, started.component!!.className)
        assertEquals("home", started.getStringExtra("from"))
    }

    @Test
    fun panAndBasicInformationRefuseEmptyFields() {
        val token = signIn("9000001505")
        val extras = Bundle().apply {
            putString(AppConstants.fbTransactionIdKey, "FB-1"); putString("TRANSACTION_ID", "1"); putString("token", token)
        }
        val pan = start(JLGPanActivity::class.java, extras)
        pan.findViewById<android.view.View>(R.id.next_button).performClick()
        assertEquals(pan.getString(R.string.text_enter_pan_number), pan.findViewById<TextInputLayout>(R.id.txt_input_pan).error)

        val basic = start(JLGBasicInformationActivity::class.java, extras)
        basic.findViewById<android.view.View>(R.id.next_button).performClick()
        assertEquals("Please enter Date of Birth", basic.findViewById<TextInputLayout>(R.id.til_bday).error)
    }

    @Test
    fun technicalErrorOkGoesBackToTheAppHome() {
        val error = start(JLGTechnicalErrorActivity::class.java, Bundle())
        error.findViewById<android.view.View>(R.id.button_ok).performClick()
        val started = shadowOf(error).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals("Yes", started.getStringExtra("comeFromNative"))
    }
}
