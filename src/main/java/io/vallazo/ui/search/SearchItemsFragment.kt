/*
 * Shows a paged list of item search results for a query held in an activity-scoped view model,
 * either across all items or limited to the creator id read from the fragment arguments. onResume
 * observes that query, and each non-blank query resets paging to page 1 and calls one of two fetch
 * methods. A fetch checks connectivity, starts the request and observes the search view model's
 * result; on success it hands the page to showSearchResults, which fills the adapter and records
 * whether the last page has arrived. Scrolling asks for further pages through
 * resultsScrollListener, guarded by isLoading and reachedEnd. A like is flipped locally first,
 * sent through the item view model, and reverted by item id if the request fails.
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
import com.walletconnect.g05
import com.walletconnect.ia2
import com.walletconnect.j57
import com.walletconnect.kj9
import com.walletconnect.ld0
import com.walletconnect.mo
import com.walletconnect.oe4
import com.walletconnect.ow3
import com.walletconnect.pf3
import androidx.recyclerview.widget.DefaultItemAnimator
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.sk7
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.st7
import com.walletconnect.ViewUtils
import com.walletconnect.wp1
import com.walletconnect.wq1
import com.walletconnect.wv
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.CommonEvents
import io.vallazo.data.log.analytics.events.SearchEvents
import io.vallazo.ui.item.ItemViewModel
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import org.json.JSONObject

/**
 * Implements the two pf3 callbacks, t and w, which close the dialog they receive; t also toggles a
 * like.
 */
class SearchItemsFragment : ow3() ,pf3{

    lateinit var binding: wp1

    lateinit var itemsAdapter: oe4
    /**
     * True from the moment the scroll listener asks for a next page until that request reaches a
     * status other than LOADING, or until the connectivity check fails. While it is true, the
     * listener asks for nothing more.
     */
    private var isLoading = false
    private var requestCount = 0
    /**
     * Set once a page returns fewer than 20 items or none at all. It is reset only when a new
     * non-blank query arrives.
     */
    private var reachedEnd = false
    private val sharedViewModel by activityViewModels<j57>()
    /**
     * Handed to the adapter at creation. toggleLike and revertLike index into it, and the
     * empty-state check in showSearchResults reads it.
     */
    private val itemList = ArrayList<ItemV2ResponseModelFiltered>()
    /**
     * Assigned before the blank check in onResume, so scroll paging always uses the latest value
     * emitted by the shared view model.
     */
    private var query: String = ""
    /**
     * The 1-based number of the last page requested. It goes back to 1 on each new query, is
     * incremented by the scroll listener, and is stepped back when that page's request fails.
     */
    var page = 1
    /**
     * -1 means no creator filter. Any other value routes every request, first page and later pages
     * alike, to the creator-scoped search.
     */
    private var creatorId = -1


    /**
     * Created on first use and scoped to this fragment, not to the activity, with a factory over a
     * new repository. It is not shared with other fragments, unlike sharedViewModel.
     */
    private val searchViewModel by lazy {
        val apiService = sk7.a()
        val repository = wv(apiService)
        ViewModelProvider(
            this,
            kj9(repository)
        ).get(SearchViewModel::class.java)
    }

