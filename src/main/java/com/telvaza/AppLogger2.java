/*
 * Wraps android.util.Log. The eight d, e, i and w overloads call Log directly, and every other
 * method forwards to one of them. Messages pass through String.valueOf, so a null message logs as
 * the text null instead of throwing. Calls that give no tag use TAG.
 */
package com.telvaza;

import android.util.Log;

/**
 * The app's logger. AppLogger and AppLog are older names for it. Each method takes a message, a
 * tag and a message, or a tag, a message and a throwable.
 */
public class AppLogger2 {
    /**
     * The tag for every overload that takes none: d, e, info and logMessage with a message only.
     */
    public static final String TAG = "Telvaza";

    /**
     * Passing a Throwable as msg logs only its toString, not its stack; the three-argument forms
     * print the stack.
     */
    public static void d(Object msg) { Log.d(TAG, String.valueOf(msg)); }
    public static void d(String tag, Object msg) { Log.d(tag, String.valueOf(msg)); }
    public static void d(String tag, Object msg, Throwable t) { Log.d(tag, String.valueOf(msg), t); }
    public static void e(Object msg) { Log.e(TAG, String.valueOf(msg)); }
    public static void e(String tag, Object msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, Object msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
    /**
     * Only one i overload exists. The untagged info and logMessage pass TAG to it themselves.
     */
    public static void i(String tag, Object msg) { Log.i(tag, String.valueOf(msg)); }
    /**
     * The only w overload. warn(tag, msg) reaches it with a null throwable, for which Log.w prints
     * no stack trace.
     */
    public static void w(String tag, Object msg, Throwable t) { Log.w(tag, String.valueOf(msg), t); }

    /**
     * From here down every method is an alias. debug, log, logDebug, debugLog, logWithTag and
     * print go to d. info, logInfo, infoLog and logMessage go to i, and warn goes to w. error,
     * logError, errorLog, logException, logFailure and report go to e.
     */
    public static void debug(Object msg) { d(msg); }
    public static void debug(String tag, Object msg) { d(tag, msg); }
    public static void debug(String tag, Object msg, Throwable t) { d(tag, msg, t); }
    public static void log(Object msg) { d(msg); }
    public static void log(String tag, Object msg) { d(tag, msg); }
    public static void log(String tag, Object msg, Throwable t) { d(tag, msg, t); }
    public static void logDebug(Object msg) { d(msg); }
    public static void logDebug(String tag, Object msg) { d(tag, msg); }
    public static void debugLog(String tag, Object msg) { d(tag, msg); }
    public static void logWithTag(String tag, Object msg) { d(tag, msg); }
    public static void print(Object msg) { d(msg); }
    public static void info(Object msg) { i(TAG, msg); }
    public static void info(String tag, Object msg) { i(tag, msg); }
    public static void logInfo(String tag, Object msg) { i(tag, msg); }
    public static void infoLog(String tag, Object msg) { i(tag, msg); }
    public static void logMessage(Object msg) { i(TAG, msg); }
    public static void logMessage(String tag, Object msg) { i(tag, msg); }
    public static void warn(String tag, Object msg) { w(tag, msg, null); }
    public static void warn(String tag, Object msg, Throwable t) { w(tag, msg, t); }
    public static void error(Object msg) { e(msg); }
    public static void error(String tag, Object msg) { e(tag, msg); }
    public static void error(String tag, Object msg, Throwable t) { e(tag, msg, t); }
    public static void logError(Object msg) { e(msg); }
    public static void logError(String tag, Object msg) { e(tag, msg); }
    public static void logError(String tag, Object msg, Throwable t) { e(tag, msg, t); }
    public static void errorLog(String tag, Object msg) { e(tag, msg); }
    public static void errorLog(String tag, Object msg, Throwable t) { e(tag, msg, t); }
    public static void logException(String tag, Object msg, Throwable t) { e(tag, msg, t); }
    public static void logFailure(String tag, Object msg, Throwable t) { e(tag, msg, t); }
    public static void report(String tag, Object msg, Throwable t) { e(tag, msg, t); }
}
