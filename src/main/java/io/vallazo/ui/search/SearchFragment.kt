/*
 * Shows a search screen that covers everything or only one creator's content, chosen by the
 * creator id in the fragment arguments. onCreate reads the arguments into fields. onCreateView
 * looks up each required child view, builds the binding, then binds the fragment to its view
 * model. onViewCreated sets up the search box, the tabs and, outside a creator profile, the
 * trending list. The view model answers through handleViewState, which fills a list of recent and
 * discover rows, and through handleSingleViewEvent for one-off logout and error events.
 */
package io.vallazo.ui.search

import com.walletconnect.SearchEvent

import com.walletconnect.SearchLogoutEvent

import com.walletconnect.TrendingSearchLoaded

import com.walletconnect.SearchErrorEvent

import com.walletconnect.DiscoverAdapterData

import com.walletconnect.DiscoverItem

import com.walletconnect.RecentSearchViewState

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import androidx.viewbinding.ViewBindings
import com.walletconnect.FragmentsPagerAdapter
import com.walletconnect.MviView
import com.walletconnect.ViewState
import com.walletconnect.SearchEditorActionListener
import com.walletconnect.SearchQueryViewModel
import com.walletconnect.RecentSearchRow
import com.walletconnect.ContextUtils
import com.walletconnect.BaseFragment
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.BaseScreenFragment
import com.walletconnect.FragmentSearchBinding
import com.walletconnect.ViewUtils
import com.google.android.material.tabs.TabLayoutMediator
import io.vallazo.R
import io.vallazo.base.customview.CustomDrawableClickForEditText
import io.vallazo.base.mvi.MviViewBinder
import io.vallazo.creation.ui.ai_dialog.CallbackDispatcher
import io.vallazo.data.log.analytics.events.SearchEvents
import org.json.JSONObject
import com.walletconnect.j57
import com.walletconnect.ld0

class SearchFragment : BaseScreenFragment(), MviView<RecentSearchViewState, SearchEvent> {

    companion object {
        /** A search inside one creator's profile, or over everything when creatorId is -1. */
        @JvmStatic
        fun newInstance(creatorId: Int, creatorName: String): SearchFragment = SearchFragment().apply {
            // These keys must match the ones onCreate reads back: "creator_id" and "creatorName".
            arguments = Bundle().apply {
                putInt("creator_id", creatorId)
                putString("creatorName", creatorName)
            }
        }
    }

    val viewModel: RecentSearchViewModel by viewModels()
    lateinit var binding: FragmentSearchBinding
    /**
     * Defaults to -1, meaning no creator, until onCreate overwrites it from the arguments.
     */
    var creatorId: Int = -1
    var creatorName = ""
    /**
     * Bound to the main looper, so any runnable posted to it runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    var pendingRunnable: Runnable? = null
    var hasPendingSearch: Boolean = false
    var isCreatorProfile: Boolean = false

    /**
     * Both callbacks hold this fragment and are handed to the row delegates when handleViewState
     * first builds the adapter.
     */
    val discoverCallback = DiscoverTermCallback(this)

