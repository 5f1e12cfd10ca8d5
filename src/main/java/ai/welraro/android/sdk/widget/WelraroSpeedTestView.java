/*
 * Shows a speed test's progress bar and its ping, download and upload values, parsed from a text
 * body of "name: value" lines, and flips to an error page when a line names an error. The body
 * arrives either from the chat's model via setMessage(Chat) or as live results from
 * ExternalCommsListenerUtils. With setCallback(null), the view builds its own listener. That
 * listener applies only results for the current chat's row id, and onAttachedToWindow and
 * onDetachedFromWindow register and unregister it as the view enters and leaves the window.
 */
package ai.welraro.android.sdk.widget;

import ai.welraro.android.sdk.ExternalCommsListener;
import ai.welraro.android.sdk.ExternalCommsListenerUtils;
import ai.welraro.android.sdk.R;
import ai.welraro.android.sdk.data.local.models.Chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;

public class WelraroSpeedTestView extends ConstraintLayout {

    /**
     * This is null until the view's own listener receives its first result, and then refers to
     * that listener. A callback passed to setCallback is never stored here.
     */
    public ExternalCommsListener callback;

    public ProgressBar progressBar;

    public WelraroTextView pingText, downloadText, uploadText;

    public ViewFlipper flipper;

    public Chat chat;

    /**
     * It is only stored and returned; parsing and result matching use the chat's row id instead.
     */
    public long chatId;

    private ExternalCommsListener ownListener;

    /**
     * The flag keeps the attach, detach and setCallback paths from adding the same listener twice
     * or removing one that is not registered.
     */
    private boolean ownListenerRegistered;

    public WelraroSpeedTestView(Context context) {
        super(context);
    }

    public WelraroSpeedTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WelraroSpeedTestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        pingText = findViewById(R.id.tv_ping_value);
        downloadText = findViewById(R.id.tv_download_value);
        uploadText = findViewById(R.id.tv_upload_value);
        progressBar = findViewById(R.id.pb_testprogress);
        flipper = findViewById(R.id.vf_speed_test_flipper);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A listener that was dropped on detach is added again when the view returns to a window.
        if (ownListener != null && !ownListenerRegistered) {
            ExternalCommsListenerUtils.addListener(ownListener);
            ownListenerRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (ownListener != null && ownListenerRegistered) {
            ExternalCommsListenerUtils.removeCommsListener(ownListener);
            ownListenerRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Each line must contain a colon, because the trimmed text after the first colon is read as
     * the value. Any name containing "ERROR" shows flipper child 1 and stops parsing the remaining
     * lines. Every other line shows child 0, and names the switch does not list are ignored.
     */
    private void setMessage(String message) {
        String[] messageLines = message.split("\n");
        for (String line : messageLines) {
            String[] results = line.split(":");
            String metric_name = results[0];
            String metric_value = results[1].trim();
            if (metric_name.contains("ERROR")) {
                flipper.setDisplayedChild(1);
                return;
            } else {
                flipper.setDisplayedChild(0);
            }
            switch (metric_name) {
                case "progress":
                    // The progress value is a fraction scaled to a percentage and truncated, so
                    // "progress: 0.425" sets 42.
                    int progress = (int) (Float.valueOf(metric_value) * 100);
                    progressBar.setProgress(progress);
                    break;
                case "ping":
                    pingText.setText(metric_value);
                    break;
                case "download":
                    downloadText.setText(metric_value);
                    break;
                case "upload":
                    uploadText.setText(metric_value);
                    break;
            }
        }
    }

    /**
     * The chat is stored first because the view's own listener compares its row id against
     * incoming results.
     */
    public void setMessage(Chat chat) {
        this.chat = chat;
        String message = chat.getChatModel().getBody();
        setMessage(message);
    }

    /**
     * A non-null callback is registered as given. With null, a listener is registered that applies
     * only results whose rowId matches the current chat. That listener unregisters itself on
     * error, is unregistered while the view is detached, and chat must be set before a result arrives.
     */
    public void setCallback(ExternalCommsListener callback) {
        // A caller's listener is added but not tracked, so detaching the view does not remove it.
        if (callback != null) {
            ExternalCommsListenerUtils.addListener(callback);
        } else {
            // Replacing an earlier own listener unregisters it first, so at most one own listener
            // stays active.
            if (ownListener != null && ownListenerRegistered) {
                ExternalCommsListenerUtils.removeCommsListener(ownListener);
            }
            ownListener = new ExternalCommsListener() {
                @Override
                public void onResult(String result, boolean error, long rowId, int senderType) {
                    // Every result, even one for another row, records this listener as the
                    // callback.
                    WelraroSpeedTestView.this.callback = this;
                    if (WelraroSpeedTestView.this.chat.getChatModel().getRowId() == rowId) {
                        WelraroSpeedTestView.this.setMessage(result);
                        if (error) {
                            ExternalCommsListenerUtils.removeCommsListener(this);
                            // The fields are cleared only if this is still the current own
                            // listener. A replaced listener leaves the newer one's registration
                            // untouched.
                            if (ownListener == this) {
                                ownListener = null;
                                ownListenerRegistered = false;
                            }
                        }
                    }
                }
            };
            // Registration happens at once, even if the view is not yet attached; a later detach
            // removes it.
            ExternalCommsListenerUtils.addListener(ownListener);
            ownListenerRegistered = true;
        }
    }

    public ExternalCommsListener getCallback() {
        return this.callback;
    }

    public long getChatId() {
        return this.chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }
}
