/*
 * Callable handler that opens the activity's zoom dialog for a player's image.
 */
package io.vallazo.ui.gamification.leaderboard

import io.vallazo.commons.AppUtils
import io.vallazo.ui.gamification.data.PlayersResponse

class PlayerImageLoader(private val activity: LeaderBoardActivity) :
    (PlayersResponse) -> Unit {
    override fun invoke(player: PlayersResponse) {
        // A player without an image still opens the dialog, with null passed to getMediaUrl.
        activity.showImageZoomDialog(
            AppUtils.getMediaUrl(player.playerImage?.assetRelUrl, false),
            false
        )
    }
}
