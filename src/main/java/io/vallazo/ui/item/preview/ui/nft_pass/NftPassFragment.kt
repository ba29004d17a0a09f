/*
 * Shows an item pass screen. onCreateView inflates the layout, builds the binding, reads the
 * arguments, starts the view model's loadData and logs a page-view event. f takes each state as
 * m66. On the first non-empty list it builds the RecyclerView adapter, and after that it only
 * hands new lists to that adapter. It then sets the visibility, text, click handler and enabled
 * state of binding.k. Shared fields link the steps: throughBuyAsGift is set in onCreateView and
 * read in f, and saleBinder is stored in f and cleared in T. Because binding is lateinit, f must
 * not run before onCreateView.
 */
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
import com.walletconnect.a66
import com.walletconnect.aw1
import com.walletconnect.b66
import com.walletconnect.ba2
import com.walletconnect.c16
import com.walletconnect.c66
import androidx.viewbinding.ViewBindings
import com.walletconnect.cb9
import com.walletconnect.d66
import com.walletconnect.AnalyticsLogger
import com.walletconnect.e66
import com.walletconnect.f66
import com.walletconnect.fl9
import com.walletconnect.g66
import com.walletconnect.h66
import com.walletconnect.j66
import com.walletconnect.m66
import com.walletconnect.m92
import com.walletconnect.me0
import com.walletconnect.n41
import com.walletconnect.n92
import com.walletconnect.nk0
import com.walletconnect.om5
import com.walletconnect.q92
import com.walletconnect.qc9
import com.walletconnect.s88
import com.walletconnect.t92
import com.walletconnect.uz5
import com.walletconnect.ViewUtils
import com.walletconnect.x92
import com.walletconnect.zkb
import com.walletconnect.zv1
import com.walletconnect.zv3
import com.walletconnect.zy
import dagger.hilt.android.internal.managers.a
import io.vallazo.R
import io.vallazo.R.id as ViewIds
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.base.customview.HeaderLayout
import io.vallazo.base.customview.recyclerview.BottomOffsetDecoration
import io.vallazo.base.mvi.MviViewBinder
import io.vallazo.data.log.analytics.events.ItemEvents
import io.vallazo.ui.base.PriceLayout
import io.vallazo.ui.item.preview.data.ActiveTransaction
import io.vallazo.ui.item.preview.data.ItemV2ResponseModel
import io.vallazo.ui.item.preview.itembinder.SaleDetailBinder
import io.vallazo.ui.item.preview.ui.nft_pass.NftPassAdapterData.SupportedViewType

class NftPassFragment : zv3(), c16<fl9, s88> {
    private val viewModel: NftPassFragmentViewModel by viewModels()
    /**
     * Passed only to the name-and-description delegate.
     */
    private val viewPool = zy()
    /**
     * Handed to the thumbnail delegate when the adapter is built.
     */
    private val clickHandler = j66(this, 0)
    /**
     * Handed to SaleDetailBinder when the adapter is built.
     */
    private val selectionState = n41()

    companion object {
        // Index passed to b66 in the free-gift branch of f.
        private const val defaultIndex = 0
    }

    /**
     * Read in onCreateView and again when the adapter is built, so it must be assigned before
     * onCreateView runs. Otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var analyticsLogger: AnalyticsLogger
    /**
     * Stays null when neither the parent fragment nor the host activity implements c66.
     */
    var callback: c66? = null
    /**
     * Assigned in onCreateView. f dereferences it on every state.
     */
    lateinit var binding : me0
    /**
     * Null until f builds the adapter for the first time. T uses it to cancel the countdown.
     */
    var saleBinder: SaleDetailBinder? =null
    /**
     * Chooses between the free-gift branch and the a66 branch of the buy button in f.
     */
    var throughBuyAsGift : Boolean = false


