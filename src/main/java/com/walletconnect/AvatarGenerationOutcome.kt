package com.walletconnect

import io.vallazo.creation.ui.ai_dialog.ai_avatar.data.GenerateAvatarData

/** What the avatar generation sheet hands back: the picked avatar's path and what it was made from. */
data class AvatarGenerationOutcome(val imagePath: String?, val generationData: GenerateAvatarData?)
