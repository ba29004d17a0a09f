/*
 * Binds each item entry to a card showing its thumbnail, name and a reward line, and wires its
 * clicks to the ItemActionListener2. The first unconsumed reward and the count of unconsumed
 * rewards decide the reward text, the reward image URLs and whether a click reports a reward id.
 * If no reward text results, a default label is shown unless the item's creator id matches the
 * stored user id. Card width and left margin are set only when the holder's logAnalytics is false.
 */
package com.walletconnect

import android.text.Html
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import io.vallazo.ui.item.preview.data.Rewards

class BenefitsAdapter(
    val analyticsLogger: AnalyticsLogger,
    val isPrivate: Boolean,
    val dataList: ArrayList<ItemV2ResponseModelFiltered?>,
    val onItemClickListener: ItemActionListener2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as ItemViewHolder6) {
            with(binding) {

                // Holders are recycled, so the text is cleared first; the isEmpty check further
                // down depends on this reset to decide whether the default label applies.
                rewardsName.text = ""

                val item = dataList[position]
                // Entries must be non-null by bind time, or this cast throws.
                val param = item as ItemV2ResponseModelFiltered

                // Default click behaviour; it is replaced below when an unconsumed reward is
                // found. adapterPosition is read when the click happens, not at bind time.
                root.setOnClickListener {
                    onItemClickListener.onItemSelected(holder.adapterPosition, param.id!!)
                }

                ViewUtils.show(dividerLine)
                ViewUtils.show(creatorLayout)

                ImageLoader.loadImage(
                    root.context,
                    itemImage,
                    AppUtils.getMediaUrl(param.thumbnailRelUrl, false),
                    placeholder = R.drawable.ic_placeholder_profile,
                    applyConfig = ImageLoader.fitCenterCacheAllOptions
                )

                itemName.text = param.name

                val rewards = param.rewards
                val rewardsCount = param.rewardsCount

                // rewardsCount must be non-null here; zero or less skips the whole reward section.
                if (rewardsCount!! > 0) {
                    // first reward that is not consumed yet, and how many are not consumed
                    var consumedRewards: Rewards? = null
                    var count = 0
                    for (rewardData in rewards) {
                        // Only rewards whose isConsumed is explicitly false count; null is treated
                        // as neither consumed nor unconsumed.
                        if (rewardData.isConsumed != null && rewardData.isConsumed == false) {
                            if (consumedRewards == null) {
                                consumedRewards = rewardData
                            }
                            count++
                        }
                    }

                    if (consumedRewards != null) {
                        // With three unconsumed rewards, count is 3, so the template gets the
                        // first reward's name and 2 for the others. The name is HTML-encoded
                        // because the formatted string is parsed as HTML. With a single reward,
                        // the plain name is shown.
                        var rewardNameText =
                            if (count > 1) Html.fromHtml(
                                String.format(
                                    context.getString(R.string.private_profile_reward_text),
                                    consumedRewards.name?.let { TextUtils.htmlEncode(it) },
                                    count - 1
                                )
                            )
                            else consumedRewards.name

                        rewardsName.text = rewardNameText

                        // getColor returns an ARGB int, and substring(2) drops the alpha digits:
                        // an opaque 0xFF1E1E1E becomes "ff1e1e1e", then "1e1e1e". This URL asks
                        // for a 160-pixel face-focused, rounded image padded onto that card
                        // colour.
                        val backgroundCard =
                            AppUtils.getMediaUrl(consumedRewards.icon, false) + "?tr=w-160,h-160,fo-face,r-100," + "bg-" + Integer.toHexString(
                                ContextCompat.getColor(context, R.color.cardBackground)
                            ).substring(2) + ",cm-pad_resize,f-webp"

                        // Once a reward exists, a click reports the item id and that reward's id
                        // instead of the adapter position.
                        root.setOnClickListener {
                            onItemClickListener.onItemClicked(param.id!!, consumedRewards.id)
                        }

                        // The larger 640-pixel image is built from toAssetUrl rather than
                        // getMediaUrl, with the same background colour and padding.
                        val rewardImageUrl =
                            AppUtils.toAssetUrl(consumedRewards.icon) + "?tr=w-640,h-640," + "bg-" + Integer.toHexString(
                                ContextCompat.getColor(context, R.color.cardBackground)
                            ).substring(2) + ",cm-pad_resize,f-webp"

                        ImageLoader.loadImageWithHighlight(
                            context,
                            rewardsImage,
                            backgroundCard,
                            rewardImageUrl,
                            ImageLoader.fitCenterCacheAllOptions,
                            R.drawable.ic_placeholder_square
                        )
                    }
                }

                // Empty when rewardsCount is zero or no reward has isConsumed set to false.
                if (rewardsName.text.isEmpty()) {

                    // the default reward text is not shown on items the current user created
                    val creator = param.creator
                    // True only for the current user's own item; a missing creator counts as
                    // someone else's item, and a missing user_id falls back to 0.
                    val method =
                        if (creator != null) creator.id == SessionPrefs.mPrefs.getInt("user_id", 0) else false
                    if (!method) rewardsName.text = String.format(
                        context.getString(R.string.dg_card_reward_text),
                        ActionLabels.defaultLabel
                    )
                }

                if (!holder.logAnalytics) {
                    val bindingAdapterPosition = holder.adapterPosition
                    // 60% of the stored device width, so a device_width of 1080 gives 648 px; a
                    // missing value gives 0.
                    root.layoutParams.width = (PrefsHelper.mPrefs.getInt("device_width", 0) * 0.6).toInt()

                    // Only the first card gets a leading margin: 16 scaled by xdpi / 160, so an
                    // xdpi of 320 gives 32 px. Later cards get 0, which also clears a margin left
                    // on a recycled holder.
                    if (bindingAdapterPosition == 0) {
                        (holder.binding.root.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
                            (16 * (root.context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).toInt()
                    } else {
                        (holder.binding.root.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = 0
                    }
                } else {

                    // Otherwise the width is left unchanged and the reward text is limited to one
                    // line.
                    rewardsName.maxLines = 1
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: BenefitItemBinding = BenefitItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        dataList.size
        return ItemViewHolder6(
            binding, analyticsLogger,
            isPrivate,
            parent.context,
            onItemClickListener
        )
    }
}
