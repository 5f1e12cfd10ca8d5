/*
 * Static helpers shared by the app's screens: date and currency formatting, random strings,
 * keyboard and view animations, confirmation dialogs, network checks, logout, and handlers for the
 * upload and refund server answers. The public static fields are process-wide state.
 * parseUploadResponse writes tempToken, entityNumber, entityType, signedDocuments,
 * moreDocumentExist and imageResId, and other code reads them. logoutUser clears each session
 * store and SDK user in turn, then restarts MainActivity in an emptied task. Every
 * SimpleDateFormat here is pinned to Locale.US, but formatDateLong takes month names from the
 * default locale, which applyUserLocale sets.
 */
package com.telvaza;

import ai.welraro.android.wrapper.sdk.WelraroSDK;
import ai.welraro.android.wrapper.sdk.model.InitData;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;

import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.telvaza.model.DocumentListModel;
import com.telvaza.refund.RefundListActivity;
import com.telvaza.response.CurrentUser;
import com.telvaza.service.NotificationWorker;
import com.telvaza.ui.OrderStatusActivity;
import com.telvaza.util.Config;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.razorpay.Checkout;
import com.webengage.sdk.android.User;
import com.webengage.sdk.android.WebEngage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Declared abstract with only static members, so callers use it without an instance. The static
 * fields live as long as the process, so after the process is recreated they are back at their
 * initial values.
 */
public abstract class AppUtils {

    public static String pendingValue;
    public static String tempToken;
    /**
     * parseUploadResponse replaces this with the server's fb_transaction_id on each successful
     * upload answer; it is "0" until then.
     */
    public static String entityNumber = "0";
    /**
     * Overwritten from MANDATORY_DOCS_FLAG only when the upload answer carries that key, so an
     * answer without it keeps the earlier value (1 at start).
     */
    public static int entityType = 1;
    /**
     * Set back to 0 by every successful parseUploadResponse.
     */
    public static int imageResId = 0;
    /**
     * Overwritten from upload_more only when the upload answer contains that key.
     */
    public static boolean moreDocumentExist = false;
    public static double numberForImage = 3.14159265 * 2.0;
    /**
     * Overwritten from all_docs_signed only when present; the server value is read as an int, not
     * a boolean.
     */
    public static int signedDocuments = 0;

