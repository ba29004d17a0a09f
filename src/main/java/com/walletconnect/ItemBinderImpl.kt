/*
 * Binds item-response models to item card views in a RecyclerView, picking one of two
 * owner-specific binding paths by the viewType given at construction. createBinding inflates the
 * same ItemAdapterBinding for every viewType. bind then sends viewType 0 to bindItem2, which casts
 * owner to the home ItemCardBinder, and any other value to bindItem, which casts it to the
 * public-profile ItemCardBinder. Both paths fill the same views in the same order: sale tag,
 * creator, reward text and highlight, thumbnail, prices, like icon, click handler, and finally
 * margin and width. Because views are recycled, each step sets or hides its view explicitly.
 */
package com.walletconnect

import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.ui.dashboard.home.itemBinder.ItemCardBinder as HomeItemCardBinder
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import io.vallazo.ui.user.preview.publicProfile.itemBinder.ItemCardBinder as PublicProfileItemCardBinder

/**
 * Holds owner, config and viewType for the adapter's lifetime. owner is nullable in the type, but
 * each bind path casts it to a concrete binder, so it must be non-null and of the type that
 * matches viewType. config supplies the rewards-highlight flag and the data list whose size drives
 * card width.
 */
class ItemBinderImpl(
    val owner: ItemBinderOwner?,
    val config: ItemCardAdapterData2,
    val viewType: Int
) : ItemBinder<ItemAdapterBinding, ItemV2ResponseModelFiltered> {

    /**
     * Delegates to the ViewGroup overload. The widening cast always succeeds, but that overload
     * casts back to RecyclerView, so any direct caller of it must also pass a RecyclerView.
     */
    override fun createBinding(inflater: LayoutInflater, parent: RecyclerView): ItemAdapterBinding =
        createBinding(inflater, parent as ViewGroup)

    fun createBinding(inflater: LayoutInflater, group: ViewGroup): ItemAdapterBinding {
        val view = group as RecyclerView
        return when (viewType) {
            0 -> {
                // Both branches inflate the same layout with attachToParent false, since
                // RecyclerView attaches item views itself; viewType only matters later, in bind.
                ItemAdapterBinding.inflate(
                    inflater,
                    view,
                    false
                )
            }
            else -> {
                ItemAdapterBinding.inflate(
                    inflater,
                    view,
                    false
                )
            }
        }
    }

    override fun bind(
        binding: ItemAdapterBinding,
        item: ItemV2ResponseModelFiltered,
        itemClickListener: ((ItemV2ResponseModelFiltered, Int) -> Unit)?,
        position: Int
    ) {

        when (viewType) {
            // viewType 0 takes the home path; 1 and every other value take the public-profile
            // path.
            0 -> bindItem2(binding, item, itemClickListener, position)
            1 -> bindItem(binding, item, itemClickListener, position)
            else -> bindItem(binding, item, itemClickListener, position)
        }
    }

    /**
     * Binds an item card whose owner is the home screen binder.
     */
    fun bindItem2(
        binding: ItemAdapterBinding,
        item: ItemV2ResponseModelFiltered,
        itemClickListener: ((ItemV2ResponseModelFiltered, Int) -> Unit)?,
        position: Int
    ) {

        binding.oldPriceLayout.show()
        // Cleared first so a recycled card never keeps an earlier item's reward text; the
        // emptiness check further down depends on this reset.
        binding.rewardsName.text = ""
        // The cast throws unless owner is the home ItemCardBinder. The reference is captured by
        // the reward-highlight and like click handlers below.
        val itemCardBinder: HomeItemCardBinder = owner as HomeItemCardBinder

        // A null or empty saleTag hides the status label.
        if (!item.saleTag.isNullOrEmpty()) {
            binding.availabilityStatus.show()
            binding.availabilityStatus.text = item.saleTag
        } else {
            binding.availabilityStatus.hide()
        }

        binding.dividerLine.show()
        binding.creatorLayout.show()

        ImageLoader.loadImage(
            binding.root.context,
            binding.creatorImage,
            AppUtils.getMediaUrl(item.creator?.displayPicUrl, false),
            placeholder = R.drawable.ic_placeholder_profile,
            applyConfig = RequestOptions.circleCropTransform()
        )
        binding.creatorName.text = item.creator?.displayName

        // A null isVerified counts as not verified; addIcon is called on both branches, so the
        // outcome is set on every bind.
        if (item.creator?.isVerified == true) {
            binding.creatorName.addIcon(true)
        } else {
            binding.creatorName.addIcon(false)
        }

        binding.itemName.text = item.name

        // Only the first reward is considered, and only if its name is non-null. For example, a
        // first reward named X formats the reward string resource with X.
        item.rewards.firstOrNull()?.let {
            it.name?.let {
                binding.rewardsName.text = binding.root.context.getString(
                    R.string.dg_card_reward_text
                ).format(it)
            }
        }

        if (binding.rewardsName.text.isEmpty()) {
            // A null creator counts as someone else's item, so it gets the default label. The
            // creator id is compared with the stored user_id, which reads as 0 when absent.
            val isOwnItem = item.creator?.let { it.id == SessionPrefs.mPrefs.getInt("user_id", 0) } ?: false
            if (!isOwnItem) {
                binding.rewardsName.text = binding.root.context.getString(
                    R.string.dg_card_reward_text
                ).format(ActionLabels.defaultLabel)
            }
        }

        // Hidden up front so the card shows no highlight unless an unconsumed reward qualifies
        // below.
        binding.llRewardsHighlight.hide()
        // rewardsCount must be non-null here, because !! throws on null.
        if (item.rewardsCount!! > 0) {
            for (r in item.rewards) {
                // Only rewards whose isConsumed is exactly false qualify; a null flag is skipped.
                // The first match decides and the loop breaks, so later rewards are never
                // examined. That reward's id must be non-null.
                if (r.isConsumed == false) {
                    val id = r.id!!

                    // Shown only when config enables highlights and the id is non-empty. The click
                    // handler captures this id and position.
                    if (config.showRewardsHighlight && id.isNotEmpty()) {
                        binding.llRewardsHighlight.show()
                        binding.llRewardsHighlight.setOnClickListener {
                            itemCardBinder.onItemCardRewardHighLightClick(item, id, position, config)
                        }
                    } else {
                        binding.llRewardsHighlight.hide()
                    }

                    break
                }
            }
        }

        val imageUrl: String
        // The play icon is hidden by default and shown only for video content.
        binding.ivPlayVideo.hide()
        if (ViewUtils.isVideo(item.assetContentType)) {
            binding.ivPlayVideo.show()
            // Video items append a thumbnail file path to the media URL; both branches then add
            // the same query string.
            imageUrl = AppUtils.getMediaUrl(item.thumbnailRelUrl, false) + "/ik-thumbnail.jpg" +
                    "?tr=w-640,h-640,bg-${Integer.toHexString(ContextCompat.getColor(binding.root.context, R.color.cardBackground)).substring(2)},cm-pad_resize,f-webp"
        } else {
            // The query's background value is the card background colour resource in hex with its
            // first two characters dropped. For an opaque colour such as 0xFFFAFAFA, toHexString
            // gives fffafafa and substring(2) yields fafafa.
            imageUrl =
                AppUtils.getMediaUrl(item.thumbnailRelUrl, false) +
                        "?tr=w-640,h-640,bg-${Integer.toHexString(ContextCompat.getColor(binding.root.context, R.color.cardBackground)).substring(2)},cm-pad_resize,f-webp"
        }
        // Relative thumbnail paths are resolved against the asset host
        val thumbnailRelUrl = item.thumbnailRelUrl
        // Built from the raw thumbnail path rather than AppUtils.getMediaUrl. Values starting with
        // http are used as they are, and others get the fixed host prefix. It carries the same
        // query string but never the video suffix.
        val fallbackUrl =
            (if (thumbnailRelUrl == null || !thumbnailRelUrl.startsWith("http")) "https://media.appcdn.example$thumbnailRelUrl" else thumbnailRelUrl) +
                    "?tr=w-640,h-640,bg-${Integer.toHexString(ContextCompat.getColor(binding.root.context, R.color.cardBackground)).substring(2)},cm-pad_resize,f-webp"
        // Both URLs go to the loader with the square placeholder; ImageLoader decides when each is
        // used.
        ImageLoader.loadImageWithHighlight(
            binding.root.context,
            binding.itemImageView,
            imageUrl,
            fallbackUrl,
            ImageLoader.cacheAllOptions,
            R.drawable.ic_placeholder_square
        )

        binding.oldPriceLayout.show()
        binding.currentPriceLayout.show()
        val priceDisplay = ItemHelper.getFilteredPriceDisplay(binding.root.context, item)
        // The current price layout always gets only priceText, with no secondary text or label.
        binding.currentPriceLayout.bindPrices(priceDisplay.priceText, null, null, priceDisplay.isDigitalGood, false, item)
        // A null discountOrMainPriceText hides the second price row. Otherwise that row binds both
        // texts and the label, then hides its own newPriceView, so priceText is not shown there a
        // second time.
        if (priceDisplay.discountOrMainPriceText == null) {
            binding.oldPriceLayout.hide()
        } else {
            binding.oldPriceLayout.bindPrices(priceDisplay.priceText, priceDisplay.discountOrMainPriceText, priceDisplay.discountLabel, priceDisplay.isDigitalGood, false, item)
            binding.oldPriceLayout.binding.newPriceView.hide()
        }

        // Binding for itemLike icon
        binding.ivLike.hide()
        // The like icon stays hidden unless self is non-null. The filled drawable marks an item
        // the user has liked.
        item.reaction?.like?.self?.let { isLikeBtnSelected ->
            binding.ivLike.show()
            // The value is already a non-null Boolean here. When self is null, ivLike stays
            // hidden.
            if( isLikeBtnSelected == true) {
                binding.ivLike.setImageDrawable(
                    ResourcesCompat.getDrawable(binding.root.context.resources,
                        R.drawable.ic_like_filled_small, null)
                )
            } else {
                binding.ivLike.setImageDrawable(
                    ResourcesCompat.getDrawable(binding.root.context.resources,
                        R.drawable.ic_like_small, null)
                )
            }
            // The handler receives the liked state captured at bind time rather than a value read
            // on click, so the state stays the same until the card is bound again.
            binding.ivLike.setOnClickListener {
                itemCardBinder.onItemCardLikeClick(
                    item,
                    binding.ivLike,
                    isLikeBtnSelected,
                    position,
                    config
                )
            }
        }

        // A whole-card tap goes to the adapter listener with this bind's position; a null listener
        // makes the tap do nothing.
        binding.root.setOnClickListener {
            itemClickListener?.invoke(item, position)
        }

        // The left margin scales 16 by xdpi over the default density of 160: with xdpi 320 that is
        // 16 × 2 = 32 px. Only the card at position 0 gets it. All others get 0, which also clears
        // the margin on a recycled card.
        val dataSize = config.data.size
        if (position == 0) {
            (binding.root.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
                (16f * (binding.root.context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).toInt()
        } else {
            (binding.root.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
                (0f * (binding.root.context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).toInt()
        }

        // With more than one item, each card's width is 80% of the stored device_width, e.g. 1080
        // gives 864 px. With a single item the width is left as inflated.
        if (dataSize > 1) {
            binding.root.layoutParams.width =
                (PrefsHelper.mPrefs.getInt("device_width", 0) * 0.80).toInt()
        }

    }

    /**
     * Binds an item card whose owner is the public profile binder.
     */
    fun bindItem(
        binding: ItemAdapterBinding,
        item: ItemV2ResponseModelFiltered,
        itemClickListener: ((ItemV2ResponseModelFiltered, Int) -> Unit)?,
        position: Int
    ) {

        binding.oldPriceLayout.show()
        binding.rewardsName.text = ""
        // Same flow as bindItem2, but owner must be the public-profile ItemCardBinder, whose
        // handlers receive the highlight and like clicks.
        val itemCardBinder: PublicProfileItemCardBinder = owner as PublicProfileItemCardBinder

        if (!item.saleTag.isNullOrEmpty()) {
            binding.availabilityStatus.show()
            binding.availabilityStatus.text = item.saleTag
        } else {
            binding.availabilityStatus.hide()
        }

        binding.dividerLine.show()
        binding.creatorLayout.show()

        ImageLoader.loadImage(
            binding.root.context,
            binding.creatorImage,
            AppUtils.getMediaUrl(item.creator?.displayPicUrl, false),
            placeholder = R.drawable.ic_placeholder_profile,
            applyConfig = RequestOptions.circleCropTransform()
        )
        binding.creatorName.text = item.creator?.displayName

        if (item.creator?.isVerified == true) {
            binding.creatorName.addIcon(true)
        } else {
            binding.creatorName.addIcon(false)
        }

        binding.itemName.text = item.name

        item.rewards.firstOrNull()?.let {
            it.name?.let {
                binding.rewardsName.text = binding.root.context.getString(
                    R.string.dg_card_reward_text
                ).format(it)
            }
        }

        if (binding.rewardsName.text.isEmpty()) {
            // As in bindItem2, a null creator or a different id falls back to the default label.
            val isOwnItem = item.creator?.let { it.id == SessionPrefs.mPrefs.getInt("user_id", 0) } ?: false
            if (!isOwnItem) {
                binding.rewardsName.text = binding.root.context.getString(
                    R.string.dg_card_reward_text
                ).format(ActionLabels.defaultLabel)
            }
        }

        binding.llRewardsHighlight.hide()
        if (item.rewardsCount!! > 0) {
            for (r in item.rewards) {
                // Only the first reward with isConsumed exactly false is used; the loop stops
                // after it.
                if (r.isConsumed == false) {
                    val id = r.id!!

                    if (config.showRewardsHighlight && id.isNotEmpty()) {
                        binding.llRewardsHighlight.show()
                        binding.llRewardsHighlight.setOnClickListener {
                            itemCardBinder.onItemCardRewardHighLightClick(item, id, position, config)
                        }
                    } else {
                        binding.llRewardsHighlight.hide()
                    }

                    break
                }
            }
        }

        val imageUrl: String
        binding.ivPlayVideo.hide()
        if (ViewUtils.isVideo(item.assetContentType)) {
            binding.ivPlayVideo.show()
            imageUrl = AppUtils.getMediaUrl(item.thumbnailRelUrl, false) + "/ik-thumbnail.jpg" +
                    "?tr=w-640,h-640,bg-${Integer.toHexString(ContextCompat.getColor(binding.root.context, R.color.cardBackground)).substring(2)},cm-pad_resize,f-webp"
        } else {
            imageUrl =
                AppUtils.getMediaUrl(item.thumbnailRelUrl, false) +
                        "?tr=w-640,h-640,bg-${Integer.toHexString(ContextCompat.getColor(binding.root.context, R.color.cardBackground)).substring(2)},cm-pad_resize,f-webp"
        }
        // Relative thumbnail paths are resolved against the asset host
        val thumbnailRelUrl = item.thumbnailRelUrl
        // The fallback follows the same http test and host prefix as in bindItem2.
        val fallbackUrl =
            (if (thumbnailRelUrl == null || !thumbnailRelUrl.startsWith("http")) "https://media.appcdn.example$thumbnailRelUrl" else thumbnailRelUrl) +
                    "?tr=w-640,h-640,bg-${Integer.toHexString(ContextCompat.getColor(binding.root.context, R.color.cardBackground)).substring(2)},cm-pad_resize,f-webp"
        ImageLoader.loadImageWithHighlight(
            binding.root.context,
            binding.itemImageView,
            imageUrl,
            fallbackUrl,
            ImageLoader.cacheAllOptions,
            R.drawable.ic_placeholder_square
        )

        binding.oldPriceLayout.show()
        binding.currentPriceLayout.show()
        val priceDisplay = ItemHelper.getFilteredPriceDisplay(binding.root.context, item)
        binding.currentPriceLayout.bindPrices(priceDisplay.priceText, null, null, priceDisplay.isDigitalGood, false, item)
        if (priceDisplay.discountOrMainPriceText == null) {
            binding.oldPriceLayout.hide()
        } else {
            binding.oldPriceLayout.bindPrices(priceDisplay.priceText, priceDisplay.discountOrMainPriceText, priceDisplay.discountLabel, priceDisplay.isDigitalGood, false, item)
            binding.oldPriceLayout.binding.newPriceView.hide()
        }

        // Binding for itemLike icon
        binding.ivLike.hide()
        // The like icon is shown only when self is known; the click passes the bind-time state to
        // the public-profile owner.
        item.reaction?.like?.self?.let { isLikeBtnSelected ->
            binding.ivLike.show()
            if( isLikeBtnSelected == true) {
                binding.ivLike.setImageDrawable(
                    ResourcesCompat.getDrawable(binding.root.context.resources,
                        R.drawable.ic_like_filled_small, null)
                )
            } else {
                binding.ivLike.setImageDrawable(
                    ResourcesCompat.getDrawable(binding.root.context.resources,
                        R.drawable.ic_like_small, null)
                )
            }
            binding.ivLike.setOnClickListener {
                itemCardBinder.onItemCardLikeClick(
                    item,
                    binding.ivLike,
                    isLikeBtnSelected,
                    position,
                    config
                )
            }
        }

        binding.root.setOnClickListener {
            itemClickListener?.invoke(item, position)
        }

        // Margin and width rules match bindItem2: 16 scaled by xdpi/160 for position 0 and 0
        // otherwise, plus 80% of device_width when the list holds more than one item.
        val dataSize = config.data.size
        if (position == 0) {
            (binding.root.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
                (16f * (binding.root.context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).toInt()
        } else {
            (binding.root.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
                (0f * (binding.root.context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).toInt()
        }


        if (dataSize > 1) {
            binding.root.layoutParams.width =
                (PrefsHelper.mPrefs.getInt("device_width", 0) * 0.80).toInt()
        }

    }

}
