/*
 * Shows one filtered tab of a private profile's items as a paged vertical list, driven by
 * PrivateProfileViewModel through MVI. newInstance stores the filter in the arguments, onCreate
 * reads it back, and onCreateView builds the list, binds this fragment to the view model and
 * requests page 1. The scroll listener requests each later page. Results and failures come back as
 * single events, whose handler appends rows, ends paging or rolls the page counter back. The page,
 * isLoading and hasReachedEnd fields are shared by the listener and that handler, and a dialog
 * result toggles the like on one row.
 */
package io.vallazo.ui.user.preview.privateProfile

import io.vallazo.base.mvi.ViewEvent2

import com.walletconnect.PrivateProfileItemsLoaded

import com.walletconnect.PrivateProfileLogout

import com.walletconnect.PrivateProfileError

import com.walletconnect.PrivateProfileViewState

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.BaseScreenFragment
import com.walletconnect.MviView
import com.walletconnect.PrivateProfileItemClickListener
import com.walletconnect.ShimmerLayoutBinding
import com.walletconnect.DialogFragmentBase
import com.walletconnect.BaseFragment
import com.walletconnect.FragmentProfileItemsBinding
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ViewTaskRunnable
import com.walletconnect.ItemAdapter
import com.walletconnect.DialogResultListener
import androidx.recyclerview.widget.DefaultItemAnimator
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.ViewUtils
import timber.log.Timber
import com.walletconnect.PaginationScrollListener
import io.vallazo.R
import io.vallazo.base.mvi.MviViewBinder
import io.vallazo.data.log.analytics.events.CommonEvents
import io.vallazo.data.log.analytics.events.UserProfileEvents
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import io.vallazo.ui.user.PrivateProfileViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects
import com.walletconnect.fw6

class PrivateProfileItemsFragment : BaseScreenFragment(), MviView<PrivateProfileViewState, ViewEvent2>, DialogResultListener {

