/*
 * Applies PollFailureUpdate, which stops loading and sets a generation error.
 */
package io.vallazo.creation.ui.ai_dialog

internal suspend fun AiImageGenerationFragmentViewModel.pollResponseFailure() {
    updateViewState(PollFailureUpdate)
}
