/*
 * Shows a user's items for one filter in a two-column paged grid. The filter comes from the
 * fragment arguments. onResume loads page 1, and scrolling near the end loads further pages
 * through fetchUserItems. Both paths share page, loading and endReached, and each result updates
 * the adapter, which was built over the items list, and switches between the grid and the
 * empty-state view. Tapping like goes through toggleLike. It flips the item's flag at once,
 * redraws the row and sends the new state with updateReaction. onDialogResult also leads to
 * toggleLike, using the dialog's request code as the row position.
 */
package io.vallazo.ui.user.preview

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.walletconnect.AdapterRefreshTask
import com.walletconnect.DialogFragmentBase
import com.walletconnect.BaseFragment
import com.walletconnect.AnalyticsDispatcher
import io.vallazo.databinding.FragmentCreatorItemsBinding
import com.walletconnect.DialogResultListener
import androidx.recyclerview.widget.DefaultItemAnimator
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.BaseScreenFragment
import com.walletconnect.CollectedFragmentCallback
import com.walletconnect.ViewUtils
import com.walletconnect.PaginationScrollListener
import com.walletconnect.MultiViewTypeAdapter
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.CommonEvents
import io.vallazo.data.log.analytics.events.UserProfileEvents
import io.vallazo.data.model.CollectionItemsModel
import io.vallazo.data.model.ErrorHandlerModel
import io.vallazo.ui.item.ItemViewModel
import io.vallazo.ui.user.UserViewModel
import org.json.JSONObject
import androidx.lifecycle.ViewModelProvider
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.ViewModelFactory2
import com.walletconnect.b48
import com.walletconnect.ia2
import com.walletconnect.kj9
import com.walletconnect.ld0
import com.walletconnect.sk7
import com.walletconnect.wv
import com.walletconnect.yw2
import com.walletconnect.pc3

/**
 * The dialog listener callbacks let a dialog confirm a like toggle for a given row or be dismissed
 * without changing anything.
 */
class UserProfileCollectedFragment : BaseScreenFragment(), DialogResultListener {

    private lateinit var binding: pc3
    /**
     * Created on first use through a ViewModelProvider scoped to this fragment, so repeated access
     * returns the same instance for as long as the fragment lives.
     */
    private val userViewModel: UserViewModel by lazy {
        ViewModelProvider(
            this,
            kj9(wv(sk7.a()))
        ).get(UserViewModel::class.java)
    }

    private val itemViewModel: ItemViewModel by lazy {
        ViewModelProvider(
            this,
            kj9(wv(sk7.a()))
        ).get(ItemViewModel::class.java)
    }

    lateinit var adapter: MultiViewTypeAdapter
    /**
     * True from the moment a next-page load starts until its result arrives. The scroll listener
     * reads it so a second page request is not started while one is still pending.
     */
    private var loading = false
    private var pageIndex: Int = DEFAULT_INDEX
    /**
     * Set once a page comes back shorter than a full page or empty. Only onResume clears it again.
     */
    private var endReached: Boolean = false
    /**
     * The list handed to the adapter at creation, and read by toggleLike by position and by the
     * empty check after a result.
     */
    private val items = ArrayList<CollectionItemsModel>()
    private var filterType: String = ""
    /**
     * The page currently requested, counted from 1. Page 1 means the shown list is replaced, not
     * extended.
     */
    private var page: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment has no arguments, and the !! throws if
        // "filter_type" is missing, so the fragment must always be created with that key.
        filterType = requireArguments().getString("filter_type")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCreatorItemsBinding.inflate(inflater, container, false)

        // The adapter is built over the same items list that the rest of the fragment indexes by
        // position.
        adapter = yw2(
            analyticsLogger, items,
            CollectedFragmentCallback(this, 1)
        )

        val layoutManager = GridLayoutManager(requireContext(), 2)
        val spacingItemDecoration = SpaceItemDecoration(
            (R.dimen.dp_0), requireContext()
        )
        // The two overridden getters report endReached and loading back to the listener, which
        // uses them to decide whether loadMoreItems may run.
        val paginationScrollListener = object : PaginationScrollListener(this, layoutManager) {
            // The page is advanced before the request, so the ERROR and FAILURE branches can step
            // it back if this page fails. No shimmer is shown for these loads because items are
            // already on screen.
            override fun loadMoreItems() {
                loading = true
                page++
                fetchUserItems(false)
            }

            override fun setIsLastPage(): Boolean = endReached
            override fun setIsLoading(): Boolean = loading
        }
        // rvCreatorItemList is the item list of the binding
        binding.apply {
            // The grid starts at the top on every view creation and scrolls inside the list
            // itself, since nested scrolling is turned off.
            rvCreatorItemList.setHasFixedSize(true)
            rvCreatorItemList.layoutManager = layoutManager
            layoutManager.scrollToPosition(0)
            rvCreatorItemList.itemAnimator = DefaultItemAnimator()
            rvCreatorItemList.isNestedScrollingEnabled = false
            rvCreatorItemList.adapter = adapter
            rvCreatorItemList.addItemDecoration(spacingItemDecoration)
            rvCreatorItemList.addOnScrollListener(paginationScrollListener)
        }

