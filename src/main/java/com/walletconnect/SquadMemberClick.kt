package com.walletconnect

import android.view.View
import io.vallazo.ui.gamification.data.PlayersResponse

/** A tap on a squad member's picture: the member goes to the list's callback. */
class SquadMemberClick(
    private val callback: (PlayersResponse) -> Unit,
    private val player: PlayersResponse,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        callback(player)
    }
}
