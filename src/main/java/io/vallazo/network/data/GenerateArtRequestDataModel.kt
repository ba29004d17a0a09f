/*
 * Only prompt and samples need values; the others default, for example steps to 50.
 */
package io.vallazo.network.data

import androidx.annotation.Keep

@Keep
data class GenerateArtRequestDataModel(
    val prompt: String,
    val aiType: String = "txt2img",
    val model: String = "latest",
    val steps: Long = 50,
    val samples: Long,
    val style: String = "anime",
)
