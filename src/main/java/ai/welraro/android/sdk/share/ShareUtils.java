/*
 * Builds ACTION_SEND intents for plain text or a JPEG image URI and either starts them for one
 * named package or shows a bottom-sheet chooser. The public shareText and shareImage overloads
 * fill in defaults from string resources and pass the intent to share. share sets the action and
 * email subject, asks resolveActivities for matching activities in a fixed package ranking, and
 * shows that list in a three-column grid. A tap pins the shared intent to the chosen activity and
 * starts it. The ToApp variants skip the chooser and let startActivity throw
 * ActivityNotFoundException when the package has no matching activity.
 */
package ai.welraro.android.sdk.share;

import ai.welraro.android.sdk.R;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvaza.ShareAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

@Keep
public class ShareUtils {

    /**
     * These MIME types decide which activities queryIntentActivities returns, so an image share
     * lists only activities whose filters accept image/jpeg.
     */
    private static final String INTENT_TYPE_TEXT = "text/plain";
    private static final String INTENT_TYPE_IMAGE = "image/jpeg";

    /**
     * Joins the share text and the link resource with an empty line between them: text T and link
     * L give T, a blank line, then L. It is the default message for one-argument shareText and
     * two-argument shareImage.
     */
    public static String getDefaultText(Context context){
        String link = context.getString(R.string.welraro_share_link);
        return context.getString(R.string.welraro_share_text) + "\n\n" + link;
    }

    /**
     * Action and type are set here so the intent is complete for shareTextToApp, which starts it
     * directly without going through share.
     */
    private static Intent getIntentForText(String text) {
        Intent intent = new Intent();
        intent.setType(INTENT_TYPE_TEXT);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /**
     * Returns an empty list when nothing matches, and share turns that into a toast. Otherwise
     * setPriority overwrites each ResolveInfo's priority field, replacing the value the package
     * manager reported, and the list is sorted ascending so lower numbers come first in the grid.
     */
    private static List<ResolveInfo> resolveActivities(PackageManager packageManager, Intent intent) {
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
        List<ResolveInfo> prioritizedResolvedInfoList = new ArrayList<>();
        if (resolveInfoList.isEmpty()) {
            return prioritizedResolvedInfoList;
        }

        for (Iterator<ResolveInfo> iterator = resolveInfoList.iterator(); iterator.hasNext();) {
            ResolveInfo resolveInfo = iterator.next();
            setPriority(resolveInfo);
            prioritizedResolvedInfoList.add(resolveInfo);
        }

        // Collections.sort is stable, so entries with equal priority keep the order
        // queryIntentActivities gave them; every unlisted package shares Integer.MAX_VALUE, for
        // example.
        Collections.sort(prioritizedResolvedInfoList, new Comparator<ResolveInfo>() {
            private int compareByPriority(ResolveInfo r1, ResolveInfo r2) {
                if (r1.priority > r2.priority) {
                    return 1;
                } else if (r1.priority < r2.priority) {
                    return -1;
                }
                return 0;
            }

            @Override
            public int compare(ResolveInfo resolveInfo, ResolveInfo resolveInfo2) {
                return compareByPriority(resolveInfo, resolveInfo2);
            }
        });

        return prioritizedResolvedInfoList;
    }

    /**
     * Ranks a package by name: the listed packages get 0 through 11 in case order, the Bluetooth
     * package gets -1 so it sorts ahead of all of them, and any other package gets
     * Integer.MAX_VALUE so it lands after every listed one. Example: ranks 8, unlisted and -1 sort
     * to -1, 8, unlisted.
     */
    private static void setPriority(ResolveInfo resolveInfo) {
        switch (resolveInfo.activityInfo.packageName) {
            case "com.whatsapp":
                resolveInfo.priority = 0;
                break;
            case "com.facebook.katana":
                resolveInfo.priority = 1;
                break;
            case "com.facebook.orca":
                resolveInfo.priority = 2;
                break;
            case "com.twitter.android":
                resolveInfo.priority = 3;
                break;
            case "com.linkedin.android":
                resolveInfo.priority = 4;
                break;
            case "com.facebook.lite":
                resolveInfo.priority = 5;
                break;
            case "com.google.android.apps.plus":
                resolveInfo.priority = 6;
                break;
            case "com.google.android.talk":
                resolveInfo.priority = 7;
                break;
            case "com.google.android.gm":
                resolveInfo.priority = 8;
                break;
            case "com.android.mms":
                resolveInfo.priority = 9;
                break;
            case "com.bsb.hike":
                resolveInfo.priority = 10;
                break;
            case "com.google.android.apps.docs":
                resolveInfo.priority = 11;
                break;
            case "com.android.bluetooth":
                resolveInfo.priority = -1;
                break;
            default:
                resolveInfo.priority = Integer.MAX_VALUE;
        }
    }

    private static void share(Context context, Intent intent, String title) {
        // The action is set here because shareImage builds its intent without one. The subject
        // extra is added to text and image shares alike.
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.welraro_share_email_subject));

        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = resolveActivities(packageManager, intent);

