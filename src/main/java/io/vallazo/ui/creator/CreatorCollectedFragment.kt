/*
 * Shows a two-column grid of one creator's items, fetched from CreatorViewModel page by page for a
 * filter string, and lets the user like or unlike an item. The creator id and filter arrive as
 * fragment arguments; onResume restarts from page 1, and the scroll listener asks for later pages.
 * The fields page, isLoading and reachedEnd are shared by the paging code: a load-more raises page
 * and sets isLoading before the request, and endLoadMore rolls both back when the request does not
 * succeed. A like is flipped on screen first, sent through ItemViewModel, and undone by revertLike
 * when the server rejects it.
 */
package io.vallazo.ui.creator

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.walletconnect.AdapterRefreshTask
import com.walletconnect.BaseScreenFragment
import com.walletconnect.DialogFragmentBase
import com.walletconnect.BaseFragment
import com.walletconnect.AnalyticsDispatcher
import io.vallazo.databinding.FragmentCreatorItemsBinding
import com.walletconnect.DialogResultListener
import androidx.recyclerview.widget.DefaultItemAnimator
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.CollectedFragmentCallback
import com.walletconnect.ViewUtils
import com.walletconnect.PaginationScrollListener
import com.walletconnect.MultiViewTypeAdapter
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.CommonEvents
import io.vallazo.data.model.CollectionItemsModel
import io.vallazo.ui.item.ItemViewModel
import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ViewModelFactory2
import com.walletconnect.kj9
import com.walletconnect.ld0
import com.walletconnect.sk7
import com.walletconnect.wv
import com.walletconnect.yw2
import com.walletconnect.pc3

/**
 * The DialogResultListener callbacks expect the dialog's result payload to be an item position,
 * which is passed to toggleLike.
 */
class CreatorCollectedFragment : BaseScreenFragment(), DialogResultListener {

    /**
     * Set in onCreateView; as a lateinit property, any read before that throws.
     */
    lateinit var binding: pc3

    /**
     * Built on first use and fetched from this fragment's ViewModel store, so later reads return
     * the same instance while the fragment lives.
     */
    private val creatorViewModel: CreatorViewModel by lazy { setViewModel() }
    private fun setViewModel(): CreatorViewModel {
        return ViewModelProvider(
            this,
            kj9(wv(sk7.a()))
        ).get(CreatorViewModel::class.java)
    }

    /**
     * Used only for sending like reactions; it is fetched from the same store and factory as
     * creatorViewModel.
     */
    private val itemViewModel: ItemViewModel by lazy { setViewModelData() }
    private fun setViewModelData(): ItemViewModel {
        return ViewModelProvider(
            this,
            kj9(wv(sk7.a()))
        ).get(ItemViewModel::class.java)
    }

    /**
     * Read from the "creator_id" argument in onCreate and sent with every page request.
     */
    private var creatorId: Int = 0
    lateinit var adapter: MultiViewTypeAdapter
    /**
     * True while a load-more request is pending, so the scroll listener does not start a second
     * one.
     */
    private var isLoading: Boolean = false
    private var pageIndex: Int = 0
    /**
     * Set once a page comes back shorter than 20 rows or empty, which stops further load-more
     * calls until onResume resets it.
     */
    private var reachedEnd: Boolean = false
    /**
     * Sent as the request filter and also picks the empty-state text: "collected" picks the
     * collected message, and any other value picks the on-sale one.
     */
    private var filterType: String = ""
    /**
     * The list passed to the adapter; toggleLike and revertLike index into it by position, and the
     * empty-state checks read it.
     */
    private val items: ArrayList<CollectionItemsModel> = ArrayList()
    /**
     * One-based page number of the request being made or last made.
     */
    private var page: Int = 1

