/*
 * Shows a preview of one local file before it is uploaded. start launches it with the file's name,
 * size, MIME type and path as extras and request code 138. onCreate reads those extras back and
 * puts the name and formatted size in the toolbar. It then either hands the path to
 * FullScreenImageLayout for an image preview or shows a file-type icon with a "preview
 * unavailable" message. Tapping the upload layout ends with RESULT_OK and the toolbar's up button
 * ends with RESULT_CANCELED, so the caller decides in onActivityResult whether to upload.
 */
package ai.welraro.android.sdk.details;

import ai.welraro.android.sdk.R;
import ai.welraro.android.sdk.SdkBaseActivity;
import ai.welraro.android.sdk.image.ImageLoader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;
import com.telvaza.StringUtils2;

import java.text.DecimalFormat;

public class FileUploadPreviewActivity extends SdkBaseActivity {

    public FullScreenImageLayout imageLayout;
    public LinearLayout errorViewHolder;
    public ProgressBar progressBar;
    public ImageView errorImage;
    public TextView errorText;
    public ImageView fullscreenImage;

    public RelativeLayout uploadLayout;

    /**
     * The extra keys here must match the ones onCreate reads back, and size is a double that
     * formatFileSize treats as megabytes.
     */
    public static void start(Activity activity, String fileName, double size, String mimeType, String filepath) {
        Intent intent = new Intent(activity, FileUploadPreviewActivity.class);
        intent.putExtra("file_size", size);
        intent.putExtra("file_path", filepath);
        intent.putExtra("mime_type", mimeType);
        intent.putExtra("file_name", fileName);
        activity.startActivityForResult(intent, 138);
    }

    /**
     * Treats size as megabytes: below 1 it is multiplied by 1024 and labelled kb, so 0.5 gives
     * "512.00 kb" and 3.5 gives "3.50 Mb". The pattern requires no leading integer digit, so
     * 0.0001 becomes 0.1024 and formats as ".10 kb".
     */
    public final String formatFileSize(double size) {
        DecimalFormat df = new DecimalFormat("##.00");
        String fileSizeMessage;
        if (size < 1) {
            fileSizeMessage = df.format(size * 1024).concat(" kb");
        } else {
            fileSizeMessage = df.format(size).concat(" Mb");
        }
        return fileSizeMessage;
    }

    /**
     * Uses the same view ids that FullScreenImageLayout binds, showing the error holder with an
     * icon chosen from the MIME type and hiding the spinner and the image.
     */
    public final void showUnavailablePreview(String mimeType) {
        int drawable = ImageLoader.getFileTypeDrawable(mimeType);
        errorImage.setImageDrawable(ContextCompat.getDrawable(this, drawable));
        errorViewHolder.setVisibility(View.VISIBLE);
        errorText.setText(getString(R.string.preview_unavailable));
        progressBar.setVisibility(View.GONE);
        fullscreenImage.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_upload_preview);
        imageLayout = (FullScreenImageLayout) findViewById(R.id.il_imagelayout);

        errorViewHolder = (LinearLayout) findViewById(R.id.linearLayout_error_view_holder);
        progressBar = (ProgressBar) findViewById(R.id.progress_fullscreen);
        errorImage = (ImageView) findViewById(R.id.imageview_error_image);
        errorText = (TextView) findViewById(R.id.textView_imageLoading_error);
        fullscreenImage = (ImageView) findViewById(R.id.fullscreen_image);
        uploadLayout = (RelativeLayout) findViewById(R.id.start_file_upload);

        Bundle bundle = getIntent().getExtras();
        String filePath = bundle.getString("file_path");
        double size = bundle.getDouble("file_size");
        String fileName = bundle.getString("file_name");
        String mimeType = bundle.getString("mime_type");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white));
        toolbar.setTitle(fileName);
        // A missing size extra reads back as 0.0, so no subtitle is set then.
        if (size > 0) {
            toolbar.setSubtitle(formatFileSize(size));
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        uploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        // A null or empty MIME type goes to the unavailable preview. An octet-stream type is tried
        // as an image too, and FullScreenImageLayout shows its own error view if that load fails.
        if (StringUtils2.isNotEmpty(mimeType) && (mimeType.contains("image") || mimeType.contains("octet-stream"))) {
            imageLayout.loadImage(filePath);
        } else {
            showUnavailablePreview(mimeType);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Cancels and finishes, then still passes the item on to the superclass.
            setResult(RESULT_CANCELED);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
