package io.vallazo.ui.gamification.contest

import com.walletconnect.ContestQuizSideEffect
import org.greenrobot.eventbus.EventBus
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.walletconnect.ContestQuizAdapter
import com.walletconnect.ImageLoader
import androidx.viewbinding.ViewBindings
import com.walletconnect.FragmentPaginationListener
import com.walletconnect.SessionPrefs
import com.walletconnect.ScreenBinding
import com.walletconnect.TabSelectionListener
import com.walletconnect.ShimmerLayoutBinding
import io.vallazo.ui.WebLandingPage
import com.walletconnect.DialogFragmentBase
import com.walletconnect.ContestQuizTabViewState
import org.greenrobot.eventbus.Subscribe
import com.walletconnect.EmptyViewHolder
import com.walletconnect.ProgressBarBinding
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.walletconnect.QuizPrizeClaimedEvent
import com.walletconnect.BaseFragment
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.GamesEvent
import com.walletconnect.DialogResultListener
import com.bumptech.glide.Glide
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.BaseActivity
import com.walletconnect.ViewUtils
import com.walletconnect.PrefsHelper
import com.walletconnect.BannerAdapter
import com.walletconnect.AuthPromptHost
import io.vallazo.R
import io.vallazo.base.customview.CustomSwipeRefreshLayout
import io.vallazo.commons.AppUtils
import io.vallazo.data.log.analytics.events.GamificationEvents
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.gamification.data.BannerModel
import io.vallazo.ui.gamification.data.Banners
import io.vallazo.ui.gamification.data.SportsListResponseModel
import io.vallazo.ui.gamification.prize_claim.PrizeClaimWebView
import io.vallazo.ui.gamification.quiz.QuizIntents
import io.vallazo.ui.gamification.quiz.QuizWebViewActivity
import org.orbitmvi.orbit.viewmodel.observe

/**
 * Lists quiz contests for one sport under Live and Completed tabs, with promotional banners above.
 * The fragment listens to the app bar offset and receives bus events.
 */
class ContestQuizFragment : BaseFragment(), AppBarLayout.OnOffsetChangedListener, DialogResultListener {

    enum class TriviaGameType(val stringValue: String) {
        TRIVIA_REPEAT("trivia-repeat")
    }

    companion object {
        const val requestCode = 0
    }

    lateinit var binding: ScreenBinding

    val viewModel: ContestQuizFragmentViewModel by viewModels()

    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = io.vallazo.ui.gamification.contest.GamesViewModelFactory(requireContext())

    var prizeClaimLauncher: ActivityResultLauncher<Intent>? = null
    var firstLoad = true
    var sportsModel: SportsListResponseModel? = null

    enum class GameParticipationData {
        PLAYED,
        ACTIVE,
        LOCKED
    }

    /**
     * Pull-to-refresh works only while the app bar is fully expanded (offset 0). A downward drag
     * on a partly collapsed header then scrolls and does not refresh.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        (binding.detailView as CustomSwipeRefreshLayout).isEnabled = verticalOffset == 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created on each attach and cleared in onDestroyView. Taps made after the view is gone
        // find it null and do nothing.
        prizeClaimLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ContestQuizResultListener(this))
    }

    /**
     * Null or any other tab gives an empty string, and no tab label ever matches it.
     */
    fun getTabText(data: QuizTabData?) = when (data) {
        QuizTabData.LIVE -> getString(R.string.gamification_contest_quiz_page_live_tab_text)
        QuizTabData.COMPLETED -> getString(R.string.gamification_contest_quiz_page_completed_tab_text)
        else -> ""
    }

    /**
     * Matches on localized labels, so the two strings must differ. Unknown text falls back to
     * LIVE.
     */
    fun getTabDataFromText(text: String) = when (text) {
        getString(R.string.gamification_contest_quiz_page_live_tab_text) -> QuizTabData.LIVE
        getString(R.string.gamification_contest_quiz_page_completed_tab_text) -> QuizTabData.COMPLETED
        else -> QuizTabData.LIVE
    }

    fun openQuizWebView(quizCardData: ContestQuizCardData, action: QuizWebViewActivity.Action) {
        // The slug is null when no sportsModel argument arrived.
        startActivity(QuizIntents.createIntent(requireContext(), action, sportsModel?.slug, quizCardData.contestData.gameId))
    }

