package com.walletconnect

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.ui.dashboard.home.HomeFragment

// wq1 (kind, host, layout manager): the screens' paging scroll listener; this overload serves the
// home fragment's creator row (kind 2). Waits on the left-out list with HomeFragment.

/** The home fragment's creator row pager. */
fun wq1(kind: Int, fragment: HomeFragment, layoutManager: LinearLayoutManager): RecyclerView.OnScrollListener =
    fragment.creatorsScrollListener(layoutManager)
