/*
 * Robolectric test of ShareUtils.shareText, first with no app able to take shared text, then with
 * two such apps registered in the shadow package manager. It follows the share from the bottom
 * sheet's list to the intent started for the chosen app.
 */
package ai.welraro.android.sdk.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import ai.welraro.android.sdk.R;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    @Test
    public void sharesTextThroughTheAppPickedFromTheSheet() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShareUtils.shareText(activity, "Your loan is approved");
        // With no activity resolving a text/plain ACTION_SEND, only a toast appears and no sheet
        // is shown.
        assertEquals("Couldn't find any matching app for sharing", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        for (String app : new String[]{"com.example.notes", "com.whatsapp"}) {
            ComponentName component = new ComponentName(app, app + ".ShareActivity");
            packageManager.addActivityIfNotPresent(component);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            // CATEGORY_DEFAULT is needed for implicit intents to resolve to these activities.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("text/plain");
            packageManager.addIntentFilterForActivity(component, filter);
        }
        ShareUtils.shareText(activity, "Your loan is approved");
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Idling lets the sheet's RecyclerView lay out its rows; without it getChildAt(0) would
        // find no child.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Share via", ((TextView) sheet.findViewById(R.id.shareDialog_title)).getText().toString());
        RecyclerView apps = sheet.findViewById(R.id.recycler_share);
        assertEquals(2, apps.getAdapter().getItemCount());

        // The first row belongs to com.whatsapp although it was registered second, and picking it
        // both sends the text to that package and dismisses the sheet.
        apps.getChildAt(0).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Your loan is approved", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(sheet.isShowing());
    }
}
