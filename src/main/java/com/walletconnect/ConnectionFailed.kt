/*
 * Connection event that carries the throwable behind a failed connection.
 */
package com.walletconnect

data class ConnectionFailed (val throwable: Throwable) : ConnectionEvent2() {
    override fun toString(): String = "OnConnectionFailed(throwable=$throwable)"
}