    companion object {
        /**
         * The argument keys written here must match the keys onCreate reads back.
         */
        fun newInstance(creatorId: Int, filter: String) = CreatorCollectedFragment().apply {
            arguments = Bundle().apply {
                putInt("creator_id", creatorId)
                putString("filter_type", filter)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        creatorId = requireArguments().getInt("creator_id")
        // A missing "filter_type" argument makes the non-null assertion throw, so the fragment
        // should be created through newInstance.
        filterType = requireArguments().getString("filter_type")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCreatorItemsBinding.inflate(inflater, container, false)

        adapter =
            yw2(
                analyticsLogger,
                items, CollectedFragmentCallback(this, 0)
            )
        // Two columns, so each row of the grid holds two items.
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        // add item spacing
        val itemDecoration = SpaceItemDecoration(R.dimen.dp_0, requireContext())
        binding.rvCreatorItemList.apply {
            setHasFixedSize(true)
            layoutManager = gridLayoutManager
            // Starts each newly created view at the top of the list.
            gridLayoutManager.scrollToPosition(0)
            itemAnimator = DefaultItemAnimator()
            // Nested scrolling is off, so the grid scrolls on its own rather than through a
            // scrolling parent.
            isNestedScrollingEnabled = false
            adapter = this@CreatorCollectedFragment.adapter
            addItemDecoration(itemDecoration)
            // loadMoreItems raises page and sets isLoading before fetching; the two overrides
            // below report reachedEnd and isLoading as the listener's last-page and loading state.
            addOnScrollListener(object : PaginationScrollListener(this@CreatorCollectedFragment, gridLayoutManager) {
                override fun loadMoreItems() {
                    isLoading = true
                    page++
                    fetchCreatorItemsList(creatorId, false)
                }

                override fun setIsLastPage(): Boolean = reachedEnd
                override fun setIsLoading(): Boolean = isLoading
            })
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads from the first page, so the list is rebuilt whenever the user
        // returns to the screen.
        page = 1
        reachedEnd = false
        isLoading = false
        // The shimmer shows only when nothing has been loaded yet; with rows on screen the refresh
        // runs without it.
        fetchCreatorItemsList(creatorId, items.isEmpty())
    }

    /** Loads a page of the creator's items and shows the result. **/

    private fun fetchCreatorItemsList(creatorId: Int, loaderVisible: Boolean) {
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // A null active network counts as offline.
        val isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
        if (!isConnected) {
            //Show no internet message
            val loadMore = endLoadMore()
            ViewUtils.showNoInternetSnackbar(
                binding.mainView,
                requireContext()
            ) { retryFetch(loadMore, loaderVisible) }
            return
        }
        val logger = analyticsLogger
        // The observer is tied to the view's lifecycle, so updates stop once the view is
        // destroyed.
        creatorViewModel.getCreatorItems(logger, creatorId, page, filterType)
            .observe(viewLifecycleOwner) {
                when (it.status) {
                    Status.SUCCESS -> {
                        if (loaderVisible && isAdded) {
                            ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val list = it.data as ArrayList<Any>?
                        list?.let {
                            isLoading = false
                            // With page 1, any older rows are cleared before appending; later
                            // pages only append.
                            if (list.size > 0) {
                                // adapter.clearItems() runs only for page 1, before the new rows are added
                                // with adapter.appendItems(list).
                                if (page == 1) {
                                    adapter.clearItems()
                                }
                                adapter.appendItems(list)
                                binding.rvCreatorItemList.post(AdapterRefreshTask(this, 6))
                                // A page with fewer than 20 rows is taken as the last one; for
                                // example, 13 rows on page 3 stop paging.
                                if (list.size < 20) {
                                    reachedEnd = true
                                }
                                ViewUtils.show(binding.rvCreatorItemList)
                                ViewUtils.hide(binding.emptyRVList)
                            } else {
                                // An empty page also ends paging, and the empty state shows only
                                // if no rows are loaded at all.
                                reachedEnd = true
                                if (items.isEmpty()) {
                                    ViewUtils.hide(binding.rvCreatorItemList)
                                    ViewUtils.show(binding.emptyRVList)
                                    if (filterType == "collected") {
                                        binding.tvEmptyTitle.text =
                                            getString(R.string.creation_collected_list_empty)
                                    } else {
                                        binding.tvEmptyTitle.text =
                                            getString(R.string.creation_on_sale_list_empty)
                                    }
                                }
                            }
                        }
                    }

                    Status.LOADING -> {
                        if (loaderVisible && isAdded) {
                            ViewUtils.startShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                        }
                    }

                    Status.ERROR -> {
                        // Undoes a failed load-more so the next scroll asks for the same page
                        // again.
                        endLoadMore()
                        if (loaderVisible && isAdded) {
                            ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                        }
                        ViewUtils.showErrorToast(
                            requireActivity(),
                            getString(R.string.validation_something_went_wrong))
                    }

                    Status.FAILURE -> {
                        endLoadMore()
                        if (loaderVisible && isAdded) {
                            ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                        }
                        // The toast text is the body's "message" field if present, else its
                        // "detail" object as JSON text, else the raw body; a blank body gives an
                        // empty toast.
                        var json = it.message
                        try {
                            json = if (json.isNullOrBlank()) {
                                ""
                            } else {
                                val obj = JSONObject(json)
                                if (obj.has("message")) {
                                    obj.getString("message")
                                } else {
                                    if (obj.has("detail")) {
                                        // If "detail" is not a JSON object this throws, and the
                                        // catch below substitutes the generic text.
                                        obj.getJSONObject("detail").toString()
                                    } else {
                                        json
                                    }
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            // Any parse error, such as a body that is not JSON, replaces the text
                            // with this generic message.
                            json = "Something went wrong!"
                        } finally {
                            // Runs on every path, so exactly one toast appears per failure.
                            ViewUtils.showErrorToast(requireActivity(), json ?: "")
                        }
                    }

                    Status.AUTHENTICATION_FAIL -> {
                        endLoadMore()
                        if (loaderVisible && isAdded) {
                            ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                        }
                        ViewUtils.showToast(requireActivity(), getString(R.string.session_expired))
                        ld0.A0(requireActivity())
                    }

                    Status.NO_INTERNET -> {
                        // The snackbar's retry redoes the load-more only if this call undid one.
                        val loadMore = endLoadMore()
                        if (loaderVisible && isAdded) {
                            ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                        }
                        ViewUtils.showNoInternetSnackbar(
                            binding.mainView,
                            requireContext()
                        ) { retryFetch(loadMore, loaderVisible) }
                    }

                    else -> {}
                }
            }
    }

    /**
     * Rolls back a load-more that did not succeed: with page 2 pending, page goes back to 1,
     * isLoading clears and true is returned; with no load-more pending, nothing changes and false
     * is returned.
     */
    private fun endLoadMore(): Boolean {
        if (!isLoading) return false
        isLoading = false
        page--
        return true
    }

    /**
     * Reapplies the page increment that endLoadMore undid, then fetches again with the same loader
     * setting.
     */
    private fun retryFetch(loadMore: Boolean, loaderVisible: Boolean) {
        if (loadMore) {
            // If another load-more started while the snackbar was showing, the retry is dropped so
            // page is not raised twice.
            if (isLoading) return
            isLoading = true
            page++
        }
        fetchCreatorItemsList(creatorId, loaderVisible)
    }

    /**
     * Undoes an optimistic like for the item with this id, searching by id because positions can
     * shift while the request runs.
     */
    private fun revertLike(id: Int, action: Boolean) {
        val position = items.indexOfFirst { it.id == id }
        // Flips back only if the flag still equals the value that was sent; if the user has
        // toggled again meanwhile, the newer state is kept.
        if (position >= 0 && items[position].reaction.like.self == action) {
            items[position].reaction.like.self = !action
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * Flips the like flag at once, sends the new value and logs it, then redraws the row; a
     * rejected request is undone later by revertLike.
     */
    fun toggleLike(position: Int) {
        val model = items[position]
        model.reaction.like.self = !model.reaction.like.self
        val isLiked = model.reaction.like.self
        val tahoeLogger = analyticsLogger
        updateReaction(model.id, isLiked)
        (tahoeLogger as AnalyticsDispatcher).logEvent(
            CommonEvents.CommonReactionEvent,
            mapOf(
                "content_type" to "item",
                "id" to model.id,
                "reaction_type" to getString(R.string.reaction_type_like),
                "reaction" to model.reaction.like.self
            )
        )
        adapter.notifyItemChanged(position)
    }

    /**
     * Sends one like or unlike for an element id; action is the new state, true for liked.
     */
    private fun updateReaction(id: Int, action: Boolean) {
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        val isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
        // When offline the flag stays flipped, and the snackbar retry resends the same action.
        if (!isConnected) {
            //Show no internet message
            ViewUtils.showNoInternetSnackbar(
                binding.mainView,
                requireContext()
            ) { updateReaction(id, action) }
            return
        }
        val tahoeLogger = analyticsLogger
        // Request body naming the item, the new like state and the reaction and element types.
        val data = hashMapOf(
            "element_id" to id,
            "action" to action,
            "reaction_type" to "like",
            "element_type" to "item"
        )
        itemViewModel.updateUserReaction(tahoeLogger, data)
            .observe(viewLifecycleOwner) {
                when (it.status) {

                    // Nothing to do on success because the row was already updated in toggleLike.
                    Status.SUCCESS -> {
                        val data = it.data
                    }

                    // Error, failure and expired-session results all undo the optimistic flip
                    // before informing the user.
                    Status.ERROR -> {
                        revertLike(id, action)
                        ViewUtils.showErrorToast(
                            requireActivity(),
                            getString(R.string.validation_something_went_wrong))
                    }

                    Status.FAILURE -> {
                        revertLike(id, action)
                        var json = it.message
                        try {
                            json = if (json.isNullOrBlank()) {
                                ""
                            } else {
                                val obj = JSONObject(json)
                                if (obj.has("message")) {
                                    obj.getString("message")
                                } else {
                                    if (obj.has("detail")) {
                                        obj.getJSONObject("detail").toString()
                                    } else {
                                        json
                                    }
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            json = "Something went wrong!"
                        } finally {
                            ViewUtils.showErrorToast(requireActivity(), json ?: "")
                        }
                    }

                    Status.AUTHENTICATION_FAIL -> {
                        revertLike(id, action)
                        ViewUtils.showToast(requireActivity(), getString(R.string.session_expired))
                        ld0.A0(requireActivity())
                    }

                    // Unlike the other non-success results, this one does not revert; the flag
                    // stays flipped until the retry resends it.
                    Status.NO_INTERNET -> {
                        ViewUtils.showNoInternetSnackbar(
                            binding.mainView,
                            requireContext()
                        ) { updateReaction(id, action) }
                    }

                    else -> {}
                }
            }

    }

    /**
     * Dismisses the dialog, then treats the payload as an item position; a non-Int payload makes
     * the cast throw.
     */
    override fun onDialogResult(dialog: DialogFragmentBase, any: Any?, type: String?) {
        dialog.dismiss()
        toggleLike(any as Int)
    }

    override fun onDialogCancel(dialog: DialogFragmentBase) {
        dialog.dismiss()
    }
}
