/*
 * Shows one sport's contest listing: a banner strip, three match tabs (upcoming, my contests and
 * completed), a pageable match list, an optional looping help video and the match-card coach
 * marks. onCreateView inflates the layout, wraps the found views in the kj3 binding, and wires the
 * view model's state and side effects to the list updater and the two handlers. onStart fetches
 * matches whenever shouldReloadData is set. That flag starts true and is set again by ju2 events,
 * which arrive through an EventBus registration that lasts from onCreateView to onDestroy.
 * onResume and onPause add and remove the app-bar offset listener and restart or stop the help
 * video.
 */
package io.vallazo.ui.gamification.contest

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.annotation.Keep
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import androidx.viewbinding.ViewBindings
import com.walletconnect.ca7
import com.walletconnect.g05
import com.walletconnect.h31
import com.walletconnect.ia2
import org.greenrobot.eventbus.Subscribe
import com.walletconnect.je0
import com.walletconnect.ju2
import com.walletconnect.ke0
import com.walletconnect.kj3
import com.walletconnect.ld0
import com.walletconnect.mo
import com.walletconnect.n31
import com.walletconnect.oi1
import com.walletconnect.ou2
import com.walletconnect.pf3
import com.bumptech.glide.Glide
import com.walletconnect.qc9
import com.walletconnect.s9a
import com.walletconnect.SpaceItemDecoration
import com.walletconnect.ViewUtils
import org.greenrobot.eventbus.EventBus
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import io.vallazo.base.customview.CustomSwipeRefreshLayout
import io.vallazo.base.customview.tooltip.CoachMarkDialog
import io.vallazo.base.customview.tooltip.CoachMarkLayoutConfig
import io.vallazo.base.customview.tooltip.CoachMarkPosition
import io.vallazo.base.customview.tooltip.CoachMarkScreen
import io.vallazo.base.customview.tooltip.CoachMarkViewTag
import io.vallazo.data.log.analytics.events.GamificationEvents
import io.vallazo.ui.base.CoachMarkProvider
import io.vallazo.ui.gamification.data.BannerModel
import io.vallazo.ui.gamification.data.SportsListResponseModel
import io.vallazo.ui.gamification.leaderboard.LeaderBoardActivity
import io.vallazo.ui.gamification.team_creation.TeamCreationActivity
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import org.orbitmvi.orbit.viewmodel.observe

/**
 * As the app-bar offset listener it turns pull-to-refresh on and off, and as pf3 it receives the t
 * and w dialog callbacks at the end of the class.
 */
class ContestTabFragment : ld0(), AppBarLayout.OnOffsetChangedListener, pf3 {
    /**
     * Created through the defaultViewModelProviderFactory override below, so every viewModels()
     * lookup in this fragment gets a GamesViewModelFactory built on the current context.
     */
    val viewModel: ContestTabFragmentViewModel by viewModels()

    // The tab's view model is built by the games factory (its repositories and database).
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = GamesViewModelFactory(requireContext())
    /**
     * Assigned only in onCreateView, so onPause, onResume and the listeners assume the view has
     * already been created; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: kj3
    /**
     * Filled from the "sportsModel" argument in onCreateView and again in onStart when a reload is
     * due; while it is null, pull-to-refresh and onStart fetch nothing.
     */
    private var sportsModel: SportsListResponseModel? = null

    /**
     * Read and written in this file only through pendingRefresh.
     */
    private var hasPendingRefresh = false

    /**
     * Starts true so the first onStart fetches, and is cleared once that fetch has been requested.
     */
    private var shouldReloadData: Boolean = true

    /**
     * The prepared player of the help video, kept so that a later click can raise its volume; it
     * is cleared when the video is cancelled.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Exposed as videoMuted and not otherwise read in this file.
     */
    private var isInitialLoad = true

    /**
     * True from onAttach to onDetach; showCoachMarks checks it so that requireActivity is never
     * called on a detached fragment.
     */
    private val isAttached = AtomicBoolean(false)

