/*
 * Rebuilds `RecentAvatarGeneratedData` from a Parcel. The reads must match the writer's order: an
 * int flag, then a size, then each element.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.os.Parcel
import android.os.Parcelable
import io.vallazo.network.data.ResultAiAvatarResponseModel

class RecentAvatarGeneratedDataCreator : Parcelable.Creator<AiAvatarGenerationFragment.RecentAvatarGeneratedData> {

    override fun createFromParcel(parcel: Parcel): AiAvatarGenerationFragment.RecentAvatarGeneratedData {
        val readInt: Int = parcel.readInt()
        val recentGeneratedAvatarList: ArrayList<ResultAiAvatarResponseModel>? =
            if (readInt == 0) {
                null
            } else {
                val size = parcel.readInt()
                val createTypedArrayList = ArrayList<ResultAiAvatarResponseModel>(size)
                repeat(size) { createTypedArrayList.add(ResultAiAvatarResponseModel.CREATOR.createFromParcel(parcel)) }
                createTypedArrayList
            }
        return AiAvatarGenerationFragment.RecentAvatarGeneratedData(recentGeneratedAvatarList)
    }

    override fun newArray(size: Int): Array<AiAvatarGenerationFragment.RecentAvatarGeneratedData?> {
        return arrayOfNulls(size)
    }

}
