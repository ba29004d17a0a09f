/*
 * Rebuilds TeamDisplayData from a Parcel by reading its two nullable fields in a fixed order,
 * first the match leaderboard and then the user leaderboard. Each field starts with an int flag: 0
 * gives null, and any other value reads the object with its creator. The writer must use the same
 * order and flags.
 */
package io.vallazo.ui.gamification.tem_display

import android.os.Parcel
import android.os.Parcelable
import io.vallazo.ui.gamification.data.MatchLeaderboardResponseModel
import io.vallazo.ui.gamification.data.UserLeaderboardResponseModel
import kotlinx.parcelize.parcelableCreator

class TeamDisplayDataCreator : Parcelable.Creator<TeamDisplayActivity.TeamDisplayData> {
    override fun createFromParcel(parcel: Parcel): TeamDisplayActivity.TeamDisplayData {
        return TeamDisplayActivity.TeamDisplayData(
            parcel.run { if (readInt() == 0) null else parcelableCreator<MatchLeaderboardResponseModel>().createFromParcel(this) },
            parcel.run { if (readInt() == 0) null else UserLeaderboardResponseModel.CREATOR.createFromParcel(this) },
        )
    }

    /**
     * Returns an array of the requested size with every slot null, as Parcelable.Creator requires.
     */
    override fun newArray(size: Int): Array<TeamDisplayActivity.TeamDisplayData?> {
        return arrayOfNulls(size)
    }
}
