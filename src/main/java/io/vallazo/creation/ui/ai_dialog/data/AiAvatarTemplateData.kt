package io.vallazo.creation.ui.ai_dialog.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A group of avatar templates (read from the AVATAR_TEMPLATES setting). */
@Keep
data class AiAvatarTemplateData(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("templates")
    val templates: ArrayList<Templates> = ArrayList()
)
