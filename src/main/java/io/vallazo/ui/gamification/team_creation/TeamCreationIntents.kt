/*
 * Builds the Intent that opens TeamCreationActivity, packing match, timing, squad, sport and
 * contest values as extras under fixed string keys. The activity has to read each extra back under
 * the same key and as the same type, so renaming a key here means changing the reader too.
 */
package io.vallazo.ui.gamification.team_creation

import android.content.Context
import android.content.Intent
import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.data.PlayersResponse

object TeamCreationIntents {

    fun createTeamCreationIntent(
        context: Context,
        matchId: Int?,
        registrationCloseTime: Long?,
        matchListResponseModel: MatchListResponseModel?,
        existingSquad: List<PlayersResponse> = emptyList(),
        sportsSlug: String?,
        autoCreate: Boolean = false,
        playInstanceID: String,
        source: String,
        contestId: Int = -1
    ): Intent {


        return Intent(context, TeamCreationActivity::class.java).apply {
            putExtra("matchId", matchId)
            putExtra("registrationCloseTime", registrationCloseTime)
            putExtra("matchListResponseModel", matchListResponseModel)
            putExtra("autoCreate", autoCreate)
            // The squad list is wrapped in ExistingPLayersData so the whole list travels as a
            // single extra, empty when the caller passes none.
            putExtra(
                "existingSquadList",
                TeamCreationActivity.ExistingPLayersData(existingSquad)
            )
            putExtra("sportsSlug", sportsSlug)
            putExtra("playInstanceId", playInstanceID)
            putExtra("source", source)
            // contestId is -1 when the caller gives none, so the reader can tell an absent contest
            // from a real one.
            putExtra("contestId", contestId)
        }
    }

}
