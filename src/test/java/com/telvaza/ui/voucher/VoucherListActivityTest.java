/*
 * A Robolectric test builds a voucher response in memory and hands it to the list screen through a
 * binder wrapper in the extras, with no server involved. It checks that the single gift card's
 * code is shown. It also checks that the instructions tap opens the how-to screen with the voucher
 * type passed on as `type`.
 */
package com.telvaza.ui.voucher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.telvaza.ObjectWrapperForBinder;
import com.telvaza.R;
import com.telvaza.ui.upi_disbursal.ScreenshotActivity;
import com.telvaza.ui.voucher.model.VoucherLimitResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VoucherListActivityTest {

    /** Pending: joins the build once ParentActionBarActivity and UtilKT compile (core). */
    @Test
    public void listsTheIssuedGiftCardsAndOpensTheHowToUseScreen() {
        // The chain below relies on a new response already holding its data and voucher objects.
        VoucherLimitResponse response = new VoucherLimitResponse();
        response.getData().getVoucher().setGiftCardDetails(Collections.singletonList(
                new VoucherLimitResponse.Data.Voucher.GiftCardDetail("GC-42", 500.0, "2999-01-01", false, "1234")));
        Bundle extras = new Bundle();
        // `putBinder` with `ObjectWrapperForBinder` carries the response object in-process, under
        // the key the screen reads.
        extras.putBinder("voucher_additional_data", new ObjectWrapperForBinder(response));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoucherListActivity.class)
                .putExtra("voucher_type", "amazon").putExtras(extras);
        VoucherListActivity activity = Robolectric.buildActivity(VoucherListActivity.class, intent).setup().get();
        // Idles for one second so the list can bind its row before the view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("GC-42", ((TextView) activity.findViewById(R.id.codeTV)).getText().toString());
        activity.findViewById(R.id.instructionsTV).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScreenshotActivity.class.getName(), next.getComponent().getClassName());
        // The same how-to screen serves UPI apps and vouchers alike, chosen by the `type` extra.
        assertEquals("amazon", next.getStringExtra("type"));
    }
}
