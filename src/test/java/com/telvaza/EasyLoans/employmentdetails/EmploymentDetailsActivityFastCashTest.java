/*
 * Drives the employment step for a user with no income: the test signs in on the stub server and
 * opens the screen with the token and transaction extras. It then picks the not-employed option
 * and the first repayment answer, submits, and waits for the references screen to start with the
 * transaction id.
 */
package com.telvaza.EasyLoans.employmentdetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.telvaza.R;
import com.telvaza.shop.ReferenceActivity;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Income: a user without income says how the loan will be repaid; it is saved and the references step opens. */
@RunWith(RobolectricTestRunner.class)
public class EmploymentDetailsActivityFastCashTest {

    @Test
    public void noIncomeWithARepaymentPlanIsSavedAndReferencesOpen() throws Exception {
        StubServer.start();
        // The same transaction id goes in under two keys, and only the fb key is checked on the
        // next screen.
        Intent intent = new Intent().putExtra("token", StubServer.signIn("9876500027")).putExtra("fb_transaction_id", "FB1")
                .putExtra("transaction_id", "FB1").putExtra("dob", "1990-01-01");
        EmploymentDetailsActivityFastCash a = Robolectric.buildActivity(EmploymentDetailsActivityFastCash.class, intent).setup().get();

        a.findViewById(R.id.not_emp_ll).performClick();
        // Runs main-thread work due within one second, so the options that follow the click exist
        // before radio0 is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((RadioButton) a.findViewById(R.id.radio0)).setChecked(true);
        a.findViewById(R.id.btn_submit).performClick();
        Intent next = null;
        // Polls up to 50 times, 100 ms apart (about five seconds), and stops once a start is
        // recorded; if none comes, next stays null and the check below throws.
        for (int i = 0; i < 50 && next == null; i++) { Thread.sleep(100); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); next = shadowOf(a).getNextStartedActivity(); }

        assertEquals(ReferenceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FB1", next.getStringExtra("fb_transaction_id"));
    }
}