    fun openLeaderboard(quizCardData: ContestQuizCardData) {
        val mPrefs = SessionPrefs.mPrefs
        // Branches on the stored "access_token" preference. The other branch hands the tap to the
        // parent ContestFragment by clicking one of its views.
        if (!(mPrefs.getString("access_token", "") == "")) {
            startActivity(QuizIntents.createIntent(requireContext() , QuizWebViewActivity.Action.LEADERBOARD , sportsModel?.slug , quizCardData.contestData.gameId))
            return
        }

        // If the parent is not a ContestFragment, the cast throws and is swallowed. If the parent
        // is null, the method returns. Either way nothing opens.
        try {
            val parentFragmentnew = parentFragment as ContestFragment?
            val parentButton : View = (parentFragmentnew?.binding?.llLoginSuggest ?: return)
            parentButton.performClick()
        } catch (ep: Exception) {
        }
    }

    /**
     * A null tab, meaning none is selected yet, loads like Live. Live loading is skipped while
     * sportsModel is null.
     */
    fun loadMatches(){
        when (viewModel.selectedTab.get()){
            QuizTabData.LIVE -> {
                val sportsListResponse = sportsModel;
                if (sportsListResponse != null) {
                    viewModel.getLiveMatchesList(sportsListResponse);
                }
            }
            QuizTabData.COMPLETED -> {
                viewModel.apply {
                    // Paging restarts from page 0 with the end flag cleared, so Completed always
                    // reloads from its first page.
                    page = 0;
                    hasReachedEnd.set(false);
                    getCompletedMatches(switchToLiveIfEmpty = false);
                };
            }
            else -> {
                val sportsListResponse = sportsModel;
                if (sportsListResponse != null) {
                    viewModel.getLiveMatchesList(sportsListResponse);
                }
            }
        }
    }

