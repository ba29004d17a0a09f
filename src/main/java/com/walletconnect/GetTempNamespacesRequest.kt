/*
 * Holds the fields of a temporary-namespaces lookup for one session and key, with chains optional;
 * toString prints each field on its own line under a GetTempNamespacesByRequestId header.
 */
package com.walletconnect

internal data class GetTempNamespacesRequest(
    val sessionId: Long,
    val key: String,
    val chains: List<String>?,
    val accounts: List<String>,
    val methods: List<String>,
    val events: List<String>,
) {
    override fun toString(): String = """
  |GetTempNamespacesByRequestId [
  |  session_id: $sessionId
  |  key: $key
  |  chains: $chains
  |  accounts: $accounts
  |  methods: $methods
  |  events: $events
  |]
  """.trimMargin()
}
