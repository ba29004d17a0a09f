package com.walletconnect

import android.view.ViewGroup
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.commons.UrlHelper
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * Binds ItemV2ResponseModelFiltered cards. isProfile adds the creator row, and
 * showRewardsHighlight allows the unconsumed-reward highlight. Both flags are passed to each
 * holder.
 */
class ItemAdapter(
    val analyticsLogger: AnalyticsLogger,
    val dataList: ArrayList<ItemV2ResponseModelFiltered>,
    val itemClickListener: ItemActionListener2,
    val isProfile: Boolean = false,
    val showRewardsHighlight: Boolean = false,
) : RecyclerAdapter() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This throws ClassCastException for any other holder type. onCreateViewHolder only ever
        // creates ItemViewHolder.
        holder as ItemViewHolder

        val item = dataList[position]

        with(holder.binding) {


            // Holders are recycled, so views shown or filled by an earlier item are reset first.
            ViewUtils.show(oldPriceLayout)

            // This must be cleared before the reward name is set. Otherwise the isEmpty fallback
            // below would see the previous item's text.
            rewardsName.text = ""

            root.setOnClickListener(
                ClickDispatcher(
                    16,
                    holder,
                    item
                )
            )

            val isItemTag =
                item.saleTag?.isNotEmpty() == true
            // A null or empty saleTag hides the tag view.
            if (isItemTag) {
                ViewUtils.show(availabilityStatus)
                availabilityStatus.text = item.saleTag
            } else
                ViewUtils.hide(availabilityStatus)


            if (!holder.isProfile) {
                ViewUtils.hide(dividerLine)
                ViewUtils.hide(creatorLayout)
            } else {
                ViewUtils.show(dividerLine)
                ViewUtils.show(creatorLayout)

                loadImage(
                    root.context,
                    creatorImage,
                    UrlHelper.toFullUrl(item.creator?.displayPicUrl, false),
                    placeholderResId = R.drawable.ic_placeholder_profile,
                    requestOptions = ImageOptions.profile()
                )

                val displayName = item.creator?.displayName
                creatorName.apply {
                    text = displayName
                    // A null isVerified is treated the same as not verified.
                    item.creator?.isVerified?.let { isTicked ->
                        TextViewUtils.setDrawableEnd(this, isTicked, 6)
                    } ?: TextViewUtils.setDrawableEnd(this, false, 6)
                }
            }

            name.text = item.name
            val isprereward = item.rewards.firstOrNull()
            val context = holder.context

            isprereward?.name?.let { rewardName ->
                rewardsName.text = String.format(context.getString(R.string.dg_card_reward_text), rewardName)
            }

            // When there is no first reward name, the bullet placeholder is shown, except on the
            // current user's own items. If "user_id" is missing it reads as 0, and a null creator
            // id never matches.
            if (rewardsName.text.isEmpty()) {
                val creator = item.creator
                val isOwnItem = if (creator != null) {
                    val creatorId = creator.id
                    val userId = SessionPrefs.mPrefs.getInt("user_id", 0)
                    creatorId != null && creatorId == userId
                } else {
                    false
                }
                if (!isOwnItem) {
                    rewardsName.text = String.format(context.getString(R.string.dg_card_reward_text), StringP.bullet)
                }
            }

            val rewards = item.rewards
            // This throws if rewardsCount is null, even when rewards is empty.
            val rewardsCount = item.rewardsCount!!.toInt()
            if (rewardsCount > 0) {
                // Only the first unconsumed reward decides whether the highlight is shown
                for (reward in rewards) {
                    // A null isConsumed counts as not ready. The loop stops at the first ready
                    // reward.
                    val ready = reward.isConsumed != null && !reward.isConsumed!!
                    if (ready) {
                        // This throws if a ready reward has no id.
                        val rewardId = reward.id!!
                        val rewardIdRef = Ref.ObjectRef<String>()
                        rewardIdRef.element = rewardId

                        // The highlight is shown only when the holder flag is set and the id is
                        // non-empty. Otherwise it is hidden.
                        if (holder.showRewardsHighlight && rewardId.isNotEmpty()) {
                            ViewUtils.show(llRewardsHighlight)
                            llRewardsHighlight.setOnClickListener(
                                RewardClickListener(
                                    6,
                                    holder,
                                    item,
                                    rewardIdRef
                                )
                            )
                            break
                        }
                        ViewUtils.hide(llRewardsHighlight)
                        break
                    }
                }
            }


            // Video items get "/ik-thumbnail.jpg" appended before the query. substring(2) drops
            // the alpha byte from the ARGB hex, e.g. 0xFF1A1A1A gives "ff1a1a1a", which becomes
            // "1a1a1a".
            val thumbnailUrl =
                if (ViewUtils.isVideo(item.assetContentType)) {
                    ViewUtils.show(ivPlayVideo)

                    "${
                        UrlHelper.toFullUrl(item.thumbnailRelUrl, false)
                    }/ik-thumbnail.jpg?tr=w-640,h-640,bg-${
                        Integer.toHexString(
                            ContextCompat.getColor(
                                context,
                                R.color.cardBackground
                            )
                        ).substring(2)
                    },cm-pad_resize,f-webp"
                } else {
                    "${
                        UrlHelper.toFullUrl(item.thumbnailRelUrl, false)
                    }?tr=w-640,h-640,bg-${
                        Integer.toHexString(
                            ContextCompat.getColor(
                                context,
                                R.color.cardBackground
                            )
                        ).substring(2)
                    }" + ",cm-pad_resize,f-webp"
                }
            // Paths that don't start with "http" get the asset host prepended. This URL is passed
            // as the second source to loadImageTr.
            var thumbnailRelUrl = item.thumbnailRelUrl
            if (thumbnailRelUrl == null || !thumbnailRelUrl.startsWith("http")) {
                thumbnailRelUrl = "https://assets.gallery.example$thumbnailRelUrl"
            }
            loadImageTr(
                context,
                itemImageView,
                thumbnailUrl,
                thumbnailRelUrl + "?tr=w-640,h-640,bg-${
                    Integer.toHexString(
                        ContextCompat.getColor(
                            context,
                            R.color.cardBackground
                        )
                    ).substring(2)
                },cm-pad_resize,f-webp",
                cardImageOptions,
                R.drawable.ic_placeholder_square
            )


            // Both price layouts start visible, and the old-price layout is hidden below when
            // there is no old price.
            ViewUtils.show(oldPriceLayout)
            ViewUtils.show(currentPriceLayout)
            val priceData = ItemHelper.getFilteredPriceDisplay(
                context,
                item
            )
            val price = priceData.price as String?
            currentPriceLayout.bindPrices(price, null, null, priceData.priceMode, false, item)

            (priceData.oldPrice as String?)?.let { oldPrice ->
                oldPriceLayout.bindPrices(
                    price,
                    oldPrice,
                    priceData.secondaryPrice as String?,
                    priceData.priceMode,
                    false,
                    item
                )
                // The current price already appears in currentPriceLayout, so here only the old
                // and secondary prices remain.
                ViewUtils.hide(oldPriceLayout.binding.newPriceView)
            } ?: kotlin.run {
                ViewUtils.hide(oldPriceLayout)
            }
        }
        // The like icon is set only when both reaction and like.self are non-null.
        val reaction = item.reaction
        if (reaction != null) {
            val liked = reaction.like?.self
            if (liked != null) {
                with(holder.binding) {
                    ViewUtils.show(ivLike)
                    ivLike.setImageDrawable(if (liked) ResourcesCompat.getDrawable(holder.context.resources, R.drawable.ic_like_filled_small, null) else ResourcesCompat.getDrawable(holder.context.resources, R.drawable.ic_like_small, null))
                    ivLike.setOnClickListener(LikeClickListener(holder, item, liked))
                }
            }
        }

    }


    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = ItemViewHolder(
        ItemItemAdapterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        ),
        analyticsLogger,
        parent.context,
        isProfile,
        showRewardsHighlight,
        itemClickListener
    )

    override fun getItemCount(): Int = dataList.size
}
