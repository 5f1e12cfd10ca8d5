/*
 * A contact screen whose window is marked secure, so its contents stay out of screenshots.
 * initView wires each contact row and phone number to onClick, which dispatches by view id to
 * dialer intents, email helpers, an external chat link that also finishes the activity, or
 * openLiveChat. openLiveChat starts a guest conversation through WelraroSDK. Intent extras can
 * fire actions as soon as the screen opens: "isOpenLiveChat" performs a chat-row click, and the
 * fromKey extra opens the chat link or sends the contact email. The chatWindow field, when
 * non-null, receives activity results and back presses.
 */
package com.telvaza.ui;

import ai.welraro.android.wrapper.sdk.WelraroSDK;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.volley.VolleyError;
import com.telvaza.AppConstants;
import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.R;
import com.telvaza.ResponseListener;
import com.telvaza.SessionManager;
import com.telvaza.WelcomePreferences;
import com.telvaza.response.CurrentUser;
import com.livechatinc.inappchat.ChatWindowView;

public class GetInTouchActivity extends ParentActionBarActivity implements View.OnClickListener, ChatWindowView.ChatWindowEventsListener, ResponseListener {

    public RelativeLayout callLayout;
    public RelativeLayout emailLayout;

    public TextView number1Text,number2Text;

    public RelativeLayout faqLayout;
    public RelativeLayout chatLayout,whatsAppLayout;
    public Bundle extras = null;
    public ChatWindowView chatWindow;
    public CurrentUser currentUser;
    public TextView escalationText;


    @Override
    public void onStartFilePickerActivity(Intent intent, int REQUEST_SELECT_FILE) {

        // The picker intent is widened to any MIME type and shown through a chooser; its result
        // comes back through onActivityResult.
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        GetInTouchActivity.this.startActivityForResult(
                Intent.createChooser(intent, "Select Picture"),
                REQUEST_SELECT_FILE);


    }


    @Override
    public boolean handleUri(Uri uri) {



        // Returns false for every uri, so this activity handles no uri itself.
        return false;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_get_in_touch_new);

        extras = getIntent().getExtras();
        // An empty bundle stands in for missing extras, so the getBoolean call in initView cannot
        // hit a null.
        if (extras == null) {
            extras = new Bundle();
        }

