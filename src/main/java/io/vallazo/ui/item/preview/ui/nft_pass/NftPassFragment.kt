@file:Suppress("UNCHECKED_CAST")

package io.vallazo.ui.item.preview.ui.nft_pass

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ClickDispatcher
import com.walletconnect.ItemHelper.getActionLabel
import com.walletconnect.ItemHelper.getPriceDisplay
import com.walletconnect.ItemHelper.getPurchasedOrSoldAs
import com.walletconnect.ItemHelper.getSaleCategory
import com.walletconnect.ItemHelper.hasRecentPurchaseIntent
import com.walletconnect.ItemHelper.isDirectSale
import com.walletconnect.ItemHelper.isOwnedNotCreated
import com.walletconnect.MviView
import androidx.viewbinding.ViewBindings
import com.walletconnect.SessionPrefs
import com.walletconnect.AnalyticsLogger
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.PrefsHelper
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.R.id as ViewIds
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.base.customview.HeaderLayout
import io.vallazo.base.customview.recyclerview.BottomOffsetDecoration
import io.vallazo.base.customview.recyclerview.LayoutManagerType
import com.walletconnect.ActionLabels
import com.walletconnect.AdvancedInfoCardData
import com.walletconnect.AdvancedInfoCardDelegate
import com.walletconnect.BaseDialogFragment
import com.walletconnect.BinderRecyclerAdapter
import com.walletconnect.BuyButtonAdapterData
import com.walletconnect.DgAdvancedInformationCardData
import com.walletconnect.DgNameAndDescCardBinderData
import com.walletconnect.DgSaleDetailBinderData
import com.walletconnect.DgThumbBinder
import com.walletconnect.FragmentTarget
import com.walletconnect.ItemInfoAdapterData
import com.walletconnect.NftPassBinding
import com.walletconnect.NftPassClickListener
import com.walletconnect.NftPassScreenViewState
import com.walletconnect.SellerActionHandler
import com.walletconnect.SellerCardBinderDelegate
import com.walletconnect.ThumbnailAdapterData
import com.walletconnect.ThumbnailData
import com.walletconnect.NftPassCallback
import io.vallazo.base.mvi.MviViewBinder
import io.vallazo.data.log.analytics.events.ItemEvents
import io.vallazo.ui.base.PriceLayout
import io.vallazo.ui.item.preview.data.ActiveTransaction
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.itembinder.SaleDetailBinder
import io.vallazo.ui.item.preview.ui.nft_pass.NftPassAdapterData.SupportedViewType

/**
 * Item preview shown as a list of cards plus a bottom price bar and buy button; rows and item
 * arrive from NftPassFragmentViewModel states passed to f.
 */
class NftPassFragment : BaseDialogFragment(), MviView<NftPassScreenViewState, Nothing> {
    private val viewModel: NftPassFragmentViewModel by viewModels()
    private val viewPool = SellerActionHandler(this)
    private val clickHandler = FragmentTarget(this, 0)
    private val selectionState = SellerActionHandler(this)

    companion object {
        // Index passed to b66 on the free-claim path.
        private const val defaultIndex = 0
    }

    lateinit var analyticsLogger: AnalyticsLogger
    var callback: NftPassCallback? = null
    lateinit var binding : NftPassBinding
    var saleBinder: SaleDetailBinder? =null
    var throughBuyAsGift : Boolean = false


