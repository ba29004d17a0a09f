package com.walletconnect

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.vallazo.commons.AppUtils
import io.vallazo.ui.item.preview.itembinder.DgThumbRecyclerViewItemData

/**
 * The picture row at the top of an item preview: a sideways pager of cards bound by
 * SellerCardBinderDelegate's thumb kind. The row holds the item's card and, where the row's data
 * sets showCertificate, the NFT card, which the pager slides to when slideToNFT is set; taps go
 * to the cards' ItemPreviewClickListener2 through clickHandler.
 */
class DgThumbBinder(
    val analyticsLogger: AnalyticsLogger,
    val mapper: (Any) -> ThumbnailAdapterData,
    val clickHandler: FragmentTarget
) : BinderHost<ViewBinding, Any> {

    override fun createViewHolder(parent: RecyclerView): ViewBinding {
        val row = RecyclerView(parent.context)
        row.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        row.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(row)
        return ViewBinding { row }
    }

    override fun bindViewHolder(binding: ViewBinding, item: Any) {
        val rowData = mapper(item)
        val model = rowData.data
        val cards = mutableListOf(DgThumbRecyclerViewItemData(model, DgThumbRecyclerViewItemData.Type.CARD, null))
        if (rowData.showCertificate) {
            cards.add(DgThumbRecyclerViewItemData(model, DgThumbRecyclerViewItemData.Type.NFT_IMAGE, AppUtils.getMediaUrl(model.assetRelUrl, false)))
        }
        val row = binding.root as RecyclerView
        row.adapter = SingleViewAdapter<Any, ViewBinding>(cards, SellerCardBinderDelegate(analyticsLogger, clickHandler))
        if (rowData.slideToNFT) row.scrollToPosition(cards.lastIndex)
    }
}
