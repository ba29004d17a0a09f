/*
 * Holds a parsed wallet-connect reply: an id and a message, each empty when the JSON omits it.
 */
package io.vallazo.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InitiateWalletConnectResponse(@SerializedName("id") val id: String = "",
                                         @SerializedName("message") val message: String = "")
