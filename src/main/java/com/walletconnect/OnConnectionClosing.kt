/*
 * Connection event that carries the reason the connection is shutting down.
 */
package com.walletconnect

data class OnConnectionClosing(val shutdownReason: ShutdownReason) : ConnectionEvent2()
