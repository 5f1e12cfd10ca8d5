/*
 * Presents the sign-up choices (Facebook, Google and a mobile-number option) and steers the user
 * through verification until a profile is stored and the main screen opens. The sign-in and API
 * presenters report back through the implemented interfaces. authSuccess routes on the server's
 * response code. loggedInSuccess chooses between completing the profile and finishing.
 * onAttestationResp sends the email OTP request, whose reply reaches onOTPViaEmailSuccess. The
 * bundle field carries data across these callbacks and into each verification screen, and request
 * codes tie returning screens back to onActivityResult.
 */
package com.app.kisshtauth.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.app.kisshtauth.R;
import com.app.kisshtauth.interfaces.AuthApiResponseInterface;
import com.app.kisshtauth.interfaces.LoginUserDataApiInterface;
import com.app.kisshtauth.interfaces.OTPViaEmailApiInterface;
import com.app.kisshtauth.interfaces.SafetyNetAttestationResp;
import com.app.kisshtauth.model.LoginUserData;
import com.app.kisshtauth.model.RetrieveAuthResponse;
import com.app.kisshtauth.model.SendOTPRespModel;
import com.app.kisshtauth.presenter.FacebookAuthPresenter;
import com.app.kisshtauth.presenter.GoogleAuthPresenter;
import com.app.kisshtauth.presenter.RetrofitApiPresenter;
import com.app.kisshtauth.utils.Utl;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Activity that also acts as the listener for the Facebook, Google, attestation and API
 * presenters, so every asynchronous result comes back to one of its callback methods.
 */
