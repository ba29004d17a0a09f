package com.walletconnect

/** The AI avatar generation screen: loading, the error shown, the generated images, done, uploading. */
data class AiAvatarGenerationScreenViewState(
    val isLoading: Boolean,
    val error: GenerationError?,
    val generatedImages: List<GeneratedImageData>,
    val isSuccess: Boolean,
    val isUploading: Boolean,
    /** The notice shown over the screen (IdleStateIntent / ResetStateIntent). */
    val showNotice: Boolean = false,
    /** The recent generations shown beside the results and whether they are being filled in. */
    val recentData: io.vallazo.creation.ui.ai_dialog.ai_avatar.RecentGenerationData =
        io.vallazo.creation.ui.ai_dialog.ai_avatar.RecentGenerationData()
) : ViewState
