package com.telvaza;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/** A dialog that lists a few lines of information one under another; a tap closes it. */
public class InfoDialog extends Dialog {
    public InfoDialog(Activity activity, ArrayList<String> lines) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        for (String line : lines) {
            TextView text = new TextView(activity);
            text.setText(line);
            layout.addView(text);
        }
        layout.setOnClickListener(v -> dismiss());
        setContentView(layout);
    }
}
