/*
 * Shows one sport's quiz contests in live and completed tabs, with a promotional banner strip
 * above them. onCreateView builds the binding by hand, fills the banners from stored JSON, wires
 * the match list's play, leaderboard, prize-claim and rules callbacks, and subscribes to the view
 * model's states and side effects. Matches load once in onStart, and again on each ku2 event from
 * EventBus. handleViewState then switches between the loaders and the binding.c view, rebuilds
 * tabs only when their number changes, and reselects the tab recorded in viewModel.selectedTab.
 * Login prompts opened from a card report back through t and w, which resume the tapped action.
 */
package io.vallazo.ui.gamification.contest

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
import com.walletconnect.ai1
import com.walletconnect.bq3
import androidx.viewbinding.ViewBindings
import com.walletconnect.ca7
import com.walletconnect.cb9
import com.walletconnect.cf
import com.walletconnect.ei1
import com.walletconnect.ew
import com.walletconnect.fi1
import com.walletconnect.g05
import com.walletconnect.gi1
import com.walletconnect.h64
import com.walletconnect.hi1
import com.walletconnect.ia2
import com.walletconnect.ii1
import org.greenrobot.eventbus.Subscribe
import com.walletconnect.je0
import com.walletconnect.ke0
import com.walletconnect.kf
import com.walletconnect.ku2
import com.walletconnect.ld0
import com.walletconnect.mo
import com.walletconnect.of
import com.walletconnect.om5
import com.walletconnect.ou2
import com.walletconnect.pf3
import com.bumptech.glide.Glide
import com.walletconnect.qc9
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.uc0
import com.walletconnect.ViewUtils
import org.greenrobot.eventbus.EventBus
import com.walletconnect.xh1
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
 * The fragment itself is registered as the app bar offset listener, receiving F, and receives
 * login dialog results in t and w.
 */
class ContestQuizFragment : ld0(), ew, pf3 {

    enum class TriviaGameType(val stringValue: String) {
        TRIVIA_REPEAT("trivia-repeat")
    }

    companion object {
        const val requestCode = 0
    }

    /**
     * Assigned in onCreateView; onResume, onPause, F and the state handlers read it, so they rely
     * on the view having been created first.
     */
    lateinit var binding: cf

    /**
     * viewModels() uses the factory overridden below; the view model holds selectedTab, the
     * completed-list paging fields and the ii1 states observed in onCreateView.
     */
    val viewModel: ContestQuizFragmentViewModel by viewModels()

    // The tab's view model is built by the games factory (its repositories and database).
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = GamesViewModelFactory(requireContext())

    /**
     * Used by the claim-prize card callback to start PrizeClaimWebView with this launcher's
     * a(...).
     */
    var prizeClaimLauncher: of? = null
    /**
     * Lets onStart load matches only on the first start; later starts keep the shown data, and
     * reloads come from ku2 events instead.
     */
    var firstLoad = true
    /**
     * Read from the "sportsModel" argument; while it is null, live loads are skipped and analytics
     * and intents carry a null slug.
     */
    var sportsModel: SportsListResponseModel? = null

    enum class GameParticipationData {
        PLAYED,
        ACTIVE,
        LOCKED
    }

    /**
     * Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0), so a
     * downward drag on a collapsed bar does not start a refresh.
     */
    override fun F(verticalOffset: Int) {
        (binding.y as CustomSwipeRefreshLayout).isEnabled = verticalOffset == 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created on each attach and cleared in onDetach. Taps made after detach find it null
        // and do nothing.
        prizeClaimLauncher = f0(ContestQuizResultListener(this), kf())
    }

    /**
     * Null or any other tab value gives "", which handleViewState's label search then matches to
     * no tab.
     */
    fun getTabText(data: QuizTabData?) = when (data) {
        QuizTabData.LIVE -> getString(R.string.gamification_contest_quiz_page_live_tab_text)
        QuizTabData.COMPLETED -> getString(R.string.gamification_contest_quiz_page_completed_tab_text)
        else -> ""
    }

