/*
 * Restarts polling for the model's stored request id; does nothing when none is set.
 */
package io.vallazo.creation.ui.ai_dialog

fun resumePendingRequest(
    model: AiImageGenerationFragmentViewModel
) {
    model.requestId?.let { model.pollResponse(it) }
}
