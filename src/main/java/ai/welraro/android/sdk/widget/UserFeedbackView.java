/*
 * Shows up-vote, down-vote and comment buttons for one chat message, sends the user's vote or
 * comment to the feedback service, and mirrors the outcome in both the buttons and the ChatModel.
 * onFinishInflate finds the three buttons, and setChatModel must come after it because bindButtons
 * uses both the buttons and the model. A vote click posts to the service and, on success,
 * applyFeedbackState colours the chosen button, hides the other, marks the model and reveals the
 * comment button. A comment from the dialog callback marks the model, and refreshCommentButton
 * then disables and colours the comment button. Failed requests change nothing, so the buttons
 * stay usable.
 */
package ai.welraro.android.sdk.widget;

import ai.welraro.android.sdk.R;
import ai.welraro.android.sdk.data.local.models.ChatModel;
import ai.welraro.android.sdk.internal.AndroidUtils;
import ai.welraro.android.sdk.internal.PrefUtils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvaza.ApiCall;
import com.telvaza.ApiCallback;
import com.telvaza.ApiResponse;
import com.telvaza.CommentDialog;
import com.telvaza.FeedbackService;
import com.telvaza.LayoutUtils;
import androidx.core.content.ContextCompat;
import com.telvaza.ServiceFactory;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class UserFeedbackView extends LinearLayout implements CommentDialog.Listener {

    public ImageView upButton;
    public ImageView downButton;
    public ImageView commentButton;
    public ChatModel chatModel;

    /**
     * These initializers run after the super constructor returns, so getContext() is already set
     * when the three colours are read.
     */
    public int normalColor = ContextCompat.getColor(getContext(), R.color.welraro_feedback_normal);
    public int redColor = ContextCompat.getColor(getContext(), R.color.welraro_feedback_red);
    public int greenColor = ContextCompat.getColor(getContext(), R.color.welraro_feedback_green);

    public UserFeedbackView(Context context) {
        super(context);
    }

    public UserFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserFeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        upButton = findViewById(R.id.feedback_up);
        downButton = findViewById(R.id.feedback_down);
        commentButton = findViewById(R.id.feedback_comment);
    }

    public void setChatModel(ChatModel chatModel) {
        this.chatModel = chatModel;
        bindButtons();
    }

    /**
     * Every button is first reset to normal, enabled and visible, so a recycled view drops the
     * previous message's state. Then a recorded vote is restored, or else the vote clicks are
     * wired up and the comment button is hidden.
     */
    public final void bindButtons() {
        styleButton(upButton);
        styleButton(downButton);
        styleButton(commentButton);

        // The positive flag is checked first, so a model reporting both votes is shown as
        // positive.
        if (chatModel.isPositiveFeedbackSubmitted()) {
            applyFeedbackState(true);
        } else if (chatModel.isNegativeFeedbackSubmitted()) {
            applyFeedbackState(false);
        } else {
            upButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendFeedback(true);
                }
            });
            downButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendFeedback(false);
                }
            });
            // No comment is possible until a vote exists; applyFeedbackState shows the button
            // again once one is recorded.
            commentButton.setVisibility(View.GONE);
        }
        // The comment listener is attached in every branch, but it can only fire while the button
        // is visible and enabled.
        commentButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentDialog();
            }
        });
    }

    public final void styleButton(ImageView button) {
        button.setColorFilter(normalColor);
        button.setEnabled(true);
        button.setVisibility(VISIBLE);
    }

    public final void openCommentDialog() {
        // The dialog is told the direction of the vote, and this view is the listener whose
        // onCommentSubmitted receives the tags and text.
        CommentDialog.show(getContext(), chatModel.isPositiveFeedbackSubmitted(), this);
    }

    @Override
    public void onCommentSubmitted(JsonArray tags, String text) {
        // The request body holds the user id, the free text and the selected tags, and it is
        // posted against the chat's id.
        final JsonObject json = new JsonObject();
        json.addProperty("user_id", PrefUtils.getUserId(getContext()));
        json.addProperty("user_feedback_message", text);
        json.add("tags", tags);

        FeedbackService service = ServiceFactory.create(FeedbackService.class);
        ApiCall<JsonObject> call = service.postComment(chatModel.getId(), json);
        call.enqueue(new ApiCallback<JsonObject>() {
            @Override
            public void onResponse(ApiCall<JsonObject> call, ApiResponse<JsonObject> response) {
                // The context is cast to Activity, so this view must be hosted with an Activity
                // context. Responses that arrive after the activity starts finishing are dropped.
                if (response.isSuccessful() && !AndroidUtils.isFinishing((Activity) getContext())) {
                    chatModel.setFeedbackCommentSubmitted(true);
                    refreshCommentButton();
                }
            }

            @Override
            public void onFailure(ApiCall<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * The request body carries the user id and a boolean feedback_positive. The final parameter is
     * captured by the callback so the matching button is updated.
     */
    public final void sendFeedback(final boolean positive) {
        final JsonObject json = new JsonObject();
        json.addProperty("user_id", PrefUtils.getUserId(getContext()));
        json.addProperty("feedback_positive", positive);

        FeedbackService service = ServiceFactory.create(FeedbackService.class);
        ApiCall<JsonObject> call = service.postVote(chatModel.getId(), json);
        call.enqueue(new ApiCallback<JsonObject>() {
            @Override
            public void onResponse(ApiCall<JsonObject> call, ApiResponse<JsonObject> response) {
                if (response.isSuccessful() && !AndroidUtils.isFinishing((Activity) getContext())) {
                    // Only a successful response records the vote; until then both vote buttons
                    // stay clickable, and repeated taps send repeated requests.
                    applyFeedbackState(positive);
                }
            }

            @Override
            public void onFailure(ApiCall<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * This is reached both when a stored vote is restored in bindButtons and after a successful
     * vote request. Disabling the chosen button blocks further votes, because the click listeners
     * themselves are left in place.
     */
    public final void applyFeedbackState(boolean positive) {
        LayoutUtils.invalidateLayout(this);

        if (positive) {
            // Show and disable
            upButton.setVisibility(VISIBLE);
            upButton.setEnabled(false);
            upButton.setColorFilter(greenColor);
            // Remove
            downButton.setVisibility(GONE);
            // Update chat
            chatModel.setPositiveFeedbackSubmitted();
        } else {
            // Show and disable
            downButton.setVisibility(VISIBLE);
            downButton.setColorFilter(redColor);
            downButton.setEnabled(false);
            // Remove
            upButton.setVisibility(GONE);
            // Update chat
            chatModel.setNegativeFeedbackSubmitted();
        }

        // Show comment view
        commentButton.setVisibility(VISIBLE);
        // The comment button's colour and state depend on whether a comment was already sent for
        // this vote.
        refreshCommentButton();
    }

    /**
     * For example, a positive vote with a comment already sent leaves the comment button disabled
     * and green. With no comment it is normal-coloured and enabled.
     */
    public final void refreshCommentButton() {
        if (chatModel.isFeedbackCommentSubmitted()) {
            commentButton.setEnabled(false);
            if (chatModel.isPositiveFeedbackSubmitted()) {
                commentButton.setColorFilter(greenColor);
            } else {
                commentButton.setColorFilter(redColor);
            }
        } else {
            commentButton.setColorFilter(normalColor);
            commentButton.setEnabled(true);
        }
    }

}
