/*
 * Chat screen that uses the welraro_activity_chat layout, initializes the library from the
 * application's setup data when needed, and enables the task box and toolbar subtitle flags.
 */
package ai.welraro.android.sdk.messaging;

import ai.welraro.android.sdk.WelraroLib;
import ai.welraro.android.sdk.InitDataCallback;
import ai.welraro.android.sdk.R;

import android.os.Bundle;

import androidx.annotation.Keep;

@Keep
public class ChatActivity extends MessagingActivity {

    @Override
    public int getLayoutId() {
        return R.layout.welraro_activity_chat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so MessagingActivity's setup finds the library initialized.
        // It is skipped when the library is already set up or the application does not supply
        // setup data.
        if (!WelraroLib.isInitialized() && getApplication() instanceof InitDataCallback) {
            WelraroLib.init(((InitDataCallback) getApplication()).getClientSetupData());
        }
        super.onCreate(savedInstanceState);

        addTaskboxIfAnHourPassed = true;
        addTaskboxOnChannelLaunch = true;
        showToolbarSubtitle = true;
    }
}
