package com.walletconnect

import io.vallazo.module.repo.db.AppDB
import android.content.Context
import android.content.Intent
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.data.log.analytics.events.CommonEvents
import io.vallazo.localisation.LocaleManager
import io.vallazo.ui.item.preview.DigitalGoodsDetailV2Activity
import io.vallazo.ui.item.preview.ItemPreviewScreen
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered

object ItemHelper {
    
    /**
     * Extension function to get available quantity for ItemV2ResponseModel
     * Formula: quantity - soldQuantity
     * Returns -1 if no listing available
     */
    fun ItemV2ResponseModel.getAvailableQuantity(): Int {
        // Null quantity or sold count is read as 0, so quantity 10 with soldQuantity 3 gives 7.
        // With no listing the result is -1, which keeps "no listing" apart from 0 ("sold out").
        return itemListing.firstOrNull()?.run {
            (quantity ?: 0) - (soldQuantity ?: 0)
        } ?: -1
    }
    
    /**
     * Extension function to get universal action button label
     */
    fun ItemV2ResponseModel.getActionLabel(context: android.content.Context): String {
        return try {
            val soldAs = itemListing.firstOrNull()?.saleOrder?.soldAs
            // A null soldAs becomes the string "null" here and falls through to the free label, as
            // does any value other than vote or donation.
            when (soldAs.toString()) {
                "vote" -> ActionLabels.voteLabel
                "donation" -> "\ud83d\uddf3\ufe0f Donate now"
                else -> context.getString(R.string.profile_v2_item_card_get_it_for_free)
            }
        } catch (e: Exception) {
            // Any exception while reading the listing falls back to the same free label as the
            // else branch.
            context.getString(R.string.profile_v2_item_card_get_it_for_free)
        }
    }
    
    /**
     * Extension function to get sale_category for analytics
     * Maps can_buy and sale_type to standardized categories:
     * - on_gift: can_buy=true, direct sale (sale_type=0)
     * - on_sale: can_buy=true, any other sale type
     * - others: can_buy not true
     */
    fun ItemV2ResponseModel.getSaleCategory(): String {
        return if (canBuy == true) {
            if (isDirectSale()) "on_gift" else "on_sale"
        } else {
            "others"
        }
    }
    
    /**
     * Create Intent for navigating to item detail
     * Handles DG detail version routing logic with optional parameters
     */
    fun createItemIntent(
        context: android.content.Context,
        itemId: Int,
        code: String? = null,
        orderId: String? = null,
        creationSource: String? = null,
        query: String? = null
    ): android.content.Intent {
        val mPrefs = PrefsHelper.mPrefs
        // Only a stored value of exactly 1 routes to the V2 screen. A missing key reads as 0 and,
        // like any other value, opens ItemPreviewScreen.
        return if (mPrefs.getInt("dg_detail_version", 0) == 1) {
            // DG detail V2 implementation
            android.content.Intent(context, DigitalGoodsDetailV2Activity::class.java).apply {
                // Both branches put the same extra keys, so a key added to one screen's route must
                // also be added to the other.
                putExtra("item_id", itemId)
                putExtra("code", code)
                putExtra("order_id", orderId)
                putExtra("creationSource", creationSource)
                putExtra("query", query)
            }
        } else {
            // Old DG detail implementation
            android.content.Intent(context, ItemPreviewScreen::class.java).apply {
                putExtra("item_id", itemId)
                putExtra("code", code)
                putExtra("order_id", orderId)
                putExtra("creationSource", creationSource)
                putExtra("query", query)
            }
        }
    }
    
    /**
     * Create intent without order id; bits 0x4, 0x10 and 0x20 of defaultsMask
     * drop code, creationSource and query
     */
    fun createItemIntent(
        context: android.content.Context,
        itemId: Int,
        code: String?,
        creationSource: String?,
        query: String?,
        defaultsMask: Int
    ): Intent {
        // Each set bit drops its argument. For example, mask 0x14 clears code and creationSource
        // but keeps query. orderId is always null in this overload.
        val finalCode = if (defaultsMask and 0x4 != 0) null else code
        val finalCreationSource = if (defaultsMask and 0x10 != 0) null else creationSource
        val finalQuery = if (defaultsMask and 0x20 != 0) null else query
        
        return createItemIntent(context, itemId, finalCode, null, finalCreationSource, finalQuery)
    }
    
