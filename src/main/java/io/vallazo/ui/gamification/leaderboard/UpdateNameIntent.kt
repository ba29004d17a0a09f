/*
 * Runs one name update: an intent calling startUpdateName goes first. A request map is then built
 * and passed with type to the repository's updateName, and the result decides which single
 * follow-up intent is launched.
 */
package io.vallazo.ui.gamification.leaderboard

import org.orbitmvi.orbit.syntax.simple.intent
import com.walletconnect.CommonResults
import com.walletconnect.ErrorResult
import com.walletconnect.Success
import com.walletconnect.e56
import com.walletconnect.g56
import com.walletconnect.f56

internal suspend fun updateNameIntent(
    viewModel: LeaderBoardActivityViewModel, contestId: Int, playInstance: String, matchId: Int, newValue : String, type : String,
) {
    viewModel.intent {
    startUpdateName()
    }
    // contest_id is left out when contestId is -1
    val map = if (contestId == -1) {
            linkedMapOf<String, Any>(
                "play_instance" to playInstance,
        "match_id" to matchId,
                "new_value" to newValue,
            )
        } else {
            // linkedMapOf keeps insertion order, so with contestId 7 the map holds play_instance,
            // match_id, new_value, then contest_id.
            linkedMapOf<String, Any>(
                "play_instance" to playInstance,
                "match_id" to matchId,
        "new_value" to newValue,
                "contest_id" to contestId
            )
        }

    // g56 and e56 are matched by type, f56.c and f56.d by equality, and any other result falls
    // through to updateNameUnexpected.
    when (val result = viewModel.gamificationRepo.updateName(type, map)) {
        is g56 -> viewModel.intent {
            requestUpdateName(type, newValue)
        }
        is e56 -> viewModel.intent {
            handleUpdateNameError(result)
        }
        f56.c -> viewModel.intent {
            completeUpdateName()
        }
        f56.d -> viewModel.intent {
            updateNameDenied()
        }
        else -> viewModel.intent {
            updateNameUnexpected()
        }
    }
}
