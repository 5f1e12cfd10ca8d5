/*
 * Runs a rating flow for one business: a rating screen first, then a follow-up screen chosen by
 * the score, with the rating and any written text posted to the feedback API. Screens are swapped
 * in the single R.id.fragment container, and onRatingChosen and showFeedbackEntry are the public
 * steps that advance the flow. rating and feedbackGiven are shared by these steps, onStop and
 * submitFeedback: a nonzero rating is pending feedback, and feedbackGiven marks that the
 * feedback-given chat entry exists. When opened from a chat message, each finished request turns
 * that message's feedback request into plain text.
 */
package ai.welraro.android.sdk.feedback;

import ai.welraro.android.sdk.R;
import ai.welraro.android.sdk.SdkBaseActivity;
import ai.welraro.android.sdk.data.local.DataHelper;
import ai.welraro.android.sdk.data.local.models.Business;
import ai.welraro.android.sdk.data.local.models.Chat;
import ai.welraro.android.sdk.data.local.models.ChatModel;
import ai.welraro.android.sdk.internal.AnalyticUtils;
import ai.welraro.android.sdk.internal.AndroidUtils;
import ai.welraro.android.sdk.internal.PrefUtils;
import ai.welraro.android.sdk.messaging.SmartActionsHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvaza.ApiCall;
import com.telvaza.ApiCallback;
import com.telvaza.ApiClient;
import com.telvaza.ApiResponse;
import com.telvaza.ChatStore;
import com.telvaza.FeedbackApi;
import com.telvaza.FeedbackThanksFragment;
import com.telvaza.NegativeFeedbackFragment;
import com.telvaza.NeutralFeedbackFragment;
import com.telvaza.PlayStoreRatingFragment;
import com.telvaza.RatingFragment;
import com.telvaza.ScreenFragmentManager;
import com.telvaza.ScreenFragmentTransaction;
import com.telvaza.ShareFragment;
import com.google.gson.JsonObject;

public class AgentDetailsActivity extends SdkBaseActivity {

    /**
     * Null when opened through startFromBusinessId; stripFeedbackPlaceholder then does nothing.
     */
    public ChatModel chatModel;
    /**
     * 0 means no rating has been chosen yet; onStop relies on this to skip submission.
     */
    public int rating = 0;
    /**
     * Set by the first submitFeedback call; it stops onStop from posting again and keeps the chat
     * entry single.
     */
    public boolean feedbackGiven = false;
    public ScreenFragmentManager fragmentManager;

    public Business business;



    /**
     * Opens the flow without a chat message, tagging the source as the assistant profile.
     */
    public static void startFromBusinessId(Context context, int businessId) {
        Intent intent = new Intent(context, AgentDetailsActivity.class);
        intent.putExtra("intent_extra_key_business_id", businessId);
        intent.putExtra("intent_extra_source", "Assistant_Profile");
        context.startActivity(intent);
    }

    /**
     * Also passes the chat message, so its feedback request can be stripped after submission.
     */
    public static void startFromChat(Context context, ChatModel chatModel, @Nullable String source) {
        Intent intent = new Intent(context, AgentDetailsActivity.class);
        intent.putExtra("intent_extra_key_business_id", chatModel.getBusinessId());
        intent.putExtra("intent_extra_source", source);
        intent.putExtra("intent_key_extra_chat", chatModel);
        context.startActivity(intent);
    }

    public void onRatingChosen(int rating) {
        this.rating = rating;

        ScreenFragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Above 3 the feedback is complete with no text: it is posted now, and the user goes to
        // the store rating screen if not yet rated and a store link is set, else to sharing if
        // share text is set, else the activity closes.
        if (this.rating > 3) {

            if (!PrefUtils.hasRated(this) && AndroidUtils.nonEmptyStringResource(R.string.welraro_playstore_link)) {
                fragmentTransaction.replace(R.id.fragment, new PlayStoreRatingFragment());
            } else {
                if (AndroidUtils.nonEmptyStringResource(R.string.welraro_share_text)) {
                    fragmentTransaction.replace(R.id.fragment, new ShareFragment());
                } else {
                    finish();
                }
            }

            submitFeedback(null);
        } else if (this.rating == 3) {
            fragmentTransaction.replace(R.id.fragment, new NeutralFeedbackFragment());
        } else {
            fragmentTransaction.replace(R.id.fragment, new NegativeFeedbackFragment());
        }
        fragmentTransaction.commit();
    }

