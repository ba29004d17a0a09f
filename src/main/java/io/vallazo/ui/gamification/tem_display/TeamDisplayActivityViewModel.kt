/*
 * Prepares the team-display screen state: it collects players from the match and user
 * leaderboards, optionally fetches the user's leaderboard entry when an unclaimed prize exists,
 * and then starts a countdown to registration end. loadPlayersData publishes the player data to
 * state, and only after that does it call setUpTimerRefresh, which reads that state back. The
 * countdown loop runs on the view model scope and writes remainingTime into state until the shared
 * timerRunning flag is cleared.
 */
package io.vallazo.ui.gamification.tem_display

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.walletconnect.GamificationTimerDefaults
import com.walletconnect.PrefsHelper
import com.walletconnect.BaseViewModel
import org.orbitmvi.orbit.Container
import com.walletconnect.DurationFormatter
import io.vallazo.R
import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.data.PlayersResponse
import io.vallazo.ui.gamification.data.Prizes
import io.vallazo.ui.gamification.data.UserLeaderboardRequestModel
import io.vallazo.ui.gamification.data.UserLeaderboardResponseModel
import io.vallazo.ui.gamification.repo.GamificationRepo
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.reduce
import org.orbitmvi.orbit.viewmodel.container
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.om0
import com.walletconnect.qc9

class TeamDisplayActivityViewModel(val context: Context, val gamificationRepo: GamificationRepo) : BaseViewModel<TeamDisplayScreenViewState, Nothing>() {

    private val scorePollingTimerInterval = qc9.mPrefs.getLong("GAMIFICATION_SCORE_POLL_TIMER_INTERVAL", om0.GamificationScoreUpdateInterval)
    /**
     * The stored value is multiplied by 1000 because delay takes milliseconds, so a stored 5 gives
     * a 5000 ms pause between countdown ticks.
     */
    private val updateTimerInterval = qc9.mPrefs.getLong("GAMIFICATION_UPDATE_TIMER_INTERVAL", om0.GamificationUpdateTimerInterval) * 1000L
    /**
     * remainingTime starts at -1 and stays there until the first countdown tick produces a
     * positive value.
     */
    override val container: Container<TeamDisplayScreenViewState, Nothing> = container(TeamDisplayScreenViewState(loading = false, teamDisplayData = null, firstPlayerData = null, list = emptyList(), matchListResponseModel = null, prize = null, isClaimed = null, remainingTime = -1L))

    /**
     * The five labels are passed in a fixed order: your team, rank, score, you won, claim now.
     */
    fun getPageLabels(): TeamDisplayPageLabels {
        return TeamDisplayPageLabels(
            context.getString(R.string.gamification_team_display_page_your_team),
            context.getString(R.string.gamification_leaderboard_page_rank),
            context.getString(R.string.gamification_team_display_page_score),
            context.getString(R.string.gamification_leaderboard_page_you_won),
            context.getString(R.string.gamification_leaderboard_page_claim_now)
        )
    }

    fun loadPlayersData(
        data: TeamDisplayActivity.TeamDisplayData?, prize: Prizes?, isClaimed: Int?, matchListResponseModel: MatchListResponseModel?
    ) {
        viewModelScope.launch {
            intent {
                val list = mutableListOf<PlayersResponse>()
                data?.matchLeaderboard?.squadList?.let { list.addAll(it) }
                // The leaderboard is fetched only for an existing prize with isClaimed exactly 0,
                // so a null isClaimed skips the fetch.
                if (prize != null && isClaimed == 0) {
                    reduce { state.copy(loading = true) }
                    // A missing match or contest sends -1 for its id.
                    val result = gamificationRepo.getUserPlayerLeaderboard(
                        UserLeaderboardRequestModel(matchListResponseModel?.id ?: -1, null, 1), matchListResponseModel?.contest?.contestId ?: -1
                    )
                    // Only a g56 result changes data: its list's first element replaces the
                    // caller's userLeaderboard. Every other outcome keeps the passed-in value, and
                    // loading is cleared afterwards in all cases.
                    when (result) {
                        is g56 -> {
                            ((result.data as List<*>).firstOrNull() as UserLeaderboardResponseModel?)?.let { data?.userLeaderboard = it }
                        }

                        is e56 -> {
                        }

                        CommonResults.sessionExpired -> {
                        }

                        CommonResults.failure -> {
                        }
                    }
                    reduce { state.copy(loading = false) }
                }
                // The user's squad is appended after the match squad.
                data?.userLeaderboard?.squadList?.let { list.addAll(it) }

                // For an odd count, the first player is pulled out to be shown separately. For
                // example, 5 players give one featured player and 4 in the list, while 4 players
                // stay as they are. An empty list counts as even, so removeAt is never called on
                // it.
                val firstMemberData = if (list.size % 2 == 0) null else list.removeAt(0)
                // isClaimed comes from the possibly refreshed userLeaderboard.prizeClaim, not from
                // the parameter.
                reduce {
                    state.copy(
                        loading = false,
                        teamDisplayData = data,
                        firstPlayerData = firstMemberData,
                        list = list,
                        matchListResponseModel = matchListResponseModel,
                        prize = prize,
                        isClaimed = data?.userLeaderboard?.prizeClaim
                    )
                }
                setUpTimerRefresh()
            }
        }
    }

    /**
     * Once cleared, nothing shown here sets the flag back to true, so any later countdown loop
     * exits right away.
     */
    val timerRunning = AtomicBoolean(true)

    // Updates the remaining registration time until it runs out
    private fun setUpTimerRefresh() = intent {
        val userLeaderboard = state.teamDisplayData?.userLeaderboard
        // Without a user leaderboard, no countdown is started.
        if (userLeaderboard == null) return@intent
        viewModelScope.launch(Dispatchers.IO) {
            while (timerRunning.get()) {
                with(state) {
                    // The offset is added in milliseconds before dividing, so both currentTime and
                    // regEndTime are in seconds. For example, regEndTime 1000 and currentTime 940
                    // give 60.
                    val currentTime = (System.currentTimeMillis() + DurationFormatter.lastDuration) / 1000
                    // A missing regEndTime counts as 0, which makes remainingTime non-positive and
                    // stops the loop.
                    val remainingTime = (matchListResponseModel?.regEndTime ?: 0L) - currentTime
                    if (remainingTime > 0) {
                        reduce {
                            state.copy(remainingTime = remainingTime)
                        }
                    } else {
                        // State is not reduced here, so remainingTime keeps its last positive
                        // value after the countdown ends.
                        timerRunning.set(false)
                    }
                }
                delay(updateTimerInterval)
            }
        }
    }

}
