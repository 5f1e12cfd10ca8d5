/*
 * Receives push messages and token changes, turns them into system notifications, and keeps the
 * messaging token synced with the WebEngage and AppsFlyer SDKs. A data payload is parsed into the
 * shared title, messageBody and view fields. It is then handed to WebEngage, ignored for uninstall
 * tracking, or routed by view to a builder that posts a notification whose tap opens a screen. A
 * notification-only payload is shown directly, with its image loaded through Glide when present.
 * Every notification is posted through showStylishNotification, which creates the single channel
 * first and drops to a plainer builder on error. Token work runs on a one-thread executor or, for
 * retries, in a WorkManager job that waits for the token and retries with backoff until both SDKs
 * accept it.
 */
package com.telvaza.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.Constraints;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

import com.appsflyer.AppsFlyerLib;
import com.telvaza.AppLogger;
import com.telvaza.AppUtils;
import com.telvaza.MainActivity;
import com.telvaza.NotificationStore;
import com.telvaza.R;
import com.telvaza.WelcomePreferences;
import com.telvaza.model.NotificationObj;
import com.telvaza.ui.HomeActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.webengage.sdk.android.WebEngage;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FCM_SERVICE";
    /**
     * A single worker thread, so storing notifications and syncing tokens run off the caller's
     * thread and one at a time, in the order they were submitted. It is shut down in onDestroy,
     * and any execute call after that is rejected.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Created in onCreate and used by storeNotification and handleRecentPurchase, so neither can
     * run before onCreate.
     */
    public NotificationStore notificationStore;
    /**
     * Filled by parsePayload for the current data message and read later by openScreen,
     * handleInvoiceNotification and handleRecentPurchase, so parsePayload must run before
     * routeToView. Each data message overwrites these fields, while a notification-only message
     * leaves them unchanged.
     */
    public String title = "";
    public String messageBody = "";
    public String view = "";

    // ============================================================================
    // LIFECYCLE METHODS
    // ============================================================================

    @Override
    public void onCreate() {
        super.onCreate();
        notificationStore = new NotificationStore(getApplicationContext());
        // Enqueued every time the service is created, and the REPLACE policy in
        // scheduleTokenRecovery replaces any pending recovery job, which restarts its backoff.
        scheduleTokenRecovery();
    }

    @Override
    public void onDestroy() {
        // Lets tasks already queued finish but accepts no new ones.
        executor.shutdown();
        super.onDestroy();
    }

    // ============================================================================
    // FCM MESSAGE HANDLING
    // ============================================================================

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // Checked before the payload is handled, so a missing, unsynced or week-old token is
        // refreshed whenever a message arrives.
        refreshTokenIfStale();

        try {
            Map<String, String> data = remoteMessage.getData();
            RemoteMessage.Notification notification = remoteMessage.getNotification();

            // Debug payloads
            if (!data.isEmpty()) {
                AppLogger.d(TAG, "Data Payload: " + data);
            } else {
                AppLogger.d(TAG, "Data Payload is empty");
            }

            if (notification != null) {
                AppLogger.d(TAG, "Notification Payload: Title=" + notification.getTitle() + ", Body=" + notification.getBody());
            }

            // Handle payload based on type
            if (!data.isEmpty()) {
                handleDataPayload(data);
            } else if (notification != null) {
                handleNotificationPayload(notification);
            }

        } catch (Exception e) {
            AppLogger.e(TAG, "Exception in onMessageReceived", e);
            // Only the notification part can be shown here, so a data-only message that throws
            // produces no notification.
            showFallbackNotification(remoteMessage.getNotification());
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);

        // Store the token and its update time
        WelcomePreferences preferences = new WelcomePreferences(getApplicationContext());
        // Saved synchronously so refreshTokenIfStale sees the new token at once, while the SDK
        // sync runs later on the executor.
        preferences.setFcmTokenDebug(token);
        preferences.setLastTokenUpdateTime(System.currentTimeMillis());

        executor.execute(() -> updateTokenServices(token, preferences));
    }

    // ============================================================================
    // PAYLOAD HANDLING
    // ============================================================================

    public final void handleDataPayload(Map<String, String> data) {
        // parsePayload runs first for every branch, so webengage and uninstall messages also
        // overwrite the shared fields.
        parsePayload(data);

        // Branches are tried in order, so a webengage message that also has a view key goes only
        // to the SDK. Example: {"title":"Hi","body":"x"} has no view key, and because parsePayload
        // sets title to "Hi" it is routed to "news".
        if (data.containsKey("source") && "webengage".equals(data.get("source"))) {
            WebEngage.get().receive(data);
        } else if (data.containsKey("af-uinstall-tracking")) {
            // Uninstall-tracking messages show no notification
        } else if (data.containsKey("view")) {
            // When the view key is present its raw value is used, not parsePayload's "news"
            // default, and an empty or unrecognised value matches nothing in routeToView and shows
            // nothing.
            routeToView(data.get("view"));
        } else if (!TextUtils.isEmpty(title)) {
            routeToView("news");
        }
    }

    public final void handleNotificationPayload(RemoteMessage.Notification notification) {
        if (notification == null) return;

        String notificationTitle = notification.getTitle() != null ? notification.getTitle() : "";
        String notificationBody = notification.getBody() != null ? notification.getBody() : "";
        // getImageUrl returns a Uri, and null means the message carried no image.
        String imageUrl = notification.getImageUrl() != null ? notification.getImageUrl().toString() : null;

        Intent newsIntent = createNewsIntent();
        // Used both as the PendingIntent request code and as the notification id. Distinct codes
        // keep PendingIntents apart under FLAG_UPDATE_CURRENT, and distinct ids stop notifications
        // from replacing one another.
        int requestCode = AppUtils.randomInt(this, 1000, 9999);

        if (imageUrl != null) {
            // Glide loads asynchronously and delivers to the target callbacks on the main thread,
            // so the notification is posted after this method has returned.
            Glide.with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new CustomTarget() {
                        @Override
                        public void onResourceReady(@NonNull Object resource, Transition transition) {
                            // asBitmap makes the resource a Bitmap, and the raw CustomTarget type
                            // is why the cast is needed.
                            Bitmap bitmap = (Bitmap) resource;
                            postStylishNotification(MyFirebaseMessagingService.this, notificationTitle,
                                    notificationBody, newsIntent, requestCode, bitmap);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // A failed load still posts the notification, just without a big
                            // picture.
                            postStylishNotification(MyFirebaseMessagingService.this, notificationTitle,
                                    notificationBody, newsIntent, requestCode, null);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            // Posts the text-only notification when Glide clears the target.
                            postStylishNotification(MyFirebaseMessagingService.this, notificationTitle,
                                    notificationBody, newsIntent, requestCode, null);
                        }
                    });
        } else {
            showStylishNotification(notificationTitle, notificationBody, newsIntent, requestCode, null);
        }

        // Stored at once, without waiting for the image load, and always under view "news".
        storeNotificationAsync(notificationTitle, notificationBody, "news");
    }

    public final void parsePayload(Map<String, String> data) {
        // Missing keys become empty strings. Example: {"title":"Sale","text":"50% off"} gives
        // title "Sale", messageBody "50% off" through the text fallback because message is absent,
        // and view "news".
        title = data.getOrDefault("title", "");
        messageBody = data.getOrDefault("message", "");
        view = data.getOrDefault("view", "");

        // body is preferred over text, and neither is consulted when message is non-empty.
        if (TextUtils.isEmpty(messageBody)) {
            if (data.containsKey("body")) {
                messageBody = data.get("body");
            } else if (data.containsKey("text")) {
                messageBody = data.get("text");
            }
        }

        // A titled message with no view defaults to the news screen.
        if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(view)) {
            view = "news";
        }
    }

    // ============================================================================
    // NOTIFICATION SYSTEM
    // ============================================================================

    /**
     * Shows stylish notification with app icon, optional big picture, sound, vibration and lights
     */
    public final void showStylishNotification(String title, String message, Intent intent,
                                         int requestCode, Bitmap imageBitmap) {
        try {
            // Create pending intent
            PendingIntent pendingIntent = null;
            if (intent != null) {
                // Without an intent the notification is still posted but does nothing when tapped.
                pendingIntent = PendingIntent.getActivity(this, requestCode, intent, getPendingIntentFlags());
            }

            // Get sound URI
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Create large icon from app resources
            Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification_kissht);

            // The channel id must match the one created in createNotificationChannel. On Android 8
            // and later the channel's importance, sound, vibration and lights apply, and the
            // builder's values for those only affect older versions.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "fast_banking_channel")
                .setSmallIcon(R.mipmap.ic_notification_small_icon)
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(title)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setPriority(1)
                .setCategory("msg")
                .setVisibility(1)
                .setColor(Color.WHITE)
                .setVibrate(new long[]{100, 200, 300, 400, 500})
                .setLights(Color.RED, 1000, 300)
                .setDefaults(1);

            // Essential: Set content intent
            if (pendingIntent != null) {
                builder.setContentIntent(pendingIntent);
            }

            // Style the notification
            if (imageBitmap != null) {
                // With an image, the expanded view shows the picture with the message as its
                // summary and hides the large icon.
                builder.setStyle(new NotificationCompat.BigPictureStyle()
                    .setBigContentTitle(title)
                    .bigPicture(imageBitmap)
                    .bigLargeIcon(null)
                    .setBigContentTitle(title)
                    .setSummaryText(message));
            } else {
                // Without an image, BigTextStyle lets the whole message show when the notification
                // is expanded.
                builder.setStyle(new NotificationCompat.BigTextStyle()
                    .setBigContentTitle(title)
                    .bigText(message));
            }

            NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
            // Without a NotificationManager nothing is shown and no fallback is tried.
            if (notificationManager == null) return;

            // Ensure the notification channel exists
            createNotificationChannel(notificationManager);

            // Because the request code doubles as the id, a later notification with the same code
            // replaces this one.
            int notificationId = requestCode;
            notificationManager.notify(notificationId, builder.build());

        } catch (Exception e) {
            // Any failure while building or posting drops to the minimal builder with the same
            // arguments, so a notification can still appear.
            AppLogger.e(TAG, "Failed to show stylish notification", e);
            // Fallback to basic notification
            NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                showBasicNotification(title, message, intent, requestCode, notificationManager);
            }
        }
    }

    /**
     * Fallback notification with minimal features
     */
    public final void showBasicNotification(String title, String message, Intent intent,
                                     int requestCode, NotificationManager notificationManager) {
        try {
            PendingIntent pendingIntent = null;
            if (intent != null) {
                pendingIntent = PendingIntent.getActivity(this, requestCode, intent, getPendingIntentFlags());
            }

            // Uses a different large-icon resource from the stylish builder.
            Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_new_kissht);
            
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "fast_banking_channel")
                .setSmallIcon(R.mipmap.ic_notification_small_icon)
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setPriority(0);

            if (pendingIntent != null) {
                builder.setContentIntent(pendingIntent);
            }

            createNotificationChannel(notificationManager);
            notificationManager.notify(requestCode, builder.build());
            
        } catch (Exception e) {
            // This is the last resort, so a failure here is only logged.
            AppLogger.e(TAG, "Even fallback notification failed", e);
        }
    }

    /**
     * Creates the notification channel if it does not exist yet
     */
    public final void createNotificationChannel(NotificationManager notificationManager) {
        String channelId = "fast_banking_channel";

        // Check if channel already exists
        NotificationChannel existingChannel = notificationManager.getNotificationChannel(channelId);
        // An existing channel's settings can't be changed by creating it again, so edits below
        // only reach devices where the channel does not yet exist.
        if (existingChannel != null) {
            return;
        }

        String channelName = "Important Messages";
        String channelDescription = "Important notifications from Fast Banking";

        // High importance lets notifications on this channel appear as heads-up.
        int importance = NotificationManager.IMPORTANCE_HIGH;

        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

        // Enable all features for maximum visibility
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(true);
        channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
        channel.setShowBadge(true);
        channel.setBypassDnd(true); // Bypass Do Not Disturb

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        channel.setSound(soundUri,
            new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build());

        channel.setDescription(channelDescription);

        try {
            notificationManager.createNotificationChannel(channel);
            
        } catch (Exception e) {
            AppLogger.e(TAG, "Failed to create notification channel", e);
        }
    }

    /**
     * Immutable, update-current flags for notification pending intents
     */
    public final int getPendingIntentFlags() {
        // FLAG_IMMUTABLE satisfies the mutability flag Android 12 and later require, and
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code and a matching intent.
        return PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
    }

    // ============================================================================
    // FALLBACK HANDLING
    // ============================================================================

    public final void showFallbackNotification(RemoteMessage.Notification notification) {
        if (notification != null) {
            try {
                // Supplies a default title when the payload has none.
                String fallbackTitle = notification.getTitle() != null ? notification.getTitle() : "New Message";
                String fallbackBody = notification.getBody() != null ? notification.getBody() : "";
                int fallbackRequestCode = AppUtils.randomInt(this, 1000, 9999);

                showStylishNotification(fallbackTitle, fallbackBody, createNewsIntent(), fallbackRequestCode, null);
            } catch (Exception e) {
                AppLogger.e(TAG, "Fallback notification failed", e);
            }
        }
    }

    // ============================================================================
    // UTILITY METHODS
    // ============================================================================

    public static void postStylishNotification(MyFirebaseMessagingService service, String title, String message,
                                              Intent pendingIntent, int requestCode, Bitmap imageBitmap) {
        // A static bridge the Glide callbacks use to post on the owning service.
        service.showStylishNotification(title, message, pendingIntent, requestCode, imageBitmap);
    }

    public final void refreshTokenIfStale() {
        WelcomePreferences prefs = new WelcomePreferences(getApplicationContext());
        String savedToken = prefs.getFcmTokenDebug();
        boolean isTokenSynced = prefs.isTokenSynced();
        long lastUpdateTime = prefs.getLastTokenUpdateTime();
        // Example: with the last update eight days ago the difference is 691,200,000 ms, which
        // exceeds the 604,800,000 ms in seven days, so a refresh runs.
        long currentTime = System.currentTimeMillis();

        // If token is missing, not synced, or hasn't been updated in > 7 days, refresh it
        if (TextUtils.isEmpty(savedToken) || !isTokenSynced ||
            (currentTime - lastUpdateTime > TimeUnit.DAYS.toMillis(7))) {
            // Runs on the executor so onMessageReceived is not held up.
            refreshTokenInBackground();
        }
    }

    public final Intent createNewsIntent() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("view", "news");
        // CLEAR_TOP reuses a running MainActivity by finishing the activities above it, and
        // NEW_TASK lets the activity start from this service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public final void storeNotificationAsync(String title, String body, String view) {
        executor.execute(() -> storeNotification(title, body, view));
    }

    public final void refreshTokenInBackground() {
        // Queued behind any pending notification storage on the single executor thread.
        executor.execute(this::fetchFcmToken);
    }

    public final void fetchFcmToken() {
        try {
            // The try only catches synchronous errors from getInstance or getToken, and a failed
            // fetch arrives in onTokenTaskComplete instead.
            FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(this::onTokenTaskComplete);
        } catch (Exception e) {
            AppLogger.e(TAG, "Error refreshing FCM token", e);
            scheduleTokenRecovery();
        }
    }

    public final void updateTokenServices(String token, WelcomePreferences preferences) {
        try {
            // Each SDK is updated in its own try, so a failure in one still lets the other run and
            // the synced flag be set.
            WebEngage.get().setRegistrationID(token);
        } catch (Exception e) {
            AppLogger.e(TAG, "WebEngage token update failed", e);
        }

        try {
            AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
        } catch (Exception e) {
            AppLogger.e(TAG, "AppsFlyer token update failed", e);
        }

        preferences.setTokenSynced(true);
    }

    /**
     * The completion listener for the token fetch, which the Task delivers on the main thread
     * because no executor was given.
     */
    public final void onTokenTaskComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            scheduleTokenRecovery();
            return;
        }

        // The token and time are stored before syncing, so the seven-day timer in
        // refreshTokenIfStale restarts even if the SDK updates below fail.
        String token = task.getResult();
        WelcomePreferences preferences = new WelcomePreferences(getApplicationContext());
        preferences.setFcmTokenDebug(token);
        preferences.setLastTokenUpdateTime(System.currentTimeMillis());

        // Both SDK calls share one try, so if WebEngage throws, AppsFlyer is not updated and the
        // token stays unsynced. refreshTokenIfStale will then also retry on the next message.
        try {
            WebEngage.get().setRegistrationID(token);
            AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
            preferences.setTokenSynced(true);
        } catch (Exception e) {
            AppLogger.e(TAG, "Failed to update services with new token", e);
            preferences.setTokenSynced(false);
            scheduleTokenRecovery();
        }
    }

    /**
     * A one-time job that needs a network connection, and its unique name together with REPLACE
     * keeps at most one pending job by replacing any earlier one.
     */
    public final void scheduleTokenRecovery() {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // Exponential backoff starts at 15 minutes and doubles after each retry result, giving 15,
        // 30, 60 minutes and so on up to WorkManager's maximum.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(TokenRecoveryWorker.class).setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15L, TimeUnit.MINUTES).build();
        WorkManager.getInstance(getApplicationContext()).enqueueUniqueWork("fcm_token_recovery_work", ExistingWorkPolicy.REPLACE,
            workRequest);
    }

    // ============================================================================
    // NOTIFICATION STORAGE
    // ============================================================================

    public final void storeNotification(String title, String body, String view) {
        try {
            ArrayList<NotificationObj> list = new ArrayList<>();
            // Each call saves a one-element list stamped with today's formatted date.
            list.add(new NotificationObj(title, body, AppUtils.getTodayFormatted(), view, true));
            // Runs on the executor thread when reached through storeNotificationAsync.
            notificationStore.saveNotifications(list);
        } catch (Exception e) {
            AppLogger.e(TAG, "Failed to store notification in database", e);
        }
    }

    // ============================================================================
    // VIEW ROUTING
    // ============================================================================

    public final void routeToView(String view) {
        if (TextUtils.isEmpty(view)) return;

        // Transaction and loan pass tab "1", application passes "2" and news passes none, while
        // invoice and recent_purchase build their own notifications.
        switch (view) {
            case "news":
                openScreen("news", null);
                break;
            case "invoice":
                handleInvoiceNotification();
                break;
            case "recent_purchase":
                handleRecentPurchase();
                break;
            case "transaction":
                openScreen("transaction", "1");
                break;
            case "application":
                openScreen("application", "2");
                break;
            case "loan":
                openScreen("loan", "1");
                break;
            default:
                break;
        }
    }

    public final void handleInvoiceNotification() {
        try {
            // messageBody must be JSON object text here, and plain text throws, which is logged
            // and shows nothing. Example: {"company_name":"Store","order_amount":"500"} gives the
            // title "Complete your transaction at Store".
            JSONObject invoiceData = new JSONObject(messageBody);
            String companyName = invoiceData.optString("company_name", "");
            String orderAmount = invoiceData.optString("order_amount", "");

            // Both fields are required, and if either is missing or empty no notification is
            // shown.
            if (!TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(orderAmount)) {
                String notificationTitle = String.format("Complete your transaction at %s", companyName);
                String notificationBody = String.format("You can apply for a loan for the purchase of \u20B9%s from %s right here on the app.",
                        orderAmount, companyName);

                Intent intent = new Intent(this, HomeActivity.class);
                // The whole invoice JSON goes to HomeActivity as the "data" extra.
                intent.putExtra("data", invoiceData.toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                int requestCode = AppUtils.randomInt(this, 1000, 9999);
                showStylishNotification(notificationTitle, notificationBody, intent, requestCode, null);

                // The shared body is replaced with the formatted text once the notification is
                // shown.
                messageBody = notificationBody;
            }
        } catch (Exception e) {
            AppLogger.e(TAG, "Error processing invoice notification", e);
        }
    }

    public final void openScreen(String view, String tabPosition) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("view", view);
        if (tabPosition != null) {
            intent.putExtra("tabpos", tabPosition);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int requestCode = AppUtils.randomInt(this, 1000, 9999);
        // Reads the shared fields set by parsePayload, so it must run after parsePayload for the
        // same message.
        showStylishNotification(title, messageBody, intent, requestCode, null);

        // Only news notifications are stored in the general notification list.
        if ("news".equals(view)) {
            storeNotificationAsync(title, messageBody, view);
        }
    }

    public final void handleRecentPurchase() {
        String notificationTitle = title;
        String message = messageBody;

        // The count is read from the store on the calling thread. Example: two stored entries give
        // purchaseNumber 3 and "We have identified your 3 new purchase...", and with none the
        // payload body is kept.
        int entryCount = notificationStore.getEntryCount();
        if (entryCount == 0) {
            message = messageBody;
        } else {
            int purchaseNumber = entryCount + 1;
            message = "We have identified your " + purchaseNumber + " new purchase. " +
                    "You can now convert the same to EMI on the Lendwise App.";
        }

        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("view", "recent_purchase");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The fixed request code and id of 0 make each recent-purchase notification replace the
        // previous one and update its PendingIntent in place.
        showStylishNotification(notificationTitle, message, intent, 0, null);

        ArrayList<NotificationObj> list = new ArrayList<>();
        list.add(new NotificationObj(notificationTitle, message, AppUtils.getTodayFormatted(),
            "recent_purchase", true));
        // Saved synchronously to the recent-purchase list rather than through the executor.
        notificationStore.saveRecentPurchaseNotifications(list);
    }

    // ============================================================================
    // TOKEN RECOVERY WORKER
    // ============================================================================

    public static class TokenRecoveryWorker extends Worker {
        /**
         * WorkManager's default factory creates the worker through this (Context,
         * WorkerParameters) constructor by reflection, which is also why the class is static.
         */
        public TokenRecoveryWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @NonNull
        @Override
        public ListenableWorker.Result doWork() {
            try {
                // doWork waits for the token task, so a failed fetch or SDK update makes this
                // work retry.
                Task<String> task = FirebaseMessaging.getInstance().getToken();
                // Blocking is allowed because doWork runs on a background thread, and Tasks.await
                // throws if the task failed, which lands in the catch and retries.
                Tasks.await(task);
                onTokenComplete(task);
                // Success requires both SDK updates to have passed, and otherwise the job retries
                // with the backoff set in scheduleTokenRecovery.
                if (!new WelcomePreferences(getApplicationContext()).isTokenSynced()) {
                    return ListenableWorker.Result.retry();
                }
                return ListenableWorker.Result.success();
            } catch (Exception e) {
                AppLogger.e("TokenRecoveryWorker", "Error in token recovery work", e);
                return ListenableWorker.Result.retry();
            }
        }

        /**
         * Mirrors onTokenTaskComplete but schedules no recovery, because doWork's retry result
         * covers that.
         */
        public final void onTokenComplete(Task<String> task) {
            if (!task.isSuccessful()) {
                return;
            }

            String token = task.getResult();
            WelcomePreferences preferences = new WelcomePreferences(getApplicationContext());
            preferences.setFcmTokenDebug(token);
            preferences.setLastTokenUpdateTime(System.currentTimeMillis());

            try {
                WebEngage.get().setRegistrationID(token);
                AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
                preferences.setTokenSynced(true);
            } catch (Exception e) {
                AppLogger.e("TokenRecoveryWorker", "Failed to update services with recovered token", e);
                preferences.setTokenSynced(false);
            }
        }
    }
}