    private lateinit var binding: FragmentProfileItemsBinding
    private var totalCount = DEFAULT_VALUE
    /**
     * Set when a next-page request is sent and cleared by a loaded page or an error; the scroll
     * listener reads it through setIsLoading.
     */
    private var isLoading = false
    /**
     * Becomes true once a page arrives with fewer than 20 rows or none; the listener reads it as
     * the last-page flag, and it is reset only when page 1 is requested again.
     */
    private var hasReachedEnd: Boolean = false
    /**
     * One-based number of the last page requested; it is incremented before each next-page request
     * and decremented if that request fails while loading.
     */
    private var page = 1
    private var filterType = ""
    /**
     * Backing list handed to ItemAdapter; toggleLike indexes it by adapter position and the
     * empty-state check reads it.
     */
    private val items = ArrayList<ItemV2ResponseModelFiltered>()
    private val viewModel: PrivateProfileViewModel by viewModels()
    lateinit var adapter: ItemAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! makes a missing FILTER_TYPE argument throw, so the fragment has to be created
        // through newInstance or g.
        filterType = requireArguments().getString(FILTER_TYPE)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProfileItemsBinding.inflate(inflater, container)
        val mbLayoutManager = setUpItemAdapter()
        // The listener gets the same layout manager that setUpItemAdapter put on rvItems, so it
        // tracks scrolling on the list it pages.
        binding.rvItems.addOnScrollListener(object : PaginationScrollListener(this, mbLayoutManager) {
            override fun loadMoreItems() {
                // Loading is flagged before the page is bumped; for example, after page 1 this
                // requests page 2 with false as the second argument, while the first load in
                // onCreateView passes true.
                isLoading = true
                page++
                viewModel.fetchUserItems(page, false, filterType)
            }

            override fun setIsLastPage(): Boolean = hasReachedEnd
            override fun setIsLoading(): Boolean = isLoading
        })
        MviViewBinder.bind(viewModel, viewLifecycleOwner, this)
        // Page 1 is requested as soon as the view is bound to the view model; its result replaces
        // the rows a recreated view still holds.
        page = 1
        hasReachedEnd = false
        isLoading = false
        viewModel.fetchUserItems(page, true, filterType)
        (analyticsLogger as AnalyticsDispatcher).logEvent(
            UserProfileEvents.UserProfileTabClicked, mapOf("tab" to filterType.replace(" ", ""))
        )
        return binding.getRoot()
    }

    override fun handleViewState(viewState: PrivateProfileViewState) {
        // The shimmer runs only while the state reports an upload in progress.
        if (viewState.isUploading) {
            ViewUtils.startShimmer(binding.shimmer.shimmerLayout)
        } else {
            ViewUtils.stopShimmer(binding.shimmer.shimmerLayout)
        }
        // Debug trace of the state
        viewState.toString()
        val date = Date(System.currentTimeMillis() * 1000L)
        SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date)
        Timber.i(viewState.toString())
    }

    override fun handleSingleViewEvent(event: ViewEvent2) {
        // Debug trace of the event
        Objects.toString(event)
        val date = Date(System.currentTimeMillis() * 1000L)
        SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date)
        Timber.i(event.toString())
        when (event) {
            // Logout rebuilds the whole hosting activity rather than just this list.
            PrivateProfileLogout -> BaseFragment.refreshActivity(requireActivity())


            is fw6 -> {
                // Only a failed next-page request undoes the increment, so the following request
                // asks for the same page number again; an error while not loading leaves page
                // unchanged.
                if (isLoading) {
                    isLoading = false
                    page--
                }
                ViewUtils.showErrorToast(
                    requireActivity(),
                    "Oops!",
                    event.message)
            }

            is PrivateProfileItemsLoaded -> {
                val itemList = event.items
                isLoading = false
                if (itemList.size > 0) {
                    // A first page replaces whatever rows the adapter held, and later pages append
                    // to them.
                    if (page == 1) {
                        adapter.dataList.clear()
                    }
                    adapter.dataList.addAll(itemList as ArrayList<ItemV2ResponseModelFiltered>)
                    binding.rvItems.post(ViewTaskRunnable(this, 2))
                    // A page shorter than 20 rows is taken as the last: a full 20-row page keeps
                    // paging on, while a 7-row page stops it.
                    if (itemList.size < 20) {
                        hasReachedEnd = true
                    }
                    ViewUtils.show(binding.rvItems)
                    ViewUtils.hide(binding.emptyLayout)
                } else {
                    // An empty page also ends paging, and an empty first page clears the list. The
                    // empty-state view is shown only when nothing is listed.
                    hasReachedEnd = true
                    if (page == 1) {
                        adapter.dataList.clear()
                    }
                    if (items.isEmpty()) {
                        ViewUtils.hide(binding.rvItems)
                        ViewUtils.show(binding.emptyLayout)
                        // Only the exact value "collected" gets the collected message; every other
                        // filter, the empty one included, shows the on-sale text.
                        if (this.filterType == "collected") {
                            binding.emptyText.text = getString(R.string.user_collected_list_empty)
                        } else {
                            binding.emptyText.text = getString(R.string.user_on_sale_list_empty)
                        }
                    }
                }
            }


        }
    }


    // dialog listeners
    override fun onDialogCancel(dialog: DialogFragmentBase) {
        dialog.dismiss()

    }

    override fun onDialogResult(dialog: DialogFragmentBase, `object`: Any?, type: String?) {
        dialog.dismiss()
        // The result object has to be the row position as an Int; any other type throws
        // ClassCastException here.
        toggleLike(`object` as Int)
    }

    fun toggleLike(position: Int) {
        val model = items[position]
        // self is flipped only when a like entry exists; with no like entry, the view model and
        // analytics still receive a null value.
        if (model.reaction?.like != null) {
            model.reaction?.like!!.self = !model.reaction?.like!!.self!!
        }
        viewModel.updateReaction(model.id, model.reaction?.like?.self)
        (analyticsLogger as AnalyticsDispatcher).logEvent(
            CommonEvents.CommonReactionEvent,
            mapOf(
                Pair("content_type", "item"),
                Pair("id", model.id),
                Pair("reaction_type", getString(R.string.reaction_type_like)),
                Pair("reaction", model.reaction?.like?.self)
            )
        )
        // Redraws just the toggled row, after the view model and analytics have been given the new
        // value.
        adapter.notifyItemChanged(position)

    }


    private fun setUpItemAdapter(): LinearLayoutManager {
        // Both trailing ItemAdapter flags are true only when the filter is the empty string.
        adapter = ItemAdapter(analyticsLogger, items, PrivateProfileItemClickListener(this), filterType == "", filterType == "")
        val mbLayoutManager = LinearLayoutManager(requireContext())
        requireContext().apply {
            val spacingItemDecoration = SpaceItemDecoration(R.dimen.dp_4, this)
            binding.rvItems.apply {
                setHasFixedSize(true)
                layoutManager = mbLayoutManager
                mbLayoutManager.scrollToPosition(0)
                itemAnimator = DefaultItemAnimator()
                // Nested scrolling is off and the list starts at its first row, and the decoration
                // spaces rows by R.dimen.dp_4.
                isNestedScrollingEnabled = false
                adapter = this@PrivateProfileItemsFragment.adapter
                addItemDecoration(spacingItemDecoration)
            }
        }
        return mbLayoutManager
    }


    companion object {
        const val FILTER_TYPE = "filter_type"
        private const val DEFAULT_VALUE = 0

        /** The screens' short name for [newInstance]. */
        @JvmStatic
        fun g(filter: String) = newInstance(filter)

        /**
         * Builds the fragment with the filter already in its arguments, which onCreate requires.
         */
        fun newInstance(filter: String) = PrivateProfileItemsFragment().apply {
            arguments = Bundle().apply { putString(FILTER_TYPE, filter) }
        }
    }
}
