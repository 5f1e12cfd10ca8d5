/*
 * Opens the failed-eligibility screen with no extras and checks its message and its home button.
 */
package com.telvaza.bnpl.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telvaza.MainActivity;
import com.telvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BNPLEligibilityFailedActivityTest {

    /** The denial tells when to try again; the home button goes back to the app's start as a return from native. */
    @Test
    public void tellsWhenToTryAgainAndGoesHome() {
        BNPLEligibilityFailedActivity failed = Robolectric.buildActivity(BNPLEligibilityFailedActivity.class).setup().get();
        // With no extras, the wait period reads "few" between the two string resources, giving
        // text_eligibility_fail + "few " + months_ef.
        assertEquals(failed.getString(R.string.text_eligibility_fail) + "few " + failed.getString(R.string.months_ef),
                ((TextView) failed.findViewById(R.id.messgae_tv)).getText().toString());
        failed.findViewById(R.id.home_btn_eligibility).performClick();
        Intent home = shadowOf(failed).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home is started with comeFromNative set to Yes, the same extra the permission
        // screens send.
        assertEquals("Yes", home.getStringExtra("comeFromNative"));
    }
}
