/*
 * An engine event saying the session on the given topic was rejected, and why.
 */
package com.walletconnect

import com.walletconnect.android.internal.common.model.type.EngineEvent

data class SessionRejectedEvent(val topic: String, val reason: String) : EngineModel(), EngineEvent {
    override fun toString(): String = "SessionRejected(topic=$topic, reason=$reason)"
}
