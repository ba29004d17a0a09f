/*
 * Reply holding only an optional string read from the message key.
 */
package io.vallazo.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep data class MapUserIDResponseModel(
    @SerializedName("message")
    var message: String? = null,
)
