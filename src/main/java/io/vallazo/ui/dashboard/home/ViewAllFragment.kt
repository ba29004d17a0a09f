package io.vallazo.ui.dashboard.home

import com.walletconnect.ViewHolderFactory
import com.walletconnect.ViewAllScreenBinding
import com.walletconnect.ItemListAdapter
import com.walletconnect.ItemsWithFilterLoaded

import com.walletconnect.CreatorsListLoaded

import com.walletconnect.ApiResult2

import com.walletconnect.APIError

import com.walletconnect.HomeLogoutEvent

import com.walletconnect.UserCollectionsLoadedState

import com.walletconnect.HomeCategoriesLoaded

import com.walletconnect.HomeViewState
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.walletconnect.ItemHelper
import androidx.viewbinding.ViewBindings
import com.walletconnect.MviView
import com.walletconnect.SessionPrefs
import com.walletconnect.ViewAllScrollListener
import io.vallazo.ui.user.preview.publicProfile.PublicProfileFragment
import com.walletconnect.DialogFragmentBase
import com.walletconnect.ProgressBarBinding
import com.walletconnect.BaseFragment
import com.walletconnect.DialogResultListener
import com.bumptech.glide.Glide
import androidx.recyclerview.widget.DefaultItemAnimator
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.BaseActivity
import com.walletconnect.ViewUtils

import io.vallazo.R
import io.vallazo.base.customview.HeaderLayout
import io.vallazo.base.mvi.MviViewBinder
import io.vallazo.commons.IntentVariables
import io.vallazo.data.log.analytics.events.HomeEvents
import io.vallazo.data.model.CollectionsListModel
import io.vallazo.data.model.CreatorListModel
import io.vallazo.data.model.HomeScreenCategoriesListModel
import io.vallazo.ui.collection.preview.CollectionPreviewScreen
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.item.preview.data.ItemV2ResponseModelFiltered
import io.vallazo.ui.user.preview.publicProfile.PublicProfileActivity

import org.json.JSONObject

/**
 * Shows one of four lists (creators, items, categories or a user's collections), chosen by the
 * "widgetType" argument; each list type only appends pages to its own backing list.
 */
