/*
 * Maps a JSON reply's temp_user and message keys to two nullable strings through Gson.
 */
package io.vallazo.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetTempUserIDResponseModel(
    @SerializedName("temp_user") var tempUser: String? = null,
    @SerializedName("message") var message: String? = null
)
