/*
 * Shows collection search results in a two-column grid and loads them one page at a time. The
 * query comes from an activity-scoped view model that is observed between onResume and onPause.
 * Each delivered non-blank query resets paging to page 1 and asks the search view model for
 * results: a creator-scoped request when the fragment holds a creator id, and a general one
 * otherwise. When the scroll listener asks for more items, page is raised and the next page is
 * fetched with the same query. Each response is observed as a status resource; successes go to
 * updateCollections, which replaces or extends the shared list, and the other statuses toggle the
 * shimmer or show a toast or a retry snackbar.
 */
package io.vallazo.ui.search

import com.walletconnect.UiActionDispatcher
import com.walletconnect.ItemListAdapter
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.Observer
import com.walletconnect.SearchQueryViewModel
import com.walletconnect.BaseFragment
import com.walletconnect.BaseScreenFragment
import com.walletconnect.AnalyticsDispatcher
import androidx.recyclerview.widget.DefaultItemAnimator
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.ViewUtils
import com.walletconnect.FragmentSearchListBinding
import com.walletconnect.EndlessScrollListener
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.SearchEvents
import io.vallazo.data.model.CollectionsListModel
import io.vallazo.ui.collection.preview.CollectionPreviewScreen
import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.Resource
import com.walletconnect.ViewModelFactory2
import com.walletconnect.j57
import com.walletconnect.kj9
import com.walletconnect.ld0
import com.walletconnect.sk7
import com.walletconnect.uw
import com.walletconnect.wp1
import com.walletconnect.wv
import com.walletconnect.zk3

class SearchCollectionFragment : BaseScreenFragment() {

    /**
     * Set in onCreateView, so it must not be read before the view exists.
     */
    lateinit var binding: wp1
    lateinit var collectionsAdapter: ItemListAdapter<CollectionsListModel, *>
    /**
     * Built on first use with a factory over the repository and scoped to this fragment through
     * ViewModelProvider, so later gets return the stored instance instead of a new one.
     */
    private val viewModelSearch: SearchViewModel by lazy {
        val apiService = sk7.a()
        val repository = wv(apiService)
        val viewModelFactory = kj9(repository)
        ViewModelProvider(this@SearchCollectionFragment, viewModelFactory)
            .get(SearchViewModel::class.java)
    }
    /**
     * Scoped to the hosting activity, so every fragment of that activity that obtains it this way
     * shares the same instance and its searchQuery.
     */
    private val queryViewModel: j57 by activityViewModels()
    /**
     * True while a next page is in flight; loadMoreItems sets it, and updateCollections or the
     * rollback in the fetch observers clears it.
     */
    var isLoading = false
    var pendingRequestCount = 0
    /**
     * Set once a page comes back empty or with fewer than 20 items, and reset to false for each
     * delivered query.
     */
    var isLastPage = false
    /**
     * Holds every result shown for the current query, in page order; any response for page 1
     * clears it first.
     */
    val collections = ArrayList<CollectionsListModel>()
    var query = ""
    /**
     * One-based number of the page to request; the fetch helpers read it when they build the
     * request.
     */
    var page = 1
    /**
     * -1 means no creator and selects the general search; any other value sends the creator-scoped
     * request with that id.
     */
    var creatorId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when the fragment has no arguments, so it must be created with a
        // bundle, as newInstance does; a bundle without creator_id gives -1.
        val bundle = requireArguments()
        creatorId = bundle.getInt("creator_id", -1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val wp = wp1.f(inflater, container)
        binding = wp

        // A tap opens the collection preview for the tapped item's id with a right-to-left slide,
        // then logs the tap with the item id and the collection scope label.
        collectionsAdapter = zk3(emptyList(), uw(this, 3), { item: CollectionsListModel, _: Int ->
            val intent = Intent(requireActivity(), CollectionPreviewScreen::class.java)
            intent.putExtra("collection_id", item.id)
            startActivity(intent)
            requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            (analyticsLogger as AnalyticsDispatcher).logEvent(SearchEvents.SearchResultTapped, mapOf("id" to item.id, "type" to getString(R.string.search_collection)))
        })

        // Uses two spans; the grid is typed as its superclass LinearLayoutManager, which is the
        // type the scroll listener is given.
        val linearLayoutManager: LinearLayoutManager = GridLayoutManager(requireContext(), 2)

        val itemOffsetDecoration = SpaceItemDecoration(R.dimen.dp_4, requireContext())
        val mRecyclerView = binding.rvSearchList
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.setLayoutManager(linearLayoutManager)
        linearLayoutManager.scrollToPosition(0)
        mRecyclerView.setItemAnimator(DefaultItemAnimator())
        mRecyclerView.setNestedScrollingEnabled(false)
        mRecyclerView.setAdapter(collectionsAdapter)
        mRecyclerView.addItemDecoration(itemOffsetDecoration)
        (binding.rvSearchList).addOnScrollListener(object : EndlessScrollListener(linearLayoutManager) {
            // These overrides hand the fragment's own flags to the listener, so it can tell when a
            // page is loading and when the last one has arrived.
            override fun isLastPage(): Boolean = isLastPage
            override fun isLoading(): Boolean = isLoading
            override fun loadMoreItems() {
                // The page is raised before the fetch because the helpers read page when they
                // build the request; from page 1, one call requests page 2.
                isLoading = true
                page++
                if (creatorId != -1) fetchCreatorCollectionSearchItems(this@SearchCollectionFragment, false, query)
                else fetchCollectionSearchItems(this@SearchCollectionFragment, false, query)
            }
        })
        return binding.getRoot()
    }

