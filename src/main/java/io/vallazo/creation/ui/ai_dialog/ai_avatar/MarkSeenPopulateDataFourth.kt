/*
 * Sends a mark-seen request for the given id through the creation repository.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import io.vallazo.network.data.MarkSeenRequestModel

internal suspend fun AiAvatarGenerationFragmentViewModel.markSeenPopulateDataFourth(id: String) {
	iCreationRepository.markSeenRequest(MarkSeenRequestModel(id))
}
