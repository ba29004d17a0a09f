/*
 * Seller view of an item preview. It inflates and binds its views by hand, registers itself as the
 * view of sellerViewModel, and seeds that model with the item passed under the "data" argument.
 * Each emitted state toggles the loader, builds the recycler adapter once and later submits new
 * lists. The same state also decides which share and seller buttons appear, using the creator
 * flag, the item's state, the stored user id and a short-lived per-item cache. The delist, delete,
 * visibility and airdrop-code actions share one pattern: check connectivity and offer a retry
 * snackbar, otherwise observe a view-model call and hand each result to a helper that shows
 * feedback.
 */
package io.vallazo.ui.item.preview.ui.seller

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.base.customview.HeaderActionItem
import com.walletconnect.ClickDispatcher
import com.walletconnect.ItemHelper.getSaleCategory
import com.walletconnect.ItemHelper.isEligibleForDeletion
import com.walletconnect.SellerActionHandler
import com.walletconnect.ItemMapperAction
import com.walletconnect.DgThumbBinder
import com.walletconnect.FragmentTarget
import com.walletconnect.SellerCardBinderDelegate
import com.walletconnect.AdvancedInfoCardDelegate
import com.walletconnect.BinderRecyclerAdapter
import com.walletconnect.ItemCache
import com.walletconnect.ThumbnailAdapterItem
import com.walletconnect.ThumbnailAdapterData2
import com.walletconnect.DgAddBenefitAdapterData
import com.walletconnect.AdvancedInformationCardData
import com.walletconnect.DgSaleAdapterData
import com.walletconnect.ImageLoader
import androidx.viewbinding.ViewBindings
import com.walletconnect.MviView
import com.walletconnect.SessionPrefs
import com.walletconnect.ItemPreviewV2SellerScreenViewState
import com.walletconnect.DialogFragmentBase
import com.walletconnect.ProgressBarBinding
import com.walletconnect.DialogResultListener
import com.walletconnect.PrefsHelper
import io.vallazo.databinding.FragmentItemPreviewV2SellerViewBinding
import com.walletconnect.BaseScreenFragment
import com.walletconnect.ViewUtils
import io.vallazo.module.repo.db.AppDB
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.base.customview.HeaderLayout
import io.vallazo.base.customview.recyclerview.BottomOffsetDecoration
import io.vallazo.base.customview.recyclerview.LayoutManagerType
import io.vallazo.base.mvi.MviViewBinder
import io.vallazo.commons.IntentVariables.ItemState
import io.vallazo.data.log.analytics.events.ItemEvents
import io.vallazo.ui.item.edit.EditItemScreen
import io.vallazo.ui.item.preview.UnlockablesWebViewFragment
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.itembinder.DgAddBenefitItemBinder
import io.vallazo.ui.item.preview.itembinder.SaleDetailBinder
import io.vallazo.ui.item.preview.ui.ItemPreviewV2ScreenFragmentViewModel
import io.vallazo.ui.item.quickEdit.QuickEditItemScreen
import io.vallazo.ui.item.sale.ListForSaleScreen
import java.time.Duration
import java.util.Date
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import com.walletconnect.aj7
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Event type Nothing means handleSingleViewEvent can never actually be called with a value;
 * DialogResultListener lets child dialogs report back to this fragment.
 */
