/*
 * Hosts an item preview screen that picks a seller or buyer child fragment for an item, depending
 * on whether the current user created it. onCreateView builds the binding, attaches the MVI view
 * model and starts the first item fetch from the launch arguments. Each view state toggles the
 * loader and passes the item to showItemFragment. That method adds the matching child fragment
 * once and afterwards only forwards new item data to the child's view model. onResume refetches
 * the item, except on the first resume, and registers a local broadcast receiver that onPause
 * unregisters.
 */
package io.vallazo.ui.item.preview.ui

import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.fragment.app.viewModels
import com.walletconnect.ItemHelper.getPriceDisplay
import com.walletconnect.ItemHelper.getPurchasedOrSoldAs
import com.walletconnect.ItemHelper.getSaleCategory
import com.walletconnect.ItemHelper.isOwnedNotCreated
import com.walletconnect.ImageLoader
import androidx.viewbinding.ViewBindings
import com.walletconnect.MviView
import com.walletconnect.SessionPrefs
import com.walletconnect.BroadcastDispatcher
import com.walletconnect.DialogFragmentBase
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.walletconnect.ProgressBarBinding
import com.walletconnect.ItemLoadFailed
import com.walletconnect.AnalyticsDispatcher
import io.vallazo.databinding.FragmentItemPreviewV2Binding
import com.walletconnect.ItemReplaceData
import com.walletconnect.ItemReplaceContract
import com.walletconnect.DialogResultListener
import com.walletconnect.ItemPreviewV2ScreenViewState
import com.walletconnect.BaseScreenFragment
import com.walletconnect.ViewUtils
import timber.log.Timber
import com.walletconnect.AnalyticsSource
import io.vallazo.R
import io.vallazo.base.mvi.MviViewBinder
import io.vallazo.data.log.analytics.events.CreateItemEvents
import io.vallazo.data.log.analytics.events.ItemEvents
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.ui.buyer.ItemPreviewV2BuyerFragment
import io.vallazo.ui.item.preview.ui.seller.ItemPreviewV2SellerFragment
import kotlinx.parcelize.Parcelize
import java.util.concurrent.atomic.AtomicBoolean
import com.walletconnect.cb9

class ItemPreviewV2Fragment : BaseScreenFragment(), MviView<ItemPreviewV2ScreenViewState, ItemReplaceContract>, DialogResultListener {

    /**
     * Read from the "launchData" argument in onCreateView and stored on the view model;
     * creationSource and isThroughBuyAsGiftDeeplink are read back from there later.
     */
    @Parcelize
    data class LaunchData(
        val itemId: Int,
        val claimCode: String?,
        val isThroughBuyAsGiftDeeplink: Boolean,
        val creationSource: String?
    ): Parcelable

    companion object {
        const val initialState = 0
    }

    private lateinit var binding: FragmentItemPreviewV2Binding

    val viewModel: ItemPreviewV2ScreenFragmentViewModel by viewModels()
    /**
     * True means the page-view analytics have not been sent yet; handleViewState sends them for
     * the first state that carries an item, then sets this to false, so they go out once per
     * fragment instance.
     */
    private val pageViewTracked = AtomicBoolean(true)

    /**
     * Registered with LocalBroadcastManager in onResume and unregistered in onPause, so it only
     * receives broadcasts while the fragment is resumed.
     */
    private val broadcastReceiver = BroadcastDispatcher(this, 16)

    /**
     * Stays true until the end of the first onResume, which lets that resume skip a refetch
     * because onCreateView has already requested the item.
     */
    private val firstResume: AtomicBoolean = AtomicBoolean(true)


