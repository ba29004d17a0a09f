/*
 * Wraps a list of PlayersResponse so it can travel in a Parcel: writeToParcel puts the size, then
 * each entry in list order, and CREATOR reads them back the same way, so both sides must keep that
 * layout.
 */
package io.vallazo.ui.gamification.leaderboard

import android.os.Parcel
import android.os.Parcelable
import io.vallazo.ui.gamification.data.PlayersResponse

data class TopPlayersData(val list: List<PlayersResponse>): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(list.size)
        for (response in list) {
            response.writeToParcel(out, flags)
        }
    }

    companion object {
        // Reads the count, then that many entries, as the shared MultiTypeParcelCreator2's type 1 does.
        @JvmField
        val CREATOR: Parcelable.Creator<TopPlayersData> = object : Parcelable.Creator<TopPlayersData> {
            override fun createFromParcel(parcel: Parcel): TopPlayersData {
                val size = parcel.readInt()
                // Pre-sizes the list to the read count; an empty list writes 0 and reads back as
                // an empty list.
                val data = ArrayList<PlayersResponse>(size)
                for (i in 0 until size) {
                    data.add(PlayersResponse.CREATOR.createFromParcel(parcel))
                }
                return TopPlayersData(data)
            }
            override fun newArray(size: Int): Array<TopPlayersData?> = arrayOfNulls(size)
        }
    }
}
