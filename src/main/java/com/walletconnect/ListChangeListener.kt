package com.walletconnect

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView

/**
 * Rebinds the footer row that follows the list whenever the differ shows a new list.
 */
class ListChangeListener(private val adapter: RecyclerView.Adapter<*>) : AsyncListDiffer.ListListener<Any> {
    override fun onCurrentListChanged(previousList: MutableList<Any>, currentList: MutableList<Any>) {
        adapter.notifyItemChanged(currentList.size)
    }
}
