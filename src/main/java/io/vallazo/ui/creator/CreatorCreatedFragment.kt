/*
 * Shows a creator's collections in a two-column grid and loads them page by page through
 * CreatorViewModel. onResume starts again from page 1, and the scroll listener's loadMoreItems
 * asks for each later page. Every fetch first checks connectivity, then observes the returned
 * result and acts on its status. A successful page 1 that has items clears the adapter before
 * adding them. A page with fewer than 20 items, or none, marks the end. The loading and endReached
 * fields are the state the scroll listener reads; loadMoreItems sets loading, and the observer or
 * the failed network check clears it.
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
import com.walletconnect.TransactionListAdapter
import com.walletconnect.BaseScreenFragment
import com.walletconnect.BaseFragment
import io.vallazo.databinding.FragmentCreatorItemsBinding
import androidx.recyclerview.widget.DefaultItemAnimator
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.UiActionDispatcher
import com.walletconnect.ViewUtils
import com.walletconnect.PaginationScrollListener

import io.vallazo.R
import io.vallazo.data.api.utils.Status

import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ViewModelFactory2
import com.walletconnect.b48
import com.walletconnect.c51
import com.walletconnect.ld0
import com.walletconnect.pc3

class CreatorCreatedFragment : BaseScreenFragment() {
    /**
     * Set by loadMoreItems, cleared when a result leaves LOADING or the connectivity check fails;
     * exposed to the scroll listener through setIsLoading.
     */
    var loading = false
    var requestCount = 0
    /**
     * True once a page returns fewer than 20 items; onResume resets it, and setIsLastPage reports
     * it.
     */
    var endReached = false
    /**
     * 1-based page sent to getCreatorCollections; fetchCreatorCollectionList reads this field, so
     * callers must set it before calling.
     */
    var page = 1
    /**
     * This is the list handed to the adapter, and the zero-item branch checks it to decide whether
     * to show the empty state.
     */
    val collections = ArrayList<Any>()

    /**
     * Created on first access; ViewModelProvider returns the instance already stored for this
     * fragment if there is one, so the factory runs only when none exists.
     */
    val viewModel: CreatorViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(CreatorViewModel::class.java)
    }

    lateinit var binding: pc3
    lateinit var collectionAdapter: c51

    var creatorId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws when no bundle was set, so create the fragment through
        // newInstance; a bundle without creator_id reads as 0.
        creatorId = requireArguments().getInt("creator_id")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = pc3.inflate(inflater, container, false)

        collectionAdapter = TransactionListAdapter(analyticsLogger, collections, UiActionDispatcher(this, 0), 0)

        val layoutManager = GridLayoutManager(requireContext(), 2)
        val recyclerViewItemDecoration =
            SpaceItemDecoration(R.dimen.dp_0, requireContext())

        binding.rvCreatorItemList.apply {
            setHasFixedSize(true)

            this.layoutManager = layoutManager
            layoutManager.scrollToPosition(0)
            itemAnimator = DefaultItemAnimator()
            isNestedScrollingEnabled = false

            adapter = collectionAdapter

            addItemDecoration(recyclerViewItemDecoration)
        }

        // loadMoreItems advances page before fetching and passes loaderVisible false, so later
        // pages never start the shimmer.
        binding.rvCreatorItemList.addOnScrollListener(object : PaginationScrollListener(this, layoutManager) {
            override fun loadMoreItems() {
                loading = true
                page++
                fetchCreatorCollectionList(creatorId, false)
            }

            override fun setIsLastPage(): Boolean = endReached
            override fun setIsLoading(): Boolean = loading
        })

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Each resume reloads from page 1. If page 1 returns items, the adapter is cleared and
        // refilled. The shimmer runs only when nothing has been loaded yet.
        page = 1
        endReached = false

        fetchCreatorCollectionList(creatorId, collections.isEmpty())
    }


    @Suppress("UNCHECKED_CAST")
    fun fetchCreatorCollectionList(creatorId: Int, loaderVisible: Boolean) {
        val connectManager = requireActivity().getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        val networkInfo = connectManager.activeNetworkInfo

        // With no active or connecting network, nothing is requested. loading is cleared so
        // setIsLoading reports false again. The snackbar retry fetches the page already set, which
        // after loadMoreItems is the incremented one, with the shimmer on.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
            ViewUtils.showNoInternetSnackbar(binding.mainView, requireContext()) {
                fetchCreatorCollectionList(creatorId, true)
            }
            loading = false
            return
        }

        // Observing with viewLifecycleOwner ties callbacks to the view, so they stop after
        // onDestroyView.
        viewModel.getCreatorCollections(analyticsLogger, creatorId, page)
            .observe(viewLifecycleOwner) { resource ->
                if (resource.status != Status.LOADING) {
                    // Any settled status clears loading, errors included, so a failed page does
                    // not keep setIsLoading true.
                    loading = false
                }
                when (resource.status) {
                    Status.SUCCESS -> {
                        // isAdded guards each shimmer call so the binding is touched only while
                        // the fragment is attached.
                        if (loaderVisible && isAdded) {
                            ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                        }

                        // Success with null data changes nothing: the items, page and endReached
                        // stay as they were.
                        resource.data?.let { data ->
                            data as ArrayList<Any>

                            loading = false

                            if (data.size > 0) {
                                if (page == 1) {
                                    collectionAdapter.clearItems()
                                }

                                collectionAdapter.addItems(data)

                                binding.rvCreatorItemList.post(
                                    b48(this@CreatorCreatedFragment, 7)
                                )

                                // Example: a full page of 20 keeps endReached false, while a page
                                // of 7 is shown and then sets it, so setIsLastPage returns true.
                                if (data.size < 20) {
                                    endReached = true
                                }

                                ViewUtils.show(binding.rvCreatorItemList)
                                ViewUtils.hide(binding.emptyRVList)
                            } else {
                                // A zero-item page always ends paging. The empty state appears
                                // only when the collections list is empty, so an empty later page
                                // leaves existing items in view.
                                endReached = true

                                if (collections.isEmpty()) {
                                    ViewUtils.hide(binding.rvCreatorItemList)
                                    ViewUtils.show(binding.emptyRVList)

                                    binding.tvEmptyTitle.text =
                                        getString(R.string.creation_created_list_empty)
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
                        if (loaderVisible && isAdded) {
                            ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                        }

                        // ERROR always shows the generic text and ignores any server message.
                        ViewUtils.showErrorToast(
                            requireActivity(),
                            getString(R.string.validation_something_went_wrong))
                    }

                    Status.FAILURE -> {
                        if (loaderVisible && isAdded) {
                            ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                        }

                        var message: String? = resource.message
                        // A "message" string is shown as it is, and otherwise "detail" is shown as
                        // JSON text. A null body, or one rejected by isBlank, becomes an empty
                        // string. A parse failure or a non-object "detail" gives the generic text.
                        message = try {
                            // Example: {"detail":{"code":4}} is shown as {"code":4}.
                            if (message != null && !message.isBlank()) {
                                val jsonObject = JSONObject(message)
                                if (jsonObject.has("message")) jsonObject.getString("message") else if (jsonObject.has(
                                        "detail"
                                    )
                                ) jsonObject.getJSONObject("detail").toString() else message
                            } else {
                                ""
                            }
                        } catch (e: java.lang.Exception) {
                            "Something went wrong!"
                        }

                        ViewUtils.showErrorToast(
                            requireActivity(),
                            message)
                    }

                    Status.AUTHENTICATION_FAIL -> {
                        if (loaderVisible && isAdded) {
                            ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                        }

                        ViewUtils.showToast(
                            requireActivity(), getString(R.string.session_expired)
                        )
                        ld0.A0(requireActivity())
                    }

                    Status.NO_INTERNET -> {
                        // This status comes from the request itself after the connectivity check
                        // passed. loading was already cleared above, and the retry reloads the
                        // current page with the shimmer on.
                        if (loaderVisible && isAdded) {
                            ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                        }

                        ViewUtils.showNoInternetSnackbar(
                            binding.mainView, requireContext()
                        ) {
                            fetchCreatorCollectionList(creatorId, true)
                        }
                    }

                    else -> {}
                }
            }
    }

    companion object {
        /**
         * Stores the id under creator_id, the key onCreate reads.
         */
        fun newInstance(creatorId: Int) = CreatorCreatedFragment().apply {
            arguments = Bundle().apply { putInt("creator_id", creatorId) }
        }
    }
}
