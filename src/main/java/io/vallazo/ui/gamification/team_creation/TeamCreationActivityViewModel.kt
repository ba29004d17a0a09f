/*
 * Backs the team creation screen: it loads a match's team config and player list from the
 * repository into the Orbit container state, counts down the match's registration window into a
 * LiveData, and emits side effects for errors, back navigation and a passed deadline. The
 * countdown needs setMatchListResponse to be called first: until then regEndTime falls back to 0,
 * the remaining time is negative, and updateTeamSelected always posts DeadlinePassed.
 */
package io.vallazo.ui.gamification.team_creation

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.walletconnect.GamificationTimerDefaults
import com.walletconnect.TeamCreationActivityTranslation
import com.walletconnect.PrefsHelper
import com.walletconnect.BaseViewModel
import org.orbitmvi.orbit.Container
import com.walletconnect.ApiError
import com.walletconnect.TeamCreationSideEffects
import com.walletconnect.DurationFormatter
import com.walletconnect.SelectedTeamEffect
import io.vallazo.R
import io.vallazo.ui.gamification.data.MatchConfigRequestModel
import io.vallazo.ui.gamification.data.MatchConfigResponseModel
import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.data.MatchPlayerRequestModel
import io.vallazo.ui.gamification.data.PlayersResponse
import io.vallazo.ui.gamification.repo.GamificationRepo
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container
import androidx.lifecycle.viewModelScope
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.om0
import com.walletconnect.qc9
import com.walletconnect.up8

