/*
 * Shows the user's created items in a two-column grid, loading them from the user view model 20 at
 * a time. onResume resets paging to page 1 and fetches. The scroll listener's loadMoreItems moves
 * to the next page and fetches again. Each fetch first checks connectivity, then reacts to the
 * request's status. Success adds the page, clearing the grid first on page 1, and detects the last
 * page. Errors undo a scroll-triggered page and show a message. page, isLoading and isLastPage are
 * the paging state that the fetch, the listener and onResume all share.
 */
package io.vallazo.ui.user.preview

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.walletconnect.BaseFragment
import com.walletconnect.AdapterRefreshTask
import com.walletconnect.ApiServiceFactory
import com.walletconnect.BaseScreenFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.PaginationScrollListener
import com.walletconnect.StringUtils
import com.walletconnect.TransactionListAdapter
import com.walletconnect.UiActionDispatcher
import com.walletconnect.UserProfileCreatedBinding
import com.walletconnect.ViewModelFactory2
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.UserProfileEvents
import io.vallazo.ui.user.UserViewModel
import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper

class UserProfileCreatedFragment : BaseScreenFragment() {

    private lateinit var binding: UserProfileCreatedBinding

    /**
     * This list is handed to the adapter at creation, and the empty-state check in the fetch reads
     * this list rather than the adapter.
     */
    private val collections: ArrayList<Any> = arrayListOf<Any>()
    lateinit var collectionAdapter: TransactionListAdapter
    /**
     * Page number counted from 1 and sent with each request. loadMoreItems advances it and
     * onResume resets it.
     */
    private var page = DEFAULT_PAGE
    /**
     * True only while a page started by scrolling is in flight. Error handling uses it to decide
     * whether to undo the page increment.
     */
    private var isLoading = false
    /**
     * Set once a page comes back short or empty. The scroll listener reads it through
     * setIsLastPage.
     */
    private var isLastPage = false
    private var scrollOffset = DEFAULT_POSITION

