package io.vallazo.ui.gamification.contest

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import com.walletconnect.MultiTypeParcelCreator2
import io.vallazo.ui.gamification.data.QuizGameResponseModel

@Keep
data class ContestQuizCardData(
    val contestData: QuizGameResponseModel,
    val isCompleted: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written as contestData, then the flag; the reading side must follow this order.
        contestData.writeToParcel(out, flags)
        // The flag is stored as an int: 1 for true, 0 for false.
        out.writeInt(if (isCompleted) 1 else 0)
    }

    companion object {
        // Shared creator; type 0 builds ContestQuizCardData.
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ContestQuizCardData> =
            MultiTypeParcelCreator2(0) as Parcelable.Creator<ContestQuizCardData>
    }
}
