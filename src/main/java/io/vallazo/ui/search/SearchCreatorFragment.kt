/*
 * Shows paged search results for creators in a vertical list, driven by the search query held in a
 * view model shared with the host activity. Each query delivered while the fragment is resumed
 * resets paging and requests page one. Scrolling near the end requests the next page through the
 * same fetch path. One fragment-scoped search view model performs the requests, and its result
 * stream is observed per fetch to fill, clear or replace the list. The page counter and the
 * loading and end flags are shared by the query observer, the scroll listener, the fetch method
 * and the rollback helper, so a failed load-more rolls back the page it advanced.
 */
package io.vallazo.ui.search

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.CreatorSearchFragmentHolder
import com.walletconnect.SearchQueryViewModel
import com.walletconnect.BaseFragment
import com.walletconnect.BaseScreenFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.ViewUtils
import com.walletconnect.FragmentSearchListBinding
import com.walletconnect.EndlessScrollListener
import com.walletconnect.MultiViewTypeAdapter
import io.vallazo.data.model.CreatorSearchListModel
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.SearchEvents
import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ViewModelFactory2
import com.walletconnect.j57
import com.walletconnect.ld0
import com.walletconnect.wp1

class SearchCreatorFragment : BaseScreenFragment() {
    /**
     * Scoped to the activity, so the query it holds is shared with other fragments of that
     * activity.
     */
    private val viewModel by activityViewModels<j57>()
    lateinit var adapter: MultiViewTypeAdapter
    private var page = 1
    private var query = ""
    lateinit var binding: wp1
    /**
     * The same list is handed to the adapter, and its emptiness decides whether shimmer is shown
     * and whether an empty page shows the empty state.
     */
    private val items = arrayListOf<CreatorSearchListModel>()

