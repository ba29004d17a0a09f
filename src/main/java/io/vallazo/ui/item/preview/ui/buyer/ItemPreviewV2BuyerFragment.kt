/*
 * Shows an item's preview to a buyer and runs the like, claim, buy, in-app purchase and rewards
 * flows from it. The fragment is bound to its own view model through MviViewBinder, so each new
 * view state goes to handleViewState. That method sets the loader, the like icon, the recycler
 * list and the payment snack. Each network call first checks connectivity and offers a retry
 * snackbar, then observes a LiveData from the view model and passes the response to a handler.
 * Results from dialogs come back through onDialogResult, keyed by a "through" tag. After a change,
 * the parent fragment's view model reloads the item details.
 */
package io.vallazo.ui.item.preview.ui.buyer

import com.walletconnect.isPreferenceEmpty
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.BaseFragment
import io.vallazo.base.customview.HeaderActionItem
import timber.log.Timber
import com.walletconnect.DialogFragmentBase
import com.walletconnect.DialogResultListener
import com.walletconnect.ImageLoader
import com.walletconnect.ItemCache
import com.walletconnect.ItemCardAdapterData
import com.walletconnect.MarkerInterface
import com.walletconnect.ItemHelper
import com.walletconnect.ItemPreviewV2BuyerViewState
import com.walletconnect.MviView
import com.walletconnect.NftPassCallback
import com.walletconnect.PrefsUtils
import com.walletconnect.RecommendationActionHandler
import com.walletconnect.SellerCardBinderDelegate
import com.walletconnect.SessionPrefs
import com.walletconnect.ViewUtils
import io.vallazo.R
import com.walletconnect.BinderRecyclerAdapter
import com.walletconnect.BuyResultHandler
import io.vallazo.base.mvi.MviViewBinder
import com.walletconnect.ItemHelper.getSaleCategory
import com.walletconnect.ItemHelper.hasRecentPurchaseIntent
import com.walletconnect.ItemHelper.isOwnedNotCreated
import io.vallazo.commons.IntentVariables.DGReportIntent
import io.vallazo.data.log.analytics.events.BuyEvents
import io.vallazo.data.log.analytics.events.ItemEvents
import io.vallazo.databinding.FragmentItemPreviewV2BuyerViewBinding
import io.vallazo.ui.item.airdrop.ClaimCodeScreenBSDialogFragment
import io.vallazo.ui.item.buy.BuyWebView
import io.vallazo.ui.item.preview.UnlockablesWebViewFragment
import io.vallazo.ui.item.preview.data.ActiveTransaction
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.data.Rewards
import io.vallazo.ui.item.preview.itembinder.ItemPreviewBuyerDetailBinder
import io.vallazo.ui.item.preview.itembinder.ProfileCardBinder
import io.vallazo.ui.item.preview.ui.ItemPreviewV2ScreenFragmentViewModel
import io.vallazo.ui.item.preview.ui.nft_pass.NftPassFragment
import io.vallazo.ui.login.LoginBSDialogFragment
import java.util.concurrent.atomic.AtomicBoolean
import com.walletconnect.LoginBottomSheetFactory

class ItemPreviewV2BuyerFragment : BaseFragment(), MviView<ItemPreviewV2BuyerViewState, Nothing>, DialogResultListener, NftPassCallback
{
    // This view model is scoped to this fragment. Its currentState.model is read by the like and
    // dialog handlers, so they act on the item that was last rendered.
    val buyerViewModel: ItemPreviewV2BuyerFragmentViewModel by viewModels()
    // This view model is scoped to the parent fragment through requireParentFragment, so this
    // fragment must be hosted as a child fragment. It is shared with the parent, and
    // getItemDetails(true) on it reloads the item after a like, claim, buy or fulfilment.
    val _parentViewModel: ItemPreviewV2ScreenFragmentViewModel by viewModels({ requireParentFragment() })

