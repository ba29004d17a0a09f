package io.vallazo.creation.ui.ai_dialog

import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.aj8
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
                // The loop stops only when i equals size exactly, so it relies on the returned
                // index reaching size.
                i = aj8.b(ResultMediaGenerationResponseModel.CREATOR, parcel, list, i, 1)
            }
        }
        return AiImageGenerationFragment.RecentGeneratedData(list)
    }

    override fun newArray(size: Int): Array<AiImageGenerationFragment.RecentGeneratedData?> {
        return arrayOfNulls(size)
    }
}
