package com.walletconnect

import io.vallazo.network.data.ResultAiAvatarResponseModel
import io.vallazo.network.data.ResultChatAiResponseModel

/** The AI avatar prompt screen: spinners, recent avatars, the chosen face photo and the AI prompts. */
data class AiAvatarInputState(
    val loadingAiPrompt: Boolean,
    val loading: Boolean,
    val recentGenerations: List<List<ResultAiAvatarResponseModel>?>,
    val selectedImage: String?,
    val recentLoading: Boolean,
    val aiGeneratedPrompts: ArrayList<ResultChatAiResponseModel>,
    val resultFromChatGeneration: Boolean,
    val enableViewAll: Boolean,
    /** The prompt enhancement was refused for this user. */
    val unauthorized: Boolean = false
) : ViewState
