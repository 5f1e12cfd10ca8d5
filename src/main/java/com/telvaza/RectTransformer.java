package com.telvaza;

import android.graphics.RectF;

/**
 * Computes a {@link RectMapping} for a pair of rects.
 */
public interface RectTransformer {
   /**
    * Computes the mapping for the given rects.
    *
    * @param source the source rect
    * @param target the target rect
    */
   RectMapping transform(RectF source, RectF target);
}