    /**
     * Built on first access. ViewModelProvider keys it to this fragment, so the factory is used
     * only when no UserViewModel exists for it yet.
     */
    private val userViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService())))[UserViewModel::class.java]
    }

    /**
     * loaderVisible controls the shimmer for this request. Paging passes false, and onResume
     * passes true only when nothing is listed.
     */
    private fun fetchUserCollections(loaderVisible: Boolean) {
        val connectivityManager =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        // With no active connection nothing is requested. The snackbar's retry repeats this call
        // with the same loaderVisible.
        if (activeNetwork?.isConnectedOrConnecting != true) {
            ViewUtils.showNoInternetSnackbar(binding.mainView, requireContext()) { fetchUserCollections(loaderVisible) }
            return
        }
        userViewModel.getUserCollections(analyticsLogger, page, PAGINATION_LIMIT)
            .observe(viewLifecycleOwner) {
                when (it.status) {
                    Status.SUCCESS -> {
                        // isAdded keeps the shimmer from being touched once the fragment is no
                        // longer added, since the response can arrive after that.
                        if (loaderVisible && isAdded) {
                            ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                        }
                        (it.data as ArrayList<Any>?)?.let { list ->
                            isLoading = false
                            if (list.size > 0) {
                                // On page 1 the old items are dropped before the new ones are
                                // added, so a refetch from onResume replaces the grid instead of
                                // adding duplicates.
                                if (page == DEFAULT_PAGE) {
                                    collectionAdapter.clearItems()
                                }
                                collectionAdapter.addItems(list)
                                // Posted to the list view, so the refresh runs on a later
                                // main-thread pass rather than inside this observer.
                                binding.rvUserItemList.post(
                                    AdapterRefreshTask(this@UserProfileCreatedFragment, 28)
                                )
                                // A short page ends paging. For example, pages of 20 and then 13
                                // items set isLastPage after page 2.
                                if (list.size < PAGINATION_LIMIT) {
                                    isLastPage = true
                                }
                                ViewUtils.show(binding.rvUserItemList)
                                ViewUtils.hide(binding.emptyRVList)
                            } else {
                                // An empty page also ends paging, and an empty first page clears
                                // the list. The empty-state message appears only when no items
                                // are listed.
                                isLastPage = true
                                if (page == DEFAULT_PAGE) {
                                    collectionAdapter.clearItems()
                                }
                                if (collections.isEmpty()) {
                                    ViewUtils.hide(binding.rvUserItemList)
                                    ViewUtils.show(binding.emptyRVList)
                                    binding.emptyMessage.text =
                                        getString(R.string.user_created_list_empty)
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
                        // Only a page started by scrolling is rolled back. If page 3 fails, page
                        // returns to 2, so the next scroll asks for page 3 again. A failed fetch
                        // from onResume leaves page at 1.
                        if (isLoading) {
                            isLoading = false
                            page--
                        }
                        ViewUtils.showErrorToast(
                            requireActivity(),
                            getString(R.string.validation_something_went_wrong)
                        )
                    }

                    Status.FAILURE -> {
                        if (loaderVisible && isAdded) {
                            ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                        }
                        if (isLoading) {
                            isLoading = false
                            page--
                        }
                        var error = it.message.orEmpty()
                        try {
                            // The message is read as JSON: {"message":"Bad token"} shows Bad
                            // token, a "detail" object shows as its JSON text, any other object
                            // shows the raw message, and a null or empty message gives an empty
                            // toast.
                            error = if (it.message == null || StringUtils.isEmpty(it.message)) {
                                ""
                            } else {
                                val jObjError = JSONObject(it.message)
                                if (jObjError.has("message")) {
                                    jObjError.getString("message")
                                } else if (jObjError.has("detail")) {
                                    jObjError.getJSONObject("detail").toString()
                                } else {
                                    error
                                }
                            }
                        } catch (e: Exception) {
                            // Reached when the message is not JSON or "detail" is not an object,
                            // so a plain-text message is replaced by this fixed text.
                            error = "Something went wrong!"
                        }
                        ViewUtils.showErrorToast(requireActivity(), error)
                    }

                    Status.AUTHENTICATION_FAIL -> {
                        if (loaderVisible && isAdded) {
                            ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                        }
                        ViewUtils.showToast(
                            requireActivity(),
                            getString(R.string.session_expired)
                        )
                        BaseFragment.refreshActivity(requireActivity())
                    }

                    // This status comes from the request itself, unlike the connectivity check at
                    // the top. The retry again repeats the fetch with the same loaderVisible.
                    Status.NO_INTERNET -> {
                        if (loaderVisible && isAdded) {
                            ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                        }
                        ViewUtils.showNoInternetSnackbar(binding.mainView, requireContext())
                        { fetchUserCollections(loaderVisible) }
                    }

                    else -> {}
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = UserProfileCreatedBinding.inflate(inflater, container, false)
        collectionAdapter = TransactionListAdapter(
            analyticsLogger, collections,
            UiActionDispatcher(this, 2), 0
        )
        val layoutManager = GridLayoutManager(requireContext(), 2)
        val itemDecoration = SpaceItemDecoration(R.dimen.dp_0, requireContext())
        with(binding) {
            with(rvUserItemList) {
                setHasFixedSize(true)
                this.layoutManager = layoutManager
                layoutManager.initialPrefetchItemCount = 0
                itemAnimator = DefaultItemAnimator()
                isNestedScrollingEnabled = false
                adapter = collectionAdapter
                addItemDecoration(itemDecoration)
                addOnScrollListener(object : PaginationScrollListener(
                    this@UserProfileCreatedFragment, layoutManager
                ) {
                    // isLoading is set before the fetch so that a failure knows to undo page++.
                    // false keeps the shimmer off for added pages.
                    override fun loadMoreItems() {
                        isLoading = true
                        page++
                        scrollOffset = 0
                        fetchUserCollections(false)
                    }

                    // These read the fragment's own fields, so the listener sees onResume's reset
                    // at once.
                    override fun setIsLastPage(): Boolean = isLastPage
                    override fun setIsLoading(): Boolean = isLoading
                })
            }
        }
        //LOGS
        analyticsLogger.logEvent(
            UserProfileEvents.UserProfileTabClicked,
            mapOf("tab" to getString(R.string.user_profile_created))
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Shimmer shows only when nothing is loaded yet. Later resumes refetch the first page
        // without it.
        page = DEFAULT_PAGE
        // Clearing both flags lets paging start again even if an earlier run reached the last page
        // or failed mid-load.
        isLastPage = false
        isLoading = false
        fetchUserCollections(collections.isEmpty())
    }

    companion object {
        private const val DEFAULT_PAGE = 1
        /**
         * Sent as the size of every request. It is also the count below which a page is treated as
         * the last one.
         */
        private const val PAGINATION_LIMIT = 20
        private const val DEFAULT_POSITION = 0

        /** The own profile's first page: 7 puts the creator search there, any other value this list. */
        @JvmField
        var kind: Int = 0
    }
}
