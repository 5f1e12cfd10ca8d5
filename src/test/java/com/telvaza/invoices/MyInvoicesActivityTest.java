/*
 * Signs in a user who has no purchases, opens the invoices screen and polls until its empty-state
 * panel is visible. It then checks that the shopping button finishes the screen.
 */
package com.telvaza.invoices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.telvaza.R;
import com.telvaza.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyInvoicesActivityTest {

    /** It asks the server for the user's invoices; a user with no purchase gets the start-shopping panel, which closes it. */
    @Test
    public void aUserWithoutPurchasesIsSentShopping() throws Exception {
        Screens.signIn("9876500033");
        MyInvoicesActivity activity = Robolectric.buildActivity(MyInvoicesActivity.class).setup().get();
        View noData = activity.findViewById(R.id.no_data_ll);
        // At most 200 rounds, each giving 100 ms of looper time and 20 ms of real sleep, so the
        // server reply can arrive on its own thread; the loop stops as soon as the panel is
        // visible.
        for (int i = 0; i < 200 && noData.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, noData.getVisibility());
        activity.findViewById(R.id.start_shopping_button_invoice).performClick();
        assertEquals(true, activity.isFinishing());
    }
}
