package io.vallazo.creation.ui.ai_dialog.data

/** Status of an AI generation request, as the generation endpoints report it. */
enum class AiGenerationStatus {
    PENDING,
    IN_PROGRESS,
    COMPLETED,
    SUCCESS,
    FAILED,
    ERROR,
    REJECTED
}
