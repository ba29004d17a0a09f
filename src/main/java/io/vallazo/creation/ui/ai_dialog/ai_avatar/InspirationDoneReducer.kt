package io.vallazo.creation.ui.ai_dialog.ai_avatar

import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.AiAvatarInputState

internal object InspirationDoneReducer : (SimpleContext<AiAvatarInputState>) -> AiAvatarInputState {
    override fun invoke(context: SimpleContext<AiAvatarInputState>): AiAvatarInputState {
        // Clears the prompt spinner set when the request started, whatever the request returned.
        return context.state.copy(
            loadingAiPrompt = false,
            resultFromChatGeneration = false
        )
    }
}
