package io.vallazo.creation.ui.ai_dialog.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One row of the explore page (read from the AI_EXPLORE setting): a label and its prompts. */
@Keep
data class ExplorePageData(
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("results")
    val results: List<PromptResults> = emptyList()
)
