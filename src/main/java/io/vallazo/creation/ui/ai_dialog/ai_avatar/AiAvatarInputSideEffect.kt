package io.vallazo.creation.ui.ai_dialog.ai_avatar

import io.vallazo.network.data.GetRandomInspirationResponseModel

/** One-off events of the AI avatar prompt screen. */
sealed interface AiAvatarInputSideEffect : com.walletconnect.AiAvatarInputPromptFragmentViewSideEffect {
    /** The AI prompt suggestions changed. */
    object PromptsUpdated : AiAvatarInputSideEffect

    /** A random inspiration prompt arrived. */
    data class Inspiration(val response: GetRandomInspirationResponseModel) : AiAvatarInputSideEffect

    /** The face photo became the default avatar face. */
    object DefaultAvatarUpdated : AiAvatarInputSideEffect

    data class SetAsDefaultSuccess(val url: String?) : AiAvatarInputSideEffect

    object SetAsDefaultFailure : AiAvatarInputSideEffect

    object Unauthorized : AiAvatarInputSideEffect

    data class EnhancedPrompt(val prompt: String) : AiAvatarInputSideEffect

    data class EnhancedPromptFailed(val prompt: String) : AiAvatarInputSideEffect
}
