/*
 * Builds and queues the app's HTTP calls on a shared Volley request queue and runs the loading UI
 * that goes with them. Each call method wraps a StringRequest, JsonObjectRequest or
 * MultipartRequest with the X-Client headers and an Authorization value read from
 * WelcomePreferences. It sets a retry policy and adds the request to the queue with the callback
 * code as its tag. Replies reach the ResponseListener either as the raw string or through
 * parseResponseByType, which picks a Gson class or null from the code. Errors go to the listener
 * and then to handleVolleyError, or to the paths that log out on 401 and show the server's
 * message. The active context, progress bar and loading dialog are static, so every helper
 * instance shares them, and the constructor called last decides which context later headers,
 * dialogs and logouts use.
 */
package com.telvaza.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.app.kisshtpayment.PaymentUtil;
import com.telvaza.AppLogger2;
import com.telvaza.AppUtils;
import com.telvaza.ApplicationLoader;
import com.telvaza.DialogHelper;
import com.telvaza.MultipartRequest;
import com.telvaza.R;
import com.telvaza.ResponseListener;
import com.telvaza.WelcomePreferences;
import com.telvaza.model.LiveChatModel;
import com.telvaza.response.ApplicationStartResponse;
import com.telvaza.response.CategoryResponse;
import com.telvaza.response.CheckEligibleResponse;
import com.telvaza.response.CheckFinalEligibleResponse;
import com.telvaza.response.DownloadfileResponse;
import com.telvaza.response.GetApplicationByID;
import com.telvaza.response.GetApplicationResponse;
import com.telvaza.response.GetprofileResponse;
import com.telvaza.response.GooglePlusResonse;
import com.telvaza.response.ListOfDocumentResponse;
import com.telvaza.response.LoanForeclosureResponse;
import com.telvaza.response.OfferResponse;
import com.telvaza.response.OtherAccountResponse;
import com.telvaza.response.RazorPayResponse;
import com.telvaza.response.RegisterResponse;
import com.telvaza.response.SaveApplicationResponse;
import com.telvaza.response.SetApplicationStatusResponse;
import com.telvaza.response.SignInResponse;
import com.telvaza.response.UpdateprofileResponse;
import com.telvaza.response.VerifyApplicationResponse;
import com.telvaza.ui.ExpandableLoanListViewFragment;
import com.telvaza.ui.GetInTouchActivity;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * A helper is built per screen with its listener, and every request method returns as soon as the
 * request is queued. Results arrive later on that listener and are told apart only by the
 * callBackCode passed in, so one listener can serve several calls as long as their codes differ.
 */
public class ApiRequestHelper{
    /**
     * Written through this by three of the four constructors and read through getActiveContext.
     * The header builders create WelcomePreferences from it when Volley asks for headers, not when
     * the request is built. A helper made later for another screen therefore changes the context
     * used by requests that are already waiting in the queue.
     */
    public static Context currentContext;
    /**
     * Instance field passed to dismissDialog on several error paths; no constructor assigns it,
     * and dismissDialog does not read its argument.
     */
    public Context context;
    /**
     * Static, so building a helper with another adapter replaces the one stored here for all
     * instances.
     */
    public static RecyclerView.Adapter adapter;
    /**
     * Fixed per instance. Every success and error path calls it. In parseResponseByType,
     * onPostResponse, deliverResponse and onVolleyError a throw from the listener is caught and
     * logged, while the inline error listeners call it without a guard.
     */
    public final ResponseListener callback;
    /**
     * Shared view reference. showProgressBar replaces it with the view found in the given
     * activity, and hideProgressBar sets it GONE at the start of most response paths. Nothing in
     * this class sets it back to null, so it keeps pointing at the last bar found.
     */
    public static ProgressBar progressBar;
    /**
     * At most one loading dialog is tracked at a time. Each show method returns early while this
     * one is showing, and dismissDialog dismisses it and nulls it so the next show call builds a
     * new one.
     */
    public static MaterialDialog progressDialog;

    /**
     * The static currentContext is set through this, so the Activity, Context or fragment
     * constructor called most recently decides the context that every instance uses for headers,
     * dialogs and logout.
     */
    public ApiRequestHelper(Activity context, ResponseListener callback) {
        this.currentContext = context;
        this.callback = callback;
    }

    /**
     * Leaves currentContext untouched, so requests from this helper use whatever context the last
     * other constructor stored. If no other constructor has run yet, getActiveContext returns
     * null.
     */
    public ApiRequestHelper(RecyclerView.Adapter adapter, ResponseListener callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    /**
     * Stores the fragment's host activity. Fragment.getActivity() returns null while the fragment
     * is not attached, and currentContext would then be null.
     */
    public ApiRequestHelper(ExpandableLoanListViewFragment context, ResponseListener callback) {
        this.currentContext = context.getActivity();
        this.callback = callback;
    }

    /**
     * Same as the Activity form, but the context need not be an Activity. handleErrorResponse and
     * onUploadError cast it to Activity before logging out; with any other context that cast
     * throws, the catch logs it, and no logout happens.
     */
    public ApiRequestHelper(Context context, ResponseListener callback) {
        this.currentContext = context;
        this.callback = callback;
    }

    /**
     * Reads the visibility of the bar already stored before it looks up R.id.progressBar in the
     * given activity. The lookup and VISIBLE therefore happen only when a bar is already stored
     * and is GONE. Any exception, including the one raised when no bar has been stored yet, is
     * logged and nothing is shown.
     */
    public static void showProgressBar(Activity context) {
        try {
            if (progressBar.getVisibility() == View.GONE) {
                progressBar = context.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * Returns the static context set by the last Activity, Context or fragment constructor; it can
     * be null, and callers such as handleErrorResponse and handleVolleyError test for that before
     * logging out.
     */
    public static Context getActiveContext() {
        return currentContext;
    }

    /**
     * Works on the shared static dialog only and ignores the context passed in. Dismissing it and
     * then nulling it lets the next show call create a fresh dialog instead of returning early.
     * With no dialog stored it does nothing.
     */
    public static void dismissDialog(Context context) {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Nulled whether or not it was still showing, so the static field does not keep
                // the old dialog, and through it its screen's context, after this call.
                progressDialog = null;
            }
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * Only changes visibility. The bar stays referenced, so a later showProgressBar can test it
     * against GONE and show it again.
     */
    public static void hideProgressBar() {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * Touches outside the dialog do not close it, and cancelable is not set here. Use
     * showCancelableLoadingDialog or showDismissableDialog when back-press behaviour must be set.
     */
    public static void showLoadingDialog(Context mContext) {
        try {

            // Returns early while a dialog is showing. A second request started during the first
            // keeps the first dialog and its title, and a single dismissDialog then closes it for
            // both requests.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    return;
                }
            }

            // The title is a fixed string and the body comes from R.string.please_wait. The dialog
            // is stored in the static field before show() is called, so dismissDialog can reach it
            // even if show() throws.
            progressDialog = new MaterialDialog(mContext, ModalDialog.INSTANCE).title(null, "Lendwell").message(R.string.please_wait, null, null).cancelOnTouchOutside(false);
            progressDialog.show();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * cancelable is a boxed Boolean unboxed for the dialog call. Passing null throws while the
     * dialog is being built; the catch logs it and the stored dialog stays as it was.
     * Touch-outside behaviour is not set.
     */
    public static void showCancelableLoadingDialog(Context mContext,Boolean cancelable) {
        try {

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    return;
                }
            }

            progressDialog = new MaterialDialog(mContext, ModalDialog.INSTANCE).title(null, "Lendwell").message(R.string.please_wait, null, null).cancelable(cancelable);
            progressDialog.show();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * Same as showCancelableLoadingDialog but with a caller-given title; showProgress(Context,
     * String) calls it with cancelable false and the message as title.
     */
    public static void showTitledDialog(Context mContext,Boolean cancelable, String title) {
        try {

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    return;
                }
            }


            progressDialog = new MaterialDialog(mContext, ModalDialog.INSTANCE).title(null, title).message(R.string.please_wait, null, null).cancelable(cancelable);
            progressDialog.show();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * Puts the given text in the title slot with the please-wait text below it. No cancel flag is
     * set, and the same return-while-showing rule applies, so a message is dropped if a loading
     * dialog is already up.
     */
    public static void showMessageDialog(Context mContext, String message) {
        try {

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    return;
                }
            }

            progressDialog = new MaterialDialog(mContext, ModalDialog.INSTANCE).title(null, message).message(R.string.please_wait, null, null);
            progressDialog.show();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }


    /**
     * Same single-dialog rule. Here the cancelable flag goes to both cancelable and
     * cancelOnTouchOutside, while showLoadingDialog passes false to cancelOnTouchOutside and
     * showCancelableLoadingDialog only sets cancelable.
     */
    public static void showDismissableDialog(Context mContext,Boolean cancelable) {
        // A null cancelable throws during the chained builder calls, before the assignment, so the
        // previous dialog reference is kept and the exception is only logged.
        try {

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    return;
                }
            }

            progressDialog = new MaterialDialog(mContext, ModalDialog.INSTANCE).title(null, "Lendwell").message(R.string.please_wait, null, null).cancelable(cancelable).cancelOnTouchOutside(cancelable);
            progressDialog.show();
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }
    /**
     * GET call; the params are appended to the URL as a query string.
     */
    public StringRequest getJsonWithParams(String url, Map params, int callBackCode) {

        // With params null the URL is used exactly as given. The whole map is logged, values
        // included, before buildUrl encodes it.
        if (params != null) {
            AppUtils.logLongMessage("URL: " + url + " params: " + params);
            url = buildUrl(url, params);
        }
        // The lambda below needs an effectively final variable, and url was reassigned inside the
        // if, so it is copied here.
        final String finalUrl = url;
        // Success goes to onAskDocResponse, which hands the raw string to the listener without
        // parseResponseByType, so no typed object is built and the progress bar stays as it is.
        // Errors go to onGetError.
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, finalUrl, response -> onAskDocResponse(finalUrl, callBackCode, response), error -> onGetError(error)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The four X-Client headers are repeated in every request built here; the version
                // values come from PaymentUtil constants.
                headers.put("X-Client-App", "android");
                headers.put("X-Client-Version", PaymentUtil.HEADER_X_CLIENT_VERSION_VAL);
                headers.put("X-Client-OS-Type", "android");
                headers.put("X-Client-OS-Version", PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL);
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                // WelcomePreferences is built from the active context at the moment Volley asks
                // for headers, so it reads whatever screen's context is current then.
                WelcomePreferences welcomePreferences = new WelcomePreferences(ApiRequestHelper.getActiveContext());

                // The test reads getToken, but the header value is getTxnWorkflowToken. A user
                // with a stored login token gets a Bearer header carrying the workflow token,
                // whatever that holds; with no login token no Authorization header is sent.
                if (!welcomePreferences.getToken().equalsIgnoreCase("")) {
                    headers.put("Authorization", "Bearer " + welcomePreferences.getTxnWorkflowToken());
                    AppLogger2.d("HEADER TWF: ", "Bearer ***");
                }
                return headers;

            }

            // Volley reads getParams only when it builds a request body, which a GET does not
            // send. The query string added by buildUrl is what actually carries the params.
            @Override
            public Map<String, String> getParams() {
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Zero retries with multiplier 1.0 means a single attempt, which fails with a TimeoutError
        // after 60000 ms.
        int socketTimeout = 60000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);
        mStringRequest.setRetryPolicy(policy);
        // Adding request to request queue
        ApplicationLoader.Companion.getInstance().addToRequestQueue(mStringRequest, callBackCode + "");
        // Clears the whole shared response cache right after queueing, not just this URL, so
        // cached replies for every other URL are dropped as well.
        ApplicationLoader.Companion.getInstance().getRequestQueue().getCache().clear();
        return mStringRequest;
    }

    /**
     * POSTs params as a JSON object body with the caller's token in the client_id form of
     * Authorization. The login token stored in WelcomePreferences is not read here. Replies are
     * decoded through parseResponseByType.
     */
    public void postJsonWithAuthToken(String url, final Map params, final String token, final int callBackCode) {
        AppLogger2.d("Request", "" + url);
        // Volley passes the listener a JSONObject. toString() turns it back into compact JSON text
        // before parseResponseByType decodes it by code, so the server's original spacing is not
        // kept.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                AppLogger2.d("Response in postmul SR ", response.toString());
                parseResponseByType(response.toString(), callBackCode);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The error is logged, the listener is told, and only then does handleVolleyError
                // hide the loaders, log out or show a toast. A screen reacting in onError still
                // has its loading dialog open at that moment.
                if (error != null && error.getMessage() != null) {
                    Config.logError(error.getMessage());
                }
                callback.onError(error);
                handleVolleyError(error);

            }
        }) {
            // JsonRequest supplies its body from the JSONObject given to the constructor, so this
            // override does not change what is sent.
            @Override
            public Map<String, String> getParams() {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();

                headers.put("X-Client-App", "android");
                headers.put("X-Client-Version", PaymentUtil.HEADER_X_CLIENT_VERSION_VAL);
                headers.put("X-Client-OS-Type", "android");
                headers.put("X-Client-OS-Version", PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL);
                // An empty token sends only the client_id part; otherwise ",token=" and the token
                // are appended to it.
                if (!token.equalsIgnoreCase("")) {
                    headers.put("Authorization", "client_id=YOUR_CLIENT_ID,token=" + token);
                } else {
                    headers.put("Authorization", "client_id=YOUR_CLIENT_ID");
                }

                return headers;
            }
        };

