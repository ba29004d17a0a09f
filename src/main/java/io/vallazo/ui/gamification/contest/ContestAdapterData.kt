/*
 * Defines the parcelable list items for the contest adapter, each tagged with its view type. The
 * card item writes its match data, completed flag, translation and match state in a fixed order
 * that its creator must read back in the same order.
 */
package io.vallazo.ui.gamification.contest

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import io.vallazo.ui.gamification.data.MatchListResponseModel

@Keep
sealed class ContestAdapterData(val type: ContestAdapterViewType) : Parcelable {

    @Keep
    data class ContestCardData(
        val contestData: MatchListResponseModel,
        val isCompleted: Boolean,
        val contestCardTranslation: ContestTabFragment.ContestCardTranslation,
        val matchState: MatchState,
    ) : ContestAdapterData(ContestAdapterViewType.CONTEST_CARD) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            contestData.writeToParcel(out, flags)
            // The Boolean is written as an int, 1 for true and 0 for false.
            out.writeInt(if (isCompleted) 1 else 0)
            contestCardTranslation.writeToParcel(out, flags)
            // The enum is stored by its name, so renaming a MatchState constant breaks reading
            // parcels written before the rename.
            out.writeString(matchState.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ContestCardData> =
                ContestCardDataCreator()
        }
    }
}
