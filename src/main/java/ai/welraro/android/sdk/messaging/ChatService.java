/*
 * Static entry points move chat messages in both directions. Outgoing chats are given an id,
 * marked SENDING and stored by prepareChatForSending. They then go straight to MessageSender, or
 * first through checkAndHandleMessageOffline, which may pass them to the offline bot service and
 * falls back to MessageSender when its callback's onFailure runs. Incoming chats, whether handed
 * in directly, fetched as automated messages or pulled by syncUnreadMessages, end in
 * messageReceived(chat, isFromTaskBox), which logs analytics, saves the chat, informs
 * ChatUiUpdater when it has pending updates and may show a notification. Shared state lives in
 * singletons such as ChatRepository, ChatDbHelper, WelraroSingleton and PrefUtils.
 */
package ai.welraro.android.sdk.messaging;

import ai.welraro.android.sdk.AnalyticsManager;
import ai.welraro.android.sdk.WelraroLib;
import ai.welraro.android.sdk.WelraroSingleton;
import ai.welraro.android.sdk.data.api.hsl.BaseSmartActionModel;
import ai.welraro.android.sdk.data.api.model.ButtonData;
import ai.welraro.android.sdk.data.api.model.NativeActionData;
import ai.welraro.android.sdk.data.api.model.NativeActionModel;
import ai.welraro.android.sdk.data.api.model.tabbedList.Tab;
import ai.welraro.android.sdk.data.api.model.tabbedList.TabbedListModel;
import ai.welraro.android.sdk.data.local.DataHelper;
import ai.welraro.android.sdk.data.local.models.Business;
import ai.welraro.android.sdk.data.local.models.Chat;
import ai.welraro.android.sdk.data.local.models.ChatModel;
import ai.welraro.android.sdk.data.local.models.Form;
import ai.welraro.android.sdk.internal.AnalyticUtils;
import ai.welraro.android.sdk.internal.IOUtils;
import ai.welraro.android.sdk.internal.PrefUtils;
import ai.welraro.android.sdk.notification.WelraroNotificationManager;
import ai.welraro.android.sdk.sync.AsyncListener;
import ai.welraro.android.sdk.sync.WelraroAsync;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.telvaza.ApiResponse;
import com.telvaza.ApiCall;
import com.telvaza.ApiCallback;
import com.telvaza.ApiClient;
import com.telvaza.AppContextHolder;
import com.telvaza.ChatActionHelper;
import com.telvaza.ChatApi;
import com.telvaza.ChatDbHelper;
import com.telvaza.ChatIdValidator;
import com.telvaza.ChatMessageRunnable;
import com.telvaza.ChatRepository;
import com.telvaza.ChatUiUpdater;
import com.telvaza.CarouselHelper;
import com.telvaza.FormHelper;
import com.telvaza.HslMessageStore;
import com.telvaza.MessageSender;
import com.telvaza.NetworkUtils;
import com.telvaza.OfflineBotCheck;
import com.telvaza.StringUtils2;
import com.google.gson.JsonArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class ChatService {

    private static final int OFFLINE_BOT_MESSAGE_DELAY = 1000;
    private static final String REGEX_ONLY_NUMBERS = "^[0-9]+$";
    private static final String TAG = "ChatService";

    /**
     * Unlike messageReceived(chat), this path dispatches no HSL silent actions. Passing
     * isFromTaskBox=true lets an auto-opening form skip the save step when ChatUiUpdater has
     * pending updates.
     */
    public static void chatFromTaskBoxReceived(Chat chat) {
        messageReceived(chat, true);
    }

    /**
     * Function for generating random chat id for all user generated chats
     *
     * @return random -ve chat id to save message to DB
     */
    public static int generateChatID() {
        // A new Random is created on each call, and -Math.abs turns any draw into a value at or
        // below zero, so nextInt 42 gives -42. This keeps locally created ids out of the positive
        // range.
        Random r = new Random();
        return -Math.abs(r.nextInt());
    }


    public static void getAutomatedMessages(final int businessId, final String businessName, final String businessVia) {
        // The call is asynchronous: results arrive on the callback and this method returns at
        // once.
        ApiCall<JsonArray> automatedCall = ApiClient.create(ChatApi.class).getAutomatedMessages(businessId, businessVia);
        automatedCall.enqueue(new ApiCallback<JsonArray>() {
            @Override
            public void onFailure(ApiCall<JsonArray> call, Throwable throwable) {
                AnalyticUtils.logException(throwable);
            }

            @Override
            public void onResponse(ApiCall<JsonArray> call, ApiResponse<JsonArray> response) {
                // Unsuccessful responses are dropped without logging; only transport failures
                // reach onFailure.
                if (!StringUtils2.isSuccessful(response)) {
                    return;
                }

                try {
                    JSONArray jsonArray = new JSONArray(response.body().toString());
                    List<Chat> chatList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array entry wraps its message under a fields object. A missing
                        // fields key throws, and the outer catch then abandons the whole batch.
                        JSONObject msgIn = jsonArray.getJSONObject(i).getJSONObject("fields");
                        try {
                            // A body without the placeholder is left unchanged. A body that cannot
                            // be read is passed on unprocessed through the inner catch.
                            // String.valueOf turns a null businessName into the text null.
                            if (msgIn.getString("body").contains("{installed_auto_message}")) {
                                // The placeholder is present in the message body. Replace it!
                                msgIn.put("body", msgIn.getString("body").replace("{installed_auto_message}", String.valueOf(businessName)));
                            }
                        } catch (JSONException je) {
                            // Graceful failure, let the message be sent without processing.
                        }
                        ChatModel chatModel = ChatModel.getChatModel(msgIn);
                        Chat msg = new Chat(chatModel);
                        chatList.add(msg);
                    }
                    // The business is refreshed before any message is delivered, and delivery then
                    // starts at index 0. An empty list delivers nothing.
                    ChatUiUpdater.refreshBusiness(businessId, false);
                    receiveMessagesIn(chatList, 0);
                } catch (JSONException jse) {
                    AnalyticUtils.logException(jse);
                }
            }
        });
    }

    private static String getFirstNumericOnlyChatId(List<String> chatIdList) {
        if (chatIdList != null && !chatIdList.isEmpty()) {
            Pattern pattern = Pattern.compile(REGEX_ONLY_NUMBERS);
            for (String chatId : chatIdList) {
                if (pattern.matcher(chatId).find()) {
                    return chatId;
                }
            }
        }
        return null;
    }

    /**
     * The request runs synchronously through execute() on the calling thread. Returns null when no
     * server message id is stored yet, when any fetched message has an empty body (discarding
     * everything gathered so far), or on a JSON or I/O error. An unsuccessful response gives an
     * empty list.
     */
    public static List<Chat> getSyncUnreadResponse() {
        try {
            // The stored preference is in milliseconds, written from System.currentTimeMillis in
            // onNewMessageReceivedViaSyncUnread. Dividing by 1000 sends whole seconds, so 5500 ms
            // becomes 5.
            long sinceTime = (PrefUtils.getSinceUnreadSync(WelraroLib.getAppContext()) / 1000);
            ChatApi chatApi = ApiClient.create(ChatApi.class);
            long lastId = ChatDbHelper.getInstance().getLastServerMessageId();
            // Without a last server message id there is no anchor for the request, so nothing is
            // fetched.
            if (lastId < 1) {
                return null;
            }

            List<Chat> chatList = new ArrayList<>();
            ApiResponse<JsonArray> response = chatApi.getUnreadMessages(sinceTime, lastId).execute();
            if (StringUtils2.isSuccessful(response)) {
                JSONArray messages = new JSONArray(response.body().toString());
                for (int i = 0; i < messages.length(); i++) {
                    if (messages.getJSONObject(i) != null) {
                        ChatModel model = ChatModel.getChatModel(messages.getJSONObject(i));
                        Chat chatMsg = new Chat(model);

                        if (StringUtils2.isNotEmpty(model.getBody())) {
                            // Messages already present in the repository are skipped, so repeated
                            // syncs do not deliver duplicates.
                            if (ChatRepository.getInstance().countExisting(chatMsg) == 0) {
                                chatList.add(chatMsg);
                            }
                        } else {
                            return null;
                        }
                    }
                }
            }
            return chatList;
        } catch (JSONException | IOException e) {
            AnalyticUtils.logException(e);
        }
        return null;
    }

    /**
     * Two independent steps: HSL silent actions are dispatched off the caller's thread through
     * WelraroAsync, then the full receive logic runs synchronously with isFromTaskBox=false.
     * Nothing orders the two against each other.
     */
    public static void messageReceived(final Chat chat) {
        WelraroAsync.get(new Callable<Object>() {
            @Override
            public Object call() {
                // HSL silent actions are handed to WelraroAsync with no listener, so no result
                // comes back here. The normal receive path below runs regardless.
                if (chat.getChatModel().isHsl()) {
                    JsonArray silentActions = chat.getSmartActionModel().getSilentActions();
                    if (silentActions != null && silentActions.size() > 0) {
                        WelraroSingleton.INSTANCE.getExtensionApi().handleNonUISilentActions(AppContextHolder.getInstance().getSessionContext(), silentActions);
                    }
                }
                return null;
            }
        }, null);
        messageReceived(chat, false);
    }

    /**
     * Only chats whose id passes ChatIdValidator are delivered. The since timestamp advances
     * whenever the list is non-null, even if it is empty or every id was rejected. A null result
     * leaves the timestamp unchanged, so the next sync starts from the same point.
     */
    public static void onNewMessageReceivedViaSyncUnread(List<Chat> chats) {
        if (chats != null) {
            for (Chat chat : chats) {
                if (ChatIdValidator.isValidId(chat.getChatModel().getId())) {
                    messageReceived(chat);
                }
            }
            PrefUtils.setSinceUnreadSync(WelraroLib.getAppContext(), System.currentTimeMillis());
        }
    }

    private static void postOfflineBotResponse(final String[] replies, final ChatModel chatModel) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int id = ChatDbHelper.getInstance().getNextOrder(chatModel.getBusinessId());
                try {
                    for (String reply : replies) {
                        Thread.sleep(OFFLINE_BOT_MESSAGE_DELAY);
                        ChatModel model;
                        if (IOUtils.isJsonHslSupported(reply)) {
                            model = ChatModel.createForBusinessMsg(reply, ChatModel.ChatType.HSL_TEXT,
                                    chatModel.getBusinessName(), chatModel.getBusinessViaName(), chatModel.getBusinessId(), id);
                            HslMessageStore.save(model);
                        } else {
                            model = ChatModel.createForBusinessMsg(reply, ChatModel.ChatType.TEXT,
                                    chatModel.getBusinessName(), chatModel.getBusinessViaName(), chatModel.getBusinessId(), id);
                        }

                        handler.post(new ChatMessageRunnable(this, model));
                        id++;
                    }
                } catch (InterruptedException e) {
                    AnalyticUtils.logException(e);
                }
            }
        }).start();
    }

    /**
     * Shared first step for stored sends. An id of 0 means none has been assigned yet, so a fresh
     * one is generated; an existing id is kept, which lets a retried chat keep its id. The chat is
     * saved as SENDING before any network work starts.
     */
    private static void prepareChatForSending(Chat message) {
        if (message.getChatModel().getId() == 0) {
            message.getChatModel().setId(generateChatID());
        }
        message.getChatModel().setMessageStatus(ChatModel.MessageStatus.SENDING);
        ChatRepository.getInstance().saveChat(message);
    }

    /**
     * Delivers chatList[index] and then recurses to the next item, refreshing the business after
     * each one. The chain stops right after a FORM: the form itself is delivered, but nothing
     * after it is. For a non-empty list, index must be in range. For example, types TEXT, TEXT,
     * FORM, TEXT starting at index 0 deliver items 0, 1 and 2 only.
     */
    public static void receiveMessagesIn(List<Chat> chatList, int index) throws JSONException {
        if (chatList.isEmpty()) {
            return;
        }

        Chat chat = chatList.get(index);
        messageReceived(chat);
        ChatUiUpdater.refreshBusiness(chat.getChatModel().getBusinessId(), false);

        if (chatList.size() > index + 1) {
            if (chatList.get(index + 1).getChatModel().getType() == ChatModel.ChatType.FORM) {
                messageReceived(chatList.get(index + 1));
            } else {
                ChatService.receiveMessagesIn(chatList, index + 1);
            }
        }
    }

    /**
     * createdAt is reset to now and the UI is told about the retry before the send. sendMessage
     * then keeps the existing id, marks the chat SENDING again and adds it to the view.
     */
    public static void retrySending(final Chat chat) {
        chat.getChatModel().setCreatedAt(System.currentTimeMillis());
        ChatUiUpdater.onMessageRetry(chat);
        ChatRepository.getInstance().updateChat(chat);

        sendMessage(chat);
    }

    /**
     * Stores the chat as SENDING with an id but starts no transfer.
     */
    public static void saveMessageWithoutSending(Chat message) {
        prepareChatForSending(message);
    }

    /**
     * By default an image chat uploads its file, and the chat is added to the view.
     */
    public static void sendMessage(Chat chat) {
        sendMessage(chat, true);
    }

    private static void sendMessageToApi(Chat chat, boolean addToView) {
        if (addToView) {
            MessageSender.withView(chat).send();
        } else {
            MessageSender.withoutView(chat).send();
        }
    }

    /**
     * The chat is stored first, then goes through the offline-bot check with addToView=false.
     * MessageSender.sendImage is never used on this path.
     */
    public static void sendMessageWithoutAddingToView(final Chat chat) {
        prepareChatForSending(chat);
        sendStoredMessage(chat, false);
    }

    /**
     * Skips prepareChatForSending: no id is assigned, the status stays as given and nothing is
     * saved before the send.
     */
    public static void sendMessageWithoutStoring(Chat chat) {
        sendMessageWithoutStoring(chat, null);
    }

    /**
     * The API send happens only through the callback's onFailure. checkAndHandleMessageOffline
     * calls it either at once or later through the offline bot service.
     */
    private static void sendStoredMessage(final Chat chat, final boolean addToView) {
        ChatModel model = chat.getChatModel();

        checkAndHandleMessageOffline(model, new OfflineBotCheck.Callback() {
            @Override
            public void onFailure() {
                sendMessageToApi(chat, addToView);
            }
        });
    }

    /**
     * A null callback is replaced by one that reports success or failure to ChatActionHelper. A
     * callback supplied by the caller replaces that reporting entirely. A JSONException from
     * sendTaskForm is only logged.
     */
    public static void sendTaskFormMessage(final Chat chat, ApiCallback<JsonArray> apiCallback) {
        final String businessName = chat.getChatModel().getBusinessName();
        if (apiCallback == null) {
            apiCallback = new ApiCallback<JsonArray>() {
                @Override
                public void onResponse(ApiCall<JsonArray> call, ApiResponse<JsonArray> response) {
                    ChatActionHelper.onTaskFormSent(businessName);
                }

                @Override
                public void onFailure(ApiCall<JsonArray> call, Throwable throwable) {
                    // Failure is classified by connectivity at the moment the callback runs, not
                    // when the request was made.
                    String errorType = NetworkUtils.isConnected(WelraroLib.getAppContext()) ? "Other" : "No Internet Connection";
                    ChatActionHelper.onTaskFormFailed(businessName, errorType);
                }
            };
        }

        try {
            MessageSender.withView(chat).sendTaskForm(apiCallback);
        } catch (JSONException e) {
            AnalyticUtils.logException(e);
        }
    }

    /**
     * True when ChatUiUpdater has no pending updates, when no business is open in messaging, or
     * when the message belongs to another business. For example, with pending updates and business
     * 7 open, a message for business 7 gives false and one for business 9 gives true.
     */
    private static boolean shouldNotify(Chat message, Business currentBusiness) {
        return ChatUiUpdater.pendingUpdates.isEmpty() || currentBusiness == null || currentBusiness.getId() != message.getChatModel().getBusinessId();
    }

    public static void syncUnreadMessages() {
        // On the main thread the blocking sync moves to WelraroAsync. Elsewhere it runs inline and
        // only the result handling is posted to the main looper.
        if (StringUtils2.isMainThread()) {
            WelraroAsync.get(new Callable<List<Chat>>() {
                @Override
                public List<Chat> call() throws Exception {
                    return getSyncUnreadResponse();
                }
            }, new AsyncListener<List<Chat>>() {
                @Override
                public void onResponse(List<Chat> response) {
                    onNewMessageReceivedViaSyncUnread(response);
                }
            });
        } else {
            // Fetched on the current thread. Delivery and the since-timestamp update then run on
            // the main thread, where a null result is ignored.
            final List<Chat> unreadChats = getSyncUnreadResponse();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onNewMessageReceivedViaSyncUnread(unreadChats);
                }
            });
        }
    }

    /**
     * Keeps addToView=true and exposes only the choice of uploading the image.
     */
    public static void sendMessage(Chat chat, boolean shouldSendImageFile) {
        sendMessage(chat, shouldSendImageFile, true);
    }

    /**
     * HSL chats first log analytics by type and may clear showNotification. A push extra of type
     * noalert also suppresses the notification, while any other push type turns it back on; for
     * example, an HSL_SYSTEM_MESSAGE whose push type is alert still notifies. A chat that is not
     * HSL, has no display text and is not an image, card, form or task box is neither saved nor
     * shown.
     */
    public static void messageReceived(final Chat chat, boolean isFromTaskBox) {
        ChatModel chatModel = chat.getChatModel();
        boolean showNotification = true;
        boolean isNotificationDisabled = false;
        if (chatModel.isHsl()) {
            BaseSmartActionModel baseSmartModel = chat.getSmartActionModel();
            isNotificationDisabled = baseSmartModel.isNotificationDisabled();

            switch (chatModel.getType()) {
                case HSL_SMART_ACTION_BUTTON:
                    AnalyticUtils.logSmartActionActivityForHslShown(chat, ((ButtonData) baseSmartModel.getData()).getItems());
                    break;
                case HSL_CAROUSEL:
                    int itemsCount = CarouselHelper.getCarouselItems(baseSmartModel).size();
                    AnalyticUtils.logEventCarouselShown(chatModel.getBusinessName(), itemsCount);
                    break;
                case HSL_TAB_LIST:
                    TabbedListModel tabbedListModel = (TabbedListModel) baseSmartModel;
                    Tab[] tabs = tabbedListModel.getData().getTabs();
                    // A tab list with no tabs is dropped entirely: nothing is saved, shown or
                    // notified.
                    if (tabs == null || tabs.length == 0) {
                        return;
                    }
                    break;
                case HSL_NATIVE_ACTION:
                    NativeActionModel nativeActionModel = (NativeActionModel) baseSmartModel;
                    NativeActionData data = nativeActionModel.getData();
                    // The native action runs as soon as the chat is received, before it is saved,
                    // unless ChatActionHelper says to skip it.
                    if (!ChatActionHelper.shouldSkipNativeAction(data)) {
                        WelraroSingleton.INSTANCE.getExtCommunicationApi().performAction(data.getMethod(), data.getParams(), chatModel.getBusinessId());
                    }
                    break;
                case HSL_TEXT:
                case HSL_TEXT_QR:
                    // An HSL text with empty text is still stored but raises no notification.
                    showNotification = !TextUtils.isEmpty(baseSmartModel.getText());
                    break;
                case HSL_SYSTEM_MESSAGE:
                    showNotification = false;
                    break;
            }
        }

        // When the push type is null, showNotification keeps the value set by the HSL branch.
        if (chat.getExtraFromGcmPush() != null && chat.getExtraFromGcmPush().getString("type") != null) {
            showNotification = !"noalert".equals(chat.getExtraFromGcmPush().getString("type"));
        }

        boolean hasDisplayText = StringUtils2.isNotEmpty(chat.getDisplayText());
        boolean isImageOrCard = (chatModel.getType() == ChatModel.ChatType.IMAGE || chatModel.getType() == ChatModel.ChatType.CARD);
        boolean isForm = (chatModel.getType() == ChatModel.ChatType.FORM);
        boolean isTaskBox = (chatModel.getType() == ChatModel.ChatType.TASKBOX);

        boolean isFormAutoOpen = false;
        if (chatModel.isHsl() || hasDisplayText || isImageOrCard || isForm || isTaskBox) {

            // A body carrying a non-HSL smart action key is logged as shown. For the link action,
            // the second parameter replaces the link in the body; with fewer than two parameters
            // the chat is dropped.
            String type = SmartActionsHelper.getActionKey(chatModel.getBody());
            if (type != null) {
                AnalyticUtils.logSmartActionActivity(
                        "Shown",
                        chat.getNonHslSmartActionType().toLowerCase(),
                        chatModel.getBusinessName(),
                        "-1",
                        "-1",
                        0);
                if (type.equals(SmartActionsHelper.Actions.LINK.key)) {
                    // Handling link action from backend.
                    if (chat.getNonHslSmartActionParams().size() < 2) {
                        return;
                    }
                    String link = (String) chat.getNonHslSmartActionParams().get(1);
                    chatModel.setBody(SmartActionsHelper.replaceLink(chatModel.getBody(), link));
                }
            }

            Form form = null;
            if (isForm) {
                // A form chat whose form cannot be resolved is dropped. Otherwise the saved form
                // state for the business is cleared before the new form is handled.
                form = FormHelper.getFormForChat(chatModel);
                if (form == null) {
                    return;
                }
                isFormAutoOpen = form.getModel().isAutoOpen();
                AnalyticUtils.logFormFieldTypes(form, chatModel.getBusinessName(), false);
                ChatDbHelper.getInstance().clearFormState(chatModel.getBusinessId());
            }

            Business currentBusiness = WelraroSingleton.INSTANCE.getCurrentBusinessInMessaging();
            // With pending UI updates, the chat is marked read only if its via name matches the
            // open business (case-insensitive), then saved and passed to the UI. Without pending
            // updates it is always saved unread, and neither the UI call nor the Message_Received
            // event happens.
            if (!ChatUiUpdater.pendingUpdates.isEmpty()) {
                // A task box chat whose form auto-opens is not saved here; it goes to the UI as a
                // form only.
                boolean isTaskBoxRedirection = isFromTaskBox && isFormAutoOpen;
                if (!isTaskBoxRedirection) {
                    if (currentBusiness != null && chatModel.getBusinessViaName().equalsIgnoreCase(currentBusiness.getViaName())) {
                        chatModel.setHasRead(true);
                    } else {
                        chatModel.setHasRead(false);
                    }
                    ChatRepository.getInstance().saveChat(chat);
                }

                // A form that does not auto-open is shown as an ordinary message.
                if (form != null & isFormAutoOpen) {
                    ChatUiUpdater.onFormReceived(chat, form);
                } else {
                    ChatUiUpdater.onMessageReceived(chat);
                }

                Map<String, Object> properties = new HashMap<>();
                properties.put("Business_Name", chatModel.getBusinessViaName());
                if (chatModel.isHsl()) {
                    BaseSmartActionModel.SmartActionType type1 = chat.getSmartActionModel().getType();
                    if (type1 != null) {
                        properties.put("Attachment", type1);
                    }
                }
                // The hour is 0 to 23, in the device's default time zone.
                properties.put("Hour", new GregorianCalendar().get(GregorianCalendar.HOUR_OF_DAY));
                AnalyticsManager.sendEvent("Message_Received", properties);
            } else {
                chatModel.setHasRead(false);
                ChatRepository.getInstance().saveChat(chat);
            }
            // Task box chats, and HSL chats with notifications disabled, never notify, whatever
            // shouldNotify returns.
            if (shouldNotify(chat, currentBusiness) && showNotification && !isNotificationDisabled && !isTaskBox) {
                WelraroNotificationManager.show(WelraroLib.getAppContext(), chat);
            }
        }
    }

    /**
     * Like the one-argument overload, except that the caller's callback receives the MessageSender
     * result. Nothing is stored first, and the chat still goes through the offline-bot check.
     */
    public static void sendMessageWithoutStoring(Chat chat, final MessageSender.Callback apiCallback) {
        final Chat updatedChat = chat;
        checkAndHandleMessageOffline(chat.getChatModel(), new OfflineBotCheck.Callback() {
            @Override
            public void onFailure() {
                MessageSender.withoutStoring(updatedChat).send(apiCallback);
            }
        });
    }

    /**
     * The chat is stored as SENDING before the UI is told. An image with shouldSendImageFile=true
     * is uploaded directly and bypasses the offline bot; every other chat goes through
     * sendStoredMessage.
     */
    public static void sendMessage(Chat incomingMessage, boolean shouldSendImageFile, boolean addToView) {
        prepareChatForSending(incomingMessage);
        ChatModel chatModel = incomingMessage.getChatModel();

        if (addToView) {
            ChatUiUpdater.onMessageSending(incomingMessage);
        }

        try {
            if (chatModel.getType() == ChatModel.ChatType.IMAGE && shouldSendImageFile) {
                MessageSender.withView(incomingMessage).sendImage();
            } else {
                sendStoredMessage(incomingMessage, addToView);
            }
        } catch (JSONException e) {
            AnalyticUtils.logException(e);
            // Only a chat still marked SENDING is switched to FAILED, so a status the sender has
            // already changed is not overwritten.
            if (chatModel.getMessageStatus() == ChatModel.MessageStatus.SENDING) {
                chatModel.setMessageStatus(ChatModel.MessageStatus.FAILED);
                ChatRepository.getInstance().saveChat(incomingMessage);
                if (addToView) {
                    ChatUiUpdater.onMessageFailed(incomingMessage);
                }

            }
        }
    }

    /**
     * The offline bot takes the message only when the business prefers it and the service is not
     * busy. It receives the body, via name and user language, plus the callback whose onFailure
     * leads to the API send. In every other case onFailure runs at once on the caller's thread.
     */
    private static void checkAndHandleMessageOffline(final ChatModel chatModel, final OfflineBotCheck.Callback callback) {
        Business currentBusiness = DataHelper.getBusiness(chatModel.getBusinessId());
        if (currentBusiness.useOfflineBotFirst()
                && !WelraroSingleton.INSTANCE.getOfflineBotService().isBusy()) {
            WelraroSingleton.INSTANCE.getOfflineBotService().sendOfflineMessage(
                    chatModel.getBody(),
                    chatModel.getBusinessViaName(),
                    PrefUtils.getUserLanguagePreference(AppContextHolder.getInstance().getContext()),
                    callback
            );
        } else {
            callback.onFailure();
        }
    }

}
