package com.walletconnect

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.ui.discovery.DiscoveryScreen

// bc2 (screen, layout manager, kind): the discovery screen's paging scroll listener (kind 0
// collections, 1 items, 2 a sale's items). Waits on the left-out list with DiscoveryScreen.

/** The discovery grid's pager. */
fun bc2(screen: DiscoveryScreen, layoutManager: GridLayoutManager, kind: Int): RecyclerView.OnScrollListener =
    screen.pageLoader(layoutManager, kind)
