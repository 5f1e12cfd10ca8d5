/*
 * A LinearLayout that, while disabled, draws itself and its children through an offscreen layer
 * whose paint turns every pixel grey. It starts disabled, and setDisabled switches the effect and
 * requests a new layout and redraw.
 */
package com.telvaza.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout

class GreyScaleLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
    ) : LinearLayout(context, attrs, defStyle) {
    private val greyPaint = Paint()
    private var disabled = true


    init {
        val cm = ColorMatrix()

        // Each output colour channel takes a third of red, green and blue, so hue is lost but
        // brightness is kept; the last row passes alpha through unchanged.
        cm.set(
            floatArrayOf(
                0.33f, 0.33f, 0.33f, 0f, 0f,
                0.33f, 0.33f, 0.33f, 0f, 0f,
                0.33f, 0.33f, 0.33f, 0f, 0f,
                0f, 0f, 0f, 1f, 0f
            )
        )
        greyPaint.colorFilter = ColorMatrixColorFilter(cm)

    }

    fun getDisabled(): Boolean {
        return disabled
    }

    fun setDisabled(disabled: Boolean) {
        this.disabled = disabled
        requestLayout()
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (disabled) {
            // The filter is applied when this layer is composited at restore, so each saveLayer
            // must stay paired with the restore below.
            canvas.saveLayer(null, greyPaint)
        }

        super.dispatchDraw(canvas)

        if (disabled) {
            canvas.restore()
        }
    }

    override fun draw(canvas: Canvas) {
        if (disabled) {
            canvas.saveLayer(null, greyPaint)
        }

        super.draw(canvas)

        if (disabled) {
            canvas.restore()
        }
    }
}
