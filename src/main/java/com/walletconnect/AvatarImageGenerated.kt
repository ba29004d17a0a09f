package com.walletconnect

/** An avatar image was made and saved; the sheet hands both paths to its caller. */
data class AvatarImageGenerated(val fullPath: String, val previewPath: String) : AvatarGenerationResult
