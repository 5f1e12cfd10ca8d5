/*
 * A coroutine job that also acts as a channel. Every send, receive, select, iterator and close
 * operation is forwarded unchanged to the wrapped DelegateChannel. Only cancellation adds logic:
 * it cancels the delegate and then the job with the same exception.
 */
package com.telvaza;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.JobCancellationException;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.channels.ChannelIterator;

public abstract class DelegatingChannelJob extends kotlinx.coroutines.AbstractCoroutine implements DelegateChannel {
    /**
     * Target of every forwarded channel call; getDelegate returns it.
     */
    public final DelegateChannel delegate;

    public DelegatingChannelJob(CoroutineContext coroutineContext, DelegateChannel delegate, boolean initParentJob, boolean active) {
        super(coroutineContext, initParentJob, active);
        this.delegate = delegate;
    }

    @Override
    public boolean isClosedForSend() {
        return this.delegate.isClosedForSend();
    }

    @Override
    public void cancelInternal(Throwable exception) {
        // Builds one CancellationException from the cause; the delegate and O then both receive
        // this same instance, in that order.
        CancellationException cancellationException = JobSupport.Z0(this, exception, null, 1, null);
        this.delegate.cancel(cancellationException);
        O(cancellationException);
    }

    @Override
    public final void cancel(CancellationException cause) {
        // An already cancelled job returns at once, so repeated cancel calls reach the delegate
        // only once.
        if (isCancelled()) {
            return;
        }
        if (cause == null) {
            // A null cause is replaced by a JobCancellationException that refers to this job.
            cause = new JobCancellationException(JobSupport.D(this), null, this);
        }
        cancelInternal(cause);
    }

    @Override
    public Object receiveSuspending(Continuation continuation) {
        // Returns the delegate's result as is, which may be the suspension marker; the marker read
        // on the next line is discarded.
        Object result = this.delegate.receiveSuspending(continuation);
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        return result;
    }

    @Override
    public ChannelIterator iterator() {
        return this.delegate.iterator();
    }

    @Override
    public Object sendSuspending(Object element, Continuation continuation) {
        return this.delegate.sendSuspending(element, continuation);
    }

    public final DelegateChannel getDelegate() {
        return this.delegate;
    }

    @Override
    public void invokeOnClose(Function1 handler) {
        this.delegate.invokeOnClose(handler);
    }

    @Override
    public Object trySend(Object element) {
        return this.delegate.trySend(element);
    }

    @Override
    public Object awaitReceive(Continuation continuation) {
        return this.delegate.awaitReceive(continuation);
    }

    @Override
    public SelectClause getOnSend() {
        return this.delegate.getOnSend();
    }

    @Override
    public SelectClause getOnReceive() {
        return this.delegate.getOnReceive();
    }

    @Override
    public Object pollOrNull() {
        return this.delegate.pollOrNull();
    }

    @Override
    public boolean closeChannel(Throwable cause) {
        return this.delegate.closeChannel(cause);
    }

    /**
     * Returns this job typed as its DelegateChannel interface.
     */
    public final DelegateChannel getSelf() {
        return this;
    }
}