public final class SignUpOptScreen extends AppCompatActivity implements
        AuthApiResponseInterface,
        OTPViaEmailApiInterface,
        SafetyNetAttestationResp,
        LoginUserDataApiInterface,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request codes for onActivityResult. All four values differ, so each returning screen can be
     * told apart; 102 to 104 share one result rule.
     */
    private final int rcSignIn = 101;
    private final int mobVerScreen = 102;
    private final int otpVerScreen = 103;
    private final int emailVerification = 104;

    /**
     * Data gathered for the verification screens. authSuccess replaces it wholesale with the
     * presenter's bundle, which may be null, hence the null checks before each write.
     * clearCacheLocalData resets it to empty.
     */
    private Bundle bundle;
    private CallbackManager callbackManager;
    private GoogleAuthPresenter gSignInPresenter;
    private BottomSheetDialog mWebViewBottomSheet;
    private String mLastFindWord = "";

    // True for null, empty or whitespace-only text
    private static boolean isNullOrBlank(@Nullable String s) {
        // Example: a string holding only a non-breaking space fails isWhitespace but passes
        // isSpaceChar, so it still counts as blank.
        if (s == null) return true;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) return false;
        }
        return true;
    }

    @Override
    public void onConnectionFailed(@NotNull ConnectionResult connectionResult) {
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the Google API client whenever the screen stops; the click handler reuses the
        // same presenter afterwards.
        if (gSignInPresenter != null) gSignInPresenter.disconnectGoogleApiClient();
    }

    /**
     * Handles Facebook and Google sign-in results and the results of the verification screens.
     */
    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 @Nullable Intent data) {
        // Forwarded first so the Facebook SDK sees its own result before the request-code routing
        // below, which ignores Facebook codes.
        if (callbackManager != null) callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Google sign-in result; handleSignInResult later reports through authSuccess, authError
        // or authCancel, which hide the loader.
        if (requestCode == rcSignIn) {
            // A cancelled Google sign-in only hides the loader.
            if (resultCode != RESULT_CANCELED) {
                try {
                    apiLoader(true);
                    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    if (result != null && gSignInPresenter != null)
                        gSignInPresenter.handleSignInResult(result, (LinearLayout) findViewById(R.id.auth_btn_layout));
                } catch (Exception ex) {
                    // Only ApiException is handled here; anything else propagates
                    if (!(ex instanceof ApiException)) throw ex;
                    apiLoader(false);
                    Utl.Companion.displaySnackbar((LinearLayout) findViewById(R.id.auth_btn_layout), ex.getMessage() != null ? ex.getMessage() : getString(R.string.undefined_error_msg));
                }
            } else {
                apiLoader(false);
            }
        } else if (requestCode == mobVerScreen || requestCode == otpVerScreen || requestCode == emailVerification) {
            // RESULT_OK leads straight to the main screen. Any other result, including a
            // cancel, clears stored preferences and starts a fresh bundle.
            if (resultCode == RESULT_OK) {
                // openMainScreen sets RESULT_OK and finishes, so a successful verification also
                // closes this screen.
                openMainScreen();
            } else {
                clearCacheLocalData();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(@NotNull Menu menu) {
        // Returning false suppresses the options menu entirely.
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_opt);

        //check for existing user
        SharedPreferences sharedPreferences = getSharedPreferences("KisshtAuth", MODE_PRIVATE);
        // A non-blank token alone is not enough: the saved profile JSON must also carry at least
        // one of email, first name, last name or mobile number before the screen is skipped.
        String userToken = sharedPreferences.getString("UserToken", "");
        if (!isNullOrBlank(userToken)) {
            //token already available
            String strLoginData = sharedPreferences.getString("login_data", "");
            Gson gSon = new Gson();
            // Gson returns null for an empty string, which the null check below treats as no saved
            // profile.
            LoginUserData lgnUserData = gSon.fromJson(strLoginData, LoginUserData.class);
            if (lgnUserData != null && lgnUserData.getUserData() != null && (!isNullOrBlank(lgnUserData.getUserData().getEmail()) || !isNullOrBlank(lgnUserData.getUserData().getFirstName()) || !isNullOrBlank(lgnUserData.getUserData().getLastName()) || !isNullOrBlank(lgnUserData.getUserData().getMobileNumber()))) {
                openMainScreen();
            }
        }

        //Set SafetyNet Enabled or Disabled according to Caller Activity
        final Intent in = getIntent();
        final Bundle extras = in.getExtras();
        // When the launching intent has no extras, null is passed rather than false, leaving the
        // choice to Utl.
        Utl.Companion.setSafetyNetEnabled(extras != null ? Boolean.valueOf(extras.getBoolean("isSafetyNetEnabled", false)) : null);
        bundle = new Bundle();

        RelativeLayout placeHolderLayout = findViewById(R.id.place_holder_signup_opt_screen_l);
        // Makes the placeholder image square, using the container's layout height for both sides;
        // a 200 px high container gives a 200 × 200 image.
        int ht = placeHolderLayout.getLayoutParams().height;
        ImageView placeHolder = findViewById(R.id.place_holder_signup_opt_screen);
        placeHolder.getLayoutParams().width = ht;
        placeHolder.getLayoutParams().height = ht;

        FacebookAuthPresenter fbAuthPresenter = new FacebookAuthPresenter(this, this);
        callbackManager = fbAuthPresenter.getCallbackManager();

        fbAuthPresenter.initFacebookAuth((LoginButton) findViewById(R.id.fb_login_button));
        // The visible button disables itself against double taps, drops any existing Facebook
        // session so a fresh login is prompted, then clicks the hidden SDK LoginButton. Posting
        // the re-enable lets it run after the current click has been handled.
        findViewById(R.id.sign_in_facebook).setOnClickListener(v -> {
            findViewById(R.id.sign_in_facebook).setClickable(false);
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
            apiLoader(true);
            findViewById(R.id.fb_login_button).performClick();
            // The tracking value is 1 for Facebook and 2 for Google; the third option stores
            // login_type 3 in the bundle itself.
            Utl.Companion.loginTrackingEvent(SignUpOptScreen.this, "auth_init", 1);
            findViewById(R.id.fb_login_button).post(() -> findViewById(R.id.sign_in_facebook).setClickable(true));
        });

        gSignInPresenter = new GoogleAuthPresenter(this, this);
        gSignInPresenter.initGoogleAuth();
        findViewById(R.id.sign_in_button).setOnClickListener(v -> {
            // The button is re-enabled in onResume, including when the network check fails here.
            findViewById(R.id.sign_in_button).setClickable(false);
            if (Utl.Companion.isNetworkConnected(SignUpOptScreen.this, (AppCompatButton) findViewById(R.id.sign_in_button))) {
                apiLoader(true);
                gSignInPresenter.gSignIn();
                Utl.Companion.loginTrackingEvent(SignUpOptScreen.this, "auth_init", 2);
            }
        });

        findViewById(R.id.sign_in_truecaller).setOnClickListener(v -> {
            findViewById(R.id.sign_in_truecaller).setClickable(false);
            // Goes straight to mobile verification without a remote sign-in; the bundle carries
            // login_type 3 into that screen.
            bundle.putInt("login_type", 3);
            openVerifyMobileScreen();
        });

        // One bottom sheet and WebView are shared by both policy links. Because the sheet is not
        // cancelable, only the close button dismisses it.
        mWebViewBottomSheet = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View bottomDialogView = getLayoutInflater().inflate(R.layout.alert_webview_bottomsheet, null);
        mWebViewBottomSheet.setContentView(bottomDialogView);
        mWebViewBottomSheet.setCancelable(false);

        bottomDialogView.findViewById(R.id.alert_website_close).setOnClickListener(v -> {
            if (mWebViewBottomSheet != null) mWebViewBottomSheet.dismiss();
        });

        SpannableString termsSpan = new SpannableString("Terms of service");
        termsSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NotNull View widget) {
                // The Facebook button is passed only as the view the network check can use to show
                // its message.
                if (Utl.Companion.isNetworkConnected(SignUpOptScreen.this, (AppCompatButton) findViewById(R.id.sign_in_facebook))) {
                    ((TextView) bottomDialogView.findViewById(R.id.alert_website_url)).setText("www.app.example");
                    String url = "https://www.app.example/terms-of-service";
                    ((WebView) bottomDialogView.findViewById(R.id.alert_webview)).loadUrl(url);
                    if (mWebViewBottomSheet != null) mWebViewBottomSheet.show();
                }
            }
        }, 0, termsSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString privacySpan = new SpannableString("Privacy Policy");
        privacySpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NotNull View widget) {
                if (Utl.Companion.isNetworkConnected(SignUpOptScreen.this, (AppCompatButton) findViewById(R.id.sign_in_facebook))) {
                    ((TextView) bottomDialogView.findViewById(R.id.alert_website_url)).setText("www.app.example");
                    String url = "https://www.app.example/privacy-policy";
                    ((WebView) bottomDialogView.findViewById(R.id.alert_webview)).loadUrl(url);
                    if (mWebViewBottomSheet != null) mWebViewBottomSheet.show();
                }
            }
        }, 0, privacySpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // JavaScript is enabled on the shared WebView, and a plain WebViewClient keeps page
        // navigation inside it rather than handing it to a browser.
        WebSettings webViewSettings = ((WebView) bottomDialogView.findViewById(R.id.alert_webview)).getSettings();
        webViewSettings.setJavaScriptEnabled(true);
        ((WebView) bottomDialogView.findViewById(R.id.alert_webview)).setWebViewClient(new WebViewClient());
        TextView signup_terms_lable = findViewById(R.id.signup_terms_lable);
        signup_terms_lable.setText("");
        // Android N and later take the flags overload of fromHtml; older versions only offer the
        // single-argument form, so both branches build the same text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            signup_terms_lable.append(Html.fromHtml("<font><small>By continuing, I override my NDNC registration and authorize ExampleCo and its representatives to contact me through Call, WhatsApp, SMS or E-mail and agree to ExampleCo's <font color='#03A9F4'>", Html.FROM_HTML_MODE_LEGACY));
            signup_terms_lable.append(termsSpan);
            signup_terms_lable.append(Html.fromHtml("</font>", Html.FROM_HTML_MODE_LEGACY));
            signup_terms_lable.append(" and ");
            signup_terms_lable.append(Html.fromHtml("<font color='#03A9F4'>", Html.FROM_HTML_MODE_LEGACY));
            signup_terms_lable.append(privacySpan);
            signup_terms_lable.append(Html.fromHtml("</small></font></font>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            signup_terms_lable.append(Html.fromHtml("<font><small>By continuing, I override my NDNC registration and authorize ExampleCo and its representatives to contact me through Call, WhatsApp, SMS or E-mail and agree to ExampleCo's <font color='#03A9F4'>"));
            signup_terms_lable.append(termsSpan);
            signup_terms_lable.append(Html.fromHtml("</font>"));
            signup_terms_lable.append(" and ");
            signup_terms_lable.append(Html.fromHtml("<font color='#03A9F4'>"));
            signup_terms_lable.append(privacySpan);
            signup_terms_lable.append(Html.fromHtml("</small></font></font>"));
        }
        // Without LinkMovementMethod the ClickableSpans in the label would not receive taps.
        signup_terms_lable.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onResume() {
        // Restores the three sign-in buttons that the click handlers disabled, once the user comes
        // back from a sign-in flow or verification screen.
        super.onResume();
        AppCompatButton facebookButton = findViewById(R.id.sign_in_facebook);
        if (facebookButton != null) facebookButton.setClickable(true);
        AppCompatButton googleButton = findViewById(R.id.sign_in_button);
        if (googleButton != null) googleButton.setClickable(true);
        AppCompatButton truecallerButton = findViewById(R.id.sign_in_truecaller);
        if (truecallerButton != null) truecallerButton.setClickable(true);
    }

    private void openVerifyEmailOTPScreen() {
        final Intent intent = new Intent(this, VerifyOTPScreen.class);
        // These flags are written into the shared bundle, so they stay in it for later launches
        // until the bundle is replaced or reset.
        bundle.putBoolean("isExistingUser", true);
        bundle.putBoolean("isOTPViaEmail", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, otpVerScreen);
    }

    private void openVerifyMobileScreen() {
        final Intent intent = new Intent(this, VerifyMobileScreen.class);
        // Falls back to an empty bundle because authSuccess may have set the field to null.
        intent.putExtras(bundle != null ? bundle : new Bundle());
        startActivityForResult(intent, mobVerScreen);
    }

    private void openVerifyEmailScreen() {
        final Intent intent = new Intent(this, VerifyEmailScreen.class);
        intent.putExtras(bundle != null ? bundle : new Bundle());
        startActivityForResult(intent, emailVerification);
    }

    private void openExistingEmailAlertFromBottom() {

        final BottomSheetDialog b = new BottomSheetDialog(this);

        View bottomDialogView = getLayoutInflater().inflate(R.layout.alert_email_exist, null);

        b.setContentView(bottomDialogView);
        b.setCancelable(true);
        ((TextView) bottomDialogView.findViewById(R.id.alert_title)).setText(getString(R.string.email_already_linked));
        ((TextView) bottomDialogView.findViewById(R.id.alert_msg)).setText("There is an existing account with an email\n");
        // The fallback address is shown only when the bundle lacks an email key; the proceed
        // handler below checks again with an empty default and refuses a blank email.
        String existingEmail = bundle != null ? bundle.getString("email", "user@example.com") : null;
        ((TextView) bottomDialogView.findViewById(R.id.alert_msg)).append(Html.fromHtml("<font color='#2196F3'>'" + (existingEmail != null ? existingEmail : "") + "'<br></font>Please authenticate to link the existing account with your Google/Facebook account."));
        bottomDialogView.findViewById(R.id.alert_cancel).setOnClickListener(v -> b.dismiss());
        bottomDialogView.findViewById(R.id.alert_proceed).setOnClickListener(view12 -> {
            String emailid = bundle != null ? bundle.getString("email", "") : null;
            boolean isEmailValid = !isNullOrBlank(emailid);
            if (isEmailValid) {
                b.dismiss();
                // Starts a Play Services check and attestation for the email; the outcome arrives
                // in onAttestationResp, which sends the OTP request.
                Utl.Companion.checkGooglePlayServiceAndCallAttestation(this, emailid, 0, (LinearLayout) findViewById(R.id.auth_btn_layout), this);
            } else {
                Utl.Companion.displaySnackbar((LinearLayout) findViewById(R.id.auth_btn_layout), getString(R.string.undefined_error_msg));
            }
        });
        b.show();
    }

    private void openMainScreen() {
        // Opens an activity in another app package by explicit component. It then returns
        // RESULT_OK to this screen's caller and closes this screen.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setComponent(new ComponentName("com.telvaza", "com.telvaza.ui.LoginRegistrationActivity"));
        intent.putExtra("login", true);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    public void apiLoader(boolean b) {
        if (b) {
            Utl.Companion.displayLoaderDialog(this, true);
        } else {
            Utl.Companion.displayLoaderDialog(this, false);
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void attachBaseContext(@NotNull Context newBase) {
        // Wraps the base context with the app's locale before the activity attaches to it, so
        // resources load in that locale.
        super.attachBaseContext(Utl.Companion.updateBaseContextLocale(newBase));
    }

    @Override
    public void authError(@Nullable String errMsg) {
        // The loader is hidden whether or not a message is available.
        if (errMsg != null) Utl.Companion.displaySnackbar((LinearLayout) findViewById(R.id.auth_btn_layout), errMsg);
        apiLoader(false);
    }

    @Override
    public void authCancel() {
        apiLoader(false);
    }

    @Override
    public void authSuccess(@NotNull RetrieveAuthResponse retrieveAuthResp, @Nullable Bundle responseBundle) {

        // From here on the presenter's bundle is the shared state; anything stored in the old
        // bundle, such as login_type 3, is kept only if the presenter included it.
        bundle = responseBundle;

        Integer respCode = retrieveAuthResp.getResponse_code();

        // Routing on the response code: 751 opens mobile verification. 16 shows the existing-email
        // sheet. Null or any other non-zero code shows the server message. Code 0 with success
        // true stores the token and fetches the profile. Code 0 without success true hides the
        // loader and shows the server message.
        if (respCode == null || respCode != 751) {
            if (respCode != null && respCode == 16) {
                apiLoader(false);
                String mobileNum = "";
                if (retrieveAuthResp.getData() != null && retrieveAuthResp.getData().getUser_mobile_number() != null)
                    mobileNum = retrieveAuthResp.getData().getUser_mobile_number();

                // The mobile number is stored as an empty string when the response has none,
                // before the existing-email sheet is shown.
                if (bundle != null) bundle.putString("mobile_number", mobileNum);
                openExistingEmailAlertFromBottom();
            } else if (respCode == null || respCode != 0) {
                apiLoader(false);
                if (retrieveAuthResp.getMessage() != null)
                    Utl.Companion.displaySnackbar((LinearLayout) findViewById(R.id.auth_btn_layout), retrieveAuthResp.getMessage());
            } else if (Boolean.TRUE.equals(retrieveAuthResp.getSuccess())) {

                SharedPreferences sharedPreferences = getSharedPreferences("KisshtAuth", MODE_PRIVATE);
                String userToken = null;
                if (retrieveAuthResp.getData() != null)
                    userToken = retrieveAuthResp.getData().getUser_token();
                // An empty or missing token counts as a failed sign-in even though the response
                // reported success.
                if (userToken == null || (userToken.isEmpty())) {
                    apiLoader(false);
                    Utl.Companion.displaySnackbar((LinearLayout) findViewById(R.id.auth_btn_layout), getString(R.string.undefined_error_msg));
                } else if (Utl.Companion.isNetworkConnected(SignUpOptScreen.this, (LinearLayout) findViewById(R.id.auth_btn_layout))) {

                    // The token is saved only once the network check passes, then the profile is
                    // requested; its result arrives in loggedInSuccess or loggedInFailure.
                    sharedPreferences.edit().putString("UserToken", userToken).apply();

                    RetrofitApiPresenter retrofitApiPresenter = new RetrofitApiPresenter(this, this);
                    retrofitApiPresenter.getLoginUserData();
                } else {
                    apiLoader(false);
                }
            } else {
                apiLoader(false);
                Utl.Companion.displaySnackbar((LinearLayout) findViewById(R.id.auth_btn_layout), retrieveAuthResp.getMessage() != null ? retrieveAuthResp.getMessage() : getString(R.string.undefined_error_msg));
            }
        } else {
            apiLoader(false);
            openVerifyMobileScreen();
        }
    }

    @Override
    public void loggedInSuccess(@NotNull LoginUserData userData) {
        apiLoader(false);

        // ERRORCODE comes as text. Blank means an unusable reply, and any value other than "0"
        // means the server rejected the login and its description is shown.
        if (isNullOrBlank(userData.getERRORCODE())) {
            Utl.Companion.displaySnackbar((LinearLayout) findViewById(R.id.auth_btn_layout), getResources().getString(R.string.undefined_error_msg));
            return;
        }
        if (Integer.parseInt(userData.getERRORCODE()) != 0) {
            String errordescription = userData.getERRORDESCRIPTION();
            if (errordescription != null)
                Utl.Companion.displaySnackbar((LinearLayout) findViewById(R.id.auth_btn_layout), errordescription);
            return;
        }
        LoginUserData.UserData uData = userData.getUserData();
        String email = uData != null ? uData.getEmail() : null;
        String firstName = uData != null ? uData.getFirstName() : null;
        String lastName = uData != null ? uData.getLastName() : null;

        boolean isProfilePending = isNullOrBlank(email)
                || (isNullOrBlank(firstName) && isNullOrBlank(lastName));

        if (isProfilePending) {
            // Only non-blank values are copied into the bundle, so the email screen receives
            // whatever is already known.
            if (!isNullOrBlank(email)) {
                if (bundle != null) bundle.putString("email", email);
            }
            if (!isNullOrBlank(firstName)) {
                if (bundle != null) bundle.putString("firstName", firstName);
            }
            if (!isNullOrBlank(lastName)) {
                if (bundle != null) bundle.putString("lastName", lastName);
            }
            if (bundle != null) {
                int selectedOption = bundle.getInt("login_type", 0);
                Utl.Companion.signUpTrackingEvent(this, "sign_up_complete", selectedOption);
            }
            openVerifyEmailScreen();
        } else {
            Gson gson = new Gson();
            // The stored JSON is what onCreate reads on the next launch to decide whether to skip
            // this screen.
            String strLoginData = gson.toJson(userData);
            if (isNullOrBlank(strLoginData)) {
                Utl.Companion.displaySnackbar((LinearLayout) findViewById(R.id.auth_btn_layout), getResources().getString(R.string.undefined_error_msg));
            } else {
                SharedPreferences sharedPreferences = getSharedPreferences("KisshtAuth", MODE_PRIVATE);
                sharedPreferences.edit().putString("login_data", strLoginData).apply();
                if (bundle != null) {
                    int selectedOption = bundle.getInt("login_type", 0);
                    Utl.Companion.loginTrackingEvent(this, "login_complete", selectedOption);
                }
                // Clears the stored invitation data before leaving, once the login has completed.
                Utl.Companion.clearAppsFlyerUserInvitiation(SignUpOptScreen.this);
                openMainScreen();
            }
        }
    }

    @Override
    public void loggedInFailure(@Nullable String msg) {
        apiLoader(false);
        if (msg != null) Utl.Companion.displaySnackbar((LinearLayout) findViewById(R.id.auth_btn_layout), msg);
    }

    @Override
    public void loggedInFailure() {
        apiLoader(false);
    }

    private void clearCacheLocalData() {
        // Called when a verification screen returns anything but RESULT_OK; the bundle is reset so
        // a new attempt starts empty.
        Utl.Companion.clearPreferences(SignUpOptScreen.this);
        bundle = new Bundle();
    }

    @Override
    public void onAttestationResp(@NotNull String strResult, @NotNull byte[] nonce, @NotNull String retrievedTimeStamp, int mStatus) {
        if (Utl.Companion.isNetworkConnected(SignUpOptScreen.this, (LinearLayout) findViewById(R.id.auth_btn_layout))) {
            // The attestation result, nonce and timestamp are added to the bundle that
            // loginUsingEmailOTP sends, so they must be set before that call.
            if (bundle != null) bundle.putString("loginToken", strResult);

            StringBuilder sb = new StringBuilder();
            for (byte b : nonce) {
                // Each byte becomes two uppercase hex digits, with negative bytes shown unsigned.
                // Example: bytes 0x0A and -1 give "0AFF".
                sb.append(String.format("%02X", b));
            }

            String nOnce = sb.toString();

            if (bundle != null) bundle.putString("loginNonce", nOnce);
            if (bundle != null) bundle.putString("loginTimeStamp", retrievedTimeStamp);

            new RetrofitApiPresenter(this, this).loginUsingEmailOTP(bundle);
        } else {
            // When offline, no request is sent and only the loader is hidden; the network check
            // itself handles the message.
            apiLoader(false);
        }
    }

    @Override
    public void onOTPViaEmailSuccess(@Nullable SendOTPRespModel model) {
        apiLoader(false);
        // Only response code 0 together with success true opens the OTP screen. Code 0 without
        // success true just hides the loader, and other codes show the server message when there
        // is one.
        if (model != null && model.getResponse_code() != null && model.getResponse_code() == 0) {
            if (Boolean.TRUE.equals(model.getSuccess())) {
                // The SMS receiver is started before the OTP screen opens, so an incoming code can
                // be caught while that screen is shown.
                Utl.Companion.startSMSReceiver(this);
                openVerifyEmailOTPScreen();
            }
        } else {
            if (model != null && model.getMessage() != null)
                Utl.Companion.displaySnackbar((LinearLayout) findViewById(R.id.auth_btn_layout), model.getMessage());
        }
    }

    @Override
    public void onOTPViaEmailFailure(@Nullable String msg) {
        // Any message is shown first, then the loader opened for the attestation step is hidden.
        if (msg != null) Utl.Companion.displaySnackbar((LinearLayout) findViewById(R.id.auth_btn_layout), msg);
        apiLoader(false);
    }
}
