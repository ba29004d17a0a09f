package io.vallazo.creation.ui.ai_dialog.data

/** Status of an AI generation request, as the generation endpoints report it. */
enum class AiGenerationStatus {
    PENDING,
    IN_PROGRESS,
    COMPLETED,
    SUCCESS,
    FAILED,
    ERROR,
    REJECTED;

    companion object {
        /** The status named by the server's string (any case); null for an unknown or missing one. */
        fun fromValue(value: String?): AiGenerationStatus? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
