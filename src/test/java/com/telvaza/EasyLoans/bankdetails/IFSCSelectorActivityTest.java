/*
 * Tests the IFSC search screen against the stub server. Once the banks are listed, the first bank
 * row is tapped, then the first row of that bank's branches, and next returns RESULT_OK with the
 * branch's IFSC in the IFSC extra. tapFirstRowOnceLoaded waits for a non-empty adapter and lays
 * the list out by hand before clicking.
 */
package com.telvaza.EasyLoans.bankdetails;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvaza.R;
import com.telvaza.testing.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The bank form's IFSC search: a bank, then one of its branches, gives the IFSC back. */
@RunWith(RobolectricTestRunner.class)
public class IFSCSelectorActivityTest {

    private static void tapFirstRowOnceLoaded(RecyclerView list) throws InterruptedException {
        // Waits up to 50 rounds of 100 ms until the adapter exists and holds items.
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // A RecyclerView creates its row views only during layout, so the list is measured and
        // laid out at a fixed 1080 by 1920 size; without that, getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
    }

    @Test
    public void aBankAndBranchPickedGiveItsIfscBack() throws Exception {
        StubServer.start();
        Intent intent = new Intent().putExtra("token", StubServer.signIn("9876500022"));
        IFSCSelectorActivity a = Robolectric.buildActivity(IFSCSelectorActivity.class, intent).setup().get();

        tapFirstRowOnceLoaded(a.findViewById(R.id.bank_name_recycler_view)); // HDFC Bank
        tapFirstRowOnceLoaded(a.findViewById(R.id.branch_name_recycler_view)); // its Mumbai branch
        a.findViewById(R.id.next_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("HDFC0MUMBAI", shadowOf(a).getResultIntent().getStringExtra("IFSC"));
    }
}
