package com.walletconnect

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

/** Views of creation_module_ai_default_effect_adapter_item: an effect's image, name and selection mark. */
class CreationModuleAiDefaultEffectAdapterItemBinding(
    @JvmField val root: FrameLayout,
    @JvmField val effectImage: AppCompatImageView,
    @JvmField val effectName: TextView,
    @JvmField val parent: LinearLayout,
    @JvmField val selectionIcon: View
)

/** A row of DefaultEffectAdapter. */
class EffectViewHolder(val binding: CreationModuleAiDefaultEffectAdapterItemBinding) : RecyclerView.ViewHolder(binding.root)
