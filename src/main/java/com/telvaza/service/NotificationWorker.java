/*
 * Runs as a WorkManager job that picks one of four fixed promotional messages from its input data
 * and posts it as a notification that reopens the splash activity when tapped. doWork reads the
 * "Level" and "Frequency" inputs, chooses the text and hands it to showNotification, which sets up
 * the channel, the tap intent and the notification itself. Every post uses notification id 1, so a
 * later run replaces the earlier notification instead of stacking.
 */
package com.telvaza.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.telvaza.R;
import com.telvaza.ui.splash.SplashScreensActivity;

public class NotificationWorker extends Worker {

    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        String address = getInputData().getString("Level");
        // Frequency defaults to 1 when absent, so a job enqueued with only a Level gets the
        // first-time message.
        int frequency = getInputData().getInt("Frequency", 1);
        // Only a missing Level fails the job; an unmatched Level or a Frequency below 1 falls
        // through every branch and still succeeds without posting anything.
        if (address == null) {
            return ListenableWorker.Result.failure();
        }
        // Level matches case-insensitively, and Frequency separates the first time from repeats:
        // Level "ca" with Frequency 3 skips to the fourth branch.
        if (address.equalsIgnoreCase("Initiate") && frequency == 1) {
            showNotification("Money Calling \ud83d\udcde\n", "Complete your Aadhaar verification and get instant approval on your credit limit.");
        } else if (address.equalsIgnoreCase("Initiate") && frequency > 1) {
            showNotification("Your Money Is Waiting! \u23f1\ufe0f", "Get instant approval on your credit application with Aadhaar card. Complete the step and get money in your bank account within 5 mins!");
        } else if (address.equalsIgnoreCase("CA") && frequency == 1) {
            showNotification("One Last Step! \ud83d\udcb8\n", "You're just one step away to receive your credit. Enter your bank account and receive money instantly in 60 seconds! Valid for 24 hours.");
        } else if (address.equalsIgnoreCase("CA") && frequency > 1) {
            showNotification("Eligible For Higher Limit!", "Congratulations! You are eligible for higher limit. Avail your credit now and get higher limit after successful repayment. Get your money NOW!");
        }
        return ListenableWorker.Result.success();
    }

    public final void showNotification(String title, String content) {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel is created again on every call; its id must equal the channel id given to
        // the builder below.
        NotificationChannel channel = new NotificationChannel("Kissht", "Lendora", NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);

        Intent resultIntent;
        PendingIntent resultPendingIntent;
        resultIntent = new Intent(getApplicationContext(), SplashScreensActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with the same intent means every notification shares one PendingIntent
        // that opens the splash screen.
        resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "Kissht")
                .setContentTitle(title).setDefaults(0).setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(content))
                .setSmallIcon(R.mipmap.ic_notification_small_icon)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher)).setAutoCancel(true)
                .setPriority(1)
                .setContentIntent(resultPendingIntent);
        notificationManager.notify(1, builder.build());
    }
}