    /**
     * True only while a load-more request is pending, so the scroll listener does not start a
     * second one.
     */
    private var isLoading = false
    private var SPAN_COUNT = 0
    private var isEndReached = false
    /**
     * Created on first use with its own factory and scoped to this fragment, so it outlives view
     * recreation but not the fragment.
     */
    private val viewModelSearch : Lazy<SearchViewModel> = lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(
            SearchViewModel::class.java)
    }
    override fun onStart() {
        super.onStart()
        // Drops any observer left from an earlier start, since onResume registers a fresh one.
        viewModel.searchQuery.removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        analyticsLogger.logEvent(SearchEvents.SearchScopeTapped,
            mapOf("scope" to getString(R.string.search_creator)))
        // Removing first keeps a single query observer across repeated resumes, so one query
        // triggers one fetch.
        viewModel.searchQuery.removeObservers(viewLifecycleOwner)
        viewModel.searchQuery.observe(viewLifecycleOwner) { query ->
            // Every delivered query, a new one or the same one again on resume, starts from the
            // first page, which replaces the list.
            page = 1
            isEndReached = false
            isLoading = false
            this.query = query
            if(!query.isBlank())
                // Shimmer is shown only when the list is empty, so a repeated query over existing
                // results refreshes silently.
                fetchCreatorSearchItems(items.isEmpty(), query)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = wp1.f(inflater, container)
        adapter = MultiViewTypeAdapter(analyticsLogger, items, CreatorSearchFragmentHolder(this))
        val layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL, false
        )
        val spacingItemDecoration = SpaceItemDecoration(R.dimen.gap_xxxsmall,  requireContext())
        (binding.rvSearchList).apply {
            setHasFixedSize(true)
            setLayoutManager(layoutManager)
            itemAnimator = DefaultItemAnimator()
            isNestedScrollingEnabled = false
            adapter = this@SearchCreatorFragment.adapter
            addItemDecoration(spacingItemDecoration)
        }
        (binding.rvSearchList).addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun isLastPage(): Boolean = isEndReached
            override fun isLoading(): Boolean = isLoading
            override fun loadMoreItems() {
                // Set before the page advances so rollBackLoadMore can tell this request apart and
                // undo the increment; for example page 2 becomes 3, and a failure brings it back
                // to 2.
                isLoading = true
                page++
                fetchCreatorSearchItems(false, query)
            }
        })
        return binding.getRoot()
    }


    /**
     * Checks connectivity, asks the search view model for the current page of the query, then
     * observes the result and updates shimmer, list, empty state and paging flags.
     */
    private fun fetchCreatorSearchItems(showShimmer: Boolean, query: String) {
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
            // Undoes a pending load-more so the retry can advance the page again without skipping
            // one.
            val wasLoadingMore = rollBackLoadMore()
            // Offer a retry of the same request once the connection is back
            ViewUtils.showNoInternetSnackbar((binding.rootLayout), requireContext()) {
                // Re-applies the advance that was rolled back, for example page 2 back to 3,
                // before retrying.
                if (wasLoadingMore) { isLoading = true; page++ }
                fetchCreatorSearchItems(showShimmer, query)
            }
            return
        }
        viewModelSearch.value.getCreatorSearchItems(
            analyticsLogger,
            page,
            query
        )

        // Without this, observers from earlier fetches would also react to each result, appending
        // the same page again and using stale shimmer settings.
        viewModelSearch.value.searchCreatorItems.removeObservers(viewLifecycleOwner)
        viewModelSearch.value.searchCreatorItems.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> {
                    if (showShimmer) {
                        ViewUtils.show(binding.shimmerCreators.rootLayout)
                    }
                }
                Status.SUCCESS -> {
                    if(showShimmer){
                        ViewUtils.hide(binding.shimmerCreators.rootLayout)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val status = it.data as ArrayList<CreatorSearchListModel>?
                    if (status == null) rollBackLoadMore()
                    status?.let {
                        // A non-null success body clears the loading flag here.
                        isLoading = false
                        if (status.isNotEmpty()) {
                            ViewUtils.show((binding.rvSearchList))
                            ViewUtils.hide((binding.emptyLayout))
                            // The first page of a query replaces any previous results instead of
                            // adding to them.
                            if (page == 1) {
                                adapter.clearItems()
                            }
                            adapter.appendItems(status)
                            (binding.rvSearchList).post { adapter.notifyDataSetChanged() }
                            // A page shorter than 20 items is the last one
                            if (status.size < 20) {
                                isEndReached = true
                            }

                        } else {
                            // An empty page ends paging. The empty state replaces the list on the
                            // first page or when nothing was loaded before, so an empty later page
                            // keeps earlier results.
                            isEndReached = true
                            if (page == 1 || items.isEmpty()) {
                                adapter.clearItems()
                                (binding.rvSearchList).post { adapter.notifyDataSetChanged() }
                                ViewUtils.hide((binding.rvSearchList))
                                ViewUtils.show((binding.emptyLayout))
                            }
                        }
                    }
                }
                Status.ERROR -> {
                    // Rolls back a pending load-more so the failed page is requested again on the
                    // next scroll.
                    rollBackLoadMore()
                    if (showShimmer) {
                        ViewUtils.hide(binding.shimmerCreators.rootLayout)
                    }
                    ViewUtils.showErrorToast(requireActivity(), getString(R.string.validation_something_went_wrong))
                }
                Status.FAILURE -> {
                    rollBackLoadMore()
                    if (showShimmer) {
                        ViewUtils.hide(binding.shimmerCreators.rootLayout)
                    }
                    // Prefer the server's "message" or "detail" field over the raw error body
                    val errorMessage: String
                    // For example a body of {"message":"Not found"} shows "Not found", a body with
                    // only a detail object shows that object as JSON text, a null or blank body
                    // gives an empty string, and a body that is not JSON or whose detail is not an
                    // object falls back to a fixed text.
                    errorMessage = try {
                        val authenticationFailMessage = it.message
                        if (authenticationFailMessage != null && !authenticationFailMessage.isBlank()
                        ) {
                            val obj = JSONObject(authenticationFailMessage)
                            if (obj.has("message")) {
                                obj.getString("message")
                            } else if (obj.has("detail")) {
                                obj.getJSONObject("detail").toString()
                            } else {
                                authenticationFailMessage
                            }
                        } else {
                            ""
                        }
                    } catch (e: Exception) {
                        "Something went wrong!"
                    }
                    ViewUtils.showErrorToast(requireActivity(), errorMessage)
                }
                Status.AUTHENTICATION_FAIL -> {
                    if (showShimmer) {
                        ViewUtils.hide(binding.shimmerCreators.rootLayout)
                    }
                    ViewUtils.showToast(requireActivity(), getString(R.string.session_expired))
                    ld0.A0(requireActivity())
                }
                Status.NO_INTERNET -> {
                    // Mirrors the offline branch at the start of the fetch, offering a retry that
                    // restores the rolled-back page.
                    val wasLoadingMore = rollBackLoadMore()
                    if (showShimmer) {
                        ViewUtils.hide(binding.shimmerCreators.rootLayout)
                    }
                    ViewUtils.showNoInternetSnackbar((binding.rootLayout), requireContext()) {
                        if (wasLoadingMore) { isLoading = true; page++ }
                        fetchCreatorSearchItems( showShimmer ,query)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Returns whether a load-more was pending; if so it clears the flag and steps the page back,
     * for example from 4 to 3, and otherwise changes nothing and returns false.
     */
    private fun rollBackLoadMore(): Boolean {
        if (!isLoading) return false
        isLoading = false
        page--
        return true
    }
}
