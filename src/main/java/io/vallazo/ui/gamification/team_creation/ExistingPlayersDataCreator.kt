/*
 * Rebuilds TeamCreationActivity.ExistingPLayersData from a Parcel. It reads an Int count, then
 * that many PlayersResponse entries in order through PlayersResponse.CREATOR, so the writing side
 * must put the count first.
 */
package io.vallazo.ui.gamification.team_creation

import android.os.Parcel
import android.os.Parcelable
import io.vallazo.ui.gamification.data.PlayersResponse

object ExistingPlayersDataCreator : Parcelable.Creator<TeamCreationActivity.ExistingPLayersData> {
    override fun createFromParcel(parcel: Parcel): TeamCreationActivity.ExistingPLayersData {
        val size = parcel.readInt()
        val players = ArrayList<PlayersResponse>(size)
        var index = 0
        // Reads exactly size entries in parcel order; a count of zero gives an empty list.
        while (index != size) {
            players.add(PlayersResponse.CREATOR.createFromParcel(parcel))
            index++
        }
        return TeamCreationActivity.ExistingPLayersData(players)
    }

    override fun newArray(size: Int): Array<TeamCreationActivity.ExistingPLayersData?> {
        return arrayOfNulls(size)
    }
}
