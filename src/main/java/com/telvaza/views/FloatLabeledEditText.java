/*
 * Stacks a label above an EditText in a vertical LinearLayout and keeps the label's visibility
 * tied to whether the field holds text. The label is created and added first in the constructor,
 * so children inflated later sit below it. Each EditText added through addView copies its hint
 * into the label and gets a watcher that updates the visibility on every edit.
 */
package com.telvaza.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one EditText and shows its hint as a label above it while the field has text.
 */
public class FloatLabeledEditText extends LinearLayout {
    private final TextView label;

    public FloatLabeledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        // INVISIBLE rather than GONE keeps the label's space, so the field does not shift down
        // when text first appears.
        label.setVisibility(INVISIBLE);
        addView(label);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof EditText) {
            label.setText(((EditText) child).getHint());
            label.setVisibility(((EditText) child).length() > 0 ? VISIBLE : INVISIBLE);
            ((EditText) child).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    label.setVisibility(s.length() > 0 ? VISIBLE : INVISIBLE);
                }
            });
        }
    }
}
