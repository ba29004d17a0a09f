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
import com.walletconnect.DialogFragmentBase
import com.walletconnect.SearchQueryViewModel
import com.walletconnect.BaseFragment
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.ItemAdapter
import com.walletconnect.BaseScreenFragment
import com.walletconnect.DialogResultListener
import androidx.recyclerview.widget.DefaultItemAnimator
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.SearchItemsListener
import com.walletconnect.ViewUtils
import com.walletconnect.FragmentSearchListBinding
import com.walletconnect.EndlessScrollListener
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.CommonEvents
import io.vallazo.data.log.analytics.events.SearchEvents
import io.vallazo.ui.item.ItemViewModel
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ViewModelFactory2

class SearchItemsFragment : BaseScreenFragment() ,DialogResultListener{

    lateinit var binding: FragmentSearchListBinding

    lateinit var itemsAdapter: ItemAdapter
    private var isLoading = false
    private var requestCount = 0
    private var reachedEnd = false
    private val sharedViewModel by activityViewModels<SearchQueryViewModel>()
    private val itemList = ArrayList<ItemV2ResponseModelFiltered>()
    private var query: String = ""
    var page = 1
    private var creatorId = -1


    /**
     * Built on first access, which happens after the fragment is attached. The search and item
     * view models each get their own repository instance.
     */
    private val searchViewModel by lazy {
        val apiService = ApiServiceFactory.createApiService()
        val repository = ApiHelper(apiService)
        ViewModelProvider(
            this,
            ViewModelFactory2(repository)
        ).get(SearchViewModel::class.java)
    }

