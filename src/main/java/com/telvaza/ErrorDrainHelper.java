package com.telvaza;

import io.reactivex.Observer;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscriber;

/**
 * Utility methods to help drain source to observers/subscribers explicitly
 */
public abstract class ErrorDrainHelper {

    /**
     * Helper method to drain source to observers without any error sent to drain
     * @param downstream downstream to drain to
     * @param isDrainInProgress if already another drain in progress. increment by 1 if not.
     * @param errors error holder
     */
    public static void drainTerminal(Observer<?> downstream,
                                     AtomicInteger isDrainInProgress,
                                     AtomicThrowable errors) {
        // Only the caller that moves the counter from 0 emits the terminal event. Later callers
        // only increment it. That tells a running drainOnNext to emit the terminal event itself
        // when it finishes.
        if (isDrainInProgress.getAndIncrement() == 0) {

            // terminate() takes the stored error out for good, so it is delivered at most once. A
            // null result means no error was recorded, so the stream completes.
            Throwable error = errors.terminate();
            if (error != null) {
                downstream.onError(error);
            } else {
                downstream.onComplete();
            }
        }
    }

    /**
     * Helper method to drain source to subscribers without any error sent to drain
     * @param downstream downstream to drain to
     * @param isDrainInProgress if already another drain in progress. increment by 1.
     * @param errors error holder
     */
    public static void drainTerminalSubscriber(Subscriber<?> downstream,
                                               AtomicInteger isDrainInProgress,
                                               AtomicThrowable errors) {
        // Same rule as drainTerminal, for a Reactive Streams subscriber.
        if (isDrainInProgress.getAndIncrement() == 0) {

            Throwable error = errors.terminate();
            if (error != null) {
                downstream.onError(error);
            } else {
                downstream.onComplete();
            }
        }
    }

    /**
     * Helper method to drain source to observers as a terminal event
     * @param downstream downstream to drain to
     * @param error error to terminate event with
     * @param isDrainInProgress if already another drain in progress. increment by 1 if not.
     * @param errors error holder
     */
    public static void tryTerminateError(Observer<?> downstream,
                                         Throwable error,
                                         AtomicInteger isDrainInProgress,
                                         AtomicThrowable errors) {
        // addThrowable fails once the holder has been terminated. The late error then goes to
        // RxJavaPlugins instead of downstream.
        if (errors.addThrowable(error)) {
            // If a drain is running, it picks up the stored error on exit. Otherwise this call
            // delivers it now.
            if (isDrainInProgress.getAndIncrement() == 0) {
                downstream.onError(errors.terminate());
            }
        } else {
            RxJavaPlugins.onError(error);
        }
    }

    /**
     * Helper method to drain source to subscribers as a terminal event
     * @param downstream downstream to drain to
     * @param error error to terminate event with
     * @param isDrainInProgress if already another drain in progress. increment by 1 if not.
     * @param errors error holder
     */
    public static void tryTerminateErrorSubscriber(Subscriber<?> downstream,
                                                   Throwable error,
                                                   AtomicInteger isDrainInProgress,
                                                   AtomicThrowable errors) {
        // Same rule as tryTerminateError, for a Reactive Streams subscriber.
        if (errors.addThrowable(error)) {
            if (isDrainInProgress.getAndIncrement() == 0) {
                downstream.onError(errors.terminate());
            }
        } else {
            RxJavaPlugins.onError(error);
        }
    }

    /**
     * Helper method to drain source which emitted value and check for any errors as well as terminate
     * @param downstream downstream to drain to
     * @param element element to relay to downstream observer
     * @param isDrainInProgress if already another drain in progress. increment by 1 if not.
     * @param errors error holder
     * @param <T> Type of element to drain to observer
     */
    public static <T> void drainOnNext(Observer<? super T> downstream,
                                   T element,
                                   AtomicInteger isDrainInProgress,
                                   AtomicThrowable errors) {

        // Only one thread emits at a time. The plain get() avoids a CAS when the counter is
        // already non-zero. If this call does not win the 0 to 1 change, it emits nothing.
        if (isDrainInProgress.get() == 0 && isDrainInProgress.compareAndSet(0, 1)) {

            downstream.onNext(element);

            // A non-zero result means a terminal call incremented the counter during onNext and
            // therefore did not emit. This thread must deliver it. Example: 1, the terminal call
            // makes 2, the decrement leaves 1, so terminate here.
            if (isDrainInProgress.decrementAndGet() != 0) {
                Throwable error = errors.terminate();
                if (error != null) {
                    downstream.onError(error);
                } else {
                    downstream.onComplete();
                }
            }
        }
    }

    /**
     * Helper method to drain source which emitted value and check for any errors as well as terminate
     * @param downstream downstream to drain to
     * @param element element to relay to downstream subscriber
     * @param isDrainInProgress if already another drain in progress. increment by 1 if not.
     * @param errors error holder
     * @param <T> Type of element to drain to subscriber
     */
    public static <T> void drainOnNextSubscriber(Subscriber<? super T> downstream,
                                                 T element,
                                                 AtomicInteger isDrainInProgress,
                                                 AtomicThrowable errors) {

        // Same single-emitter rule as drainOnNext, for a subscriber.
        if (isDrainInProgress.get() == 0 && isDrainInProgress.compareAndSet(0, 1)) {

            downstream.onNext(element);

            if (isDrainInProgress.decrementAndGet() != 0) {
                Throwable error = errors.terminate();
                if (error != null) {
                    downstream.onError(error);
                } else {
                    downstream.onComplete();
                }
            }
        }
    }
}