    // Both launchers are registered as property initializers. registerForActivityResult must be
    // called before the fragment is started, and initializers run at construction. The two
    // launchers use the same handler type and differ only by the integer they pass.
    val loginResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), BuyResultHandler(this, 0))
    // Only openBuyWebView launches this launcher.
    private val buyWebViewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), BuyResultHandler(this, 1))

    // This is assigned in onCreateView. Any method that reads it before then throws
    // UninitializedPropertyAccessException.
    lateinit var binding: FragmentItemPreviewV2BuyerViewBinding

    // Read from the "throughBuyAsGiftDeeplink" argument in onCreateView; it stays false when the
    // argument is absent.
    var throughBuyAsGift = false
    private val recommendationListener = RecommendationActionHandler(this)
    // The profile card binder and the item card binder each get their own BuyerFragmentActions
    // instance in bindBody.
    private val profileCardListener = BuyerFragmentActions(this)
    val shouldFetchIapProductId = AtomicBoolean(true)
    private val itemCardListener = BuyerFragmentActions(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        binding = FragmentItemPreviewV2BuyerViewBinding.inflate(inflater, container, false)
        binding.headerLayout.setBackButton(
            R.drawable.ic_back
        ) { }

        binding.headerLayout.setTitle("")

        // The ids 0, 1 and 2 go to onHeaderAction, which handles only id 0 (like). bindActionBar
        // reads child 0 of the action layout as the like icon, so the like item must stay first in
        // this list.
        binding.headerLayout.addActionItems(
            listOf(
                HeaderActionItem(R.drawable.ic_like, 0),
                HeaderActionItem(R.drawable.ic_home, 1),
                HeaderActionItem(R.drawable.ic_share, 2)
            )
        ) { item -> onHeaderAction(item.id) }

        // The loader image is set only while the fragment is attached to a context.
        context?.let { it ->
            ImageLoader.loadResourceWithPlaceholder(
                it,
                binding.progressBar.imgLoader, R.drawable.ic_loader, null
            )
        }

        // The model may be null when the "data" argument is missing; it is passed to loadData as
        // it is.
        val data = arguments?.getParcelable<ItemV2ResponseModel>("data")
        throughBuyAsGift = arguments?.getBoolean("throughBuyAsGiftDeeplink") ?: false
        // The view is bound to the view model before loadData runs, so this fragment is already
        // observing when loading starts.
        MviViewBinder.bind(buyerViewModel, viewLifecycleOwner, this)
        buyerViewModel.loadData(data)

        return binding.root
    }

    // Maps a header action id to its behaviour. Ids other than 0 match no branch and do nothing.
    private fun onHeaderAction(index: Int) {
        when (index) {
            0 -> {
                val data = buyerViewModel.currentState.model

                // The current like flag is passed as the remove argument; the request sends the new
                // state (action true likes, false removes), as the app's other like buttons do.
                val isLiked = data?.reaction?.like?.self == true
                // The id falls back to 0 when the model or its id is null.
                val id = data?.id ?: 0

                handleLikeClick(id, isLiked)
            }
        }
    }

    // Makes the item card rebind without replacing the list. It finds the first
    // ItemCardAdapterData in the adapter's current list and calls notifyItemChanged at that index.
    // For example, with [profile, itemCard, recommendations] it refreshes index 1. If no item card
    // is present, nothing happens. It assumes the adapter was already set by bindBody.
    fun refreshPaymentSnackItem() {
        val adapter = binding.recyclerView.adapter as BinderRecyclerAdapter<MarkerInterface>
        val indexedValue = adapter.differ.currentList.withIndex().firstOrNull() { it.value is ItemCardAdapterData }
        indexedValue?.let {
            val adapter = binding.recyclerView.adapter as BinderRecyclerAdapter<MarkerInterface>
            adapter.notifyItemChanged(
                it.index,
            )
        }
    }

    // Chooses one of three claim paths. If the item is owned but not created and the parent has a
    // claim code, it exchanges a trade token. If the item is owned but not created and there is no
    // code, it shows the claim-code dialog. Otherwise it creates a claim order with an empty trade
    // token. When there is no listing or sale order, toString of null gives the text "null" as the
    // sale order id.
    fun onPurchaseClicked(model: ItemV2ResponseModel) {
        val listItem = model.itemListing.firstOrNull()
        val saleOrderId = listItem?.saleOrder?.id.toString()
        if (model.isOwnedNotCreated()) {
            // The claim code comes from the parent's launch data, so a deep-linked code skips the
            // dialog.
            val tradeToken = _parentViewModel.launchData.claimCode
            if (!tradeToken.isNullOrEmpty()) {
                getTradeToken(
                    saleOrderId,
                    model.name ?: "",
                    model.assetRelUrl ?: "",
                    model.creator?.displayName ?: "",
                    tradeToken,
                    model
                )
            } else {
                val fragmentManager = childFragmentManager
                // model.id!! throws when the item has no id. A missing creator id becomes -1. The
                // "private_claim" tag comes back as the through value in onDialogResult, which
                // then calls onPrivateClaimSuccess.
                val claim = ClaimCodeScreenBSDialogFragment.newInstance(
                    model.id!!,
                    model.name ?: "",
                    model.assetRelUrl ?: "",
                    model.creator?.displayName ?: "",
                    saleOrderId,
                    model.collection.id,
                    model.collection.name,
                    model.creator?.id ?: -1,
                    "private_claim"
                )
                // Drop an already shown claim dialog before showing a new one
                val transaction = fragmentManager.beginTransaction()
                fragmentManager.findFragmentByTag(ClaimCodeScreenBSDialogFragment::class.java.simpleName)?.let {
                    transaction.remove(it)
                }
                // Putting the dialog on the back stack lets a back press pop it like a screen.
                transaction.addToBackStack(null)
                claim.show(transaction, ClaimCodeScreenBSDialogFragment::class.java.simpleName)
            }
        } else {
            createClaimOrder(saleOrderId, "", model)
        }
    }

    // A missing access token opens the login sheet with the identifier "like". When login
    // finishes, the "like" branch of onDialogResult calls this method again with the current like
    // state.
    fun handleLikeClick(id: Int, remove: Boolean) {
        val isTokenEmpty =
            isPreferenceEmpty(SessionPrefs.mPrefs, "access_token", "")
        if (!isTokenEmpty) {
            updateReaction(id, remove)
        } else {
            showLoginSheet(
                getString(R.string.login_title_like),
                "like",
                getString(R.string.screenview_item)
            )
        }
    }

    // The "action" sent is the opposite of remove. An item that is already liked (remove true)
    // sends false, which unlikes it. With no network, the snackbar's retry calls this method again
    // with the same arguments.
    fun updateReaction(id: Int, remove: Boolean) {
        context?.let { context ->
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting) {
                ViewUtils.showNoInternetSnackbar(
                    binding.root,
                    context
                ) {
                    updateReaction(id, remove)
                }
                return
            }
            buyerViewModel.updateUserReaction(
                analyticsLogger,
                mutableMapOf(
                    "element_id" to id,
                    "action" to !remove,
                    "reaction_type" to "like",
                    "element_type" to "item"
                )
            )
            buyerViewModel.updateUserReaction.observe(viewLifecycleOwner) { response ->
                if (response != null) {
                    // Any non-null response makes the parent reload the item, which brings back
                    // the new like state and with it the filled or empty icon.
                    _parentViewModel.getItemDetails(true)
                }
            }
        }
    }

    override fun handleSingleViewEvent(event: Nothing) {}

    // Runs four local binders in a fixed order. bindBody must run before handlePaymentSnackBar,
    // because refreshPaymentSnackItem reads the adapter that bindBody creates.
    override fun handleViewState(state: ItemPreviewV2BuyerViewState) {
        val viewState = state
        fun bindFooter() {
            // The progress overlay is shown while the state is loading and hidden otherwise.
            if (viewState.loading) ViewUtils.show(binding.progressBar.root)
            else ViewUtils.hide(binding.progressBar.root)
        }
        fun bindActionBar() {
            // Child 0 is taken to be the like icon, matching the order of the action items in
            // onCreateView. A missing child leaves the icon unchanged.
            val toggleLike = binding.headerLayout.binding.actionItemLayout.getChildAt(0)
            val isLiked = viewState.model?.reaction?.like?.self == true
            if (isLiked) (toggleLike as ImageView?)?.setImageResource(R.drawable.ic_like_filled)
            else (toggleLike as ImageView?)?.setImageResource(R.drawable.ic_like)
        }
        fun bindBody() {
            val adapterData = viewState.adapterData
            // A null or empty list leaves the current rows as they are.
            if (!adapterData.isNullOrEmpty()) {
                // The adapter and its three binders are built only once, on the first non-empty
                // list. Later states submit their list to the same adapter.
                if (binding.recyclerView.adapter == null) {
                    val profileBinder = ProfileCardBinder(profileCardListener)
                    val reviewsBinder = SellerCardBinderDelegate(recommendationListener, analyticsLogger)
                    val itemBinder = ItemPreviewBuyerDetailBinder(
                        itemCardListener,
                        analyticsLogger
                    )

                    binding.recyclerView.layoutManager =
                        LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    binding.recyclerView.adapter = BinderRecyclerAdapter(
                        adapterData,
                        mapOf(
                            SupportViewType.ITEM_CARD.ordinal to itemBinder,
                            SupportViewType.PROFILE_CARD.ordinal to profileBinder,
                            SupportViewType.RECOMMENDATION_LIST.ordinal to reviewsBinder
                        ),
                        AdapterViewTypeFunction(this)
                    )
                } else {
                    (binding.recyclerView.adapter as BinderRecyclerAdapter<MarkerInterface>).submitList(
                        adapterData
                    )
                }
            }
        }

        // COMPLETE or FAILED hides the snack and rebinds the item card. IN_PROGRESS, or a recent
        // purchase intent, shows the snack. Any other status leaves the snack as it was. For
        // example, a pending claim on a listing with saleType 0 shows the claim title, and any
        // other saleType shows the payment-in-progress text.
        fun handlePaymentSnackBar() {
            context?.let { context ->
                val model = viewState.model ?: return@let
                val status = model.activeTransaction?.status
                if (status == ActiveTransaction.Status.COMPLETE.stringValue
                    || status == ActiveTransaction.Status.FAILED.stringValue) {
                    refreshPaymentSnackItem()
                    ViewUtils.hide(binding.paymentConfirmationSnack.root)
                } else if (status == ActiveTransaction.Status.IN_PROGRESS.stringValue
                    || model.hasRecentPurchaseIntent(context)) {
                    ViewUtils.show(binding.paymentConfirmationSnack.root)
                    val isAirdrop = model.itemListing.firstOrNull()?.saleOrder?.saleType == 0
                    if (isAirdrop) {
                        binding.paymentConfirmationSnack.status.text =
                            context.getString(R.string.item_detail_status_title_claim)
                    } else {
                        binding.paymentConfirmationSnack.status.text =
                            context.getString(R.string.dg_payment_in_progress)
                    }
                    refreshPaymentSnackItem()
                }
            }
        }

        bindFooter()
        bindActionBar()
        bindBody()
        handlePaymentSnackBar()
    }

    // Redeems the claim code as a trade token for the sale order. A non-null response goes on to
    // createBuyOrder with blank destination arguments, so that call uses the primary destination.
    // name, assetUrl and series are used only to repeat this call from the retry snackbar. A null
    // sale order id is sent as "".
    fun getTradeToken(saleOrderId: String?, name:String, assetUrl:String, series:String, tradeToken:String, model: ItemV2ResponseModel) {
        context?.let { context ->
            try {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetworkInfo
                if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting) {
                    ViewUtils.showNoInternetSnackbar(
                        binding.root,
                        context
                    ) {
                        getTradeToken(saleOrderId, name, assetUrl, series, tradeToken, model)
                    }
                    return
                }
                val response = buyerViewModel.getTradeToken(
                    analyticsLogger,
                    saleOrderId ?: "",
                    tradeToken
                )
                // The observer is tied to the fragment's own lifecycle rather than to its view
                // lifecycle.
                response.observe(this) { response ->
                    if (response != null) {
                        this@ItemPreviewV2BuyerFragment.createBuyOrder("", "", model)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    // Sends a claim order for the sale order with the primary destination. The trade token may be
    // "", as it is when onPurchaseClicked claims an item not owned by the buyer. The response
    // handler gets a fresh Ref.ObjectRef together with the model, and null ids or tokens become
    // "".
    fun createClaimOrder(saleOrderId: String?, tradeToken: String?, model: ItemV2ResponseModel) {
        context?.let { context ->
            try {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetworkInfo
                if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting) {
                    ViewUtils.showNoInternetSnackbar(
                        binding.root,
                        context
                    ) {
                        createClaimOrder(saleOrderId, tradeToken, model)
                    }
                    return
                }
                val params = mutableMapOf<String, Any?>(
                    "sale_order_id" to saleOrderId,
                    "destination_type" to "primary",
                    "destination" to "",
                    "trade_token" to tradeToken
                )
                val response = buyerViewModel.createClaimOrder(
                    analyticsLogger,
                    params
                )

                val handler = CreateClaimOrderResponseHandler(this, context, kotlin.jvm.internal.Ref.ObjectRef<String>(), model, saleOrderId ?: "", tradeToken ?: "")
                response.observe(this) { response ->
                    handler(response)
                }
            } catch (e: Exception) {
            }
        }
    }

    // The parameters start with the primary destination. A blank or null destination keeps those
    // defaults. Any other destination replaces them, and destinationType must then be non-null
    // because of the !! operator. The payment provider id is the same in both branches. The sale
    // order id falls back to 0 when there is no listing.
    fun createBuyOrder(destination: String?, destinationType: String?, model: ItemV2ResponseModel) {
        context?.let { context ->
            try {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetworkInfo
                if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting) {
                    ViewUtils.showNoInternetSnackbar(
                        binding.root,
                        context
                    ) {
                        createBuyOrder(destination, destinationType, model)
                    }
                    return
                }
                val listItem = model.itemListing.firstOrNull()
                val params = mutableMapOf<String, Any?>(
                    "sale_order_id" to (listItem?.saleOrder?.id ?: 0),
                    "destination_type" to "primary",
                    "destination" to "",
                    "payment_provider_id" to 5
                )

                if (destination.isNullOrBlank()) {
                    params["destination_type"] = "primary"
                    params["destination"] = ""
                    params["payment_provider_id"] = 5
                } else {
                    params["destination_type"] = destinationType!!
                    params["destination"] = destination
                    params["payment_provider_id"] = 5
                }
                val response = buyerViewModel.createBuyOrder(
                    analyticsLogger,
                    params
                )
                val handler = CreateBuyOrderResponseHandler(this, context, model)
                response.observe(this) { handler(it) }
            } catch (e: Exception) {
            }
        }
    }

    // Logs the buy tap with its source, then opens the buy web view with no destination. The cast
    // requires analyticsLogger to be an AnalyticsDispatcher.
    fun onBuyItemClicked(model: ItemV2ResponseModel, source: String) {
        val map = buyerViewModel.buildAnalyticsParams(model)
        map["source"] = source
        (analyticsLogger as AnalyticsDispatcher).logEvent(BuyEvents.BuyItemCTATapped, map)
        openBuyWebView(null, null, model)
    }

    // "isIAPAvailable" is true for a non-blank product id, false for a blank one, and null when no
    // product id has been fetched yet.
    fun openBuyWebView(destination: String?, destinationType: String?, model: ItemV2ResponseModel) {
        val intent = Intent(requireContext(), BuyWebView::class.java).apply {
            putExtra("item_id", model.id)
            putExtra("item_name", model.name)
            putExtra("collection_name", model.collection.name)
            putExtra("item_image", model.assetRelUrl)
            putExtra("type", "item")
            putExtra("destination", destination)
            putExtra("destinationType", destinationType)
            putExtra("isIAPAvailable", buyerViewModel.productId?.let { !it.isBlank() })
        }

        buyWebViewLauncher.launch(intent)
        // The slide animation is applied right after the launch so that it covers the activity
        // transition.
        activity?.overridePendingTransition(
            R.anim.slide_in_right, R.anim.slide_out_left
        )
    }

    // Logs the rewards tap, then shows the unlockables screen as a dialog in childFragmentManager.
    // A non-null reward adds the fragment "all=1#" followed by its id; for example, id 42 gives
    // "all=1#42". A null item id is sent as -1, and a null asset URL becomes the text "null".
    fun openRewardsWebView(rewards: Rewards?, model: ItemV2ResponseModel) {
        (analyticsLogger as AnalyticsDispatcher).logEvent(
            ItemEvents.ItemRewardsCTATapped,
            mutableMapOf(
                "item_id" to model.id,
                "item_name" to model.name,
                "collection_id" to model.collection.id,
                "creator_id" to model.creator?.id,
                "item_status" to model.getSaleCategory()
            )
        )
        val rwFragment = UnlockablesWebViewFragment()
        val bundle = Bundle()
        bundle.putInt("item_id", model.id ?: -1)
        bundle.putString("item_name", model.name)
        bundle.putString("collection_name", model.collection.name)
        bundle.putString("item_image", model.assetRelUrl.toString())
        bundle.putString("type", "item")
        rewards?.let {
            bundle.putString("rewards", "all=1#${it.id}")
        }
        bundle.putBoolean("add_new", false)
        rwFragment.arguments = bundle
        rwFragment.show(
            childFragmentManager,
            UnlockablesWebViewFragment::class.java.simpleName
        )
    }

    // The login sheet is shown first, and then the NFT pass dialog that asked for it is dismissed.
    override fun showLoginForNftPass(
        loginTitle: String, identifier: String, sourceScreen: String, dialogFragment: NftPassFragment
    ) {
        showLoginSheet(loginTitle, identifier, sourceScreen)
        dialogFragment.dismiss()
    }

    // show() throws IllegalStateException once the fragment's state has been saved. In that case
    // the fallback adds the dialog under the same tag with commitAllowingStateLoss, which can drop
    // the dialog if the state is restored later.
    fun showLoginSheet(
        loginTitle: String, identifier: String, sourceScreen: String
    ) {
        val manager = childFragmentManager
        val dialog = LoginBottomSheetFactory.newInstance(loginTitle, "", identifier, sourceScreen)
        try {
            dialog.show(manager, LoginBSDialogFragment::class.java.simpleName)
        } catch (e: Exception) {
            e.printStackTrace()
            val trans = manager.beginTransaction()
            trans.add(dialog, LoginBSDialogFragment::class.java.simpleName)
            trans.commitAllowingStateLoss()
        }
    }

    // Every result first dismisses its dialog and is then routed by its through tag. "airdrop" and
    // "buy" reload the item. "rewards" opens the unlockables screen. The report intents do
    // nothing. "private_claim" records the claim. "like" repeats the like. Any other tag,
    // including null, reloads the item.
    override fun onDialogResult(
        dialog: DialogFragmentBase,
        data: Any?,
        through: String?
    ) {
        Timber.e("dialog result: %s", through)
        dialog.dismiss()
        if ((through == "airdrop") ||
            through == "buy"
        ) {
            _parentViewModel.getItemDetails(true)
        } else if (through == "rewards") {
            val model = buyerViewModel.currentState.model
            if (model != null) {
                // data.toString() on null gives the text "null", which is then passed as the URL.
                val link = data.toString()
                (analyticsLogger as AnalyticsDispatcher).logEvent(
                    ItemEvents.ItemRewardsCTATapped,
                    mutableMapOf(
                        "item_id" to model.id,
                        "item_name" to model.name,
                        "collection_id" to model.collection.id,
                        "creator_id" to model.creator?.id,
                        "item_status" to model.getSaleCategory()
                    )
                )
                val rwFragment = UnlockablesWebViewFragment()
                val bundle = Bundle()
                bundle.putString("url", link)
                bundle.putInt("item_id", model.id ?: -1)
                bundle.putString("item_name", model.name)
                bundle.putString("collection_name", model.collection.name)
                bundle.putString("item_image", model.assetRelUrl.toString())
                bundle.putSerializable("type", "item")
                rwFragment.arguments = bundle
                rwFragment.show(
                    childFragmentManager,
                    UnlockablesWebViewFragment::class.java.simpleName
                )
            }
        } else if (through == DGReportIntent.BulkPurchase.value
            || through == DGReportIntent.ReportDG.value
            || through == DGReportIntent.ContactUs.value
        ) { } else if (through == "private_claim") {
            val model = buyerViewModel.currentState.model
            if (model != null) {
                // data must be a String here, or the cast throws ClassCastException.
                val saleOrderId = data as String
                onPrivateClaimSuccess(this@ItemPreviewV2BuyerFragment, model)
            }
        } else if (through == "like") {
            val model = buyerViewModel.currentState.model
            if (model != null) {
                // The current like state is passed again, so the like the user made before logging
                // in is sent now.
                val isLiked = model.reaction?.like?.self == true
                val id = model.id ?: 0
                handleLikeClick(id, isLiked)
            }
        } else {
            _parentViewModel.getItemDetails(true)
        }
    }

    // Saves the item id, the tag "airdrop" (saleType 0) or "buy" (any other saleType) and the
    // current time in ItemCache. It then has the parent reload the item and opens the rewards
    // screen with no reward. Both the private-claim result and the in-app purchase fulfilment end
    // here.
    fun onPrivateClaimSuccess(fragment: ItemPreviewV2BuyerFragment, model: ItemV2ResponseModel) {
        fragment.context?.let { context ->
            ItemCache(context).save(
                model.id ?: 0,
                if (model.itemListing.firstOrNull()?.saleOrder?.saleType == 0) "airdrop" else "buy",
                System.currentTimeMillis(),
            )
        }
        fragment._parentViewModel.getItemDetails(true)
        fragment.openRewardsWebView(null, model)
    }

    override fun onDialogCancel(dialog: DialogFragmentBase) {
        dialog.dismiss()
    }

    /** Asks the IAP product id for the item's price; IapProductIdResultObserver keeps it for the payment. */
    fun fetchIapProductIdForItem(model: ItemV2ResponseModel) {
        // Gives up when there is no listing. The discount price wins unless it is null or empty.
        // For example, a discount of "" with a list price of "9.99" gives "9.99". When both prices
        // are null, nothing is fetched.
        val listing = model.itemListing.firstOrNull() ?: return
        val price = listing.discount?.priceUsd.takeIf { !it.isNullOrEmpty() } ?: listing.priceUsd ?: return
        val observer = IapProductIdResultObserver(this, requireContext(), model)
        // The result is observed with viewLifecycleOwner, so values that arrive after the view is
        // destroyed are not delivered.
        buyerViewModel.getIAPProductId(analyticsLogger, price).observe(viewLifecycleOwner) { observer(it) }
    }

    companion object {
        /** The item card's call, once per shown item, before the buyer taps buy. */
        fun fetchIapProductId(fragment: ItemPreviewV2BuyerFragment, model: ItemV2ResponseModel) = fragment.fetchIapProductIdForItem(model)
    }

    // Reports a finished in-app purchase to the backend. The product id comes from the earlier
    // fetch and is null if none was stored. A non-null response runs the same success path as a
    // private claim. With no network, the retry snackbar calls this method again with all of its
    // arguments.
    fun fulfillIAPPurchase(
        fragment: ItemPreviewV2BuyerFragment, googleOrderId: String, paymentReference: String, buyOrderMaskUuid: String, purchaseToken: String, model: ItemV2ResponseModel) {
        fragment.context?.let { context ->
            try {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetworkInfo
                if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting) {
                    ViewUtils.showNoInternetSnackbar(fragment.binding.root, context) {
                        fulfillIAPPurchase(fragment, googleOrderId, paymentReference, buyOrderMaskUuid, purchaseToken, model)
                    }
                    return
                }

                // Send data for fulfill API
                val extraParamsIAP = mutableMapOf("google_product_id" to fragment.buyerViewModel.productId, "google_order_id" to googleOrderId)

                // The order details are nested under "extra_params" next to the buy order UUID and
                // the payment reference.
                val paramsIAP = mutableMapOf("buy_order_mask_uuid" to buyOrderMaskUuid, "payment_reference" to paymentReference, "extra_params" to extraParamsIAP)

                val fulfillIAPResponse = fragment.buyerViewModel.fulfillIAPPurchase(fragment.analyticsLogger, paramsIAP)
                fulfillIAPResponse.observe(fragment) { response ->
                    if (response != null) {
                        onPrivateClaimSuccess(fragment, model)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    enum class MoreBuyerOptionDialogItem {
        BUY_AS_GIFT,
        REQUEST_BULK_BUY,
        CONTACT_US,
        REPORT
    }
}
