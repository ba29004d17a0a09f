/*
 * Binds saleable items into RecyclerView rows, giving each row its data-binding item, a
 * shimmer-backed cover image and a click handler. The cover URL is getMediaUrl of
 * thumbnail_rel_url plus a resize, background colour and WebP query; videos also get an
 * ik-thumbnail.jpg segment. A second URL built from the same field serves as the fallback if the
 * first fails.
 */
package com.walletconnect

import android.view.ViewGroup
import android.os.Bundle
import android.view.LayoutInflater

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.data.model.ListSaleInitModel

class SaleableListAdapter(
    private val analyticsLogger: AnalyticsLogger,
    private val dataList: ArrayList<ListSaleInitModel.SaleableItems>,
    private val imageClickListener: HorizontalImageClickListener,
) : RecyclerView.Adapter<SaleableItemViewHolder>() {

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaleableItemViewHolder {

        return DataBindingUtil
            .inflate<ItemSaleableListBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_saleable_list,
                parent,
                false,
            ).let { binding ->
                SaleableItemViewHolder(
                   binding,
                    analyticsLogger,
                   parent.context,
                   dataList,
                   imageClickListener
                )
            }
    }

    override fun onBindViewHolder(holder: SaleableItemViewHolder, position: Int) {
        val item = dataList[position]

        // 22 is the data-binding variable id of the item
        holder.binding.setVariable(22, item)
        val context = holder.context
        val thumbnailUrl = if (ViewUtils.isVideo(item.asset_content_type)) {
            val baseUrl = AppUtils.getMediaUrl(item.thumbnail_rel_url, false)
            // toHexString of an ARGB colour with a high alpha gives eight digits, and substring(2)
            // drops the alpha pair: 0xFF1E1E1E gives "ff1e1e1e", which becomes "1e1e1e".
            val transform = "/ik-thumbnail.jpg?tr=w-640,h-320,bg-${Integer.toHexString(
                ColorHelper.getColorCompat(context, R.color.cardBackground)).substring(2)},f-webp"

            "$baseUrl${transform}"
        } else {
            val baseUrl = AppUtils.getMediaUrl(item.thumbnail_rel_url, false)
            // Non-video items get the same query directly after the base URL.
            val transform = StringBuilder()
            transform.append("?tr=w-640,h-320,bg-${Integer.toHexString(
                ColorHelper.getColorCompat(context, R.color.cardBackground)).substring(2)},f-webp")
            "$baseUrl$transform"
        }

        val thumbnailRelUrl = item.thumbnail_rel_url
        // The fallback skips getMediaUrl. A path not starting with http gets a fixed host prefix,
        // a full URL is kept as it is, and videos get no ik-thumbnail segment.
        ImageLoader.loadImageWithHighlight(
            context,
            holder.binding.ivItemCover,
            thumbnailUrl,
            "${if (thumbnailRelUrl == null || !thumbnailRelUrl.startsWith("http")) "https://assets.cdn.example$thumbnailRelUrl" else thumbnailRelUrl}?tr=w-640,h-320,bg-${
                Integer.toHexString(
                    ColorHelper.getColorCompat(
                        context,
                        R.color.cardBackground
                    )
                ).substring(2)
            }" + ",f-webp", applyConfig =  ImageLoader.fitCenterCacheAllOptions, placeholder = R.drawable.ic_placeholder_banner)
        // The listener is replaced on every bind, so a recycled row dispatches its current item.
        holder.itemView.setOnClickListener(ClickDispatcher(4, item, holder))
    }
}