    /**
     * Get filtered price display
     * Used for search/filtered results that have different data structure
     * Returns PriceDisplay with all necessary price information
     */
    fun getFilteredPriceDisplay(context: Context, item: ItemV2ResponseModelFiltered): PriceDisplay {
        // Step 1: Get main price
        val mainPrice: String?
        val mainPriceSymbol: String
        // Local price wins when non-empty. Only the local price is locale-formatted, and the USD
        // price is used as stored.
        if (!item.salePriceLocal.isNullOrEmpty()) {
            mainPrice = item.salePriceLocal?.formatNumber(LocaleManager.numberLocale)
            mainPriceSymbol = item.salePriceLocalSymbolShort ?: ""
        } else {
            mainPrice = item.salePriceUsd
            mainPriceSymbol = item.salePriceUsdSymbolShort ?: ""
        }
        
        // Step 2: Get discount price and percentage
        var discountLabel: String? = null
        val discountPrice: String
        val discountPercentageText: String
        // Which discount fields are used depends only on the discount's local price, not on which
        // main price was picked above.
        if (!item.discount?.priceLocal.isNullOrEmpty()) {
            val origPrice = item.salePriceLocal
            val discPrice = item.discount?.priceLocal
            // A missing percent is passed as 0f.
            val discPercent = (item.discount?.percent ?: 0).toFloat()
            discountPercentageText = AppUtils.formatDiscountPercentage(origPrice, discPrice, discPercent)
            discountPrice = item.discount?.priceLocal?.formatNumber(LocaleManager.numberLocale) ?: ""
            discountLabel = item.discount?.priceLocalSymbolShort
        } else {
            val origPrice = item.salePriceUsd
            val discPrice = item.discount?.priceUsd
            val discPercent = (item.discount?.percent ?: 0).toFloat()
            discountPercentageText = AppUtils.formatDiscountPercentage(origPrice, discPrice, discPercent)
            discountPrice = item.discount?.priceUsd ?: ""
            discountLabel = item.discount?.priceUsdSymbolShort
        }
        
        // Step 3: Show discount if available
        val discountText = if (discountPrice.isNotEmpty() && mainPrice != discountPrice) {
            "$discountPercentageText${context.getString(R.string.list_item_discount_percentage)}"
        } else null
        
        // Step 4: Show original price if discounted
        val priceText = if (discountPrice.isNotEmpty() && mainPrice != discountPrice) {
            "$mainPriceSymbol$mainPrice"
        } else null
        
        // Step 5: Show discount price or original price
        val finalPrice = if (discountPrice.isNotEmpty()) discountPrice else mainPrice
        // An empty or null discount symbol falls back to the main price symbol.
        val finalLabel = if (!discountLabel.isNullOrEmpty()) discountLabel else mainPriceSymbol
        // For example, main "$" "10" with discount "8" under "$" gives "$8" here and "$10" as the
        // struck-through text. If the formatted strings match, no discount or original price text
        // is shown.
        val finalPriceText = "$finalLabel$finalPrice"
        
        // Determine if DG (saleType=0 for filtered items)
        val isDG = item.saleType == 0
        
        // discountOrMainPriceText and discountLabel are null whenever no distinct discount
        // applies.
        return PriceDisplay(
            priceText = finalPriceText,
            discountOrMainPriceText = priceText,
            discountLabel = discountText,
            isDigitalGood = isDG
        )
    }
    
