package com.walletconnect

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/**
 * The pager a [DotsIndicator] drives: [kind] 0 wraps a ViewPager2, any other kind a ViewPager
 * ([wrappedPagerRef]); [count] is the wrapped pager's page count.
 */
class PagerAdapterHolder(@JvmField val kind: Int, @JvmField val wrappedPagerRef: Any) : DotsIndicator.Pager {
    override val count: Int
        get() = if (kind == 0) (wrappedPagerRef as ViewPager2).adapter?.itemCount ?: 0
        else (wrappedPagerRef as ViewPager).adapter?.count ?: 0

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        if (kind == 0) (wrappedPagerRef as ViewPager2).setCurrentItem(item, smoothScroll)
        else (wrappedPagerRef as ViewPager).setCurrentItem(item, smoothScroll)
    }
}
