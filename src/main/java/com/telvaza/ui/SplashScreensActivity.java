/*
 * Runs the launch screen. onCreate schedules background work, logs a view event, and copies
 * deep-link data from the launch intent into preferences and a shared target. It then requests the
 * app-version configuration. The version reply is persisted and its feature flags copied into
 * PrefManager, and it then picks one path: forced upgrade, rooted-device error, language
 * selection, token refresh, or navigateNext. Every network reply comes back through onApiResponse,
 * which dispatches by request code. A handler may start the next request, so the flow is a chain
 * of callbacks that share the deepLink, currentUser, transactionId and fbTransactionId fields.
 */
package com.telvaza.ui;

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

import com.app.kisshtauth.ui.SignUpOptScreen;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.telvaza.ApplicationLoader;
import com.telvaza.R;
import com.telvaza.RootDetector;
import com.telvaza.NetworkType;
import com.telvaza.OneTimeWorkRequest;
import com.telvaza.AppUtils;
import com.telvaza.AesDecryptor;
import com.telvaza.UserSession;
import com.telvaza.TaskScheduler;
import com.telvaza.BaseWorkRequest;
import com.telvaza.util.Config;
import com.telvaza.model.DocumentListModel;
import com.telvaza.model.MakepaymentModel;
import com.telvaza.model.OnLoadResponse;
import com.telvaza.WorkConstraints;
import com.telvaza.Analytics;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.ResponseListener;
import com.telvaza.response.CurrentUser;
import com.telvaza.response.ListOfDocumentResponse;
import com.telvaza.service.GetAdvertisingIdWorker;
import com.telvaza.ActivityEvent;
import com.telvaza.AppLogger;
import com.telvaza.ui.update.UpdateActivity;
import com.telvaza.PrefManager;
import androidx.core.content.ContextCompat;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the ResponseListener of each ApiRequestHelper it creates, so all request
 * results for this screen come back to onApiResponse on this instance.
 */
