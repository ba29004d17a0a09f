/*
 * Engine event carrying a topic and a reason, built on EngineModel with 0; equality compares both
 * strings.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.model.type.EngineEvent

class SessionDeleteEvent(val topic: String, val reason: String) : EngineModel(0), EngineEvent {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionDeleteEvent) return false

        if (topic != other.topic) return false
        if (reason != other.reason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = topic.hashCode()
        // Combines both hashes with factor 31, so equal events always hash alike.
        result = 31 * result + reason.hashCode()
        return result
    }

    override fun toString(): String {
        return "SessionDelete(topic=$topic, reason=$reason)"
    }

}
