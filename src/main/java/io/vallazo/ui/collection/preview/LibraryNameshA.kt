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

/**
 * observe on a request's live data under the short name d, with the observer typed by the payload
 * it expects (the request's Resource carries that payload).
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> androidx.lifecycle.LiveData<com.walletconnect.Resource<Any?>>.d(
    owner: androidx.lifecycle.LifecycleOwner,
    observer: androidx.lifecycle.Observer<com.walletconnect.Resource<T>>
) = observe(owner) { observer.onChanged(it as com.walletconnect.Resource<T>) }
