package com.walletconnect

/**
 * recentGenerations may be null, unlike aiGeneratedPrompts; the three loading flags are set
 * independently.
 */
data class AiPromptInputFragmentViewState(
    val loading: Boolean,
    val recentLoading: Boolean,
    val loadingAiPrompt: Boolean,
    val recentGenerations: List<RecentGeneration>?,
    val aiGeneratedPrompts: List<AiGeneratedPrompt>,
    val resultFromChatGeneration: Boolean,
) : ViewState
