package com.walletconnect

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.ui.search.SearchItemsFragment

// wq1 (kind, host, layout manager): the screens' paging scroll listener; this overload serves the
// item search results (kind 6). Waits on the left-out list with SearchItemsFragment.

/** The item search results' pager. */
fun wq1(kind: Int, fragment: SearchItemsFragment, layoutManager: LinearLayoutManager): RecyclerView.OnScrollListener =
    fragment.resultsScrollListener(layoutManager)
