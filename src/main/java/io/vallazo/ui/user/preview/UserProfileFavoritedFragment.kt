/*
 * Shows the signed-in user's favorited items in a two-column grid and lets them unlike items from
 * that grid. Each fetch and each like change creates a new LiveData request through a view model,
 * and its observer is tied to the view lifecycle. A successful page is appended to the adapter,
 * which was given the fragment's items list, and the empty view is shown when that list ends up
 * empty. Likes change the row right away, are sent to the server, and are put back if the server
 * rejects them; a confirmed change reloads the list without the shimmer loader.
 */
package io.vallazo.ui.user.preview

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.walletconnect.AdapterRefreshTask
import com.walletconnect.ApiServiceFactory
import com.walletconnect.BaseScreenFragment
import com.walletconnect.CollectedFragmentCallback
import com.walletconnect.DialogFragmentBase
import com.walletconnect.DialogResultListener
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.ItemsScrollListener
import androidx.recyclerview.widget.DefaultItemAnimator
import com.walletconnect.MultiViewTypeAdapter
import com.walletconnect.UserProfileFavoritedBinding
import com.walletconnect.ViewUtils
import com.walletconnect.BaseFragment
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
import com.walletconnect.ViewModelFactory2

/**
 * Acting as a DialogResultListener lets a dialog hand back an item position, which is then toggled
 * through toggleLike.
 */
class UserProfileFavoritedFragment : BaseScreenFragment(), DialogResultListener {

    /**
     * Set in onCreateView; using it before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: UserProfileFavoritedBinding
    lateinit var adapter: MultiViewTypeAdapter

    var isLoading: Boolean = false
    var loadCount: Int = 0
    /**
     * Set true when a page comes back with fewer than 20 items or none, and reset to false when
     * page 1 is reloaded with results.
     */
    var isLastPage: Boolean = false
    /**
     * Given to the adapter when it is built; toggleLike and revertLike index this list by adapter
     * position or look items up by id.
     */
    val items = arrayListOf<CollectionItemsModel>()
    /**
     * Sent with every fetch; a page-1 result clears the adapter before appending.
     */
    var page = 1

