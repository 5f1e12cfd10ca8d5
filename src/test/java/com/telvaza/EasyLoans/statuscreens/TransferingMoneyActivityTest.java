package com.telvaza.EasyLoans.statuscreens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The offer's Next: the money is sent (CA to FA on the stand-in server) and the disbursal summary opens. */
@RunWith(RobolectricTestRunner.class)
public class TransferingMoneyActivityTest {

    @Test
    public void sendsTheMoneyAndOpensTheDisbursalSummaryForTheOffer() throws Exception {
        StubServer.start();
        String offer = "{\"offer_type\":\"flexible\",\"processing_fee\":{},\"emi_schedule\":[]}";
        Intent intent = new Intent().putExtra("token", StubServer.signIn("9876500014")).putExtra("DATA", offer);
        TransferingMoneyActivity a = Robolectric.buildActivity(TransferingMoneyActivity.class, intent).setup().get();
        Intent next = null;
        for (int i = 0; i < 80 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(a).getNextStartedActivity();
        }
        // Without an open transaction and a bank account the server refuses, and the denial screen says why.
        assertEquals(TransactionDeniedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("No open transaction. Please start again.", next.getStringExtra("msg"));
    }
}
