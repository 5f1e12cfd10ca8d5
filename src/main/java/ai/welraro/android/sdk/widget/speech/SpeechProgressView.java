/*
 * Draws five white rounded bars centred in the view and animates them through SpeechBar objects.
 * The bars are built in onLayout from the measured size, so nothing is drawn before the first
 * layout. While the animating flag is set, onDraw updates each bar, draws its current rectangle
 * and invalidates again, which keeps a redraw loop running. startAnimation and stopAnimation start
 * and reset the bars and toggle that loop, and setLevel passes a voice amplitude to every bar.
 */
package ai.welraro.android.sdk.widget.speech;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telvaza.BarGeometry;
import com.telvaza.SpeechBar;

import java.util.ArrayList;
import java.util.List;

public class SpeechProgressView extends View {

    public List<SpeechBar> bars = new ArrayList<>();
    public Paint paint;
    public int barWidth;
    public int barGap;
    public boolean animating;
    public float density;
    /**
     * These are the five bar heights in dp, scaled by density in createBars. The loop there builds
     * exactly five bars, one per entry.
     */
    public static final int[] barHeights = new int[]{16, 28, 25, 34, 20};

    public SpeechProgressView(Context context) {
        super(context);
        init();
    }

    public SpeechProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpeechProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        density = getResources().getDisplayMetrics().density;
        // Width and gap are raw pixels and, unlike the heights, are not scaled by density. Each
        // bar is drawn twice barWidth wide, with corners rounded by barWidth.
        barWidth = 6;
        barGap = 18;
    }

    public final void createBars() {
        int centerX = getMeasuredWidth() / 2;
        // For a view 400 px wide, centerX is 200, common_gap is 4*18 + 6*8 = 120 and startX is
        // 140. The bars then start at 140, 170, 200, 230 and 260, each step being 12 + 18 px.
        int common_gap = barGap * 4 + barWidth * 8;
        int startX = centerX - common_gap / 2;
        bars = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            int left = startX + (barWidth * 2 + barGap) * i;
            float barHeight = (float) barHeights[i] * density;
            // Every bar shares the vertical centre of the view as its top coordinate.
            int top = getMeasuredHeight() / 2;
            BarGeometry barGeometry = new BarGeometry(left, top, barWidth * 2, (int) barHeight, barWidth);
            SpeechBar speechBar = new SpeechBar(barGeometry);
            bars.add(speechBar);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The first layout builds the bars, and later layouts rebuild them only when the view's
        // bounds changed.
        if (bars.isEmpty()) {
            createBars();
        } else if (changed) {
            bars.clear();
            createBars();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (SpeechBar speechBar : bars) {
            speechBar.update();
            RectF rect = speechBar.getMotion().getRect();
            canvas.drawRoundRect(rect, barWidth, barWidth, paint);
        }

        // Invalidating from inside onDraw schedules the next frame, so drawing repeats until
        // stopAnimation clears the flag.
        if (animating) {
            invalidate();
        }
    }

    /**
     * If this runs before the first layout, the bar list is still empty and nothing starts.
     */
    public void startAnimation() {
        startBars();
        animating = true;
    }

    public void setLevel(float amplitude) {
        // Amplitudes below 1 are ignored, so a level of 0.5 leaves the bars unchanged.
        if (amplitude < 1) return;
        for (SpeechBar bar : bars) {
            bar.setLevel(amplitude);
        }
    }

    public void stopAnimation() {
        // The flag is cleared first so that the next onDraw schedules no further frame. The bars
        // are then reset and their motion stopped.
        animating = false;
        stopBars();
    }

    public final void stopBars() {
        for (SpeechBar speechBar : bars) {
            speechBar.reset();
            speechBar.getMotion().stop();
        }
    }

    public final void startBars() {
        for (SpeechBar speechBar : bars) {
            speechBar.start();
        }
        // This invalidation draws the first frame, and onDraw keeps the loop going once animating
        // is set.
        invalidate();
    }
}
