/*
 * Callable handler that shows a contest card for a clicked match on the leaderboard activity.
 */
package io.vallazo.ui.gamification.leaderboard

import io.vallazo.ui.gamification.contest.buildCardTranslation
import io.vallazo.ui.gamification.data.MatchListResponseModel

class ContestCardClickHandler(private val activity: LeaderBoardActivity) :
    (MatchListResponseModel) -> Unit {
    override fun invoke(match: MatchListResponseModel) {
        // Translations are rebuilt from the activity on every invocation.
        val trans = buildCardTranslation(activity)
        activity.showContestCard(match, trans)
    }
}