    // Stops observing the shared search query
    override fun onPause() {
        super.onPause()
        // onResume adds a new observer on every resume, so removing them here keeps a single
        // observer and one search per delivered query.
        queryViewModel.searchQuery.removeObservers(viewLifecycleOwner)
    }

    // Logs the scope tap and searches whenever the shared query changes
    override fun onResume() {
        super.onResume()
        (analyticsLogger as AnalyticsDispatcher).logEvent(SearchEvents.SearchScopeTapped, mapOf("scope" to getString(R.string.search_collection)))

        // A new LiveData observer receives the latest stored value, so on every resume the current
        // query is delivered again and the search reruns from page 1.
        queryViewModel.searchQuery.observe(viewLifecycleOwner, Observer { queryString: String ->
            query = queryString
            // Each delivered query starts again from the first page, which replaces the list.
            page = 1
            isLastPage = false
            // A blank query still resets page and isLastPage but fetches nothing, so the list
            // already shown stays.
            if (!queryString.isBlank()) {
                if (creatorId!=-1) {
                    // The shimmer is requested only when nothing is shown yet; with results on
                    // screen, the new page 1 replaces them without it.
                    fetchCreatorCollectionSearchItems(this,collections.isEmpty(),queryString)
                }
                else {
                    fetchCollectionSearchItems(this, collections.isEmpty(), queryString)
                }
            }
        })
    }

    /**
     * Applies one page of results and clears isLoading first, so the scroll listener may ask
     * again. Example: on page 1 with 12 items, the list is cleared, filled with those 12 and
     * marked as the last page; on page 3 with 20 items, they are appended and paging continues.
     */
    private fun updateCollections(list: ArrayList<CollectionsListModel>) {
        isLoading = false
        if (list.size > 0) {
            ViewUtils.show(binding.rvSearchList)
            ViewUtils.hide(binding.emptyLayout)
            if (page == 1) {
                collections.clear()
            }
            collectionsAdapter.submitList(collections)
            // After the items are added, the grid is refreshed in full through a
            // notifyDataSetChanged posted to the list view, which runs after this method returns.
            collections.addAll(list)
            (binding.rvSearchList).post { collectionsAdapter.notifyDataSetChanged() }
            // A page shorter than 20 ends paging: 19 items stop further requests, while 20 items
            // allow another.
            if (list.size < 20) {
                isLastPage = true
            }
        } else {
            // An empty response also ends paging. The empty state replaces the list on page 1 or when
            // nothing has been loaded, so an empty later page keeps the results already shown.
            isLastPage = true
            if (page == 1 || collections.isEmpty()) {
                collections.clear()
                (binding.rvSearchList).post { collectionsAdapter.notifyDataSetChanged() }
                ViewUtils.hide(binding.rvSearchList)
                ViewUtils.show(binding.emptyLayout)
            }
        }
    }

