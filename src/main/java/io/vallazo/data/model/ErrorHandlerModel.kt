/*
 * Holds Gson-parsed error code, message and detail strings, each empty when its JSON key is
 * absent.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ErrorHandlerModel(
    @SerializedName("code")
    val code: String = "",
    @SerializedName("message")
    val message: String = "",
    @SerializedName("detail")
    val detail: String = "",
)
