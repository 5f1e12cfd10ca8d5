/*
 * Robolectric tests of the file-upload preview screen: its launch, its toolbar text, what it shows
 * for a PDF and for a PNG, and the result it returns when the upload is confirmed or the screen is
 * left through home. Both tests launch the screen through open, which goes through
 * FileUploadPreviewActivity.start the way a calling screen would.
 */
package ai.welraro.android.sdk.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.welraro.android.sdk.R;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FileUploadPreviewActivityTest {

    /**
     * Builds the screen from the exact intent that start sent, so its extras arrive as in real
     * use; the request code 138 is checked on the way.
     */
    private static FileUploadPreviewActivity open(String name, double sizeMb, String mimeType, String path) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FileUploadPreviewActivity.start(caller, name, sizeMb, mimeType, path);
        ShadowActivity.IntentForResult sent = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(138, sent.requestCode);
        return Robolectric.buildActivity(FileUploadPreviewActivity.class, sent.intent).setup().get();
    }

    @Test
    public void previewsAFileThenConfirmsTheUpload() {
        FileUploadPreviewActivity preview = open("statement.pdf", 0.5, "application/pdf", "/tmp/statement.pdf");
        Toolbar toolbar = preview.findViewById(R.id.toolbar);
        assertEquals("statement.pdf", toolbar.getTitle().toString());
        // The size is passed in MB: 0.5 shows as 512.00 kb (0.5 × 1024), while 3.5 in the next
        // test stays 3.50 Mb.
        assertEquals("512.00 kb", toolbar.getSubtitle().toString());
        assertEquals("Preview unavailable", preview.errorText.getText().toString());
        assertEquals(View.GONE, preview.fullscreenImage.getVisibility());

        preview.uploadLayout.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void showsAnImageAndCancelsFromHome() throws Exception {
        // A real 40×30 PNG is written so the image can actually be decoded and shown.
        File file = File.createTempFile("receipt", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FileUploadPreviewActivity preview = open("receipt.png", 3.5, "image/png", file.getPath());
        // Polls at most 50 times, 20 ms apart, idling the main looper each round so results posted
        // back from the image load get handled; the loop ends early once loading stops.
        for (int i = 0; i < 50 && preview.imageLayout.isLoading(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("3.50 Mb", ((Toolbar) preview.findViewById(R.id.toolbar)).getSubtitle().toString());
        assertEquals(View.VISIBLE, preview.fullscreenImage.getVisibility());
        assertEquals(View.GONE, preview.progressBar.getVisibility());

        preview.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
        assertTrue(preview.isFinishing());
    }
}
