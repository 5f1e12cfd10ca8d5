/*
 * Opens the refund list with one refund passed as a JSON array extra and taps that row's view
 * link. It checks that a refund with an empty refund_mode leads to the refund request screen and
 * carries its reference number.
 */
package com.telvaza.refund;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.telvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RefundListActivityTest {

    /** The refunds link lists the user's refunds; one with no mode chosen yet opens the refund request. */
    @Test
    public void aRefundWithoutAModeOpensTheRequest() {
        // from is set to link, as when the list is reached through the refunds link. The row's
        // refund_mode is the empty string, which is the case that must route to the request
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundListActivity.class).putExtra("from", "link")
                .putExtra("refundDetailsJsonArray", "[{\"refund_reference_number\":\"RF1\",\"amount\":\"250\",\"status\":\"PENDING\","
                        + "\"date\":\"2026-12-01\",\"refund_amount\":\"250\",\"refund_mode\":\"\"}]");
        RefundListActivity activity = Robolectric.buildActivity(RefundListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.refund_listview);
        // ListView builds its rows lazily, so populateItems makes Robolectric create them and
        // getChildAt(0) is then the first row.
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.view_textview).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RequestRefundActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RF1", next.getStringExtra("refund_reference_number"));
    }
}
