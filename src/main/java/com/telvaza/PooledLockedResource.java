/*
 * Wraps a resource in a locked holder whose recycling is deferred until it is unlocked. Holders
 * are drawn from a shared thread-safe pool. obtain takes a holder and locks it. recycle and unlock
 * can come in either order: the wrapped resource is recycled and the holder returned to the pool
 * only once both have happened. unlock and recycle synchronize on the holder.
 */
package com.telvaza;

import androidx.core.util.Pools;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

/**
 * Wraps a resource so that it is only recycled once it has been unlocked. Instances are taken
 * from and returned to a shared pool.
 */
public final class PooledLockedResource<Z> implements Resource<Z>, FactoryPools.Poolable {
    /**
     * The pool keeps at most 20 idle holders and creates a new one when it is empty.
     */
    public static final Pools.Pool<PooledLockedResource<?>> POOL =
            FactoryPools.threadSafe(
                    20,
                    new FactoryPools.Factory<PooledLockedResource<?>>() {
                        @Override
                        public PooledLockedResource<?> create() {
                            return new PooledLockedResource<>();
                        }
                    });

    public final StateVerifier stateVerifier = StateVerifier.newInstance();
    public Resource<Z> resource;
    public boolean locked;
    public boolean recycled;

    @SuppressWarnings("unchecked")
    public static <Z> PooledLockedResource<Z> obtain(Resource<Z> resource) {
        // With the factory in place, acquire does not return null, so the null check only guards
        // that rule.
        PooledLockedResource<Z> result = (PooledLockedResource<Z>) Preconditions.checkNotNull((PooledLockedResource<Z>) POOL.acquire());
        result.init(resource);
        return result;
    }

    /**
     * Resets state from any earlier use; each obtained holder starts locked and not recycled.
     */
    public final void init(Resource<Z> resource) {
        this.recycled = false;
        this.locked = true;
        this.resource = resource;
    }

    @Override
    public Class<Z> getResourceClass() {
        return resource.getResourceClass();
    }

    @Override
    public Z get() {
        return resource.get();
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }

    @Override
    public StateVerifier getVerifier() {
        return stateVerifier;
    }

    /**
     * Calling this twice on one holder throws IllegalStateException.
     */
    public synchronized void unlock() {
        stateVerifier.throwIfRecycled();
        if (!locked) {
            throw new IllegalStateException("Already unlocked");
        }
        locked = false;
        // A recycle() that came while locked only set the flag; it is carried out now. Example:
        // recycle() then unlock() gives recycled=true, then locked=false, and then the real
        // release.
        if (recycled) {
            recycle();
        }
    }

    @Override
    public synchronized void recycle() {
        stateVerifier.throwIfRecycled();
        recycled = true;
        // While locked, only the flag is set, and unlock() finishes the job.
        if (!locked) {
            resource.recycle();
            resetAndRelease();
        }
    }

    /**
     * Clearing the reference before release stops a pooled holder from keeping the old resource
     * reachable.
     */
    private void resetAndRelease() {
        resource = null;
        POOL.release(this);
    }
}
