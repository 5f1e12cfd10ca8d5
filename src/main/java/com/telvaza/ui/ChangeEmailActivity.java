/*
 * Lets a signed-in user replace their stored email: the current address is shown read-only, and
 * the new one must be typed twice. The change button, or the save text view that clicks it, runs
 * validateInputs. If every check passes, validateInputs calls updateEmail, which sends only the
 * new address to updateUser with a bearer token. The response callbacks show a toast, and on
 * success they write the new email into the cached CurrentUser, persist it through UserSession and
 * close the screen. onServerResponse handles a separate ResponseListener path keyed on
 * POST_URL_UPDATE_PREFERENCE.
 */
package com.telvaza.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvaza.ActivityEvent;
import com.telvaza.ApiClient2;
import com.telvaza.util.Config;
import com.telvaza.util.ApiRequestHelper;
import com.telvaza.ApiRequestBuilder;
import com.telvaza.AppLogger;
import com.telvaza.AppUtils;
import com.telvaza.IfscValidator;
import com.telvaza.PrefManager;
import com.telvaza.R;
import com.telvaza.ResponseListener;
import com.telvaza.UserSession;
import com.telvaza.model.NewBaseModel;
import com.telvaza.response.CurrentUser;
import com.telvaza.transactionflow.response_models.UserUpdateResponse;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * As a ResponseListener, it receives onServerResponse and onFailure calls from code that is given
 * this activity as its listener.
 */
public class ChangeEmailActivity extends Activity implements ResponseListener {
    public CurrentUser currentUser;
    public TextInputLayout newEmailLayout;
    public TextInputLayout oldEmailLayout;
    public EditText newEmailEdit;
    public EditText oldEmailEdit;
    public EditText confirmEmailEdit;
    public Button changeButton;
    public TextView saveView;
    public TextView dismissView;

    public static boolean runValidation(ChangeEmailActivity activity) {
        return activity.validateInputs();
    }

    public static Button getChangeButton(ChangeEmailActivity activity) {
        return activity.changeButton;
    }

    public static EditText getNewEmailEdit(ChangeEmailActivity activity) {
        return activity.newEmailEdit;
    }


    @Override
    public void attachBaseContext(Context newBase) {
        // The base context passes through AppUtils.applyUserLocale before the activity uses it, so
        // later getString calls resolve against the returned context.
        super.attachBaseContext(AppUtils.applyUserLocale(newBase));
    }

    public final void updateEmail(final String oldEmail, final String newEmail) {
        // The user is read once here and captured by the callback below, which writes the new
        // address into this same object.
        final CurrentUser user = UserSession.getCurrentUser();
        ApiRequestHelper.showProgress(this, getString(R.string.updatinf_email));
        new ApiRequestHelper(this, this);
        HashMap<String, String> params = new HashMap<>();
        // The request body carries only the new address, under the email key.
        params.put("email", newEmail);

        String token = new PrefManager(this).getAuthToken();
        // The token from PrefManager goes into the static holder with the Bearer scheme prefix
        // before the request is built on the next lines.
        ApiClient2.AuthTokenHolder.token = "Bearer " + token;

        final ApiRequestBuilder builder = ApiRequestBuilder.create(this);
        builder.setMessage(getString(R.string.updatinf_email));
        builder.execute(ApiClient2.getApi().updateUser(params), new ApiRequestBuilder.ApiResponseListener<UserUpdateResponse>() {
            @Override
            public void onSuccess(UserUpdateResponse result) {
                ApiRequestHelper.hideProgress(ChangeEmailActivity.this);
                // onSuccess only reports: it shows the server message or a generic error, and
                // changes no stored user data.
                if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                    Toast.makeText(ChangeEmailActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ChangeEmailActivity.this, getString(R.string.some_error_occured), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(UserUpdateResponse data) {

                // Both conditions must hold. A reply with isSuccess true but a response code of 1
                // falls to the else branch and shows its message.
                if (data.isSuccess() && data.getResponseCode() == 0) {
                    ApiRequestHelper.hideProgress(ChangeEmailActivity.this);
                    try {
                        Toast.makeText(ChangeEmailActivity.this, R.string.email_updated, Toast.LENGTH_SHORT).show();
                        // The cached user gets the new address and is then saved, so later
                        // UserSession reads see it.
                        if (user != null)
                            user.getUserData().setEmail(newEmail);
                        UserSession.saveUser(user);

                        finish();
                    } catch (Exception ex) {
                        AppLogger.error("Exception", "**", ex);
                    }

                    // Also reached when the block above throws, so the screen closes even after a
                    // logged exception.
                    finish();

                } else {
                    ApiRequestHelper.hideProgress(ChangeEmailActivity.this);
                    if (!TextUtils.isEmpty(data.getMessage()))
                        Toast.makeText(ChangeEmailActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(ChangeEmailActivity.this, getString(R.string.some_error_occured), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Object error) {
                ApiRequestHelper.hideProgress(ChangeEmailActivity.this);
                // Only a NewBaseModel error shows its message. Any other error type just hides the
                // progress dialog.
                if (error instanceof NewBaseModel) {
                    Toast.makeText(ChangeEmailActivity.this, ((NewBaseModel) error).getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, false);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_change_email);
        initViews();
    }

    public final void initViews() {
        // Read once at start. onServerResponse later updates and saves this same instance.
        currentUser = UserSession.getCurrentUser();
        oldEmailLayout = (TextInputLayout) findViewById(R.id.txt_input_old_email);
        newEmailLayout = (TextInputLayout) findViewById(R.id.txt_input_new_email);
        oldEmailEdit = (EditText) findViewById(R.id.et_old_email);
        // With focus, clicks and its key listener removed, the old-email field shows text but
        // cannot be edited.
        oldEmailEdit.setFocusable(false);
        oldEmailEdit.setFocusableInTouchMode(false);
        oldEmailEdit.setClickable(false);
        oldEmailEdit.setKeyListener(null);
        oldEmailEdit.setText(currentUser.getUserData().getEmail());
        oldEmailEdit.setFocusable(false);
        newEmailEdit = (EditText) findViewById(R.id.et_new_email);
        confirmEmailEdit = (EditText) findViewById(R.id.et_confirm_email);
        changeButton = (Button) findViewById(R.id.change_email_button);
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The boolean result is unused, because on success validateInputs itself starts
                // the update.
                runValidation(ChangeEmailActivity.this);
            }
        });
        dismissView = (TextView) findViewById(R.id.dismiss_textview);
        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(ChangeEmailActivity.this);
                finish();
            }
        });
        saveView = (TextView) findViewById(R.id.save_textview);
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the change button so that both controls share one validation path.
                getChangeButton(ChangeEmailActivity.this).performClick();
            }
        });

