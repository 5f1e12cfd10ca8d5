/*
 * Small null-tolerant checks for text, Retrofit responses and threads. Only checkNotNull throws,
 * and it hands the value back so it can be used inline.
 */
package com.telvaza;

import android.os.Looper;
import android.text.TextUtils;

import retrofit2.Response;

public class StringUtils2 {
    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean hasText(String text) {
        // Unlike isNotEmpty, a string of only spaces counts as no text here.
        return text != null && !text.trim().isEmpty();
    }

    public static boolean isSuccessful(Response<?> response) {
        return response != null && response.isSuccessful() && response.body() != null;
    }

    public static <T> T checkNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return value;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
