/*
 * Request body carrying one temp_user value, which Gson's default setup leaves out when null.
 */
package io.vallazo.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep data class MapUserIDRequestModel(
    @SerializedName("temp_user")
    var tempUser: String? = null,
)
