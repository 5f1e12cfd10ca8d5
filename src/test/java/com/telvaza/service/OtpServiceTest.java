/*
 * Registers a receiver for the sendOTP action with the default category and runs the OTP intent
 * service twice, once plain and once with fromAAdhar. It checks that each run broadcasts its OTP
 * in the myResponse extra, in order.
 */
package com.telvaza.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OtpServiceTest {

    /** The OTP screen and the Aadhaar OTP screen both register for "sendOTP" with the default category. */
    @Test
    public void theOtpReachesTheScreensThatListenForSendOtp() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> received = new ArrayList<>();
        IntentFilter filter = new IntentFilter("sendOTP");
        // Adding CATEGORY_DEFAULT lets the filter match a broadcast that carries that category,
        // because every category on an intent must be in the filter for it to match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getStringExtra("myResponse"));
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);

        // create().handleIntent() runs the service's intent handling synchronously on the test
        // thread with the given intent.
        Robolectric.buildIntentService(OtpService.class, new Intent(app, OtpService.class).putExtra("otp", "482913"))
                .create().handleIntent();
        Robolectric.buildIntentService(OtpService.class, new Intent(app, OtpService.class)
                .putExtra("otp", "771205").putExtra("fromAAdhar", true)).create().handleIntent();
        // The broadcasts are delivered on the main looper, so it is idled before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Both OTPs arrive with the plain one first, so the fromAAdhar flag does not change the
        // action the OTP is broadcast on.
        assertEquals(List.of("482913", "771205"), received);
    }
}
