package com.walletconnect

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Views of creation_module_ai_size_recyclerview_item: a size's icon and label. */
class AiSizeItemBinding(
    @JvmField val root: LinearLayout,
    @JvmField val image: ImageView,
    @JvmField val textView: TextView
)

/** A row of AiSizeAdapter. */
class AiSizeViewHolder(val binding: AiSizeItemBinding) : RecyclerView.ViewHolder(binding.root)
