/*
 * Builds the error screen with an intent whose "MSG" extra is the text to show, checks that
 * tvContent shows that text unchanged, then taps Home.
 */
package com.telvaza.laterpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telvaza.MainActivity;
import com.telvaza.R;
import com.telvaza.laterpay.activity.TransactionErrorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The scan-and-pay error screen: it shows the message it is given and leads back home. */
@RunWith(RobolectricTestRunner.class)
public class TransactionErrorActivityTest {

    @Test
    public void showsTheMessageAndGoesHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransactionErrorActivity.class)
                .putExtra("MSG", "Your credit limit is used up");
        // The controller runs the full setup, so the extra is read and the views are filled before
        // the checks.
        ActivityController<TransactionErrorActivity> controller =
                Robolectric.buildActivity(TransactionErrorActivity.class, intent).setup();
        TransactionErrorActivity activity = controller.get();

        assertEquals("Your credit limit is used up",
                ((TextView) activity.findViewById(R.id.tvContent)).getText().toString());
        activity.findViewById(R.id.btnHome).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Home starts MainActivity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing is true once the screen has called finish, so going back from home does not
        // return to the error.
        assertTrue(activity.isFinishing());
    }
}
