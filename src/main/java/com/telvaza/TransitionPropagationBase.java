/*
 * Abstract contract for transition propagation. Subclasses record per-view values in
 * captureValues, name the properties they store through getPropagationProperties, and compute each
 * view's start delay from the scene root, the transition and start/end values, either of which may
 * be null.
 */
package com.telvaza;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.Transition;
import androidx.transition.TransitionValues;

public abstract class TransitionPropagationBase {
    public abstract void captureValues(@NonNull TransitionValues transitionValues);
    @Nullable
    public abstract String[] getPropagationProperties();
    public abstract long getStartDelay(@NonNull ViewGroup sceneRoot, @NonNull Transition transition,
            @Nullable TransitionValues startValues, @Nullable TransitionValues endValues);
}
