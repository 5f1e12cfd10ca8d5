/*
 * Checks, under Robolectric, that an install-referrer broadcast sent to this app's own package
 * leads the app to send a further broadcast whose action names the AppsFlyer receiver.
 */
package com.telvaza.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallreceiverKisshtTest {

    @Test
    public void anInstallReferrerIsHandedOnToAppsFlyer() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=partner"));
        // Broadcasts are delivered on the main looper, so it is drained before the sent intents
        // are inspected.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.appsflyer.SingleInstallBroadcastReceiver".equals(i.getAction())));
    }
}
