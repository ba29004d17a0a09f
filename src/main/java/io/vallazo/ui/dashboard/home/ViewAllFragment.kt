/*
 * Shows the full list behind one home or profile widget (creators, items, categories or a user's
 * collections), picked by the widgetType argument. onCreate reads the arguments that newInstance
 * packs. onCreateView builds the views, registers with HomeViewModel and asks for the first page.
 * The c override then takes each result event and appends the page to a running list that is
 * handed back to that list's adapter. Categories arrive as one event, and their adapter and grid
 * are built only then. Taps open item, collection or profile screens with a slide-in transition.
 */
package io.vallazo.ui.dashboard.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.walletconnect.ah9
import com.walletconnect.ba2
import com.walletconnect.c16
import com.walletconnect.cb9
import com.walletconnect.ch9
import io.vallazo.ui.user.preview.publicProfile.PublicProfileFragment as dq1
import com.walletconnect.fz3
import com.walletconnect.ia2
import com.walletconnect.ja7
import com.walletconnect.ke0
import com.walletconnect.ld0
import com.walletconnect.ly3
import com.walletconnect.my3
import com.walletconnect.ny3
import com.walletconnect.oy3
import com.walletconnect.pf3
import com.walletconnect.qy3
import com.walletconnect.ry3
import com.walletconnect.se2
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.sy3
import com.walletconnect.tc3
import com.walletconnect.uc0
import com.walletconnect.ViewUtils
import com.walletconnect.zk3

import io.vallazo.R
import io.vallazo.base.customview.HeaderLayout
import io.vallazo.base.mvi.bind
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
 * The f override takes fz3 states and c takes sy3 events, matching the c16<fz3, sy3> type
 * arguments; t and w handle ia2 dialogs.
 */
