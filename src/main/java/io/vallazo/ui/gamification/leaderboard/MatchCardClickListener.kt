/*
 * Handles clicks on a match card, choosing the action from the integer actionType given at
 * construction. 1 shows the prize sheet, and 2 shares a contest invite link and logs a share
 * event. 3 and 4 select the match in the activity, and 0 or any other value opens the contest name
 * picker. Each case reads the card's MatchListResponseModel and the activity's viewModel when
 * clicked.
 */
package io.vallazo.ui.gamification.leaderboard

import android.content.Intent
import android.view.View
import com.walletconnect.PrizeSheetTranslationData
import com.walletconnect.AnalyticsDispatcher
import com.walletconnect.PrizeDetailsSheet
import io.vallazo.R
import io.vallazo.commons.IntentVariables.LeaderboardUpdateNameType
import io.vallazo.data.log.analytics.events.CommonEvents
import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.data.Prizes
import com.walletconnect.ej3

class MatchCardClickListener(private var matchModel: MatchListResponseModel, private var activity: LeaderBoardActivity, private var actionType: Int) :
    View.OnClickListener {

    /**
     * Same as the primary constructor with the first two arguments in swapped order, so either
     * order can be used at call sites.
     */
    constructor(activity: LeaderBoardActivity, matchModel: MatchListResponseModel, actionType: Int) : this(matchModel, activity, actionType)

    override fun onClick(p0: View?) {
        when (actionType) {
            1 -> {
                // The cast of prizes to List<Prizes> is unchecked, so a non-list or null value
                // fails here. The sheet gets the prizes, ranks and close labels from resources and
                // an empty callback.
                PrizeDetailsSheet.show(
                    activity.binding.gamificationCardLayout.rewardsIcon.context, matchModel.prizes as List<Prizes>, ej3(
                        activity.getString(R.string.gamification_prize_details_shet_prizes),
                        activity.getString(R.string.gamification_prize_details_shet_ranks),
                        activity.getString(R.string.gamification_prize_details_shet_prizes),
                        activity.getString(R.string.gamification_prize_details_shet_close)
                    ), activity.analyticsLogger, {}
                )
            }

            2 -> {
                // Builds the link from sport name, match id and contest id, using -1 when there is
                // no contest. For example, sport "cricket", id 12 and no contest give
                // ".../leaderboard/cricket/match/12/contest/-1/".
                val message = String.format(
                    activity.getString(R.string.gamification_invite_friends_private_contest),
                    "https://www.fanclub.example/sports/leaderboard/" + activity.viewModel.sportName + "/match/" + matchModel.id + "/contest/" + (matchModel.contest?.contestId?.toInt() ?: -1) + "/",
                    "android_app"
                )
                // Any failure to start the chooser is swallowed, and the share event below is
                // logged whether or not sharing started.
                try {
                    val sharingIntent = Intent()
                    sharingIntent.action = Intent.ACTION_SEND
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, message)
                    sharingIntent.type = "text/plain"
                    activity.startActivity(Intent.createChooser(sharingIntent, activity.getString(R.string.share_text)))
                } catch (e: Exception) {

                }
                (activity.analyticsLogger as AnalyticsDispatcher).logEvent(
                    CommonEvents.CommonShareEvent, mapOf<String, Any?>(
                        "content_type" to "contest",
                        "method" to "others",
                        "id" to matchModel.contest?.contestId,
                        "type" to matchModel.type,
                        "content_name" to "invite_contest_leaderboard"
                    )
                )
            }

            // Both values do the same thing.
            3, 4 -> {
                activity.onMatchSelected(matchModel)
            }

            0 -> {
                // Nothing happens when the contest or its id is null. The !! on playInstance
                // throws if userLeaderBoard or its playInstance is null.
                matchModel.contest?.contestId?.toInt()?.let {
                    activity.showNamePickerDialog(
                        activity, LeaderboardUpdateNameType.Contest.type, activity.viewModel.lastPageRequested, matchModel.userLeaderBoard?.playInstance!!,
                        matchModel.contest?.contestName, it
                    )
                }
            }

            else -> {
                // Identical to case 0, so any unlisted actionType also opens the contest name
                // picker.
                matchModel.contest?.contestId?.toInt()?.let {
                    activity.showNamePickerDialog(
                        activity, LeaderboardUpdateNameType.Contest.type, activity.viewModel.lastPageRequested, matchModel.userLeaderBoard?.playInstance!!,
                        matchModel.contest?.contestName, it
                    )
                }
            }
        }
    }
}