    /**
     * Formats the current moment as dd MMM yyyy. Locale.US keeps the month abbreviation in English
     * even after applyUserLocale changes the default locale.
     */
    public static String getTodayFormatted() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Date currentTime = new Date();
        return sdf.format(currentTime);
    }

    /**
     * Any exception from the content resolver is printed and turned into "", so callers must treat
     * an empty string as "no id".
     */
    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * SecureRandom.nextInt(max - min) + min puts the result in [min, max - 1], so randomInt(ctx,
     * 1, 4) yields 1, 2 or 3. Equal or reversed bounds throw IllegalArgumentException before any
     * draw.
     */
    public static int randomInt(Context context, int min, int max) {
        int range;
        int randomNum;

        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        range = max - min;
        randomNum = new SecureRandom().nextInt(range) + min;

        return randomNum;
    }


    /**
     * Uses the focused view's window token. When nothing has focus, getCurrentFocus() returns
     * null, the exception is logged and the keyboard stays up. hideKeyboard below handles that
     * case.
     */
    public static void closeKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * Toggles rather than shows: if the keyboard is already visible it is hidden, so two calls in
     * a row cancel each other.
     */
    public static void toggleKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * READ_PHONE_STATE is checked before the TelephonyManager is asked, so a missing grant returns
     * "" instead of throwing. A null serial and any exception also become "".
     */
    public static String getSimSerialNumber(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            String simSerialNumber = telephonyManager.getSimSerialNumber();
            return (simSerialNumber != null) ? simSerialNumber : "";
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
            return "";
        }
    }

    /**
     * Acts only on a VISIBLE view. slide_out_top starts while the view is still visible, and a
     * Handler on the calling thread's Looper sets it GONE 500 ms later. Setting GONE at once would
     * hide the view before the animation is seen. The call must come from a thread with a Looper,
     * normally the main thread.
     */
    public static void hideSlidingTop(Context context, final View view) {
        if (view.getVisibility() == View.VISIBLE) {
            Animation slide_out_top = AnimationUtils.loadAnimation(context, R.anim.slide_out_top);
            view.startAnimation(slide_out_top);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            }, 500);
        }
    }

    /**
     * Same steps as hideSlidingTop with the slide_out animation: animate while visible, then GONE
     * after 500 ms.
     */
    public static void hideSliding(Context context, final View view) {
        if (view.getVisibility() == View.VISIBLE) {
            Animation slide_out = AnimationUtils.loadAnimation(context, R.anim.slide_out);
            view.startAnimation(slide_out);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            }, 500);
        }
    }

    /**
     * Same steps with hide_animation. A second call inside the 500 ms window still sees the view
     * VISIBLE, so it restarts the animation and posts another GONE.
     */
    public static void hideAnimated(Context context, final View view) {
        if (view.getVisibility() == View.VISIBLE) {
            Animation hide_animation = AnimationUtils.loadAnimation(context, R.anim.hide_animation);
            view.startAnimation(hide_animation);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            }, 500);
        }
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnected());
    }

    /**
     * Same check as isNetworkConnected. The nointernet_title message goes through ToastHelper only
     * when the device is offline and showToast is true.
     */
    public static boolean isNetworkAvailable(Context context, boolean showToast) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = (activeNetwork != null && activeNetwork.isConnected());
        if (!isConnected && showToast) {
            ToastHelper.INSTANCE.showToast(context, R.string.nointernet_title);
        }
        return isConnected;
    }

    /**
     * Treats null, empty and the literal text "null" alike and shows "-", so a missing value
     * serialized as a string is never displayed. A null TextView is ignored.
     */
    public static void setTextOrDash(TextView textView, String value) {
        if (textView != null) {
            if (value == null || value.equals("null") || value.isEmpty()) {
                textView.setText("-");
            } else {
                textView.setText("" + value);
            }
        }
    }

    /**
     * Splits the message into 3000-character chunks by recursion and logs each one under the ESIGN
     * tag. A 7000-character message logs as 3000, 3000 and 1000. Null or empty messages log
     * nothing.
     */
    public static void logLongMessage(String message) {
        int MAX_LOGCAT_LIMIT = 3000;
        if (!TextUtils.isEmpty(message)) {
            if (message.length() > MAX_LOGCAT_LIMIT) {
                AppLogger2.d("ESIGN", message.substring(0, MAX_LOGCAT_LIMIT));
                logLongMessage(message.substring(MAX_LOGCAT_LIMIT));
            } else {
                AppLogger2.d("ESIGN", message);
            }
        }
    }

    /**
     * Builds a mailto intent to the escalation address with the shared subject and an empty body.
     * The chooser opens only if some app resolves the intent, so with no mail app the call does
     * nothing. Exceptions show email_not_setup.
     */
    public static void sendEscalationEmail(Context context) {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", context.getResources().getString(R.string.label_escalation_email), null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.label_get_in_touch_email_sub));
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(Intent.createChooser(emailIntent,
                        context.getResources().getString(R.string.label_get_in_touch_email_chooser)));
            }
        } catch (Exception exc) {
            Toast.makeText(context, R.string.email_not_setup, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Like sendEscalationEmail, but addressed to label_get_in_touch_email and without the
     * resolveActivity check. A failure to start is reported only through the catch, which shows
     * email_not_setup.
     */
    public static void sendContactEmail(Context context) {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", context.getResources().getString(R.string.label_get_in_touch_email), null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.label_get_in_touch_email_sub));
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            context.startActivity(Intent.createChooser(emailIntent, context.getResources().getString(R.string.label_get_in_touch_email_chooser)));
        } catch (Exception exc) {
            Toast.makeText(context, R.string.email_not_setup, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * n = i % 100 makes 11, 12 and 13 (and 111 to 113) take "th". Otherwise the last digit picks
     * the suffix: 1 gives "1st", 22 gives "22nd", 103 gives "103rd", 113 gives "113th". Expects a
     * non-negative i, since i % 10 must index the array.
     */
    public static String toOrdinal(int i) {
        int natural = i;
        int n = i % 100;
        String[] suffixes = {"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
        if (n >= 11 && n <= 13) {
            return natural + "th";
        } else {
            return natural + suffixes[i % 10];
        }
    }

    /**
     * A null, empty or "null" response does nothing. When ERROR_CODE is "0", tempToken takes
     * documentUrl, entityNumber takes fb_transaction_id, and entityType, signedDocuments and
     * moreDocumentExist change only when their keys exist. Any other code shows ERROR_DESCRIPTION
     * in a toast.
     */
    public static void parseUploadResponse(String uploadResponse, String documentUrl, Context context) {

        if (uploadResponse != null && !uploadResponse.equals("null") && !uploadResponse.isEmpty()) {
            JSONObject obj = null;

            try {
                obj = new JSONObject(uploadResponse);
                // The code is compared as text; getString turns a numeric 0 in the JSON into "0",
                // so both forms match, but "00" would not.
                if (obj.getString("ERROR_CODE").contentEquals("0")) {
                    String errorMsg = obj.getString("ERROR_MESSAGE");
                    DocumentListModel documentListModel = new DocumentListModel();
                    DocumentListModel.fromJson(obj.getJSONArray("document_list"));
                    documentListModel.setFb_transaction_id(obj.getString("fb_transaction_id"));
                    Config.logMessage("quickfin transaction ID is********************" + documentListModel.getFb_transaction_id());
                    AppUtils.tempToken = documentUrl;
                    entityNumber = documentListModel.getFb_transaction_id();
                    if (obj.has("MANDATORY_DOCS_FLAG")) {
                        entityType = obj.getInt("MANDATORY_DOCS_FLAG");
                    }
                    if (obj.has("all_docs_signed")) {
                        signedDocuments = obj.getInt("all_docs_signed");
                    }
                    if (obj.has("upload_more")) {
                        moreDocumentExist = obj.getBoolean("upload_more");
                    }
                    imageResId = 0;

                } else {

                    String errorDescription = obj.getString("ERROR_DESCRIPTION");
                    Config.showToastSafely(errorDescription);
                }
            } catch (Exception e) {
                AppLogger2.e("Exception", "**", e);
            }
        }
    }

    /**
     * The refunds link's answer: with error_code 0 the refund list opens with the user's refunds, as opened from a link
     * (its back goes home). Any other code shows the server's "info".
     */
    public static void handleRefunds(String response, Activity activity) {
        // Non-JSON input, a missing error_code, or a success answer without data.refund_details
        // ends in this catch and is only logged; no toast is shown.
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.getInt("error_code") == 0) {
                // The refund array is not parsed here; its JSON text is handed over under the
                // refundDetailsJsonArray key.
                activity.startActivity(new Intent(activity, RefundListActivity.class)
                        .putExtra("refundDetailsJsonArray", obj.getJSONObject("data").getJSONArray("refund_details").toString())
                        .putExtra("from", "link"));
            } else {
                Config.showToastSafely(obj.getString("info"));
            }
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * Inflates toast_layout, puts the message into tv_message and shows it for the long duration,
     * anchored at the bottom and raised by a 240 offset.
     */
    public static void showCustomToast(Context context, String message) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.toast_layout, null);

        TextView tv = (TextView) layout.findViewById(R.id.tv_message);
        tv.setText(message);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, 240);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * On yes, opens OrderStatusActivity with the cancel title and customer_abort_error as its
     * description, then closes the current stack. On no, the dialog just closes.
     */
    public static void showCancelTransactionDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getResources().getString(R.string.label_transaction_title))
                .setPositiveButton(activity.getResources().getString(R.string.label_transaction_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String errorDescription = activity.getResources().getString(R.string.customer_abort_error);
                        activity.startActivity(new Intent(activity, OrderStatusActivity.class)
                                .putExtra("ERROR_TITLE", activity.getResources().getString(R.string.cancel_error_title))
                                .putExtra("ERROR_DESCRIPTION", errorDescription));
                        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        // Runs after startActivity, so the status screen is already launching when
                        // finishAffinity removes this task's activities of the same affinity. Back
                        // then cannot return into the abandoned flow.
                        activity.finishAffinity();
                    }
                })
                .setNegativeButton(activity.getResources().getString(R.string.label_transaction_no), null)
                .show();
    }


    public static String uploadDocumentName = "";


    /**
     * Each of the count characters is one of 36 symbols (digits, then A to Z), drawn with a new
     * SecureRandom each time. Lower-case letters never appear, and count 0 returns "".
     */
    public static String randomAlphanumeric(int count) {
        StringBuilder builder = new StringBuilder(count);
        int n;
        String digitsChars = "0123456789";
        String upperChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String allowedChars = digitsChars + upperChars;
        try {
            for (int i = 0; i < count; i++) {
                n = new SecureRandom().nextInt(allowedChars.length());
                builder.append(allowedChars.charAt(n));

            }

        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
            return "";
        }
        return builder.toString();
    }

    // Queues three follow-up notifications for the given level at increasing delays
    public static void scheduleNotifications(String templateName) {

        // Each request gets its own Data so NotificationWorker can tell the three reminders apart
        // by Frequency 1, 2 or 3. All three share the same Level and the templateName tag, so the
        // tag can cancel them together.
        Data inputData = new Data.Builder()
                .putString("Level", templateName)
                .putInt("Frequency", 1)
                .build();
        OneTimeWorkRequest notificationWorkRequest1 =
                new OneTimeWorkRequest.Builder(
                        NotificationWorker.class).addTag(templateName).setInitialDelay(
                        10L,
                        TimeUnit.MINUTES).setInputData(inputData).build();
        Data inputData2 = new Data.Builder()
                .putString("Level", templateName)
                .putInt("Frequency", 2)
                .build();             // 2 for 1 hour
        OneTimeWorkRequest notificationWorkRequest2 =
                new OneTimeWorkRequest.Builder(
                        NotificationWorker.class).addTag(templateName).setInitialDelay(
                        1L,
                        TimeUnit.HOURS).setInputData(inputData2).build();
        Data inputData3 = new Data.Builder()
                .putString("Level", templateName)
                .putInt("Frequency", 3)
                .build();
        OneTimeWorkRequest notificationWorkRequest3 =
                new OneTimeWorkRequest.Builder(
                        NotificationWorker.class).addTag(templateName).setInitialDelay(
                        6L,
                        TimeUnit.HOURS).setInputData(inputData3).build();
        // The three requests run as one unique chain named templateName. KEEP means a second call
        // while that chain is still pending enqueues nothing, so repeated triggers do not stack
        // reminders. Each delay counts from when the previous step finishes: about 10 minutes, 1 h
        // 10 min and 7 h 10 min after the call. If a step fails, the later ones do not run.
        WorkManager.getInstance().beginUniqueWork(templateName,
                        ExistingWorkPolicy.KEEP,
                        notificationWorkRequest1)
                .then(notificationWorkRequest2)
                .then(notificationWorkRequest3)
                .enqueue();

    }

    public static String pendingText = "";
    public static String currentMode = "default";


    /**
     * Converts yyyy-MM-dd to dd MMM yyyy; unparseable input is logged and gives "".
     * SimpleDateFormat is lenient by default, so an out-of-range month rolls into the next year
     * instead of failing.
     */
    public static String formatDateDdMmmYyyy(String date) {
        String formatted = "";
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date d = inputFormat.parse(date);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            formatted = outputFormat.format(d);
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
        return formatted;
    }

    /**
     * A single pass: the first non-whitespace character at the start or after whitespace is
     * title-cased, every later letter of the word is lower-cased, and whitespace is kept as is.
     * "hELLO  wORLD" becomes "Hello  World". Null returns null, and any exception returns the
     * input unchanged.
     */
    public static String capitalizeWordsSafely(String input) {
        if (input == null) {
            return input;
        }
        try {
            StringBuilder builder = new StringBuilder(input);
            int length = builder.length();
            boolean capitalizeNext = true;
            for (int i = 0; i < length; i++) {
                char current = builder.charAt(i);
                if (capitalizeNext) {
                    if (!Character.isWhitespace(current)) {
                        builder.setCharAt(i, Character.toTitleCase(current));
                        capitalizeNext = false;
                    }
                } else if (Character.isWhitespace(current)) {
                    capitalizeNext = true;
                } else {
                    builder.setCharAt(i, Character.toLowerCase(current));
                }
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return input;
        }
    }

    /**
     * Same algorithm as capitalizeWordsSafely, without the catch.
     */
    public static String capitalizeWords(String input) {
        if (input == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(input);
        int length = builder.length();
        boolean capitalizeNext = true;
        for (int i = 0; i < length; i++) {
            char current = builder.charAt(i);
            if (capitalizeNext) {
                if (!Character.isWhitespace(current)) {
                    builder.setCharAt(i, Character.toTitleCase(current));
                    capitalizeNext = false;
                }
            } else if (Character.isWhitespace(current)) {
                capitalizeNext = true;
            } else {
                builder.setCharAt(i, Character.toLowerCase(current));
            }
        }
        return builder.toString();
    }

    // Inserts Indian-style digit grouping: last digit kept apart, then commas every two digits
    public static String formatGroupedDigits(String value) {
        // Commas are removed first so grouped input is regrouped. Tracing "1234567": last is '7',
        // the loop prepends 6, 5, 4, 3, 2, 1 and adds a comma after every second digit except at
        // index 0, giving "12,34,56" and then "12,34,567". One character returns itself; empty or
        // null input throws inside the try and gives "".
        try {
            value = value.replace(",", "");
            char last = value.charAt(value.length() - 1);
            String result = "";
            int count = 0;
            for (int i = value.length() - 2; i >= 0; i--) {
                result = value.charAt(i) + result;
                count++;
                if (count % 2 == 0 && i > 0) {
                    result = "," + result;
                }
            }
            return result + last;
        } catch (Exception dsd) {
        }
        return "";
    }

    // Reads the "exp" claim from the token payload and stores it
    public static void saveTokenExpiry(Context context, String token) {
        try {
            // The token is split as header.payload.signature, and index 1 is the payload. Its
            // URL-safe characters '-' and '_' are mapped back to '+' and '/' before standard
            // Base64 decoding. A token without a dot, bad Base64, or a payload with no integer exp
            // is logged and leaves the stored expiry unchanged.
            String[] check_string = token.split("\\.");
            byte[] data = Base64.decode(check_string[1].replace('-', '+').replace('_', '/'), Base64.DEFAULT);
            String text = new String(data, StandardCharsets.UTF_8);
            JSONObject json = new JSONObject(text);
            WelcomePreferences welcomePreferences = new WelcomePreferences(context);
            welcomePreferences.setTokenExpDate(json.getInt("exp"));
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * Uses the upper-cased first letters of first and last name when both are present and not
     * "null". Otherwise it takes the first two characters of the email as written. A null user or
     * user data, or a one-character email, is caught, and the logged value stays "".
     */
    public static void setInitialsAvatar(CircleImageView imgProfile, CurrentUser user, Context context) {
        String userImg = "";
        try {
            if (user.getUserData().getFirstName() != null && !user.getUserData().getFirstName().equals("null") && !user.getUserData().getFirstName().isEmpty() &&
                    user.getUserData().getLastName() != null && !user.getUserData().getLastName().equals("null") && !user.getUserData().getLastName().isEmpty()) {
                userImg = "" + user.getUserData().getFirstName().toUpperCase().charAt(0) + user.getUserData().getLastName().toUpperCase().charAt(0);
            } else {
                if (user.getUserData().getEmail() != null && !user.getUserData().getEmail().equals("null") && !user.getUserData().getEmail().isEmpty()) {
                    userImg = "" + user.getUserData().getEmail().charAt(0) + user.getUserData().getEmail().charAt(1);
                }
            }
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
        AppLogger2.d("S VALUE ", userImg);


    }

    /**
     * Sets VISIBLE before starting show_animation so the animation has a view to draw. No delayed
     * step follows, unlike the hide helpers.
     */
    public static void showView(Context context, final View view) {
        Animation show_animation;
        view.setVisibility(View.VISIBLE);
        show_animation = AnimationUtils.loadAnimation(context, R.anim.show_animation);
        view.startAnimation(show_animation);
    }


    /**
     * Maps a slot start time, written exactly as HH:mm:ss, to its three-hour label. Any other time
     * returns "", and a null argument throws because switch on a null String does.
     */
    public static String timeSlotLabel(String timeSlot) {
        String timeSlotLabel = "";
        switch (timeSlot) {
            case "09:00:00":
            {
                timeSlotLabel = "09 AM - 12 PM";

                break;

            }
            case "12:00:00":
                timeSlotLabel = "12 PM - 03 PM";
                break;

            case "15:00:00":
                timeSlotLabel = "03 PM - 06 PM";
                break;

            case "18:00:00":
                timeSlotLabel = "06 PM - 09 PM";
                break;
        }
        return timeSlotLabel;
    }

    /**
     * Plays activty_vibrate without touching visibility, so on a hidden view nothing is seen.
     */
    public static void vibrateView(Context context, final View view) {
        Animation shakeAnim;
        shakeAnim = AnimationUtils.loadAnimation(context, R.anim.activty_vibrate);
        view.startAnimation(shakeAnim);
    }

    /**
     * Same steps as showView with fade_in_animation.
     */
    public static void fadeIn(Context context, final View view) {
        Animation show_animation;
        view.setVisibility(View.VISIBLE);
        show_animation = AnimationUtils.loadAnimation(context, R.anim.fade_in_animation);
        view.startAnimation(show_animation);
    }

    /**
     * Same as vibrateView but with shake_anim.
     */
    public static void shakeView(Context context, final View view) {
        Animation shakeAnim;
        shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake_anim);
        view.startAnimation(shakeAnim);
    }

    /**
     * Uses a freshly created View when nothing has focus, so the token lookup never dereferences
     * null. Other failures are logged.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus();
            if (view == null) {
                view = new View(activity);
            }
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * Yes dismisses the dialog, opens MainActivity flagged comeFromNative, sets RESULT_CANCELED
     * for the screen's caller and finishes it. The context must be an Activity, or the casts throw
     * after MainActivity has already started.
     */
    public static void showExitDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_exit_dialog);
        TextView yes = (TextView) dialog.findViewById(R.id.yes_tv);
        TextView no = (TextView) dialog.findViewById(R.id.no_tv);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("comeFromNative", "Yes");
                context.startActivity(intent);
                ((Activity) context).setResult(Activity.RESULT_CANCELED);
                ((Activity) context).finish();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
        dialog.show();


    }

    /**
     * AlertDialog version of the exit prompt; unlike showExitDialog it sets no result before
     * finishing. A failure while building or showing it is only printed.
     */
    public static void showExitAppDialog(Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.text_exit_app_message);
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("comeFromNative", "Yes");
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Yes finishes the calling screen and no only closes the dialog. The context must be an
     * Activity for the cast in the yes handler.
     */
    public static void confirmGoBack(Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.text_go_back);
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ((Activity) context).finish();
                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets VISIBLE first, then plays slide_from_top; no delayed step follows.
     */
    public static void showSlideFromTop(Context context, final View view) {
        Animation slide_from_top;
        view.setVisibility(View.VISIBLE);
        slide_from_top = AnimationUtils.loadAnimation(context, R.anim.slide_from_top);
        view.startAnimation(slide_from_top);
    }

    /**
     * Sets VISIBLE first, then plays slide_in; no delayed step follows.
     */
    public static void showWithSlideIn(Context context, final View view) {
        Animation slide_in;
        view.setVisibility(View.VISIBLE);
        slide_in = AnimationUtils.loadAnimation(context, R.anim.slide_in);
        view.startAnimation(slide_in);
    }

    /**
     * Clears the signed-in user in this order: WebEngage user, registration flag, SessionManager,
     * stored token and all WelcomePreferences, default SharedPreferences, Facebook and Firebase
     * user ids, the developer-support flag, Facebook login when a token exists, NotificationStore,
     * Razorpay checkout data and the WelraroSDK session. Then it starts MainActivity.
     */
    public static void logoutUser(Context context) {
        try {

            WelcomePreferences welcomePreferences = new WelcomePreferences(context);

            // Fetched outside the inner try so the inner catch can still call logout on it.
            User we = WebEngage.get().user();
            try {
                we.logout();
                welcomePreferences.setUserReg(false);
                SessionManager.clearSession();
                welcomePreferences.setToken("");
                welcomePreferences.clearAll();
                PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
                AppEventsLogger.clearUserID();
                FirebaseAnalytics.getInstance(context).setUserId("");
                ApplicationLoader.Companion.getInstance().developerSupportEnabled = false;
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut();

                }
                new NotificationStore(context).clear();
                Checkout.clearUserData(context);
                WelraroSDK.INSTANCE.logout(context);
                // NEW_TASK with CLEAR_TASK empties the task, so back cannot reach signed-in
                // screens. NEW_TASK also lets a non-Activity context start it.
                context.startActivity(new Intent(context, MainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

            } catch (Exception e) {
                we.logout();
                AppLogger2.e("Exception", "**", e);
                context.startActivity(new Intent(context, MainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

            }


        } catch (Exception e) {
            AppLogger2.logError("exception raised" + e);
        }

    }

    /**
     * Adds noOfDays on the calendar, so negative values go back and month and year roll over.
     * Returns dd-MMM-yyyy with English month abbreviations; both dates are also printed to
     * standard output.
     */
    public static String getDateAfterDays(int noOfDays) {
        String formattedDate = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

            // Create a calendar object with today's date
            Calendar calendar = Calendar.getInstance();
            System.out.println("Current Date: " + dateFormat.format(calendar.getTime()));

            // Add the given number of days to the current date
            calendar.add(Calendar.DAY_OF_MONTH, noOfDays);
            formattedDate = dateFormat.format(calendar.getTime());
            System.out.println("Date after Addition: " + formattedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Today as dd-MMM-yyyy, the same text getDateAfterDays(0) returns.
     */
    public static String getTodayDate() {
        // Create a Calendar object with the current date
        Calendar calendar = Calendar.getInstance();

        // Create a SimpleDateFormat object to format the date
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

        // Format the date as a string
        String todayString = dateFormat.format(calendar.getTime());
        return todayString;

    }

    /**
     * Today as dd-MM-yyyy, with a numeric month instead of the abbreviation.
     */
    public static String getTodayDateDashed() {
        // Create a Calendar object with the current date
        Calendar calendar = Calendar.getInstance();

        // Create a SimpleDateFormat object to format the date
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        // Format the date as a string
        String todayString = dateFormat.format(calendar.getTime());
        return todayString;

    }

    public static void showGoBackDialog(Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.text_go_back);
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ((Activity) context).finish();
                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    // Reaches the Toolbar's private title view via reflection to restyle it
    public static TextView styleToolbarTitle(Activity activity, Toolbar toolbar) {
        // Returns null when the field is missing or inaccessible, which is silently swallowed. It
        // also returns null when the field holds null: setTextAppearance then throws and the
        // exception is logged. A non-null result is the live title view, already styled with
        // ToolbarTitle.
        TextView toolbarTitle = null;
        try {
            Field f = toolbar.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            toolbarTitle = (TextView) f.get(toolbar);
            toolbarTitle.setTextAppearance(activity, R.style.ToolbarTitle);
        } catch (NoSuchFieldException e) {

        } catch (IllegalAccessException e) {

        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
        return toolbarTitle;
    }


    /**
     * Counts whole days from reference (yyyy-MM-dd HH:mm:ss) to now. Now is formatted and reparsed
     * with the same pattern to drop milliseconds, and TimeUnit.convert truncates. So 36 hours ago
     * gives 1, and a future reference gives a negative count. Null, empty or unparseable input
     * returns 0.
     */
    public static int daysSince(String reference) {
        if (reference == null || reference.equalsIgnoreCase(""))
            return 0;
        int deltaDays = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date startDate = sdf.parse(reference);
            String endReferenceText = sdf.format(new Date());
            Date endDate = sdf.parse(endReferenceText);

            long delta = endDate.getTime() - startDate.getTime();
            deltaDays = (int) TimeUnit.DAYS.convert(delta, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            AppLogger2.e("Exception", "**", e);
            return 0;
        }
        return deltaDays;
    }


    /**
     * Both patterns use Locale.US; a parse failure is printed, logged and returns "".
     */
    public static String reformatDate(String originalFormat, String finalFormat, String date) {
        String formattedDate = "";
        try {
            DateFormat parser = new SimpleDateFormat(originalFormat, Locale.US);
            DateFormat formatter = new SimpleDateFormat(finalFormat, Locale.US);
            formattedDate = formatter.format(parser.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger2.e("Exception", "**", e);
        }
        return formattedDate;
    }


    /**
     * yyyy-MM-dd becomes "MMM yyyy", so a March date gives "Mar" followed by the year. A
     * ParseException leaves the result as "".
     */
    public static String formatMonthYear(String in) {

        String out = "";
        try {

            DateFormat outputFormat = new SimpleDateFormat("MMM yyyy", Locale.US);
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date date = inputFormat.parse(in);
            String dateString = "" + date;
            out = outputFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return out;

    }

    /**
     * Returns the zero-padded day of a yyyy-MM-dd date, such as "05"; a ParseException returns "".
     */
    public static String extractDayOfMonth(String in) {
        String out = "";
        try {
            SimpleDateFormat format1 = new SimpleDateFormat("dd", Locale.US);
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date date = format2.parse(in);
            out = format1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * The day is not padded and the full month name comes from DateFormatSymbols in the default
     * locale. Day 05 of March therefore gives "5 March" and the year, in whatever language
     * applyUserLocale set. Any failure returns the input unchanged.
     */
    public static String formatDateLong(String in) {
        String out = in;
        try {
            String[] monthName = new DateFormatSymbols().getMonths();
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.US);
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date date = format2.parse(in);
            String year = yearFormat.format(date);
            out = date.getDate() + " " + monthName[date.getMonth()] + " " + year;
        } catch (Exception ex) {
        }
        return out;
    }

    /**
     * Returns "" without the READ_PHONE_STATE grant, when the platform returns null, and when any
     * exception is thrown, since myDeviceId still holds "" then.
     */
    public static String getDeviceId(Context context) {
        String myDeviceId = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            myDeviceId = telephonyManager.getDeviceId();
            if (myDeviceId == null) {
                myDeviceId = "";
            }
        } catch (Exception e) {
        }
        return myDeviceId;
    }

    /**
     * Indian-locale currency with no fraction digits: 1234567.0 becomes "₹12,34,567". 99.5 rounds
     * half-even to "₹100". If formatting throws, the fallback is the rupee sign followed by the
     * raw double, such as "₹1234567.0".
     */
    public static String formatCurrency(Double amountInNumber) {
        NumberFormat formatter;
        try {
            Locale localIndia = new Locale("en", "in");
            formatter = NumberFormat.getCurrencyInstance(localIndia);
            formatter.setMaximumFractionDigits(0);
            return formatter.format(amountInNumber);
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
            return "\u20B9" + amountInNumber;
        }
    }

    /**
     * Currency formats keep two fraction digits minimum, so 1234.5 gives "₹1,234.50". The
     * exception path logs at debug level and uses the same raw fallback.
     */
    public static String formatCurrencyDecimals(Double amountInNumber) {
        NumberFormat formatter;
        try {
            Locale localIndia = new Locale("en", "in");
            formatter = NumberFormat.getCurrencyInstance(localIndia);
            formatter.setMaximumFractionDigits(2);
            return formatter.format(amountInNumber);
        } catch (Exception e) {
            AppLogger2.d("Exception", "" + e.getStackTrace());
            return "\u20B9" + amountInNumber;
        }
    }

    /**
     * Formats as formatCurrency does, then strips the rupee sign, leaving "12,34,567" for
     * 1234567.0. On failure it returns the plain double text, such as "1234567.0".
     */
    public static String formatCurrencyNoSymbol(Double amountInNumber) {

        try {
            Locale localIndia = new Locale("en", "in");
            NumberFormat formatter = NumberFormat.getCurrencyInstance(localIndia);
            formatter.setMaximumFractionDigits(0);
            return formatter.format(amountInNumber).replace("\u20B9", "");
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
        return "" + amountInNumber;
    }

    /**
     * int version of formatCurrency: 250000 becomes "₹2,50,000".
     */
    public static String formatRupees(int value) {
        try {
            Locale localIndia = new Locale("en", "in");
            NumberFormat formatter = NumberFormat.getCurrencyInstance(localIndia);
            formatter.setMaximumFractionDigits(0);
            return formatter.format(value);
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
        return "\u20B9" + value;
    }

    /**
     * Reducing-balance instalment P·r·(1+r)^n / ((1+r)^n − 1), with r the rate per period and n
     * the number of periods. For 100000 at r = 0.01 over 12 periods, (1.01)^12 ≈ 1.126825, so emi
     * ≈ 1000 × 1.126825 / 0.126825 ≈ 8884.88. A zero or negative rate takes the plain P / n
     * branch, which is not rounded.
     */
    public static double calculateEmi(double loanAmount, double rate, int loanTerm) {

        double emi = 0d;
        double intermediate = Math.pow(1 + rate, loanTerm);

        // Plain loan
        if (rate > 0d) {
            emi = loanAmount * rate * intermediate / (intermediate - 1);
            BigDecimal roundedEmi = new BigDecimal("" + emi);
            // Rounding mode 0 is ROUND_UP, so any fraction moves away from zero: 8884.88 and
            // 8884.01 both become 8885. Building from the double's decimal text keeps the value as
            // it prints.
            roundedEmi = roundedEmi.setScale(0, 0);
            emi = roundedEmi.doubleValue();
        }

        // 0% interest loan
        else {
            emi = loanAmount / loanTerm;

        }
        return emi;
    }

    /**
     * downPayment is a fraction of loanAmount, not an amount: 100000 with 0.2 finances 80000. rate
     * is an annual percentage turned into a monthly fraction (12 becomes 0.01), and loanTerm
     * counts months.
     */
    public static double calculateLoanEmi(int loanAmount, double rate, double downPayment, int loanTerm) {

        double newLoanAmt = loanAmount - (downPayment * loanAmount);
        double emi = calculateEmi(newLoanAmt, rate / 12d / 100d, loanTerm);
        return emi;
    }

    /**
     * Parses with the Date(String) constructor, which follows legacy Date.parse syntax, then
     * writes yyyy-MM-dd. Text it rejects is returned unchanged.
     */
    public static String formatDateIso(String input) {
        String formatted = input;
        try {
            Date date = new Date(input);
            formatted = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        } catch (Exception e) {
        }
        return formatted;
    }

    /**
     * Makes the saved language code the default Locale, so later default-locale formatting such as
     * formatDateLong's month names follows it. Returns a context whose resources use that locale;
     * callers must use the returned context to see translated resources.
     */
    public static Context applyUserLocale(Context context) {
        WelcomePreferences welcomePreferences = new WelcomePreferences(context);
        String currentLocale = welcomePreferences.getLanguage();
        Locale newLocale = new Locale(currentLocale);
        Locale.setDefault(newLocale);
        return createLocaleContext(context, newLocale);
    }

    /**
     * createConfigurationContext returns a new Context built from the given configuration rather
     * than altering the one passed in.
     */
    public static Context createLocaleContext(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * Same steps as the yes button of showExitDialog; the context must be an Activity.
     */
    public static void navigateToMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("comeFromNative", "Yes");
        context.startActivity(intent);
        ((Activity) context).setResult(Activity.RESULT_CANCELED);
        ((Activity) context).finish();
    }

    /**
     * Builds a new InitData on each call, with the fixed base URL, headers kept and English as the
     * starting language.
     */
    public static InitData getWelraroInitData() {
        InitData initData = new InitData();
        initData.setBase_url("https://assistant-api.example/");
        initData.setNoHeader(false);
        initData.setInitializeLanguage("en");
        return initData;
    }

    /** A random string of letters and digits, used as a PIN's salt. */
    public static String randomString(int length) {
        // 62 symbols: upper case, lower case and digits. One SecureRandom serves the whole string.
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(chars.charAt(random.nextInt(chars.length())));
        }
        return builder.toString();
    }

    /** The date in another format, or "" when it does not parse as inputFormat. */
    public static String getFormattedDate(String inputFormat, String outputFormat, String date) {
        try {
            return new SimpleDateFormat(outputFormat, Locale.US).format(new SimpleDateFormat(inputFormat, Locale.US).parse(date));
        } catch (Exception e) {
            return "";
        }
    }

    /** Opens the screen sliding in from the right. */
    public static void showIntentWithRI(Activity activity, Intent intent) {
        // The transition override follows startActivity, which it must for the platform to apply
        // it to this launch.
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
    /*
     * State that one screen sets for the next: the deep link's payment target and mode, the
     * transaction whose documents are being uploaded, and the upload flags the server returns.
     */
    public static String defaultMode = "default";
    public static String deepLinkTarget = "";
    public static String pendingDescription = "";
    public static String transactionId = "";
    public static String transactionSourceId = "";
    public static String fbTransactionId = "";
    public static String transactionPaymentType = "";
    public static String source = "";
    public static String zipFilePath = "";
    public static int mandatoryDocsFlag;
    public static int allDocsSigned;
    public static int uploadStatus;
    public static boolean uploadMore;

    /**
     * Local time as yyyy-MM-dd HH:mm:ss, the exact pattern daysSince parses.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Upper-cases the first letter of each word and lower-cases the rest. */
    public static String toTitleCase(String text) {
        // Unlike capitalizeWords, it uses toUpperCase rather than toTitleCase and has no null
        // check, so a null text throws NullPointerException. wordStart depends only on the
        // previous character.
        StringBuilder builder = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            builder.append(wordStart ? Character.toUpperCase(c) : Character.toLowerCase(c));
            wordStart = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    /** Whether the device is online; when it is not and showMessage is set, says so in a toast. */
    public static boolean isInternetAvailable(Context context, boolean showMessage) {
        // Uses the same check as isNetworkConnected; unlike isNetworkAvailable, it shows a plain
        // short Toast instead of going through ToastHelper.
        boolean connected = isNetworkConnected(context);
        if (!connected && showMessage) {
            Toast.makeText(context, R.string.nointernet_title, Toast.LENGTH_SHORT).show();
        }
        return connected;
    }

    /**
     * Shorthand for the overload below with cancelable set to true.
     */
    public static void showMessage(Context context, String message) {
        DialogHelper.showMessage(context, message, true);
    }

    public static void showMessage(Context context, String message, boolean cancelable) {
        DialogHelper.showMessage(context, message, cancelable);
    }
}
