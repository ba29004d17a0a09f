package com.tbuonomo.viewpagerdotsindicator

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Stand-in for DotsIndicator of com.tbuonomo:dotsindicator (5.1.0 is served, but its POM asks for
 * androidx.compose:compose-bom 2024.09.02, which is not, so Maven can't resolve it): the row
 * of page dots, with the members the tree's dot click reads (whether dots are clickable, and the
 * pager they drive: its page count and page change).
 */
open class DotsIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** The pager the dots follow, as the library wraps a ViewPager or ViewPager2. */
    interface Pager {
        val count: Int
        fun setCurrentItem(item: Int, smoothScroll: Boolean)
    }

    var dotsClickable: Boolean = true
    var pager: Pager? = null
}
