/*
 * Builds and fills RecyclerView rows for seven kinds of card, chosen by which constructor created
 * the delegate. Each constructor fixes a view type from 0 to 6 and stores two dependencies whose
 * meaning depends on that type. createViewHolder inflates the layout for the type and wraps it in
 * a binding, and bindViewHolder casts the holder and item back to the matching classes to fill
 * text, images, chips and click listeners. The two methods must agree on the view type, so a
 * delegate is used only with holders it created itself and with items of its own kind.
 */
package com.walletconnect

import androidx.viewbinding.ViewBinding
import android.content.res.ColorStateList
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.base.customview.RoundedImageView
import io.vallazo.commons.AppUtils
import io.vallazo.ui.item.preview.itembinder.DgThumbRecyclerViewItemData
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import io.vallazo.ui.item.preview.ui.seller.DigitalGoodsActionHandler
import io.vallazo.ui.search.DiscoverTermCallback
import io.vallazo.ui.search.RecentTermCallback

/**
 * One instance serves a single row kind. The view type is set once in a constructor and never
 * changes, so every holder and item passing through this delegate must belong to that kind.
 */
class SellerCardBinderDelegate : BinderHost<ViewBinding, Any> {
    /**
     * Selects the branch in both createViewHolder and bindViewHolder. Values 0 to 6 come from the
     * seven constructors, and any value above 5 falls into the tags-card branches.
     */
    @JvmField
    val viewType: Int
    /**
     * First constructor argument. It is a handler for types 0 to 2 and 4 to 6, and an
     * AnalyticsLogger for type 3; only type 4 reads it directly, as its
     * RecommendationActionHandler.
     */
    @JvmField
    val primaryDep: Any
    /**
     * Second constructor argument. Types 0 to 2 call it as the mapper that turns a list item into
     * their card data, type 4 casts it to AnalyticsLogger, and type 3 keeps a FragmentTarget here.
     */
    @JvmField
    val secondaryDep: Any

    /**
     * Type 0, the get-selling-access card; the mapper must return SellerAccessCardBinderData.
     */
    constructor(actionHandler: DigitalGoodsActionHandler, mapperFunc: Function1<*, *>) {
        viewType = 0
        primaryDep = actionHandler
        secondaryDep = mapperFunc
    }

    /**
     * Type 1, the name-and-description card; the mapper must return DgNameAndDescCardBinderData.
     */
    constructor(actionHandler: SellerActionHandler, mapperFunc: Function1<*, *>) {
        viewType = 1
        primaryDep = actionHandler
        secondaryDep = mapperFunc
    }

    /**
     * Type 2, the creator options card; the mapper must return CreatorNonSellerCardData.
     */
    constructor(actionHandler: ItemMapperAction, mapperFunc: Function1<*, *>) {
        viewType = 2
        primaryDep = actionHandler
        secondaryDep = mapperFunc
    }

    /**
     * Type 3, the thumbnail item. The logger and target are stored in the reverse slots from types
     * 4 to 6.
     */
    constructor(analyticsLogger: AnalyticsLogger, actionHandler: FragmentTarget) {
        viewType = 3
        primaryDep = analyticsLogger
        secondaryDep = actionHandler
    }

    /**
     * Type 4, a titled horizontal list of recommendation cards.
     */
    constructor(actionHandler: RecommendationActionHandler, analyticsLogger: AnalyticsLogger) {
        viewType = 4
        primaryDep = actionHandler
        secondaryDep = analyticsLogger
    }

    /**
     * Type 5, a chip group of discover terms.
     */
    constructor(actionHandler: DiscoverTermCallback, analyticsLogger: AnalyticsLogger) {
        viewType = 5
        primaryDep = actionHandler
        secondaryDep = analyticsLogger
    }

