/*
 * Checks that a push broadcast with the RECEIVE action is shown as a notification whose tap opens
 * HomeActivity. The broadcast is sent only to the app's own package, then the main looper is idled
 * so the receiver runs. The test inspects the notification manager's recorded notifications. It
 * covers two pushes in one test, an application push that also carries a tab position and an
 * invoice push. The manager is cleared between the two, so the first recorded notification is
 * always the latest.
 */
package com.telvaza.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.telvaza.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GcmBroadcastReceiverTest {

    /** A push about an application shows a notification that opens the home on its tab; an invoice push opens the home. */
    @Test
    public void anApplicationPushShowsANotificationThatOpensTheHome() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage restricts delivery to this app's receivers; the view extra selects which
        // screen the tap leads to.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("title", "Application approved").putExtra("message", "Your credit line is ready")
                .putExtra("view", "application"));
        // Idling runs the receiver's queued work, so the notification exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the first recorded notification, which is the only one at this point.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Application approved", notification.extras.getString(Notification.EXTRA_TITLE));
        // The pending intent's saved intent is what a tap would start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        // The application view opens the home with tabpos given as the string "2", not an int.
        assertEquals("2", tap.getStringExtra("tabpos"));

        // an invoice push's tap opens the home too
        manager.cancelAll();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("title", "Invoice").putExtra("message", "{\"company_name\": \"Rao Stores\", \"order_amount\": \"2500\"}")
                .putExtra("view", "invoice"));
        shadowOf(Looper.getMainLooper()).idle();
        notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(HomeActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
