/*
 * Lets the user choose between two languages, English ("en") or Hindi ("hi"), through a pair of
 * checkboxes that act as radio buttons. On proceed it marks first use in WelcomePreferences,
 * stores the chosen code there, sets it as the default Locale and applies it to the base context
 * resources. It then routes through navigateToNextScreen: HomeActivity if a session user existed
 * when the screen was set up, otherwise MainActivity with the incoming extras forwarded. The
 * proceed button is disabled for the duration of a click and is re-enabled on failure, on an empty
 * choice, and in onResume.
 */
package com.telvaza.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telvaza.MainActivity;
import com.telvaza.R;
import com.telvaza.WelcomePreferences;
import com.telvaza.AppLogger2;
import com.telvaza.SessionManager;
import com.telvaza.response.CurrentUser;

import java.util.Locale;

public class LanguageActivity extends AppCompatActivity implements View.OnClickListener {

    public CheckBox engCheckBox;
    public CheckBox hindiCheckBox;
    public Button proceedButton;
    public WelcomePreferences sessionManager;
    public CurrentUser currentUser;
    /**
     * Last applied language code; starts as "en" and is overwritten only when proceed succeeds
     * with a box checked.
     */
    public String languageCode = "en";
    /**
     * Taken from the "isReferFromMerchant" intent extra and false whenever that extra is absent.
     */
    public boolean referFromMerchant = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        initViews();
    }

    private void initViews() {
        // Read once here, so a user logged in after this screen is created still counts as absent
        // when choosing the next screen.
        currentUser=SessionManager.getCurrentUser();

        sessionManager = new WelcomePreferences(this);
        engCheckBox = (CheckBox) findViewById(R.id.eng_checkbox);
        hindiCheckBox = (CheckBox) findViewById(R.id.hindi_checkbox);
        // Each listener clears the other box only when its own box becomes checked. At most one
        // box is ever checked, but both can be unchecked, which the final else branch below
        // handles.
        engCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    hindiCheckBox.setChecked(false);
            }
        });

        hindiCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    engCheckBox.setChecked(false);
            }
        });

        proceedButton = (Button) findViewById(R.id.btn_proceed);

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks repeated taps from starting navigation twice while this click is handled.
                proceedButton.setClickable(false);
                try {
                    // If marking first use fails, the error is logged and the button re-enabled,
                    // but language handling below still runs.
                    sessionManager.markFirstTimeUse();
                } catch (Exception e) {
                    proceedButton.setClickable(true);
                    AppLogger2.logException("Exception", "**", e);
                }


                //check select language en or hindi
                if (engCheckBox.isChecked()) {
                    sessionManager.setLangAsked(true);
                    languageCode = "en";

                    Locale myLocale = new Locale(languageCode);
                    // Locale.setDefault changes the process-wide default, not just this
                    // activity's.
                    Locale.setDefault(myLocale);
                    Configuration config = new Configuration();
                    config.locale = myLocale;

                    // Updates the base context's resources, so strings resolved after this call
                    // use the chosen locale.
                    getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

                    sessionManager.setLanguage("en");
                    navigateToNextScreen();
                } else if (hindiCheckBox.isChecked()) {
                    sessionManager.setLangAsked(true);
                    languageCode = "hi";

                    Locale myLocale = new Locale(languageCode);
                    Locale.setDefault(myLocale);
                    Configuration config = new Configuration();
                    config.locale = myLocale;

                    getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

                    sessionManager.setLanguage("hi");
                    navigateToNextScreen();
                } else {
                    // Neither box is checked, so nothing is saved and the button is made clickable
                    // again for another attempt.
                    Toast.makeText(LanguageActivity.this, R.string.text_please_choose_lang_toast, Toast.LENGTH_LONG).show();

                    proceedButton.setClickable(true);
                }
            }
        });
        try {

            // getExtras() returns null when the intent has no extras; the resulting exception
            // lands in the catch and referFromMerchant stays false.
            referFromMerchant = getIntent().getExtras().getBoolean("isReferFromMerchant", false);

        } catch (Exception e) {
            AppLogger2.logException("Exception", "**", e);
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Both branches start the next screen with FLAG_ACTIVITY_CLEAR_TOP and finish this activity,
     * so back does not return to the language choice.
     */
    public final void navigateToNextScreen() {
        if (currentUser != null) {
            Intent homeActivityIntent = new Intent(this, HomeActivity.class);
            homeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeActivityIntent);
            finish();
        } else {
            Intent activitylogin = new Intent(LanguageActivity.this, MainActivity.class);
            // Forwards every incoming extra, for example isReferFromMerchant, so MainActivity
            // receives the same launch data.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                activitylogin.putExtras(extras);
            }
            activitylogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(activitylogin);
            finish();

        }

        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Undoes the setClickable(false) from a proceed click when the user comes back to this
        // screen.
        if (proceedButton != null)
            proceedButton.setClickable(true);
    }
}
