/*
 * Holds an ItemBinding and uses its root view as the RecyclerView item view.
 */
package com.walletconnect

import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder9(val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root)
