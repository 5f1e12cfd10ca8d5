package com.telvaza;

import android.os.Handler;

import androidx.core.util.Preconditions;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Provides utility methods for working with {@link Handler}s and {@link Executor}s.
 *
 */
public abstract class HandlerExecutors {

    /**
     * Creates a new {@link Executor} that schedules a task on the {@link Handler} with
     * {@link Handler#post(Runnable)}. Tasks will be submitted to the {@link Executor} to be
     * scheduled on the handler's thread..
     *
     * @param handler The handler to post tasks to
     */
    public static Executor create(final Handler handler) {
        return new HandlerExecutor(handler);
    }

    /**
     * The handler is fixed at construction and checked there, so execute never sees a null
     * handler.
     */
    public static class HandlerExecutor implements Executor {
        public final Handler handler;

        public HandlerExecutor(Handler handler) {
            this.handler = Preconditions.checkNotNull(handler);
        }

        @Override
        public void execute(final Runnable runnable) {
            // Handler.post returns false when the handler's looper is exiting. The task is then
            // never run, so rejection is reported with an exception rather than being lost
            // silently.
            if (!handler.post(Preconditions.checkNotNull(runnable))) {
                throw new RejectedExecutionException(handler + " is shutting down");
            }
        }
    }

}