        // No watcher is added to the confirm field. Its error is set directly on the EditText in
        // validateInputs.
        clearErrorOnTextChange(oldEmailLayout, oldEmailEdit);
        clearErrorOnTextChange(newEmailLayout, newEmailEdit);
    }

    /**
     * Checks run in a fixed order, and the first failure sets an inline error, shows a matching
     * toast and returns false. Sameness is checked before format, so re-entering the old address
     * reports same_email even if the validator would reject it. On success it calls updateEmail
     * and returns true at once, before any server reply.
     */
    public final boolean validateInputs() {
        String oldEmail = oldEmailEdit.getText().toString();
        String newEmail = newEmailEdit.getText().toString();
        String confirmEmail = confirmEmailEdit.getText().toString();

        if (oldEmail == null || oldEmail.isEmpty()) {
            oldEmailLayout.setError(getResources().getString(R.string.enter_old_email));
            oldEmailLayout.setErrorEnabled(true);
            Toast.makeText(this, R.string.enter_old_email, Toast.LENGTH_SHORT).show();
            return false;
        } else if (newEmail == null || newEmail.isEmpty()) {
            newEmailLayout.setError(getResources().getString(R.string.enter_new_email));
            newEmailLayout.setErrorEnabled(true);
            Toast.makeText(this, R.string.enter_new_email, Toast.LENGTH_SHORT).show();
            return false;
        } else if (oldEmail.equals(newEmail)) {
            newEmailLayout.setError(getResources().getString(R.string.same_email));
            newEmailLayout.setErrorEnabled(true);
            Toast.makeText(this, R.string.same_email, Toast.LENGTH_SHORT).show();
            return false;
        } else if (!IfscValidator.isValidEmail(newEmail)) {
            newEmailLayout.setError(getResources().getString(R.string.enter_valid_email));
            newEmailLayout.setErrorEnabled(true);
            Toast.makeText(this, R.string.enter_valid_email, Toast.LENGTH_SHORT).show();
            return false;
        } else if (!newEmail.equals(confirmEmail)) {
            // The mismatch error goes on the confirm EditText rather than a TextInputLayout, and
            // uses literal text instead of a string resource.
            confirmEmailEdit.setError("The emails do not match");
            Toast.makeText(this, "The emails do not match", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            updateEmail(oldEmail, newEmail);
        }

        return true;
    }

    public final void clearErrorOnTextChange(final TextInputLayout layout, EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Every edit empties the message and switches the layout's error state off.
                layout.setError("");
                layout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onFailure(ActivityEvent event) {

    }

    @Override
    public <T> void onServerResponse(T response, int responseCode) {

        // Only a response whose code equals POST_URL_UPDATE_PREFERENCE is handled; any other code
        // is ignored.
        if (Config.RequestEnum.POST_URL_UPDATE_PREFERENCE.getCode() == responseCode) {
            try {
                ApiRequestHelper.hideProgress(this);
                // The response is parsed from its toString text. Invalid JSON or a missing
                // response_code or message key throws and is only logged.
                JSONObject object = new JSONObject(response.toString());
                AppLogger.debug("SID cnge email rsponse ", " " + object);
                // response_code is compared as the string 0, so a JSON number 0 also matches,
                // because getString coerces it to text.
                if (object.getString("response_code").equals("0")) {
                    Toast.makeText(this, R.string.email_updated, Toast.LENGTH_SHORT).show();
                    // The new address is read from the field when the response arrives, not when
                    // the request was sent.
                    currentUser.getUserData().setEmail(newEmailEdit.getText().toString());
                    UserSession.saveUser(currentUser);
                    finish();
                } else {
                    Toast.makeText(this, object.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                AppLogger.error("Exception", "**", ex);
            }
        }
    }

}
