/*
 * Runs the notification worker through WorkManager with Level CA and Frequency 1. It checks that
 * the work succeeded and that notification id 1 was posted with the expected title and a tap
 * intent opening the splash screen.
 */
package com.telvaza.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;

import com.telvaza.testing.Workers;
import com.telvaza.ui.splash.SplashScreensActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationWorkerTest {

    /** WorkManager runs the reminder of the bank-account step; its tap opens the app's start. */
    @Test(timeout = 30000)
    public void theFirstCreditApprovedReminderIsPosted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Workers.start(app);
        // The Level and Frequency input keys select the reminder. This test expects CA with
        // Frequency 1 to post the first one.
        WorkInfo info = Workers.run(app, new OneTimeWorkRequest.Builder(NotificationWorker.class)
                .setInputData(new Data.Builder().putString("Level", "CA").putInt("Frequency", 1).build()).build());

        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        // getNotification looks the notification up by id 1 and returns null if none with that id
        // was posted, which would make the next line throw NullPointerException.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        // The title ends in a newline and holds a character written as a surrogate pair, so the
        // comparison is on exact, untrimmed text.
        assertEquals("One Last Step! \ud83d\udcb8\n", notification.extras.getString(Notification.EXTRA_TITLE));
        // The tap's PendingIntent is unwrapped to its saved intent so the target class can be
        // read.
        assertEquals(SplashScreensActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
