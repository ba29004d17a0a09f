package com.walletconnect

/** One-off events of the text-to-image sheet. */
interface AiToImageScreenSideEffect

/** An image was made and saved; the sheet hands both paths to its caller. */
data class ImageGeneratedSideEffect(val fullPath: String, val previewPath: String) : AiToImageScreenSideEffect
