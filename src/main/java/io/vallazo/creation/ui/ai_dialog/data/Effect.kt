package io.vallazo.creation.ui.ai_dialog.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** An AI image effect (read from the AI_EFFECTS setting); value is what the request sends. */
@Keep
data class Effect(
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("value")
    val value: String? = null
)
