package io.vallazo.ui.gamification.contest

import android.os.Parcel
import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import io.vallazo.ui.gamification.data.QuizGameResponseModel
import kotlinx.parcelize.parcelableCreator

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
        // Reads what writeToParcel wrote: the model, then the flag as an int (nonzero is true). It reads
        // as the shared MultiTypeParcelCreator2's type 0 does.
        @JvmField
        val CREATOR: Parcelable.Creator<ContestQuizCardData> = object : Parcelable.Creator<ContestQuizCardData> {
            override fun createFromParcel(parcel: Parcel) =
                ContestQuizCardData(parcelableCreator<QuizGameResponseModel>().createFromParcel(parcel), parcel.readInt() != 0)
            override fun newArray(size: Int): Array<ContestQuizCardData?> = arrayOfNulls(size)
        }
    }
}
