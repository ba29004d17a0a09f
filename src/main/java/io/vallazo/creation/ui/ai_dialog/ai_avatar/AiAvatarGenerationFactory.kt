/*
 * Builds an AiAvatarGenerationFragment and puts its inputs in the argument Bundle under the keys
 * generationData, width, height, requestId and recentData. The framework keeps fragment arguments
 * when the fragment is re-created. requestId may be null, and the possibly null recent list is
 * wrapped in RecentAvatarGeneratedData so it can be stored as one Parcelable.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import android.os.Bundle
import io.vallazo.network.data.ResultAiAvatarResponseModel
import io.vallazo.creation.ui.ai_dialog.ai_avatar.data.GenerateAvatarData

object AiAvatarGenerationFactory {

    fun newInstance(
        generateAvatarData: GenerateAvatarData,
        width: Int,
        height: Int,
        requestId: String?,
        recentGeneratedImagesList: List<ResultAiAvatarResponseModel>?,
    ): AiAvatarGenerationFragment {
        val fragment = AiAvatarGenerationFragment()
        val bundle = Bundle()
        bundle.putParcelable("generationData", generateAvatarData)
        bundle.putInt(
            "width", width
        )
        bundle.putInt(
            "height", height
        )
        bundle.putString(
            "requestId", requestId
        )

        bundle.putParcelable(
            "recentData", AiAvatarGenerationFragment.RecentAvatarGeneratedData(
                recentGeneratedImagesList
            )
        )
        fragment.arguments = bundle
        return fragment
    }

}
