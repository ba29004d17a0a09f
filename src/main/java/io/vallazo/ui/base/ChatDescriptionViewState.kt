package io.vallazo.ui.base

import io.vallazo.network.data.ResultChatAiResponseModel

/**
 * The state of [ChatDescriptionBaseViewModel]: the generated descriptions and the flags the screens
 * show them by (isGenerating while a request runs, isLoaded to show the list, isLoading for the
 * progress bar).
 */
data class ChatDescriptionViewState(
    val isGenerating: Boolean,
    val items: MutableList<ResultChatAiResponseModel>,
    val isLoaded: Boolean,
    val isLoading: Boolean,
)