class ViewAllFragment : BaseFragment(), MviView<HomeViewState, ApiResult2>, DialogResultListener {
    internal val viewModel by viewModels<HomeViewModel>()
    private lateinit var binding: ViewAllScreenBinding
    private lateinit var creatorAdapter: ItemListAdapter<CreatorListModel, *>
    lateinit var itemsAdapter: ItemListAdapter<ItemV2ResponseModelFiltered, *>
    private lateinit var collectionAdapter: ItemListAdapter<CollectionsListModel, *>
    private var creatorItems = ArrayList<CreatorListModel>()
    private var itemsList = ArrayList<ItemV2ResponseModelFiltered>()
    private var collectionItems = ArrayList<CollectionsListModel>()
    private var widgetType = ""
    internal var filter = ""
    private var title = ""
    internal var creatorId = -1
    /**
     * Nothing here increments page, so every load started from this class asks for page 1.
     */
    internal var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "title", "widgetType" and "filter" arguments are required; a missing one throws here
        // through the non-null assertion. "creator_id" is optional and falls back to -1.
        title = requireArguments().getString("title")!!
        widgetType = requireArguments().getString("widgetType")!!
        filter = requireArguments().getString("filter")!!
        // Only the collection list reads creatorId.
        creatorId = requireArguments().getInt("creator_id",-1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_home_view_all, container, false)
        // Look up the layout's views; a missing one fails like a generated view binding
        val header = ViewBindings.findChildViewById(view, R.id.header_frame_layout) as HeaderLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.header_frame_layout))
            )
        // Assumes the inflated layout's root is a ConstraintLayout; any other root type throws
        // ClassCastException.
        val root = view as ConstraintLayout
        val progressView = ViewBindings.findChildViewById(view, R.id.progress_bar)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.progress_bar))
            )
        val progressBinding = ProgressBarBinding.bind(progressView)
        val recyclerView = ViewBindings.findChildViewById(view, R.id.rvViewAll) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.rvViewAll))
            )
        binding = ViewAllScreenBinding(root, header, progressBinding, recyclerView, 0)
        binding.header.setBackButton(
            R.drawable.ic_back
        ) {
            // The back action depends on the host: a ViewAllActivity is handled one way, and any
            // other host must be a BaseActivity.
            if (requireActivity() is ViewAllActivity) {
                (requireActivity() as ViewAllActivity).onBackPressedDispatcher.onBackPressed()
            } else {
                (requireActivity() as BaseActivity).popBackStack()
            }
        }
        binding.header.setTitle(title)
        Glide.with(this).load(R.drawable.ic_loader).into(binding.progressBar.imgLoader as ImageView)

        MviViewBinder.bind(viewModel, viewLifecycleOwner, this)
        // Only the branch that matches widgetType initializes its lateinit adapter. A result event
        // for a different list type would throw UninitializedPropertyAccessException, so each
        // event kind must only arrive for its own widgetType. A widgetType that matches none of
        // the branches leaves the list empty and starts no load.
        if (widgetType == IntentVariables.HomeWidgetType.Creator.widgetType) {
            viewModel.loadCreators(page, true, filter)
            creatorAdapter = ItemListAdapter(
                emptyList<CreatorListModel>(),
                ViewHolderFactory(this, 2)
            ) { creator: CreatorListModel, position: Int ->
                handleUserItemClick(creator.id,position)
            }

            val layout = GridLayoutManager(requireContext(), 3)
            val decoration = SpaceItemDecoration(
                R.dimen.dp_4,
                requireContext()
            )

            binding.recyclerView.apply {
                setHasFixedSize(true)
                layoutManager = layout
                layout.scrollToPosition(DEFAULT_POSITION)
                itemAnimator = DefaultItemAnimator()
                isNestedScrollingEnabled = false
                adapter = creatorAdapter
                addItemDecoration(decoration)
            }
            binding.recyclerView.addOnScrollListener(
                ViewAllScrollListener(
                    this,
                    binding.recyclerView.layoutManager,
                    1
                )
            )
        } else if (widgetType == IntentVariables.HomeWidgetType.Item.widgetType) {
            viewModel.loadItemsWithFilter(page, true, filter)
            itemsAdapter = ItemListAdapter(
                emptyList<ItemV2ResponseModelFiltered>(),
                ViewHolderFactory(this, 3)
            ) { item: ItemV2ResponseModelFiltered, position: Int ->
                goToItemPreviewPage(item.id!!, position)
            }

            val layout = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            val decoration = SpaceItemDecoration(
                R.dimen.dp_4,
                requireContext()
            )

            binding.recyclerView.apply {
                setHasFixedSize(true)
                layoutManager = layout
                layout.scrollToPosition(DEFAULT_POSITION)
                itemAnimator = DefaultItemAnimator()
                isNestedScrollingEnabled = false
                adapter = itemsAdapter
                addItemDecoration(decoration)
            }
            binding.recyclerView.addOnScrollListener(
                ViewAllScrollListener(
                    this,
                    binding.recyclerView.layoutManager,
                    2
                )
            )
        } else if (widgetType == IntentVariables.HomeWidgetType.Category.widgetType) {
            // The category adapter and layout are not built here; they are built when the HomeCategoriesLoaded
            // result arrives.
            viewModel.getAllCategories()
        } else if (widgetType == IntentVariables.ProfileWidgetType.Collection.widgetType) {
            viewModel.loadUserCollection(creatorId,page,true)
            collectionAdapter = ItemListAdapter(
                emptyList<CollectionsListModel>(),
                ViewHolderFactory(this, 1)
            ) { item: CollectionsListModel, position: Int ->
                openCollectionPreviewScreen(item.id,position)
            }

            val layout = GridLayoutManager(requireContext(), 2)
            val decoration = SpaceItemDecoration(
                R.dimen.dp_4,
                requireContext()
            )

            binding.recyclerView.apply {
                setHasFixedSize(true)
                layoutManager = layout
                layout.scrollToPosition(DEFAULT_POSITION)
                itemAnimator = DefaultItemAnimator()
                isNestedScrollingEnabled = false
                adapter = collectionAdapter
                addItemDecoration(decoration)
            }
            binding.recyclerView.addOnScrollListener(
                ViewAllScrollListener(
                    this,
                    binding.recyclerView.layoutManager,
                    0
                )
            )
        }

        return binding.root
    }

    override fun handleSingleViewEvent(event: ApiResult2) {
        when (event) {
            HomeLogoutEvent -> {
                BaseFragment.refreshActivity(requireActivity())
            }

            is APIError -> {
                val activity = requireActivity()
                val apiError = event.errorMessage
                // Show the API's "message" or "detail" when the error body is JSON
                val message = try {
                    // A blank error body gives an empty message. A body that is not JSON, or whose
                    // "detail" is not a JSON object, throws into the catch and shows the generic
                    // text instead.
                    if (!apiError.isNullOrBlank()) {
                        val json = JSONObject(apiError)
                        if (json.has("message")) {
                            json.getString("message")
                        } else if (json.has("detail")) {
                            json.getJSONObject("detail").toString()
                        } else {
                            apiError
                        }
                    } else {
                        ""
                    }
                } catch (e: Exception) {
                    "Something went wrong!"
                }
                ViewUtils.showErrorToast(
                    activity,
                    "Oops!", message
                )
            }

            is CreatorsListLoaded -> {
                // The loading flag is cleared before the page is applied, whether or not the page
                // is empty.
                viewModel.isLoading.set(false)
                // Snapshot taken before appending. Example: 20 before and 40 after calls notifyItemRangeInserted(20, 20)
                // for just the appended range. An unchanged count falls through to notifyDataSetChanged().
                val itemcount = creatorAdapter.itemCount
                creatorItems.addAll(event.creatorListModel as ArrayList<CreatorListModel>)
                creatorAdapter.submitList(creatorItems)
                when {
                    itemcount < 0 -> {
                        creatorAdapter.notifyDataSetChanged()
                    }

                    (creatorAdapter.itemCount - itemcount) > 0 -> {
                        creatorAdapter.notifyItemRangeInserted(
                            itemcount,
                            (creatorAdapter.itemCount - itemcount)
                        )
                    }

                    else -> {
                        creatorAdapter.notifyDataSetChanged()
                    }
                }
                // Update the pagination state based on the loaded data
                if (event.creatorListModel.size < 20) {
                    // A page smaller than 20 items marks the end of the dataset
                    viewModel.isReloading.set(true)
                }
            }

            is ItemsWithFilterLoaded -> {
                viewModel.isLoading.set(false)
                // Same append-and-notify steps as the creator list, applied to the item list.
                val itemcount = itemsAdapter.itemCount
                itemsList.addAll(event.items as ArrayList<ItemV2ResponseModelFiltered>)
                itemsAdapter.submitList(itemsList)
                when {
                    itemcount < 0 -> {
                        itemsAdapter.notifyDataSetChanged()
                    }

                    (itemsAdapter.itemCount - itemcount) > 0 -> {
                        itemsAdapter.notifyItemRangeInserted(
                            itemcount,
                            (itemsAdapter.itemCount - itemcount)
                        )
                    }

                    else -> {
                        itemsAdapter.notifyDataSetChanged()
                    }
                }
                // Update the pagination state based on the loaded data
                if (event.items.size < 20) {
                    // A page smaller than 20 items marks the end of the dataset
                    viewModel.isReloading.set(true)
                }
            }

            is HomeCategoriesLoaded -> {
                // Tapping a category opens an item list (Item widget type) that uses the
                // category's label as its title and its filter string as the filter.
                val categoryAdapter = ItemListAdapter(
                    event.categories,
                    ViewHolderFactory(this, 0)
                ) { category: HomeScreenCategoriesListModel, position: Int ->
                    (requireActivity() as BaseActivity).addFragment(
                        newInstance(
                            -1,
                            category.label,
                            IntentVariables.HomeWidgetType.Item.widgetType,
                            category.filter
                        ),
                        ViewAllFragment::class.java.simpleName
                    )
                }
                val layout = GridLayoutManager(requireContext(), 3)
                val decoration = SpaceItemDecoration(
                    R.dimen.dp_4,
                    requireContext()
                )

                binding.recyclerView.apply {
                    setHasFixedSize(true)
                    layoutManager = layout
                    layout.scrollToPosition(DEFAULT_POSITION)
                    itemAnimator = DefaultItemAnimator()
                    isNestedScrollingEnabled = false
                    adapter = categoryAdapter
                    addItemDecoration(decoration)
                }
            }

            is UserCollectionsLoadedState ->{
                viewModel.isLoading.set(false)
                // Same append-and-notify steps as the creator list, applied to the collection
                // list.
                val itemcount = collectionAdapter.itemCount
                collectionItems.addAll(event.userCollections as ArrayList<CollectionsListModel>)
                collectionAdapter.submitList(collectionItems)
                when {
                    itemcount < 0 -> {
                        collectionAdapter.notifyDataSetChanged()
                    }

                    (collectionAdapter.itemCount - itemcount) > 0 -> {
                        collectionAdapter.notifyItemRangeInserted(
                            itemcount,
                            (collectionAdapter.itemCount - itemcount)
                        )
                    }

                    else -> {
                        collectionAdapter.notifyDataSetChanged()
                    }
                }
                // Update the pagination state based on the loaded data
                if (event.userCollections.size < 20) {
                    // A page smaller than 20 items marks the end of the dataset
                    viewModel.isReloading.set(true)
                }
            }
            else -> {}
        }
    }

    override fun handleViewState(state: HomeViewState) {
        if (state.loading)
            ViewUtils.show(binding.progressBar.root)
        else ViewUtils.hide(binding.progressBar.root)
    }

    private fun goToItemPreviewPage(itemId: Int, position: Int) {
        ItemHelper.launchItemPreview(requireContext(),itemId)
        requireActivity().overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )
    }

    private fun openCollectionPreviewScreen(id: Int?, position: Int) {
        // A collection without an id is opened with -1 as "collection_id".
        val presentId = id?:-1
        val intent = Intent(requireActivity(), CollectionPreviewScreen::class.java)
        intent.putExtra(
            "collection_id",
            presentId
        )
        startActivity(intent)
        requireActivity().overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )
    }

    private fun handleUserItemClick(id: Int, position: Int) {
        val sessionManager = SessionPrefs.mPrefs

        val userId = id

        // The tapped id is compared with the stored "user_id", which defaults to 0. On a match,
        // only a DashboardScreenActivity host changes tab; in any other host the tap does not
        // navigate.
        if (sessionManager.getInt("user_id", 0) == userId) {
            if (requireActivity() is DashboardScreenActivity) {
                (requireActivity() as DashboardScreenActivity).selectTab(3)
            }
        } else {
            // Another user's profile: open it inside the dashboard or in its own screen
            if (requireActivity() is DashboardScreenActivity){
                (requireActivity() as DashboardScreenActivity).selectedTab = 5
                (requireActivity() as DashboardScreenActivity).addFragment(
                    PublicProfileFragment.newInstance(
                        userId
                    ),
                    PublicProfileFragment::class.java.simpleName
                )
            }else{
                // Outside the dashboard, another user's profile opens as its own activity and
                // receives the id as "creator_id".
                val intent = Intent(requireContext(), PublicProfileActivity::class.java)
                intent.putExtra("creator_id", id)
                startActivity(intent)
                requireActivity().overridePendingTransition(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left
                )
            }
        }
        // Logged on every creator tap, whichever branch ran; the creator id and list position are
        // sent under the "collection_id" and "collection_index" keys.
        analyticsLogger.logEvent(
            HomeEvents.HomeCreatorTapped,
            mapOf(
                "collection_id" to id.toString(),
                "collection_index" to position,
            )
        )
    }

    /**
     * Both dialog callbacks handle the dialog the same way, whatever data or request key is
     * passed.
     */
    override fun onDialogResult(dialog: DialogFragmentBase, data: Any?, requestKey: String?) {
        dialog.dismiss()
    }

    override fun onDialogCancel(dialog: DialogFragmentBase) {
        dialog.dismiss()
    }

    companion object {
        const val DEFAULT_POSITION = 0

        /** The full list of one home row; onCreate reads these arguments. */
        @JvmStatic
        fun newInstance(creatorId: Int, title: String, widgetType: String, filter: String): ViewAllFragment =
            ViewAllFragment().apply {
                arguments = android.os.Bundle().apply {
                    putInt("creator_id", creatorId)
                    putString("title", title)
                    putString("widgetType", widgetType)
                    putString("filter", filter)
                }
            }
    }
}
