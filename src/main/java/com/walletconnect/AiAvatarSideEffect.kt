package com.walletconnect

/** One-off events of the AI avatar generation screen. */
sealed interface AiAvatarSideEffect {
    /** Uploading the face photo or setting it as the default face failed. */
    object UploadFailed : AiAvatarSideEffect

    /** The generation was refused (invalid prompt, explicit content, too many requests). */
    object GenerationRejected : AiAvatarSideEffect

    /** The generated avatars were shown. */
    object ResultsShown : AiAvatarSideEffect

    /** The selected avatar was saved to the gallery at this uri. */
    data class ImageSaved(val uri: android.net.Uri?) : AiAvatarSideEffect {
        /** uri under the name first-commit callers read, where it is never null (a save that succeeded). */
        val a: android.net.Uri get() = checkNotNull(uri) { "ImageSaved without a uri" }
    }
}
