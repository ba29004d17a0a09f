/*
 * Connection event wrapping one received SocketMessage; equals and hashCode depend only on that
 * message, so events with equal messages compare and hash alike.
 */
package com.walletconnect

class OnMessageReceived(val message: SocketMessage) : ConnectionEvent2() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnMessageReceived) return false

        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "OnMessageReceived(message=$message)"
    }
}
