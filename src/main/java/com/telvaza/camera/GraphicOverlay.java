package com.telvaza.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A view which renders a set of graphics on top of an associated camera preview, scaling them
 * from the preview size to the view size.
 */
public class GraphicOverlay extends View {

    /**
     * Guards graphics, imageWidth, imageHeight and facing. The setters and onDraw take it, so a
     * redraw never sees a half-updated camera size.
     */
    public final Object lock = new Object();
    public float widthScale = 1.0f;
    public float heightScale = 1.0f;
    public int facing = 0;
    public Set graphics = new HashSet<>();
    public int imageWidth;

    public int imageHeight;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes all graphics from the overlay.
     */
    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        // Called outside the lock. postInvalidate may be called off the UI thread and only
        // schedules onDraw.
        postInvalidate();
    }
    /**
     * Sets the camera attributes for size and facing direction, which informs how to transform image
     * coordinates later.
     */
    public void setCameraInfo(int width, int height, int facing) {
        synchronized (lock) {
            imageWidth = width;
            imageHeight = height;
            this.facing = facing;
        }
        postInvalidate();
    }


    /**
     * Draws the overlay with its associated graphic objects.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (lock) {
            // Scales are recomputed only once a camera size is known. Until then they keep their
            // last value, starting at 1.0. Example: a 1080-pixel-wide canvas over a 480-pixel-wide
            // image gives widthScale 2.25.
            if ((imageWidth != 0) && (imageHeight != 0)) {
                widthScale = (float) canvas.getWidth() / (float) imageWidth;
                heightScale = (float) canvas.getHeight() / (float) imageHeight;
            }

            Iterator iterator = graphics.iterator();
            while (iterator.hasNext()) {
                ((Graphic) iterator.next()).draw(canvas);
            }
        }
    }

    /**
     * A graphic held by the overlay; draw renders it on the overlay's canvas.
     */
    public interface Graphic {
        void draw(Canvas canvas);
    }
}
