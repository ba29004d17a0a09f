/*
 * Wraps one mask string, read from the JSON key "mask" through Gson.
 */
package io.vallazo.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class BackgroundRemoverResponseModel(@SerializedName(value = "mask") val mask: String
)
