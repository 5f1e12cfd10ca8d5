/*
 * Opens the transaction denied screen with a message and checks that it shows the msg extra as
 * given. It then checks that the home button starts the main activity with comeFromNative set to
 * Yes.
 */
package com.telvaza.EasyLoans.statuscreens;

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
public class TransactionDeniedActivityTest {

    @Test
    public void showsTheServersReasonAndItsHomeButtonReturnsToTheNativeHome() {
        Intent intent = new Intent().putExtra("msg", "Limit exhausted");
        TransactionDeniedActivity activity = Robolectric.buildActivity(TransactionDeniedActivity.class, intent).setup().get();
        assertEquals("Limit exhausted", ((TextView) activity.findViewById(R.id.messgae_tv)).getText().toString());

        // Unlike the location failure page, the clear-task flag is not checked here.
        activity.findViewById(R.id.home_btn).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Yes", home.getStringExtra("comeFromNative"));
    }
}
