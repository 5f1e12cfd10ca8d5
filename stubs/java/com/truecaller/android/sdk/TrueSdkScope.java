// A stand-in for the Truecaller sign-in SDK (com.truecaller.android.sdk), which is not served.
package com.truecaller.android.sdk;

import android.content.Context;

/**
 * Carries only the context and callback, which TrueSDK reads to check the caller-id app and report
 * its answer.
 */
public class TrueSdkScope {
    final Context context;
    final ITrueCallback callback;

    private TrueSdkScope(Context context, ITrueCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public static class Builder {
        private final Context context;
        private final ITrueCallback callback;

        public Builder(Context context, ITrueCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        public TrueSdkScope build() {
            return new TrueSdkScope(context, callback);
        }
    }
}
