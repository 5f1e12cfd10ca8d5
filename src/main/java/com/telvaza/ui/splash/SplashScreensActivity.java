/*
 * Runs the launch screen. On creation it logs a splash event, queues advertising-id work, resets
 * the stored coordinates and records details from the launching deep link, then requests the
 * app-version config. The reply is saved in WelcomePreferences and decides what happens next: a
 * build below the minimum sees a forced-upgrade dialog, a rooted device sees a blocking alert, and
 * otherwise the flow goes either to a delayed navigateToMain or through token refresh and the
 * lat-long check into openNextScreen. ApiRequestHelper replies come back through onResponse by
 * request code, and failures show a try-again text that re-sends only the version request.
 * deepLink and AppUtils.defaultMode, set at launch, pick the target screen and extras.
 */
package com.telvaza.ui.splash;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.volley.VolleyError;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.telvaza.AnalyticsEvents;
import com.telvaza.AppLogger;
import com.telvaza.AppUtils;
import com.telvaza.ApplicationLoader;
import com.telvaza.Decryptor;
import com.telvaza.MainActivity;
import androidx.core.app.ActivityCompat;
import com.telvaza.R;
import com.telvaza.ResponseListener;
import com.telvaza.Resource;
import com.telvaza.RootDetector2;
import com.telvaza.SessionManager;
import com.telvaza.WelcomePreferences;
import com.telvaza.model.DocumentListModel;
import com.telvaza.model.MakepaymentModel;
import com.telvaza.model.OnLoadResponse;
import com.telvaza.model.RefreshTokenResponse;
import com.telvaza.response.CurrentUser;
import com.telvaza.response.ListOfDocumentResponse;
import com.telvaza.service.GetAdvertisingIdWorker;
import com.telvaza.ui.RequiredPermissionsActivity;
import com.telvaza.ui.update.UpdateActivity;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.util.Config;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the ResponseListener for every ApiRequestHelper call it makes, so all replies and errors
 * land in onResponse and onError. It is also the Google API connection-failure listener, whose
 * callback restarts the version fetch.
 */
