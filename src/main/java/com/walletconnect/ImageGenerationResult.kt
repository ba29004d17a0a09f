package com.walletconnect

/** What the AI image sheet hands back to its parent: the prompt and the saved image's full path. */
data class ImageGenerationResult(val prompt: String?, val fullPath: String?)