    /**
     * Shows the thanks screen and posts the rating together with the written text.
     */
    public void showFeedbackEntry(String feedback) {
        ScreenFragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment, new FeedbackThanksFragment());
        fragmentTransaction.commit();
        submitFeedback(feedback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldReturnFromOnCreate()) {
            return;
        }

        setContentView(R.layout.welraro_activity_agent_details);

        Intent startIntent = getIntent();
        startIntent.getStringExtra("intent_extra_source");
        startIntent.getFloatExtra("agentRating", 0);

        // The business id defaults to -1 when the extra is missing.
        business = DataHelper.getBusiness(startIntent.getIntExtra(
                "intent_extra_key_business_id", -1));

        chatModel = (ChatModel) startIntent.getParcelableExtra(
                "intent_key_extra_chat");

        FrameLayout fragmentContainer = (FrameLayout) findViewById(R.id.fragment);

        fragmentManager = getSupportFragmentManager();

        ScreenFragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment, RatingFragment.newInstance(business.getName()));
        fragmentTransaction.commit();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A chosen rating that was never posted, e.g. a 2 left without writing feedback, is posted
        // without text when the screen stops.
        if (rating > 0 && !feedbackGiven) {
            submitFeedback(null);
        }
    }

    public final void submitFeedback(@Nullable String feedback) {

        // Ratings 3 to 5 count as resolved and 1 and 2 do not; for example rating 3 posts
        // query_resolved true.
        boolean resolved = rating >= 3;

        JsonObject body = new JsonObject();
        body.addProperty("business_id", business.getId());
        body.addProperty("user_id", PrefUtils.getUserId(this));
        body.addProperty("query_resolved", resolved);
        body.addProperty("query_rating", rating);
        body.addProperty("feedback", feedback);

        // The request is sent on every call, even after feedbackGiven is set; the response and
        // failure paths both strip the placeholder, so the chat message changes whether or not the
        // post succeeds.
        ApiClient.create(FeedbackApi.class).postFeedback(body).enqueue(
                new ApiCallback<Object>() {
                    @Override
                    public void onResponse(@NonNull ApiCall<Object> call, @NonNull ApiResponse<Object> response) {
                        stripFeedbackPlaceholder();
                    }

                    @Override
                    public void onFailure(@NonNull ApiCall<Object> call, @NonNull Throwable t) {
                        AnalyticUtils.logException(t);
                        stripFeedbackPlaceholder();
                    }
                });

        // The feedback-given chat entry is added at once, without waiting for the request to
        // finish, and only once: written feedback after a bare rating adds no second entry.
        if (feedbackGiven) {
            return;
        }
        ChatModel feedbackGivenChatModel = ChatModel.createForUserMsg("{feedbackgiven}", ChatModel.ChatType.FEEDBACK_GIVEN, business.getName(), business.getViaName(), business.getId());
        feedbackGivenChatModel.setMessageStatus(ChatModel.MessageStatus.SENT);
        ChatStore.getInstance().addChat(new Chat(feedbackGivenChatModel));
        feedbackGiven = true;
    }

    public void stripFeedbackPlaceholder() {

        if(chatModel == null) {
            return;
        }
        // Turn the feedback request message into plain text once feedback was sent
        if (SmartActionsHelper.getAction(chatModel.getBody()) != null && SmartActionsHelper.getActionKey(chatModel.getBody()).equals(SmartActionsHelper.Actions.FEEDBACK.key)) {

            String newBody = chatModel.getBody().replace("{feedback}", "");
            chatModel.setBody(newBody);
            chatModel.setType(ChatModel.ChatType.TEXT);

            ChatStore.getInstance().updateChat(new Chat(chatModel));
        }
    }
}