    private val itemViewModel by lazy {
        val apiService = ApiServiceFactory.createApiService()
        val repository = ApiHelper(apiService)
        ViewModelProvider(
            this,
            ViewModelFactory2(repository)
        ).get(ItemViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 is the default when no creator id is passed and means the search is not scoped to a
        // creator.
        creatorId = requireArguments().getInt("creator_id", -1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding and itemsAdapter are lateinit and first set here. They must not be read before
        // onCreateView runs.
        binding = FragmentSearchListBinding.inflate(inflater, container)
        // The adapter is built around itemList, and itemList.isEmpty() is used elsewhere to decide
        // the shimmer and the empty state.
        itemsAdapter = ItemAdapter(analyticsLogger, itemList, SearchItemsListener(this))
        val linearLayoutManager = LinearLayoutManager(requireContext())
        val spaceItemDecoration = SpaceItemDecoration(R.dimen.dp_4, requireContext())

        (binding.rvSearchList).apply {
            setHasFixedSize(true)
            layoutManager = linearLayoutManager
            linearLayoutManager.scrollToPosition(0)
            itemAnimator = DefaultItemAnimator()
            isNestedScrollingEnabled = false
            adapter = itemsAdapter
            addItemDecoration(spaceItemDecoration)
        }

        (binding.rvSearchList).addOnScrollListener(object : EndlessScrollListener(linearLayoutManager) {
            override fun isLastPage(): Boolean = reachedEnd
            override fun isLoading(): Boolean = isLoading
            override fun loadMoreItems() {
                isLoading = true
                page++
                if (creatorId != -1) fetchCreatorNFTSearchItems(false, query) else fetchNFTSearchItems(false, query)
            }
        })
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the query observer added in onResume so it does not outlive this view.
        sharedViewModel.searchQuery.removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        (analyticsLogger as AnalyticsDispatcher).logEvent(
            SearchEvents.SearchScopeTapped,
            mapOf("scope" to getString(R.string.search_item))
        )

        // Registered on every onResume, with viewLifecycleOwner as owner. It is removed in
        // onDestroyView.
        sharedViewModel.searchQuery.observe(viewLifecycleOwner) { newQuery ->
            this.query = newQuery
            // Blank queries are ignored, so clearing the search field leaves the current results
            // on screen.
            if (!newQuery.isBlank()) {
                // creatorId stays -1 unless the arguments carried "creator_id". A real id limits
                // the search to that creator's items.
                if (creatorId != -1) {
                    // showShimmer is true only while itemList is still empty, so only the first
                    // load drives the shimmer view and later pages load without it.
                    fetchCreatorNFTSearchItems(itemList.isEmpty(), newQuery)
                } else {
                    fetchNFTSearchItems(itemList.isEmpty(), newQuery)
                }
            }
        }
    }

    private fun fetchCreatorNFTSearchItems(showShimmer: Boolean, query: String) {
        val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // With no active network, no request is sent. The retry action calls this method again
        // with the same shimmer flag and query.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
            ViewUtils.showNoInternetSnackbar(binding.rootLayout, requireContext()) {
                fetchCreatorNFTSearchItems(showShimmer, query)
            }
            return
        }

        searchViewModel.apply {
            // The request is issued before the observer is attached. The observer is bound to
            // viewLifecycleOwner, so it stops delivering once the view is destroyed.
            getSearchCreatorItemsV2(analyticsLogger, page, query, "0", creatorId)
            searchItemV2s.observe(viewLifecycleOwner) {
                when (it.status) {
                    Status.LOADING -> {
                        if (showShimmer) {
                            ViewUtils.show(binding.shimmerItems.rootLayout)
                        }
                    }

                    Status.SUCCESS -> {
                        if (showShimmer) {
                            ViewUtils.hide(binding.shimmerItems.rootLayout)
                        }
                        val data = it.data
                        if (data != null) {
                            @Suppress("UNCHECKED_CAST") showSearchResults(data as ArrayList<ItemV2ResponseModelFiltered>)
                        }
                    }

                    Status.ERROR -> {
                        if (showShimmer) {
                            ViewUtils.hide(binding.shimmerItems.rootLayout)
                        }
                        ViewUtils.showErrorToast(
                            requireActivity(),
                            getString(R.string.validation_something_went_wrong),
                            null,
                        )
                    }

                    Status.FAILURE -> {
                        if (showShimmer) {
                            ViewUtils.hide(binding.shimmerItems.rootLayout)
                        }
                        // Prefer the server's "message", then its "detail", else the raw error text
                        var errorMessage = try {
                            if (it.message.orEmpty().isNotBlank()
                            ) {
                                val errorObject = JSONObject(it.message.orEmpty())
                                when {
                                    errorObject.has("message") -> {
                                        errorObject.getString("message")
                                    }

                                    errorObject.has("detail") -> {
                                        errorObject.getJSONObject("detail").toString()
                                    }

                                    else -> {
                                        it.message.orEmpty()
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
                        )
                    }

                    Status.AUTHENTICATION_FAIL -> {
                        if (showShimmer) {
                            ViewUtils.hide(binding.shimmerItems.rootLayout)
                        }
                        ViewUtils.showToast(requireActivity(), getString(R.string.session_expired))
                        BaseFragment.refreshActivity(requireActivity())
                    }

                    Status.NO_INTERNET -> {
                        if (showShimmer) {
                            ViewUtils.hide(binding.shimmerItems.rootLayout)
                        }
                        ViewUtils.showNoInternetSnackbar(
                            binding.rootLayout,
                            requireContext()
                        ){
                            fetchCreatorNFTSearchItems(showShimmer, query)
                        }
                    }
                }
            }
        }
    }

    private fun fetchNFTSearchItems(showShimmer: Boolean, query: String) {
        val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
            ViewUtils.showNoInternetSnackbar(binding.rootLayout, requireContext()) {
                fetchNFTSearchItems(showShimmer, query)
            }
            return
        }

        searchViewModel.apply {
            getSearchItemsV2(analyticsLogger, page, query, "0")
            searchItemV2s.observe(viewLifecycleOwner) {
                when (it.status) {
                    Status.LOADING -> {
                        if (showShimmer) {
                            ViewUtils.show(binding.shimmerItems.rootLayout)
                        }
                    }

                    Status.SUCCESS -> {
                        if (showShimmer) {
                            ViewUtils.hide(binding.shimmerItems.rootLayout)
                        }
                        val data = it.data
                        if (data != null) {
                            @Suppress("UNCHECKED_CAST") showSearchResults(data as ArrayList<ItemV2ResponseModelFiltered>)
                        }
                    }

                    Status.ERROR -> {
                        if (showShimmer) {
                            ViewUtils.hide(binding.shimmerItems.rootLayout)
                        }
                        ViewUtils.showErrorToast(
                            requireActivity(),
                            getString(R.string.validation_something_went_wrong),
                            null,
                        )
                    }

                    Status.FAILURE -> {
                        if (showShimmer) {
                            ViewUtils.hide(binding.shimmerItems.rootLayout)
                        }
                        // Prefer the server's "message", then its "detail", else the raw error text
                        var errorMessage = try {
                            if (it.message.orEmpty().isNotBlank()
                            ) {
                                val errorObject = JSONObject(it.message.orEmpty())
                                when {
                                    errorObject.has("message") -> {
                                        errorObject.getString("message")
                                    }

                                    errorObject.has("detail") -> {
                                        errorObject.getJSONObject("detail").toString()
                                    }

                                    else -> {
                                        it.message.orEmpty()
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
                        )
                    }

                    Status.AUTHENTICATION_FAIL -> {
                        if (showShimmer) {
                            ViewUtils.hide(binding.shimmerItems.rootLayout)
                        }
                        ViewUtils.showToast(requireActivity(), getString(R.string.session_expired))
                        BaseFragment.refreshActivity(requireActivity())
                    }

                    Status.NO_INTERNET -> {
                        if (showShimmer) {
                            ViewUtils.hide(binding.shimmerItems.rootLayout)
                        }
                        ViewUtils.showNoInternetSnackbar(
                            binding.rootLayout,
                            requireContext()
                        ){
                            fetchNFTSearchItems(showShimmer, query)
                        }
                    }
                }
            }
        }
    }

    private fun showSearchResults(response: ArrayList<ItemV2ResponseModelFiltered>) {
        // Cleared on every delivered result, whether or not it holds items.
        isLoading = false
        if (response.size > 0) {
            ViewUtils.show(binding.rvSearchList)
            ViewUtils.hide(binding.emptyLayout)
            // Only the first page replaces what the adapter holds. Later pages are appended, so
            // page must be reset to 1 before a new query's results arrive, or they are added after
            // the old ones.
            if (page == 1) {
                itemsAdapter.dataList.clear()
            }
            itemsAdapter.dataList.addAll(response)
            (binding.rvSearchList).post { itemsAdapter.notifyDataSetChanged() }
            // A page with fewer than 20 items is taken as the last one. For example, 20 results
            // leave paging open, while 13 results set reachedEnd.
            if (response.size < 20) {
                reachedEnd = true
            }
        } else {
            reachedEnd = true
            // An empty page after earlier results only marks the end. The list and empty-state
            // views are switched only when nothing has been loaded at all.
            if (itemList.isEmpty()) {
                ViewUtils.hide(binding.rvSearchList)
                ViewUtils.show(binding.emptyLayout)
            }
        }
    }

    fun toggleLike(position: Int) {
        val element = itemList[position]

        if(element.reaction?.like!=null) {
            // The flag is flipped locally before the request is sent, so the row shows the new
            // state before the server answers.
            element.reaction?.like?.self = !element.reaction?.like?.self!!
        }

        // Requires the item to have an id and a like reaction. The !! operators throw if either is
        // null.
        updateReaction(element.id!!, element.reaction?.like?.self!!)
        (analyticsLogger as AnalyticsDispatcher).logEvent(
            CommonEvents.CommonReactionEvent,
            mapOf(
                "content_type" to "item",
                "id" to element.id,
                "reaction_type" to getString(R.string.reaction_type_like),
                "reaction" to element.reaction?.like?.self,
            )
        )
        itemsAdapter.notifyItemChanged(position)
    }

    /**
     * Sends the like state for one item. action is the new value of like.self, not a toggle
     * request.
     */
    private fun updateReaction(id: Int, action: Boolean) {

        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // Offline, the retry action resends the same id and action, so a retry cannot flip the
        // state a second time.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
            ViewUtils.showNoInternetSnackbar(
                binding.rootLayout,
                requireContext()
            ) { updateReaction(id, action) }
            return
        }

        itemViewModel.updateUserReaction(
            analyticsLogger,
            hashMapOf(
                "element_id" to id,
                "action" to action,
                "reaction_type" to "like",
                "element_type" to "item"
            )
        ).observe(viewLifecycleOwner) {
            when (it.status) {
                // The response body is not used. The local flag was already set in toggleLike.
                Status.SUCCESS -> {
                    val response = it.data
                }

                Status.LOADING -> {
                }

                Status.ERROR -> {
                    ViewUtils.showErrorToast(
                        requireActivity(),
                        getString(R.string.validation_something_went_wrong),
                        null,
                    )
                }

                Status.FAILURE -> {
                    // Prefer the server's "message", then its "detail", else the raw error text
                    var errorMessage = try {
                        if (it.message.orEmpty().isNotBlank()
                        ) {
                            val errorObject = JSONObject(it.message.orEmpty())
                            when {
                                errorObject.has("message") -> {
                                    errorObject.getString("message")
                                }

                                errorObject.has("detail") -> {
                                    errorObject.getJSONObject("detail").toString()
                                }

                                else -> {
                                    it.message.orEmpty()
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
                    )
                }

                Status.AUTHENTICATION_FAIL -> {
                    // The session-expired message is shown before ld0.A0 is called with the same
                    // activity.
                    ViewUtils.showToast(requireActivity(), getString(R.string.session_expired))
                    BaseFragment.refreshActivity(requireActivity())
                }

                Status.NO_INTERNET -> {
                    ViewUtils.showNoInternetSnackbar(
                        binding.rootLayout,
                        requireContext()
                    ){
                        updateReaction(id, action)
                    }
                }
            }
        }
    }

    /**
     * data must be the Int list position of the item. Any other type fails the cast before
     * toggleLike runs.
     */
    override fun onDialogResult(dialog: DialogFragmentBase, data: Any?, key: String?) {
        dialog.dismiss()
        // The dialog is handled before the like is toggled.
        toggleLike(data as Int)
    }

    override fun onDialogCancel(dialog: DialogFragmentBase) {
        dialog.dismiss()
    }

    companion object {
        /** The item results, limited to one creator unless creatorId is -1. */
        @JvmStatic
        fun newInstance(creatorId: Int): SearchItemsFragment = SearchItemsFragment().apply {
            arguments = Bundle().apply { putInt("creator_id", creatorId) }
        }
    }

}
