/*
 * Builds and fills the item-detail card that a buyer sees in an item preview list.
 * createViewHolder inflates the card layout and gathers its required child views into an
 * ItemDetailCardBinding, and it fails at once if any of them is missing. bindViewHolder then fills
 * that binding from an ItemCardAdapterData each time a card is bound or recycled. It works in
 * stages: the rewards list, the ownership label, the image URLs, then the buy button. Later stages
 * override the visibility that earlier ones set. Click listeners get this binder and the bound
 * item, and the purchase path uses the fragment reached through actionHandler to fetch an in-app
 * product id once.
 */
package io.vallazo.ui.item.preview.itembinder

import com.walletconnect.SwitchClickListener
import com.walletconnect.BinderHost
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ItemHelper.getActionLabel
import com.walletconnect.ItemHelper.getPriceDisplay
import com.walletconnect.ItemHelper.hasRecentPurchaseIntent
import com.walletconnect.ItemHelper.isDirectSale
import com.walletconnect.ItemHelper.isOwnedNotCreated
import com.walletconnect.ImageLoader
import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import com.walletconnect.SessionPrefs
import com.walletconnect.AnalyticsLogger
import android.view.LayoutInflater
import com.walletconnect.ActionLabels
import com.walletconnect.DrawableDividerDecoration
import com.walletconnect.ItemCardAdapterData
import com.walletconnect.ItemDetailCardBinding
import com.walletconnect.ItemActionListener
import com.walletconnect.ItemPreviewDelegate
import com.walletconnect.PreviewClickListener
import com.walletconnect.ScreenClickListener
import com.walletconnect.SingleViewAdapter
import com.walletconnect.ViewUtils
import androidx.appcompat.content.res.AppCompatResources
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.base.customview.RoundedImageView
import io.vallazo.commons.AppUtils
import io.vallazo.ui.base.PriceLayout
import io.vallazo.ui.item.preview.data.ActiveTransaction
import io.vallazo.ui.item.preview.data.Rewards
import io.vallazo.ui.item.preview.ui.buyer.BuyerFragmentActions
import io.vallazo.ui.item.preview.ui.buyer.ItemPreviewV2BuyerFragment
import com.walletconnect.bq3
import com.walletconnect.ra2
import com.walletconnect.yb8
import com.walletconnect.zg4

/**
 * actionHandler gives the purchase path its buyer fragment. Listeners built here take this binder,
 * so they can reach these fields.
 */