        initView();
    }



    private void initView() {
        currentUser = SessionManager.getCurrentUser();
        setUpToolbar(getResources().getString(R.string.contact_us));
        faqLayout = (RelativeLayout) findViewById(R.id.llContactFAQ);
        chatLayout = (RelativeLayout) findViewById(R.id.llContactChat);
        whatsAppLayout = (RelativeLayout)findViewById(R.id.llContactWhatsAppChat);
        callLayout = (RelativeLayout) findViewById(R.id.llGetInTouchCall);
        emailLayout = (RelativeLayout) findViewById(R.id.llGetInTouchEmail);

        number1Text = (TextView)findViewById(R.id.number_1_tv);
        number2Text = (TextView)findViewById(R.id.number_2_tv);

        CardView escalationTextCard=(CardView) findViewById(R.id.escalation_tv_card);
        escalationText=(TextView) findViewById(R.id.escalation_tv);
        WelcomePreferences welcomePreferences = new WelcomePreferences(this);
        // The boolean preference becomes 1 or 0; the escalation card and text are shown only for
        // 1.
        int langAsked = welcomePreferences.isLangAsked() ? 1 : 0;
        if(langAsked>0){
            escalationTextCard.setVisibility(View.VISIBLE);
            escalationText.setVisibility(View.VISIBLE);
            escalationText.setText(Html.fromHtml(getResources().getString(R.string.escalation_text)));
        }else{
            escalationTextCard.setVisibility(View.GONE);
            escalationText.setVisibility(View.GONE);
        }

        escalationText.setOnClickListener(this);
        faqLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        whatsAppLayout.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        number1Text.setOnClickListener(this);
        number2Text.setOnClickListener(this);
        // performClick goes through onClick, so live chat opens at once; this runs before the
        // fromKey check, so both can act on the same launch.
        if(extras.getBoolean("isOpenLiveChat",false)) {
            chatLayout.performClick();
        }


        if (getIntent().hasExtra(AppConstants.fromKey)) {
            // The comparison ignores case, and a value matching neither constant does nothing.
            if (getIntent().getStringExtra(AppConstants.fromKey).equalsIgnoreCase(AppConstants.chatValue)) {

                try {


                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/910000000000?text=Hi%20My%20Fast%20Cash%20disbursement%20is%20pending.%20Help%20me%20with%20a%20resolution"));
                    startActivity(intent);
                    // Finishing after the launch means going back will not return to this screen.
                    finish();

                }catch (Exception e){
                AppLogger2.logException("Exception", "**", e);

            }





            } else if (getIntent().getStringExtra(AppConstants.fromKey).equalsIgnoreCase(AppConstants.emailValue)) {

                AppUtils.sendContactEmail(this);
            }
        }

    }

    public final void openLiveChat() {
        try{
            WelraroSDK sdk = WelraroSDK.INSTANCE;
            sdk.init(this,AppUtils.getWelraroInitData());
            // The launch message embeds the current user's reference number; if the user or its
            // data is null, the exception is caught and logged and no chat opens.
            sdk.setLaunchMessage("Pay outstanding loan {api_name:kissht_user_ref_number,user_ref_number:"+ SessionManager.getCurrentUser().getUserData().getUserReferenceNumber()+"}",true);
            // The completion callback ignores the response and returns null.
            sdk.loadGuestConversation(response -> {
                return null;
            });

        }catch (Exception e){
            e.printStackTrace();
            AppLogger2.logException("Exception", "**", e);

        }





    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Picker results are forwarded to the chat window when one exists, before the default
        // handling.
        if (this.chatWindow != null) {
            this.chatWindow.onActivityResult(requestCode, resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onChatWindowVisibilityChanged(boolean isConnected) {
    }

    @Override
    public void onBackPressed() {
        // An open chat window takes the back press and its reference is dropped, which consumes
        // the press; otherwise the app navigates to the main screen instead of doing default back
        // navigation.
        if (this.chatWindow != null) {
            this.chatWindow.onBackPressed();
            this.chatWindow = null;
            return;
        }
        AppUtils.navigateToMain(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The FAQ row has a listener but its click does nothing.
            case R.id.llContactFAQ:
                break;
            case R.id.llContactChat:
                openLiveChat();
                break;
            case R.id.number_1_tv:
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in from the string
                    // resource, and the user still places the call; failures are printed to
                    // stdout.
                    Intent intent = new Intent("android.intent.action.DIAL");
                    intent.setData(Uri.parse(getResources().getString(R.string.label_get_in_touch_call)));
                    startActivity(intent);
                } catch (Exception e) {
                    System.out.println(e);
                }
                break;

            case R.id.number_2_tv:
                try {
                    Intent intent = new Intent("android.intent.action.DIAL");
                    intent.setData(Uri.parse(getResources().getString(R.string.label_get_in_touch_call_2)));
                    startActivity(intent);
                } catch (Exception e) {
                    System.out.println(e);
                }

                break;
            case R.id.llGetInTouchEmail:
                AppUtils.sendContactEmail(this);
                break;

            case R.id.llContactWhatsAppChat:
                try {


                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/910000000000?text=Hi%20I%20have%20a%20query"));
                    startActivity(intent);
                    // As with the launch path, the activity closes after the chat link is opened.
                    finish();

                }catch (Exception e){
                    AppLogger2.logException("Exception", "**", e);

                }
                break;

            case R.id.escalation_tv:
                AppUtils.sendEscalationEmail(this);
                break;
        }
    }

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
    }

    @Override
    public void onResponse(Object response, int method_type) {
        super.onResponse(response, method_type);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, not only the up arrow, runs onBackPressed, and the super call still
        // follows.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
