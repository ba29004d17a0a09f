package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.GeneratedImageData

/**
 * An empty list is passed on as is, without a check.
 */
internal suspend fun AiImageGenerationFragmentViewModel.populateGeneratedData(generatedImageDataList: List<GeneratedImageData>) {
    updateViewState(PopulateDataUpdate(generatedImageDataList))
}
