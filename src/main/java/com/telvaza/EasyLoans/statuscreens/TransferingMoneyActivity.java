/*
 * Shows a money-transfer progress screen, waits three seconds, then posts an empty JSON body with
 * the launch intent's token to the MTW_CA_TO_FA request and routes on the returned error_code.
 * Results come back through the ResponseListener callbacks. Code 0 stores the "FA" user level,
 * logs success analytics in trackSuccess and opens a disbursement screen in openNextScreen. Code
 * 100 opens TechnicalErrorActivity, and any other code opens TransactionDeniedActivity. The
 * delayed start is held in a Handler that onDestroy clears, so the request is not sent after the
 * screen is gone.
 */
package com.telvaza.EasyLoans.statuscreens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.WorkManager;

import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.share.ShareInviteHelper;
import com.telvaza.AnalyticsEvents;
import com.telvaza.AppConstants;
import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.DialogHelper;
import com.telvaza.R;
import com.telvaza.ResponseListener;
import com.telvaza.WelcomePreferences;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.util.Config;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferingMoneyActivity extends AppCompatActivity implements ResponseListener {
    /**
     * Loan offer JSON from the "DATA" extra; openNextScreen parses it and passes it on unchanged.
     */
    public String dataJson = "";
    /**
     * Sent with the transfer request and forwarded to the next screen.
     */
    public String token = "";
    /**
     * Replaced only when the "insurance_object" extra is present and non-null; otherwise it stays
     * empty.
     */
    public String insuranceJson = "";
    public ApiRequestHelper transferRequester;
    public TextView referText;
    public WelcomePreferences prefs;
    /**
     * Kept as a field so onDestroy can cancel the pending delayed transfer.
     */
    private Handler handler;

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is the one returned by AppUtils.applyUserLocale, so resources on this
        // screen resolve against it.
        super.attachBaseContext(AppUtils.applyUserLocale(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfering_money);
        referText = findViewById(R.id.tv_refer_money_transfer);

        // Must run before the delayed startTransfer, which reads token.
        getIntentData();

        prefs = new WelcomePreferences(this);
        try {
            // The refer text is shown only when af_sub1 is non-blank and the refer-earn flag is
            // exactly "1", ignoring case. A null preference value throws here; the catch records
            // it and leaves the view as the layout defines it.
            if (!prefs.getStringPref("af_sub1").equals("") && !prefs.getStringPref("af_sub1").trim().isEmpty() && prefs.getReferEarnEnabled().equalsIgnoreCase("1")) {
                referText.setText(getResources().getString(R.string.refer_earn_congrats_msg1));
                // The count sits between two string resources. For example, a pollCount of 3 gives
                // msg1's text, then "3", then msg2's text.
                referText.append(AppConstants.pollCount + "");
                referText.append(getResources().getString(R.string.refer_earn_congrats_msg2));
                referText.setVisibility(View.VISIBLE);
            } else {
                referText.setVisibility(View.GONE);
            }
        } catch (Exception exp) {
            FirebaseCrashlytics.getInstance().recordException(exp);
        }

        handler = new Handler();
        // The Handler is created on the main thread, so the runnable already runs there, and
        // runOnUiThread calls startTransfer at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TransferingMoneyActivity.this.startTransfer();
                    }
                });
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback, so leaving within the three seconds
            // sends no request.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Reads the loan data, insurance object and token from the launch intent.
     */
    private void getIntentData() {

        try {
            dataJson = getIntent().getStringExtra("DATA");
            if (getIntent().hasExtra("insurance_object") && getIntent().getStringExtra("insurance_object") != null)
                insuranceJson = getIntent().getStringExtra("insurance_object");
            token = getIntent().getStringExtra("token");
        } catch (Exception exp) {
            AppLogger2.e("Exception", "**", exp);
            FirebaseCrashlytics.getInstance().recordException(exp);
        }
    }

    public final void startTransfer() {
        try {
            // This activity is both context and listener, so the result arrives in onResponse or
            // onError. The request code from the enum is what onResponse matches on.
            transferRequester = new ApiRequestHelper(this, this);
            Config.RequestEnum re = Config.RequestEnum.MTW_CA_TO_FA;
            transferRequester.postRawBodyWithToken(re.getUrl(), new JSONObject().toString(), re.getCode(), token);

        } catch (Exception exp) {
            AppLogger2.e("Exception", "**", exp);
            FirebaseCrashlytics.getInstance().recordException(exp);
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Any network failure ends with the generic transfer error message, and no retry is
        // scheduled here.
        ApiRequestHelper.dismissDialog(this);
        DialogHelper.showMessage(this, getString(R.string.text_error_transfer_money), true);
    }

    @Override
    public void onResponse(Object response, int requestCode) {

        // Responses for other request codes, or null responses, are ignored.
        if (Config.RequestEnum.MTW_CA_TO_FA.getCode() == requestCode) {
            if (response != null && response.toString() != null) {
                handleResponse(response.toString());
            }
        }
    }

    private void handleResponse(String response) {
        try {
            // Both work tags are cancelled before parsing, so they are cancelled even when the
            // body is malformed or reports an error.
            WorkManager.getInstance().cancelAllWorkByTag("Initiate");
            WorkManager.getInstance().cancelAllWorkByTag("CA");
            JSONObject responseData = new JSONObject(response);
            AppLogger2.d("DATA IS ", responseData.toString());
            // getInt throws when error_code is missing or not numeric. The catch then shows the
            // transfer error message.
            if (responseData.getInt("error_code") == 0) {
                // Success order matters: the level is saved and analytics are logged before
                // navigation. setFirstFaReviewed still runs after openNextScreen, because finish
                // does not stop this method.
                SharedPreferences setupPrefs = PreferenceManager.getDefaultSharedPreferences(this);
                setupPrefs.edit().putString("userLevel", "FA").apply();
                trackSuccess();
                openNextScreen();
                new WelcomePreferences(this).setFirstFaReviewed(true);
            } else {
                // getInt already proved the code exists, so optInt only separates 100 from other
                // non-zero codes. A missing "info" makes getString throw, which shows the transfer
                // error instead of navigating.
                if (responseData.optInt("error_code") == 100) {
                    Intent i = new Intent(TransferingMoneyActivity.this, TechnicalErrorActivity.class);
                    i.putExtra("msg", responseData.getString("info"));
                    startActivity(i);
                    TransferingMoneyActivity.this.finish();

                } else {
                    // Every other non-zero code logs a failure event and passes the server's info
                    // text to the denied screen.
                    AnalyticsEvents.startTracking(this);
                    AnalyticsEvents.logFirebaseAndFacebook(TransferingMoneyActivity.this, "fastcash_get_money failed", null);
                    Intent i = new Intent(TransferingMoneyActivity.this, TransactionDeniedActivity.class);
                    i.putExtra("msg", responseData.getString("info"));
                    startActivity(i);

                    TransferingMoneyActivity.this.finish();
                }
            }
        } catch (JSONException e) {
            AppLogger2.e("Exception", "**", e);
            FirebaseCrashlytics.getInstance().recordException(e);
            DialogHelper.showMessage(this, getString(R.string.text_error_transfer_money), true);
        }

    }


    public final void trackSuccess() {

        // Tracking is stopped first, even if the data parsing below fails.
        AnalyticsEvents.stopTracking();
        Bundle bundle = new Bundle();
        try {
            JSONObject dataObject = new JSONObject(getIntent().getStringExtra("DATA"));
            // optDouble gives NaN for a missing field, and casting NaN to int gives 0. A value of
            // 1499.75 is cut to 1499.
            int totalPaymentAmount = (int) dataObject.optDouble("total_payment_amount");

            bundle.putString("value", String.valueOf(totalPaymentAmount));
            bundle.putString("offer_type", dataObject.optString("offer_type", ""));

            AnalyticsEvents.logPurchase(this, (int) totalPaymentAmount);
            // If parsing throws, the bundle keeps whatever keys were added, and the events below
            // are still logged with it.
            bundle.putString("date", String.valueOf(System.currentTimeMillis()));
        } catch (Exception exp) {
            AppLogger2.e("Exception", "**", exp);
            FirebaseCrashlytics.getInstance().recordException(exp);
        }

        // A positive closed count selects the "_repeat" event names and adds repeat_count. For
        // example, a count of 2 gives "2".
        if (prefs.getFastCashClosedCount() > 0) {
            bundle.putString("repeat_count", String.valueOf(prefs.getFastCashClosedCount()));
            AnalyticsEvents.logFirebaseAndFacebook(this, "fc_money_successful_repeat", bundle);
            AnalyticsEvents.logFacebook(this, "fc_money_successful_fb_repeat", bundle);
            AnalyticsEvents.logAppsFlyer(this, "fc_money_successful_appsflyer_repeat", bundle);
            AnalyticsEvents.logFirebaseAndFacebook(this, "fcmsr", bundle);
        } else {
            AnalyticsEvents.logFirebaseAndFacebook(this, "fc_money_successful", bundle);
            AnalyticsEvents.logFacebook(this, "fc_money_successful_fb", bundle);
            AnalyticsEvents.logAppsFlyer(this, "fc_money_successful_appsflyer", bundle);
            AnalyticsEvents.logFirebaseAndFacebook(this, "fcms", bundle);
        }

//       invite event to log sub1

        try {
            Map<String, String> eventValues = new HashMap<String, String>();
            eventValues.put("sub1", prefs.getStringPref("af_sub1"));
            // Logs an invite with an empty channel, carrying the stored sub1 value.
            ShareInviteHelper.logInvite(this, "", eventValues);
        } catch (Exception exp) {
            exp.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exp);
        }

//        event to log sub1
        try {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("sub1", prefs.getStringPref("af_sub1"));
            AppsFlyerLib.getInstance().logEvent(this, "", eventValue);

        } catch (Exception exp) {
            exp.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exp);
        }
        // Clearing af_sub1 after logging stops these sub1 events from repeating and hides the
        // refer text in onCreate on later transfers.
        prefs.setStringPref("af_sub1", "");
    }

    public final void openNextScreen() {
        try {
            boolean isHealthInsurence = false;
            JSONObject receivedApiObject = new JSONObject(dataJson);
            // The flag is set only when processing_fee has a health_suraksha_package_amount above
            // 0; a missing amount gives NaN, which fails the test. A missing processing_fee makes
            // getJSONObject throw, and the catch leaves the user on this screen with no
            // navigation.
            if (receivedApiObject.getJSONObject("processing_fee").has("health_suraksha_package_amount") && receivedApiObject.getJSONObject("processing_fee").optDouble("health_suraksha_package_amount")>0)
                isHealthInsurence = true;
            Intent intent = null;
            JSONObject responseObject = new JSONObject(dataJson);
            // Only offer_type "normal", in any case, goes to SixMonthsLoanDisbursementActivity.
            // Missing or other values go to LoanDisbursedActivityMultiOffer.
            if (responseObject.optString("offer_type", "").equalsIgnoreCase("normal")) {
                intent = new Intent(TransferingMoneyActivity.this, SixMonthsLoanDisbursementActivity.class);
            } else {

                intent = new Intent(TransferingMoneyActivity.this, LoanDisbursedActivityMultiOffer.class);
            }
            intent.putExtra("token", token);
            intent.putExtra("DATA", dataJson);
            // These extras are copied straight from the launch intent and may be null.
            intent.putExtra("insurance_object", getIntent().getStringExtra("insurance_object"));
            intent.putExtra("financier_logo", getIntent().getStringExtra("financier_logo"));
            intent.putExtra(AppConstants.fromKey, "transfer");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The extra is added only when the flag is true.
            if(isHealthInsurence)
                intent.putExtra("is_new_health_insurance_enabled", isHealthInsurence);
            startActivity(intent);
            // Finishing removes this screen, so back navigation from the next screen cannot return
            // to the transfer.
            finish();
        } catch (Exception exception) {
            exception.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }
}
