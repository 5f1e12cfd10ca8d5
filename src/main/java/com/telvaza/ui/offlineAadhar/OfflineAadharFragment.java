/*
 * Walks the user through the offline-KYC web page inside a WebView that ignores touches, using
 * native inputs laid over it in a bottom sheet. Each onResume reloads the page. When a page
 * finishes loading, injected scripts copy the page's alert text, CSRF token and captcha image into
 * the native UI. Next writes the Aadhaar number and captcha into the page form and clicks its
 * submit button; an "OTP sent" alert then swaps in the OTP panel and a two-minute timer.
 * Submitting the OTP starts OfflineAdharDownloadService. Its "message_progress" broadcast leads
 * either to a retry prompt or to uploading the zip, and the upload response sets the activity
 * result and finishes the activity. The pageLoaded and pageLoadFailed flags, shared by the WebView
 * callbacks and the click handlers, decide which step may run.
 */
package com.telvaza.ui.offlineAadhar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telvaza.util.Config;
import com.telvaza.ApiKeys;
import com.telvaza.ActivityEvent;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.ApiResponseListener;
import com.telvaza.AppLogger;
import com.telvaza.AppUtils;
import com.telvaza.Analytics;
import com.telvaza.BroadcastManager;
import com.telvaza.GlideImageLoader;
import com.telvaza.R;
import com.telvaza.ResponseListener;
import com.telvaza.UserSession;
import com.telvaza.model.Download;
import com.telvaza.response.CurrentUser;
import com.telvaza.service.OfflineAdharDownloadService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements both listener interfaces so the ApiRequestHelper built in the upload methods can
 * report back here: onResponse handles upload results by request code, and onResultReceived treats
 * any call as a failed upload.
 */
public class OfflineAadharFragment extends Fragment implements ResponseListener, ApiResponseListener {
    private BottomSheetBehavior bottomSheet;
    private LinearLayout bottomSheetLayout;
    private WebView webView;
    private ImageView captchaImage, refreshCaptchaView;
    private TextView timerText;
    private Button nextButton,submitOtpButton, submitFailedButton;
    private Context appContext;
    private TextInputLayout aadhaarLayout, captchaLayout, otpLayout;
    private TextInputEditText aadhaarInput, captchaInput, otpInput;
    public ProgressBar progressBar;
    private LinearLayout otpContainer, captchaContainer, failedContainer, aadhaarDetailContainer;
    /**
     * Becomes true only when onPageFinished sees the exact offline-KYC URL, and is set back to
     * false when shouldOverrideUrlLoading redirects an error page; Next, the retry loop and the
     * load timeout all read it.
     */
    public boolean pageLoaded = false;
    public boolean hasAlert;
    private MyAadhaarOTPRequestReceiver otpReceiver;
    private Runnable timeoutRunnable;
    /**
     * Length of the Aadhaar text after the last formatting pass, which lets formatAadhaarInput
     * tell typing (length grew or stayed) from deleting (length shrank or stayed).
     */
    private int previousInputLength = 0;
    public Animation rotateAnimation;
    /**
     * Counts generatePassword calls; resultReceiver resets it to 0 before each successful download
     * starts the upload.
     */
    public int generateCount = 0;
    private ProgressDialog progressDialog;
    private CountDownTimer countDownTimer= null;
    private Runnable nextRetryRunnable;
    /**
     * Runs the 120-second load timeout and the 10-second Next retries; handleNextClick replaces it
     * with a new Handler before scheduling retries when the page is not yet loaded.
     */
    private Handler handler = new Handler();
    /**
     * Selects the waiting message in retryNextStep and limits how many 10-second retries are
     * scheduled before the Next button is handed back.
     */
    private int nextRetryCount = 0;
    private Context activityContext;
    private CurrentUser.UserData userData;
    private final String logTag = getClass().getSimpleName();
    private boolean timerNearlyUp = false;
    private String password = "";
    /**
     * Last captcha data URL drawn, so an unchanged image is not decoded again; refreshCaptcha
     * empties it to force a redraw even if the page serves the same picture.
     */
    private String captchaImageData = "";
    /**
     * Static list that resultReceiver replaces with a new empty list on every successful download.
     */
    public static ArrayList<String> pendingUploads;
    private String userReferenceNumber = "";
    /**
     * Copied from AppUtils in onViewCreated; it names the "_Aadhaar.pdf" file deleted after an
     * upload, and its "TXN_FLOW_" prefix chooses uploadTxnZip over uploadAadhaarZip.
     */
    private String fbTransactionId = "";
    private String transactionId = "";
    private String userId = "";

    /**
     * Follows the WebView's navigation, sends the page's responses into the native fields, and
     * records whether the offline-KYC page loaded or failed.
     */
    public class AadhaarWebViewClient extends WebViewClient {
        public AadhaarWebViewClient() {}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                AppLogger.log(logTag, "URL 107 ---->" + url);

                if (url.equals("https://eaadhaar.uidai.gov.in/error") || url.equals("https://eaadhaar.uidai.gov.in/faadhaar/")) {
                    view.loadUrl("https://resident.uidai.gov.in/offline-kyc");
                    Analytics.logEvent(getActivity(), "eAadhaar_page_reload",null);
                    pageLoaded = false;
                    AppLogger.log(logTag, "shouldOverrideUrlLoading : isPageLoadedSuccessfully : " + pageLoaded);
                    AppLogger.log("AadharModel : ", "Empty : shouldOverrideUrlLoading");
                    return true;
                }
            } catch (Exception ex) {
                AppLogger.logException("Exception", "**",ex);
            }

