package com.walletconnect

/** The AI image generation screen: loading, the error shown, the generated images and the tips. */
data class AiImageGenerationViewState(
    val isLoading: Boolean,
    val error: GenerationError?,
    val generatedImages: List<GeneratedImageData>,
    val tips: GenerationTips,
    val isSuccess: Boolean
) : ViewState
