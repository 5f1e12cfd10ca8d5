/*
 * Sends one Retrofit Call asynchronously and reports its outcome through ResponseCallback.
 * sendRequest checks connectivity first: offline, it reports a 400 model and shows a Toast;
 * online, it may show a loader, enqueue the call, then hide the loader and pick onRawResponse,
 * onData or onFailure2 from inside the anonymous Callback. The request state (call, callback,
 * model, flags) lives in instance fields that the Callback reads and writes through the static
 * accessors. Options from setMessage and setShowLoading must be set before execute or
 * executeWithMode, because sendRequest reads them at once.
 */
package com.telvaza;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telvaza.model.BaseModel;
import com.telvaza.model.NewBaseModel;
import com.telvaza.util.ApiRequestHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;

/**
 * Runs one Call and routes its outcome to a ResponseCallback, with an optional loader or
 * message dialog around it. The context is held through a WeakReference, so a pending call does
 * not keep it reachable.
 */
public class ApiCallHandler {
    public Call call;
    /**
     * Holds the model most recently built for an offline, fallback or exception result; it is
     * overwritten on each of those paths.
     */
    public BaseModel model;
    public ResponseCallback callback;
    /**
     * showProgress gates both showing and hiding the loader; showLoading (true by default) is a
     * second gate for showing only. cancelable (false by default) is passed through to the loader.
     */
    public boolean showProgress, showLoading, dialogEnabled, cancelable;
    public String message = null;
    /**
     * When true, the loading text appears in an ApiRequestHelper message dialog instead of
     * LoaderDialog, and finishing dismisses that dialog.
     */
    public Boolean showAsToast = Boolean.FALSE;
    public WeakReference contextRef;
    /**
     * Set only by showLoader outside toast mode, so it stays null until a loader has been shown;
     * hideOrShowLoader checks for that.
     */
    public LoaderDialog loader;
    public final void showInternetDialog() {
        ApiRequestHelper.dismissDialog((Context)contextRef.get());

    }

    /**
     * onRawResponse receives every 2xx result. onData is reached only when an error body does not
     * parse as NewBaseModel. onFailure2 covers the offline, transport-failure, parsed-error and
     * exception cases.
     */
    public interface ResponseCallback<T> {
        void onData(T response);
        void onFailure2(T response);
        void onRawResponse(T response) throws JSONException;

    }


    /**
     * Wraps the context in a new WeakReference; create2 and with simply delegate here.
     */
    public static <T> ApiCallHandler create(Context context) {
        return new com.telvaza.ApiCallHandler(new WeakReference(context));
    }

    public static ApiCallHandler create2(Context context) {
        return create(context);
    }

    public static ApiCallHandler with(Context context) {
        return create(context);
    }
    public ApiCallHandler(WeakReference contextRef)
    {
        showLoading = true;
        dialogEnabled = true;
        cancelable = false;
        this.contextRef = contextRef;
    }

    /**
     * In loader mode it dismisses the LoaderDialog if one was shown; in toast mode it dismisses
     * the message dialog instead.
     */
    public final void hideOrShowLoader() {
        if (!showAsToast) {
           if (ApiCallHandler.this.loader != null)
           ApiCallHandler.this.loader.dismiss();

        } else {
            showInternetDialog();
        }
    }

    /**
     * Leaves showAsToast at its current value (false unless set earlier), then sends.
     */
    public void execute(final Call call, final ResponseCallback responseCallback, final boolean showProgress) {
        this.call = call;
        this.callback = responseCallback;
        this.showProgress = showProgress;
        sendRequest();
        AppUtils.isNetworkConnected((Context)this.contextRef.get());
    }

    public void executeWithMode(final Call call, final ResponseCallback callback, final boolean showProgress, final boolean showAsToast) {
        this.call = call;
        // Assigned before sendRequest so that showLoader already sees the chosen mode.
        this.showAsToast = showAsToast;
        this.callback = callback;
        this.showProgress = showProgress;
        sendRequest();
        AppUtils.isNetworkConnected((Context)this.contextRef.get());
    }

