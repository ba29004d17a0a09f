/*
 * Sends a mark-seen request for the given id through the creation repository.
 */
package io.vallazo.creation.ui.ai_dialog

import io.vallazo.network.data.MarkSeenRequestModel

internal suspend fun AiImageGenerationFragmentViewModel.markSeenInPopulate4(id: String) {
    creationRepository.markSeenRequest(MarkSeenRequestModel(id))
}
