package com.telvaza.ui.enach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.telvaza.R;
import com.telvaza.testing.Screens;
import com.telvaza.ui.MyOrderActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KAutoDebitStatusActivityTest {

    /** The mandate screen shows the transaction's bank (account number masked) and a pending e-mandate. */
    @Test
    public void showsTheMandateBankAndItsPendingStatus() throws Exception {
        Screens.signIn("9876500081");
        String fb = MyOrderActivityTest.createTransaction("Phone");
        MyOrderActivityTest.post("/api/v1/transactions/users/bank-accounts", "{\"bank_account_no\":\"001122334455\",\"bank_branch_ifsc\":\"HDFC0001234\"}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KAutoDebitStatusActivity.class).putExtra("fb_transaction_id", fb);
        KAutoDebitStatusActivity activity = Robolectric.buildActivity(KAutoDebitStatusActivity.class, intent).setup().get();
        TextView bank = activity.findViewById(R.id.txtADSBank);
        for (int i = 0; i < 200 && bank.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("HDFC Bank", bank.getText().toString());
        assertEquals("xxxxxx334455", ((TextView) activity.findViewById(R.id.txtADSBankNo)).getText().toString());
        assertEquals(activity.getString(R.string.lbl_ad_status_pending_title), ((TextView) activity.findViewById(R.id.txtenachTitle)).getText().toString());
    }
}
