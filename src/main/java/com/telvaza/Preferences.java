/*
 * Keeps all WelcomePreferences storage and adds getAuthToken, which returns whatever getToken
 * returns.
 */
package com.telvaza;

import android.content.Context;

/** Older name of WelcomePreferences. */
public class Preferences extends WelcomePreferences {
    public Preferences(Context context) {
        super(context);
    }

    public String getAuthToken() {
        return getToken();
    }
}
