package com.walletconnect

import androidx.recyclerview.widget.RecyclerView
import android.content.Context

/**
 * This Class is used as ViewHolder for binding in Recycler View
 *
 * @param binding This param is the binding of the item view
 *
 * @param context This param is the Instance of Context
 *
 */
class BindingViewHolder6(
    val binding: BaseItemBinding,
    context: Context

) : RecyclerView.ViewHolder(binding.root)
