package com.walletconnect

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Binding of creation_module_layout_explore_recycler_viewholder: one explore section, its label
 * and its horizontal list of prompts.
 */
class ExploreSectionBinding(
    private val rootView: LinearLayout,
    @JvmField val exploreRecyclerView: RecyclerView,
    @JvmField val header: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
