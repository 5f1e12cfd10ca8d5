/*
 * Turns incoming push payloads into chat messages and shows them as system notifications.
 * handleNotification is the entry point and routes each payload one of two ways. When "wzrk_pn" is
 * true and push_id is set, getPushMessages fetches the messages from the server, skipping a push
 * id already received. Otherwise handleIfWelraroPush uses the "type" field to sync unread
 * messages, save an embedded chat or trigger syncData. show(Context, Chat) builds the notification
 * from a per-business message history kept in WelraroCache and adds at most one kind of action. It
 * then posts either a picture or a text notification under the business id, moving blocking work
 * to WelraroAsync when called on the main thread.
 */
package ai.welraro.android.sdk.notification;

import ai.welraro.android.sdk.AnalyticsManager;
import ai.welraro.android.sdk.WelraroCache;
import ai.welraro.android.sdk.WelraroException;
import ai.welraro.android.sdk.WelraroLib;
import ai.welraro.android.sdk.LogUtils;
import ai.welraro.android.sdk.R;
import ai.welraro.android.sdk.data.api.hsl.Actionable;
import ai.welraro.android.sdk.data.api.hsl.BaseSmartActionModel;
import ai.welraro.android.sdk.data.api.hsl.MessageBasedPayload;
import ai.welraro.android.sdk.data.api.model.carousel.CarouselItem;
import ai.welraro.android.sdk.data.local.models.Chat;
import ai.welraro.android.sdk.data.local.models.ChatModel;
import ai.welraro.android.sdk.data.local.models.ChatModel.ChatType;
import ai.welraro.android.sdk.emoji.EmojiLoader;
import ai.welraro.android.sdk.image.ImageLoader;
import ai.welraro.android.sdk.internal.AnalyticUtils;
import ai.welraro.android.sdk.internal.PrefUtils;
import ai.welraro.android.sdk.messaging.ChatActivity;
import ai.welraro.android.sdk.messaging.ChatService;
import ai.welraro.android.sdk.messaging.SmartActionsHelper;
import ai.welraro.android.sdk.sync.AsyncListener;
import ai.welraro.android.sdk.sync.WelraroAsync;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import androidx.annotation.Keep;

