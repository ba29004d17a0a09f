/*
 * Carries a login reply parsed by Gson: access and refresh tokens with their expiry, type and
 * scope, plus code, sign_up and message fields. Missing keys fall back to empty strings, false or
 * 0L.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoginResponseModel(
    @SerializedName("access_token")
    val access_token: String = "",
    @SerializedName("refresh_token")
    val refresh_token: String = "",
    @SerializedName("expires_in")
    val expires_in: Long = 0L,
    @SerializedName("token_type")
    val token_type: String = "",
    @SerializedName("scope")
    val scope: String = "",
    @SerializedName("code")
    val code: String = "",
    @SerializedName("sign_up")
    val sign_up: Boolean = false,
    @SerializedName("message")
    val message: String = ""
)
