package io.vallazo.creation.ui.ai_dialog.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** An output size offered for AI images (read from the AI_SIZES setting). */
@Keep
data class AiSize(
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("width")
    val width: String? = null,
    @SerializedName("height")
    val height: String? = null
)
