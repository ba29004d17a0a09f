/*
 * Shows one kind of row: a BinderHost makes the row's binding, BinderViewHolder wraps it, and on
 * bind the same binder fills it from the item at that position.
 */
package com.walletconnect

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A list of one kind of row, made and bound by one BinderHost; submitList replaces the rows. */
class SingleViewAdapter<T : Any, B : ViewBinding>(
    list: List<T>,
    private val binder: BinderHost<B, T>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A copy of the given list, so later changes to the caller's list reach the rows only through
     * submitList.
     */
    private val items = ArrayList<T>(list)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BinderViewHolder(binder.createViewHolder(parent as RecyclerView))

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast to B holds because every holder here was made by this same binder.
        binder.bindViewHolder((holder as BinderViewHolder).contract as B, items[position])
    }

    fun submitList(list: List<T>) {
        items.clear()
        items.addAll(list)
        // Redraws every row, since old and new lists are not compared.
        notifyDataSetChanged()
    }
}
