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
    private val baseRepo: BaseRepo,
    private val db: AppDB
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
    internal val isFetching = AtomicBoolean(false)
    internal val hasPendingRequest = AtomicBoolean(false)
    internal val isInitialLoad = AtomicBoolean(true)
    internal val requestQueue = MutableLiveData<List<ContestAdapterData>>()
    internal val latestJob = AtomicReference<Job?>(null)
    internal var sportsModel: SportsListResponseModel? = null
    internal var pendingCount = 0
    val orbit: Container<ContestTabViewState, ContestTabFragmentSideEffect> = container(ContestTabViewState(false, emptyList(), emptyList(), emptyList(), null, emptyList()))

    override val container: Container<ContestTabViewState, ContestTabFragmentSideEffect> get() = orbit

    fun getMatchesList(sportsModel: SportsListResponseModel) {
        this.sportsModel = sportsModel
        // Successful matches go to the database rather than the state. Failures are only reported
        // as a message.
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = gamificationRepo.getMatchList(MatchListRequestModel(sportsModel.slug ?: ""))) {
                is Success -> db.matchListDao().addAll(result.data)
                is ErrorResult -> intent { postSideEffect(ApiError(result.message)) }
            }
        }
    }

    // Loads the contests of the sport's matches and saves them to the database
    fun getMatchContestList(sportsModel: SportsListResponseModel) {
        this.sportsModel = sportsModel
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = gamificationRepo.getMatchContestList(MatchListRequestModel(sportsModel.slug ?: ""))) {
                is Success -> db.contestListDao().addAll(result.data)
                is ErrorResult -> intent { postSideEffect(ApiError(result.message)) }
            }
        }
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

            isFetching.set(true)

            viewModelScope.launch {
                // The loader is shown only when the caller asks for it. Every branch below hides
                // it again.
                intent { reduce { state.copy(isLoaderRequired) } }
                // Parallelize all API calls
                val matchesTask = async(Dispatchers.IO) {
                    // get completed match list from API
                    gamificationRepo.getCompletedMatchesList(CompletedMatchListRequestModel(sportsModel?.slug ?: "", 1, maxItems))
                }
                val previousWATask = async(Dispatchers.IO) {
                    // get contest list for previous WA
                    gamificationRepo.getPreviousWAContest()
                }
                val previousPHTask = async(Dispatchers.IO) {
                    // get contest list for previous PH
                    gamificationRepo.getPreviousPHContest()
                }

                var error = ""
                // All three requests run at once, because each async started before the first
                // await. Awaiting them in order only fixes the order the results are read in.
                val matches = matchesTask.await()
                val previousWA = previousWATask.await()
                val previousPH = previousPHTask.await()

                // The lists are replaced only when all three calls succeed. If any one fails, the
                // earlier lists stay and only the loader is cleared.
                if (matches is Success && previousWA is Success && previousPH is Success) {
                    intent {
                        reduce {
                            state.copy(false, matches.data, previousWA.data, previousPH.data)
                        }
                    }
                } else {
                    intent { reduce { state.copy(false) } }

                    // Only the first usable message is shown, checked in the order matches, WA,
                    // PH. A null message becomes empty, so the next failure's message is tried
                    // instead.
                    if (matches is ErrorResult && error.isEmpty()) {
                        error = matches.message ?: ""
                    }
                    if (previousWA is ErrorResult && error.isEmpty()) {
                        error = previousWA.message ?: ""
                    }
                    if (previousPH is ErrorResult && error.isEmpty()) {
                        error = previousPH.message ?: ""
                    }
                    // If every failure came without a message, no side effect is posted.
                    if (error.isNotEmpty()) {
                        val message = error
                        intent {
                            postSideEffect(ApiError(message))
                        }
                    }
                }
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
            }

            // Launch periodic refresh coordinator
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                // Runs until viewModelScope is cancelled. The delay runs even when the ID list is
                // empty, so polling picks up IDs added later.
                while (true) {
                    if (liveMatchIds.isNotEmpty()) {
                        val result = viewModel.gamificationRepo.getLiveMatchScores(liveMatchIds)
                        // A failed poll is ignored and the last known scores are kept.
                        if (result is Success) {
                            // A newer score for the same matchId replaces the stored one.
                            result.data.forEach { match ->
                                liveMatchedData[match.matchId] = match
                            }
                        }
                    }

                    // Wait for next refresh interval
                    delay(viewModel.scorePollIntervalMillis)
                }
            }
        }
    }
}