        // The check is on the raw string. ".../docketnew" gets 200000 ms, while
        // ".../docketnew?id=7" does not match and gets 60000 ms. Neither branch retries.
        if (url.endsWith("docketnew")) {
            int socketTimeout = 200000;
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);
            stringRequest.setRetryPolicy(policy);
        } else {
            int socketTimeout = 60000;
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);
            stringRequest.setRetryPolicy(policy);
        }

        // Adding request to request queue
        ApplicationLoader.Companion.getInstance().addToRequestQueue(stringRequest, callBackCode + "");
        // Marks any cached entry stored under url as fully expired, so a later request cannot be
        // answered from that entry without going to the network.
        ApplicationLoader.Companion.getInstance().getRequestQueue().getCache().invalidate(url, true);
    }

    /**
     * Appends each entry as key=value, with "?" before the first and "&" before the rest, both
     * sides URL-encoded as UTF-8. For {q: "a b", s: "&"} on ".../search" the result is
     * ".../search?q=a+b&s=%26", in the map's iteration order. A null map returns url unchanged,
     * and the result is logged either way.
     */
    public String buildUrl(String url, Map vMap) {
        String encodedValueParam1 = null;
        String encodedKeyParam1 = null;
        if (vMap != null) {
            StringBuilder builder = new StringBuilder(url);
            int count = 1;
            // Keys and values must be Strings. Other types fail at these casts, and a null value
            // fails inside URLEncoder.encode. Only UnsupportedEncodingException is caught, so
            // those exceptions leave the method.
            for (Map.Entry entry : (Set<Map.Entry>) vMap.entrySet()) {
                try {
                    encodedKeyParam1 = URLEncoder.encode((String) entry.getKey(), "UTF-8");
                    encodedValueParam1 = URLEncoder.encode((String) entry.getValue(), "UTF-8");
                    // The separator is chosen from the counter alone; the url is not checked for a
                    // query it may already carry.
                    if (count == 1) {
                        builder.append("?" + encodedKeyParam1 + "=" + encodedValueParam1);
                    } else {
                        builder.append("&" + encodedKeyParam1 + "=" + encodedValueParam1);
                    }
                } catch (UnsupportedEncodingException e) {
                    AppLogger2.e("Exception", "**",e);
                }
                count++;
            }
            url = builder.toString();
        }

        AppUtils.logLongMessage("URL final: " + url);
        return url;
    }

    /**
     * Success path of getStringWithParams. It hides the bar and passes the raw text to the
     * listener without typed parsing; a throw from the listener is logged and goes no further. The
     * loading dialog is left for the screen to dismiss.
     */
    public final void onPostResponse(final int callBackCode, String response) {
        AppUtils.logLongMessage("Response in post SR " + response);
        hideProgressBar();
        try {
            callback.onResponse(response, callBackCode);
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
            e.printStackTrace();
        }
    }

    /**
     * Error path for getStringWithParams. When error.networkResponse.statusCode is 401 the user is logged out and nothing
     * reaches callback.onError. A non-empty error.networkResponse.data is shown as a message dialog, also without
     * callback.onError. Only when error, error.networkResponse or error.networkResponse.data is null does the callback hear of
     * the failure.
     */
    public final void handleErrorResponse(String url, VolleyError error) {
        // Both loaders are cleared first, on every error, before any branch decides whether the
        // screen hears about the failure.
        AppLogger2.d("ERROR CALLED ", url);
        hideProgressBar();
        dismissDialog(context);
        // A 401 logs the user out through the active context cast to Activity and returns without
        // calling the listener. The body is decoded before the logout, so a 401 with no body
        // throws first, the catch logs it, and the logout is skipped, though the method still
        // returns.
        if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
            try {
                AppLogger2.d("BODYYYY ", new String(error.networkResponse.data, StandardCharsets.UTF_8));
                if (getActiveContext() != null)
                    AppUtils.logoutUser((Activity) getActiveContext());
            } catch (Exception e) {
                AppLogger2.d("EXCEPTION ", "1");
                AppLogger2.e("Exception", "**", e);
            }
            AppLogger2.d("AUTH FAILURE ", "VOLLEY " + error.networkResponse.toString());
            return;
        }
        String errMessage = "";
        /**
         * Handling Error Before Sending back to UI
         */
        try {
            // A body {"message":"Invalid PAN"} shows "Invalid PAN". With {"message":null},
            // getString returns the text "null", which becomes an empty message. A body with no
            // "message" key also gives "". A body that is not JSON throws and falls to the
            // server_error dialog below.
            if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                String errorString = new String(error.networkResponse.data);
                if (!errorString.isEmpty()) {
                    JSONObject jsonObject = new JSONObject(new String(error.networkResponse.data));
                    errMessage = (jsonObject.has("message") && jsonObject.getString("message") != null && !jsonObject.getString("message").equalsIgnoreCase("null")) ? jsonObject.getString("message") : "";
                    // The dialog uses the static currentContext. The listener is not called on
                    // this path, and an empty body reaches neither a dialog nor the listener.
                    DialogHelper.showMessage(currentContext, errMessage, false);
                }
            } else {
                callback.onError(error);
            }
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
            AppLogger2.d("ERROR MESSAGE ", errMessage);
            // Parse failures, such as an HTML error page in place of JSON, end here with the
            // generic server_error text, and the listener is again not told.
            DialogHelper.showMessage(currentContext, currentContext.getResources().getString(R.string.server_error), false);
        }
    }

    /**
     * Success path of getJsonWithParams. It logs the URL and body together and passes the raw
     * string on. Unlike parseResponseByType it neither hides the bar nor catches a throw from the
     * listener.
     */
    public final void onAskDocResponse(String url, int callBackCode, String response) {
        AppUtils.logLongMessage("URL: " + url + " ask doc response " + response);
        callback.onResponse(response, callBackCode);
    }

    /**
     * Error path of getJsonWithParams, in the same order as the inline error listeners: log the
     * message if there is one, tell the listener, then run handleVolleyError's cleanup.
     */
    public final void onGetError(VolleyError error) {
        if (error != null && error.getMessage() != null) {
            Config.logError(error.getMessage());
        }
        callback.onError(error);
        handleVolleyError(error);
    }

    /**
     * Success path of postUrlEncoded. The URL is logged with the body, and then
     * parseResponseByType decides by code whether the listener gets a typed object, the raw string
     * or null.
     */
    public final void onPostUrlResponse(String url, int callBackCode, String response) {
        AppUtils.logLongMessage("Response in post SR url :" + url + "\n Response: " + response);
        parseResponseByType(response, callBackCode);
    }

    /**
     * Error path of postUrlEncoded. It logs the URL so that failures can be told apart, then tells
     * the listener before handleVolleyError hides the loaders, logs out or shows a toast.
     */
    public final void onErrorCalled(String url, VolleyError error) {
        AppLogger2.d("ERROR CALLED ", url);
        if (error != null && error.getMessage() != null) {
            Config.logError(error.getMessage());
        }
        callback.onError(error);
        handleVolleyError(error);
    }

    /**
     * Success path of postSnooze. The body goes straight into parseResponseByType without logging
     * here, since parseResponseByType logs it itself.
     */
    public final void onSimpleResponse(int callBackCode, String response) {
        parseResponseByType(response, callBackCode);
    }

    /**
     * Error path of postSnooze; it behaves the same as onGetError and onErrorCalled, minus the URL
     * log.
     */
    public final void onSnoozeError(VolleyError error) {

        if (error != null && error.getMessage() != null) {
            Config.logError(error.getMessage());
        }
        callback.onError(error);
        handleVolleyError(error);
    }

    /**
     * Upload failures for code 230 are handled here like handleErrorResponse: logout on 401, or
     * the server's message in a dialog. A missing or empty body reaches neither a dialog nor the
     * listener. Every other code goes through onVolleyError, which tells the listener and hides
     * only the bar.
     */
    public final void onUploadError(int callBackCode, VolleyError error) {
        String errMessage = "";
        // 230 is compared as a plain number, not through Config.RequestEnum, so changing that code
        // in the enum does not move this branch.
        if (callBackCode == 230) {
            hideProgressBar();
            dismissDialog(context);
            if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                try {
                    AppLogger2.d("BODYYYY ", new String(error.networkResponse.data, StandardCharsets.UTF_8));
                    if (getActiveContext() != null)
                        AppUtils.logoutUser((Activity) getActiveContext());
                } catch (Exception e) {
                    AppLogger2.d("EXCEPTION ", "1");
                    AppLogger2.e("Exception", "**", e);
                }
                AppLogger2.d("AUTH FAILURE ", "VOLLEY " + error.networkResponse.toString());
                return;
            }
            /**
             * Handling Error Before Sending back to UI
             */
            try {
                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                    String errorString = new String(error.networkResponse.data);
                    if (!errorString.isEmpty()) {
                        JSONObject jsonObject = new JSONObject(new String(error.networkResponse.data));
                        errMessage = (jsonObject.has("message") && jsonObject.getString("message") != null && !jsonObject.getString("message").equalsIgnoreCase("null")) ? jsonObject.getString("message") : "";
                        DialogHelper.showMessage(currentContext, errMessage, false);
                    }
                }
            } catch (Exception e) {
                AppLogger2.e("Exception", "**", e);
                AppLogger2.d("ERROR MESSAGE ", errMessage);
                DialogHelper.showMessage(currentContext, currentContext.getResources().getString(R.string.server_error), false);
            }
        } else {
            // The listener is told first. The two log calls after it dereference error, so this
            // branch expects a non-null error, and the loading dialog is not dismissed here.
            onVolleyError(error);
            AppLogger2.d("Exception", "VOLLEY " + error.getStackTrace());
            Config.logEvent("onErrorResponse", error.getMessage() + error.getCause());
        }

    }

    /**
     * Upload replies go through parseResponseByType under the same code. An upload code therefore
     * needs its own branch there, or the listener receives null in place of the body.
     */
    public final void onUploadSuccess(int callBackCode, String response) {
        AppLogger2.d("Response in upload SR ", response);
        parseResponseByType(response, callBackCode);
    }

    /**
     * Logs the error text, or an empty string for null, hides the bar but leaves the dialog, and
     * keeps a throwing listener from propagating to the caller.
     */
    public final void onVolleyError(final VolleyError error) {
        Config.logEvent("Response", "" + (error != null ? error.toString() : ""));
        hideProgressBar();
        try {
            callback.onError(error);
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }

    }

    /**
     * Checks the branches top to bottom and the first match wins. Some codes get a Gson-decoded
     * response class, 1001 also stores a token, one code gets null on purpose, most pass the raw
     * string, and any code with no branch gets null. A decode failure or a listener throw is
     * logged, and the listener then hears nothing, not even onError.
     */
    public final void parseResponseByType(String response, final int callBackCode) {
        Config.logEvent("Response", response);
        // The bar is hidden for every parsed response before any branch runs. The loading dialog
        // stays up unless a branch dismisses it, as 1001 does.
        hideProgressBar();
        try {
            // A new Gson is made per call; only the typed branches use it.
            Gson gson = new Gson();
            // Both sign-up codes decode to RegisterResponse. Gson leaves fields missing from the
            // JSON at their defaults and returns null for an empty body, and that null is passed
            // on as the result.
            if (callBackCode == Config.RequestEnum.SIGN_UP.getCode() ||
                    callBackCode == Config.RequestEnum.SIGN_IN_FB.getCode()) {
                RegisterResponse registerResponse = gson.fromJson(response, RegisterResponse.class);
                callback.onResponse(registerResponse, callBackCode);
            } else if(callBackCode == 1001) {
                LiveChatModel liveChatModel = gson.fromJson(response, LiveChatModel.class);
                if (liveChatModel != null) {
                    // The token is stored whenever the body decodes. A model whose data part is
                    // null throws in getData().getToken(), which skips the delivery and
                    // dismissDialog below and leaves the dialog showing.
                    new WelcomePreferences(currentContext).setLiveChatToken(liveChatModel.getData().getToken());
                }
                // The decoded model is delivered only when the active context is a
                // GetInTouchActivity. From any other screen the token is saved, but the listener
                // gets nothing for 1001.
                if (currentContext instanceof GetInTouchActivity) {
                    callback.onResponse(liveChatModel, callBackCode);
                }
                // The only branch that dismisses the shared loading dialog itself.
                dismissDialog(currentContext);

            }
            else if(callBackCode == 1002){
                // Codes 1002 to 1005 receive the unparsed string.
                callback.onResponse(response, callBackCode);
            }
            else if(callBackCode == 1003){
                callback.onResponse(response, callBackCode);
            }
            else if(callBackCode == 1004){
                callback.onResponse(response, callBackCode);
            }
            else if(callBackCode == 1005){
                callback.onResponse(response, callBackCode);
            }
            else if (callBackCode == Config.RequestEnum.APPLICATION_START.getCode()) {
                ApplicationStartResponse applicationStartResponse = gson.fromJson(response, ApplicationStartResponse.class);
                callback.onResponse(applicationStartResponse, callBackCode);
            } else if (callBackCode == Config.RequestEnum.SIGN_IN.getCode()) {
                SignInResponse registerResponse = gson.fromJson(response, SignInResponse.class);
                callback.onResponse(registerResponse, callBackCode);
            } else if (callBackCode == Config.RequestEnum.CHECK_ELIGIBLE.getCode()) {
                CheckEligibleResponse checkEligibleResponse = gson.fromJson(response, CheckEligibleResponse.class);
                callback.onResponse(checkEligibleResponse, callBackCode);
            } else if (callBackCode == Config.RequestEnum.CHECK_FINAL_ELIGIBLE.getCode()) {
                CheckFinalEligibleResponse finalEligibleResponse = gson.fromJson(response, CheckFinalEligibleResponse.class);
                callback.onResponse(finalEligibleResponse, callBackCode);
            } else if (callBackCode == Config.RequestEnum.HOME_LOAN_OFFER.getCode()) {
                OfferResponse offerResponse = gson.fromJson(response, OfferResponse.class);
                callback.onResponse(offerResponse, callBackCode);
            } else if (callBackCode == Config.RequestEnum.SIGN_IN_GOOGLE.getCode()) {
                GooglePlusResonse googlePlusResonse = gson.fromJson(response, GooglePlusResonse.class);
                callback.onResponse(googlePlusResonse, callBackCode);
            } else if (callBackCode == Config.RequestEnum.GET_APPLICATION.getCode()) {
                GetApplicationResponse getApplicationResponse = gson.fromJson(response, GetApplicationResponse.class);
                callback.onResponse(getApplicationResponse, callBackCode);
            } else if (callBackCode == Config.RequestEnum.ADD_OTHER_ACCOUNT.getCode()) {
                // The body is ignored and null is sent, so the listener learns only that the call
                // returned successfully.
                callback.onResponse(null, callBackCode);
            } else if (callBackCode == Config.RequestEnum.GET_OTHER_ACCOUNT.getCode()) {
                OtherAccountResponse mListOfOtherBankResponse = gson.fromJson(response, OtherAccountResponse.class);
                callback.onResponse(mListOfOtherBankResponse, callBackCode);
            } else if (callBackCode == Config.RequestEnum.GET_APPLICATION_BY_ID.getCode()) {
                GetApplicationByID applicationByID = gson.fromJson(response, GetApplicationByID.class);
                callback.onResponse(applicationByID, callBackCode);
            } else if (callBackCode == Config.RequestEnum.SET_APPLICATION_STATUS.getCode()) {
                SetApplicationStatusResponse setApplicationStatusResponse = gson.fromJson(response, SetApplicationStatusResponse.class);
                callback.onResponse(setApplicationStatusResponse, callBackCode);

            } else if (callBackCode == Config.RequestEnum.SAVE_APPLICATION.getCode()) {
                SaveApplicationResponse saveApplicationResponse = gson.fromJson(response, SaveApplicationResponse.class);
                callback.onResponse(saveApplicationResponse, callBackCode);
            } else if (callBackCode == Config.RequestEnum.GET_CATEGORY.getCode()) {
                CategoryResponse categoryResponse = gson.fromJson(response, CategoryResponse.class);
                callback.onResponse(categoryResponse, callBackCode);
            } else if (callBackCode == Config.RequestEnum.GET_PROFILE_DATA.getCode()) {
                AppLogger2.d("PARSE RESPONSE SERVER ", "" + response);
                GetprofileResponse getprofileResponse = gson.fromJson(response, GetprofileResponse.class);
                callback.onResponse(getprofileResponse, callBackCode);
            } else if (callBackCode == Config.RequestEnum.UPDATE_PROFILE.getCode()) {
                UpdateprofileResponse updateeprofileResponse = gson.fromJson(response, UpdateprofileResponse.class);
                callback.onResponse(updateeprofileResponse, callBackCode);
            } else if (callBackCode == Config.RequestEnum.LOAN_FORECLOSURE.getCode()) {
                LoanForeclosureResponse foreclosureResponse = gson.fromJson(response, LoanForeclosureResponse.class);
                callback.onResponse(foreclosureResponse, callBackCode);
            } else if (callBackCode == Config.RequestEnum.DOWNLOAD_FILE.getCode()) {
                DownloadfileResponse downloadfileResponse = gson.fromJson(response, DownloadfileResponse.class);
                callback.onResponse(downloadfileResponse, callBackCode);
            } else if (callBackCode == Config.RequestEnum.VERIFY_APPLICATION.getCode()) {
                VerifyApplicationResponse verifyApplicationResponse = gson.fromJson(response, VerifyApplicationResponse.class);
                callback.onResponse(verifyApplicationResponse, callBackCode);
            } else if (callBackCode == Config.RequestEnum.LIST_DOCUMENTS.getCode()) {
                ListOfDocumentResponse listOfDocumentResponse = gson.fromJson(response, ListOfDocumentResponse.class);
                callback.onResponse(listOfDocumentResponse, callBackCode);
            } else if (callBackCode == Config.RequestEnum.PAYMENT_TRANSACTION_DATA.getCode()) {
                // Decodes with ListOfDocumentResponse, the same class as the branch just above, so
                // both codes give the listener the same type.
                ListOfDocumentResponse listOfDocumentResponse = gson.fromJson(response, ListOfDocumentResponse.class);
                callback.onResponse(listOfDocumentResponse, callBackCode);
            } else if (callBackCode == Config.RequestEnum.UPLOAD_DOCUMENT_NEW.getCode()) {
                // From here on every branch passes the unparsed string, apart from the single
                // typed branch directly below, and the screen parses the JSON itself.
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.RAZORPAY_RESPONSE.getCode()) {
                // The last branch that decodes with Gson.
                RazorPayResponse listOfDocumentResponse = gson.fromJson(response, RazorPayResponse.class);
                callback.onResponse(listOfDocumentResponse, callBackCode);
            } else if (callBackCode == Config.RequestEnum.LOGIN_PASSWORD.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.LOGIN_OTP.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.SINUP_NEW.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.SEND_OTP.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.VERIFY_OTP.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.RESEND_OTP.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.LOGIN_WITH_FACEBOOK.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.LOGIN_WITH_GOOGLE.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.PERSONAL_DETAIL.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.PROFESSIONAL_DETAIL.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.FORGOT_PASSWORD.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.GET_USER_INFO.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.GET_USER_INFO_SYNC.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.GET_DOC_CATEGORIES_NEW.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.GET_DOC_LIST_NEW.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.UPLOADS_DOC_BY_USER.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.DOCUMENT_LIST_DYNAMIC.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.REQUIRED_DOCUMENT_LIST.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.ADDITIONAL_DETAIL_INFO.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.DISPLAY_ADDITIONAL_DETAIL_INFO.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.INSTANT_LOC.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.FLIKART_API.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.DISCARD_DOCUMENTS.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.GET_RECENT_PURCHASE_FILTER_SMS.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_RECENT_PURCHASE_INSERT_SMS.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_UPDATE_LOC.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_RECENT_PURCHASE_GET_SMS_DATA.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.GET_HOT_DEAL_OFFER.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_RECENT_PURCHASE_GET_SMS_DATA.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_RECENT_PURCHASE_SET_EMI.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.GET_HOT_DEAL_PRODUCT_CATEGORY.getCode()) {
                callback.onResponse(response, callBackCode);
            }  else if (callBackCode == Config.RequestEnum.GET_HOT_DEAL_PRODUCT.getCode()) {
                callback.onResponse(response, callBackCode);
            }  else if (callBackCode == Config.RequestEnum.POST_FASTLOAN_SHIPPING_DETAIL.getCode()) {
                callback.onResponse(response, callBackCode);
            }  else if (callBackCode == Config.RequestEnum.POST_FASTLOAN_INITIATE.getCode()) {
                callback.onResponse(response, callBackCode);
            }  else if (callBackCode == Config.RequestEnum.POST_FASTLOAN_APPLICATION.getCode()) {
                callback.onResponse(response, callBackCode);
            }  else if (callBackCode == Config.RequestEnum.GET_FASTLOAN_OFFER.getCode()) {
                callback.onResponse(response, callBackCode);
            }  else if (callBackCode == Config.RequestEnum.POST_FASTLOAN_TOS.getCode()) {
                callback.onResponse(response, callBackCode);
            }  else if (callBackCode == Config.RequestEnum.POST_FASTLOAN_FINISH.getCode()) {
                callback.onResponse(response, callBackCode);
            }  else if (callBackCode == Config.RequestEnum.POST_FASTLOAN_UPDATE_ORDER_STATUS.getCode()) {
                callback.onResponse(response, callBackCode);
            }  else if (callBackCode == Config.RequestEnum.MY_ORDERS.getCode()) {
                callback.onResponse(response, callBackCode);
            }   else if (callBackCode == Config.RequestEnum.CONNECT_FACEBOOK.getCode()) {
                callback.onResponse(response, callBackCode);
            }
            else if(callBackCode == Config.RequestEnum.CONNECT_GOOGLE.getCode()){
                callback.onResponse(response, callBackCode);
            }
            else if(callBackCode == Config.RequestEnum.GET_APP_VERSION.getCode()){
                callback.onResponse(response, callBackCode);
            }
            else if (callBackCode == Config.RequestEnum.REFER_SMS_SEND.getCode()) {
                callback.onResponse(response, callBackCode);
            }
            else if (callBackCode == Config.RequestEnum.APPLY_PROMOCODE.getCode()) {
                callback.onResponse(response, callBackCode);
            }
            else if (callBackCode == Config.RequestEnum.NEW_USER_SIGNUP.getCode()) {
                callback.onResponse(response,callBackCode);
            }
            else if (callBackCode == Config.RequestEnum.GET_OFFLINE_MERCHANT.getCode()) {
                callback.onResponse(response, callBackCode);
            }
            else if (callBackCode == Config.RequestEnum.POST_PINCODE.getCode()) {
                callback.onResponse(response, callBackCode);
            }
            else if (callBackCode == Config.RequestEnum.POST_EXISTS_PINCODE.getCode()) {
                callback.onResponse(response, callBackCode);
            }
            else if (callBackCode == Config.RequestEnum.POST_COMPANY_NAME.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.CHANGE_PASSWORD.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.CHANGE_EMAIL.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.SEND_OTP_CHANGE_MOBILE.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.CHANGE_MOBILE.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.ADD_BANK_DETAIL.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.LIST_BANK_DETAIL.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.DOCKET.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.AADHAR_SEND_OTP.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.DIGITALLY_SIGN.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.UPDATEPAN.getCode()) {
                callback.onResponse(response, callBackCode);
            }
            else if (callBackCode == Config.RequestEnum.POST_SEND_AADHAR_OTP.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_AADHAR_EKYC.getCode()) {
                callback.onResponse(response, callBackCode);
            }
            else if (callBackCode == Config.RequestEnum.POST_PERFIOS_START.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_PERFIOS_URL.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_PERFIOS_STATUS_CHECK.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_PERFIOS_SAVE_TRANSACTION.getCode()) {
                callback.onResponse(response, callBackCode);
            }  else if (callBackCode == Config.RequestEnum.POST_FASTLOAN_OFFER_SAVE.getCode()) {
                    callback.onResponse(response, callBackCode);
            }  else if (callBackCode == Config.RequestEnum.POST_FASTLOAN_OFFER_FINISH.getCode()) {
                    callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_PAYU_LOAN_INITIATE.getCode()) {
                    callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_PAYU_LOAN_VERIFY.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_URL_CHECK_BLACKLIST.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_URL_PR_ELIGIBILITY_CHECK.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_URL_PR_APPLY.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_URL_PR_CONFIRMATION.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_URL_GET_QR_DETAILS.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_UPLOAD_CONTACTS.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_LOAN_LIST.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_LOCATION_UPLOAD.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.GET_BRANDS.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.GET_BRANDS_PRODUCTS.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_FASTLOAN_EW_LIST.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_FASTLOAN_EW_SAVE.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_FASTLOAN_CANCEL_ORDER.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_GET_INVOICES.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.GET_OEM_CATEGORY.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_SMS_UPLOAD.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_USER_REGISTER_BIGDATA.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_CALL_LOG.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_SAVE_CONTACT_BOOK.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if(callBackCode == Config.RequestEnum.POST_LOCATION.getCode()){
                callback.onResponse(response, callBackCode);
            } else if(callBackCode == Config.RequestEnum.GET_POLYGONS.getCode()){
                callback.onResponse(response, callBackCode);
            }
            else if (callBackCode == Config.RequestEnum.POST_APP_DATA.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_DEC_CREATE.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_DEC_UPDATE_PROFESSIONAL.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_DEC_FINALIZE.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_DEC_UPLOAD_DOCUMENTS.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_FETCH_ALL_REFUNDS.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_FETCH_REFUND_DETAILS.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_UPDATE_REFUND.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.GET_LIST_MERCHANT_OEM.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_LIST_MERCHANT_OEM.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_LIST_MERCHANT_OEM_CATEGORY.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_BANK_DETAILS_NEW.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.GET_STP_ACTIONS.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_UPDATE_UNDERWRITING.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_FETCH_RATING_DATA.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_RATING_DATA.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_URL_DOCKET_CREATE.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_URL_PAYMENT_INITIATE.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_URL_PAYMENT_FINISH.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_URL_TOTAL_PAYMENT_AMOUNT.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_URL_CUSTOMER_PAYMENT_DATA.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_URL_ISSUE_NEW_CARD.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_URL_GET_CARD_NUMBER.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_URL_GET_CVV.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_URL_GET_SAM_PRODUCTS.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_URL_INDUSIND_APP_DATA.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_URL_INDUSIND_APP_START.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_URL_INDUSIND_UPLOAD_DOCUMENT.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_URL_INDUSIND_SUBMIT.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_URL_COMPANY_NAME_INDUSIND.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_CHECK_EXISTS.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_CHECK_PAN_EXISTS.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_CHECK_PAN_VERIFY.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_CHECK_AADHAAR_EXISTS.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_PINCODE_DETAIL.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_SEND_OTP.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_CREATE_USER.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_LOGIN.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_ADDRESS.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_CHECK_ELIGIBILITY.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_CREATE_TXN.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_OEM.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_CATEGORIES.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_OFFERS.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_SAVE_OFFERS.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_TXN_STATUS.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_CUST_PHOTO.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_LIST_USER_BANK.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_GET_IFSC_INFO.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_LIST_BANK.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_SAVE_BANK_DETAIL.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_VERIFY_BANK_DETAIL.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_USER_DATA.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_FILTER_COMPANY.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_ENACH_INFO.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_BRAND.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_OEM_UPDATE.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_GET_SKU.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_ADD_SKU.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_UPDATE_SKU.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_DELETE_SKU.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_CHECK_EMAIL.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_GET_SKU_OFFER.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_SKU_ADD_PROTECTION.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_SKU_DELETE_PROTECTION.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_SKU_ADD_EW.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_SKU_DELETE_EW.getCode()) {
                callback.onResponse(response, callBackCode);
            }
            else if (callBackCode == Config.RequestEnum.MTW_CREATE_TRANSATION.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.FETCH_EMI_OFFERS.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_UPDATE_STATUS.getCode()) {
                callback.onResponse(response, callBackCode);
            }  else if (callBackCode == Config.RequestEnum.MTW_GET_ADDRESS.getCode()) {
                callback.onResponse(response, callBackCode);
            }   else if (callBackCode == Config.RequestEnum.MTW_ADD_ADDRESS.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_GET_ADDRESS_V3.getCode()) {
                callback.onResponse(response, callBackCode);
            }  else if (callBackCode == Config.RequestEnum.MTW_ADD_ADDRESS_V3.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_TXN_UPDATE_V3.getCode()) {
                callback.onResponse(response, callBackCode);
            }  else if (callBackCode == Config.RequestEnum.MTW_UPDATE_USER_V3.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.MTW_VERIFY_DOCUMENT_V3.getCode()) {
                callback.onResponse(response, callBackCode);
            }  else if (callBackCode == Config.RequestEnum.MTW_NANO_CHECK_ELIGIBILITY_V3.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_NANO_UPDATE_ADDRESS_V3.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.MTW_CA_TO_FA.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.VERIFY_LOCATION.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.FAST_CASH_STATUS.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.FAST_CASH_PAN_VERIFY.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.FAST_CASH_PAN_MAP_TO_USER.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.FAST_CASH_SYNC_DOCUMENTS.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.FAST_CASH_BASIC_ELIGIBILIT.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.FAST_CASH_KOINO_POLYGOBS.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.GET_LOANS_V3.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_CONTACTS_BIGDATA.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_GET_SNOOZE_PAYMENT_DATA.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_SSN.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.UPLOAD_DOC_EAADHAAR.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.IFSC_BANK_LIST.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.IFSC_BRANCH_LIST.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_GET_TXN_TOKEN.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if(callBackCode == Config.RequestEnum.POST_UPLOAD_DOC.getCode()){
                callback.onResponse(response, callBackCode);
            }else if(callBackCode==Config.RequestEnum.GET_FAILURE_PERCENTAGE.getCode()){
                callback.onResponse(response, callBackCode);
            }else if(callBackCode==Config.RequestEnum.GET_DOCUMENTS_DATA.getCode()){
                callback.onResponse(response, callBackCode);
            }else if(callBackCode==Config.RequestEnum.GET_USER_MANDATE_STATUS.getCode()){
                callback.onResponse(response, callBackCode);
            }else if(callBackCode==Config.RequestEnum.UPLOADPDF.getCode()){
                callback.onResponse(response, callBackCode);
            }else if(callBackCode==Config.RequestEnum.GETDOCUMENTDATA.getCode()){
                callback.onResponse(response, callBackCode);
            }else if(callBackCode==Config.RequestEnum.GETDOCUMENTSDETAILS.getCode()){
                callback.onResponse(response, callBackCode);
            }else if(callBackCode==Config.RequestEnum.POST_ADD_SKU.getCode()){
                callback.onResponse(response, callBackCode);
            }else if(callBackCode==Config.RequestEnum.GET_DFA_STATUS.getCode()){
                callback.onResponse(response, callBackCode);
            }else if(callBackCode==Config.RequestEnum.GET_LAT_LONG_FROM_ADDRESS.getCode()){
                callback.onResponse(response, callBackCode);
            }else if(callBackCode==Config.RequestEnum.POST_ID_VERIFICATION_DL.getCode()){
                callback.onResponse(response, callBackCode);
            }else if(callBackCode==Config.RequestEnum.POST_ID_VERIFICATION_EB.getCode()){
                callback.onResponse(response, callBackCode);
            }else if(callBackCode==Config.RequestEnum.POST_ID_VERIFICATION_LPG.getCode()){
                callback.onResponse(response, callBackCode);
            }else if(callBackCode==Config.RequestEnum.POST_ID_VERIFICATION_VID.getCode()){
                callback.onResponse(response, callBackCode);
            }else if (callBackCode==Config.RequestEnum.OFFERS_V3.getCode()){
                callback.onResponse(response, callBackCode);
            }else if(callBackCode==Config.RequestEnum.POST_ID_VERIFICATION_EB_SP.getCode()){
                callback.onResponse(response, callBackCode);
            }else if(callBackCode==Config.RequestEnum.SAVE_OFFERS_V3.getCode()){
                callback.onResponse(response, callBackCode);
            }else if(callBackCode==Config.RequestEnum.GET_USER_BANK_LIST.getCode()){
                callback.onResponse(response, callBackCode);
            }else if(callBackCode==Config.RequestEnum.TC_NEW_V3.getCode()){
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.GET_CUSTOMER_PAYMENT_DATA.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.POST_PAYMENT_INITIATE.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_PAYMENT_FINISH.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.CUST_ABORT_TO_CA.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_CREATE_NACH.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.UPLOAD_DOC_EAADHAAR_RETAIL.getCode()) {
                callback.onResponse(response, callBackCode);
            }
            else if (callBackCode == Config.RequestEnum.UPLOAD_AADHAAR_ZIP.getCode()) {
                callback.onResponse(response, callBackCode);
            }
            else if (callBackCode == Config.RequestEnum.GET_ADDRESS_USER_GATEWAY.getCode()) {
                callback.onResponse(response, callBackCode);
            }
            else if (callBackCode == Config.RequestEnum.POST_ADDRESS_USER_GATEWAY.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_ADDRESS_PATCH_USER_GATEWAY.getCode()) {
                callback.onResponse(response, callBackCode);
            }else if (callBackCode == Config.RequestEnum.GET_HOME_SCREEN_DATA.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.GET_ACCOUNT_DETAILS.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_NOMINEE_DETAILS.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_URL_POST_LIST_PREFERENCES.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_URL_META_DATA.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_URL_UPDATE_PREFERENCE.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_URL_DOCS.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_CROSS_SELL_AUTO_FA.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.POST_BANK_NAME_LIST.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.GET_PENNYDROP_FAILURE_PERCENTAGE.getCode()) {
                callback.onResponse(response, callBackCode);
            } else if (callBackCode == Config.RequestEnum.GET_REFERAL_CODE.getCode() || callBackCode == Config.RequestEnum.GET_REWARD_POINTS.getCode()) {
                callback.onResponse(response, callBackCode);
            }

            else {
                // A code with no branch gets null in place of the body. A new request code needs
                // its own branch above, or the screen receives the call's success without its
                // data.
                callback.onResponse(null, callBackCode);
            }
        } catch (Exception e) {
            // Exceptions from Gson or the listener stop here. onError is not called, so a screen
            // waiting on this code sees neither a result nor an error.
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * Raw delivery used by the JSON and guest-form POST helpers. It hides the bar, hands over the
     * string and logs it afterwards; a throwing listener skips the log line because the catch
     * comes next. The dialog is left for the screen.
     */
    public final void deliverResponse(String response, final int callBackCode) {

        try {
            /*
             *Handle All response received From server
             * */
            hideProgressBar();
            callback.onResponse(response, callBackCode);
            Config.logEvent("Response", response);
        } catch (Exception e) {
            AppLogger2.e("Exception", "**", e);
        }
    }

    /**
     * Sends a PATCH, not a POST, with params as a JSON body and the stored login token as Bearer;
     * when the token is empty no Authorization header is added. Replies go raw through
     * deliverResponse.
     */
    public void postJsonWithBearerToken(String url, final Map params, final int callBackCode) {

        // params must not be null: it is logged with toString here, and the JSONObject body is
        // built from it below.
        Config.logEvent(url, "" + params.toString());
        AppLogger2.d("Request", "" + url);
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.PATCH, url, new JSONObject(params), new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                AppLogger2.d("Response in postmul SR ", response.toString());
                deliverResponse(response.toString(), callBackCode);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null && error.getMessage() != null) {
                    Config.logError(error.getMessage());
                }
                callback.onError(error);
                handleVolleyError(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();

                headers.put("X-Client-App", "android");
                headers.put("X-Client-Version", PaymentUtil.HEADER_X_CLIENT_VERSION_VAL);
                headers.put("X-Client-OS-Type", "android");
                headers.put("X-Client-OS-Version", PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL);
                headers.put("Content-Type", "application/json");
                // Unlike getJsonWithParams, the Bearer value here is getToken itself, the same
                // value the test reads.
                WelcomePreferences welcomePreferences = new WelcomePreferences(ApiRequestHelper.getActiveContext());
                if (!welcomePreferences.getToken().equalsIgnoreCase("")) {
                    headers.put("Authorization", "Bearer " + welcomePreferences.getToken());
                    AppLogger2.d("HEADER ", "Bearer ***");
                }
                return headers;

            }


            @Override
            public Map<String, String> getParams() {
                return params;
            }
        };

        // One attempt of 60000 ms and no retry, so a PATCH is never sent twice by Volley.
        int socketTimeout = 60000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);
        stringRequest.setRetryPolicy(policy);

        // Adding request to request queue
        ApplicationLoader.Companion.getInstance().addToRequestQueue(stringRequest, callBackCode + "");
    }

    /**
     * params may be null. It is then logged as NO PARAMETER and getParams() returns null.
     */
    public void postUrlEncoded(String url, final Map params, final int callBackCode) {

        // Volley turns the map from getParams into key=value pairs joined by "&" as the POST body,
        // and a null or empty map sends no body. Only the key set is logged here, not the values.
        if (params != null) {
            Config.logEvent(url, "" + params.keySet());
            AppLogger2.d("here ", "we have data");
        } else {
            Config.logEvent(url, "NO PARAMETER");
            AppLogger2.d("here ", "no data");
        }
        // Success goes through onPostUrlResponse into parseResponseByType, and errors through
        // onErrorCalled, which logs the url; url is used as given, without buildUrl.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> onPostUrlResponse(url, callBackCode, response), error -> onErrorCalled(url, error)) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                // The three guest headers go out on every call alongside Authorization, and their
                // values are fixed strings.
                headers.put("Username", "guest");
                headers.put("Password", "guest");
                headers.put("token", "HalfTicket");
                headers.put("X-Client-App", "android");
                headers.put("X-Client-Version", PaymentUtil.HEADER_X_CLIENT_VERSION_VAL);
                headers.put("X-Client-OS-Type", "android");
                headers.put("X-Client-OS-Version", PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL);
                // The active context is read when Volley asks for headers on its network thread,
                // not when this method ran.
                AppLogger2.d("context is ", "" + ApiRequestHelper.getActiveContext());
                WelcomePreferences welcomePreferences = new WelcomePreferences(ApiRequestHelper.getActiveContext());
                // With a stored token, Authorization is the client_id part plus ",token=" and the
                // token; without one, only the client_id part. getToken must not return null,
                // since equalsIgnoreCase is called on it.
                if (!welcomePreferences.getToken().equalsIgnoreCase("")) {
                    headers.put("Authorization", "client_id=YOUR_CLIENT_ID,token=" + welcomePreferences.getToken());
                    AppLogger2.d("HEADER ", " with token client_id=YOUR_CLIENT_ID,token=***");
                } else {
                    headers.put("Authorization", "client_id=YOUR_CLIENT_ID");
                }
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                return params;
            }
        };

        // Same timeout rule as postJsonWithAuthToken: 200000 ms for URLs ending in docketnew,
        // 60000 ms otherwise, with no retries either way.
        if (url.endsWith("docketnew")) {
            int socketTimeout = 200000;
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);
            stringRequest.setRetryPolicy(policy);
        } else {
            int socketTimeout = 60000;
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);
            stringRequest.setRetryPolicy(policy);
        }

        // Adding request to request queue
        ApplicationLoader.Companion.getInstance().addToRequestQueue(stringRequest, callBackCode + "");
    }

    /**
     * Form POST like postUrlEncoded, but params must be non-null and are logged in full, it uses
     * its own inline listeners, and there is no docketnew timeout rule. Replies are decoded by
     * code through parseResponseByType.
     */
    public void postDownloadForm(String url, final Map params, final int callBackCode) {

        Config.logEvent(url, "" + params.toString());
        // With the raw Response.Listener type, response arrives as Object; for a StringRequest it
        // is the body string, so toString() returns it unchanged.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                AppLogger2.d("Respo in post dload SR ", response.toString());
                parseResponseByType(response.toString(), callBackCode);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null && error.getMessage() != null) {
                    Config.logError(error.getMessage());
                }
                callback.onError(error);
                handleVolleyError(error);

            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();

                headers.put("X-Client-App", "android");
                headers.put("X-Client-Version", PaymentUtil.HEADER_X_CLIENT_VERSION_VAL);
                headers.put("X-Client-OS-Type", "android");
                headers.put("X-Client-OS-Version", PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL);
                headers.put("Username", "guest");
                headers.put("Password", "guest");
                headers.put("token", "HalfTicket");
                WelcomePreferences welcomePreferences = new WelcomePreferences(ApiRequestHelper.getActiveContext());
                if (!welcomePreferences.getToken().equalsIgnoreCase("")) {
                    headers.put("Authorization", "client_id=YOUR_CLIENT_ID,token=" + welcomePreferences.getToken());
                    AppLogger2.d("HEADER ", " with token client_id=YOUR_CLIENT_ID,token=***");
                } else {
                    headers.put("Authorization", "client_id=YOUR_CLIENT_ID");
                }
                // Content-Type is put last, after Authorization, so it stays the form type
                // whatever the lines above add.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                return params;
            }
        };

        // Single 60000 ms attempt with no retry.
        int socketTimeout = 60000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);
        stringRequest.setRetryPolicy(policy);

        // Adding request to request queue
        ApplicationLoader.Companion.getInstance().addToRequestQueue(stringRequest, callBackCode + "");
    }

    /**
     * POST with a JSON body, the guest headers and the client_id form of Authorization. Replies
     * are delivered raw through deliverResponse, so the screen gets the string even for codes that
     * parseResponseByType would decode into a class.
     */
    public void postJsonWithGuestAuth(String url, final Map params, final int callBackCode) {

        Config.logEvent(url, "" + params.toString());
        AppLogger2.d("Request", "" + url);
        // The JSONObject is built from params at once, so later changes to the map do not alter
        // the body already fixed here.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                AppLogger2.d("Response in postmul SR ", response.toString());
                deliverResponse(response.toString(), callBackCode);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null && error.getMessage() != null) {
                    Config.logError(error.getMessage());
                }
                callback.onError(error);
                handleVolleyError(error);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Username", "guest");
                headers.put("Password", "guest");
                headers.put("token", "HalfTicket");

                headers.put("X-Client-App", "android");
                headers.put("X-Client-Version", PaymentUtil.HEADER_X_CLIENT_VERSION_VAL);
                headers.put("X-Client-OS-Type", "android");
                headers.put("X-Client-OS-Version", PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL);
                WelcomePreferences welcomePreferences = new WelcomePreferences(ApiRequestHelper.getActiveContext());
                if (!welcomePreferences.getToken().equalsIgnoreCase("")) {
                    headers.put("Authorization", "client_id=YOUR_CLIENT_ID,token=" + welcomePreferences.getToken());
                    AppLogger2.d("HEADER ", " with token client_id=YOUR_CLIENT_ID,token=***");
                } else {
                    headers.put("Authorization", "client_id=YOUR_CLIENT_ID");
                }
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                return params;
            }
        };

        int socketTimeout = 60000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);
        stringRequest.setRetryPolicy(policy);

        // Adding request to request queue
        ApplicationLoader.Companion.getInstance().addToRequestQueue(stringRequest, callBackCode + "");
    }

    /**
     * Same JSON POST as postJsonWithGuestAuth, but with Bearer auth from the stored token and no
     * guest headers. postJson, postJsonRequest and postJsonForm all come here, and replies go raw
     * through deliverResponse.
     */
    public void postJsonWithBearer(String url, final Map params, final int callBackCode) {

        Config.logEvent(url, "" + params.toString());
        AppLogger2.d("Request", "" + url);
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                AppLogger2.d("Response in postmul SR ", response.toString());
                deliverResponse(response.toString(), callBackCode);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null && error.getMessage() != null) {
                    Config.logError(error.getMessage());
                }
                callback.onError(error);
                handleVolleyError(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();

                headers.put("X-Client-App", "android");
                headers.put("X-Client-Version", PaymentUtil.HEADER_X_CLIENT_VERSION_VAL);
                headers.put("X-Client-OS-Type", "android");
                headers.put("X-Client-OS-Version", PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL);
                // Content-Type is set in the headers map, next to the one that JsonRequest reports
                // for its body.
                headers.put("Content-Type", "application/json");
                WelcomePreferences welcomePreferences = new WelcomePreferences(ApiRequestHelper.getActiveContext());
                if (!welcomePreferences.getToken().equalsIgnoreCase("")) {
                    headers.put("Authorization", "Bearer " + welcomePreferences.getToken());
                    AppLogger2.d("HEADER ", "Bearer ***");
                }
                return headers;

            }


            @Override
            public Map<String, String> getParams() {
                return params;
            }
        };

        int socketTimeout = 60000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);
        stringRequest.setRetryPolicy(policy);

        // Adding request to request queue
        ApplicationLoader.Companion.getInstance().addToRequestQueue(stringRequest, callBackCode + "");
    }

    /**
     * Form POST with the guest headers, like postDownloadForm, but the reply goes raw through
     * deliverResponse instead of parseResponseByType. params must not be null.
     */
    public void postFormWithGuest(String url, final Map params, final int callBackCode) {

        Config.logEvent(url, "" + params.toString());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                AppLogger2.d("Response in postmul SR ", response.toString());
                deliverResponse(response.toString(), callBackCode);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null && error.getMessage() != null) {
                    Config.logError(error.getMessage());
                }
                callback.onError(error);
                handleVolleyError(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Client-App", "android");
                headers.put("X-Client-Version", PaymentUtil.HEADER_X_CLIENT_VERSION_VAL);
                headers.put("X-Client-OS-Type", "android");
                headers.put("X-Client-OS-Version", PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL);
                headers.put("Username", "guest");
                headers.put("Password", "guest");
                headers.put("token", "HalfTicket");
                WelcomePreferences welcomePreferences = new WelcomePreferences(ApiRequestHelper.getActiveContext());
                if (!welcomePreferences.getToken().equalsIgnoreCase("")) {
                    headers.put("Authorization", "client_id=YOUR_CLIENT_ID,token=" + welcomePreferences.getToken());
                    AppLogger2.d("HEADER ", " with token client_id=YOUR_CLIENT_ID,token=***");
                } else {
                    headers.put("Authorization", "client_id=YOUR_CLIENT_ID");
                }
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                return params;
            }
        };

        int socketTimeout = 60000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);
        stringRequest.setRetryPolicy(policy);

        // Adding request to request queue
        ApplicationLoader.Companion.getInstance().addToRequestQueue(stringRequest, callBackCode + "");
    }

    /**
     * Sends params as the exact body text, UTF-8 encoded, with a JSON content type, and a null
     * string sends no body. This method and postRawBodyLaravel are the only requests here that
     * retry.
     */
    public void postRawBody(String url, final String params, final int callBackCode) {
        if (params != null) {
            Config.logEvent(url, "" + params);
        } else {
            Config.logEvent(url, "" + "NO PARAMETER");
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                AppLogger2.d("Response in postraw SR ", response.toString());
                parseResponseByType(response.toString(), callBackCode);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null && error.getMessage() != null) {
                    Config.logError(error.getMessage());
                }
                callback.onError(error);
                handleVolleyError(error);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();

                headers.put("X-Client-App", "android");
                headers.put("X-Client-Version", PaymentUtil.HEADER_X_CLIENT_VERSION_VAL);
                headers.put("X-Client-OS-Type", "android");
                headers.put("X-Client-OS-Version", PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL);
                WelcomePreferences welcomePreferences = new WelcomePreferences(ApiRequestHelper.getActiveContext());
                if (!welcomePreferences.getToken().equalsIgnoreCase("")) {
                    headers.put("Authorization", "client_id=YOUR_CLIENT_ID,token=" + welcomePreferences.getToken());
                    AppLogger2.d("HEADER ", " with token client_id=YOUR_CLIENT_ID,token=***");
                } else {
                    headers.put("Authorization", "client_id=YOUR_CLIENT_ID");
                }
                return headers;
            }

            @Override
            public byte[] getBody() {
                try {
                    // A null body is allowed, and no body is then written; a standard charset
                    // cannot raise an unsupported-encoding error.
                    return params == null ? null : params.getBytes(StandardCharsets.UTF_8);
                } catch (Exception uee) {
                    return null;
                }
            }
        };
        // Two retries with multiplier 1.0. Volley adds the current timeout times the multiplier
        // before each retry, so the attempts wait 60000, 120000 and 240000 ms, about seven minutes
        // in all. A POST that times out is sent again.
        int socketTimeout = 60000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, 1.0F);
        stringRequest.setRetryPolicy(policy);

        // Adding request to request queue
        ApplicationLoader.Companion.getInstance().addToRequestQueue(stringRequest, callBackCode + "");
    }

    /**
     * Handles most errors itself. On a 401 the user is logged out.
     * A JSON body with "message" is shown in a dialog. A failure with no response body goes to
     * callback.onError; an empty body is silent for the caller.
     */
    public void postRawBodyLaravel(String url, final String params, final int callBackCode) {
        // On success the listener gets the raw string after the bar is hidden, with no typed
        // parsing. Params are logged in full before sending.
        if (params != null) {
            Config.logEvent(url, "" + params);
        } else {
            Config.logEvent(url, "" + "NO PARAMETER");
        }
        AppLogger2.d("postConnectionRawDataLaravelAPIs ", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                AppLogger2.d("Response in postraw SR ", response.toString());
                // Success hides only the bar; the loading dialog stays open for the screen to
                // close.
                hideProgressBar();
                try {
                    callback.onResponse(response.toString(), callBackCode);
                } catch (Exception e) {
                    AppLogger2.e("Exception", "**", e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressBar();
                dismissDialog(context);
                // 401 is checked on the status code itself. Unlike handleErrorResponse, logoutUser
                // receives the active context as is, without an Activity cast.
                if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    try {
                        AppLogger2.d("BODYYYY ", new String(error.networkResponse.data, StandardCharsets.UTF_8));
                        if (getActiveContext() != null)
                            AppUtils.logoutUser(getActiveContext());
                    } catch (Exception e) {
                        AppLogger2.d("EXCEPTION ", "1");
                        AppLogger2.e("Exception", "**", e);
                    }
                    AppLogger2.d("AUTH FAILURE ", "VOLLEY " + error.networkResponse.toString());
                    return;
                }
                String errMessage = "";
                /**
                 * Handling Error Before Sending back to UI
                 */
                try {
                    // With a null error, a null error.networkResponse or a null body, nothing is shown and the
                    // caller's onError is called.
                    if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                        String errorString = new String(error.networkResponse.data);
                        if (!errorString.isEmpty()) {
                            JSONObject jsonObject = new JSONObject(new String(error.networkResponse.data));
                            errMessage = (jsonObject.has("message") && jsonObject.getString("message") != null && !jsonObject.getString("message").equalsIgnoreCase("null")) ? jsonObject.getString("message") : "";
                            // The dialog uses getActiveContext(), the same static context that
                            // handleErrorResponse reads as currentContext.
                            DialogHelper.showMessage(getActiveContext(), errMessage, false);
                        }
                    } else {
                        callback.onError(error);
                    }
                } catch (Exception e) {
                    AppLogger2.e("Exception", "**", e);
                    AppLogger2.d("ERROR MESSAGE ", errMessage);
                    // A body that is not JSON ends here with the generic server_error text, and
                    // the listener is not told.
                    DialogHelper.showMessage(getActiveContext(), getActiveContext().getResources().getString(R.string.server_error), false);
                }
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();

                headers.put("X-Client-App", "android");
                headers.put("X-Client-Version", PaymentUtil.HEADER_X_CLIENT_VERSION_VAL);
                headers.put("X-Client-OS-Type", "android");
                headers.put("X-Client-OS-Version", PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL);
                WelcomePreferences welcomePreferences = new WelcomePreferences(ApiRequestHelper.getActiveContext());
                if (!welcomePreferences.getToken().equalsIgnoreCase("")) {
                    // Bearer with the stored login token, and no header when it is empty, as in
                    // postJsonWithBearer.
                    headers.put("Authorization", "Bearer " + welcomePreferences.getToken());
                    AppLogger2.d("HEADER ", "Bearer ***");
                }

                return headers;
            }

            @Override
            public byte[] getBody() {
                try {
                    return params == null ? null : params.getBytes(StandardCharsets.UTF_8);
                } catch (Exception uee) {
                    return null;
                }
            }
        };
        // Same retry schedule as postRawBody: up to three attempts of 60000, 120000 and 240000 ms.
        int socketTimeout = 60000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, 1.0F);
        stringRequest.setRetryPolicy(policy);

        // Adding request to request queue
        ApplicationLoader.Companion.getInstance().addToRequestQueue(stringRequest, callBackCode + "");
    }

    /**
     * Raw-body POST like postRawBody, but Authorization always carries the given token and there
     * are no retries. The stored login token is not read, and replies are decoded by code through
     * parseResponseByType.
     */
    public void postRawBodyWithToken(String url, final String params, final int callBackCode, final String token) {
        if (params != null) {
            AppLogger2.d(url, params);
        } else {
            AppLogger2.d(url, "NO PARAMETER");
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                AppLogger2.d("Response in postraw SR ", response.toString());
                parseResponseByType(response.toString(), callBackCode);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null && error.getMessage() != null) {
                    Config.logError(error.getMessage());
                }
                callback.onError(error);
                handleVolleyError(error);
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();

                headers.put("X-Client-App", "android");
                headers.put("X-Client-Version", PaymentUtil.HEADER_X_CLIENT_VERSION_VAL);
                headers.put("X-Client-OS-Type", "android");
                headers.put("X-Client-OS-Version", PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL);

                // No empty check here, so an empty token produces "token=" with nothing after it.
                headers.put("Authorization", "client_id=YOUR_CLIENT_ID,token=" + token);
                AppLogger2.d("HEADER ", " with token client_id=YOUR_CLIENT_ID,token=***");
                return headers;
            }

            @Override
            public byte[] getBody() {
                try {
                    return params == null ? null : params.getBytes(StandardCharsets.UTF_8);
                } catch (Exception uee) {
                    return null;
                }
            }
        };
        int socketTimeout = 60000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);
        stringRequest.setRetryPolicy(policy);

        // Adding request to request queue
        ApplicationLoader.Companion.getInstance().addToRequestQueue(stringRequest, callBackCode + "");
    }

    /**
     * Form POST like postUrlEncoded, with the longest fixed timeout, 200000 ms, and no logging of
     * headers or params. The HashMap becomes the form body through getParams.
     */
    public void postSnooze(String url, final HashMap params, final int callBackCode) {


        AppLogger2.d("postGetSnooze", url);

        // Success goes through onSimpleResponse and errors through onSnoozeError, both of which
        // end in the shared parse and error paths.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> onSimpleResponse(callBackCode, response), error -> onSnoozeError(error)) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();

                headers.put("X-Client-App", "android");
                headers.put("X-Client-Version", PaymentUtil.HEADER_X_CLIENT_VERSION_VAL);
                headers.put("X-Client-OS-Type", "android");
                headers.put("X-Client-OS-Version", PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL);

                headers.put("Content-Type", "application/x-www-form-urlencoded");
                WelcomePreferences welcomePreferences = new WelcomePreferences(ApiRequestHelper.getActiveContext());
                if (!welcomePreferences.getToken().equalsIgnoreCase("")) {
                    headers.put("Authorization", "client_id=YOUR_CLIENT_ID,token=" + welcomePreferences.getToken());
                } else {
                    headers.put("Authorization", "client_id=YOUR_CLIENT_ID");
                }
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                return params;
            }
        };

        // 200000 ms for a single attempt, with no retry, so a slow server has more than three
        // minutes to answer.
        int socketTimeout = 200000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);
        stringRequest.setRetryPolicy(policy);

        // Adding request to request queue
        ApplicationLoader.Companion.getInstance().addToRequestQueue(stringRequest, callBackCode + "");
        // Expires any cached entry stored under url, as getConnection and postJsonWithAuthToken
        // also do.
        ApplicationLoader.Companion.getInstance().getRequestQueue().getCache().invalidate(url, true);
    }

    /**
     * Cleanup after a failure that the caller has usually already passed to the listener. It hides
     * both loaders, logs the user out on AuthFailureError, and otherwise only logs or shows a
     * toast. Volley raises AuthFailureError for HTTP 401 and 403, so either status logs the user
     * out here.
     */
    public final void handleVolleyError(VolleyError error) {
        hideProgressBar();
        dismissDialog(currentContext);

        try {
            if (error instanceof AuthFailureError) {
                try {
                    AppLogger2.d("BODYYYY ", new String(error.networkResponse.data, StandardCharsets.UTF_8));
                    // The exception logged when error.networkResponse is null comes before the logout call. In
                    // that case the user is not logged out, but the method still returns.
                    if (getActiveContext() != null)
                        AppUtils.logoutUser(getActiveContext());
                } catch (Exception e) {
                    AppLogger2.d("EXCEPTION ", "1");
                    AppLogger2.e("Exception", "**", e);
                }
                AppLogger2.d("AUTH FAILURE ", "VOLLEY " + error.networkResponse.toString());
                AppLogger2.e("AUTH FAILURE ", "VOLLEY ", error);
                return;
            }
        } catch (Exception e) {
            AppLogger2.d("EXCEPTION ", "2");
            AppLogger2.e("Exception", "", e);
            return;
        }

        // A null error skips the AuthFailureError test, since instanceof is false for null, and
        // then throws on error.networkResponse below. The catch logs it and nothing is shown.
        try {
            // A response body takes precedence over the type checks below. When error.networkResponse.data is
            // present, the error is only logged and no toast is shown.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                VolleyError exception = new VolleyError(new String(error.networkResponse.data));
                AppLogger2.d("Exception", "VOLLEY " + exception.getStackTrace());
                AppLogger2.e("Exception", "VOLLEY2 ", exception);
                return;
            } else if ((error instanceof NetworkError && !(error instanceof NoConnectionError)) || error instanceof ServerError) {

            } else if (error instanceof NoConnectionError) {
                // The toast text is a fixed English string, not a string resource.
                showToast("No Internet Connection");
            } else if (error instanceof TimeoutError) {

            }
        } catch (Exception e) {
            AppLogger2.d("EXCEPTION ", "2");
            AppLogger2.e("Exception", "", e);
        }
    }

    /**
     * LENGTH_LONG toast on the active context. Volley delivers errors on the main thread by
     * default, which Toast needs.
     */
    public final void showToast(String message) {
        Toast.makeText(getActiveContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Multipart upload through MultipartRequest, which receives params, the file and fileAPIKey.
     * Failures go to onUploadError and successes to onUploadSuccess, both with the code. params
     * must not be null, as it is logged first; a null mFile only skips the two file log lines.
     */
    public void uploadFile(String url, final Map params, final File mFile, String fileAPIKey, final int callBackCode) {
        Config.logEvent(url, "" + params.toString());
        if (mFile != null) {
            AppLogger2.d("Multipart Request Url: ", "uploadFileStringResponseLaravelAPIs " + url + " " + mFile.getName());
            Config.logEvent("uploading file name", "" + mFile.getName());
        }

        MultipartRequest stringRequest = new MultipartRequest(url, params, mFile, fileAPIKey, error -> onUploadError(callBackCode, error), response -> onUploadSuccess(callBackCode, response)) {
            @Override
            public Map<String, String> getHeaders() {
                WelcomePreferences welcomePreferences = new WelcomePreferences(ApiRequestHelper.getActiveContext());
                Map<String, String> headers = new HashMap<>();
                headers.put("X-Client-App", "android");
                headers.put("X-Client-Version", PaymentUtil.HEADER_X_CLIENT_VERSION_VAL);
                headers.put("X-Client-OS-Type", "android");
                headers.put("X-Client-OS-Version", PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL);
                // The body's own type, which names the parts' boundary.
                headers.put("Content-Type", getBodyContentType());
                if (!welcomePreferences.getToken().equalsIgnoreCase("")) {
                    // Bearer with the stored login token; no Authorization header when the token
                    // is empty.
                    headers.put("Authorization", "Bearer " + welcomePreferences.getToken());
                    AppLogger2.d("Authorization", "Bearer ***");
                }
                return headers;
            }
        };
        // A single 60000 ms attempt, so a large file that takes longer to send fails with a
        // TimeoutError and is not retried.
        int socketTimeout = 60000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);
        stringRequest.setRetryPolicy(policy);

        // Adding request to request queue
        ApplicationLoader.Companion.getInstance().addToRequestQueue(stringRequest, callBackCode + "");
    }

    /**
     * GET on the url as given, with the guest headers and the client_id form of Authorization.
     * Replies are decoded by code through parseResponseByType, and the cached entry for url is
     * expired after queueing.
     */
    public void getConnection(String url, final int callBackCode) {

        Config.logMessage("getConnection url:" + url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                AppLogger2.d("Response in SR ", response.toString());
                parseResponseByType(response.toString(), callBackCode);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null && error.getMessage() != null) {
                    Config.logError(error.getMessage());
                }
                callback.onError(error);
                handleVolleyError(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Username", "guest");
                headers.put("Password", "guest");
                // Guest headers are sent whether or not a login token is stored.
                headers.put("token", "HalfTicket");

                headers.put("X-Client-App", "android");
                headers.put("X-Client-Version", PaymentUtil.HEADER_X_CLIENT_VERSION_VAL);
                headers.put("X-Client-OS-Type", "android");
                headers.put("X-Client-OS-Version", PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL);
                WelcomePreferences welcomePreferences = new WelcomePreferences(ApiRequestHelper.getActiveContext());
                if (!welcomePreferences.getToken().equalsIgnoreCase("")) {
                    headers.put("Authorization", "client_id=YOUR_CLIENT_ID,token=" + welcomePreferences.getToken());
                    AppLogger2.d("HEADER ", " with token client_id=YOUR_CLIENT_ID,token=***");
                } else {
                    headers.put("Authorization", "client_id=YOUR_CLIENT_ID");
                }
                return headers;
            }
        };

        int socketTimeout = 60000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);
        stringRequest.setRetryPolicy(policy);

        // Adding request to request queue
        ApplicationLoader.Companion.getInstance().addToRequestQueue(stringRequest, callBackCode + "");
        ApplicationLoader.Companion.getInstance().getRequestQueue().getCache().invalidate(url, true);
    }

    /**
     * Like getJsonWithParams, the params are appended to url as a query string. params may be
     * null, which is logged as NO PARAMETER.
     */
    public StringRequest getStringWithParams(String url, Map params, final int callBackCode) {

        // Unlike getJsonWithParams, the Bearer value is the stored login token itself. Errors go
        // through handleErrorResponse, which can log out or show the server's message without
        // calling the listener. Success goes through onPostResponse as a raw string.
        if (params != null) {

            Config.logEvent(url, "" + params.toString());
            AppLogger2.d("we have data " + url);
        } else {
            Config.logEvent(url, "" + "NO PARAMETER");
            AppLogger2.d("no data " + url);
        }
        // buildUrl returns url unchanged for a null map, so that case is a plain GET. The error
        // lambda passes the original url, without the query, for logging.
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, buildUrl(url, params), response -> onPostResponse(callBackCode, response), error -> handleErrorResponse(url, error)) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();

                headers.put("X-Client-App", "android");
                headers.put("X-Client-Version", PaymentUtil.HEADER_X_CLIENT_VERSION_VAL);
                headers.put("X-Client-OS-Type", "android");
                headers.put("X-Client-OS-Version", PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL);
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                WelcomePreferences welcomePreferences = new WelcomePreferences(ApiRequestHelper.getActiveContext());
                if (!welcomePreferences.getToken().equalsIgnoreCase("")) {
                    headers.put("Authorization", "Bearer " + welcomePreferences.getToken());
                    AppLogger2.d("HEADER ", "Bearer ***");
                }
                return headers;

            }

            @Override
            public Map<String, String> getParams() {
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        int socketTimeout = 60000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);
        mStringRequest.setRetryPolicy(policy);
        // Adding request to request queue
        ApplicationLoader.Companion.getInstance().addToRequestQueue(mStringRequest, callBackCode + "");
        // Clears the whole shared cache after queueing, as getJsonWithParams does.
        ApplicationLoader.Companion.getInstance().getRequestQueue().getCache().clear();

        // The returned request is already queued; a caller may keep it, for example to call
        // cancel() on it.
        return mStringRequest;
    }

    /**
     * GET with an explicit token and a JSON Content-Type header, without the guest headers or the
     * stored login token. Replies are decoded by code through parseResponseByType, and the cached
     * entry for url is expired after queueing.
     */
    public void getWithToken(String url, final int callBackCode, final String token) {

        Config.logMessage("getConnection url:" + url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {

                AppLogger2.d("Response in SR ", response.toString());
                parseResponseByType(response.toString(), callBackCode);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null && error.getMessage() != null) {
                    Config.logError(error.getMessage());
                }
                callback.onError(error);
                handleVolleyError(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();

                headers.put("X-Client-App", "android");
                headers.put("X-Client-Version", PaymentUtil.HEADER_X_CLIENT_VERSION_VAL);
                headers.put("X-Client-OS-Type", "android");
                headers.put("X-Client-OS-Version", PaymentUtil.HEADER_X_CLIENT_OS_VERSION_VAL);
                headers.put("Content-Type", "application/json; charset=utf-8");

                // No empty check, so an empty token gives "token=" with nothing after it, as in
                // postRawBodyWithToken.
                headers.put("Authorization", "client_id=YOUR_CLIENT_ID,token=" + token);
                AppLogger2.d("HEADER ", " with token client_id=YOUR_CLIENT_ID,token=***");
                return headers;
            }
        };

        int socketTimeout = 60000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0F);
        stringRequest.setRetryPolicy(policy);

        // Adding request to request queue
        ApplicationLoader.Companion.getInstance().addToRequestQueue(stringRequest, callBackCode + "");
        ApplicationLoader.Companion.getInstance().getRequestQueue().getCache().invalidate(url, true);
    }

    /*
     * The names the screens call these requests by.
     */
    public void sendRequest(String url, Map params, int callBackCode) {
        // Delegates to postUrlEncoded, so the reply is decoded by code through parseResponseByType
        // and errors go through onErrorCalled.
        postUrlEncoded(url, params, callBackCode);
    }

    /**
     * Same path as sendRequest: form POST through postUrlEncoded.
     */
    public void postRequest(String url, Map params, int callBackCode) {
        postUrlEncoded(url, params, callBackCode);
    }

    /**
     * Same path as sendRequest: form POST through postUrlEncoded.
     */
    public void sendFormRequest(String url, Map params, int callBackCode) {
        postUrlEncoded(url, params, callBackCode);
    }

    /**
     * All three JSON names delegate to postJsonWithBearer: a POST with a JSON body and a Bearer
     * header, answered raw through deliverResponse, so the screen parses the string itself.
     */
    public void postJson(String url, Map params, int callBackCode) {
        postJsonWithBearer(url, params, callBackCode);
    }

    /**
     * Same as postJson.
     */
    public void postJsonRequest(String url, Map params, int callBackCode) {
        postJsonWithBearer(url, params, callBackCode);
    }

    /**
     * Same as postJson.
     */
    public void postJsonForm(String url, Map params, int callBackCode) {
        postJsonWithBearer(url, params, callBackCode);
    }

    /**
     * Both names go to getStringWithParams, whose errors may log the user out or show a dialog
     * without reaching the listener, and whose success passes the raw string.
     */
    public StringRequest request(String url, Map params, int callBackCode) {
        return getStringWithParams(url, params, callBackCode);
    }

    /**
     * Same as request; the map is turned into a query string and may be null.
     */
    public StringRequest get(String url, Map params, int callBackCode) {
        return getStringWithParams(url, params, callBackCode);
    }

    /**
     * Only the back-press cancel flag is set, through showCancelableLoadingDialog.
     */
    public static void showLoader(Context context, Boolean cancelable) {
        showCancelableLoadingDialog(context, cancelable);
    }

    /**
     * Closes the shared dialog, whichever screen opened it.
     */
    public static void dismissLoader(Context context) {
        dismissDialog(context);
    }

    /**
     * Shows the bar of the given activity only when the bar stored earlier is GONE, as in
     * showProgressBar.
     */
    public static void showProgress(Activity activity) {
        showProgressBar(activity);
    }

    /**
     * Clears both the bar and the dialog; dismissProgress does the same through this method, while
     * dismissLoader and hideLoader clear only the dialog.
     */
    public static void hideProgress(Context context) {
        hideProgressBar();
        dismissDialog(context);
    }

    /**
     * The message becomes the dialog's title, with please_wait as the body, and the dialog cannot
     * be cancelled.
     */
    public static void showProgress(Context context, String message) {
        showTitledDialog(context, false, message);
    }

    /**
     * Same as hideProgress: bar hidden and dialog dismissed.
     */
    public static void dismissProgress(Context context) {
        hideProgress(context);
    }

    /**
     * Without a flag it goes to showLoadingDialog, which blocks touches outside the dialog.
     */
    public static void showLoader(Context context) {
        showLoadingDialog(context);
    }

    /**
     * Dismisses the dialog only; the progress bar keeps its visibility.
     */
    public static void hideLoader(Context context) {
        dismissDialog(context);
    }

    /**
     * Form POST through postUrlEncoded, like sendRequest.
     */
    public void makeRequest(String url, Map params, int callBackCode) {
        postUrlEncoded(url, params, callBackCode);
    }

    /**
     * Form POST through postUrlEncoded; the other post overload takes a String body and a token.
     */
    public void post(String url, Map params, int callBackCode) {
        postUrlEncoded(url, params, callBackCode);
    }

    /**
     * Form POST through postUrlEncoded, like sendRequest.
     */
    public void postForm(String url, Map params, int callBackCode) {
        postUrlEncoded(url, params, callBackCode);
    }

    /**
     * With a String body and a token this overload sends a raw JSON body with that token and no
     * retries, through postRawBodyWithToken.
     */
    public void post(String url, String body, int callBackCode, String token) {
        postRawBodyWithToken(url, body, callBackCode, token);
    }

    /**
     * Guest-header GET through getConnection, with replies decoded by code.
     */
    public void get(String url, int callBackCode) {
        getConnection(url, callBackCode);
    }

    /**
     * GET with an explicit token through getWithToken; the guest headers are not sent.
     */
    public void get(String url, int callBackCode, String token) {
        getWithToken(url, callBackCode, token);
    }

    /**
     * Builds the query string first and then sends a guest-header GET through getConnection.
     * Unlike get(url, params, code), replies are decoded by code and errors go through
     * handleVolleyError. params must hold String keys and values for buildUrl.
     */
    public void send(String url, Map params, int callBackCode) {
        getConnection(buildUrl(url, params), callBackCode);
    }

    /**
     * Delegates to uploadFile, so failures with code 230 get the logout and message dialog
     * handling in onUploadError, and any other code only reaches the listener.
     */
    public void uploadTransactionFile(String url, Map params, File file, String fileAPIKey, int callBackCode) {
        uploadFile(url, params, file, fileAPIKey, callBackCode);
    }
}
