/*
 * Forwards sends, close and cancel to a WebSocket that can be set or swapped later through
 * delegate, so callers can hold one object before a real socket exists.
 */
package com.walletconnect

import okhttp3.Request
import okhttp3.WebSocket
import okio.ByteString

class DelegatingWebSocket : WebSocket {
    var delegate: WebSocket? = null

    override fun queueSize(): Long {
        throw UnsupportedOperationException()
    }

    override fun request(): Request {
        throw UnsupportedOperationException()
    }

    override fun send(text: String): Boolean {
        // With no delegate set, the message is not sent and false is returned.
        return delegate?.send(text) ?: false
    }

    override fun send(bytes: ByteString): Boolean {
        return delegate?.send(bytes) ?: false
    }

    override fun close(code: Int, reason: String?): Boolean {
        return delegate?.close(code, reason) ?: false
    }

    override fun cancel() {
        delegate?.cancel()
    }
}
