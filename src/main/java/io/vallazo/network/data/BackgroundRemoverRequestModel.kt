/*
 * Holds one image string; @Keep stops code shrinking from removing it.
 */
package io.vallazo.network.data

import androidx.annotation.Keep

@Keep
data class BackgroundRemoverRequestModel(val image: String
)
