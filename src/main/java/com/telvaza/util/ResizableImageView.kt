package com.telvaza.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class ResizableImageView(context: Context?, attrs: AttributeSet?) :
    AppCompatImageView(context!!, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d: Drawable? = drawable
        if (d == null || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width: Int = View.MeasureSpec.getSize(widthMeasureSpec)
        // Height keeps the drawable's aspect ratio and ignores heightMeasureSpec. Width 1080 with
        // a 400x300 drawable gives 810. Without a drawable of intrinsic size, default measuring applies.
        val height = Math.ceil((width.toFloat() * d.intrinsicHeight / d.intrinsicWidth).toDouble()).toInt()
        setMeasuredDimension(width, height)
    }
}
