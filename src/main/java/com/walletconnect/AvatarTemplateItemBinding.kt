package com.walletconnect

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/**
 * View binding of an avatar template card (layouts creation_module_ai_avatar_prompt_template_recyclerview_item
 * and creation_module_avatar_template_card_recycler_view_item, which hold the same views).
 */
class AvatarTemplateItemBinding(
    private val rootView: FrameLayout,
    @JvmField val imageView: ImageView,
    @JvmField val selectionView: MaterialCardView,
    @JvmField val templateName: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