    val recentCallback = RecentTermCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to -1 when the key is absent, so a fragment built without newInstance
        // searches everything.
        creatorId = requireArguments().getInt("creator_id", -1)
        creatorName = requireArguments().getString("creatorName", "")
        // onViewCreated reads this flag to decide whether to request and show the trending list.
        isCreatorProfile = creatorId != -1
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        // Tracks the id being looked up so a missing view can be reported by name
        var missingId = R.id.cetSearch
        // missingId is set just before each lookup, so the first view that is not found is the one
        // named in the exception. For example, if rlSearch is absent, the throw reports
        // R.id.rlSearch.
        val cetSearch = ViewBindings.findChildViewById<CustomDrawableClickForEditText>(view, R.id.cetSearch)
        if (cetSearch != null) {
            // The layout root is cast to ConstraintLayout and passed twice to the binding, once as
            // root and once as a child slot.
            val root = view as ConstraintLayout
            missingId = R.id.rlSearch
            val rlSearch = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rlSearch)
            if (rlSearch != null) {
                missingId = R.id.rvSearch
                val rvSearch = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvSearch)
                if (rvSearch != null) {
                    missingId = R.id.searchTabs
                    val searchTabs = ViewBindings.findChildViewById<TabLayout>(view, R.id.searchTabs)
                    if (searchTabs != null) {
                        missingId = R.id.searchViewpager
                        val searchViewpager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.searchViewpager)
                        if (searchViewpager != null) {
                            binding = FragmentSearchBinding(root, cetSearch, root, rlSearch, rvSearch, searchTabs, searchViewpager)
                            // Binding happens only after binding is assigned, because
                            // handleViewState reads binding.
                            MviViewBinder.bind(viewModel, viewLifecycleOwner, this)
                            return binding.getRoot()
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Returns the ordinal that keys the delegate map built in handleViewState. A RecentSearchRow
     * gives RECENT (1), and any other item type falls back to the DISCOVER delegate (0).
     */
    private fun getViewType(viewObject: DiscoverItem): Int = when (viewObject) {
        is DiscoverAdapterData -> SupportViewType.DISCOVER.ordinal
        is RecentSearchRow -> SupportViewType.RECENT.ordinal
        else -> SupportViewType.DISCOVER.ordinal
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // A creator-profile search never requests trending data. It hides that list and puts
            // the creator's name into the hint.
            if (!isCreatorProfile) {
                ViewUtils.show(binding.rvSearch)
                viewModel.getTrendingSearchData(getString(R.string.search_v2_discover_more))
            } else {
                binding.cetSearch.hint =
                    getString(R.string.profile_search_by_collection_name, creatorName)
                ViewUtils.hide(binding.rvSearch)
            }
            setupViewPager()
            binding.cetSearch.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back, 0, 0, 0)
            // Listeners are attached only while the fragment is added and has a context. If it is
            // not, the search box stays without editor, text or drawable handlers.
            if (isAdded && context != null) {
                // activityViewModels gives a lazy handle resolved against the host activity, so
                // both listeners share the activity-scoped instance rather than one owned by this
                // fragment.
                val createAiFragmentViewModel = activityViewModels<j57>()
                binding.cetSearch.setOnEditorActionListener(SearchEditorActionListener(this, createAiFragmentViewModel))
                binding.cetSearch.addTextChangedListener(SearchTextWatcher(this, createAiFragmentViewModel))
                binding.cetSearch.setOnFocusChangeListener { v, hasFocus -> if (hasFocus) ContextUtils.showKeyboard(v) }
                // Taps on the compound drawable set above are routed through the dispatcher with
                // code 12.
                binding.cetSearch.setDrawableClickListener(CallbackDispatcher(this, 12))
            }
            ContextUtils.showKeyboard(binding.cetSearch)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        (analyticsLogger as AnalyticsDispatcher).logEvent(SearchEvents.SearchViewed, emptyMap())
    }

    override fun handleSingleViewEvent(s: SearchEvent) {
        val event = s as SearchEvent
        when (event) {
            SearchLogoutEvent -> {
                // Logout is handed to ld0.A0 with the host activity.
                ld0.A0(requireActivity())
            }

            is SearchErrorEvent -> {
                val activity = requireActivity()
                val apiError = event.message
                // Prefer the "message" or "detail" field of a JSON error body
                val message = try {
                    // A null or blank error text produces an empty toast body, not the fallback
                    // text.
                    if (!(apiError == null || apiError.isBlank())) {
                        val json = JSONObject(apiError)
                        if (json.has("message")) {
                            json.getString("message")
                        } else if (json.has("detail")) {
                            // For example, {"detail":{"code":1}} shows {"code":1}. If "detail" is
                            // not an object, or the text is not JSON at all, an exception is
                            // thrown and "Something went wrong!" is shown instead.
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
                // Every error toast uses the title "Oops!", whatever the message turns out to be.
                ViewUtils.showErrorToast(activity, "Oops!", message)
            }

            is TrendingSearchLoaded -> {
            }
        }
    }

    override fun handleViewState(fl: RecentSearchViewState) {
        val state = fl as RecentSearchViewState
        // The if has no braces, so the whole adapter block below is its body. An empty row list
        // changes nothing and leaves the current rows on screen.
        if (state.rows.isNotEmpty())
            // The adapter is built once, on the first non-empty list; later lists are pushed into
            // the same adapter with submit.
            if (binding.rvSearch.adapter == null) {
                val discoverDelegate = SearchSectionDelegate(discoverCallback, analyticsLogger)
                val recentDelegate = SearchSectionDelegate(recentCallback, analyticsLogger)
                // Delegates are keyed by enum ordinal to match the values getViewType returns.
                binding.rvSearch.layoutManager = LinearLayoutManager(requireContext())
                binding.rvSearch.adapter = DelegateListAdapter(
                    state.rows,
                    mapOf(
                        SupportViewType.DISCOVER.ordinal to discoverDelegate,
                        SupportViewType.RECENT.ordinal to recentDelegate
                    ),
                    ::getViewType
                )
            } else {
                (binding.rvSearch.adapter as DelegateListAdapter<DiscoverItem>).submit(state.rows)
            }
    }

    fun setupViewPager() {
        // The pager adapter is scoped to the host activity rather than to this fragment.
        val adapter = FragmentsPagerAdapter(requireActivity())

        val tabItems: Array<String>

        // Page order here must match the order of the tab-label array read below. A creator search
        // has collection and item pages, and a global search has creator and all-items pages (-1).
        if (creatorId != -1) {
            adapter.addFragment(SearchCollectionFragment.newInstance(creatorId))
            adapter.addFragment(SearchItemsFragment.newInstance(creatorId))
            tabItems = resources.getStringArray(R.array.search_tab_profile)
        } else {
            // The people page is the creator search (view type 7 of the merged tab fragment).
            val firstFragment: BaseFragment = SearchCreatorFragment()
            adapter.addFragment(firstFragment)
            adapter.addFragment(SearchItemsFragment.newInstance(-1))
            tabItems = resources.getStringArray(R.array.search_tab)
        }

        // With two pages and an offscreen limit of 2, both pages stay created while the user
        // switches tabs.
        binding.searchViewpager.run {
            this@run.adapter = adapter
            offscreenPageLimit = 2
        }

        // Each tab takes its label by page position, so the label array needs at least as many
        // entries as there are pages.
        TabLayoutMediator(binding.searchTabs, binding.searchViewpager, { tab, position -> tab.text = tabItems[position] }).attach()
    }

}
