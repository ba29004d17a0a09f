/*
 * Request body pairing an image string with a mask string; with no annotations, Gson uses the
 * field names as keys.
 */
package io.vallazo.network.data

import androidx.annotation.Keep

@Keep data class MagicEraseRequestModel(
    val image: String,
    val mask: String,
)
