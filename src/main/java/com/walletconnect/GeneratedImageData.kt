package com.walletconnect

import io.vallazo.creation.ui.ai_dialog.data.AiGenerationStatus
import io.vallazo.network.data.GenerationResultCode

/**
 * selected is mutable and takes part in equals and hashCode.
 */
data class GeneratedImageData(
    val url: String,
    val status: AiGenerationStatus?,
    val aiErrorCause: GenerationResultCode? = null,
    var selected: Boolean = false,
) {
    /** a: the image url, under the name the avatar screen's click listener reads. */
    val a: String get() = url

    /** selected under the name first-commit callers read and set. */
    var d: Boolean
        get() = selected
        set(value) { selected = value }
}
