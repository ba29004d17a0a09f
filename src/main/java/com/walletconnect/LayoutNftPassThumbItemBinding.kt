package com.walletconnect

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import io.vallazo.base.customview.RoundedImageView

/** The views of layout layout_nft_pass_recyclerview_dg_thumb_item: a digital good's thumbnail with its play and expand icons. */
class LayoutNftPassThumbItemBinding(
    private val rootLayout: ConstraintLayout,
    @JvmField val expandIcon: ImageView,
    @JvmField val imageView: RoundedImageView,
    @JvmField val ivPlayVideo: ImageView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
