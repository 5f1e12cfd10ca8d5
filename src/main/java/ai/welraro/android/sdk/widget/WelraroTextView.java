/*
 * A text view that applies a custom typeface named by the welraroFont XML attribute, loaded
 * through FontLoader during construction. setFont can also be called from code to change the font
 * later.
 */
package ai.welraro.android.sdk.widget;

import ai.welraro.android.sdk.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvaza.FontLoader;

@Keep
public class WelraroTextView extends AppCompatTextView {

    public WelraroTextView(Context context) {
        super(context);
        init(context, null);
    }

    public WelraroTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WelraroTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * This returns early for views built in code without attributes and in the layout editor
     * preview, so no font loads in either case. The attribute is read only when present, and the
     * TypedArray is recycled once read.
     */
    public void init(Context context, AttributeSet attrs) {
        if (attrs == null || isInEditMode()) {
            return;
        }
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.WelraroTextView);
        if (styledAttrs.hasValue(R.styleable.WelraroTextView_welraroFont)) {
            String fontName = styledAttrs.getString(R.styleable.WelraroTextView_welraroFont);
            setFont(fontName);
        }
        styledAttrs.recycle();
    }

    public void setFont(String fontName) {
        // Anti-aliasing is switched on even when the typeface fails to load. A null typeface
        // leaves the current one in place.
        setPaintFlags(getPaintFlags() | Paint.ANTI_ALIAS_FLAG);
        Typeface typeface = FontLoader.loadTypeface(getContext(), fontName);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

}
