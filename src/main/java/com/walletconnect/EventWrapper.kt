/*
 * Wraps a ConnectionEvent2 as a BaseEvent2, printing only the wrapped event.
 */
package com.walletconnect

data class EventWrapper(val event: ConnectionEvent2) : BaseEvent2() {
    override fun toString(): String = "Event(event=$event)"
}
