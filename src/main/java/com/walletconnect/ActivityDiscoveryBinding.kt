package com.walletconnect

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** The views of layout activity_discovery, bound by DiscoveryScreen (root given twice, as the binding's root and the offline notice's parent). */
class ActivityDiscoveryBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val emptyRVSearchList: LinearLayout,
    @JvmField val parentRelative: ConstraintLayout,
    @JvmField val rvDiscoveryList: RecyclerView,
    @JvmField val tbDiscovery: Toolbar,
    @JvmField val tvEmptySearchSubTitle: TextView,
    @JvmField val tvEmptySearchTitle: TextView
) {
    fun getRoot(): ConstraintLayout = rootView
}
