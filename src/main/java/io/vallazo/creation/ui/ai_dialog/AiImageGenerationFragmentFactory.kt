/*
 * Creates an AiImageGenerationFragment and stores its inputs in an argument Bundle under fixed
 * string keys, so the fragment must read them back with the same keys.
 */
package io.vallazo.creation.ui.ai_dialog

import android.os.Bundle
import io.vallazo.network.data.ResultMediaGenerationResponseModel

object AiImageGenerationFragmentFactory {
    @JvmStatic
    fun newInstance(
        prompt: String,
        effect: String?,
        width: Int,
        height: Int,
        requestId: String?,
        recentData: List<ResultMediaGenerationResponseModel?>?,
    ): AiImageGenerationFragment {
        val fragment = AiImageGenerationFragment()
        val args = Bundle()
        args.putString("prompt", prompt)
        args.putString("effect", effect)
        args.putInt("width", width)
        args.putInt("height", height)
        args.putString("requestId", requestId)
        // The possibly null recent list is wrapped in RecentGeneratedData so it can be stored as a
        // single Parcelable.
        args.putParcelable(
            "recentData",
            AiImageGenerationFragment.RecentGeneratedData(recentData),
        )
        fragment.arguments = args
        return fragment
    }
}
