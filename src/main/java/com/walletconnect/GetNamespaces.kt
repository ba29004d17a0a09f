/*
 * Holds one namespace's key with its chains, accounts, methods and events, and prints them as a
 * readable block.
 */
package com.walletconnect

data class GetNamespaces(
    val key: String,
    val chains: List<String>?,
    val accounts: List<String>,
    val methods: List<String>,
    val events: List<String>
) {
    override fun toString(): String {
        // trimMargin drops everything up to each '|', leaving a two-space indent for the fields;
        // null chains prints as "null".
        return """
      |GetNamespaces [
      |  key: $key
      |  chains: $chains
      |  accounts: $accounts
      |  methods: $methods
      |  events: $events
      |]
    """.trimMargin()
    }
}