import com.telvaza.ApiService;
import com.telvaza.AppConfig;
import com.telvaza.AppStatus;
import com.telvaza.Call;
import com.telvaza.Callback;
import com.telvaza.ChatUtils;
import com.telvaza.ComponentUtils;
import com.telvaza.DataSyncManager;
import com.telvaza.FontSpan;
import com.telvaza.ImageRequest;
import com.telvaza.NetworkUtils;
import com.telvaza.NotificationHelper;
import com.telvaza.PendingIntentBuilder;
import androidx.core.content.ContextCompat;
import com.telvaza.Response;
import com.telvaza.RetrofitClient;
import com.telvaza.SdkInitializer;
import com.telvaza.SmartActionUtils;
import com.telvaza.StringUtils;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class WelraroNotificationManager {

    /**
     * Extras keys read only by showNotificationWithCleverTapDetails, for the title, the message
     * and an optional big-picture URL.
     */
    private static final String CLEVERTAP_TITLE = "nt";
    private static final String CLEVERTAP_MESSAGE = "nm";
    private static final String CLEVERTAP_IMAGE_LINK = "wzrk_bp";
    /**
     * showSimpleNotification posts every notification under this one fixed id. Chat notifications
     * use the business id instead.
     */
    private static final int NOTIFICATION_ID = 427845;
    /**
     * Result codes of handleIfWelraroPush.
     */
    private static final int UNKNOWN = 0;
    /**
     * Returned for a push with no "type" and for any type the switch does not name.
     * handleNotification ignores this code.
     */
    private static final int WELRARO_MESSAGE = 1;
    /**
     * The only code handleNotification acts on; it leads to syncData.
     */
    private static final int WELRARO_SYNC_DATA = 3;
    private static final int WELRARO_SILENT_MESSAGE = 4;
    /**
     * Its presence alone makes isWelraroNotification return true. Its value becomes the push id
     * for getPushMessages when "wzrk_pn" is true.
     */
    private static final String CLEVERTAP_PUSH_IDENTIFIER = "push_id";
    /**
     * handleIfWelraroPush acts only when this value equals "true", ignoring case. The is-checks
     * only test that the key exists.
     */
    private static final String WELRARO_PUSH_IDENTIFIER = "fromWelraro";
    private static final String TAG = "WelraroNotificatnManager";
    private static final String htmlRemovalRegex = "\\<[^>\\s]*>";

    private WelraroNotificationManager() {
    }

    /**
     * Builds a PendingIntent that starts CallService with the number and business id. Android
     * matches PendingIntents by intent (ignoring extras) and request code. The random request code
     * therefore keeps each call action from matching another. FLAG_IMMUTABLE stops the receiver
     * from changing the extras.
     */
    private static PendingIntent createCallAction(Context context, String phoneNumber, int businessId) {
        Intent callServiceIntent = new Intent(context,
                CallService.class);
        Random generator = new Random();
        int requestCode = generator.nextInt();
        callServiceIntent.putExtra(
                "intent_extra_key_phone_number", phoneNumber);
        callServiceIntent.putExtra(
                "intent_extra_key_business_id", businessId);
        return PendingIntent.getService(
                context, requestCode, callServiceIntent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Sets the collapsed text to the styled text with emojis removed, then loads the image
     * synchronously, blocking the thread. If a bitmap comes back it posts a big-picture
     * notification and returns true. False means nothing was posted and the caller must fall back.
     * show only reaches this off the main thread.
     */
    private static boolean createEmojiBasedCarousalNotification(Context context, int businessId, String businessName, String text, ImageRequest imageRequest, NotificationHelper.NotificationBuilder notificationBuilder) {
        EmojiLoader emojiLoader = EmojiLoader.getInstance();
        CharSequence body = emojiLoader.createTextStyleSpannableAndRemoveEmojis(text);

        notificationBuilder.setContentText(body);
        Bitmap bitmap = ImageLoader.getBitmapSync(context, imageRequest, false);
        if (bitmap != null) {
            showImageOrCardBasedNotification(context, businessId, businessName, body, bitmap, notificationBuilder);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the message lines directly when there is one entry. Otherwise it shows a count: with 3
     * entries the text reads "3 new messages" and the summary reads "Shop: 3 new messages". The
     * expanded view always shows every line, and the notification is posted under the chat's
     * business id.
     */
    public static void createEmojiBasedNotification(Context context, int previousNotificationsSize, SpannableStringBuilder messages, ChatModel chatModel, NotificationHelper.NotificationBuilder notificationBuilder, String businessName) {

        String notificationFontPath = context.getString(R.string.welraro_font_medium);

        if (previousNotificationsSize == 1) {
            notificationBuilder.setContentText(messages);
        } else {
            notificationBuilder.setContentText(previousNotificationsSize + " new messages");
        }

        NotificationHelper.BigTextStyle bigTextStyle =
                new NotificationHelper.BigTextStyle();
        bigTextStyle.setBigContentTitle(businessName);
        // The summary prefix comes from chatModel.getBusinessName(), while the expanded title uses
        // the businessName argument. Both are the same value in every call shown.
        bigTextStyle.setSummaryText(getLine(context, notificationFontPath, chatModel.getBusinessName(), previousNotificationsSize + " new messages"));
        bigTextStyle.setBigText(messages);
        notificationBuilder.setStyle(bigTextStyle);

        SdkInitializer
                .getInstance(context)
                .postNotification(chatModel.getBusinessId(), notificationBuilder.build());
    }

    /**
     * Joins the history entries in list order, and show inserts new entries at index 0, so the
     * newest comes first. Entries whose styled text is null or empty are dropped. Each kept entry
     * is followed by "\n", so a trailing newline remains. An empty list gives an empty builder.
     */
    public static SpannableStringBuilder createEmojiMessages(List<String> previousNotifications) {
        SpannableStringBuilder spannableMessages = new SpannableStringBuilder();
        EmojiLoader emojiLoader = EmojiLoader.getInstance();
        for (int i = 0, sizeOfPreviousNotifications = previousNotifications.size(); i < sizeOfPreviousNotifications; i++) {
            CharSequence sequence = emojiLoader.createTextStyleSpannableAndRemoveEmojis(previousNotifications.get(i));
            if (sequence != null && sequence.length() > 0) {
                spannableMessages.append(sequence).append("\n");
            }
        }
        return spannableMessages;
    }

    /**
     * Tries the picture notification first. If the image cannot be loaded, it posts a text
     * notification holding the raw text as its only line. The fallback overwrites the content text
     * the first attempt had already set on the shared builder.
     */
    private static void createImageNotificationWithFallback(Context context, ChatModel chatModel, int previousNotificationsSize, String text, ImageRequest imageRequest, NotificationHelper.NotificationBuilder notificationBuilder) {

        if (!createEmojiBasedCarousalNotification(context, chatModel.getBusinessId(), chatModel.getBusinessName(), text, imageRequest, notificationBuilder)) {
            //Backup. Fault tolerant
            createEmojiBasedNotification(context, previousNotificationsSize, new SpannableStringBuilder(text), chatModel, notificationBuilder, chatModel.getBusinessName());
        }
    }

    /**
     * Builds the "Okay" action, which starts LikeService with the chat model and any push extras.
     * A random request code plus FLAG_UPDATE_CURRENT gives each like action its own PendingIntent.
     */
    private static NotificationHelper.NotificationAction createLikeNotificationAction(Context context, Chat chat) {
        Intent notificationIntent = new Intent(context, LikeService.class);
        notificationIntent.putExtra("intent_extra_chat", chat.getChatModel());
        Bundle extras = chat.getExtraFromGcmPush();
        if (extras != null) {
            notificationIntent.putExtras(extras);
        }
        PendingIntent pendingIntent =
                PendingIntent.getService(context, new Random().nextInt(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return new NotificationHelper.NotificationAction.Builder(
                R.drawable.ic_thumb_notification, "Okay", pendingIntent)
                .build();
    }

    /**
     * Builds an activity back stack for one smart action. It copies every intent already in the
     * shared builder from show, then appends a copy of the base intent carrying the actionable and
     * the push extras. Copying keeps those extras off the caller's intent. FLAG_ONE_SHOT lets the
     * action fire only once.
     */
    private static PendingIntent getActionPendingIntentForActionable(Context context, Actionable actionable, Chat chat, PendingIntentBuilder pendingIntentBuilder, Intent pendingIntent) {
        PendingIntentBuilder pBuilder = PendingIntentBuilder.create(context);
        Intent intent = new Intent(pendingIntent);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent
                        .FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("actionable_data", actionable);
        if (chat.getExtraFromGcmPush() != null) {
            intent.putExtras(chat.getExtraFromGcmPush());
        }

        Intent[] intents = pendingIntentBuilder.getIntents();
        for (Intent intent1 : intents) {
            pBuilder.addNextIntent(intent1);
        }
        pBuilder.addNextIntent(intent);
        return pBuilder.getPendingIntent(
                new Random().nextInt(),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Formats "name: message" and makes the name and its colon bold in the notification font. For
     * "Cafe" (length 4), both spans cover indexes 0 to 5, which is "Cafe:". A null businessName
     * throws a NullPointerException at length().
     */
    private static SpannableString getLine(Context context, String nameFont, String businessName, String message) {
        SpannableString line = new SpannableString(
                String.format(Locale.ENGLISH, "%s: %s", businessName, message));
        line.setSpan(
                new FontSpan(context, nameFont),
                0,
                businessName.length() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        line.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                businessName.length() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return line;
    }

    /**
     * Every notification built here uses this channel id, read from a string resource.
     */
    private static String getNotificationChannelId(Context context) {
        return context.getString(R.string.welraro_notification_channel_id);
    }

    /**
     * Returns up to two notification actions for an HSL chat, or an empty list when no branch
     * applies. A BUTTON model uses its button actionables. A carousel with exactly one item uses
     * that item's actionables. A TEXT model uses its text actionables. The actions have no icon
     * (0).
     */
    private static List<NotificationHelper.NotificationAction> getPendingIntentForHSLChats(Context context, Intent intent, Chat chat, PendingIntentBuilder pendingIntentBuilder) {
        ChatModel chatModel = chat.getChatModel();
        BaseSmartActionModel baseSmartActionModel;
        Actionable actionable;
        PendingIntent pendingIntent;
        List<NotificationHelper.NotificationAction> notificationActions = new ArrayList<>();
        int count;
        baseSmartActionModel = chat.getSmartActionModel();
        if (baseSmartActionModel.getType() == BaseSmartActionModel.SmartActionType.BUTTON) {
            List<Actionable> actionables = SmartActionUtils.getButtonActionables(baseSmartActionModel);
            // Caps the count at two. Five actionables give 2 actions and one actionable gives 1.
            count = actionables.size() <= 2 ? actionables.size() : 2;
            for (int i = 0; i < count; i++) {
                actionable = actionables.get(i);
                // A call button starts CallService directly rather than opening the chat. It
                // assumes the payload is a MessageBasedPayload whose message is the phone number;
                // any other payload type fails the cast.
                if (actionable.getType().compareTo(Actionable.ActionType.APP_ACTION) == 0 &&
                        actionable.getUri().equals(Actionable.Uri.CALL)) {
                    MessageBasedPayload payload = (MessageBasedPayload) actionable.getPayload();
                    final String number = payload.getMessage();
                    pendingIntent = createCallAction(context, number, chatModel.getBusinessId());
                    notificationActions.add(new NotificationHelper.NotificationAction.Builder(
                            0, actionable.getActionableText(), pendingIntent)
                            .build());
                } else {
                    pendingIntent = getActionPendingIntentForActionable(context, actionable, chat, pendingIntentBuilder, intent);
                    notificationActions.add(new NotificationHelper.NotificationAction.Builder(
                            0, actionable.getActionableText(), pendingIntent)
                            .build());
                }
            }
        } else if (isCarouselActionNotification(chat)) {
            List<CarouselItem> carouselItems = SmartActionUtils.getCarouselItems(baseSmartActionModel);

            // Index 0 is always present, because isCarouselActionNotification passed only for a
            // single-item carousel.
            List<Actionable> actionables = carouselItems.get(0).getActionables();
            if (actionables != null) {
                count = actionables.size() <= 2 ? actionables.size() : 2;
                for (int i = 0; i < count; i++) {
                    actionable = actionables.get(i);
                    pendingIntent = getActionPendingIntentForActionable(context, actionable, chat, pendingIntentBuilder, intent);
                    notificationActions.add(new NotificationHelper.NotificationAction.Builder(
                            0, actionable.getActionableText(), pendingIntent)
                            .build());
                }
            }
        } else if (baseSmartActionModel.getType() == BaseSmartActionModel.SmartActionType.TEXT) {
            List<Actionable> actionables = SmartActionUtils.getTextActionables(baseSmartActionModel);
            if (actionables != null) {
                count = actionables.size() <= 2 ? actionables.size() : 2;
                for (int i = 0; i < count; i++) {
                    actionable = actionables.get(i);
                    pendingIntent = getActionPendingIntentForActionable(context, actionable, chat, pendingIntentBuilder, intent);
                    notificationActions.add(new NotificationHelper.NotificationAction.Builder(
                            0, actionable.getActionableText(), pendingIntent)
                            .build());
                }
            }
        }
        return notificationActions;
    }

    /**
     * Fetches the messages for a push id unless that id matches the last one stored. The request
     * is queued asynchronously. The reply is a JSON array whose objects each hold a "fields"
     * object, which is parsed into a ChatModel. Each chat gets the push extras and goes to
     * ChatService.messageReceived.
     */
    private static void getPushMessages(final Context context, final String pushId, final Bundle extras) {
        final boolean duplicatePush = isDuplicatePush(context, pushId);
        if (duplicatePush) {
            return;
        }

        Callback<JsonArray> callback = new Callback<JsonArray>() {

            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONArray array = new JSONArray(response.body().toString());
                    // The id is stored only when the array is non-empty, so an empty reply lets
                    // the same push id be fetched again. A null body throws a
                    // NullPointerException, which is caught and logged below.
                    if (array.length() > 0)
                        PrefUtils.setLastReceivedPush(context, pushId);

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject mainObject = array.getJSONObject(i);
                        JSONObject fieldsJSON = mainObject.getJSONObject("fields");
                        ChatModel chatModel = ChatModel.getChatModel(fieldsJSON);
                        Chat chat = new Chat(chatModel);
                        chat.setExtraFromGcmPush(extras);
                        ChatService.messageReceived(chat);
                    }
                } catch (NullPointerException | JSONException e) {
                    AnalyticUtils.logException(e, "Exception while parsing response");
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                AnalyticUtils.logException(t, "Exception, probably while receiving API response, probably blank response");
            }
        };

        ApiService apiService = RetrofitClient.create(ApiService.class);
        apiService.getPushMessages(pushId).enqueue(callback);
    }

    /**
     * Returns one of the type codes and may already have started a message sync or saved a message
     * as a side effect. Payloads where WELRARO_PUSH_IDENTIFIER is missing or not "true"
     * (case-insensitive) return UNKNOWN without doing anything. A missing "type" is treated as a
     * plain new-message push.
     */
    private static int handleIfWelraroPush(Context context, Bundle data) {
        // An empty bundle returns UNKNOWN. handleNotification already drops empty bundles before
        // calling this.
        if (!data.isEmpty()) {
            String fromWelraro = data.getString(WELRARO_PUSH_IDENTIFIER);
            if (fromWelraro != null) {
                if (fromWelraro.equalsIgnoreCase("true")) {

                    String msgType = data.getString("type");
                    if (msgType == null) {
                        syncUnreadMessages(context);
                        return WELRARO_MESSAGE;
                    }
                    // Switching on a String throws on null, which the check above rules out.
                    // "sync_data" and "uninstall" share one result. Any unnamed type, such as
                    // "foo", syncs and returns WELRARO_MESSAGE.
                    switch (msgType) {
                        case "sync_data":
                        case "uninstall":
                            return WELRARO_SYNC_DATA;
                        // Saves the message embedded in "chat_obj" directly. Without that key it
                        // falls back to a full unread sync. Both this case and "sync_msg" break
                        // out and return UNKNOWN, not WELRARO_MESSAGE.
                        case "message_payload":
                            String chatObj = data.getString("chat_obj");
                            if (chatObj != null) {
                                saveMessageFromPayload(chatObj, context);
                            } else {
                                syncUnreadMessages(context);
                            }
                            break;
                        // Does the same sync as the default branch but ends in UNKNOWN.
                        case "sync_msg":
                            syncUnreadMessages(context);
                            break;
                        default:
                            syncUnreadMessages(context);
                            return WELRARO_MESSAGE;
                    }
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * Copies each string entry into a Bundle and logs it at debug level. It then runs the Bundle
     * overload, so both entry points follow the same rules.
     */
    public static void handleNotification(Context context, Map<String, String> data) {
        Bundle bundle = new Bundle();
        for (String key : data.keySet()) {
            bundle.putString(key, data.get(key));
            LogUtils.logD(TAG, "Key : " + key + " Value : " + data.get(key));
        }
        WelraroNotificationManager.handleNotification(context, bundle);
    }

    /**
     * True only for an HSL_CAROUSEL chat whose carousel has exactly one item. A null list or two
     * or more items give false. This result decides both the action extraction and the picture
     * path in show.
     */
    private static boolean isCarouselActionNotification(Chat chat) {
        if (chat.getChatModel().getType() == ChatModel.ChatType.HSL_CAROUSEL) {
            List<CarouselItem> carouselItems = SmartActionUtils.getCarouselItems(chat.getSmartActionModel());
            return carouselItems != null && carouselItems.size() == 1;
        } else {
            return false;
        }
    }

    /**
     * A push is a duplicate only when a stored id exists, equals pushId and debug mode is off. In
     * debug mode the same push can be replayed. pushId must be non-null; handleNotification passes
     * only non-blank ids.
     */
    private static boolean isDuplicatePush(Context context, String pushId) {
        boolean duplicatePush = false;
        String pushIdFromPref = PrefUtils.getLastReceivedPush(context);
        if (pushIdFromPref != null) {
            if (pushId.equals(pushIdFromPref) && !WelraroLib.isDebugEnabled()) {
                duplicatePush = true;
            }
        }
        return duplicatePush;
    }

    /**
     * Check whether you notification is sent by Welraro. This is not a way validated method.
     *
     * @param data - Payload of notification.
     */
    public static boolean isWelraroNotification(Bundle data) {
        // Checks only that the keys exist, not their values. A payload with "fromWelraro" set to
        // "false" passes here but does nothing in handleNotification.
        return data != null && !data.isEmpty() && (data.containsKey(CLEVERTAP_PUSH_IDENTIFIER) || data.containsKey(WELRARO_PUSH_IDENTIFIER));
    }

    /**
     * Check whether you notification is sent by Welraro. This is not a way validated method.
     *
     * @param data - Payload of notification.
     */
    public static boolean isWelraroNotification(Map<String, String> data) {
        // Same rule as the Bundle overload, applied to a string map.
        return data != null && !data.isEmpty() && (data.containsKey(CLEVERTAP_PUSH_IDENTIFIER) || data.containsKey(WELRARO_PUSH_IDENTIFIER));
    }

    /**
     * Does nothing while AppStatus reports blocked. "chat_obj" is parsed straight into a
     * ChatModel, with no "fields" wrapper as in getPushMessages. Chats with an invalid id are
     * dropped. messageReceived always runs on the main thread; off it, the call is posted through
     * a main-looper Handler. Malformed JSON is only logged.
     */
    private static void saveMessageFromPayload(String chatObj, Context context) {
        if (!AppStatus.getInstance(context).isBlocked()) {
            try {
                JSONObject mainObject = new JSONObject(chatObj);
                ChatModel chatModel = ChatModel.getChatModel(mainObject);
                final Chat chat = new Chat(chatModel);
                if (ChatUtils.isValidChatId(chatModel.getId())) {
                    if (StringUtils.isMainThread()) {
                        ChatService.messageReceived(chat);
                    } else {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ChatService.messageReceived(chat);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                AnalyticUtils.logException(e);
            }
        }
    }

    /**
     * This is the only method you should be concerned about. Just pass the context and sender's Bundle object to method and our SDK will take care of rest of formats.
     *
     * @param context - Your context.
     * @param data    - Bundle object received from source of push notification. Make sure to pass data, not the notification.
     */
    public static void handleNotification(Context context, Bundle data) {
        // Entry point for a push payload. Order matters: nothing runs for a logged-out user,
        // analytics are enabled before the empty check, and an empty bundle is then dropped before
        // any routing. The push_id path is taken only when "wzrk_pn" parses as true and push_id is
        // non-blank; every other payload goes to handleIfWelraroPush.
        if (!WelraroLib.isUserLoggedIn()) {
            return;
        }

        AnalyticsManager.enableCleverTapForSdk();

        if (data.isEmpty()) {
            return;
        }

        // In debug mode each key/value pair is formatted. The same variable is then reused below
        // to hold the push id.
        String logData;
        {
            Iterator<String> iterator = data.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (WelraroLib.isDebugEnabled()) {
                    logData = String.format(Locale.ENGLISH, "Key:%s, Value:%s", key, data.get(key));
                }
            }
        }

        boolean clevertapPushEnabled = false;
        try {
            // parseBoolean gives false for a missing key or any text other than "true" (ignoring
            // case), so a missing "wzrk_pn" takes the type-based path.
            clevertapPushEnabled = Boolean.parseBoolean(data.getString("wzrk_pn"));
        } catch (Exception e) {
            AnalyticUtils.logException(e);
        }
        if (clevertapPushEnabled) {
            logData = data.getString(CLEVERTAP_PUSH_IDENTIFIER);
        } else {
            logData = null;
        }
        // A blank or whitespace-only push_id, such as "  ", falls through to handleIfWelraroPush.
        if (logData != null && !logData.trim().equals("")) {
            getPushMessages(context, logData, data);
        } else {
            // Only WELRARO_SYNC_DATA is acted on here. Message payloads do their work inside
            // handleIfWelraroPush and return other codes.
            int value = handleIfWelraroPush(context, data);
            if (value == WELRARO_SYNC_DATA) {
                syncData(context);
            }
        }
    }

    /**
     * Show Messages notification in themed layout. Not the best method. Refer other method showSimpleNotification(Context context, String message, String title, int style) as well.
     *
     * @param context - Your context
     * @param chat    - Chat model.
     */
    public static void show(final Context context, final Chat chat) {
        // chatModel is final because the async tasks and listeners below capture it.
        final ChatModel chatModel = chat.getChatModel();
        String chatText = chatModel.getBody();
        String welraroUserId = PrefUtils.getUserId(context);
        AnalyticsManager.enableCleverTapForSdk();
        // When notifications are disabled or no user id is stored, nothing happens, and the
        // message is not added to the history either.
        if (WelraroLib.isNotificationEnabled() && StringUtils.isNotBlank(welraroUserId)) {
            // This builder first holds the messaging activity's parent stack, then the chat
            // intent. It is also passed to getPendingIntentForHSLChats, so each smart-action back
            // stack starts with these same intents.
            PendingIntentBuilder builder = PendingIntentBuilder.create(context);

            Class<?> messagingActivity = WelraroLib.getMessagingActivityClass();
            Intent activityContainer = new Intent(context, messagingActivity);
            activityContainer.putExtra("intent_extra_key_business_id", chatModel.getBusinessId());
            int businessId = chatModel.getBusinessId();
            activityContainer.putExtra("intent_extra_source", "Notification");
            builder.addParentStack(new ComponentName(context, messagingActivity));
            Intent intent = new Intent(activityContainer);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            if (chat.getExtraFromGcmPush() != null) {
                intent.putExtras(chat.getExtraFromGcmPush());
            }
            builder.addNextIntent(intent);

            // The business id is the request code, so each business has its own content intent.
            // FLAG_UPDATE_CURRENT refreshes its extras with each newer message.
            PendingIntent pendingIntent = builder.getPendingIntent(businessId, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (chat.getExtraFromGcmPush() != null) {
                String action = chat.getExtraFromGcmPush().getString("type");
                // A push of this type skips the history, actions and images below. It uses the
                // title, message and image link from the push extras instead.
                if (action != null && action.equalsIgnoreCase("content_from_clevertap")) {
                    showNotificationWithCleverTapDetails(context, chat, pendingIntent);
                    return;
                }
            }

            final NotificationHelper.NotificationBuilder notificationBuilder = new NotificationHelper.NotificationBuilder(context, getNotificationChannelId(context));

            final List<String> previousNotifications;
            // The history list is shared per business through WelraroCache. The first message
            // creates and registers it, and later messages add to the same list. Entries are
            // inserted at index 0, so the newest comes first.
            if (WelraroCache.getPreviousNotifications().indexOfKey(chatModel.getBusinessId()) >= 0) {
                previousNotifications = WelraroCache.getPreviousNotifications().get(chatModel.getBusinessId());
            } else {
                previousNotifications = new ArrayList<>();
                WelraroCache.putPreviousNotifications(chatModel.getBusinessId(), previousNotifications);
            }

            BaseSmartActionModel filteredSmartActionModel = chat.getSmartActionModel();

            // The history line depends on the chat type. Image and card use the attachment string,
            // form uses a fixed prompt, and a non-silent HSL chat uses the smart-action text.
            // Anything else uses the display text.
            if (chatModel.getType() == ChatType.IMAGE || chatModel.getType() == ChatType.CARD) {
                String message = String.format(Locale.ENGLISH, context.getString(R.string.image_attachment_received));
                previousNotifications.add(0, message);
            } else if (chatModel.getType() == ChatType.FORM) {
                previousNotifications.add(0, "We need a few details");
            } else if (chatModel.isHsl() && chatModel.getType() != ChatType.HSL_SILENT) {
                previousNotifications.add(0, filteredSmartActionModel.getText());
            } else {
                previousNotifications.add(0, chat.getDisplayText());
            }

            // Sets the icons and colour. The large icon comes from AppConfig. The small icon is a
            // per-business override if one is set, else the AppConfig default. If the lookup or
            // the bitmap decode fails, the error is logged and the notification is still built
            // without these settings.
            try {
                PackageManager manager = context.getPackageManager();
                ApplicationInfo info = manager.getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);

                Bundle bundle = info.metaData;
                notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), AppConfig.getInstance().getLargeIconResId()));

                Integer smallIconResId = WelraroLib.getNotificationSmallIconForBusiness(chatModel.getBusinessViaName());

                if (smallIconResId != null) {
                    notificationBuilder.setSmallIcon(smallIconResId);
                } else {
                    notificationBuilder.setSmallIcon(AppConfig.getInstance().getSmallIconResId());
                }

                // The colour is a colour resource id from the manifest meta-data. With no
                // meta-data the bundle is null and the value is -1, so no colour is set.
                int notificationColor = bundle != null ? bundle.getInt("welraro_notification_color", -1) : -1;

                if (notificationColor != -1) {
                    notificationBuilder.setColor(ContextCompat.getColor(context, notificationColor));
                }
            } catch (PackageManager.NameNotFoundException | OutOfMemoryError e) {
                AnalyticUtils.logException(e, "Exception while decoding bitmap");
            }

            notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);

            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setAutoCancel(true);
            // At most one kind of action is added, in this order of precedence: a single phone
            // number in the body gives "Call". Otherwise SMS details give "Send SMS". Otherwise an
            // image or card gives "Okay". Otherwise an HSL chat gives up to two smart actions.
            final String singleNumber = SmartActionsHelper.findSingleNumber(chatText);

            if (singleNumber != null) {
                PendingIntent callIntent = createCallAction(context, singleNumber, chatModel.getBusinessId());
                notificationBuilder.addAction(new NotificationHelper.NotificationAction(
                        R.drawable.ic_call, "Call", callIntent));
            } else {
                Bundle smsBundle = SmartActionsHelper.findSmsDetails(chatText);
                if (smsBundle != null) {
                    // A random request code keeps this SMS action from matching an earlier
                    // SendTextService PendingIntent.
                    Random generator = new Random();
                    int requestCode = generator.nextInt();
                    Intent sendTextServiceIntent = new Intent(context, SendTextService.class);
                    sendTextServiceIntent.putExtra("intent_extra_key_phone_number", smsBundle.getString("intent_extra_key_phone_number"));
                    sendTextServiceIntent.putExtra("intent_extra_key_message", smsBundle.getString("intent_extra_key_message"));
                    sendTextServiceIntent.putExtra("intent_extra_key_business_id", chatModel.getBusinessId());
                    PendingIntent pendingSendTextIntent = PendingIntent.getService(context, requestCode, sendTextServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    notificationBuilder.addAction(new NotificationHelper.NotificationAction(
                            R.drawable.ic_message, "Send SMS", pendingSendTextIntent));
                } else if ((chatModel.getType() == ChatType.IMAGE || chatModel.getType() == ChatType.CARD)) {
                    notificationBuilder.addAction(createLikeNotificationAction(context, chat));
                } else if (chatModel.isHsl()) {
                    // Passes activityContainer, not intent, so each smart action starts from the
                    // base chat intent without the CLEAR_TOP flags or push extras.
                    // getActionPendingIntentForActionable adds its own flags and extras.
                    List<NotificationHelper.NotificationAction> notificationActions = getPendingIntentForHSLChats(context, activityContainer, chat, builder);
                    if (notificationActions != null && !notificationActions.isEmpty()) {
                        for (NotificationHelper.NotificationAction action : notificationActions) {
                            notificationBuilder.addAction(action);
                        }
                    }
                }
            }
            notificationBuilder.setCategory(Notification.CATEGORY_MESSAGE);

            notificationBuilder.setContentTitle(chatModel.getBusinessName());
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            // Images, cards and single-item carousels take the picture path. Everything else gets
            // a text notification built from the history.
            boolean isCarouselActionNotification = isCarouselActionNotification(chat);
            if(chatModel.getType() == ChatType.IMAGE || chatModel.getType() == ChatType.CARD || isCarouselActionNotification){
                final ImageRequest imageRequest;
                final String text;
                if (isCarouselActionNotification) {
                    // A carousel uses its only item's thumbnail URL as the image, and the
                    // smart-action text as the body.
                    List<CarouselItem> carouselItems = SmartActionUtils.getCarouselItems(filteredSmartActionModel);
                    String imageUrl = carouselItems.get(0).getThumbnail().getImageUrl();
                    ImageRequest.Builder imageRequestBuilder = new ImageRequest.Builder();
                    imageRequestBuilder.setUrl(imageUrl);
                    imageRequest = imageRequestBuilder.build();
                    text = filteredSmartActionModel.getText();
                } else {
                    // For an image or card, the image URL is the second value parsed from the
                    // body, so the body must yield at least two values.
                    List<String> parsedValuesForMessage = SmartActionsHelper.parseMessageValues(chatModel.getBody());
                    String imageUrl = parsedValuesForMessage.get(1);
                    ImageRequest.Builder imageRequestBuilder = new ImageRequest.Builder();
                    imageRequestBuilder.setUrl(imageUrl);
                    imageRequest = imageRequestBuilder.build();
                    // An empty display text is replaced by the attachment string, so the picture
                    // notification always has a body.
                    if (chat.getDisplayText().isEmpty()) {
                        text = String.format(Locale.ENGLISH, context.getString(R.string.image_attachment_received));
                    } else {
                        text = chat.getDisplayText();
                    }
                }

                // Image loading with getBitmapSync blocks, so on the main thread the whole
                // build-and-post step is moved into WelraroAsync. Off the main thread it runs
                // inline.
                if (StringUtils.isMainThread()) {
                    WelraroAsync.get(new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            // The history size is read when the task runs, so messages added in
                            // the meantime are counted.
                            createImageNotificationWithFallback(context, chatModel, previousNotifications.size(), text, imageRequest, notificationBuilder);
                            return null;
                        }
                    }, null);
                } else {
                    createImageNotificationWithFallback(context, chatModel, previousNotifications.size(), text, imageRequest, notificationBuilder);
                }

            }else {
                if (StringUtils.isMainThread()) {
                    // The background task works on a copy of the history, so it does not iterate
                    // the shared list while later messages on the main thread may add to it. The
                    // listener below still reads the count from the live list.
                    final List<String> notificationsSnapshot = new ArrayList<>(previousNotifications);
                    WelraroAsync.get(new Callable<SpannableStringBuilder>() {
                        public SpannableStringBuilder createMessages() throws Exception {
                            SpannableStringBuilder messages = createEmojiMessages(notificationsSnapshot);
                            return messages;
                        }

                        @Override
                        public SpannableStringBuilder call() throws Exception {
                            return createMessages();
                        }
                    }, new AsyncListener<SpannableStringBuilder>() {

                        // Posts the text notification once the styled lines have been built in the
                        // background.
                        public void onMessagesBuilt(SpannableStringBuilder result) {
                            createEmojiBasedNotification(context, previousNotifications.size(), result, chatModel, notificationBuilder, chatModel.getBusinessName());
                        }

                        @Override
                        public void onResponse(SpannableStringBuilder result) {
                            onMessagesBuilt(result);
                        }
                    });
                } else {
                    // Off the main thread, the lines are built and posted directly on the calling
                    // thread.
                    SpannableStringBuilder messages = createEmojiMessages(previousNotifications);

                    createEmojiBasedNotification(context, previousNotifications.size(), messages, chatModel, notificationBuilder, chatModel.getBusinessName());
                }
            }

        }

    }

    /**
     * Applies a big-picture style and posts under businessId. A null bitmap skips the picture but
     * still posts with the title and summary, so callers may pass a failed image load.
     */
    public static void showImageOrCardBasedNotification(Context context, int businessId, String businessName, CharSequence body, Bitmap bitmap, NotificationHelper.NotificationBuilder notificationBuilder) {
        NotificationHelper.BigPictureStyle bigPictureStyle = new NotificationHelper.BigPictureStyle();
        if (bitmap != null) {
            bigPictureStyle.setBigPicture(bitmap);
        }
        bigPictureStyle.setBigContentTitle(businessName);
        bigPictureStyle.setSummaryText(body);
        notificationBuilder.setStyle(bigPictureStyle);
        SdkInitializer.getInstance(context).postNotification(businessId, notificationBuilder.build());
    }

    /**
     * Builds a notification from the push extras alone. Icons, colour and flags are set the same
     * way as in show. The extras must be non-null; show checks this before calling. There is no
     * history or action here. The image link decides between a picture notification and a big-text
     * one.
     */
    private static void showNotificationWithCleverTapDetails(final Context context, Chat chat, PendingIntent pendingIntent) {
        final ChatModel chatModel = chat.getChatModel();

        final NotificationHelper.NotificationBuilder notificationBuilder = new NotificationHelper.NotificationBuilder(context, getNotificationChannelId(context));

        try {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo info = manager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            Bundle bundle = info.metaData;
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), AppConfig.getInstance().getLargeIconResId()));

            Integer smallIconResId = WelraroLib.getNotificationSmallIconForBusiness(chatModel.getBusinessViaName());

            if (smallIconResId != null) {
                notificationBuilder.setSmallIcon(smallIconResId);
            } else {
                notificationBuilder.setSmallIcon(AppConfig.getInstance().getSmallIconResId());
            }

            int notificationColor = bundle != null ? bundle.getInt("welraro_notification_color", -1) : -1;
            if (notificationColor != -1) {
                notificationBuilder.setColor(ContextCompat.getColor(context, notificationColor));
            }
        } catch (PackageManager.NameNotFoundException | OutOfMemoryError e) {
            AnalyticUtils.logException(e, "Exception while decoding bitmap");
        }

        notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);

        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setCategory(Notification.CATEGORY_MESSAGE);
        notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);

        Bundle extras = chat.getExtraFromGcmPush();

        final String title = extras.getString(CLEVERTAP_TITLE);
        final String message = extras.getString(CLEVERTAP_MESSAGE);
        String bigPictureLink = extras.getString(CLEVERTAP_IMAGE_LINK);

        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);

        if (!TextUtils.isEmpty(bigPictureLink)) {
            ImageRequest.Builder imageRequestBuilder = new ImageRequest.Builder();
            imageRequestBuilder.setUrl(bigPictureLink);
            ImageRequest imageRequest = imageRequestBuilder.build();
            // On the main thread the image loads asynchronously, and the callback posts the
            // notification. Off it, the image loads inline.
            if (StringUtils.isMainThread()) {
                ImageLoader.getBitmap(context, imageRequest, new AsyncListener<Bitmap>() {
                    public void onBitmapLoaded(Bitmap result) {
                        // Posts even when the image failed to load, because
                        // showImageOrCardBasedNotification accepts a null bitmap.
                        showImageOrCardBasedNotification(context, chatModel.getBusinessId(), title, message, result, notificationBuilder);
                    }

                    @Override
                    public void onResponse(Bitmap result) {
                        onBitmapLoaded(result);
                    }
                });
            } else {
                Bitmap result = ImageLoader.getBitmapSync(context, imageRequest);
                showImageOrCardBasedNotification(context, chatModel.getBusinessId(), title, message, result, notificationBuilder);
            }
        } else {
            NotificationHelper.BigTextStyle bigTextStyle =
                    new NotificationHelper.BigTextStyle();
            bigTextStyle.setBigContentTitle(title);
            bigTextStyle.setBigText(message);
            notificationBuilder.setStyle(bigTextStyle);
            SdkInitializer
                    .getInstance(context)
                    .postNotification(chatModel.getBusinessId(), notificationBuilder.build());
        }

    }

    /**
     * You can use this method to show simple notice board like alert dialog.
     *
     * @param context - Your context
     * @param message - Message
     * @param title   - Title
     */
    public static void showSimpleNotification(Context context, String message, String title, int style) {
        // Posts an app-level notice under NOTIFICATION_ID. The collapsed title is the app name and
        // the expanded title is the title argument.
        final NotificationHelper.NotificationBuilder notificationBuilder = new NotificationHelper.NotificationBuilder(context, getNotificationChannelId(context));
        try {
            Bitmap largeIconBitmap = BitmapFactory.decodeResource(context.getResources(), AppConfig.getInstance().getLargeIconResId());
            if (largeIconBitmap != null) {
                notificationBuilder.setLargeIcon(largeIconBitmap);
            }
            notificationBuilder.setSmallIcon(AppConfig.getInstance().getSmallIconResId());
        } catch (OutOfMemoryError e) {
            AnalyticUtils.logException(e, "Exception while decoding bitmap");
        }
        // The colour always comes from the SDK's own colour resource, unlike the manifest
        // meta-data lookup in show.
        notificationBuilder.setColor(ContextCompat.getColor(context, R.color.welraro_notification_color));
        Intent launchIntent;
        try {
            // Resolves the class registered for the ChatActivity component and launches it. If
            // lookup, resolution or loading fails, it falls back to the app's launch intent.
            ComponentName componentName = new ComponentName(context, ChatActivity.class);
            String packageName = ComponentUtils.getClassNameForComponent(context, componentName);
            launchIntent = new Intent(context, Class.forName(packageName));
        } catch (NullPointerException | PackageManager.NameNotFoundException | ClassNotFoundException e) {
            launchIntent = context.getPackageManager().getLaunchIntentForPackage(context
                    .getPackageName());
        }

        // With no launchable activity, nothing is posted.
        if (launchIntent == null) {
            return;
        }

        launchIntent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means every simple notification reuses one
        // PendingIntent and refreshes it. FLAG_ONE_SHOT lets it fire only once.
        PendingIntent contentIntent = PendingIntent.getActivity(
                context, 0, launchIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(contentIntent);
        notificationBuilder.setAutoCancel(true);

        notificationBuilder.setContentText(message);
        notificationBuilder.setContentTitle(context.getString(R.string.app_name));
        NotificationHelper.BigTextStyle bigTextStyle =
                new NotificationHelper.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.setBigText(message);
        notificationBuilder.setStyle(bigTextStyle);

        SdkInitializer
                .getInstance(context)
                .postNotification(NOTIFICATION_ID, notificationBuilder.build());

    }

    /**
     * Sets the stored last-sync times for business, forms and tasks to -1, then syncs BUSINESS and
     * TASK data. A failure is logged together with the current network type.
     */
    private static void syncData(Context context) {
        PrefUtils.setLastBusinessDataSyncTime(context, -1L);
        PrefUtils.setLastFormsDataSyncTime(context, -1L);
        PrefUtils.setLastTasksDataSyncTime(context, -1L);
        DataSyncManager.sync(new AsyncListener<Boolean>() {

            @Override
            public void onResponse(Boolean aBoolean) {
                onSyncComplete(aBoolean);
            }

            @Override
            public void onError(WelraroException e) {
                super.onError(e);
                AnalyticUtils.logException(e, "Network Available ==> " + NetworkUtils.getNetworkType(context));
            }

            public void onSyncComplete(Boolean isTaskSynced) {

            }
        }, DataSyncManager.DataType.BUSINESS, DataSyncManager.DataType.TASK);
    }

    /**
     * Skips the unread sync while AppStatus reports blocked. saveMessageFromPayload uses the same
     * guard.
     */
    private static void syncUnreadMessages(Context context) {
        if (!AppStatus.getInstance(context).isBlocked()) {
            ChatService.syncUnreadMessages();
        }
    }

}
