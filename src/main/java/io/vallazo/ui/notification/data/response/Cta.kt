/*
 * Models a call-to-action read from JSON through Gson: an action string and a Payload that
 * defaults to an empty instance.
 */
package io.vallazo.ui.notification.data.response

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Cta(
    @SerializedName("action")
    var action: String? = null,
    @SerializedName("payload")
    var payload: Payload? = Payload()
) {
    override fun toString(): String {
        return "Cta(action=$action, payload=$payload)"
    }
}
