/*
 * Shows one item and runs the actions on it. onCreate reads item_id and code, sets up the activity
 * tab and calls fetchItemData, whose handler passes the item to bindItemModel. bindItemModel
 * copies the item and its first listing into the screen's fields. The menu, listing, claim,
 * purchase and navigation methods later read those fields, so they depend on a bind having run.
 * Each request method observes a view-model LiveData with its own handler object, and the claim
 * and purchase handlers can lead to startPurchaseSuccessScreen, which opens the result screen with
 * the bound fields.
 */
package io.vallazo.ui.item.preview

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayoutMediator
import com.walletconnect.AnalyticsLogger
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.BaseActivity
import com.walletconnect.DialogFragmentBase
import com.walletconnect.DialogResultListener
import com.walletconnect.FragmentsPagerAdapter
import com.walletconnect.ItemPreviewClickListener
import com.walletconnect.ItemPreviewActionListener
import com.walletconnect.ScreenViewDialog
import com.walletconnect.SessionPrefs
import com.walletconnect.TabTextBinder
import com.walletconnect.inflateView
import com.walletconnect.ImageLoader
import com.walletconnect.ItemHelper
import com.walletconnect.ProgressDialogs
import com.walletconnect.Resource
import com.walletconnect.ViewModelFactory2
import io.vallazo.R
import io.vallazo.commons.AppUtils
import io.vallazo.data.model.ItemModel
import io.vallazo.databinding.ActivityItemPreviewBinding
import io.vallazo.ui.dashboard.more.GetAccessWebView
import io.vallazo.ui.item.ItemViewModel
import io.vallazo.ui.item.ListBuyViewModel
import io.vallazo.ui.item.buy.ItemPurchaseSuccessScreen
import io.vallazo.ui.item.edit.EditItemScreen
import io.vallazo.ui.item.quickEdit.QuickEditItemScreen
import io.vallazo.ui.item.sale.ListForSaleScreen
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody

/**
 * The older item preview (ItemHelper opens it unless dg_detail_version is 1). Extras: item_id, code,
 * order_id, creationSource, query. Written from its handlers in this package, with the members they
 * call: the item is loaded through ItemViewModel.getItem and shown by [bindItemModel]; the rewards
 * through RewardsViewModel.
 */
class ItemPreviewScreen : BaseActivity(), DialogResultListener {

    lateinit var binding: ActivityItemPreviewBinding

    /**
     * Two separate dialogs, so the purchase progress can be shown and dismissed apart from the
     * general loader; each is made on first use.
     */
    val progressDialog: Dialog by lazy { ProgressDialogs.createProgressDialog(this) }
    val purchaseProgressDialog: Dialog by lazy { ProgressDialogs.createProgressDialog(this) }

