package com.walletconnect

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/** A pager over the fragments added to it, in the order they were added. */
class FragmentsPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
    private val fragments = ArrayList<Fragment>()

    /** Pages held by the activity's fragment manager for as long as the activity lives. */
    constructor(activity: FragmentActivity) : this(activity.supportFragmentManager, activity.lifecycle)

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

    /** The form the screens of app/ui call (ez3 is this class, AppScreenAliases.kt); kind is the caller's variant number. */
    constructor(activity: FragmentActivity, kind: Int) : this(activity)

    /** addFragment under the short name the screens of app/ui call. */
    fun x(fragment: Fragment) = addFragment(fragment)
}