    // The private values above under the names that the tab's listeners and state handler read
    // (ContestTabFragmentAccess.kt here and in com/walletconnect).
    internal var selectedSport: SportsListResponseModel?
        get() = sportsModel
        set(value) {
            sportsModel = value
        }
    internal var pendingRefresh: Boolean
        get() = hasPendingRefresh
        set(value) {
            hasPendingRefresh = value
        }
    internal var videoPlayer: MediaPlayer?
        get() = mediaPlayer
        set(value) {
            mediaPlayer = value
        }
    internal var videoMuted: Boolean
        get() = isInitialLoad
        set(value) {
            isInitialLoad = value
        }

    /**
     * Picks the coach marks of the MATCH screen, keeps only MATCH_CARD marks whose session
     * threshold has been reached, anchors each on the match list, and shows them in a
     * CoachMarkDialog starting at index 0. Other tags give null and are filtered out, so the
     * dialog can receive an empty list.
     */
    fun showCoachMarks() {
        if (isAttached.get()) {
            val coachMarks = s9a.a(
                (viewModel.coachMarkProvider as CoachMarkProvider).coachMarks(),
                CoachMarkScreen.MATCH.stringValue
            )
            val objects = coachMarks.map { marks ->
                val tag = CoachMarkViewTag.a(marks.viewTag)
                when (tag) {
                    CoachMarkViewTag.MATCH_CARD -> {
                        // Only shown once the screen has been opened often enough
                        if (qc9.w(CoachMarkScreen.MATCH) >= (marks.sessionToDisplay ?: 0)) {
                            // A null sessionToDisplay counts as 0. The Indonesian locale "in-ID"
                            // gets the titleId and descId texts, and every other locale gets title
                            // and desc.
                            n31(
                                marks.viewTag.toString(),
                                { binding.H },
                                if ("in-ID" == qc9.y()) marks.titleId else marks.title,
                                if ("in-ID" == qc9.y()) marks.descId else marks.desc,
                                marks.viewLimit,
                                marks.repeatAfter,
                                CoachMarkPosition.BOTTOM,
                                { }
                            )
                        } else {
                            null
                        }
                    }
                    else -> null
                }
            }.filterNotNull()
            val activity = requireActivity()
            val fragmentManager = childFragmentManager
            val config = CoachMarkLayoutConfig(true, true)
            val bundle = Bundle()
            val dialog = CoachMarkDialog()
            // The layout config travels in the arguments under "BUILDER", and the arguments have
            // to be set before showTooltips is called.
            bundle.putParcelable("BUILDER", config)
            dialog.arguments = bundle
            dialog.hostFragmentManager = fragmentManager
            dialog.showTooltips(activity, fragmentManager, objects, 0)
        }
    }

    /**
     * Maps a tab label back to its tab by comparing it with the localized strings in order, so the
     * first equal string wins. The "my contests" label maps to LIVE, and any unknown text, such as
     * an empty string, also gives LIVE.
     */
    fun getMatchTabDataFromText(text: String): MatchTabData {
        val context = requireContext()
        return when (text) {
            context.getString(R.string.gamification_contest_page_upcoming) -> {
                context.getString(R.string.gamification_contest_page_upcoming)
                MatchTabData.UPCOMING
            }
            context.getString(R.string.gamification_contest_page_my_contests) -> {
                context.getString(R.string.gamification_contest_page_my_contests)
                MatchTabData.LIVE
            }
            context.getString(R.string.gamification_contest_page_completed) -> {
                context.getString(R.string.gamification_contest_page_completed)
                MatchTabData.COMPLETED
            }
            else -> MatchTabData.LIVE // Default to LIVE
        }
    }

    /**
     * The inverse of getMatchTabDataFromText, giving "" for null. For example,
     * getTabTitle(COMPLETED) gives the completed label, and feeding that label back gives
     * COMPLETED, as long as the three strings differ.
     */
    fun getTabTitle(tabData: MatchTabData?): String {
        return when (tabData) {
            MatchTabData.UPCOMING -> requireContext().getString(R.string.gamification_contest_page_upcoming)
            MatchTabData.LIVE     -> requireContext().getString(R.string.gamification_contest_page_my_contests)
            MatchTabData.COMPLETED-> requireContext().getString(R.string.gamification_contest_page_completed)
            else                   -> ""
        }
    }

