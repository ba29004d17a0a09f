/*
 * Rebuilds a contest card from a Parcel by reading four fields in a fixed order, which has to
 * match the order in which they were written.
 */
package io.vallazo.ui.gamification.contest

import android.os.Parcel
import android.os.Parcelable

import io.vallazo.ui.gamification.data.MatchListResponseModel

class ContestCardDataCreator : Parcelable.Creator<ContestAdapterData.ContestCardData> {
    override fun createFromParcel(parcel: Parcel): ContestAdapterData.ContestCardData {
        // A nonzero int reads as true. A null state string throws at !!, and a name that is not in
        // MatchState makes valueOf throw.
        return ContestAdapterData.ContestCardData(
            MatchListResponseModel.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            ContestTabFragment.ContestCardTranslation.CREATOR.createFromParcel(parcel),
            MatchState.valueOf(parcel.readString()!!)
        )
    }

    override fun newArray(size: Int): Array<ContestAdapterData.ContestCardData?> {
        return arrayOfNulls(size)
    }
}