    /**
     * The fetch helper here receives the fragment as sc because companion code has no fragment
     * instance of its own; it can still reach sc's private members.
     */
    companion object {
        /** The collection results of one creator. */
        @JvmStatic
        fun newInstance(creatorId: Int): SearchCollectionFragment = SearchCollectionFragment().apply {
            arguments = Bundle().apply { putInt("creator_id", creatorId) }
        }

        /**
         * Checks connectivity, then asks the search view model for page sc.page of query and
         * observes the returned LiveData on the view lifecycle, so updates stop when the view is
         * destroyed. Each call adds its own observer. When offline, it shows a snackbar whose
         * retry calls this method again with the same showShimmer and query.
         */
        private fun fetchCollectionSearchItems(
            sc: SearchCollectionFragment,
            showShimmer: Boolean,
            query: String
        ) {
            val connectivityManager =
                (sc.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            // activeNetworkInfo can be null when there is no network; the comparison with true
            // then fails and the offline branch runs.
            if (connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true) {
                val collectionsLiveData = sc.viewModelSearch.getCollectionSearchItems(sc.analyticsLogger, sc.page, query)
                collectionsLiveData.observe(sc.viewLifecycleOwner, Observer { resource: Resource<Any> ->
                    // A next page that ends in an error, a failure or no list gives its number
                    // back, so the next scroll asks for it again.
                    if (sc.isLoading && (resource.status == Status.ERROR || resource.status == Status.FAILURE || (resource.status == Status.SUCCESS && resource.data == null))) {
                        sc.isLoading = false
                        sc.page--
                    }
                    // LOADING only shows the shimmer, each listed failure status hides it and
                    // shows a message, and any other status is ignored.
                    when (resource.status) {
                        Status.SUCCESS -> {
                            if (showShimmer) {
                                ViewUtils.hide(sc.binding.shimmerCollections.rootLayout)
                            }
                            // The payload is cast without a check. A null payload leaves the list
                            // unchanged.
                            @Suppress("UNCHECKED_CAST")
                            val collectionsModel = resource.data as ArrayList<CollectionsListModel>?
                            if (collectionsModel != null) {
                                sc.updateCollections(collectionsModel)
                            }
                        }
                        Status.LOADING -> {
                            if (showShimmer) {
                                ViewUtils.show(sc.binding.shimmerCollections.rootLayout)
                            }
                        }
                        Status.ERROR -> {
                            if (showShimmer) {
                                ViewUtils.hide(sc.binding.shimmerCollections.rootLayout)
                            }
                            // Shows a fixed message; the resource's own message is not read for
                            // ERROR.
                            ViewUtils.showErrorToast(sc.requireActivity(), sc.getString(R.string.validation_something_went_wrong))
                        }
                        Status.FAILURE -> {
                            if (showShimmer) {
                                ViewUtils.hide(sc.binding.shimmerCollections.rootLayout)
                            }
                            val msg = resource.message
                            // Turns the server's error text into the toast message. For example,
                            // {"message":"Invalid query"} gives Invalid query, and
                            // {"detail":{"q":"x"}} gives that object's JSON text. An object with
                            // neither key gives the raw text, and a null or blank message gives an
                            // empty string. Text that is not JSON, or a detail that is not an
                            // object, throws and gives the fixed fallback.
                            val errorMsg = try {
                                if (msg != null && !msg.isBlank()) {
                                    val jObjError = JSONObject(msg)
                                    if (jObjError.has("message")) {
                                        jObjError.getString("message").toString()
                                    } else if (jObjError.has("detail")) {
                                        jObjError.getJSONObject("detail").toString()
                                    } else msg
                                } else ""
                            } catch (e: Exception) {
                                "Something went wrong!"
                            }
                            ViewUtils.showErrorToast(sc.requireActivity(), errorMsg)
                        }
                        Status.AUTHENTICATION_FAIL -> {
                            if (showShimmer) {
                                ViewUtils.hide(sc.binding.shimmerCollections.rootLayout)
                            }
                            ViewUtils.showToast(sc.requireActivity(), sc.getString(R.string.session_expired))
                            ld0.A0(sc.requireActivity())
                        }
                        Status.NO_INTERNET -> {
                            if (showShimmer) {
                                ViewUtils.hide(sc.binding.shimmerCollections.rootLayout)
                            }
                            // The retry reads sc.page again when tapped, so it requests whatever
                            // page number is current at that moment.
                            ViewUtils.showNoInternetSnackbar(sc.binding.rootLayout, sc.requireContext()) {
                                fetchCollectionSearchItems(sc, showShimmer, query)
                            }
                        }
                        else -> {}
                    }
                })
            } else {
                ViewUtils.showNoInternetSnackbar(sc.binding.rootLayout, sc.requireContext()) {
                    fetchCollectionSearchItems(sc, showShimmer, query)
                }
            }
        }
    }

    /**
     * Follows the same flow as fetchCollectionSearchItems but passes creatorId, so the view model
     * runs the creator-scoped search, and its retries call this method again. It is an instance
     * method, yet it still reads all state through sc.
     */
    private fun fetchCreatorCollectionSearchItems(
        sc: SearchCollectionFragment,
        showShimmer: Boolean,
        query: String
    ) {
        val connectivityManager =
            (sc.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        if (connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true) {
            val collectionsLiveData =
                sc.viewModelSearch.getCreatorCollectionSearchItems(sc.analyticsLogger, sc.page, query,sc.creatorId)
            collectionsLiveData.observe(sc.viewLifecycleOwner, Observer { resource: Resource<Any> ->
                // A next page that ends in an error, a failure or no list gives its number back,
                // so the next scroll asks for it again.
                if (sc.isLoading && (resource.status == Status.ERROR || resource.status == Status.FAILURE || (resource.status == Status.SUCCESS && resource.data == null))) {
                    sc.isLoading = false
                    sc.page--
                }
                when (resource.status) {
                    Status.SUCCESS -> {
                        if (showShimmer) {
                            ViewUtils.hide(sc.binding.shimmerCollections.rootLayout)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val collectionsModel = resource.data as ArrayList<CollectionsListModel>?
                        if (collectionsModel != null) {
                            sc.updateCollections(collectionsModel)
                        }
                    }
                    Status.LOADING -> {
                        if (showShimmer) {
                            ViewUtils.show(sc.binding.shimmerCollections.rootLayout)
                        }
                    }
                    Status.ERROR -> {
                        if (showShimmer) {
                            ViewUtils.hide(sc.binding.shimmerCollections.rootLayout)
                        }
                        ViewUtils.showErrorToast(sc.requireActivity(), sc.getString(R.string.validation_something_went_wrong))
                    }
                    Status.FAILURE -> {
                        if (showShimmer) {
                            ViewUtils.hide(sc.binding.shimmerCollections.rootLayout)
                        }
                        val msg = resource.message
                        // Uses the same parsing as the general helper: the message field first,
                        // then a detail object, then the raw text, with the fixed fallback when
                        // parsing throws.
                        val errorMsg = try {
                            if (msg != null && !msg.isBlank()) {
                                val jObjError = JSONObject(msg)
                                if (jObjError.has("message")) {
                                    jObjError.getString("message").toString()
                                } else if (jObjError.has("detail")) {
                                    jObjError.getJSONObject("detail").toString()
                                } else msg
                            } else ""
                        } catch (e: Exception) {
                            "Something went wrong!"
                        }
                        ViewUtils.showErrorToast(sc.requireActivity(), errorMsg)
                    }
                    Status.AUTHENTICATION_FAIL -> {
                        if (showShimmer) {
                            ViewUtils.hide(sc.binding.shimmerCollections.rootLayout)
                        }
                        ViewUtils.showToast(sc.requireActivity(), sc.getString(R.string.session_expired))
                        ld0.A0(sc.requireActivity())
                    }
                    Status.NO_INTERNET -> {
                        if (showShimmer) {
                            ViewUtils.hide(sc.binding.shimmerCollections.rootLayout)
                        }
                        ViewUtils.showNoInternetSnackbar(sc.binding.rootLayout, sc.requireContext()) {
                            fetchCreatorCollectionSearchItems(sc, showShimmer, query)
                        }
                    }
                    else -> {}
                }
            })
        } else {
            // With no network at call time, nothing is requested, and the snackbar's retry repeats
            // the whole call, including the connectivity check.
            ViewUtils.showNoInternetSnackbar(sc.binding.rootLayout, sc.requireContext()) {
                fetchCreatorCollectionSearchItems(sc, showShimmer, query)
            }
        }
    }
}
