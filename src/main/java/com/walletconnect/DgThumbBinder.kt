package com.walletconnect

import android.view.LayoutInflater
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.constraintlayout.widget.ConstraintLayout
import io.vallazo.R
import io.vallazo.base.customview.RoundedImageView
import io.vallazo.commons.AppUtils

/**
 * The picture card at the top of an item preview (layout_nft_pass_recyclerview_dg_thumb_item): the
 * row is mapped to ThumbnailAdapterData, its item's picture is shown and a tap goes to clickHandler.
 */
class DgThumbBinder(
    val analyticsLogger: AnalyticsLogger,
    val mapper: (Any) -> ThumbnailAdapterData,
    val clickHandler: FragmentTarget
) : BinderHost<LayoutNftPassThumbItemBinding, Any> {

    override fun createViewHolder(parent: RecyclerView): LayoutNftPassThumbItemBinding {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.layout_nft_pass_recyclerview_dg_thumb_item, parent, false)
        return LayoutNftPassThumbItemBinding(root as ConstraintLayout, root.requireViewById<ImageView>(R.id.expand_icon),
            root.requireViewById<RoundedImageView>(R.id.image_view), root.requireViewById<ImageView>(R.id.ivPlayVideo))
    }

    override fun bindViewHolder(binding: LayoutNftPassThumbItemBinding, item: Any) {
        val model = mapper(item).data
        ImageLoader.loadImage(binding.root.context, binding.imageView, AppUtils.getMediaUrl(model.assetRelUrl, false), analyticsLogger)
        binding.imageView.setOnClickListener { clickHandler.onThumbClick(model) }
    }
}
