/*
 * Reply to an erase request, carrying the result string under the generated_image key.
 */
package io.vallazo.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep class MagicEraseResponseModel(@SerializedName("generated_image") val generatedImage: String)
