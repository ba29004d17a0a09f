/*
 * Fetches match data for one sport and match and publishes it. The first match in the result is
 * stored in state and announced with a MatchLoaded side effect. An error result posts an Error
 * side effect carrying its message.
 */
package io.vallazo.ui.gamification.leaderboard

import io.vallazo.ui.gamification.data.MatchListResponseModel
import com.walletconnect.LeaderBoardScreenViewSideEffect
import org.orbitmvi.orbit.syntax.simple.intent
import org.orbitmvi.orbit.syntax.simple.postSideEffect
import org.orbitmvi.orbit.syntax.simple.reduce
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56

class LiveMatchDataLoader(
    private val viewModel: LeaderBoardActivityViewModel,
    private val sportName: String,
    private val matchId: Int
) {

    suspend fun load() {
        // lastTotalPages serves as a sub-match id here: -1 selects the plain match request, and
        // any other value selects the contest request with that id.
        val subMatchId = viewModel.lastTotalPages
        val matchDataResult = if (subMatchId == -1) {
            viewModel.gamificationRepo.getMatchData(sportName, matchId)
        } else {
            viewModel.gamificationRepo.getMatchDataForContest(sportName, matchId, subMatchId)
        }

        when (matchDataResult) {
            is g56 -> {
                viewModel.intent {
                    // Only the first element is used; an empty list makes first() throw
                    // NoSuchElementException inside the intent.
                    val response = (matchDataResult.data as List<MatchListResponseModel>).first()
                    reduce { state.copy(matchListResponseModel = response) }
                    postSideEffect(LeaderBoardScreenViewSideEffect.MatchLoaded(response))
                }
            }

            is e56 -> {
                viewModel.intent {
                    postSideEffect(LeaderBoardScreenViewSideEffect.Error(matchDataResult.message))
                }
            }

            // Failure and session expiry change neither state nor side effects.
            CommonResults.failure -> {

            }

            CommonResults.sessionExpired -> {

            }
        }
    }
}
