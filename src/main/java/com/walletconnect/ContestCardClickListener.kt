/*
 * Forwards a click to callback with the card's data and index; every kind branch makes the same
 * call, so kind does not change what happens.
 */
package com.walletconnect

import android.view.View
import io.vallazo.ui.gamification.contest.ContestQuizCardData

class ContestCardClickListener(
    val callback: Function2<ContestQuizCardData, Int, Unit>,
    val data: ContestQuizCardData,
    val index: Int,
    val kind: Int // 0: leaderboard, 1 and 2: play, else: claim
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> callback.invoke(data, index)
            1 -> callback.invoke(data, index)
            2 -> callback.invoke(data, index)
            else -> callback.invoke(data, index)
        }
    }
}
