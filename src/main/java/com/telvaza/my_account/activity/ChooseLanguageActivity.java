/*
 * Shows the app's saved language, English ("en") or Hindi ("hi"), and lets the user change it
 * through a LanguageDialog. The stored value lives in WelcomePreferences. currentLanguage
 * normalises any missing or unknown stored value to "en", and applyLanguage rejects anything but
 * the two codes before saving. After a save, updateLanguageLabel rewrites both labels from the
 * stored value.
 */
package com.telvaza.my_account.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.telvaza.ActivityChooseLanguageBinding;
import com.telvaza.LanguageDialog;
import com.telvaza.R;
import com.telvaza.StatusBarHelper;
import com.telvaza.WelcomePreferences;

public class ChooseLanguageActivity extends AppCompatActivity {

    public ActivityChooseLanguageBinding binding;
    /**
     * Only getLanguages and setLanguages are used, as the persistent store for the language code.
     */
    public WelcomePreferences sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        new StatusBarHelper(getWindow(), true);

        binding = ActivityChooseLanguageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        sessionManager = new WelcomePreferences(this);

        // 🔹 Set binding handler
        binding.setHandler(new LanguageHandler(this));

        // 🔹 Set initial selected language label
        updateLanguageLabel();
    }

    /**
     * Handler for layout clicks
     */
    public class LanguageHandler {

        public Context context;

        public LanguageHandler(Context context) {
            this.context = context;
        }

        public void onBackClick() {

            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }

        public void onLanguageClick() {
            // Goes through the static refreshLanguage, which simply opens the dialog on this
            // activity.
            refreshLanguage(ChooseLanguageActivity.this);
        }
    }

    /**
     * Show the language selection dialog
     */
    public static void refreshLanguage(ChooseLanguageActivity activity) {
        activity.showLanguageDialog();
    }

    /**
     * Convert code to display name
     */
    public final String languageName(String code) {
        // Any code other than "hi", including null, is shown as "English".
        return "hi".equals(code) ? "\u0939\u093f\u0902\u0926\u0940" : "English";
    }

    /**
     * Current saved language
     */
    public final String currentLanguage() {
        String lang = sessionManager.getLanguages();
        // Stored values outside the two supported codes are treated as English rather than passed
        // on to the dialog or the labels.
        if (lang == null || lang.isEmpty() || !(lang.equals("en") || lang.equals("hi"))) {
            return "en";
        }
        return lang;
    }

    public final boolean isSupportedLanguage(String lang) {
        return lang != null && (lang.equals("en") || lang.equals("hi"));
    }

    /**
     * Apply new language + update UI
     */
    public final void applyLanguage(String lang) {
        // Unsupported or null selections are dropped, so nothing is saved and the labels stay as
        // they are.
        if (!isSupportedLanguage(lang)) return;
        sessionManager.setLanguages(lang);
        updateLanguageLabel();
    }

    /**
     * Show selection dialog
     */
    public final void showLanguageDialog() {

        String current = currentLanguage();

        LanguageDialog dialog = new LanguageDialog(this, current);

        // The listener runs only when the dialog reports a choice, and it passes that choice
        // through applyLanguage's check.
        dialog.setOnLanguageSelectedListener(selected -> applyLanguage(selected));

        dialog.show();
    }

    /**
     * Update the selected language labels
     */
    public final void updateLanguageLabel() {

        // Read back from storage, so the labels always reflect what was actually saved.
        String label = languageName(currentLanguage());

        binding.tvLanguage.setText(label);

        String fullText = "Current selected language is " + label;

        SpannableString spannable = new SpannableString(fullText);

        // The label is always the suffix. For "English", the 29-character prefix puts it at index
        // 29 of a 36-character string, so the spans below cover 29 to 36.
        int startIndex = fullText.lastIndexOf(label);

        if (startIndex != -1) {

            // Bold style
            spannable.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    startIndex,
                    fullText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            // Black color
            spannable.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black)),
                    startIndex,
                    fullText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        binding.tvCurrentLanguage.setText(spannable);
    }
}
