package com.walletconnect

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.k

/**
 * An adapter that uses a single layout for all items in the list.
 *
 * @param <T>: The type of items in the list.
 *
 * @property itemBinder The [BinderHost] used to create and bind the views.
 *
 * @property differ Holds the current item list; new lists are submitted to it.
 *
 * @constructor Creates a new [SingleViewListAdapter] with the given item list and [BinderHost].
 */
class SingleViewListAdapter<T : Any>(
    itemList: List<T>,
    val itemBinder: BinderHost,
) : BaseRecyclerAdapter() {

    /**
     * Kotlin runs property initialisers in declaration order, so this must stay above the init
     * block, which already uses differ.
     */
    val differ = l40(
        this,
        ItemDiffCallback(2),
    )

    init {
        submitList(itemList)
    }

    override fun getItemCount(): Int {
        // Counts come from the differ's current list, the same list onBindViewHolder reads.
        return differ.f.size
    }

    override fun onBindViewHolder(holder: k, position: Int) {
        // This cast holds because onCreateViewHolder always returns a BindingViewHolder; any other
        // holder type would throw ClassCastException.
        val viewHolder = holder as BindingViewHolder
        val item = differ.f[position]
        itemBinder.bind(viewHolder.binding, item)
    }

    override fun onCreateViewHolder(
        parent: RecyclerView,
        viewType: Int,
    ): k {
        val itemBinding = itemBinder.create(parent)
        return BindingViewHolder(itemBinding)
    }

    /**
     * Submits a new item list to the adapter and updates the view.
     *
     * @param list the new item list to be submitted
     */
    fun submitList(list: List<T>) {
        differ.b(list)
    }
}