    /**
     * Type 6, a chip group of recent searches. It shares the tags layout with type 5 and binds
     * through the final else branch.
     */
    constructor(actionHandler: RecentTermCallback, analyticsLogger: AnalyticsLogger) {
        viewType = 6
        primaryDep = actionHandler
        secondaryDep = analyticsLogger
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView attaches holder views itself.
     * For types 0 to 4, each required child is looked up in order, and missingId is moved to the
     * next id before each lookup. The first lookup that fails therefore leaves its own id in
     * missingId, and the exception names that view.
     */
    override fun createViewHolder(parent: RecyclerView): ViewBinding {
        when (viewType) {
            0 -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_dg_get_selling_access_card, parent, false)
                // Type 0 needs desc, header and an icon, but only desc and header are kept in the
                // binding; the icon lookup only checks that the view exists.
                var missingId = R.id.desc
                val desc = ViewBindings.findChildViewById<TextView>(root, R.id.desc)
                if (desc != null) {
                    missingId = R.id.header
                    val header = ViewBindings.findChildViewById<TextView>(root, R.id.header)
                    if (header != null) {
                        missingId = com.appsflyer.R.id.icon
                        if (ViewBindings.findChildViewById<ImageView>(root, com.appsflyer.R.id.icon) != null) {
                            return LayoutSellerAccessCardBinding(root as CardView, desc, header)
                        }
                    }
                }
                // Reached only when a required child was not found, or when the layout's root is
                // not a CardView. getResourceName turns the stored id into its full resource name
                // for the message.
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            1 -> {
                // Type 1 requires five children, and all of them are passed into the binding in
                // lookup order.
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_nft_pass_recyclerview_dg_name_and_desc_card, parent, false)
                var missingId = R.id.dg_desc
                val dgDesc = ViewBindings.findChildViewById<TextView>(root, R.id.dg_desc)
                if (dgDesc != null) {
                    missingId = R.id.dg_name
                    val dgName = ViewBindings.findChildViewById<TextView>(root, R.id.dg_name)
                    if (dgName != null) {
                        missingId = R.id.divider_icon
                        val dividerIcon = ViewBindings.findChildViewById<View>(root, R.id.divider_icon)
                        if (dividerIcon != null) {
                            missingId = R.id.edit_icon
                            val editIcon = ViewBindings.findChildViewById<ImageView>(root, R.id.edit_icon)
                            if (editIcon != null) {
                                missingId = R.id.sold_quantity_view
                                val soldQuantityView = ViewBindings.findChildViewById<TextView>(root, R.id.sold_quantity_view)
                                if (soldQuantityView != null) {
                                    return LayoutNftPassDgNameAndDescCardBinding(
                                        root as CardView, dgDesc, dgName, dividerIcon, editIcon, soldQuantityView
                                    )
                                }
                            }
                        }
                    }
                }
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            2 -> {
                // Type 2 requires seven children: a description, two buttons and two
                // header/sub-header pairs, all passed to CardItemBinding.
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_dg_non_creator_seller_options_card, parent, false)
                var missingId = R.id.description
                val description = ViewBindings.findChildViewById<TextView>(root, R.id.description)
                if (description != null) {
                    missingId = R.id.primary_button
                    val primaryButton = ViewBindings.findChildViewById<CustomMaterialButton>(root, R.id.primary_button)
                    if (primaryButton != null) {
                        missingId = R.id.primary_header
                        val primaryHeader = ViewBindings.findChildViewById<TextView>(root, R.id.primary_header)
                        if (primaryHeader != null) {
                            missingId = R.id.primary_sub_header
                            val primarySubHeader = ViewBindings.findChildViewById<TextView>(root, R.id.primary_sub_header)
                            if (primarySubHeader != null) {
                                missingId = R.id.secondary_button
                                val secondaryButton =
                                    ViewBindings.findChildViewById<CustomMaterialButton>(root, R.id.secondary_button)
                                if (secondaryButton != null) {
                                    missingId = R.id.secondary_header
                                    val secondaryHeader = ViewBindings.findChildViewById<TextView>(root, R.id.secondary_header)
                                    if (secondaryHeader != null) {
                                        missingId = R.id.secondary_sub_header
                                        val secondarySubHeader =
                                            ViewBindings.findChildViewById<TextView>(root, R.id.secondary_sub_header)
                                        if (secondarySubHeader != null) {
                                            return CardItemBinding(
                                                root as CardView, description, primaryButton, primaryHeader,
                                                primarySubHeader, secondaryButton, secondaryHeader, secondarySubHeader
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            3 -> {
                // Type 3 checks that the image_view_layout card exists but does not keep it. The
                // root must be a ConstraintLayout.
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_nft_pass_recyclerview_dg_thumb_item, parent, false)
                var missingId = R.id.expand_icon
                val expandIcon = ViewBindings.findChildViewById<ImageView>(root, R.id.expand_icon)
                if (expandIcon != null) {
                    missingId = R.id.image_view
                    val imageView = ViewBindings.findChildViewById<RoundedImageView>(root, R.id.image_view)
                    if (imageView != null) {
                        missingId = R.id.image_view_layout
                        if (ViewBindings.findChildViewById<MaterialCardView>(root, R.id.image_view_layout) != null) {
                            missingId = R.id.ivPlayVideo
                            val ivPlayVideo = ViewBindings.findChildViewById<ImageView>(root, R.id.ivPlayVideo)
                            if (ivPlayVideo != null) {
                                return LayoutNftPassThumbItemBinding(root as ConstraintLayout, expandIcon, imageView, ivPlayVideo)
                            }
                        }
                    }
                }
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            4 -> {
                // Type 4 checks the view-all icon but keeps only the label, the nested
                // RecyclerView and the view-all text. The root must be a LinearLayout.
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_recommendation_cards_list_recyclerview, parent, false)
                var missingId = R.id.category_label
                val categoryLabel = ViewBindings.findChildViewById<TextView>(root, R.id.category_label)
                if (categoryLabel != null) {
                    missingId = R.id.recycler_view
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recycler_view)
                    if (recyclerView != null) {
                        missingId = R.id.view_all_icon
                        if (ViewBindings.findChildViewById<ImageView>(root, R.id.view_all_icon) != null) {
                            missingId = R.id.view_all_text
                            val viewAllText = ViewBindings.findChildViewById<TextView>(root, R.id.view_all_text)
                            if (viewAllText != null) {
                                return LayoutRecommendationCardsListBinding(
                                    root as LinearLayout, categoryLabel, recyclerView, viewAllText
                                )
                            }
                        }
                    }
                }
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            5 -> {
                // Here the binding class inflates and checks its own views. Types 5 and 6 get the
                // same layout.
                return LayoutTagsCardBinding.inflate(LayoutInflater.from(parent.context), parent)
            }
            else -> {
                return LayoutTagsCardBinding.inflate(LayoutInflater.from(parent.context), parent)
            }
        }
    }

    /**
     * Undoes the casts that createViewHolder relies on. A holder or item of the wrong class for
     * this view type fails with ClassCastException. Every branch sets or clears every view it
     * touches, because recycled holders still carry state from the item they showed before.
     */
    @Suppress("UNCHECKED_CAST")
    override fun bindViewHolder(holder: ViewBinding, item: Any) {
        when (viewType) {
            0 -> {
                val binding = holder as LayoutSellerAccessCardBinding
                // The mapper is invoked on the raw item, and only the model from its result is
                // handed to the click listener, tagged with code 23.
                val model = ((secondaryDep as (Any) -> Any)(item) as SellerAccessCardBinderData).model
                binding.root.setOnClickListener(SwitchClickListener(23, this, model))
            }
            1 -> {
                val binding = holder as LayoutNftPassDgNameAndDescCardBinding
                val context = binding.root.context
                val data = (secondaryDep as (Any) -> Any)(item) as DgNameAndDescCardBinderData
                val soldQuantityView = binding.soldQuantityView
                // Both optional views start hidden, so a recycled holder never shows a previous
                // item's edit icon or counts. They are shown again below only when the checks
                // pass.
                ViewUtils.hide(soldQuantityView)
                val editIcon: View = binding.editIcon
                ViewUtils.hide(editIcon)
                val dataObj = data.data
                binding.dgName.text = dataObj.name

                // The signed-in user is the creator when the stored user id matches the creator's id
                val creator = dataObj.creator
                val isCreator = if (creator != null) {
                    // A missing stored id reads as 0. A creator with a null id never matches.
                    val userId = SessionPrefs.mPrefs.getInt("user_id", 0)
                    val creatorId = creator.id
                    creatorId != null && userId == creatorId
                } else {
                    false
                }

                if (isCreator) {
                    // canEdit is nullable. Only an explicit true shows the edit icon, and its
                    // listener is sent the whole card data with code 24.
                    if (data.data.canEdit == true) {
                        ViewUtils.show(editIcon)
                        editIcon.setOnClickListener(SwitchClickListener(24, this, data))
                    } else {
                        ViewUtils.hide(editIcon)
                    }
                    ViewUtils.hide(soldQuantityView)
                    // Only the first listing is used. When there are no listings the sold-quantity
                    // view stays hidden.
                    val listing = dataObj.itemListing.firstOrNull()
                    if (listing != null) {
                        ViewUtils.show(soldQuantityView)
                        // Missing quantities count as 0 here. For example, quantity 10 and
                        // soldQuantity 3 give remaining "7" and total "10", which fill the format
                        // string in that order.
                        val remaining = ((listing.quantity ?: 0) - (listing.soldQuantity ?: 0)).toString()
                        val total = listing.quantity?.toString()
                        val format = context.getString(R.string.dg_name_desc_card_quantity_details)
                        soldQuantityView.text = String.format(format, total, remaining)
                    }
                }

                val description = dataObj.description
                val dgDesc = binding.dgDesc
                val dividerIcon = binding.dividerIcon
                // Null, empty and whitespace-only descriptions all hide the text together with its
                // divider.
                if (description == null || description.isBlank()) {
                    ViewUtils.hide(dgDesc)
                    ViewUtils.hide(dividerIcon)
                } else {
                    ViewUtils.show(dgDesc)
                    // The description is set through the expandable-text helper with the arguments
                    // 4 and 12, not assigned directly.
                    ViewUtils.setExpandableText(dgDesc, dataObj.description, 4, 12)
                    ViewUtils.show(dividerIcon)
                }
            }
            2 -> {
                val binding = holder as CardItemBinding
                val context = binding.root.context
                val data = (secondaryDep as (Any) -> Any)(item) as CreatorNonSellerCardData
                val description = binding.titleText
                // The description line is shown only for drafts. The primary texts and listener
                // are set for a draft (index 0) or for a LIVE item that can be gifted (index 1).
                // In any other state the primary texts are cleared and the listener is removed.
                ViewUtils.hide(description)
                val dataObj = data.model
                // State is compared as an exact, case-sensitive string, so only "DRAFT" and "LIVE"
                // pick the first two layouts.
                val isDraft = dataObj.state == "DRAFT"
                val primarySubHeader = binding.descriptionText
                val primaryHeader = binding.subtitleText
                val primaryButton = binding.primaryButton
                if (isDraft) {
                    ViewUtils.show(description)
                    primaryHeader.text = context.getString(R.string.dg_creator_non_seller_card_mint_and_share)
                    primarySubHeader.text = context.getString(R.string.dg_creator_non_seller_card_save_on_blockchain)
                    primaryButton.text = context.getString(R.string.dg_creator_non_seller_card_store_now)
                    primaryButton.setOnClickListener(ItemActionClickListener(this, dataObj, 0))
                } else {
                    // canGift is nullable, and a null value falls into the clearing branch.
                    if (dataObj.state == "LIVE" && dataObj.canGift == true) {
                        primaryHeader.text = context.getString(R.string.dg_creator_non_seller_card_gift_to_closed_ones)
                        primarySubHeader.text =
                            context.getString(R.string.dg_creator_non_seller_card_verified_on_blockchain)
                        primaryButton.text = context.getString(R.string.dg_creator_non_seller_card_gift_now)
                        primaryButton.setOnClickListener(ItemActionClickListener(this, dataObj, 1))
                    } else {
                        // Clearing the texts and removing the listener keeps a recycled holder
                        // from showing or acting on an earlier item's offer.
                        primaryHeader.text = ""
                        primarySubHeader.text = ""
                        primaryButton.text = ""
                        primaryButton.setOnClickListener(null)
                    }
                }
                // The share section does not depend on state. It is filled on every bind, and its
                // button always reports index 2 with the model.
                binding.footerText.text = context.getString(R.string.dg_creator_non_seller_card_share_creation)
                binding.captionText.text = context.getString(R.string.dg_creator_non_seller_card_sho_off_on_socail)
                val secondaryButton = binding.secondaryButton
                secondaryButton.text = context.getString(R.string.dg_creator_non_seller_card_share_now)
                secondaryButton.setOnClickListener(ItemActionClickListener(this, dataObj, 2))
            }
            3 -> {
                val binding = holder as LayoutNftPassThumbItemBinding
                // This item is cast directly and not passed through a mapper, since the second
                // slot for this type holds a FragmentTarget.
                val model = item as DgThumbRecyclerViewItemData
                val context = binding.root.context
                val ivPlayVideo = binding.ivPlayVideo
                // The play icon is hidden first and shown again only for a CARD whose asset is a
                // video.
                ViewUtils.hide(ivPlayVideo)
                when (model.type) {
                    DgThumbRecyclerViewItemData.Type.NFT_IMAGE -> {
                        // A null URL becomes empty. The first URL argument is passed unchanged,
                        // and the second gets the asset host prefixed when it does not start with
                        // "http".
                        val imageUrl = model.imageUrl ?: ""
                        ImageLoader.loadImageWithHighlight(
                            context,
                            binding.imageView,
                            imageUrl,
                            if (!imageUrl.startsWith("http")) "https://assets.media.example" + imageUrl else imageUrl,
                            ImageLoader.cacheAllOptions,
                            R.drawable.ic_placeholder_square
                        )
                    }
                    DgThumbRecyclerViewItemData.Type.CARD -> {
                        val data = model.data
                        // A CARD with no data loads no image, but the click listeners below are
                        // still attached.
                        if (data != null) {
                            // Thumbnail request padded to 640x640 on the card background colour
                            val thumbnailUrl = if (ViewUtils.isVideo(data.assetContentType)) {
                                ViewUtils.show(ivPlayVideo)
                                // For video assets, "/ik-thumbnail.jpg" is appended to the media
                                // URL before the query string, so the request is for a still frame
                                // instead of the video.
                                val videoUrl = AppUtils.getMediaUrl(data.thumbnailRelUrl, false)
                                videoUrl + ("/ik-thumbnail.jpg" + ("?tr=w-640,h-640,bg-" +
                                        Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2) +
                                        ",cm-pad_resize,f-webp"))
                            } else {
                                AppUtils.getMediaUrl(data.thumbnailRelUrl, false) + "?tr=w-640,h-640,bg-" +
                                        Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2) +
                                        ",cm-pad_resize,f-webp"
                            }
                            val thumbnailRelUrl = data.thumbnailRelUrl
                            // The second image URL is built from the raw relative path. The asset
                            // host is prefixed unless the path already starts with "http", and the
                            // same transform query is then appended.
                            val fullUrl = (if (thumbnailRelUrl == null || !thumbnailRelUrl.startsWith("http")) {
                                "https://assets.media.example" + thumbnailRelUrl
                            } else {
                                thumbnailRelUrl
                            }) + "?tr=w-640,h-640,bg-" +
                                    Integer.toHexString(ContextCompat.getColor(context, R.color.cardBackground)).substring(2) +
                                    ",cm-pad_resize,f-webp"
                            ImageLoader.loadImageWithHighlight(
                                context,
                                binding.imageView,
                                thumbnailUrl,
                                fullUrl,
                                ImageLoader.cacheAllOptions,
                                R.drawable.ic_placeholder_square
                            )
                        }
                    }
                    else -> {}
                }
                // The whole card and the expand icon both report to ItemPreviewClickListener2 with the
                // same model, told apart by index 0 and 1.
                binding.root.setOnClickListener(ItemPreviewClickListener2(this, model, 0))
                // These listeners are attached for every model type, including types that load no
                // image.
                binding.expandIcon.setOnClickListener(ItemPreviewClickListener2(this, model, 1))
            }
            4 -> {
                val binding = holder as LayoutRecommendationCardsListBinding
                val model = item as RecommendationRecyclerViewData
                val context = binding.root.context
                binding.categoryLabel.text = model.title
                // Each entry is cast to ItemV2ResponseModelFiltered and wrapped with the shared
                // baseData. The first flag is false only when the row's filter is exactly "more",
                // and true for any other filter.
                val list = model.data.map { filtered ->
                    val isMore = model.filter == "more"
                    val baseData = model.baseData
                    if (isMore) {
                        RecommendationCardItemData(false, filtered as ItemV2ResponseModelFiltered, baseData)
                    } else {
                        RecommendationCardItemData(true, filtered as ItemV2ResponseModelFiltered, baseData)
                    }
                }
                val recyclerView = binding.recyclerView
                // The nested adapter and its horizontal layout manager are created only on a
                // holder's first bind. Later binds of a recycled holder submit the new list to the
                // existing adapter, so the size given to RecommendationCardDelegate is the one
                // from that first list.
                if (recyclerView.adapter == null) {
                    val binder = RecommendationCardDelegate(
                        secondaryDep as AnalyticsLogger,
                        list.size,
                        primaryDep as RecommendationActionHandler
                    )
                    recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    recyclerView.adapter = SingleViewAdapter(list, binder)
                } else {
                    (recyclerView.adapter as SingleViewAdapter<RecommendationCardItemData, *>).submitList(list)
                }
            }
            5 -> {
                val binding = holder as LayoutTagsCardBinding
                val model = item as DiscoverAdapterData
                // An empty term list hides the whole card and leaves its old chips in place. A
                // non-empty list makes the root visible again, since a recycled holder may have
                // been hidden.
                if (!model.data.isEmpty()) {
                    binding.titleView.text = model.title
                    val context = binding.root.context
                    val tagList = model.data
                    ViewUtils.show(binding.root)
                    // Old chips are removed before rebuilding, so chips from a recycled row do not
                    // pile up.
                    binding.tagGroup.removeAllViews()
                    for (index in 0 until tagList.size) {
                        val tag: String = tagList[index] as String
                        // Each chip is created with a themed context using TextParagraph, then
                        // given the card background, a secondary-background stroke, an 8dp corner,
                        // a 1dp stroke, and 12dp by 8dp padding.
                        val chip = Chip(ContextThemeWrapper(context, R.style.TextParagraph), null)
                        chip.chipBackgroundColor =
                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.cardBackground))
                        chip.chipStrokeColor =
                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.backgroundSecondary))
                        chip.setChipCornerRadius(context.resources.getDimension(R.dimen.dp_8))
                        chip.setChipStrokeWidth(context.resources.getDimension(R.dimen.dp_1))
                        chip.setPadding(
                            context.resources.getDimension(R.dimen.dp_12).toInt(),
                            context.resources.getDimension(R.dimen.dp_8).toInt(),
                            context.resources.getDimension(R.dimen.dp_12).toInt(),
                            context.resources.getDimension(R.dimen.dp_8).toInt()
                        )
                        chip.text = tag
                        // Discover chips report to ViewClickDispatcher with code 0. Recent-search
                        // chips use code 1, so the two kinds can be told apart.
                        chip.setOnClickListener(ViewClickDispatcher(this, 0))
                        binding.tagGroup.addView(chip)
                    }
                } else {
                    ViewUtils.hide(binding.root)
                }
            }
            else -> {
                // Handles view type 6, and any other value above 5, as recent searches. The same
                // tags layout is filled from RecentSearchRow.
                val binding = holder as LayoutTagsCardBinding
                val model = item as RecentSearchRow
                if (!model.data.isEmpty()) {
                    binding.titleView.text = model.title
                    val context = binding.root.context
                    val tags = model.data
                    ViewUtils.show(binding.root)
                    binding.tagGroup.removeAllViews()
                    for (index in 0 until tags.size) {
                        // Entries are cast to RecentSearchEntity, and the chip shows the stored
                        // searchKeyword.
                        val tag = tags[index] as RecentSearchEntity
                        val chip = Chip(ContextThemeWrapper(context, R.style.TextParagraph), null)
                        chip.chipBackgroundColor =
                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.cardBackground))
                        chip.chipStrokeColor =
                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.backgroundSecondary))
                        chip.setChipCornerRadius(context.resources.getDimension(R.dimen.dp_8))
                        chip.setChipStrokeWidth(context.resources.getDimension(R.dimen.dp_1))
                        chip.setPadding(
                            context.resources.getDimension(R.dimen.dp_12).toInt(),
                            context.resources.getDimension(R.dimen.dp_8).toInt(),
                            context.resources.getDimension(R.dimen.dp_12).toInt(),
                            context.resources.getDimension(R.dimen.dp_8).toInt()
                        )
                        chip.text = tag.searchKeyword
                        chip.setOnClickListener(ViewClickDispatcher(this, 1))
                        binding.tagGroup.addView(chip)
                    }
                } else {
                    // An empty recent list hides the card, just as an empty discover list does.
                    ViewUtils.hide(binding.root)
                }
            }
        }
    }
}
