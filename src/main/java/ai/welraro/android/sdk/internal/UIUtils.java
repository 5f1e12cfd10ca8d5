/*
 * Static UI helpers for SDK screens, covering a permission-settings prompt, a progress dialog,
 * place-picker launches, status bar and keyboard handling, icon tinting, a broken-deeplink dialog
 * and amount formatting. The progress-dialog helpers work as a set: showProgressDialog returns the
 * dialog that setProgressDialogMessage and dismissProgressDialog later receive, and both of those
 * accept the null it returns when no live Activity is available. The picker helpers only start
 * activities for a result, so the caller's onActivityResult must match the same request code.
 */
package ai.welraro.android.sdk.internal;

import ai.welraro.android.sdk.R;
import ai.welraro.android.sdk.location.LocationPickerActivity;
import ai.welraro.android.sdk.location.LocationUtils;
import ai.welraro.android.sdk.sync.AsyncListener;
import ai.welraro.android.sdk.widget.WelraroTextView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import com.telvaza.AppDialog;
import com.telvaza.BaseUIUtils;
import com.telvaza.DrawableUtils;
import androidx.core.content.ContextCompat;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.Arrays;
import java.util.List;

/**
 * Internal class to hold UI related methods
 */
@Keep
public class UIUtils extends BaseUIUtils {

    /**
     * The message resource is formatted with msg, the app name and msg again, so the permission
     * name fills two placeholders.
     */
    public static void getPermissionSettings(Activity activity, String msg, AsyncListener<Boolean> listener) {
        getPermissionSettingWithMessage(activity, activity.getString(R.string.msg_do_not_have_permission, msg, AndroidUtils.getAppName(), msg), listener);
    }

