/*
 * A LifecycleOwner that also exposes its SavedStateRegistry.
 */
package com.telvaza;

import androidx.lifecycle.LifecycleOwner;

public interface SavedStateOwner extends LifecycleOwner {
    androidx.savedstate.SavedStateRegistry getSavedStateRegistry();
}
