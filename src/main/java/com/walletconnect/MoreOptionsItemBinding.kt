package com.walletconnect

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView

/** Views of creation_module_creation_tab_fragment_more_options_recycler_view_item: an option's icon and text. */
class MoreOptionsItemBinding(
    @JvmField val root: MaterialCardView,
    @JvmField val imageView: ImageView,
    @JvmField val textView2: TextView
)

/** A card of MoreOptionsAdapter. */
class MoreOptionsViewHolder(val binding: MoreOptionsItemBinding) : RecyclerView.ViewHolder(binding.root)
