package com.telvaza.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.telvaza.WelcomePreferences;
import com.telvaza.testing.Workers;
import com.telvaza.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /** A push naming the loan view shows a notification whose tap opens the home on the loan tab; an invoice push opens the home. */
    @Test
    public void aLoanPushShowsANotificationThatOpensTheLoanTab() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle data = new Bundle();
        data.putString("title", "EMI due");
        data.putString("message", "Your EMI is due tomorrow");
        data.putString("view", "loan");
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("EMI due", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("loan", tap.getStringExtra("view"));
        assertEquals("1", tap.getStringExtra("tabpos"));

        // an invoice push names the shop and the amount, and its tap opens the home too
        manager.cancelAll();
        data.putString("message", "{\"company_name\": \"Rao Stores\", \"order_amount\": \"2500\"}");
        data.putString("view", "invoice");
        service.onMessageReceived(new RemoteMessage(data));
        notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Complete your transaction at Rao Stores", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(HomeActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** A new token is stored with its time and, once handed to the push and attribution SDKs, marked synced. */
    @Test
    public void aNewTokenIsStoredAndMarkedSynced() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("fcm-token-1");
        service.executor.shutdown();
        service.executor.awaitTermination(10, TimeUnit.SECONDS);

        WelcomePreferences preferences = new WelcomePreferences(service);
        assertEquals("fcm-token-1", preferences.getFcmTokenDebug());
        assertTrue(preferences.isTokenSynced());
    }

    /** Each start of the service queues the token-recovery work, to run once the network is up. */
    @Test
    public void startingTheServiceQueuesTheTokenRecovery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Workers.start(app);
        Robolectric.buildService(MyFirebaseMessagingService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        WorkInfo info = WorkManager.getInstance(app).getWorkInfosForUniqueWork("fcm_token_recovery_work").get().get(0);
        assertTrue(info.getTags().contains(MyFirebaseMessagingService.TokenRecoveryWorker.class.getName()));
        assertEquals(WorkInfo.State.ENQUEUED, info.getState());
    }
}