class ItemPreviewV2SellerFragment : BaseScreenFragment(), MviView<ItemPreviewV2SellerScreenViewState, Nothing>,
    DialogResultListener {
    /**
     * Scoped to this fragment; onCreateView binds this fragment as its view and passes it the
     * initial item.
     */
    val sellerViewModel: ItemPreviewV2SellerFragmentViewModel by viewModels()
    /**
     * Shared with the parent fragment through ownerProducer, so this fragment must be hosted
     * inside another fragment; the result observers and dialog callbacks call getItemDetails on it
     * to reload the item.
     */
    val parentViewModel: ItemPreviewV2ScreenFragmentViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    private val sellerAccessBinder = DigitalGoodsActionHandler(this)
    private val creatorNonSellerBinder = ItemMapperAction(this)
    private val nameAndDescBinder = SellerActionHandler(this)
    private val saleBinder = SellerActionHandler(this)
    private val thumbBinder = FragmentTarget(this, 1)
    private val addBenefitsBinder = DigitalGoodsActionHandler(this)

    /**
     * Assigned in onCreateView; the action methods and handleViewState use it, so calling them
     * before the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentItemPreviewV2SellerViewBinding

    /**
     * Does nothing when there is no context. Offline, it shows a snackbar whose action calls
     * deListItem again with the same model. Online, it sends the first listing's sale-order id, so
     * an order id of 42 becomes {"order_ids": ["42"]}. Each call attaches a fresh observer tied to
     * the view lifecycle.
     */
    fun deListItem(model: ItemV2ResponseModel) {
        context?.let { context ->
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                ViewUtils.showNoInternetSnackbar(binding.root, context, DeListItemClickListener(this, model))
            } else {
                val orderId = model.itemListing.firstOrNull()?.saleOrder?.id
                // A missing listing or sale order leaves orderId null, and toString then sends the
                // text "null".
                val data = mutableMapOf("order_ids" to arrayListOf(orderId.toString()))
                // Each emission builds a new DeListItemResultObserver and invokes it at once.
                sellerViewModel.deListItem(analyticsLogger, data).observe(viewLifecycleOwner) {
                    @Suppress("UNCHECKED_CAST")
                    DeListItemResultObserver(this, context, model)(it as aj7<Unit>)
                }
            }
        }
    }

    /**
     * Uses the same connectivity gate and retry as deListItem. The body lists the single model.id
     * under "item_ids", and each emission goes to a new DeleteItemStatusHandler.
     */
    fun deleteItem(model: ItemV2ResponseModel) {
        context?.let { context ->
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                ViewUtils.showNoInternetSnackbar(binding.root, context, DeleteItemClickListener(this, model))
            } else {
                val data = mutableMapOf("item_ids" to arrayListOf(model.id))
                sellerViewModel.deleteItem(analyticsLogger, data).observe(viewLifecycleOwner) {
                    DeleteItemStatusHandler(this, context, model)(it)
                }
            }
        }
    }

    /**
     * Same gate and retry pattern, but the snackbar gets the application context. Online, the
     * request address joins the marketplace.base.url system property (or its built-in default)
     * with the code-file path and the item id, so a null id is sent as "null".
     */
    fun downloadAirdropCodesAndShare(model: ItemV2ResponseModel) {
        context?.let { context ->
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                ViewUtils.showNoInternetSnackbar(binding.root, context.applicationContext, DownloadAirdropClickListener(this, model))
            } else {
                val url =
                    System.getProperty("marketplace.base.url", "https://api.marketplace.example/") + "commerce/order/sale/generate_code_file/?item_id=" + model.id
                // The downloaded codes are saved as codes.csv and opened (DownloadAirdropStatusHandler).
                sellerViewModel.downloadAirdropCodes(analyticsLogger, url).observe(viewLifecycleOwner) {
                    @Suppress("UNCHECKED_CAST")
                    DownloadAirdropStatusHandler(this, model)(it as aj7<ResponseBody>)
                }
            }
        }
    }

    /**
     * Passes the possibly null item id and a from_item_preview flag, then applies the slide
     * transition after starting the edit screen.
     */
    fun openEditItem(itemId: Int?) {
        val intent = Intent(context, EditItemScreen::class.java)
        intent.putExtra("item_id", itemId)
        intent.putExtra("from_item_preview", true)
        startActivity(intent)
        activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Same as openEditItem, except that no from_item_preview extra is passed.
     */
    fun openQuickEditItem(itemId: Int?) {
        val intent = Intent(context, QuickEditItemScreen::class.java)
        intent.putExtra("item_id", itemId)
        startActivity(intent)
        activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Logs the rewards-tap analytics event first, then shows the unlockables dialog as a child of
     * this fragment; a null item id is sent as -1.
     */
    fun openUnlockables(model: ItemV2ResponseModel, addNew: Boolean) {
        analyticsLogger.logEvent(
            ItemEvents.ItemRewardsCTATapped,
            mutableMapOf(
                "item_id" to model.id,
                "item_name" to model.name,
                "collection_id" to model.collection.id,
                "creator_id" to model.creator?.id,
                "item_status" to model.getSaleCategory()
            )
        )
        val unlockablesFragment = UnlockablesWebViewFragment()
        val bundle = Bundle()
        bundle.putInt("item_id", model.id ?: -1)
        bundle.putString("item_name", model.name)
        bundle.putString("collection_name", model.collection.name)
        bundle.putString("item_image", model.assetRelUrl.toString())
        bundle.putString("type", "item")
        bundle.putBoolean("add_new", addNew)
        unlockablesFragment.arguments = bundle
        unlockablesFragment.show(childFragmentManager, UnlockablesWebViewFragment::class.java.simpleName)
    }

    /**
     * When offline it shows a retry snackbar. Because let is inline, the return leaves the whole
     * method and not just the let block.
     */
    fun changeItemVisibility(model: ItemV2ResponseModel) {
        context?.let { context ->
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                ViewUtils.showNoInternetSnackbar(binding.root, context, ChangeItemVisibilityClickListener(this, model))
                return
            }
            // 1 when isEligibleForDeletion reports true, otherwise 2
            val visibility = if (model.isEligibleForDeletion()) 1 else 2
            // The value is sent as a single multipart form part; for example, an item eligible for
            // deletion sends the text "1".
            val params = HashMap<String, RequestBody>()
            params["visibility"] =
                visibility.toString().toRequestBody("multipart/form-data".toMediaType())
            // A null item id is sent as 0. The visibility that was sent is handed to
            // ChangeItemVisibilityResultObserver so its success toast matches the request.
            sellerViewModel.updateItem(analyticsLogger, model.id ?: 0, params)
                .observe(viewLifecycleOwner) {
                    @Suppress("UNCHECKED_CAST")
                    ChangeItemVisibilityResultObserver(this, context, visibility, model)(it as aj7<Unit>)
                }
        }
    }

    /**
     * Passes the remaining quantity: a listing of 10 with 3 sold gives 7. Null counts act as 0,
     * and with no listing -1 is sent instead.
     */
    fun openListForSale(model: ItemV2ResponseModel, isAirdrop: Boolean) {
        val intent = Intent(requireContext(), ListForSaleScreen::class.java)
        intent.putExtra("item_id", model.id)
        intent.putExtra("type", "item")
        intent.putExtra("is_airdrop", isAirdrop)
        intent.putExtra("creatorName", model.creator?.displayName)
        val listing = model.itemListing.firstOrNull()
        val quantity = if (listing != null) {
            (listing.quantity ?: 0) - (listing.soldQuantity ?: 0)
        } else {
            -1
        }
        intent.putExtra("quantity", quantity)
        startActivity(intent)
        activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Binds the layout by hand. missingId is updated before each lookup, so when a lookup returns
     * null and return@bind leaves the block, the exception names that view. For example, with no
     * divider_line the message reports divider_line.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_item_preview_v2_seller_view,
            container,
            false
        )
        var missingId = R.id.bottom_sticky_price_layout
        run bind@{
            val bottomStickyPriceLayout =
                ViewBindings.findChildViewById(view, R.id.bottom_sticky_price_layout) as ConstraintLayout? ?: return@bind
            missingId = R.id.divider_line
            val dividerLine = ViewBindings.findChildViewById<View>(view, R.id.divider_line) ?: return@bind
            missingId = R.id.header_layout
            val headerLayout = ViewBindings.findChildViewById(view, R.id.header_layout) as HeaderLayout? ?: return@bind
            missingId = R.id.progress_bar
            val progressBarView = ViewBindings.findChildViewById<View>(view, R.id.progress_bar) ?: return@bind
            // progress_bar is bound as an included layout; its root is what the observers show and
            // hide, and its imgLoader gets the loader graphic below.
            val progressBar = ProgressBarBinding.bind(progressBarView)
            missingId = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view) as RecyclerView? ?: return@bind
            missingId = R.id.sell_now
            val sellNow = ViewBindings.findChildViewById(view, R.id.sell_now) as CustomMaterialButton? ?: return@bind
            missingId = R.id.seller_ctas
            val sellerCtas = ViewBindings.findChildViewById(view, R.id.seller_ctas) as LinearLayout? ?: return@bind
            missingId = R.id.send_as_gift
            val sendAsGift = ViewBindings.findChildViewById(view, R.id.send_as_gift) as CustomMaterialButton? ?: return@bind
            missingId = R.id.share_social
            val shareSocial = ViewBindings.findChildViewById(view, R.id.share_social) as CustomMaterialButton? ?: return@bind
            missingId = R.id.share_social_layout
            val shareSocialLayout =
                ViewBindings.findChildViewById(view, R.id.share_social_layout) as FrameLayout? ?: return@bind

            binding = FragmentItemPreviewV2SellerViewBinding(
                view as ConstraintLayout,
                bottomStickyPriceLayout,
                dividerLine,
                headerLayout,
                progressBar,
                recyclerView,
                sellNow,
                sellerCtas,
                sendAsGift,
                shareSocial,
                shareSocialLayout
            )

            // Loads the loader graphic into the included progress bar; skipped when no context is
            // attached.
            context?.let {
                val loader = binding.progressBar.imgLoader
                ImageLoader.loadResourceWithPlaceholder(it, loader, R.drawable.ic_loader, null)
            }

            // Null when no "data" argument was given; it is passed on unchanged.
            val dgMetaData = arguments?.getParcelable<ItemV2ResponseModel>("data")
            // The observer is registered before loadData, so this fragment is already observing
            // when the item is first pushed.
            MviViewBinder.bind(sellerViewModel, viewLifecycleOwner, this)
            sellerViewModel.loadData(dgMetaData)

            binding.headerLayout.setBackButton(R.drawable.ic_back, HeaderBackAction(this))
            binding.headerLayout.setTitle("")
            // The three header actions carry ids 0, 1 and 2, and each tap passes the chosen id to
            // a new SetupHeaderSelectionHandler.
            binding.headerLayout.addActionItems(
                listOf(
                    HeaderActionItem(R.drawable.ic_home, 0),
                    HeaderActionItem(R.drawable.ic_share, 1),
                    HeaderActionItem(R.drawable.ic_more_vertical, 2)
                )
            ) { item -> SetupHeaderSelectionHandler(this).invoke(item.id) }
            // Returning from inside the run block leaves onCreateView, so the throw below is
            // reached only when a lookup failed.
            return binding.root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun handleSingleViewEvent(event: Nothing) {
    }

    override fun handleViewState(state: ItemPreviewV2SellerScreenViewState) {

        // The loader is shown while state.loading is true and hidden otherwise, on every state.
        if (state.loading) {
            ViewUtils.show(binding.progressBar.root)
        } else {
            ViewUtils.hide(binding.progressBar.root)
        }
        // An empty list leaves the recycler as it is. On the first non-empty list the adapter is
        // created with that list; later lists go through submitList.
        with(state.adapterData) {
            if (this.isNotEmpty()) {
                if (binding.recyclerView.adapter == null) {
                    val dgNameAndDescBinder = SellerCardBinderDelegate(nameAndDescBinder, DgNameAndDescBinderFunction(this@ItemPreviewV2SellerFragment))
                    val dgThumbBinder = DgThumbBinder(analyticsLogger, { DgThumbBinderFunction(this@ItemPreviewV2SellerFragment).invoke(it as ThumbnailAdapterData2) }, thumbBinder)
                    val dgAddBenefitsBinder = DgAddBenefitItemBinder({ DgAddBenefitsBinderFunction(this@ItemPreviewV2SellerFragment).invoke(it as DgAddBenefitAdapterData) }, addBenefitsBinder)
                    val advancedInfoBinder = AdvancedInfoCardDelegate({ AdvancedInfoBinderFunction(this@ItemPreviewV2SellerFragment).invoke(it as AdvancedInformationCardData) }, PrefsHelper.isCountryAllowed())
                    val dgSaleBinder = SaleDetailBinder(saleBinder) { DgSaleBinderFunction(this@ItemPreviewV2SellerFragment).invoke(it as DgSaleAdapterData) }
                    val dgSellerAccessBinder = SellerCardBinderDelegate(sellerAccessBinder, DgSellerAccessBinderFunction(this@ItemPreviewV2SellerFragment))
                    val dgCreatorNonSellerBinder = SellerCardBinderDelegate(creatorNonSellerBinder, DgCreatorNonSellerBinderFunction(this@ItemPreviewV2SellerFragment))
                    binding.recyclerView.layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    // Binders are keyed by the ordinal of SupportedViewType, so reordering that
                    // enum changes the view-type integers.
                    binding.recyclerView.adapter = BinderRecyclerAdapter(
                        this,
                        mapOf(
                            AdapterData.SupportedViewType.DG_THUMBNAIL.ordinal to dgThumbBinder,
                            AdapterData.SupportedViewType.DG_NAME_AND_DESC.ordinal to dgNameAndDescBinder,
                            AdapterData.SupportedViewType.DG_ADVANCED.ordinal to advancedInfoBinder,
                            AdapterData.SupportedViewType.DG_ADD_BENEFIT.ordinal to dgAddBenefitsBinder,
                            AdapterData.SupportedViewType.DG_SALE.ordinal to dgSaleBinder,
                            AdapterData.SupportedViewType.DG_SELLER_ACCESS.ordinal to dgSellerAccessBinder,
                            AdapterData.SupportedViewType.DG_CREATOR_NON_SELLER.ordinal to dgCreatorNonSellerBinder
                        ),
                        ViewTypeFunction(this@ItemPreviewV2SellerFragment)
                    )
                    // Added only together with the adapter, so repeated states do not stack
                    // offsets. The offset is the dp_130 dimension in pixels, or 0 without a
                    // context.
                    binding.recyclerView.addItemDecoration(
                        BottomOffsetDecoration(
                            context?.resources?.getDimension(R.dimen.dp_130)?.toInt() ?: 0,
                            LayoutManagerType.LINEAR_LAYOUT_MANAGER
                        )
                    )
                } else {
                    (binding.recyclerView.adapter as BinderRecyclerAdapter<ThumbnailAdapterItem>?)?.submitList(this)
                }
            }
        }

        // The button labels are set on every state, even when the model is null.
        binding.sellNow.text = context?.getString(R.string.dg_seller_page_sell_noew)
        binding.sendAsGift.text = context?.getString(R.string.dg_seller_page_send_as_gift)

        // All CTA visibility and click wiring below depends on state.model. A null model leaves the
        // buttons as they were.
        state.model?.let { model ->
            if (SessionPrefs.mPrefs.getBoolean("is_creator", false)) {
                // The share layout is shown for a creator unless the item is draft or deleted. The
                // seller buttons appear only when the item can be sold and the stored user_id
                // equals the creator's id.
                if (model.state != ItemState.DRAFT.state && model.state != ItemState.DELETED.state) {
                    ViewUtils.show(binding.shareSocialLayout)
                    // A live item's creator lists it for sale (0) or airdrops it (1) through
                    // SellAndAirdropCtaListener.
                    if (model.canSell == true && model.creator != null && SessionPrefs.mPrefs.getInt("user_id", 0) == model.creator?.id) {
                        ViewUtils.show(binding.sellerCtas)
                        binding.sellNow.setOnClickListener(SellAndAirdropCtaListener(model, this, 0))
                        binding.sendAsGift.setOnClickListener(SellAndAirdropCtaListener(model, this, 1))
                    } else {
                        ViewUtils.hide(binding.sellerCtas)
                    }
                } else {
                    // Draft or deleted items hide the share layout. The seller check is the same
                    // as for live items, but here the buttons open the list-for-sale screen
                    // directly, with false for a sale and true for an airdrop.
                    ViewUtils.hide(binding.shareSocialLayout)
                    if (model.canSell == true) {
                        val creator = model.creator
                        val creatorId = creator?.id
                        val isCreator = creator != null && SessionPrefs.mPrefs.getInt(
                            "user_id",
                            0
                        ) == creatorId
                        if (isCreator) {
                            ViewUtils.show(binding.sellerCtas)
                            binding.sellNow.setOnClickListener {
                                openListForSale(model, false)
                            }
                            binding.sendAsGift.setOnClickListener {
                                openListForSale(model, true)
                            }
                        } else {
                            ViewUtils.hide(binding.sellerCtas)
                        }
                    } else {
                        ViewUtils.hide(binding.sellerCtas)
                    }
                }
            } else {
                // A user not stored as a creator always sees the share layout; the seller buttons
                // are not changed here.
                ViewUtils.show(binding.shareSocialLayout)
            }


            // Hides both seller buttons for five minutes after a cached airdrop or buy on this
            // item. Example: an entry of type "buy" stamped 3 minutes ago hides them; one stamped
            // 7 minutes ago is removed instead. Because toMinutes truncates, an age of 5 minutes
            // 59 seconds still counts. Any exception is printed and the buttons are left alone.
            if (model.canSell == true) {
                val context = requireContext()
                // set when the cached last action on this item is a recent airdrop or buy
                var hideSellActionControls = false
                try {
                    var lastAction: String?

                    val itemId = model.id ?: -1
                    val itemCache = ItemCache(AppDB.getAppDatabase(context))
                    // For an owner who is not the creator, the cached entry is dropped without
                    // being checked, so the buttons stay as set above.
                    if (model.owned == true && model.isCreator != true) {
                        model.id?.let {
                            itemCache.remove(it)
                        }
                    } else {

                        val cacheEntry = itemCache.get(itemId)
                        // An entry is used only when its own id equals the id that was looked up.
                        if (cacheEntry != null && cacheEntry.id == itemId) {

                            lastAction = cacheEntry.type

                            val date1 = Date(cacheEntry.timestamp).toInstant()
                            val date2 = Date(System.currentTimeMillis()).toInstant()

                            val diff = Duration.between(date1, date2).toMinutes()

                            if (diff > 5) {
                                itemCache.remove(itemId)
                            } else {
                                if (lastAction == "airdrop" || lastAction == "buy") {
                                    hideSellActionControls = true
                                }
                            }

                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Nothing in this method shows sellNow or sendAsGift again; the branches above
                // show only their sellerCtas container.
                if (hideSellActionControls) {
                    ViewUtils.hide(binding.sellNow)
                    ViewUtils.hide(binding.sendAsGift)
                }
            }
            // Rebound for every state that has a model, capturing that state.
            binding.shareSocial.setOnClickListener(ClickDispatcher(1, state, this))
        }
    }

    /**
     * The ordinals of SupportedViewType are the view-type keys of the recycler adapter's binder
     * map.
     */
    class AdapterData {

        enum class SupportedViewType {
            DG_THUMBNAIL,
            DG_NAME_AND_DESC,
            DG_ADVANCED,
            DG_ADD_BENEFIT,
            DG_SALE,
            DG_SELLER_ACCESS,
            DG_CREATOR_NON_SELLER
        }
    }

    enum class MoreOptionDialogItem {
        EDIT_DG,
        HIDE_DG,
        DELIST_DG,
        DELETE,
        CANCEL_GIFT,
        DOWNLOAD_GIFT_PASSCODES,
        CONTACT_US
    }


    /**
     * Both the result path and the cancel path reload the item details with true, then dismiss the
     * dialog.
     */
    override fun onDialogResult(
        dialog: DialogFragmentBase,
        res: Any?,
        from: String?
    ) {
        parentViewModel.getItemDetails(true)
        dialog.dismiss()
    }

    override fun onDialogCancel(dialog: DialogFragmentBase) {
        parentViewModel.getItemDetails(true)
        dialog.dismiss()
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