    /**
     * Built the same way as searchViewModel and used only to send reaction updates.
     */
    private val itemViewModel by lazy {
        val apiService = sk7.a()
        val repository = wv(apiService)
        ViewModelProvider(
            this,
            kj9(repository)
        ).get(ItemViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key gives -1, the all-items case. requireArguments throws if no bundle was set
        // at all, so newInstance is the way to create this fragment.
        creatorId = requireArguments().getInt("creator_id", -1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = wp1.f(inflater, container)
        itemsAdapter = oe4(y0(), itemList, st7(this))
        val linearLayoutManager = LinearLayoutManager(requireContext())
        val spaceItemDecoration = SpaceItemDecoration(R.dimen.dp_4, requireContext())

        (binding.q as RecyclerView).apply {
            // Changes to the items do not resize the RecyclerView itself, which lets the list skip
            // a layout pass for its own size.
            setHasFixedSize(true)
            layoutManager = linearLayoutManager
            linearLayoutManager.scrollToPosition(0)
            itemAnimator = DefaultItemAnimator()
            // With nested scrolling off, the list does not pass scroll gestures to a scrolling
            // parent.
            isNestedScrollingEnabled = false
            adapter = itemsAdapter
            addItemDecoration(spaceItemDecoration)
        }

        (binding.q as RecyclerView).addOnScrollListener(wq1(6, this, linearLayoutManager))
        return binding.d()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the query observer registered in onResume before the view it writes to goes
        // away.
        sharedViewModel.d.removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        (y0() as mo).logEvent(
            SearchEvents.SearchScopeTapped,
            mapOf("scope" to getString(R.string.search_item))
        )

        // Registered on every onResume, with viewLifecycleOwner as owner, after the previous
        // registration is dropped. It is also removed in onDestroyView.
        sharedViewModel.d.removeObservers(viewLifecycleOwner)
        // A newly registered LiveData observer receives the current value, so every resume re-runs
        // the latest non-blank query from page 1. Returning to the screen therefore reloads the
        // results.
        sharedViewModel.d.observe(viewLifecycleOwner) { newQuery ->
            this.query = newQuery
            // A blank query starts no request, and the previous results stay on screen.
            if (!newQuery.isBlank()) {
                page = 1
                reachedEnd = false
                // showShimmer is true only while no items are shown. A new query that replaces
                // existing results therefore loads without the loading view.
                if (creatorId != -1) {
                    fetchCreatorNFTSearchItems(itemList.isEmpty(), newQuery)
                } else {
                    fetchNFTSearchItems(itemList.isEmpty(), newQuery)
                }
            }
        }
    }

    /**
     * Requests the current page of query within creatorId's items. With no connection it shows a
     * snackbar whose retry repeats the call with the same arguments, and it clears isLoading so a
     * later scroll can try again.
     */
    private fun fetchCreatorNFTSearchItems(showShimmer: Boolean, query: String) {
        val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // activeNetworkInfo is null when there is no network. isConnectedOrConnecting also accepts
        // a connection that is still being set up.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
            ViewUtils.showNoInternetSnackbar(binding.d as ConstraintLayout, requireContext()) {
                fetchCreatorNFTSearchItems(showShimmer, query)
            }
            isLoading = false
            return
        }

        searchViewModel.apply {
            getSearchCreatorItemsV2(y0(), page, query, "0", creatorId)
            // Removing earlier observers first keeps exactly one observer on the shared result.
            // Each status is then handled once, with this call's showShimmer and query.
            searchItemV2s.removeObservers(viewLifecycleOwner)
            searchItemV2s.observe(viewLifecycleOwner) {
                // A next page that fails gives its number back, so the next scroll asks for it
                // again.
                if (it.a != Status.LOADING && this@SearchItemsFragment.isLoading) {
                    this@SearchItemsFragment.isLoading = false
                    // Example: scrolling asks for page 3 and it fails, so page returns to 2 and
                    // the next scroll asks for 3 again. First-page loads never set isLoading, so
                    // their failures leave page at 1.
                    if (it.a == Status.ERROR || it.a == Status.FAILURE) this@SearchItemsFragment.page--
                }
                when (it.a) {
                    Status.LOADING -> {
                        if (showShimmer) {
                            // The view is shown only for first-load requests; later pages load
                            // without it.
                            ViewUtils.show((binding.u as g05).b)
                        }
                    }

                    Status.SUCCESS -> {
                        if (showShimmer) {
                            ViewUtils.hide((binding.u as g05).b)
                        }
                        val data = it.b
                        if (data != null) {
                            // A SUCCESS with a null payload leaves the list unchanged. isLoading
                            // was already cleared above.
                            showSearchResults(data)
                        }
                    }

                    Status.ERROR -> {
                        if (showShimmer) {
                            ViewUtils.hide((binding.u as g05).b)
                        }
                        // For ERROR the response body is not read, and a generic message is shown
                        // instead.
                        ViewUtils.showErrorToast(
                            requireActivity(),
                            getString(R.string.validation_something_went_wrong),
                            null,
                            6
                        )
                    }

                    Status.FAILURE -> {
                        if (showShimmer) {
                            ViewUtils.hide((binding.u as g05).b)
                        }
                        // Prefer the server's "message", then its "detail", else the raw error text
                        var errorMessage = try {
                            // A null or blank body skips parsing and shows an empty message.
                            if (it.c.orEmpty().isNotBlank()
                            ) {
                                // JSONObject throws when the body is not a JSON object, and the
                                // catch then supplies the fixed text.
                                val errorObject = JSONObject(it.c.orEmpty())
                                when {
                                    errorObject.has("message") -> {
                                        errorObject.getString("message")
                                    }

                                    errorObject.has("detail") -> {
                                        // getJSONObject throws when "detail" is a plain string.
                                        // For example, {"detail":"Not found"} ends up showing
                                        // "Something went wrong!".
                                        errorObject.getJSONObject("detail").toString()
                                    }

                                    else -> {
                                        it.c.orEmpty()
                                    }
                                }
                            } else {
                                ""
                            }
                        } catch (e: Exception) {
                            "Something went wrong!"
                        }
                        ViewUtils.showErrorToast(
                            requireActivity(),
                            errorMessage,
                            null,
                            6
                        )
                    }

                    Status.AUTHENTICATION_FAIL -> {
                        if (showShimmer) {
                            ViewUtils.hide((binding.u as g05).b)
                        }
                        ViewUtils.showToast(requireActivity(), getString(R.string.session_expired))
                        ld0.A0(requireActivity())
                    }

                    Status.NO_INTERNET -> {
                        if (showShimmer) {
                            ViewUtils.hide((binding.u as g05).b)
                        }
                        ViewUtils.showNoInternetSnackbar(
                            binding.d as ConstraintLayout,
                            requireContext()
                        ){
                            // NO_INTERNET does not step page back, so the retry asks for the same
                            // page number with the same showShimmer.
                            fetchCreatorNFTSearchItems(showShimmer, query)
                        }
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow as fetchCreatorNFTSearchItems, across all items; only the request call
     * differs. Both share the searchItemV2s result, so only the most recent fetch's observer
     * handles it.
     */
    private fun fetchNFTSearchItems(showShimmer: Boolean, query: String) {
        val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
            ViewUtils.showNoInternetSnackbar(binding.d as ConstraintLayout, requireContext()) {
                fetchNFTSearchItems(showShimmer, query)
            }
            isLoading = false
            return
        }

        searchViewModel.apply {
            getSearchItemsV2(y0(), page, query, "0")
            // Replacing the observer here also drops any observer left by a creator-scoped fetch.
            searchItemV2s.removeObservers(viewLifecycleOwner)
            searchItemV2s.observe(viewLifecycleOwner) {
                // A next page that fails gives its number back, so the next scroll asks for it
                // again.
                if (it.a != Status.LOADING && this@SearchItemsFragment.isLoading) {
                    this@SearchItemsFragment.isLoading = false
                    // Same rollback as the creator path: a failed later page is requested again on
                    // the next scroll.
                    if (it.a == Status.ERROR || it.a == Status.FAILURE) this@SearchItemsFragment.page--
                }
                when (it.a) {
                    Status.LOADING -> {
                        if (showShimmer) {
                            ViewUtils.show((binding.u as g05).b)
                        }
                    }

                    Status.SUCCESS -> {
                        if (showShimmer) {
                            ViewUtils.hide((binding.u as g05).b)
                        }
                        val data = it.b
                        if (data != null) {
                            showSearchResults(data)
                        }
                    }

                    Status.ERROR -> {
                        if (showShimmer) {
                            ViewUtils.hide((binding.u as g05).b)
                        }
                        ViewUtils.showErrorToast(
                            requireActivity(),
                            getString(R.string.validation_something_went_wrong),
                            null,
                            6
                        )
                    }

                    Status.FAILURE -> {
                        if (showShimmer) {
                            ViewUtils.hide((binding.u as g05).b)
                        }
                        // Prefer the server's "message", then its "detail", else the raw error text
                        var errorMessage = try {
                            if (it.c.orEmpty().isNotBlank()
                            ) {
                                // Same fallback order as the creator path: "message", then a
                                // "detail" object, then the raw text.
                                val errorObject = JSONObject(it.c.orEmpty())
                                when {
                                    errorObject.has("message") -> {
                                        errorObject.getString("message")
                                    }

                                    errorObject.has("detail") -> {
                                        errorObject.getJSONObject("detail").toString()
                                    }

                                    else -> {
                                        it.c.orEmpty()
                                    }
                                }
                            } else {
                                ""
                            }
                        } catch (e: Exception) {
                            "Something went wrong!"
                        }
                        ViewUtils.showErrorToast(
                            requireActivity(),
                            errorMessage,
                            null,
                            6
                        )
                    }

                    Status.AUTHENTICATION_FAIL -> {
                        if (showShimmer) {
                            ViewUtils.hide((binding.u as g05).b)
                        }
                        ViewUtils.showToast(requireActivity(), getString(R.string.session_expired))
                        ld0.A0(requireActivity())
                    }

                    Status.NO_INTERNET -> {
                        if (showShimmer) {
                            ViewUtils.hide((binding.u as g05).b)
                        }
                        ViewUtils.showNoInternetSnackbar(
                            binding.d as ConstraintLayout,
                            requireContext()
                        ){
                            // The retry keeps the original showShimmer, so a first-load retry
                            // shows the loading view again.
                            fetchNFTSearchItems(showShimmer, query)
                        }
                    }
                }
            }
        }
    }

    /** A search result's payload: the page of items the search requests answer. */
    @Suppress("UNCHECKED_CAST")
    private fun showSearchResults(response: Any) = showSearchResults(response as ArrayList<ItemV2ResponseModelFiltered>)

    /**
     * A page shorter than 20 is taken as the last one. For example, 20 items keep paging, while 13
     * set reachedEnd; a final page of exactly 20 costs one more request, which returns empty.
     */
    private fun showSearchResults(response: ArrayList<ItemV2ResponseModelFiltered>) {
        // Cleared here as well, because both fetch paths reach this method on success.
        isLoading = false
        if (response.size > 0) {
            ViewUtils.show(binding.q as RecyclerView)
            ViewUtils.hide(binding.b as LinearLayout)
            // Page 1 replaces the adapter's contents; later pages are appended to them.
            if (page == 1) {
                itemsAdapter.e_2.clear()
            }
            itemsAdapter.e_2.addAll(response)
            (binding.q as RecyclerView).post { itemsAdapter.notifyDataSetChanged() }
            if (response.size < 20) {
                reachedEnd = true
            }
        } else {
            reachedEnd = true
            // An empty first page clears the list; a later empty page only marks the end. The
            // list and empty-state views are switched only when nothing is loaded.
            if (page == 1) {
                itemsAdapter.e_2.clear()
                (binding.q as RecyclerView).post { itemsAdapter.notifyDataSetChanged() }
            }
            // The list stays visible when earlier results exist, even after an empty later page.
            if (itemList.isEmpty()) {
                ViewUtils.hide(binding.q as RecyclerView)
                ViewUtils.show(binding.b as LinearLayout)
            }
        }
    }

    /**
     * Flips the like state locally before sending it, so the row updates without waiting for the
     * server. position indexes itemList, and an index out of range throws.
     */
    fun toggleLike(position: Int) {
        val element = itemList[position]

        // An item with no like reaction is not flipped, and the return on the next statement then
        // skips the request, the log and the row refresh.
        if(element.reaction?.like!=null) {
            element.reaction?.like?.self = !element.reaction?.like?.self!!
        }

        // Requires the item to have an id and a like reaction. Without either, no request is
        // sent.
        updateReaction(element.id ?: return, element.reaction?.like?.self ?: return)
        (y0() as mo).logEvent(
            CommonEvents.CommonReactionEvent,
            mapOf(
                "content_type" to "item",
                "id" to element.id,
                "reaction_type" to getString(R.string.reaction_type_like),
                "reaction" to element.reaction?.like?.self,
            )
        )
        itemsAdapter.e(position)
    }

    /** Restores the like state an item had before the given action was applied locally. */
    private fun revertLike(id: Int, action: Boolean) {
        // Looks the item up by id rather than position, because the list may have been reloaded by
        // the time the response arrives. If the item is gone (-1), there is nothing to revert.
        val position = itemList.indexOfFirst { e -> e.id == id }
        if (position == -1) return
        // action is the state that was sent, so restoring means taking its opposite. For example,
        // a failed like (true) sets self back to false.
        itemList[position].reaction?.like?.self = !action
        itemsAdapter.e(position)
    }

    /**
     * Sends the new like state for one item. Each call registers a fresh observer on the returned
     * LiveData, bound to the view lifecycle, so its result is handled only while the view exists.
     */
    private fun updateReaction(id: Int, action: Boolean) {

        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
            ViewUtils.showNoInternetSnackbar(
                binding.d as ConstraintLayout,
                requireContext()
            ) { updateReaction(id, action) }
            return
        }

        itemViewModel.updateUserReaction(
            y0(),
            hashMapOf(
                "element_id" to id,
                "action" to action,
                "reaction_type" to "like",
                "element_type" to "item"
            )
        ).observe(viewLifecycleOwner) {
            // SUCCESS and LOADING change nothing, because the local flip is already on screen.
            when (it.a) {
                Status.SUCCESS -> {
                    val response = it.b
                }

                Status.LOADING -> {
                }

                Status.ERROR -> {
                    // Reverts before the toast so the row shows the restored state.
                    revertLike(id, action)
                    ViewUtils.showErrorToast(
                        requireActivity(),
                        getString(R.string.validation_something_went_wrong),
                        null,
                        6
                    )
                }

                Status.FAILURE -> {
                    revertLike(id, action)
                    // Prefer the server's "message", then its "detail", else the raw error text
                    var errorMessage = try {
                        if (it.c.orEmpty().isNotBlank()
                        ) {
                            val errorObject = JSONObject(it.c.orEmpty())
                            when {
                                errorObject.has("message") -> {
                                    errorObject.getString("message")
                                }

                                errorObject.has("detail") -> {
                                    errorObject.getJSONObject("detail").toString()
                                }

                                else -> {
                                    it.c.orEmpty()
                                }
                            }
                        } else {
                            ""
                        }
                    } catch (e: Exception) {
                        "Something went wrong!"
                    }
                    ViewUtils.showErrorToast(
                        requireActivity(),
                        errorMessage,
                        null,
                        6
                    )
                }

                // AUTHENTICATION_FAIL and NO_INTERNET keep the local flip. For NO_INTERNET, the
                // retry sends the same action again.
                Status.AUTHENTICATION_FAIL -> {
                    ViewUtils.showToast(requireActivity(), getString(R.string.session_expired))
                    ld0.A0(requireActivity())
                }

                Status.NO_INTERNET -> {
                    ViewUtils.showNoInternetSnackbar(
                        binding.d as ConstraintLayout,
                        requireContext()
                    ){
                        updateReaction(id, action)
                    }
                }
            }
        }
    }

    /**
     * Closes the dialog, then toggles the like at the position carried in data. data must be an
     * Int, otherwise the cast throws.
     */
    override fun t(dialog: ia2, data: Any?, key: String?) {
        dialog.r0()
        toggleLike(data as Int)
    }

    /**
     * Only closes the dialog; no like changes.
     */
    override fun w(dialog: ia2) {
        dialog.r0()
    }

    companion object {
        /** The item results of one creator (-1: of all creators), with the argument onCreate reads. */
        @JvmStatic
        fun newInstance(creatorId: Int): SearchItemsFragment =
            SearchItemsFragment().apply {
                // Uses the same key and type that onCreate reads.
                arguments = android.os.Bundle().apply { putInt("creator_id", creatorId) }
            }
    }

    /**
     * Pages the results (wq1 kind 6): the next page of the creator's items, or of all items, for
     * the current query while the last page has not come and no load is running.
     */
    internal fun resultsScrollListener(layoutManager: LinearLayoutManager): RecyclerView.OnScrollListener =
        object : com.walletconnect.EndlessScrollListener(layoutManager) {
            // Once true, no further pages are requested until a new query resets it.
            override fun isLastPage(): Boolean = reachedEnd
            override fun isLoading(): Boolean = isLoading
            override fun loadMoreItems() {
                // Set before page++ so that the observer can recognise a paging request and step
                // page back if it fails.
                isLoading = true
                // For example, after page 1 has loaded, the first scroll to the end requests page
                // 2 without the loading view.
                page++
                if (creatorId != -1) fetchCreatorNFTSearchItems(false, query) else fetchNFTSearchItems(false, query)
            }
        }
}
