package io.vallazo.ui.base

/** The side effects of [ChatDescriptionBaseViewModel]. */
sealed interface ChatDescriptionViewSideEffect {
    /** New descriptions were added: the screens refresh the prompt list. */
    object PromptsUpdated : ChatDescriptionViewSideEffect
}
