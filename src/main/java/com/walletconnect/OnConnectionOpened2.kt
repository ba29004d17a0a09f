/*
 * WebSocket event carrying the opened socket, printed as OnConnectionOpened.
 */
package com.walletconnect

data class OnConnectionOpened2(@JvmField val webSocket: Any) : WebSocketEvent() {
    override fun toString(): String = "OnConnectionOpened(webSocket=$webSocket)"
}
