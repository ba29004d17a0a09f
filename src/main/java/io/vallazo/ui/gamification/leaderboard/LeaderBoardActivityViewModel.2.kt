package io.vallazo.ui.gamification.leaderboard

import com.walletconnect.LeaderBoardScreenViewSideEffect
import android.content.Context
import com.walletconnect.b88
import com.walletconnect.LeaderBoardScreenViewState
import com.walletconnect.om0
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
     * Null until a load job is assigned.
     */
    var loadJob: ResultLiveData? = null
    var isActive = false

    val nextPageInFlight: AtomicBoolean = AtomicBoolean(false)

    val refreshInFlight: AtomicBoolean = AtomicBoolean(false)

    // UI state
    override val container = container<LeaderBoardScreenViewState, LeaderBoardScreenViewSideEffect>(
        LeaderBoardScreenViewState(loading = false, playerLeaderboardList =  emptyList(), matchLeaderboardList =  emptyList(), randomValue = Random.nextInt())
    )
    var sportName = "football" //Default football

    // SP values
    val scorePollIntervalMs = PrefsHelper.mPrefs.getLong("GAMIFICATION_SCORE_POLL_TIMER_INTERVAL", om0.a.toLong()) * 1000
    /**
     * Stored values are multiplied by 1000, so a stored 30 becomes 30000 ms.
     */
    val updateIntervalMs: Long = PrefsHelper.mPrefs.getLong("GAMIFICATION_UPDATE_TIMER_INTERVAL", om0.b.toLong()) * 1000
    val loading = AtomicBoolean(false)
    val lock = b88()

    // Track pagination state
    var lastPageRequested: Int = -1
    /**
     * -1 means no page or total has been recorded yet.
     */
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
            runLeaderBoardDataV2(action)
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
            runLiveMatchData(sportName, seasonId)
        }
    }

    // Update name if there is any new name added
    fun updateName(type : String, id : Int, playInstance : String, newValue : String, contestId : Int) {
        this.viewModelScope.launch {
        runUpdateName(contestId, playInstance, id, newValue, type)
        }
    }
}
