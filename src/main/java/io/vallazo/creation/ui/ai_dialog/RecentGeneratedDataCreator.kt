package io.vallazo.creation.ui.ai_dialog

import android.os.Parcel
import android.os.Parcelable
import io.vallazo.network.data.ResultMediaGenerationResponseModel

class RecentGeneratedDataCreator : Parcelable.Creator<AiImageGenerationFragment.RecentGeneratedData?> {
    override fun createFromParcel(parcel: Parcel): AiImageGenerationFragment.RecentGeneratedData {
        val list: ArrayList<ResultMediaGenerationResponseModel?>?
        if (parcel.readInt() == 0) {
            list = null
        } else {
            val size = parcel.readInt()
            list = ArrayList(size)
            var i = 0
            // Each step reads one model from the parcel into the list
            while (i != size) {
                // Each element is a null flag followed, when not null, by the model.
                list.add(if (parcel.readInt() == 0) null else ResultMediaGenerationResponseModel.CREATOR.createFromParcel(parcel))
                i++
            }
        }
        return AiImageGenerationFragment.RecentGeneratedData(list)
    }

    override fun newArray(size: Int): Array<AiImageGenerationFragment.RecentGeneratedData?> {
        return arrayOfNulls(size)
    }
}