    /**
     * Inverse of getTabText; any text that matches neither label falls back to LIVE.
     */
    fun getTabDataFromText(text: String) = when (text) {
        getString(R.string.gamification_contest_quiz_page_live_tab_text) -> QuizTabData.LIVE
        getString(R.string.gamification_contest_quiz_page_completed_tab_text) -> QuizTabData.COMPLETED
        else -> QuizTabData.LIVE
    }

    fun openQuizWebView(quizCardData: ContestQuizCardData, action: QuizWebViewActivity.Action) {
        // The slug is null when no sportsModel was given; the game id comes from the tapped card.
        startActivity(QuizIntents.createIntent(requireContext(), action, sportsModel?.slug, quizCardData.contestData.gameId))
    }

    fun openLeaderboard(quizCardData: ContestQuizCardData) {
        val mPrefs = cb9.b
        // The same access_token check the card uses before opening the leaderboard directly; when
        // it passes, the leaderboard opens at once.
        if (!om5.A(mPrefs , "access_token", "")) {
            startActivity(QuizIntents.createIntent(requireContext() , QuizWebViewActivity.Action.LEADERBOARD , sportsModel?.slug , quizCardData.contestData.gameId))
            return
        }

        // Otherwise the tap is forwarded to the parent ContestFragment's binding.s; a missing
        // parent binding returns, and a parent of another type throws a ClassCastException that
        // the catch swallows.
        try {
            val parentFragmentnew = parentFragment as ContestFragment?
            val parentButton : RelativeLayout = (parentFragmentnew?.binding?.s ?: return) as RelativeLayout
            parentButton.performClick()
        } catch (ep: Exception) {
        }
    }