class TeamCreationActivityViewModel(
    val context: Context,
    private val gamificationRepo: GamificationRepo
) : BaseViewModel<TeamCreationScreenViewState, Any>() {


    /**
     * The JVM name keeps this generated setter from clashing with the setMatchListResponse
     * function, which has the same JVM signature.
     */
    @set:JvmName("assignMatchListResponse")
    var matchListResponse: MatchListResponseModel? = null

    // The match, as TaskRunnable2's auto-create step reads it
    val match: MatchListResponseModel? get() = matchListResponse

    var existingPlayersData: TeamCreationActivity.ExistingPLayersData? = null

    var hasExistingPlayers = false

    /**
     * The screen starts not loading, with neither config nor players.
     */
    override val container = container<TeamCreationScreenViewState, Any>(TeamCreationScreenViewState(false, TeamCreationData(null, null)))

    var matchId = -1
    var contestId = -1

    var uuidKey = "1598044e-5259-11e9-8647-d663bd873d93"

    /**
     * The loop started in setMatchListResponse runs while this is true; cancelling viewModelScope
     * also ends it at its delay.
     */
    private val isPolling = AtomicBoolean(true)

    var teamName = ""

    private val scorePollInterval =
        qc9.k.getLong("GAMIFICATION_SCORE_POLL_TIMER_INTERVAL", om0.a.toLong())

    /**
     * The stored value is in seconds and is converted to milliseconds, so a setting of 5 gives a
     * 5000 ms delay.
     */
    private val pollIntervalMillis =
        qc9.k.getLong("GAMIFICATION_UPDATE_TIMER_INTERVAL", om0.b.toLong()) *
            1_000

    // Seconds left until registration for the match closes
    fun getRemainingSeconds(): Long {
        // The local clock is shifted by DurationFormatter.lastDuration before converting to whole
        // seconds; for example, 10_500 ms plus 2_000 gives 12 s, and with regEndTime 100 the
        // result is 88. With no match set, the result is negative.
        val nowSeconds = (System.currentTimeMillis() + DurationFormatter.lastDuration) / 1000
        return (matchListResponse?.regEndTime ?: 0L) - nowSeconds
    }

    fun getTabTitles(): TeamCreationActivityTranslation {
        return TeamCreationActivityTranslation(
            title = context.getString(R.string.gamification_team_creation_page_create_team),
            finalTeamTitle = context.getString(R.string.gamification_team_creation_page_final_team)
        )
    }

    val timerFlow = MutableLiveData<Long>()

    /**
     * The two requests run one after the other inside viewModelScope, so loading stays true until
     * both return.
     */
    fun getTeamConfigAndPlayers(matchId: Int, existingPlayersData: TeamCreationActivity.ExistingPLayersData?) = intent {
        hasExistingPlayers = existingPlayersData != null
        reduce { TeamCreationScreenViewState(true, state.teamCreationData) }
        this@TeamCreationActivityViewModel.existingPlayersData = existingPlayersData
        this@TeamCreationActivityViewModel.viewModelScope.launch {
            val matchConfigRequestModel = MatchConfigRequestModel(matchId)
            val playersRequestModel = MatchPlayerRequestModel(matchId)
            val matchConfigResult = gamificationRepo.getMatchConfig(matchConfigRequestModel)
            val playerListResult = gamificationRepo.getMatchPlayers(playersRequestModel)
            var data = TeamCreationData(null, null)

            // A g56 result supplies the config, an e56 posts its message as ApiError, and
            // CommonResults posts DefaultAction. A failed config does not stop the player list
            // from being copied in below.
            if (matchConfigResult is g56<*>) {
                data = TeamCreationData(matchConfigResult.data as MatchConfigResponseModel, null)
            } else if (matchConfigResult is e56) {
                // Side effects are posted through a new intent because this code runs in the
                // launched coroutine, not in the original intent block.
                intent { postSideEffect(ApiError(matchConfigResult.message)) }
            } else if (matchConfigResult is CommonResults) {
                intent { postSideEffect(TeamCreationSideEffects.DefaultAction) }
            }
            if (playerListResult is g56<*>) {
                data =
                    data.copy(playersData = playerListResult.data as List<PlayersResponse>)
            } else if (playerListResult is e56) {
                intent { postSideEffect(ApiError(playerListResult.message)) }
            } else if (playerListResult is CommonResults) {
                intent { postSideEffect(TeamCreationSideEffects.DefaultAction) }
            }

            // State is reduced with the loaded data only when both requests succeeded. Otherwise
            // only the flag set to true at the start of the intent is cleared.
            data.configData?.let {
                data.playersData?.let {
                    // Loading is cleared here, and the loaded config and players replace the
                    // state.
                    reduce { up8(false, data) }
                }
            }
            // This runs only when the reduce above did not, and it keeps the previous
            // teamCreationData.
            if (data.configData == null || data.playersData == null) {
                reduce { TeamCreationScreenViewState(false, state.teamCreationData) }
            }
        }
    }

    fun removeTeamDesignationFragment() = intent {
        postSideEffect(TeamCreationSideEffects.NavigateBack)
    }

    // Publishes the remaining registration time on every poll interval
    fun setMatchListResponse(matchListResponse: MatchListResponseModel) {
        this.matchListResponse = matchListResponse
        // Each call starts another loop, and postValue lets the value be set from this coroutine
        // rather than only from the main thread.
        this.viewModelScope.launch {
            while (isPolling.get()) {
                timerFlow.postValue(getRemainingSeconds())
                delay(pollIntervalMillis)
            }
        }
    }

    fun showRegisterationClosedError() = intent {
        postSideEffect(TeamCreationSideEffects.DeadlinePassed)
    }

    fun updateTeamSelected(
        selectedTeam: List<PlayerListItemData>?,
        teamConfigData: MatchConfigResponseModel
    ) = intent {
        // A remaining time of exactly 0 counts as past the deadline. When time remains, a null
        // selectedTeam throws at the !!.
        if (getRemainingSeconds() > 0) {
            val team = SelectedTeam(selectedTeam!!, teamConfigData)
            postSideEffect(SelectedTeamEffect(team))
        } else {
            postSideEffect(TeamCreationSideEffects.DeadlinePassed)
        }
    }

}
