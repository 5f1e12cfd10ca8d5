package com.telvaza.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scales children by their distance from the list's center along the scroll axis. Scales change
 * only inside the scroll calls, so children keep their last scale until the next scroll.
 */
class CenterZoomLayoutManager protected constructor() : LinearLayoutManager(null) {

    // Max. shrink percentage
    @JvmField
    var shrinkFraction: Float = 0f

    // Controls how rapidly views reach their minimum size.
    // The _smaller_ this value, the _faster_ views shrink.
    @JvmField
    var falloffRatio: Float = 0f

    /*
     * Scrolls horizontally and scales each child by its distance from the center.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (orientation == RecyclerView.HORIZONTAL) {
            // Scroll first, so the child positions read below already include this scroll's
            // offset.
            val scrolled = super.scrollHorizontallyBy(dx, recycler, state)

            // Find center x point
            val mid = width / 2f

            // Max range (x axis) for child transform effects
            val effectRange = falloffRatio * (width / 2f)

            // Factor representing max % the children will shrink.
            //    0.25f == 25% at most
            val shrink = 1f - shrinkFraction

            for (i in 0 until childCount) {
                val child = getChildAt(i)

                // Find mid x child
                val childMid = (getDecoratedRight(child!!) + getDecoratedLeft(child)) / 2.toFloat()

                // Fraction of the effect range the child is away from the center (capped at 1).
                //  > If falloffRatio == 1, the child reaches the minimum scale when its center meets the edge.
                //  > Smaller values reach the minimum scale closer to the center.
                val distanceMidResult = Math.abs(mid - childMid)
                val distanceMin = 0f
                val distanceMax = effectRange
                val distanceCapped = Math.min(effectRange, distanceMidResult)
                // With width 1000 and falloffRatio 0.5, effectRange is 250. A child whose center
                // is 125 from the middle gives 0.5, and any child 250 or more away gives 1.
                val distancePercentage = if (distanceMax > distanceMin) (distanceCapped - distanceMin) / (distanceMax - distanceMin)
                    else if (distanceMidResult > 0f) 1f else 0f

                // Find fraction of distance remaining for range of scale
                val scaleRange = (shrink - 1)
                val scaleMin = 1f  // Scale at the center
                // With shrinkFraction 0.25, scaleRange is -0.25. A percentage of 0.5 gives scale
                // 0.875, and a percentage of 1 gives 0.75.
                val dScale = distancePercentage * scaleRange
                val scale = scaleMin + dScale

                // Apply scale to child view
                child.scaleX = scale
                child.scaleY = scale
            }

            // Returns the distance the parent actually scrolled, which may be less than dx at the
            // ends of the list.
            return scrolled
        }

        // Scrolling on the other axis is not consumed in horizontal mode.
        return 0
    }

    /*
     * Scrolls vertically and scales each child by its distance from the center.
     */
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (orientation == RecyclerView.VERTICAL) {
            val scrolled = super.scrollVerticallyBy(dy, recycler, state)

            // Find center y point
            val mid = height / 2f

            // Max range (y axis) for child transform effects
            val effectRange = falloffRatio * (height / 2f)

            // Factor representing max % the children will shrink.
            //    0.25f == 25% at most
            val shrink = 1f - shrinkFraction

            for (i in 0 until childCount) {
                val child = getChildAt(i)

                // Find mid y child
                val childMid = (getDecoratedBottom(child!!) + getDecoratedTop(child)) / 2.toFloat()

                // Fraction of the effect range the child is away from the center (capped at 1).
                //  > If falloffRatio == 1, the child reaches the minimum scale when its center meets the edge.
                //  > Smaller values reach the minimum scale closer to the center.
                val distanceMidResult = Math.abs(mid - childMid)
                val distanceMin = 0f
                val distanceMax = effectRange
                val distanceCapped = Math.min(effectRange, distanceMidResult)
                // The same arithmetic as the horizontal case applies, with height in place of
                // width.
                val distancePercentage = if (distanceMax > distanceMin) (distanceCapped - distanceMin) / (distanceMax - distanceMin)
                    else if (distanceMidResult > 0f) 1f else 0f

                // Find fraction of distance remaining for range of scale
                val scaleRange = (shrink - 1)
                val scaleMin = 1f  // Scale at the center
                val dScale = distancePercentage * scaleRange
                val scale = scaleMin + dScale

                // Apply scale to child view
                child.scaleX = scale
                child.scaleY = scale
            }

            return scrolled
        }

        // Scrolling on the other axis is not consumed in vertical mode.
        return 0
    }


}
