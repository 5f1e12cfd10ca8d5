// A stand-in for LiveChat's in-app chat window (com.livechatinc.inappchat), which is not served.
// No chat service can be reached from here: the window opens no chat and picks no file.
package com.livechatinc.inappchat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

public class ChatWindowView extends FrameLayout {
    public ChatWindowView(Context context) {
        super(context);
    }

    /** A file picker's result; this window starts none, so it takes none. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Hides the window if it shows, and says whether it did. */
    public boolean onBackPressed() {
        if (getVisibility() != View.VISIBLE) return false;
        setVisibility(View.GONE);
        return true;
    }

    public interface ChatWindowEventsListener {
        void onStartFilePickerActivity(Intent intent, int requestCode);

        boolean handleUri(Uri uri);

        void onChatWindowVisibilityChanged(boolean visible);
    }
}
