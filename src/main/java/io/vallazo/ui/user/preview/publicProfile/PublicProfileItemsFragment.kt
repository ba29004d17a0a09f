/*
 * Shows one creator's items for one filter as a paged vertical list. onCreate reads the creator
 * and filter arguments. onCreateView builds the adapter and list, binds the view model, resets
 * paging and requests page 1, and its scroll listener requests each later page. Page results and
 * errors come back through handleSingleViewEvent, while handleViewState only toggles the shimmer.
 * The scroll listener and the event handler share the page, isLoading and endReached fields, which
 * keep at most one load-more in flight and stop requests after the last page.
 */
package io.vallazo.ui.user.preview.publicProfile

import com.walletconnect.UserInfoState

import com.walletconnect.UserInfoItemsPageState

import com.walletconnect.SingletonFactory

import com.walletconnect.UserInfoErrorState

import com.walletconnect.PublicProfileViewState

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.walletconnect.MviView
import com.walletconnect.BaseScreenFragment
import com.walletconnect.ViewState
import com.walletconnect.ShimmerLayoutBinding
import com.walletconnect.BaseFragment
import com.walletconnect.FragmentProfileItemsBinding
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ViewTaskRunnable
import com.walletconnect.ItemAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import com.walletconnect.PublicProfileItemsListener
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.ViewUtils
import timber.log.Timber
import com.walletconnect.PaginationScrollListener

import io.vallazo.R
import io.vallazo.base.mvi.MviViewBinder
import io.vallazo.data.log.analytics.events.UserProfileEvents
import io.vallazo.ui.user.PublicProfileViewModel
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects
import com.walletconnect.ld0
import com.walletconnect.oe4
import com.walletconnect.t17

