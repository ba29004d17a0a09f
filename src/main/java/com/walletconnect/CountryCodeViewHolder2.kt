/*
 * A RecyclerView view holder built on the binding's root view; it keeps the binding and the item
 * click listener as properties, while the context argument is not kept.
 */
package com.walletconnect

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

 class CountryCodeViewHolder2(
    context: Context,
    val binding: ContactUsCategoryBinding,
    val onItemClickListener: ItemClickListener
) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
