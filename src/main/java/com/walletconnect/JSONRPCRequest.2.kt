/*
 * Holds one JSON-RPC request's id, method name and params as one string.
 */
package com.walletconnect

data class JSONRPCRequest(
    val id: Long,
    val method: String,
    val params: String
) : RpcMessage() {
}
