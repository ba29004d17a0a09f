package io.vallazo.ui.gamification.contest

import com.walletconnect.PrivateContestCreated
import com.walletconnect.ContestSideEffects
import com.walletconnect.ContestTabFragmentSideEffect
import com.walletconnect.ApiError
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.walletconnect.ContestTabViewState
import androidx.lifecycle.MutableLiveData
import com.walletconnect.SessionPrefs
import com.walletconnect.GamificationTimerDefaults
import com.walletconnect.PrefsHelper
import com.walletconnect.BaseViewModel
import org.orbitmvi.orbit.Container
import io.vallazo.module.repo.db.AppDB
import io.vallazo.ui.base.BaseRepo
import io.vallazo.ui.gamification.data.CompletedMatchListRequestModel
import io.vallazo.ui.gamification.data.MatchListRequestModel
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
import com.walletconnect.ErrorResult
import com.walletconnect.Success

class ContestTabFragmentViewModel(
    internal val context: Context,
    internal val gamificationRepo: GamificationRepo,
    internal val baseRepo: BaseRepo,
    internal val db: AppDB
) : BaseViewModel<ContestTabViewState, ContestTabFragmentSideEffect>() {

    internal val maxItems = 10
    internal val scorePollIntervalMillis: Long
    internal val updateIntervalMillis: Long

    init {
        // Both config values are read in seconds and converted to milliseconds, so a stored 5
        // gives 5000 ms. The GamificationTimerDefaults values are passed as the defaults.
        scorePollIntervalMillis = PrefsHelper.mPrefs.getLong(
            "GAMIFICATION_SCORE_POLL_TIMER_INTERVAL",
            GamificationTimerDefaults.GamificationScoreUpdateInterval.toLong()
        ) * 1000
        updateIntervalMillis = PrefsHelper.mPrefs.getLong(
            "GAMIFICATION_UPDATE_TIMER_INTERVAL",
            GamificationTimerDefaults.GamificationUpdateTimerInterval.toLong()
        ) * 1000
    }


    // Gate to prevent multiple concurrent API calls
    internal val isLoading = AtomicBoolean(false)
    internal val hasPendingRequest = AtomicBoolean(false)
    internal val isInitialLoad = AtomicBoolean(true)
    internal val isLastPage = AtomicBoolean(false)
    internal val requestQueue = MutableLiveData<List<ContestAdapterData>>()
    internal val matchTabState = AtomicReference<MatchTabData?>(null)
    internal var sportsModel: SportsListResponseModel? = null
    internal var currentPage = 0
    // Pull-to-refresh indicator of the tab
    internal val isRefreshing = MutableLiveData<Boolean>()
    // The page counter as the pull-to-refresh listener names it
    var page: Int
        get() = currentPage
        set(value) { currentPage = value }
    val orbit: Container<ContestTabViewState, ContestTabFragmentSideEffect> = container(ContestTabViewState(false, emptyList(), emptyList(), emptyList(), null, emptyList()))

    override val container: Container<ContestTabViewState, ContestTabFragmentSideEffect> get() = orbit

    fun getMatchesList(sportsModel: SportsListResponseModel) {
        this.sportsModel = sportsModel
        viewModelScope.launch(Dispatchers.IO) { GetMatchesListLambda(this@ContestTabFragmentViewModel, sportsModel).run() }
    }

    // Loads the contests of the sport's matches into the state
    fun getMatchContestList(sportsModel: SportsListResponseModel) {
        this.sportsModel = sportsModel
        viewModelScope.launch(Dispatchers.IO) { MatchContestListCoroutine(this@ContestTabFragmentViewModel, sportsModel)(this) }
    }

    fun getCompletedMatches(isLoaderRequired: Boolean) {
        // Only a signed-in user (non-empty access token) has completed matches
        if (!(SessionPrefs.mPrefs.getString("access_token", "") == "")) {
            intent { reduce { state.copy(false) } }

            // Returns before any request when no sport is set or its isActive() is below 1. The
            // loader was already hidden above.
            if ((sportsModel?.isActive ?: 0) < 1) {
                return
            }

            if (hasPendingRequest.get()) {
                intent { reduce { state.copy(false) } }
                return
            }

            isLoading.set(true)

            viewModelScope.launch {
                // The loader is shown only when the caller asks for it. Every branch below hides
                // it again.
                intent { reduce { state.copy(isLoaderRequired) } }
                loadCompletedMatches(isLoaderRequired)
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
            if (isLoading.get()) {
                isLoading.set(false)
            }
        }
    }

    // The next page of completed matches, asked for by the list's paging
    fun loadMatches(isLoaderRequired: Boolean) = getCompletedMatches(isLoaderRequired)

    // The sport's matches again, from the first page (pull-to-refresh)
    fun loadContests(sportsModel: SportsListResponseModel) = getMatchesList(sportsModel)

    fun createPrivateMatch(format: Int, contestName: String) {
        viewModelScope.launch(Dispatchers.IO) {

            intent { reduce { state.copy(true) } }
            // call to API
            when (val result = gamificationRepo.createPrivateContest(contestName, format)) {
                is Success -> intent {
                    reduce { state.copy(false) }
                    // The success payload must be a MatchListResponseModel, or this cast throws
                    // ClassCastException.
                    postSideEffect(PrivateContestCreated(result.data as MatchListResponseModel))
                }
                is ErrorResult -> intent {
                    reduce { state.copy(false) }
                    postSideEffect(ApiError(result.message))
                }
                else -> intent {
                    reduce { state.copy(false) }
                    postSideEffect(ContestSideEffects.NavigateBack)
                }
            }
        }
    }

    fun setupLiveMatchScoreRefresh() = setupLiveMatchScoreRefresh(this)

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

            viewModel.intent { collectLiveMatchIds(liveMatchIds, liveMatchedData) }

            // Launch periodic refresh coordinator
            viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.pollLiveMatchScores(liveMatchIds, liveMatchedData) }
        }
    }
}
