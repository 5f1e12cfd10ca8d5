/*
 * Robolectric tests of OrderStatusActivity. One launch passes error extras: the screen shows them,
 * and its Home button starts HomeActivity. The other launch passes no extras: back and the success
 * countdown together must start HomeActivity only once.
 */
package com.telvaza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.telvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OrderStatusActivityTest {

    /**
     * With ERROR_TITLE and ERROR_DESCRIPTION set, the title and short description views show them,
     * and Home starts HomeActivity.
     */
    @Test
    public void aFailedOrderShowsItsErrorAndHomeGoesToTheHomeScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderStatusActivity.class)
                .putExtra("ERROR_TITLE", "Order failed").putExtra("ERROR_DESCRIPTION", "The pincode is not served");
        OrderStatusActivity activity = Robolectric.buildActivity(OrderStatusActivity.class, intent).setup().get();
        assertEquals("Order failed", ((TextView) activity.findViewById(R.id.txtOrderSuccessTitle)).getText().toString());
        assertEquals("The pincode is not served", ((TextView) activity.findViewById(R.id.txtOrderSuccessShortDesc)).getText().toString());

        activity.findViewById(R.id.btnOrderStatusHome).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Back during the success countdown opens the home once; the countdown does not open it again. */
    @Test
    public void backDuringTheCountdownOpensTheHomeOnce() {
        OrderStatusActivity activity = Robolectric.buildActivity(OrderStatusActivity.class).setup().get();
        activity.onBackPressed();
        // Advancing the main looper 7 seconds runs any delayed posts, so a countdown shorter than
        // that has had its chance to start the home as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumes each Intent, so null here means nothing was started
        // after the first HomeActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
