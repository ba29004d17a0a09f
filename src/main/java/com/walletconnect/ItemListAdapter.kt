package com.walletconnect

import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView

class ItemListAdapter(
    itemList: List<Any?>,
    val itemBinder: ItemBinder,
    val onItemClick: ((Any?, Int) -> Unit)?
) : BaseRecyclerAdapter() {

    /**
     * The differ runs diffs off the main thread and owns the shown list. It must be declared
     * before the init block, because init calls submitList and needs it to exist.
     */
    val differ = AsyncListDiffer(this, ItemDiffCallback(0))

    init { submitList(itemList) }

    override fun getItemCount(): Int = differ.currentList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding: ViewBinding = (holder as ItemViewHolder).binding
        // Read from the differ's current list, not the constructor list, because submitted lists
        // are applied asynchronously.
        val item = differ.currentList[position]
        itemBinder.bind(binding, item, onItemClick, position)
    }

    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: ViewBinding = itemBinder.createBinding(layoutInflater, parent)

        return ItemViewHolder(binding)
    }

    fun submitList(list: List<Any?>) {
        differ.submitList(list)
    }
}
