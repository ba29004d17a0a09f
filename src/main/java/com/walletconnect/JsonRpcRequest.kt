/*
 * Holds one JSON-RPC request whose params carry a topic and a message. Equality, hashing and text
 * form all use the id, version string, method and params.
 */
package com.walletconnect

class JsonRpcRequest(
    val requestId: Long,
    val jsonrpc: String,
    val method: String,
    val params: SubscriptionParams
) : Content() {

    /**
     * Read from params.data once, when the request is built; topic and message are left out of
     * equals and hashCode, which compare params instead.
     */
    val topic: String = params.data.topic

    val message: String = params.data.message

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is JsonRpcRequest) {
            return false
        }
        if (this.requestId != other.requestId) {
            return false
        }
        if (this.jsonrpc != other.jsonrpc) {
            return false
        }
        if (this.method != other.method) {
            return false
        }
        if (this.params != other.params) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Uses the same four fields as equals, so equal requests hash alike; the params hash is
        // added at the end rather than passed through combine.
        val hash = requestId.hashCode() * 31
        val withJsonrpc = HashCodes.combine(jsonrpc, hash, 31)
        val withMethod = HashCodes.combine(method, withJsonrpc, 31)
        return this.params.hashCode() + withMethod
    }

    override fun toString(): String {
        return "Request(id=" + this.requestId + ", jsonrpc=" + this.jsonrpc + ", method=" + this.method + ", params=" + this.params + ")"
    }
}
