package com.walletconnect

import android.net.Uri

/** One-off events of the AI image generation screen. */
sealed interface AiAvatarGenerationUiEvent {
    /** The generation was refused or failed. */
    object GenerationFailed : AiAvatarGenerationUiEvent

    /** The first generated images were shown. */
    object FirstResultsShown : AiAvatarGenerationUiEvent

    /** The selected image was saved to the gallery at this uri. */
    data class ImageSaved(val uri: Uri?) : AiAvatarGenerationUiEvent
}
