/*
 * Click listener that opens the leaderboard activity's name picker, for a user name when kind is 0
 * and for a squad name otherwise, passing the last requested page and the item's play instance.
 */
package com.walletconnect

import android.view.View
import io.vallazo.commons.IntentVariables
import io.vallazo.ui.gamification.data.UserLeaderboardResponseModel
import io.vallazo.ui.gamification.leaderboard.LeaderBoardActivity

internal class LeaderboardClickListener2(
    private val activity: LeaderBoardActivity,
    private val item: UserLeaderboardResponseModel?,
    private val kind: Int
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        with(activity) {
            when (kind) {
                0 -> {
                    // Throws if item or its playInstance is null; after the !!, item is smart-cast
                    // so userName reads directly.
                    showNamePickerDialog(
                        this, IntentVariables.LeaderboardUpdateNameType.User.type, viewModel.lastPageRequested,
                        item?.playInstance!!, item.userName, -1
                    )
                }
                else -> {
                    // Here item!! throws on a null item before playInstance is checked.
                    showNamePickerDialog(
                        this, IntentVariables.LeaderboardUpdateNameType.Team.type,
                        viewModel.lastPageRequested, item!!.playInstance!!, item.squadName, -1
                    )
                }
            }
        }
    }

}
