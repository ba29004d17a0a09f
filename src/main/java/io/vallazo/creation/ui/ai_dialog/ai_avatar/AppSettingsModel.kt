package io.vallazo.creation.ui.ai_dialog.ai_avatar

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The answer of the prompt enhancement request (CreationRepository.getAiPromptResponse): whether
 * the caller was authorised, and the enhanced prompt.
 */
@Keep
data class AppSettingsModel(
    @SerializedName("auth") val auth: Auth? = null,
    @SerializedName("data") val data: Data? = null
) {
    @Keep
    data class Auth(@SerializedName("success") val success: Boolean? = null)

    @Keep
    data class Data(@SerializedName("aiEnhancePrompts") val aiEnhancePrompts: AiEnhancePrompts? = null)

    @Keep
    data class AiEnhancePrompts(@SerializedName("conversationalPrompt") val conversationalPrompt: String? = null)
}
