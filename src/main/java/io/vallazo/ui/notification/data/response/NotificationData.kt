/*
 * Models a parsed notification response: the last message id plus a Messages list that stays an
 * empty ArrayList when its key is absent.
 */
package io.vallazo.ui.notification.data.response

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NotificationData(
    @SerializedName("last_message_id")
    var lastMessageId: Int? = null,
    @SerializedName("messages")
    var messages: ArrayList<Messages> = ArrayList()
) {
    override fun toString(): String {
        return "NotificationData(lastMessageId=$lastMessageId, messages=$messages)"
    }
}
