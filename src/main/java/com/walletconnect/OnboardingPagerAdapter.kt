package com.walletconnect

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * A ViewPager2 adapter over a list of pages, each a fragment with the item it shows (null when
 * added by addFragment); [kind] is the variant number its callers pass.
 */
class OnboardingPagerAdapter(activity: FragmentActivity, val kind: Int = 0) : FragmentStateAdapter(activity) {
    val pages: MutableList<Pair<Fragment, Any?>> = mutableListOf()

    fun addFragment(fragment: Fragment) {
        pages.add(Pair(fragment, null))
    }

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = pages[position].first
}
