/*
 * Runs the new transfer screen for a user whose consent is refused, and checks that it starts the
 * technical error page and finishes itself. It then builds that page from the same intent, checks
 * its message, and checks that back closes it.
 */
package com.telvaza.EasyLoans.statuscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvaza.R;
import com.telvaza.WelcomePreferences;
import com.telvaza.newtransactionflow.activity.TransferringMoneyActivityNew;
import com.telvaza.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A refused consent (no open order) ends the transfer on the technical error page, which back closes. */
@RunWith(RobolectricTestRunner.class)
public class TechnicalErrorActivityTest {

    @Test
    public void refusedConsentShowsTheTechnicalErrorAndBackClosesIt() throws Exception {
        Screens.signIn("9000001604");
        WelcomePreferences prefs = new WelcomePreferences(RuntimeEnvironment.getApplication());
        // The workflow token is set to the sign-in token, so both preferences hold the same value
        // when the transfer starts.
        prefs.setTxnWorkflowTokenValue(prefs.getToken());
        TransferringMoneyActivityNew transfer = Robolectric.buildActivity(TransferringMoneyActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), TransferringMoneyActivityNew.class)
                        .putExtra("DATA", "{\"loan_type\":\"bullet\"}").putExtra("token", prefs.getToken())).setup().get();
        Intent error = Screens.nextStarted(transfer);
        assertEquals(TechnicalErrorActivity.class.getName(), error.getComponent().getClassName());
        assertTrue(transfer.isFinishing());

        // Built from the started intent, the page gets whatever extras the transfer screen put
        // there.
        TechnicalErrorActivity page = Robolectric.buildActivity(TechnicalErrorActivity.class, error).setup().get();
        // The message is found by position, as the first child of the layout root inside the
        // content frame, so reordering that layout breaks this lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page.getString(R.string.technical_error_message), ((TextView) root.getChildAt(0)).getText().toString());
        page.onBackPressed();
        // Runs any work the back press posted to the main thread before finishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }
}
