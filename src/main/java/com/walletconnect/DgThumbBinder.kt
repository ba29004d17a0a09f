package com.walletconnect

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.vallazo.R
import io.vallazo.commons.AppUtils

/**
 * The picture card at the top of an item preview (layout_nft_pass_recyclerview_dg_thumb_item): the
 * row is mapped to ThumbnailAdapterData, its item's picture is shown and a tap goes to clickHandler.
 */
class DgThumbBinder(
    val analyticsLogger: AnalyticsLogger,
    val mapper: (Any) -> ThumbnailAdapterData,
    val clickHandler: FragmentTarget
) : BinderHost<DgThumbBinder.Binding, Any> {

    class Binding(private val rootView: View, val image: ImageView) : ViewBinding {
        override fun getRoot(): View = rootView
    }

    override fun createViewHolder(parent: RecyclerView): Binding {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.layout_nft_pass_recyclerview_dg_thumb_item, parent, false)
        val image = root.findViewById<ImageView>(R.id.image_view)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.image_view))
        return Binding(root, image)
    }

    override fun bindViewHolder(binding: Binding, item: Any) {
        val model = mapper(item).data
        ImageLoader.loadImage(binding.root.context, binding.image, AppUtils.getMediaUrl(model.assetRelUrl, false), analyticsLogger)
        binding.image.setOnClickListener { clickHandler.onThumbClick(model) }
    }
}
