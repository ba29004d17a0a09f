/*
 * Returns the view state to idle through GenerationIdleReducer after a polling error.
 */
package io.vallazo.creation.ui.ai_dialog

internal suspend fun AiImageGenerationFragmentViewModel.pollResponseError() {
    updateViewState(GenerationIdleReducer)
}
