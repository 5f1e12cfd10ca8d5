/*
 * Opens the eligibility failure screen with a three-month wait and checks that the message ends
 * with that count. It then checks that home starts the main activity, named by string, with
 * comeFromNative set to Yes.
 */
package com.telvaza.EasyLoans.statuscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EligibilityFailedActivityTest {

    @Test
    public void saysWhenToTryAgainAndGoesHome() {
        EligibilityFailedActivity a = Robolectric.buildActivity(EligibilityFailedActivity.class,
                new Intent().putExtra("MONTHS_FAILED", 3)).setup().get();
        // Only the tail " 3 months" is checked, so the wording before it can change.
        assertTrue(((TextView) a.findViewById(R.id.messgae_tv)).getText().toString().endsWith(" 3 months"));

        a.findViewById(R.id.home_btn_eligibility).performClick();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals("com.telvaza.MainActivity", home.getComponent().getClassName());
        assertEquals("Yes", home.getStringExtra("comeFromNative"));
    }
}