    override fun onAttach(context: Context) {
        super.onAttach(context)

        val parentFragment = parentFragment
        val activity = activity

        // The parent fragment is checked first, so it wins when both the parent and the activity
        // implement c66.
        when {
            parentFragment is c66 -> {
                callback = parentFragment
            }
            activity is c66 -> {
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
        // attachToRoot is false, so the container does the attaching.
        val view = inflater.inflate(R.layout.layout_fragment_nft_pass, container, false)

        // Each required child is looked up by id. A missing one throws NullPointerException with
        // the resource name, so the layout must keep all five ids.
        binding =  view.run {
            me0(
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

        // Missing arguments or a missing key both give false.
        throughBuyAsGift = arguments?.getBoolean("throughBuyAsGiftDeeplink") ?:false
        binding.d.setBackButton(R.drawable.ic_close_new, {
            z0().w(this@NftPassFragment)
        })

        // The tint is applied only while a context is available. getColor returns a resolved color
        // int.
        context?.let {
            val typedValue = it.getColor(R.color.colorAccent)
            binding.d.binding.backIcon.drawable.setTint(typedValue)
        }
        binding.d.setTitle(zkb.a)

        // data may be null. loadData is still called with null, but the status, price and
        // analytics steps below are then skipped.
        val data = arguments?.getParcelable<ItemV2ResponseModel>("data")
        MviViewBinder.bind(viewModel, viewLifecycleOwner, this)


        viewModel.apply {
            // Both flags default to false when arguments or keys are absent.
            val showCertificate = (arguments?.getBoolean("showCertificate")) ?:false
            val slideToNFT = (arguments?.getBoolean("slideToNFT")) ?:false

            loadData(data, showCertificate, slideToNFT)

        }

        // Both values stay null when data is null.
        val itemStatus = data?.let { ba2.c(data) }
        val priceDisplay = data?.let { ba2.f(requireContext(), data) }
        data?.let {
            // The creator fields may be null. The currency and discount code come only from the
            // first listing and are null when itemListing is empty.
            analyticsLogger.logEvent(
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
                    "purchase_price" to priceDisplay?.c,
                    "item_list_price" to priceDisplay?.d,
                    "item_list_price_currency" to data.itemListing.firstOrNull()?.priceUsdSymbolShort,
                    "discount_code" to data.itemListing.firstOrNull()?.discount?.code,
                    "sold_as" to ba2.h(data)
                )
            )
        }

        return binding.b()
    }

    /**
     * Cancels and drops the sale countdown before calling super.T. Any exception is swallowed, so
     * super.T always runs.
     */
    override fun T() {
        try {
            saleBinder?.let { countView ->
                countView.countdownTimer?.cancel()
                countView?.countdownTimer = null
            }
        }catch (e: Exception){}
        super.T()
    }




    /**
     * The cast throws ClassCastException for any fl9 that is not an m66.
     */
    override fun f(state: fl9) {
        state as m66

        // A null or empty list skips the adapter and price step. The button logic below still
        // runs.
        if (state.c?.isNotEmpty() == true) {
            // Once the adapter exists, only the new list is passed through q. Delegates and the
            // decoration are not rebuilt, so a later state cannot switch between the two delegate
            // maps.
            binding.q.adapter?.let { a ->
               val listData =   state.c
                (a as uz5<h66>).q(listData)
            } ?: run{
                // This branch runs only for the first non-empty list, and it builds one delegate
                // per row kind.
                val sellerCardBinderDelegate = q92(viewPool) { it: e66 ->
                    dgNameAdapterDataToDgNameBinderData(it)}
                val listData =   state.c

                val thumbnailToDGThumbDelegate = zv1(analyticsLogger, {dgThumbAdapterToDgThumbBinderData (it)}, clickHandler)
                val saleDetailBinder = SaleDetailBinder(selectionState) {dgSaleAdapterToDgSaleBinderData(it)}
                // Stored even for vote and donation items, where the sale delegate is never
                // registered.
                this.saleBinder = saleDetailBinder
                val advancedInformationBinderDelegate = m92({dgAdvancedAdapterDataToDgAdvancedBinderData (it)},qc9.C())

                // Vertical list, not reversed.
                binding.q.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

                // state.responseModel must be non-null whenever the list is non-empty. Vote and donation items
                // register only the thumbnail and name delegates, so their lists can carry only
                // g66 and e66 rows.
                if ((ba2.h(state.responseModel!!) == "vote") ||(ba2.h(state.responseModel) == "donation")) {
                    // For vote and donation items, only the DG_THUMBNAIL and DG_NAME_AND_DESC
                    // ordinals (0 and 1) have delegates.
                    binding.q.adapter = uz5(listData, mapOf(
                        NftPassAdapterData.SupportedViewType.DG_THUMBNAIL.ordinal to thumbnailToDGThumbDelegate,
                        NftPassAdapterData.SupportedViewType.DG_NAME_AND_DESC.ordinal to sellerCardBinderDelegate
                    )
                    ) { getViewType(it) }

                } else {
                    // All four ordinals, 0 through 3, map to a delegate.
                    binding.q.adapter = uz5(listData, mapOf(
                        NftPassAdapterData.SupportedViewType.DG_THUMBNAIL.ordinal to thumbnailToDGThumbDelegate,
                        NftPassAdapterData.SupportedViewType.DG_NAME_AND_DESC.ordinal to sellerCardBinderDelegate,
                        NftPassAdapterData.SupportedViewType.DG_SALE.ordinal to saleDetailBinder,
                        NftPassAdapterData.SupportedViewType.DG_ADVANCED.ordinal to advancedInformationBinderDelegate,
                    )
                    ) { getViewType(it) }

                }
                // Added only at the first build. RecyclerView keeps every decoration it is given,
                // so adding one per state would stack offsets. The offset is the dp_130 dimension
                // in pixels, or 0 without a context.
                binding.q.addItemDecoration(
                    nk0(
                        context?.resources?.getDimension(R.dimen.dp_130)?.toInt() ?: 0,
                        BottomOffsetDecoration.LayoutManagerType.LINEAR_LAYOUT_MANAGER
                    )
                )
            }

            // Prices are computed with viewModel.context, not the fragment's context.
            state.responseModel?.let{
                val priceDisplay = ba2.f(viewModel.context, it)
                priceDisplay?.let {
                    binding.e.bindPrices(it.c,it.d,it.e,it.b)
                }
            }
            binding.k.setText(B(R.string.profile_v2_item_card_buy_now))
        }
        // The whole button section is skipped while the fragment has no context.
        context?.let {
            val item = state.responseModel
            if (item != null) {
                val id = item.id
                // Trace of this sequence: whatever ba2.n returns, binding.e ends hidden after the
                // unconditional hide below. Only the canBuy branch can show it again.
                ViewUtils.show(binding.e)

                // When ba2.n is true, binding.k and binding.e are both hidden. The canBuy check
                // below then also fails, so they stay hidden.
                if (ba2.n(item)) {
                    ViewUtils.hide(binding.k)
                    ViewUtils.hide(binding.e)
                } else {
                    ViewUtils.show(binding.k)
                    ViewUtils.show(binding.e)
                }
                ViewUtils.hide(binding.e)

                // The button is wired only when canBuy is true, ba2.n is false and any active
                // transaction is not COMPLETE; in every other case binding.k is hidden.
                if (item.canBuy == true && !ba2.n(item)) {
                    // Status is compared by its string value, so a null activeTransaction counts
                    // as not COMPLETE.
                    if (item.activeTransaction?.status != ActiveTransaction.Status.COMPLETE.stringValue) {
                        ViewUtils.show(binding.k)
                        ViewUtils.show(binding.e)
                        // In this branch the price is hidden, the label comes from ba2.b and the
                        // click goes to a66 with 0. The context must be an `a`, or the cast throws
                        // ClassCastException.
                        if (ba2.i(item)) {
                            ViewUtils.hide(binding.e)
                            binding.k.text = ba2.b(it, item)
                            binding.k.setOnClickListener(a66(this@NftPassFragment, item, it as a, 0))
                        } else {

                            // The price is rebound here with the current context, which repeats
                            // the rebinding done in the list step.
                            ViewUtils.show(binding.e)
                            val priceDisplay = ba2.f(it, item)
                            priceDisplay?.let {
                                binding.e.bindPrices(
                                    it.c,
                                    it.d,
                                    it.e,
                                    it.b
                                )
                            }
                            ViewUtils.show(binding.e)
                            binding.k.text = it.getString(R.string.profile_v2_item_card_buy_now)


                            // Three cases. If throughBuyAsGift and om5.A are both true, the
                            // free-gift text and b66 apply. If throughBuyAsGift is false, the
                            // else-if is true and a66 with 1 is set. If throughBuyAsGift is true
                            // and om5.A is false, no listener is set in this pass.
                            if (throughBuyAsGift && om5.A(
                                    cb9.b,
                                    "access_token",
                                    ""
                                )
                            ) {
                                binding.k.text =
                                    it.getString(R.string.profile_v2_item_card_get_it_for_free)
                                ViewUtils.hide(binding.e)
                                // The price stays hidden and the click goes to b66 with
                                // defaultIndex 0.
                                binding.k.setOnClickListener(
                                    b66(
                                        defaultIndex,
                                        this@NftPassFragment,
                                        it
                                    )
                                )
                            } else if (!(throughBuyAsGift && !om5.A(cb9.b, "access_token", ""))) {
                                // Given that the first test failed, this condition is true only
                                // when throughBuyAsGift is false.
                                binding.k.setOnClickListener(
                                    a66(
                                        this@NftPassFragment,
                                        item,
                                        it as a,
                                        1
                                    )
                                )
                            }
                        }
                    } else
                        ViewUtils.hide(binding.k)
                } else
                    ViewUtils.hide(binding.k)
            }

            // Runs for every state, even when the list was empty: an in-progress transaction or
            // ba2.j disables the button, anything else enables it; exceptions are ignored.
            try {
                if (item?.activeTransaction?.status == ActiveTransaction.Status.IN_PROGRESS.stringValue
                    || (item != null && ba2.j(it, item))
                ) {
                    ViewUtils.disable(binding.k)
                } else {
                    ViewUtils.enable(binding.k)
                }
            } catch (e: Exception) {
            }
        }

    }

    /**
     * A when expression without else must be exhaustive, so adding an h66 subtype needs a branch
     * here. The ordinals match the keys used in the delegate maps.
     */
    private fun getViewType(item: h66): Int {
        return when (item) {
            is g66 -> SupportedViewType.DG_THUMBNAIL.ordinal
            is e66 -> SupportedViewType.DG_NAME_AND_DESC.ordinal
            is f66 -> SupportedViewType.DG_SALE.ordinal
            is d66 -> SupportedViewType.DG_ADVANCED.ordinal
        }
    }

    /**
     * Events from the view model are received here and ignored.
     */
    override fun c(event: s88) {

    }

    /**
     * Does the same as the header's back action set in onCreateView.
     */
    override fun A0() {
        z0().w(this@NftPassFragment)
    }
    /**
     * Carries over the row's data together with both flags given to loadData.
     */
    private fun dgThumbAdapterToDgThumbBinderData(it: g66): aw1 {
        return aw1(it.data, it.showCertificate, it.slideToNFT)
    }
    /**
     * Returns null when the row has no data.
     */
    private fun dgSaleAdapterToDgSaleBinderData(it: f66): x92? {
        return it.data?.let { it1 -> x92(it1) }
    }
    /**
     * Wraps only the row's data.
     */
    private fun dgNameAdapterDataToDgNameBinderData(it: e66): t92 {
        return t92(it.data)
    }
    /**
     * Wraps only the row's data.
     */
    private fun dgAdvancedAdapterDataToDgAdvancedBinderData(it: d66): n92 {
        return n92(it.data)
    }

    // The binders hand their mappers untyped rows: each row goes to the mapper of its kind.
    private fun dgThumbAdapterToDgThumbBinderData(it: Any): aw1 = dgThumbAdapterToDgThumbBinderData(it as g66)

    /**
     * Any row that is not an f66 throws ClassCastException here. Each overload expects only its
     * own row kind.
     */
    private fun dgSaleAdapterToDgSaleBinderData(it: Any): x92? = dgSaleAdapterToDgSaleBinderData(it as f66)

    /**
     * Throws ClassCastException for any row that is not an e66.
     */
    private fun dgNameAdapterDataToDgNameBinderData(it: Any): t92 = dgNameAdapterDataToDgNameBinderData(it as e66)

    /**
     * Throws ClassCastException for any row that is not a d66.
     */
    private fun dgAdvancedAdapterDataToDgAdvancedBinderData(it: Any): n92 = dgAdvancedAdapterDataToDgAdvancedBinderData(it as d66)
}
