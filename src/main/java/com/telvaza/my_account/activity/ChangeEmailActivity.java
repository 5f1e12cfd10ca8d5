/*
 * Lets the user view and change their account email, either by typing it or by picking a Google
 * account, and sends the change to the server. initEmailField fills the field from the cached
 * session user and maps the "isEmailVerified" extra to an EmailState, which applyVerificationState
 * turns into icons, button visibility and field editability. EmailClickHandler validates input,
 * may offer a domain suggestion once, and then calls validateAndSubmit, which calls
 * sendEmailUpdate. The shared EmailFlowState flags tie these steps together: googleAccountLinked
 * picks the email_source, suggestionShown skips the suggestion dialog, and verificationSent turns
 * the confirm and back buttons into navigation to the main screen.
 */
package com.telvaza.my_account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.telvaza.ActivityChangeEmailBinding;
import com.telvaza.ApiCallHandler;
import com.telvaza.ApiClientFactory;
import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.EmailSuggester;
import com.telvaza.EmailSuggestionDialog;
import com.telvaza.R;
import com.telvaza.SessionManager;
import com.telvaza.StatusBarHelper;
import com.telvaza.ValidationUtils;
import com.telvaza.VerificationSuccessDialog;
import com.telvaza.WelcomePreferences;
import com.telvaza.model.NewBaseModel;
import com.telvaza.response.CurrentUser;
import com.telvaza.transactionflow.response_models.UserUpdateResponse;
import com.telvaza.util.ApiRequestHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChangeEmailActivity extends Activity {

    /**
     * Single background thread used only to start the Google sign-out before the account picker
     * opens, and shut down in onDestroy.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public ActivityChangeEmailBinding binding;
    public GoogleSignInClient googleSignInClient;
    public CurrentUser currentUser;
    public EmailState emailState;

    /**
     * Mutable flags shared by the click handler, onActivityResult, applyEmailFieldState and the
     * API callbacks; they live only as long as this activity instance.
     */
    public final EmailFlowState flowState = new EmailFlowState();

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the user's chosen locale before any resources are read, so
        // strings on this screen follow that locale.
        super.attachBaseContext(AppUtils.applyUserLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and shows it blank in the recent-apps
        // view.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        new StatusBarHelper(getWindow(), true);
        binding = ActivityChangeEmailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.setHandler(new EmailClickHandler(this));

        // The Google client must exist before any tap can reach signOutAndLaunch, which calls it
        // without a null check.
        configureGoogleSignIn();
        initEmailField();
    }


    public enum EmailState {
        VERIFIED,
        VERIFY_PENDING,
        NOT_VERIFIED
    }


    public final void initEmailField() {

        // May be null, which validateAndSubmit and the success handler both check before touching
        // it.
        currentUser = SessionManager.getCurrentUser();

        String email;

        if (currentUser != null &&
                currentUser.getUserData() != null &&
                currentUser.getUserData().getEmail() != null) {

            email = currentUser.getUserData().getEmail();

        } else {
            email = "";
            AppLogger2.warn("ChangeEmailActivity",
                    "CurrentUser or UserData or Email is null. Setting email input to empty.");
        }

        // Set before the TextWatchers below are attached, so this initial text does not toggle the
        // confirm button or clear any helper text.
        binding.etEmail.setText(email);

        // A missing extra yields -1; for example, 1 maps to VERIFY_PENDING, 2 to VERIFIED, and -1
        // or any other value to NOT_VERIFIED.
        int status = getIntent().getIntExtra("isEmailVerified", -1);

        emailState = status == 1 ? EmailState.VERIFY_PENDING
                : status == 2 ? EmailState.VERIFIED
                : EmailState.NOT_VERIFIED;

        applyVerificationState();

        binding.etEmail.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void afterTextChanged(Editable s) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Error and note updates apply only while the user is typing in an editable,
                // focused field, so programmatic setText calls on a locked field leave the error
                // text alone.
                if (binding.etEmail.isFocusable() && binding.etEmail.hasFocus()) {

                    binding.tilEmail.setError(null);

                    // The note appears as soon as the text forms a valid address and hides again
                    // while it does not.
                    if (ValidationUtils.isValidEmail(s.toString())) {
                        binding.emailNote.setVisibility(View.VISIBLE);
                    } else {
                        binding.emailNote.setVisibility(View.GONE);
                    }

                    binding.tilEmail.setEndIconDrawable(null);
                }

                // Runs for every change, including programmatic ones, so clearing the field always
                // disables confirm and any text re-enables it.
                if (s.length() == 0) {
                    binding.btnConfirm.setEnabled(false);
                    binding.btnConfirm.setAlpha(0.5F);
                } else {
                    binding.btnConfirm.setEnabled(true);
                    binding.btnConfirm.setAlpha(1F);
                }
            }
        });

        // Registered after the watcher above, so both run on each change; this one handles helper
        // text and the "onRequestFailed" tag.
        attachHelperClearer(binding.tilEmail, binding.etEmail);
    }


    /**
     * All three flags start false for each new screen and are reset only by the code paths that
     * assign them.
     */
    public static class EmailFlowState {
        public boolean googleAccountLinked = false;
        public boolean suggestionShown = false;
        public boolean verificationSent = false;
    }



    public class EmailClickHandler {

        public Context context;

        public EmailClickHandler(Context context) { this.context = context; }

        /**
         * After a verification mail has been sent, back goes to the main screen instead of
         * returning to the caller.
         */
        public void onBackClick() {
            if (flowState.verificationSent) {
                AppUtils.navigateToMain(context);
            } else if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }

        public void onSubmitClick() {

            // The checks below run in a fixed order: already sent, then empty, then invalid
            // format, then the Google path, then the suggestion, and each returns before the next.
            String enteredEmail = binding.etEmail.getText().toString();

            // 🔹 If verification already sent → go to main
            if (flowState.verificationSent) {
                AppUtils.navigateToMain(context);
                return;
            }

            // 🔹 Validate email
            if (TextUtils.isEmpty(enteredEmail)) {
                showErrorText(getString(R.string.enter_new_email));
                return;
            }

            if (!ValidationUtils.isValidEmail(enteredEmail)) {
                showErrorText(getString(R.string.enter_valid_email));
                return;
            }

            // 🔹 Google account path
            if (flowState.googleAccountLinked) {
                // An address picked from a Google account skips the domain suggestion.
                validateAndSubmit();
                return;
            }

            // 🔹 Domain suggestion logic
            String suggested = EmailSuggester.suggest(enteredEmail);

            // The suggestion dialog is shown at most once per flag reset. For example, if the
            // suggester returns a corrected domain for the typed address, the first submit only
            // opens the dialog, and the next submit goes straight to validateAndSubmit, whether or
            // not the user accepted the suggestion.
            if (!flowState.suggestionShown &&
                    suggested != null &&
                    !suggested.equalsIgnoreCase(enteredEmail)) {

                EmailSuggestionDialog dialog =
                        new EmailSuggestionDialog(context, suggested);

                dialog.show();

                // Accepting a suggestion only replaces the field text, and the user must press
                // confirm again to submit it.
                dialog.setListener(selectedEmail -> {
                    binding.etEmail.setText(selectedEmail);
                });

                flowState.suggestionShown = true;

            } else {
                // 🔹 No suggestion to offer → validate and submit
                validateAndSubmit();
            }
        }

        /**
         * Clears the field and locks it from typing, so tapping it starts the Google account
         * picker through onEditClick instead of opening the keyboard.
         */
        public void onChangeEmailClick() {

            binding.etEmail.setText("");

            binding.tilEmail.setEndIconDrawable(R.drawable.ic_gmail);

            // Passing callbackOnly=true also sets suggestionShown, so the next submit skips the
            // domain suggestion.
            applyEmailFieldState(false, true);

            binding.tvChangeEmail.setVisibility(View.GONE);
            binding.btnConfirm.setVisibility(View.VISIBLE);
            binding.btnConfirm.setText("Confirm & Verify");
        }
    }

    public final void onEditClick(View v) {
        signOutInBackground();
    }

    public final void signOutInBackground() {
        // Sign-out is started off the main thread, and the picker is opened only after sign-out
        // completes.
        executor.execute(this::signOutAndLaunch);
    }

    public final void signOutAndLaunch() {

        try {

            // addOnCompleteListener fires on success and on failure alike, so the picker opens
            // even if sign-out fails.
            googleSignInClient.signOut()
                    .addOnCompleteListener(this::launchSignInIntent);

        } catch (Exception e) {
            AppLogger2.error("ChangeEmailActivity", "signOut failed", e);
        }
    }

    public final void launchSignInIntent(Task<Void> signOutTask) {

        try {

            Intent intent = googleSignInClient.getSignInIntent();

            // startActivityForResult is posted to the UI thread, because this callback is not
            // guaranteed to be on it.
            runOnUiThread(() -> launchEmailPicker(intent));

        } catch (Exception e) {
            AppLogger2.error("ChangeEmailActivity", "getSignInIntent error", e);
        }
    }

    public final void launchEmailPicker(Intent intent) {

        try {

            // Request code 2 is the value onActivityResult checks to recognise the picker's
            // result.
            startActivityForResult(intent, 2);

        } catch (Exception e) {

            AppLogger2.error("ChangeEmailActivity", "startActivityForResult failed", e);

            Toast.makeText(this,
                    "Failed to launch email picker",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) {

            // A cancelled or failed pick surfaces as an ApiException from getResult below.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {

                GoogleSignInAccount account = task.getResult(ApiException.class);

                // When no account or email comes back, the field and flags are left unchanged.
                if (account != null && account.getEmail() != null) {

                    binding.etEmail.setText(account.getEmail());

                    binding.tilEmail.setEndIconDrawable(R.drawable.ic_gmail);
                    // Marks the field as Google-sourced, so submit skips the suggestion and the
                    // request sends email_source "google_sdk".
                    flowState.googleAccountLinked = true;
                }

            } catch (ApiException e) {

                AppLogger2.error("ChangeEmailActivity", "Google Sign-In failed", e);

                flowState.googleAccountLinked = false;
            }
        }
    }

    public final void applyEmailFieldState(boolean editable, boolean callbackOnly) {

        binding.etEmail.setFocusable(editable);
        binding.etEmail.setFocusableInTouchMode(editable);

        // The field stays clickable when it is locked but callbackOnly is true, so the tap
        // listener still receives clicks.
        binding.etEmail.setClickable(callbackOnly || editable);
        binding.etEmail.setLongClickable(editable);
        binding.etEmail.setCursorVisible(editable);

        binding.etEmail.setOnClickListener(
                callbackOnly ? this::onEditClick : null
        );

        // Every call overwrites this flag, so applyVerificationState and the error paths
        // (callbackOnly=false) also re-arm the one-time suggestion dialog.
        flowState.suggestionShown = callbackOnly;
    }

    // ==================== UTILITY METHODS ====================

    public final void attachHelperClearer(TextInputLayout til, EditText et) {

        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Object tag = et.getTag();

                // The failure handler tags the field before setting its text, so the helper text
                // it just set survives that one change; the tag is consumed here and later edits
                // clear the helper again.
                if (tag != null && tag.equals("onRequestFailed")) {

                    et.setTag(null);

                } else {

                    til.setHelperText(null);
                    til.setError(null);
                    til.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final void configureGoogleSignIn() {

        // DEFAULT_SIGN_IN with requestEmail makes the returned account carry the address that
        // onActivityResult reads.
        googleSignInClient = GoogleSignIn.getClient(
                this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                        .requestProfile()
                        .build()
        );
    }

    public final void applyVerificationState() {

        // emailState is always assigned in initEmailField before this runs, so the switch never
        // sees null.
        switch (emailState) {

            case VERIFY_PENDING:

                binding.btnConfirm.setVisibility(View.VISIBLE);
                binding.tilEmail.setEndIconDrawable(R.drawable.ic_process);

                // Pending and verified states both lock the field with no tap action, and only
                // NOT_VERIFIED leaves it editable.
                applyEmailFieldState(false, false);

                break;

            case VERIFIED:

                binding.btnConfirm.setVisibility(View.GONE);
                binding.tilEmail.setEndIconDrawable(R.drawable.ic_check);

                applyEmailFieldState(false, false);

                break;

            case NOT_VERIFIED:

                binding.btnConfirm.setVisibility(View.VISIBLE);
                binding.emailNote.setVisibility(View.VISIBLE);
                binding.tvChangeEmail.setVisibility(View.GONE);

                binding.tilEmail.setEndIconDrawable(null);

                applyEmailFieldState(true, false);

                break;
        }
    }

    public final boolean validateAndSubmit() {

        String enteredEmail = binding.etEmail.getText().toString();

        // Compares against the cached address; a different address always goes to the server.
        if (currentUser != null && currentUser.getUserData() != null
                && enteredEmail.equals(currentUser.getUserData().getEmail())) {

            // Resubmitting the unchanged address is refused when it is unverified, acknowledged
            // without a request when verified, and sent again when verification is pending,
            // because VERIFY_PENDING falls through to sendEmailUpdate.
            if (emailState == EmailState.NOT_VERIFIED) {

                showErrorText(getString(R.string.same_email));
                return false;

            } else if (emailState == EmailState.VERIFIED) {

                showHelperText("This email ID is already verified", R.color.email_green);

                binding.tilEmail.setEndIconDrawable(R.drawable.ic_check);
                // Re-opens the field for typing and clears googleAccountLinked, so the user can
                // enter a different address without the Google path.
                applyEmailFieldState(true, false);

                flowState.googleAccountLinked = false;

                return false;
            }
        }

        sendEmailUpdate(enteredEmail);
        // True means a request was started, and false means validation stopped it.
        return true;
    }

    public final void showErrorText(String message) {
        binding.tilEmail.setError(message);
        binding.tilEmail.setErrorEnabled(true);
        // The note is hidden so only the error shows under the field.
        binding.emailNote.setVisibility(View.GONE);
    }

    public final void showHelperText(String message, int colorRes) {

        binding.tilEmail.setHelperTextColor(
                ColorStateList.valueOf(getResources().getColor(colorRes))
        );

        binding.tilEmail.setHelperText(message);
        binding.tilEmail.setError(null);
        binding.tilEmail.setErrorEnabled(false);

        binding.emailNote.setVisibility(View.GONE);
    }

    // ==================== API CALL METHOD ====================

    public final void sendEmailUpdate(String email) {
        ApiRequestHelper.showMessageDialog(this, getString(R.string.updatinf_email));

        // The server is told whether the address came from the Google picker or was typed.
        String source = flowState.googleAccountLinked ? "google_sdk" : "declared";

        HashMap<String, String> body = new HashMap<>();
        body.put("email", email);
        body.put("email_source", source);

        // The shared interceptor token is set before the service is created and called, so this
        // request carries the stored bearer token.
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer " + new WelcomePreferences(this).getToken();

        ApiCallHandler.create2(this).setMessage(getString(R.string.updatinf_email))
                .execute(ApiClientFactory.createShortTimeoutService().updateUser(body), new ApiCallHandler.ResponseCallback() {

                    @Override
                    public void onData(Object data) {
                        // Responses delivered through onData are treated as errors, and the
                        // message they carry is shown under the field.
                        handleErrorResponse((UserUpdateResponse) data);
                    }

                    @Override
                    public void onFailure2(Object error) {

                        ApiRequestHelper.dismissDialog(ChangeEmailActivity.this);

                        AppLogger2.info("ChangeEmailActivity", "onRequestFailed Full object: " + new Gson().toJson(error));

                        // Non-NewBaseModel failures only dismiss the progress dialog and log,
                        // leaving the form as it was.
                        if (error instanceof NewBaseModel) {
                            NewBaseModel errorModel = (NewBaseModel) error;
                            String errorBody = errorModel.getMessage();

                            showHelperText(errorBody, R.color.red);
                            applyEmailFieldState(true, false);

                            // The tag must be set before setText so attachHelperClearer keeps the
                            // red helper message that showHelperText just set.
                            binding.etEmail.setTag("onRequestFailed");
                            binding.etEmail.setText(email);

                            binding.tilEmail.setEndIconDrawable(null);
                            binding.btnConfirm.setText("Confirm & Verify");
                            binding.tvChangeEmail.setVisibility(View.GONE);

                            flowState.googleAccountLinked = false;
                            flowState.suggestionShown = false;
                        }
                    }

                    @Override
                    public void onRawResponse(Object response) {
                        handleSuccessResponse((UserUpdateResponse) response);
                    }

                    public void handleErrorResponse(UserUpdateResponse body) {

                        ApiRequestHelper.dismissDialog(ChangeEmailActivity.this);

                        AppLogger2.warn("ChangeEmailActivity", "onErrorResponse " + body.getMessage());

                        showErrorText(body.getMessage());
                    }

                    public void handleSuccessResponse(UserUpdateResponse body) {

                        ApiRequestHelper.dismissDialog(ChangeEmailActivity.this);

                        try {

                            // Success requires both the success flag and error code 0, and
                            // anything else shows the server message, or a generic one when that
                            // message is empty.
                            if (body.isSuccess() && body.getErrorCode() == 0) {

                                AppLogger2.info("ChangeEmailActivity", "API Success Response: " + new Gson().toJson(body));

                                Toast.makeText(
                                        ChangeEmailActivity.this,
                                        R.string.email_updated,
                                        Toast.LENGTH_SHORT
                                ).show();

                                // The cached session user is updated so other screens see the new
                                // address without a refetch.
                                if (currentUser != null && currentUser.getUserData() != null) {
                                    currentUser.getUserData().setEmail(email);

                                    SessionManager.saveCurrentUser(currentUser);
                                }

                                // RESULT_OK is set for any successful update, whichever branch
                                // follows.
                                setResult(RESULT_OK);

                                if (flowState.googleAccountLinked) {

                                    new VerificationSuccessDialog(ChangeEmailActivity.this);

                                } else {

                                    // Setting verificationSent makes the next confirm or back
                                    // press navigate to the main screen.
                                    flowState.verificationSent = true;

                                    binding.layoutEmailForm.setVisibility(View.GONE);
                                    binding.layoutSuccess.setVisibility(View.VISIBLE);

                                    // Any null in the data, verification or message chain throws
                                    // here and is caught below as a generic error.
                                    binding.tvSuccessMessage.setText(body.getData().getVerification().getMessage());

                                    binding.btnConfirm.setText("Go to Home");

                                }

                            } else {

                                String msg = TextUtils.isEmpty(body.getMessage())
                                        ? getString(R.string.some_error_occured)
                                        : body.getMessage();

                                Toast.makeText(ChangeEmailActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {

                            AppLogger2.warn("ChangeEmailActivity", "Exception in onSuccessResponse: " + e.getMessage());

                            showErrorText(getString(R.string.some_error_occured));
                        }
                    }
                }, false);
    }

    @Override
    public void onDestroy() {
        try {

            // The progress dialog may already be gone, so any exception from dismissing it is
            // ignored.
            ApiRequestHelper.dismissDialog(ChangeEmailActivity.this);

        } catch (Exception ignored) {
        }

        if (googleSignInClient != null) {
            // Signs out of the Google client when the screen is destroyed, so its Google session
            // does not outlast the screen.
            googleSignInClient.signOut();
        }

        executor.shutdown();

        super.onDestroy();
    }

}
