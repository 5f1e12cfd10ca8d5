/*
 * Sizes a SurfaceView to a fixed aspect ratio. onMeasure keeps the parent's size until
 * setAspectRatio stores a ratio, and then grows one side to match it; setAspectRatio also fixes
 * the surface buffer size and triggers a new layout pass.
 */
package com.telvaza.laterpay.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import kotlin.math.roundToInt

class AutoFitSurfaceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr) {

    /**
     * Width over height; 0 means unset.
     */
    private var aspectRatio = 0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)

        if (aspectRatio == 0f) {
            // Aspect ratio not set, just use the default measurement
            setMeasuredDimension(width, height)
        } else {
            // Use aspect ratio to determine the correct view size
            val ratio: Float = if (width > height) {
                aspectRatio // landscape mode
            } else {
                1f / aspectRatio // portrait mode
            }

            // Never shrinks a side: with a 4:3 ratio and a 1080x1920 portrait spec, the ratio used
            // is 0.75, and 1080 < 1440, so the width becomes 1440.
            if (width < height * ratio) {
                width = (height * ratio).roundToInt()
            } else {
                height = (width / ratio).roundToInt()
            }

            "Measured dimensions set: $width x $height"
            setMeasuredDimension(width, height)
        }
    }

    fun setAspectRatio(width: Int, height: Int) {
        // Zero or negative sizes throw before any state changes.
        if (width <= 0 || height <= 0) {
            throw IllegalArgumentException("Size cannot be negative")
        }
        aspectRatio = width.toFloat() / height.toFloat()
        holder.setFixedSize(width, height)
        requestLayout()
    }

    companion object {
        private val TAG = AutoFitSurfaceView::class.java.simpleName
    }
}
