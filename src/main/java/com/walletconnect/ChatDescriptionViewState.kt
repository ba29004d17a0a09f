/*
 * Immutable view-state snapshot: two loading flags, prompt strings, and a result flag.
 */
package com.walletconnect

internal data class ChatDescriptionViewState(
    val loading: Boolean,
    val aiGeneratedPrompts: List<String>,
    val resultFromChatGeneration: Boolean,
    val requestLoading: Boolean,
) : ViewState
