package com.telvaza;

/**
 * Older name of AppLogger2, which also hands the network clients the saved tokens in the forms
 * their Authorization headers take.
 */
public class AppLogger extends AppLogger2 {

    private static WelcomePreferences preferences() {
        return new WelcomePreferences(ApplicationLoader.getAppContext());
    }

    /** The second half of "client_id=...,token=..." headers. */
    public static String getAccessToken() {
        return "token=" + preferences().getToken();
    }

    public static String getCrossSellToken() {
        return getAccessToken();
    }

    public static String getUserToken() {
        return "Bearer " + preferences().getToken();
    }

    public static String getTxnToken() {
        return "Bearer " + preferences().getTxnWorkflowToken();
    }
}
