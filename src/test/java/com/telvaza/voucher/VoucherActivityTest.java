package com.telvaza.voucher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.telvaza.R;
import com.telvaza.testing.Screens;
import com.telvaza.ui.voucher.VoucherPanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VoucherActivityTest {

    /** Pending until the cycle builds: the home loads the server's banner, and its card takes a user without a verified PAN to the PAN step. */
    @Test
    public void theHomeCardLeadsAUserWithoutAVerifiedPanToThePanStep() throws Exception {
        Screens.signIn("9000000181");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        VoucherActivity activity = Robolectric.buildActivity(VoucherActivity.class).setup().get();
        for (int i = 0; i < 200 && activity.findViewById(R.id.loader).getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clCardGroup).getVisibility());

        activity.findViewById(R.id.clCardGroup).performClick();
        Intent next = Screens.nextStarted(activity);
        assertEquals(VoucherPanActivity.class.getName(), next.getComponent().getClassName());
    }
}
