/*
 * Runs a one-time initial data sync if it has not yet completed, then signs the user up, routes to
 * a business channel or the default inbox, and finishes. The static launch methods put their
 * arguments in intent extras under string keys, and onCreate reads them back into public fields,
 * so a key renamed in one place must be renamed in the other. onCreate shows a progress view and
 * calls syncAndSignUp, which reaches signUp either directly or after a successful sync. A sync
 * failure shows a non-cancelable dialog whose positive button finishes the activity; a sign-up
 * failure shows a toast and finishes.
 */
package ai.welraro.android.sdk.signup;

import ai.welraro.android.sdk.Callback;
import ai.welraro.android.sdk.WelraroException;
import ai.welraro.android.sdk.WelraroLib;
import ai.welraro.android.sdk.R;
import ai.welraro.android.sdk.Router;
import ai.welraro.android.sdk.SdkBaseActivity;
import ai.welraro.android.sdk.SignUpData;
import ai.welraro.android.sdk.data.model.User;
import ai.welraro.android.sdk.internal.AndroidUtils;
import ai.welraro.android.sdk.internal.PrefUtils;
import ai.welraro.android.sdk.widget.EmojiDialog;
import ai.welraro.android.sdk.widget.WelraroSignupProgessView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.widget.Toolbar;

import com.telvaza.NetworkUtils;
import com.telvaza.StringUtils;

public final class WelraroSyncAndSignUpActivity extends SdkBaseActivity implements EmojiDialog.ButtonClickListener {

    /**
     * These fields are filled from the launching intent in onCreate and read later by the sign-up
     * callback, so onCreate must run before signUp.
     */
    public SignUpData signUpData;
    public String businessViaName;
    public String source;
    public String automatedMessage;
    public String message;
    public boolean displayCustomMessage;

    /**
     * To launch default Inbox page after sign up
     *
     * @param context     the context
     * @param signUpData contains signup data
     */
    @Keep
    public static void launch(Context context, SignUpData signUpData) {
        // Passes null for the business name, automated message and source, and puts no custom
        // message or display flag at all.
        WelraroSyncAndSignUpActivity.launch(context, signUpData, null, null, null);
    }

    /**
     * To launch any business page given the businessViaName
     * and to display the automated message
     *
     * @param context             the context
     * @param signUpData          contains signup data
     * @param businessViaName     contains business via name
     * @param automatedMessage    contains the template message
     * @param source              source passed on to the channel
     */
    @Keep
    public static void launch(Context context, SignUpData signUpData, String businessViaName, String automatedMessage, String source) {
        // The class is named explicitly, so no intent filter is needed. This variant leaves out
        // the custom-message keys, so onCreate reads message as null and displayCustomMessage as
        // false.
        Intent intent = new Intent(context, WelraroSyncAndSignUpActivity.class);
        intent.putExtra("intent_extra_key_business_via_name", businessViaName);
        intent.putExtra("intent_extra_source", source);
        intent.putExtra("intent_extra_key_sign_up_data", signUpData);
        intent.putExtra("intent_extra_key_automated_message", automatedMessage);
        context.startActivity(intent);
    }

    /**
     * To launch any business page given the businessViaName
     * and to display the custom message
     *
     * @param context             the context
     * @param signUpData          contains signup data
     * @param businessViaName     contains business via name
     * @param message             contains message
     * @param source              contains source
     * @param displayCustomMessage   bool to display the custom message in the client
     */
    @Keep
    public static void launchWithCustomMessage(Context context, SignUpData signUpData, String businessViaName, String message, String source, boolean displayCustomMessage) {
        // Stores the text under the message key and adds the display flag. signUp checks message
        // before automatedMessage, so a non-empty message from this variant wins.
        Intent intent = new Intent(context, WelraroSyncAndSignUpActivity.class);
        intent.putExtra("intent_extra_key_business_via_name", businessViaName);
        intent.putExtra("intent_extra_source", source);
        intent.putExtra("intent_extra_key_sign_up_data", signUpData);
        intent.putExtra("intent_extra_key_message", message);
        intent.putExtra("intent_extra_key_display_custom_message", displayCustomMessage);
        context.startActivity(intent);
    }

