/*
 * Reply to an avatar-job request: a message, its request_id and the temp_user, all nullable
 * strings read by Gson.
 */
package io.vallazo.network.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InitAiAvatarResponseModel(
    @SerializedName ("message"      ) var message      : String? = null,
    @SerializedName ("request_id"   ) var requestId    : String? = null,
    @SerializedName ("temp_user"    ) var tempUser     : String? = null
)
