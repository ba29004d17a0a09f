package com.walletconnect

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Holds a row's binding; the item view is the binding's root.
 */
class BinderViewHolder(val contract: ViewBinding) : RecyclerView.ViewHolder(contract.root)
