/*
 * Inflates and fills one recommendation card for a list through the BinderHost pair
 * createViewHolder and bindViewHolder. Binding sets the sale tag, the creator block, the name, the
 * first reward, the thumbnail with a fallback URL, the price rows and the card's width or margin.
 * Each optional view is shown or hidden explicitly on every bind, because a bound view may be
 * reused for another item. Clicks on the card go to actionHandler with the wrapped item.
 */
package com.walletconnect

import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import io.vallazo.R
import io.vallazo.commons.AppUtils

class RecommendationCardDelegate(
    analyticsLogger: AnalyticsLogger,
    private val columnCount : Int = 1,
    private val actionHandler: RecommendationActionHandler
) : BinderHost<RecommendationCardBinding, RecommendationCardItemData> {

    override fun createViewHolder(parent: RecyclerView): RecommendationCardBinding =
        RecommendationCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun bindViewHolder(binding: RecommendationCardBinding, item: RecommendationCardItemData) {
        val context = binding.root.context

        binding.oldPriceLayout.show()

        // Cleared first so that a reused card shows no reward text when the item's first reward is
        // missing or has no name.
        binding.rewardsName.text = ""

        binding.root.setOnClickListener {
            actionHandler.onRecommendationCardClicked(item.item)
        }

        with(item.item) {
            // A null or empty saleTag hides the availability badge.
            val showStatus = !saleTag.isNullOrEmpty()
            binding.availabilityStatus.apply {
                if (showStatus) {
                    show()
                    text = saleTag
                } else {
                    hide()
                }
            }
        }

        if (!item.showCreator) {
            binding.dividerLine.hide()
            binding.creatorLayout.hide()
        } else {
            binding.dividerLine.show()
            binding.creatorLayout.show()

            ImageLoader.loadImage(
                context = binding.root.context,
                imageView = binding.creatorImage,
                url = AppUtils.getMediaUrl(item.item.creator?.displayPicUrl, false),
                placeholder = R.drawable.ic_placeholder_profile,
                applyConfig = ImageLoader.centerCropCacheAllOptions
            )

            val creatorName = item.item.creator?.displayName
            binding.creatorName.apply {
                text = creatorName
                // A null creator or a null isVerified counts as not verified.
                if (item.item.creator?.isVerified == true) {
                    addIcon(true)
                } else {
                    addIcon(false)
                }
            }
        }

        binding.itemName.text = item.item.name

        // Only the first reward is shown, with its name put into the format string taken from
        // dg_card_reward_text.
        item.item.rewards.firstOrNull()?.let { rewards ->
            rewards.name?.let {
                binding.rewardsName.text =
                    context.getString(R.string.dg_card_reward_text).format(it)
            }
        }

        // Thumbnail resized to 640x640 and padded with the card background colour
        val thumbnailUrl = if (ViewUtils.isVideo(item.item.assetContentType)){

            // For video assets the thumbnail path gains /ik-thumbnail.jpg before the query. The
            // colour hex drops its first two digits, the alpha: an opaque 0xFF1A1A1A gives
            // "ff1a1a1a" and then "1a1a1a".
            binding.ivPlayVideo.show()
            "${AppUtils.getMediaUrl(item.item.thumbnailRelUrl, false)}/ik-thumbnail.jpg?tr=w-640,h-640,bg-${
                Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2)
            },cm-pad_resize,f-webp"
        } else {
            binding.ivPlayVideo.hide()
            "${AppUtils.getMediaUrl(item.item.thumbnailRelUrl, false)}?tr=w-640,h-640,bg-${
                Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2)
            },cm-pad_resize,f-webp"
        }

        val thumbnailRelUrl = item.item.thumbnailRelUrl
        // A path that does not start with "http" is prefixed with the asset host, while a full URL
        // is kept as it is. Unlike thumbnailUrl, this one bypasses AppUtils.getMediaUrl and never
        // adds the video suffix.
        val failImageHighlightUrl = "${
            if (thumbnailRelUrl == null || !thumbnailRelUrl.startsWith("http")) "https://assets.cdn.example$thumbnailRelUrl" else thumbnailRelUrl
        }?tr=w-640,h-640,bg-${
            Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2)
        },cm-pad_resize,f-webp"

        ImageLoader.loadImageWithHighlight(
            context = context,
            imageView = binding.itemImageView,
            url = thumbnailUrl,
            urlBase = failImageHighlightUrl,
            applyConfig = ImageLoader.cacheAllOptions,
            placeholder = R.drawable.ic_placeholder_square
        )

        binding.oldPriceLayout.show()
        binding.currentPriceLayout.show()

        // One price model feeds both rows. The current row gets only the price text, and the old
        // row also gets the compare price and discount label.
        val priceDisplayModel = ItemHelper.getFilteredPriceDisplay(context, item.item)
        binding.currentPriceLayout.bindPrices(
            currentPrice = priceDisplayModel.priceText,
            previousPrice = null,
            discountPrice = null,
            isFree = priceDisplayModel.isDigitalGood,
            isGift = false,
            sale = item.item
        )

        val compareAtPrice = priceDisplayModel.discountOrMainPriceText

        // The old-price row appears only when discountOrMainPriceText is non-null. Its own
        // new-price view is then hidden, because currentPriceLayout already shows that price.
        if (compareAtPrice == null) {
            binding.oldPriceLayout.hide()
        } else {
            binding.oldPriceLayout.bindPrices(
                currentPrice = priceDisplayModel.priceText,
                previousPrice = compareAtPrice,
                discountPrice = priceDisplayModel.discountLabel,
                isFree = priceDisplayModel.isDigitalGood,
                isGift = false,
                sale = item.item
            )
            binding.oldPriceLayout.binding.newPriceView.hide()
        }

        if (columnCount > 1) {
            // In a multi-column list the card is 80% of the stored device width, so 1080 gives
            // 864. A missing preference gives 0.
            binding.root.layoutParams.width = (PrefsHelper.mPrefs.getInt("device_width", 0) * 0.8).toInt()
        } else {
            (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The margin is scaled by horizontal dpi over DENSITY_DEFAULT (160), so an xdpi of
                // 480 gives 480 / 160 × 20 = 60 px.
                rightMargin = binding.root.context.resources.displayMetrics.run { xdpi.div(DisplayMetrics.DENSITY_DEFAULT) * 20f }.toInt()
            }
        }
    }
}
