package com.telvaza;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

/**
 * A {@link Flow} that can be fused with a coroutine context, a buffer capacity and an overflow strategy.
 */
public interface ChannelFusable extends Flow {
    Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);

    /**
     * Calls fuse with default values for the arguments whose bits are set in the mask.
     */
    static abstract class DefaultArgs {
        /**
         * mask bits pick defaults: 1 for context, 2 for capacity, 4 for overflow. For example,
         * mask 6 keeps context and passes capacity -3 and SUSPEND. A non-null handler always
         * throws.
         */
        public static Flow fuseWithDefaults(
                ChannelFusable fusable, CoroutineContext context,
                int capacity, BufferOverflow onBufferOverflow,
                int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: fuse");
            } else {
                return fusable.fuse((mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, (mask & 2) != 0 ? -3 : capacity,
                        (mask & 4) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow);
            }
        }
    }
}
