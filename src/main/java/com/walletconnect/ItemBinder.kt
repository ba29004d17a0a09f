package com.walletconnect

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The row of an [ItemListAdapter]: makes the row's binding and binds an item into it, with the
 * adapter's click callback and the row's position.
 */
interface ItemBinder<B : ViewBinding, in T> {
    fun createBinding(inflater: LayoutInflater, parent: RecyclerView): B

    fun bind(binding: B, item: T, onClick: ((@UnsafeVariance T, Int) -> Unit)?, position: Int)
}
