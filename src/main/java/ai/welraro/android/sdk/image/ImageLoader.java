/*
 * Loads remote images into views with Glide and reports each outcome to an AsyncListener. It also
 * turns any drawable into a bitmap and picks a fallback icon for a file from its MIME type.
 * downloadInto builds Glide options from the request, then attaches a listener that passes a
 * failure on as a WelraroException and a success on as the drawable. getBitmap and
 * getFileTypeDrawable stand alone and share no state.
 */
package ai.welraro.android.sdk.image;

import ai.welraro.android.sdk.R;
import ai.welraro.android.sdk.WelraroException;
import ai.welraro.android.sdk.sync.AsyncListener;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.telvaza.ImageRequest;

/**
 * Loads the SDK's images through Glide.
 */
public class ImageLoader {

    /** Loads the request into the view and reports the drawable, or the failure, to the listener. */
    public static void downloadInto(ImageView imageView, ImageRequest request, final AsyncListener<Drawable> listener) {
        RequestOptions options = new RequestOptions().placeholder(request.getPlaceholder());
        // Only FIT_CENTER adds a transformation here; any other scale type adds none.
        if (request.getScaleType() == ImageRequest.ScaleType.FIT_CENTER) {
            options = options.fitCenter();
        }
        Glide.with(imageView).load(request.getUrl()).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                listener.onError(new WelraroException("Couldn't load image " + model));
                // Returning false leaves the failure to Glide's normal handling, so the view still
                // gets its error or placeholder drawable after the listener is told.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                listener.onResponse(resource);
                // Returning false lets Glide still set the drawable on the view, so the listener
                // gets the drawable in addition to the display, not instead of it.
                return false;
            }
        }).into(imageView);
    }

    public static Bitmap getBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without their own size, such as a colour, report -1, so each side is clamped
        // to at least 1 pixel. For example, a -1 by 40 drawable becomes a 1 by 40 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds cover the whole canvas, so the drawable is scaled to fill the new bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** The icon that stands for a file of this MIME type when it can't be previewed. */
    public static int getFileTypeDrawable(String mimeType) {
        if (mimeType != null && mimeType.contains("pdf")) {
            return R.drawable.welraro_ic_file_pdf;
        }
        return R.drawable.welraro_ic_file;
    }
}
