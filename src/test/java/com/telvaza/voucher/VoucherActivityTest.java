/*
 * Opens the voucher home for a signed-in user with coarse location granted and the network
 * provider off, waits for the loader to go, and checks that tapping the card starts the PAN step.
 * It then pushes a successful banner result with a non-zero response code straight into the
 * fragment's view model LiveData. The loader must be hidden and the server's message toasted.
 */
package com.telvaza.voucher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.telvaza.R;
import com.telvaza.Resource;
import com.telvaza.testing.Screens;
import com.telvaza.ui.voucher.VoucherHomeFragment;
import com.telvaza.ui.voucher.VoucherPanActivity;
import com.telvaza.ui.voucher.model.VoucherBannerResponse;
import com.telvaza.ui.voucher.viewModel.VoucherCommonViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VoucherActivityTest {

    /**
     * The home loads the server's banner, and its card takes a user without a verified PAN to the PAN step; a banner
     * that answers a non-zero code leaves no loader behind.
     */
    @Test
    public void theHomeCardLeadsAUserWithoutAVerifiedPanToThePanStep() throws Exception {
        Screens.signIn("9000000181");
        // Coarse location is granted but the network provider is off, which fixes what the screen
        // sees of location for this run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        VoucherActivity activity = Robolectric.buildActivity(VoucherActivity.class).setup().get();
        // Polls at most 200 times. Each round advances the main looper by 100 ms and sleeps 20 ms
        // of real time so background work can post back. That allows up to 20 s of looper time and
        // about 4 s of wall time before the card is checked.
        for (int i = 0; i < 200 && activity.findViewById(R.id.loader).getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clCardGroup).getVisibility());

        activity.findViewById(R.id.clCardGroup).performClick();
        Intent next = Screens.nextStarted(activity);
        assertEquals(VoucherPanActivity.class.getName(), next.getComponent().getClassName());

        // A reload whose banner answers a non-zero code hides the loader and says why.
        VoucherHomeFragment home = (VoucherHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_voucher);
        // setLoading(true) shows the loader again, so the test can see the banner result hide it.
        home.setLoading(true);
        VoucherBannerResponse refused = new VoucherBannerResponse();
        refused.setResponseCode(1);
        refused.setMessage("Gift cards are paused");
        ((MutableLiveData<Resource<VoucherBannerResponse>>) new ViewModelProvider(home).get(VoucherCommonViewModel.class).getBannerState())
                .setValue(Resource.success(refused));
        // ViewModelProvider(home) returns the fragment's own VoucherCommonViewModel instance.
        // setValue, called on the main thread, reaches active observers before it returns, so the
        // loader and toast can be checked at once. The cast above expects getBannerState to return
        // the MutableLiveData itself.
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
        assertEquals("Gift cards are paused", ShadowToast.getTextOfLatestToast());
    }
}
