package com.telvaza;

import com.android.volley.VolleyError;

/**
 * Receives the outcome of an ApiRequestHelper request: the parsed model or raw body with the
 * request's code, or the Volley error. Some screens name the error method onErrorResponse.
 */
public interface ResponseListener {
    void onResponse(Object response, int requestCode);

    default void onError(VolleyError error) {
        onErrorResponse(error);
    }

    default void onErrorResponse(VolleyError error) {
    }
}
