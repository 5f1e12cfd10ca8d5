package com.telvaza;

/**
 * String checks of the chat SDK.
 */
public class StringUtils2 {

    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }
}
