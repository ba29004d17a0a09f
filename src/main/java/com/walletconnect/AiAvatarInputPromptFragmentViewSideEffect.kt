package com.walletconnect

import io.vallazo.creation.ui.ai_dialog.ai_avatar.AiAvatarInputSideEffect

/**
 * What the AI avatar prompt screen's side-effect handler takes: the view model's side effects
 * (AiAvatarInputSideEffect) and the inspirations (InspirationItem).
 */
interface AiAvatarInputPromptFragmentViewSideEffect

/** The prompt screen's side effects without data, under the names the side-effect handler reads. */
object AiAvatarSideEffects {
    /** The prompt list grew: scroll it to its last entry. */
    @JvmField
    val ScrollToBottom: AiAvatarInputPromptFragmentViewSideEffect = AiAvatarInputSideEffect.PromptsUpdated

    /** The face photo could not be uploaded. */
    object UploadError : AiAvatarInputPromptFragmentViewSideEffect
}