    /**
     * The done flag is stored only after a successful sync, so a failure leaves it unset and the
     * next run of this activity syncs again.
     */
    public final void syncAndSignUp() {
        if (!PrefUtils.isInitialDataSyncDone(this)) {
            WelraroLib.performInitialDataSync(new Callback<Boolean>() {
                @Override
                public void failure(WelraroException e) {
                    showInitError();
                }

                @Override
                public void success(Boolean result) {
                    PrefUtils.setInitialDataSyncDone(WelraroSyncAndSignUpActivity.this);
                    signUp();
                }
            });
        } else {
            signUp();
        }
    }

    /**
     * Returns early while the activity is finishing, so no dialog is attached to an activity that
     * is closing.
     */
    public final void showInitError() {
        if (AndroidUtils.isFinishing(this))
            return;

        // Uses the network wording when NetworkUtils reports no connection and the generic init
        // wording otherwise.
        final String errorMessageResource =
                !NetworkUtils.isNetworkAvailable(this) ? getString(R.string.welraro_init_network_error) : getString(R.string.welraro_init_error);

        EmojiDialog emojiDialog = EmojiDialog.getInstance(new String(Character.toChars(0x1F615)),
                getString(R.string.welraro_signup_error),
                errorMessageResource, "", getString(R.string.got_it));

        // Non-cancelable, so back or outside taps cannot close it; only a button does, and
        // onPositiveButtonClicked then finishes this activity.
        emojiDialog.setCancelable(false);
        emojiDialog.show(getSupportFragmentManager(), "init_failed");
    }

    @Override
    public void onPositiveButtonClicked() {
        finish();
    }

    @Override
    public void onNeutralButtonClicked() {
    }

    public final void signUp() {
        // Both outcomes end in finish, so this activity does not stay on the back stack once
        // sign-up answers.
        Callback<User> callback = new Callback<User>() {
            @Override
            public void failure(WelraroException e) {
                Toast.makeText(WelraroSyncAndSignUpActivity.this, getString(R.string.welraro_signup_error), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void success(User result) {
                // Routing order: a business name with a custom message, else a business name with
                // an automated message, else the plain channel. With no business name, the default
                // inbox is opened.
                if (StringUtils.isNotEmpty(businessViaName)) {
                    if(StringUtils.isNotEmpty(message)) {
                        Router.launchChannelWithCustomMesssage(WelraroSyncAndSignUpActivity.this, businessViaName, message, source, displayCustomMessage);
                    } else if(StringUtils.isNotEmpty(automatedMessage)) {
                        Router.launchChannelWithMesssage(WelraroSyncAndSignUpActivity.this, businessViaName, automatedMessage, source);
                    } else {
                        Router.launchChannel(WelraroSyncAndSignUpActivity.this, businessViaName, source);
                    }

                } else {
                    // An implicit intent by action only, so some activity must declare this
                    // action; otherwise startActivity throws ActivityNotFoundException.
                    Intent intent = new Intent("ai.welraro.android.sdk.launch.default.inbox");
                    startActivity(intent);
                }

                finish();
            }
        };

        WelraroLib.signUp(signUpData, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welraro_activity_sync_and_signup);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        WelraroSignupProgessView view = ((WelraroSignupProgessView) findViewById(R.id.pv_sign_up));
        view.show();

        // The launch methods always put these extras; keys a launch method left out read as null
        // strings or as false for the flag.
        Bundle extras = getIntent().getExtras();
        signUpData = extras.getParcelable("intent_extra_key_sign_up_data");
        businessViaName = extras.getString("intent_extra_key_business_via_name");
        source = extras.getString("intent_extra_source");
        automatedMessage = extras.getString("intent_extra_key_automated_message");
        message = extras.getString("intent_extra_key_message");
        displayCustomMessage = extras.getBoolean("intent_extra_key_display_custom_message");

        // Called last so every field above is set before signUp's callbacks read them.
        syncAndSignUp();
    }
}
