/*
 * Binds rows of a RecyclerView from a list of filtered item models. onCreateViewHolder inflates a
 * binding and builds an ItemViewHolder4, handing it the logger, the context, both flags and the
 * click listener. onBindViewHolder reads the item at the position and fills in the sale tag, the
 * creator, the reward text and highlight, the thumbnail, the prices and the like icon. Because
 * holders are recycled, each bind first resets the views that later steps show only under some
 * conditions. The adapter reads dataList directly, so callers change that list and then notify the
 * adapter.
 */
package com.walletconnect

import android.view.ViewGroup
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class ItemAdapter(
    val analyticsLogger: AnalyticsLogger,
    val dataList: ArrayList<ItemV2ResponseModelFiltered>,
    val itemClickListener: ItemActionListener2,
    val isProfile: Boolean = false,
    val showRewardsHighlight: Boolean = false,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only builds ItemViewHolder4, so this cast holds for every holder this
        // adapter receives.
        holder as ItemViewHolder4

        val item = dataList[position]

        with(holder.binding) {


            // These resets clear state left by the previous item bound to a recycled holder;
            // without them, a stale play icon, like icon or reward text could show.
            ViewUtils.show(oldPriceLayout)
            ViewUtils.hide(llRewardsHighlight)
            ViewUtils.hide(ivPlayVideo)
            ViewUtils.hide(ivLike)

            rewardsName.text = ""

            // A new listener is built on each bind so that it captures the current holder and
            // item, not those of an earlier position.
            root.setOnClickListener(
                ClickDispatcher(
                    16,
                    holder,
                    item
                )
            )

            // A null tag and an empty tag both hide the badge.
            val isItemTag =
                item.saleTag?.isNotEmpty() == true
            if (isItemTag) {
                ViewUtils.show(availabilityStatus)
                availabilityStatus.text = item.saleTag
            } else
                ViewUtils.hide(availabilityStatus)


            // The holder's isEnabled flag decides whether the creator row and its divider appear
            // at all.
            if (!holder.isEnabled) {
                ViewUtils.hide(dividerLine)
                ViewUtils.hide(creatorLayout)
            } else {
                ViewUtils.show(dividerLine)
                ViewUtils.show(creatorLayout)

                ImageLoader.loadImage(
                    root.context,
                    creatorImage,
                    AppUtils.getMediaUrl(item.creator?.displayPicUrl, false),
                    placeholder = R.drawable.ic_placeholder_profile,
                    applyConfig = ImageLoader.centerCropCacheAllOptions
                )

                val displayName = item.creator?.displayName
                creatorName.apply {
                    text = displayName
                    // A null verification flag is treated as not verified.
                    item.creator?.isVerified?.let { isTicked ->
                        addIcon(isTicked)
                    } ?: addIcon(false)
                }
            }

            itemName.text = item.name
            val isprereward = item.rewards.firstOrNull()
            val context = holder.context

            // Only the first reward's name is used, and the text stays empty when there are no
            // rewards or the first one has no name.
            isprereward?.name?.let { rewardName ->
                rewardsName.text = String.format(context.getString(R.string.dg_card_reward_text), rewardName)
            }

            // When no reward name was set, a bullet fills the reward text, unless the signed-in
            // user created the item. For example, creator id 42 with a stored user_id of 42 leaves
            // the text empty. A missing user_id reads as 0, and a null creator or creator id never
            // counts as the user's own item.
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
                    rewardsName.text = String.format(context.getString(R.string.dg_card_reward_text), "\u2022")
                }
            }

            val rewards = item.rewards
            // rewardsCount must be non-null here, because the non-null assertion throws on null.
            val rewardsCount = item.rewardsCount!!.toInt()
            if (rewardsCount > 0) {
                // Only the first unconsumed reward decides whether the highlight is shown
                for (reward in rewards) {
                    // A reward is ready only when isConsumed is explicitly false; a null value
                    // counts as not ready.
                    val ready = reward.isConsumed != null && !reward.isConsumed!!
                    if (ready) {
                        val rewardId = reward.id!!
                        // The id is wrapped in a reference holder that is passed to the highlight
                        // listener.
                        val rewardIdRef = Ref.ObjectRef<String>()
                        rewardIdRef.element = rewardId

                        // The loop stops at the first ready reward in both branches. The highlight
                        // shows only if the holder is expanded and that reward's id is non-empty.
                        // For example, rewards of [consumed, ready with id ""] leave the highlight
                        // hidden.
                        if (holder.isExpanded && rewardId.isNotEmpty()) {
                            ViewUtils.show(llRewardsHighlight)
                            llRewardsHighlight.setOnClickListener(
                                PreviewClickListener(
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


            // Video items get a thumbnail file path and the play icon. Both branches add the same
            // transform query, with the card background colour in hex.
            // toHexString(...).substring(2) drops the alpha byte, so 0xFF1A2B3C becomes "1a2b3c".
            val thumbnailUrl =
                if (ViewUtils.isVideo(item.assetContentType)) {
                    ViewUtils.show(ivPlayVideo)

                    "${
                        AppUtils.getMediaUrl(item.thumbnailRelUrl, false)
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
                        AppUtils.getMediaUrl(item.thumbnailRelUrl, false)
                    }?tr=w-640,h-640,bg-${
                        Integer.toHexString(
                            ContextCompat.getColor(
                                context,
                                R.color.cardBackground
                            )
                        ).substring(2)
                    }" + ",cm-pad_resize,f-webp"
                }
            var thumbnailRelUrl = item.thumbnailRelUrl
            // A value that does not start with "http" is treated as relative and gets a fixed host
            // in front of it.
            if (thumbnailRelUrl == null || !thumbnailRelUrl.startsWith("http")) {
                thumbnailRelUrl = "https://assets.gallery.example$thumbnailRelUrl"
            }
            // The loader receives the thumbnail URL and a second URL built from the full-path
            // thumbnail with the same transform query.
            ImageLoader.loadImageWithHighlight(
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
                ImageLoader.cacheAllOptions,
                R.drawable.ic_placeholder_square
            )


            ViewUtils.show(oldPriceLayout)
            ViewUtils.show(currentPriceLayout)
            val priceData = ItemHelper.getFilteredPriceDisplay(
                context,
                item
            )
            // The current price layout always shows the main price text alone.
            val price = priceData.priceText
            currentPriceLayout.bindPrices(price, null, null, priceData.isDigitalGood, false, item)

            // When there is a discount or main price text, the old price layout shows it next to
            // the price and label, with its own new-price view hidden. Otherwise the whole old
            // price layout is hidden.
            priceData.discountOrMainPriceText?.let { oldPrice ->
                oldPriceLayout.bindPrices(
                    price,
                    oldPrice,
                    priceData.discountLabel,
                    priceData.isDigitalGood,
                    false,
                    item
                )
                ViewUtils.hide(oldPriceLayout.binding.newPriceView)
            } ?: kotlin.run {
                ViewUtils.hide(oldPriceLayout)
            }
        }
        // The like icon appears only when reaction.like.self is non-null; otherwise it stays
        // hidden from the reset at the top of the bind.
        val reaction = item.reaction
        if (reaction != null) {
            val liked = reaction.like?.self
            if (liked != null) {
                with(holder.binding) {
                    ViewUtils.show(ivLike)
                    ivLike.setImageDrawable(if (liked) ResourcesCompat.getDrawable(holder.context.resources, R.drawable.ic_like_filled_small, null) else ResourcesCompat.getDrawable(holder.context.resources, R.drawable.ic_like_small, null))
                    // The listener receives the current liked state, so a tap can act on the value
                    // that was shown.
                    ivLike.setOnClickListener(ItemClickListener3(holder, item, liked))
                }
            }
        }

    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = ItemViewHolder4(
        ItemAdapterBinding.inflate(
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

    /**
     * The row count follows dataList, so changes to that list must be followed by a notify call.
     */
    override fun getItemCount(): Int = dataList.size

    /** The screens' short name for the rows' list, [dataList]. */
    val e_2: ArrayList<ItemV2ResponseModelFiltered>
        get() = dataList

    /** The screens' short name for notifyItemChanged: redraws the row at [position]. */
    fun e(position: Int) = notifyItemChanged(position)
}
