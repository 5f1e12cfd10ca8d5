package com.telvaza;

import java.util.HashSet;
import java.util.Set;

// Only remembers which warnings were seen; nothing is written out.
public class DefaultLogger implements Logger {

    /**
     * Static and shared by all instances. It grows with each distinct message and is never cleared
     * here.
     */
    public static final Set loggedMessages = new HashSet<>();

    @Override
    public void warn(String message) {
        warnOnce(message, null);
    }

    @Override
    public void warnOnce(String s, Throwable th) {
        // Duplicates add nothing, and the Throwable is ignored.
        if (!loggedMessages.contains(s)) {
            loggedMessages.add(s);
        }
    }

    public void logDebug(String mssg, Throwable th) {
        // The body is empty, so nothing is output even when enabled.
        if (LoggingConfig.enabled) {
        }
    }

    @Override
    public void debug(String message) {
        logDebug(message, null);
    }

    @Override
    public void error(String message, Throwable th) {
        if (LoggingConfig.enabled) {
        }
    }

}