        return binding.root
    }

    /**
     * Each time the screen comes back, pagination restarts from page 1. The SUCCESS branch then
     * replaces the shown items with fresh data instead of appending a duplicate first page.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        endReached = false
        // The shimmer loader is used only when nothing is listed yet. A refresh over existing
        // items happens silently.
        fetchUserItems(items.isEmpty())
        (analyticsLogger as AnalyticsDispatcher).logEvent(
            UserProfileEvents.UserProfileTabClicked,
            hashMapOf("tab" to filterType.replace(" ", ""))
        )
    }

    /**
     * Requests the current page for filterType and applies each status the returned LiveData
     * emits. Each call adds a new observer tied to the view lifecycle, so it stops observing once
     * the view is destroyed.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun fetchUserItems(loaderVisible: Boolean) {
        val cm =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        // With no network, no request is made. The else branch clears loading and offers a
        // snackbar whose action repeats this call with the same loaderVisible.
        val isConnected = activeNetwork?.isConnectedOrConnecting == true
        if (isConnected) {
            userViewModel.getUserItems(analyticsLogger,page,filterType)
                .observe(viewLifecycleOwner) { result ->
                    result?.let {
                        when (it.status) {
                            Status.SUCCESS -> {
                                // isAdded guards the shimmer calls against a result that arrives
                                // after the fragment has been detached.
                                if (loaderVisible && isAdded) {
                                    ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                                }
                                val data = result.data as ArrayList<CollectionItemsModel>?
                                data?.let { list ->
                                    loading = false

                                    if (list.size > 0) {
                                        // the first page replaces what is shown
                                        if(page==1)
                                            adapter.clearItems()

                                        adapter.appendItems(
                                            list
                                        )
                                        binding.rvCreatorItemList.post(
                                            b48(
                                                this, 27
                                            )
                                        )
                                        // A full page is 20 items. A page of 12 marks the end at
                                        // once. A page of exactly 20 leaves pagination open, and
                                        // if the next page returns empty, the else branch below
                                        // sets endReached instead.
                                        if (list.size < 20)
                                            endReached = true
                                        ViewUtils.show(binding.rvCreatorItemList)
                                        ViewUtils.hide(binding.emptyRVList)
                                    } else {
                                        endReached = true
                                        // An empty first page clears the list. The empty state
                                        // appears only when nothing is listed. An empty later page
                                        // only stops pagination and keeps the items already shown.
                                        if(page==1)
                                            adapter.clearItems()
                                        if(items.isEmpty()) {
                                            ViewUtils.hide(binding.rvCreatorItemList)
                                            ViewUtils.show(binding.emptyRVList)
                                            // Any filter value other than "collected" gets the
                                            // on-sale empty text.
                                            if(filterType == "collected")
                                                binding.tvEmptyTitle.text = getString(R.string.user_collected_list_empty)
                                            else
                                                binding.tvEmptyTitle.text = getString(R.string.user_on_sale_list_empty)
                                        }

                                    }
                                }

                            }
                            Status.LOADING -> {
                                if (loaderVisible && isAdded) {
                                    ViewUtils.startShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                                }

                            }
                            // Failures on the first page leave page at 1, because loading is true
                            // only for scroll-triggered loads.
                            Status.ERROR -> {
                                // A next page that fails gives its number back for the next scroll.
                                if (loading) {
                                    loading = false
                                    page--
                                }
                                if (loaderVisible && isAdded) {
                                    ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                                }
                                ViewUtils.showErrorToast(requireActivity(), getString(R.string.validation_something_went_wrong))

                            }
                            // FAILURE differs from ERROR in showing the server's own message when
                            // one can be read.
                            Status.FAILURE -> {
                                // A next page that fails gives its number back for the next scroll.
                                if (loading) {
                                    loading = false
                                    page--
                                }
                                if (loaderVisible && isAdded) {
                                    ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                                }
                                // the error body may be JSON carrying a "message" or a "detail" object
                                var msg = result.message.orEmpty()
                                // For example, {"message":"Not found"} shows "Not found", and
                                // {"detail":{"code":4}} shows that detail object as JSON text.
                                // Non-JSON text, or a "detail" that is not an object, throws and
                                // falls back to the generic text. JSON with neither key is shown
                                // raw, and a blank message is shown as it is.
                                try {
                                    if (!msg.isBlank()) {
                                        val obj = JSONObject(msg)
                                        if (obj.has("message")) {
                                            msg = obj.getString("message")
                                        } else if (obj.has("detail")) {
                                            val detailsObject = obj.getJSONObject("detail")
                                            msg = detailsObject.toString()
                                        }
                                    }
                                } catch (e: Exception) {
                                    msg = "Something went wrong!"
                                }
                                ViewUtils.showErrorToast(requireActivity(), msg)

                            }
                            // Here page is not stepped back. The screen shows the session-expired
                            // toast and passes the activity to ld0.A0.
                            Status.AUTHENTICATION_FAIL -> {
                                loading = false
                                if (loaderVisible && isAdded) {
                                    ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                                }
                                ViewUtils.showToast(
                                    requireActivity(),
                                    getString(
                                        R.string.session_expired
                                    )
                                )
                                ld0.A0(
                                    requireActivity()
                                )

                            }
                            // Page keeps its current value, so the snackbar's retry asks again for
                            // the same page that just failed.
                            Status.NO_INTERNET -> {
                                loading = false
                                if (loaderVisible && isAdded) {
                                    ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                                }
                                ViewUtils.showNoInternetSnackbar(binding.mainView,requireContext()){fetchUserItems(loaderVisible)}
                            }
                        }
                    }
                }

        } else {
            loading = false
            ViewUtils.showNoInternetSnackbar(binding.mainView,requireContext()){fetchUserItems(loaderVisible)}
        }

    }

    /**
     * The flag is flipped in items before the request, so the row shows the new state without
     * waiting for the server. position must be a valid index into items, or the lookup throws.
     */
    internal fun toggleLike(position: Int) {
        items[position].reaction.like.self = !items[position].reaction.like.self
        updateReaction(items[position].id, items[position].reaction.like.self)
        (analyticsLogger as AnalyticsDispatcher).logEvent(
            CommonEvents.CommonReactionEvent, mapOf(
                "content_type" to "item", "id" to items[position].id, "reaction_type" to getString(
                    R.string.reaction_type_like
                ), "reaction" to items[position].reaction.like.self
            )
        )
        // Only this row is redrawn, since no other item changes.
        adapter.notifyItemChanged(position)
    }

    /**
     * Sends one like or unlike for an item. Its result branches only show messages and never
     * change items, so the locally flipped flag stays as it is whatever the server answers.
     */
    @SuppressLint("NotifyDataSetChanged", "CheckResult")
    private fun updateReaction(id: Int, action: Boolean) {
        val cm =
            requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        val isConnected = activeNetwork?.isConnectedOrConnecting == true
        if (isConnected) {
            // action carries the new like state: true sends a like and false removes it.
            itemViewModel.updateUserReaction(
                analyticsLogger,
                mapOf(
                    "element_id" to id,
                    "action" to action,
                    "reaction_type" to "like",
                    "element_type" to "item"
                )
            )
                .observe(viewLifecycleOwner) { result ->
                    result?.let {
                        when (it.status) {
                            Status.SUCCESS -> {
                                val data = result.data as ErrorHandlerModel?

                            }
                            Status.LOADING -> {
                            }
                            Status.ERROR -> {
                                ViewUtils.showErrorToast(requireActivity(), getString(R.string.validation_something_went_wrong))

                            }
                            Status.FAILURE -> {

                                // the error body may be JSON carrying a "message" or a "detail" object
                                var msg = result.message.orEmpty()
                                try {
                                    if (!msg.isBlank()) {
                                        val obj = JSONObject(msg)
                                        if (obj.has("message")) {
                                            msg = obj.getString("message")
                                        } else if (obj.has("detail")) {
                                            val detailsObject = obj.getJSONObject("detail")
                                            msg = detailsObject.toString()
                                        }
                                    }
                                } catch (e: Exception) {
                                    msg = "Something went wrong!"
                                }
                                ViewUtils.showErrorToast(requireActivity(), msg)

                            }
                            Status.AUTHENTICATION_FAIL -> {
                                ViewUtils.showToast(
                                    requireActivity(),
                                    getString(
                                        R.string.session_expired
                                    )
                                )
                                ld0.A0(
                                    requireActivity()
                                )

                            }
                            // The retry repeats the same id and action, so a tap made offline is
                            // sent as it was made and is not toggled again.
                            Status.NO_INTERNET -> {
                                ViewUtils.showNoInternetSnackbar(binding.mainView,requireContext()){updateReaction(id,action)}
                            }
                        }
                    }
                }

        } else {
            ViewUtils.showNoInternetSnackbar(binding.mainView,requireContext()){updateReaction(id,action)}
        }

    }

    /**
     * requestCode is the row position. A null or non-Int value makes the cast throw before
     * toggleLike runs.
     */
    override fun onDialogResult(
        dialog: ia2,
        requestCode: Any?,
        blockedEvents: String?
    ) {
        dialog.dismiss()
        toggleLike(requestCode as Int)
    }

    /**
     * Cancelling only closes the dialog, so the item's like state stays unchanged.
     */
    override fun onDialogCancel(dialog: DialogFragmentBase) {
        dialog.dismiss()
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