    /**
     * Shows a two-button dialog: the positive button opens this package's app-details settings
     * screen and reports true, the negative button only closes it and reports false. The listener
     * may be null; outside taps and back follow AlertDialog defaults and call neither branch.
     */
    public static void getPermissionSettingWithMessage(final Activity activity, final String msg, final AsyncListener<Boolean> listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String appSettings = activity.getResources().getString(R.string.settings_ok);
        builder.setMessage(msg)
                .setPositiveButton(appSettings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" scheme with this app's package name makes the details
                        // screen open on this app rather than on a list of apps.
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivity(intent);
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onResponse(true);
                        }
                    }
                })
                .setNegativeButton(activity.getResources().getString(R.string.settings_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onResponse(false);
                        }
                    }
                }).create().show();
    }

    /**
     * The context is cast to Activity only after the dialog is found non-null and showing, so a
     * non-Activity context fails only in that case. Nothing is dismissed once the activity is
     * finishing, so callers that also finish must call this first.
     */
    public static void dismissProgressDialog(Context context, AppDialog dialog) {
        if (dialog != null && dialog.isShowing() && !((Activity) context).isFinishing()) {
            dialog.dismiss();
        }
    }

    public static void setProgressDialogMessage(AppDialog dialog, String msg) {
        if (dialog != null) {
            // Expects the dialog's content to hold a tv_title view, as the layout inflated by
            // showProgressDialog does.
            TextView progressBarDialog = (TextView) dialog.findViewById(R.id.tv_title);
            progressBarDialog.setText(msg);
        }
    }

    @SuppressLint("InflateParams")
    public static AppDialog showProgressDialog(Context context, String message, boolean cancelable) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog_layout, null);
            TextView messageTextView = (TextView) view.findViewById(R.id.tv_title);
            messageTextView.setText(message);
            AppDialog.Builder builder = new AppDialog.Builder(context, R.style.LocationAlertDialogStyle);
            builder.setCancelable(cancelable);
            builder.setView(view);
            AppDialog dialog = builder.create();
            dialog.show();
            return dialog;
        }
        return null;
    }

    /**
     * Opens a full-screen place autocomplete asking only for name, address and coordinates, biased
     * toward LocationUtils.getLatLngBounds(). If no activity can handle the intent, the exception
     * is logged and no result ever arrives for requestCode.
     */
    public static void openAutoPlaceSuggest(Activity activity, int requestCode) {
        try {
            List<Place.Field> placeFields = Arrays.asList(Place.Field.NAME, Place.Field.ADDRESS,
                    Place.Field.LAT_LNG);
            Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, placeFields)
                    .setLocationBias(LocationUtils.getLatLngBounds())
                    .build(activity);
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            AnalyticUtils.logException(e);
        }

    }

    public static void openPlacePicker(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LocationPickerActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The permission text is passed as the message argument, with no listener, so the caller
     * learns nothing about the user's choice.
     */
    public static void openPermissionSettings(Activity activity, String permission) {
        getPermissionSettings(activity, permission, null);
    }

    /**
     * Picks the status bar colour by API level: below M only the primary colour can be used,
     * because the light-status-bar flag (dark icons) exists from M on, where the separator colour
     * is used instead. Below Lollipop neither the flag nor the colour is applied.
     */
    public static void setLightStatusBar(AppCompatActivity appCompatActivity) {
        int statusBarColor = R.color.welraro_color_primary;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View view = appCompatActivity.getWindow().getDecorView();
            // Reads the current flags and ORs in the light flag so other system-UI flags already
            // set are kept.
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            appCompatActivity.getWindow().getDecorView().setSystemUiVisibility(flags);
            statusBarColor = R.color.welraro_line_seperator;
        }

        if (AndroidUtils.isLollipopOrHigher()) {
            appCompatActivity.getWindow().setStatusBarColor(ContextCompat.getColor(appCompatActivity, statusBarColor));
        }
    }

    /**
     * Asks for the keyboard even when requestFocus fails, unlike showKeyboard, and uses
     * SHOW_FORCED so it appears without an explicit user request.
     */
    public static void showForcedKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    @SuppressWarnings("unused")
    public static void showKeyboard(View view) {
        // Only asks for an implicit keyboard when the view actually took focus.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Mutating before tinting gives the drawable its own state, so other drawables loaded from the
     * same resource keep their colour.
     */
    public static Drawable tint(Drawable drawable, @ColorInt int tintColor) {
        drawable = DrawableUtils.wrap(drawable);
        DrawableUtils.setTint(drawable.mutate(), tintColor);
        return drawable;
    }

    /**
     * Builds menu text as an icon followed by the string: five spaces are used, the image span
     * replaces only the first, and the remaining four separate icon from text. The icon is tinted
     * with the primary text colour and shrunk by the R.dimen.dp6 value, e.g. a 72px-wide icon with
     * that value at 18px is drawn 54px wide.
     */
    public static SpannableStringBuilder createMenuTextWithIcon(Context context, int iconId, int textId) {
        @ColorInt int color = ContextCompat.getColor(context, R.color.welraro_text_color_primary);
        Drawable tint = ContextCompat.getDrawable(context, iconId);
        tint = tint(tint, color);
        tint.setBounds(0, 0, (int) (tint.getIntrinsicWidth() - context.getResources().getDimension(R.dimen.dp6)),
                (int) (tint.getIntrinsicHeight() - context.getResources().getDimension(R.dimen.dp6)));
        SpannableStringBuilder sb = new SpannableStringBuilder("     ");
        ImageSpan imageSpan = new ImageSpan(tint, ImageSpan.ALIGN_BOTTOM);
        sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(context.getString(textId));
        return sb;
    }

    /**
     * Shows a non-cancelable dialog, so only its buttons can close it. With showDismiss true both
     * buttons are live and the update button opens the store listing; with it false the dismiss
     * button is hidden and the update button becomes a plain cancel.
     */
    public static void showDeeplinkErrorDialog(final Activity activity, int messageId, boolean showDismiss) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.welraro_dialog_broken_deeplink, null);
        TextView textView = (TextView) view.findViewById(R.id.error_text);
        textView.setText(messageId);
        AppDialog.Builder builder = new AppDialog.Builder(activity);
        builder.setView(view);
        builder.setCancelable(false);
        Button updateButton = (Button) view.findViewById(R.id.update_button);
        final WelraroTextView dismissButton = (WelraroTextView) view.findViewById(R.id.dismiss_button);
        final AppDialog dialog = builder.create();
        // Listeners are attached after show(); they act on the same final dialog reference
        // captured here.
        dialog.show();

        if (showDismiss) {
            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Opens the store in a separate task that is not kept in the back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    }
                }
            });
        } else {
            dismissButton.setVisibility(View.GONE);
            updateButton.setText(R.string.cancel);
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Chooses between two format resources: when WelraroUtils.isValueInt accepts the amount, the
     * zero-decimal format gets an int, e.g. 12.0 becomes 12; otherwise the two-decimal format gets
     * the float, e.g. 12.5.
     */
    public static void setAmount(TextView textView, float amount, int formatZerodecimal, int formatTwoDecimal) {
        Context context = textView.getContext();
        if (WelraroUtils.isValueInt(amount)) {
            textView.setText(context.getString(formatZerodecimal, (int) amount));
        } else {
            textView.setText(context.getString(formatTwoDecimal, amount));
        }
    }

    public static void setBackgroundDrawable(Context context, View view, int drawable) {
        view.setBackground(ContextCompat.getDrawable(context, drawable));
    }
}
