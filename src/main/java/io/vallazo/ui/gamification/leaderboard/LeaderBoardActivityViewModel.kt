package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewSideEffect
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.walletconnect.LeaderBoardScreenViewState
import com.walletconnect.GamificationTimerDefaults
import com.walletconnect.PrefsHelper
import com.walletconnect.BaseViewModel
import org.orbitmvi.orbit.Container
import io.vallazo.module.repo.db.AppDB
import io.vallazo.ui.base.BaseRepo
import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.repo.GamificationRepo
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.viewmodel.container
import androidx.lifecycle.viewModelScope
import com.walletconnect.ApiHelper
import com.walletconnect.ResultLiveData
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
// The extension has the member's name; inside the class the member would win.
import io.vallazo.ui.gamification.leaderboard.loadLeaderBoardData as runLoadLeaderBoardData
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.f56

class LeaderBoardActivityViewModel(
    val context : Context,
    val gamificationRepo: GamificationRepo,
    val apiHelper: ApiHelper,
    val db: AppDB,
    val baseRepo: BaseRepo
) : BaseViewModel<LeaderBoardScreenViewState, LeaderBoardScreenViewSideEffect>() {

    /* ---------------- STATE ---------------- */

    var currentPage = 0
    var matchList: MatchListResponseModel? = null

    /**
     * The signed-in user's profile request: loading, then the user or the error.
     */
    val user: ResultLiveData = ResultLiveData()
    var isActive = false
    // What UserInfoObserver last found: true when the user's mobile number is already known
    var isPromptPending = false

    val nextPageInFlight: AtomicBoolean = AtomicBoolean(false)

    val refreshInFlight: AtomicBoolean = AtomicBoolean(false)

    // UI state
    override val container = container<LeaderBoardScreenViewState, LeaderBoardScreenViewSideEffect>(
        LeaderBoardScreenViewState(loading = false, playerLeaderboardList =  emptyList(), matchLeaderboardList =  emptyList(), randomValue = Random.nextInt())
    )
    var sportName = "football" //Default football
    // The sport slug the edit-team step (ScreenClickListener kind 1) hands to team building
    val options: String get() = sportName

    // SP values
    val scorePollIntervalMs = PrefsHelper.mPrefs.getLong("GAMIFICATION_SCORE_POLL_TIMER_INTERVAL", GamificationTimerDefaults.GamificationScoreUpdateInterval.toLong()) * 1000
    /**
     * Stored values are multiplied by 1000, so a stored 30 becomes 30000 ms.
     */
    val updateIntervalMs: Long = PrefsHelper.mPrefs.getLong("GAMIFICATION_UPDATE_TIMER_INTERVAL", GamificationTimerDefaults.GamificationUpdateTimerInterval.toLong()) * 1000
    val loading = AtomicBoolean(false)
    val lock = MutableLiveData<MatchListResponseModel?>()

    // Track pagination state
    // Despite its name: the match's id (LeaderBoardActivity's "matchId" extra), as every reader takes it.
    var lastPageRequested: Int = -1
    /**
     * -1 means no page or total has been recorded yet.
     */
    // Despite its name: the private contest's id ("contestId" extra), -1 for the match's public board.
    var lastTotalPages: Int = -1

    /**
     * Enum to define different loading actions for better readability
     */
    enum class LeaderboardLoadAction {
        NEXT_PAGE,
        REFRESH
    }

    // Leaderboard data loader
    fun getLeaderBoardDataV2(
        action: LeaderboardLoadAction
    ) {
        // Each call launches its own coroutine, so overlapping calls run side by side rather than
        // queued.
        this.viewModelScope.launch {
            LeaderBoardDataV2Loader(this@LeaderBoardActivityViewModel, action).load()
        }
    }

    // Load players table data
    fun loadLeaderBoardData(
        action: LeaderboardLoadAction
    ) {

        // Only NEXT_PAGE is dropped while a next-page load is in flight; REFRESH always goes
        // through.
        if (nextPageInFlight.get() && action == LeaderboardLoadAction.NEXT_PAGE) {
            return
        }

        // Set before launching, so loading is already true when this call returns.
        loading.set(true)

        this.viewModelScope.launch {
            runLoadLeaderBoardData(action)
        }
    }

    // Live match data
    fun getLiveMatchData(seasonId: Int, sportName : String) {
        this.viewModelScope.launch {
            LiveMatchDataLoader(this@LeaderBoardActivityViewModel, sportName, seasonId).load()
        }
    }

    // Update name if there is any new name added
    fun updateName(type : String, id : Int, playInstance : String, newValue : String, contestId : Int) {
        this.viewModelScope.launch {
        updateNameIntent(this@LeaderBoardActivityViewModel, contestId, playInstance, id, newValue, type)
        }
    }

    fun updateProfileUserName(userName: String, type: String) {
        viewModelScope.launch {
            intent {
                // Loading state is set before the repository call, so it is in place while the
                // update runs.
                setLoadingState()
            }

            // The call runs outside any intent; each outcome then opens its own intent to change
            // state.
            when (val result = gamificationRepo.updateProfileDisplayName(userName)) {
                is g56 -> {
                    intent {
                        sendProfileNameUpdate(type, userName)
                    }
                }

                is e56 -> {
                    intent {
                        handleProfileUpdateResponse(result)
                    }
                }

                // Like the f56.d and fallback branches, this resets state with copy(false), but
                // only this outcome also posts LeaderBoardScreenViewSideEffect.LoadingDone.
                f56.c -> {
                    intent {
                        reduce {
                            state.copy(false)
                        }
                        postSideEffect(LeaderBoardScreenViewSideEffect.LoadingDone)
                    }
                }

                f56.d -> {
                    intent {
                        reduce {
                            state.copy(false)
                        }
                    }
                }

                else -> {
                    intent {
                        reduce {
                            state.copy(false)
                        }
                    }
                }
            }
        }
    }
}