    /**
     * Lazy, so the provider is first queried after the fragment is attached; the factory, and with
     * it a new API service, is used only when this fragment's ViewModelStore has no UserViewModel
     * yet.
     */
    private val userViewModel: UserViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(UserViewModel::class.java)
    }

    private val itemViewModel: ItemViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(ItemViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = UserProfileFavoritedBinding.inflate(inflater, container, false)

        adapter = MultiViewTypeAdapter(analyticsLogger, items, CollectedFragmentCallback(this, 2))
        // Two grid columns per row.
        val layoutManager = GridLayoutManager(requireContext(), 2)
        val spacingDecoration = SpaceItemDecoration(R.dimen.dp_0, requireContext())

        binding.rvUserItemList.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            // Zero turns off nested prefetch for this layout manager.
            layoutManager.initialPrefetchItemCount = 0
            itemAnimator = DefaultItemAnimator()
            // With nested scrolling off, this list does not pass scroll events to an enclosing
            // scrolling parent.
            isNestedScrollingEnabled = false

            adapter = this@UserProfileFavoritedFragment.adapter
            addItemDecoration(spacingDecoration)
            addOnScrollListener(ItemsScrollListener(11, this@UserProfileFavoritedFragment, layoutManager))
        }

        // Logged each time the view is created, with the localized tab label as the value.
        analyticsLogger.logEvent(UserProfileEvents.UserProfileTabClicked, mapOf("tab" to getString(R.string.user_profile_favorite)))

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Show the loader only when nothing has been loaded yet
        fetchUserFavorites(items.isEmpty())
    }

    /**
     * loaderVisible only decides whether the shimmer is started and stopped; it does not change
     * the request. When offline, a snackbar is shown whose action retries with the same flag, and
     * nothing is requested.
     */
    fun fetchUserFavorites(loaderVisible: Boolean) {
        val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null activeNetworkInfo counts as disconnected.
        val isConnected = connectivityManager.activeNetworkInfo?.isConnectedOrConnecting ?: false
        if (!isConnected) {
            ViewUtils.showNoInternetSnackbar(binding.mainView, requireContext()) { fetchUserFavorites(loaderVisible) }
            return
        }

        userViewModel.getUserFavoriteItems(analyticsLogger, page).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // The isAdded check keeps the shimmer from being touched after the fragment is
                    // detached.
                    if (loaderVisible && isAdded)
                        ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)

                    // If data is null, the let block is skipped, so the list, isLoading and
                    // isLastPage keep their values.
                    val collectionResponse = it.data as ArrayList<CollectionItemsModel>?
                    collectionResponse?.let {
                        isLoading = false
                        if (collectionResponse.size > 0) {
                            if (page == 1) {
                                // Refresh List
                                adapter.clearItems()
                                isLastPage = false
                            }
                            adapter.appendItems(collectionResponse)
                            binding.rvUserItemList.post(AdapterRefreshTask(this@UserProfileFavoritedFragment, 29))

                            // Example: a page-1 response of 20 items clears the list, appends 20
                            // and leaves isLastPage false; a response of 7 items sets it true.
                            if (collectionResponse.size < 20) {
                                isLastPage = true
                            }
                            ViewUtils.show(binding.rvUserItemList)
                            ViewUtils.hide(binding.emptyRVList)
                        } else {
                            // On page 1 an empty result clears the list, for example after the
                            // last favorite was removed; on later pages it only marks the end.
                            if (page == 1) adapter.clearItems()
                            isLastPage = true
                            // The empty view is shown only when the fragment's items list is
                            // empty; otherwise the rows already shown stay visible.
                            if (items.isEmpty()) {
                                ViewUtils.hide(binding.rvUserItemList)
                                ViewUtils.show(binding.emptyRVList)
                                binding.emptyText.text = getString(R.string.user_favorite_list_empty)
                            }
                        }
                    }
                }
                Status.ERROR -> {
                    if (loaderVisible && isAdded) ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                    ViewUtils.showErrorToast(requireActivity(), getString(R.string.validation_something_went_wrong))
                }
                Status.FAILURE -> {
                    if (loaderVisible && isAdded) ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                    // The error body is turned into a readable message by parseApiError.
                    ViewUtils.showErrorToast(requireActivity(), parseApiError(it.message))
                }
                Status.LOADING -> {
                    if (loaderVisible && isAdded) ViewUtils.startShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                }
                Status.AUTHENTICATION_FAIL -> {
                    if (loaderVisible && isAdded) ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                    ViewUtils.showToast(requireActivity(), getString(R.string.session_expired))
                    // After an expired session, the hosting activity is refreshed.
                    BaseFragment.refreshActivity(requireActivity())
                }
                Status.NO_INTERNET -> {
                    if (loaderVisible && isAdded) ViewUtils.stopShimmer(binding.shimmerUserItemList.shimmerDigitalGood)
                    // The retry action repeats the fetch with the same loader flag.
                    ViewUtils.showNoInternetSnackbar(binding.mainView, requireContext()) { fetchUserFavorites(loaderVisible) }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Flips the like state in place before the request is sent, logs the new state and redraws the
     * row; position must be a valid index into items.
     */
    fun toggleLike(position: Int) {
        val itemsModel = items[position]
        itemsModel.reaction.like.self = !itemsModel.reaction.like.self
        updateReaction(itemsModel.id, itemsModel.reaction.like.self)
        analyticsLogger.logEvent(
            CommonEvents.CommonReactionEvent, mapOf(
                "content_type" to "item",
                "id" to itemsModel.id,
                "reaction_type" to getString(R.string.reaction_type_like),
                "reaction" to itemsModel.reaction.like.self
            )
        )
        adapter.notifyItemChanged(position)
    }

    /**
     * Sends the like state as a map with the element id and type; failures are undone by
     * revertLike, which uses the id rather than a position.
     */
    fun updateReaction(id: Int, action: Boolean) {
        val connectivityManager = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected = connectivityManager.activeNetworkInfo?.isConnectedOrConnecting ?: false
        if (!isConnected) {
            ViewUtils.showNoInternetSnackbar(binding.mainView, requireContext()) { updateReaction(id, action) }
            return
        }

        itemViewModel.updateUserReaction(
            analyticsLogger, hashMapOf(
                "element_id" to id,
                "action" to action,
                "reaction_type" to "like",
                "element_type" to "item"
            )
        ).observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    val errorHandlerModel = it.data as ErrorHandlerModel?
                    errorHandlerModel?.let { fetchUserFavorites(false) }

                }
                Status.ERROR -> {
                    revertLike(id, action)
                    ViewUtils.showErrorToast(requireActivity(), getString(R.string.validation_something_went_wrong))
                }
                Status.FAILURE -> {
                    revertLike(id, action)
                    ViewUtils.showErrorToast(requireActivity(), parseApiError(it.message))
                }
                // On a session failure the optimistic like state is not put back.
                Status.AUTHENTICATION_FAIL -> {
                    ViewUtils.showToast(requireActivity(), getString(R.string.session_expired))
                    BaseFragment.refreshActivity(requireActivity())
                }
                Status.NO_INTERNET -> ViewUtils.showNoInternetSnackbar(binding.mainView, requireContext()) { updateReaction(id, action) }
                else -> {

                }
            }
        }
    }

    /**
     * Looks the item up by id because the list may have been reloaded since the toggle, and flips
     * it back only if it still shows the sent state, so a later toggle is not undone. Example:
     * action true and the item still liked gives false; an item already showing false is left
     * alone.
     */
    private fun revertLike(id: Int, action: Boolean) {
        val position = items.indexOfFirst { it.id == id }
        if (position >= 0 && items[position].reaction.like.self == action) {
            items[position].reaction.like.self = !action
            adapter.notifyItemChanged(position)
        }
    }

    // Extracts a readable message from an API error body given as JSON
    private fun parseApiError(apiError: String?): String {
        // A blank or null body gives an empty string; a body that is not JSON, or whose detail is
        // not an object, throws and falls back to the fixed message.
        return try {
            if (!apiError.isNullOrBlank()) {
                val json = JSONObject(apiError)
                when {
                    json.has("message") -> json.getString("message")
                    // detail is returned as its JSON text, not a single field.
                    json.has("detail") -> json.getJSONObject("detail").toString()
                    else -> apiError
                }
            } else {
                ""
            }
        } catch (e: Exception) {
            "Something went wrong!"
        }
    }

    /**
     * The value must be an Int position; any other type throws ClassCastException. The dialog is
     * dismissed before the like is toggled.
     */
    override fun onDialogResult(dialog: DialogFragmentBase, value: Any?, extra: String?) {
        dialog.dismiss()
        toggleLike(value as Int)
    }

    override fun onDialogCancel(dialog: DialogFragmentBase) {
        dialog.dismiss()
    }
}
