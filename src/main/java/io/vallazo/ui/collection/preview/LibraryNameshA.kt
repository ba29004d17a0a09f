package io.vallazo.ui.collection.preview

import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.RecyclerView

// Library members under the short names this package's screens call (helper hA): h1 is
// scrollToPosition, i addItemDecoration, k addOnScrollListener; on an action bar r is
// home-as-up, s show home, v the title.

internal fun RecyclerView.LayoutManager.h1(position: Int) = scrollToPosition(position)

internal fun RecyclerView.i(decoration: RecyclerView.ItemDecoration) = addItemDecoration(decoration)

internal fun RecyclerView.k(listener: RecyclerView.OnScrollListener) = addOnScrollListener(listener)

internal fun ActionBar.r(enabled: Boolean) = setDisplayHomeAsUpEnabled(enabled)

internal fun ActionBar.s(enabled: Boolean) = setDisplayShowHomeEnabled(enabled)

internal fun ActionBar.v(title: CharSequence?) = setTitle(title)
