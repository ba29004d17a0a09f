package com.walletconnect

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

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
    val itemBinder: BinderHost<*, T>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kotlin runs property initialisers in declaration order, so this must stay above the init
     * block, which already uses differ.
     */
    val differ = AsyncListDiffer(
        this,
        ItemDiffCallback(2),
    )

    init {
        submitList(itemList)
    }

    override fun getItemCount(): Int {
        // Counts come from the differ's current list, the same list onBindViewHolder reads.
        return differ.currentList.size
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder always returns a BindingViewHolder; any other
        // holder type would throw ClassCastException.
        val viewHolder = holder as BinderViewHolder
        val item = differ.currentList[position] as T
        (itemBinder as BinderHost<ViewBinding, T>).bindViewHolder(viewHolder.contract, item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val itemBinding = itemBinder.createViewHolder(parent as RecyclerView)
        return BinderViewHolder(itemBinding)
    }

    /**
     * Submits a new item list to the adapter and updates the view.
     *
     * @param list the new item list to be submitted
     */
    fun submitList(list: List<T>) {
        differ.submitList(list)
    }
}