    /**
     * The else below belongs to the connectivity check, so with a null contextRef nothing runs and
     * no callback is invoked.
     */
    public void sendRequest() {
        if (contextRef != null)
        if (AppUtils.isNetworkConnected((Context) this.contextRef.get())) {
            // The loader needs both showProgress here and showLoading inside showLoaderIfNeeded.
            if (showProgress)
            this.showLoaderIfNeeded();
            call.enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final Throwable t) {
                    finishRequest(ApiCallHandler.this);
                    FirebaseCrashlytics.getInstance().recordException(t);
                    // onFailure2 receives a Throwable here but a model on every other path, so
                    // implementations must check the type.
                    getCallbackOf(ApiCallHandler.this).onFailure2(t);
                }

                @Override
                public void onResponse(final Call call, final Response response) {
                    // finishIfActive can run up to three times per response (here, in catch and in
                    // finally), so dismissing the loader must tolerate repeats.
                    finishRequest(ApiCallHandler.this);
                    try {
                        if (response.isSuccessful()) {
                            // Retrofit gives a null body for 204, so a success model with response
                            // code 200 is built in its place.
                            if (response.code() == 204) {
                                final NewBaseModel model = new NewBaseModel();
                                model.setSuccess(true);
                                model.setMessage("Group Left Successfully");
                                model.setResponseCode(200);
                                model.setRequestId("1234567890");
                                getCallbackOf(ApiCallHandler.this).onRawResponse(model);
                            } else {
                                // For any other 2xx response with a null body, this line throws,
                                // and the catch reports the result as a 404 model.
                                response.body().toString();
                                getCallbackOf(ApiCallHandler.this).onRawResponse(response.body());
                            }
                        } else {
                            final Gson gson = new GsonBuilder().create();
                            final String errorBody = response.errorBody().string();
                            // An error body is parsed as NewBaseModel and sent to onFailure2. Only
                            // when that parse gives null is it parsed again as BaseModel and
                            // passed to onData.
                            final NewBaseModel errorModel = gson.fromJson(errorBody, NewBaseModel.class);
                            if (errorModel != null) {
                                getCallbackOf(ApiCallHandler.this).onFailure2(errorModel);
                            } else {
                                setModelOf(ApiCallHandler.this, gson.fromJson(errorBody, BaseModel.class));
                                getCallbackOf(ApiCallHandler.this).onData(getModelOf(ApiCallHandler.this));
                            }
                        }
                    } catch (Exception ex) {
                        // Any exception while handling the response, including one thrown by a
                        // callback, is reported to onFailure2 as a BaseModel with error code 404.
                        ex.printStackTrace();
                        // The exception may come from onRawResponse itself, so the loader is
                        // hidden again before onFailure2 is called.
                        finishRequest(ApiCallHandler.this);
                        FirebaseCrashlytics.getInstance().recordException(ex);
                        setModelOf(ApiCallHandler.this, new BaseModel());
                        getModelOf(ApiCallHandler.this).setErrorCode("404");
                        getModelOf(ApiCallHandler.this).setSuccess(false);
                        getCallbackOf(ApiCallHandler.this).onFailure2(getModelOf(ApiCallHandler.this));
                    }
                    finally {
                    finishRequest(ApiCallHandler.this);
                    // Runs after every response, even one that threw, so the callback reference is
                    // dropped; the next send needs a callback from execute again.
                    setCallbackOf(ApiCallHandler.this, null);
                     }
                }
            });
        } else {
            // Hides the loader only if showProgress is set, before the failure is reported.
            this.finishIfActive();
            ApiCallHandler.this.model = new BaseModel();
            ApiCallHandler.this.model.setErrorCode("400");
            ApiCallHandler.this.model.setSuccess(false);
            ApiCallHandler.this.model.setInfo("No Internet available");
            // Called synchronously, so on the offline path the callback runs before execute
            // returns.
            ApiCallHandler.this.callback.onFailure2(ApiCallHandler.this.model);
            // Cleared after reporting, so a second sendRequest without a new execute would have no
            // call or callback.
            ApiCallHandler.this.call = null;
            ApiCallHandler.this.callback = null;
            ApiCallHandler.this.showProgress = false;
            Toast.makeText((Context)this.contextRef.get(), "Internet not available, Make sure you are connected to internet", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fluent setter; returns this so it can be chained before execute.
     */
    public ApiCallHandler setMessage(final String message) {
        this.message = message;
        return this;
    }

    public ApiCallHandler setShowLoading(final boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    /**
     * In toast mode the text goes to a message dialog and loader stays unset; otherwise a
     * LoaderDialog is fetched and shown with the given cancelable flag.
     */
    public final void showLoader(final Context context, final String text, boolean cancelable) {
        if (showAsToast) {
           ApiCallHandler.this.showToast(context, text);
        } else {
            this.loader = LoaderDialog.getInstance();

            this.loader.show(context, text, cancelable);
        }
    }

    public final void showLoaderIfNeeded() {
        if (showLoading && contextRef.get() != null) {
            // TextUtils.isEmpty treats null and "" alike. With message left null, the loader shows
            // R.string.loading; after setMessage("Saving") it shows "Saving".
            if (TextUtils.isEmpty(message)) {
                showLoader((Context)contextRef.get(), ((Context) contextRef.get()).getString(R.string.loading), cancelable);
            } else {
                showLoader((Context)contextRef.get(), message, cancelable);
            }
        }
    }

    public final void showToast(Context context, String text){
        ApiRequestHelper.showMessageDialog(context, text);
    }

    /**
     * Does nothing once the context has been collected or when showProgress is false.
     */
    public final void finishIfActive() {
        if (contextRef.get() != null) {
            if (showProgress) {
                hideOrShowLoader();

            }
        }
    }

    /**
     * Static accessors that the anonymous Callback uses to read and write this handler's
     * fields.
     */
    public static void setModelOf(ApiCallHandler apiCallHandler, BaseModel baseModel) {
        apiCallHandler.model = baseModel;
    }
    public static BaseModel getModelOf(ApiCallHandler apiCallHandler) {
        return apiCallHandler.model;
    }
    public static ResponseCallback getCallbackOf(ApiCallHandler apiCallHandler) {
        return apiCallHandler.callback;
    }
    public static void setCallbackOf(ApiCallHandler apiCallHandler, ResponseCallback responseCallback) {
        apiCallHandler.callback = responseCallback;
    }
    /**
     * Forwards to finishIfActive for the anonymous Callback.
     */
    public static void finishRequest(ApiCallHandler apiCallHandler) {
        apiCallHandler.finishIfActive();
    }
}
