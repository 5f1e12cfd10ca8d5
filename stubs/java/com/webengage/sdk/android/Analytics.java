// A stand-in for the WebEngage engagement SDK (com.webengage.sdk.android), which is not served.
// Events are sent nowhere.
package com.webengage.sdk.android;

import android.content.Intent;

import java.util.Map;

public class Analytics {
    public void track(String eventName, Map<String, ?> attributes, Options options) {
    }

    public void track(String eventName, Options options) {
    }

    /** The install referrer broadcast. */
    public void installed(Intent intent) {
    }

    public static class Options {
        public Options setHighReportingPriority(boolean highReportingPriority) {
            return this;
        }
    }
}
