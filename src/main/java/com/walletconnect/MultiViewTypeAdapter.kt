/*
 * Drives a RecyclerView in which every row of one adapter has the same layout, picked once by
 * whichever constructor built it: explore sections with a nested horizontal prompt list,
 * collection grid cells, creator rows, top-player and squad-member rows, recipient and creator
 * search results, or notifications. Each constructor sets viewType and stores its arguments in the
 * untyped fields source, dataList and callback. getItemCount, onCreateViewHolder and
 * onBindViewHolder then branch on viewType and cast those fields back, so every cast holds only
 * for the pairing that constructor set up. Binding fills the holder's views from the item at the
 * position, builds image URLs with size and padding-colour transforms, and attaches click
 * listeners that carry the holder, model or position. appendItems and clearItems change the
 * backing list in place, and the caller has to notify the adapter afterwards.
 */
package com.walletconnect

import androidx.viewbinding.ViewBindings
import android.view.ViewGroup
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.creation.ui.ai_dialog.data.ExplorePageData
import io.vallazo.creation.ui.ai_dialog.data.PromptResults
import io.vallazo.data.model.CollectionItemsModel
import io.vallazo.data.model.CreatorListModel
import io.vallazo.data.model.CreatorSearchListModel
import io.vallazo.localisation.LocaleManager
import io.vallazo.ui.gamification.data.PlayersResponse

/**
 * One class serves eight list kinds, and a constructor is the only place the kind is chosen;
 * viewType is a val, so an adapter never switches kind after it is built.
 */
class MultiViewTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0 -> Explore header text and horizontal list
    // 1 -> Grid view for CollectionItemsModel
    // 2 -> List view for CreatorListModel
    // 3 -> List view for Top Players
    // 4 -> List view for Squad Members
    // 5 -> List view for recipient search results
    // 6 -> List view for notifications
    // 7 -> List view for creator search results
    val viewType: Int
    /**
     * Holds the item list for kinds 0, 3, 4 and 6, and the AnalyticsLogger for kinds 1, 2, 5 and
     * 7, so each branch must cast it to the role its kind gave it.
     */
    val source: Any
    /**
     * Holds the ArrayList of items for kinds 1, 2, 5 and 7, which appendItems and clearItems
     * mutate; for kind 0 it holds the CreationUtils, and for kinds 3, 4 and 6 the AnalyticsLogger.
     */
    val dataList: Any
    /**
     * Keeps the click handler in the shape the constructor received, either a Kotlin function or a
     * listener interface, and it is cast back to that shape at create or bind time.
     */
    val callback: Any

    /**
     * Top-players kind, where the callback receives the player and the row position it was bound
     * at.
     */
    constructor(
        list: List<PlayersResponse>,
        analyticsLogger: AnalyticsLogger,
        callback: (PlayersResponse, Int) -> Unit,
    ) : super() {
        this.viewType = 3

        this.source = list
        this.dataList = analyticsLogger
        this.callback = callback
    }

    /**
     * Squad kind; the arguments have the same types as the top-players constructor except that the
     * callback takes only the player, and that callback shape is what selects kind 4 over kind 3.
     */
    constructor(
        squadList: List<PlayersResponse>,
        analyticsLogger: AnalyticsLogger,
        callback: (PlayersResponse) -> Unit
    ) : super() {
        this.viewType = 4

        this.source = squadList
        this.dataList = analyticsLogger
        this.callback = callback
    }

    /**
     * Explore kind; the CreationUtils is kept in dataList and handed on to each nested
     * PromptResultsAdapter together with the callback.
     */
    constructor(
        explorePrompts: List<ExplorePageData>,
        creationUtils: CreationUtils,
        callback: (PromptResults, String?, Int) -> Unit
    ) : super() {
        this.viewType = 0

        this.source = explorePrompts
        this.dataList = creationUtils
        this.callback = callback
    }

    /**
     * Collection grid kind; the list is taken as an ArrayList so that appendItems and clearItems
     * can change it in place.
     */
    constructor(
        analyticsLogger: AnalyticsLogger,
        dataList: ArrayList<CollectionItemsModel>,
        itemClickListener: CollectionItemClickListener
    ) : super() {
        this.viewType = 1

        this.source = analyticsLogger
        this.dataList = dataList
        this.callback = itemClickListener
    }

    /**
     * Creator list kind, using the same logger-first argument order as the collection constructor.
     */
    constructor(
        analyticsLogger: AnalyticsLogger,
        dataList: ArrayList<CreatorListModel>,
        createHorizontalImageClickListener: CreatorClickCallback
    ) : super() {
        this.viewType = 2

        this.source = analyticsLogger
        this.dataList = dataList
        this.callback = createHorizontalImageClickListener
    }

    /**
     * Recipient search kind; it takes the same list type as the creator search constructor below,
     * and only the listener type decides between kinds 5 and 7.
     */
    constructor(
        analyticsLogger: AnalyticsLogger,
        dataList: ArrayList<CreatorSearchListModel>,
        recipientClickListener: RecipientClickListener
    ) : super() {
        this.viewType = 5

        this.source = analyticsLogger
        this.dataList = dataList
        this.callback = recipientClickListener
    }

    constructor(
        analyticsLogger: AnalyticsLogger,
        dataList: ArrayList<CreatorSearchListModel>,
        creatorItemClickListener: CreatorSearchClickListener
    ) : super() {
        this.viewType = 7

        this.source = analyticsLogger
        this.dataList = dataList
        this.callback = creatorItemClickListener
    }

    constructor(
        analyticsLogger: AnalyticsLogger,
        dataList: ArrayList<NotificationItem>,
        createHorizontalImageClickListener: NotificationClickListener
    ) : super() {
        this.viewType = 6

        // The notification kind swaps the roles of the two fields: the logger goes into dataList
        // and the list into source, and getItemCount, onBindViewHolder and onCreateViewHolder all
        // read them that way round.
        this.dataList = analyticsLogger
        this.source = dataList
        this.callback = createHorizontalImageClickListener
    }

    /**
     * Reads the size from whichever field holds the list for the current kind; the else branch
     * covers kind 7, whose list is in dataList.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> (source as List<*>).size
            1 -> (dataList as ArrayList<*>).size
            2 -> (dataList as ArrayList<*>).size
            3 -> (source as List<*>).size
            4 -> (source as List<*>).size
            5 -> (dataList as ArrayList<*>).size
            6 -> (source as List<*>).size
            else -> (dataList as ArrayList<*>).size
        }
    }

    /**
     * Casts the holder, the item at position and the callback according to viewType, then fills
     * the row's views. The holder must be the class onCreateViewHolder built for the same kind, or
     * the first cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val exploreHolder = holder as ExploreViewHolder
                val explorePageData = (source as List<*>)[position] as ExplorePageData
                val designationCallback = callback as (PromptResults, String?, Int) -> Unit
                val creationUtils = dataList as CreationUtils
                val binding = exploreHolder.binding
                binding.header.text = explorePageData.label
                // A new horizontal layout manager and a new PromptResultsAdapter are made on every
                // bind, so a recycled explore row shows the results of the section now bound; the
                // section label is also passed to the nested adapter.
                val linearLayoutManager =
                    LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
                val exploreRecyclerView = binding.exploreRecyclerView
                exploreRecyclerView.layoutManager = linearLayoutManager
                exploreRecyclerView.adapter = PromptResultsAdapter(
                    ArrayList(explorePageData.results),
                    creationUtils,
                    designationCallback,
                    explorePageData.label
                )
            }

            1 -> {
                val collectionHolder = holder as ItemClickViewHolder
                val model = (dataList as ArrayList<*>)[position] as CollectionItemsModel
                val binding = collectionHolder.binding
                binding.setVariable(8, model)
                val context = collectionHolder.context
                val imageUrl: String
                // Video items show the play overlay and fetch the thumbnail path with
                // /ik-thumbnail.jpg appended, while other items fetch thumbnail_rel_url as it is
                // and hide the overlay.
                if (ViewUtils.isVideo(model.asset_content_type)) {
                    ViewUtils.show(binding.ivPlayVideo)
                    // The tr parameters ask for a 320 by 320 pad-resized WebP padded with the card
                    // background colour. toHexString of an opaque colour gives eight digits, and
                    // substring(2) drops the alpha pair, so 0xFF202020 gives ff202020 and then
                    // 202020.
                    imageUrl = AppUtils.getMediaUrl(model.thumbnail_rel_url, false) + "/ik-thumbnail.jpg" +
                        "?tr=w-320,h-320,cm-pad_resize,bg-" +
                        Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2) +
                        ",f-webp"
                } else {
                    ViewUtils.hide(binding.ivPlayVideo)
                    imageUrl = AppUtils.getMediaUrl(model.thumbnail_rel_url, false) +
                        "?tr=w-320,h-320,cm-pad_resize,bg-" +
                        Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2) +
                        ",f-webp"
                }
                // A second address, built from toAssetUrl with the same transform string, is
                // passed to the loader beside the fetch URL.
                val cachePath = AppUtils.toAssetUrl(model.thumbnail_rel_url) +
                    "?tr=w-320,h-320,cm-pad_resize,bg-" +
                    Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2) +
                    ",f-webp"
                // Loads into the item image with the centre-crop options, showing the square
                // placeholder until the image arrives.
                ImageLoader.loadImageWithHighlight(
                    context, binding.ivItemTheme, imageUrl, cachePath,
                    ImageLoader.centerCropCacheAllOptions,
                    R.drawable.ic_placeholder_square
                )

                // A count of zero hides the rewards label. Exactly 1 uses the singular string and
                // any other count the plural, so a count of 3 shows 3 followed by the plural
                // rewards text.
                if (model.rewards_count == 0) {
                    ViewUtils.hide(binding.tvItemRewards)
                } else {
                    ViewUtils.show(binding.tvItemRewards)
                    if (model.rewards_count == 1) {
                        binding.tvItemRewards.text =
                            "${model.rewards_count} ${context.getString(R.string.item_detail_reward)}"
                    } else {
                        binding.tvItemRewards.text =
                            "${model.rewards_count} ${context.getString(R.string.item_detail_rewards)}"
                    }
                }
                // The creator's display name is placed into the collection_by format string.
                binding.tvItemCreator.text =
                    context.getString(R.string.collection_by, model.creator.display_name)

                // An empty sale tag hides the tag label; otherwise the tag text is shown as it
                // stands.
                if (model.sale_tag.isEmpty()) {
                    ViewUtils.hide(binding.tvItemTag)
                } else {
                    ViewUtils.show(binding.tvItemTag)
                    binding.tvItemTag.text = model.sale_tag
                }

                val salePrice: String?
                val formattedSalePrice: String?
                val saleSymbol: String?
                if (!model.sale_price_local.isNullOrEmpty()) {
                    salePrice = model.sale_price_local
                    formattedSalePrice = if (salePrice != null) {
                        ViewUtils.formatAmount(salePrice.toBigDecimal(), LocaleManager.numberLocale)
                    } else {
                        null
                    }
                    saleSymbol = model.sale_price_local_symbol_short
                } else {
                    salePrice = model.sale_price_usd
                    saleSymbol = model.sale_price_usd_symbol_short
                    formattedSalePrice = salePrice
                }

                var discountPrice: String?
                val formattedDiscountPrice: String?
                var discountSymbol: String?
                if (model.discount.price_local.isNotEmpty()) {
                    discountPrice = model.discount.price_local
                    if (discountPrice.isEmpty()) {
                        discountPrice = salePrice
                    }
                    formattedDiscountPrice = if (discountPrice != null) {
                        ViewUtils.formatAmount(discountPrice.toBigDecimal(), LocaleManager.numberLocale)
                    } else {
                        null
                    }
                    discountSymbol = model.discount.price_local_symbol_short
                    if (discountSymbol.isEmpty()) {
                        discountSymbol = model.discount.price_usd_symbol_short
                    }
                    if (discountSymbol.isEmpty()) {
                        discountSymbol = saleSymbol
                    }
                } else {
                    // When sale_price_usd is 20 with symbol $ and discount.price_usd is empty,
                    // discountPrice becomes 20 and discountSymbol $, so an item with no discount
                    // ends up with discount values equal to its sale values.
                    discountPrice = model.discount.price_usd
                    if (discountPrice.isEmpty()) {
                        discountPrice = salePrice
                    }
                    discountSymbol = model.discount.price_usd_symbol_short
                    if (discountSymbol.isEmpty()) {
                        discountSymbol = saleSymbol
                    }
                    formattedDiscountPrice = discountPrice
                }

                // With neither sale price set, the label is a dash when a sale tag exists and
                // empty when there is none. Otherwise sale_type 0 prints sale_price directly, and
                // every other type prints the discount symbol and price, which for an item without
                // discount are the sale values.
                val priceText = if (
                    model.sale_price_local.isNullOrEmpty() &&
                    model.sale_price_usd.isNullOrEmpty() &&
                    model.sale_tag.isNotEmpty()
                ) {
                    "-"
                } else if (
                    model.sale_price_local.isNullOrEmpty() &&
                    model.sale_price_usd.isNullOrEmpty() &&
                    model.sale_tag.isEmpty()
                ) {
                    ""
                } else {
                    when (model.sale_type) {
                        0 -> model.sale_price.toString()
                        1 -> discountSymbol + formattedDiscountPrice
                        else -> discountSymbol + formattedDiscountPrice
                    }
                }
                binding.tvItemAmount.text = priceText

                // When both discount prices are empty, the strike-through and percentage are
                // hidden. Otherwise they show only when the raw discount string differs from the
                // raw sale string: 15 against 20 shows $15 as the amount, a struck-through $20,
                // and the text from formatDiscountPercentage.
                if (model.discount.price_local.isEmpty() && model.discount.price_usd.isEmpty()) {
                    ViewUtils.hide(binding.tvItemAmountDiscount)
                    ViewUtils.hide(binding.tvItemDiscountPercentage)
                } else if (discountPrice != salePrice) {
                    ViewUtils.show(binding.tvItemAmountDiscount)
                    binding.tvItemAmountDiscount.text = saleSymbol + formattedSalePrice
                    ViewUtils.strikeThrough(binding.tvItemAmountDiscount)
                    ViewUtils.show(binding.tvItemDiscountPercentage)
                    binding.tvItemDiscountPercentage.text =
                        "${AppUtils.formatDiscountPercentage(salePrice, discountPrice, model.discount.percent)}" +
                            binding.tvItemDiscountPercentage.context.getString(R.string.list_item_discount_percentage)
                } else {
                    ViewUtils.hide(binding.tvItemAmountDiscount)
                    ViewUtils.hide(binding.tvItemDiscountPercentage)
                }

                // The like icon is always made visible, and reaction.like.self picks the filled
                // drawable over the outline one.
                ViewUtils.show(binding.ivLike)
                if (model.reaction.like.self) {
                    binding.ivLike.setImageDrawable(
                        ResourcesCompat.getDrawable(context.resources, R.drawable.ic_like_filled_small, null)
                    )
                } else {
                    binding.ivLike.setImageDrawable(
                        ResourcesCompat.getDrawable(context.resources, R.drawable.ic_like_small, null)
                    )
                }
                // The icon and the whole row get separate CollectionItemClick listeners, told
                // apart by 0 and 1. They are created fresh on each bind, so a recycled holder
                // reports the model bound now.
                binding.ivLike.setOnClickListener(CollectionItemClick(collectionHolder, model, 0))
                collectionHolder.itemView.setOnClickListener(CollectionItemClick(collectionHolder, model, 1))

                // A visibility of 1 shows the visibility icon, and any other value hides it.
                if (model.visibility == 1) {
                    ViewUtils.show(binding.ivItemVisibility)
                } else {
                    ViewUtils.hide(binding.ivItemVisibility)
                }
            }

            2 -> {
                val creatorHolder = holder as CreatorViewHolder
                val model = (dataList as ArrayList<*>)[position] as CreatorListModel
                val binding = creatorHolder.binding
                binding.setVariable(11, model)
                val displayPicUrl = model.display_pic_url
                // With a null or blank picture URL and a non-blank display_name, a letter avatar
                // is drawn on the profile placeholder background. Because the name is known not to
                // be blank, first() always has a character to take; the builder upper-cases it and
                // draws it bold.
                if (displayPicUrl == null || TextChecks.isBlank(displayPicUrl)) {
                    if (!TextChecks.isBlank(model.display_name)) {
                        binding.creatorImage.setBackgroundResource(R.drawable.ic_profile_placeholder)
                        val avatarBuilder = AvatarBuilder()
                        avatarBuilder.isUpperCase = true
                        avatarBuilder.isBold = true
                        binding.creatorImage.setImageDrawable(
                            avatarBuilder.build(model.display_name.first().toString())
                        )
                    }
                } else {
                    // Setting the background to transparent clears a placeholder background that
                    // an earlier avatar bind may have left on this recycled holder.
                    binding.creatorImage.setBackgroundResource(android.R.color.transparent)
                    val context = creatorHolder.context
                    // Creator pictures use a 160 square transform with fo-face and r-100, padded
                    // on the card background, and the same transform is applied to the toAssetUrl
                    // address.
                    val url = AppUtils.getMediaUrl(model.display_pic_url, false) +
                        "?tr=w-160,h-160,fo-face,r-100,bg-" +
                        Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2) +
                        ",cm-pad_resize,f-webp"
                    val cachePath = AppUtils.toAssetUrl(model.display_pic_url) +
                        "?tr=w-160,h-160,fo-face,r-100,bg-" +
                        Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2) +
                        ",cm-pad_resize,f-webp"
                    ImageLoader.loadImageWithHighlight(
                        context, binding.creatorImage, url, cachePath,
                        ImageLoader.centerCropCacheAllOptions,
                        R.drawable.ic_placeholder_profile
                    )
                }

                // The row click goes through SwitchClickListener with 9, the holder and the model
                // bound now.
                creatorHolder.itemView.setOnClickListener(SwitchClickListener(9, creatorHolder, model))
            }

            3 -> {
                val playerHolder = holder as LinearItemViewHolder
                val response = (source as List<*>)[position] as PlayersResponse
                val analyticsLogger = dataList as AnalyticsLogger
                @Suppress("UNCHECKED_CAST")
                val onPlayerClick = callback as (PlayersResponse, Int) -> Unit
                // Null name parts become empty strings, so a player with only a first name shows
                // that name followed by a space, and the text null is never shown.
                val playerName = "${response.firstName ?: ""} ${response.lastName ?: ""}"
                val binding = playerHolder.binding
                binding.playerName.text = playerName
                val root = binding.root as LinearLayout
                val context = root.context
                val playerIcon = binding.playerIcon as ImageView
                val playerImage = response.playerImage
                val playerIconUrl = AppUtils.getMediaUrl(playerImage?.assetRelUrl, false)
                Integer.toHexString(ContextCompat.getColor(root.context, R.color.game_backgroundPrimary)).substring(2)
                // Player and team icons use loadImage with the analytics logger, not the highlight
                // loader used by the other kinds; the player icon adds a fo-top 160 square
                // transform.
                ImageLoader.loadImage(
                    context, playerIcon, "$playerIconUrl?tr=w-160,h-160,fo-top", analyticsLogger,
                    R.drawable.ic_placeholder_square_game
                )
                // The icon click passes the player and the position captured at this bind through
                // CallbackClickListener2 with 11.
                playerIcon.setOnClickListener(CallbackClickListener2(onPlayerClick, response, position, 11))

                ImageLoader.loadImage(
                    root.context, binding.teamIcon as ImageView,
                    AppUtils.getMediaUrl(response.teamIconUrl, false), analyticsLogger,
                    R.drawable.ic_placeholder_square_game
                )
                (binding.scorePoints as TextView).text = response.score.toString()

                val statusLayout = binding.playerPlayingStatusLayout as LinearLayout
                // A null playingStatus hides the whole status row. Otherwise the status text is
                // shown and the status's ordinal indexes PlayingStatusSwitch.mapping.
                if (response.playingStatus != null) {
                    ViewUtils.show(statusLayout)
                    val statusText = binding.playerPlayingStatus as TextView
                    statusText.text = response.playingStatus?.textValue
                    val playingStatus = response.playingStatus
                    // Position of the status in the colour mapping, -1 when there is none
                    val statusIndex = if (playingStatus == null) {
                        -1
                    } else {
                        PlayingStatusSwitch.mapping[playingStatus.ordinal]
                    }
                    // Mapped values 1, 2 and 3 choose the success, error and info colours, and any
                    // other value, including the -1 for no status, falls back to success. The same
                    // colour tints both the text and the status icon.
                    val color = when (statusIndex) {
                        1 -> root.context.resources.getColor(R.color.game_successPrimary)
                        2 -> root.context.resources.getColor(R.color.game_errorPrimary)
                        3 -> root.context.resources.getColor(R.color.game_infoPrimary)
                        else -> root.context.resources.getColor(R.color.game_successPrimary)
                    }
                    statusText.setTextColor(color)
                    ViewCompat.setBackgroundTintList(
                        binding.playingStatusIcon as View,
                        ColorStateList.valueOf(color)
                    )
                } else {
                    ViewUtils.hide(statusLayout)
                }
                binding.playerPlayingPosition.text = response.typeLabel
            }

            4 -> {
                val squadHolder = holder as SquadMemberViewHolder
                val response = (source as List<*>)[position] as PlayersResponse
                val analyticsLogger = dataList as AnalyticsLogger
                @Suppress("UNCHECKED_CAST")
                val onSquadMemberClick = callback as (PlayersResponse) -> Unit
                val binding = squadHolder.binding
                (binding.score as TextView).text = response.score.toString()
                val context = binding.root.context
                val imageView = binding.imageView as ImageView
                val playerImage = response.playerImage
                // Squad images request a 132 by 196 pad-resized WebP on the card background and
                // load with the game placeholder.
                val url = AppUtils.getMediaUrl(playerImage?.assetRelUrl, false) +
                    "?tr=w-132,h-196,bg-" +
                    Integer.toHexString(ContextCompat.getColor(binding.root.context, R.color.cardBackground))
                        .substring(2) +
                    ",cm-pad_resize,f-webp"
                ImageLoader.loadImage(
                    context, imageView, url, analyticsLogger,
                    R.drawable.ic_placeholder_square_game
                )
                val designationLabel = binding.designationLabel as TextView
                // Only a null designationCode hides the label; an empty code still shows the label
                // with empty text.
                if (response.designationCode == null) {
                    ViewUtils.hide(designationLabel)
                } else {
                    ViewUtils.show(designationLabel)
                    designationLabel.text = response.designationCode
                }
                // Only the image is clickable, and it hands the bound player to the squad callback
                // through SquadMemberClick with 1.
                imageView.setOnClickListener(SquadMemberClick(onSquadMemberClick, response, 1))
            }

            5 -> {
                val recipientHolder = holder as RecipientViewHolder
                val model = (dataList as ArrayList<*>)[position] as CreatorSearchListModel
                val binding = recipientHolder.binding
                binding.setVariable(24, model)
                val profileImage = binding.ivCreatorProfileImage
                val displayPicUrl = model.display_pic_url
                // Recipient avatars follow the creator-row rules at an 80 square size: a letter
                // avatar when the picture URL is missing and the name is not blank, otherwise a
                // face-focused loaded image.
                if (displayPicUrl == null || TextChecks.isBlank(displayPicUrl)) {
                    if (!TextChecks.isBlank(model.display_name)) {
                        profileImage.setBackgroundResource(R.drawable.ic_profile_placeholder)
                        val avatarBuilder = AvatarBuilder()
                        avatarBuilder.isUpperCase = true
                        avatarBuilder.isBold = true
                        profileImage.setImageDrawable(
                            avatarBuilder.build(model.display_name.first().toString())
                        )
                    }
                } else {
                    val context = recipientHolder.context
                    val url = AppUtils.getMediaUrl(model.display_pic_url, false) +
                        "?tr=w-80,h-80,fo-face,r-100,bg-" +
                        Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2) +
                        ",cm-pad_resize,f-webp"
                    val cachePath = AppUtils.toAssetUrl(model.display_pic_url) +
                        "?tr=w-80,h-80,fo-face,r-100,bg-" +
                        Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2) +
                        ",cm-pad_resize,f-webp"
                    ImageLoader.loadImageWithHighlight(
                        context, profileImage, url, cachePath,
                        ImageLoader.centerCropCacheAllOptions,
                        R.drawable.ic_placeholder_profile
                    )
                }
                val maskedEmail = model.masked_email
                // Only the visibility of tvEmail is set here, hidden when masked_email is null or
                // blank and shown otherwise.
                if (maskedEmail == null || TextChecks.isBlank(maskedEmail)) {
                    ViewUtils.hide(binding.tvEmail)
                } else {
                    ViewUtils.show(binding.tvEmail)
                }

                // The profile image and the whole recipient layout get separate RecipientItemClick
                // listeners, marked 0 and 1.
                profileImage.setOnClickListener(RecipientItemClick(recipientHolder, model, 0))
                binding.recipientLayout.setOnClickListener(RecipientItemClick(recipientHolder, model, 1))
            }

            6 -> {
                val notificationHolder = holder as NotificationViewHolder
                val item = (source as List<*>)[position] as NotificationItem
                val binding = notificationHolder.binding
                binding.setVariable(19, item)
                val context = notificationHolder.context
                // A viewed value of 1 counts as read: the status and initial backgrounds swap
                // between primary and secondary, and the unread dot becomes INVISIBLE, keeping its
                // space. Any other value is treated as unread and shows the dot.
                if (item.viewed == 1) {
                    binding.cvStatus.backgroundTintList =
                        ColorHelper.colorStateList(R.color.backgroundPrimary, context)
                    binding.cvInitial.backgroundTintList =
                        ColorHelper.colorStateList(R.color.backgroundSecondary, context)
                    binding.ivUnread.visibility = View.INVISIBLE
                } else {
                    binding.cvStatus.backgroundTintList =
                        ColorHelper.colorStateList(R.color.backgroundSecondary, context)
                    binding.cvInitial.backgroundTintList =
                        ColorHelper.colorStateList(R.color.backgroundPrimary, context)
                    ViewUtils.show(binding.ivUnread)
                }

                val thumbnail = item.thumbnail
                // A null or blank thumbnail hides the image; otherwise a 160 square pad-resized
                // WebP is loaded with the square placeholder.
                if (thumbnail == null || TextChecks.isBlank(thumbnail)) {
                    ViewUtils.hide(binding.ivImage)
                } else {
                    ViewUtils.show(binding.ivImage)
                    val finalURL = AppUtils.getMediaUrl(item.thumbnail, false) +
                        "?tr=w-160,h-160,bg-" +
                        Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2) +
                        ",cm-pad_resize,f-webp"
                    val cachePath = AppUtils.toAssetUrl(item.thumbnail) +
                        "?tr=w-160,h-160,bg-" +
                        Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2) +
                        ",cm-pad_resize,f-webp"
                    ImageLoader.loadImageWithHighlight(
                        context, binding.ivImage, finalURL, cachePath,
                        ImageLoader.centerCropCacheAllOptions,
                        R.drawable.ic_placeholder_square
                    )
                }

                // created is divided by 1000 before formatTimestamp formats it with the
                // month-name, day, year and 12-hour time pattern.
                binding.tvReadTime.text =
                    ViewUtils.formatTimestamp(item.created / 1000, "MMMM d, yyyy hh:mm a")

                // The row click uses ClickDispatcher with 8, passing the item before the holder.
                notificationHolder.itemView.setOnClickListener(ClickDispatcher(8, item, notificationHolder))
            }

            else -> {
                // The else branch binds creator search results for kind 7; any viewType other than
                // 0 to 6 also lands here.
                val searchHolder = holder as CreatorSearchViewHolder
                val model = (dataList as ArrayList<*>)[position] as CreatorSearchListModel
                val binding = searchHolder.binding
                binding.setVariable(23, model)
                val displayPicUrl = model.display_pic_url
                if (displayPicUrl == null || TextChecks.isBlank(displayPicUrl)) {
                    if (!TextChecks.isBlank(model.display_name)) {
                        binding.ivCreatorProfileImage.setBackgroundResource(R.drawable.ic_profile_placeholder)
                        val avatarBuilder = AvatarBuilder()
                        avatarBuilder.isUpperCase = true
                        avatarBuilder.isBold = true
                        binding.ivCreatorProfileImage.setImageDrawable(
                            avatarBuilder.build(model.display_name.first().toString())
                        )
                    }
                } else {
                    val context = searchHolder.context
                    val url = AppUtils.getMediaUrl(model.display_pic_url, false) +
                        "?tr=w-80,h-80,fo-face,r-100,bg-" +
                        Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2) +
                        ",cm-pad_resize,f-webp"
                    val cachePath = AppUtils.toAssetUrl(model.display_pic_url) +
                        "?tr=w-80,h-80,fo-face,r-100,bg-" +
                        Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2) +
                        ",cm-pad_resize,f-webp"
                    ImageLoader.loadImageWithHighlight(
                        context, binding.ivCreatorProfileImage, url, cachePath,
                        ImageLoader.centerCropCacheAllOptions,
                        R.drawable.ic_placeholder_profile
                    )
                }

                // isVerified is nullable: only true calls addIcon(true), and both false and null
                // call addIcon(false).
                if (model.isVerified == true) {
                    binding.tvItemTitle.addIcon(true)
                } else {
                    binding.tvItemTitle.addIcon(false)
                }

                // Here ClickDispatcher gets 9 with the holder before the model, the reverse of the
                // notification row's order.
                searchHolder.itemView.setOnClickListener(ClickDispatcher(9, searchHolder, model))
            }
        }
    }

    /**
     * The viewId that RecyclerView passes in is not consulted; the adapter's own viewType picks
     * the layout and holder class, so each adapter creates holders of one class only.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewId: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.creation_module_layout_explore_recycler_viewholder, parent, false)
                // The explore layout's views are looked up by hand. missingId is set to each
                // required ID just before its lookup, so when a lookup returns null the
                // NullPointerException names the first absent view.
                var missingId = R.id.explore_recycler_view
                val exploreRecyclerView =
                    ViewBindings.findChildViewById(view, R.id.explore_recycler_view) as RecyclerView?
                if (exploreRecyclerView != null) {
                    missingId = R.id.header
                    val header = ViewBindings.findChildViewById(view, R.id.header) as TextView?
                    if (header != null) {
                        val binding = ExploreSectionBinding(view as LinearLayout, exploreRecyclerView, header)
                        return ExploreViewHolder(binding)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
                )
            }

            1 -> {
                val view = DataBindingUtil.inflate<CollectionItemBinding2>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_collection_detail_item,
                    parent,
                    false
                )
                // The image container is sized when the holder is created, to half the parent's
                // measured width less item_height_reduce. A 1080 px parent and a 24 px reduction
                // give 516 px, and that height stays for the holder's life.
                val layoutParams = view.itemImageContainer.layoutParams
                layoutParams.height =
                    parent.measuredWidth / 2 - parent.context.resources.getDimension(R.dimen.item_height_reduce).toInt()
                view.itemImageContainer.layoutParams = layoutParams

                // The collection holder receives the logger from source and the listener from
                // callback, matching the collection constructor.
                ItemClickViewHolder(
                    view,
                    source as AnalyticsLogger,
                    parent.context,
                    callback as CollectionItemClickListener
                )
            }

            2 -> {
                val binding = DataBindingUtil.inflate<ItemCreatorListBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_creator_list,
                    parent,
                    false
                )
                CreatorViewHolder(
                    binding,
                    source as AnalyticsLogger,
                    parent.context,
                    callback as CreatorClickCallback
                )
            }

            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.gamification_module_top_players_list_recyclerview_adapter_item, parent, false)
                // The same lookup chain as the explore case runs over eight views in the order
                // listed, and the first null leaves missingId at that view's ID for the exception
                // message.
                var missingId = R.id.player_icon
                val playerIcon = ViewBindings.findChildViewById(view, R.id.player_icon) as ImageView?
                if (playerIcon != null) {
                    missingId = R.id.player_name
                    val playerName = ViewBindings.findChildViewById(view, R.id.player_name) as TextView?
                    if (playerName != null) {
                        missingId = R.id.player_playing_position
                        val playerPlayingPosition =
                            ViewBindings.findChildViewById(view, R.id.player_playing_position) as TextView?
                        if (playerPlayingPosition != null) {
                            missingId = R.id.player_playing_status
                            val playerPlayingStatus =
                                ViewBindings.findChildViewById(view, R.id.player_playing_status) as TextView?
                            if (playerPlayingStatus != null) {
                                missingId = R.id.player_playing_status_layout
                                val playerPlayingStatusLayout =
                                    ViewBindings.findChildViewById(view, R.id.player_playing_status_layout) as LinearLayout?
                                if (playerPlayingStatusLayout != null) {
                                    missingId = R.id.playing_status_icon
                                    val playingStatusIcon =
                                        ViewBindings.findChildViewById<View>(view, R.id.playing_status_icon)
                                    if (playingStatusIcon != null) {
                                        missingId = R.id.score_points
                                        val scorePoints =
                                            ViewBindings.findChildViewById(view, R.id.score_points) as TextView?
                                        if (scorePoints != null) {
                                            missingId = R.id.team_icon
                                            val teamIcon =
                                                ViewBindings.findChildViewById(view, R.id.team_icon) as ImageView?
                                            if (teamIcon != null) {
                                                val binding = ItemBindingRoot(
                                                    view as LinearLayout,
                                                    playerIcon,
                                                    playerName,
                                                    playerPlayingPosition,
                                                    playerPlayingStatus,
                                                    playerPlayingStatusLayout,
                                                    playingStatusIcon,
                                                    scorePoints,
                                                    teamIcon
                                                )
                                                return LinearItemViewHolder(binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
                )
            }

            4 -> {
                // The squad layout is inflated without attaching it to the parent, and
                // UserPlayerItemBinding.bind wraps it for the holder.
                val binding = UserPlayerItemBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.gamification_module_user_player_recyclerview_adapter_item, parent, false)
                )
                SquadMemberViewHolder(binding)
            }

            5 -> {
                val binding = DataBindingUtil.inflate<ItemRecipientSearchBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_recipient_search,
                    parent,
                    false
                )
                RecipientViewHolder(
                    binding,
                    source as AnalyticsLogger,
                    parent.context,
                    callback as RecipientClickListener
                )
            }

            6 -> {
                val binding = DataBindingUtil.inflate<ItemNotificationDbBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_notification_db,
                    parent,
                    false
                )
                // The notification holder takes its logger from dataList, matching the swapped
                // fields set by its constructor.
                NotificationViewHolder(
                    binding,
                    dataList as AnalyticsLogger,
                    parent.context,
                    callback as NotificationClickListener
                )
            }

            else -> {
                val binding = DataBindingUtil.inflate<ItemCreatorSearchListBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_creator_search_list,
                    parent,
                    false
                )
                // The creator search holder takes the logger from source and the listener from
                // callback.
                CreatorSearchViewHolder(
                    binding,
                    source as AnalyticsLogger,
                    parent.context,
                    callback as SearchResultClickListener
                )
            }
        }
    }

    /**
     * Each branch casts dataList to a mutable ArrayList and adds every element of list to it.
     * Element types are not checked until onBindViewHolder casts each item, and the adapter is not
     * notified here, so the caller must call a notify method afterwards.
     */
    fun appendItems(list: ArrayList<*>) {
        when (viewType) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (dataList as ArrayList<Any?>).addAll(list)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                (dataList as ArrayList<Any?>).addAll(list)
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                (dataList as ArrayList<Any?>).addAll(list)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (dataList as ArrayList<Any?>).addAll(list)
            }
        }
    }

    /**
     * Each branch empties the ArrayList held in dataList in place. As with appendItems,
     * RecyclerView learns of the change only through a notify call made by the caller.
     */
    fun clearItems() {
        when (viewType) {
            1 -> {
                (dataList as ArrayList<*>).clear()
            }
            2 -> {
                (dataList as ArrayList<*>).clear()
            }
            5 -> {
                (dataList as ArrayList<*>).clear()
            }
            else -> {
                (dataList as ArrayList<*>).clear()
            }
        }
    }

    /** The screens' short name for [appendItems]. */
    fun q(list: ArrayList<*>) = appendItems(list)

    /** The screens' short name for [clearItems]. */
    fun r() = clearItems()

    /** The screens' short name for notifyItemChanged: redraws the row at [position]. */
    fun e(position: Int) = notifyItemChanged(position)
}
