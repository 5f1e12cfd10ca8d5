/*
 * Loads an animation interpolator from a resource id by handing the context and id straight to
 * AnimationUtils.loadInterpolator.
 */
package com.telvaza;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public abstract class InterpolatorLoader {

    public static Interpolator loadInterpolator(final Context context, final int resId) {
        return AnimationUtils.loadInterpolator(context, resId);
    }
}