class PublicProfileItemsFragment : BaseScreenFragment(),
    MviView<PublicProfileViewState, UserInfoState> {
    /**
     * Stays 0 until onCreate copies the "creator_id" argument.
     */
    var creatorId: Int = 0
    val viewModel: PublicProfileViewModel by viewModels()
    /**
     * True only between loadMoreItems and the next page result or error; the scroll listener reads
     * it so that it does not issue overlapping requests.
     */
    var isLoading = false
    /**
     * Once set, setIsLastPage reports true and no further pages are requested until onCreateView
     * resets it.
     */
    var endReached = false
    lateinit var adapter: oe4
    val items = ArrayList<ItemV2ResponseModelFiltered>()
    var pendingLoads = 0
    var filterType = ""
    /**
     * One-based page number. It is raised before each load-more request and lowered again if that
     * request fails.
     */
    var page = 1
    lateinit var binding: FragmentProfileItemsBinding

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        creatorId = requireArguments().getInt("creator_id")
        // The arguments must contain a "filter_type" string; without it the `!!` throws a
        // NullPointerException.
        filterType = requireArguments().getString("filter_type")!!
    }

    override fun handleSingleViewEvent(s: UserInfoState) {
        val event = s as UserInfoState
        Objects.toString(event)
        val date = Date(System.currentTimeMillis() * 1000L)
        SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date)
        Timber.i(event.toString())

        // The singleton is matched by equality and the other two cases by type; any other event
        // falls through with only the log line above.
        when (event) {
            SingletonFactory.INSTANCE -> {
                ld0.A0(requireActivity())
            }

            is t17 -> {
                // Only an in-flight load-more is rolled back. For example, if the request for page
                // 3 fails, page returns to 2, so the next scroll asks for page 3 again. The
                // initial fetch never sets isLoading, so its failure leaves page at 1.
                if (isLoading) {
                    isLoading = false
                    page--
                }
                ViewUtils.showErrorToast(requireActivity(), "Oops!", event.message)
            }

            is UserInfoItemsPageState -> {
                val newItems = event.items
                isLoading = false
                // Any non-empty page of fewer than 20 items counts as the last one. For example, a
                // third page of 7 items is appended and sets endReached, so page 4 is never
                // requested.
                if (newItems.size > 0) {
                    // A page-1 result replaces whatever the adapter already holds instead of
                    // appending to it.
                    if (page == 1) {
                        adapter.dataList.clear()
                    }
                    adapter.dataList.addAll(newItems as ArrayList<ItemV2ResponseModelFiltered>)
                    // The task is posted to run later on the UI thread, not inside this callback.
                    binding.rvItems.post(ViewTaskRunnable(this, 4))
                    // loaded last page, no need to make another request
                    if (newItems.size < 20) endReached = true
                    ViewUtils.show(binding.rvItems)
                    ViewUtils.hide(binding.emptyLayout)
                } else {
                    // list reached end of data list,
                    // so no need to make another request
                    endReached = true
                    // The empty message appears only when `items`, the list given to the adapter,
                    // is empty. An empty later page leaves the rows already shown in place.
                    if (items.isEmpty()) {
                        ViewUtils.hide(binding.rvItems)
                        ViewUtils.show(binding.emptyLayout)
                        if (filterType == "collected") {
                            binding.emptyText.text =
                                getString(R.string.creation_collected_list_empty)
                        } else {
                            binding.emptyText.text =
                                getString(R.string.creation_on_sale_list_empty)
                        }
                    }
                }
            }
        }
    }

    /**
     * The shimmer follows the view model's isLoading flag, which is separate from this fragment's
     * pagination flag of the same name.
     */
    override fun handleViewState(fl: PublicProfileViewState) {
        val state = fl as PublicProfileViewState
        if (state.isLoading) {
            ViewUtils.startShimmer(binding.shimmer.shimmerLayout)
        } else {
            ViewUtils.stopShimmer(binding.shimmer.shimmerLayout)
        }
        state.toString()
        val date = Date(System.currentTimeMillis() * 1000L)
        SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date)
        Timber.i(state.toString())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentProfileItemsBinding.inflate(inflater, container)
        adapter =
            ItemAdapter(analyticsLogger, items, PublicProfileItemsListener(this))
        val gridLayoutManager = LinearLayoutManager(requireContext())
        val itemDecoration = SpaceItemDecoration(R.dimen.dp_4, requireContext())
        binding.rvItems.apply {
            // The RecyclerView's own size does not change when items are added, so appending rows
            // does not trigger a relayout of the view.
            setHasFixedSize(true)
            layoutManager = gridLayoutManager
            gridLayoutManager.scrollToPosition(DEFAULT_INDEX)
            itemAnimator = DefaultItemAnimator()
            isNestedScrollingEnabled = false
            adapter = this@PublicProfileItemsFragment.adapter
            addItemDecoration(itemDecoration)
            // The listener reads endReached and isLoading through the two overrides. loadMoreItems
            // marks a load as in flight and requests the next page with false as the last
            // argument.
            binding.rvItems.addOnScrollListener(object : PaginationScrollListener(this@PublicProfileItemsFragment, gridLayoutManager) {
                override fun loadMoreItems() {
                    isLoading = true
                    page++
                    viewModel.fetchUserItems(filterType, creatorId, page, false)
                }

                override fun setIsLastPage(): Boolean = endReached
                override fun setIsLoading(): Boolean = isLoading
            }
            )
        }
        // The view model is bound before the first fetch below, so this view is already registered
        // when that request's results come back.
        MviViewBinder.bind(
            viewModel,
            viewLifecycleOwner,
            this
        )
        // `page` is set to 1, so the first result goes through the page-1 clear before its items
        // are added.
        page = 1
        // onCreateView can run again on the same fragment instance, so the paging state is reset
        // here and a recreated view starts again from page 1.
        endReached = false
        isLoading = false
        // Only this initial request passes true. The analytics event below logs the filter with
        // its spaces removed, so a filter of "on sale" would be sent as "onsale".
        viewModel.fetchUserItems(filterType, creatorId, page, true)
        (analyticsLogger as AnalyticsDispatcher).logEvent(
            UserProfileEvents.UserProfileTabClicked,
            mapOf("tab" to filterType.replace(" ", ""))
        )

        return binding.getRoot()
    }
}
