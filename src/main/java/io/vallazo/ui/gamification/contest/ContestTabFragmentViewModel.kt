package io.vallazo.ui.gamification.contest

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.walletconnect.aj1
import androidx.lifecycle.MutableLiveData
import com.walletconnect.cb9
import com.walletconnect.ContestTabFragmentSideEffect
import com.walletconnect.ContestTabViewState
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.om0
import com.walletconnect.om5
import com.walletconnect.qc9
import com.walletconnect.qf0
import org.orbitmvi.orbit.Container
import com.walletconnect.wi1
import com.walletconnect.xi1
import com.walletconnect.yi1
import io.vallazo.module.repo.db.AppDB
import io.vallazo.ui.base.BaseRepo
import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.data.SportsListResponseModel
import io.vallazo.ui.gamification.repo.GamificationRepo
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container

class ContestTabFragmentViewModel(
    private val context: Context,
    private val gamificationRepo: GamificationRepo,
    private val baseRepo: BaseRepo,
    private val db: AppDB
) : qf0() {

    private val maxItems = 10
    private val scorePollIntervalMillis: Long
    private val updateIntervalMillis: Long

    init {
        // Both config values are read in seconds and converted to milliseconds, so a stored 5
        // gives 5000 ms. The om0 values are passed as the defaults.
        scorePollIntervalMillis = qc9.k.getLong(
            "GAMIFICATION_SCORE_POLL_TIMER_INTERVAL",
            om0.a.toLong()
        ) * 1000
        updateIntervalMillis = qc9.k.getLong(
            "GAMIFICATION_UPDATE_TIMER_INTERVAL",
            om0.b.toLong()
        ) * 1000
    }


    // Gate to prevent multiple concurrent API calls
    private val isFetching = AtomicBoolean(false)
    private val hasPendingRequest = AtomicBoolean(false)
    private val isInitialLoad = AtomicBoolean(true)
    private val requestQueue = MutableLiveData<List<ContestAdapterData>>()
    private val latestJob = AtomicReference<Job?>(null)
    private var sportsModel: SportsListResponseModel? = null
    private var pendingCount = 0
    val orbit: Container<ContestTabViewState, ContestTabFragmentSideEffect> = container(aj1(false, emptyList(), emptyList(), emptyList(), null, emptyList()))

    override fun a(): Container<ContestTabViewState, ContestTabFragmentSideEffect> = orbit

    fun getMatchesList(sportsModel: SportsListResponseModel) {
        this.sportsModel = sportsModel
        // Successful matches go to the database rather than the state. Failures are only reported
        // as a message.
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = gamificationRepo.getMatchesList(sportsModel)) {
                is g56 -> db.matchListDao().addAll(result.a)
                is e56 -> intent { postSideEffect(wi1(result.b)) }
                // An expired session or a failed request leaves the stored matches as they are.
                else -> {}
            }
        }
    }

    // Loads the contests of the sport's matches and saves them to the database
    fun getMatchContestList(sportsModel: SportsListResponseModel) {
        this.sportsModel = sportsModel
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = gamificationRepo.getMatchContestList(sportsModel)) {
                is g56 -> db.contestListDao().addAll(result.a)
                is e56 -> intent { postSideEffect(wi1(result.b)) }
                // An expired session or a failed request leaves the stored matches as they are.
                else -> {}
            }
        }
    }

    fun getCompletedMatches(isLoaderRequired: Boolean) {
        // Only a signed-in user (non-empty access token) has completed matches
        if (!om5.A(cb9.b, "access_token", "")) {
            intent { reduce { state.copy(false) } }

            // Returns before any request when no sport is set or its isActive() is below 1. The
            // loader was already hidden above.
            if ((sportsModel?.isActive() ?: 0) < 1) {
                return
            }

            if (hasPendingRequest.get()) {
                intent { reduce { state.copy(false) } }
                return
            }

            isFetching.set(true)

            viewModelScope.launch {
                // The loader is shown only when the caller asks for it. Every branch below hides
                // it again.
                intent { reduce { state.copy(isLoaderRequired) } }
                loadCompletedMatches(isLoaderRequired)
                isFetching.set(false)
                isInitialLoad.set(false)
            }
        } else {
            // Without a token, all three lists are emptied so nothing from an earlier session
            // stays on screen.
            intent {
                reduce {
                    state.copy(false, emptyList(), emptyList(), emptyList())
                }
            }
            if (isFetching.get()) {
                isFetching.set(false)
            }
        }
    }

    fun createPrivateMatch(format: Int, contestName: String) {
        viewModelScope.launch(Dispatchers.IO) {

            intent { reduce { state.copy(true) } }
            // call to API
            when (val result = gamificationRepo.privateContestCreate(contestName, format)) {
                is g56 -> intent {
                    reduce { state.copy(false) }
                    // The success payload must be a MatchListResponseModel, or this cast throws
                    // ClassCastException.
                    postSideEffect(yi1(result.a as MatchListResponseModel))
                }
                is e56 -> intent {
                    reduce { state.copy(false) }
                    postSideEffect(wi1(result.b))
                }
                else -> intent {
                    reduce { state.copy(false) }
                    postSideEffect(xi1.b)
                }
            }
        }
    }

    // The members that the tab's pieces in this package (the loaders, timers and state handler),
    // its paging listener and the fragment read. The private values above reach the pieces under
    // their own names through ContestTabViewModelAccess.kt.
    internal val appContext: Context get() = context
    internal val repository: GamificationRepo get() = gamificationRepo
    internal val pageSize: Int get() = maxItems
    internal val scorePollInterval: Long get() = scorePollIntervalMillis
    internal val updateInterval: Long get() = updateIntervalMillis
    internal val initialLoad: AtomicBoolean get() = isInitialLoad
    internal val upcomingCardUpdates: MutableLiveData<List<ContestAdapterData>> get() = requestQueue
    internal var selectedSport: SportsListResponseModel?
        get() = sportsModel
        set(value) {
            sportsModel = value
        }

    /** The request gate (isFetching) under the name the paging listener and loaders read. */
    internal val isLoading: AtomicBoolean get() = isFetching

    /** The page counter of the completed matches (pendingCount). */
    internal var currentPage: Int
        get() = pendingCount
        set(value) {
            pendingCount = value
        }

    /** Set once a page of completed matches comes back shorter than maxItems. */
    internal val isLastPage = AtomicBoolean(false)

    /** The tab of the match lists on show (live, upcoming or completed); null until one is picked. */
    internal val matchTabState = AtomicReference<MatchTabData?>(null)

    /** The selected tab as the fragment records it (the same holder as matchTabState). */
    internal val selectedTab: AtomicReference<MatchTabData?> get() = matchTabState

    /** The pull-to-refresh indicator of the tab. */
    internal val isRefreshing = androidx.lifecycle.MutableLiveData<Boolean>()

    /** The coach marks' source (the base repository) and the app's database, as the fragment reads them. */
    internal val coachMarkProvider: BaseRepo get() = baseRepo
    internal val appDb: AppDB get() = db

    /** The sport's matches into the live and upcoming lists and the tabs (GetMatchesListLambda). */
    fun fetchMatches(sportsModel: SportsListResponseModel) {
        this.sportsModel = sportsModel
        // The sport in the state (its empty state's texts and image), before the tab shows it.
        intent { applySportsModel(sportsModel) }
        viewModelScope.launch(Dispatchers.IO) { GetMatchesListLambda(this@ContestTabFragmentViewModel, sportsModel).run() }
    }

    /**
     * The sport's matches for the create-private-contest screen, which lists the upcoming cards of
     * this state: the same load as the contests tab's (fetchMatches).
     */
    fun loadMatchesList(sportsModel: SportsListResponseModel) = fetchMatches(sportsModel)

    /** The next page of completed matches, as the paging listener asks for it. */
    fun loadMatches(isLoaderRequired: Boolean) = getCompletedMatches(isLoaderRequired)

    /** Shows or hides the tab's loader. */
    fun setLoading(loading: Boolean) {
        intent { reduce { state.copy(loading = loading) } }
    }

    /** Starts the live score polling of this view model. */
    fun setupLiveMatchScoreRefresh() = setupLiveMatchScoreRefresh(this)

    /** Starts the countdowns of the upcoming cards. */
    fun setupUpcomingCardTimers() {
        viewModelScope.launch { startUpcomingCardTimers() }
    }

    companion object {
        /**
         * Polls the scores of the live matches every score poll interval.
         *
         * @param viewModel The ViewModel instance to enable live score updates on
         */
        @JvmStatic
        fun setupLiveMatchScoreRefresh(viewModel: ContestTabFragmentViewModel) {
            val liveMatchIds = mutableListOf<Int>()
            val liveMatchedData = mutableMapOf<Int, MatchListResponseModel>()

            viewModel.intent {
                liveMatchIds.clear()
                liveMatchedData.clear()
                collectLiveMatchIds(liveMatchIds, liveMatchedData)
            }

            // Launch periodic refresh coordinator
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.pollLiveMatchScores(liveMatchIds, liveMatchedData)
            }
        }
    }
}