    /**
     * Both tabs share one RecyclerView and adapter, so switching tabs swaps the adapter's list. An
     * empty list hides the view.
     */
    fun updateTabContent(tabData: QuizTabData, liveMatchesList : List<Any>, completedMatchesList: List<Any>){
        viewModel.selectedTab.set(tabData);
        when(tabData){
            QuizTabData.LIVE -> {
                val view = binding.actionView as RecyclerView;
                if (liveMatchesList.isEmpty()){
                    ViewUtils.hide(view);
                }else {
                    ViewUtils.show(view);
                    ((binding.actionView as RecyclerView).adapter as ContestQuizAdapter?)?.let {
                        it.items = liveMatchesList.filterIsInstance<ContestQuizCardData>();
                        it.notifyDataSetChanged()
                    }
                }
            }
            QuizTabData.COMPLETED -> {
                val view = binding.actionView as RecyclerView;
                if (completedMatchesList.isEmpty()){
                    ViewUtils.hide(view)
                    // An empty Completed list fetches without resetting page, unlike loadMatches.
                    viewModel.getCompletedMatches(switchToLiveIfEmpty = false)
                }else {
                    ViewUtils.show(view)
                    ((binding.actionView as RecyclerView).adapter as ContestQuizAdapter?)?.let {
                        it.items = completedMatchesList.filterIsInstance<ContestQuizCardData>();
                        it.notifyDataSetChanged();

                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Thrown when the inflated layout lacks a required id, naming that resource.
     */
    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // This runs on every view recreation. The check keeps the fragment from being added to EventBus
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        val view = inflater.inflate(R.layout.gamification_module_fragment_contest_quiz, container, false)
        val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appBarLayout) ?: throw missingView(view, R.id.appBarLayout)
        val bannerRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.banner_recycler_view) ?: throw missingView(view, R.id.banner_recycler_view)
        val emptyState = ViewBindings.findChildViewById<LinearLayout>(view, R.id.empty_state) ?: throw missingView(view, R.id.empty_state)
        val errorDesc = ViewBindings.findChildViewById<TextView>(view, R.id.error_desc) ?: throw missingView(view, R.id.error_desc)
        val errorImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.error_image_view) ?: throw missingView(view, R.id.error_image_view)
        val errorTitle = ViewBindings.findChildViewById<TextView>(view, R.id.error_title) ?: throw missingView(view, R.id.error_title)
        val mainView = ViewBindings.findChildViewById<CoordinatorLayout>(view, R.id.mainView) ?: throw missingView(view, R.id.mainView)
        val matchStateTabs = ViewBindings.findChildViewById<TabLayout>(view, R.id.matchStateTabs) ?: throw missingView(view, R.id.matchStateTabs)
        val progressBarView = ViewBindings.findChildViewById<View>(view, R.id.progress_bar) ?: throw missingView(view, R.id.progress_bar)
        val progressShimmer = progressBarView as ShimmerFrameLayout
        val progressBar = ShimmerLayoutBinding(progressShimmer, progressShimmer, 0)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view) ?: throw missingView(view, R.id.recycler_view)
        val swipeView = ViewBindings.findChildViewById<CustomSwipeRefreshLayout>(view, R.id.swipe_view) ?: throw missingView(view, R.id.swipe_view)
        val tabShimmerView = ViewBindings.findChildViewById<View>(view, R.id.tab_shimmer) ?: throw missingView(view, R.id.tab_shimmer)
        val tabShimmer = EmptyViewHolder(tabShimmerView as ShimmerFrameLayout, 2)
        val vnessProgressBarView = ViewBindings.findChildViewById<View>(view, R.id.vness_progress_bar) ?: throw missingView(view, R.id.vness_progress_bar)
        val vnessProgressBar = ProgressBarBinding.bind(vnessProgressBarView)
        binding = ScreenBinding(
            view as FrameLayout, appBarLayout, bannerRecyclerView, emptyState, errorDesc, errorImageView,
            errorTitle, mainView, matchStateTabs, progressBar, recyclerView, swipeView, tabShimmer, vnessProgressBar
        )

        // May be absent. The view model then keeps its previous sportsListResponse.
        sportsModel  = arguments?.getParcelable("sportsModel")
        sportsModel?.let { viewModel.sportsListResponse = it }

        // Configured only when no adapter is attached yet.
        if ((binding.contentView as RecyclerView).adapter == null) {
            (binding.contentView as RecyclerView).apply {
                layoutManager = LinearLayoutManager((binding.rootView as FrameLayout).context, LinearLayoutManager.HORIZONTAL, false)
                addItemDecoration(SpaceItemDecoration(R.dimen.gap_xxsmall, (binding.rootView as FrameLayout).context))
                adapter = BannerAdapter(analyticsLogger, { banner: Any? ->
                    val it = banner as Banners
                    // "video" banners open meta through the host activity, which must be a
                    // DashboardScreenActivity or the cast throws. "webview" banners start an
                    // intent for url. Other types are ignored.
                    if (it.type == "video") {
                        val url = it.meta
                        if (url != null) (requireActivity() as DashboardScreenActivity).showImageZoomDialog(
                            url,
                            false
                        )
                    } else if (it.type == "webview") {
                        val url = it.url
                        startActivity(
                            Intent(
                                requireContext(),
                                WebLandingPage::class.java
                            ).putExtra("url", url)
                        )
                    }
                } as kotlin.jvm.functions.Function1<Any?, Unit>)
            }
        }


        // Relies on the block above having attached a BannerAdapter.
        val bannerAdapter = (binding.contentView as RecyclerView).adapter as BannerAdapter
        // Promotional banners are stored as JSON; only the "quizzes" entry is shown here
        val banners = ArrayList<Banners>()
        // A missing preference reads as "[]", giving no banners. Malformed JSON throws and is
        // swallowed, which also leaves the strip empty. Only the first "quizzes" entry that has
        // banners is used.
        try {
            val prefs = PrefsHelper.mPrefs
            val json = prefs.getString("PROMOTIONAL_BANNERS", "[]")!!
            val bannerModels: List<BannerModel> = Gson().fromJson(json, object : TypeToken<List<BannerModel>>() {}.type)
            bannerModels.firstOrNull { it.name == "quizzes" && it.banners.isNotEmpty() }?.let { banners.addAll(it.banners) }
        } catch (e: Exception) {
        }
        bannerAdapter.apply {
            this.banners = banners
            notifyDataSetChanged()
        }

        Glide.with(this).load(R.drawable.ic_loader).into((binding.extraItem as ProgressBarBinding).imgLoader)

        (binding.detailView as CustomSwipeRefreshLayout).setOnRefreshListener(ContestQuizResultListener(this));
        (analyticsLogger as AnalyticsDispatcher).logEvent(GamificationEvents.MatchesScreenViewed, mapOf("sport" to sportsModel?.slug))
        (binding.actionView as RecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The callbacks, in order, are play, leaderboard, claim prize and rules.
            adapter = ContestQuizAdapter(emptyList(), analyticsLogger, { item, index ->
                val params = mapOf(
                    "game_id" to item.contestData.gameId,
                    "source" to "matches_screen",
                    "sport" to sportsModel?.slug
                )
                (analyticsLogger as AnalyticsDispatcher).logEvent(GamificationEvents.QuizPlayCTATapped, params)
                openQuizWebView(item, QuizWebViewActivity.Action.PLAY )
            }, { item, index ->
                val prefs = SessionPrefs.mPrefs
                // A logged-out tap shows a login prompt carrying the card and action "create". Its
                // callback in t() then opens the quiz in PLAY mode, not the leaderboard.
                if (!(prefs.getString("access_token", "") == ""))
                    openLeaderboard(item)
                else
                    AuthPromptHost.showLoginDialog(
                        getString(R.string.login_title_gaming_play), item, "create",
                        childFragmentManager,getString(R.string.screenview_contest)
                    )
            }, { item, index ->
                val params = mapOf(
                    "source" to "leaderboard",
                    "game_id" to item.contestData.gameId
                )
                (analyticsLogger as AnalyticsDispatcher).logEvent(
                    GamificationEvents.ClaimPrizeCtaTapped,
                    params
                )
                // Started with no extras. The result returns to the ContestQuizResultListener
                // given at registration.
                prizeClaimLauncher?.launch(
                    Intent(
                        requireContext(),
                        PrizeClaimWebView::class.java
                    )
                )
            }, {
                    item, index -> openQuizWebView(item, QuizWebViewActivity.Action.RULES)
            })
            addOnScrollListener(
                FragmentPaginationListener(
                    this@ContestQuizFragment,
                    (binding.actionView as RecyclerView).layoutManager!!
                )
            )
        }


        // Tied to the view lifecycle, so states stop arriving once the view is destroyed and never
        // reach a stale binding.
        viewModel.observe(viewLifecycleOwner, state = ::handleViewState, sideEffect = ::handleSideEffect)
        sportsModel = arguments?.getParcelable("sportsModel")
        return binding.rootView as FrameLayout
    }

