package ai.welraro.android.sdk.sync;

import ai.welraro.android.sdk.WelraroException;

/**
 * Receives the result of an asynchronous SDK call.
 */
public interface AsyncListener<T> {

    void onResponse(T response);

    void onError(WelraroException error);
}
