/*
 * Immutable screen state for the AI prompt input view, used as its ViewState.
 */
package com.walletconnect

import io.vallazo.network.data.ResultChatAiResponseModel
import io.vallazo.network.data.ResultMediaGenerationResponseModel

data class AiPromptInputFragmentViewState(
    val loading: Boolean,
    val recentLoading: Boolean,
    val loadingAiPrompt: Boolean,
    val recentGenerations: List<List<ResultMediaGenerationResponseModel>?>?,
    val aiGeneratedPrompts: List<ResultChatAiResponseModel>,
    val resultFromChatGeneration: Boolean,
) : ViewState
