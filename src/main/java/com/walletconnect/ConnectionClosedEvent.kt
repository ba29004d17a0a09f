/*
 * Connection event that carries the shutdown reason and prints it in a readable form.
 */
package com.walletconnect

data class ConnectionClosedEvent(val shutdownReason: ShutdownReason) : ConnectionEvent2() {
    override fun toString(): String = "OnConnectionClosed(shutdownReason=$shutdownReason)"
}
