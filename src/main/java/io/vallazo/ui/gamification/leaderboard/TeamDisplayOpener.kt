/*
 * Callable handler that opens the team display screen for one leaderboard entry, passing along the
 * match held in the view state.
 */
package io.vallazo.ui.gamification.leaderboard

import android.content.Intent
import android.os.Parcelable
import com.walletconnect.LeaderBoardScreenViewState
import io.vallazo.R
import io.vallazo.ui.gamification.data.MatchLeaderboardResponseModel
import io.vallazo.ui.gamification.tem_display.TeamDisplayActivity
import java.io.Serializable
import com.walletconnect.d75

class TeamDisplayOpener(
    private val activity: LeaderBoardActivity,
    private val viewState: d75,
) : (MatchLeaderboardResponseModel) -> Unit {
    override fun invoke(response: MatchLeaderboardResponseModel) {
        // Entries without a squad list open nothing.
        if (response.squadList != null) {
            val context = activity.applicationContext
            val intent = Intent(context, TeamDisplayActivity::class.java)
            intent.putExtra("matchListResponseModel", viewState.matchListResponseModel)
            intent.putExtra("userLeaderboardResponseModel", TeamDisplayActivity.TeamDisplayData(response, null))
            // The casts select the Parcelable and Serializable putExtra overloads, because a bare
            // null would be ambiguous.
            intent.putExtra("prize", null as Parcelable?)
            intent.putExtra("isClaimed", null as Serializable?)
            activity.startActivity(intent)
            // Called after startActivity so the slide animation applies to that launch.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }
}