        // No activity accepts this type, so a toast appears instead of the dialog.
        if (resolveInfoList.isEmpty()) {
            Toast.makeText(context, "Couldn't find any matching app for sharing", Toast.LENGTH_SHORT).show();
        } else {
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
            // The view is inflated with a null parent because setContentView attaches it to the
            // bottom sheet.
            View view = LayoutInflater.from(context).inflate(R.layout.welraro_dialog_share, null);
            bottomSheetDialog.setContentView(view);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_share);
            // The grid has three columns and fills rows left to right, so the lowest-ranked
            // packages sit in the top row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(new ShareAdapter(resolveInfoList, intent, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener expects the clicked view's tag to hold the ResolveInfo for that
                    // cell; any other tag type would throw ClassCastException here.
                    ResolveInfo resolveInfo = (ResolveInfo) v.getTag();
                    // The same intent object serves every click, and setPackage and setClassName
                    // replace any earlier choice with the tapped activity.
                    intent.setPackage(resolveInfo.activityInfo.packageName);
                    intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                    // Resolving again with the explicit component keeps startActivity from
                    // throwing when that component no longer resolves; in that case a toast names
                    // the app by its label instead.
                    if (intent.resolveActivity(packageManager) != null) {
                        v.getContext().startActivity(intent);
                    } else {
                        Toast.makeText(v.getContext(), resolveInfo.loadLabel(packageManager).toString() + " failed to handle request", Toast.LENGTH_SHORT).show();
                    }
                    // The sheet is dismissed whether the launch worked or not, so each open sheet
                    // handles exactly one tap.
                    bottomSheetDialog.dismiss();
                }
            }));
            TextView tv = (TextView) view.findViewById(R.id.shareDialog_title);
            tv.setText(title);
            bottomSheetDialog.show();
        }
    }


    /**
     * Uses getDefaultText as the message and, through the private three-argument overload, the
     * share_receipt_via string as the dialog title.
     */
    public static void shareImage(Context context, Uri uri) {
        shareImage(context, uri, getDefaultText(context));
    }

    /**
     * Shares the image URI to an app specified by package name
     *
     * @param context Android context
     * @param uri     Image URI to share
     * @param title   Title or Text that is to be shared
     * @param appPkg  App package name in which image is to be shared
     */
    public static void shareImageToApp(Context context,
                                               Uri uri,
                                               String title,
                                               String appPkg) throws ActivityNotFoundException {
        // No chooser here: setPackage limits resolution to appPkg, and if that package has no
        // activity for a JPEG send, startActivity throws ActivityNotFoundException to the caller.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType(INTENT_TYPE_IMAGE);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, title);
        shareIntent.setPackage(appPkg);
        context.startActivity(shareIntent);
    }

    /**
     * Same default message as shareImage(context, uri); the two-argument shareText supplies the
     * share_receipt_via title.
     */
    public static void shareText(Context context) {
        shareText(context, getDefaultText(context));
    }

    /**
     * Shares the text or title string to an app specified by package name
     *
     * @param context        Android context
     * @param titleOrMessage String text to share
     * @param appPkg         App package name in which text is to be shared
     */
    public static void shareTextToApp(Context context,
                                      String titleOrMessage,
                                      String appPkg) throws ActivityNotFoundException {
        // Fails like shareImageToApp when appPkg has no activity that accepts a text/plain send.
        Intent shareIntent = getIntentForText(titleOrMessage);
        shareIntent.setPackage(appPkg);
        context.startActivity(shareIntent);
    }

    /**
     * Supplies only the dialog title and keeps the message the caller chose.
     */
    private static void shareImage(Context context, Uri uri, String title) {
        shareImage(context, uri, title, context.getString(R.string.share_receipt_via));
    }

    /**
     * The message is the caller's, but the dialog title always comes from share_receipt_via.
     */
    public static void shareText(Context context, String text) {
        share(context, getIntentForText(text), context.getString(R.string.share_receipt_via));
    }

    /**
     * This method will open a list of apps from which a user can
     * choose to complete his request.
     *
     * @param context Android context
     * @param uri     Uri linked to the image to be shared
     * @param title   String text to be shared
     * @param intentTitle   Title to show in the share dialog
     */
    public static void shareImage(Context context, Uri uri, String title, String intentTitle) {
        // No action is set here because share adds ACTION_SEND before querying, so this intent
        // must go through share and not straight to startActivity.
        Intent intent = new Intent();
        intent.setType(INTENT_TYPE_IMAGE);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, title);
        share(context, intent, intentTitle);
    }
}
