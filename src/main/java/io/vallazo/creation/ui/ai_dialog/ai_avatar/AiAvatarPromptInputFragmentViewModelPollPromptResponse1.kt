package io.vallazo.creation.ui.ai_dialog.ai_avatar

import kotlinx.coroutines.CoroutineScope

/**
 * The chat enhancement's poll, as the enhancement launches it: polls [requestId]'s result into the
 * prompt list at [index] (pollPromptResponse).
 */
class AiAvatarPromptInputFragmentViewModelPollPromptResponse1(
    private val viewModel: AiAvatarPromptInputFragmentViewModel,
    private val requestId: String?,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        pollPromptResponse(viewModel, requestId, index)
    }
}
