package com.telvaza.jlg

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.app.kisshtpayment.ui.activity.PaymentActivity
import com.telvaza.AppConstants
import com.telvaza.BinderWrapper
import com.telvaza.R
import com.telvaza.WelcomePreferences
import com.telvaza.jlg.activity.JLGTermConditionActivity
import com.telvaza.jlg.activity.LoanDetailForeclosureActivity
import com.telvaza.jlg.activity.LoanDetailPaymentListActivity
import com.telvaza.testing.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Pending: the jlg screens build once core's ParentActionBarActivity, ApiRequestHelper, AppUtils, RetrofitBuilder and UtilKT do. */
@RunWith(RobolectricTestRunner::class)
class JlgScreensTest {

    private fun signIn(mobile: String) {
        StubServer.start()
        WelcomePreferences(ApplicationProvider.getApplicationContext()).token = StubServer.signIn(mobile)
    }

    private fun idle() {
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }

    @Test
    fun groupTermsRefuseAnEmptyConsentAndTheServerRefusesAGroupTheUserIsNotIn() {
        signIn("9000001501")
        val intent = Intent(ApplicationProvider.getApplicationContext(), JLGTermConditionActivity::class.java)
            .putExtra("GROUP_REF_NUM", "GR-unknown")
        val terms = Robolectric.buildActivity(JLGTermConditionActivity::class.java, intent).setup().get()

        terms.findViewById<android.view.View>(R.id.btn_next).performClick()
        assertEquals(terms.getString(R.string.jlg_tnc_consent_error), ShadowToast.getTextOfLatestToast())

        terms.findViewById<android.widget.CheckBox>(R.id.cb_accept).isChecked = true
        terms.findViewById<android.view.View>(R.id.btn_next).performClick()
        idle()
        assertEquals("Group not found", ShadowToast.getTextOfLatestToast())
        assertFalse(terms.isFinishing)
    }

    @Test
    fun foreclosureOfAnUnknownLoanShowsTheServersRefusal() {
        signIn("9000001502")
        val intent = Intent(ApplicationProvider.getApplicationContext(), LoanDetailForeclosureActivity::class.java)
            .putExtra(AppConstants.fbTransactionIdKey, "FB-unknown").putExtra(AppConstants.loanReferenceNumberKey, "LN-unknown")
        Robolectric.buildActivity(LoanDetailForeclosureActivity::class.java, intent).setup()
        idle()
        assertEquals(false, ShadowToast.getTextOfLatestToast().isNullOrEmpty())
    }

    @Test
    fun paymentListPayStartsThePaymentScreenFromHome() {
        signIn("9000001503")
        val loan = com.google.gson.Gson().fromJson(
            "{\"no_of_emi_paid\":1,\"no_of_emi_pending\":2,\"dues\":[]}",
            com.telvaza.jlg.model.response.LoanDetailResponseModel.Data.Loan::class.java)
        val intent = Intent(ApplicationProvider.getApplicationContext(), LoanDetailPaymentListActivity::class.java)
            .putExtras(Bundle().apply { putBinder("LoanDetail", BinderWrapper(loan)) })
        val list = Robolectric.buildActivity(LoanDetailPaymentListActivity::class.java, intent).setup().get()
        idle()
        list.findViewById<android.view.View>(R.id.btn_pay).performClick()
        val started = shadowOf(list).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, started.component!!.className)
        assertEquals("home", started.getStringExtra("from"))
    }
}