    /**
     * Extension function to get price display string
     * Handles local currency priority and discount display logic
     * Returns null if the item has no listing
     */
    fun ItemV2ResponseModel.getPriceDisplay(context: Context): PriceDisplay? {
        // Only the first listing is read. An empty list returns null rather than an empty display.
        if (itemListing.size > 0) {
            val listing = itemListing.first()
            listing.priceUsdSymbol
            val priceLocal = listing.priceLocal
            
            // Step 1: Get main price
            val mainPrice: String?
            val mainPriceSymbol: String?
            if (priceLocal.isNotEmpty()) {
                // Only the local price is locale-formatted, and the USD fallback is used as
                // stored.
                mainPrice = listing.priceLocal.formatNumber(LocaleManager.numberLocale)
                mainPriceSymbol = listing.priceLocalSymbolShort ?: ""
            } else {
                mainPrice = listing.priceUsd
                mainPriceSymbol = listing.priceUsdSymbolShort ?: ""
            }
            
            // Step 2: Get discount price and percentage
            val discountPriceLocal = listing.discount?.priceLocal
            // The percentage uses local prices only when the discount has a local price, even if
            // the main price above came from USD.
            val discountPercentage = if (discountPriceLocal?.isNotEmpty() == true) {
                AppUtils.formatDiscountPercentage(
                    listing.priceLocal,
                    listing.discount?.priceLocal,
                    listing.discount?.percent?.toFloat() ?: 0f
                )
            } else {
                AppUtils.formatDiscountPercentage(
                    listing.priceUsd,
                    listing.discount?.priceUsd,
                    listing.discount?.percent?.toFloat() ?: 0f
                )
            }
            
            val discountPrice: String?
            val discountLabel: String?
            if (discountPriceLocal?.isNotEmpty() == true) {
                discountPrice = listing.discount?.priceLocal?.formatNumber(LocaleManager.numberLocale)
                discountLabel = listing.discount?.priceLocalSymbolShort
            } else {
                discountPrice = listing.discount?.priceUsd
                discountLabel = listing.discount?.priceUsdSymbolShort
            }
            
            // Step 3: Show discount if applicable
            val discountTextPrice = if (!discountPrice.isNullOrEmpty()) {
                // The compared values are formatted strings, so a discount equal to the main price
                // shows no percentage.
                if (mainPrice != discountPrice) {
                    discountPercentage + context.getString(R.string.list_item_discount_percentage)
                } else null
            } else null
            
            // Step 4: Show original price if discount exists
            val priceText = if (!discountPrice.isNullOrEmpty()) {
                if (mainPrice != discountPrice) {
                    "$mainPriceSymbol$mainPrice"
                } else null
            } else null
            
            // Step 5: Show discount price or main price
            val finalPrice = if (!discountPrice.isNullOrEmpty()) discountPrice else mainPrice
            // A null or empty discount symbol falls back to the main symbol, which may itself be
            // empty.
            val finalLabel = if (!discountLabel.isNullOrEmpty()) discountLabel else mainPriceSymbol
            val labelAndPrice = "$finalLabel$finalPrice"
            
            // Determine if DG
            val isDG = isDirectSale()
            
            return PriceDisplay(
                priceText = labelAndPrice,
                discountOrMainPriceText = priceText,
                discountLabel = discountTextPrice,
                isDigitalGood = isDG
            )
        }
        
        return null
    }
    
    fun ItemV2ResponseModel.getPurchasedOrSoldAs(): String {
        // The sale order's soldAs takes precedence. When both it and the transaction are absent,
        // the result is the string "null".
        return if (itemListing.firstOrNull()?.saleOrder?.soldAs != null) {
            itemListing.firstOrNull()?.saleOrder?.soldAs.toString()
        } else {
            activeTransaction?.purchasedAs.toString()
        }
    }
    
    fun ItemV2ResponseModel.isDirectSale(): Boolean {
        // A missing listing or sale order counts as not a direct sale.
        return itemListing.firstOrNull()?.saleOrder?.saleType == 0
    }
    
    /**
     * Extension function to check if user has purchased or is airdropped this item within last 5 minutes
     */
    fun ItemV2ResponseModel.hasRecentPurchaseIntent(context: android.content.Context): Boolean {
        try {
            // A null id is looked up as -1.
            val myId = this.id ?: -1
            val cache = ItemCache(AppDB.getAppDatabase(context))

            // If user already owns this item (not as creator), remove the cache entry
            if (this.isOwnedNotCreated()) {
                this.id?.let { cache.remove(it) }
                return false
            }

            val entity = cache.get(myId)
            // The id is matched again so that a different row under the key is ignored.
            if (entity != null && entity.id == myId) {
                // Check if cache is still valid (within last 5 minutes)
                val entityTime = java.time.Instant.ofEpochMilli(entity.timestamp)
                val currentTime = java.time.Instant.ofEpochMilli(System.currentTimeMillis())
                val duration = java.time.Duration.between(entityTime, currentTime)
                val fiveMinDuration = 5

                // toMinutes truncates, so an entry aged 5 min 59 s is still valid. It expires once
                // six whole minutes have passed and is removed on that read.
                if (duration.toMinutes() > fiveMinDuration) {
                    cache.remove(myId)
                    return false
                }

                // Return true for both airdrop and buy initiations
                return entity.type == "airdrop" || entity.type == "buy"
            }
        } catch (e: Exception) {
            // Any database or cache failure is treated as no recent intent.
            e.printStackTrace()
        }
        return false
    }
    
