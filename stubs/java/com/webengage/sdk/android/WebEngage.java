// A stand-in for the WebEngage engagement SDK (com.webengage.sdk.android), which is not served.
// Nothing is sent anywhere and no campaign is shown; the calls only let the app's code run.
package com.webengage.sdk.android;

import java.util.Map;

public class WebEngage {
    private static final WebEngage INSTANCE = new WebEngage();
    private final User user = new User();
    private final Analytics analytics = new Analytics();

    public static WebEngage get() {
        return INSTANCE;
    }

    public User user() {
        return user;
    }

    public Analytics analytics() {
        return analytics;
    }

    /** A push payload that came from this service; no campaign is shown. */
    public void receive(Map<String, String> data) {
    }

    public void setRegistrationID(String registrationId) {
    }
}
