/*
 * Reducer that puts in the given list of generated images, ends loading and clears any error,
 * leaving the other view state fields as they were.
 */
package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.AiImageGenerationViewState
import com.walletconnect.GeneratedImageData

internal class PopulateDataUpdate(private val generatedImageDataList: List<GeneratedImageData>) : (AiImageGenerationViewState) -> AiImageGenerationViewState {
    override fun invoke(it: AiImageGenerationViewState): AiImageGenerationViewState {
        return it.copy(isLoading = false, error = null, generatedImages = generatedImageDataList)
    }
}
