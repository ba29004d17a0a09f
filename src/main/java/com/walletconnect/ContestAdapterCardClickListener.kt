/*
 * Forwards a click on a contest card to a callback, passing the card's data and its position. Each
 * listener is built for one card, with those values fixed when it is constructed.
 */
package com.walletconnect

import android.view.View
import io.vallazo.ui.gamification.contest.ContestAdapterData

class ContestAdapterCardClickListener(
    val clickCallback: (ContestAdapterData.ContestCardData, Int) -> Unit,
    val data: ContestAdapterData.ContestCardData,
    val contestCardPos: Int,
    val clickType: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Every branch, 0 through 7 and the fallback, makes the same call, so the click behaves
        // the same for any clickType value.
        when (clickType) {
            0 -> {
                clickCallback(data, contestCardPos)
            }

            1 -> {
                clickCallback(data, contestCardPos)
            }

            2 -> {
                clickCallback(data, contestCardPos)
            }

            3 -> {
                clickCallback(data, contestCardPos)
            }

            4 -> {
                clickCallback(data, contestCardPos)
            }

            5 -> {
                clickCallback(data, contestCardPos)
            }

            6 -> {
                clickCallback(data, contestCardPos)
            }

            7 -> {
                clickCallback(data, contestCardPos)
            }

            else -> {
                clickCallback(data, contestCardPos)
            }

        }
    }
}
