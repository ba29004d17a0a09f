/*
 * Holds the url and label of a call-to-action payload; each stays null when its JSON key is
 * absent.
 */
package io.vallazo.ui.notification.data.response

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Payload(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("label")
    var label: String? = null
) {
    override fun toString(): String {
        return "Payload(url=$url, label=$label)"
    }
}
