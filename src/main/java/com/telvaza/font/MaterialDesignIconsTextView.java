/*
 * Draws a TextView's text with an icon font loaded from the app's assets. The Typeface sits in a
 * static field that every instance shares after the first load.
 */
package com.telvaza.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MaterialDesignIconsTextView extends TextView {
    public static Typeface iconTypeface;

    public MaterialDesignIconsTextView(Context context) {
        this(context, null);
    }

    public MaterialDesignIconsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialDesignIconsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layout preview runs in edit mode, where the asset load is skipped and the default
        // typeface stays.
        if (isInEditMode()) {
            return;
        }
        applyIconTypeface();
    }

    public final void applyIconTypeface() {
        if (iconTypeface == null) {
            iconTypeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/MaterialDesignIcons.ttf");
        }
        setTypeface(iconTypeface);
    }
}
