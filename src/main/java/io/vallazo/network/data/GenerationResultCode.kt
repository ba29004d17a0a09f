/*
 * Pairs each of three result codes with its lowercase text in textValue.
 */
package io.vallazo.network.data

import androidx.annotation.Keep

@Keep
enum class GenerationResultCode(val textValue: String) {
    INVALID_PROMPTS("invalid_prompts"),
    TOO_MANY_REQUESTS("too_many_requests"),
    NSFW("nsfw");

    companion object
}
