/*
 * Pairs a result URL with the optional data of the avatar generation behind it.
 */
package com.walletconnect

import io.vallazo.creation.ui.ai_dialog.ai_avatar.data.GenerateAvatarData

data class AiAvatarGenerationResult(
    val url: String,
    val generationData: GenerateAvatarData?
)
