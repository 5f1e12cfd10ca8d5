/*
 * Paints a drawable from the ScrimInsetsView styleable over the strips of the view that the system
 * window insets cover, on top of the normal drawing. dispatchApplyWindowInsets stores the insets
 * and turns drawing on only if a drawable exists, and draw then paints the top, bottom, left and
 * right strips. The drawable's callback follows attach and detach.
 */
package com.telvaza.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.telvaza.R;
import androidx.core.view.ViewCompat;

/**
 * A {@link FrameLayout} that draws its inset foreground drawable over the areas covered by the
 * system window insets (top, bottom, left and right).
 */
public class ScrimInsetsFrameLayout extends FrameLayout {
	public Drawable insetForeground;
	/**
	 * Null until the first insets arrive; draw paints nothing before then.
	 */
	public Rect systemInsets;
	/**
	 * Reused for every strip so that draw allocates no rectangles.
	 */
	public Rect insetBounds = new Rect();

	public ScrimInsetsFrameLayout(Context context) {
		super(context);
		initAttributes(context, null, 0);
	}

	public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttributes(context, attrs, defStyleAttr);
	}

	public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsetsView, defStyleAttr, 0);

		if (typedArray == null) {
			return;
		}

		insetForeground = typedArray.getDrawable(R.styleable.ScrimInsetsView_insetForegroundLib);
		typedArray.recycle();

		// Drawing stays off until insets arrive, so no strips are painted before their sizes are
		// known.
		setWillNotDraw(true);
	}

	@Override
	public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
		systemInsets = new Rect();
		systemInsets.bottom = insets.getSystemWindowInsetBottom();
		systemInsets.top = insets.getSystemWindowInsetTop();
		systemInsets.left = insets.getSystemWindowInsetLeft();
		systemInsets.right = insets.getSystemWindowInsetRight();

		// Drawing is turned on only when there is a drawable to paint.
		setWillNotDraw(insetForeground == null);

		// Schedules a redraw on the next animation frame so the new strip sizes show.
		ViewCompat.postInvalidateOnAnimation(this);

		return insets;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		int width = getWidth();
		int height = getHeight();

		if (systemInsets == null || insetForeground == null) {
			return;
		}

		int saveCount = canvas.save();
		// Shifting by the scroll offset keeps the strips fixed to the visible area while the
		// content scrolls.
		canvas.translate(getScrollX(), getScrollY());

		// Top
		insetBounds.set(0, 0, width, systemInsets.top);
		insetForeground.setBounds(insetBounds);
		insetForeground.draw(canvas);

		// Bottom
		insetBounds.set(0, height - systemInsets.bottom, width, height);
		insetForeground.setBounds(insetBounds);
		insetForeground.draw(canvas);

		// Left
		insetBounds.set(0, systemInsets.top, systemInsets.left, height - systemInsets.bottom);
		insetForeground.setBounds(insetBounds);
		insetForeground.draw(canvas);

		// Right
		insetBounds.set(width - systemInsets.right, systemInsets.top, width, height - systemInsets.bottom);
		insetForeground.setBounds(insetBounds);
		insetForeground.draw(canvas);

		canvas.restoreToCount(saveCount);
	}

	@Override
	public boolean fitSystemWindows(Rect insets) {
		return super.fitSystemWindows(insets);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (insetForeground != null) {
			// Lets the drawable's invalidations redraw this view; the callback is cleared on
			// detach so the drawable does not keep a detached view.
			insetForeground.setCallback(this);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (insetForeground != null) {
			insetForeground.setCallback(null);
		}
	}
}
