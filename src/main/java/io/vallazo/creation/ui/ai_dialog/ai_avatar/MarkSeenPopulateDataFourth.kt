package io.vallazo.creation.ui.ai_dialog.ai_avatar

import io.vallazo.network.data.MarkSeenRequestModel
import io.vallazo.repository.module_repo.ModuleRepository

/**
 * Same body as markSeenPopulateData; the id is passed unchanged.
 */
internal suspend fun AiAvatarGenerationFragmentViewModel.markSeenPopulateDataFourth(id: String) {
	(repository as ModuleRepository).markSeen(MarkSeenRequestModel(id))
}