    /**
     * Pull-to-refresh is enabled only while the app bar is fully expanded: an offset of 0 enables
     * it, and any negative offset, such as -40, disables it.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        (binding.L as CustomSwipeRefreshLayout).isEnabled = verticalOffset == 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isAttached.set(true)
    }

    /**
     * The views are looked up one by one instead of through a generated inflate. Each lookup of a
     * required id throws a NullPointerException naming the missing resource, so a layout without
     * one of these ids fails here, before anything is wired.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // onCreateView runs again each time the view is recreated, so registration only happens
        // when isRegistered(this) reports the fragment is absent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val root = inflater.inflate(R.layout.gamification_module_sports_tab_fragment_layout, container, false)
        // Looks up a child view and fails the same way generated view binding does when it is missing
        fun requireChild(id: Int): View = ViewBindings.findChildViewById<View>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val appBarLayout = requireChild(R.id.appBarLayout) as AppBarLayout
        val bannerRecyclerView = requireChild(R.id.banner_recycler_view) as RecyclerView
        val createContestButton = requireChild(R.id.btn_create_contest) as CustomMaterialButton
        val emptyState = requireChild(R.id.empty_state) as LinearLayout
        val errorDesc = requireChild(R.id.error_desc) as TextView
        val errorImageView = requireChild(R.id.error_image_view) as ImageView
        val errorTitle = requireChild(R.id.error_title) as TextView
        // Required by the layout but not kept in the binding
        requireChild(R.id.mainView) as CoordinatorLayout
        val matchStateTabs = requireChild(R.id.matchStateTabs) as TabLayout
        val prizeContainer = requireChild(R.id.prize_container) as FrameLayout
        val prizeHeader = requireChild(R.id.prize_header) as TextView
        val prizeIcon = requireChild(R.id.prize_icon) as ImageView
        requireChild(R.id.prize_layout) as LinearLayout
        val progressShimmer = requireChild(R.id.progress_bar) as ShimmerFrameLayout
        val progressBar = g05(progressShimmer, progressShimmer, 0)
        val recyclerView = requireChild(R.id.recycler_view) as RecyclerView
        val swipeView = requireChild(R.id.swipe_view) as CustomSwipeRefreshLayout
        val tabShimmer = je0(requireChild(R.id.tab_shimmer) as ShimmerFrameLayout, 2)
        val videoView = requireChild(R.id.video_view) as VideoView
        val videoViewCancel = requireChild(R.id.video_view_cancel) as ImageView
        val videoViewFullscreen = requireChild(R.id.video_view_fullscreen) as ImageView
        val videoViewLayout = requireChild(R.id.video_view_layout) as FrameLayout
        val videoViewVolume = requireChild(R.id.video_view_volume) as ImageView
        val loader = ke0.a(requireChild(R.id.vness_progress_bar))

        // The arguments are positional and must follow the order of kj3's constructor; swapping
        // two views of the same type would still compile but bind the wrong view.
        binding = kj3(
            root as FrameLayout, appBarLayout, bannerRecyclerView, createContestButton, emptyState,
            errorDesc, errorImageView, errorTitle, matchStateTabs, prizeContainer, prizeHeader,
            prizeIcon, progressBar, recyclerView, swipeView, tabShimmer, videoView, videoViewCancel,
            videoViewFullscreen, videoViewLayout, videoViewVolume, loader
        )

        // The view model's sportsModel is overwritten only by a non-null argument, so any value it
        // already holds survives a missing argument.
        val argumentsModel = arguments?.getParcelable<SportsListResponseModel>("sportsModel")
        sportsModel = argumentsModel
        if (argumentsModel != null) viewModel.sportsModel = argumentsModel

        // The banner list's layout manager, spacing and adapter are installed together, and only
        // when no adapter is set yet; tapping a banner passes its link to openUrl.
        if (binding.c.adapter == null) {
            binding.c.layoutManager = LinearLayoutManager(binding.b.context, LinearLayoutManager.HORIZONTAL, false)
            binding.c.addItemDecoration(SpaceItemDecoration(R.dimen.gap_xxsmall, binding.b.context))
            binding.c.adapter = oi1(y0()) { openUrl(urlLink = it) }
        }
        val bannerAdapter = binding.c.adapter as oi1

        // Promotional banners of the current sport, read from the cached preferences
        val banners = try {
            val json = qc9.k.getString("PROMOTIONAL_BANNERS", "[]")!!
            val bannersModel: List<BannerModel> =
                Gson().fromJson(json, object : TypeToken<List<BannerModel>>() {}.type)
            bannersModel.firstOrNull { it.name == viewModel.sportsModel?.slug && it.banners.isNotEmpty() }
                ?.banners.orEmpty()
        } catch (e: Exception) {
            emptyList()
        }
        // The strip's items are replaced as a whole by a new ArrayList and redrawn with
        // notifyDataSetChanged.
        bannerAdapter.k = ArrayList(banners)
        bannerAdapter.notifyDataSetChanged()

        Glide.with(this).load(R.drawable.ic_loader).into((binding.Y as ke0).c as ImageView)

        // Observed with the view's lifecycle owner, so updates stop when the view is destroyed
        // even though the fragment lives on.
        viewModel.isRefreshing.observe(viewLifecycleOwner) { isRefreshing ->
            (binding.L as CustomSwipeRefreshLayout).isRefreshing = isRefreshing
        }

        (binding.L as CustomSwipeRefreshLayout).setOnRefreshListener {
            // A pull restarts paging from page 0 and clears the last-page flag before the fetch,
            // so that scrolling can load further pages again.
            viewModel.currentPage = 0
            viewModel.isLastPage.set(false)
            sportsModel?.let { viewModel.fetchMatches(it) }
        }

        (y0() as mo).logEvent(GamificationEvents.MatchesScreenViewed, mapOf("sport" to sportsModel?.slug))

        (binding.H as RecyclerView).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        (binding.H as RecyclerView).adapter = MatchListingAdapter(
            emptyList(), analyticsLogger = y0(),
            setTeamListener = {
                when (it) {
                    is ContestAdapterData.ContestCardData -> {
                        openTeamCreation(it)
                        trackMatchTileTapped(it)
                    }
                    else -> { }
                }
            }, joinContestListener = {
                when (it) {
                    is ContestAdapterData.ContestCardData -> {
                        // The invite action gets the tapped card and 0.
                        ContestCardInviteAction(this)(it, 0)
                    }
                    else -> { }
                }
            }, watchLiveListener = {
                when (it) {
                    is ContestAdapterData.ContestCardData -> {
                        openLeaderBoard(it)
                        trackMatchTileTapped(it)
                    }
                    else -> { }
                }
            }, isInternal = false
        )
        // The scroll listener ca7 receives the fragment together with the layout manager that was
        // just set.
        val matchLayoutManager = (binding.H as RecyclerView).layoutManager
        (binding.H as RecyclerView).addOnScrollListener(ca7(this, matchLayoutManager))

        // Each state first stops a visible refresh spinner, then updates the match list and
        // finally the rest of the screen; side effects go to ContestTabSideEffectHandler.
        viewModel.observe(
            viewLifecycleOwner,
            state = { state ->
                val refreshLayout = binding.L as CustomSwipeRefreshLayout
                if (refreshLayout.isRefreshing) { refreshLayout.isRefreshing = false }
                // The selected tab's list (none until the loader or the user picked a tab), then
                // the tabs, loaders, empty state, create button and coach marks of the state.
                viewModel.matchTabState.get()?.let { tab -> updateMatchList(
                    tabData = tab, liveMatchesList = state.liveContests,
                    upcomingMatchesList = state.upcomingContests,
                    completedMatchesList = state.completedContests
                ) }
                ContestTabViewStateHandler(this)(state)
            },
            sideEffect = { ContestTabSideEffectHandler(this)(it) }
        )
        return binding.b
    }

    /**
     * Records the tab in selectedTab, then shows the list chosen for that tab. An empty list only
     * hides the RecyclerView and leaves the adapter's old items in place, while a non-empty list
     * replaces the adapter's items and redraws them all. Only the completed tab reacts to an empty
     * list in any other way.
     */
    fun updateMatchList(
        tabData: MatchTabData, liveMatchesList: List<ContestAdapterData.ContestCardData>,
        upcomingMatchesList: List<ContestAdapterData.ContestCardData>,
        completedMatchesList: List<ContestAdapterData.ContestCardData>,
    ) {
        viewModel.selectedTab.set(tabData)
        when (tabData) {
            MatchTabData.UPCOMING -> {
                if (upcomingMatchesList.isEmpty()) {
                    ViewUtils.hide(binding.H as RecyclerView)
                } else {
                    ViewUtils.show(binding.H as RecyclerView)
                    ((binding.H as RecyclerView).adapter as MatchListingAdapter?)?.let {
                        it.items = upcomingMatchesList
                        it.notifyDataSetChanged()
                    }
                }
            }

            MatchTabData.LIVE -> {
                if (liveMatchesList.isEmpty()) {
                    ViewUtils.hide(binding.H as RecyclerView)
                } else {
                    ViewUtils.show(binding.H as RecyclerView)
                    ((binding.H as RecyclerView).adapter as MatchListingAdapter?)?.let {
                        it.items = liveMatchesList
                        it.notifyDataSetChanged()
                    }
                }
            }

            MatchTabData.COMPLETED -> {
                if (completedMatchesList.isEmpty()) {
                    ViewUtils.hide(binding.H as RecyclerView)
                    // The loading flag is cleared first, and then the view model is asked for
                    // matches.
                    viewModel.setLoading(false)
                    // and asks for its first page, under the paging listener's conditions.
                    if (!viewModel.isLastPage.get() && !viewModel.isLoading.get()) viewModel.loadMatches(false)
                } else {
                    ViewUtils.show(binding.H as RecyclerView)
                    ((binding.H as RecyclerView).adapter as MatchListingAdapter?)?.let {
                        it.items = completedMatchesList
                        it.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Logs a tapped tile. The match id goes through toString, so a null id is sent as "null", and
     * the contest fields are null for a match without a contest. Missing registration times are
     * formatted as timestamp 0. The submission status is "submitted" exactly when the user's
     * leaderboard entry has a user id. Keys are sent exactly as written.
     */
    fun trackMatchTileTapped(data: ContestAdapterData.ContestCardData) {
        (y0() as mo).logEvent(GamificationEvents.MatchesTileTapped, buildMap<String, Any?> {
            put("match_id", data.contestData.id.toString())
            put("type", data.contestData.type)
            put("contest_id", data.contestData.contest?.contestId?.takeIf { data.contestData.contest != null })
            put("contest_name", data.contestData.contest?.contestName?.takeIf { data.contestData.contest != null })
            put("no_of _teams_submitted", data.contestData.totalUserParticipants)
            put("team1", data.contestData.team1?.name)
            put("team2", data.contestData.team2?.name)
            put("source", "match_listing_screen")
            put("reg_start_time", ViewUtils.formatTimestamp(data.contestData.regStartTime ?: 0L, "MMMM d, yyyy hh:mm a"))
            put("reg_close_time", ViewUtils.formatTimestamp(data.contestData.regEndTime ?: 0L, "MMMM d, yyyy hh:mm a"))
            put("user_team_submission_status",
                if (data.contestData.userLeaderBoard?.userId != null) {
                    "submitted"
                } else "not_submitted"
            )
        })
    }

    /**
     * Only ContestCardData opens team creation, and any other subtype is ignored. Each opening
     * gets a fresh random session id; the sport falls back to "" and the contest id to -1 when
     * either is missing.
     */
    fun openTeamCreation(data: ContestAdapterData) {
        when (data) {
            is ContestAdapterData.ContestCardData -> {
                startActivity(
                    TeamCreationActivity.newIntent(
                        requireContext(),
                        data.contestData.id,
                        1L,
                        data.contestData,
                        sport = sportsModel?.slug ?: "",
                        sessionId = UUID.randomUUID().toString(),
                        source = "match_listing_screen",
                        contestId = data.contestData.contest?.contestId ?: -1
                    )
                )
            }
        }
    }

    /**
     * A missing match id is passed as 0 and a missing contest id as -1, the same fallback that
     * openTeamCreation uses.
     */
    fun openLeaderBoard(data: ContestAdapterData.ContestCardData) {
        startActivity(
            LeaderBoardActivity.b(
                requireContext(),
                data.contestData.id ?: 0,
                data.contestData,
                false,
                sportsModel?.slug ?: "",
                data.contestData.contest?.contestId ?: -1
            )
        )
    }

    /**
     * Lets the help-video decision in onResume run only once per fragment instance, on its first
     * resume.
     */
    private val helpVideoPending = AtomicBoolean(true)

    override fun onDetach() {
        super.onDetach()
        isAttached.set(false)
    }

    // The registration of onCreateView lasts while the fragment lives, so events that arrive while
    // its view is gone still mark the data as stale.
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    /**
     * Stops playback only while the video layout is visible; removing the offset listener pairs
     * with the add in onResume.
     */
    override fun onPause() {
        super.onPause()
        (binding.y as AppBarLayout).removeOnOffsetChangedListener(this)
        if ((binding.S as FrameLayout).visibility == View.VISIBLE) (binding.Q as VideoView).stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        (binding.y as AppBarLayout).addOnOffsetChangedListener(this)

        if (helpVideoPending.get()) {
            // With no help-video address stored, the video layout is hidden and the visit record
            // is not touched.
            if (qc9.k.getString("GAMIFICATION_HELP_VIDEO", "")!!.isNotEmpty()) {
                // The help video is shown at most once a day, up to the configured number of sessions
                val db = viewModel.appDb
                // With an existing record, the video is shown only when more than 86400 seconds
                // have passed since its stored time and its count is below the configured session
                // count, which defaults to 3. For example, a count of 2 two days after the last
                // showing is raised to 3 and the video plays; at the next chance 3 < 3 fails.
                // Without a record, one is inserted with count 1 and the video plays.
                val record = db.screenVisitDao().g("HOW_TO_PLAY_VIDEO_GAMIFICATION_CONTEST_PAGE_IDENTIFIER")
                val showVideo = if (record != null) {
                    if ((System.currentTimeMillis() - record.b) / 1000L > 86400L &&
                        record.d < qc9.k.getLong("GAMIFICATION_VIDEO_HELP_SESSION_COUNT", 3L)
                    ) {
                        val dao = db.screenVisitDao()
                        val currentTimeMillis = System.currentTimeMillis()
                        // The pre-increment also changes the fetched record, and the update copies
                        // its a value so that the stored row is the one replaced.
                        val count = ++record.d
                        val updated = h31(count, record.c, currentTimeMillis)
                        updated.a = record.a
                        dao.p(updated)
                        true
                    } else {
                        false
                    }
                } else {
                    db.screenVisitDao().j(
                        h31(1, "HOW_TO_PLAY_VIDEO_GAMIFICATION_CONTEST_PAGE_IDENTIFIER", System.currentTimeMillis())
                    )
                    true
                }
                if (showVideo) {
                    (binding.Q as VideoView).setOnPreparedListener { mediaPayer ->
                        mediaPayer.isLooping = true
                        mediaPayer.setVolume(0f, 0f)
                        this.mediaPlayer = mediaPayer
                    }
                    (binding.Q as VideoView).setVideoPath(qc9.k.getString("GAMIFICATION_HELP_VIDEO", "")!!)
                    (binding.Q as VideoView).start()
                    // Until the video is prepared, mediaPlayer is null and the click does nothing.
                    binding.w.setOnClickListener {
                        mediaPlayer?.setVolume(1f, 1f)
                    }
                    (binding.X as ImageView).setOnClickListener {
                        (binding.Q as VideoView).stopPlayback()
                        ViewUtils.hide(binding.S as FrameLayout)
                        mediaPlayer = null
                    }
                    // The click opens the help-video address itself through openUrl.
                    binding.x.setOnClickListener {
                        openUrl(urlLink = qc9.k.getString("GAMIFICATION_HELP_VIDEO", "")!!)
                    }
                } else {
                    ViewUtils.hide(binding.S as FrameLayout)
                }
            } else {
                ViewUtils.hide(binding.S as FrameLayout)
            }
            helpVideoPending.set(false)
        }
        // On every resume with the layout visible, the path is set again before start, because the
        // stopPlayback call in onPause releases the player.
        if ((binding.S as FrameLayout).visibility == View.VISIBLE) {
            (binding.Q as VideoView).setVideoPath(qc9.k.getString("GAMIFICATION_HELP_VIDEO", "")!!)
            (binding.Q as VideoView).start()
        }
    }

    /**
     * A reload reads the sport from the arguments again and restarts paging at page 0 before the
     * fetch.
     */
    override fun onStart() {
        super.onStart()

        if (shouldReloadData) {
            sportsModel = arguments?.getParcelable("sportsModel")
            viewModel.currentPage = 0
            viewModel.isLastPage.set(false)
            sportsModel?.let { s -> viewModel.fetchMatches(s) }
            shouldReloadData = false
        }
    }

    /**
     * Only ju2 events among ou2 events set the flag; the fetch waits for the next onStart instead
     * of running at once.
     */
    @Subscribe
    fun onEventReceived(data: ou2) {
        if (data is ju2) {
            shouldReloadData = true
        }
    }

    /**
     * Parcels six ints followed by six strings, and createFromParcel reads them in exactly that
     * order, so both lists must change together. The strings are read with !!, so a null string in
     * a parcel throws.
     */
    @Keep
    data class ContestCardTranslation(
        val rewardsIcon: Int, val rewardsInfoIcon: Int,
        val liveIcon: Int, val teamSubmittedIcon: Int,
        val lineupOutIcon: Int, val rankIcon: Int,
        val registrationClosedText: String, val liveStatusText: String,
        val matchEndedStatusText: String, val playNowText: String,
        val viewText: String, val teamSubmittedText: String
    ) : Parcelable {
        /**
         * No file descriptors are written, so the flags are 0.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(rewardsIcon); writeInt(rewardsInfoIcon); writeInt(liveIcon); writeInt(teamSubmittedIcon)
                writeInt(lineupOutIcon); writeInt(rankIcon); writeString(registrationClosedText); writeString(liveStatusText)
                writeString(matchEndedStatusText); writeString(playNowText); writeString(viewText); writeString(teamSubmittedText)
            }
        }

        companion object {
            @Suppress("unused")
            @JvmField val CREATOR: Parcelable.Creator<ContestCardTranslation> = object : Parcelable.Creator<ContestCardTranslation> {
                override fun createFromParcel(parcel: Parcel) = ContestCardTranslation(
                    parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
                    parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
                )
                // Gives an array of the requested size filled with nulls, as the Creator contract
                // expects.
                override fun newArray(size: Int): Array<ContestCardTranslation?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Calls r0 on the dialog first, then acts on the type: "create" opens team creation and
     * "leaderBoard" opens the leaderboard, both also logging a tile tap. Any other type only gets
     * r0. The data is cast without a check, so a value of another class throws ClassCastException.
     */
    override fun t(dialog: ia2, data: Any?, type: String?) {
        dialog.r0()
        when (type) {
            "create" -> {
                val eventData = data as ContestAdapterData.ContestCardData

                openTeamCreation(eventData)
                trackMatchTileTapped(eventData)
            }

            "leaderBoard" -> {
                val eventData = data as ContestAdapterData.ContestCardData

                openLeaderBoard(eventData)
                trackMatchTileTapped(eventData)
            }
        }
    }

    /**
     * Only calls r0 on the dialog.
     */
    override fun w(dialog: ia2) {
        dialog.r0()
    }

    companion object {
        /**
         * Shared by all instances through the companion object; this file only gives it its
         * starting value.
         */
        var mode: String = "default"

        /** The query of the last deep link that RoutingActivity routed ("null" when it had none). */
        var defaultSportSlug: String = ""

        /** The coach marks of the tab (AdapterRefreshTask posts this once the list is laid out). */
        @JvmStatic
        fun showCoachMarks(fragment: ContestTabFragment) = fragment.showCoachMarks()
    }
}
