/*
 * Wraps the id in MarkSeenRequestModel and sends it to the creation repository.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import io.vallazo.network.data.MarkSeenRequestModel

internal suspend fun AiAvatarGenerationFragmentViewModel.markSeenPopulateData(id: String) {
	iCreationRepository.markSeenRequest(MarkSeenRequestModel(id))
}
