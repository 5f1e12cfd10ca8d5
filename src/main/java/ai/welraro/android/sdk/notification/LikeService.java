/*
 * Started service that answers a notification with a thumbs-up emoticon: it reads the chat from
 * the intent, ensures the SDK is initialized, sends the reply for that chat's business, clears
 * that business's notifications, records notification analytics and stops itself. Of the listener
 * callbacks, only a finished or failed send does anything, and that is to stop the service.
 */
package ai.welraro.android.sdk.notification;

import ai.welraro.android.sdk.AnalyticsManager;
import ai.welraro.android.sdk.WelraroLib;
import ai.welraro.android.sdk.data.local.models.Chat;
import ai.welraro.android.sdk.data.local.models.ChatModel;
import ai.welraro.android.sdk.data.local.models.Form;
import ai.welraro.android.sdk.internal.WelraroUtils;
import ai.welraro.android.sdk.messaging.ChatService;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telvaza.ChatMessageListener;
import com.telvaza.ChatSession;

public class LikeService extends Service implements ChatMessageListener {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ChatModel chatModel = intent.getParcelableExtra("intent_extra_chat");
        // Without a chat model nothing is sent, but the notification analytics below are still
        // recorded.
        if (chatModel != null) {
            // If the SDK is neither initialized nor can be initialized here, the service stops
            // without sending anything or recording analytics.
            if (WelraroLib.isInitialized() || WelraroUtils.initWelraroSDK(getApplication())) {
                ChatSession.getInstance().setActiveBusiness(chatModel.getBusinessViaName());
                ChatModel thumbsUpMsg = ChatModel.createForUserMsg("{emoticon}{thumbsup}", ChatModel.ChatType.EMOTICON, chatModel);
    			ChatService.sendMessage(new Chat(thumbsUpMsg));
                WelraroUtils.clearNotificationForBusiness(this, thumbsUpMsg.getBusinessId());
            } else {
                this.stopSelf();
                return super.onStartCommand(intent, flags, startId);
            }
        }
        // Reached both when the intent had no chat model and after the reply was handed to
        // ChatService.
        AnalyticsManager.sendNotificationDetails(intent.getExtras());
		this.stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onMessageSendingStarted(Chat chat) {
    }

    @Override
    public void onMessageSent(Chat chat) {
        stopSelf();
    }

    @Override
    public void onMessageSendingFailed(Chat chat) {
        stopSelf();
    }

    @Override
    public void onTypingStatusChanged(int businessId, boolean isTyping) {

    }

    @Override
    public void onMessageReceived(Chat chat) {

    }

    @Override
    public void onAutoOpenMessageReceived(Chat chat, Form form) {

    }

    @Override
    public void onDelete(Chat chat) {

    }

    @Override
    public void onRetry(Chat chat) {

    }
}
