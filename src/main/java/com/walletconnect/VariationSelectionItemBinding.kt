package com.walletconnect

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.base.customview.RoundedImageView

/** Views of creation_module_layout_variation_selection_recyclerview_item: the check mark and the image. */
class VariationSelectionItemBinding(
    @JvmField val root: FrameLayout,
    @JvmField val firstChild: AppCompatImageView,
    @JvmField val secondChild: RoundedImageView
)

/** A row of the variation results grid. */
class VariationSelectionViewHolder(val binding: VariationSelectionItemBinding) : RecyclerView.ViewHolder(binding.root)
