/*
 * A WebSocket event that reports a closed connection with its shutdown reason.
 */
package com.walletconnect

data class OnConnectionClosed(val shutdownReason: ShutdownReason) : WebSocketEvent()