class ItemPreviewBuyerDetailBinder constructor(
    @JvmField val actionHandler: BuyerFragmentActions,
    @JvmField val analyticsLogger: AnalyticsLogger,
) :
    BinderHost<ItemDetailCardBinding, ItemCardAdapterData> {
    /**
     * Gates the free-claim variant of the buy button. While it is false, the regular purchase
     * listener is set instead.
     */
    @JvmField
    val isFreeEnabled = false

    /**
     * Inflates with attachToRoot false so the RecyclerView attaches the view itself. Views are
     * then looked up in a fixed order, and the first one that is absent is reported.
     */
    override fun createViewHolder(parent: RecyclerView): ItemDetailCardBinding {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.fragment_item_preview_buyer_screen_item_detail_card, parent, false)
        // Bind the card's views, remembering the first required view that is missing
        var missingId = R.id.buy_now_cta
        val buyNowCta = ViewBindings.findChildViewById(root, R.id.buy_now_cta) as CustomMaterialButton?
        if (buyNowCta != null) {
            missingId = R.id.divider_line
            val dividerLine: android.view.View? = ViewBindings.findChildViewById(root, R.id.divider_line)
            if (dividerLine != null) {
                missingId = R.id.divider_line_2
                val dividerLine2: android.view.View? = ViewBindings.findChildViewById(root, R.id.divider_line_2)
                if (dividerLine2 != null) {
                    missingId = R.id.item_image
                    val itemImage = ViewBindings.findChildViewById(root, R.id.item_image) as RoundedImageView?
                    if (itemImage != null) {
                        missingId = R.id.item_name
                        val itemName = ViewBindings.findChildViewById(root, R.id.item_name) as TextView?
                        if (itemName != null) {
                            missingId = R.id.item_name_layout
                            // item_name_layout must be present but is not kept in the binding.
                            if ((ViewBindings.findChildViewById(root, R.id.item_name_layout) as LinearLayout?) != null) {
                                missingId = R.id.more_options_layout
                                val moreOptionsLayout = ViewBindings.findChildViewById(root, R.id.more_options_layout) as ImageView?
                                if (moreOptionsLayout != null) {
                                    missingId = R.id.ownership_label
                                    val ownershipLabel = ViewBindings.findChildViewById(root, R.id.ownership_label) as TextView?
                                    if (ownershipLabel != null) {
                                        missingId = R.id.price_view
                                        val priceView = ViewBindings.findChildViewById(root, R.id.price_view) as PriceLayout?
                                        if (priceView != null) {
                                            missingId = R.id.price_view_container
                                            val priceViewContainer = ViewBindings.findChildViewById(root, R.id.price_view_container) as LinearLayout?
                                            if (priceViewContainer != null) {
                                                missingId = R.id.rewards_recycler_view
                                                val rewardsRecyclerView = ViewBindings.findChildViewById(root, R.id.rewards_recycler_view) as RecyclerView?
                                                if (rewardsRecyclerView != null) {
                                                    // The layout's root must be a CardView, or this cast
                                                    // throws ClassCastException.
                                                    return ItemDetailCardBinding(
                                                        root as CardView,
                                                        buyNowCta,
                                                        dividerLine,
                                                        dividerLine2,
                                                        itemImage,
                                                        itemName,
                                                        moreOptionsLayout,
                                                        ownershipLabel,
                                                        priceView,
                                                        priceViewContainer,
                                                        rewardsRecyclerView
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the last recorded id into its resource name, so the exception names the missing
        // view.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Views are recycled, so every visibility, text and listener is set again on each bind rather
     * than assumed from the last one.
     */
    override fun bindViewHolder(
        binding: ItemDetailCardBinding,
        item: ItemCardAdapterData
    ) {
        val container = binding.root
        val context = binding.root.context
        val rewardsRecyclerView: RecyclerView = binding.rewardsRecyclerView

        // The divider decoration is added only on the first bind of this RecyclerView, so
        // decorations do not pile up when cards are recycled. Every bind gives it a new adapter,
        // so a row click refers to the item of the current bind.
        if (rewardsRecyclerView.adapter == null) {
            // Copies into a new list, so adding the extra row never changes item.data.rewards.
            val mutableList = ArrayList<Rewards>()
            mutableList.addAll(item.data.rewards)
            // Adds one trailing nft_pass row titled ActionLabels.TITLE. For example, two rewards
            // give three rows.
            mutableList.add(Rewards(type = "nft_pass", name = ActionLabels.TITLE))
            // The vertical layout manager is set only here, on the first bind, and is kept through
            // later rebinds.
            rewardsRecyclerView.layoutManager = LinearLayoutManager(container.context, LinearLayoutManager.VERTICAL, false)

            rewardsRecyclerView.adapter = SingleViewAdapter(
                mutableList,
                ItemPreviewDelegate(BuyerDetailRewardsClickHandler(this, item))
            )
            // The divider is tinted to backgroundPrimary. If the drawable can't be loaded, the
            // list simply has no divider.
            val dividerDrawable = AppCompatResources.getDrawable(context, R.drawable.icon_decoration_divider)
            if (dividerDrawable != null) {
                dividerDrawable.setTint(context.getColor(R.color.backgroundPrimary))
                rewardsRecyclerView.addItemDecoration(DrawableDividerDecoration(dividerDrawable))
            }
        } else {
            // Builds the same list with the extra row as the first-bind branch. Only the adapter
            // is replaced here.
            val mutableList = ArrayList<Rewards>()
            mutableList.addAll(item.data.rewards)
            mutableList.add(Rewards(type = "nft_pass", name = ActionLabels.TITLE))
            rewardsRecyclerView.adapter = SingleViewAdapter(
                mutableList,
                ItemPreviewDelegate(BuyerDetailRewardsClickHandler(this, item))
            )
        }

        // attach listeners
        binding.itemName.setOnClickListener(ItemActionListener(this, item, 0))
        val model = item.data
        val itemId = model.id

        val priceView = binding.priceView
        // The price view ends up hidden later in this method unless the non-direct-sale branch
        // shows it again.
        ViewUtils.show(priceView)

        // True only when owned is exactly true and isCreator is not true, so a null owned counts
        // as not owned.
        val isOwnedNotCreated = model.owned == true && model.isCreator != true

        val ownershipLabel = binding.ownershipLabel
        val priceViewContainer = binding.priceViewContainer
        val buyNowCta = binding.buyNowCta

        // A card counts as owned if the user owns it without having created it, or if its
        // transaction status is COMPLETE.
        if (isOwnedNotCreated || model.activeTransaction?.status == ActiveTransaction.Status.COMPLETE.stringValue) {
            ownershipLabel.text = try {
                // If purchasedAs is null, toString gives "null", which falls to the default label.
                // For example, "vote" selects ActionLabels.voteRegistered.
                when (model.activeTransaction?.purchasedAs.toString()) {
                    "vote" -> ActionLabels.voteRegistered
                    "donation" -> "Your donation has been registered \ud83c\udf89"
                    else -> context.getString(R.string.profile_v2_item_card_you_own_this)
                }
            } catch (e: Exception) {
                // Any exception while choosing the label falls back to the standard ownership
                // text.
                context.getString(R.string.profile_v2_item_card_you_own_this)
            }
            // For an owned card, both the buy button and the price container are hidden.
            ViewUtils.hide(buyNowCta)
            ViewUtils.hide(priceViewContainer)
        } else {
            ownershipLabel.text = context.getString(R.string.profile_v2_item_card_you_will_get)
            ViewUtils.show(buyNowCta)
            ViewUtils.show(priceViewContainer)
        }

        // For an opaque colour such as 0xFF1A2B3C, toHexString gives "ff1a2b3c", and substring(2)
        // drops the alpha digits to leave "1a2b3c". That value is used as the padding background.
        val backgroundHex = Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2)

        // Video assets load their generated thumbnail frame
        val itemMediaUrl: String = if (ViewUtils.isVideo(model.assetContentType)) {
            // Appends "/ik-thumbnail.jpg" before the query string, for example
            // ".../ik-thumbnail.jpg?tr=w-640,h-640,bg-1a2b3c,cm-pad_resize,f-webp".
            AppUtils.getMediaUrl(model.thumbnailRelUrl, false) + "/ik-thumbnail.jpg" + "?tr=w-640,h-640,bg-" + backgroundHex + ",cm-pad_resize,f-webp"
        } else {
            AppUtils.getMediaUrl(model.thumbnailRelUrl, false) + "?tr=w-640,h-640,bg-" + backgroundHex + ",cm-pad_resize,f-webp"
        }

        // Relative thumbnail paths are resolved against the asset host
        var thumbnailRelUrl = model.thumbnailRelUrl
        // The check is case-sensitive because ignoreCase is false, so any path that doesn't start
        // with lower-case "http" gets the host prefix.
        if (thumbnailRelUrl == null || !thumbnailRelUrl.startsWith("http", false)) {
            thumbnailRelUrl = "https://assets.example${thumbnailRelUrl.orEmpty()}"
        }
        // Uses the same transformation query as the media URL, but never the video thumbnail
        // suffix.
        val imageUrl = thumbnailRelUrl + "?tr=w-640,h-640,bg-" + backgroundHex + ",cm-pad_resize,f-webp"

        // Both URLs go to the loader, along with bq3.c and the backgroundPrimary colour.
        ImageLoader.loadImageWithHighlight(
            context,
            binding.itemImage,
            itemMediaUrl,
            imageUrl,
            bq3.c,
            R.color.backgroundPrimary
        )

        binding.itemName.text = model.name

        // Set the layout visibility
        binding.moreOptionsLayout.let {
            ViewUtils.show(it)
            // The name, more-options and image clicks pass the codes 0, 1 and 2, each together
            // with this binder and the item.
            it.setOnClickListener(zg4(this, item, 1))
        }

        binding.itemImage.setOnClickListener(ItemActionListener(this, item, 2))

        // Price visibility is reset here, so only the buy branch below decides whether it is
        // shown.
        ViewUtils.hide(priceView)

        // Uses the isOwnedNotCreated extension, not the local value above. A COMPLETE transaction
        // also keeps the card out of the buy state.
        if (model.canBuy == true && !model.isOwnedNotCreated() && model.activeTransaction?.status != ActiveTransaction.Status.COMPLETE.stringValue) {
            ViewUtils.show(buyNowCta)
            ViewUtils.show(priceViewContainer)

            // A direct sale shows no price, only a button label from getActionLabel.
            if (model.isDirectSale()) {
                ViewUtils.hide(priceView)
                buyNowCta.text = model.getActionLabel(context)

                buyNowCta.setOnClickListener(ScreenClickListener(model, this, item, context, 2))
            } else {
                ViewUtils.show(priceView)
                // If getPriceDisplay returns null, bindPrices is skipped.
                item.data.getPriceDisplay(context)?.let { price ->
                    binding.priceView.bindPrices(price.priceText, price.discountOrMainPriceText, price.discountLabel, price.isDigitalGood)
                }

                ViewUtils.show(priceView)
                buyNowCta.text = context.getString(R.string.profile_v2_item_card_buy_now)

                if (isFreeEnabled && (SessionPrefs.mPrefs.getString("access_token", "") == "")) {
                    ViewUtils.hide(priceView)
                    buyNowCta.text = context.getString(R.string.profile_v2_item_card_get_it_for_free)
                    buyNowCta.setOnClickListener(yb8(26, this, context))
                } else if (!isFreeEnabled || (SessionPrefs.mPrefs.getString("access_token", "") == "")) {
                    buyNowCta.setOnClickListener(ra2(5, this, item, context))

                    val buyerFragment = actionHandler.fragment
                    // getAndSet(false) clears the flag as it reads it. The fetch therefore runs at
                    // most once until something sets the flag back to true, even across many
                    // binds.
                    if (buyerFragment.shouldFetchIapProductId.getAndSet(false)) {
                        ItemPreviewV2BuyerFragment.fetchIapProductId(buyerFragment, model)
                    }
                }
            }
        } else {
            // Only the button is hidden here. The price container keeps the visibility set by the
            // ownership block.
            ViewUtils.hide(buyNowCta)
        }

        // Runs after every visibility branch. A purchase still IN_PROGRESS, or a recent purchase
        // intent, disables the button. Otherwise it is re-enabled, so a recycled card never keeps
        // a stale disabled state.
        if (item.data.activeTransaction?.status == ActiveTransaction.Status.IN_PROGRESS.stringValue || item.data.hasRecentPurchaseIntent(context)) {
            ViewUtils.disable(buyNowCta)
        } else {
            ViewUtils.enable(buyNowCta)
        }

    }
}
