/*
 * RecyclerView adapter whose rows come from an AsyncListDiffer and whose views are created and
 * filled by an ItemBinder. There is a single view type.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class ItemListAdapter<T : Any, B : ViewBinding>(
    itemList: List<T>,
    val itemBinder: ItemBinder<B, T>,
    val onItemClick: ((T, Int) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Counts and binds read differ.currentList, which changes only once a submitted list's diff
     * has been applied.
     */
    val differ = AsyncListDiffer(this, ItemDiffCallback(0))

    /**
     * With no current list, AsyncListDiffer applies the first list at once, so the count already
     * matches itemList after construction.
     */
    init { submitList(itemList) }

    override fun getItemCount(): Int = differ.currentList.size

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so it is always a BinderViewHolder.
        val binding = (holder as BinderViewHolder).contract as B
        val item = differ.currentList[position] as T
        itemBinder.bind(binding, item, onItemClick, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The cast holds only while this adapter is attached to a RecyclerView.
        val binding: ViewBinding = itemBinder.createBinding(layoutInflater, parent as RecyclerView)

        return BinderViewHolder(binding)
    }

    /**
     * Resubmitting the same List instance does nothing; pass a new list to start a diff.
     */
    fun submitList(list: List<T>) {
        differ.submitList(list)
    }

    /** The screens' short name for getItemCount. */
    fun a(): Int = itemCount

    /** The screens' short name for [submitList]. */
    fun q(list: List<T>) = submitList(list)

    /** The screens' short name for notifyDataSetChanged. */
    fun d() = notifyDataSetChanged()

    /** The screens' short name for notifyItemRangeInserted. */
    fun g(positionStart: Int, itemCount: Int) = notifyItemRangeInserted(positionStart, itemCount)
}
