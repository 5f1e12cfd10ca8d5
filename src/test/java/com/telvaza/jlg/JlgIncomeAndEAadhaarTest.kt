/*
 * Drives two group-loan screens in Robolectric against StubServer. The first test checks that
 * submitting the employment form saves the income on the server and opens the eligibility screen
 * with the transaction and date of birth. The second checks that a cancelled e-Aadhaar step makes
 * the KYC screen offer photo upload. Each test signs in on the app side through Screens, gets a
 * server token from StubServer and saves that token in WelcomePreferences. Replies from the server
 * arrive off the main thread, so the main looper is run with real sleeps between steps.
 */
package com.telvaza.jlg

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.telvaza.AppConstants
import com.telvaza.R
import com.telvaza.WelcomePreferences
import com.telvaza.EasyLoans.ProgressActivityFastCash
import com.telvaza.jlg.activity.JLGEAadhaarActivity
import com.telvaza.jlg.activity.JLGEmploymentDetailsActivity
import com.telvaza.jlg.activity.JLGKYCDocuments
import com.telvaza.testing.Screens
import com.telvaza.testing.StubServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** The group loans' income step and e-Aadhaar stand-in, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class JlgIncomeAndEAadhaarTest {

    /**
     * Runs 20 rounds of 100 ms looper time plus 50 ms of real sleep, about one second of real
     * time, so background calls can post their results; it waits the full time and checks no
     * condition.
     */
    private fun idle() {
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(50) }
    }

    /**
     * Reads the account straight from the server with the bearer token, so the test checks what
     * was saved and not what a screen shows; an error status makes inputStream throw an
     * IOException.
     */
    private fun account(token: String): JSONObject {
        val connection = URL(StubServer.start() + "/api/v1/users/account").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        return JSONObject(connection.inputStream.bufferedReader().readText()).getJSONObject("data")
    }

    @Test
    fun salariedIncomeIsSavedAndTheEligibleApplicantGoesOnToTheOfferCheck() {
        Screens.signIn("9000001601")
        val token = StubServer.signIn("9000001601")
        WelcomePreferences(RuntimeEnvironment.getApplication()).setTxnWorkflowTokenValue(token)
        val intent = Intent(RuntimeEnvironment.getApplication(), JLGEmploymentDetailsActivity::class.java)
            .putExtra("token", token).putExtra(AppConstants.fbTransactionIdKey, "FB-7").putExtra("dob", "1990-03-05")
        val income = Robolectric.buildActivity(JLGEmploymentDetailsActivity::class.java, intent).setup().get()
        income.findViewById<View>(R.id.salaried_ll).performClick()
        // Idling after the click lets any work the click posts run before the fields are filled.
        idle()
        income.findViewById<TextView>(R.id.et_profession).text = "Teacher"
        income.findViewById<TextView>(R.id.et_gross_monthly_income).text = "30000"
        // The credit mode is chosen by position 3, so reordering the spinner's entries changes
        // what is submitted.
        income.findViewById<Spinner>(R.id.credit_mode_spinner).setSelection(3)
        idle()
        income.findViewById<View>(R.id.btn_submit).performClick()

        val next = Screens.nextStarted(income)
        assertEquals(ProgressActivityFastCash::class.java.name, next.component!!.className)
        assertEquals("FB-7", next.getStringExtra(AppConstants.fbTransactionIdKey))
        assertEquals("1990-03-05", next.getStringExtra("dob"))
        // Reading the employment type back from the server shows that the submit reached it, not
        // just that the next screen opened.
        assertEquals("salaried", account(token).getString("employment_type"))
    }

    @Test
    fun cancelledEAadhaarOffersThePhotoUploadInstead() {
        Screens.signIn("9000001602")
        // The KYC screen below is built without extras, so the token saved here is the one it can
        // use for this user.
        WelcomePreferences(RuntimeEnvironment.getApplication()).setTxnWorkflowTokenValue(StubServer.signIn("9000001602"))
        val kyc = Robolectric.buildActivity(JLGKYCDocuments::class.java).setup().get()
        idle()
        kyc.findViewById<View>(R.id.card1).performClick()
        val eAadhaarIntent = shadowOf(kyc).nextStartedActivity
        val eAadhaar = Robolectric.buildActivity(JLGEAadhaarActivity::class.java, eAadhaarIntent).setup().get()
        eAadhaar.findViewById<View>(R.id.btn_use_photos).performClick()
        // Choosing photos finishes the e-Aadhaar screen; its result code is then passed to the KYC
        // screen below, as the system would pass it.
        assertTrue(eAadhaar.isFinishing)

        shadowOf(kyc).receiveResult(eAadhaarIntent, shadowOf(eAadhaar).resultCode, null)
        // After that result the e-Aadhaar text is hidden and the photo upload content is shown.
        assertEquals(View.GONE, kyc.findViewById<View>(R.id.tv_eaadhaar_content).visibility)
        assertEquals(View.VISIBLE, kyc.findViewById<View>(R.id.constraint_ocr_content).visibility)
    }
}