public class SplashScreensActivity extends AppCompatActivity implements ResponseListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Holds the full launch URI as text, or stays empty when the intent has no data; navigateNext
     * later chooses its route by searching this string for substrings.
     */
    public String deepLink = "";
    public ImageView logoImage;
    public TextView tryAgainText;
    public Context context;
    public PrefManager preferences;
    public ApiRequestHelper apiRequest;
    /**
     * Snapshot taken once in onCreate; navigateNext branches on this field, while
     * handleAppVersionResponse asks UserSession again at the time the reply arrives.
     */
    public CurrentUser currentUser;
    DocumentListModel documentListModel = new DocumentListModel();
    JSONArray jsonArray = new JSONArray();
    /**
     * Set only by a successful non-application payment reply, then handed to
     * AppUtils.handleRequiredDocuments when the document list returns.
     */
    public String transactionId;
    /**
     * Filled either from a payment reply or from the decrypted /trans deep link, and sent as the
     * form parameter of the document-list request; it stays null if neither path sets it.
     */
    public String fbTransactionId;
    /**
     * Starts false and becomes true only when the version reply carries "1" for the safety-net
     * flag, compared case-insensitively; it is forwarded as an extra to the language and sign-up
     * screens.
     */
    public Boolean safetyNetEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters below: the window feature must be requested before setContentView, and
        // context, preferences and deepLink must be set before runAnimationOption, whose version
        // request and later callbacks read them.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen_new);

        // Queued before anything else so the advertising-id work is scheduled even if the version
        // request later fails.
        scheduleAdvertisingIdWork();

        Bundle bundle = new Bundle();
        bundle.putString("app_version", String.valueOf(207));
        Analytics.logEvent(this, "splash_screen_view", bundle);
        context = this;
        preferences = new PrefManager(this);
        tryAgainText = findViewById(R.id.txtSplashTryAgain);
        currentUser = UserSession.getCurrentUser();
        // Parses the launch intent before the version request starts, so the deep-link fields are
        // ready when navigateNext runs from the reply callback.
        handleIntentData();

        tryAgainText.setOnClickListener(view -> onTryAgainClick(view));

        // "Option 3" is the branch that sends the version request; the other two options only
        // animate the logo.
        runAnimationOption("Option 3");
    }

    /**
     * Starts the asynchronous deferred-link fetch, then parses only https data URIs: landing-page
     * keys go to preferences and payment or upload targets go to AppUtils.deepLinkTarget.
     */
    public final void handleIntentData() {
        fetchDeferredLink();
        resetViews();

        AppLogger.log("HERE ", "123456");

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getData() != null) {
                deepLink = intent.getData().toString();
                // Links with any other scheme keep their text in deepLink but skip all parsing
                // below.
                if (intent.getData().getScheme().equals("https")) {
                    Uri data = intent.getData();
                    AppLogger.log("URL STRING IS ", data.toString());
                    String utmSource = "";
                    String utmMedium = "";

                    // getQueryParameter returns null for an absent parameter, and that null is
                    // what gets stored in preferences further down.
                    try {
                        utmSource = data.getQueryParameter("utm_source");
                        // The campaign value is read into utmMedium and later saved as the UTM
                        // campaign.
                        utmMedium = data.getQueryParameter("utm_campaign");
                        AppLogger.log("URL PARAMETER 1 ", data.getQueryParameter("utm_source"));
                        AppLogger.log("URL PARAMETER 2 ", data.getQueryParameter("utm_campaign"));
                    } catch (Exception e) {
                        AppLogger.logException("Exception", "**", e);
                    }

                    List<String> segments = data.getPathSegments();
                    try {
                        for (int j = 0; j < segments.size(); j++) {
                            AppLogger.log("PATH SEGMENTS ", segments.get(j));
                        }

                        // Example: a non-payment host with path /a/b/fast-cash yields segments [a,
                        // b, fast-cash], so "fast-cash" is the key tested below; links on either
                        // payment host skip this branch.
                        if (segments.size() > 2 && !("pay.lender.example".equals(data.getHost()) || "pay.test.lender.example".equals(data.getHost()))) {
                            // The landing-page key is the third path segment. A link with one or
                            // two segments stores no landing page.
                            String value = segments.get(2);

                            // All three accepted keys store the same four preferences, and
                            // clearing the visited flag lets the landing page show again; any
                            // other key leaves preferences unchanged.
                            if (value.equalsIgnoreCase("fast-cash")) {
                                preferences.setLandingPage(value);
                                preferences.setLandingPageVisited(false);
                                preferences.setUtmSource(utmSource);
                                preferences.setUtmCampaign(utmMedium);
                            } else if (value.equalsIgnoreCase("samsung-store")) {
                                preferences.setLandingPage(value);
                                preferences.setLandingPageVisited(false);
                                preferences.setUtmSource(utmSource);
                                preferences.setUtmCampaign(utmMedium);
                            } else if (value.equalsIgnoreCase("kissht")) {
                                preferences.setLandingPage(value);
                                preferences.setLandingPageVisited(false);
                                preferences.setUtmSource(utmSource);
                                preferences.setUtmCampaign(utmMedium);
                            }
                        } else if (data.getHost() != null) {
                            if (data.getHost().equals("pay.lender.example") || data.getHost().equals("pay.test.lender.example")) {
                                // Substring tests run over the whole URL in this order and the
                                // first match wins; for example a link containing
                                // "/moratorium-payment/" sets "moratorium-payment", while
                                // "snooze_moratorium" needs the underscore form.
                                if (data.toString().contains("snooze-payment")) {
                                    AppUtils.deepLinkTarget = "snooze-payment";
                                } else if (data.toString().contains("moratorium-payment")) {
                                    AppUtils.deepLinkTarget = "moratorium-payment";
                                } else if (data.toString().contains("user-payment")) {
                                    AppUtils.deepLinkTarget = "user-payment";
                                } else if (data.toString().contains("snooze_moratorium")) {
                                    AppUtils.deepLinkTarget = "snooze_moratorium";
                                }else if (data.toString().contains("restructure-payment")) {
                                    AppUtils.deepLinkTarget = "restructure-payment";
                                }
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.logException("Exception", "**", e);
                    }

                    // Runs after the block above and overwrites any target already set; only the
                    // exact paths match, so a trailing slash such as "/uploadbank/" sets nothing
                    // here.
                    if (!TextUtils.isEmpty(data.getPath())) {
                        switch (data.getPath()) {
                            case "/uploadaadhaar":
                                AppUtils.deepLinkTarget = "uploadaadhaar";
                                break;
                            case "/uploadbank":
                                AppUtils.deepLinkTarget = "uploadbank";
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Only reports the deferred link to analytics; a null argument, meaning no deferred link was
     * found, is ignored.
     */
    private void saveDeferredLinkData(AppLinkData appLinkData) {
        if (appLinkData != null) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("promotion_code", appLinkData.getPromotionCode());
                bundle.putString("ref", appLinkData.getRef());
                // String.valueOf turns a missing target URI into the text "null" rather than
                // failing.
                bundle.putString("target_uri", String.valueOf(appLinkData.getTargetUri()));

                Analytics.logEvent(this, "fbDeferredAppLnkData", bundle);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Retrying repeats only the version request; the intent data parsed earlier is kept.
     */
    private void onTryAgainClick(View view) {
        fetchAppVersion();
    }

    /**
     * The dialog cannot be cancelled and its OK button finishes the activity, so the user cannot
     * go on past this point.
     */
    public final void showErrorDialog(String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Scales the logo from 5x down to 1x while fading it in from 0 to 1, all three animators
     * running together for 1200 ms after a 500 ms start delay.
     */
    public final void animateLogoScale() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(logoImage, "scaleX", 5f,
                1f);
        scaleX.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleX.setDuration(1200);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(logoImage, "scaleY", 5f,
                1f);
        scaleY.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleY.setDuration(1200);

        ObjectAnimator textAlpha = ObjectAnimator.ofFloat(logoImage, "alpha", 0, 1);
        textAlpha.setInterpolator(new AccelerateDecelerateInterpolator());
        textAlpha.setDuration(1200);

        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.play(scaleX).with(scaleY).with(textAlpha);
        animSetXY.setStartDelay(500);
        animSetXY.start();
    }

    public final void animateLogoTranslate() {
        // Alpha is forced to fully visible first, because the translate animation moves the view
        // but does not change its opacity.
        logoImage.setAlpha(1f);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.translate_top_to_center);
        logoImage.startAnimation(anim);
    }

    public final void resetViews() {
    }

    /**
     * Returns true only when location, SMS and phone-state permissions are all granted; the list
     * collects the missing ones, and its emptiness is the result.
     */
    public final boolean hasRequiredPermissions() {
        int smsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        int locPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int phonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

        List<String> requiredPermission = new ArrayList<>();
        if (locPermission != PackageManager.PERMISSION_GRANTED) {
            requiredPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (smsPermission != PackageManager.PERMISSION_GRANTED) {
            requiredPermission.add(Manifest.permission.READ_SMS);
        }
        if (phonePermission != PackageManager.PERMISSION_GRANTED) {
            requiredPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        return requiredPermission.isEmpty();
    }

    public final void fetchDeferredLink() {
        // The SDK is enabled and fully initialised before the deferred fetch, which needs an
        // initialised SDK; the result arrives later through the callback.
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        AppLinkData.fetchDeferredAppLinkData(
                this,
                appLinkData -> saveDeferredLinkData(appLinkData));
    }

    /**
     * When offline it only reveals the try-again text and sends nothing; the launch time is
     * recorded only when a request actually goes out.
     */
    public void fetchAppVersion() {
        if (AppUtils.isNetworkAvailable(context)) {
            preferences.setLastLaunchTime(AppUtils.getCurrentTime());
            // The cast holds because context is set to this activity in onCreate; each retry
            // replaces the apiRequest field with a new helper.
            apiRequest = new ApiRequestHelper((Activity) context, this);
            Config.RequestEnum endpoint = Config.RequestEnum.GET_APP_VERSION;
            apiRequest.post(endpoint.getUrl(), null, endpoint.getRequestCode());
        } else {
            tryAgainText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires currentUser and its user data; if either is null the exception is logged here and
     * no request is sent, so nothing navigates away from the splash.
     */
    public final void fetchRefunds() {
        try {
            ApiRequestHelper apiRequest = new ApiRequestHelper(context, this);
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", currentUser.getUserData().getUserId());
            Config.RequestEnum endpoint = Config.RequestEnum.POST_FETCH_ALL_REFUNDS;
            apiRequest.post(endpoint.getUrl(), params, endpoint.getRequestCode());
        } catch (Exception e) {
            AppLogger.logException("Exception", "**", e);
        }
    }

    /**
     * The raw response is saved before ERROR_CODE is checked, so error responses are persisted
     * too. A non-zero code leaves the user on the splash with no retry shown. Any parse exception
     * shows the try-again text.
     */
    public final void handleAppVersionResponse(String response) {
        try {
            // The typed parse happens before saving, so a reply Gson cannot parse throws here and
            // is never stored; a reply that parses is stored even when it reports an error.
            OnLoadResponse onLoadResponse = new Gson().fromJson(response, OnLoadResponse.class);
            preferences.saveOnLoadResponse(response);

            if (onLoadResponse.getERRORCODE().equals("0")) {
                // Only whether a server version is present is kept, not its value.
                preferences.setServerVersionAvailable(onLoadResponse.getData().getSERVERVERSION() != null);
                String showDECOption = onLoadResponse.getData().getISDECACTIVE();
                preferences.setDecActive(showDECOption);
                String isAadhaarKycEnable = onLoadResponse.getData().getISAADHAAREKYCENABLE();
                preferences.setAadhaarEkycEnabled(isAadhaarKycEnable);
                String isIndusInd = onLoadResponse.getData().getISINDUSINDENABLED();
                preferences.setIndusIndEnabled(isIndusInd);
                // A non-numeric maximum version throws here, after the earlier flags were already
                // saved, so preferences can end up partly updated before the try-again text shows.
                int maxAndroidVerCode = Integer.parseInt(onLoadResponse.getData().getMAXIMUMVERSIONCODE());

                String fastCashMaxAndroidVerCode = onLoadResponse.getData().getMAXVERSIONCODEFASTCASH();
                preferences.setFastCashMaxVersionCode(fastCashMaxAndroidVerCode);

                String isFastCashEnabled = onLoadResponse.getData().getISFASTCASHENABLED();
                preferences.setFastCashEnabled(isFastCashEnabled);

                String isReferAndEarnEnabled = onLoadResponse.getData().getISREFERANDEARNENABLED();
                preferences.setReferAndEarnEnabled(isReferAndEarnEnabled);

                String androidMinimumVersionCode = onLoadResponse.getData().getANDROIDMINIMUMVERSIONCODE();
                preferences.setAndroidMinimumVersionCode(androidMinimumVersionCode);

                String androidMaximumVersionCode2 = onLoadResponse.getData().getANDROIDMAXIMUMVERSIONCODE();
                preferences.setAndroidMaximumVersionCode(androidMaximumVersionCode2);

                String androidUpdateMode = onLoadResponse.getData().getANDROIDUPDATEMODE();
                preferences.setAndroidUpdateMode(androidUpdateMode);

                Bundle bundle = new Bundle();
                bundle.putString("is_fast_cash_enabled", isFastCashEnabled);
                Analytics.logEvent(this, "on_load_fast_cash_visibility", bundle);

                // A missing flag leaves safetyNetEnabled at its current value, which is false
                // unless an earlier reply set it.
                if (onLoadResponse.getData().getIS_ENABLED_SAFETY_NET() != null) {
                    safetyNetEnabled = onLoadResponse.getData().getIS_ENABLED_SAFETY_NET().equalsIgnoreCase("1");
                }

                try {
                    // Compares the build against the latest version code already in preferences,
                    // not one from this reply; for example a stored "210" marks an update as
                    // available. A bad number is only logged and does not stop the flow.
                    if (207 < Integer.parseInt(preferences.getLatestVersionCode())) {
                        ApplicationLoader.updateAvailable = true;
                    }
                } catch (NumberFormatException e) {
                    AppLogger.logException("Exception", "**", e);
                }

                // A minimum of "208" blocks this build with the upgrade dialog, while "207" lets
                // it through. A null or non-numeric minimum throws, and the catch below shows the
                // try-again text.
                if (207 < Integer.parseInt(androidMinimumVersionCode)) {
                    showForceUpgradeDialog();
                } else {

                    // The root check runs only after the minimum-version gate has passed.
                    if (!RootDetector.isRooted()) {
                        if (!preferences.isLanguageSelected()) {
                            // let the splash show for a while before asking for the language
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent languageIntent = new Intent(SplashScreensActivity.this, LanguageActivity.class);
                                    languageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    // Passes the safety-net flag on so the language screen can
                                    // forward it to later steps.
                                    languageIntent.putExtra("isSafetyNetEnabled", safetyNetEnabled);
                                    languageIntent.putExtra("isReferFromMerchant", false);
                                    startActivity(languageIntent);
                                    finish();
                                }
                            }, 3000);
                        } else {
                            // Asks UserSession again here rather than using the currentUser
                            // snapshot taken in onCreate.
                            if (UserSession.getCurrentUser() != null) {
                                if (preferences.isOfferFlowPending()) {
                                    Intent inApp = new Intent(this, GettingOfferKisshtActivity.class);
                                    startActivity(inApp);
                                    finish();
                                } else {
                                    // The refresh reply comes back through onApiResponse into
                                    // handleRefreshToken, which decides the next screen.
                                    refreshToken();
                                }
                            } else {
                                // navigateNext branches on its own currentUser snapshot, and with
                                // that also null it records the install and opens sign-up.
                                navigateNext();
                            }

                        }
                    } else {
                        // The error dialog's OK finishes the activity, so a rooted device never
                        // reaches any later screen.
                        showErrorDialog("", "This is a rooted device, Cannot open the app in a rooted device.");
                    }
                }

            }

        } catch (Exception e) {
            AppLogger.logException("Exception", "splash", e);
            tryAgainText.setVisibility(View.VISIBLE);
        }
    }

    public final void handlePaymentTransactionData(String result) {
        // Null input, the literal text "null" and empty text are all skipped silently with no
        // navigation.
        if (result != null && !result.equals("null") && !result.isEmpty()) {
            try {
                JSONObject object = new JSONObject(result);
                // getString throws when a key is missing; the catch below only logs, so a
                // malformed reply leaves the user here.
                if (object.getString("ERROR_CODE").contentEquals("0")) {
                    object.getString("ERROR_DESCRIPTION");
                    ListOfDocumentResponse listOfDocumentResponse = new ListOfDocumentResponse();
                    // The application branch sets only application_id, so is_make_payment stays
                    // null and the payment parsing below is skipped, and fbTransactionId keeps
                    // whatever value it had before.
                    if (object.getString("is_application").contentEquals("true")) {
                        listOfDocumentResponse.setApplication_id(object.getString("application_id"));
                    } else {
                        listOfDocumentResponse.setTransaction_id(object.getString("transaction_id"));
                        transactionId = listOfDocumentResponse.getTransaction_id();
                        listOfDocumentResponse.setFb_transaction_id(object.getString("fb_transaction_id"));
                        fbTransactionId = listOfDocumentResponse.getFb_transaction_id();
                        listOfDocumentResponse.setMerchant_order_id(object.getString("merchant_order_id"));
                        listOfDocumentResponse.setIs_make_payment(object.getString("is_make_payment"));
                        listOfDocumentResponse.setIs_application(object.getString("is_application"));
                        listOfDocumentResponse.setIs_transaction(object.getString("is_transaction"));
                    }
                    UserSession.setDocumentResponse(listOfDocumentResponse);
                    // Any value other than null or "false", such as "true", makes the payment
                    // object required; if it is missing, the exception skips the document request.
                    if (listOfDocumentResponse.getIs_make_payment() != null && !listOfDocumentResponse.getIs_make_payment().contentEquals("false")) {
                        MakepaymentModel.fromJson(object.getJSONObject("payment"));
                    }
                    // Both the success and the error branch go on to request the document list
                    // with the current fbTransactionId.
                    fetchRequiredDocuments(fbTransactionId);
                } else {
                    // On a non-zero code a default response is stored, marked as a transaction
                    // without a payment.
                    ListOfDocumentResponse listOfDocumentResponse = new ListOfDocumentResponse();
                    listOfDocumentResponse.setIs_make_payment("false");
                    listOfDocumentResponse.setIs_transaction("true");
                    UserSession.setDocumentResponse(listOfDocumentResponse);
                    fetchRequiredDocuments(fbTransactionId);
                }
            } catch (Exception e) {
                AppLogger.logException("Exception", "**", e);
            }
        }
    }

    /**
     * Shows a progress dialog that stays up until onApiResponse hides it when the
     * REQUIRED_DOCUMENT_LIST reply arrives; this request uses postForm, unlike the other requests
     * here.
     */
    public void fetchRequiredDocuments(String fb_transaction_id) {
        ApiRequestHelper.showProgress(this, getString(R.string.loading_documents));
        ApiRequestHelper apiRequest = new ApiRequestHelper(this, this);
        HashMap<String, String> params = new HashMap<>();
        AppLogger.log("fb_transaction_id ", fb_transaction_id);
        params.put("fb_transaction_id", fb_transaction_id);
        Config.RequestEnum endpoint = Config.RequestEnum.REQUIRED_DOCUMENT_LIST;
        apiRequest.postForm(endpoint.getUrl(), params, endpoint.getRequestCode());
    }

    /**
     * Only error_code 0 moves on. Any other numeric code, malformed JSON or a non-numeric code
     * sends the user to sign-up.
     */
    public final void handleRefreshToken(String result) {

        try {
            JSONObject object = new JSONObject(result);
            // A reply without error_code does nothing at all: no navigation and no sign-up.
            if (object.has("error_code")) {
                switch (object.getInt("error_code")) {
                    case 0:
                        String token = object.optString("token");
                        // Replaces the preferences field with a fresh PrefManager before the token
                        // is written.
                        preferences = new PrefManager(this);
                        preferences.setAuthToken(token);
                        // The token is stored both in preferences and through AppUtils, and only
                        // after that does navigateNext run.
                        AppUtils.saveAuthToken(this, token);
                        navigateNext();
                        break;
                    default:
                        openSignUp();
                        break;
                }
            }

        } catch (Exception e) {
            AppLogger.logException("Exception", "**", e);
            openSignUp();

        }
    }

    /**
     * Clears the task so that back from sign-up cannot return to the splash.
     */
    private void openSignUp() {
        Intent intent = new Intent(this, SignUpOptScreen.class);
        intent.putExtra("isSafetyNetEnabled", safetyNetEnabled);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public <T> void onApiResponse(T response, int requestCode) {
        // Each branch matches the request code from the Config enum value that started the
        // request; a code with no branch is ignored.
        if (Config.RequestEnum.GET_APP_VERSION.getRequestCode() == requestCode) {
            if (response != null && response.toString() != null) {
                handleAppVersionResponse(response.toString());
            }
        } else if (Config.RequestEnum.PAYMENT_TRANSACTION_DATA.getRequestCode() == requestCode) {
            // Unlike the version and refresh branches, this branch and the two below do not
            // null-check the response before calling toString.
            handlePaymentTransactionData(response.toString());
        } else if (Config.RequestEnum.REQUIRED_DOCUMENT_LIST.getRequestCode() == requestCode) {
            // Hides the progress dialog opened by fetchRequiredDocuments before handing the reply
            // and transactionId to AppUtils.
            ApiRequestHelper.hideProgress(this);
            AppUtils.handleRequiredDocuments(response.toString(), transactionId, this);
        } else if (Config.RequestEnum.POST_FETCH_ALL_REFUNDS.getRequestCode() == requestCode) {
            try {
                // Refund handling is delegated entirely to AppUtils; failures are logged and no
                // navigation follows from here.
                AppUtils.handleRefunds(response.toString(), this);
            } catch (Exception e) {
                AppLogger.logException("Exception", "**", e);
            }
        } else if (Config.RequestEnum.GET_REFRESH_TOKEN.getRequestCode() == requestCode) {
            if (response != null && response.toString() != null) {
                AppLogger.log("REFRESH RESPONSE ", "received");
                handleRefreshToken(response.toString());
            }
        }
    }

    @Override
    public void onApiEvent(ActivityEvent event) {

    }

    /**
     * Clears the task, so the permissions screen becomes the new root and the splash is finished.
     */
    public final void openPermissionsActivity() {
        Intent permissionsIntent = new Intent(this, RequiredPermissionsActivity.class);
        permissionsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(permissionsIntent);
        finish();
    }

    /**
     * A signed-in user goes to the pending offer screen first; otherwise the deep link is checked
     * for refunds, then "/qrcode/", then "/trans", and any other link leads to home or to
     * permissions when any permission is missing.
     */
    public final void navigateNext() {
        if (currentUser != null) {
            if (preferences.isOfferFlowPending()) {
                Intent inApp = new Intent(this, GettingOfferKisshtActivity.class);
                startActivity(inApp);
                finish();
            } else {
                AppLogger.log("DEEP LINK  ", deepLink);
                // The checks run in this order, so a link containing both "redirect=refunds" and
                // "/trans" is treated as a refund link.
                if (deepLink != null && deepLink != "" && deepLink.contains("redirect=refunds")) {
                    try {
                        fetchRefunds();
                    } catch (Exception e) {
                        AppLogger.logException("Exception", "**", e);
                    }
                } else if (deepLink != null && deepLink != "" && deepLink.contains("/qrcode/")) {
                    if (hasRequiredPermissions()) {
                        Intent home = new Intent(this, HomeActivity.class);
                        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(home);
                        finish();
                    } else {
                        openPermissionsActivity();
                    }
                } else if (deepLink != null && deepLink != "" && deepLink.contains("/trans")) {
                    try {
                        AppLogger.log("LINK IS ", deepLink);
                        String[] parts = deepLink.split("/");
                        for (int i = 0; i < parts.length; i++) {
                            AppLogger.log("LINK " + i, " " + parts[i]);
                        }
                        final String secretKey = "YOUR_DECRYPTION_KEY";
                        AesDecryptor decryptor = new AesDecryptor(secretKey);
                        AppLogger.log("DECRYPTED KEY ", decryptor.decrypt(parts[6]));
                        AppLogger.log("DECRYPTED KEY ", decryptor.decrypt(parts[6]).substring(0, 18));
                        // Keeps the first 18 characters of the decrypted text; a shorter result or
                        // a link with too few segments throws, and the catch below falls back to
                        // the default route.
                        fbTransactionId = decryptor.decrypt(parts[6]).substring(0, 18);
                        fetchRequiredDocuments(fbTransactionId);
                    } catch (Exception e) {
                        AppLogger.logException("Exception", "**", e);
                        if (hasRequiredPermissions()) {
                            Intent home = new Intent(this, HomeActivity.class);
                            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(home);
                            finish();
                        } else {
                            openPermissionsActivity();
                        }
                    }
                } else {
                    if (hasRequiredPermissions()) {
                        Intent home = new Intent(this, HomeActivity.class);
                        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(home);
                        finish();
                    } else {
                        openPermissionsActivity();
                    }

                }
            }
        } else {
            // With no signed-in user, the install event is recorded once before sign-up opens.
            markInstallRecorded();
            Intent intent = new Intent(this, SignUpOptScreen.class);
            intent.putExtra("isSafetyNetEnabled", safetyNetEnabled);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap; Cancel only dismisses it, leaving
     * the user on the splash with no further navigation.
     */
    public final void showForceUpgradeDialog() {
        Dialog dialog = new Dialog(context);
        // requestFeature must come before setContentView on the dialog window.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_force_upgrade1);
        dialog.setCancelable(false);
        TextView btnUpgrade = dialog.findViewById(R.id.txtDlUpgradeUpgrade);
        TextView btnCancel = dialog.findViewById(R.id.txtDlUpgradeCancel);

        btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Update mode "APK" opens the in-app updater; any other stored mode opens the
                // store listing, and a failure to start it is only logged.
                if (preferences.getAndroidUpdateMode().equals("APK")) {
                    Intent mainIntent = new Intent(SplashScreensActivity.this, UpdateActivity.class);
                    startActivity(mainIntent);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.telvaza"));
                        startActivity(intent);
                    } catch (Exception e) {
                        AppLogger.logException("Exception", "**", e);
                    }
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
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
     * Checked in onActivityResult, where a non-OK result for this code is only logged.
     */
    private final int APP_UPDATE_REQUEST_CODE = 222;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == APP_UPDATE_REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                AppLogger.log("TEST ", "Update flow failed! Result code: " + resultCode);
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Reacts to a connection failure by running the version request again and recording the
        // device registration.
        Config.logEvent("Dynamic Link Failed : ", "onConnectionFailed");
        try {
            runAnimationOption("Option 3");
            updateDeviceRegistration();
        } catch (Exception e) {
            AppLogger.logException("Exception", "**", e);
        }
    }

    /**
     * An unrecognised option does nothing; only "Option 3" touches the network, and it needs
     * preferences already set.
     */
    public final void runAnimationOption(String option) {
        if (option.equals("Option 1")) {
            animateLogoScale();
        } else if (option.equals("Option 2")) {
            animateLogoTranslate();
        } else if (option.equals("Option 3")) {
            AppLogger.log("PREF DATE ", preferences.getSavedDate());
            AppLogger.log("CURRENT DATE ", AppUtils.getTodayDate());
            fetchAppVersion();
        }
    }

    /**
     * Schedules a one-time work that fetches the advertising id once a network connection is available.
     */

    public final void scheduleAdvertisingIdWork() {
        WorkRequestBuilder();
    }

    /**
     * The worker runs only once a connected network is available, as set by the CONNECTED
     * constraint.
     */
    private void WorkRequestBuilder() {
        WorkConstraints.ConstraintsBuilder constraintsBuilder = new WorkConstraints.ConstraintsBuilder();
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        WorkConstraints constraints = constraintsBuilder.build();

        TaskScheduler scheduler = TaskScheduler.getInstance();
        BaseWorkRequest.WorkRequestBuilder<OneTimeWorkRequest.OneTimeWorkRequestBuilder, OneTimeWorkRequest> workRequestBuilder =
                new OneTimeWorkRequest.OneTimeWorkRequestBuilder(GetAdvertisingIdWorker.class);

        workRequestBuilder.setConstraints(constraints);
        scheduler.enqueue(workRequestBuilder.build());
    }

    /**
     * The preference flag limits the event to one send per stored state; the flag is set only if
     * the send returns without throwing.
     */
    public final void updateDeviceRegistration() {
        try {
            PrefManager pref = new PrefManager(this);
            if (!pref.isRegistrationEventSent()) {
                Analytics.sendRegistrationEvent();
                pref.setRegistrationEventSent(true);
            }
        } catch (Exception e) {
            AppLogger.logException("Exception", "**", e);
        }
    }

    /**
     * Sends a GET with no parameters; the reply goes through onApiResponse to handleRefreshToken,
     * and a failure to build the request is only logged, leaving the user here.
     */
    public final void refreshToken() {
        try {
            ApiRequestHelper apiRequest = new ApiRequestHelper(this, this);
            HashMap<String, String> params = new HashMap<>();
            Config.RequestEnum endpoint = Config.RequestEnum.GET_REFRESH_TOKEN;
            apiRequest.get(endpoint.getUrl(), endpoint.getRequestCode());
        } catch (Exception e) {
            AppLogger.logException("Exception", "**", e);
        }
    }


    /**
     * Sends the install event once, guarded by its own preference flag, and sets the flag only
     * after the send returns without throwing.
     */
    public final void markInstallRecorded() {
        try {
            PrefManager pref = new PrefManager(this);
            if (!pref.isInstallEventSent()) {
                Analytics.sendInstallEvent();
                pref.setInstallEventSent(true);
            }
        } catch (Exception e) {
            AppLogger.logException("Exception", "**", e);
        }

    }

}