    /**
     * Called for every view state and every ItemReplaceData event that carries an item, so it has
     * to be repeatable. The first call adds the child fragment under its class simple name as the
     * tag. Later calls find that tag and only pass the item to the child's loadData.
     */
    fun showItemFragment(item: ItemV2ResponseModel) {
        val isOwner: Boolean = item.creator?.let {
                // The user counts as owner only when the item has a creator whose id equals the
                // stored user_id, read with a default of 0; an item with no creator always gets
                // the buyer view.
                val userId = cb9.b.getInt("user_id", 0)
                it.id == userId
        } ?: false

        if (isOwner) {
            if (childFragmentManager.findFragmentByTag(ItemPreviewV2SellerFragment::class.java.simpleName) == null) {
                // The fragment is not added yet, so add it
                try {
                    // Check if fragment with the same tag is already added/attached
                    if (childFragmentManager.findFragmentByTag(ItemPreviewV2SellerFragment::class.java.simpleName) != null) {
                        childFragmentManager.commit {
                            // If the fragment is already added, remove it first
                            childFragmentManager.findFragmentByTag(ItemPreviewV2SellerFragment::class.java.simpleName)?.let {
                                remove(it)
                            }
                        }
                    }

                    // The child fragment reads the item from its arguments under the key "data".
                    val args = bundleOf("data" to item)
                    val fragment = ItemPreviewV2SellerFragment().apply {
                        arguments = args
                    }
                    // commitNow adds the child synchronously, so the next call to this method
                    // finds the tag at once and updates the existing child instead of adding a
                    // second one. Any exception is logged as a crash and not rethrown.
                    childFragmentManager.commitNow {
                        add(R.id.fragment_container, fragment, ItemPreviewV2SellerFragment::class.java.simpleName)
                    }
                } catch (exception: Exception) {
                    (analyticsLogger as AnalyticsDispatcher).logCrash(AnalyticsSource.ERROR, exception, "fragment attach is failing")
                }
            } else {
                // The fragment is already added, so just update it
                val sellerFragment = childFragmentManager.findFragmentByTag(ItemPreviewV2SellerFragment::class.java.simpleName) as ItemPreviewV2SellerFragment?
                sellerFragment?.sellerViewModel?.loadData(item)
            }
        } else {
            // Repeat the same process for ItemPreviewV2BuyerFragment
            if (childFragmentManager.findFragmentByTag(ItemPreviewV2BuyerFragment::class.java.simpleName) == null) {
                try {
                    // Check if fragment with the same tag is already added/attached
                    if (childFragmentManager.findFragmentByTag(ItemPreviewV2BuyerFragment::class.java.simpleName) != null) {
                        childFragmentManager.commit {
                            // If the fragment is already added, remove it first
                            childFragmentManager.findFragmentByTag(ItemPreviewV2BuyerFragment::class.java.simpleName)?.let {
                                remove(it)
                            }
                        }
                    }

                    // Only the buyer child gets the gift deeplink flag, and it comes from the
                    // launch data set in onCreateView.
                    val throughBuyAsGiftDeeplink = viewModel.launchData.isThroughBuyAsGiftDeeplink

                    val args = bundleOf("data" to item, "throughBuyAsGiftDeeplink" to throughBuyAsGiftDeeplink)
                    val fragment = ItemPreviewV2BuyerFragment().apply {
                        arguments = args
                    }
                    childFragmentManager.commitNow {
                        add(R.id.fragment_container, fragment, ItemPreviewV2BuyerFragment::class.java.simpleName)
                    }
                } catch (exception: Exception) {
                    (analyticsLogger as AnalyticsDispatcher).logCrash(AnalyticsSource.ERROR, exception, "fragment attach is failing")
                }
            } else {
                // The fragment is already added, so just update it
                val buyerFragment = childFragmentManager.findFragmentByTag(ItemPreviewV2BuyerFragment::class.java.simpleName) as ItemPreviewV2BuyerFragment?
                buyerFragment?.buyerViewModel?.loadData(item)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The layout is inflated without a parent, and the binding is then built by hand from two
        // child-view lookups.
        val view = inflater.inflate(R.layout.fragment_item_preview_v2, null, false)

        // bind the required child views, reporting the first one that is missing
        var missingId = R.id.fragment_container
        // missingId always names the view being looked up. If fragment_container is found but
        // progress_bar is not, missingId is already progress_bar, so the exception below names the
        // correct view.
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragment_container) != null) {
            missingId = R.id.progress_bar
            val progressView = ViewBindings.findChildViewById<View>(view, R.id.progress_bar)
            if (progressView != null) {
                binding = FragmentItemPreviewV2Binding(view as FrameLayout, ProgressBarBinding.bind(progressView))

                // Binding happens only after binding is assigned, because handleViewState reads
                // binding.progressBar for each state.
                MviViewBinder.bind(viewModel, viewLifecycleOwner, this)

                context?.let {
                    ImageLoader.loadResourceWithPlaceholder(
                        it,
                        binding.progressBar.imgLoader,
                        R.drawable.ic_loader,
                        null
                    )
                }
                // Without launchData in the arguments, the view model gets no launch data and no
                // item fetch starts here.
                arguments?.getParcelable<LaunchData>("launchData")?.let {
                    viewModel.launchData = it
                    viewModel.getItemDetails(true)
                }
                return binding.root
            }
        }
        // Reached only when one of the two required views is absent from the inflated layout.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onPause() {
        super.onPause()
        // Any exception from unregistering is printed and not rethrown, so onPause still
        // completes.
        try {
            LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Resumes after the first one pass false to getItemDetails, while the fetch in
            // onCreateView passes true.
            if (!firstResume.get()) {
                viewModel.getItemDetails(false)
            }
            // register the receiver for CleverTap push notifications
            val intentFilter = IntentFilter()
            intentFilter.addAction(
                getString(R.string.receiver_clevertap_push_notification)
            )
            LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(broadcastReceiver, intentFilter)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This is set outside the try block, so even when registration throws, every later resume
        // still refetches.
        firstResume.set(false)
    }

    override fun handleSingleViewEvent(event: ItemReplaceContract) {
        when (event) {
            is ItemReplaceData -> {
                // An ItemReplaceData event with a null item is ignored.
                event.item?.let { showItemFragment(it) }
            }

            // On a failed load, the user sees an error toast and the screen closes through the
            // activity's back handling. When the fragment has no activity, neither step runs.
            ItemLoadFailed -> {
                activity?.let { activity ->
                    val message = getString(R.string.validation_something_went_wrong)
                    ViewUtils.showErrorToast(activity, message)
                }
                activity?.onBackPressed()
            }
        }
    }

    override fun handleViewState(state: ItemPreviewV2ScreenViewState) {
        // The loader follows state.loading on every state, even when the state has no item.
        if (state.loading) ViewUtils.show(binding.progressBar.root) else ViewUtils.hide(binding.progressBar.root)

        state.item?.let { it1 ->
            if (pageViewTracked.get()) {
                val nfte = it1.getSaleCategory()
                val priceLabels = it1.getPriceDisplay(requireContext())
                (analyticsLogger as AnalyticsDispatcher).logEvent(
                    ItemEvents.ItemPageViewed,
                    mapOf(
                        "item_id" to it1.id,
                        "item_name" to it1.name,
                        "collection_id" to it1.collection.id,
                        "collection_name" to it1.collection.name,
                        "creator_id" to it1.creator?.id,
                        "is_owner" to it1.isOwnedNotCreated(),
                        "creator_name" to it1.creator?.displayName,
                        "total_rewards" to it1.rewards.size,
                        "item_status" to nfte,
                        "purchase_price" to priceLabels?.priceText,
                        "item_list_price" to priceLabels?.discountOrMainPriceText,
                        "item_list_price_currency" to it1.itemListing.firstOrNull()?.priceUsdSymbolShort,
                        "discount_code" to it1.itemListing.firstOrNull()?.discount?.code,
                        "sold_as" to it1.getPurchasedOrSoldAs()
                    )
                )

                // CreateItemSuccess is logged only when the "is_creator" flag is false and the
                // launch data carries a non-empty creationSource. A null or empty source logs
                // nothing.
                val isCreatorLoggedIn = cb9.b.getBoolean("is_creator", false)
                if (isCreatorLoggedIn.not()) {
                    val creationSource = viewModel.launchData.creationSource
                    if (!creationSource.isNullOrEmpty()) {
                        (analyticsLogger as AnalyticsDispatcher).logEvent(
                            CreateItemEvents.CreateItemSuccess,
                            mapOf(
                                "item_id" to it1.id,
                                "item_name" to it1.name,
                                "create_method" to viewModel.launchData.creationSource,
                            )
                        )
                    }
                }

                pageViewTracked.set(false)
            }
            // This runs after the analytics, so the page-view event is sent before the child
            // fragment is added or updated.
            showItemFragment(it1)
        }
    }

    override fun onDialogResult(dialog: DialogFragmentBase, result: Any?, key: String?) {
        Timber.i("Dialog result: %s", key)
    }

    override fun onDialogCancel(dialog: DialogFragmentBase) {
        Timber.i("Dialog cancelled")
    }
}
