/*
 * Builds and fills the row views for a list screen whose content kind is set by one integer view
 * type: categories for 0, collections for 1, creators for 2, and item cards for any other value.
 * createBinding inflates the layout for that type. bind later casts that binding and the row's
 * model back to the matching classes, so both calls depend on the factory's single viewType, and
 * the caller must pass models of the matching class. Each bind sets text and images and wires the
 * row click to the optional listener with the model and position. It also sets a top margin from
 * display metrics, and for types 0 and 1 a height from the stored screen width.
 */
package com.walletconnect

import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.request.RequestOptions
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.data.model.CollectionsListModel
import io.vallazo.data.model.CreatorListModel
import io.vallazo.data.model.HomeScreenCategoriesListModel
import io.vallazo.ui.dashboard.home.ViewAllFragment
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered

/**
 * viewType is read on every call of both methods; if the binding or model passed to bind does not
 * match it, the first cast fails with a ClassCastException. fragment supplies resources, the
 * attachment check done before image loading, and the target of like clicks.
 */
class ViewHolderFactory(
    val fragment: ViewAllFragment,
    val viewType: Int
) : ItemBinder<ViewBinding, Any> {

    /**
     * For types 0 and 2 the binding is assembled by hand. The layout is inflated without attaching
     * it to parent, each required child is looked up in turn, and the first absent one aborts
     * creation. Type 1 and the default use the binding classes' own inflate methods.
     */
    override fun createBinding(inflater: LayoutInflater, parent: RecyclerView): ViewBinding {
        return when (viewType) {
            0 -> {
                // Category card for ViewType 0; every required child view must be present
                val root = inflater.inflate(R.layout.item_category_card, parent, false)
                // missingId always holds the ID about to be checked, so when a lookup fails the
                // exception names that view. For example, if cvCategory exists but ivCategoryImage
                // does not, the message reports ivCategoryImage.
                var missingId = R.id.cvCategory
                if (ViewBindings.findChildViewById<CardView>(root, R.id.cvCategory) != null) {
                    missingId = R.id.ivCategoryImage
                    val ivCategoryImage = ViewBindings.findChildViewById<ImageView>(root, R.id.ivCategoryImage)
                    if (ivCategoryImage != null) {
                        missingId = R.id.tvCategoryName
                        val tvCategoryName = ViewBindings.findChildViewById<TextView>(root, R.id.tvCategoryName)
                        if (tvCategoryName != null) {
                            // cvCategory is checked for presence only and is not passed to the
                            // binding. The root is cast to ConstraintLayout, so a layout with a
                            // different root type throws ClassCastException here.
                            return ItemCategoryCardBinding(root as ConstraintLayout, ivCategoryImage, tvCategoryName)
                        }
                    }
                }
                // Reached when any of the three lookups returns null; getResourceName turns the
                // numeric ID into its resource name for the message.
                throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(missingId)
                )
            }
            1 -> CollectionItemBinding.inflate(inflater, parent) // Collection item for ViewType 1
            2 -> {
                // Creator card; every required child view must be present
                val root = inflater.inflate(R.layout.item_creator_adapter, parent, false)
                var missingId = R.id.creatorName
                val creatorName = ViewBindings.findChildViewById<TextView>(root, R.id.creatorName)
                if (creatorName != null) {
                    missingId = R.id.ivCreatorImage
                    val ivCreatorImage =
                        ViewBindings.findChildViewById<ShapeableImageView>(root, R.id.ivCreatorImage)
                    if (ivCreatorImage != null) {
                        // root is cast to CardView, so the creator layout's root must be a
                        // CardView.
                        return ItemCreatorBinding(root as CardView, creatorName, ivCreatorImage)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(missingId)
                )
            }
            else -> ItemAdapterBinding.inflate(inflater, parent, false) // Default case
        }
    }

    /**
     * position is both the value handed to listener and the key that chooses the top margin. The
     * margin is set only here, so it follows the position given at the latest bind.
     */
    override fun bind(holder: ViewBinding, item: Any, listener: ((Any, Int) -> Unit)?, position: Int) {
        when (viewType) {
            0 -> {
                val categoryBinding = holder as ItemCategoryCardBinding
                val categoryModel = item as HomeScreenCategoriesListModel

                // A plain load with the profile placeholder is issued first. The highlight load
                // below targets the same image view with the square placeholder and fit-center
                // options.
                ImageLoader.loadImage(
                    categoryBinding.root.context, categoryBinding.ivCategoryImage,
                    AppUtils.getMediaUrl(categoryModel.categoryImage, false),
                    placeholder = R.drawable.ic_placeholder_profile,
                    applyConfig = RequestOptions()
                )

                // requireContext throws IllegalStateException when the fragment is not attached,
                // so binding stops before the image request in that case; the returned context is
                // not used.
                fragment.requireContext()
                // The second URL is the asset URL plus a transformation query whose bg value is
                // the card background color. Integer.toHexString gives eight hex digits for an
                // opaque ARGB color, and substring(2) drops the alpha pair, leaving RRGGBB. For
                // example, the opaque color 0xFF112233 becomes "ff112233" and then "112233".
                ImageLoader.loadImageWithHighlight(
                    categoryBinding.root.context, categoryBinding.ivCategoryImage,
                    AppUtils.getMediaUrl(categoryModel.categoryImage, false),
                     AppUtils.toAssetUrl(
                        categoryModel.categoryImage
                    ) + "?tr=w-640,h-640,bg-" + Integer.toHexString(
                        ContextCompat.getColor(
                            categoryBinding.root.context,
                            R.color.cardBackground
                        )
                    ).substring(2) + ",cm-pad_resize,f-webp",
                    ImageLoader.fitCenterCacheAllOptions,
                    R.drawable.ic_placeholder_square
                )

                categoryBinding.tvCategoryName.text = categoryModel.label

                categoryBinding.root.setOnClickListener { listener?.invoke(categoryModel, position) }

                val layoutParams = categoryBinding.ivCategoryImage.layoutParams
                // device_width is read from stored preferences. If it was never written, 0 is
                // used, and the height below becomes 0 minus the spacing.
                val screenWidth = PrefsHelper.mPrefs.getInt("device_width", 0)
                val spaceInDp = fragment.resources.getDimension(R.dimen.dp_4).toInt()
                // The dimen value, truncated to Int, is scaled by densityDpi / 160. For example,
                // 12 on a 480 dpi screen gives 12 × 3 = 36.
                val spaceInPixels =
                    spaceInDp * (categoryBinding.root.context.resources.displayMetrics.densityDpi / 160f)
                // The height is a third of the screen width, using integer division, minus twice
                // the spacing. For example, width 1080 and spacing 36 give 360 − 72 = 288 px.
                layoutParams.height = ((screenWidth / 3) - spaceInPixels.toInt() * 2)

                categoryBinding.ivCategoryImage.layoutParams = layoutParams

                // Calculate margins in pixels
                val topMarginInDp = when (position) {
                    0, 1, 2 -> 16f // Top margin for the first three positions
                    else -> 0f // No top margin for other positions
                }
                // The 16 is scaled by xdpi / 160, so xdpi 320 gives 16 × 2 = 32 px. Positions past
                // the third get 0, which also clears a margin that a recycled view may still
                // carry.
                val topMarginInPixels =
                    topMarginInDp * (categoryBinding.root.context.resources.displayMetrics.xdpi / 160f)

                (categoryBinding.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    topMarginInPixels.toInt()
            }

            1 -> {
                val collectionBinding = holder as CollectionItemBinding
                val collectionData = item as CollectionsListModel
                collectionBinding.nameView.text = collectionData.name

                fragment.requireContext()
                // Both URLs use the same transformation query with the card background color, and
                // differ only in the base: getMediaUrl versus toAssetUrl. Center-crop options
                // apply.
                ImageLoader.loadImageWithHighlight(
                    collectionBinding.root.context, collectionBinding.collectionImage,
                    AppUtils.getMediaUrl(
                        collectionData.thumbnail_rel_url, false
                    ) + "?tr=w-320,h-320,cm-pad_resize,bg-" + Integer.toHexString(
                        ContextCompat.getColor(
                            collectionBinding.root.context,
                            R.color.cardBackground
                        )
                    ).substring(2) + ",f-webp",
                    AppUtils.toAssetUrl(
                        collectionData.thumbnail_rel_url
                    ) + "?tr=w-320,h-320,cm-pad_resize,bg-" + Integer.toHexString(
                        ContextCompat.getColor(
                            collectionBinding.root.context,
                            R.color.cardBackground
                        )
                    ).substring(2) + ",f-webp",
                    ImageLoader.centerCropCacheAllOptions,
                    R.drawable.ic_placeholder_square
                )

                val itemCount = collectionData.totalItems

                // A count of exactly 1 selects the singular string. Every other count, including
                // 0, uses the plural string, and both are formatted with the count.
                val countText =
                    if (itemCount == 1) collectionBinding.root.context.getString(
                        R.string.profile_collection_item_count,
                        itemCount
                    ) else
                        collectionBinding.root.context.getString(
                            R.string.profile_collection_items_count,
                            itemCount
                        )

                collectionBinding.itemCountView.text = countText

                collectionBinding.root.setOnClickListener {
                    listener?.invoke(
                        collectionData,
                        position
                    )
                }

                // In this type the height is set on collectionCard rather than on the image. The
                // root's margin is handled separately below.
                val layoutParams = collectionBinding.collectionCard.layoutParams
                val screenWidth = PrefsHelper.mPrefs.getInt("device_width", 0)
                val spaceInDp = fragment.resources.getDimension(R.dimen.dp_8).toInt()
                val spaceInPixels =
                    spaceInDp * (collectionBinding.root.context.resources.displayMetrics.densityDpi / 160f)
                // The height is half the screen width minus twice the spacing. For example, width
                // 1080 with spacing 48 gives 540 − 96 = 444 px.
                layoutParams.height = ((screenWidth / 2) - spaceInPixels.toInt() * 2)

                collectionBinding.collectionCard.layoutParams = layoutParams

                // Calculate margins in pixels
                val topMarginInDp = when (position) {
                    // In this type only the first two positions get the top margin; categories and
                    // creators give it to the first three.
                    0, 1 -> 16f // Top margin for the first two positions
                    else -> 0f // No top margin for other positions
                }
                val topMarginInPixels =
                    topMarginInDp * (collectionBinding.root.context.resources.displayMetrics.xdpi / 160f)

                (collectionBinding.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    topMarginInPixels.toInt()
            }

            2 -> {
                val itemCreatorBinding = holder as ItemCreatorBinding
                val creatorModel = item as CreatorListModel

                // With no picture URL, a letter avatar is drawn only when the name is not blank.
                // If both are blank, neither branch sets the image, so a recycled view keeps the
                // image and background it last had.
                if (creatorModel.display_pic_url.isNullOrBlank()) {
                    if (!creatorModel.display_name.isBlank()) {

                        itemCreatorBinding.ivCreatorImage.setBackgroundResource(R.drawable.ic_profile_placeholder)

                        val avatarBuilder = AvatarBuilder()
                        avatarBuilder.isUpperCase = true
                        avatarBuilder.isBold = true

                        // The avatar text is the first character of display_name. AvatarBuilder is
                        // set to upper case and bold before build.
                        val avatarText = avatarBuilder.build(
                            creatorModel.display_name.first()
                                .toString()
                        )

                        itemCreatorBinding.ivCreatorImage.setImageDrawable(avatarText)
                    }
                } else {
                    // The transparent background replaces the placeholder background that an
                    // earlier letter-avatar bind may have set on this recycled view.
                    itemCreatorBinding.ivCreatorImage.setBackgroundResource(android.R.color.transparent)

                    fragment.requireContext()
                    // Both URLs add a transformation query with the card background color, with
                    // alpha removed as in the category branch. The profile placeholder is used
                    // while the image loads.
                    ImageLoader.loadImageWithHighlight(
                        itemCreatorBinding.root.context,
                        itemCreatorBinding.ivCreatorImage,
 AppUtils.getMediaUrl(
                            creatorModel.display_pic_url, false
                        ) + "?tr=w-160,h-160,fo-face,r-100,bg-" + Integer.toHexString(
                            ContextCompat.getColor(
                                itemCreatorBinding.root.context,
                                R.color.cardBackground
                            )
                        ).substring(2) + ",cm-pad_resize,f-webp",
                        AppUtils.toAssetUrl(
                            creatorModel.display_pic_url
                        ) + "?tr=w-160,h-160,fo-face,r-100,bg-" + Integer.toHexString(
                            ContextCompat.getColor(
                                itemCreatorBinding.root.context,
                                R.color.cardBackground
                            )
                        ).substring(2) + ",cm-pad_resize,f-webp",
                        ImageLoader.cacheAllOptions,
                        R.drawable.ic_placeholder_profile
                    )
                }

                itemCreatorBinding.root.setOnClickListener {
                    listener?.invoke(creatorModel, position)
                }

                val name = creatorModel.display_name
                itemCreatorBinding.creatorName.text = name

                // setVerified is true only when isVerified is exactly true; false and null both
                // become null. As a result, addIcon runs on every bind, with false for those
                // cases.
                val setVerified =
                    if (creatorModel.isVerified == true) {
                        true
                    } else null


                if (setVerified == true) {
                    itemCreatorBinding.creatorName.addIcon(true)
                } else {
                    itemCreatorBinding.creatorName.addIcon(false)
                }

                // Calculate margins in pixels
                val topMarginInDp = when (position) {
                    0, 1, 2 -> 16f // Top margin for the first three positions
                    else -> 0f // No top margin for other positions
                }
                val topMarginInPixels =
                    topMarginInDp * (itemCreatorBinding.root.context.resources.displayMetrics.xdpi / 160f)

                (itemCreatorBinding.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    topMarginInPixels.toInt()

            }

            else -> {
                // Default case
                val defaultBinding = holder as ItemAdapterBinding
                // The cast is a statement, so item is smart-cast to ItemV2ResponseModelFiltered
                // for the rest of the branch.
                item as ItemV2ResponseModelFiltered
                ViewUtils.show(defaultBinding.oldPriceLayout)
                // rewardsName is cleared first, so the emptiness check further down reflects only
                // this item and not text left from a previous bind.
                defaultBinding.rewardsName.text = ""
                // availabilityTag is true when saleTag is null or empty, and then the status view
                // is hidden. Otherwise the view is shown with the tag text.
                val availabilityTag =
                    if (item.saleTag.isNullOrEmpty()) {
                        true
                    } else false
                if (availabilityTag == true) ViewUtils.hide(defaultBinding.availabilityStatus) else {
                    ViewUtils.show(defaultBinding.availabilityStatus)
                    defaultBinding.availabilityStatus.text = item.saleTag
                }

                ViewUtils.show(defaultBinding.dividerLine)
                ViewUtils.show(defaultBinding.creatorLayout)

                // The avatar URL comes from a nullable creator; with no creator, getMediaUrl
                // receives null.
                defaultBinding.root.context.let {
                    ImageLoader.loadImage(
                        it, defaultBinding.creatorImage,
                        AppUtils.getMediaUrl((item.creator?.displayPicUrl), false),
                        placeholder = R.drawable.ic_placeholder_profile,
                        applyConfig = RequestOptions()
                    )
                }

                // When creator is absent, creatorName receives null text.
                val rawUserName = item.creator?.displayName
                defaultBinding.creatorName.text = rawUserName

                val setVerified =
                    if (item.creator?.isVerified == true) {
                        true
                    } else null


                if (setVerified == true) {
                    defaultBinding.creatorName.addIcon(true)
                } else {
                    defaultBinding.creatorName.addIcon(false)
                }

                defaultBinding.itemName.text = item.name
                // Only the first reward's name is used. An empty rewards list or a null name
                // leaves rewardsName empty.
                item.rewards.firstOrNull()?.name?.let {
                    defaultBinding.rewardsName.text = String.format(
                        defaultBinding.root.context.getString(R.string.dg_card_reward_text),
                        it
                    )
                }

                // The fallback label appears only when no reward name was set and the signed-in
                // user is not this item's creator. user_id defaults to 0 when not stored, and a
                // null creator counts as not the owner, so the label is shown in that case too.
                if (defaultBinding.rewardsName.text.isEmpty()) {
                    val isOwner = item.creator?.let {
                        it.id == SessionPrefs.mPrefs.getInt("user_id", 0)
                    } ?: false
                    if (!isOwner) {
                        defaultBinding.rewardsName.text = String.format(
                            defaultBinding.root.context.getString(R.string.dg_card_reward_text),
                            ActionLabels.DEFAULT
                        )
                    }
                }

                // For video content, the play icon is shown and "/ik-thumbnail.jpg" is added to
                // the media URL path before the query. Otherwise the icon is hidden and the query
                // goes directly on the media URL. The toAssetUrl variant below never gets that
                // path segment.
                val thumbnail = if (ViewUtils.isVideo(item.assetContentType)) {
                    ViewUtils.show(defaultBinding.ivPlayVideo)
                    AppUtils.getMediaUrl((item.thumbnailRelUrl), false) + ("/ik-thumbnail.jpg" +
                            ("?tr=w-640,h-640,bg-" +
                                    Integer.toHexString(
                                        ContextCompat.getColor(
                                            defaultBinding.root.context,
                                            R.color.cardBackground
                                        )
                                    ).substring(2) +
                                    ",cm-pad_resize,f-webp"))
                } else {
                    ViewUtils.hide(defaultBinding.ivPlayVideo)
                    AppUtils.getMediaUrl((item.thumbnailRelUrl), false) + "?tr=w-640,h-640,bg-" +
                            Integer.toHexString(
                                ContextCompat.getColor(
                                    defaultBinding.root.context,
                                    R.color.cardBackground
                                )
                            ).substring(2) +
                            ",cm-pad_resize,f-webp"
                }
                // This is the same attachment check as in the other branches; it throws before the
                // image request when the fragment is detached.
                fragment.requireContext()
                ImageLoader.loadImageWithHighlight(
                    defaultBinding.root.context, defaultBinding.itemImageView,
                    thumbnail,
                    AppUtils.toAssetUrl(
                        item.thumbnailRelUrl
                    ) + "?tr=w-640,h-640,bg-" + Integer.toHexString(
                        ContextCompat.getColor(
                            defaultBinding.root.context,
                            R.color.cardBackground
                        )
                    ).substring(2) + ",cm-pad_resize,f-webp",
                    ImageLoader.fitCenterCacheAllOptions,
                    R.drawable.ic_placeholder_square
                )

                // The old-price layout is shown again here, so a view hidden by an earlier bind is
                // visible before the discount decision below.
                ViewUtils.show(defaultBinding.oldPriceLayout)
                ViewUtils.show(defaultBinding.currentPriceLayout)
                // pr carries priceText, discountOrMainPriceText, discountLabel and isDigitalGood,
                // which are all used below.
                val pr = ItemHelper.getFilteredPriceDisplay(defaultBinding.root.context, item)

                // The current-price layout receives only priceText; its second and third price
                // arguments are null.
                defaultBinding.currentPriceLayout.bindPrices(
                    pr.priceText,
                    null,
                    null,
                    pr.isDigitalGood
                )

                // Without pr.discountOrMainPriceText, only the current price layout remains. Otherwise the old-price
                // layout hides its new-price view, so it shows the earlier price alone.
                if (pr.discountOrMainPriceText == null) {
                    ViewUtils.hide(defaultBinding.oldPriceLayout)
                } else {
                    defaultBinding.oldPriceLayout.bindPrices(
                        pr.priceText, pr.discountOrMainPriceText, pr.discountLabel, pr.isDigitalGood
                    )
                    // newPriceView belongs to the old-price layout's own binding and is hidden
                    // only in the discount case.
                    ViewUtils.hide(defaultBinding.oldPriceLayout.binding.newPriceView)
                }

                // The like icon and its click handler are touched only when reaction, like and
                // self are all non-null. Otherwise ivLike keeps the visibility, icon and listener
                // from any previous bind.
                item.reaction?.like?.self?.let { isLiked ->
                    ViewUtils.show(defaultBinding.ivLike)
                    val icon = when {
                        isLiked -> R.drawable.ic_like_filled_small
                        else -> R.drawable.ic_like_small
                    }

                    defaultBinding.ivLike.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            defaultBinding.root.context.resources,
                            icon,
                            null
                        )
                    )

                    // A new LikeClickListener is created on each bind with the current item,
                    // position and liked state, and it replaces the listener from earlier binds.
                    defaultBinding.ivLike.setOnClickListener(
                        LikeClickListener(item, fragment, position, isLiked)
                    )
                }

                defaultBinding.root.setOnClickListener {
                    listener?.invoke(item, position)
                }

                // Calculate margins in pixels
                if (position == 0) {
                    // Only position 0 gets 16 scaled by xdpi / 160. For example, xdpi 420 gives 16
                    // × 2.625 = 42 px.
                    val topMarginInDp = 16f // Top margin for row 0

                    val topMarginInPixels =
                        topMarginInDp * (defaultBinding.root.context.resources.displayMetrics.xdpi / 160f)

                    (defaultBinding.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                        topMarginInPixels.toInt()
                } else {
                    // Zero times any density is 0, so every other row gets a 0 top margin, which
                    // clears one that a recycled view may carry.
                    val topMarginInDp = 0f // No top margin for other rows

                    val topMarginInPixels =
                        topMarginInDp * (defaultBinding.root.context.resources.displayMetrics.xdpi / 160f)

                    (defaultBinding.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                        topMarginInPixels.toInt()
                }
            }
        }
    }
}
