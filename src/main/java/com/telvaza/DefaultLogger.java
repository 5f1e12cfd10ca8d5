/*
 * Implements Lottie's logger callbacks; each single-argument overload forwards to its two-argument
 * form with a null throwable, and warning messages accumulate in one static set.
 */
package com.telvaza;

import com.airbnb.lottie.L;
import com.airbnb.lottie.LottieLogger;

import java.util.HashSet;
import java.util.Set;

// Only remembers which warnings were seen; nothing is written out.
public class DefaultLogger implements LottieLogger {

    /**
     * Static, so every instance records into the same set; the HashSet keeps one entry per
     * distinct message text.
     */
    public static final Set loggedMessages = new HashSet<>();

    @Override
    public void warning(String message) {
        warning(message, null);
    }

    @Override
    public void warning(String message, Throwable th) {
        if (!loggedMessages.contains(message)) {
            loggedMessages.add(message);
        }
    }

    public void debug(String message, Throwable th) {
        if (L.DBG) {
        }
    }

    @Override
    public void debug(String message) {
        debug(message, null);
    }

    @Override
    public void error(String message, Throwable th) {
        if (L.DBG) {
        }
    }

}
