/*
 * An AvatarGenerationResult carrying GenerateAvatarData and a Pair of two Int sizes.
 */
package com.walletconnect

import io.vallazo.creation.ui.ai_dialog.ai_avatar.data.GenerateAvatarData

data class GenerateAvatarSideEffect(
    val data: GenerateAvatarData,
    val size: Pair<Int, Int>
) : AvatarGenerationResult
