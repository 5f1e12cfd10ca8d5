/*
 * Holds one process-wide Logger. get lazily installs a NoOpLogger at level 3 when none is set, and
 * set replaces the current one. Both run under LOCK, so a get never races a set into creating a
 * second default. createLogTag builds tags with a WM- prefix and at most 20 characters of the
 * given tag. Subclasses supply the nine abstract logging methods.
 */
package com.telvaza;

abstract public class Logger {
    public static final int MAX_LOG_TAG_LENGTH = 20;
    public static final Object LOCK = new Object();
    /**
     * Volatile as well as guarded by LOCK, so a value written by set is visible to any thread that
     * later calls get.
     */
    public static volatile Logger sLogger;

    /**
     * The base class does not keep loggingLevel; NoOpLogger stores its own copy.
     */
    public Logger(int loggingLevel) {
    }

    /**
     * Never returns null. After set(null), the next get installs a fresh NoOpLogger.
     */
    public static Logger get() {
        synchronized(LOCK) {
            if (sLogger == null) {
                sLogger = new Logger.NoOpLogger(3);
            }

            return sLogger;
        }
    }

    public static void set(Logger logger) {
        synchronized(LOCK) {
            sLogger = logger;
        }
    }

    /**
     * The capacity of 23 is the three-character prefix plus 20. A 26-letter tag A through Z
     * becomes WM-ABCDEFGHIJKLMNOPQRST, and a 5-letter tag is kept whole. A null tag throws
     * NullPointerException at length().
     */
    public static String createLogTag(String tag) {
        int length = tag.length();
        StringBuilder sb = new StringBuilder(23);
        sb.append("WM-");
        if (length >= MAX_LOG_TAG_LENGTH) {
            sb.append(tag.substring(0, MAX_LOG_TAG_LENGTH));
        } else {
            sb.append(tag);
        }

        return sb.toString();
    }

    public abstract void debug(String tag, String message);

    public abstract void debug(String tag, String message, Throwable throwable);

    public abstract void info(String tag, String message);

    public abstract void info(String tag, String message, Throwable throwable);

    public abstract void error(String tag, String message, Throwable throwable);

    public abstract void verbose(String tag, String message);

    public abstract void warning(String tag, String message, Throwable throwable);

    public abstract void warning(String tag, String message);

    public abstract void error(String tag, String message);

    /**
     * Discards every message. It is the default that get installs.
     */
    public static class NoOpLogger extends Logger {
        public final int logLevel;

        public NoOpLogger(int loggingLevel) {
            super(loggingLevel);
            this.logLevel = loggingLevel;
        }

        @Override
        public void debug(String tag, String message) {
        }

        @Override
        public void debug(String tag, String message, Throwable throwable) {
        }

        @Override
        public void info(String tag, String message) {
        }

        @Override
        public void info(String tag, String message, Throwable throwable) {
        }

        @Override
        public void warning(String tag, String message) {
        }

        @Override
        public void warning(String tag, String message, Throwable throwable) {
        }

        @Override
        public void error(String tag, String message) {
        }

        @Override
        public void error(String tag, String message, Throwable throwable) {
        }

        @Override
        public void verbose(String tag, String message) {
        }
    }
}
