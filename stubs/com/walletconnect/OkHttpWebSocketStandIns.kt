// Stand-ins for scarlet-websocket-okhttp's event observer and connection establisher (Scarlet is not
// served by any registry here), written from their caller com/walletconnect/WebSocketDependencies.kt,
// which only holds them: the observer is an OkHttp WebSocketListener, the establisher opens a socket.
package com.walletconnect

import okhttp3.WebSocketListener

open class OkHttpWebSocketEventObserver : WebSocketListener()

interface ConnectionEstablisher

// The web-socket factory of scarlet-websocket-okhttp that ProtocolUtils.createUrlSource builds for a
// fixed URL: the factory over an establisher that opens sockets with an OkHttp client.
class UrlRequestFactory(val url: String)

class ClientRequestSource(val client: okhttp3.OkHttpClient, val requestFactory: UrlRequestFactory) : ConnectionEstablisher

class UrlSource(val establisher: ConnectionEstablisher)