    override fun onAttach(context: Context) {
        super.onAttach(context)
        analyticsLogger = AnalyticsDispatcher.instance ?: AnalyticsDispatcher().also { AnalyticsDispatcher.instance = it }

        val parentFragment = parentFragment
        val activity = activity

        // A parent fragment implementing c66 wins over the activity; if neither implements it,
        // callback stays null.
        when {
            parentFragment is NftPassCallback -> {
                callback = parentFragment
            }
            activity is NftPassCallback -> {
                // For when the Fragment is hosted by an Activity
                callback = activity
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.layout_fragment_nft_pass, container, false)

        // Every child view is required; a layout missing any of these IDs fails here with the
        // resource name in the message instead of failing later on a bare null.
        binding =  view.run {
            NftPassBinding(
                this as ConstraintLayout,
                ViewBindings.findChildViewById(this, ViewIds.bottom_sticky_price_layout) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(ViewIds.bottom_sticky_price_layout)),
                ViewBindings.findChildViewById(this, ViewIds.buy_now_view) as CustomMaterialButton?
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(ViewIds.buy_now_view)),
                ViewBindings.findChildViewById(this, ViewIds.header_layout) as HeaderLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(ViewIds.header_layout)),
                ViewBindings.findChildViewById(this, ViewIds.price_view) as PriceLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(ViewIds.price_view)),
                ViewBindings.findChildViewById(this, ViewIds.recycler_view) as RecyclerView?
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(ViewIds.recycler_view))
            )
        }

        // Missing arguments or a missing key both read as false.
        throughBuyAsGift = arguments?.getBoolean("throughBuyAsGiftDeeplink") ?:false
        binding.headerLayout.setBackButton(R.drawable.ic_close_new, {
            dismiss()
        })

        context?.let {
            val typedValue = it.getColor(R.color.colorAccent)
            binding.headerLayout.binding.backIcon.drawable.setTint(typedValue)
        }
        binding.headerLayout.setTitle(ActionLabels.TITLE)

        // data may be null; it is still passed to loadData, but the analytics event below is sent
        // only when it is present.
        val data = arguments?.getParcelable<ItemV2ResponseModel>("data")
        MviViewBinder.bind(viewModel, viewLifecycleOwner, this)


        viewModel.apply {
            val showCertificate = (arguments?.getBoolean("showCertificate")) ?:false
            val slideToNFT = (arguments?.getBoolean("slideToNFT")) ?:false

            loadData(data, showCertificate, slideToNFT)

        }

        val itemStatus = data?.let { data.getSaleCategory() }
        val priceDisplay = data?.let { data.getPriceDisplay(requireContext()) }
        // Nullable fields such as creator, first listing and discount go into the map as null
        // values rather than being left out.
        data?.let {
            (analyticsLogger as AnalyticsDispatcher).logEvent(
                ItemEvents.ItemPageViewed,
                mapOf(
                    "item_id" to data.id,
                    "item_name" to data.name,
                    "collection_id" to data.collection.id,
                    "collection_name" to data.collection.name,
                    "creator_id" to data.creator?.id,
                    "creator_name" to data.creator?.displayName,
                    "total_rewards" to data.rewards.size,
                    "item_status" to itemStatus,
                    "purchase_price" to priceDisplay?.priceText,
                    "item_list_price" to priceDisplay?.discountOrMainPriceText,
                    "item_list_price_currency" to data.itemListing.firstOrNull()?.priceUsdSymbolShort,
                    "discount_code" to data.itemListing.firstOrNull()?.discount?.code,
                    "sold_as" to data.getPurchasedOrSoldAs()
                )
            )
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Stops the sale countdown and drops the reference before the base teardown; any exception
        // here is ignored so super.T() is always reached.
        try {
            saleBinder?.let { countView ->
                countView.countdownTimer?.cancel()
                countView?.countdownTimer = null
            }
        }catch (e: Exception){}
        super.onDestroyView()
    }




    override fun handleViewState(state: NftPassScreenViewState) {

        // A null or empty list leaves rows and prices as they were; only the button section below
        // still runs.
        if (state.adapterData.isNotEmpty()) {
            // The adapter is built once, on the first non-empty list; later states only hand their
            // new list to it.
            binding.recyclerView.adapter?.let { a ->
               val listData =   state.adapterData as List<ThumbnailData>
                (a as BinderRecyclerAdapter<ThumbnailData>).submitList(listData)
            } ?: run{
                val sellerCardBinderDelegate = SellerCardBinderDelegate(viewPool) {
                    dgNameAdapterDataToDgNameBinderData(it as ItemInfoAdapterData)}
                val listData =   state.adapterData as List<ThumbnailData>

                val thumbnailToDGThumbDelegate = DgThumbBinder(analyticsLogger, {dgThumbAdapterToDgThumbBinderData (it as ThumbnailAdapterData)}, clickHandler)
                val saleDetailBinder = SaleDetailBinder(selectionState) {dgSaleAdapterToDgSaleBinderData(it as BuyButtonAdapterData)}
                this.saleBinder = saleDetailBinder
                val advancedInformationBinderDelegate = AdvancedInfoCardDelegate({dgAdvancedAdapterDataToDgAdvancedBinderData (it as DgAdvancedInformationCardData)},PrefsHelper.isCountryAllowed())

                binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

                // state.b must be non-null whenever the list is non-empty. Vote and donation items
                // register only the thumbnail and name delegates, so their lists can carry only
                // g66 and e66 rows.
                if ((state.responseModel!!.getPurchasedOrSoldAs() == "vote") ||(state.responseModel.getPurchasedOrSoldAs() == "donation")) {
                    binding.recyclerView.adapter = BinderRecyclerAdapter(listData, mapOf(
                        NftPassAdapterData.SupportedViewType.DG_THUMBNAIL.ordinal to thumbnailToDGThumbDelegate,
                        NftPassAdapterData.SupportedViewType.DG_NAME_AND_DESC.ordinal to sellerCardBinderDelegate
                    )
                    ) { getViewType(it) }

                } else {
                    binding.recyclerView.adapter = BinderRecyclerAdapter(listData, mapOf(
                        NftPassAdapterData.SupportedViewType.DG_THUMBNAIL.ordinal to thumbnailToDGThumbDelegate,
                        NftPassAdapterData.SupportedViewType.DG_NAME_AND_DESC.ordinal to sellerCardBinderDelegate,
                        NftPassAdapterData.SupportedViewType.DG_SALE.ordinal to saleDetailBinder,
                        NftPassAdapterData.SupportedViewType.DG_ADVANCED.ordinal to advancedInformationBinderDelegate,
                    )
                    ) { getViewType(it) }

                }
                // Extra bottom spacing of dp_130, or 0 when the fragment has no context.
                binding.recyclerView.addItemDecoration(
                    BottomOffsetDecoration(
                        context?.resources?.getDimension(R.dimen.dp_130)?.toInt() ?: 0,
                        LayoutManagerType.LINEAR_LAYOUT_MANAGER
                    )
                )
            }

            state.responseModel?.let{
                val priceDisplay = it.getPriceDisplay(viewModel.context)
                priceDisplay?.let {
                    binding.priceView.bindPrices(it.priceText,it.discountOrMainPriceText,it.discountLabel,it.isDigitalGood)
                }
            }
            // Default label; the branches below may replace it.
            binding.buyNowView.setText(getString(R.string.profile_v2_item_card_buy_now))
        }
        context?.let {
            val item = state.responseModel
            if (item != null) {
                val id = item.id
                ViewUtils.show(binding.priceView)

                if (item.isOwnedNotCreated()) {
                    ViewUtils.hide(binding.buyNowView)
                    ViewUtils.hide(binding.priceView)
                } else {
                    ViewUtils.show(binding.buyNowView)
                    ViewUtils.show(binding.priceView)
                }
                ViewUtils.hide(binding.priceView)

                // The button is wired only when canBuy is true, ba2.n is false and any active
                // transaction is not COMPLETE; in every other case binding.k gets w4c.M.
                if (item.canBuy == true && !item.isOwnedNotCreated()) {
                    if (item.activeTransaction?.status != ActiveTransaction.Status.COMPLETE.stringValue) {
                        ViewUtils.show(binding.buyNowView)
                        ViewUtils.show(binding.priceView)
                        // ba2.i items take their label from ba2.b and use a66 with 0; all others
                        // show the price and the buy-now label.
                        if (item.isDirectSale()) {
                            ViewUtils.hide(binding.priceView)
                            binding.buyNowView.text = item.getActionLabel(it)
                            // The context must be an a; any other context throws
                            // ClassCastException here.
                            binding.buyNowView.setOnClickListener(NftPassClickListener(this@NftPassFragment, item, it, 0))
                        } else {

                            ViewUtils.show(binding.priceView)
                            val priceDisplay = item.getPriceDisplay(it)
                            priceDisplay?.let {
                                binding.priceView.bindPrices(
                                    it.priceText,
                                    it.discountOrMainPriceText,
                                    it.discountLabel,
                                    it.isDigitalGood
                                )
                            }
                            ViewUtils.show(binding.priceView)
                            binding.buyNowView.text = it.getString(R.string.profile_v2_item_card_buy_now)


                            // Gift deeplink with om5.A true gets the free-claim label and b66 with
                            // defaultIndex. Gift deeplink with om5.A false gets no click listener
                            // in this pass. Anything else uses a66 with 1.
                            if (throughBuyAsGift && (SessionPrefs.mPrefs.getString("access_token", "") == "")
                            ) {
                                binding.buyNowView.text =
                                    it.getString(R.string.profile_v2_item_card_get_it_for_free)
                                ViewUtils.hide(binding.priceView)
                                binding.buyNowView.setOnClickListener(
                                    ClickDispatcher(
                                        defaultIndex,
                                        this@NftPassFragment,
                                        it
                                    )
                                )
                            } else if (!(throughBuyAsGift && !(SessionPrefs.mPrefs.getString("access_token", "") == ""))) {
                                binding.buyNowView.setOnClickListener(
                                    NftPassClickListener(
                                        this@NftPassFragment,
                                        item,
                                        it,
                                        1
                                    )
                                )
                            }
                        }
                    } else
                        ViewUtils.hide(binding.buyNowView)
                } else
                    ViewUtils.hide(binding.buyNowView)
            }

            // Runs for every state, even when the list was empty: an in-progress transaction or
            // ba2.j selects w4c.s, anything else w4c.v; exceptions are ignored.
            try {
                if (item?.activeTransaction?.status == ActiveTransaction.Status.IN_PROGRESS.stringValue
                    || (item != null && item.hasRecentPurchaseIntent(it))
                ) {
                    ViewUtils.disable(binding.buyNowView)
                } else {
                    ViewUtils.enable(binding.buyNowView)
                }
            } catch (e: Exception) {
            }
        }

    }

    /**
     * Returns the ordinal used as the key in the adapter's delegate map. The when has no else, so
     * every h66 subtype must be listed here for this to compile.
     */
    private fun getViewType(item: ThumbnailData): Int {
        return when (item) {
            is ThumbnailAdapterData -> SupportedViewType.DG_THUMBNAIL.ordinal
            is ItemInfoAdapterData -> SupportedViewType.DG_NAME_AND_DESC.ordinal
            is BuyButtonAdapterData -> SupportedViewType.DG_SALE.ordinal
            is DgAdvancedInformationCardData -> SupportedViewType.DG_ADVANCED.ordinal
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Events from the view model are ignored.
     */
    override fun handleSingleViewEvent(event: Nothing) {

    }

    /**
     * Same close action as the header back button.
     */
    fun onBackPressed() {
        dismiss()
    }
    private fun dgThumbAdapterToDgThumbBinderData(it: ThumbnailAdapterData): ThumbnailAdapterData {
        return ThumbnailAdapterData(it.data, it.showCertificate, it.slideToNFT)
    }
    /**
     * Returns null when the row has no a value.
     */
    private fun dgSaleAdapterToDgSaleBinderData(it: BuyButtonAdapterData): DgSaleDetailBinderData? {
        return DgSaleDetailBinderData(it.data)
    }
    private fun dgNameAdapterDataToDgNameBinderData(it: ItemInfoAdapterData): DgNameAndDescCardBinderData {
        return DgNameAndDescCardBinderData(it.data)
    }
    private fun dgAdvancedAdapterDataToDgAdvancedBinderData(it: DgAdvancedInformationCardData): AdvancedInfoCardData {
        return AdvancedInfoCardData(it.data)
    }
}
