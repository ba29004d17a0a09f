package io.vallazo.ui.dashboard.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.AdapterData
import com.walletconnect.ApiResult2
import com.walletconnect.BannerAdapterData
import com.walletconnect.BaseFragment
import com.walletconnect.BaseScreenFragment
import com.walletconnect.BinderHost
import com.walletconnect.BinderRecyclerAdapter
import com.walletconnect.CreatorAdapterData
import com.walletconnect.HomeClickListener
import com.walletconnect.HomeItemActionHandler
import com.walletconnect.HomeLogoutEvent
import com.walletconnect.HomeViewState
import com.walletconnect.HomeWidgetBannerPresenterImpl
import com.walletconnect.HomeWidgetCategoryPresenterImpl
import com.walletconnect.HomeWidgetCreatorPresenterImpl
import com.walletconnect.HomeWidgetRootItem
import com.walletconnect.ItemCardAdapterData2
import com.walletconnect.MviView
import com.walletconnect.NotificationDatabase
import com.walletconnect.SessionPrefs
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.base.mvi.MviViewBinder
import io.vallazo.module.repo.db.AppDB
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.dashboard.home.itemBinder.HomeBannerCardBinder
import io.vallazo.ui.dashboard.home.itemBinder.HomeCategoryCardBinder
import io.vallazo.ui.dashboard.home.itemBinder.HomeCreatorCardBinder
import io.vallazo.ui.dashboard.home.itemBinder.ItemCardBinder
import io.vallazo.ui.user.preview.publicProfile.PublicProfileActivity

/**
 * The home tab built from rows (creators, banners, items, categories) in the order of the stored
 * home_screen_order_list; HomeViewModel fills them and the row binders open the screens below
 * through these functions.
 */
class HomeV2Fragment : BaseScreenFragment(), MviView<HomeViewState, ApiResult2> {

    private val viewModel: HomeViewModel by lazy { ViewModelProvider(this)[HomeViewModel::class.java] }
    private lateinit var rowsAdapter: BinderRecyclerAdapter<AdapterData>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home_v2, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.rvNotification)!!.setOnClickListener(HomeClickListener(this, 0))
        view.findViewById<View>(R.id.ivProfile)!!.setOnClickListener(HomeClickListener(this, 1))
        view.findViewById<View>(R.id.ivSearch)!!.setOnClickListener(HomeClickListener(this, 2))

        // One binder per row kind; the view type is the row's class.
        val binders: Map<Int, BinderHost<*, *>> = mapOf(
            ROW_CREATOR to HomeCreatorCardBinder(HomeWidgetCreatorPresenterImpl(this), analyticsLogger),
            ROW_BANNER to HomeBannerCardBinder(HomeWidgetBannerPresenterImpl(this), analyticsLogger),
            ROW_ITEM to ItemCardBinder(HomeItemActionHandler(this), analyticsLogger),
            ROW_CATEGORY to HomeCategoryCardBinder(HomeWidgetCategoryPresenterImpl(this), analyticsLogger),
        )
        rowsAdapter = BinderRecyclerAdapter(ArrayList(viewModel.items), binders) { row ->
            when (row) {
                is CreatorAdapterData -> ROW_CREATOR
                is BannerAdapterData -> ROW_BANNER
                is ItemCardAdapterData2 -> ROW_ITEM
                is HomeWidgetRootItem -> ROW_CATEGORY
                else -> -1
            }
        }
        view.findViewById<RecyclerView>(R.id.rvHome)!!.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = rowsAdapter
        }
        MviViewBinder.bind(viewModel, viewLifecycleOwner, this)
        // The rows are built once per view model; a new view shows them again and fetches the ones
        // still loading.
        if (viewModel.items.isEmpty()) viewModel.loadData(false)
        else viewModel.fetchUnloadedData(ArrayList(viewModel.items))
    }

    // As HomeFragment's receivers: a push received (FCMNotificationService) updates the bell's badge,
    // and the home tab tapped again (the dashboard's menu callback) brings the rows back to the top.
    private val pushReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = updateNotificationBadge()
    }
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            view?.findViewById<RecyclerView>(R.id.rvHome)?.smoothScrollToPosition(0)
        }
    }

    override fun onResume() {
        super.onResume()
        updateNotificationBadge()
        val broadcasts = LocalBroadcastManager.getInstance(requireContext())
        broadcasts.registerReceiver(refreshReceiver, IntentFilter(getString(R.string.receiver_refresh_home_tab)))
        broadcasts.registerReceiver(pushReceiver, IntentFilter(getString(R.string.receiver_clevertap_push_notification)))
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(pushReceiver)
    }

    /** Loads the rows again, e.g. the banners once the device's country is known; none before the view is built. */
    fun reloadRows() {
        if (view != null && viewModel.items.isNotEmpty()) viewModel.loadData(true)
    }

    /** The count of unseen pushes on the bell; none hides the badge. */
    fun updateNotificationBadge() {
        val badge = view?.findViewById<TextView>(R.id.tvNotificationBadge) ?: return
        val count = NotificationDatabase(AppDB.getAppDatabase(requireContext())).getUnseenCount()
        if (count == 0) {
            ViewUtils.hide(badge)
        } else {
            ViewUtils.show(badge)
            badge.text = if (count > 9) "9+" else count.toString()
        }
    }

    // The view model's rows are one list that its loads fill in place, so a copy is handed on for
    // the adapter to compare with the rows it shows.
    override fun handleViewState(viewState: HomeViewState) {
        if (::rowsAdapter.isInitialized) rowsAdapter.submitList(ArrayList(viewModel.items))
    }

    override fun handleSingleViewEvent(event: ApiResult2) {
        if (event == HomeLogoutEvent) {
            BaseFragment.A0(requireActivity())
            return
        }
        handleViewState(viewModel.currentState)
    }

    /** Shows the signed-in user's own profile tab. */
    fun openProfile() {
        (requireActivity() as DashboardScreenActivity).selectTab(3)
    }

    companion object {
        private const val ROW_CREATOR = 0
        private const val ROW_BANNER = 1
        private const val ROW_ITEM = 2
        private const val ROW_CATEGORY = 3

        /** Opens the full list of one row; ViewAllActivity reads these extras. */
        @JvmStatic
        fun openViewAll(fragment: HomeV2Fragment, title: String, widgetType: String, filter: String) {
            val intent = Intent(fragment.requireContext(), ViewAllActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("widgetType", widgetType)
            intent.putExtra("filter", filter)
            fragment.startActivity(intent)
            fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }

        /** Opens the list of one category, under the filter of its row. */
        @JvmStatic
        fun openCategory(fragment: HomeV2Fragment, label: String, widgetType: String, filter: String) {
            openViewAll(fragment, label, widgetType, filter)
        }

        /** The signed-in user's own id opens the profile tab; any other opens that public profile. */
        @JvmStatic
        fun openUserProfile(fragment: HomeV2Fragment, userId: Int) {
            if (SessionPrefs.mPrefs.getInt("user_id", 0) == userId) {
                fragment.openProfile()
            } else {
                val intent = Intent(fragment.requireContext(), PublicProfileActivity::class.java)
                intent.putExtra("creator_id", userId)
                fragment.startActivity(intent)
                fragment.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
    }
}
