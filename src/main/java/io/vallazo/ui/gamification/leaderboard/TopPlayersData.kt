package io.vallazo.ui.gamification.leaderboard

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.MultiTypeParcelCreator2
import io.vallazo.ui.gamification.data.PlayersResponse

data class TopPlayersData(val list: List<PlayersResponse>): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Count first, then each entry in list order; a reader must consume them in exactly that
        // sequence.
        out.writeInt(list.size)
        for (response in list) {
            response.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = MultiTypeParcelCreator2(1) as Parcelable.Creator<TopPlayersData>
    }
}