    /**
     * LIVE, and also no selected tab yet, fetch the live list for sportsModel; COMPLETED restarts
     * paging and fetches the completed list.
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
                    // Resetting page and hasReachedEnd makes the fetch start over from the first
                    // page instead of continuing after the last loaded one.
                    page = 0;
                    hasReachedEnd.set(false);
                    getCompletedMatches(reload = false);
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
     * Records the tab, then shows or hides the shared match list for it.
     */
    fun updateTabContent(tabData: QuizTabData, liveMatchesList : List<Any>, completedMatchesList: List<Any>){
        viewModel.selectedTab.set(tabData);
        when(tabData){
            QuizTabData.LIVE -> {
                // Both tabs use the one recycler view and ai1 adapter; switching tabs replaces the
                // adapter's d list and calls d(), not the adapter.
                val view = binding.k as RecyclerView;
                if (liveMatchesList.isEmpty()){
                    ViewUtils.hide(view);
                }else {
                    ViewUtils.show(view);
                    ((binding.k as RecyclerView).adapter as ai1?)?.let {
                        it.d = liveMatchesList;
                        it.d()
                    }
                }
            }
            QuizTabData.COMPLETED -> {
                val view = binding.k as RecyclerView;
                if (completedMatchesList.isEmpty()){
                    ViewUtils.hide(view)
                    // An empty completed list starts a fetch without the page reset done in
                    // loadMatches.
                    viewModel.getCompletedMatches(reload = false)
                }else {
                    ViewUtils.show(view)
                    ((binding.k as RecyclerView).adapter as ai1?)?.let {
                        it.d = completedMatchesList;
                        it.d();

                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Builds the exception thrown when a required child id is absent from the inflated layout,
     * naming that id's resource.
     */
    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // This runs on every view recreation. The check keeps the fragment from being added to EventBus
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Not attached to the container here; the root must be a FrameLayout, or the cast in the
        // cf call throws.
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
        // The progress view must be a ShimmerFrameLayout; it is passed twice into g05, whose b is
        // toggled as the full loader.
        val progressShimmer = progressBarView as ShimmerFrameLayout
        val progressBar = g05(progressShimmer, progressShimmer, 0)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view) ?: throw missingView(view, R.id.recycler_view)
        val swipeView = ViewBindings.findChildViewById<CustomSwipeRefreshLayout>(view, R.id.swipe_view) ?: throw missingView(view, R.id.swipe_view)
        val tabShimmerView = ViewBindings.findChildViewById<View>(view, R.id.tab_shimmer) ?: throw missingView(view, R.id.tab_shimmer)
        val tabShimmer = je0(tabShimmerView as ShimmerFrameLayout, 2)
        val vnessProgressBarView = ViewBindings.findChildViewById<View>(view, R.id.vness_progress_bar) ?: throw missingView(view, R.id.vness_progress_bar)
        val vnessProgressBar = ke0.a(vnessProgressBarView)
        // Arguments are positional, so their order decides which view each single-letter field (b,
        // d, k, v, w, x, y, z, A and so on) holds when cast later.
        binding = cf(
            view as FrameLayout, appBarLayout, bannerRecyclerView, emptyState, errorDesc, errorImageView,
            errorTitle, mainView, matchStateTabs, progressBar, recyclerView, swipeView, tabShimmer, vnessProgressBar
        )

        sportsModel  = arguments?.getParcelable("sportsModel")
        // Copied into the view model only when present, so a missing argument leaves its value
        // untouched.
        sportsModel?.let { viewModel.sportsListResponse = it }

        // The banner strip gets its horizontal layout, spacing and tap handler only when it has no
        // adapter yet.
        if ((binding.v as RecyclerView).adapter == null) {
            (binding.v as RecyclerView).apply {
                layoutManager = LinearLayoutManager((binding.b as FrameLayout).context, LinearLayoutManager.HORIZONTAL, false)
                addItemDecoration(SpaceItemDecoration(R.dimen.gap_xxsmall, (binding.b as FrameLayout).context))
                adapter = xh1(analyticsLogger) {
                    // "video" banners pass meta and false to the host activity's p0 (the host must
                    // be a DashboardScreenActivity), and are ignored when meta is null; "webview"
                    // banners open their url through h64.r; other types do nothing.
                    if (it.type == "video") {
                        val url = it.meta
                        if (url != null) (requireActivity() as DashboardScreenActivity).p0(
                            url,
                            false
                        )
                    } else if (it.type == "webview") {
                        val url = it.url
                        startActivity(
                            h64.r(
                                requireContext(),
                                url
                            )
                        )
                    }
                }
            }
        }


        // This cast relies on the adapter installed above.
        val bannerAdapter = (binding.v as RecyclerView).adapter as xh1
        // Promotional banners are stored as JSON; only the "quizzes" entry is shown here
        val banners = ArrayList<Banners>()
        // Any failure, such as malformed JSON, leaves banners empty; the default "[]" also gives
        // an empty list.
        try {
            val prefs = qc9.k
            val json = prefs.getString("PROMOTIONAL_BANNERS", "[]")!!
            val bannerModels: List<BannerModel> = Gson().fromJson(json, object : TypeToken<List<BannerModel>>() {}.type)
            // Takes the first "quizzes" entry that has banners, e.g. [{quizzes, []}, {quizzes,
            // [b1]}] yields [b1].
            bannerModels.firstOrNull { it.name == "quizzes" && it.banners.isNotEmpty() }?.let { banners.addAll(it.banners) }
        } catch (e: Exception) {
        }
        // The list is assigned even when empty, so a failed parse shows an empty strip rather than
        // old banners.
        bannerAdapter.apply {
            k = banners
            d()
        }

        // Glide.with(this) ties the loader animation to this fragment's lifecycle.
        Glide.with(this).load(R.drawable.ic_loader).into((binding.A as ke0).c as ImageView)

        (binding.y as CustomSwipeRefreshLayout).setOnRefreshListener(ContestQuizResultListener(this));
        (analyticsLogger as mo).logEvent(GamificationEvents.MatchesScreenViewed, mapOf("sport" to sportsModel?.slug))
        (binding.k as RecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Starts empty; the four callbacks handle play, leaderboard, claim prize and rules, in
            // that order.
            adapter = ai1(emptyList(), analyticsLogger, { item, index ->
                val params = mapOf(
                    "game_id" to item.contestData.gameId,
                    "source" to "matches_screen",
                    "sport" to sportsModel?.slug
                )
                (analyticsLogger as mo).logEvent(GamificationEvents.QuizPlayCTATapped, params)
                // The play event is logged before the quiz screen opens.
                openQuizWebView(item, QuizWebViewActivity.Action.PLAY )
            }, { item, index ->
                val prefs = cb9.b
                // A logged-out tap shows a login prompt carrying the card and action "leaderBoard".
                // Its callback in t() then opens the leaderboard.
                if (!om5.A(prefs, "access_token", ""))
                    // A logged-in tap passes the access_token check again inside openLeaderboard
                    // and opens the leaderboard.
                    openLeaderboard(item)
                else
                    (requireActivity() as uc0).o0(
                        getString(R.string.login_title_gaming_play), item, "leaderBoard",
                        childFragmentManager,getString(R.string.screenview_contest)
                    )
            }, { item, index ->
                val params = mapOf(
                    "source" to "leaderboard",
                    "game_id" to item.contestData.gameId
                )
                (analyticsLogger as mo).logEvent(
                    GamificationEvents.ClaimPrizeCtaTapped,
                    params
                )
                // The intent carries no game id; only the analytics event records which game was
                // tapped.
                prizeClaimLauncher?.a(
                    Intent(
                        requireContext(),
                        PrizeClaimWebView::class.java
                    )
                )
            }, {
                    item, index -> openQuizWebView(item, QuizWebViewActivity.Action.RULES)
            })
            // The ca7 scroll listener is given this fragment and the match list's layout manager.
            addOnScrollListener(
                ca7(
                    this@ContestQuizFragment,
                    (binding.k as RecyclerView).layoutManager
                )
            )
        }


        // Bound to viewLifecycleOwner, so the handlers, which read binding, run only while this
        // view exists.
        viewModel.observe(viewLifecycleOwner, state = ::handleViewState, sideEffect = ::handleSideEffect)
        sportsModel = arguments?.getParcelable("sportsModel")
        return binding.b as FrameLayout
    }

    /**
     * Added here and removed in onPause, so the fragment is registered once while resumed and gets
     * no offsets while paused.
     */
    override fun onResume() {
        super.onResume()
        (binding.d as AppBarLayout).addOnOffsetChangedListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * After detach the claim callback finds a null launcher and does nothing.
     */
    override fun onDetach() {
        super.onDetach()
        prizeClaimLauncher = null
    }

    override fun onPause() {
        super.onPause()
        (binding.d as AppBarLayout).removeOnOffsetChangedListener(this)
    }

    override fun onStart() {
        super.onStart()

        if (firstLoad) {
            // The argument is read again so loadMatches sees sportsModel on this first start.
            sportsModel = arguments?.getParcelable("sportsModel")
            loadMatches()
            firstLoad = false
        }

    }

    /**
     * Registered in onCreateView; EventBus delivers every ou2 event here, but only ku2 triggers a
     * reload.
     */
    @Subscribe
    fun onEventReceived(data: ou2) {
        if (data is ku2) {
            loadMatches()
        }
    }

    private fun handleViewState(ii: ii1){
        // With ii.a set, binding.c hides and one loader shows: the full shimmer when no tab is
        // chosen or the chosen tab's list (ii.b live, ii.c completed) is empty, else the small
        // loader; e.g. LIVE with three items in ii.b shows the small loader.
        if (ii.a) {
            ViewUtils.hide(binding.c)

            if (viewModel.selectedTab.get() == null || (
                        ii.b.isEmpty() && viewModel.selectedTab.get() == QuizTabData.LIVE ) ||
                (ii.c.isEmpty() && viewModel.selectedTab.get() == QuizTabData.COMPLETED)){
                ViewUtils.show((binding.x as g05).b)
                ViewUtils.hide((binding.A as ke0).c())
            } else {
                ViewUtils.hide((binding.x as g05).b)
                ViewUtils.show((binding.A as ke0).c())
            }
        } else {
            // With ii.a clear, both loaders hide and binding.c shows.
            ViewUtils.hide((binding.x as g05).b)
            ViewUtils.hide((binding.A as ke0).c())
            ViewUtils.show(binding.c)
        }
        (binding.y as CustomSwipeRefreshLayout).isRefreshing = false

        // The tab shimmer shows only before a tab is chosen, and only when sportsModel.isActive is
        // at least 1; a null sportsModel counts as 0 and hides it.
        if (viewModel.selectedTab.get() == null) {
            ViewUtils.show((binding.z as je0).b as ShimmerFrameLayout)
            if ((sportsModel?.isActive ?: 0) < 1) ViewUtils.hide((binding.z as je0).b as ShimmerFrameLayout)
        } else {
            ViewUtils.hide((binding.z as je0).b as ShimmerFrameLayout)
        }

        (binding.w as TabLayout).clearOnTabSelectedListeners()

        // Tabs are rebuilt only when their number differs from ii.e; the first tab added is
        // selected, and with equal counts the existing tabs and labels stay.
        if ((binding.w as TabLayout).tabCount != ii.e.count()) {
            (binding.w as TabLayout).removeAllTabs()

            ii.e.forEach {
                val text = getTabText(it)
                (binding.w as TabLayout).addTab((binding.w as TabLayout).newTab().apply {
                    setText(text)
                }, (binding.w as TabLayout).tabCount == 0)
            }
        }

        (binding.w as TabLayout).addOnTabSelectedListener(ei1(0, this, ii.b, ii.c))

        val tabLayout = binding.w as TabLayout;
        val string = getTabText(viewModel.selectedTab.get())
        // Finds the tab by label; the range includes tabCount, for which getTabAt gives null, so
        // that index never matches a real label.
        val tab = IntRange(0, tabLayout.tabCount).asSequence().map { tabLayout.getTabAt(it) }.find { it?.text.toString() == string }
        if (tab != null) {
            (binding.w as TabLayout).selectTab(tab, true);
        }

        (binding.q as TextView).text = ii.d?.emptyStateJson?.errorStateTitle ?: ""
        (binding.e as TextView).text = ii.d?.emptyStateJson?.errorStateText ?: ""

        // The empty-state image is requested on every state, with the URL built from a possibly
        // null imageUrl.
        bq3.d(
            (binding.b as FrameLayout).context,
            binding.s as ImageView,
            AppUtils.getMediaUrl( ii.d?.emptyStateJson?.imageUrl, false),
            analyticsLogger,
            null
        )
    }

    private fun handleSideEffect(hi: hi1){
        when (hi) {
            // gi1.a is handed to ld0.A0 with the activity; fi1 shows an error toast with the oops
            // title and its a; other side effects are ignored.
            gi1.a -> ld0.A0(requireActivity())
            is fi1 -> ViewUtils.showErrorToast(
                requireActivity(),
                getString(R.string.gamification_contest_page_error_oops),
                hi.a
            )
            else -> {}
        }
    }

    override fun t(dialog: ia2, callBackData: Any?, action: String?) {
        // The dialog is dismissed before acting; an action other than "create" or "leaderBoard"
        // only dismisses it.
        dialog.r0()
        when (action) {
            "create" -> {
                // callBackData must be the ContestQuizCardData passed when the prompt opened, or
                // the cast throws.
                openQuizWebView(callBackData as ContestQuizCardData, QuizWebViewActivity.Action.PLAY)
            }
            "leaderBoard" -> {
                // openLeaderboard checks login again, so a user still logged out is sent to the
                // parent's button instead.
                openLeaderboard(callBackData as ContestQuizCardData)
            }
        }
    }

    /**
     * Cancelling the prompt only dismisses it; the tapped action is dropped.
     */
    override fun w(dialog: ia2) {
        dialog.r0()
    }
}
