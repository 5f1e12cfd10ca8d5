/*
 * Turns each incoming push broadcast into a system notification and an inbox record. onReceive
 * first creates the NotificationStore and then calls showNotification, which logs every extra and
 * reads title, message and view. A push with a title but no view is handled as news. The view
 * value then picks one branch, and each branch builds a high-importance notification on channel
 * "001" whose tap opens HomeActivity with extras specific to that branch. The invoice branch
 * builds its text from a JSON message, and the recent_purchase branch builds its text from the
 * store's count and saves its own record. Every push that gets through the extras is finally saved
 * to the inbox with viewType as its type.
 */
package com.telvaza.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.google.firebase.FirebaseApp;

import com.telvaza.util.Config;
import com.telvaza.ApplicationLoader;
import com.telvaza.AppLogger;
import com.telvaza.AppUtils;
import com.telvaza.NotificationStore;
import com.telvaza.R;
import com.telvaza.UserSession;
import com.telvaza.model.NotificationObj;
import com.telvaza.response.CurrentUser;
import com.telvaza.ui.HomeActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    public ArrayList<NotificationObj> recentNotifications;
    public ArrayList<NotificationObj> inboxNotifications;
    /**
     * Set from the view extra, or to "news" for a push that has a title but no view. It labels
     * both kinds of stored record.
     */
    public String viewType;

    /**
     * Must exist before showNotification runs. Without it, the recent_purchase branch and the
     * inbox save throw into the outer catch, and nothing is stored.
     */
    public NotificationStore notificationStore;
    public CurrentUser currentUser ;
    @Override
    public void onReceive(Context context, Intent intent) {
        notificationStore = new NotificationStore(context);

        showNotification(context, intent);
    }

    /**
     * All work happens inside one try, so any failure stops the rest of the method silently, apart
     * from the log. A branch that fails after notify still skips the inbox save.
     */
    public final void showNotification(Context context, Intent intent) {
        currentUser = UserSession.getCurrentUser();
        Bundle args = new Bundle();
        if (currentUser != null) {
            args.putString("userid", currentUser.getUserData().getUserId());
            args.putString("fname", currentUser.getUserData().getFirstName());
            args.putString("lname", currentUser.getUserData().getLastName());
            args.putString("email", currentUser.getUserData().getEmail());
            args.putString("walletamt", currentUser.getUserData().getWalletTotalAmount());
            args.putString("mobile", currentUser.getUserData().getMobileNumber());
            args.putString("dob", currentUser.getUserData().getDob());
        }
        args.putString("tabpos", "1");

        try {
            FirebaseApp.initializeApp(ApplicationLoader.getAppContext());

            // Logs every extra with its class name. For example, a title of "Sale" logs as "title
            // Sale (java.lang.String)". A push with no extras, or with a null value under any key,
            // throws here, and then nothing is shown or stored.
            for (String key : intent.getExtras().keySet()) {
                Object value = intent.getExtras().get(key);
                Config.logEvent("Push notification", String.format("%s %s (%s)", key,
                        value.toString(), value.getClass().getName()));
            }

            // title and view are cast to String, so a non-string value under either key throws
            // ClassCastException into the outer catch.
            final String title = (String) intent.getExtras().get("title");
            // Kept in a variable because the invoice branch replaces it with readable text before
            // the inbox save.
            String message = intent.getExtras().getString("message");
            String view = (String) intent.getExtras().get("view");
            Config.logMessage("view====> " + view);

            // A titled push without a view is treated as news
            if (title != null && view == null) {
                // Setting both viewType and view sends this push into the news branch below and
                // also labels its inbox record as news.
                viewType = "news";
                Config.logMessage("view after get====> " + viewType);
                view = "news";
            }

            // Only the listed view values produce a notification. Any other value shows nothing,
            // but the record below is still saved with that value as its type.
            if (view != null) {
                Config.logMessage("viewcontain====> " + view);
                viewType = view;
                // Tapping opens HomeActivity with tabpos "2". The branches below differ from this
                // one mainly in that extra and in where their text comes from.
                if (view.equals("application")) {
                    final String application_title = intent.getExtras().getString("title");
                    final String application_message = intent.getExtras().getString("message");

                    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                    style.setBigContentTitle(application_title);
                    style.bigText(application_message);

                    // NEW_TASK is required to start an activity from a receiver context. CLEAR_TOP
                    // removes any activities stacked above an existing HomeActivity.
                    Intent backIntent = new Intent();
                    backIntent.setClass(context, HomeActivity.class);
                    backIntent.putExtra("tabpos", "2");
                    backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // FLAG_IMMUTABLE stops the receiving side from filling in the intent, and
                    // FLAG_ONE_SHOT allows the pending intent to be sent only once.
                    PendingIntent pi = PendingIntent.getActivity(context, 0, backIntent,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    NotificationCompat.Builder builder =
                            new NotificationCompat.Builder(context);
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_launcher));
                    builder.setSmallIcon(R.mipmap.logo_circular_notifiocation1);
                    builder.setTicker(application_title);
                    builder.setContentTitle(application_title);
                    builder.setContentText(application_message);
                    builder.setAutoCancel(true);
                    builder.setSound(soundUri);
                    builder.setStyle(style);
                    // On Android O and later, the channel decides the sound and importance, so
                    // setSound above matters only on older versions.
                    builder.setChannelId("001");
                    builder.setContentIntent(pi);
                    NotificationManager notificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Creating channel "001" again on every push is allowed. The system keeps an
                    // existing channel's importance as it already stands.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String channelId = "001";
                        NotificationChannel channel = new NotificationChannel(channelId,
                                "Important Message",
                                NotificationManager.IMPORTANCE_HIGH);
                        notificationManager.createNotificationChannel(channel);
                    }
                    // The id comes from AppUtils.randomInt with bounds 1000 and 9999. An id that
                    // differs from those of earlier pushes adds a new notification instead of
                    // replacing one.
                    notificationManager.notify(AppUtils.randomInt(context, 1000, 9999), builder.build());
                } else if (view.contentEquals("transaction")) {
                    // Builds the same notification as the application branch, except that tapping
                    // opens HomeActivity with tabpos "1".
                    final String trans_title = intent.getExtras().getString("title");
                    final String trans_message = intent.getExtras().getString("message");

                    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                    style.setBigContentTitle(trans_title);
                    style.bigText(trans_message);

                    Intent backIntent = new Intent();
                    backIntent.setClass(context, HomeActivity.class);
                    backIntent.putExtra("tabpos", "1");
                    backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent pi = PendingIntent.getActivity(context, 0, backIntent,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    NotificationCompat.Builder builder =
                            new NotificationCompat.Builder(context);
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_launcher));
                    builder.setSmallIcon(R.mipmap.logo_circular_notifiocation1);
                    builder.setTicker(trans_title);
                    builder.setContentTitle(trans_title);
                    builder.setContentText(trans_message);
                    builder.setAutoCancel(true);
                    builder.setSound(soundUri);
                    builder.setStyle(style);
                    builder.setChannelId("001");
                    builder.setContentIntent(pi);
                    NotificationManager notificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String channelId = "001";
                        NotificationChannel channel = new NotificationChannel(channelId,
                                "Important Message",
                                NotificationManager.IMPORTANCE_HIGH);
                        notificationManager.createNotificationChannel(channel);
                    }
                   notificationManager.notify(AppUtils.randomInt(context, 1000, 9999), builder.build());


                } else if (view.contentEquals("loan")) {
                    // Same as the transaction branch, including tabpos "1". Only the view label
                    // stored with the record differs.
                    final String loan_title = intent.getExtras().getString("title");
                    final String loan_message = intent.getExtras().getString("message");

                    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                    style.setBigContentTitle(loan_title);
                    style.bigText(loan_message);

                    Intent backIntent = new Intent();
                    backIntent.setClass(context, HomeActivity.class);
                    backIntent.putExtra("tabpos", "1");
                    backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent pi = PendingIntent.getActivity(context, 0, backIntent,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    NotificationCompat.Builder builder =
                            new NotificationCompat.Builder(context);
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_launcher));
                    builder.setSmallIcon(R.mipmap.logo_circular_notifiocation1);
                    builder.setTicker(loan_title);
                    builder.setContentTitle(loan_title);
                    builder.setContentText(loan_message);
                    builder.setAutoCancel(true);
                    builder.setSound(soundUri);
                    builder.setStyle(style);
                    builder.setChannelId("001");
                    builder.setContentIntent(pi);
                    NotificationManager notificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String channelId = "001";
                        NotificationChannel channel = new NotificationChannel(channelId,
                                "Important Message",
                                NotificationManager.IMPORTANCE_HIGH);
                        notificationManager.createNotificationChannel(channel);
                    }
                    notificationManager.notify(AppUtils.randomInt(context, 1000, 9999), builder.build());
                } else if (view.contentEquals("news")) {
                    // Covers both explicit news pushes and titled pushes that had no view. The tap
                    // passes view "news" instead of a tab position.
                    final String news_title = intent.getExtras().getString("title");
                    final String news_message = intent.getExtras().getString("message");

                    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                    style.setBigContentTitle(news_title);
                    style.bigText(news_message);

                    Intent backIntent = new Intent();
                    backIntent.setClass(context, HomeActivity.class);
                    backIntent.putExtra("view", "news");
                    backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent pi = PendingIntent.getActivity(context, 0, backIntent,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    NotificationCompat.Builder builder =
                            new NotificationCompat.Builder(context);
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_launcher));
                    builder.setSmallIcon(R.mipmap.logo_circular_notifiocation1);
                    builder.setTicker(news_title);
                    builder.setContentTitle(news_title);
                    builder.setContentText(news_message);
                    builder.setAutoCancel(true);
                    builder.setSound(soundUri);
                    builder.setStyle(style);
                    builder.setChannelId("001");
                    builder.setContentIntent(pi);
                    NotificationManager notificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String channelId = "001";
                        NotificationChannel channel = new NotificationChannel(channelId,
                                "Important Message",
                                NotificationManager.IMPORTANCE_HIGH);
                        notificationManager.createNotificationChannel(channel);
                    }
                    notificationManager.notify(AppUtils.randomInt(context, 1000, 9999), builder.build());
                } else if (view.contentEquals("invoice")) {
                    try {
                        final String invoice_title = intent.getExtras().getString("title");
                        final String invoice_message = intent.getExtras().getString("message");
                        // Here message must be JSON text containing order_amount and company_name.
                        // A parse error or a missing key jumps to the inner catch before notify,
                        // so nothing is shown, and the inbox keeps the raw message.
                        JSONObject invoice = new JSONObject(invoice_message);

                        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                        style.setBigContentTitle("Complete your transaction");
                        // For order_amount 2500 and company_name Shop, the text reads "You can
                        // apply for a loan for the purchase of ₹2500 from Shop right here on the
                        // app. ".
                        style.bigText("You can apply for a loan for the purchase of ₹" + invoice.getString("order_amount") + " from " + invoice.getString(
                                "company_name") + " right here on the app. ");

                        Intent backIntent = new Intent();
                        backIntent.setClass(context, HomeActivity.class);
                        // The whole invoice object is passed to HomeActivity as the data extra.
                        backIntent.putExtra("data", invoice.toString());
                        backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        PendingIntent pi = PendingIntent.getActivity(context, 0, backIntent,
                                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                        NotificationCompat.Builder builder =
                                new NotificationCompat.Builder(context);
                        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                R.mipmap.ic_launcher));
                        builder.setSmallIcon(R.mipmap.logo_circular_notifiocation1);
                        builder.setTicker("Complete your transaction");
                        builder.setContentTitle("Complete your transaction at " + invoice.getString("company_name"));
                        builder.setContentText("You can apply for a loan for the purchase of ₹" + invoice.getString("order_amount")
                                + " from " + invoice.getString("company_name") + " right here on the app. ");
                        builder.setAutoCancel(true);
                        builder.setSound(soundUri);
                        builder.setStyle(style);
                        builder.setChannelId("001");
                        builder.setContentIntent(pi);
                        NotificationManager notificationManager =
                                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            String channelId = "001";
                            NotificationChannel channel = new NotificationChannel(channelId,
                                    "Important Message",
                                    NotificationManager.IMPORTANCE_HIGH);
                            notificationManager.createNotificationChannel(channel);
                        }
                        notificationManager.notify(AppUtils.randomInt(context, 1000, 9999), builder.build());
                        // The inbox entry shows the readable text instead of the raw JSON
                        message = "You can apply for a loan for the purchase of ₹" + invoice.getString("order_amount")
                                + " from " + invoice.getString("company_name") + " right here on the app. ";
                    } catch (Exception e) {
                        // Only this branch has its own catch. Because it only logs, execution
                        // carries on to the inbox save with the original message.
                        AppLogger.logError("Exception", "**", e);
                    }
                } else if (view.contentEquals("recent_purchase")) {
                    String recentTitle = intent.getExtras().getString("title");
                    String recentMessage;

                    // The count is read before this push is saved. A count of 0 uses the pushed
                    // message as it is. A count of 2 gives "We have identified your 3 new
                    // purchase. ..." followed by the fixed second sentence.
                    int recentCount = notificationStore.getRecentCount();
                    if (recentCount == 0) {
                        recentMessage = intent.getExtras().getString("message");
                    } else {
                        recentMessage = "We have identified your " + (recentCount + 1)
                                + " new purchase. " + "You can now convert the same to EMI on the Lendly App.";
                    }

                    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                    style.setBigContentTitle(recentTitle);
                    style.bigText(recentMessage);

                    Intent backIntent = new Intent();
                    backIntent.setClass(context, HomeActivity.class);
                    // The tap passes view "recent_purchase" instead of a tab position.
                    backIntent.putExtra("view", "recent_purchase");
                    backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent pi = PendingIntent.getActivity(context, 0, backIntent,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    NotificationCompat.Builder builder =
                            new NotificationCompat.Builder(context);
                    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.ic_launcher));
                    builder.setSmallIcon(R.mipmap.logo_circular_notifiocation1);
                    builder.setTicker(recentTitle);
                    builder.setContentTitle(recentTitle);
                    builder.setContentText(recentMessage);
                    builder.setAutoCancel(true);
                    builder.setSound(soundUri);
                    builder.setStyle(style);
                    builder.setChannelId("001");
                    builder.setContentIntent(pi);
                    NotificationManager notificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String channelId = "001";
                        NotificationChannel channel = new NotificationChannel(channelId,
                                "Important Message",
                                NotificationManager.IMPORTANCE_HIGH);
                        notificationManager.createNotificationChannel(channel);
                    }
                    // The fixed id 0 means each recent-purchase notification replaces the previous
                    // one if it is still showing.
                    notificationManager.notify(0,builder.build());

                    // store the recent purchase notification
                    recentNotifications = new ArrayList<>();
                    // The store receives a one-element list holding only this push. Its text is
                    // the built message, which may differ from the pushed one.
                    recentNotifications.add(new NotificationObj(recentTitle, recentMessage, AppUtils.getCurrentTime(), viewType, true));
                    notificationStore.saveRecentNotifications(recentNotifications);
                }
            }
            else {
                // Reached only when both title and view are null. Nothing is shown, but the record
                // below is still saved with a null title and viewType as the field already held
                // it.
                Config.logMessage("view else====> " + view);
            }
            // store every notification in the inbox
            inboxNotifications = new ArrayList<>();
            // The title here is the raw extra, not the invoice branch's built heading. The message
            // is the rewritten invoice text only when that branch succeeded.
            inboxNotifications.add(new NotificationObj(title, message, AppUtils.getCurrentTime(), viewType, true));
            notificationStore.saveInboxNotifications(inboxNotifications);

        } catch (Exception e) {
            AppLogger.logError("Exception", "**", e);
        }
    }
}
