/*
 * Reducer that returns a copy of the state with loadingAiPrompt set to true and
 * resultFromChatGeneration cleared, leaving every other field as it was.
 */
package io.vallazo.creation.ui.ai_dialog.ai_avatar

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.AiAvatarInputState

object AiAvatarPromptInputFragmentViewModelGetInspiration111 : Function1<SimpleContext<AiAvatarInputState>, AiAvatarInputState> {
    override fun invoke(simpleContext: SimpleContext<AiAvatarInputState>): AiAvatarInputState {
        return simpleContext.state.copy(loadingAiPrompt = true, resultFromChatGeneration = false)
    }
}