    /**
     * Extension function to check if item is eligible for deletion
     * Returns true if item is created by user and visible (visibility=2)
     */
    fun ItemV2ResponseModel.isEligibleForDeletion(): Boolean {
        // Both checks are required. Visibility values other than 2 are never eligible.
        return this.isCreatedByCurrentUser() && this.visibility == 2
    }
    
    /**
     * Extension function to check if item is protected sale
     * @return true if item is direct sale AND protected is true, false otherwise
     */
    fun ItemV2ResponseModel.isProtectedSale(): Boolean {
        // Only direct sales can be protected, and a null protected flag counts as false.
        return if (this.isDirectSale()) {
            this.itemListing.firstOrNull()?.saleOrder?.`protected` == true
        } else {
            false
        }
    }
    
    /**
     * Extension function to check if item is created by current user
     * @return true if creator id matches current user id, false otherwise
     */
    fun ItemV2ResponseModel.isCreatedByCurrentUser(): Boolean {
        val creator = this.creator ?: return false
        // A missing user_id pref reads as 0.
        val currentUserId = SessionPrefs.mPrefs.getInt("user_id", 0)
        return creator.id == currentUserId
    }

    /**
     * Extension function to check if item is owned by user but not created by them
     * (e.g. purchased or gifted)
     */
    fun ItemV2ResponseModel.isOwnedNotCreated(): Boolean {
        // A null owned counts as not owned, and a null isCreator counts as not creator.
        return (this.owned == true) && (this.isCreator != true)
    }

    
    /**
     * Launches item preview activity
     * Handles DG detail version logic internally
     * Bits 0x4 and 0x8 of defaultsMask drop code and orderId
     */
    fun launchItemPreview(
        context: android.content.Context,
        itemId: Int,
        code: String? = null,
        orderId: String? = null,
        defaultsMask: Int = 0
    ) {
        // Bit 0x4 drops code and bit 0x8 drops orderId. creationSource and query are always null
        // on this path.
        val finalCode = if (defaultsMask and 0x4 != 0) null else code
        val finalOrderId = if (defaultsMask and 0x8 != 0) null else orderId
        
        val intent = createItemIntent(context, itemId, finalCode, finalOrderId, null, null)
        context.startActivity(intent)
    }


    
    /**
     * Universal share function for DG items
     * Handles share dialog and analytics tracking
     * @param mc Context for showing share dialog, may be null
     * @param model The item model to share
     * @param analyticsLogger Analytics logger for tracking share events
     */
    fun shareItem(
        mc: Context?,
        model: ItemV2ResponseModel,
        analyticsLogger: AnalyticsLogger
    ) {
        // With a null context no dialog is shown, but the share event below is still logged.
        mc?.apply {
            ViewUtils.shareText(
                this,
                "${getString(io.vallazo.R.string.share_message_item, model.name, model.creator?.displayName)}\nhttps://www.shop.example/${getString(io.vallazo.R.string.share_items)}/${model.id}/"
            )
        }
        // The model id and name are sent as is, even when null.
        analyticsLogger.logEvent(
            CommonEvents.CommonShareEvent, mapOf(
                "content_type" to "item",
                "id" to model.id,
                "content_name" to model.name
            )
        )
    }

    // The short names the screens of app/ui call (ba2 is this object, AppScreenAliases.kt), each delegating to the member above.
    fun b(context: Context, item: ItemV2ResponseModel): String = item.getActionLabel(context)
    fun c(item: ItemV2ResponseModel): String = item.getSaleCategory()
    fun f(context: Context, item: ItemV2ResponseModel): PriceDisplay? = item.getPriceDisplay(context)
    // h takes the NFT pass state's item as it is read (a nullable property); a null item throws.
    fun h(item: ItemV2ResponseModel?): String = item!!.getPurchasedOrSoldAs()
    fun i(item: ItemV2ResponseModel): Boolean = item.isDirectSale()
    fun j(context: Context, item: ItemV2ResponseModel): Boolean = item.hasRecentPurchaseIntent(context)
    fun n(item: ItemV2ResponseModel): Boolean = item.isOwnedNotCreated()
    fun o(context: Context, itemId: Int) = launchItemPreview(context, itemId)
}
