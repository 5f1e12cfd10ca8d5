/*
 * Compound view that shows one image full screen with a progress spinner and an error holder, all
 * found among its inflated children in onFinishInflate. loadImage shows the spinner, starts an
 * asynchronous download through ImageLoader and sets the loading flag, which both callbacks clear.
 * getBitmap refuses with a toast while that flag is set.
 */
package ai.welraro.android.sdk.details;

import ai.welraro.android.sdk.WelraroException;
import ai.welraro.android.sdk.R;
import ai.welraro.android.sdk.image.ImageLoader;
import ai.welraro.android.sdk.sync.AsyncListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telvaza.ImageRequest;

public class FullScreenImageLayout extends RelativeLayout {

    public ImageView imageView;
    public LinearLayout errorViewHolder;
    public ProgressBar progressBar;
    public boolean loading = false;

    public FullScreenImageLayout(Context context) {
        super(context);
    }

    public FullScreenImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs onFinishInflate to have run, since it uses the child views bound there. The image is
     * made INVISIBLE rather than GONE while loading, so it keeps its place in the layout.
     */
    public void loadImage(String url) {
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        imageView.setVisibility(INVISIBLE);
        ImageRequest request = new ImageRequest.Builder()
                .setUrl(url)
                .setScaleType(ImageRequest.ScaleType.FIT_CENTER)
                .setPlaceholder(R.drawable.img_placeholder)
                .build();
        ImageLoader.downloadInto(imageView, request, new AsyncListener<Drawable>() {
            @Override
            public void onResponse(Drawable response) {
                imageView.setImageDrawable(response);
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(VISIBLE);
                loading = false;
            }

            @Override
            public void onError(WelraroException error) {
                // On failure the image is left invisible and the error holder is shown in its
                // place.
                loading = false;
                errorViewHolder.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Returns null while a download is in progress; otherwise it converts whatever drawable the
     * image view holds at that moment.
     */
    public Bitmap getBitmap() {
        if (isLoading()) {
            Toast.makeText(getContext(), R.string.image_downloading, Toast.LENGTH_SHORT).show();
            return null;
        }
        return ImageLoader.getBitmap(imageView.getDrawable());
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        imageView = (ImageView) findViewById(R.id.fullscreen_image);
        errorViewHolder = (LinearLayout) findViewById(R.id.linearLayout_error_view_holder);
        progressBar = (ProgressBar) findViewById(R.id.progress_fullscreen);
    }
}
