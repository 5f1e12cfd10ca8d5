package com.telvaza;

/** What the Android build would generate for the app. */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.telvaza";
    public static final boolean DEBUG = false;
}