            return false;
        }

        /**
         * Receives the JSON-encoded result of evaluateJavascript, so text arrives wrapped in
         * double quotes. Old field errors are cleared first so a stale message does not outlive
         * the page that produced it. The check skips an empty result, the two-quote encoding of an
         * empty string, and the literal null.
         */
        private void handleAlertMessage(WebView view, String value) {
            aadhaarLayout.setErrorEnabled(false);
            captchaLayout.setErrorEnabled(false);

            AppLogger.log("AadharModel : ", "function alert-message : " + value);

            if (!TextUtils.isEmpty(value) && !value.equals("\"\"") && !value.equals("null")) {
                hasAlert = false;
                // Routes by substring, so one alert mentioning both "Aadhaar" and "Captcha" marks
                // both fields. "OTP sent" runs a script that passes the page's CSRFToken input
                // value to a getCsrfToken call, then hides the detail panel, shows the OTP panel
                // and starts the two-minute timer.
                String memValue = value.replaceAll("\"", "");
                if (memValue.contains("Aadhaar")) {
                    aadhaarLayout.setErrorEnabled(true);
                    showFieldError(aadhaarLayout, memValue);
                }
                if (memValue.contains("Captcha")) {
                    captchaLayout.setErrorEnabled(true);
                    showFieldError(captchaLayout, memValue);
                }
                if (memValue.contains("OTP sent")) {
                    view.loadUrl("javascript:OnEmiKissht.getCsrfToken(document.getElementsByName('CSRFToken')[0].value);");
                    aadhaarDetailContainer.setVisibility(View.GONE);
                    otpContainer.setVisibility(View.VISIBLE);
                    startCountDownTimer();
                }
            }
        }

        /**
         * Writes the same token to both static ApiKeys fields. The value is the raw
         * evaluateJavascript result, so a token keeps its JSON quotes, and an empty string arrives
         * when the page has no matching options block.
         */
        private void storeCsrfToken(String csrfToken) {
            AppLogger.log(logTag, "csrfToken Received");

            ApiKeys.csrfToken = csrfToken;

            ApiKeys.sessionCsrfToken = csrfToken;
        }

        /**
         * The script returns a canvas data URL such as "data:image/png;base64,...". Everything
         * after the first comma is Base64-decoded into a Bitmap and shown in captchaImage.
         * captchaImageData is updated before decoding, so a value with no comma throws and is
         * logged once, and the same value is not tried again.
         */
        private void loadCaptchaImage(String value) {
            AppLogger.log(logTag, "BASE 64 Received: " + value);

            if (!captchaImageData.equals(value)) {
                try {
                    captchaImageData = value;
                    byte[] decodedString = Base64.decode(captchaImageData.split(",")[1], 0);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    GlideImageLoader
                            .with(getActivity())
                            .load(decodedByte)
                            .applyOptions()
                            .into(captchaImage);
                } catch (Exception ex) {
                    AppLogger.logException("Exception", "**",ex);
                }
            }
        }

        /**
         * Spins the refresh icon, forgets the cached image so the next captcha is always drawn,
         * and reuses onResume to reload the page; onPageFinished stops the animation.
         */
        private void refreshCaptcha(View view) {
            try {
                refreshCaptchaView.startAnimation(rotateAnimation);
                captchaImageData = "";
                onResume();
            } catch (Exception ex) {
                AppLogger.logException("Exception", "**",ex);
            }
        }

        /**
         * Runs for every page that finishes, including redirects. The page cookie is copied to
         * ApiKeys.cookie each time. After pageLoadFailed is set, the failure panel is shown
         * instead of reading the page. Otherwise three scripts run, and their callbacks fire later
         * on the UI thread, not in the order of the lines below.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            try {
                if (refreshCaptchaView != null) {
                    refreshCaptchaView.clearAnimation();
                }

                AppLogger.log(logTag, "onPageFinished");
                captchaContainer.setVisibility(View.VISIBLE);
                AppLogger.log(logTag, "URL 159--->" + url);

                // CookieManager returns the cookie string for this URL, or null if there is none,
                // and that value overwrites any earlier one.
                ApiKeys.cookie = CookieManager.getInstance().getCookie(url);

                AppLogger.log(logTag, "Cookie 244---> stored");

                if (pageLoadFailed) {
                    showFailedOnLoadError();
                } else {
                    webView.evaluateJavascript("(function(){var err= document.getElementsByClassName('alert-message')[0].textContent;return err})();", s -> handleAlertMessage(view, s));
                    webView.evaluateJavascript("(function () {  var csrfToken = '';let a = document.getElementsByClassName('joomla-script-options new');if ( a.length > 0 ) {let json = JSON.parse(a[0].text);if ( json.hasOwnProperty('csrf.token') ) {csrfToken =  json['csrf.token'];}}return csrfToken;})();", s -> storeCsrfToken(s));
                    // Draws the captcha image onto a canvas and returns it as a data URL
                    webView.evaluateJavascript("(function () { var img = document.getElementById('captcha-img');var x = document.createElement('CANVAS');var ctx = x.getContext('2d');x.width = img.getBoundingClientRect().width;x.height = img.getBoundingClientRect().height;ctx.clearRect(0, 0, ctx.width, ctx.height);ctx.drawImage(img,0,0);    return x.toDataURL() })();", s -> loadCaptchaImage(s));

                    // Only the exact offline-KYC URL counts as loaded: it locks the sheet expanded
                    // and non-hideable, enables the captcha refresh button and closes the progress
                    // dialog that startDownloadService or Next may have left showing.
                    if (view != null && url.equals("https://resident.uidai.gov.in/offline-kyc")) {
                        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                        bottomSheet.setHideable(false);
                        pageLoaded = true;
                        Analytics.logEvent(getActivity(), "eAadhaar_Page_load_successful",null);
                        AppLogger.log(logTag, "onPageFinished : run : Success " + pageLoaded);
                        refreshCaptchaView.setOnClickListener(view1 -> refreshCaptcha(view1));
                        dismissProgressDialog();
                    }
                }
            } catch (Exception ex) {
                AppLogger.logException("Exception", "**",ex);
            }

        }

        /**
         * This overload reports errors for any resource the page requests. Every error sets
         * pageLoadFailed, and no code shown here clears it, so later page loads also end on the
         * failure panel.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            try {
                dismissProgressDialog();
                pageLoadFailed = true;
                showFailedOnLoadError();
            } catch (Exception ex) {
                AppLogger.logException("Exception", "**",ex);
            }

        }
    }

    /**
     * Each text change runs formatAadhaarInput. setText inside that method fires this watcher
     * again, and the nested pass only records the new length because the length is no longer 4 or
     * 9.
     */
    private TextWatcher aadhaarTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            formatAadhaarInput();
        }
    };

    /**
     * Registered in onViewCreated for "sendOTP" broadcasts. It reads the "myResponse" extra into
     * the OTP field and clicks the submit button, so an OTP delivered this way passes the same
     * six-character check as a typed one. A missing extra throws on trim and is logged.
     */
    public class MyAadhaarOTPRequestReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String otpValue = intent.getStringExtra("myResponse");

                AppLogger.log("OTP ON AADHAR ", " received");
                otpInput.setText(otpValue.trim());
                getActivity().runOnUiThread(() -> triggerSubmitOtp());
            } catch (Exception ex) {
                AppLogger.logException("Exception", "**",ex);
            }
        }

        private void triggerSubmitOtp() {
            try {
                submitOtpButton.performClick();
            } catch (Exception ex) {
                AppLogger.logException("Exception", "**",ex);
            }
        }
    }

    /**
     * Each OTP submission that starts a download uses one attempt. After the third failed download
     * resultReceiver finishes the activity, and a submission made with 0 left also finishes it.
     */
    private int otpRetriesLeft = 3;
    /**
     * Set by onReceivedError and read in onPageFinished to show the failure panel instead of
     * reading the page.
     */
    private boolean pageLoadFailed = false;

    @Override
    public void onAttach(Activity activity) {
        try {
            super.onAttach(activity);
            // Both onAttach and onCreate store the activity here; the OTP receiver registration,
            // its removal in onDestroy and the upload loaders use this context.
            appContext = getActivity();
        } catch (Exception ex) {
            AppLogger.logException("Exception", "**",ex);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            appContext = getActivity();
        } catch (Exception ex) {
            AppLogger.logException("Exception", "**",ex);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain every id bound in onViewCreated; a missing one leaves its field
        // null and the first use throws.
        return inflater.inflate(R.layout.fragment_offline_aadhar, container, false);
    }

    /**
     * Order matters: views are bound before any listener or WebView setup uses them,
     * resultReceiver is registered before a download can start, and the page itself is loaded only
     * later by onResume.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            activityContext = getActivity();

            webView = view.findViewById(R.id.webView);
            bottomSheetLayout = view.findViewById(R.id.ll_aadhar_bottom_sheet);
            captchaImage = view.findViewById(R.id.img_captcha);
            nextButton = view.findViewById(R.id.btn_next);
            submitOtpButton = view.findViewById(R.id.btn_submit_otp);
            submitFailedButton = view.findViewById(R.id.btn_submit_failed);
            refreshCaptchaView = view.findViewById(R.id.iv_refresh_captcha);
            timerText = view.findViewById(R.id.tv_timer);
            aadhaarLayout = view.findViewById(R.id.til_et_aadhar_no);
            captchaLayout = view.findViewById(R.id.til_captca);
            otpLayout = view.findViewById(R.id.til_et_otp);
            aadhaarInput = view.findViewById(R.id.et_aadhar_no);
            captchaInput = view.findViewById(R.id.et_captcha);
            otpInput = view.findViewById(R.id.et_otp);
            progressBar = view.findViewById(R.id.progressBar2);
            otpContainer = view.findViewById(R.id.ll_aadhar_otp);
            captchaContainer = view.findViewById(R.id.ll_aadhar_captcha);
            failedContainer = view.findViewById(R.id.ll_aadhar_failed);
            aadhaarDetailContainer = view.findViewById(R.id.layAdharDetail);
            rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_animation);
            registerResultReceiver();

            // With no session user, the ids stay empty strings. An empty fbTransactionId sends
            // uploads through uploadAadhaarZip and names the deleted file just "_Aadhaar.pdf".
            userData = UserSession.getInstance().getUserData();

            if (userData != null) {
                userId = userData.getUserId();
                userReferenceNumber = userData.getUserReferenceNumber();
                fbTransactionId = AppUtils.fbTransactionId;
                transactionId = AppUtils.transactionId;
            }

            AppLogger.log(logTag, "user_id = " + userId + "user_reference_number " + userReferenceNumber + "fb_transaction_id " + fbTransactionId + "transaction_id " + transactionId);

            webView.setWebViewClient(new AadhaarWebViewClient());
            // Only mirrors load progress into progressBar; the load itself is judged in
            // onPageFinished.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    AppLogger.log(logTag, "loading = " + progress + "%");
                    progressBar.setProgress(progress);
                    if (progress == 100) {
                        AppLogger.log(logTag, "Page Load Finish.");
                    }
                }
            });

            // JavaScript must stay enabled because every exchange with the page goes through
            // injected scripts and evaluateJavascript.
            WebSettings settings = webView.getSettings();

            settings.setDomStorageEnabled(true);
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setSupportMultipleWindows(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(false);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            AppLogger.log("AadharModel : ", "Aadhaar No : " + aadhaarInput.getText().toString());

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(true);

            // Drops cached resources and back history so the first load in onResume fetches the
            // page fresh; cookies are not cleared here.
            webView.clearCache(true);
            webView.clearHistory();
            bottomSheet = BottomSheetBehavior.from(bottomSheetLayout);
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheet.setHideable(false);
            // Returning true consumes every touch, so the user works only through the native
            // fields and the page is driven by script.
            webView.setOnTouchListener((view1, motionEvent) -> true);
            bottomSheet.setBottomSheetCallback(bottomSheetCallback);
            aadhaarInput.addTextChangedListener(aadhaarTextWatcher);
            nextButton.setOnClickListener(view1 -> handleNextClick(view1));
        } catch (Exception ex) {
            AppLogger.logException("Exception", "**", ex);
        }
        // Two minutes (120,000 ms) after the view is created, onLoadTimeout checks whether the
        // page ever loaded.
        timeoutRunnable = () -> onLoadTimeout();
        handler.postDelayed(timeoutRunnable, 120000);
        submitOtpButton.setOnClickListener(view1 -> handleSubmitOtpClick(view1));
        submitFailedButton.setOnClickListener(view1 -> handleFailedClick(view1));
        try {
            IntentFilter otpIntent = new IntentFilter("sendOTP");
            otpIntent.addCategory(Intent.CATEGORY_DEFAULT);
            otpReceiver = new MyAadhaarOTPRequestReceiver();

            // On Android 13 and later, RECEIVER_NOT_EXPORTED limits the "sendOTP" receiver to
            // broadcasts from this app; older versions register without that flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appContext.registerReceiver(otpReceiver, otpIntent, Context.RECEIVER_NOT_EXPORTED);
            } else {
                appContext.registerReceiver(otpReceiver, otpIntent);
            }
        } catch (Exception ex) {
            AppLogger.logException("Exception", "**",ex);
        }
        Analytics.logEvent(getActivity(), "eAadhaar_details_init",null);

        AppLogger.log("Offline Aadhaar :", "Source: " + AppUtils.source);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Reloads the page on every resume, including the call from refreshCaptcha, so the page starts
     * over while the native fields keep their text.
     */
    @Override
    public void onResume() {
        super.onResume();
        webView.loadUrl("https://resident.uidai.gov.in/offline-kyc");
    }

    private void showFailedOnLoadError() {
        try {
            aadhaarDetailContainer.setVisibility(View.GONE);
            otpContainer.setVisibility(View.GONE);
            failedContainer.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            AppLogger.logException("Exception", "**",ex);
        }

    }


    /**
     * If the page still is not loaded after two minutes, sets RESULT_FIRST_USER on the activity
     * but does not finish it, so the user can keep waiting; the result stays set unless later code
     * replaces it. The timeout runnable is then removed from handler.
     */
    private void onLoadTimeout() {
        if (isAdded()) {
            if (getActivity() != null) {
                AppLogger.log("timoutHandler", "" + pageLoaded);
                if (!pageLoaded) {
                    getActivity().setResult(Activity.RESULT_FIRST_USER);
                    Analytics.logEvent(getActivity(), "eAadhaar_timeout",null);
                }
            }
        }

        if (handler != null) {
            if (timeoutRunnable != null) {
                handler.removeCallbacks(timeoutRunnable);
            }
        }
    }

    /**
     * Called every 10 seconds while Next waits for the page. Once the page has loaded, it restores
     * the button and clicks it again. Otherwise nextRetryCount 0, 1 and 2 show three messages in
     * turn, and at count 3, about 40 seconds after the first click, the button is handed back with
     * the count left at 2. A later click therefore gets one more 10-second wait before giving up.
     */
    private void retryNextStep() {
        if (isAdded()) {
            if (getActivity() != null) {
                AppLogger.log(logTag, "btnNext h1 : isPageLoadedSuccessfully : " + pageLoaded);
                if (pageLoaded) {
                    nextButton.setEnabled(true);
                    nextButton.setText(getResources().getString(R.string.next));
                    nextRetryCount = 0;
                    if (nextRetryRunnable != null) {
                        handler.removeCallbacks(nextRetryRunnable);
                    }
                    dismissProgressDialog();
                    nextButton.performClick();
                } else {
                    String nextButtonText = "";
                    switch (nextRetryCount) {
                        case 0:
                            nextButtonText = "Loading your data...";
                            break;
                        case 1:
                            nextButtonText = "Verifying your data...";
                            break;
                        case 2:
                            nextButtonText = "We are facing heavy traffic on e-Aadhaar server, Please wait...";
                            break;
                    }

                    if (nextRetryCount <= 2) {
                        nextButton.setText(nextButtonText);
                        nextRetryCount++;
                        handler.postDelayed(nextRetryRunnable, 10000);
                    } else {
                        nextButton.setEnabled(true);
                        nextButton.setText(getResources().getString(R.string.next));
                        nextRetryCount = 2;
                        if (nextRetryRunnable != null) {
                            handler.removeCallbacks(nextRetryRunnable);
                        }
                        dismissProgressDialog();
                    }
                }
            }
        }
    }

    /**
     * Validates both fields before touching the page. The Aadhaar number must be exactly 12 digits
     * once spaces are removed, and the captcha must be 5 characters. Example: "1234 5678 9012"
     * becomes "123456789012" and passes.
     */
    private void handleNextClick(View view) {
        try {
            if (!isValidAadhaarNumber(aadhaarInput.getText().toString().trim().replace(" ", ""))) {
                aadhaarLayout.setErrorEnabled(true);
                showFieldError(aadhaarLayout, getResources().getString(R.string.eaadhaar_retry_invalid_aadhaar));
                aadhaarInput.requestFocus();
                return;
            } else {
                aadhaarLayout.setErrorEnabled(false);
                showFieldError(aadhaarLayout, "");
            }

            AppLogger.log(logTag, "btnNext Click : Addhar validated : ");
            AppLogger.log(logTag, "btnNext Click : isPageLoadedSuccessfully : " + pageLoaded);

            try {
                if (TextUtils.isEmpty(captchaInput.getText().toString()) || captchaInput.getText().toString().trim().replace(" ", "").length() != 5) {
                    Analytics.logEvent(getActivity(), "eAadhaar_captcha_validation_failed",null);
                    captchaLayout.setErrorEnabled(true);
                    showFieldError(captchaLayout, getResources().getString(R.string.eaadhaar_retry_invalid_captcha));
                    return;
                } else {
                    captchaLayout.setErrorEnabled(false);
                    showFieldError(captchaLayout, "");
                }

                AppLogger.log(logTag, "btnNext Click : Captcha validated : ");
                Analytics.logEvent(getActivity(), "eAadhaar_captcha_complete",null);
                AppUtils.hideKeyboard(getActivity());
            } catch (Exception ex) {
                AppLogger.logException("Exception", "**",ex);
            }

            // JSONObject.quote turns each value into a valid JavaScript string literal, escaping
            // quotes and backslashes. The page's error text is read before the submit click, and
            // the click's outcome comes back through onPageFinished and handleAlertMessage.
            if (pageLoaded) {
                Analytics.logEvent(getActivity(), "eAadhaar_details_complete",null);
                AppUtils.hideKeyboard(getActivity());
                webView.loadUrl("javascript:(function() { document.getElementById('uid1').value = " + JSONObject.quote(aadhaarInput.getText().toString().trim().replace(" ", "")) + ";})();");
                webView.loadUrl("javascript:(function() { document.getElementById('security_code').value = " + JSONObject.quote(captchaInput.getText().toString().trim().replace(" ", "")) + ";})();");
                webView.evaluateJavascript("(function(){var err= document.getElementsByClassName('errormsgClass')[0].textContent;return err})();", s -> showJsError(s));
                webView.loadUrl("javascript:(function() { document.getElementById('smt_btn').click()})();");
                AppLogger.log("AadharModel : ", "Aadhaar No : " + aadhaarInput.getText().toString());
                AppLogger.log("AadharModel : ", "img  : " + captchaImageData);
                AppLogger.log("AadharModel : ", "Captcha  : " + captchaInput.getText().toString());
                Analytics.logEvent(getActivity(), "eAadhaar_captcha_init",null);
            } else {
                // Disables Next and starts the retryNextStep loop, which clicks Next again once
                // pageLoaded becomes true.
                handler = new Handler();
                nextButton.setText("Please wait");
                nextButton.setEnabled(false);
                nextRetryRunnable = () -> retryNextStep();
                handler.postDelayed(nextRetryRunnable, 10000);
            }
        } catch (Exception ex) {
            // Any failure here gives the button back with its normal label so the user can try
            // again.
            AppLogger.logException("Exception", "**",ex);
            nextButton.setText(getResources().getString(R.string.next));
            nextButton.setEnabled(true);
        }
    }

    private boolean isValidAadhaarNumber(String number) {
        // \d matches only ASCII 0 to 9 in Java regex, so exactly twelve such digits pass; null and
        // any other length fail.
        return number != null && number.matches("\\d{12}");
    }

    private void handleSubmitOtpClick(View view) {
        // Checks the raw text length, so six characters are needed including any spaces; the value
        // written to the page has spaces removed.
        if (TextUtils.isEmpty(otpInput.getText().toString()) || otpInput.getText().toString().length() != 6) {
            showToast("Please enter valid OTP");
        } else {
            hideTimer();
            // Fills the page's totp field even when no attempts remain.
            webView.loadUrl("javascript:(function() { document.getElementsByName('totp')[0].value = " + JSONObject.quote(otpInput.getText().toString().trim().replace(" ", "")) + ";})();");
            try {
                if (otpRetriesLeft != 0) {
                    AppUtils.hideKeyboard(getActivity());
                    // The OTP is stored in ApiKeys.otp and one attempt is used before the download
                    // service starts. Example: the first submission takes otpRetriesLeft from 3 to
                    // 2.
                    ApiKeys.otp = otpInput.getText().toString();
                    otpRetriesLeft--;

                    startDownloadService();
                } else {
                    showToast("Please Try Again, You have exceeded maximum OTP fail limit");
                    AppLogger.log(logTag, "Survey : exceeded maximum OTP fail limit , Finish");
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            } catch (Exception ex) {
                AppLogger.logException("Exception", "**",ex);
            }
        }
    }

    /**
     * Finishes the activity without setting a result, so any result set earlier stays.
     */
    private void handleFailedClick(View view) {
        try {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } catch (Exception ex) {
            AppLogger.logException("Exception", "**",ex);
        }
    }

    /**
     * Cancels the timer so its ticks stop touching views after the fragment is detached.
     */
    @Override
    public void onDetach() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDetach();
    }

    /**
     * Cancels the timer but keeps the object, so startCountDownTimer can cancel it again safely.
     */
    private void hideTimer() {
        try {
            timerText.setVisibility(View.GONE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }catch (Exception ex) {
            AppLogger.logException("Exception", "**",ex);
        }
    }

    /**
     * Cancels any running timer first so only one countdown updates timerText.
     */
    private void startCountDownTimer() {
        try {
            timerText.setVisibility(View.VISIBLE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // 120 × 1 × 1000 ms gives a two-minute countdown with one tick per second; when it
            // ends, only the text is hidden and OTP entry stays open.
            countDownTimer = new CountDownTimer(120 * 1 * 1000, 1000) {

                public void onTick(long millisUntilFinished) {
                    if (!timerNearlyUp && millisUntilFinished <= 60000) {
                        timerNearlyUp = true;
                    }
                    // Shows minutes and seconds without zero padding. Example: 95,000 ms gives 95
                    // s, and 95 / 60 = 1 and 95 % 60 = 35, so the text reads "1 : 35"; 65 s shows
                    // "1 : 5".
                    timerText.setText((millisUntilFinished / 1000) % 3600 / 60 + " : " + (millisUntilFinished / 1000) % 60);
                }

                public void onFinish() {
                    try {
                        hideTimer();
                    } catch (Exception ex) {
                        AppLogger.logException("Exception", "**",ex);
                    }

                }
            }.start();
        } catch (Exception ex) {
            AppLogger.logException("Exception", "**",ex);
        }
    }

    public void showToast(String msg) {
        try {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            AppLogger.logException("Exception", "**",ex);
        }
    }

    /**
     * An empty message clears the error and turns the error slot off; any other text turns it on
     * and shows the text.
     */
    private void showFieldError(TextInputLayout etInputLayout, String errorMsg) {
        try {
            if (errorMsg.equalsIgnoreCase("")) {
                etInputLayout.setErrorEnabled(false);
                etInputLayout.setError(null);
            } else {
                etInputLayout.setErrorEnabled(true);
                etInputLayout.setError(errorMsg);
            }
        } catch (Exception ex) {
            AppLogger.logException("Exception", "**",ex);
        }
    }

    /**
     * Stores the given string as the zip password and counts the call. A non-empty value starts
     * uploadZipFile and returns true; an empty one shows a toast and returns false. The only
     * caller, resultReceiver, passes "1234" and ignores the result. An exception finishes the
     * activity.
     */
    private boolean generatePassword(String password) {
        try {
            generateCount++;
            this.password = password;
            AppLogger.log(logTag, "Generated Password 661---> set");
            dismissProgressDialog();
            if (!TextUtils.isEmpty(this.password)) {
                uploadZipFile();
                dismissProgressDialog();
                return true;
            } else {
                Toast.makeText(getActivity(), "Please Provide relevant data", Toast.LENGTH_LONG).show();
                return false;
            }
        } catch (Exception ex) {
            AppLogger.logException("Exception", "**",ex);
            showToast("Please Try Again as the details you provided are not correct");
            AppLogger.log(logTag, "generatePassword : Error, Finish");
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        return false;
    }

    /**
     * Uploads the zip at AppUtils.zipFilePath. An fbTransactionId starting with "TXN_FLOW_" goes
     * to the transaction endpoint and every other id to the Aadhaar endpoint. A null or empty path
     * only shows a toast and leaves the activity open.
     */
    private void uploadZipFile() {
        try {
            AppLogger.debug(logTag, "Zip loaded Successfully");
            dismissProgressDialog();
            if (AppUtils.zipFilePath != null && !AppUtils.zipFilePath.isEmpty()) {
                if (fbTransactionId.startsWith("TXN_FLOW_")) {
                    uploadTxnZip(AppUtils.zipFilePath);
                } else {
                    uploadAadhaarZip(AppUtils.zipFilePath);
                }
            } else {
                Toast.makeText(getActivity(), "File Not Found please try again", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            AppLogger.logException("Exception", "**",ex);
        }
    }

    /**
     * Receives "message_progress" broadcasts carrying a Download extra, registered through
     * BroadcastManager for the life of the view. Success starts the upload. A failure with
     * attempts left offers a retry, and a failure with none left finishes the activity.
     */
    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("message_progress")) {
                    Download download = intent.getParcelableExtra("download");
                    AppLogger.log(logTag, "BroadcastReceiver : download.isError()" + download.isError());

                    // Resets pendingUploads and generateCount before generatePassword leads to the
                    // zip upload.
                    if (!download.isError()) {
                        try {
                            pendingUploads = new ArrayList<>();
                            generateCount = 0;
                            generatePassword("1234");
                        } catch (Exception ex) {
                            AppLogger.logException("Exception", "**",ex);
                        }
                    } else if (download.isError() && otpRetriesLeft != 0) {
                        try {
                            dismissProgressDialog();
                            if (activityContext != null) {
                                // Logs the attempts remaining, then asks the user to retry. Retry
                                // Now clears the OTP, shows for example "OTP Failed 2 attempts
                                // remaining" after the first failure, and restarts the timer. The
                                // page is not reloaded, so the same OTP step is used.
                                logOtpInvalidRetry();
                                new AlertDialog.Builder(activityContext)
                                        .setMessage("OTP verification failed, Please retry.")
                                        .setPositiveButton("Retry Now", (d, which) -> {
                                            try {
                                                otpInput.setText("");
                                                otpLayout.setErrorEnabled(true);
                                                showFieldError(otpLayout, "OTP Failed " + otpRetriesLeft + " attempts remaining");
                                                startCountDownTimer();
                                            } catch (Exception ex) {
                                                AppLogger.logException("Exception", "**",ex);
                                            }
                                        })
                                        .show();
                            }
                        } catch (Exception ex) {
                            AppLogger.logException("Exception", "**",ex);
                        }
                    } else if (download.isError()) {
                        try {
                            dismissProgressDialog();
                            showToast("Please Try Again as the details you provided are not correct");
                            AppLogger.log(logTag, "BroadcastReceiver : download.isError(), Finish");
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                            if (otpRetriesLeft == 0) {
                                logOtpInvalidRetry();
                            }
                        } catch (Exception ex) {
                            AppLogger.logException("Exception", "**",ex);
                        }
                    } else {
                        try {
                            dismissProgressDialog();
                            showToast("Please Try Again as the details you provided are not correct");
                            AppLogger.log(logTag, "BroadcastReceiver : Other, Finish");

                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } catch (Exception ex) {
                            AppLogger.logException("Exception", "**",ex);
                        }
                    }
                }
            } catch (Exception ex) {
                AppLogger.logException("Exception", "**",ex);
            }
        }
    };

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    /**
     * Registered in onViewCreated and removed in onDestroyView, so download results arrive only
     * while the view exists.
     */
    private void registerResultReceiver() {
        try {
            BroadcastManager
                    .getInstance(getActivity())
                    .registerReceiver(resultReceiver, new IntentFilter("message_progress"));
        } catch (Exception ex) {
            AppLogger.logException("Exception", "**",ex);
        }
    }

    /**
     * Shows the progress dialog until a "message_progress" result arrives. handleSubmitOtpClick
     * stores ApiKeys.otp before calling this.
     */
    private void startDownloadService() {
        try {
            showProgressDialog();
            getActivity().startService(new Intent(getActivity(), OfflineAdharDownloadService.class));
        } catch (Exception ex) {
            AppLogger.logException("Exception", "**",ex);
        }
    }

    /**
     * Shows the dialog only when it is not already showing, so repeated calls do not stack it.
     */
    private void showProgressDialog() {
        try {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception ex) {
            AppLogger.logException("Exception", "**",ex);
        }
    }

    /**
     * Dismisses only a dialog that is showing, so the many callers can call this without checking
     * first.
     */
    private void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            AppLogger.logException("Exception", "**",ex);
        }
    }

    private void logOtpInvalidRetry() {
        try {
            Bundle params = new Bundle();
            // Sends the attempts remaining, not the attempts used. Example: after the first
            // failure it sends "2".
            params.putString("retry_count", String.valueOf(otpRetriesLeft));
            Analytics.logEvent(activityContext, "eAadhaar_otp_invalid_retry", params);
        } catch (Exception ex) {
            AppLogger.logException("Exception", "**",ex);
        }
    }

    /**
     * Sends the zip as the "zip_file" multipart part along with the transaction id, a source
     * chosen by AppUtils.source, the zip password and the Aadhaar number with spaces removed. The
     * loader shown here is hidden in onResponse or onResultReceived.
     */
    private void uploadAadhaarZip(String filePath) {
        try {
            ApiRequestHelper request = new ApiRequestHelper(getActivity(), this, this);
            ApiRequestHelper.showLoader(appContext, true);

            HashMap<String, String> params = new HashMap<>();
            params.put("source_reference_number", fbTransactionId);
            if(AppUtils.source.equals("FASTCASH")) {
                params.put("source", "FASTCASH");
            } else {
                params.put("source", "TELVAZA_APP");
            }
            params.put("source_reference_type", "TRANSACTION");
            params.put("zip_password", "1234");
            params.put("aadhar_number", aadhaarInput.getText().toString().trim().replace(" ", ""));

            File file = new File(filePath);
            Config.RequestEnum endpoint = Config.RequestEnum.UPLOAD_AADHAAR_ZIP;
            request.uploadFile(endpoint.getUrl(), params, file, "zip_file", endpoint.getRequestCode());
        } catch (Exception ex) {
            AppLogger.logException("Exception", "**",ex);
        }
    }

    /**
     * Expects JSON with a boolean "success". Either outcome deletes the Downloads PDF named after
     * fbTransactionId and then finishes the activity. Success sets ApiKeys.uploadStatus to "Y" and
     * RESULT_OK on the UI thread. Failure sets "N" and RESULT_FIRST_USER with the server "message"
     * as an extra. If "success" is missing, the exception is logged and the activity stays open.
     */
    private void handleUploadResponse(String response) {
        try {
            JSONObject mainObject = new JSONObject(response);

            if (mainObject.getBoolean("success")) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fbTransactionId + "_Aadhaar.pdf");
                            if (file.exists()) {
                                file.delete();
                            }
                            ApiKeys.uploadStatus = "Y";
                            AppLogger.log(logTag, "Doc Upload : Success, Finish");
                            if (getActivity() != null) {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        } catch (Exception ex) {
                            AppLogger.logException("Exception", "**",ex);
                        }

                    }
                });

            } else {
                if (!mainObject.getBoolean("success")) {
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fbTransactionId + "_Aadhaar.pdf");
                    if (file.exists()) {
                        file.delete();
                    }

                    ApiKeys.uploadStatus = "N";
                    AppLogger.log(logTag, mainObject.getString("message"));
                    if (getActivity() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("message", mainObject.getString("message"));
                        getActivity().setResult(Activity.RESULT_FIRST_USER, intent);
                        getActivity().finish();
                    }
                }
            }
        } catch (Exception ex) {
            AppLogger.logException("Exception", "**",ex);
        }
    }

    // Inserts a space after each group of four digits while typing and removes it again on deletion
    private void formatAadhaarInput() {
        // Example: typing the fourth digit of "1234" (previous length 3) appends a space, giving
        // "1234 ", and "1234 5678" becomes "1234 5678 ". Backspacing over a space leaves length 4
        // or 9 with the previous length higher, so the digit before it is removed too: "1234 "
        // becomes "123".
        if (previousInputLength <= aadhaarInput.getText().toString().length() && (aadhaarInput.getText().toString().length() == 4 || aadhaarInput.getText().toString().length() == 9)) {
            aadhaarInput.setText(aadhaarInput.getText().toString() + " ");
            int pos = aadhaarInput.getText().length();
            aadhaarInput.setSelection(pos);
        } else if (previousInputLength >= aadhaarInput.getText().toString().length() && (aadhaarInput.getText().toString().length() == 4 || aadhaarInput.getText().toString().length() == 9)) {
            aadhaarInput.setText(aadhaarInput.getText().toString().substring(0, aadhaarInput.getText().toString().length() - 1));
            int pos = aadhaarInput.getText().length();
            aadhaarInput.setSelection(pos);
        }
        previousInputLength = aadhaarInput.getText().toString().length();
    }

    /**
     * Differs from uploadAadhaarZip: the source is always "USER_APP", no source_reference_number
     * is sent, and uploadTransactionFile is used with the POST_UPLOAD_ZIP_TXN request code.
     */
    private void uploadTxnZip(String filePath) {
        try {
            ApiRequestHelper request = new ApiRequestHelper(getActivity(), this, this);

            ApiRequestHelper.showLoader(appContext, true);

            HashMap<String, String> params = new HashMap<>();
            params.put("source", "USER_APP");
            params.put("source_reference_type", "TRANSACTION");
            params.put("zip_password", "1234");
            params.put("aadhar_number", aadhaarInput.getText().toString().trim().replace(" ", ""));

            File file = new File(filePath);
            Config.RequestEnum endpoint = Config.RequestEnum.POST_UPLOAD_ZIP_TXN;

            request.uploadTransactionFile(endpoint.getUrl(), params, file, "zip_file", endpoint.getRequestCode());
        } catch (Exception ex) {
            AppLogger.logException("Exception", "**",ex);
        }
    }

    @Override
    public <T> void onResponse(T response, int requestCode) {
        try {
            if (Config.RequestEnum.UPLOAD_AADHAAR_ZIP.getRequestCode() == requestCode) {
                ApiRequestHelper.hideLoader(appContext);
                handleUploadResponse(response.toString());
            } else if (Config.RequestEnum.POST_UPLOAD_ZIP_TXN.getRequestCode() == requestCode) {
                ApiRequestHelper.hideLoader(appContext);
                handleUploadResponse(response.toString());
            }
        } catch (Exception ex) {
            AppLogger.logException("Exception", "**",ex);
        }
    }

    @Override
    public void onResultReceived(ActivityEvent baseResponse) {
        ApiRequestHelper.hideLoader(getActivity());
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fbTransactionId + "_Aadhaar.pdf");
        if (file.exists()) {
            file.delete();
        }
        ApiKeys.uploadStatus = "N";
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_FIRST_USER);
            getActivity().finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (requestCode == 123 && grantResults.length > 0) {
                int allow = grantResults[0];
            }
        } catch (Exception ex) {
            AppLogger.logException("Exception", "**",ex);
        }
    }

    /**
     * Reads the page's error text captured just before the submit click. Aadhaar errors take
     * priority over captcha errors, and only a captcha error also shows a toast. A null result
     * contains neither word and is ignored.
     */
    private void showJsError(String errormsgClass) {
        AppLogger.log("AadharModel **: ", "function onReceiveValue errormsgClass : " + errormsgClass);

        String memValue = errormsgClass.replaceAll("\"", "");
        if (!TextUtils.isEmpty(memValue)) {
            if (memValue.contains("Aadhaar")) {
                aadhaarLayout.setErrorEnabled(true);
                showFieldError(aadhaarLayout, memValue);
            } else if (memValue.contains("Captcha")) {
                captchaLayout.setErrorEnabled(true);
                showFieldError(captchaLayout, memValue);
                showToast(memValue);
            }
        }
    }

    @Override
    public void onDestroyView() {
        try {
            BroadcastManager
                    .getInstance(getActivity())
                    .unregisterReceiver(resultReceiver);
        } catch (Exception ex) {
            AppLogger.logException("Exception", "**",ex);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        try {
            appContext.unregisterReceiver(otpReceiver);
        } catch (Exception ex) {
            AppLogger.logException("Exception", "**",ex);
        }
        super.onDestroy();
    }
}
