/*
 * A RecyclerView holding a blue and a grey colour, each resolved from resources only on first
 * access, and a list of view ids that setViewsToChangeColor replaces wholesale.
 */
package com.telvaza.util

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import com.telvaza.ListUtils
import com.telvaza.R

class HorizontalCarouselRecyclerView(context: Context, attrs: AttributeSet) :
    RecyclerView(context, attrs) {

    private val activeColor by lazy { ContextCompat.getColor(context, R.color.blue) }
    private val inactiveColor by lazy { ContextCompat.getColor(context, R.color.gray) }
    private var viewsToChangeColor: List<Int> = ListUtils.emptyList()

    fun setViewsToChangeColor(idList: List<Int>) {
        // The given list is kept by reference, not copied.
        viewsToChangeColor = idList
    }
}
