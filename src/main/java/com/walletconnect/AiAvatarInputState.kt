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
) : ViewState {
    /** f: the AI prompts, under the name the prompt enhancement's pieces read. */
    val f: ArrayList<ResultChatAiResponseModel> get() = aiGeneratedPrompts

    companion object {
        /**
         * a: copy of [state] with the given fields, as the prompt enhancement's pieces call it: bit i of
         * [keep] set keeps the state's own value of the i-th field (loadingAiPrompt first,
         * enableViewAll eighth) instead of the one passed. unauthorized is always kept.
         */
        @JvmStatic
        fun a(
            state: AiAvatarInputState,
            loadingAiPrompt: Boolean,
            loading: Boolean,
            recentGenerations: List<List<ResultAiAvatarResponseModel>?>?,
            selectedImage: String?,
            recentLoading: Boolean,
            aiGeneratedPrompts: ArrayList<ResultChatAiResponseModel>?,
            resultFromChatGeneration: Boolean,
            enableViewAll: Boolean,
            keep: Int
        ): AiAvatarInputState {
            fun kept(bit: Int) = keep and (1 shl bit) != 0
            return state.copy(
                loadingAiPrompt = if (kept(0)) state.loadingAiPrompt else loadingAiPrompt,
                loading = if (kept(1)) state.loading else loading,
                recentGenerations = if (kept(2)) state.recentGenerations else recentGenerations ?: emptyList(),
                selectedImage = if (kept(3)) state.selectedImage else selectedImage,
                recentLoading = if (kept(4)) state.recentLoading else recentLoading,
                aiGeneratedPrompts = if (kept(5)) state.aiGeneratedPrompts else aiGeneratedPrompts ?: ArrayList(),
                resultFromChatGeneration = if (kept(6)) state.resultFromChatGeneration else resultFromChatGeneration,
                enableViewAll = if (kept(7)) state.enableViewAll else enableViewAll
            )
        }
    }
}
