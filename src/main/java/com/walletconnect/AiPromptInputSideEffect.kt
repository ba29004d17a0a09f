package com.walletconnect

import io.vallazo.network.data.GetRandomInspirationResponseModel

/** Side effects of the AI prompt screen. */
sealed interface AiPromptInputSideEffect {
    /** A random inspiration prompt came back; it goes into the prompt field. */
    data class InspirationPrompt(val a: GetRandomInspirationResponseModel) : AiPromptInputSideEffect

    /** New enhanced prompts were added: the suggestion list scrolls to the last one. */
    object PromptsAdded : AiPromptInputSideEffect
}
