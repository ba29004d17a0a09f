/*
 * Holds one immutable snapshot of the team display screen's state: a loading flag, the passed-in
 * data, the first player kept apart from the player list, the match, the prize, the claim flag and
 * a remaining-time count.
 */
package io.vallazo.ui.gamification.tem_display

import com.walletconnect.ViewState
import io.vallazo.ui.gamification.data.MatchListResponseModel
import io.vallazo.ui.gamification.data.PlayersResponse
import io.vallazo.ui.gamification.data.Prizes
import com.walletconnect.fl9

data class TeamDisplayScreenViewState(
    val loading: Boolean,
    val teamDisplayData: TeamDisplayActivity.TeamDisplayData?,
    val firstPlayerData: PlayersResponse?,
    val list: List<PlayersResponse>,
    val matchListResponseModel: MatchListResponseModel?,
    val prize: Prizes?,
    val isClaimed: Int?,
    val remainingTime: Long
) : fl9
