/*
 * Holds a process-wide debug flag that setDebugEnabled writes; log ignores its arguments.
 */
package com.telvaza;

public abstract class DebugLog {
    public static boolean debugEnabled;

    public static void log(String tag, String message) {
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
}
