package com.telvaza;

import androidx.activity.result.ActivityResultRegistry;

/**
 * Provides access to an {@link ActivityResultRegistry}.
 */
public interface HasActivityResultRegistry {
    /**
     * Returns the activity result registry.
     *
     * @return the {@link ActivityResultRegistry}.
     */
    public ActivityResultRegistry getActivityResultRegistry();
}
