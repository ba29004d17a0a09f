/*
 * Body of a chat AI request, serialized to JSON under snake_case keys; every field is nullable and
 * defaults to null, so callers set only what they need.
 */
package io.vallazo.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InitChatAiRequestBody(
    @SerializedName("ai_type") var aiType: String? = null,
    @SerializedName("prompt") var prompt: String? = null,
    @SerializedName("preferred_model") var preferredModel: String? = null,
    @SerializedName("samples") var samples: Int? = null,
    @SerializedName("temp_user") var tempUser: String? = null,
    @SerializedName("use_case") var useCase: String? = null,
    @SerializedName("word_count") var wordCount: Int? = null
) {
    /**
     * The useCase field is a plain String, so pass a constant's actualValue; for example, AVATAR
     * gives "avatar".
     */
    enum class UseCase(val actualValue: String) {
        PROMPT("prompt"),
        ITEM_DETAIL("item_detail"),
        COLLECTION_DETAIL("collection_detail"),
        PROFILE_DESCRIPTION("profile_description"),
        AVATAR("avatar"),
        REWARDS_DESCRIPTION("rewards_description");
    }
}
