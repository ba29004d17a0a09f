/*
 * Connection event carrying the opened web socket, of any non-null type.
 */
package com.walletconnect

data class OnConnectionOpened<out T : Any>(val webSocket : T) : ConnectionEvent2()
