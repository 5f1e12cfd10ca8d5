package com.telvaza;

import android.content.Context;

/** Older name of WelcomePreferences. */
public class PrefManager extends WelcomePreferences {
    public PrefManager(Context context) {
        super(context);
    }

    public String getAuthToken() {
        return getToken();
    }
}
