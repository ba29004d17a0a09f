/*
 * Reacts to a result returned to TeamDisplayActivity from a screen it launched, and does nothing
 * unless the result code is RESULT_OK. The values it reads come from the activity's own launch
 * intent, not from the result's data. Kind 0 passes the stored leaderboard data, prize, claim flag
 * and match to viewModel.loadPlayersData. Any other kind starts PrizeClaimActivity through
 * prizeClaimLauncher with the stored prize.
 */
package io.vallazo.ui.gamification.tem_display

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.data.Prizes
import io.vallazo.ui.gamification.prize_claim.PrizeClaimActivity

class TeamDisplayResultCallback(
    val activity: TeamDisplayActivity,
    val kind: Int,
) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(o: ActivityResult) {
        val result = o as ActivityResult
        when (kind) {
            // Reload the players of the team shown on this screen
            0 -> {
                activity.apply {
                    if (result.resultCode == Activity.RESULT_OK) {
                        val data = intent.getParcelableExtra<TeamDisplayActivity.TeamDisplayData>("userLeaderboardResponseModel")
                        val prize = intent.getParcelableExtra<Prizes>("prize")
                        // A missing extra gives null, and a stored value that is not an Int throws
                        // ClassCastException.
                        val isClaimed = intent.getSerializableExtra("isClaimed") as Int?
                        val matchListResponseModel =
                            intent.getParcelableExtra<MatchListResponseModel>("matchListResponseModel")
                        // Any of the four arguments can be null when its extra is absent.
                        viewModel.loadPlayersData(data, prize, isClaimed, matchListResponseModel)
                    }
                }
            }
            // Open the prize claim screen for the prize passed to this screen
            else -> {
                activity.apply {
                    if (result.resultCode == Activity.RESULT_OK) {
                        val prizes: Prizes? = intent.getParcelableExtra("prize")
                        // If there is no prize extra, nothing is launched.
                        prizes?.let {
                            // This local intent hides the activity's intent and carries only the
                            // prize.
                            val intent = Intent(activity, PrizeClaimActivity::class.java)
                            intent.putExtra("prize", it)
                            prizeClaimLauncher.launch(intent)
                        }
                    }
                }
            }
        }
    }
}