public class SplashScreensActivity extends AppCompatActivity implements ResponseListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set to this in onCreate before the version request, which needs it as both the request
     * context and the Activity.
     */
    public Context context;
    public WelcomePreferences appPrefs;
    public final boolean unusedFlag = false;
    public ApiRequestHelper apiClient;
    public CurrentUser currentUser;
    public ImageView splashLogo;
    /**
     * Stays empty unless the launching intent carries an https link or a link with the second
     * accepted scheme; openNextScreen only does substring checks on it.
     */
    public String deepLink = "";
    /**
     * fbTransactionId comes either from a decrypted /trans link or from a payment reply; the other
     * six fields are filled only by handlePaymentResponse.
     */
    public String fbTransactionId, merchantOrderId, transactionId, applicationId, isMakePayment, isTransaction, isApplication;
    public DocumentListModel documentList = new DocumentListModel();
    public SplashViewModel viewModel;
    public TextView poweredByText;




    public final JSONArray pendingArray = new JSONArray();
    /**
     * Made visible when the device is offline, when any request fails or when the version reply
     * cannot be parsed; tapping it re-sends only the version request.
     */
    public TextView tryAgainText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, because Android throws once content has
        // been added to the window.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen_new);
        // The view model must exist before fetchUserData or checkSafetyNet observe its LiveData.
        initViewModel();
        enqueueAdvertisingWork();

        // 261 is the current app version code
        Bundle splashData = new Bundle();
        splashData.putString("app_version", String.valueOf(261));
        AnalyticsEvents.logFirebaseAndFacebook(this, "splash_screen_view", splashData);

        // context and appPrefs are assigned before the selectOption call at the end, because
        // fetchAppVersion reads both.
        context = this;
        appPrefs = new WelcomePreferences(this);
        // The stored coordinates go back to "0.0" on every launch, before any location check runs.
        appPrefs.setLatitude("0.0");
        appPrefs.setLongitude("0.0");
        tryAgainText = (TextView) findViewById(R.id.txtSplashTryAgain);
        poweredByText = (TextView) findViewById(R.id.powered_by_tv);
        poweredByText.setText(Html.fromHtml(getResources().getString(R.string.powered_by_rbi_registered_nbfc)));
        currentUser = SessionManager.getCurrentUser();
        // Runs before the version request, so deepLink and AppUtils.defaultMode are already set
        // when the navigation target is chosen.
        handleDeepLink();
        tryAgainText.setOnClickListener(view -> onTryAgainClicked(view));
        // With this exact string selectOption takes its third branch and calls fetchAppVersion;
        // neither animation branch is reached from here.
        selectOption("Optpowered_by_tvion 3");
    }

    /**
     * Starts the Facebook SDK and its asynchronous deferred-link lookup first. It then reads the
     * launching intent, but only for the https scheme and the one other accepted scheme; any other
     * intent leaves deepLink empty and the stored deep-link preferences unchanged.
     */
    private void handleDeepLink() {
        String utmCampaign = "";
        initFacebook();
        onEmptyStep();

        Intent intent = getIntent();
        if (intent != null
                && intent.getData() != null
                && (intent.getData().getScheme().equals("https") || intent.getData().getScheme().equals("kissht"))) {
            Uri deepLinkUri = intent.getData();
            deepLink = deepLinkUri.toString();
            String utmSource = "";

            // Uri.getQueryParameter throws UnsupportedOperationException on a non-hierarchical
            // URI; a missing key just returns null. The try keeps either case from stopping the
            // segment and host checks below.
            try {
                utmSource = deepLinkUri.getQueryParameter("utm_source");
                utmCampaign = deepLinkUri.getQueryParameter("utm_campaign");
            } catch (Exception e) {
                AppLogger.e("Exception", "**", e);
            }

            List<String> segments = deepLinkUri.getPathSegments();
            try {
                for (int i = 0; i < segments.size(); i++) {
                    AppLogger.d("PATH SEGMENTS ", segments.get(i));
                }

                // A path with fewer than three segments skips this segment check.
                // Only the three listed values are stored, and each one also resets the used flag
                // to false.
                if (segments.size() > 2) {
                    String env = segments.get(2);
                    if (env.equalsIgnoreCase("fast-cash")) {
                        appPrefs.setDeeplinkFor(env);
                        appPrefs.setDeeplinkUsed(false);
                        appPrefs.setDeeplinkUtmSource(utmSource);
                        appPrefs.setDeeplinkUtmCampaign(utmCampaign);
                    } else if (env.equalsIgnoreCase("samsung-store")) {
                        appPrefs.setDeeplinkFor(env);
                        appPrefs.setDeeplinkUsed(false);
                        appPrefs.setDeeplinkUtmSource(utmSource);
                        appPrefs.setDeeplinkUtmCampaign(utmCampaign);
                    } else if (env.equalsIgnoreCase("kissht")) {
                        appPrefs.setDeeplinkFor(env);
                        appPrefs.setDeeplinkUsed(false);
                        appPrefs.setDeeplinkUtmSource(utmSource);
                        appPrefs.setDeeplinkUtmCampaign(utmCampaign);
                    }
                }
                // Only the two listed hosts are checked. The contains tests run in order and the
                // first match wins, so a URL containing both "snooze-payment" and
                // "snooze_moratorium" gets "snooze-payment".
                if (deepLinkUri.getHost() != null && (deepLinkUri.getHost().equals("pay.lender.example") || deepLinkUri.getHost().equals("pay.test.lender.example"))) {
                    // Payment links carry the payment type somewhere in the URL
                    if (deepLinkUri.toString().contains("snooze-payment")) {
                        AppUtils.defaultMode = "snooze-payment";
                    } else if (deepLinkUri.toString().contains("moratorium-payment")) {
                        AppUtils.defaultMode = "moratorium-payment";
                    } else if (deepLinkUri.toString().contains("user-payment")) {
                        AppUtils.defaultMode = "user-payment";
                    } else if (deepLinkUri.toString().contains("snooze_moratorium")) {
                        AppUtils.defaultMode = "snooze_moratorium";
                    } else if (deepLinkUri.toString().contains("restructure-payment")) {
                        AppUtils.defaultMode = "restructure-payment";
                    }
                }
            } catch (Exception e) {
                AppLogger.e("Exception", "**", e);
            }

            // This runs after the host checks, so an exact path of /uploadaadhaar or /uploadbank
            // overrides any payment mode set above. A trailing slash, as in "/uploadbank/",
            // matches neither case.
            if (!TextUtils.isEmpty(deepLinkUri.getPath())) {
                switch (deepLinkUri.getPath()) {
                    case "/uploadaadhaar":
                        AppUtils.defaultMode = "uploadaadhaar";
                        break;
                    case "/uploadbank":
                        AppUtils.defaultMode = "uploadbank";
                        break;
                }
            }
        }
    }

    public final void onEmptyStep() {
    }

    /**
     * The dialog cannot be cancelled, and OK finishes the activity. On the rooted-device path the
     * launch therefore ends with no navigation.
     */
    public final void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void initViewModel(){
        viewModel = new ViewModelProvider(this)
                .get(SplashViewModel.class);
    }
    public Boolean safetyNetEnabled = false;

    /**
     * Saves today's date as the version-check date before sending the request, and the reply
     * arrives in onResponse under the GET_APP_VERSION code. When offline it sends nothing and only
     * reveals the try-again text.
     */
    public void fetchAppVersion() {

        if (AppUtils.isNetworkConnected(context)) {

            appPrefs.setVersionCheckDate(AppUtils.getTodayDateDashed());
            apiClient = new ApiRequestHelper((Activity) context, this);
            apiClient.sendRequest(Config.RequestEnum.GET_APP_VERSION.getUrl(), null, Config.RequestEnum.GET_APP_VERSION.getCode());
        } else {
            tryAgainText.setVisibility(View.VISIBLE);
        }
    }


    private void onTryAgainClicked(View v) {
        fetchAppVersion();
    }

    /**
     * Every failed request lands here, whatever its request code. The shared loading dialog is
     * dismissed and try-again is shown, but try-again re-sends only the version request, not the
     * one that failed.
     */
    @Override
    public void onError(VolleyError error) {
        AppLogger.e("Exception", "**", error);
        ApiRequestHelper.dismissDialog(SplashScreensActivity.this);
        tryAgainText.setVisibility(View.VISIBLE);
    }

    /**
     * The reply is handed to AppUtils.handleRefunds through onResponse. An exception here, such as
     * a missing user, is logged and swallowed, and the splash then stays on screen.
     */
    public final void fetchRefunds() {
        try {
            ApiRequestHelper apiRequestHelper = new ApiRequestHelper(context, this);
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", currentUser.getUserData().getUserId());
            apiRequestHelper.sendRequest(Config.RequestEnum.POST_FETCH_ALL_REFUNDS.getUrl(), params, Config.RequestEnum.POST_FETCH_ALL_REFUNDS.getCode());
        } catch (Exception e) {
            AppLogger.e("Exception", "**", e);
        }
    }

    /**
     * The raw response is stored before ERROR_CODE is checked, so a non-zero code still replaces
     * the saved on-load response. With a non-zero code nothing navigates and the splash stays on
     * screen. Any parse failure shows the try-again text.
     */
    public final void parseAppVersionResponse(String appversionResponse) {
        try {
            OnLoadResponse aVersionResponse = new Gson().fromJson(appversionResponse, OnLoadResponse.class);
            appPrefs.setOnloadResponse(appversionResponse);
            if (aVersionResponse.getERRORCODE().equals("0")) {
                // Records true whenever SERVERVERSION is present at all, whatever its value.
                appPrefs.setFromNewServer(aVersionResponse.getData().getSERVERVERSION() != null);
                String isdecactive = aVersionResponse.getData().getISDECACTIVE();
                appPrefs.setDecEnabled(isdecactive);
                String aadhaarEkycEnable = aVersionResponse.getData().getISAADHAAREKYCENABLE();
                appPrefs.setAadhaarEkycEnable(aadhaarEkycEnable);
                String isIndusindEnabled = aVersionResponse.getData().getISINDUSINDENABLED();
                appPrefs.setIndusindEnabled(isIndusindEnabled);
                // parseInt here and on the version checks below throws on a missing or non-numeric
                // value. Control then jumps to the catch and shows try-again, and any preferences
                // written before that point stay written.
                int maximumVersionCode = Integer.parseInt(aVersionResponse.getData().getMAXIMUMVERSIONCODE());
                String maxVersionCodeFastCash = aVersionResponse.getData().getMAXVERSIONCODEFASTCASH();
                appPrefs.setMaxVersionCodeFastCash(maxVersionCodeFastCash);
                String isFastCashEnabled = aVersionResponse.getData().getISFASTCASHENABLED();
                appPrefs.setFastCashEnabled(isFastCashEnabled);
                String isReferEarnEnabled = aVersionResponse.getData().getISREFERANDEARNENABLED();
                appPrefs.setReferEarnEnabled(isReferEarnEnabled);
                String minimumVersionCode = aVersionResponse.getData().getANDROIDMINIMUMVERSIONCODE();
                appPrefs.setMinAndroidVersion(minimumVersionCode);
                String maximumVersion = aVersionResponse.getData().getANDROIDMAXIMUMVERSIONCODE();
                appPrefs.setMaxAndroidVersion(maximumVersion);
                String androidUpdateMode = aVersionResponse.getData().getANDROIDUPDATEMODE();
                appPrefs.setAndroidUpdateModeValue(androidUpdateMode);

                Bundle fastCashData = new Bundle();
                fastCashData.putString("is_fast_cash_enabled", isFastCashEnabled);
                AnalyticsEvents.logFirebaseAndFacebook(this, "on_load_fast_cash_visibility", fastCashData);

                // When the field is absent, the earlier value is kept, which is false on a fresh
                // launch. Only "1", in any case, turns it on.
                if (aVersionResponse.getData().getIS_ENABLED_SAFETY_NET() != null) {
                    safetyNetEnabled = aVersionResponse.getData().getIS_ENABLED_SAFETY_NET().equalsIgnoreCase("1");
                }
                appPrefs.setSafetyNetEnabled(safetyNetEnabled);

                // 261 is the current app version code
                if (261 < Integer.parseInt(appPrefs.getMaxAndroidVersion())) {
                    // Set to true only when 261 is below the stored maximum. For example, a
                    // maximum of 262 sets it, while 261 leaves it unchanged.
                    ApplicationLoader.isInitialized = true;
                }

                // Minimum 250 passes (261 >= 250) and goes on to the root check. Minimum 270 fails
                // and shows the upgrade dialog instead.
                if (261 >= Integer.parseInt(minimumVersionCode)) {

                    if (RootDetector2.isRooted()) {
                        showAlert("", "This is a rooted device, Cannot open the app in a rooted device.");
                    } else {
                        if (!appPrefs.isLangAsked()) {

                            // Handler() binds to the current thread's looper, which here is the
                            // main thread, and navigateToMain runs after a fixed 3000 ms.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    navigateToMain();
                                }
                            }, 3000);

                        } else {

                            // A session with a user reference number first refreshes its token and
                            // only then reaches the lat-long check. Any other session goes
                            // straight to that check.
                            if (SessionManager.getCurrentUser() != null && SessionManager.getCurrentUser().getUserData() != null && !TextUtils.isEmpty(SessionManager.getCurrentUser().getUserData().getUserReferenceNumber())) {

                                fetchUserData();

                            } else {
                                checkSafetyNet();
                            }
                        }
                    }
                } else {
                    showForceUpgradeDialog();
                }

            }
        } catch (Exception e) {
            AppLogger.e("Exception", "splash", e);
            tryAgainText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows a loading dialog that stays up until onResponse or onError dismisses it. The request
     * is sent as a guest form, and navigation continues in AppUtils.parseUploadResponse when the
     * document list arrives.
     */
    public void fetchRequiredDocuments(String TransID) {
        ApiRequestHelper.showMessageDialog(SplashScreensActivity.this, getString(R.string.loading_documents));
        ApiRequestHelper apiRequestHelper = new ApiRequestHelper(SplashScreensActivity.this, SplashScreensActivity.this);
        HashMap<String, String> params = new HashMap<>();
        AppLogger.d("fb_transaction_id ", TransID);
        params.put("fb_transaction_id", TransID);
        apiRequestHelper.postFormWithGuest(Config.RequestEnum.REQUIRED_DOCUMENT_LIST.getUrl(), params, Config.RequestEnum.REQUIRED_DOCUMENT_LIST.getCode());
    }

    /**
     * Acts only when the session user read in onCreate exists, and checks the deep link in
     * priority order: refunds, then /qrcode/, then /trans, then the default. A link containing
     * both "redirect=refunds" and "/trans" therefore goes to refunds. User extras are read fresh
     * from SessionManager.
     */
    private void openNextScreen() {
        if (currentUser != null) {
            AppLogger.d("DEEP LINK  ", deepLink);

            if (deepLink != null && deepLink != "" && deepLink.contains("redirect=refunds")) {
                try {
                    fetchRefunds();
                } catch (Exception e) {
                    AppLogger.e("Exception", "**", e);
                }
            } else if (deepLink != null && deepLink != "" && deepLink.contains("/qrcode/")) {
                if (hasRequiredPermissions()) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("token", appPrefs.getToken());
                    // The stored mobile number gets a "+91" prefix before it is passed on.
                    intent.putExtra("mobile_number", "+91" + SessionManager.getCurrentUser().getUserData().getMobileNumber());
                    intent.putExtra("email", SessionManager.getCurrentUser().getUserData().getEmail());
                    intent.putExtra("first_name", SessionManager.getCurrentUser().getUserData().getFirstName());
                    intent.putExtra("last_name", SessionManager.getCurrentUser().getUserData().getLastName());
                    intent.putExtra("user_reference_number", SessionManager.getCurrentUser().getUserData().getUserReferenceNumber());
                    intent.putExtra("user_id", SessionManager.getCurrentUser().getUserData().getUserId());
                    intent.putExtra("deep_link_source", AppUtils.defaultMode);
                    // These flags clear the task, so pressing back in MainActivity does not return
                    // to the splash.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    openPermissionsScreen();
                }
            } else if (deepLink != null && deepLink != "" && deepLink.contains("/trans")) {
                try {
                    AppLogger.d("LINK IS ", deepLink);
                    String[] linkparts = deepLink.split("/");
                    for(int i=0; i< linkparts.length; i++){
                        AppLogger.d("LINK "+i, " "+linkparts[i]);
                    }
                    // The seventh path part holds the encrypted fb transaction id
                    Decryptor decryptor = new Decryptor("DEEP_LINK_DECRYPTION_KEY");
                    AppLogger.d("DECRYPTED KEY ",decryptor.decrypt(linkparts[6]));
                    AppLogger.d("DECRYPTED KEY ",decryptor.decrypt(linkparts[6]).substring(0,18));
                    // Only the first 18 decrypted characters are kept. A link with fewer than
                    // seven parts, or a decrypted value shorter than 18 characters, throws here
                    // and falls into the catch, which opens the default screen.
                    fbTransactionId = decryptor.decrypt(linkparts[6]).substring(0,18);
                    fetchRequiredDocuments(fbTransactionId);


                } catch (Exception e) {
                    AppLogger.e("Exception", "**", e);
                    if (hasRequiredPermissions()) {
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("token", appPrefs.getToken());
                        intent.putExtra("mobile_number", "+91" + SessionManager.getCurrentUser().getUserData().getMobileNumber());
                        intent.putExtra("email", SessionManager.getCurrentUser().getUserData().getEmail());
                        intent.putExtra("first_name", SessionManager.getCurrentUser().getUserData().getFirstName());
                        intent.putExtra("last_name", SessionManager.getCurrentUser().getUserData().getLastName());
                        intent.putExtra("user_reference_number", SessionManager.getCurrentUser().getUserData().getUserReferenceNumber());
                        intent.putExtra("user_id", SessionManager.getCurrentUser().getUserData().getUserId());
                        intent.putExtra("deep_link_source", AppUtils.defaultMode);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        openPermissionsScreen();
                    }
                }
            } else {
                if (hasRequiredPermissions()) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("token", appPrefs.getToken());
                    intent.putExtra("mobile_number", "+91" + SessionManager.getCurrentUser().getUserData().getMobileNumber());
                    intent.putExtra("email", SessionManager.getCurrentUser().getUserData().getEmail());
                    intent.putExtra("first_name", SessionManager.getCurrentUser().getUserData().getFirstName());
                    intent.putExtra("last_name", SessionManager.getCurrentUser().getUserData().getLastName());
                    intent.putExtra("user_reference_number", SessionManager.getCurrentUser().getUserData().getUserReferenceNumber());
                    intent.putExtra("user_id", SessionManager.getCurrentUser().getUserData().getUserId());
                    intent.putExtra("deep_link_source", AppUtils.defaultMode);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    openPermissionsScreen();
                }
            }
        } else {
            // With no session user, the onboarding flag is recorded and MainActivity gets only the
            // safety-net flag, with the task cleared.
            markWelcomeShown();
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("isSafetyNetEnabled", safetyNetEnabled);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns true only when coarse location, read SMS and read phone state are all granted. The
     * list is used only to test that it is empty.
     */
    private boolean hasRequiredPermissions() {

        final int readSMSPermissionState = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        final int CoarseLocationPermissionState = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        final int ReadPhoneStatePermissionState = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (CoarseLocationPermissionState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);

        }

        if (readSMSPermissionState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);
        }
        if (ReadPhoneStatePermissionState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }

        return listPermissionsNeeded.isEmpty();
    }

    /**
     * Clears the task and finishes, so the permissions screen replaces the splash entirely.
     */
    public final void openPermissionsScreen() {
        Intent intent = new Intent(this, RequiredPermissionsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Handles the PAYMENT_TRANSACTION_DATA reply and ignores a null, "null" or empty body. A
     * missing JSON key throws inside the try, and after that nothing else happens.
     */
    private void handlePaymentResponse(String response) {
        try {
            if (response != null && !response.equals("null") && !response.isEmpty()) {
                JSONObject jsonObject = null;
                jsonObject = new JSONObject(response);
                if (jsonObject.getString("ERROR_CODE").contentEquals("0")) {
                    String error_desciption = jsonObject.getString("ERROR_DESCRIPTION");
                    ListOfDocumentResponse docResponse = new ListOfDocumentResponse();
                    // An application reply sets only application_id, so fbTransactionId keeps
                    // whatever value it had before the documents request below.
                    if (jsonObject.getString("is_application").contentEquals("true")) {
                        applicationId = jsonObject.getString("application_id");
                        docResponse.setApplication_id(applicationId);
                    } else {
                        transactionId = jsonObject.getString("transaction_id");
                        fbTransactionId = jsonObject.getString("fb_transaction_id");
                        merchantOrderId = jsonObject.getString("merchant_order_id");
                        isMakePayment = jsonObject.getString("is_make_payment");
                        isApplication = jsonObject.getString("is_application");
                        isTransaction = jsonObject.getString("is_transaction");
                        docResponse.setTransaction_id(transactionId);
                        docResponse.setFb_transaction_id(fbTransactionId);
                        docResponse.setMerchant_order_id(merchantOrderId);
                        docResponse.setIs_make_payment(isMakePayment);
                        docResponse.setIs_application(isApplication);
                        docResponse.setIs_transaction(isTransaction);
                    }

                    SessionManager.saveDocumentResponse(docResponse);
                    // The payment object is parsed only when is_make_payment is present and not
                    // exactly "false". An application reply never sets that field, so it always
                    // skips this step.
                    if (docResponse.getIs_make_payment() != null && !docResponse.getIs_make_payment().contentEquals("false")) {
                        MakepaymentModel.fromJson(jsonObject.getJSONObject("payment"));
                    }
                    fetchRequiredDocuments(fbTransactionId);
                } else {
                    // A non-zero error code still saves a response, with is_make_payment "false"
                    // and is_transaction "true", and still requests documents for the current
                    // fbTransactionId.
                    ListOfDocumentResponse docResponse = new ListOfDocumentResponse();
                    docResponse.setIs_make_payment("false");
                    docResponse.setIs_transaction("true");
                    SessionManager.saveDocumentResponse(docResponse);
                    fetchRequiredDocuments(fbTransactionId);

                }
            }
        } catch (Exception e) {
            AppLogger.e("Exception", "**", e);
        }
    }

    @Override
    public void onResponse(Object response, int requestCode) {
        // Routes each reply by its request code, and codes not listed here are ignored.
        if (Config.RequestEnum.GET_APP_VERSION.getCode() == requestCode) {
            if (response != null && response.toString() != null) {
                parseAppVersionResponse(response.toString());
            }
        } else if (Config.RequestEnum.PAYMENT_TRANSACTION_DATA.getCode() == requestCode) {
            handlePaymentResponse(response.toString());
        } else if (Config.RequestEnum.REQUIRED_DOCUMENT_LIST.getCode() == requestCode) {
            // transactionId is still null when this reply follows a /trans link rather than a
            // payment reply.
            ApiRequestHelper.dismissDialog(SplashScreensActivity.this);
            AppUtils.parseUploadResponse(response.toString(), transactionId, SplashScreensActivity.this);
        } else if (Config.RequestEnum.POST_FETCH_ALL_REFUNDS.getCode() == requestCode) {
            AppUtils.handleRefunds(response.toString(), SplashScreensActivity.this);
        }

    }

    /**
     * Turns on auto-init and fully initialises the SDK before the lookup. The deferred-link result
     * arrives later through logDeferredLink.
     */
    private void initFacebook() {
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        AppLinkData.fetchDeferredAppLinkData(this, appLinkData ->
                logDeferredLink(appLinkData)
        );
    }

    /**
     * A null argument means there is no deferred link, and nothing is logged. String.valueOf turns
     * a missing target URI into the text "null".
     */
    public final void logDeferredLink(AppLinkData appLinkData) {

        if (appLinkData == null)
            return;
        try {
            Bundle params = new Bundle();

            params.putString("promotion_code", appLinkData.getPromotionCode());
            params.putString("ref", appLinkData.getRef());
            params.putString("target_uri", String.valueOf(appLinkData.getTargetUri()));
            AnalyticsEvents.logFirebaseAndFacebook(SplashScreensActivity.this, "fb_deferredapplinkdata", params);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Uses exact string matching, and any other value does nothing.
     */
    public final void selectOption(String option) {
        if (option.equals("Option 1")) {
            animateScaleIn();
        } else if (option.equals("Option 2")) {
            animateTranslateIn();
        } else if (option.equals("Optpowered_by_tvion 3")) {
            fetchAppVersion();
        }
    }

    /**
     * Scales the logo from 5x down to 1x while fading it in. All three animators play together for
     * 1200 ms after a 500 ms start delay.
     */
    public final void animateScaleIn() {

        float endsize = 1.0f;
        float startsize = 5.0f;

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(splashLogo, "scaleX", startsize, endsize);
        scaleX.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleX.setDuration(1200);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(splashLogo, "scaleY", startsize, endsize);
        scaleY.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleY.setDuration(1200);


        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(splashLogo, "alpha", 0.0f, 1.0f);
        fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeIn.setDuration(1200);


        AnimatorSet scaleDowns = new AnimatorSet();
        scaleDowns.play(scaleX).with(scaleY).with(fadeIn);
        scaleDowns.setStartDelay(500);
        scaleDowns.start();
    }

    public final void animateTranslateIn() {

        splashLogo.setAlpha(1.0f);
        Animation transAnim = AnimationUtils.loadAnimation(this, R.anim.translate_top_to_center);
        splashLogo.startAnimation(transAnim);

    }

    /**
     * Queues a one-time worker that runs only once the device has a connected network. Nothing
     * here waits for it or reads its result.
     */
    public final void enqueueAdvertisingWork() {

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();


        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(GetAdvertisingIdWorker.class)
                .setConstraints(constraints)
                .build();
        WorkManager.getInstance().enqueue(request);

    }

    /**
     * Reached after the three-second delay when language has not been asked. A session user gets
     * full extras and a cleared task. Otherwise the launch intent's extras are forwarded, and with
     * only CLEAR_TOP the existing task is kept.
     */
    public final void navigateToMain() {
        if (currentUser != null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("token", appPrefs.getToken());
            intent.putExtra("mobile_number", "+91" + SessionManager.getCurrentUser().getUserData().getMobileNumber());
            intent.putExtra("email", SessionManager.getCurrentUser().getUserData().getEmail());
            intent.putExtra("first_name", SessionManager.getCurrentUser().getUserData().getFirstName());
            intent.putExtra("last_name", SessionManager.getCurrentUser().getUserData().getLastName());
            intent.putExtra("user_reference_number", SessionManager.getCurrentUser().getUserData().getUserReferenceNumber());
            intent.putExtra("user_id", SessionManager.getCurrentUser().getUserData().getUserId());
            intent.putExtra("deep_link_source", AppUtils.defaultMode);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            intent.putExtra("isSafetyNetEnabled", safetyNetEnabled);
            intent.putExtra("isReferFromMerchant", false);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Request code 222 only logs a non-OK result, and nothing else reacts to it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 222:
                if (resultCode != RESULT_OK) {
                    AppLogger.d("TEST ", "Update flow failed! Result code: " + resultCode);
                }
                break;

        }
    }

    /**
     * Restarts the version fetch and records the splash as viewed, and any exception from either
     * step is logged and swallowed.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Config.logEvent("Dynamic Link Failed : ", "onConnectionFailed");

        try {
            selectOption("Optpowered_by_tvion 3");
            markOnboardingShown();
        } catch (Exception e) {
            AppLogger.e("Exception", "**", e);
        }
    }

    /**
     * Logs session start only the first time, because the splash-viewed flag it then sets blocks
     * any repeat.
     */
    public final void markOnboardingShown() {
        try {
            WelcomePreferences welcomePreferences = new WelcomePreferences(this);
            if (welcomePreferences.isSplashViewed() != true) {
                AnalyticsEvents.logSessionStart();
                welcomePreferences.setSplashViewed(true);
            }


        } catch (Exception e) {
            AppLogger.e("Exception", "**", e);
        }
    }

    /**
     * Logs app open only once, because setting the onboarding-viewed flag stops later calls from
     * logging it again.
     */
    public final void markWelcomeShown() {
        try {
            WelcomePreferences welcomePreferences = new WelcomePreferences(this);
            if (welcomePreferences.isOnBoardingViewed() != true) {
                AnalyticsEvents.logAppOpen();
                welcomePreferences.setOnBoardingViewed(true);
            }


        } catch (Exception e) {
            AppLogger.e("Exception", "**", e);
        }
    }


    /**
     * The dialog cannot be cancelled, and Update never dismisses it. Later dismisses it but starts
     * no navigation, so the splash stays. An "APK" update mode opens UpdateActivity, and any other
     * value opens the Play Store listing.
     */
    public final void showForceUpgradeDialog() {

        final Dialog dialog = new Dialog(context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_force_upgrade1);
        dialog.setCancelable(false);
        TextView buttonUpdate = dialog.findViewById(R.id.txtDlUpgradeUpgrade);
        TextView buttonLater = dialog.findViewById(R.id.txtDlUpgradeCancel);
        buttonUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appPrefs.getAndroidUpdateMode().equals("APK")) {
                    Intent intent = new Intent(SplashScreensActivity.this, UpdateActivity.class);
                    startActivity(intent);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.telvaza")));
                    } catch (Exception e) {
                        AppLogger.e("Exception", "**", e);
                    }
                }


            }
        });
        buttonLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }


    /**
     * The refresh is issued before the observer is added. LiveData still hands its latest value to
     * an observer once it becomes active.
     */
    public final void fetchUserData() {
        viewModel.refreshTokenApi();
        viewModel.getTokenLiveData().observe(this, result -> {
            handleTokenResult((Resource) result);
        });
    }

    /**
     * SUCCESS saves the token and its expiry, then runs the lat-long check. ERROR opens
     * MainActivity with only the safety-net flag. Any other status, such as a loading state, is
     * ignored.
     */
    public final void handleTokenResult(Resource result) {
        switch (result.getStatus()) {
            case SUCCESS:
                appPrefs = new WelcomePreferences(this);
                appPrefs.setToken(((RefreshTokenResponse) result.getData()).getData().getToken());
                AppUtils.saveTokenExpiry(this,((RefreshTokenResponse) result.getData()).getData().getToken());
                checkSafetyNet();
                break;
            case ERROR:
                final Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("isSafetyNetEnabled", safetyNetEnabled);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Observes the lat-long result first and then triggers the check, so the result cannot be
     * missed. When offline it skips the check and opens the next screen directly.
     */
    public final void checkSafetyNet() {
        if (AppUtils.isNetworkConnected(this)) {
            viewModel.getLatLongLiveData().observe(this, result -> {
                proceedAfterCheck((Resource) result);
            });
            viewModel.checkLatLongRequired();
        } else {
            openNextScreen();
        }
    }

    /**
     * The status is ignored, so both success and error continue to openNextScreen.
     */
    public final void proceedAfterCheck(Resource result) {
        openNextScreen();
    }


}