    /**
     * Each view model is built with its own factory and API service the first time it is read.
     */
    private val itemViewModel: ItemViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(ItemViewModel::class.java)
    }
    private val listBuyViewModel: ListBuyViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(ListBuyViewModel::class.java)
    }

    /**
     * Both getters return the same analyticsLogger.
     */
    val analytics: AnalyticsLogger get() = analyticsLogger
    val screenViewLogger: AnalyticsLogger get() = analyticsLogger
    val buyItemAnalyticsMap = HashMap<String, Any?>()

    var itemId = 0
    var itemKey = true
    /**
     * bindItemModel sets this to false, so it stays true only until the first item is shown.
     */
    var isFirstResume = true
    /**
     * Set from the code extra, or empty when the extra is absent.
     */
    var intentCode = ""
    var itemName = ""
    var assetUrl = ""
    var collectionId = 0
    var collectionName = ""
    var collectionVisibility = 0
    var creatorId = 0
    var creatorName = ""
    var ownerId = 0
    var isCurrentUserCreator = false
    var itemState = ""
    var visibility = 0
    var isAirdrop = false
    var isProtected = false
    /**
     * An empty value means no listing has been bound. showMoreOptions treats that as "not the
     * seller".
     */
    var saleOrderId = ""
    var sellerAccountId = 0
    var saleType = 0
    var saleStartTime = 0L
    var saleEndTime = 0L
    var listingQuantity = 0
    var soldQuantity = 0
    var itemPrice = ""
    /**
     * Empty means no discount, and getIAPProductIdForItem then uses itemPrice.
     */
    var discountPriceLocal = ""
    var discountCode = ""
    var currencySymbol = ""
    /**
     * Null until a listing with a product id is bound; fulfillIAPPurchase sends an empty string in
     * its place.
     */
    var googleProductId: String? = null
    var pendingCount = 0
    var purchaseInProgress = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityItemPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        itemId = intent.getIntExtra("item_id", 0)
        intentCode = intent.getStringExtra("code") ?: ""
        // The item's tabs: its activity history, titled by R.array.item_preview.
        binding.itemViewpager.adapter = FragmentsPagerAdapter(this).apply { addFragment(ItemActivityFragment().also { it.arguments = Bundle().apply { putInt("item_id", itemId) } }) }
        // The tab titles come from R.array.item_preview.
        TabLayoutMediator(binding.tlItemTabs, binding.itemViewpager, TabTextBinder(resources.getStringArray(R.array.item_preview), 3)).attach()
        // The first load passes true for the loader.
        fetchItemData(true)
    }

    /** The shown item; reset clears it after a failed load. */
    inner class StateView {
        /**
         * Clears only the item and collection names; the creator, price and buttons keep whatever
         * they showed.
         */
        fun reset() {
            binding.tvItemName.text = ""
            binding.tvCollectionName.text = ""
        }
    }

    /**
     * Returns a new, stateless instance on each call; it only acts on binding.
     */
    fun getStateView() = StateView()

    fun fetchItemData(loaderVisible: Boolean) {
        // The unchecked cast lets one handler type take each emission; a new FetchItemDataLambda
        // is built for each one.
        @Suppress("UNCHECKED_CAST")
        (itemViewModel.getItem(analyticsLogger, itemId) as LiveData<Resource<*>>).observe(this) { FetchItemDataLambda(loaderVisible, this).invoke(it) }
    }

    /** Keeps the fields the handlers read and shows the item. */
    fun bindItemModel(item: ItemModel) {
        // These fields persist after the bind, and the handlers and menus read them instead of the
        // item.
        itemName = item.name
        assetUrl = item.asset_rel_url ?: ""
        collectionId = item.collection.id
        collectionName = item.collection.name
        collectionVisibility = item.collection.visibility
        creatorId = item.creator.id
        creatorName = item.creator.display_name
        isCurrentUserCreator = item.is_creator
        itemState = item.state
        visibility = item.visibility
        soldQuantity = item.soldQuantity
        // Only the first listing counts. With no listings, the sale fields keep their earlier
        // values, which are the defaults or those of a previous bind.
        item.itemListings.firstOrNull()?.let { listing ->
            saleOrderId = listing.sale_order.id.toString()
            saleType = listing.sale_order.sale_type
            saleStartTime = listing.sale_order.start_time
            saleEndTime = listing.sale_order.end_time
            isProtected = listing.sale_order.protected
            sellerAccountId = listing.sale_order.seller_account_id
            isAirdrop = listing.zero_value
            listingQuantity = listing.quantity
            itemPrice = listing.price_usd
            currencySymbol = listing.price_usd_symbol_short
            googleProductId = listing.iap_product_id
        }
        // Marks that an item has been shown at least once.
        isFirstResume = false
        binding.tvItemName.text = item.name
        binding.tvCollectionName.text = item.collection.name
        binding.tvCreatorName.text = item.creator.display_name
        // The clicks of ItemPreviewClickListener: 0 creator, 1 image, 2 list for sale, 3 airdrop, 4 claim.
        binding.tvCreatorName.setOnClickListener(ItemPreviewClickListener(item, this))
        binding.ivItem.setOnClickListener(ItemPreviewClickListener(this, item, 1))
        binding.btnListForSale.setOnClickListener(ItemPreviewClickListener(this, item, 2))
        binding.btnAirdrop.setOnClickListener(ItemPreviewClickListener(this, item, 3))
        binding.btnClaim.setOnClickListener(ItemPreviewClickListener(this, item, 4))
        binding.ivMore.setOnClickListener { showMoreOptions() }
        binding.btnListForSale.visibility = if (item.can_sell) View.VISIBLE else View.GONE
        binding.btnAirdrop.visibility = if (item.can_sell) View.VISIBLE else View.GONE
        // Claim shows only for a zero-value first listing. With no listing the comparison is null
        // == true, so the button is hidden.
        binding.btnClaim.visibility = if (item.can_buy && item.itemListings.firstOrNull()?.zero_value == true) View.VISIBLE else View.GONE
        // A priced listing the user can buy shows its price and the buy button, which makes the buy order
        // that starts Play billing; the IAP product id for the price is fetched first, as the V2 item card does.
        val canBuy = item.can_buy && item.itemListings.firstOrNull()?.zero_value == false
        // The text is set even when the price is hidden. For example, symbol "$" and price "4.99"
        // give "$4.99".
        binding.tvPrice.text = currencySymbol + itemPrice
        binding.tvPrice.visibility = if (canBuy) View.VISIBLE else View.GONE
        binding.btnBuy.visibility = if (canBuy) View.VISIBLE else View.GONE
        // The listener is attached every time, even while the button is hidden.
        binding.btnBuy.setOnClickListener { ItemPreviewScreenCreateBuyOrder1(this).invoke(it) }
        // The product id is looked up only for a buyable item, ahead of any tap on buy.
        if (canBuy) getIAPProductIdForItem()
        ImageLoader.loadImage(this, binding.ivItem, AppUtils.getMediaUrl(item.asset_rel_url, false))
    }

    /**
     * The item's menu: row i is ItemPreviewActionListener's kind i, offered where it applies (the
     * creator edits, hides and deletes; the seller delists or cancels the airdrop and downloads a
     * protected airdrop's codes; others ask for a bulk buy or report).
     */
    fun showMoreOptions() {
        val dialog = ScreenViewDialog(this, screenViewLogger)
        inflateView(dialog, R.layout.bs_manage_item, R.id.tvEditItem)
        // The user is the seller only when a listing is bound and its seller id equals the stored
        // user_id. For example, user 42 on a protected airdrop sold by 42 sees cancel airdrop and
        // download codes, but not delist.
        val isSeller = saleOrderId.isNotEmpty() && sellerAccountId == SessionPrefs.mPrefs.getInt("user_id", 0)
        // A row's place in this list is the kind passed to ItemPreviewActionListener, from 0 for
        // edit to 9 for report. Reordering the list changes which action each row runs.
        val rows = listOf(
            R.id.tvEditItem to isCurrentUserCreator, R.id.tvDeList to (isSeller && !isAirdrop),
            R.id.tvCancelAirdrop to (isSeller && isAirdrop), R.id.tvDeleteItem to isCurrentUserCreator,
            R.id.tvDownloadCodes to (isSeller && isAirdrop && isProtected), R.id.tvSaveImage to true,
            R.id.tvItemVisibility to isCurrentUserCreator, R.id.tvContactUs to true,
            R.id.tvBulkBuy to !isCurrentUserCreator, R.id.tvReport to !isCurrentUserCreator
        )
        // Each id must exist in bs_manage_item, because the lookup is forced with !!. Hidden rows
        // get a listener too.
        rows.forEachIndexed { kind, (id, offered) ->
            val row = dialog.findViewById<View>(id)!!
            row.visibility = if (offered) View.VISIBLE else View.GONE
            row.setOnClickListener(ItemPreviewActionListener(this, dialog, kind))
        }
        // For a private item (visibility 1) the visibility row offers to show the item.
        if (visibility == 1) dialog.findViewById<TextView>(R.id.tvItemVisibility)!!.setText(R.string.dg_seller_bottom_sheet_show_dg)
        dialog.show()
    }

    /**
     * This and the next two methods are aliases that each call logout.
     */
    fun onSessionExpired() = logout()

    fun handleSessionExpired() = logout()

    fun navigateToLogin() = logout()

    fun showRewardsError(itemId: Int) {
        binding.llSuccessRewards.visibility = View.GONE
        binding.llErrorRewards.visibility = View.VISIBLE
    }

    fun showAlertError(title: String, icon: Int, message: String, btnShow: Boolean) = showErrorDialog(title, icon, message, btnShow)

    /**
     * Sends a like on the given element. The handler gets the action and the id to update the
     * view.
     */
    fun updateLikeReaction(id: Int, action: Boolean) {
        val data = mapOf("element_id" to id, "action" to action, "reaction_type" to "like", "element_type" to "item")
        @Suppress("UNCHECKED_CAST")
        (itemViewModel.updateUserReaction(analyticsLogger, data) as LiveData<Resource<*>>).observe(this) { ReactionResultHandler(this, action, id).invoke(it) }
    }

    fun deListItem() {
        // Delists the bound sale order, sending its id as a one-entry list.
        val data = mapOf("order_ids" to arrayListOf(saleOrderId))
        @Suppress("UNCHECKED_CAST")
        (itemViewModel.deListItem(analyticsLogger, data) as LiveData<Resource<Unit>>).observe(this) { DeListItemResultListener(this).invoke(it) }
    }

    fun deleteItem() {
        // Deletes this item, sending its id as a one-entry list.
        val data = mapOf("item_ids" to arrayListOf(itemId))
        @Suppress("UNCHECKED_CAST")
        (itemViewModel.deleteItem(analyticsLogger, data) as LiveData<Resource<Unit>>).observe(this) { DeleteItemResultListener(this).invoke(it) }
    }

    /**
     * Toggles between the two values: 1 becomes 2, and any other value, including 0, becomes 1.
     * The handler gets the new value.
     */
    fun changeItemVisibility() {
        // 1 is private, 2 public.
        val updatedVisibility = if (visibility == 1) 2 else 1
        // The part is created with no media type.
        val params = mapOf("visibility" to okhttp3.RequestBody.create(null, updatedVisibility.toString()))
        @Suppress("UNCHECKED_CAST")
        (itemViewModel.updateItem(analyticsLogger, itemId, params) as LiveData<Resource<Unit>>).observe(this) { ItemPreviewScreenChangeItemVisibility2(this, updatedVisibility).invoke(it) }
    }

    fun downloadAirdropCodesAndShare() {
        // The base comes from the api.base.url system property, with a fallback, and the item id
        // is appended as a query parameter.
        val url = System.getProperty("api.base.url", "https://api.app.example/") + "commerce/order/sale/generate_code_file/?item_id=$itemId"
        @Suppress("UNCHECKED_CAST")
        (itemViewModel.downloadAirdropCodes(analyticsLogger, url) as LiveData<Resource<ResponseBody>>).observe(this) { DownloadAirdropResultListener(this).invoke(it) }
    }

    fun checkStoragePermissionAndDownload() = downloadImage()

    fun downloadImage() {
        // Downloads the bound asset's media URL; an empty assetUrl is passed through as it is.
        @Suppress("UNCHECKED_CAST")
        (itemViewModel.downloadCurrentSelectedImage(this, AppUtils.getMediaUrl(assetUrl, false)) as LiveData<Resource<Unit>>).observe(this) { DownloadImageResultListener(this).invoke(it) }
    }

    fun getTradeToken(tradeOfferId: String, itemName: String, itemImage: String, creatorName: String, code: String) {
        @Suppress("UNCHECKED_CAST")
        (itemViewModel.getTradeToken(analyticsLogger, tradeOfferId, code) as LiveData<Resource<*>>).observe(this) {
            // The handler gets every detail passed in.
            TradeTokenResultHandler(this, tradeOfferId, itemName, itemImage, creatorName, code).invoke(it)
        }
    }

    fun createClaimOrder(tradeOfferId: String, claimCode: String) {
        // A claim always goes to the primary destination, with an empty destination value.
        val params: LinkedHashMap<String, Any> = linkedMapOf(
            "sale_order_id" to tradeOfferId, "destination_type" to "primary", "destination" to ""
        )
        // A free item that needs no code is claimed without a trade token.
        if (claimCode.isNotEmpty()) params["trade_token"] = claimCode
        // A mutable holder that starts empty and is shared with the handler.
        val destinationWalletName = Ref.ObjectRef<String>().also { it.element = "" }
        @Suppress("UNCHECKED_CAST")
        (itemViewModel.createClaimOrder(analyticsLogger, params) as LiveData<Resource<Unit>>).observe(this) {
            // The handler gets the holder, the destination type and both ids.
            ItemPreviewScreenCreateClaimOrder2(this, destinationWalletName, "primary", tradeOfferId, claimCode).invoke(it)
        }
    }

    /** Makes a buy order for the item's sale order; its result starts Play billing. */
    fun createBuyOrder(destination: String?, destinationType: String?) {
        // A null destinationType becomes "primary" and a null destination becomes "". The payment
        // provider id is fixed.
        val params: LinkedHashMap<String, Any> = linkedMapOf(
            "sale_order_id" to saleOrderId, "destination_type" to (destinationType ?: "primary"), "destination" to (destination ?: ""), "payment_provider_id" to 5
        )
        // The order is placed for the bound saleOrderId; ItemPreviewScreenCreateBuyOrder2 gets the
        // response body.
        @Suppress("UNCHECKED_CAST")
        (listBuyViewModel.createBuyOrder(analyticsLogger, params) as LiveData<Resource<ResponseBody>>).observe(this) { ItemPreviewScreenCreateBuyOrder2(this).invoke(it) }
    }

    /** Asks the IAP product id for the item's price (the discounted one when set). */
    fun getIAPProductIdForItem() {
        // For example, price "4.99" with no discount asks for the product id of "4.99", and a
        // discount of "2.99" asks for "2.99".
        val price = if (discountPriceLocal.isEmpty()) itemPrice else discountPriceLocal
        @Suppress("UNCHECKED_CAST")
        (listBuyViewModel.getIAPProductId(analyticsLogger, price) as LiveData<Resource<*>>).observe(this) { GetIAPProductIdCallback(this).invoke(it) }
    }

    fun fulfillIAPPurchase(purchaseOrderId: String, purchaseToken: String, maskUUID: String, orderId: String) {
        // Sends the Play order id and the bound product id as extra params, with "" in place of a
        // null product id.
        val extraParams = linkedMapOf<String, Any>("google_product_id" to (googleProductId ?: ""), "google_order_id" to purchaseOrderId)
        // The mask UUID identifies the buy order and the purchase token is sent as the payment
        // reference.
        val params = linkedMapOf<String, Any>("buy_order_mask_uuid" to maskUUID, "payment_reference" to purchaseToken, "extra_params" to extraParams)
        @Suppress("UNCHECKED_CAST")
        (listBuyViewModel.fulfillIAPPurchase(analyticsLogger, params) as LiveData<Resource<*>>).observe(this) {
            // The handler gets all four ids for the follow-up steps.
            FulfillIAPPurchaseCallback(this, orderId, purchaseOrderId, purchaseToken, maskUUID).invoke(it)
        }
    }

    /**
     * The result screen picks its title from these extras: is_claim gives the claim title with the
     * wallet name, and order_status "pending" gives the pending title. With no extras set it shows
     * the success title, and a null or empty orderId leaves the order row blank.
     */
    fun startPurchaseSuccessScreen(isClaim: Boolean = false, destinationWalletName: String? = null, orderStatus: String? = null, orderId: String? = null) {
        val intent = Intent(this, ItemPurchaseSuccessScreen::class.java)
        intent.putExtra("item_id", itemId)
        intent.putExtra("item_name", itemName)
        intent.putExtra("item_image", assetUrl)
        intent.putExtra("collection_name", collectionName)
        intent.putExtra("is_claim", isClaim)
        intent.putExtra("destination_wallet_name", destinationWalletName)
        intent.putExtra("order_status", orderStatus)
        intent.putExtra("order_id", orderId)
        startActivity(intent)
        // Every screen opened from here uses the same slide-in transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    fun openListForSaleScreen(isAirDrop: Boolean) {
        val intent = Intent(this, ListForSaleScreen::class.java)
        intent.putExtra("item_id", itemId)
        intent.putExtra("type", "item")
        // True opens the listing as an airdrop, false as a sale.
        intent.putExtra("is_airdrop", isAirDrop)
        intent.putExtra("creatorName", creatorName)
        // The user's free copies are not part of the item: the quantity is unknown (-1), and the sale
        // screen takes the free copies from the item's sale setup.
        intent.putExtra("quantity", -1)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    fun openEditItemScreen() {
        val intent = Intent(this, EditItemScreen::class.java)
        intent.putExtra("item_id", itemId)
        // Tells the edit screen it was opened from the preview.
        intent.putExtra("from_item_preview", true)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    fun openQuickEditScreen() {
        val intent = Intent(this, QuickEditItemScreen::class.java)
        intent.putExtra("item_id", itemId)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /** A private item is listed only after the user confirms; confirmed, it opens the sale or airdrop listing. */
    fun showPrivateConfirmation(screen: ItemPreviewScreen, type: String) {
        // The message names the collection when collectionVisibility is 1 and the item otherwise.
        // A type of "gift" opens the airdrop listing, and any other type opens the sale listing.
        AlertDialog.Builder(screen)
            .setTitle(R.string.confirmation_item_collection_private_title)
            .setMessage(if (collectionVisibility == 1) R.string.confirmation_item_collection_private_message else R.string.confirmation_item_private_message)
            .setPositiveButton(R.string.confirmation_withdrawal_proceed_positive) { _, _ -> screen.openListForSaleScreen(type == "gift") }
            .setNegativeButton(R.string.confirmation_withdrawal_proceed_negative, null)
            .show()
    }

    /** Users who are not creators are sent to the request access page. */
    fun showRequestCreatorAccess(screen: ItemPreviewScreen) {
        // Opens the access page with no extras.
        screen.startActivity(Intent(screen, GetAccessWebView::class.java))
        screen.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /** The claim sheet's result: the item was claimed to the named wallet. */
    override fun onDialogResult(dialog: DialogFragmentBase, data: Any?, tag: String?) {
        // The result must be a String or null; any other type throws when cast.
        startPurchaseSuccessScreen(isClaim = true, destinationWalletName = data as String?)
    }

    override fun onDialogCancel(dialog: DialogFragmentBase) {
        // Cancelling only dismisses the sheet.
        dialog.dismiss()
    }

    /**
     * Resolves the media URL and passes the type flag to the zoom dialog unchanged.
     */
    fun showAssetPreview(url: String?, type: Boolean) = showImageZoomDialog(AppUtils.getMediaUrl(url, false), type)

    /** The contact / bulk-buy request sheet for this item; type is a DGReportIntent value. */
    fun showBulkBuyRequest(type: String) {
        // The sheet gets the bound name, id and collection with the given type, and it is tagged
        // by its class name.
        val sheet = RequestBulkBuyDialogFragment()
        sheet.arguments = Bundle().apply {
            putString("item_name", itemName)
            putInt("item_id", itemId)
            putString("collection_name", collectionName)
            putString("type", type)
        }
        sheet.show(supportFragmentManager, sheet.javaClass.simpleName)
    }

    /** The ids of the items listed with this one (DispatchClickListener's rows pick one of them by position). */
    var itemSource: List<Int> = emptyList()

    /** Opens the item at position of source. */
    fun selectItem(position: Int, source: List<Int>) {
        // position must be a valid index in source, or the lookup throws.
        startActivity(ItemHelper.createItemIntent(this, source[position]))
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /** The item's rewards in the rewards web view, at url when one is given. */
    fun openRewards(url: String?) {
        // The web view gets the bound item details; url is added only when one is given.
        val intent = Intent(this, UnlockablesWebView::class.java)
        intent.putExtra("item_id", itemId)
        intent.putExtra("item_name", itemName)
        intent.putExtra("item_image", assetUrl)
        intent.putExtra("collection_name", collectionName)
        intent.putExtra("type", "item")
        if (url != null) intent.putExtra("url", url)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * Gives the screen's loader to outside callers; it is created on its first use.
         */
        fun getProgressDialog(screen: ItemPreviewScreen): Dialog = screen.progressDialog
    }
}
