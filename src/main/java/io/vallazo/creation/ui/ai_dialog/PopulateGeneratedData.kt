/*
 * Replaces the shown images with the given list through PopulateDataUpdate, which also ends
 * loading and clears errors.
 */
package io.vallazo.creation.ui.ai_dialog

import com.walletconnect.GeneratedImageData
import com.walletconnect.hk3

internal suspend fun AiImageGenerationFragmentViewModel.populateGeneratedData(generatedImageDataList: List<hk3>) {
    updateViewState(PopulateDataUpdate(generatedImageDataList))
}