    override fun onResume() {
        // The listener is added here and removed in onPause. Keeping the two calls paired stops
        // listeners piling up on every resume.
        super.onResume()
        (binding.groupView as AppBarLayout).addOnOffsetChangedListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        prizeClaimLauncher = null
    }

    override fun onPause() {
        super.onPause()
        (binding.groupView as AppBarLayout).removeOnOffsetChangedListener(this)
    }

    override fun onStart() {
        super.onStart()

        // Only the first start loads. Later reloads come from refresh or from QuizPrizeClaimedEvents.
        if (firstLoad) {
            sportsModel = arguments?.getParcelable("sportsModel")
            loadMatches()
            firstLoad = false
        }

    }

    @Subscribe
    fun onEventReceived(data: GamesEvent) {
        // Other GamesEvents are ignored.
        if (data is QuizPrizeClaimedEvent) {
            loadMatches()
        }
    }

    private fun handleViewState(ii: ContestQuizTabViewState){
        // When ii.a is set, the list loader shows while no tab is selected or the selected tab's
        // list is empty (ii.b for Live, ii.c for Completed). Otherwise both loaders hide and
        // binding.linearLayout shows.
        if (ii.loading) {
            ViewUtils.hide(binding.linearLayout)

            if (viewModel.selectedTab.get() == null || (
                        ii.liveMatchesList.isEmpty() && viewModel.selectedTab.get() == QuizTabData.LIVE ) ||
                (ii.completedMatchesList.isEmpty() && viewModel.selectedTab.get() == QuizTabData.COMPLETED)){
                ViewUtils.show((binding.secondItem as ShimmerLayoutBinding).rootLayout)
                ViewUtils.hide((binding.extraItem as ProgressBarBinding).root)
            } else {
                ViewUtils.hide((binding.secondItem as ShimmerLayoutBinding).rootLayout)
                ViewUtils.show((binding.extraItem as ProgressBarBinding).root)
            }
        } else {
            ViewUtils.hide((binding.secondItem as ShimmerLayoutBinding).rootLayout)
            ViewUtils.hide((binding.extraItem as ProgressBarBinding).root)
            ViewUtils.show(binding.linearLayout)
        }
        (binding.detailView as CustomSwipeRefreshLayout).isRefreshing = false

        // The tab shimmer shows until a tab is selected. It stays hidden when sportsModel is
        // missing or its isActive is below 1.
        if (viewModel.selectedTab.get() == null) {
            ViewUtils.show((binding.thirdItem as EmptyViewHolder).root as ShimmerFrameLayout)
            if ((sportsModel?.isActive ?: 0) < 1) ViewUtils.hide((binding.thirdItem as EmptyViewHolder).root as ShimmerFrameLayout)
        } else {
            ViewUtils.hide((binding.thirdItem as EmptyViewHolder).root as ShimmerFrameLayout)
        }

        (binding.firstItem as TabLayout).clearOnTabSelectedListeners()

        // Tabs are rebuilt only when the count changes. A state with the same number of tabs keeps
        // the existing ones.
        if ((binding.firstItem as TabLayout).tabCount != ii.matchTabs.count()) {
            (binding.firstItem as TabLayout).removeAllTabs()

            ii.matchTabs.forEach {
                val text = getTabText(it)
                (binding.firstItem as TabLayout).addTab((binding.firstItem as TabLayout).newTab().apply {
                    setText(text)
                }, (binding.firstItem as TabLayout).tabCount == 0)
            }
        }

        (binding.firstItem as TabLayout).addOnTabSelectedListener(TabSelectionListener(0, this, ii.liveMatchesList, ii.completedMatchesList))

        val tabLayout = binding.firstItem as TabLayout;
        // With no selection the label is empty, so no tab is reselected.
        val string = getTabText(viewModel.selectedTab.get())
        val tab = IntRange(0, tabLayout.tabCount).asSequence().map { tabLayout.getTabAt(it) }.find { it?.text.toString() == string }
        if (tab != null) {
            (binding.firstItem as TabLayout).selectTab(tab, true);
        }

        (binding.labelView as TextView).text = ii.sportsModel?.emptyStateJson?.errorStateTitle ?: ""
        (binding.primaryView as TextView).text = ii.sportsModel?.emptyStateJson?.errorStateText ?: ""

        ImageLoader.loadImage(
            (binding.rootView as FrameLayout).context,
            binding.iconView as ImageView,
            AppUtils.getMediaUrl( ii.sportsModel?.emptyStateJson?.imageUrl, false),
            analyticsLogger,
            null
        )
    }

    private fun handleSideEffect(hi: ContestQuizSideEffect){
        // Effect types other than ContestQuizSideEffect.Refresh and ContestQuizSideEffect are ignored.
        when (hi) {
            ContestQuizSideEffect.Refresh -> BaseFragment.refreshActivity(requireActivity())
            is ContestQuizSideEffect.Error -> ViewUtils.showErrorToast(
                requireActivity(),
                getString(R.string.gamification_contest_page_error_oops),
                hi.message
            )
        }
    }

    override fun onDialogResult(dialog: DialogFragmentBase, callBackData: Any?, action: String?) {
        dialog.dismiss()
        // These action strings must match the ones passed when the dialog opened. The casts throw
        // if callBackData is not a ContestQuizCardData.
        when (action) {
            "create" -> {
                openQuizWebView(callBackData as ContestQuizCardData, QuizWebViewActivity.Action.PLAY)
            }
            "leaderBoard" -> {
                openLeaderboard(callBackData as ContestQuizCardData)
            }
        }
    }

    override fun onDialogCancel(dialog: DialogFragmentBase) {
        dialog.dismiss()
    }
}
