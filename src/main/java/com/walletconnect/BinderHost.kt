package com.walletconnect

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * One row kind of a [BinderRecyclerAdapter]: makes the row's binding and binds an item into it.
 */
interface BinderHost<B : ViewBinding, in T> {
    fun createViewHolder(parent: RecyclerView): B

    fun bindViewHolder(binding: B, item: T)
}
