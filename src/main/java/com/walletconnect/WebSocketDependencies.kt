/*
 * Groups the web socket holder, its event observer and the connection establisher into one value.
 */
package com.walletconnect

class WebSocketDependencies(
    val okHttpWebSocketHolder: DelegatingWebSocket,
    val okHttpWebSocketEventObserver: OkHttpWebSocketEventObserver,
    val connectionEstablisher: ConnectionEstablisher
)
