/*
 * Forwards a font result to a callback through a Handler: dispatchResult branches on result.a(),
 * and each outcome is posted so the callback runs on the handler's thread.
 */
package com.telvaza;

import android.graphics.Typeface;
import android.os.Handler;

public class TypefaceResultDispatcher {
    public final FontRequests.FontCallback callback;
    public final Handler handler;

    public TypefaceResultDispatcher(FontRequests.FontCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    public void dispatchResult(FontRequestResults.FontResult result) {
        if (result.a()) {
            dispatchSuccess(result.a);
        } else {
            dispatchFailure(result.b);
        }
    }

    public final void dispatchFailure(final int reason) {
        // post queues the Runnable rather than calling it now, so callback.a runs later on the
        // handler's thread even if called from that thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.a(reason);
            }
        });
    }

    public final void dispatchSuccess(final Typeface typeface) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.b(typeface);
            }
        });
    }
}
