/*
 * Checks that the home button on the location failure screen starts the main activity with
 * comeFromNative set to Yes and the clear-task flag set.
 */
package com.telvaza.EasyLoans.statuscreens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telvaza.MainActivity;
import com.telvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationFailedActivityTest {

    @Test
    public void homeButtonReturnsToTheNativeHomeOnAClearedTask() {
        LocationFailedActivity activity = Robolectric.setupActivity(LocationFailedActivity.class);
        activity.findViewById(R.id.home_btn_location).performClick();

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Yes", home.getStringExtra("comeFromNative"));
        // Masking with the flag tests only that bit, so any other flags on the intent do not
        // affect the result.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