class ViewAllFragment : ld0(), c16<fz3, sy3>, pf3 {
    /**
     * The viewModels delegate scopes the view model to this fragment and creates it lazily on
     * first access.
     */
    internal val viewModel by viewModels<HomeViewModel>()
    private lateinit var binding: tc3
    /**
     * Each lateinit adapter is set only in its own widgetType branch, so reading another one
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var creatorAdapter: zk3<CreatorListModel, *>
    lateinit var itemsAdapter: zk3<ItemV2ResponseModelFiltered, *>
    private lateinit var collectionAdapter: zk3<CollectionsListModel, *>
    /**
     * These lists keep every page loaded so far; each page event appends to one and passes the
     * whole list to its adapter's q.
     */
    private var creatorItems = ArrayList<CreatorListModel>()
    private var itemsList = ArrayList<ItemV2ResponseModelFiltered>()
    private var collectionItems = ArrayList<CollectionsListModel>()
    private var widgetType = ""
    var filter = ""
    private var title = ""
    /**
     * Stays -1 when the "creator_id" argument is absent; only the collection branch reads it.
     */
    var creatorId = -1
    /**
     * Page number sent with the first request of the creator, item and collection lists.
     */
    var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException without a bundle, and the !! calls throw
        // if "title", "widgetType" or "filter" is missing; newInstance always sets all four.
        title = requireArguments().getString("title")!!
        widgetType = requireArguments().getString("widgetType")!!
        filter = requireArguments().getString("filter")!!
        creatorId = requireArguments().getInt("creator_id",-1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_home_view_all, container, false)
        // Look up the layout's views; a missing one fails like a generated view binding
        val header = ViewBindings.findChildViewById(view, R.id.header_frame_layout) as HeaderLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.header_frame_layout)
            )
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        val root = view as ConstraintLayout
        val progressView = ViewBindings.findChildViewById<View>(view, R.id.progress_bar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.progress_bar)
            )
        val progressBinding = ke0.a(progressView)
        val recyclerView = ViewBindings.findChildViewById(view, R.id.rvViewAll) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.rvViewAll)
            )
        binding = tc3(root, header, progressBinding, recyclerView, 0)
        binding.c.setBackButton(
            R.drawable.ic_back
        ) {
            // The back handler depends on the host: ViewAllActivity gets b().c(); any other host
            // must be a uc0 for q0(), or the cast throws.
            if (requireActivity() is ViewAllActivity) {
                (requireActivity() as ViewAllActivity).b().c()
            } else {
                (requireActivity() as uc0).q0()
            }
        }
        binding.c.setTitle(title)
        // Glide.with(this) ties the loader image request to this fragment's lifecycle.
        Glide.with(this).load(R.drawable.ic_loader).into(binding.d.c as ImageView)

        // Registers this fragment with the view model for the view's lifecycle before any load is
        // requested.
        viewModel.bind(viewLifecycleOwner, this)
        // Each known widget type gets its own load call, adapter and layout; an unmatched type
        // loads nothing and leaves the list without an adapter.
        if (widgetType == IntentVariables.HomeWidgetType.Creator.widgetType) {
            viewModel.loadCreators(page, true, filter)
            // The tap lambda gets the creator and its position; ah9 is given this fragment and 2,
            // while the other lists pass 3, 1 and 0.
            creatorAdapter = zk3(
                emptyList<CreatorListModel>(),
                ah9(this, 2)
            ) { creator: CreatorListModel, position: Int ->
                handleUserItemClick(creator.id,position)
            }

            // Creators are shown three per row.
            val layout = GridLayoutManager(requireContext(), 3)
            val decoration = SpaceItemDecoration(
                R.dimen.dp_4,
                requireContext()
            )

            binding.e.apply {
                // Tells the RecyclerView that adapter changes do not change its own size, so it
                // can skip re-measuring.
                setHasFixedSize(true)
                layoutManager = layout
                // DEFAULT_POSITION is 0, so the list opens at its first entry.
                layout.scrollToPosition(DEFAULT_POSITION)
                itemAnimator = DefaultItemAnimator()
                isNestedScrollingEnabled = false
                adapter = creatorAdapter
                addItemDecoration(decoration)
            }
            // The scroll listener gets this fragment, the layout manager and 1; the item and
            // collection lists pass 2 and 0.
            binding.e.addOnScrollListener(
                ch9(
                    this,
                    binding.e.layoutManager,
                    1
                )
            )
        } else if (widgetType == IntentVariables.HomeWidgetType.Item.widgetType) {
            viewModel.loadItemsWithFilter(page, true, filter)
            // item.id!! throws NullPointerException if a tapped item has no id.
            itemsAdapter = zk3(
                emptyList<ItemV2ResponseModelFiltered>(),
                ah9(this, 3)
            ) { item: ItemV2ResponseModelFiltered, position: Int ->
                goToItemPreviewPage(item.id!!, position)
            }

            // Items are a single vertical column, not reversed.
            val layout = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            val decoration = SpaceItemDecoration(
                R.dimen.dp_4,
                requireContext()
            )

            binding.e.apply {
                setHasFixedSize(true)
                layoutManager = layout
                layout.scrollToPosition(DEFAULT_POSITION)
                itemAnimator = DefaultItemAnimator()
                isNestedScrollingEnabled = false
                adapter = itemsAdapter
                addItemDecoration(decoration)
            }
            binding.e.addOnScrollListener(
                ch9(
                    this,
                    binding.e.layoutManager,
                    2
                )
            )
        } else if (widgetType == IntentVariables.HomeWidgetType.Category.widgetType) {
            // No adapter is set here; the my3 event builds it once the categories arrive.
            viewModel.getAllCategories()
        } else if (widgetType == IntentVariables.ProfileWidgetType.Collection.widgetType) {
            // Uses creatorId, so a missing "creator_id" argument requests with -1.
            viewModel.loadUserCollection(creatorId,page,true)
            collectionAdapter = zk3(
                emptyList<CollectionsListModel>(),
                ah9(this, 1)
            ) { item: CollectionsListModel, position: Int ->
                openCollectionPreviewScreen(item.id,position)
            }

            // Collections are shown two per row.
            val layout = GridLayoutManager(requireContext(), 2)
            val decoration = SpaceItemDecoration(
                R.dimen.dp_4,
                requireContext()
            )

            binding.e.apply {
                setHasFixedSize(true)
                layoutManager = layout
                layout.scrollToPosition(DEFAULT_POSITION)
                itemAnimator = DefaultItemAnimator()
                isNestedScrollingEnabled = false
                adapter = collectionAdapter
                addItemDecoration(decoration)
            }
            binding.e.addOnScrollListener(
                ch9(
                    this,
                    binding.e.layoutManager,
                    0
                )
            )
        }

        return binding.b
    }

    /**
     * Receives one-off events from the view model and applies each to the matching list or shows
     * the error.
     */
    override fun c(event: sy3) {
        when (event) {
            qy3.a -> {
                // The qy3.a event passes the host activity to ld0.A0.
                ld0.A0(requireActivity())
            }

            is ly3 -> {
                val activity = requireActivity()
                val apiError = event.errorMessage
                // Show the API's "message" or "detail" when the error body is JSON
                val message = try {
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

            is ny3 -> {
                // Clears the loading flag so the next page can be asked for.
                viewModel.isLoading.set(false)
                // itemcount is read before the new page is appended, so the difference after q is
                // the size of the new page.
                val itemcount = creatorAdapter.a()
                creatorItems.addAll(event.pageCreators)
                creatorAdapter.q(creatorItems)
                // Example: a() gives 20 before and 35 after q, so g(20, 15) is called; a negative
                // first value, or no growth, calls d() instead.
                when {
                    itemcount < 0 -> {
                        creatorAdapter.d()
                    }

                    (creatorAdapter.a() - itemcount) > 0 -> {
                        creatorAdapter.g(
                            itemcount,
                            (creatorAdapter.a() - itemcount)
                        )
                    }

                    else -> {
                        creatorAdapter.d()
                    }
                }
                // Update the pagination state based on the loaded data
                if (event.pageCreators.size < 20) {
                    // A page smaller than 20 items marks the end of the dataset
                    viewModel.isReloading.set(true)
                }
            }

            is oy3 -> {
                viewModel.isLoading.set(false)
                // Same append-and-notify steps as the creator page, using the items list and
                // adapter.
                val itemcount = itemsAdapter.a()
                itemsList.addAll(event.pageItems)
                itemsAdapter.q(itemsList)
                when {
                    itemcount < 0 -> {
                        itemsAdapter.d()
                    }

                    (itemsAdapter.a() - itemcount) > 0 -> {
                        itemsAdapter.g(
                            itemcount,
                            (itemsAdapter.a() - itemcount)
                        )
                    }

                    else -> {
                        itemsAdapter.d()
                    }
                }
                // Update the pagination state based on the loaded data
                if (event.pageItems.size < 20) {
                    // A page smaller than 20 items marks the end of the dataset
                    viewModel.isReloading.set(true)
                }
            }

            is my3 -> {
                // The tap lambda calls ja7.o with -1, the category's label, the Item widget type
                // and the category's filter, and passes the result to the host's i0 with ja7's
                // simple name as the tag; the host must be a uc0.
                val categoryAdapter = zk3(
                    event.categories,
                    ah9(this, 0)
                ) { category: HomeScreenCategoriesListModel, position: Int ->
                    (requireActivity() as uc0).i0(
                        ja7.o(
                            -1,
                            category.label,
                            IntentVariables.HomeWidgetType.Item.widgetType,
                            category.filter
                        ),
                        ja7::class.java.simpleName
                    )
                }
                // Categories use the same three-column grid as creators.
                val layout = GridLayoutManager(requireContext(), 3)
                val decoration = SpaceItemDecoration(
                    R.dimen.dp_4,
                    requireContext()
                )

                binding.e.apply {
                    setHasFixedSize(true)
                    layoutManager = layout
                    layout.scrollToPosition(DEFAULT_POSITION)
                    itemAnimator = DefaultItemAnimator()
                    isNestedScrollingEnabled = false
                    adapter = categoryAdapter
                    addItemDecoration(decoration)
                }
            }

            is ry3 ->{
                viewModel.isLoading.set(false)
                // Same append-and-notify steps for the user's collections.
                val itemcount = collectionAdapter.a()
                collectionItems.addAll(event.pageCollections)
                collectionAdapter.q(collectionItems)
                when {
                    itemcount < 0 -> {
                        collectionAdapter.d()
                    }

                    (collectionAdapter.a() - itemcount) > 0 -> {
                        collectionAdapter.g(
                            itemcount,
                            (collectionAdapter.a() - itemcount)
                        )
                    }

                    else -> {
                        collectionAdapter.d()
                    }
                }
                // Update the pagination state based on the loaded data
                if (event.pageCollections.size < 20) {
                    // A page smaller than 20 items marks the end of the dataset
                    viewModel.isReloading.set(true)
                }
            }
            else -> {}
        }
    }

    /**
     * Calls se2.B on binding.d while state.loading is true and se2.w otherwise, so this runs again
     * on every state change.
     */
    override fun f(state: fz3) {
        if (state.loading)
            se2.B(binding.d, "binding.progressBar.root")
        else se2.w(binding.d, "binding.progressBar.root")
    }

    private fun goToItemPreviewPage(itemId: Int, position: Int) {
        // Hands the context and item id to ba2.o, then applies the slide-in transition to the host
        // activity.
        ba2.o(requireContext(),itemId)
        requireActivity().overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )
    }

    private fun openCollectionPreviewScreen(id: Int?, position: Int) {
        // A collection without an id is sent to CollectionPreviewScreen as -1.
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
        // cb9.b is read for the stored "user_id" integer.
        val sessionManager = cb9.b

        val userId = id

        // The stored "user_id" defaults to 0 when absent, so a creator whose id is 0 counts as the
        // current user then.
        if (sessionManager.getInt("user_id", 0) == userId) {
            // The current user's own profile only switches a DashboardScreenActivity host to tab
            // 3; other hosts do not navigate.
            if (requireActivity() is DashboardScreenActivity) {
                (requireActivity() as DashboardScreenActivity).selectTab(3)
            }
        } else {
            // Another user's profile: open it inside the dashboard or in its own screen
            if (requireActivity() is DashboardScreenActivity){
                (requireActivity() as DashboardScreenActivity).selectedTab = 5
                (requireActivity() as DashboardScreenActivity).i0(
                    dq1.x(
                        userId
                    ),
                    dq1::class.java.simpleName
                )
            }else{
                // Hosts other than the dashboard open the profile as a separate activity, with the
                // creator id under "creator_id".
                val intent = Intent(requireContext(), PublicProfileActivity::class.java)
                intent.putExtra("creator_id", id)
                startActivity(intent)
                requireActivity().overridePendingTransition(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left
                )
            }
        }
        // Logged after every branch, even when nothing opens, with the creator id and list
        // position under the keys written here.
        y0().logEvent(
            HomeEvents.HomeCreatorTapped,
            mapOf(
                "collection_id" to id.toString(),
                "collection_index" to position,
            )
        )
    }

    /**
     * Both dialog callbacks just call r0() on the dialog, whatever data or requestKey comes with
     * it.
     */
    override fun t(dialog: ia2, data: Any?, requestKey: String?) {
        dialog.r0()
    }

    override fun w(dialog: ia2) {
        dialog.r0()
    }

    companion object {
        /**
         * First list position that each list scrolls to when its layout is set.
         */
        const val DEFAULT_POSITION = 0

        /** The screens' short name for [newInstance]. */
        @JvmStatic
        fun o(creatorId: Int, title: String, widgetType: String, filter: String): ViewAllFragment =
            newInstance(creatorId, title, widgetType, filter)

        /** The "view all" list of one home widget, with the arguments onCreate reads. */
        @JvmStatic
        fun newInstance(creatorId: Int, title: String, widgetType: String, filter: String): ViewAllFragment =
            ViewAllFragment().apply {
                // These keys and types must match what onCreate reads: three strings required
                // non-null and "creator_id" as an Int.
                arguments = Bundle().apply {
                    putInt("creator_id", creatorId)
                    putString("title", title)
                    putString("widgetType", widgetType)
                    putString("filter", filter)
                }
            }
    }
}
