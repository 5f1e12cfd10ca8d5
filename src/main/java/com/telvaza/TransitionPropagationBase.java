package com.telvaza;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.Transition;

public abstract class TransitionPropagationBase {
    public abstract void captureValues(@NonNull TransitionSnapshot transitionValues);
    @Nullable
    public abstract String[] getPropagationProperties();
    /**
     * Either snapshot may be null when a view appears in only one scene.
     */
    public abstract long getStartDelay(@NonNull ViewGroup sceneRoot, @NonNull Transition transition,
            @Nullable TransitionSnapshot startValues, @Nullable TransitionSnapshot endValues);
}
