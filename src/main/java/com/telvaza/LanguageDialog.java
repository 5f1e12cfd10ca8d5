package com.telvaza;

import android.app.Activity;
import android.app.Dialog;
import android.widget.RadioGroup;

/**
 * Lets the user pick the app language, English ("en") or Hindi ("hi"), with the current one
 * checked; Proceed hands the choice to the listener and closes the dialog.
 */
public class LanguageDialog extends Dialog {

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(String language);
    }

    private OnLanguageSelectedListener listener;

    public LanguageDialog(Activity activity, String current) {
        super(activity);
        setContentView(R.layout.dialog_language);
        RadioGroup languages = findViewById(R.id.rg_language);
        languages.check("hi".equals(current) ? R.id.rb_hindi : R.id.rb_english);
        findViewById(R.id.btn_language_done).setOnClickListener(v -> {
            if (listener != null) {
                listener.onLanguageSelected(languages.getCheckedRadioButtonId() == R.id.rb_hindi ? "hi" : "en");
            }
            dismiss();
        });
    }

    public void setOnLanguageSelectedListener(OnLanguageSelectedListener listener) {
        this.listener = listener;
    }
}
